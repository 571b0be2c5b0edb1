/*
 * Detail result for one guessing history entry, extending BaseInfo. It adds battle name, outcome,
 * gold gained, type, status, game name, a count, two names and a list of item rows. Each member is
 * set by a plain assignment, and there are no getters.
 */
package com.norvavel.pkgame.service.vo;

import java.util.List;

/**
 * 竞猜历史详情
 */
public class GuessHistoryXqInfo extends BaseInfo {

	private static final long serialVersionUID = 1L;

	private String battleName;
	private String isWin;
	private String gainGold;
	private String type;
	private String status;
	private String gamename;
	private String num;
	private String name1;
	private String name2;
	private List<GuessHistoryXqItemInfo> guessHistoryXqItemInfos;

	public void setBattleName(String battleName) {
		this.battleName = battleName;
	}

	public void setIsWin(String isWin) {
		this.isWin = isWin;
	}

	public void setGainGold(String gainGold) {
		this.gainGold = gainGold;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setGamename(String gamename) {
		this.gamename = gamename;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public void setName1(String name1) {
		this.name1 = name1;
	}

	public void setName2(String name2) {
		this.name2 = name2;
	}

	/**
	 * Stores the list reference it is given, so later changes the caller makes to that list show
	 * through here.
	 */
	public void setGuessHistoryXqItemInfos(List<GuessHistoryXqItemInfo> guessHistoryXqItemInfos) {
		this.guessHistoryXqItemInfos = guessHistoryXqItemInfos;
	}
}
