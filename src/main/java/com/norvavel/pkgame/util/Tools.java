/*
 * Static helpers for a game client: string splitting and replacement, dotted version comparison,
 * resolving icon paths against Apis.URL, a four-byte integer codec with readers over
 * DataInputStream, bitmap scaling and JPEG compression, countdown and elapsed-time text, styled
 * TextView text, and an HTTP POST whose body comes back as a stream. The only shared state is the
 * letter lookup table, filled once in the static initializer. compareVersion builds on split. The
 * image path runs scaleBitmap, then getBitmapByte, then bytes2Bimap, recycling bitmaps along the
 * way. sendPostRequest buffers the response through getStringStream.
 */
package com.norvavel.pkgame.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.ScaleXSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.norvavel.pkgame.Apis;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class Tools {
	
	/**
	 * Multiplier from the KB size limits passed to getBitmapByte to byte counts.
	 */
	public static final int KB = 1024;
	 /** 品质压缩 */
	private static final int PRO_QUALITY = 2;

	/**
	 * Starting JPEG quality; also the fixed quality in bitmapToBytes.
	 */
	private static final int QUALITY = 100;
	
	public static final String ENGLISHLETTER = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ-'";
	public static final String punctation=",.?!):\";，。？！）：“”；";
	/**
	 * Maps each char code 0–255 to its index in ENGLISHLETTER, or -1 when absent; every index fits
	 * in a byte.
	 */
	public static final byte[] LetterSearchTable = new byte[256];
    static {
        for(int i = 0; i < LetterSearchTable.length; i++){
        	LetterSearchTable[i] = (byte)ENGLISHLETTER.indexOf(i);
        }
    }
    
    public static boolean isEnglishLetter(char ch){
    	// Chars above 0xFF are rejected first, so the 256-entry table is never indexed with a
    	// wider value.
    	return ((ch >> 8) == 0) && (LetterSearchTable[ch & 0xff] >= 0);
    }
	
	/**
	 * Splits on every delimiter, so "a..b" gives "a", "", "b" unless ignoreNullString drops the
	 * empty piece; a trailing delimiter adds no empty element, and an empty input gives an empty
	 * array.
	 */
	public static String[] split(String s, char delim, boolean ignoreNullString) {
		Vector v = new Vector(4);
		int length = s.length();
		for (int i = 0; i < length;) {
			int j = s.indexOf(delim, i);
			if (j < 0) {
				j = length;
			}
			if (!ignoreNullString || i != j) {
				v.addElement(s.substring(i, j));
			}
			i = j + 1;
		}
		String[] strArray = new String[v.size()];
		v.copyInto(strArray);
		return strArray;
	}

	/**
	 * Replaces every non-overlapping occurrence, scanning left to right from the end of the
	 * previous match; a null oldStr or newStr returns the source unchanged.
	 */
	public static String replaceStr(String strSrc, String oldStr, String newStr) {

		if (oldStr == null || newStr == null) {
			return strSrc;
		}

		StringBuffer sbuffer = new StringBuffer();

		int start = 0;

		while (true) {

			int index = strSrc.indexOf(oldStr, start);
			if (index < 0) {
				sbuffer.append(strSrc.substring(start));
				strSrc = sbuffer.toString();
				return strSrc;
			}

			sbuffer.append(strSrc.substring(start, index)).append(newStr);
			start = index + oldStr.length();
		}
	}

	/**
	 * Returns -2 when either version is null or shorter than 3 chars, 1 when aVer is newer, -1
	 * when jVer is newer, and 0 when they are equal. Example: "1.2.10" vs "1.2.9" compares 10 with
	 * 9 and returns 1; "1.2" vs "1.2.0" matches on every shared part, then returns -1 because jVer
	 * has more parts.
	 */
	public static final int compareVersion(String aVer, String jVer) {
		if (aVer == null || jVer == null || aVer.length() < 3
				|| jVer.length() < 3) {
			return -2;
		}
		if (!aVer.equals(jVer)) {
			// When "jt." appears anywhere, the first three characters are dropped.
			if (aVer.indexOf("jt.") >= 0)
				aVer = aVer.substring(3);
			if (jVer.indexOf("jt.") >= 0)
				jVer = jVer.substring(3);
			if (!aVer.endsWith(".")) {
				aVer += ".";
			}
			if (!jVer.endsWith(".")) {
				jVer += ".";
			}
			String[] aVerSps = split(aVer, '.', false);
			String[] jVerSps = split(jVer, '.', false);
			if (aVerSps == null || jVerSps == null) {
				return -1;
			}
			for (int i = 0; i < aVerSps.length; i++) {
				if (i >= jVerSps.length || jVerSps[i] == null) {
					return 1;
				}
				int aInt = 0;
				try {
					aInt = Integer.parseInt(aVerSps[i].trim());
					int jInt = Integer.parseInt(jVerSps[i].trim());
					if (jInt > aInt) {
						return -1;
					} else if (jInt < aInt) {
						return 1;
					}
				} catch (NumberFormatException e) {
					// A part that is not a number, including an empty part from "1..2", makes aVer
					// count as newer.
					return 1;
				}
			}
			return aVerSps.length < jVerSps.length ? -1 : 0;
		}
		return 0;
	}
	public static final String getRealPath(String icon) {

		if (icon != null) {

			if (icon.startsWith("./")) {
				icon = Apis.URL + icon.substring(2);
			} else if (icon.startsWith("../")) {
				String d = Apis.URL.substring(0, Apis.URL
						.indexOf("simplified"));
				icon = d + icon.substring(3);
			} else if (icon.startsWith("/")) {
				icon = Apis.URL + icon.substring(1);
			} else if (!icon.startsWith("http://")) {
				icon = Apis.URL + icon;
			}

		}

		return icon;
	}

	public static int getMaxPage(int recordCount, int pageSize) {
		// Ceiling division for positive pageSize: 25 records at 10 per page gives (25+9)/10 = 3,
		// and 20 gives 2.
		return (recordCount + pageSize - 1) / pageSize;
	}

	public static final boolean pointRect(int sx, int sy, int rx, int ry, int rw,
			int rh) {

		// Edges are inclusive, so a point at exactly rx+rw or ry+rh counts as inside.
		return (sx >= rx) && (sx <= (rx + rw)) && (sy >= ry)
				&& (sy <= (ry + rh));

	}

	/**
	 * Stores the least significant byte first: 0x01020304 becomes {04, 03, 02, 01}.
	 * bytesToIntBigEndian reads the same order back.
	 */
	public static final byte[] intToByteBigEndian(int v) {
		byte rtn[] = new byte[4];
		rtn[0] = (byte) (v & 0xFF);
		rtn[1] = (byte) ((v & 0xFF00) >> 8);
		rtn[2] = (byte) ((v & 0xFF0000) >> 16);
		rtn[3] = (byte) ((v & 0xFF000000) >> 24);
		return rtn;
	}

	public static final int bytesToIntBigEndian(byte[] buf, int offset) {
		// Each byte is masked after shifting so that sign extension of negative bytes cannot fill
		// the higher bits.
		int addr = buf[offset] & 0xFF;
		addr |= (((buf[offset + 1] << 8) & 0x0000FF00));
		addr |= (((buf[offset + 2] << 16) & 0x00FF0000));
		addr |= (((buf[offset + 3] << 24) & 0xFF000000));
		return addr;
	}

	public static final String readDisString(DataInputStream dis, int size)
			throws Exception {
		byte buf[] = new byte[size];
		// readFully consumes exactly size bytes, so the stream advances by size even when the
		// string ends earlier at a zero byte.
		dis.readFully(buf);
		return readBufferString(buf, 0, size);
	}

	public static final String readBufferString(byte[] buf, int offset, int size)
			throws Exception {
		int i = 0;
		// Scans for the first zero byte within size; the string is only the bytes before it.
		while (i < size) {
			if (buf[offset + i] == 0) {
				break;
			}
			++i;
		}
		String rtn = "";
		try {
			rtn = new String(buf, offset, i, "UTF-8");
		} catch (RuntimeException e) {
			// On a runtime failure it retries with the platform default charset over the same
			// bytes.
			rtn = new String(buf, offset, i);
		}
		return rtn;
	}

	public static final int readDisInt(DataInputStream dis) throws Exception {
		byte buf[] = new byte[4];
		dis.readFully(buf);
		// Uses the low-byte-first order of bytesToIntBigEndian, unlike DataInputStream.readInt,
		// which reads the high byte first.
		return bytesToIntBigEndian(buf, 0);
	}

	public static final byte[] readLength(DataInputStream dis, int size)
			throws Exception {
		byte rtn[] = new byte[size];
		dis.readFully(rtn);
		return rtn;
	}

	public static long usedMemory() {
		Runtime rt = Runtime.getRuntime();
		long usedmemory = rt.totalMemory();
		long left = rt.freeMemory();
		// Heap currently in use: the memory the runtime has reserved minus the part still free.
		return usedmemory - left;
	}
	
	 /**
	  * Trims chars up to ' ' from both ends and turns each inner '\r' or '\t' into a space.
	  * Example: " a\tb " becomes "a b". An empty or already clean string is returned as the same
	  * instance.
	  */
	 public static String replace_r_t_trim(String str) {
	        int begin = 0;
	        int len = str.length();
	        int end = len - 1;
	        int i;
	        for (i = begin; i < len; i++) {
	            if (str.charAt(i) > ' ') {
	                break;
	            }
	        }
	        begin = i;
	        for (i = end; i >= begin; i--) {
	            if (str.charAt(i) > ' ') {
	                break;
	            }
	        }
	        end = i;

	        // True only when nothing was trimmed; then a scan for '\r' or '\t' decides whether the
	        // original can be returned without copying.
	        if (end - begin == len - 1) {
	            for (i = begin; i <= end; i++) {
	                char ch = str.charAt(i);
	                if ('\r' == ch || '\t' == ch) {
	                    break;
	                }
	            }
	            if (i > end) {
	                return str;
	            }
	        }
	        StringBuffer sb = new StringBuffer(end + 1 - begin);
	        for (i = begin; i <= end; i++) {
	            char ch = str.charAt(i);
	            if ('\r' == ch) {
	                sb.append(' ');
	            } else if ('\t' == ch) {
	                sb.append(' ');
	            } //替换到\r \t
	            else {
	                sb.append(ch);
	            }
	        }
	        return new String(sb);
	    }
	 public static String stringToSqlLite(String str) {
	        String instr = "";
	        if (str!=null) {
	            // Doubles each single quote so the value can sit inside a quoted SQL literal:
	            // "it's" becomes "it''s"; null yields "".
	            instr = str.replace("'", "''"); // 防止sqllite转换错误
	        }
	        return instr;
	    }
	 
	 /**
		 * 获取缩略图（若大小不能满足指定要求则自动维持原图比例尽可能压缩至所需大小，来获得所需图像）
		 * 
		 * @param orgBmp
		 *            原bitmap
		 * @param maxWidth
		 *            所需宽
		 * @param maxHeight
		 *            所需高
		 * @param size
		 *            缩略图体积大小（KB）
		 */
		public static Bitmap getBitmap(Bitmap orgBmp, int maxWidth, int maxHeight,
				int size) {

			// 若图像处于指定范围，则不作处理 
			orgBmp = scaleBitmap(orgBmp, maxWidth, maxHeight);

			// 进行质量压缩 
			return bytes2Bimap(getBitmapByte(orgBmp, size));
		}
	 public static String byteToString(byte[] data) {
			return new String(Base64.encode(data, 0));
		}
	 
	 public static Bitmap bytes2Bimap(byte[] b) {
			// An empty array yields null without decoding; decodeByteArray itself also returns
			// null for bytes it cannot decode.
			if (b.length != 0) {
				return BitmapFactory.decodeByteArray(b, 0, b.length);
			} else {
				return null;
			}
		}
	 public static byte[] bitmapToBytes(Bitmap bm) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// JPEG at quality 100.
			bm.compress(Bitmap.CompressFormat.JPEG, QUALITY, baos);
			return baos.toByteArray();
		}
	 
	 public static String bitmapToString(Bitmap bm) {
			byte[] data = bitmapToBytes(bm);
			return byteToString(data);
		}
	 
	 /** 尺寸压缩 */
		public static Bitmap scaleBitmap(Bitmap orgBmp, int maxWidth, int maxHeight) {
			// 原文件宽高
			int orgWidth = orgBmp.getWidth();
			int orgHeight = orgBmp.getHeight();
			Bitmap sBmp = null;
			// 若图像处于指定范围，则不作处理
			if (orgWidth < maxWidth && orgHeight < maxHeight) {
				sBmp = Bitmap.createBitmap(orgBmp);
				return sBmp;
			}
			double widthRate = (maxWidth * 1.0) / orgWidth;
			double heightRate = (maxHeight * 1.0) / orgHeight;
			int newWidth = 0;
			int newHeight = 0;
			// 若图像宽占比较大
			if (widthRate < heightRate) {
				newWidth = maxWidth;
				newHeight = (int) (orgHeight * widthRate);
			} else {
				newHeight = maxHeight;
				newWidth = (int) (orgWidth * heightRate);
			}

			sBmp = Bitmap.createScaledBitmap(orgBmp, newWidth, newHeight, true);
			// The input is recycled only on this scaling path, so the caller must not draw it
			// afterwards.
			orgBmp.recycle();
			return sBmp;
		}
		
		
		 /** 质量压缩 */
		private static byte[] getBitmapByte(Bitmap bmp, int size) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bmp.compress(Bitmap.CompressFormat.JPEG, QUALITY, baos);
			// 品质压缩
			if (size != 0) {
				if ((size * KB) < baos.toByteArray().length) {
					int tempQuality = QUALITY;
					int qualityMultiple = 0;
					do {
						// The first pass re-encodes at 100, then quality drops by 2 each time; at
						// most 7 passes (100 down to 88) are made, so the result can still exceed
						// the limit.
						tempQuality = QUALITY - qualityMultiple * PRO_QUALITY;
						baos = new ByteArrayOutputStream();
						bmp.compress(Bitmap.CompressFormat.JPEG, tempQuality, baos);
						qualityMultiple++;
					} while (((size * KB) < baos.toByteArray().length)
							&& (qualityMultiple < 7));
				}
			}
			// The bitmap is recycled here, so only the returned bytes remain usable.
			bmp.recycle();
			return baos.toByteArray();
		}
		/**
		 * Formats milliseconds as hours and minutes; hours are not capped at 24. The separator is
		 * ':' on odd seconds and a space on even ones. Example: 3,725,000 ms is 3725 s, i.e. 62
		 * min, giving "01:02".
		 */
		public static String getCountDownTimeString(Long leaveTime) {
			StringBuffer sb = new StringBuffer(5);
			final int leaveSeconds = (int) (leaveTime / 1000);
			final int allMin = leaveSeconds / 60;
			final int min2Display = allMin % 60;
			final int hour2Display = allMin / 60;

			if (hour2Display < 10) {
				sb.append("0").append(hour2Display);
			} else {
				sb.append(hour2Display);
			}
			if (leaveSeconds % 2 == 0) {
				sb.append(" ");
			} else {
				sb.append(":");
			}
			if (min2Display < 10) {
				sb.append("0").append(min2Display);
			} else {
				sb.append(min2Display);
			}
			return sb.toString();
		}
		
		public static String getCountDownTimeStringWithout(Long leaveTime) {
			StringBuffer sb = new StringBuffer(5);
			final int leaveSeconds = (int) (leaveTime / 1000);
			final int allMin = leaveSeconds / 60;
			final int min2Display = allMin % 60;
			int hour2Display = allMin / 60;
			
			// Negative times keep their magnitude: -3,725,000 ms gives hour -1 and minute -2,
			// printed as "01 : 02".
			if (hour2Display<0) {
				hour2Display = Math.abs(hour2Display);
			}
			
			if (hour2Display < 10 && hour2Display>=0) {
				sb.append(0);
				sb.append(hour2Display);
			} else {
				sb.append(hour2Display);
			}
			// Both branches append the same fixed separator.
			if (leaveSeconds % 2 == 0) {
				sb.append(" : ");
			} else {
				sb.append(" : ");
			}
			final int min = min2Display<0?Math.abs(min2Display):min2Display;
			if (min < 10) {
				sb.append(0).append(min);
			} else {
				sb.append(min);
			}
			return sb.toString();
		}
		
		/**
		 * 富文本
		 */
		public static void setTextView(TextView tv,String text,int color,float size,float scale){
			
			// Size, colour, bold and horizontal scale spans each cover the whole text.
			SpannableString msp = new SpannableString(text);
			msp.setSpan(new RelativeSizeSpan(size), 0, msp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			msp.setSpan(new ForegroundColorSpan(color), 0, msp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			msp.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, msp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			msp.setSpan(new ScaleXSpan(scale), 0, msp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv.setText(msp);
			// LinkMovementMethod lets clickable spans in the TextView respond to touches.
			tv.setMovementMethod(LinkMovementMethod.getInstance());
			
		}
		/**
		 * Returns "" for null or empty input and null when parsing fails. Under one day it returns
		 * an hours-ago label, or "刚刚" below one hour; otherwise it returns a days-ago label.
		 * Example: 26 hours ago gives day 1, "1天前".
		 */
		public static String getDays(String createTime){
			String s = "";
			if(!TextUtils.isEmpty(createTime)){
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
				s = null;
				try {
					Date createDate = df.parse(createTime);
					long l = System.currentTimeMillis()-createDate.getTime();
					long day=l/(24*60*60*1000);  
					// Whole hours left over after removing full days.
					long hour=(l/(60*60*1000)-day*24);
					if(day==0){
						s = hour+"小时前";
						if(hour < 1){
							s = "刚刚";
						}
					}else{
						s = day+"天前";	
					}
				}catch (ParseException e) {
					e.printStackTrace();
				}
			}
			return s;
		}
		public static InputStream getStringStream(String sInputString) { 
			// Null or blank input yields null; other text is encoded with the platform default
			// charset.
			if (sInputString != null && !sInputString.trim().equals("")) { 
			try { 
				ByteArrayInputStream tInputStringStream = new ByteArrayInputStream(sInputString.getBytes()); 
				return tInputStringStream; 
			} catch (Exception ex) { 
				ex.printStackTrace();
			} 
		} 
			return null; 
	}
		public static InputStream sendPostRequest(String url, String paintext)
				throws ClientProtocolException, IOException {
			HttpPost httppost = new HttpPost(url);
			InputStream ins = null;
			HttpEntity postEntity;

			// 通过utf-8的字符编码，将字符串转换成字节。
			postEntity = new StringEntity(paintext, "UTF-8");
			// 设置httppost这个请求的请求参数。
			httppost.setEntity(postEntity);
			// 设置连接服务器的时间，以及读取数据的时间。
			BasicHttpParams httpParameters = new BasicHttpParams();
			// 5 s to connect, and 10 s of socket read timeout.
			HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);
			HttpConnectionParams.setSoTimeout(httpParameters, 10000);

			DefaultHttpClient httpclient = new DefaultHttpClient(httpParameters);
			try {
				HttpResponse response = httpclient.execute(httppost);// 向服务器发送请求

				// 当请求成功时，返回信息。
				if (response.getStatusLine().getStatusCode() == 200) {
					// The body is read fully into a string before the finally block shuts the
					// connection manager down, so the returned stream does not depend on the
					// closed connection.
					String string = EntityUtils.toString(response.getEntity());
					LogUtil.Error("entity", string);

					// A non-200 status or a blank body leaves ins null.
					ins = getStringStream(string);
				}
			} finally {
				httpclient.getConnectionManager().shutdown();
			}
			return ins;
		}
}
