/*
 * Aggregates a group-match view: friend and game counts kept as strings, plus two lists of
 * entries. Both lists start empty, and the getters hand back the live list, so callers can add to
 * it in place. The setters swap in the given list reference, including null.
 */
package com.norvavel.pkgame.service.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 *	PKGroupInfo
 *	组队数据实体类
 *
 */
public class PKGroupInfo extends BaseInfo {

	private static final long serialVersionUID = 8983194533658534039L;
	
	private String gamecount;
	private String friendcount;
	private List<PKGroupFriendInfo> friendInfos = new ArrayList<PKGroupFriendInfo>();
	private List<PKGroupGameInfo> gameInfos = new ArrayList<PKGroupGameInfo>();
	
	public String getGamecount() {
		return gamecount;
	}
	public void setGamecount(String gamecount) {
		this.gamecount = gamecount;
	}
	public String getFriendcount() {
		return friendcount;
	}
	public void setFriendcount(String friendcount) {
		this.friendcount = friendcount;
	}
	public List<PKGroupFriendInfo> getFriendInfos() {
		return friendInfos;
	}
	public void setFriendInfos(List<PKGroupFriendInfo> friendInfos) {
		this.friendInfos = friendInfos;
	}
	public List<PKGroupGameInfo> getGameInfos() {
		return gameInfos;
	}
	public void setGameInfos(List<PKGroupGameInfo> gameInfos) {
		this.gameInfos = gameInfos;
	}
}
