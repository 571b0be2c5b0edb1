package com.norvavel.pkgame.util;

/**
 * Base64加密、解密以及ISO8859-1编码转换
 */
public class Codec {
	private static String charSpace = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
	private static byte[] decodeByte = new byte[128];

	private static int lastUsed;
	private static int[] iso88591ToAscii;
	private static int[] asciiToIso88591;
	private static int[] usedIso88591Codes;
	private static String[] iso88591Names;

	private static String[] asc_table = { "&lt;", "&gt;", "&nbsp;", "&quot;",
			"&apos;" };
	private static String asc_value = "<> \"'";

	public Codec() {
	}

	static {
		// Entries stay -1 for characters outside the alphabet. Of those the decoder reads only '=',
		// which ends its group. Index is the character code, so input chars must be below 128.
		for (int i = 0; i < decodeByte.length; i++)
			decodeByte[i] = -1;
		for (int i = 0; i < charSpace.length(); i++)
			decodeByte[charSpace.charAt(i)] = (byte) i;
	}

	/**
	 * Base64解密
	 * 
	 * @param input
	 *            Base64编码的字符串
	 * @return 解密后的字符串
	 */
	public static String Base64_decode(String input) {
		return Base64_decode2Buffer(input).toString();
	}

	/**
	 * Base64解密
	 * 
	 * @param input
	 *            Base64编码的字符串
	 * @return 解密后的字符串
	 */

	public static StringBuffer Base64_decode2Buffer(String input) {
		// Line breaks and other characters outside the alphabet are dropped before the groups are
		// read; '=' stays, so a padded end still ends its group.
		input = input.replaceAll("[^A-Za-z0-9+/=]", "");
		int blocks = input.length();
		// Every output char carries two decoded bytes, so about half the input length suffices.
		StringBuffer decoded = new StringBuffer(blocks / 2);

		int byte_3 = 0;

		int equal_mark = blocks;

		boolean odd = false;
		int pending = -1;
		// Each 4-char group yields 3 bytes. Pairs of bytes are packed into one char, the earlier
		// byte in the low 8 bits. odd records whether a byte is carried into the next group. A -1
		// value ends the group early.
		for (int i = 0; i < equal_mark; i += 4) {
			int byte_1 = decodeByte[input.charAt(i)];
			if (byte_1 < 0)
				continue;
			int dec = decodeByte[input.charAt(i + 1)];
			if (dec < 0)
				continue;
			byte_1 = byte_1 << 2 | dec >> 4;
			pending = odd ? -1 : byte_1;
			if (odd)
				decoded.append((char) (byte_1 << 8 | byte_3));
			int byte_2 = (dec & 0xf) << 4;
			dec = decodeByte[input.charAt(i + 2)];
			if (dec < 0)
				continue;
			byte_2 |= dec >> 2;
			pending = odd ? byte_2 : -1;
			if (!odd)
				decoded.append((char) (byte_2 << 8 | byte_1));
			byte_3 = (dec & 3) << 6;
			dec = decodeByte[input.charAt(i + 3)];
			if (dec < 0)
				continue;
			byte_3 |= dec;
			pending = odd ? -1 : byte_3;
			if (odd)
				decoded.append((char) (byte_3 << 8 | byte_2));
			odd = !odd;
		}
		if (pending >= 0)
			decoded.append((char) pending);
		return decoded;
	}

	/**
	 * Base64加密
	 * 
	 * @param data
	 *            二进制数据
	 * @return 加密后的字符串
	 */
	public static String Base64_encode(byte[] data) {
		// Three input bytes become four chars, rounded up: 5 bytes give 8 chars, the last group
		// padded with '='.
		int len = ((data.length + 2) / 3) * 4;
		char[] out = new char[len];
		int di = 0;
		for (int count = 0; count < out.length; count += 4) {
			int dr = data.length - di;
			// dr is the count of bytes left; 3 or more is treated as a full group.
			encodeQuantum(data, di, dr, out, count);
			di += 3;
		}
		return new String(out);
	}

	/**
	 * 返回Base64编码的字节流
	 * 
	 * @param in
	 * @param inOffset
	 * @param len
	 * @param out
	 * @param outOffset
	 * @return
	 */
	private static void encodeQuantum(byte[] in, int inOffset, int len,
			char[] out, int outOffset) {
		byte b1 = in[inOffset];
		byte b2 = 0;
		byte b3 = 0;

		// The byte is promoted to int with sign extension; the 0x3f mask keeps only its top six
		// bits.
		out[outOffset] = charSpace.charAt(((b1 >>> 2) & 0x3f));
		switch (len) {
		case 1: // 2 left
			out[outOffset + 1] = charSpace.charAt(((b1 << 4) & 0x30)
					+ ((b2 >>> 4) & 0x0f));
			out[outOffset + 2] = '=';
			out[outOffset + 3] = '=';
			break;
		case 2: // 4 left
			b2 = in[inOffset + 1];
			out[outOffset + 1] = charSpace.charAt(((b1 << 4) & 0x30)
					+ ((b2 >>> 4) & 0x0f));
			out[outOffset + 2] = charSpace.charAt(((b2 << 2) & 0x3c) + 0);
			out[outOffset + 3] = '=';
			break;
		default:
			// 6 left
			b2 = in[inOffset + 1];
			b3 = in[inOffset + 2];
			out[outOffset + 1] = charSpace.charAt(((b1 << 4) & 0x30)
					+ ((b2 >>> 4) & 0x0f));
			out[outOffset + 2] = charSpace.charAt(((b2 << 2) & 0x3c)
					+ ((b3 >>> 6) & 0x03));
			out[outOffset + 3] = charSpace.charAt((b3) & 0x3f);
		}
	}

	/**
	 * 在字符串中匹配特殊字符的ASCII码替换表
	 * 
	 * @param input
	 *            要匹配的字符串
	 * @param startPos
	 *            匹配开头位置
	 * @return 如果匹配则返回匹配表的Offset值(0..n),否则返回-1
	 */
	private static int getAsciiCode(String input, int startPos) {
		int rtn = -1;
		int i = 0;
		for (i = 0; i < asc_table.length; i++) {
			// Matches only an entity that starts exactly at startPos.
			if (input.indexOf(asc_table[i], startPos) == startPos) {
				rtn = i;
				break;
			}

		}
		return rtn;
	}

	/**
	 * 对ISO-8859-1编码的字符串进行解码
	 * 
	 * @param input
	 *            要解码的字符串
	 * @return 已解码的字符串
	 */
	public static String ISO_decode(String input) {
		int old = 0, pos = 0;
		StringBuffer outputbuffer = null;
		do {
			int nxt = input.indexOf('&', pos);
			if (nxt < 0)
				break;
			// pos advances one char at a time, so this finds an entity only once pos reaches the
			// '&'. Each asc_table entry maps to the char at the same index in asc_value, so both
			// must stay in the same order.
			int nxtCode = getAsciiCode(input, pos);
			if (nxtCode >= 0) {
				// The buffer is made only on the first match; with no match the input string
				// itself is returned. Example: "a&lt;b" becomes "a<b", and "&nbsp;" becomes a
				// plain space.
				if (old == 0)
					outputbuffer = new StringBuffer(0);
				for (int i = old; i < nxt; i++) {
					outputbuffer.append(input.charAt(i));
				}
				outputbuffer.append(asc_value.charAt(nxtCode));
				// Resumes after the whole entity, so replaced text is never rescanned.
				old = nxt + asc_table[nxtCode].length();
				pos = old;
			} else
				pos++;

		} while (pos < input.length());

		if (old != 0) {
			for (int i = old; i < input.length(); i++) {
				outputbuffer.append(input.charAt(i));
			}
			input = outputbuffer.toString();
		}
		return input;
	}
	
	/**
	 * 使用utf8转码的url进行转码
	 * @param String str 需要转码的字符串
	 * @return 转换后的字符串
	 */
	public static String Urlencode_utf8(String str) {
		// Null gives an empty string. Letters, digits, '-', '.' and '*' pass through; every other
		// char up to 0xFF becomes lowercase %xx. "é" becomes "%c3%a9" and a space becomes "%20".
		if (str != null) {
			str = str2UTF8(str);
			int uLen = str.length();
			StringBuffer out = new StringBuffer((uLen * 4) / 3);
			for (int i = 0; i < uLen; i++) {
				char ch = str.charAt(i);
				if (('0' <= ch && ch <= '9') || ('a' <= ch && ch <= 'z')
						|| ('A' <= ch && ch <= 'Z') || ch == '-' || ch == '.'
						|| ch == '*')
					out.append(ch);
				else if (ch <= '\u00FF') {
					out.append('%');
					out.append("0123456789abcdef".charAt((ch >>> 4) & 0x0f));
					out.append("0123456789abcdef".charAt((ch) & 0x0f));
				}
			}
			return out.toString();
		} else {
			return new String();
		}
	}
	
	/**
	 * 分字符转换成UTF8 str2Byte
	 * 
	 * @param str
	 * @return
	 */
	private static String str2UTF8(String str) {
		String re = null;
		try {
			// one char per UTF-8 byte, so every byte can be percent-encoded
			re = new String(str.getBytes("UTF-8"), "ISO-8859-1");
		} catch (Exception e) {
			// On failure the original chars are kept; any above 0xFF then match neither branch and
			// are dropped.
			re = str;
		}
		return re;
	}
}
