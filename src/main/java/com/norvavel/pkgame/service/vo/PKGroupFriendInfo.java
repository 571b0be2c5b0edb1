/*
 * Serializable record of one friend in a PK group, made of twelve String fields that are filled
 * only through setters. The class declares no getters, and values such as age and gold are kept as
 * text.
 */
package com.norvavel.pkgame.service.vo;

import java.io.Serializable;

/**
 * PK分组好友
 */
public class PKGroupFriendInfo implements Serializable {

	/**
	 * The serial version is fixed, so an instance that was stored or sent still deserializes after
	 * a rebuild as long as the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String uid;
	private String age;
	private String constellation;
	private String photo;
	private String nickname;
	private String gold;
	private String sex;
	private String area;
	/**
	 * These are free-form strings: nothing here checks or defaults them, so each stays null until
	 * its setter runs.
	 */
	private String status;
	private String type;
	private String action;

	public void setId(String id) {
		this.id = id;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public void setConstellation(String constellation) {
		this.constellation = constellation;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setGold(String gold) {
		this.gold = gold;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setAction(String action) {
		this.action = action;
	}
}
