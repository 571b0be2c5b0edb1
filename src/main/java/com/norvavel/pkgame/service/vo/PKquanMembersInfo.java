/*
 * Holds one member record as string fields, orders members by their createtime, and rebuilds a
 * member from an Android Parcel. compareTo hands the two createtime strings to compareString,
 * which strips separators and compares them as long numbers. Sorting a list of these therefore
 * puts the member with the larger createtime first. equals matches on six of the string fields,
 * and CREATOR restores a subset of the fields in a fixed read order.
 */
package com.norvavel.pkgame.service.vo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class PKquanMembersInfo extends BaseInfo implements Comparable<Object> {
	private static final long serialVersionUID = 7176794826286125417L;
	public String uid;
	public String nickname;
	public String sex;
	public String imgurl;
	public String score;
	public String createtime;
	public String indexId;
	private String remainTime;
	private String age;
	private String constellation;
	

	public String getAge() {
		return age;
	}
	public void setAge(String age) {
		this.age = age;
	}
	public String getConstellation() {
		return constellation;
	}
	public void setConstellation(String constellation) {
		this.constellation = constellation;
	}
	public String getRemainTime() {
		return remainTime;
	}
	public void setRemainTime(String remainTime) {
		this.remainTime = remainTime;
	}
	public String getIndexId() {
		return indexId;
	}
	public void setIndexId(String index) {
		this.indexId = index;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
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
	public String getImgurl() {
		return imgurl;
	}
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
	public String getScore() {
		return score;
	}
	public void setScore(String score) {
		this.score = score;
	}
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	@Override
	public String toString() {
		return "PKquanMembersInfo [uid=" + uid + ", nickname=" + nickname
				+ ", sex=" + sex + ", imgurl=" + imgurl + ", score=" + score
				+ ", createtime=" + createtime + ", indexId=" + indexId
				+ ", remainTime=" + remainTime + ", age=" + age
				+ ", constellation=" + constellation + "]";
	}
	@Override
	public boolean equals(Object o) {
		// Two members are equal when imgurl, createtime, indexId, nickname, sex and age all match.
		// TextUtils.equals treats two nulls as equal, and uid, score, remainTime and constellation
		// play no part.
		boolean result = false; if (o instanceof PKquanMembersInfo){
		PKquanMembersInfo pk=(PKquanMembersInfo)o;
		result=TextUtils.equals(imgurl, pk.imgurl)&&TextUtils.equals(createtime, pk.createtime)&&  
				TextUtils.equals(indexId, pk.indexId)&& TextUtils.equals(nickname, pk.nickname)&& TextUtils.equals(sex, pk.sex)&&TextUtils.equals(age, pk.age);
		}else{
		result=super.equals(o);
		}
		return result;
	}
	@Override
	public int compareTo(Object another) {
		int i = 0;
		if (!(another instanceof PKquanMembersInfo)){
			 throw new ClassCastException ("Cannot compare Pair with " + another.getClass().getName());
		}else{
			// compareString returns the sign of the other's time minus this one's, so a member
			// with createtime 1300 sorts before one with 1200. The order is descending by time.
			i=compareString(this.createtime, ((PKquanMembersInfo)another).createtime);
			if(i ==0){
				// On equal times the class names are compared, which gives 0 for two plain
				// instances of this class.
				i=this.getClass().getName().compareTo( ((PKquanMembersInfo)another).getClass().getName());
			}
			return i;		
		}
	}

	/**
	 * 比较两个时间字符串的数字大小，返回 s2-s1 的符号
	 */
	public static int compareString(String s1, String s2) {
		// Dashes, colons and spaces are removed so that only digits should remain; for example
		// "12-34 5:6" ends up as "123456". Any other character, an empty result or a null argument
		// makes the parse below throw.
		s1 = s1.trim().replace("-", "").trim().replace(":", "");
		s2 = s2.trim().replace("-", "").trim().replace(":", "").replace(" ","");
		// The difference is taken on long values, then reduced to -1, 0 or 1 by Long.signum.
		long s4 = Long.parseLong(s2) - Long.parseLong(s1. replace(" ",""));
		return Long.signum(s4);
	}
	
	public static final Parcelable.Creator<PKquanMembersInfo> CREATOR 
	= new Parcelable.Creator<PKquanMembersInfo>() {
		@Override
		public PKquanMembersInfo createFromParcel(Parcel source) {
			// Reads uid, nickname, sex, imgurl, score, createtime and age in that order, so the
			// parcel must have been written in the same order. indexId, remainTime and
			// constellation stay null.
			PKquanMembersInfo p = new PKquanMembersInfo();
			p.setUid(source.readString());
			p.setNickname(source.readString());
			p.setSex(source.readString());
			p.setImgurl(source.readString());
			p.setScore(source.readString());
			p.setCreatetime(source.readString());
			p.setAge(source.readString());
			return p;
		}

		@Override
		public PKquanMembersInfo[] newArray(int size) {
			return new PKquanMembersInfo[size];
		}
	};
    
	
}
