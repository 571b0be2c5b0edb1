/*
 * Thin wrapper over android.util.Base64.
 */
package com.norvavel.pkgame.util;

/**
 * Base64编码
 */
public class Base64 {

	public static String encode(byte[] data) {
		// NO_WRAP keeps the result on one line, with no line breaks inserted.
		return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
	}

	/**
	 * The flags go straight to the platform call, and the result stays as bytes rather than a
	 * String.
	 */
	public static byte[] encode(byte[] data, int flags) {
		return android.util.Base64.encode(data, flags);
	}
}
