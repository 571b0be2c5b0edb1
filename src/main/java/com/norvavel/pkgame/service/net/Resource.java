/*
 * Carries one request from the service layer to a connection. Key, URL, XML body and listener are
 * fixed at construction. The resource type defaults to remote and the protocol to HTTP. Status
 * code and content type start unset and are filled in by the connection.
 */
package com.norvavel.pkgame.service.net;

import android.content.Context;

import com.norvavel.pkgame.Apis;
import com.norvavel.pkgame.service.ConsumerDataListener;
import com.norvavel.pkgame.service.ProtocolManager;

/**
 * 资源描述符：一次请求的键值、地址、请求体、类型和监听者；连接在交换之后填入返回码和内容类型
 */
public class Resource {

	private String requestKey;
	private String url;
	private String requestBody;
	private int resourceType = Apis.REMOTE;
	private int requestProtocol = ProtocolManager.HTTP;
	private ConsumerDataListener getDataListener;
	private Context context;
	private Object object;
	private String downFileName;
	/**
	 * Stays -1 until a connection stores a real status, so it also shows a request that never got
	 * a reply.
	 */
	private int httpResponseCode = -1;
	private String contentType;

	public Resource(String requestKey, String url, String requestBody,
			ConsumerDataListener listener) {
		this.requestKey = requestKey;
		this.url = url;
		this.requestBody = requestBody;
		this.getDataListener = listener;
		// A listener that is itself a Context, such as an activity, becomes the context; otherwise
		// the shared Apis.cpContext is used.
		this.context = listener instanceof Context ? (Context) listener
				: Apis.cpContext;
	}

	public String getRequestKey() {
		return requestKey;
	}

	public String getUrl() {
		return url;
	}

	public String getRequestBody() {
		return requestBody;
	}

	public int getResourceType() {
		return resourceType;
	}

	public int getRequestProtocol() {
		return requestProtocol;
	}

	public ConsumerDataListener getGetDataListener() {
		return getDataListener;
	}

	public Context getContext() {
		return context;
	}

	public Object getObject() {
		return object;
	}

	public String getDownFileName() {
		return downFileName;
	}

	public int getHttpResponseCode() {
		return httpResponseCode;
	}

	public void setHttpResponseCode(int httpResponseCode) {
		this.httpResponseCode = httpResponseCode;
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}
}
