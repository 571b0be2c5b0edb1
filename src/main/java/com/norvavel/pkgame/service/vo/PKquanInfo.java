/*
 * Models one PK record: a ChallengeInfo, lists of members and challenges, message data and rank
 * values. Several fields are public and can be read or assigned directly as well as through their
 * accessors. equals and hashCode use the same twelve fields and leave out activitytype,
 * activityjumppage, age and challengepic, so two records that differ only in those four count as
 * equal. toString omits the same four.
 */
package com.norvavel.pkgame.service.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * 	
 *  任务实体
 *	
 *
 */
public class PKquanInfo extends BaseInfo {

	private static final long serialVersionUID = -6879472476152427719L;
	
	public PKquanInfo(){}
	
	/** 是否有留言 */
	public String ishasmsg;
	/**
	 * Public, so code may assign it without calling the setter. It is one of the twelve fields
	 * used by equals and hashCode.
	 */
	public String battleguesstotal;
	/** 战斗Id */
	public String bbid;
	/** 用户 */
	public String ucid;
	/**  战斗发起方信息 */
	public ChallengeInfo info;
	/** 成员情况 members*/
	public List<PKquanMembersInfo> members = new ArrayList<PKquanMembersInfo>();
	/** 应战战历情况 */
	public List<ChallengeInfo> Challengelist = new ArrayList<ChallengeInfo>();
	
	/**
	 * These message and rank fields are private and reached only through their accessors. All five
	 * (msgid through remainTime) feed equals, hashCode and toString.
	 */
	private String msgid;
	private String msgimgurl;
	private String pkrank;
	private String upranktimes;
	private String remainTime;
	
	
	/**
	 * activitytype, activityjumppage and age are left out of equals, hashCode and toString, so
	 * changing them does not change equality or the hash.
	 */
	private String activitytype;
	private String activityjumppage;
	private String age;
	
	public String getActivitytype() {
		return activitytype;
	}

	public void setActivitytype(String activitytype) {
		this.activitytype = activitytype;
	}

	public String getActivityjumppage() {
		return activityjumppage;
	}

	public void setActivityjumppage(String activityjumppage) {
		this.activityjumppage = activityjumppage;
	}
	
	
	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public List<ChallengeInfo> getChallengelist() {
		return Challengelist;
	}

	/**
	 * Stores the argument's reference, so later changes to the caller's list show up here and in
	 * equals and hashCode. A null argument is stored as given.
	 */
	public void setChallengelist(List<ChallengeInfo> challengelist) {
		Challengelist = challengelist;
	}

	public String getRemainTime(){
		return remainTime;
	}
	public void setRemainTime(String time){
		this.remainTime = time;
	}

	public String getupranktimes(){
		return upranktimes;
	}
	public void setupranktimes(String time){
		this.upranktimes = time;
	}

	public String getpkrank(){
		return pkrank;
	}
	public void setpkrank(String time){
		this.pkrank = time;
	}
	
	
	
	public String getMsgid() {
		return msgid;
	}

	public void setMsgid(String id) {
		this.msgid = id;
	}

	public String getMsgimgurl() {
		return msgimgurl;
	}

	public void setMsgimgurl(String url) {
		this.msgimgurl = url;
	}

	

	public String getIshasmsg() {
		return ishasmsg;
	}

	public void setIshasmsg(String ishasmsg) {
		this.ishasmsg = ishasmsg;
	}
	
	public String getBattleguesstotal() {
		return battleguesstotal;
	}

	public void setBattleguesstotal(String battleguessId) {
		this.battleguesstotal = battleguessId;
	}

	public String getBbid() {
		return bbid;
	}

	public void setBbid(String bbId) {
		this.bbid = bbId;
	}

	public String getUcid() {
		return ucid;
	}

	public void setUcid(String ucid) {
		this.ucid = ucid;
	}
	
	public ChallengeInfo getInfo() {
		return info;
	}

	public void setInfo(ChallengeInfo info) {
		this.info = info;
	}

	public List<PKquanMembersInfo> getMembers() {
		return members;
	}

	public void setMembers(List<PKquanMembersInfo> members) {
		this.members = members;
	}

	

	
	/**
	 * Folds in each of the twelve fields as result = 31 * result + fieldHash, using 0 for null and
	 * letting int overflow wrap. With the default empty Challengelist, whose List hashCode is 1,
	 * the first step gives 31 * 1 + 1 = 32. Because the lists are included, adding a member or
	 * challenge after storing the object in a hash-based set or map changes its hash.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((Challengelist == null) ? 0 : Challengelist.hashCode());
		result = prime
				* result
				+ ((battleguesstotal == null) ? 0 : battleguesstotal.hashCode());
		result = prime * result + ((bbid == null) ? 0 : bbid.hashCode());
		result = prime * result + ((info == null) ? 0 : info.hashCode());
		result = prime * result
				+ ((ishasmsg == null) ? 0 : ishasmsg.hashCode());
		result = prime * result + ((members == null) ? 0 : members.hashCode());
		result = prime * result + ((msgid == null) ? 0 : msgid.hashCode());
		result = prime * result
				+ ((msgimgurl == null) ? 0 : msgimgurl.hashCode());
		result = prime * result + ((pkrank == null) ? 0 : pkrank.hashCode());
		result = prime * result
				+ ((remainTime == null) ? 0 : remainTime.hashCode());
		result = prime * result + ((ucid == null) ? 0 : ucid.hashCode());
		result = prime * result
				+ ((upranktimes == null) ? 0 : upranktimes.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		// The same object is equal at once. Null, or any other runtime class including a subclass,
		// is never equal, because getClass is compared rather than using instanceof.
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		PKquanInfo other = (PKquanInfo) obj;
		// Each field is compared null-safely: two nulls match, a single null does not, and
		// otherwise the field's own equals decides. List results therefore depend on element order
		// and on how ChallengeInfo and PKquanMembersInfo define equality.
		if (Challengelist == null) {
			if (other.Challengelist != null)
				return false;
		} else if (!Challengelist.equals(other.Challengelist))
			return false;
		if (battleguesstotal == null) {
			if (other.battleguesstotal != null)
				return false;
		} else if (!battleguesstotal.equals(other.battleguesstotal))
			return false;
		if (bbid == null) {
			if (other.bbid != null)
				return false;
		} else if (!bbid.equals(other.bbid))
			return false;
		if (info == null) {
			if (other.info != null)
				return false;
		} else if (!info.equals(other.info))
			return false;
		if (ishasmsg == null) {
			if (other.ishasmsg != null)
				return false;
		} else if (!ishasmsg.equals(other.ishasmsg))
			return false;
		if (members == null) {
			if (other.members != null)
				return false;
		} else if (!members.equals(other.members))
			return false;
		if (msgid == null) {
			if (other.msgid != null)
				return false;
		} else if (!msgid.equals(other.msgid))
			return false;
		if (msgimgurl == null) {
			if (other.msgimgurl != null)
				return false;
		} else if (!msgimgurl.equals(other.msgimgurl))
			return false;
		if (pkrank == null) {
			if (other.pkrank != null)
				return false;
		} else if (!pkrank.equals(other.pkrank))
			return false;
		if (remainTime == null) {
			if (other.remainTime != null)
				return false;
		} else if (!remainTime.equals(other.remainTime))
			return false;
		if (ucid == null) {
			if (other.ucid != null)
				return false;
		} else if (!ucid.equals(other.ucid))
			return false;
		if (upranktimes == null) {
			if (other.upranktimes != null)
				return false;
		} else if (!upranktimes.equals(other.upranktimes))
			return false;
		return true;
	}

	@Override
	public String toString() {
		// Prints the same twelve fields that equals uses. info and the lists print through their
		// own toString.
		return "PKquanInfo [ishasmsg=" + ishasmsg + ", battleguesstotal="
				+ battleguesstotal + ", bbid=" + bbid + ", ucid=" + ucid
				+ ", info=" + info + ", members=" + members
				+ ", Challengelist=" + Challengelist + ", msgid=" + msgid
				+ ", msgimgurl=" + msgimgurl + ", pkrank=" + pkrank
				+ ", upranktimes=" + upranktimes + ", remainTime=" + remainTime
				+ "]";
	}
	
	/**
	 * Declared after the methods but an ordinary field. It appears in none of equals, hashCode or
	 * toString.
	 */
	private String challengepic;
	
	public String getChallengepic() {
		return challengepic;
	}
	public void setChallengepic(String challengepic) {
		this.challengepic = challengepic;
	}
	
	
	
}
