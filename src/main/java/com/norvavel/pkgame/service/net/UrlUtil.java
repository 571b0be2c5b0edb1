package com.norvavel.pkgame.service.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

/**
 * Description: This class is responsible for helping an other program of this
 * application in url encode and url parsing.
 */
public class UrlUtil {

    private static final String DEFAULT_ENC = "UTF-8";
    private static final int caseDiff = ('a' - 'A');
    private static boolean[] dontNeedEncoding = new boolean[256];
    private static final int MIN_RADIX = 2;
    private static final int MAX_RADIX = 36;

    static {

        int i;

        for (i = 'a'; i <= 'z'; i++) {
            dontNeedEncoding[i] = true;
        }
        for (i = 'A'; i <= 'Z'; i++) {
            dontNeedEncoding[i] = true;
        }
        for (i = '0'; i <= '9'; i++) {
            dontNeedEncoding[i] = true;
        }
        dontNeedEncoding[' '] = true; 
        // some charactor(s)that don't need encoding
        dontNeedEncoding['-'] = true;
        dontNeedEncoding['_'] = true;
        dontNeedEncoding['.'] = true;
        dontNeedEncoding['%'] = true;
    }

    /**
     * Tranlates a string into application/x-www-form-urlencoded format
     * using UTF-8.
     *
     * @param url the string to be translated.
     * @return the translated value.
     */
    public static String encode(String url) {
        return encode(url, DEFAULT_ENC);
    }
    
    /**
     * Tranlates a string into application/x-www-form-urlencoded format
     * using a specific encoding scheme. 
     *
     * @param url the string to be translated.
     * @param enc the encoding scheme to be followed.
     * @return the newly encoded String.
     */
    public static String encode(String url, String enc) {
    	
        System.out.println("Start encode \"" + url + "\" by: " + enc);
        
        boolean needToChange = false;
        boolean wroteUnencodedChar = false;
        int maxBytesPerChar = 10;
        
        StringBuffer out = new StringBuffer(url.length());
        ByteArrayOutputStream buf = new ByteArrayOutputStream(maxBytesPerChar);
        
        OutputStreamWriter writer = null;
        try {
            writer = new OutputStreamWriter(buf, enc);
        } catch (UnsupportedEncodingException ex) {
            try {
                writer = new OutputStreamWriter(buf, "UTF-8");
                enc = "UTF-8";
            } catch (UnsupportedEncodingException e) {
                // Should never happen
            }
        }

        for (int i = 0; i < url.length(); i++) {
            int c = (int) url.charAt(i);
            if (c < 256 && dontNeedEncoding[c]) {
                if (c == ' ') {
                    c = '+';
                    needToChange = true;
                }
                out.append((char)c);
                wroteUnencodedChar = true;
            } else {
                // convert to external encoding before hex conversion
                try {
                    if (wroteUnencodedChar) {
                        writer = new OutputStreamWriter(buf, enc);
                        wroteUnencodedChar = false;
                    }
                    if (writer != null) {
                        writer.write(c);
                    }
                    /*
                     * If this character represents the start of a Unicode
                     * surrogate pair, then pass the next character to the
                     * output stream writer to ensure that the entire surrogate
                     * pair is encoded and not just the first part of the pair.
                     */
                    if ((c >= 0xD800) && (c <= 0xDBFF) && (i + 1) < url.length()) {
                        int d = (int) url.charAt(i + 1);
                        if ((d >= 0xDC00) && (d <= 0xDFFF)) {
                            writer.write(d);
                            i++;
                        }
                    }
                    writer.flush();
                } catch(IOException e) {
                    buf.reset();
                    continue;
                }
                byte[] ba = buf.toByteArray();
                for (int j = 0; j < ba.length; j++) {
                    out.append('%');
                    char ch = forDigit((ba[j] >> 4) & 0xF, 16);
                    // converting to use uppercase letter as part of the hex value
                    // if ch is a letter.
                    if (isLetter(ch)) {
                        ch -= caseDiff;
                    }
                    out.append(ch);
                    ch = forDigit(ba[j] & 0xF, 16);
                    if (isLetter(ch)) {
                        ch -= caseDiff;
                    }
                    out.append(ch);
                }
                buf.reset();
                needToChange = true;
            }
        }
        System.out.println("After encode: \"" + (needToChange ? out.toString() : url) + "\"");
        return (needToChange? out.toString() : url);
    }

    private static boolean isLetter (char c){
        return (c < 'a' || c > 'z') && (c < 'A' || c > 'Z') ? false : true;
    }

    /**
     * Determines the character representation of a digit in a specific
     * radix.
     *
     * @param digit a digit to be converted.
     * @param radix radix
     *
     * @return the <CODE>char</CODE> representing the digit in the
     *     specific radix. <CODE>0</CODE> if the digit or the radix is
     *     not valid.
     *
     * @see java.lang.Character#forDigit(int,  int)
     */
    private static char forDigit(int digit, int radix){
        if ((digit >= radix) || (digit < 0))
             return 0;
          if ((radix < MIN_RADIX) || (radix > MAX_RADIX))
              return 0;
      if (digit < 10)
          return (char)('0' + digit);
      return (char) ('a' + digit - 10);
    }

    /**
     * Determines if a file id a reference only.
     *
     * @param url url to be verified.
     * @return true when the file id reference;and returns false otherwise.
     */
    public static boolean isReference(String url) {
        boolean result = false;
        if (url != null) {
            String s = url.trim();
            if (s.length() > 0) {
                result = s.startsWith("#");
            }
        }
        return result;
    }

    /**
     * Gets the Absolute URL of the file which be referenced by the base file.
     *
     * @param base base file's url.
     * @param url url be referenced.
     * @return the absolute url of the referenced url under the base file.
     */
    public static String makeAbsoluteURL(String base, String url) {
        String result = null;
        if (url != null) {
	    String temp = url.trim();
	    temp = encodeUrl(temp);
            int dotdot = temp.indexOf("://");
            if (dotdot == -1) {
                dotdot = base.indexOf("://");
                String protocol = base.substring(0, dotdot);
                int relativeDoubleCheck = base.indexOf('/', dotdot + 3);
                if (!temp.startsWith("/")) {
                    int relativeSingleCheck = base.lastIndexOf('/');
                    if ("resource".equalsIgnoreCase(protocol)) {
                        if (relativeDoubleCheck != -1 ||
                            relativeSingleCheck <= 11) {
                            base = base.substring(
                                            0, relativeSingleCheck);
                        }
                    } else {
                        if (relativeDoubleCheck != -1) {
                            base = base.substring(0, relativeSingleCheck);
                        }
                    }
                    if (temp.startsWith(".")) {
                        if (temp.startsWith("./")) {
                            temp = temp.substring(2);
                        }
                        
                        while (temp.startsWith("../")) {
                            temp = temp.substring(3);
                            relativeSingleCheck = base.lastIndexOf('/');
                            if (relativeDoubleCheck == -1 ||
                                relativeSingleCheck == -1 ||
                                relativeSingleCheck < relativeDoubleCheck) {
                                return result;
                            }
                            base = base.substring(0, relativeSingleCheck);
                        } // while
                    } // if
                    return (base + "/" + temp);
                } else {
                    if ("resource".equalsIgnoreCase(protocol)) {
                        temp = "resource:/" + temp;
                    } else {
                        if (relativeDoubleCheck == -1) {
                            temp = base + temp;
                        } else {
                        	temp = base.substring(0, relativeDoubleCheck) + temp;
                        }
                    }
                }
            } 
	    result = temp;
        }

        return result;
    }

    /**
     * Url encoding.
     *
     * @param url url to be encoded
     *
     * @return encoded url
     */
    public static String encodeUrl(String url) {
	    int c;
	    char [] queryChars;
	    StringBuffer encodeUrl;

	    int index = url.indexOf( '?' );

	    if ( index < 0 || index >= url.length() - 1) {
		    return url;
	    } 
	    else {
		    encodeUrl = new StringBuffer( url.substring( 0, index+1 ) );
		    queryChars = url.substring( index+1 ).toCharArray();
		    int begin = 0 ;

		    // Encode the query chars (if any)
		    for ( int i = 0; i < queryChars.length; i++ ) {
			    c = queryChars[i];
			    if ( c == '=' || c == '&' ) {
				    if (i != begin) {
					    encodeUrl.append(encode(new String(queryChars , begin ,  i - begin)));
				    }
			    encodeUrl.append((char) c);
			    begin = i + 1;
			    }
		    }
			
		    if(begin < queryChars.length) {
			    
			    encodeUrl.append(encode(new String(queryChars , begin , queryChars.length - begin)));
		    }
		    return encodeUrl.toString();
	    }
    }

    /**
     * Get the file name.
     *
     * @param path file's url 
     * @return file name
     */ 
    public static String getFilename(String path) {
        String filename = path;
        if (filename != null) {
            int endHName = filename.indexOf('#');
            if (endHName >= 0) {
                filename = filename.substring(0, endHName);
            }
            endHName = filename.indexOf('?');
            if (endHName >= 0) {
                filename = filename.substring(0, endHName);
            }
            int dirSeparator = filename.lastIndexOf('/');
            if (dirSeparator >= 0) {
                filename = filename.substring(dirSeparator + 1);
            }
            
        }
        return filename;
    }
    
    /**
     * Rewrites the url so that it goes through the given http proxy.
     * @param url url to be rewritten
     * @param proxy proxy host
     * @return the url pointing at the proxy
     */
    public static String setHttpProxy(String url, String proxy) {
    	String host = UrlUtil.getHost(url);
		return "http://" + proxy + url.substring(url.indexOf("//") + 2 + host.length());
	}
    
    /**
     * Get the host
     * @param url url to be parsed
     * @return the host part of the url
     */
    
    public static String getHost(String url) {
    	int startIndex = url.indexOf("//");
		String host = url.substring(startIndex + 2);
		int endIndex = host.indexOf("/");
		if (endIndex > 0) {
			host = host.substring(0, endIndex);
		}
		return host;
    }
    
    
}
