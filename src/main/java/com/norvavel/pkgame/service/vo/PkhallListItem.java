/*
 * Holds one hall entry with id, name and count strings plus paging values kept as strings.
 * getTotalpage and getPageidx convert the stored text to int only when read, so the raw text is
 * kept as given.
 */
package com.norvavel.pkgame.service.vo;

import java.io.Serializable;

public class PkhallListItem  implements Serializable {
	
	public static final int ACTIVED = 1;
	private static final long serialVersionUID = 4075912932927112680L;
	
	private String id;
	private String name;
	private String count;
	private String totalpage;
	private String totalitem;
	private String pageidx;

	private long lastreadtime = 0;
	private int active = 0;

	public PkhallListItem() {
	
	}
	
	public PkhallListItem( String id, String name,String count) {
		this.id=id;
		this.name=name;
		this.count=count;
	}
	
	public String getId() {
		return id;
	}
	public void setId(String id){
		this.id = id;
	}	
	
	public String getName(){
		return this.name;
	}
	public void setName(String name){
		this.name = name;
	}
	
	public String getCount(){
		return this.count;
	}
	public void setCount(String type){
		this.count = type;
	}
	
	public int getTotalpage() {
		int num = 0;
		// Null or empty reads as 0. Any other text goes to Integer.parseInt, so "3" gives 3 and a
		// non-numeric value throws NumberFormatException.
		if(totalpage != null && totalpage.length() != 0) {
			num = Integer.parseInt(totalpage);
		}
		return num;
	}
	public void setTotalpage(String totalpage) {
		this.totalpage = totalpage;
	}

	public int getPageidx() {
		int num = 0;
		// Same rule as getTotalpage: null or empty gives 0, anything else is parsed.
		if(pageidx != null && pageidx.length() != 0) {
			num = Integer.parseInt(pageidx);
		}
		return num;
	}
	public void setPageidx(String pageidx) {
		this.pageidx = pageidx;
	}
	
	public String getTotalitem() {
		return totalitem;
	}
	public void setTotalitem(String totalitem) {
		this.totalitem = totalitem;
	}	
	
	public long getLastReadTime() {
		return lastreadtime;
	}

	public void setLastReadTime(long lastreadtime) {
		this.lastreadtime = lastreadtime;
	}

	public int getActive() {
		return active;
	}

	public void setActive(int active) {
		this.active = active;
	}
	
}
