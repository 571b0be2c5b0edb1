/*
 * Holds a list of companion entries together with a total count. The count is kept as a string and
 * set separately, not derived from the list. The list starts empty, and its setter replaces it by
 * reference, so a null argument makes the getter return null.
 */
package com.norvavel.pkgame.service.vo;

import java.util.ArrayList;
import java.util.List;

/**
 *	战友信息
 *	
 *
 */
public class PKZhanYouInfo extends BaseInfo {

	private static final long serialVersionUID = 1L;
	
	private String battlefriendcount ;//总人数
	private List<PKZhanYouItemInfo> pkZhanYouItemInfo = new ArrayList<PKZhanYouItemInfo>();
	public PKZhanYouInfo(){}
	
	public String getBattlefriendcount() {
		return battlefriendcount;
	}
	public void setBattlefriendcount(String battlefriendcount) {
		this.battlefriendcount = battlefriendcount;
	}

	public List<PKZhanYouItemInfo> getPkZhanYouItemInfo() {
		return pkZhanYouItemInfo;
	}

	public void setPkZhanYouItemInfo(List<PKZhanYouItemInfo> pkZhanYouItemInfo) {
		this.pkZhanYouItemInfo = pkZhanYouItemInfo;
	}
}
