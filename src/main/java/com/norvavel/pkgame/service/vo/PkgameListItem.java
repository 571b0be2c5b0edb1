/*
 * Holds one game entry as string fields with defaults, plus a Drawable icon, and exposes plain
 * getters and setters. gameIcon is transient, so Java serialization skips it, and a deserialized
 * entry has a null icon until setgameIcon is called.
 */
package com.norvavel.pkgame.service.vo;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class PkgameListItem extends BaseInfo implements Serializable{	
	public static final int ACTIVED = 1;
	private String id;
	private String gamename;	
	/**
	 * With these defaults a fresh entry reports level "1" and state "0". Size, user count, down
	 * flag and icon URL are empty, and the download URL and package name are a single space.
	 */
	private String gamelevel = "1";
	private String gamesize = "";
	private String gameUsercount ="";	
	private String gameisdown = "";	
	private String gameIconUrl = "";
	private String gameDownUrl=" ";
	private String apkinnerpkgname=" ";
	private transient Drawable gameIcon=null;
	private String state="0";	
	private long lastreadtime = 0;
	private int active = 0;

	public PkgameListItem() {
	
	}
	
	/**
	 * Sets name, level, size, user count and the down flag. The download URL, icon URL, package
	 * name and state keep their field defaults.
	 */
	public PkgameListItem( String gamename,String gamelevel,String gamesize,String gameUsercount,String isdown) {
		this.id=id;
		this.gamename=gamename;
		this.gamelevel=gamelevel;
		this.gamesize=gamesize;
		this.gameUsercount=gameUsercount;
		this.gameisdown=isdown;			
	}
	
	public String getId() {
		return id;
	}
	public void setId(String id){
		this.id = id;
	}	
	
	public String getgameName(){
		return this.gamename;
	}
	public void setgameName(String name){
		this.gamename = name;
	}
	
	public String getgamelevel(){
		return this.gamelevel;
	}
	public void setgamelevel(String type){
		this.gamelevel = type;
	}
	
	public String getgamesize(){
		return this.gamesize;
	}
	public void setgamesize(String type){
		this.gamesize = type;
	}

	public String getgameUsercount(){
		return this.gameUsercount;
	}
	public void setgameUsercount(String type){
		this.gameUsercount = type;
	}
	
	public String getgameisdown(){
		return this.gameisdown;
	}
	public void setgameisdown(String type){
		this.gameisdown = type;
	}
	
	public String getgameIconUrl(){
		return this.gameIconUrl ;
	}
	public void setgameIconUrl(String type){
		this.gameIconUrl = type;
	}
	
	public String getgameDownUrl(){
		return this.gameDownUrl ;
	}
	public void setgameDownUrl(String type){
		this.gameDownUrl = type;
	}
	public String getgamestate(){
		return this.state;
	}
	public void setgamestate(String type){
		this.state = type;
	}	
	
	public String getapkinnerpkgname(){
		return this.apkinnerpkgname;
	}
	public void setapkinnerpkgname(String type){
		this.apkinnerpkgname = type;
	}	

	public Drawable getgameIcon(){
		return this.gameIcon;
	}
	public void setgameIcon(Drawable type){
		this.gameIcon = type;
	}	
	
}
