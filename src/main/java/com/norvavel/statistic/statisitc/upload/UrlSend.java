/*
 * Posts data to a single HTTP endpoint as a one-part multipart/form-data request and reports
 * whether the server answered with the word success. Each send method opens its own
 * HttpURLConnection to the static urlstr, sets the same fixed request headers, and writes an
 * opening boundary, the part headers, the payload and a closing boundary. It then reads the whole
 * response body. The payload may be a string gzipped in memory, a caller's stream, a byte array or
 * plain text, and every send from one instance uses that instance's boundary and charset fields.
 * main is a demo that gzips a sample JSON record and posts it.
 */
package com.norvavel.statistic.statisitc.upload;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.GZIPOutputStream;

/**
 * Keeps no per-request state: each call builds, uses and closes its own connection, so one
 * instance can serve several sequential sends that all share its boundary.
 */
public class UrlSend {
	/**
	 * Every send method reads this when it is called, so assigning a new value redirects all later
	 * sends from every instance.
	 */
	public static String urlstr = "https://ctrack.example/log/servlet/push.do";// 上传地址
																				// 完整路径

	static String CRLF = "\r\n";

	/**
	 * Computed once when the instance is created, as the hexadecimal form of the current time in
	 * milliseconds; for example 4096 ms would give "1000". It appears both in the Content-Type
	 * header and in every delimiter line, so the two must stay the same string for the server to
	 * split the body.
	 */
	String boundary = Long.toHexString(System.currentTimeMillis());

	/**
	 * Used both to encode string bodies into bytes and for the writer that emits the multipart
	 * headers.
	 */
	String charset = "UTF-8"; // Charset

	/**
	 * Demo entry point: posts one hard-coded sample record through the gzip path and prints the
	 * outcome.
	 */
	public static void main(String[] args) {

		UrlSend sender = new UrlSend();
		try {
			String src = "{\"vr\":\"android2.0.1\",\"cpid\":\"DEMO\","
					+ "\"pd\":\"-.-FM.ANDROID-.-\",\"pdvr\":\"v1.0\",\"srh\":\"sumung market\",\"adid\":\"sumung-20100308-38\","
					+ "\"ctp\":\"GPRS\",\"ip\":\"203.0.113.54\",\"lo\":\"86.0090E,13.8982N\","
					+ "\"tz\":\"8\",\"ck\":\"PtgAAEfs6\",\"uid\":\"644234984\",\"sid\":\"ADFLKAEURJKLASDFIO\",\"v\":["
					+ "{ \"cd\":\"yunpaidui\",\"pid\":\"music-list\",\"url\":\"musiclist?id=5\",\"tl\":\"云派队播\",\"eid\":\"\",\"etgt\":\"\",\"exx\":\"\",\"eyy\":\"\",\"ewh\":\"\",\"eto\":\"\",\"ct\":\"1332744451\",\"rf\":\"HOME\"},"
					+ "{ \"cd\":\"yunpaidui\",\"pid\":\"music-list\",\"url\":\"musiclist?id=5\",\"tl\":\"云派队播\",\"eid\":\"\",\"etgt\":\"\",\"exx\":\"\",\"eyy\":\"\",\"ewh\":\"\",\"eto\":\"\",\"ct\":\"1332744451\",\"rf\":\"HOME\"},"
					+ "{ \"cd\":\"yunpaidui\",\"pid\":\"music-list\",\"url\":\"musiclist?id=5\",\"tl\":\"云派队播\",\"eid\":\"\",\"etgt\":\"\",\"exx\":\"\",\"eyy\":\"\",\"ewh\":\"\",\"eto\":\"\",\"ct\":\"1332744451\",\"rf\":\"HOME\"},"
					+ "{ \"cd\":\"yunpaidui\",\"pid\":\"music-list\",\"url\":\"musiclist?id=5\",\"tl\":\"云派队播\",\"eid\":\"\",\"etgt\":\"\",\"exx\":\"\",\"eyy\":\"\",\"ewh\":\"\",\"eto\":\"\",\"ct\":\"1332744451\",\"rf\":\"HOME\"},"
					+ "{ \"cd\":\"yunpaidui\",\"pid\":\"music-list\",\"url\":\"musiclist?id=5\",\"tl\":\"云派队播\",\"eid\":\"\",\"etgt\":\"\",\"exx\":\"\",\"eyy\":\"\",\"ewh\":\"\",\"eto\":\"\",\"ct\":\"1332744451\",\"rf\":\"HOME\"},"
					+ "{ \"cd\":\"yunpaidui\",\"pid\":\"music-list\",\"url\":\"musiclist?id=5\",\"tl\":\"云派队播\",\"eid\":\"\",\"etgt\":\"\",\"exx\":\"\",\"eyy\":\"\",\"ewh\":\"\",\"eto\":\"\",\"ct\":\"1332744451\",\"rf\":\"HOME\"},"
					+ "{ \"cd\":\"yunpaidui\",\"pid\":\"music-list\",\"url\":\"musiclist?id=5\",\"tl\":\"云派队播\",\"eid\":\"\",\"etgt\":\"\",\"exx\":\"\",\"eyy\":\"\",\"ewh\":\"\",\"eto\":\"\",\"ct\":\"1332744451\",\"rf\":\"HOME\"},"
					+ "{ \"cd\":\"yunpaidui\",\"pid\":\"music-list\",\"url\":\"musiclist?id=5\",\"tl\":\"云派队播\",\"eid\":\"\",\"etgt\":\"\",\"exx\":\"\",\"eyy\":\"\",\"ewh\":\"\",\"eto\":\"\",\"ct\":\"1332744451\",\"rf\":\"HOME\"},"
					+ "{ \"cd\":\"yunpaidui\",\"pid\":\"music-list\",\"url\":\"musiclist?id=5\",\"tl\":\"云派队播\",\"eid\":\"\",\"etgt\":\"\",\"exx\":\"\",\"eyy\":\"\",\"ewh\":\"\",\"eto\":\"\",\"ct\":\"1332744451\",\"rf\":\"HOME\"},"
					+ "{ \"cd\":\"yunpaidui\",\"pid\":\"music-list\",\"url\":\"musiclist?id=5\",\"tl\":\"云派队播\",\"eid\":\"\",\"etgt\":\"\",\"exx\":\"\",\"eyy\":\"\",\"ewh\":\"\",\"eto\":\"\",\"ct\":\"1332744451\",\"rf\":\"HOME\"},"
					+ "{ \"cd\":\"yunpaidui\",\"pid\":\"music-list\",\"url\":\"musiclist?id=5\",\"tl\":\"云派队播\",\"eid\":\"\",\"etgt\":\"\",\"exx\":\"\",\"eyy\":\"\",\"ewh\":\"\",\"eto\":\"\",\"ct\":\"1332744451\",\"rf\":\"HOME\"},"
					+ "{ \"cd\":\"yunpaidui\",\"pid\":\"music-list\",\"url\":\"musiclist?id=5\",\"tl\":\"云派队播\",\"eid\":\"\",\"etgt\":\"\",\"exx\":\"\",\"eyy\":\"\",\"ewh\":\"\",\"eto\":\"\",\"ct\":\"1332744451\",\"rf\":\"HOME\"},"
					+ "{ \"cd\":\"yunpaidui\",\"pid\":\"music-list\",\"url\":\"musiclist?id=5\",\"tl\":\"云派队播\",\"eid\":\"\",\"etgt\":\"\",\"exx\":\"\",\"eyy\":\"\",\"ewh\":\"\",\"eto\":\"\",\"ct\":\"1332744451\",\"rf\":\"HOME\"},"
					+ "{ \"cd\":\"yunpaidui\",\"pid\":\"music-list\",\"url\":\"musiclist?id=5\",\"tl\":\"云派队播\",\"eid\":\"\",\"etgt\":\"\",\"exx\":\"\",\"eyy\":\"\",\"ewh\":\"\",\"eto\":\"\",\"ct\":\"1332744451\",\"rf\":\"HOME\"},"
					+ "{ \"cd\":\"yunpaidui\",\"pid\":\"music-list\",\"url\":\"musiclist?id=5\",\"tl\":\"云派队播\",\"eid\":\"\",\"etgt\":\"\",\"exx\":\"\",\"eyy\":\"\",\"ewh\":\"\",\"eto\":\"\",\"ct\":\"1332744451\",\"rf\":\"HOME\"},"
					+ "{ \"cd\":\"yunpaidui\",\"pid\":\"music-list\",\"url\":\"musiclist?id=5\",\"tl\":\"云派队播\",\"eid\":\"\",\"etgt\":\"\",\"exx\":\"\",\"eyy\":\"\",\"ewh\":\"\",\"eto\":\"\",\"ct\":\"1332744451\",\"rf\":\"HOME\"},"
					+ "{ \"cd\":\"yunpaidui\",\"pid\":\"music-list\",\"url\":\"musiclist?id=5\",\"tl\":\"云派队播\",\"eid\":\"\",\"etgt\":\"\",\"exx\":\"\",\"eyy\":\"\",\"ewh\":\"\",\"eto\":\"\",\"ct\":\"1332744451\",\"rf\":\"HOME\"},"
					+ "{ \"cd\":\"yunpaidui\",\"pid\":\"music-list\",\"url\":\"musiclist?id=5\",\"tl\":\"云派队播\",\"eid\":\"\",\"etgt\":\"\",\"exx\":\"\",\"eyy\":\"\",\"ewh\":\"\",\"eto\":\"\",\"ct\":\"1332744451\",\"rf\":\"HOME\"},"
					+ "{ \"cd\":\"yunpaidui\",\"pid\":\"music-list\",\"url\":\"musiclist?id=5\",\"tl\":\"云派队播\",\"eid\":\"\",\"etgt\":\"\",\"exx\":\"\",\"eyy\":\"\",\"ewh\":\"\",\"eto\":\"\",\"ct\":\"1332744451\",\"rf\":\"HOME\"},"
					+ "{ \"cd\":\"yunpaidui\",\"pid\":\"music-list\",\"url\":\"musiclist?id=5\",\"tl\":\"云派队播\",\"eid\":\"\",\"etgt\":\"\",\"exx\":\"\",\"eyy\":\"\",\"ewh\":\"\",\"eto\":\"\",\"ct\":\"1332744451\",\"rf\":\"HOME\"},"
					+ "{ \"cd\":\"yunpaidui\",\"pid\":\"music-list\",\"url\":\"musiclist?id=5\",\"tl\":\"云派队播\",\"eid\":\"\",\"etgt\":\"\",\"exx\":\"\",\"eyy\":\"\",\"ewh\":\"\",\"eto\":\"\",\"ct\":\"1332744451\",\"rf\":\"HOME\"},"
					+ "{ \"cd\":\"yunpaidui\",\"pid\":\"music-list\",\"url\":\"musiclist?id=5\",\"tl\":\"云派队播\",\"eid\":\"\",\"etgt\":\"\",\"exx\":\"\",\"eyy\":\"\",\"ewh\":\"\",\"eto\":\"\",\"ct\":\"1332744451\",\"rf\":\"HOME\"},"
					+ "{ \"cd\":\"yunpaidui\",\"pid\":\"music-list\",\"url\":\"musiclist?id=5\",\"tl\":\"云派队播\",\"eid\":\"\",\"etgt\":\"\",\"exx\":\"\",\"eyy\":\"\",\"ewh\":\"\",\"eto\":\"\",\"ct\":\"1332744451\",\"rf\":\"HOME\"},"
					+ "{ \"cd\":\"yunpaidui\",\"pid\":\"music-list\",\"url\":\"musiclist?id=5\",\"tl\":\"云派队播\",\"eid\":\"\",\"etgt\":\"\",\"exx\":\"\",\"eyy\":\"\",\"ewh\":\"\",\"eto\":\"\",\"ct\":\"1332744451\",\"rf\":\"HOME\"},"
					+ "{ \"cd\":\"yunpaidui\",\"pid\":\"music-list\",\"url\":\"musiclist?id=5\",\"tl\":\"云派队播\",\"eid\":\"\",\"etgt\":\"\",\"exx\":\"\",\"eyy\":\"\",\"ewh\":\"\",\"eto\":\"\",\"ct\":\"1332744451\",\"rf\":\"HOME\"},"
					+ "{ \"cd\":\"yunpaidui\",\"pid\":\"music-list\",\"url\":\"musiclist?id=5\",\"tl\":\"云派队播\",\"eid\":\"\",\"etgt\":\"\",\"exx\":\"\",\"eyy\":\"\",\"ewh\":\"\",\"eto\":\"\",\"ct\":\"1332744451\",\"rf\":\"HOME\"},"
					+ "{ \"cd\":\"yunpaidui\",\"pid\":\"music-list\",\"url\":\"musiclist?id=5\",\"tl\":\"云派队播放\",\"eid\":\"\",\"etgt\":\"\",\"exx\":\"\",\"eyy\":\"\",\"ewh\":\"\",\"eto\":\"\",\"ct\":\"1332744451\",\"rf\":\"HOME\"},"
					+ "{ \"cd\":\"yunpaidui\",\"pid\":\"music-list\",\"url\":\"musiclist?id=5\",\"tl\":\"云派队播放\",\"eid\":\"\",\"etgt\":\"\",\"exx\":\"\",\"eyy\":\"\",\"ewh\":\"\",\"eto\":\"\",\"ct\":\"1332744451\",\"rf\":\"HOME\"},"
					+ "{ \"cd\":\"yunpaidui\",\"pid\":\"music-list\",\"url\":\"musiclist?id=5\",\"tl\":\"云派队播放\",\"eid\":\"\",\"etgt\":\"\",\"exx\":\"\",\"eyy\":\"\",\"ewh\":\"\",\"eto\":\"\",\"ct\":\"1332744451\",\"rf\":\"HOME\"},"
					+ "{ \"cd\":\"yunpaidui\",\"pid\":\"music-list\",\"url\":\"musiclist?id=5\",\"tl\":\"云派队播放\",\"eid\":\"\",\"etgt\":\"\",\"exx\":\"\",\"eyy\":\"\",\"ewh\":\"\",\"eto\":\"\",\"ct\":\"1332744451\",\"rf\":\"HOME\"},"
					+ "{ \"cd\":\"yunpaidui\",\"pid\":\"music-list\",\"url\":\"musiclist?id=5\",\"tl\":\"云派队播放\",\"eid\":\"\",\"etgt\":\"\",\"exx\":\"\",\"eyy\":\"\",\"ewh\":\"\",\"eto\":\"\",\"ct\":\"1332744451\",\"rf\":\"HOME\"}"
					+ "],\"ap\":\"3\",\"cp\":\"1\",\"nw\":\"0\",\"rcy\":\"0\",\"uc\":\"0\",\"lcp\":\"0\",\"lv\":\"0\",\"uat\":\"\",\"av\":\"\",\"crst\":\"\",\"lage\":\"\",\"jabl\":\"\",\"silt\":\"\",\"sw\":\"480\",\"sh\":\"800\",\"ch\":\"32\",\"sl\":\"0\",\"sp\":\"0\",\"aw\":\"480\",\"ah\":\"780\",\"mac\":\"EA:AB:AB:AB:AB:AB\",\"imei\":\"27485657463836564\",\"imsi\":\"01\",\"phn\":\"00000000000\",\"cpu\":\"ARM11 412MHz\",\"mc\":\"HTC\",\"mm\":\"HTC G12\",\"op\":\"CMCC\",\"opc\":\"4600\",\"uapa\":\"android\",\"uapi\":\"android2.3.3\"} ";
			// Prints the length in chars, not in encoded bytes; each Chinese character in the
			// record takes three bytes in UTF-8, so the uncompressed byte size is larger than this
			// number.
			System.out.println(src.length());
			// Network and I/O failures are printed inside the call and surface here only as a
			// false result.
			boolean status = sender.urlSendgzip(src);
			System.out.println("Is Success:  " + status);
			System.out.println("ok");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Encodes strBody with charset, gzips it fully in memory and sends the compressed bytes as the
	 * binaryFile part, always adding the isgzip header. Returns true only when the trimmed
	 * response body equals success, ignoring case. A bad URL or any I/O error, including an HTTP
	 * error status that makes getInputStream throw, is printed and yields false.
	 */
	public boolean urlSendgzip(String strBody) {

		URLConnection httpConn;
		PrintWriter writer = null;
		BufferedInputStream zi = null;
		ByteArrayOutputStream bos = null;
		try {
			// A malformed urlstr goes to the MalformedURLException handler and returns false
			// before any network activity.
			URL url = new URL(urlstr);
			httpConn = url.openConnection();
			// The cast requires urlstr to use http or https; any other scheme throws
			// ClassCastException, which this method does not catch.
			HttpURLConnection httpUrlConnection = (HttpURLConnection) httpConn;
			// Enabling output allows getOutputStream, and writing a body this way turns the
			// request into a POST.
			httpUrlConnection.setDoOutput(true);
			httpUrlConnection.setRequestProperty("clientType", "android");
			httpUrlConnection.setRequestProperty("isgzip", "gzip");// gzip
			httpUrlConnection
					.setRequestProperty(
							"User-Agent",
							"Mozilla/5.0 (Linux; U; Android 2.2) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1");
			httpUrlConnection.setRequestProperty("Accept-Language",
					"zh-cn,zh;q=0.5");
			httpUrlConnection.setRequestProperty("Accept-Charset",
					"UTF-8,gb2312,GBK;q=0.7,*;q=0.7");
			// Every header must be set before getOutputStream is called below, because that call
			// connects and later header changes are rejected.
			httpUrlConnection.setRequestProperty("Content-Type",
					"multipart/form-data; boundary=" + boundary);

			// Wrapping the encoded bytes in a stream lets the copy loop below read the body in
			// chunks like any other input.
			ByteArrayInputStream is = new ByteArrayInputStream(
					strBody.getBytes(charset));
			zi = new BufferedInputStream(is);

			// Collects the whole compressed body so it can be written in one call once the gzip
			// trailer is complete.
			bos = new ByteArrayOutputStream();

			try {
				OutputStream output = httpUrlConnection.getOutputStream();

				// autoFlush applies only to println, printf and format, so the append calls below
				// stay buffered until flush is called.
				writer = new PrintWriter(new OutputStreamWriter(output,
						charset), true);
				// Each delimiter line is two dashes plus the boundary, so with boundary "1000" the
				// body starts with "--1000".
				writer.append("--" + boundary).append(CRLF);
				writer.append(
						"Content-Disposition: form-data; "
								+ "name=\"binaryFile\"; filename=\"filename\"")
						.append(CRLF);
				writer.append("Content-Type: application").append(CRLF);
				writer.append("Content-Transfer-Encoding: binary").append(CRLF);
				// This flush must come before any raw bytes reach output; without it the buffered
				// part headers would reach the wire after the payload and break the framing.
				writer.append(CRLF).flush();

				// gzip the body in memory, then send it as the file part
				try {
					GZIPOutputStream gzipout = new GZIPOutputStream(bos);
					// A freshly wrapped ByteArrayInputStream reports its full byte count through
					// available, so one read usually fills the buffer. The minimum of 1 matters
					// for an empty body: with a zero-length buffer read returns 0 instead of -1,
					// and the loop would never end.
					byte[] buff = new byte[Math.max(zi.available(), 1)];
					int len;
					// read returns -1 only at end of input; every positive count is passed to the
					// compressor.
					while ((len = zi.read(buff)) != -1) {
						gzipout.write(buff, 0, len);
					}
					zi.close();
					// Closing the gzip stream writes its remaining data and trailer into bos, so
					// bos must not be read before this line.
					gzipout.close();
					// The compressed bytes bypass the writer and go straight to the connection
					// stream, which is why the writer was flushed first.
					output.write(bos.toByteArray());
				} finally {
					// Closing these streams again is harmless; the calls matter when compression
					// fails part way and the closes above are skipped.
					try {
						if (zi != null)
							zi.close();
					} catch (IOException e) {
					}
					try {
						if (bos != null)
							bos.close();
					} catch (IOException e) {
					}
				}
				// The CRLF ends the part body; the delimiter after it, with two trailing dashes,
				// closes the whole multipart body.
				writer.append(CRLF).flush();
				writer.append("--" + boundary + "--").append(CRLF);
			} finally {
				// Closing the writer also closes the connection's output stream, which completes
				// the request body.
				if (writer != null) {
					writer.close();
				}
			}

			StringBuilder content = new StringBuilder();
			// Reading the response sends the request if needed; a status of 400 or above throws
			// IOException here, and the method then returns false.
			InputStream inStrm = httpUrlConnection.getInputStream();
			// No charset is given, so the platform default decodes the reply, which is enough for
			// comparing against the ASCII word success.
			BufferedReader in = new BufferedReader(new InputStreamReader(
					inStrm));
			String line;
			try {
				// readLine drops line breaks, so lines are joined with nothing between them; a
				// reply of "  Success \r\n" becomes "  Success " and matches after trim.
				while ((line = in.readLine()) != null) {
					content.append(line);
				}
			} finally {
				in.close();
			}

			String ret = content.toString();

			// Any other reply, including an empty body, falls through to the false result.
			if (ret != null && "success".equalsIgnoreCase(ret.trim())) {
				return true;
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;

	}

	/**
	 * Streams the caller's data unchanged as the binaryFile part. isgzip only adds the header that
	 * marks the bytes as gzip and does no compression itself. The method takes ownership of ins
	 * and closes it on every path, even when the URL or the connection fails. A null isgzip throws
	 * NullPointerException on unboxing; this is not caught, but the outer finally still closes
	 * ins.
	 */
	public boolean urlSend(InputStream ins, Boolean isgzip) {
		URLConnection httpConn;

		PrintWriter writer = null;

		try {
			URL url = new URL(urlstr);
			httpConn = url.openConnection();
			HttpURLConnection httpUrlConnection = (HttpURLConnection) httpConn;
			httpUrlConnection.setDoOutput(true);
			httpUrlConnection.setRequestProperty("clientType", "android");
			if (isgzip) {
				httpUrlConnection.setRequestProperty("isgzip", "gzip");// gzip传压缩
			}
			httpUrlConnection
					.setRequestProperty(
							"User-Agent",
							"Mozilla/5.0 (Linux; U; Android 2.2) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1");
			httpUrlConnection.setRequestProperty("Accept-Language",
					"zh-cn,zh;q=0.5");
			httpUrlConnection.setRequestProperty("Accept-Charset",
					"UTF-8,gb2312,GBK;q=0.7,*;q=0.7");
			httpUrlConnection.setRequestProperty("Content-Type",
					"multipart/form-data; boundary=" + boundary);

			try {

				OutputStream output = httpUrlConnection.getOutputStream();

				writer = new PrintWriter(new OutputStreamWriter(output,
						charset), true);
				writer.append("--" + boundary).append(CRLF);
				writer.append(
						"Content-Disposition: form-data; "
								+ "name=\"binaryFile\"; filename=\"filename\"")
						.append(CRLF);
				writer.append("Content-Type: application").append(CRLF);
				writer.append("Content-Transfer-Encoding: binary").append(CRLF);
				writer.append(CRLF).flush();

				try {
					// Copies in 1 KB chunks; the loop stops at the first read that returns 0 or
					// -1.
					byte[] buff = new byte[1024];
					int len;
					while ((len = ins.read(buff)) > 0) {
						output.write(buff, 0, len);
					}
					output.flush();// Important! Output cannot be closed.
									// Close of writer will close output as
									// well.
				} finally {
					try {
						// Closes the stream as soon as the copy ends, before the response is
						// awaited; the outer finally repeats the close for failures that happen
						// before this point.
						if (ins != null)
							ins.close();
					} catch (IOException e) {
					}
				}

				writer.append(CRLF).flush();
				writer.append("--" + boundary + "--").append(CRLF);
			} finally {
				if (writer != null) {
					writer.close();
				}
			}

			StringBuilder content = new StringBuilder();
			InputStream inStrm = httpUrlConnection.getInputStream();
			BufferedReader in = new BufferedReader(new InputStreamReader(
					inStrm));
			String line;
			try {
				while ((line = in.readLine()) != null) {
					content.append(line);
				}
			} finally {
				in.close();
			}

			String ret = content.toString();

			if (ret != null && "success".equalsIgnoreCase(ret.trim())) {
				return true;
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Covers failures before the copy starts, such as a bad URL or a refused connection,
			// so the caller's stream is still released.
			try {
				if (ins != null)
					ins.close();
			} catch (IOException e) {
			}
		}
		return false;
	}

	/**
	 * Sends byteArray as given, in a single write, as the binaryFile part. As in the stream
	 * variant, isgzip only sets the header. Response handling and the false result on I/O errors
	 * are the same as in the other send methods.
	 */
	public boolean urlSend(byte[] byteArray, Boolean isgzip) {
		URLConnection httpConn;

		PrintWriter writer = null;

		try {
			URL url = new URL(urlstr);
			httpConn = url.openConnection();
			HttpURLConnection httpUrlConnection = (HttpURLConnection) httpConn;
			httpUrlConnection.setDoOutput(true);
			httpUrlConnection.setDoOutput(true);
			httpUrlConnection.setRequestProperty("clientType", "android");
			if (isgzip) {
				httpUrlConnection.setRequestProperty("isgzip", "gzip");// gzip
			}
			httpUrlConnection
					.setRequestProperty(
							"User-Agent",
							"Mozilla/5.0 (Linux; U; Android 2.2) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1");
			httpUrlConnection.setRequestProperty("Accept-Language",

			"zh-cn,zh;q=0.5");
			httpUrlConnection.setRequestProperty("Accept-Charset",
					"UTF-8,gb2312,GBK;q=0.7,*;q=0.7");
			httpUrlConnection.setRequestProperty("Content-Type",
					"multipart/form-data; boundary=" + boundary);
			try {

				OutputStream output = httpUrlConnection.getOutputStream();

				writer = new PrintWriter(new OutputStreamWriter(output,
						charset), true);
				writer.append("--" + boundary).append(CRLF);
				writer.append(
						"Content-Disposition: form-data; "
								+ "name=\"binaryFile\"; filename=\"filename\"")
						.append(CRLF);
				writer.append("Content-Type: application").append(CRLF);
				writer.append("Content-Transfer-Encoding: binary").append(CRLF);
				writer.append(CRLF).flush();

				// The writer was flushed just before this, so the bytes follow the blank line that
				// ends the part headers.
				output.write(byteArray);

				writer.append(CRLF).flush();
				writer.append("--" + boundary + "--").append(CRLF);
			} finally {
				if (writer != null) {
					writer.close();
				}
			}

			StringBuilder content = new StringBuilder();
			InputStream inStrm = httpUrlConnection.getInputStream();
			BufferedReader in = new BufferedReader(new InputStreamReader(
					inStrm));
			String line;
			try {
				while ((line = in.readLine()) != null) {
					content.append(line);
				}
			} finally {
				in.close();
			}

			String ret = content.toString();

			if (ret != null && "success".equalsIgnoreCase(ret.trim())) {
				return true;
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Sends strBody uncompressed as a text/plain part named textFile, with no isgzip header.
	 * Unlike the other variants, the body passes through the writer and is encoded with charset,
	 * so headers and text share one encoder and no flush is needed before the body.
	 */
	public boolean urlSend(String strBody) {

		URLConnection httpConn;
		PrintWriter writer = null;
		try {
			URL url = new URL(urlstr);
			httpConn = url.openConnection();
			HttpURLConnection httpUrlConnection = (HttpURLConnection) httpConn;
			httpUrlConnection.setDoOutput(true);
			httpUrlConnection.setRequestProperty("clientType", "android");
			httpUrlConnection
					.setRequestProperty(
							"User-Agent",
							"Mozilla/5.0 (Linux; U; Android 2.2) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1");
			httpUrlConnection.setRequestProperty("Accept-Language",

			"zh-cn,zh;q=0.5");
			httpUrlConnection.setRequestProperty("Accept-Charset",
					"UTF-8,gb2312,GBK;q=0.7,*;q=0.7");
			httpUrlConnection.setRequestProperty("Content-Type",
					"multipart/form-data; boundary=" + boundary);
			try {
				OutputStream output = httpUrlConnection.getOutputStream();

				writer = new PrintWriter(new OutputStreamWriter(output,
						charset), true);
				writer.append("--" + boundary).append(CRLF);
				writer.append(
						"Content-Disposition: form-data; "
								+ "name=\"textFile\"; " + "filename=\""
								+ "textFile.txt\"").append(CRLF);

				// The declared charset matches the writer's encoder, so the server can decode the
				// text with the same charset it was written in.
				writer.append("Content-Type: text/plain; charset=" +

				charset).append(CRLF);
				writer.append(CRLF);

				writer.append(strBody);

				writer.append(CRLF);

				// One flush at the end is enough because nothing here bypasses the writer; close
				// would flush as well.
				writer.append("--" + boundary + "--").append(CRLF).flush();
			} finally {
				if (writer != null) {
					writer.close();
				}
			}

			// The response is read and judged the same way as in the other send methods: only a
			// trimmed, case-insensitive success returns true.
			StringBuilder content = new StringBuilder();
			InputStream inStrm = httpUrlConnection.getInputStream();
			BufferedReader in = new BufferedReader(new InputStreamReader(
					inStrm));
			String line;
			try {
				while ((line = in.readLine()) != null) {
					content.append(line);
				}
			} finally {
				in.close();
			}

			String ret = content.toString();

			if (ret != null && "success".equalsIgnoreCase(ret.trim())) {
				return true;
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}
}
