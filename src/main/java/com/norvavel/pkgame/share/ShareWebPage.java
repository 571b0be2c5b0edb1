/*
 * Immutable description of a web page to share, built in one constructor call; WXEntryActivity
 * reads its link, title and description when it sends to WeChat.
 */
package com.norvavel.pkgame.share;

/**
 * 分享网页：图片、链接、标题和描述
 */
public class ShareWebPage extends ShareBase {
	private static final long serialVersionUID = 5120398460165214853L;

	private String imgUrl;
	private String linkUrl;
	private String title;
	private String desc;

	public ShareWebPage(String imgUrl, String linkUrl, String title, String desc) {
		// The share type for this class is fixed through ShareBase before any field is set.
		this.setShareType("webpage");
		this.imgUrl = imgUrl;
		this.linkUrl = linkUrl;
		this.title = title;
		this.desc = desc;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getDesc() {
		return desc;
	}
}
