/*
 * Holds one entry of a group list: ten string profile fields plus an int selection state, and can
 * be written to and read from an Android Parcel. Every string getter passes its field through
 * init, so null and empty values both come back as an empty string. writeToParcel and CREATOR
 * handle the ten string fields in the same order. state is not written, so a rebuilt entry starts
 * at CHECKABLE_UNCHECK.
 */
package com.norvavel.pkgame.service.vo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class PkGroupTzItemInfo implements Parcelable {
	

	/**
	 * The four state values combine whether the entry may be toggled with whether it is selected;
	 * isUnCheckable tests only the first half, so codes 3 and 4 return true.
	 */
	public static final int CHECKABLE_UNCHECK = 1;
	public static final int CHECKABLE_CHECK = 2;
	public static final int UNCHECKABLE_UNCHECK = 3;
	public static final int UNCHECKABLE_CHECK = 4;
	private String uid;
	private String photo;
	private String nickname;
	private String gold;
	private String sex;
	private String area;
	private String win;
	private String lose;
	private String age;
	private String constellation;

	/**
	 * New and unparcelled entries start as selectable and unselected.
	 */
	public int state=CHECKABLE_UNCHECK;
	public boolean isUnCheckable(){
		return state==UNCHECKABLE_UNCHECK||state==UNCHECKABLE_CHECK;
	}
	public String getAge() {
		return init(age);
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getConstellation() {
		return init(constellation);
	}

	public void setConstellation(String constellation) {
		this.constellation = constellation;
	}

	public String getUid() {
		return init(uid);
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getPhoto() {
		return init(photo);
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getNickname() {
		return init(nickname);
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getGold() {
		return init(gold);
	}

	public void setGold(String gold) {
		this.gold = gold;
	}

	public String getSex() {
		return init(sex);
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getArea() {
		return init(area);

	}

	public void setArea(String area) {
		this.area = area;
	}

	/**
	 * Maps both null and empty to "", so callers can use the result without a null check.
	 */
	private String init(String str) {
		return TextUtils.isEmpty(str) ? "" : str;
	}

	public String getWin() {
		return init(win);
	}

	public void setWin(String win) {
		this.win = win;
	}

	public String getLose() {
		return init(lose);
	}

	public void setLose(String lose) {
		this.lose = lose;
	}



	public static final Parcelable.Creator<PkGroupTzItemInfo> CREATOR = new Creator<PkGroupTzItemInfo>() {
		@Override
		public PkGroupTzItemInfo createFromParcel(Parcel source) {
			// Reads the fields in the exact order writeToParcel writes them. Changing one side
			// without the other shifts every later value into the wrong field.
			PkGroupTzItemInfo p = new PkGroupTzItemInfo();
			p.setUid(source.readString());
			p.setPhoto(source.readString());
			p.setNickname(source.readString());
			p.setGold(source.readString());
			p.setSex(source.readString());
			p.setArea(source.readString());
			p.setWin(source.readString());
			p.setLose(source.readString());
			p.setAge(source.readString());
			p.setConstellation(source.readString());
			return p;
		}

		@Override
		public PkGroupTzItemInfo[] newArray(int size) {
			return new PkGroupTzItemInfo[size];
		}
	};

	@Override
	public int describeContents() {
		// No file descriptors are written, so 0 is returned.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.uid);
		dest.writeString(this.photo);
		dest.writeString(this.nickname);
		dest.writeString(this.gold);
		dest.writeString(this.sex);
		dest.writeString(this.area);
		dest.writeString(this.win);
		dest.writeString(this.lose);
		dest.writeString(this.age);
		dest.writeString(this.constellation);
	}

}
