/*
 * Persistence record for one t_app row, with a getter and setter for each field. Nothing is
 * computed or checked here, so the counters and times hold whatever the caller stores; long and
 * int fields read 0 and Strings read null until set.
 */
package com.norvavel.statistic.statistic.po;

import java.io.Serializable;

/**
 * t_app 表的一行：一次启动（会话）
 */
public class AppPO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Numeric row key, separate from the string session id in mdid.
	 */
	private long id;
	/** 会话id，上传为 sid */
	private String mdid;
	private String imei;
	private String channel;
	/** cpid#gameid */
	private String productId;
	private String netState;
	private String location;
	private String adid;
	/**
	 * A plain long; no unit or range is enforced here.
	 */
	private long startTime;
	/**
	 * Stays 0 until set, so endTime - startTime is negative before then.
	 */
	private long endTime;
	/** 所有启动的界面数 */
	private int ap;
	/** 启动次数 */
	private int uc;
	/** 本次启动的界面数 */
	private int cp;
	/** 距上次访问不到一天为1，否则为0 */
	private int nw;
	/** 距上次访问的天数 */
	private int rcy;
	/** 最后的界面 name?comment */
	private String lcp;
	/** 最后界面的开始时间 */
	private long lv;
	/** versionName-.-versionCode */
	private String pdvr;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getMdid() {
		return mdid;
	}

	public void setMdid(String mdid) {
		this.mdid = mdid;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getNetState() {
		return netState;
	}

	public void setNetState(String netState) {
		this.netState = netState;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getAdid() {
		return adid;
	}

	public void setAdid(String adid) {
		this.adid = adid;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public int getAp() {
		return ap;
	}

	public void setAp(int ap) {
		this.ap = ap;
	}

	public int getUc() {
		return uc;
	}

	public void setUc(int uc) {
		this.uc = uc;
	}

	public int getCp() {
		return cp;
	}

	public void setCp(int cp) {
		this.cp = cp;
	}

	public int getNw() {
		return nw;
	}

	/**
	 * Accepts any int; the 0-or-1 rule in the field comment is not checked here.
	 */
	public void setNw(int nw) {
		this.nw = nw;
	}

	public int getRcy() {
		return rcy;
	}

	public void setRcy(int rcy) {
		this.rcy = rcy;
	}

	public String getLcp() {
		return lcp;
	}

	/**
	 * Stored as given, so the caller must join name and comment itself, for example "Home?pk".
	 */
	public void setLcp(String lcp) {
		this.lcp = lcp;
	}

	public long getLv() {
		return lv;
	}

	public void setLv(long lv) {
		this.lv = lv;
	}

	public String getPdvr() {
		return pdvr;
	}

	public void setPdvr(String pdvr) {
		this.pdvr = pdvr;
	}
}
