/*
 * Mutable, string-typed result holder on top of BaseInfo covering a ranking and its rise count, a
 * highest-score flag and percentage, battle flags and details (id, name, owner, remaining time,
 * award, cost), and a list of ContestantListItem rows. Every flag, count and amount is a String,
 * so whoever fills or reads it does the formatting and parsing. The long constructor sets eleven
 * String fields plus the list; the two ranking fields can be set only through their setters.
 */
package com.norvavel.pkgame.service.vo;

import java.util.ArrayList;
import java.util.List;

public class UploadReturnInfo extends BaseInfo {
	private static final long serialVersionUID = 3915316499485909547L;

	// 成绩排名
	private String pkRank;
	//成绩排名有所增长（次数）
	private String upRankTimes;
	/**
	 * pkRank and upRankTimes are outside the constructor, so they stay null unless setPkRank or
	 * setUpRankTimes is called.
	 */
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
	//本次成绩是否最高
	private String isHighestScore;
	// 历史最高成绩百分比
	private String percentage;
	// 是否开了战报
	private String isBattle;
	//正在玩的游戏是否结束
	private String isGameFinish;
	// 战报战斗结果是否胜利
	private String isWin;
	// 战报id
	private String battleId;
	// 战报名称
	private String battleName;
	// 战报组织者
	private String owner;
	// 战报剩余时间
	private String battleRemainTime;
	// 战报奖金
	private String battleAward;
	// 开战报费用
	private String battleCost;
	// 对战列表
	private List<ContestantListItem> challengerInfos = new ArrayList<ContestantListItem>();
	

	/**
	 * Leaves every String field null, while challengerInfos keeps the empty ArrayList from its
	 * initializer, so getChallengerInfos can be iterated without a null check.
	 */
	public UploadReturnInfo() {
	}
	
	/**
	 * Takes the values in the same order as the fields are declared, from isHighestScore to
	 * challengerInfos; pkRank and upRankTimes are left null.
	 */
	public UploadReturnInfo(String isHighestScore, String percentage,
			String isBattle, String isGameFinish, String isWin,
			String battleId, String battleName, String owner,
			String battleRemainTime, String battleAward, String battleCost,
			List<ContestantListItem> challengerInfos) {
		super();
		this.isHighestScore = isHighestScore;
		this.percentage = percentage;
		this.isBattle = isBattle;
		this.isGameFinish = isGameFinish;
		this.isWin = isWin;
		this.battleId = battleId;
		this.battleName = battleName;
		this.owner = owner;
		this.battleRemainTime = battleRemainTime;
		this.battleAward = battleAward;
		this.battleCost = battleCost;
		// Stores the argument itself in place of the default empty list, so passing null here
		// leaves challengerInfos null, and later edits to the caller's list show up in this
		// object.
		this.challengerInfos = challengerInfos;
	}

	public String getIsHighestScore() {
		return isHighestScore;
	}

	public void setIsHighestScore(String isHighestScore) {
		this.isHighestScore = isHighestScore;
	}

	public String getPercentage() {
		return percentage;
	}

	public void setPercentage(String percentage) {
		this.percentage = percentage;
	}

	public String getIsBattle() {
		return isBattle;
	}

	public void setIsBattle(String isBattle) {
		this.isBattle = isBattle;
	}

	public String getIsGameFinish() {
		return isGameFinish;
	}

	public void setIsGameFinish(String isGameFinish) {
		this.isGameFinish = isGameFinish;
	}

	public String getIsWin() {
		return isWin;
	}

	public void setIsWin(String isWin) {
		this.isWin = isWin;
	}

	public String getBattleId() {
		return battleId;
	}

	public void setBattleId(String battleId) {
		this.battleId = battleId;
	}

	public String getBattleName() {
		return battleName;
	}

	public void setBattleName(String battleName) {
		this.battleName = battleName;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getBattleRemainTime() {
		return battleRemainTime;
	}

	public void setBattleRemainTime(String battleRemainTime) {
		this.battleRemainTime = battleRemainTime;
	}

	public String getBattleAward() {
		return battleAward;
	}

	public void setBattleAward(String battleAward) {
		this.battleAward = battleAward;
	}

	public String getBattleCost() {
		return battleCost;
	}

	public void setBattleCost(String battleCost) {
		this.battleCost = battleCost;
	}

	/**
	 * Returns the live list, so adding rows to the result changes this object's contents.
	 */
	public List<ContestantListItem> getChallengerInfos() {
		return challengerInfos;
	}

	/**
	 * Replaces the reference outright; the default empty list, or any earlier list, is no longer
	 * held.
	 */
	public void setChallengerInfos(List<ContestantListItem> challengerInfos) {
		this.challengerInfos = challengerInfos;
	}
}
