/*
 * Serializable row for one member of an arena: picture, nickname, score, time and an int rank,
 * plus news fields named like those in UserNews. Only the first five fields have getters; the rest
 * can only be set.
 */
package com.norvavel.pkgame.service.vo;

import java.io.Serializable;

/**
 * 擂台成员
 */
public class PKMember implements Serializable {

	/**
	 * The serial version is fixed, so serialized members keep loading across builds while the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String imgUrl;
	private String nickName;
	private String score;
	private String time;
	/**
	 * This is the only int field, so an unset rank reads 0 and can't be told apart from a rank
	 * that was explicitly set to 0.
	 */
	private int rank;
	private String sex;
	private String age;
	private String newsType;
	private String communityID;
	private String newsNum;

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

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public void setNewsType(String newsType) {
		this.newsType = newsType;
	}

	public void setCommunityID(String communityID) {
		this.communityID = communityID;
	}

	public void setNewsNum(String newsNum) {
		this.newsNum = newsNum;
	}
}
