/*
 * Holds the numbers and lists for the hall screen. These are counts of watched games, battle
 * letters, guesses and their total, the private-message id, image and unread flag, badge news, the
 * battle-card tip, achievement, new-friend count, PK index, the user's info, an ad list and a
 * carousel list. Counts and flags are kept as strings, the two lists are built one item at a time
 * through add methods, and getIshasmsg turns a missing flag into "0".
 */
package com.norvavel.pkgame.service.vo;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class HallInfo extends BaseInfo {
    private static final long serialVersionUID = -1455925373939238165L;

    private String attentionCount;    // 关注的游戏
    private String battleTotal;        // 战书的数量
    private String guessTotal;         // 竞猜的数量
    private String battleguesstotal;  // 交战或猜拳的总数
    private String msgid;             // 私信对应id
    private String ishasmsg;          // 私信是否有未阅读
    private String msgimgurl;         // 私信头像
    private String hasnews;           // 徽章是否有消息
    private String battletip;         //出战卡标记
    private String achievement;        //成就
    private String newfriendcount;  //新朋友个数
    /**
     * Starts as a new UserInfo, so getUserInfo returns an object even when nothing was set, unless
     * setUserInfo is later given null.
     */
    private UserInfo userInfo = new UserInfo();
    private List<AdListItem> adList;
    /**
     * Capitalized field name; its setter assigns it directly as PkRank.
     */
    private String PkRank;       //pk指数
    private List<MePkListItem> mePkList;//轮播区域


    public String getAttentionCount() {
        return attentionCount;
    }

    public String getPkRank() {
		return PkRank;
	}

	public void setPkRank(String pkRank) {
		PkRank = pkRank;
	}

	public void setAttentionCount(String attentionCount) {
        this.attentionCount = attentionCount;
    }

    public String getBattleTotal() {
        return battleTotal;
    }

    public void setBattleTotal(String battleTotal) {
        this.battleTotal = battleTotal;
    }

    public String getGuessTotal() {
        return guessTotal;
    }

    public void setGuessTotal(String guessTotal) {
        this.guessTotal = guessTotal;
    }

    public String getBattleguesstotal() {
        return battleguesstotal;
    }

    public void setBattleguesstotal(String battleguesstotal) {
        this.battleguesstotal = battleguesstotal;
    }

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public String getMsgimgurl() {
        return msgimgurl;
    }

    public void setMsgimgurl(String msgimgurl) {
        this.msgimgurl = msgimgurl;
    }

    public String getIshasmsg() {
        // TextUtils.isEmpty is true for both null and an empty string, so either yields "0"; any
        // other value, such as "1", is returned as is.
        return TextUtils.isEmpty(ishasmsg) ? "0" : ishasmsg;
    }

    public void setIshasmsg(String ishasmsg) {
        this.ishasmsg = ishasmsg;
    }

    public void setHasnews(String news) {
        this.hasnews = news;
    }

    public String getHasnews() {
        return hasnews;
    }

    public void setBattleTip(String tip) {
        this.battletip = tip;
    }

    public String getBattleTip() {
        return battletip;
    }

    public void setAchievement(String achievement) {
        this.achievement = achievement;
    }

    public String getAchievement() {
        return achievement;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * The list is created on the first add and keeps insertion order; there is no setter, so this
     * is the only way to fill it.
     */
    public void addAdListItem(AdListItem item) {
        if (adList == null) {
            adList = new ArrayList<AdListItem>();
        }
        adList.add(item);
    }

    /**
     * Returns null until addAdListItem has run once, so callers must check for null; otherwise it
     * returns the stored list itself.
     */
    public List<AdListItem> getAdList() {
        return adList;
    }

    public void addMePkListItem(MePkListItem item) {
        if (mePkList == null) {
            mePkList = new ArrayList<MePkListItem>();
        }
        mePkList.add(item);
    }

    /**
     * Same as getAdList: null before the first addMePkListItem, otherwise the stored list itself.
     */
    public List<MePkListItem> getMePkList() {
        return mePkList;
    }

	public String getNewfriendcount() {
		return newfriendcount;
	}

	public void setNewfriendcount(String newfriendcount) {
		this.newfriendcount = newfriendcount;
	}
}
