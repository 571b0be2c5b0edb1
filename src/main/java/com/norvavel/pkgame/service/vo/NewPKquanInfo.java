/*
 * Carries one entry of a PK listing as mutable fields: mostly server-supplied strings, plus a Date
 * deadline. Every field starts as null and is read and written only through its getter and setter.
 * The image URL and nickname accessors override ones declared by NewBaseInfo, so those two values
 * are read from this class's own fields. toString reports the string fields for logging but leaves
 * out deadLine and newstotal.
 */
package com.norvavel.pkgame.service.vo;

import java.util.Date;

/**
 * 	
 *  任务实体
 *	
 *
 */
public class NewPKquanInfo extends NewBaseInfo {

	private static final long serialVersionUID = -6879472476152427719L;
	/**	战斗ID */
	private String 	battleid;
	/** 图片地址 */
	private String 	imgurl;
	private String 	nickname;
	/** 是否已结束 */
	private String 	isover;
	/** 剩余时间 */
	private String 	remaintime;
	/** 人数 */
	private String 	number;
	/** 奖励 */
	private String 	award;
	/** 是否已报名1报名 0未报名 */
	private String 	isapply;
	/** 排名 */
	private String 	rank;
	/** 0:发起     1：参与 */
	private String 	iself;
	/** newid */
	private String 	newsid;
	/** 报名人数 */
	private String 	player;
	/** 显示图片的类型 1.是老师发的新闻而且就在测试前几次不用来回刷 2.是一般玩家发起的新闻我加入的 3.是老师发的新闻我没参加的 */
	private String 	newstype;
	/** 评论数目 */
	private String 	newsnum;
	
	 /** 发布时间  */
	 private String createtime;
	 
	/**
	 * This is the only field that is not a string. It has no default, so getDeadLine returns null
	 * until setDeadLine is called, and toString does not show it.
	 */
	private Date deadLine;
	/**
	 * Set and read only through its own accessors. Like deadLine, it is left out of toString, so
	 * log output will not show it.
	 */
	private String newstotal;
	
	public String getNewstotal() {
		return newstotal;
	}
	public void setNewstotal(String newstotal) {
		this.newstotal = newstotal;
	}
	
	public Date getDeadLine() {
		return deadLine;
	}
	public void setDeadLine(Date deadLine) {
		this.deadLine = deadLine;
	}
	public String getBattleid() {
		return battleid;
	}
	public void setBattleid(String battleid) {
		this.battleid = battleid;
	}
	/**
	 * Overrides the NewBaseInfo accessor, so even code holding a NewBaseInfo reference reads this
	 * class's imgurl field.
	 */
	@Override
	public String getImgurl() {
		return imgurl;
	}
	@Override
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
	/**
	 * Follows the same override arrangement as the image URL: callers get the nickname field
	 * declared in this class.
	 */
	@Override
	public String getNickname() {
		return nickname;
	}
	@Override
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getIsover() {
		return isover;
	}
	public void setIsover(String isover) {
		this.isover = isover;
	}
	public String getRemaintime() {
		return remaintime;
	}
	public void setRemaintime(String remaintime) {
		this.remaintime = remaintime;
	}
	public String getNumber() {
		return number;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public String getAward() {
		return award;
	}
	public void setAward(String award) {
		this.award = award;
	}
	public String getIsapply() {
		return isapply;
	}
	public void setIsapply(String isapply) {
		this.isapply = isapply;
	}
	public String getRank() {
		return rank;
	}
	public void setRank(String rank) {
		this.rank = rank;
	}
	public String getIself() {
		return iself;
	}
	public void setIself(String iself) {
		this.iself = iself;
	}
	public String getNewsid() {
		return newsid;
	}
	public void setNewsid(String newsid) {
		this.newsid = newsid;
	}
	public String getPlayer() {
		return player;
	}
	public void setPlayer(String player) {
		this.player = player;
	}
	public String getNewstype() {
		return newstype;
	}
	public void setNewstype(String newstype) {
		this.newstype = newstype;
	}
	public String getNewsnum() {
		return newsnum;
	}
	public void setNewsnum(String newsnum) {
		this.newsnum = newsnum;
	}
	/**
	 * Prints the fields in declaration order, with createtime appended last. super.toString is not
	 * called, so nothing from NewBaseInfo is included.
	 */
	@Override
	public String toString() {
		return "NewPKquanInfo [battleid=" + battleid + ", imgurl=" + imgurl
				+ ", nickname=" + nickname + ", isover=" + isover
				+ ", remaintime=" + remaintime + ", number=" + number
				+ ", award=" + award + ", isapply=" + isapply + ", rank="
				+ rank + ", iself=" + iself + ", newsid=" + newsid + ", player="
				+ player + ", newstype=" + newstype + ", newsnum=" + newsnum
				+ ", createtime=" + createtime + "]";
	}
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	
	
}
