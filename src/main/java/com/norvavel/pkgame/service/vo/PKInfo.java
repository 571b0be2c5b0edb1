/*
 * Collects PK data: lists of apply entries, battle entries, guess entries and guess history, plus
 * paging values kept as strings. The add methods create their list on first use, so items can be
 * appended without any setup.
 */
package com.norvavel.pkgame.service.vo;

import java.util.ArrayList;
import java.util.List;

public class PKInfo  extends BaseInfo{
	
	private static final long serialVersionUID = 7201712180563356481L;

	private String pkid;
	private String pkname;
	private String page;
	private String totalPages;
	private List<ChallengeInfo> applyInfoList;
	private List<GuessInfo> guessInfoList;
	private List<ChallengeInfo> battleInfoList;
	
	/** 当前页码 */
	private String currentPageNumber;
	/** 投注记录 */
	private List<GuessHistoryListInfo> guessHistoryListInfos;
	
	/**
	 * Builds the list on the first call; each later call appends, keeping duplicates and the order
	 * of insertion.
	 */
	public void addApplyInfoListItem(ChallengeInfo i){
		if(this.applyInfoList == null){
			this.applyInfoList = new ArrayList<ChallengeInfo>();
		}
		this.applyInfoList.add(i);
	}
	
	public void adGuessInfoListItem(GuessInfo i){
		if(this.guessInfoList == null){
			this.guessInfoList = new ArrayList<GuessInfo>();
		}
		this.guessInfoList.add(i);
	}
	
	/**
	 * Unlike getApplyInfoList and getBattleInfoList, this getter also creates its list on demand.
	 * It therefore never returns null, while the other two return null until their first item is
	 * added.
	 */
	public List<GuessInfo> getGuessInfoList(){
		if(guessInfoList == null){
			guessInfoList = new ArrayList<GuessInfo>();
		}
		return this.guessInfoList;
	}

	public List<ChallengeInfo> getApplyInfoList() {
		return applyInfoList;
	}
	
	public void addBattleInfoListItem(ChallengeInfo i){
		if(battleInfoList == null){
			battleInfoList = new ArrayList<ChallengeInfo>();
		}
		this.battleInfoList.add(i);
	}

	public List<ChallengeInfo> getBattleInfoList() {
		return battleInfoList;
	}

	public String getTotalPages() {
		return totalPages;
	}

	public void setTotalPages(String totalPages) {
		this.totalPages = totalPages;
	}

	public String getCurrentPageNumber() {
		return currentPageNumber;
	}

	public void setCurrentPageNumber(String currentPageNumber) {
		this.currentPageNumber = currentPageNumber;
	}

	/**
	 * Not created lazily: this list stays null until setGuessHistoryListInfos supplies one.
	 */
	public List<GuessHistoryListInfo> getGuessHistoryListInfos() {
		return guessHistoryListInfos;
	}

	public void setGuessHistoryListInfos(
			List<GuessHistoryListInfo> guessHistoryListInfos) {
		this.guessHistoryListInfos = guessHistoryListInfos;
	}
	
	

}
