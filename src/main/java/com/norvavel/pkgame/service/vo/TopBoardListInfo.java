/*
 * Holds a ranking board: a title, a list of UserInfo entries and one separate UserInfo. addPlayer
 * appends to the list, which starts empty. getTopBoardlist returns that same live list, so its
 * order is the order of the addPlayer calls.
 */
package com.norvavel.pkgame.service.vo;

import java.util.ArrayList;
import java.util.List;

public class TopBoardListInfo extends BaseInfo {

	private static final long serialVersionUID = 8683501711185007401L;

	private String topName;// 称谓
	/** 排行榜列表 */
	private List<UserInfo> topBoardlist = new ArrayList<UserInfo>();
	private UserInfo userInfo;

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public String getTopName() {
		return topName;
	}

	public void setTopName(String topName) {
		this.topName = topName;
	}

	public void addPlayer(UserInfo aItem) {
		topBoardlist.add(aItem);
	}

	public List<UserInfo> getTopBoardlist() {
		return topBoardlist;
	}
}
