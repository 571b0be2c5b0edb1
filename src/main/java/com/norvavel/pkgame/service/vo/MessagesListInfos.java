/*
 * Wraps a typecount string and a list of MessagesInfo entries; the list starts empty, so getList
 * returns a usable list until setList replaces it, possibly with null.
 */
package com.norvavel.pkgame.service.vo;

import java.util.ArrayList;
import java.util.List;

public class MessagesListInfos extends BaseInfo {
	private static final long serialVersionUID = 1620235239648169425L;
	private String typecount;
    private List<MessagesInfo> list=new ArrayList<MessagesInfo>();

	public String getTypecount() {
		return typecount;
	}

	public void setTypecount(String typecount) {
		this.typecount = typecount;
	}

	public List<MessagesInfo> getList() {
		return list;
	}

	public void setList(List<MessagesInfo> list) {
		this.list = list;
	}

}
