/*
 * Serializable row of the ranking list: a name, rank, community id, icon address and win count,
 * all kept as Strings with a getter and setter each.
 */
package com.norvavel.pkgame.service.vo;

import java.io.Serializable;

/**
 * PK榜列表项
 */
public class PkSequenceItemInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	/**
	 * The rank is text, so sorting rows by it compares characters: "10" sorts before "9" unless
	 * the value is parsed first.
	 */
	private String rank;
	private String communityid;
	private String iconUrl;
	private String winTimes;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public String getCommunityid() {
		return communityid;
	}

	public void setCommunityid(String communityid) {
		this.communityid = communityid;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getWinTimes() {
		return winTimes;
	}

	public void setWinTimes(String winTimes) {
		this.winTimes = winTimes;
	}
}
