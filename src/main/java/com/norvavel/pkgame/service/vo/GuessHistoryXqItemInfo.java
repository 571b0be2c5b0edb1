/*
 * Serializable row within a guessing detail. It holds single, total gold and total values, a
 * checked flag, user id, nickname, image URL, win and lose counts, a total guess count and a
 * correctness flag.
 */
package com.norvavel.pkgame.service.vo;

import java.io.Serializable;

/**
 * 竞猜历史详情项
 */
public class GuessHistoryXqItemInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Fields are only set, never read here. Each keeps the string given as-is, so numbers and
	 * flags are not parsed.
	 */
	private String single;
	private String totalGold;
	private String total;
	private String checked;
	private String uid;
	private String nickName;
	private String imgUrl;
	private String win;
	private String lose;
	private String totalGuess;
	private String isCorrect;

	public void setSingle(String single) {
		this.single = single;
	}

	public void setTotalGold(String totalGold) {
		this.totalGold = totalGold;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public void setChecked(String checked) {
		this.checked = checked;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setWin(String win) {
		this.win = win;
	}

	public void setLose(String lose) {
		this.lose = lose;
	}

	public void setTotalGuess(String totalGuess) {
		this.totalGuess = totalGuess;
	}

	public void setIsCorrect(String isCorrect) {
		this.isCorrect = isCorrect;
	}
}
