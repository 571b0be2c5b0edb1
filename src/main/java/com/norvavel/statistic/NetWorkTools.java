package com.norvavel.statistic;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP GET for the upload strategy that StatisticService asks for.
 */
public class NetWorkTools {

	/**
	 * The body of the answer, or "" when the request fails.
	 */
	public static String doGET(String url) {
		StringBuilder content = new StringBuilder();
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			BufferedReader in = new BufferedReader(new InputStreamReader(
					conn.getInputStream(), "UTF-8"));
			String line;
			while ((line = in.readLine()) != null) {
				content.append(line);
			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return content.toString();
	}
}
