/*
 * Holds one push response: a request time and a last view time as strings, a message count, and a
 * list of PushMsgType groups. pushMsgSize is set separately from the list, so nothing makes it
 * match the list's size. The list is null until SetPushMsgTypesList is called.
 */
package com.norvavel.pkgame.service.vo;

import java.util.List;

public class PushInfo extends BaseInfo {
	// 服务器请求时间
	private String reqTime;
	// 最后查看时间
	private String viewTime;
	// 推送数量
	private int pushMsgSize;
	// 信息类型
	private List<PushMsgType> pushMsgTypeList;

	public int GetPushMsgSize() {
		return this.pushMsgSize;
	}

	public void SetPushMsgSize(int pushMsgSize) {
		this.pushMsgSize = pushMsgSize;
	}

	public String GetReqTime() {
		return this.reqTime;
	}

	public void SetReqTime(String reqTime) {
		this.reqTime = reqTime;
	}

	public String GetViewTime() {
		return this.viewTime;
	}

	public void SetViewTime(String viewTime) {
		this.viewTime = viewTime;
	}

	public List<PushMsgType> GetPushMsgTypesList() {
		return this.pushMsgTypeList;
	}

	public void SetPushMsgTypesList(List<PushMsgType> pushMsgTypeList) {
		this.pushMsgTypeList = pushMsgTypeList;
	}
}
