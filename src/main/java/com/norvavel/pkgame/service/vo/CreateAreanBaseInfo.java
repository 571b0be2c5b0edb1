/*
 * Holds the reply to creating a battle: a status st, a message, and the new battle's id, award and
 * remaining time, all as strings. The st and msg accessors override NewBaseInfo's and read this
 * class's own fields.
 */
package com.norvavel.pkgame.service.vo;

import java.io.Serializable;

public class CreateAreanBaseInfo extends NewBaseInfo implements Serializable{

	private String st;
	private String battleid;
	private String award;
	
	private String remaintime;
	private String msg;
	
	
	
	/**
	 * Reads and writes the st field declared here, not anything kept by NewBaseInfo.
	 */
	@Override
	public String getSt() {
		return st;
	}
	@Override
	public void setSt(String st) {
		this.st = st;
	}
	public String getBattleid() {
		return battleid;
	}
	public void setBattleid(String battleid) {
		this.battleid = battleid;
	}
	public String getAward() {
		return award;
	}
	public void setAward(String award) {
		this.award = award;
	}
	public String getRemaintime() {
		return remaintime;
	}
	public void setRemaintime(String remaintime) {
		this.remaintime = remaintime;
	}
	@Override
	public String getMsg() {
		return msg;
	}
	@Override
	public void setMsg(String msg) {
		this.msg = msg;
	}


	
}
