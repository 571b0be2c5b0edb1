/*
 * Holds one push message: an int id, text content, a URL, a paid flag, start and end times, and a
 * target page id with its data. Fields are stored as given with no parsing or checks, so callers
 * convert the time and flag strings themselves.
 */
package com.norvavel.pkgame.service.vo;

public class PushMsgValue {
	// 地址
	private String pushMsgUrl;
	// 是否付费
	private String pushMsgisFp;
	// 开始时间
	private String pushMsgpTime;
	// 结束时间
	private String pushMsgeTime;
	// 消息ID
	private int pushMsgID;
	// 信息内容
	private String pushMsgInfo;
	// 定向页名
	private String pushMagPageId;
	// id值/外联内容
	private String pushMagPageData;

	public int GetPushMsgID() {
		return this.pushMsgID;
	}

	public void SetPushMsgID(int pushMsgID) {
		this.pushMsgID = pushMsgID;
	}

	public String GetPushMsgInfo() {
		return this.pushMsgInfo;
	}

	public void SetPushMsgInfo(String pushMsgInfo) {
		this.pushMsgInfo = pushMsgInfo;
	}

	public String GetPushMsgUrl() {
		return this.pushMsgUrl;
	}

	/**
	 * SetpushMsgUrl and SetpushMsgeTime are spelled with a lowercase p, while their getters use
	 * GetPush; callers must match each name exactly.
	 */
	public void SetpushMsgUrl(String pushMsgUrl) {
		this.pushMsgUrl = pushMsgUrl;
	}

	public String GetPushMsgisFp() {
		return this.pushMsgisFp;
	}

	public void SetPushMsgisFp(String pushMsgisFp) {
		this.pushMsgisFp = pushMsgisFp;
	}

	public String GetPushMsgpTime() {
		return this.pushMsgpTime;
	}

	public void SetPushMsgpTime(String pushMsgpTime) {
		this.pushMsgpTime = pushMsgpTime;
	}

	public String GetPushMsgeTime() {
		return this.pushMsgeTime;
	}

	public void SetpushMsgeTime(String pushMsgeTime) {
		this.pushMsgeTime = pushMsgeTime;
	}

	public String GetPushMagPageId() {
		return this.pushMagPageId;
	}

	public void SetPushMagPageId(String pushMagPageId) {
		this.pushMagPageId = pushMagPageId;
	}

	public String GetPushMagPageData() {
		return this.pushMagPageData;
	}

	public void SetPushMagPageData(String pushMagPageData) {
		this.pushMagPageData = pushMagPageData;
	}
}
