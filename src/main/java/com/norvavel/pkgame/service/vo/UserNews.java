/*
 * Serializable item of an arena news feed, holding picture, nickname, news type, count, time and
 * community id as Strings. communityID has a setter but no getter.
 */
package com.norvavel.pkgame.service.vo;

import java.io.Serializable;

/**
 * 擂台动态
 */
public class UserNews implements Serializable {

	/**
	 * The serial version is fixed, so saved items stay readable across builds while the fields
	 * stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String imgUrl;
	private String nickName;
	private String newsType;
	/**
	 * This is kept as text, so it must be parsed before any arithmetic.
	 */
	private String newsNum;
	private String time;
	private String communityID;

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getNewsType() {
		return newsType;
	}

	public void setNewsType(String newsType) {
		this.newsType = newsType;
	}

	public String getNewsNum() {
		return newsNum;
	}

	public void setNewsNum(String newsNum) {
		this.newsNum = newsNum;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setCommunityID(String communityID) {
		this.communityID = communityID;
	}
}
