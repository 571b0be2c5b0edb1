/*
 * Bundles the data for a battle-report detail: a name, image URL and award shown alongside a list
 * of UserNews, then the organizer's name and image, remaining time, participant count, an over
 * flag and a list of PKMember entries. Every scalar is a String and neither list has a default, so
 * every field reads as null until its setter runs. Both lists are kept by reference, so a getter
 * hands back the same list its setter received.
 */
package com.norvavel.pkgame.service.vo;

import java.util.List;

/**战报详情
 *包括 头像、奖金、战报信息、成员信息
 */
public class ZhanBaoDetailInfo extends BaseInfo {
	
	private String myName;
	private String myImgUrl;
	private String award;
	/**
	 * No empty default is set here, so readers must allow for null when no news was supplied.
	 */
	private List<UserNews> allNews;
	
	private String ownerName;// 战报组织者昵称
	private String ownerImgUrl;// 战报组织者头像
	private String remainTime;// 倒计时
	/**
	 * Holds the participant count as text; nothing here ties it to the size of members, so the two
	 * can disagree if they are filled separately.
	 */
	private String number;// 战报参与人数
	/**
	 * The over flag is a String, so the text that means finished is whatever the code filling it
	 * writes.
	 */
	private String isOver;// 战斗是否结束
	/**
	 * Unlike the count in number, this list is the member data itself.
	 */
	private List<PKMember> members;// 成员信息
	public String getMyName() {
		return myName;
	}
	public void setMyName(String myName) {
		this.myName = myName;
	}
	public String getMyImgUrl() {
		return myImgUrl;
	}
	public void setMyImgUrl(String myImgUrl) {
		this.myImgUrl = myImgUrl;
	}
	public String getAward() {
		return award;
	}
	public void setAward(String award) {
		this.award = award;
	}
	public List<UserNews> getAllNews() {
		return allNews;
	}
	public void setAllNews(List<UserNews> allNews) {
		this.allNews = allNews;
	}
	public String getOwnerName() {
		return ownerName;
	}
	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}
	public String getOwnerImgUrl() {
		return ownerImgUrl;
	}
	public void setOwnerImgUrl(String ownerImgUrl) {
		this.ownerImgUrl = ownerImgUrl;
	}
	public String getRemainTime() {
		return remainTime;
	}
	public void setRemainTime(String remainTime) {
		this.remainTime = remainTime;
	}
	public String getNumber() {
		return number;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public String getIsOver() {
		return isOver;
	}
	public void setIsOver(String isOver) {
		this.isOver = isOver;
	}
	public List<PKMember> getMembers() {
		return members;
	}
	public void setMembers(List<PKMember> members) {
		this.members = members;
	}

}
