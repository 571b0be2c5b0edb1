/*
 * Wraps a user count string and a list of PkGroupTzItemInfo entries. The list starts as an empty
 * ArrayList, so callers can add to it at once; setGroupTzItemInfos replaces it with whatever list
 * the caller passes.
 */
package com.norvavel.pkgame.service.vo;

import java.util.ArrayList;
import java.util.List;

public class PkGroupTzInfo extends BaseInfo {

	private static final long serialVersionUID = -3711697583500617380L;
	private String pkusercount;
	private List<PkGroupTzItemInfo> groupTzItemInfos=new ArrayList<PkGroupTzItemInfo>();
	public String getPkusercount() {
		return pkusercount;
	}
	public void setPkusercount(String pkusercount) {
		this.pkusercount = pkusercount;
	}
	public List<PkGroupTzItemInfo> getGroupTzItemInfos() {
		return groupTzItemInfos;
	}
	public void setGroupTzItemInfos(List<PkGroupTzItemInfo> groupTzItemInfos) {
		this.groupTzItemInfos = groupTzItemInfos;
	}
	
}
