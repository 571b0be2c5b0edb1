/*
 * Maps protocol codes to connection objects. Only HTTP yields one, a new HttpConnection on every
 * call, while HTTPS, SOCKET or any other code returns null.
 */
package com.norvavel.pkgame.service;

import com.norvavel.pkgame.service.net.AbstractConnection;
import com.norvavel.pkgame.service.net.HttpConnection;

public class ProtocolManager {
	
	/** http连接 */
	public static final int HTTP = 0x0;
	
	/** https连接 */
	public static final int HTTPS = 0x1;
	
	/** socket连接 */	
	public static final int SOCKET = 0x2;
	
	private ProtocolManager(){}
	
	/**
	 * 根据通信协议获得一个连接类。
	 * @param protocol 通信协议, HTTP=协议HTTP，HTTPS=协议HTTPS，SOCKET=协议SOCKET
	 */
	public static AbstractConnection getConnection(int protocol){
		if(protocol == HTTP)
			return new HttpConnection();
		else 
			return null;
	}
}
