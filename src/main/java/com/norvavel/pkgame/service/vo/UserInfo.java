/*
 * Holds a user's profile and game statistics as String fields on top of BaseInfo: identity and
 * contact details, month, week and history scores, battle figures, money, profile-completion
 * flags, level and category, community, birthday and social counts. Callers fill it through
 * setters and read it through getters; no value is validated, converted or derived from another
 * here. Only historyscore and weekScore start with a value, "0"; every other field starts null.
 */
package com.norvavel.pkgame.service.vo;

public class UserInfo extends BaseInfo {
	private static final long serialVersionUID = -1267670916634288549L;
	/**
	 * Exposed through setNickName and getNickName, so the bean property is nickName even though
	 * the field is nickname.
	 */
	private String nickname;
	private String mobile;
	/**
	 * Reached through setImgUrl and getImgUrl, so the property name is imgUrl rather than the
	 * field name imgurl.
	 */
	private String imgurl;
	private String bean;
	private String sex;
	private String age;
	private String email;
	private String rank;
	/**
	 * monthscore, historyscore, battlescore and battlehistory use camel-case accessors such as
	 * getMonthScore and setHistoryScore, so their bean property names differ from the lower-case
	 * field names.
	 */
	private String monthscore;
	/**
	 * Starts as "0" rather than null, so a user whose history score was never set still reports
	 * "0" from getHistoryScore and prints historyscore=0 in toString; weekScore starts the same
	 * way.
	 */
	private String historyscore = "0";
	private String battlescore;
	private String battlehistory;
	private String battlecount;
	private String battlewincount;
	/**
	 * Stored exactly as given; nothing here works it out from battlecount and battlewincount, so
	 * keeping the three consistent is up to the caller.
	 */
	private String winning;
	private String usermoney;
	private String from; // 登录的设备号
	private String weekScore = "0"; // 用户本周成绩
	// 用户资料完善部分
	private String ishasscore;
	/**
	 * Like the is-prefixed fields that follow, this is a plain String with no default, so a
	 * missing value reads as null rather than as a zero or false flag.
	 */
	private String goldaward;
	private String isphoto; // 头像
	private String isnickname; // 昵称
	private String isemail; // 验证邮箱
	private String ismobile; // 验证手机号
	private String communityid; // 分配到的圈子ID
	private String gamelevel; // 用户级别
	private String gamecategory; // 用户类别
	private String gameleveldesc; // 用户级别描述
	private String pkRank;// 战报排名
	private String upRankTimes;// 战报排名有所上升（次数）

	private String attentioncount;// 关注人数

	private String constellation;// 星座

	private String birthday;// 生日

	/**
	 * Kept apart from birthday; setting one does not touch the other.
	 */
	private String isbirthday;

	private String praise;// 点赞次数

	/**
	 * The level, category and level-description accessors pass values straight through, with no
	 * check that a level matches its description.
	 */
	public String getGamelevel() {
		return gamelevel;
	}

	public void setGamelevel(String gamelevel) {
		this.gamelevel = gamelevel;
	}

	public String getGamecategory() {
		return gamecategory;
	}

	public void setGamecategory(String gamecategory) {
		this.gamecategory = gamecategory;
	}

	public String getGameleveldesc() {
		return gameleveldesc;
	}

	public void setGameleveldesc(String gameleveldesc) {
		this.gameleveldesc = gameleveldesc;
	}

	public String getBattlecount() {
		return battlecount;
	}

	public void setBattlecount(String battlecount) {
		this.battlecount = battlecount;
	}

	public String getBattlewincount() {
		return battlewincount;
	}

	public void setBattlewincount(String battlewincount) {
		this.battlewincount = battlewincount;
	}

	public String getWinning() {
		return winning;
	}

	public void setWinning(String winning) {
		this.winning = winning;
	}

	public String getPraise() {
		return praise;
	}

	public void setPraise(String praise) {
		this.praise = praise;
	}

	public String getCommunityid() {
		return communityid;
	}

	public void setCommunityid(String communityid) {
		this.communityid = communityid;
	}

	public String getIsbirthday() {
		return isbirthday;
	}

	public void setIsbirthday(String isbirthday) {
		this.isbirthday = isbirthday;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getConstellation() {
		return constellation;
	}

	public void setConstellation(String constellation) {
		this.constellation = constellation;
	}

	public String getAttentioncount() {
		return attentioncount;
	}

	public void setAttentioncount(String attentioncount) {
		this.attentioncount = attentioncount;
	}

	public String getPkRank() {
		return pkRank;
	}

	public void setPkRank(String pkRank) {
		this.pkRank = pkRank;
	}

	public String getUpRankTimes() {
		return upRankTimes;
	}

	public void setUpRankTimes(String upRankTimes) {
		this.upRankTimes = upRankTimes;
	}

	public String getGoldaward() {
		return goldaward;
	}

	public void setGoldaward(String goldaward) {
		this.goldaward = goldaward;
	}

	public String getIsphoto() {
		return isphoto;
	}

	public void setIsphoto(String isphoto) {
		this.isphoto = isphoto;
	}

	public String getIsnickname() {
		return isnickname;
	}

	public void setIsnickname(String isnickname) {
		this.isnickname = isnickname;
	}

	public String getIsemail() {
		return isemail;
	}

	public void setIsemail(String isemail) {
		this.isemail = isemail;
	}

	public String getIsmobile() {
		return ismobile;
	}

	public void setIsmobile(String ismobile) {
		this.ismobile = ismobile;
	}

	public String getIshasscore() {
		return ishasscore;
	}

	public void setIshasscore(String ishasscore) {
		this.ishasscore = ishasscore;
	}

	public String getWeekScore() {
		return weekScore;
	}

	public void setWeekScore(String weekScore) {
		this.weekScore = weekScore;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	/**
	 * The parameter name nick differs from the field, so the assignment needs no this qualifier.
	 */
	public void setNickName(String nick) {
		nickname = nick;
	}

	public String getNickName() {
		return nickname;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getMobile() {
		return mobile;
	}

	public void setImgUrl(String url) {
		imgurl = url;
	}

	public String getImgUrl() {
		return imgurl;
	}

	public void setBean(String bean) {
		this.bean = bean;
	}

	public String getBean() {
		return bean;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getSex() {
		return sex;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getAge() {
		return age;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getEmail() {
		return email;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public String getRank() {
		return rank;
	}

	/**
	 * Writes monthscore; because the setter is setMonthScore, a framework binding by property name
	 * must use monthScore.
	 */
	public void setMonthScore(String monthscore) {
		this.monthscore = monthscore;
	}

	public String getMonthScore() {
		return monthscore;
	}

	public void setHistoryScore(String historyscore) {
		this.historyscore = historyscore;
	}

	public String getHistoryScore() {
		return historyscore;
	}

	public void setBattleScore(String battlescore) {
		this.battlescore = battlescore;
	}

	public String getBattleScore() {
		return battlescore;
	}

	public void setBattleHistory(String battlehistory) {
		this.battlehistory = battlehistory;
	}

	public String getBattleHistory() {
		return battlehistory;
	}

	public String getUsermoney() {
		return usermoney;
	}

	public void setUsermoney(String usermoney) {
		this.usermoney = usermoney;
	}

	/**
	 * Builds one line of name=value pairs in its own order, not the declaration order, and prints
	 * unset fields as null; battlecount, battlewincount, winning, gamelevel, gamecategory and
	 * gameleveldesc are left out of it, so a new field appears only if it is added to this
	 * concatenation.
	 */
	@Override
	public String toString() {
		return "UserInfo [nickname=" + nickname + ", mobile=" + mobile
				+ ", imgurl=" + imgurl + ", bean=" + bean + ", sex=" + sex
				+ ", age=" + age + ", email=" + email + ", monthscore="
				+ monthscore + ", historyscore=" + historyscore
				+ ", battlescore=" + battlescore + ", battlehistory="
				+ battlehistory + ", usermoney=" + usermoney + ", from=" + from
				+ ", weekScore=" + weekScore + ", ishasscore=" + ishasscore
				+ ", goldaward=" + goldaward + ", isphoto=" + isphoto
				+ ", isnickname=" + isnickname + ", isemail=" + isemail
				+ ", ismobile=" + ismobile + ", communityid=" + communityid
				+ ", rank=" + rank + ", pkRank=" + pkRank + ", upRankTimes="
				+ upRankTimes + ", attentioncount=" + attentioncount
				+ ", constellation=" + constellation + ", birthday=" + birthday
				+ ", isbirthday=" + isbirthday + ", praise=" + praise + "]";
	}

}
