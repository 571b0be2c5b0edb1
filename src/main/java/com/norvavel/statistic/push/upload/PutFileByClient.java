/*
 * Uploads a local file or a string to one HTTP endpoint using a login, put, finished and logout
 * exchange, with the step and its parameters sent as request headers. readAndSend and readAndSend1
 * first send a GET with action "login" that carries the target name, total size and block size. If
 * that returns 200, they cut the input into blocks of up to 10 MiB, gzip each block and PUT it
 * with its sequence number, byte offset, uncompressed length and CRC-32. Once every block is
 * accepted they send "finished"; a rejected login or block leads to "logout" instead. Each request
 * reduces the response to its status code, and only 200 counts as success.
 */
package com.norvavel.statistic.push.upload;

import com.norvavel.statistic.push.zts.MyGZIPOutputStream;
import com.norvavel.statistic.push.zts.UpdateableCookieStore;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;
import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.HttpProtocolParams;

public class PutFileByClient {
	private DefaultHttpClient client;

	/**
	 * Block size in bytes, 10 * 1024 * 1024 = 10485760. It sizes the read buffer, is reported as
	 * blockSize at login, and caps the uncompressed payload of each PUT.
	 */
	private int bufferSize = 10 * 1024 * 1024;

	/**
	 * Builds the client on the first call and returns that same instance on later calls. Cookies
	 * that responses set are stored under the browser-compatible policy and resent on later
	 * requests through this client.
	 */
	public DefaultHttpClient getHttpClient() {
		if (client == null) {
			client = new DefaultHttpClient();
			client.setCookieStore(new UpdateableCookieStore());
			client.getParams().setParameter(ClientPNames.COOKIE_POLICY,
					CookiePolicy.BROWSER_COMPATIBILITY);
			List<Header> headers = new ArrayList<Header>();
			headers.add(new BasicHeader("User-Agent",
					"Mozilla/5.0 (Windows; U; Windows NT 5.1; nl; rv:1.8.1.13) Gecko/20080311 Firefox/2.0.0.13"));
			client.getParams().setParameter(ClientPNames.DEFAULT_HEADERS,
					headers);
			return client;
		} else {
			return client;
		}

	}

	/**
	 * Appends browser-style request headers, adding Referer only when it is non-null; every caller
	 * in this class passes null.
	 */
	protected static void setHeaders(HttpRequest req, String referer) {
		req.addHeader(
				"User-Agent",
				"Mozilla/5.0 (Windows; U; Windows NT 5.1; nl; rv:1.8.1.13) Gecko/20080311 Firefox/2.0.0.13");
		req.addHeader(
				"Accept",
				"text/xml,text/javascript,application/xml,application/xhtml+xml,text/html;q=0.9,text/plain;q=0.8,image/png,*/*;q=0.5");
		req.addHeader("Accept-Language", "en-us;q=0.7,en;q=0.3");
		req.addHeader("Accept-Charset", "ISO-8859-1,utf-8;q=0.7,*;q=0.7");
		// Only advertises gzip support; the responses here are read only for their status code.
		req.addHeader("Accept-Encoding", "gzip");

		if (referer != null) {
			req.addHeader("Referer", referer);
		}
	}

	/**
	 * Joins the stream's lines after dropping their terminators, so "a\nb" becomes "ab". It
	 * decodes with the platform default charset and closes the stream passed in.
	 */
	protected String readInputStream(InputStream is) throws IOException {
		String line;
		BufferedReader in = new BufferedReader(new InputStreamReader(is));
		StringBuffer buffer = new StringBuffer();
		while ((line = in.readLine()) != null) {
			buffer.append(line);
		}
		is.close();
		return buffer.toString();
	}

	public boolean doGet(HttpClient client, String URL, String fileName,
			String fileSize, String blockSize, String clientId,
			String userFilePath) throws HttpException, IOException,
			InterruptedException, URISyntaxException {
		// A zero idle time closes every pooled connection that is currently idle, so a stale
		// keep-alive connection is not reused for this request.
		client.getConnectionManager().closeIdleConnections(0L,
				TimeUnit.MILLISECONDS);
		HttpGet get = new HttpGet(URL);
		setHeaders(get, null);
		// The server reads the step and its parameters from custom headers, not from the URL or a
		// body; readAndSend passes fileName as discFileName + "_t_" + clientId.
		get.addHeader("action", "login");
		get.addHeader("fileName", fileName);
		get.addHeader("fileSize", fileSize);
		get.addHeader("blockSize", blockSize);
		get.addHeader("clientId", clientId);
		get.addHeader("userFilePath", userFilePath);
		// Expect: 100-continue is turned off both on the shared client's params and on this
		// request, so the request is sent without waiting for an interim reply.
		HttpProtocolParams.setUseExpectContinue(client.getParams(), false);
		HttpProtocolParams.setUseExpectContinue(get.getParams(), false);
		HttpResponse resp = client.execute(get);
		int ret_code = resp.getStatusLine().getStatusCode();
		// Closing the body unread releases the connection for the next step.
		resp.getEntity().getContent().close();
		// Any status other than exactly 200, including 201 or 204, is reported as failure.
		return ret_code == 200;
	}

	/**
	 * fileData holds gzip-compressed bytes, while dataSize is the uncompressed length, checksum is
	 * the CRC-32 of the uncompressed bytes, and beginIndex is where the block starts in the
	 * source.
	 */
	public boolean doPut(HttpClient client, String url, int number,
			long beginIndex, int dataSize, byte[] fileData, long checksum)
			throws IOException, URISyntaxException, HttpException, Exception {
		client.getConnectionManager().closeIdleConnections(0L,
				TimeUnit.MILLISECONDS);
		HttpPut put = new HttpPut(url);
		setHeaders(put, null);
		put.addHeader("action", "put");
		put.addHeader("number", number + "");
		put.addHeader("beginIndex", beginIndex + "");
		put.addHeader("dataSize", dataSize + "");
		put.addHeader("checksum", checksum + "");
		ByteArrayEntity entity = new ByteArrayEntity(fileData);
		put.setEntity(entity);
		HttpProtocolParams.setUseExpectContinue(client.getParams(), false);
		HttpProtocolParams.setUseExpectContinue(put.getParams(), false);
		HttpResponse resp = client.execute(put);
		int ret_code = resp.getStatusLine().getStatusCode();
		resp.getEntity().getContent().close();
		return ret_code == 200;
	}

	/**
	 * Sent after the last block; newFileName is the plain discFileName, without the "_t_" suffix
	 * that was used at login.
	 */
	public boolean doFinished(HttpClient client, String url, String newFileName,
			String userFilePath) throws IOException, URISyntaxException,
			HttpException, Exception {
		client.getConnectionManager().closeIdleConnections(0L,
				TimeUnit.MILLISECONDS);
		HttpPut put = new HttpPut(url);
		setHeaders(put, null);
		put.addHeader("action", "finished");
		put.addHeader("newFileName", newFileName);
		put.addHeader("userFilePath", userFilePath);
		HttpProtocolParams.setUseExpectContinue(client.getParams(), false);
		HttpProtocolParams.setUseExpectContinue(put.getParams(), false);
		HttpResponse resp = client.execute(put);
		int ret_code = resp.getStatusLine().getStatusCode();
		resp.getEntity().getContent().close();
		return ret_code == 200;
	}

	/**
	 * Ends the exchange with a PUT that has no body, identified only by userFilePath.
	 */
	public boolean doLogout(HttpClient client, String url, String userFilePath)
			throws IOException, URISyntaxException, HttpException, Exception {
		client.getConnectionManager().closeIdleConnections(0L,
				TimeUnit.MILLISECONDS);
		HttpPut put = new HttpPut(url);
		setHeaders(put, null);
		put.addHeader("action", "logout");
		put.addHeader("userFilePath", userFilePath);
		HttpProtocolParams.setUseExpectContinue(client.getParams(), false);
		HttpProtocolParams.setUseExpectContinue(put.getParams(), false);
		HttpResponse resp = client.execute(put);
		int ret_code = resp.getStatusLine().getStatusCode();
		resp.getEntity().getContent().close();
		return ret_code == 200;
	}

	public boolean readAndSend(HttpClient client, String URL,
			String sourceFileName, String discFileName, String clientId,
			String userFilePath) throws Exception {
		// A null target name falls back to the last path component, so "/data/a.log" becomes
		// "a.log".
		if (discFileName == null) {
			discFileName = new File(sourceFileName).getName();
		}
		boolean flag = false;
		long beginIndex = 0;
		int number = 0;
		byte[] buffer = new byte[bufferSize];
		File files = new File(sourceFileName);
		BufferedInputStream in = new BufferedInputStream(
				new FileInputStream(files));
		try {
		// Both the size reported at login and the loop bound come from the file's length, read
		// before any data.
		long fileSize = files.length();
		System.currentTimeMillis();
		// Example: discFileName "a.log" and clientId "7" give fileName "a.log_t_7", with fileSize
		// "25000000" and blockSize "10485760".
		if (doGet(client, URL, discFileName + "_t_" + clientId, fileSize + "",
				buffer.length + "", clientId, userFilePath)) {
			while (fileSize > 0) {
				// For 25,000,000 bytes the blocks are 10485760, 10485760 and 4028480, and fileSize
				// reaches 0 after the third block.
				int size = (int) (fileSize > bufferSize ? bufferSize : fileSize);
				fileSize -= size;
				int offset = 0;
				// A single read may return fewer bytes than asked for, so reading repeats until
				// the block is full or EOF. If the file shrinks, offset stays below size and the
				// short block is sent with offset as its length.
				while (offset < size) {
					int bytesRead = in.read(buffer, offset, size - offset);
					if (bytesRead == -1) {
						break;
					}
					offset += bytesRead;
				}
				// Block numbers start at 1.
				number++;
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				MyGZIPOutputStream mzip = new MyGZIPOutputStream(baos);
				mzip.write(buffer, 0, offset);
				// Closing writes the gzip trailer, so baos holds a complete gzip member and the
				// CRC covers all offset bytes; both are read only after this point.
				mzip.close();
				// The first rejected block stops the upload: it logs out and returns false without
				// sending finished.
				if (!doPut(client, URL, number, beginIndex, offset,
						baos.toByteArray(), mzip.getChecksum())) {
					in.close();
					doLogout(client, URL, userFilePath);
					System.currentTimeMillis();
					return flag;
				}
				// Advances by the bytes actually read; in the example above the offsets are 0,
				// 10485760 and 20971520.
				beginIndex += offset;
			}
			in.close();
			// True only when login, every PUT and finished all returned 200. A zero-length file
			// sends login and then finished with no PUT.
			flag = doFinished(client, URL, discFileName, userFilePath);
			System.currentTimeMillis();
		} else {
			// After a rejected login the result is logout's status, so true here does not mean any
			// data was sent.
			flag = doLogout(client, URL, userFilePath);
			System.currentTimeMillis();
		}
		return flag;
		} finally {
			// Runs on every exit, including exceptions; closing a stream that is already closed
			// has no effect.
			in.close();
		}
	}
	
	/**
	 * Sends the string's bytes in the platform default charset. available() on a fresh buffered
	 * byte-array stream equals the total byte count, so it serves as fileSize.
	 */
	public boolean readAndSend1(HttpClient client, String URL, String content,
			String discFileName, String clientId, String userFilePath) throws Exception {
		boolean flag = false;
		long beginIndex = 0;
		int number = 0;
		byte[] buffer = new byte[bufferSize];
		BufferedInputStream in = new BufferedInputStream(
				new ByteArrayInputStream(content.getBytes()));
		long fileSize = in.available();
		System.currentTimeMillis();
		if (doGet(client, URL, discFileName + "_t_" + clientId, fileSize + "",
				buffer.length + "", clientId, userFilePath)) {
			while (fileSize > 0) {
				int size = (int) (fileSize > bufferSize ? bufferSize : fileSize);
				fileSize -= size;
				int offset = 0;
				while (offset < size) {
					int bytesRead = in.read(buffer, offset, size - offset);
					if (bytesRead == -1) {
						break;
					}
					offset += bytesRead;
				}
				number++;
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				MyGZIPOutputStream mzip = new MyGZIPOutputStream(baos);
				mzip.write(buffer, 0, offset);
				mzip.close();
				if (!doPut(client, URL, number, beginIndex, offset,
						baos.toByteArray(), mzip.getChecksum())) {
					doLogout(client, URL, userFilePath);
					System.currentTimeMillis();
					return flag;
				}
				beginIndex += offset;
			}
			in.close();
			flag = doFinished(client, URL, discFileName, userFilePath);
			System.currentTimeMillis();
		} else {
			flag = doLogout(client, URL, userFilePath);
			System.currentTimeMillis();
		}
		// Has no effect when the close before finished has already run.
		in.close();
		return flag;
	}

	/**
	 * Always uses the source file's own name as the target name.
	 */
	public boolean readAndSend(HttpClient client, String URL,
			String sourceFileName, String clientId, String userFilePath)
			throws Exception {
		File sourceFile = new File(sourceFileName);
		String discFileName = sourceFile.getName();
		return readAndSend(client, URL, sourceFileName, discFileName, clientId,
				userFilePath);
	}
}
