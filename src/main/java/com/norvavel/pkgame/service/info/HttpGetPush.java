/*
 * Posts a string body over HTTP with 10-second connect and read timeouts and returns the trimmed
 * response text. It returns null on a status other than 200 or 206, or on any exception.
 * GetRequest wraps that text as a UTF-8 byte stream. getRequestAndCache also stores a non-empty
 * response through CacheManager, keyed by getMD5Str of the request's cache key. Each call builds
 * its own client and shuts it down; m_InFile only holds the most recent stream returned.
 */
package com.norvavel.pkgame.service.info;

import android.text.TextUtils;

import com.norvavel.pkgame.Apis;
import com.norvavel.pkgame.cache.CacheManager;
import com.norvavel.pkgame.cache.CachePO;
import com.norvavel.pkgame.network.RequestInfo;
import com.norvavel.pkgame.util.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class HttpGetPush {
	private InputStream m_InFile = null;

	public String GetRequestString(String _HttpUrl,String postData) {
		DefaultHttpClient httpClient = null;
		String result = null;
		System.out.println("get pklist:url:"+_HttpUrl+"====postData:"+postData);
		try {
			URI uri = new URI(_HttpUrl);
			
			HttpParams httpParameters = new BasicHttpParams();
			// Both timeouts are in milliseconds; exceeding either throws, which ends the request
			// with a null result.
			int timeoutConnection = 10000;
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
			int timeoutSocket = 10000;
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
			httpClient = new DefaultHttpClient(httpParameters);
			// The body is sent encoded as UTF-8.
			StringEntity entity = new StringEntity(postData,"utf-8");
			HttpPost httpPost = new HttpPost(uri);
			httpPost.setEntity(entity);
			
			LogUtil.Info("-----HttpGetPush is url:", _HttpUrl);
			LogUtil.Info("-----HttpGetPush is post:", postData);
			
			HttpResponse httpResponse = httpClient.execute(httpPost);
			
			// Any other status is only logged, leaving result null.
			if(httpResponse.getStatusLine().getStatusCode() == 200 || httpResponse.getStatusLine().getStatusCode() == 206)
			{
				// Trimming strips leading and trailing whitespace from the whole body before it is
				// returned or cached.
				result = EntityUtils.toString(httpResponse.getEntity()).trim();
				LogUtil.Verbose("result", result);
			}
			else
			{
				LogUtil.Verbose(getClass().getSimpleName(), "response.getStatusLine().getStatusCode():"+httpResponse.getStatusLine().getStatusCode());
			}
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
			LogUtil.Verbose(getClass().getSimpleName(), "exception");
		}
		finally
		{
			// the client is still null when the URI or parameters could not be built
			if (httpClient != null)
			{
				httpClient.getConnectionManager().shutdown();
			}
		}
		System.out.println("get pklist:result"+result);
		return result;
		
	}
	
	public InputStream GetRequest(String _HttpUrl,String postData)
	{
		// A null result makes getInputStream return null rather than throw.
		String strResult = GetRequestString(_HttpUrl, postData);
		m_InFile = getInputStream(strResult);
		return m_InFile;
		
	}
	
	public InputStream getInputStream(String insu){
		InputStream inputStream = null;
		try {
			// With a null argument getBytes throws NullPointerException, which is caught, so the
			// method returns null.
			inputStream = new ByteArrayInputStream(insu.getBytes("utf-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return inputStream;
	}
	
	public InputStream getRequestAndCache(RequestInfo requestInfo){
		String strResult = GetRequestString(requestInfo.getRequestUrl(), requestInfo.getRequestBody());
		// Null or empty results are not cached but still go to getInputStream.
		if(!TextUtils.isEmpty(strResult))
		{
			CacheManager cacheManager = CacheManager.getInstance(Apis.cpContext);
			CachePO cachePO = new CachePO();
			cachePO.setUriMd5(cacheManager.getMD5Str(requestInfo.getCacheKey()));
			LogUtil.Verbose("requestInfo.getCacheKey():", requestInfo.getCacheKey());
			LogUtil.Verbose("cache id:", cachePO.getUriMd5());
			cachePO.setContent(strResult);
			// A new entry gets the same timestamp as both its read and update time.
			String date = cacheManager.getCurrentTime();
			cachePO.setReadTime(date);
			cachePO.setUpdateTime(date);
			cacheManager.setCacheInDB(cachePO);
		}
		m_InFile = getInputStream(strResult);
		
		return m_InFile;
		
	}
}
