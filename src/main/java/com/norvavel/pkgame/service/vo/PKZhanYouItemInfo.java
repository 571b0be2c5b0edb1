/*
 * Describes one companion with profile strings and integer battle counts, and passes it between
 * Android components as a Parcelable. writeToParcel and CREATOR must handle the fields in the same
 * order, with matching string or int calls. The three integer fields read as 0 when never set.
 */
package com.norvavel.pkgame.service.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 
 *	PKZhanYouItemInfo
 *
 */
public class PKZhanYouItemInfo extends BaseInfo  implements Parcelable{

	private static final long serialVersionUID = 1L;
	
	private String friendcommunityid;
	private String imgurl;
	private String nickname;
	private String sex;
	/**
	 * Parcelled with writeInt and readInt, so unlike the string fields it can never be null, and
	 * it reads as 0 if unset.
	 */
	private int age;
	private int battlecount;
	private int battlewincount;
	private String winning;
	
	public String getImgurl() {
		return imgurl;
	}
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public int getAge() {
		return age;
	}
	public void setAge(int age) {
		this.age = age;
	}
	public int getBattlecount() {
		return battlecount;
	}
	public void setBattlecount(int battlecount) {
		this.battlecount = battlecount;
	}
	public int getBattlewincount() {
		return battlewincount;
	}
	public void setBattlewincount(int battlewincount) {
		this.battlewincount = battlewincount;
	}
	public String getWinning() {
		return winning;
	}
	public void setWinning(String winning) {
		this.winning = winning;
	}
	/**
	 * Static accessor that returns the class's fixed serialization version constant.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(friendcommunityid);
		dest.writeString(imgurl);
		dest.writeString(nickname);
		dest.writeString(sex);
		dest.writeInt(age);
		dest.writeInt(battlecount);
		dest.writeInt(battlewincount);
		dest.writeString(winning);
		
	}
	
	// Creator: the declared type argument matches the type it actually creates
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static final Parcelable.Creator<PKZhanYouItemInfo> CREATOR = new Parcelable.Creator<PKZhanYouItemInfo>(){
		 
	    // Each read takes the next value that was written, so these setter calls must follow
	    // writeToParcel's order exactly, from friendcommunityid first to winning last.
	    @Override
	    public PKZhanYouItemInfo createFromParcel(Parcel source) {
	    	PKZhanYouItemInfo p = new PKZhanYouItemInfo();
	        p.setFriendcommunityid(source.readString());
	        p.setImgurl(source.readString());
	        p.setNickname(source.readString());
	        p.setSex(source.readString());
	        p.setAge(source.readInt());
	        p.setBattlecount(source.readInt());
	        p.setBattlewincount(source.readInt());
	        p.setWinning(source.readString());
	        return p;
	    }
	 
	    @Override
	    public PKZhanYouItemInfo[] newArray(int size) {
	        return new PKZhanYouItemInfo[size];
	    }
	};
	public String getFriendcommunityid() {
		return friendcommunityid;
	}
	public void setFriendcommunityid(String friendcommunityid) {
		this.friendcommunityid = friendcommunityid;
	}
	
}
