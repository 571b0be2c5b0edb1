/*
 * Ranking response that adds the player's own rank, nickname, photo and two counters to BaseInfo,
 * together with a list of PkSequenceItemInfo rows.
 */
package com.norvavel.pkgame.service.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * PK榜：自己的排名和榜单
 */
public class PkRankInfo extends BaseInfo {

	private static final long serialVersionUID = 1L;

	/**
	 * The list is created empty here and has no setter, so it is never null; callers fill it
	 * through getItems().add(...).
	 */
	private List<PkSequenceItemInfo> items = new ArrayList<PkSequenceItemInfo>();
	private String rank;
	private String nickname;
	private String photo;
	private String wintimes;
	private String upranktimes;

	public List<PkSequenceItemInfo> getItems() {
		return items;
	}

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public void setWintimes(String wintimes) {
		this.wintimes = wintimes;
	}

	public void setUpranktimes(String upranktimes) {
		this.upranktimes = upranktimes;
	}
}
