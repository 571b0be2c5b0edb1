/*
 * Describes one participant in a battle: identity and avatar, score, win and apply flags, betting
 * totals, profile details and a battle message, all as strings except the initiator flag. The
 * three constructors fill different subsets of fields, and everything else is left to the setters.
 * Fields that are never set stay null, and the initiator flag stays false. ChallengeInfo keeps a
 * list of these per challenge, and the class is Serializable so the records can travel with it.
 */
package com.norvavel.pkgame.service.vo;

import java.io.Serializable;

public class ContestantListItem implements Serializable{
	private static final long serialVersionUID = 3442971704462744268L;
	/**
	 * False unless a constructor or setInitiator marks this contestant as the one who started the
	 * battle.
	 */
	private boolean isInitiator = false;

	private  String uid;
	private  String nickname = null;
	private  String sex ;
	private  String imgurl = null;
	private  String score ;
	private  String iswin ;
	private  String isapplybattle ;
	private  String isapply;
	private  String cost ;
	private  String battleid;
	private  String winNum;
	private  String loseNum;
	private  String guessItemId;
	private  String battleItemId;
	private  String totalPerson;
	private  String totalGold;
	private String age;
	private String issame;
	private String constellation;//星座
	private String vsTalk;//宣战语言
	
	@Override
	public String toString() {
		return "ContestantListItem [isInitiator=" + isInitiator + ", uid="
				+ uid + ", nickname=" + nickname + ", sex=" + sex + ", imgurl="
				+ imgurl + ", score=" + score + ", iswin=" + iswin
				+ ", isapplybattle=" + isapplybattle + ", isapply=" + isapply
				+ ", cost=" + cost + ", winNum=" + winNum + ", loseNum="
				+ loseNum + ", guessItemId=" + guessItemId + ", battleItemId="
				+ battleItemId + ", totalPerson=" + totalPerson
				+ ", totalGold=" + totalGold + ", battleid=" + battleid
				+ ", age=" + age + ", issame=" + issame + ", constellation="
				+ constellation + ", vsTalk=" + vsTalk + "]";
	}

	public ContestantListItem(){
	
	}
	
	/**
	 * The name argument goes into nickname. uid, score, the win and apply flags and the other
	 * fields stay null.
	 */
	public ContestantListItem(String name, String imgurl, String age , boolean isInitor){
		this.nickname = name;
		this.imgurl = imgurl;
		this.isInitiator = isInitor;
		this.age  = age;
	}
	
	/**
	 * Fills the eleven fields named in the parameters. battleid, winNum, loseNum, the guess and
	 * battle item ids, the totals, issame, constellation and vsTalk are left for setters.
	 */
	public ContestantListItem(boolean isInitiator, String uid, String nickname, String sex, String imgurl, String score, String iswin, String isapplybattle, String isapply, String cost, String age) {
		this.isInitiator = isInitiator;
		this.uid = uid;
		this.nickname = nickname;
		this.sex = sex;
		this.imgurl = imgurl;
		this.score = score;
		this.iswin = iswin;
		this.isapplybattle = isapplybattle;
		this.isapply = isapply;
		this.cost = cost;
		this.age = age;
	} 
	public  String getVsTalk() {
		return vsTalk;
	}

	public  void setVsTalk(String vsTalk) {
		this.vsTalk = vsTalk;
	}

	public String getIssame() {
		return issame;
	}

	public void setIssame(String issame) {
		this.issame = issame;
	}

	public String getConstellation() {
		return constellation;
	}

	public void setConstellation(String constellation) {
		this.constellation = constellation;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getIsapply() {
		return isapply;
	}

	public void setIsapply(String isapply) {
		this.isapply = isapply;
	}


	/**
	 * Accessor pair for the flag set by the constructors.
	 */
	public boolean isInitiator() {
		return isInitiator;
	}


	public void setInitiator(boolean isInitiator) {
		this.isInitiator = isInitiator;
	}


	public String getIswin() {
		return iswin;
	}


	public void setIswin(String iswin) {
		this.iswin = iswin;
	}


	public String getIsapplybattle() {
		return isapplybattle;
	}


	public void setIsapplybattle(String isapplybattle) {
		this.isapplybattle = isapplybattle;
	}


	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUid() {
		return this.uid;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getSex() {
		return this.sex;
	}

	public void setCost(String cost) {
		this.cost = cost;
	}

	public String getCost() {
		return this.cost;
	}

	public void setScore(String score) {
		this.score = score;
	}
	public String getScore() {
		return this.score;
	}

	
	public String getWinNum() {
		return winNum;
	}

	public void setWinNum(String winNum) {
		this.winNum = winNum;
	}
	
	public String getLoseNum() {
		return loseNum;
	}

	public void setLoseNum(String loseNum) {
		this.loseNum = loseNum;
	}
	
	public String getGuessItemId() {
		return guessItemId;
	}

	public void setGuessItemId(String guessItemId) {
		this.guessItemId = guessItemId;
	}
	
	public String getBattleItemId() {
		return battleItemId;
	}

	public void setBattleItemId(String battleItemId) {
		this.battleItemId = battleItemId;
	}
	
	public String getTotalPerson() {
		return totalPerson;
	}

	public void setTotalPerson(String totalPerson) {
		this.totalPerson = totalPerson;
	}
	
	public String getTotalGold() {
		return totalGold;
	}

	public void setTotalGold(String totalGold) {
		this.totalGold = totalGold;
	}
	

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
	
	/**
	 * The battle id is stored per contestant here, apart from the id kept in ChallengeInfo.
	 */
	public  String getBattleid() {
		return battleid;
	}

	public  void setBattleid(String battleid) {
		this.battleid = battleid;
	}



}
