/*
 * Holds the values of a login response as strings, each starting as an empty string, so reads
 * never return null unless a setter is given null. Most fields are flag strings whose meanings are
 * noted on the fields themselves. Plain getter and setter pairs fill and read them, and toString
 * renders them for logging.
 */
package com.norvavel.pkgame.service.vo;

/**
 * 登录相关
 *	
 *
 */
public class NewLoginInfo extends BaseInfo {
	
	/** 提示条数 */
	private String battlycount="";
	/** 0:日常游戏推荐里面是否有push图片 1:是 */
	private String ishaspush="";
	/** 城市 */
	private String area="";
	/** 0:检测本地8款游戏是否安装 无新的PK推荐 右上角按钮出现小圆点表示有新的PK推荐 1:日常游戏推荐里面有要安装的游戏 右上角按钮出现小圆点表示有新的PK推荐 */
	private String ishasgamedownlist="";
	/** 日常游戏推荐push图片的地址,每天只能弹出一次 */
	private String sharepic="";
	/** 1:可以分享 */
	private String ishasshare="";
	/** 是否是新用户0 否  1是 影响游戏中心和新手推荐 */
	private String isnewuser="";
	/**新手奖励*/
	private String newuseraward="";
	/**
	 * This field has its own empty default. getSt and setSt below override the BaseInfo accessors,
	 * so any call to them on this object uses this field, even through a BaseInfo reference.
	 */
	private String st = "";
	private String uid="";//ID
	/**  问候   */
	private String greet="";
	
	@Override
	public String getSt() {
		return st;
	}
	@Override
	public void setSt(String st) {
		this.st = st;
	}
	@Override
	public String toString() {
		// Covers all eleven fields of this class, starting with st, uid and greet. super.toString
		// is not called, so nothing held by BaseInfo appears in the output.
		return "NewLoginInfo [st=" + st + ", uid=" + uid + ", greet=" + greet
				+ ", battlycount=" + battlycount + ", ishaspush=" + ishaspush
				+ ", area=" + area + ", ishasgamedownlist=" + ishasgamedownlist
				+ ", sharepic=" + sharepic + ", ishasshare=" + ishasshare
				+ ", isnewuser=" + isnewuser + ", newuseraward=" + newuseraward
				+ "]";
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
}
