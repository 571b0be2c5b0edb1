/*
 * Posts an XML battle-list request to the app's request URL in the background and parses the reply
 * into a NewBaseInfo. doInBackground builds the body with getRequestBody and sends it with a new
 * DefaultHttpClient, using a 10 s connect timeout and a 20 s read timeout. On HTTP 200 it turns
 * the reply text into a byte stream with getStringStream and hands that stream to EduParserImpl.
 * The client's connections are shut down whether the request succeeds or fails.
 */
package com.norvavel.pkgame.service;

import android.os.AsyncTask;
import android.os.Handler;

import com.norvavel.pkgame.Apis;
import com.norvavel.pkgame.service.net.Resource;
import com.norvavel.pkgame.service.net.UrlUtil;
import com.norvavel.pkgame.service.parse.impl.EduParserImpl;
import com.norvavel.pkgame.service.vo.NewBaseInfo;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Hashtable;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class UpdatePKQuanTask extends AsyncTask<Resource, Integer, NewBaseInfo> {
	private Handler handler;

	/**
	 * In milliseconds; 20000 allows 20 s of waiting for data, and REQUEST_TIMEOUT allows 10 s to
	 * connect.
	 */
	private static final int SO_TIMEOUT = 20000;

	private static final int REQUEST_TIMEOUT = 10000;

	/**
	 * Stays null when the request throws or the status is not 200, so doInBackground then returns
	 * null.
	 */
	private NewBaseInfo nBaseInfo;

	public UpdatePKQuanTask(Handler handler) {
		this.handler = handler;
	}

	@Override
	protected NewBaseInfo doInBackground(Resource... params) {

		String xmlStr = getRequestBody();
		String url = Apis.getInstance().getRequestUrl("");
		// The URL is encoded before the HttpPost is built from it.
		url = UrlUtil.encodeUrl(url);
		Hashtable properties = new Hashtable(1);
		HttpPost request = new HttpPost(url);
		DefaultHttpClient hc = null;

		try {
			// The XML body is sent encoded as UTF-8.
			HttpEntity entity = new StringEntity(xmlStr, HTTP.UTF_8);
			request.setEntity(entity);

			BasicHttpParams httpParameters = new BasicHttpParams();
			// Set the timeout in milliseconds until a connection is established.
			HttpConnectionParams.setConnectionTimeout(httpParameters,
					REQUEST_TIMEOUT);
			// Set the default socket timeout (SO_TIMEOUT)
			// in milliseconds which is the timeout for waiting for data.
			HttpConnectionParams
					.setSoTimeout(httpParameters, SO_TIMEOUT);
			hc = new DefaultHttpClient(httpParameters);
			HttpResponse response = null;

			response = hc.execute(request);
			// Any status other than 200 skips parsing and leaves the result unset.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

				String fullResult = EntityUtils.toString(response.getEntity());

				// Returns null for a blank reply, and that null is what the parser then receives.
				InputStream istream = getStringStream(fullResult);

				nBaseInfo = new EduParserImpl().parePKQuanResult(null, istream);

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (hc != null) {
				// Runs in finally, so the client's connections are released on both success and
				// failure.
				hc.getConnectionManager().shutdown();
			}
		}
		return this.nBaseInfo;
	}

	@Override
	protected void onPostExecute(NewBaseInfo result) {

	}

	/**
	 * Builds the request by plain string concatenation. Uid, deviceId and the config string go in
	 * verbatim without XML escaping, and the paging is fixed at page 1 with 5 items.
	 */
	public String getRequestBody() {
		// 构造xml过程
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append("<xml>");
		sBuffer.append("<a>getbattlelistv07</a>");
		sBuffer.append("<cmd>getbattlelistv07</cmd>");
		sBuffer.append("<uid>" + Apis.Uid + "</uid>");
		sBuffer.append("<communityid>" + Apis.deviceId + "</communityid>");
		sBuffer.append(MobileEduService.getInstance().config);
		sBuffer.append("<from>" + "" + "</from>");
		sBuffer.append("<size>"+"h"+"</size>");
		sBuffer.append("<pn>1</pn><ps>5</ps><type></type>");
		sBuffer.append("</xml>");
		return sBuffer.toString();
	}

	public InputStream getStringStream(String sInputString) {
		// A null or whitespace-only string yields null. Otherwise the bytes use the platform
		// default charset.
		if (sInputString != null && !sInputString.trim().equals("")) {
			try {
				ByteArrayInputStream tInputStringStream = new ByteArrayInputStream(
						sInputString.getBytes());
				return tInputStringStream;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return null;
	}

}
