/*
 * Result of one gauntlet challenge: a success flag, the star beans awarded, the battle id of the
 * stage, and four strings marking whether nickname, phone, email and birthday have been filled in.
 * Every accessor stores and returns its value as it is.
 */
package com.norvavel.pkgame.service.vo;

public class GauntletResult extends BaseInfo {

	private static final long serialVersionUID = 6650829621336998543L;
	
	/**
	 * Boolean, so it starts false; its accessors are isSuccess and setSuccess rather than a
	 * get-prefixed pair.
	 */
	private boolean isSuccess;       //挑战结果
	private String beans;            //挑战结果奖励的星豆
	private String battleid;         //本次关卡的battleid
	private String isNickName;       //是否填写昵称
	private String isMobile;         //是否填写手机
	private String isEmail;          //是否填写邮箱
	private String isbirthday;      //是否填写生日
	public String getIsbirthday() {
		return isbirthday;
	}
	/**
	 * Stores the string unchanged; like the other fill-in markers it is text rather than a
	 * boolean, so callers compare its string value.
	 */
	public void setIsbirthday(String isbithday) {
		this.isbirthday = isbithday;
	}
	public String getBeans() {
		return beans;
	}
	public void setBeans(String beans) {
		this.beans = beans;
	}
	public String getBattleid() {
		return battleid;
	}
	public void setBattleid(String battleid) {
		this.battleid = battleid;
	}
	public String getIsNickName() {
		return isNickName;
	}
	public void setIsNickName(String isNickName) {
		this.isNickName = isNickName;
	}
	public String getIsEmail() {
		return isEmail;
	}
	public void setIsEmail(String isEmail) {
		this.isEmail = isEmail;
	}
	public String getIsMobile() {
		return isMobile;
	}
	public void setIsMobile(String isMobile) {
		this.isMobile = isMobile;
	}
	public boolean isSuccess() {
		return isSuccess;
	}
	public void setSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}
   
}
