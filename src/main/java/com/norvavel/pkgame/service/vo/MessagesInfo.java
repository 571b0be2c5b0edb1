/*
 * One category of in-app messages: a list of messages plus count, name, type, a last message
 * version and a picture string.
 */
package com.norvavel.pkgame.service.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一类站内信息
 */
public class MessagesInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts as an empty list and has no setter, so callers fill it in place through getList.
	 */
	private List<MessageInfo> list = new ArrayList<MessageInfo>();
	/**
	 * A string kept apart from the list; nothing in this class keeps it equal to the list's size.
	 */
	private String count;
	private String name;
	private String type;
	private String lastmsgvsn;
	private String pic;

	public List<MessageInfo> getList() {
		return list;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getLastmsgvsn() {
		return lastmsgvsn;
	}

	public void setLastmsgvsn(String lastmsgvsn) {
		this.lastmsgvsn = lastmsgvsn;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}
}
