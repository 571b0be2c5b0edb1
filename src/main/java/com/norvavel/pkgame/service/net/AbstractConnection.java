/*
 * Base for transports that carry out one Resource request and report failure as HandlerException.
 */
package com.norvavel.pkgame.service.net;

/**
 * 连接基类：执行一个资源请求
 */
public abstract class AbstractConnection {

	public abstract void handle(Resource res) throws HandlerException;
}
