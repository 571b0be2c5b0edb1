/*
 * Module entry returned by login, with five string fields set once by the constructor and no
 * setters; only type can be read back.
 */
package com.norvavel.pkgame.service.vo;

import java.io.Serializable;

/**
 * 登录返回的栏目模块
 */
public class Modules implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String img;
	private String type;
	private String url;

	public Modules(String id, String name, String img, String type, String url) {
		this.id = id;
		this.name = name;
		this.img = img;
		this.type = type;
		this.url = url;
	}

	public String getType() {
		return type;
	}
}
