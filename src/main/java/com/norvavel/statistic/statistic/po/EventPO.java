/*
 * Persistence record for one t_event row: a name and comment, the cd and tl strings, a uid, a long
 * appId and a start time. Each field has only a getter and a setter, so every value comes from the
 * caller.
 */
package com.norvavel.statistic.statistic.po;

import java.io.Serializable;

/**
 * t_event 表的一行：一个事件
 */
public class EventPO implements Serializable {

	private static final long serialVersionUID = 1L;

	private long id;
	private long appId;
	private String cd;
	private String name;
	private String comment;
	private String tl;
	private String uid;
	/**
	 * The only time field; unlike PagePO there is no end time, so no duration can be derived.
	 */
	private long startTime;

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

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}
}
