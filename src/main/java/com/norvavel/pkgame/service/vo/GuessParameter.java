/*
 * Gathers the request values for placing a guess: battle and guess ids, the contestant ids, a
 * type, a guesssingle value and a flag for paying with gold. Each accessor stores or returns its
 * string unchanged with no defaults, so anything not set stays null.
 */
package com.norvavel.pkgame.service.vo;

public class GuessParameter extends BaseInfo{

	private String battleiItemId;  //选手Id
	private String battleid;    //对战id
	private String guessid;    //竞猜id
	private String guessitemid;    //竞猜选手id
	/**
	 * No default and no checks; whatever string the caller sets is exactly what getType returns.
	 */
	private String type;
	private String guesssingle;   //精平
	private String usegold;     //是否使用 金币
	public String getBattleiItemId() {
		return battleiItemId;
	}
	public void setBattleiItemId(String battleiItemId) {
		this.battleiItemId = battleiItemId;
	}
	public String getBattleid() {
		return battleid;
	}
	public void setBattleid(String battleid) {
		this.battleid = battleid;
	}
	public String getGuessid() {
		return guessid;
	}
	public void setGuessid(String guessid) {
		this.guessid = guessid;
	}
	public String getGuessitemid() {
		return guessitemid;
	}
	public void setGuessitemid(String guessitemid) {
		this.guessitemid = guessitemid;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getGuesssingle() {
		return guesssingle;
	}
	public void setGuesssingle(String guesssingle) {
		this.guesssingle = guesssingle;
	}
	public String getUsegold() {
		return usegold;
	}
	public void setUsegold(String usegold) {
		this.usegold = usegold;
	}
	
	
}
