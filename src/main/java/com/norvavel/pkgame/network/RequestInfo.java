/*
 * Holds one request's target URL and XML body as mutable fields, and derives a cache key from the
 * two.
 */
package com.norvavel.pkgame.network;

import android.text.TextUtils;

public class RequestInfo {
	
	private String requestUrl;
	private String requestBody;
	
	public String getRequestBody() {
		return requestBody;
	}
	
	public String getRequestUrl() {
		return requestUrl;
	}
	
	public void setRequestBody(String requestBody) {
		this.requestBody = requestBody;
	}
	
	public void setRequestUrl(String requestUrl) {
		this.requestUrl = requestUrl;
	}
	
	/**
	 * The key is the URL followed directly by the body; if either is null or empty, the key is the
	 * empty string.
	 */
	public String getCacheKey() {
		
		return !TextUtils.isEmpty(requestBody) && !TextUtils.isEmpty(requestUrl) ? 
				requestUrl + requestBody : "";
	}

}
