/*
 * Sends a Resource's request body as a UTF-8 POST, going through the app proxy when one is set up.
 * The status and content type are written back onto the Resource, and a 200 reply is parsed by the
 * parser chosen for its resource type. Any failure during the exchange is thrown as
 * HandlerException, and the listener is not called. On success the parsed result goes to the
 * listener's onFinished; an exception thrown there is passed to its onError instead.
 */
package com.norvavel.pkgame.service.net;

import com.norvavel.pkgame.Apis;
import com.norvavel.pkgame.service.ConsumerDataListener;
import com.norvavel.pkgame.service.parse.ParserManager;
import com.norvavel.pkgame.service.vo.BaseInfo;
import com.norvavel.pkgame.util.LogUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP连接：把资源的XML请求体POST到它的地址，按资源类型解析返回，再交给资源的监听者
 */
public class HttpConnection extends AbstractConnection {

	/**
	 * Ten seconds, used for both connect and read.
	 */
	private static final int TIMEOUT = 10000;

	@Override
	public void handle(Resource res) throws HandlerException {
		BaseInfo info = null;
		HttpURLConnection conn = null;
		try {
			URL url = new URL(UrlUtil.encodeUrl(res.getUrl()));
			Apis apis = Apis.getInstance();
			// The proxy is used only when the flag is on and a proxy object exists.
			if (apis.isProxy() && apis.getMProxy() != null) {
				conn = (HttpURLConnection) url.openConnection(apis.getMProxy());
			} else {
				conn = (HttpURLConnection) url.openConnection();
			}
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
			LogUtil.Verbose("-----requestBody is", res.getRequestBody());
			OutputStream os = conn.getOutputStream();
			os.write(res.getRequestBody().getBytes("utf-8"));
			os.close();
			// The code is stored on the Resource before it is checked, so it stays recorded even
			// when the call then fails.
			res.setHttpResponseCode(conn.getResponseCode());
			res.setContentType(conn.getContentType());
			if (res.getHttpResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new HandlerException("http " + res.getHttpResponseCode());
			}
			InputStream is = conn.getInputStream();
			try {
				info = ParserManager.getInstance()
						.getAdapterParser(res.getResourceType()).doParser(res, is);
			} finally {
				is.close();
			}
		} catch (HandlerException e) {
			// Rethrown unchanged so its http status message is not wrapped a second time below.
			throw e;
		} catch (Exception e) {
			throw new HandlerException(e.toString());
		} finally {
			if (conn != null) {
				// Runs on both success and failure, so the connection is already disconnected
				// before the listener is called.
				conn.disconnect();
			}
		}
		ConsumerDataListener listener = res.getGetDataListener();
		// The listener runs on whatever thread called handle.
		if (listener != null) {
			try {
				listener.onFinished(res.getRequestKey(), info);
			} catch (Exception e) {
				listener.onError(res.getRequestKey(), e);
			}
		}
	}
}
