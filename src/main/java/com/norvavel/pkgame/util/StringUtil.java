/*
 * Static helpers for blank checks and MD5.
 */
package com.norvavel.pkgame.util;

/**
 * 字符串工具
 */
public class StringUtil {

	public static boolean isEmpty(String str) {
		// Whitespace counts as empty: null, "" and "  " all give true.
		return str == null || str.trim().length() == 0;
	}

	public static String md5(String str) {
		return new MD5(str).compute();
	}
}
