/*
 * Static string helpers with no shared state: literal replace and split, cutting text at markers,
 * dots or spaces, pulling the host or path from a URL, a randomized XOR-and-Base64 encoding, and a
 * colored end-time label built from a remaining-time string. replace builds on split, and
 * getEndTime builds on getNumbers.
 */
package com.norvavel.pkgame.util;

import android.text.Html;
import android.text.format.Time;

import java.security.SecureRandom;
import java.util.Random;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextUtil {
	 /**
	  * Replaces each literal targ, resuming the search just past the inserted text so repl is
	  * never rescanned; a null repl acts as empty. For example, ("aXbX","X","YY") gives aYYbYY.
	  */
	 public static String replaceText(String src, String targ, String repl) {
		  String s="";
		  int tlen = targ.length();
		  if (src == null || targ == null) return null;
		  if (repl == null) repl = "";
		  // Starting i at -repl.length() makes the first search begin at index 0.
		  for (int i = 0 - repl.length(); (i = src.indexOf(targ, i + repl.length())) >= 0;) {
			  if(i>0) s= src.substring(0, i);
			  else s="";
		   src = s + repl + src.substring(i + tlen, src.length());
		  }
		  return src;
		 }
	 
	 /**
	  * XORs the UTF-8 bytes of data with the bytes of an MD5 of a fresh random long, cycling
	  * through the key, and stores each key byte right after its output byte. For example, "ab"
	  * becomes [a^k0, k0, b^k1, k1] before Base64. Returns null on failure.
	  */
	 public static String getSecureKey(String data) {
			Random rd = new SecureRandom();
			String rdkey = "" + rd.nextLong();
			rdkey = (new MD5(rdkey)).compute();
			byte[] modkey = rdkey.getBytes();
			try {
				byte[] srcdata = data.getBytes("utf-8");
				byte[] buf = new byte[srcdata.length * 2];
				for (int i = 0, j = 0; i < srcdata.length; i++, j = (j + 1)
						% modkey.length) {
					buf[i * 2] = (byte) (srcdata[i] ^ modkey[j]);
					buf[i * 2 + 1] = modkey[j];
				}
				return Base64.encode(buf);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
	 
	 /**
	  * Splits while ignoring case; with type false, each matched delimiter is kept as its own
	  * element in its original case. The remainder is always added, so ("aXbxc","x",false) gives
	  * a, X, b, x, c.
	  */
	 public static Vector<String> splitStr(String str,String symbol,boolean type){
			Vector<String> data = new Vector<String>();
			String temp = str;
			int index = temp.toUpperCase().indexOf(symbol.toUpperCase());
			try {
				while(index!=-1){
					data.addElement(temp.substring(0, index));
					if(!type){
						data.addElement(temp.substring(index, symbol.length()+index));
					}
					temp = temp.substring(symbol.length()+index);
					index = temp.toUpperCase().indexOf(symbol.toUpperCase());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			data.addElement(temp);
			return data;
		}
	 /**
	  * Returns the text between the first startPos and the next endPos, e.g. b for
	  * ("a[b]c","[","]"). A missing startPos returns the input unchanged, and a missing endPos
	  * returns everything after startPos.
	  */
	 public static String filterText(String text,String startPos,String endPos) {
			String s = text;
			int start = text.indexOf(startPos);
	        if(start!=-1) {
	            s = text.substring(start+startPos.length());
	            int end = s.indexOf(endPos);
	            if (end != -1) {
	                s = s.substring(0, end);
	            }
	        }
			return s;
		}
	 
	 /**
	  * Removes only ' ' characters, so "a b c" becomes abc; null or empty input returns null.
	  */
	 public static String TrimSpace(String str) {
			char[] temp;
			if (str != null && !str.equals("")) {
				try {
					char[] tempChar = new char[str.length()];
					int k = 0;
					for (int i = 0; i < str.length(); i++) {
						char c = str.charAt(i);
						if (c != ' ') {
							tempChar[k++] = c;
						}
					}
					temp = new char[k];
					System.arraycopy(tempChar, 0, temp, 0, k);
					str = new String(temp);
				} catch (Exception e) {

				}
			} else
				str = null;
			return str;

		}


	 /**
	  * Cuts at the last dot, so a.tar.gz becomes a.tar; a name with no dot, or whose first dot is
	  * at index 0, comes back unchanged.
	  */
	 public static String SplitPostfixName(String postfix) {
		 String s = postfix;
		 if ((s != null) && (!s.equals(""))) {
			if (s.indexOf(".") > 0) {
				int p = s.lastIndexOf('.');
				s = s.substring(0, p);
			}
	     }
		return s;
     }


	 /**
	  * "a b c" becomes "a b"; nothing is cut if the first space is at index 0.
	  */
	 public static String cutSpace(String postfix) {

			String s = postfix;
			if ((s != null) && (!s.equals(""))&&s.indexOf(" ")>0) {
				int p = s.lastIndexOf(' ');
				s = s.substring(0, p);
			}

			return s;
		}
		
		/**
		 * 对一个String对象以一个String串为区分串进行分割
		 */
		public static String[] split(String original, String regex, boolean isTogether) {
			// The separator is matched literally, not as a regex. A trailing separator adds no
			// empty element, so ("a,b,",",") gives a, b. isTogether prefixes only the last piece,
			// so ("a,b,c",",",true) gives a, b, ,c.
			Vector<String> v = new Vector<String>();
			int index = 0;
			int startIndex = original.indexOf(regex);
			String[] str;
			if (startIndex >= 0) {
				while (startIndex < (original.length()) && startIndex != -1) {
					String temp = original.substring(index, startIndex);
					v.addElement(temp);
					index = startIndex + regex.length();
					startIndex = original.indexOf(regex, index);
				}
				// 判断最后一个是否为空
				if (original.indexOf(regex,
						(original.length() - regex.length())) >= 0) {
					;
				} else {
					String last = original.substring(index);
					if (isTogether) {
						last = regex + last;
					}
					v.addElement(last);
				}

				str = new String[v.size()];
				for (int i = 0; i < v.size(); i++) {
					str[i] = v.elementAt(i);
				}
				v.removeAllElements();
			} else {
				str = new String[] { original };
			}
			return str;
		}
		public static String[] split(String original, String regex) {
			return split(original, regex, false);
		}
		public static String replace(String str, String substr, String restr) {
			String tmp[] = split(str, substr);
			String returnstr = null;
			if (tmp != null && tmp.length > 0) {
				returnstr = tmp[0];
				for (int i = 0; i < tmp.length - 1; i++) {
					returnstr += restr + tmp[i + 1];
				}
				// Restores the trailing separator that split dropped, so ("a,b,",",",";") gives
				// a;b;.
				if (str.endsWith(substr)) {
					returnstr += restr;
				}
			} else {
				return returnstr;
			}
			return returnstr;
		}
		
		/**
		 * 设置URL的中代理服务器
		 * @param url
		 * @param proxy
		 * @return
		 */
		public static String setHttpProxy(String url, String proxy){
			return "http://" + proxy + getRequestURI(url);
		} 
		
		/**
		 * 获取URL中找http://后面的部分，也就是host://< host:port>/< uri>中除去host:port的部分
		 * @param url
		 * @return
		 */
		public static String getRequestURI(String url){
			String host;
			int index = url.indexOf("//");
			host = url.substring(index + 2);
			index = host.indexOf("/");
			if (index < 0) {
				return "";
			}
			host = host.substring(index);
			return host;
		}
		
		/**
		 * 获取URL中的host:port部分
		 * @param url
		 * @return
		 */
		public static String getHost(String url){
			String host;
			int index = url.indexOf("//");
			host = url.substring(index + 2);
			index = host.indexOf("/");
			// With no path, the rest after // is returned, e.g. h:8.
			if (index > 0) {
				host = host.substring(0, index);
			}
			return host;
		}
		
		//预计结束时间 
		public static CharSequence getEndTime(String remainTime){
			Time t = new Time();
			t.setToNow(); // 取得系统时间。
			int hour = t.hour; // 0-23
			int hour1 = t.hour;
			int minute = t.minute;
			CharSequence endTime = null;
			String strMinute = ""+minute;
			if(minute<10){
				strMinute = "0"+minute;
			}
			// A value ending in 时 counts as hours and anything else as minutes; text with no
			// digits makes parseInt throw.
			if(remainTime.endsWith("时")){// 时
				String time = getNumbers(remainTime);
				int h = Integer.parseInt(time);
				hour = hour+h;
				// At 22:50, 3小时 gives hour 25, which is shown as 1:50 tomorrow.
				if(hour>=24){
					hour = hour%24;
					endTime = Html.fromHtml("预计明日 "+"<font color=\"#ee1e1e\">"+hour+":"+strMinute+"</font> 结束");
				}else{
					endTime = Html.fromHtml("预计今天"+"<font color=\"#ee1e1e\">"+hour%24+":"+strMinute+"</font> 结束");
				}
			}else{//分/分钟
				String time = getNumbers(remainTime);
				int m = minute+Integer.parseInt(time);
				// At 23:50, 15分钟 gives m=65, so hour 24 wraps to 0 and the minutes show as 05,
				// labelled tomorrow.
				hour = hour+m/60;
				m = m%60;
				strMinute = (m<10?"0":"")+m;
				if(hour>=24){
					hour = hour%24;
					endTime = Html.fromHtml("预计明日 "+"<font color=\"#ee1e1e\">"+hour+":"+strMinute+"</font> 结束");
				}else{
					endTime = Html.fromHtml("预计今天"+"<font color=\"#ee1e1e\">"+hour+":"+strMinute+"</font> 结束");
				}
			}
			return endTime;
		}
		
		/**
		 * 取得字符串中的数字
		 * @param content 字符串
		 * @return 字符串中的数字
		 */
		public static String getNumbers(String content) {   
	        // Returns the first digit run, e.g. 3 for 3小时, or an empty string if there is none.
	        Pattern pattern = Pattern.compile("\\d+");   
	        Matcher matcher = pattern.matcher(content);   
	        if (matcher.find()) {   
	            return matcher.group(0);   
	        }   
	        return "";   
	    }   
}
