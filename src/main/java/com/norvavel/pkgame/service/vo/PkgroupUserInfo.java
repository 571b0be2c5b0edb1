/*
 * Holds a user's profile and battle record: string fields, int counters and a list of
 * PKGroupGameInfo. Thirteen getters pass through init and never return null: uid, photo, nickname,
 * gold, sex, mobile, email, win, lose, friendcount, status, constellation and bigimgurl. rank,
 * age, friendcommunityid, imgurl, winning and gamecount are returned raw and may be null. The int
 * fields default to 0, and gameInfos starts as an empty ArrayList.
 */
package com.norvavel.pkgame.service.vo;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class PkgroupUserInfo extends BaseInfo{

	private static final long serialVersionUID = -5078531816560654413L;
	private String rank;
	private String age;
	/**
	 * agenum and ranknum are set and read separately from the age and rank strings; nothing here
	 * keeps the two forms in step.
	 */
	private int agenum;
	private int ranknum;
	private String friendcommunityid;
	private String imgurl;
	private int battlecount;
	private int battlewincount;
	private String constellation;
	private String winning;
	private String bigimgurl;
	private String gamecount;
	private int historyhightscore;
	/**
	 * Starts empty so callers can add game entries without a null check; setGameInfos replaces it
	 * with whatever list is passed.
	 */
	private List<PKGroupGameInfo> gameInfos=new ArrayList<PKGroupGameInfo>();
	
	
	public String getRank() {
		return rank;
	}
	public void setRank(String rank) {
		this.rank = rank;
	}
	public String getAge() {
		return age;
	}
	public void setAge(String age) {
		this.age = age;
	}
	public int getAgenum() {
		return agenum;
	}
	public void setAgenum(int agenum) {
		this.agenum = agenum;
	}
	public int getRanknum() {
		return ranknum;
	}
	public void setRanknum(int ranknum) {
		this.ranknum = ranknum;
	}
	public String getFriendcommunityid() {
		return friendcommunityid;
	}
	public void setFriendcommunityid(String friendcommunityid) {
		this.friendcommunityid = friendcommunityid;
	}
	public String getImgurl() {
		return imgurl;
	}
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
	public int getBattlecount() {
		return battlecount;
	}
	public void setBattlecount(int battlecount) {
		this.battlecount = battlecount;
	}
	public int getBattlewincount() {
		return battlewincount;
	}
	public void setBattlewincount(int battlewincount) {
		this.battlewincount = battlewincount;
	}
	public String getWinning() {
		return winning;
	}
	public void setWinning(String winning) {
		this.winning = winning;
	}
	/**
	 * Unlike the getters above it, this one maps null or empty to an empty string.
	 */
	public String getConstellation() {
		return init(constellation);
	}
	public void setConstellation(String constellation) {
		this.constellation = constellation;
	}
	public String getBigimgurl() {
		return init(bigimgurl);
	}
	public void setBigimgurl(String bigimgurl) {
		this.bigimgurl = bigimgurl;
	}
	public List<PKGroupGameInfo> getGameInfos() {
		return gameInfos;
	}
	public void setGameInfos(List<PKGroupGameInfo> gameInfos) {
		this.gameInfos = gameInfos;
	}
	public String getGamecount() {
		return gamecount;
	}
	public void setGamecount(String gamecount) {
		this.gamecount = gamecount;
	}
	
	/**
	 * Each of these fields is read only through init, so it reads as an empty string when unset.
	 */
	private String uid;
	private String photo;
	private String nickname;
	private String gold;
	private String sex;
	private String mobile;
	private String email;
	private String win;
	private String lose;
	private String friendcount;
	private String status;
	
	public String getUid() {
		return init(uid);
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getPhoto() {
		return init(photo);
	}
	public void setPhoto(String photo) {
		this.photo = photo;
	}
	public String getNickname() {
		return init(nickname);
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getGold() {
		return init(gold);
	}
	public void setGold(String gold) {
		this.gold = gold;
	}
	public String getSex() {
		return init(sex);
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getMobile() {
		return init(mobile);
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getEmail() {
		return init(email);
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getWin() {
		return init(win);
	}
	public void setWin(String win) {
		this.win = win;
	}
	public String getLose() {
		return init(lose);
	}
	public void setLose(String lose) {
		this.lose = lose;
	}
	public String getFriendcount() {
		return init(friendcount);
	}
	public void setFriendcount(String friendcount) {
		this.friendcount = friendcount;
	}
	public String getStatus() {
		return init(status);
	}
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * TextUtils.isEmpty covers both null and length 0, so either case becomes "".
	 */
	private String init(String str) {
		return TextUtils.isEmpty(str) ? "" : str;
	}
	public int getHistoryhightscore() {
		return historyhightscore;
	}
	public void setHistoryhightscore(int historyhightscore) {
		this.historyhightscore = historyhightscore;
	}
	
	
	
}
