/*
 * Holds one player entry for a selectable player list. It keeps the display name, an optional
 * contestant record, a flag for empty slots, the check state, an avatar bitmap and a phone number.
 * Fields are public and also have getters and setters.
 */
package com.norvavel.pkgame.activity;

import android.graphics.Bitmap;

import com.norvavel.pkgame.service.vo.ContestantListItem;

/**
 * 
 * @des 玩家,新战场玩家列表项 
 */
public class User{
	public ContestantListItem item;
	public String name;
	/**
	 * Marks a placeholder slot instead of a real player.
	 */
	public boolean isNull;// 是否为空
	public boolean isCheck;//用户可点击选择
	public Bitmap bitmap;
	public String phone;
	
	/**
	 * Defaults to true, so a new entry's checkbox can be toggled unless this is cleared.
	 */
	public boolean isCheckable = true;//checkbox是否可点击
	
	
	public User() {
		super();
	}

	/**
	 * Copies the nickname when the object is built, so later changes to the item do not update
	 * name.
	 */
	public User(ContestantListItem item,boolean isNull){
		this.name = item.getNickname();
		this.item = item;
		this.isNull=isNull;
	}

	/**
	 * Builds an entry with no contestant record; getItem returns null for it.
	 */
	public User(String name, boolean isNull){
		this.name = name;
		this.isNull=isNull;
	}
	/**
	 * Builds a real player entry, with isNull set to false.
	 */
	public User(ContestantListItem item){
		this(item,false);
	}
	public String getName() {
		return name;
	}

	public boolean isNull() {
		return isNull;
	}

	public ContestantListItem getItem() {
		return item;
	}

	public void setItem(ContestantListItem item) {
		this.item = item;
	}

	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNull(boolean isNull) {
		this.isNull = isNull;
	}
	
	

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public boolean isCheckable() {
		return isCheckable;
	}

	public void setCheckable(boolean isCheckable) {
		this.isCheckable = isCheckable;
	}

	
}
