/*
 * Serializable row for the user's own arena list. Award, image URL, nickname, number, rank, player
 * and end time have getters and setters, while battle id and the three news fields have only
 * setters. Every value is stored as a raw string.
 */
package com.norvavel.pkgame.service.vo;

import java.io.Serializable;

/**
 * 我的擂台列表项
 */
public class MePkListItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String award;
	private String imgurl;
	private String nickname;
	private String number;
	private String rank;
	private String player;
	/**
	 * Kept as the string given; no date parsing or checking happens in this class.
	 */
	private String endtime;
	private String battleid;
	private String newsid;
	private String newstype;
	private String newsnum;

	public String getAward() {
		return award;
	}

	public void setAward(String award) {
		this.award = award;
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

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public String getPlayer() {
		return player;
	}

	public void setPlayer(String player) {
		this.player = player;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	/**
	 * Setter-only: battleid and the news fields are written here but no getter in this class
	 * returns them.
	 */
	public void setBattleid(String battleid) {
		this.battleid = battleid;
	}

	public void setNewsid(String newsid) {
		this.newsid = newsid;
	}

	public void setNewstype(String newstype) {
		this.newstype = newstype;
	}

	public void setNewsnum(String newsnum) {
		this.newsnum = newsnum;
	}
}
