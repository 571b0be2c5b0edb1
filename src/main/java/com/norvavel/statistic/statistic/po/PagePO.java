/*
 * Persistence record for one t_page row: name, type and comment, the previous page, the cd and tl
 * strings, a uid, a long appId, and start and end times. Each field has a getter and a setter and
 * no other logic, so nothing is validated on the way in.
 */
package com.norvavel.statistic.statistic.po;

import java.io.Serializable;

/**
 * t_page 表的一行：一次界面访问
 */
public class PagePO implements Serializable {

	private static final long serialVersionUID = 1L;

	private long id;
	private long appId;
	private String cd;
	private String name;
	private String type;
	private String comment;
	private String tl;
	private String uid;
	/**
	 * Stored as text rather than a row id; nothing here links it to another PagePO.
	 */
	private String prevPage;
	private long startTime;
	/**
	 * Defaults to 0 until set, so endTime - startTime is negative before it is filled in.
	 */
	private long endTime;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getAppId() {
		return appId;
	}

	public void setAppId(long appId) {
		this.appId = appId;
	}

	public String getCd() {
		return cd;
	}

	public void setCd(String cd) {
		this.cd = cd;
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

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getTl() {
		return tl;
	}

	public void setTl(String tl) {
		this.tl = tl;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getPrevPage() {
		return prevPage;
	}

	public void setPrevPage(String prevPage) {
		this.prevPage = prevPage;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
}
