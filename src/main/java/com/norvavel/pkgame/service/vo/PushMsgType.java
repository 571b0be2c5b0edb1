/*
 * Groups push messages of one type: a size, a name, a type code, a pushMsgVsn string and a list of
 * PushMsgValue entries. The stored size is its own field and is not derived from the list, which
 * stays null until set.
 */
package com.norvavel.pkgame.service.vo;

import java.util.List;

public class PushMsgType {
	// 消息类型大小
	private int pushMsgTypeSize;
	// 消息类型名称
	private String pushMsgTypeName;
	// 消息类型号
	private String pushMsgTypeType;
	private String pushMsgVsn;
	private List<PushMsgValue> pushMsgValueList;

	public int GetPushMsgTypesSize() {
		return this.pushMsgTypeSize;
	}

	public void SetPushMsgTypesSize(int pushMsgTypeSize) {
		this.pushMsgTypeSize = pushMsgTypeSize;
	}

	public String GetPushMsgTypesName() {
		return this.pushMsgTypeName;
	}

	/**
	 * This setter is spelled with a lowercase p, unlike the matching getter; callers must use this
	 * exact name.
	 */
	public void SetpushMsgTypesName(String pushMsgTypeName) {
		this.pushMsgTypeName = pushMsgTypeName;
	}

	public String GetPushMsgTypeType() {
		return this.pushMsgTypeType;
	}

	public void SetPushMsgTypeType(String pushMsgTypeType) {
		this.pushMsgTypeType = pushMsgTypeType;
	}

	public String GetPushMsgVsn() {
		return this.pushMsgVsn;
	}

	public void SetPushMsgVsn(String pushMsgVsn) {
		this.pushMsgVsn = pushMsgVsn;
	}

	public List<PushMsgValue> GetPushMsgValueList() {
		return this.pushMsgValueList;
	}

	public void SetPushMsgValueList(List<PushMsgValue> pushMsgValueList) {
		this.pushMsgValueList = pushMsgValueList;
	}
}
