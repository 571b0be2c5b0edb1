/*
 * Holds one source string and computes its MD5 digest on demand; StringUtil.md5 builds a new
 * instance for each call.
 */
package com.norvavel.pkgame.util;

import java.security.MessageDigest;

/**
 * 计算字符串的MD5，结果为32位小写十六进制
 */
public class MD5 {

	private String source;

	public MD5(String source) {
		this.source = source;
	}

	public String compute() {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(
					source.getBytes("utf-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// "& 0xff" stops negative bytes from being sign-extended, and %02x pads to two
				// digits: byte 0x0a gives "0a".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
