/*
 * Holds one challenge record from the game service, mostly as strings, together with its
 * contestants as a list of ContestantListItem. The contestant list starts null and is created by
 * the first addContestantListItem call, or replaced wholesale by setContestantList or the long
 * constructor. getEndTime and compareTo are the only methods that compute anything. getEndTime
 * reads createtime and builds a deadline text 24 hours later with the time shown in red. compareTo
 * turns remaintime into minutes so records can be sorted by time left.
 */
package com.norvavel.pkgame.service.vo;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ChallengeInfo extends BaseInfo implements Comparable<Object>{
	private static final long serialVersionUID = -3330036107759260956L;
	/**
	 * readed holds one of these two flags, and getReaded maps an unset value to NOT_READED.
	 */
	public static final String READED = "1";
	public static final String NOT_READED = "0";
	private String readed = NOT_READED;
	private String battleid;
	private String name;
	private String owner;
	private String winner;
	private String remaintime;
	private String state;
	private String award;
	private String cost;
	private String isover;
	private String smsContent;
	private String createtime;
	private String iswin;
	/**
	 * Both flags start as "0" rather than null, so equals can call isclick.equals on an object
	 * built by either constructor.
	 */
	private String isclick = "0";
	private String revenged = "0";
	private String age;
	private boolean looked;
	private String gamename;
	private String UploadScoreNewRank;
	private String UploadScoreOldRank;
	private String UploadScoreImgUrl;
	
	private List<ContestantListItem> contestantListItem;
	
	public ChallengeInfo() {
	}

	/**
	 * The int cost is stored as its decimal text, so 5 becomes "5". The list is kept as the same
	 * reference, so later changes to it show through getContestantList.
	 */
	public ChallengeInfo(String name, String award, String owner, String remainTime, int cost,  ArrayList<ContestantListItem> list, String gamename){
		this.name = name;
		this.award = award;
		this.owner = owner;
		this.remaintime = remainTime;
		this.cost = cost + "";
		this.contestantListItem = list;
		this.gamename = gamename;
	}

	
	public String getUploadScoreNewRank() {
		return UploadScoreNewRank;
	}

	public void setUploadScoreNewRank(String uploadScoreNewRank) {
		UploadScoreNewRank = uploadScoreNewRank;
	}

	public String getUploadScoreOldRank() {
		return UploadScoreOldRank;
	}

	public void setUploadScoreOldRank(String uploadScoreOldRank) {
		UploadScoreOldRank = uploadScoreOldRank;
	}

	public String getUploadScoreImgUrl() {
		return UploadScoreImgUrl;
	}

	public void setUploadScoreImgUrl(String uploadScoreImgUrl) {
		UploadScoreImgUrl = uploadScoreImgUrl;
	}

	public String getGamename() {
		return gamename;
	}

	public void setGamename(String gamename) {
		this.gamename = gamename;
	}

	public boolean isLooked() {
		return looked;
	}

	public void setLooked(boolean looked) {
		this.looked = looked;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getIsclick() {
		return isclick;
	}

	public void setIsclick(String isclick) {
		this.isclick = isclick;
	}


	public String getIsWin() {
		return iswin;
	}
	public void setIsWin(String isWin) {
		this.iswin = isWin;
	}
	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String creattime) {
		this.createtime = creattime;
	}	
	public void setReaded(String readed) {
		this.readed = readed;
	}

	/**
	 * A null or empty readed reads as NOT_READED, so callers never get null here.
	 */
	public String getReaded() {
		return TextUtils.isEmpty(readed)? NOT_READED: readed;
	}

	public void setBattleId(String battleId) {
		this.battleid = battleId;
	}

	public String getBattleId() {
		return battleid;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getOwner() {
		return owner;
	}

	public void setWinner(String winner) {
		this.winner = winner;
	}

	public String getWinner() {
		return winner;
	}

	public void setRemainTime(String remainTime) {
		this.remaintime = remainTime;
	}

	public String getRemainTime() {
		return remaintime;
	}

	/**
	 * Overrides the BaseInfo accessors but keeps the value in this class's own state field.
	 */
	@Override
	public void setState(String state) {
		this.state = state;
	}

	@Override
	public String getState() {
		return state;
	}

	public void setAward(String award) {
		this.award = award;
	}

	public String getAward() {
		return award;
	}

	public void setCost(String cost) {
		this.cost = cost;
	}

	public String getCost() {
		return cost;
	}
	public String getIsover() {
		return isover;
	}

	public void setIsover(String isover) {
		this.isover = isover;
	}


	/**
	 * Creates the list on first use, so getContestantList returns null until an item is added or a
	 * list is set.
	 */
	public void addContestantListItem(ContestantListItem contestantListItem){
		if(this.contestantListItem == null){
			this.contestantListItem = new ArrayList<ContestantListItem>();
		}
		this.contestantListItem.add(contestantListItem);
	}
	
	public List<ContestantListItem> getContestantList(){
		return this.contestantListItem;
	}
	
	
	public void setContestantList(List<ContestantListItem> list){
		this.contestantListItem = list;
	}
	
	public String getName() {
		return name;
	}

	

	public String getSmsContent() {
		return smsContent;
	}

	public void setSmsContent(String smsContent) {
		this.smsContent = smsContent;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns null when createtime is empty, and also when it does not parse as "yyyy-MM-dd
	 * HH:mm", in which case the stack trace is printed. For a createtime at 21:05, the deadline is
	 * 21:05 the next day. The text reads "最晚 明日21:05结束" if today's weekday differs from the
	 * deadline's, and the 21:05 part is coloured red.
	 */
	public SpannableStringBuilder getEndTime(){
		if(TextUtils.isEmpty(this.createtime)){
			return null;
		}
		Calendar c = null;
		long cuurentTime = System.currentTimeMillis();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		SpannableStringBuilder ssb = null;
		try {
			Date d = df.parse(createtime);
			// The year, month, day, hour and minute come from the parsed Date, with 1900 added
			// back to the year. The calendar's seconds and milliseconds stay those of the current
			// moment.
			c = (Calendar)Calendar.getInstance().clone();
			c.set(d.getYear() + 1900, d.getMonth(), d.getDate(), d.getHours(), d.getMinutes());
			// Adding 24 hours moves the day, month or year forward as needed, so the weekday check
			// below sees the real deadline day.
			c.add(Calendar.HOUR_OF_DAY, 24);
			String minute = c.get(Calendar.MINUTE) + "";
			// Only the minute is zero-padded, so 9:05 gives "9:05" and 21:07 gives "21:07".
			if(c.get(Calendar.MINUTE) < 10){
				minute = "0" + c.get(Calendar.MINUTE);
			}
			Calendar currentCalendar = (Calendar)Calendar.getInstance().clone();
			String hoursString = c.get(Calendar.HOUR_OF_DAY) +":" + minute;
			String totalTime = "";
			// If the end falls on another day of the week than today, the text says 明日; else 今日.
			if (currentCalendar.get(Calendar.DAY_OF_WEEK) != c.get(Calendar.DAY_OF_WEEK)){
				totalTime = "最晚 明日"+ hoursString +"结束";
			}else{
				totalTime = "最晚 今日"+ hoursString +"结束";
			}
			ssb = new SpannableStringBuilder(totalTime);
			ForegroundColorSpan fcs = new ForegroundColorSpan(Color.RED);
			// The span starts just after the "日" that comes before the time and ends before "结".
			// This colours exactly the hour-and-minute text in either wording.
			ssb.setSpan(fcs, totalTime.indexOf("日")+1, totalTime.indexOf("结"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return ssb;
	}


	/**
	 * Folds the listed fields with multiplier 31, and a null field adds 0. revenged, looked and
	 * the three upload-score fields are not part of the hash.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((award == null) ? 0 : award.hashCode());
		result = prime * result + ((battleid == null) ? 0 : battleid.hashCode());
		result = prime * result + ((contestantListItem == null) ? 0 : contestantListItem.hashCode());
		result = prime * result + ((cost == null) ? 0 : cost.hashCode());
		result = prime * result + ((createtime == null) ? 0 : createtime.hashCode());
		result = prime * result + ((isclick == null) ? 0 : isclick.hashCode());
		result = prime * result + ((isover == null) ? 0 : isover.hashCode());
		result = prime * result + ((iswin == null) ? 0 : iswin.hashCode());
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		result = prime * result + ((owner == null) ? 0 : owner.hashCode());
		result = prime * result + ((readed == null) ? 0 : readed.hashCode());
		result = prime * result + ((remaintime == null) ? 0 : remaintime.hashCode());
		result = prime * result + ((smsContent == null) ? 0 : smsContent.hashCode());
		result = prime * result + ((state == null) ? 0 : state.hashCode());
		result = prime * result + ((winner == null) ? 0 : winner.hashCode());
		result = prime * result
				+ ((age == null) ? 0 : age.hashCode());
		result = prime * result
				+ ((gamename != null) ? gamename.hashCode() : 0);
		return result;
	}

	@Override
	public boolean equals(Object o) {
		boolean result = false;
		if(o != null && o instanceof ChallengeInfo){
			ChallengeInfo temp = (ChallengeInfo)o;
			result = battleid.equals(temp.battleid)
			&&remaintime.equals(temp.remaintime)
			&&createtime.equals(temp.createtime)
			&&award.equals(temp.award)
			&&isclick.equals(temp.isclick)
			&&name.equals(temp.name)
			&&owner.equals(temp.owner)
			&&remaintime.equals(temp.remaintime)
			&&gamename.equals(temp.gamename);
		}
		return result;
	}

	/**
	 * Orders by the time left in minutes, read from the number that starts remaintime, up to the
	 * first "小" or "分". "3小时" gives 180 and "45分钟" gives 45.
	 */
	@Override
	public int compareTo(Object another) {
		// Anything that is not a ChallengeInfo, null included, ends in an exception rather than a
		// result.
		if (!(another instanceof ChallengeInfo)) {
			throw new ClassCastException("Cannot compare Pair with "
					+ another.getClass().getName());
		} 
		// If remaintime holds neither "小" nor "分", getIndex returns 0, the substring is empty and
		// parseInt throws NumberFormatException. For "3小时" against "45分钟", the result is 180 - 45
		// = 135, so this sorts after the other.
		int result = Integer.parseInt(remaintime.substring(0, getIndex(getRemainTime()))) 
				 * (remaintime.contains("小") ? 60 : 1)
				 - Integer.parseInt(((ChallengeInfo)another).remaintime.substring( 0,getIndex(((ChallengeInfo)another).remaintime)))
				 * (((ChallengeInfo)another).remaintime.contains("小") ? 60 : 1);
		// Two ChallengeInfo objects always have the same class name here, so equal minutes still
		// give 0.
		if (result == 0) {
			result = getClass().getName().compareTo(
					((ChallengeInfo) another).getClass().getName());
		}
		return result;
	}

	@Override
	public String toString() {
		return "ChallengeInfo [readed=" + readed + ", battleid=" + battleid
				+ ", name=" + name + ", owner=" + owner + ", winner=" + winner
				+ ", remaintime=" + remaintime + ", state=" + state + ", award="
				+ award + ", cost=" + cost + ", isover=" + isover
				+ ", smsContent=" + smsContent + ", createtime=" +createtime +", iswin=" + iswin
				+ ", isclick=" + isclick + ", revenged=" + revenged + ", age="
				+ age + ", looked=" + looked + ", contestantListItem="
				+ contestantListItem + "]";
	}
	
	/**
	 * Returns the index of the first "小", else of the first "分", else 0.
	 */
	private int getIndex(String str){
		return str.contains("小")? str.indexOf("小") :(str.contains("分")? str.indexOf("分"):0);
	}
	
}
