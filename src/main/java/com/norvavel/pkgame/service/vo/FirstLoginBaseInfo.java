/*
 * Holds the values reported after login in the newer format, all as plain strings: the user's uid,
 * greeting, watched-battle count, region, a share picture, and several flag strings. The flags
 * tell the screen whether push, download-list or share content exists and whether this is a new
 * user with an award. Each getter and setter stores and returns its value unchanged, with nothing
 * parsed or checked, so numbers and flags stay text and unset fields read as null.
 */
package com.norvavel.pkgame.service.vo;

import java.io.Serializable;

/**
 * 管理登录成功或其他操作完成之后数字信息(确定时机) ,新版的获取信息
 */
public class FirstLoginBaseInfo extends NewBaseInfo implements Serializable {

	private String st;// 停战标志
	private String uid; // 登陆者的uid
	private String greet; // 欢迎词
	private String battlycount; // 关注的对战总数
	private String ishaspush; // 是否有推荐列表,用于点击跳入栏目
	private String area; // 地域
	private String ishasgamedownlist; // 标示是否有游戏下载多有游戏列表
	private String sharepic; // 分享的图片
	private String ishasshare;// 标示是否有分享内容
	private String isnewuser;// 标示该用户是否是新用户,即用户第一次登陆时为1，后面登陆反之
	private String newuseraward;// 对应新用户所奖励的奖品

	/**
	 * Overrides the parent's getter, and setSt below overrides its setter, so both read and write
	 * this class's own st field.
	 */
	@Override
	public String getSt() {
		return st;
	}

	@Override
	public void setSt(String st) {
		this.st = st;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getGreet() {
		return greet;
	}

	public void setGreet(String greet) {
		this.greet = greet;
	}

	public String getBattlycount() {
		return battlycount;
	}

	public void setBattlycount(String battlycount) {
		this.battlycount = battlycount;
	}

	public String getIshaspush() {
		return ishaspush;
	}

	public void setIshaspush(String ishaspush) {
		this.ishaspush = ishaspush;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getIshasgamedownlist() {
		return ishasgamedownlist;
	}

	public void setIshasgamedownlist(String ishasgamedownlist) {
		this.ishasgamedownlist = ishasgamedownlist;
	}

	public String getSharepic() {
		return sharepic;
	}

	public void setSharepic(String sharepic) {
		this.sharepic = sharepic;
	}

	public String getIshasshare() {
		return ishasshare;
	}

	public void setIshasshare(String ishasshare) {
		this.ishasshare = ishasshare;
	}

	public String getIsnewuser() {
		return isnewuser;
	}

	public void setIsnewuser(String isnewuser) {
		this.isnewuser = isnewuser;
	}

	public String getNewuseraward() {
		return newuseraward;
	}

	public void setNewuseraward(String newuseraward) {
		this.newuseraward = newuseraward;
	}

	@Override
	public String toString() {
		// Prints every field in declaration order, and null fields print as "null"; newuseraward
		// appears under the label mNewUserAward, so log searches need that label.
		return "FirstLoginBaseInfo [st=" + st + ", uid=" + uid + ", greet="
				+ greet + ", battlycount=" + battlycount + ", ishaspush="
				+ ishaspush + ", area=" + area + ", ishasgamedownlist="
				+ ishasgamedownlist + ", sharepic=" + sharepic
				+ ", ishasshare=" + ishasshare + ", isnewuser=" + isnewuser
				+ ", mNewUserAward=" + newuseraward + "]";
	}

}
