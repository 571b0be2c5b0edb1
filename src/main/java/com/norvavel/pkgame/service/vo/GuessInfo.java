/*
 * Describes one betting entry shown in a list: names of the battle, game and bet, the stake,
 * participant and prize totals, remaining time, type, and navigation data such as the game URL,
 * inner package name and ids. The full constructor fills the display fields and the contestant
 * list at once, while the no-argument constructor leaves everything null for filling through
 * setters. getItems creates its list on first use, so callers can always add contestants to it.
 */
package com.norvavel.pkgame.service.vo;

import java.util.ArrayList;
import java.util.List;

public class GuessInfo extends BaseInfo{
	private String id;    //赌book的id
	private String battleName; //对战名
	private String gameName; //游戏名
	private String guessName; //赌约名
	private String award ; //赌约的赌注
	private String totalPerson; //总猜选人数
	private String totalAward; //此赌约总奖品
	private String remainTime; //剩余时间
	private String guessType; //赌约类型
	private String battleInfo; //对战信息
	
	/**
	 * Separate from gameName even though both describe the game; each has its own accessors and
	 * neither is set from the other.
	 */
	private String title; //游戏名
	
	private String gameUrl; //游戏跳转地址
	private String apkinnerpkgname; //内置包名
	private String guessId; //赌约id
	private String battleId; //battleid
	private String isOver; //界面显示圆圈标识
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getRemainTime() {
		return remainTime;
	}
	public void setRemainTime(String remainTime) {
		this.remainTime = remainTime;
	}
	public String getGameUrl() {
		return gameUrl;
	}
	public void setGameUrl(String gameUrl) {
		this.gameUrl = gameUrl;
	}
	
	public String getApkinnerpkgname() {
		return apkinnerpkgname;
	}
	public void setApkinnerpkgname(String apkinnerpkgname) {
		this.apkinnerpkgname = apkinnerpkgname;
	}
	public String getGuessId() {
		return guessId;
	}
	public void setGuessId(String guessId) {
		this.guessId = guessId;
	}
	public String getBattleId() {
		return battleId;
	}
	public void setBattleId(String battleId) {
		this.battleId = battleId;
	}
	public String getIsOver() {
		return isOver;
	}
	public void setIsOver(String isOver) {
		this.isOver = isOver;
	}
	private List<ContestantListItem> items; //item列表
	
	/**
	 * Parameter order is not field order: battleInfo comes third, gameIconUrl fifth and remaintime
	 * tenth, so swapped strings compile but land in the wrong fields. id, title, gameUrl,
	 * apkinnerpkgname, guessId, battleId and isOver are left null.
	 */
	public GuessInfo(String guessName, String battleName,String battleInfo, String gameName,String gameIconUrl, 
			String award, String totalPerson, String totalAward,String guessType, String remaintime,List<ContestantListItem> items){
		this.guessName=guessName;
		this.battleName=battleName;
		this.battleInfo=battleInfo;
		this.gameName=gameName;
		this.gameIconUrl=gameIconUrl;
		this.award=award;
		this.totalPerson=totalPerson;
		this.totalAward=totalAward;
		this.guessType=guessType;
		this.items=items;
		// The lowercase remaintime parameter goes into remainTime, the field getRemainTime reads.
		this.remainTime=remaintime;
	}
	
	public GuessInfo(){
		
	}
	public String getGuessName() {
		return guessName;
	}
	public void setGuessName(String guessName) {
		this.guessName = guessName;
	}
	public String getBattleName() {
		return battleName;
	}
	public void setBattleName(String battleName) {
		this.battleName = battleName;
	}
	public String getBattleInfo() {
		return battleInfo;
	}
	public void setBattleInfo(String battleInfo) {
		this.battleInfo = battleInfo;
	}
	public String getGameName() {
		return gameName;
	}
	public void setGameName(String gameName) {
		this.gameName = gameName;
	}
	public String getGameIconUrl() {
		return gameIconUrl;
	}
	public void setGameIconUrl(String gameIconUrl) {
		this.gameIconUrl = gameIconUrl;
	}
	public String getAward() {
		return award;
	}
	public void setAward(String award) {
		this.award = award;
	}
	public String getTotalPerson() {
		return totalPerson;
	}
	public void setTotalPerson(String totalPerson) {
		this.totalPerson = totalPerson;
	}
	public String getTotalAward() {
		return totalAward;
	}
	public void setTotalAward(String totalAward) {
		this.totalAward = totalAward;
	}
	public String getGuessType() {
		return guessType;
	}
	public void setGuessType(String guessType) {
		this.guessType = guessType;
	}
	/**
	 * Declared after the accessors but still an ordinary instance field, assigned by the full
	 * constructor and by setGameIconUrl.
	 */
	private String gameIconUrl; //游戏icon
	
	/**
	 * Creates and stores an empty list when none is set, so this never returns null and additions
	 * to the returned list persist; after setItems(null) the next call makes a fresh empty list.
	 */
	public List<ContestantListItem> getItems() {
		if(items==null){
			items=new ArrayList<ContestantListItem>();
		}
		return items;
	}

	public void setItems(List<ContestantListItem> items) {
		this.items = items;
	}
	
	
	
}
