/*
 * Checked exception that carries only a message; HttpConnection wraps every failure of its
 * exchange in one.
 */
package com.norvavel.pkgame.service.net;

/**
 * 网络请求处理异常
 */
public class HandlerException extends Exception {

	private static final long serialVersionUID = 2512426471335431395L;

	public HandlerException(String message) {
		super(message);
	}
}
