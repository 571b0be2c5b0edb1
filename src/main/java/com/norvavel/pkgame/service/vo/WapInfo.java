/*
 * Serializable value for one link in a message; all four Strings are set once in the constructor,
 * and the class has no setters or getters.
 */
package com.norvavel.pkgame.service.vo;

import java.io.Serializable;

/**
 * 消息中的一个链接：动作、地址、链接文字和它前面的文字
 */
public class WapInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String action;
	private String url;
	private String text;
	private String prevText;

	/**
	 * The arguments are stored in the order action, url, text, prevText, and all four are Strings,
	 * so swapping two of them still compiles.
	 */
	public WapInfo(String action, String url, String text, String prevText) {
		this.action = action;
		this.url = url;
		this.text = text;
		this.prevText = prevText;
	}
}
