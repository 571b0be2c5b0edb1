/*
 * Response object that adds the player's own profile, a once-a-day reward and a list of
 * NewPKquanInfo entries to whatever BaseInfo already carries. Apart from the list and the boolean,
 * every value is a String, so gold and score arrive as text and the reader must parse them.
 */
package com.norvavel.pkgame.service.vo;

import java.util.List;

/**
 * PK圈返回：自己的头像、昵称、豆、分数、每日首登奖励和擂台列表
 */
public class NewBaseInfo extends BaseInfo {

	private static final long serialVersionUID = 1L;

	/**
	 * Stays null until setList is called, and getList returns this same list object.
	 */
	private List<NewPKquanInfo> list;
	private String imgurl;
	private String nickname;
	private String gold;
	private String score;
	/**
	 * This is a primitive, so it reads false when it was never set; the reward itself is kept
	 * separately as text in todayFirstAward.
	 */
	private boolean todayFirst;
	private String todayFirstAward;

	public List<NewPKquanInfo> getList() {
		return list;
	}

	public void setList(List<NewPKquanInfo> list) {
		this.list = list;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getGold() {
		return gold;
	}

	public void setGold(String gold) {
		this.gold = gold;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public boolean isTodayFirst() {
		return todayFirst;
	}

	public void setTodayFirst(boolean todayFirst) {
		this.todayFirst = todayFirst;
	}

	public String getTodayFirstAward() {
		return todayFirstAward;
	}

	public void setTodayFirstAward(String todayFirstAward) {
		this.todayFirstAward = todayFirstAward;
	}
}
