/*
 * Posts one payload to the endpoint in urlstr as a single multipart/form-data part and reports
 * whether the server's reply reads success. The four upload methods all follow the same steps:
 * open an HttpURLConnection, set fixed headers and a boundary-based Content-Type, write the part
 * header as text, write the payload, write the closing delimiter, close the writer, then read the
 * whole response. The gzip variant compresses a string in memory before sending it. The stream and
 * byte-array variants send their bytes as given, and the string variant writes text through the
 * writer. Each method catches IOException itself and returns false instead of throwing, and main
 * drives the gzip variant with a sample JSON record.
 */
package com.norvavel.statistic.push.upload;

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
 * Instances carry the boundary and charset, while the endpoint is static and shared by every
 * instance.
 */
public class UrlSend {

	/**
	 * Shared by every instance and every call and publicly writable, so assigning it redirects all
	 * later uploads. Each method parses it again, so a bad value shows up as
	 * MalformedURLException, which is printed and becomes false.
	 */
	public static String urlstr = "https://ctrack.example/log/servlet/push.do";

	/**
	 * Terminator required after every multipart header line and around each delimiter line.
	 */
	static String CRLF = "\r\n";
	/**
	 * Fixed once per instance as the current millisecond clock in hex; for example, 1000 ms gives
	 * "3e8". Every call on the same instance reuses it in both the Content-Type header and each
	 * "--" delimiter line, and the two must match for the server to find the part.
	 */
	String boundary = Long.toHexString(System.currentTimeMillis());

	/**
	 * Encodes the gzip input, everything the PrintWriter writes, and the text part's declared
	 * charset. The response readers do not use it and decode with the platform default charset.
	 */
	String charset = "UTF-8"; // Character encoding

	static public void main(String args[]) {
		UrlSend us = new UrlSend();

		try {

			String src = "{\"vr\":\"android2.0.1\",\"cpid\":\"DEMO\",\"pd\":\"-.-FM.ANDROID-.-\",\"pdvr\":\"v1.0\",\"srh\":\"sumung market\",\"adid\":\"sumung-20100308-38\",\"ctp\":\"GPRS\",\"ip\":\"203.0.113.54\",\"lo\":\"86.0090E,13.8982N\",\"tz\":\"8\",\"ck\":\"PtgAAEfs6\",\"uid\":\"644234984\",\"sid\":\"ADFLKAEURJKLASDFIO\",\"v\":["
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
					+ "],\"ap\":\"3\",\"cp\":\"1\",\"nw\":\"0\",\"rcy\":\"0\",\"uc\":\"0\",\"lcp\":\"0\",\"lv\":\"0\",\"uat\":\"\",\"av\":\"\",\"crst\":\"\",\"lage\":\"\",\"jabl\":\"\",\"silt\":\"\",\"sw\":\"480\",\"sh\":\"800\",\"ch\":\"32\",\"sl\":\"0\",\"sp\":\"0\",\"aw\":\"480\",\"ah\":\"780\",\"mac\":\"EA:AB:AB:AB:AB:AB\",\"imei\":\"27485657463836564\",\"imsi\":\"01\",\"phn\":\"10000000000\",\"cpu\":\"ARM11 412MHz\",\"mc\":\"HTC\",\"mm\":\"HTC G12\",\"op\":\"CMCC\",\"opc\":\"4600\",\"uapa\":\"android\",\"uapi\":\"android2.3.3\"} ";
			// Prints the char count, not the byte count: each Chinese character here is one char
			// but three bytes in UTF-8, so the bytes fed to gzip outnumber this figure.
			System.out.println(src.length());

			// urlSendgzip handles its own I/O failures, so only unchecked exceptions reach the
			// catch below.
			boolean status = us.urlSendgzip(src);
			System.out.println("Is Success:  " + status);

			System.out.println("ok");

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/* 通过gzip压缩上传 */
	public boolean urlSendgzip(String body) {
		// Stays false unless the response body matches success, so every failure path returns
		// false.
		boolean reval = false;

		PrintWriter writer = null;
		try {

			URL u = new URL(urlstr);

			URLConnection uc = u.openConnection();
			// The cast holds for http and https URLs. Another scheme would throw
			// ClassCastException, which the IOException handlers below do not catch.
			HttpURLConnection connection = (HttpURLConnection) uc;

			// Must be set before getOutputStream so a request body is sent; with output enabled,
			// HttpURLConnection sends the request as POST.
			connection.setDoOutput(true);

			connection.setRequestProperty("clientType", "android");
			// Marks the part content as gzip data; here it is always set because the body below is
			// always compressed.
			connection.setRequestProperty("isgzip", "gzip");
			connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; U; Android 2.2) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1");

			connection.setRequestProperty("Accept-Language", "zh-cn,zh;q=0.5");
			connection.setRequestProperty("Accept-Charset", "UTF-8,gb2312,GBK;q=0.7,*;q=0.7");

			connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

			// The whole body is encoded to bytes up front; for example, "abc" gives 3 bytes and
			// one Chinese character gives 3.
			BufferedInputStream bis = new BufferedInputStream(new ByteArrayInputStream(body.getBytes(charset)));
			// Collects the complete gzip output in memory so it can be written to the connection
			// in a single call.
			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			try {
				OutputStream output = connection.getOutputStream();

				// PrintWriter autoflush acts only on println, printf and format, not append, so
				// each text section is flushed explicitly before raw bytes go to output. Without
				// that, header text could reach the stream after the binary data.
				writer = new java.io.PrintWriter(new OutputStreamWriter(output, charset), true);

				// Part header: opening delimiter, a disposition naming the field binaryFile, the
				// type lines, and then a blank line that ends the part headers.
				writer.append("--" + boundary).append(CRLF);
				writer.append("Content-Disposition: form-data; name=\"binaryFile\"; filename=\"" + "filename" + "\"").append(CRLF);
				writer.append("Content-Type: application").append(CRLF);
				writer.append("Content-Transfer-Encoding: binary").append(CRLF);
				writer.append(CRLF).flush();

				try {
					GZIPOutputStream gzipout = new GZIPOutputStream(baos);
					// For a ByteArrayInputStream, available() is the whole remaining length, so
					// one read normally fills the buffer; a 3-byte body gives a 3-byte buffer, one
					// read of 3, then -1. The floor of 1 covers an empty body, because a
					// zero-length buffer makes read return 0 forever instead of -1.
					byte[] data = new byte[Math.max(bis.available(), 1)];// 该种提取字节的方法，返回的是实际可获取的内容
					int length = 0;
					while ((length = bis.read(data)) != -1) {
						gzipout.write(data, 0, length);
					}
					bis.close();
					gzipout.close();// 这个语句必须，否则后面写到baos的内容有缺失

					// Written straight to the raw stream, bypassing the writer, after the header
					// text has already been flushed.
					output.write(baos.toByteArray());
				} finally {
					try {
						if (bis != null)
							bis.close();
					} catch (IOException ioe) {

					}
					try {
						if (baos != null)
							baos.close();
					} catch (IOException ioe) {

					}
				}

				writer.append(CRLF).flush();// 重要：必须加上该初四发送

				// The closing delimiter is not flushed here. Closing the writer in the finally
				// block flushes it and closes the connection's output stream, which completes the
				// request body.
				writer.append("--" + boundary + "--").append(CRLF);
			} finally {
				// Runs even when writing fails, so the output stream is released before the
				// exception reaches the catch blocks.
				if (writer != null) {
					writer.close();
				}
			}

			StringBuilder content = new StringBuilder();

			// The response is read only after the body stream is closed. For an HTTP error status,
			// HttpURLConnection throws IOException here, which ends in false.
			InputStream inStrm = connection.getInputStream();
			BufferedReader in = new BufferedReader(new InputStreamReader(inStrm));
			String line;
			// Lines are joined with no separator, so "success\n" becomes "success", but
			// "success\nok" becomes "successok" and fails the check.
			while ((line = in.readLine()) != null) {
				content.append(line);
			}
			in.close();

			String ret = content.toString();
			// Case and surrounding whitespace are ignored, so " SUCCESS " also counts as a match.
			if (ret != null && ret.trim().equalsIgnoreCase("success")) {

				reval = true;
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return reval;
	}

	/* 流传输 */
	public boolean urlSend(InputStream ins, Boolean isgzip) {
		// Sends the stream's bytes exactly as read, with no compression; isgzip only decides
		// whether the isgzip header is set. isgzip must be non-null, because unboxing null in the
		// if throws NullPointerException, which these handlers do not catch.
		boolean reval = false;

		PrintWriter writer = null;
		try {

			URL u = new URL(urlstr);

			URLConnection uc = u.openConnection();
			HttpURLConnection connection = (HttpURLConnection) uc;

			connection.setDoOutput(true);

			connection.setRequestProperty("clientType", "android");
			if (isgzip) {
				connection.setRequestProperty("isgzip", "gzip");
			}
			connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; U; Android 2.2) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1");

			connection.setRequestProperty("Accept-Language", "zh-cn,zh;q=0.5");
			connection.setRequestProperty("Accept-Charset", "UTF-8,gb2312,GBK;q=0.7,*;q=0.7");

			connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

			try {
				OutputStream output = connection.getOutputStream();

				// Same writer setup as the gzip variant: text goes through the writer, and each
				// section is flushed before raw bytes follow on output.
				writer = new java.io.PrintWriter(new OutputStreamWriter(output, charset), true);

				writer.append("--" + boundary).append(CRLF);
				writer.append("Content-Disposition: form-data; name=\"binaryFile\"; filename=\"" + "filename" + "\"").append(CRLF);
				writer.append("Content-Type: application").append(CRLF);
				writer.append("Content-Transfer-Encoding: binary").append(CRLF);
				writer.append(CRLF).flush();

				try {
					byte[] buf = new byte[1024];
					int length = 0;
					// Copies in 1024-byte chunks; a 2500-byte stream goes out as 1024, 1024 and
					// 452, and the loop stops when read returns -1.
					while ((length = ins.read(buf)) > 0) {
						output.write(buf, 0, length);
					}

					// Pushes the raw bytes out before the trailing CRLF goes through the writer,
					// keeping the part's pieces in order.
					output.flush();

				} finally {
					// Once copying starts, this method closes the caller's stream whether or not
					// the copy succeeds, so the caller must not reuse it.
					try {
						if (ins != null)
							ins.close();
					} catch (IOException ioe) {

					}
				}

				writer.append(CRLF).flush();// 重要：必须加上该初四发送

				writer.append("--" + boundary + "--").append(CRLF);
			} finally {
				if (writer != null) {
					writer.close();
				}
			}

			StringBuilder content = new StringBuilder();

			// As in the gzip variant, an error status throws here, and the joined lines must equal
			// success after trimming.
			InputStream inStrm = connection.getInputStream();
			BufferedReader in = new BufferedReader(new InputStreamReader(inStrm));
			String line;
			while ((line = in.readLine()) != null) {
				content.append(line);
			}
			in.close();

			String ret = content.toString();
			if (ret != null && ret.trim().equalsIgnoreCase("success")) {

				reval = true;
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return reval;
	}

	/* 通过字节数组上传 */
	public boolean urlSend(byte[] byteArray, Boolean isgzip) {
		// Writes the array as given in one call, with no compression. isgzip only adds the header
		// and must be non-null for the same unboxing reason as the stream variant.
		boolean reval = false;

		PrintWriter writer = null;
		try {

			URL u = new URL(urlstr);

			URLConnection uc = u.openConnection();
			HttpURLConnection connection = (HttpURLConnection) uc;

			connection.setDoOutput(true);
			connection.setDoOutput(true);

			connection.setRequestProperty("clientType", "android");
			if (isgzip) {
				connection.setRequestProperty("isgzip", "gzip");
			}

			connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; U; Android 2.2) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1");

			connection.setRequestProperty("Accept-Language", "zh-cn,zh;q=0.5");
			connection.setRequestProperty("Accept-Charset", "UTF-8,gb2312,GBK;q=0.7,*;q=0.7");

			connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

			try {
				OutputStream output = connection.getOutputStream();

				writer = new java.io.PrintWriter(new OutputStreamWriter(output, charset), true);

				writer.append("--" + boundary).append(CRLF);
				writer.append("Content-Disposition: form-data; name=\"binaryFile\"; filename=\"" + "filename" + "\"").append(CRLF);
				writer.append("Content-Type: application").append(CRLF);
				writer.append("Content-Transfer-Encoding: binary").append(CRLF);
				writer.append(CRLF).flush();

				// Raw bytes follow the part header directly, since the flush just above left
				// nothing buffered in the writer.
				output.write(byteArray);

				// The CRLF that ends the binary content comes before the closing delimiter, which
				// is flushed when the writer closes.
				writer.append(CRLF).flush();// 重要：必须加上该初四发送

				writer.append("--" + boundary + "--").append(CRLF);

			} finally {
				if (writer != null) {
					writer.close();
				}
			}
			StringBuilder content = new StringBuilder();

			InputStream inStrm = connection.getInputStream();
			BufferedReader in = new BufferedReader(new InputStreamReader(inStrm));
			String line;
			while ((line = in.readLine()) != null) {
				content.append(line);
			}
			in.close();

			String ret = content.toString();
			if (ret != null && ret.trim().equalsIgnoreCase("success")) {

				reval = true;
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return reval;

	}

	/* 通过字符串上传 */
	public boolean urlSend(String strBody) {
		// Sends text as a text/plain part named textFile, encoded by the writer in charset; this
		// variant never sets the isgzip header.
		boolean reval = false;

		PrintWriter writer = null;
		try {

			URL u = new URL(urlstr);

			URLConnection uc = u.openConnection();
			HttpURLConnection connection = (HttpURLConnection) uc;

			connection.setDoOutput(true);

			connection.setRequestProperty("clientType", "android");
			connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; U; Android 2.2) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1");
			connection.setRequestProperty("Accept-Language", "zh-cn,zh;q=0.5");
			connection.setRequestProperty("Accept-Charset", "UTF-8,gb2312,GBK;q=0.7,*;q=0.7");
			connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

			try {
				OutputStream output = connection.getOutputStream();

				writer = new java.io.PrintWriter(new OutputStreamWriter(output, charset), true);

				String fileName = "textFile.txt";
				writer.append("--" + boundary).append(CRLF);
				writer.append("Content-Disposition: form-data; name=\"textFile\"; filename=\"" + fileName + "\"").append(CRLF);
				writer.append("Content-Type: text/plain; charset=" + charset).append(CRLF);
				// The blank line ends the part headers. No intermediate flush is needed here
				// because header and body alike go through the same writer, which keeps their
				// order.
				writer.append(CRLF);

				// The body is written as characters and encoded in charset by the
				// OutputStreamWriter, so its byte length can exceed strBody.length().
				writer.append(strBody);

				writer.append(CRLF);

				writer.append("--" + boundary + "--").append(CRLF);

				// Pushes everything buffered in the writer; close in the finally block would also
				// flush it.
				writer.flush();
			} finally {
				if (writer != null) {
					writer.close();
				}
			}

			StringBuilder content = new StringBuilder();

			// Reading the response sends nothing further; an error status throws IOException here
			// and the method returns false.
			InputStream inStrm = connection.getInputStream();
			BufferedReader in = new BufferedReader(new InputStreamReader(inStrm));
			String line;
			while ((line = in.readLine()) != null) {
				content.append(line);
			}
			in.close();

			String ret = content.toString();
			// Only a body that trims to success, in any case, counts as accepted.
			if (ret != null && ret.trim().equalsIgnoreCase("success")) {

				reval = true;
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return reval;
	}

}
