/*
 * Serializable holder for one row of a guessing history list. It keeps ids, battle name, type,
 * status, remaining time, a win flag, a player count and two player names, all as strings. Only
 * the guess id has a getter; the other fields are written by setters and not read back through
 * this class.
 */
package com.norvavel.pkgame.service.vo;

import java.io.Serializable;

/**
 * 竞猜历史列表项
 */
public class GuessHistoryListInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Every field is stored as the exact string passed in, with no parsing or validation, so
	 * numeric and flag values stay text.
	 */
	private String userguessid;
	private String battleid;
	private String battlename;
	private String type;
	private String status;
	private String remainTime;
	private String iswin;
	private String playerNums;
	private String playName1;
	private String playName2;

	public String getUserguessid() {
		return userguessid;
	}

	public void setUserguessid(String userguessid) {
		this.userguessid = userguessid;
	}

	public void setBattleid(String battleid) {
		this.battleid = battleid;
	}

	public void setBattlename(String battlename) {
		this.battlename = battlename;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setRemainTime(String remainTime) {
		this.remainTime = remainTime;
	}

	public void setIswin(String iswin) {
		this.iswin = iswin;
	}

	public void setPlayerNums(String playerNums) {
		this.playerNums = playerNums;
	}

	public void setPlayName1(String playName1) {
		this.playName1 = playName1;
	}

	public void setPlayName2(String playName2) {
		this.playName2 = playName2;
	}
}
