/*
 * Carries the outcome of a game back to the caller: whether the rank went up, the old and new
 * scores, an image URL, whether battle letters exist and the list of them, and whether gold was
 * added. Every member is a plain stored value with no checks.
 */
package com.norvavel.pkgame.service.vo;

import java.util.List;

/**
 * 结果返回
 */
public class GameResult extends BaseInfo {

	private static final long serialVersionUID = 676483811416777395L;
	private String isrankup;       //是否升牌
	private String ishasbattle;    //是否有战书
	/**
	 * Null until setLetters is called, and the list passed in is stored as that same reference.
	 */
	private List<NewPKquanInfo> letters; //战书列表
	// 判断升牌后新号牌
	private String newscore;
	private String oldscore;
	private String imgurl;

	/**
	 * Boolean, so it starts false; its accessors follow bean naming for booleans, isAddGold and
	 * setAddGold.
	 */
	private boolean isAddGold;

	public boolean isAddGold() {
		return isAddGold;
	}

	public void setAddGold(boolean isAddGold) {
		this.isAddGold = isAddGold;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getNewscore() {
		return newscore;
	}

	public void setNewscore(String newscore) {
		this.newscore = newscore;
	}

	public String getOldscore() {
		return oldscore;
	}

	public void setOldscore(String oldscore) {
		this.oldscore = oldscore;
	}

	public String getIsrankup() {
		return isrankup;
	}

	public void setIsrankup(String isrankup) {
		this.isrankup = isrankup;
	}

	public String getIshasbattle() {
		return ishasbattle;
	}

	public void setIshasbattle(String ishasbattle) {
		this.ishasbattle = ishasbattle;
	}

	public List<NewPKquanInfo> getLetters() {
		return letters;
	}

	public void setLetters(List<NewPKquanInfo> letters) {
		this.letters = letters;
	}

}
