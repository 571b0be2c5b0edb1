/*
 * Serializable holder for an ad entry: a name, a URL to open and an image URL. Each field is set
 * and read through plain accessors with no checks.
 */
package com.norvavel.pkgame.service.vo;

import java.io.Serializable;

public class AdListItem implements Serializable {
	private static final long serialVersionUID = 4569520139975853620L;

	private String name;

	private String gourl;

	private String imgurl;

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setGoUrl(String url) {
		this.gourl = url;
	}

	public String getGoUrl() {
		return gourl;
	}

	public void setImgUrl(String url) {
		this.imgurl = url;
	}

	public String getImgUrl() {
		return imgurl;
	}
}
