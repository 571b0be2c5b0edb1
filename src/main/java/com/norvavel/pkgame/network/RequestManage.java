/*
 * Builds the RequestInfo objects for the game's server commands; each public factory resolves a
 * URL through Apis, runs it through UrlUtil.encodeUrl, and assembles an XML body. The body names
 * the command in a cmd element (most also repeat it in an a element) and carries Apis.Uid,
 * Apis.deviceId as communityid, a page or item parameter where needed, and device details. Most
 * factories take those device details from the shared config string built once in the static
 * initializer; getFriendsListInfo writes the same tags itself from fresh Apis calls. Callers get
 * back a filled RequestInfo and send it elsewhere.
 */
package com.norvavel.pkgame.network;

import com.norvavel.pkgame.Apis;
import com.norvavel.pkgame.service.net.UrlUtil;

public class RequestManage {
	
	/**
	 * Shared device block (imei, imsi, sdkvsn) that most factories append verbatim into their
	 * bodies.
	 */
	public static String config = "";
	static {
		// Runs once, when the class is first initialized, so IMEI, IMSI and version are read at
		// that moment; later factories reuse that text unless config is reassigned.
		config = "<imei>" + Apis.getInstance().getIMEI() + "</imei><imsi>" + Apis.getInstance().getIMSI() + "</imsi><sdkvsn>" 
		+ Apis.getInstance().PKGAME_VERSION + "</sdkvsn>";
	}
	
	/**
	 * Returns the URL from Apis.getRequestUrl for a path; every factory here passes "" except
	 * getTopBoard.
	 */
	private static String getRequestHttp(String urlPath){
		
		return Apis.getInstance().getRequestUrl(urlPath);
	}

	// Escapes characters that would break the XML body; null stays null.
	private static String escapeXml(String text) {
		if (text == null) {
			return null;
		}
		// "&" must be replaced first, or the "&lt;" just produced would become "&amp;lt;". For
		// example, "a<b&c" becomes "a&lt;b&amp;c". Quotes are left as they are, which is enough
		// inside element text.
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	 /**
	  * Body for getbattledetailv07: pn and ps are written as decimal text, and size is the fixed
	  * "h" rather than Apis.size. battleID goes in exactly as given, so a null becomes the text
	  * "null".
	  */
	 public static RequestInfo getLeiTaiDetail(String battleID, int pn, int ps){
		 RequestInfo requestInfo = new RequestInfo();
			
			String url = getRequestHttp("");
			// Storing the encoded form means getCacheKey keys on the encoded URL, not the raw one.
			requestInfo.setRequestUrl(UrlUtil.encodeUrl(url));
			
			// The buffer is local to this call; each call builds a fresh body.
			StringBuffer builder = new StringBuffer("");
	            builder.append("<xml><a>getbattledetailv07</a><cmd>getbattledetailv07</cmd><uid>");
	            builder.append(Apis.Uid + "</uid>");
	            builder.append(config);
	            builder.append("<communityid>" + Apis.deviceId + "</communityid>");
	            builder.append("<pn>"+pn+"</pn>");
	            builder.append("<ps>"+ps+"</ps>");
	            builder.append("<from></from><size>h</size>");
	            builder.append("<battleid>"+battleID+"</battleid></xml>");
	                    
	         
			
			String postBody = builder.toString();
			requestInfo.setRequestBody(postBody);
			
			return requestInfo;
	 }
	 
	/**
	 * Body for getbattlefriendlistv07; unlike most factories it does not append config but writes
	 * the same three device tags itself.
	 */
	public static RequestInfo getFriendsListInfo(int pn, int ps){
		
		RequestInfo requestInfo = new RequestInfo();
		
		String url = getRequestHttp("");
		requestInfo.setRequestUrl(UrlUtil.encodeUrl(url));
		
		StringBuffer builder = new StringBuffer("");
            builder.append("<xml><a>getbattlefriendlistv07</a><cmd>getbattlefriendlistv07</cmd><uid>");
            builder.append(Apis.Uid + "</uid><communityid>");
            builder.append(Apis.deviceId + "</communityid>");
            // IMEI, IMSI and version are read at call time here, so they can differ from the
            // values frozen in config; pt is always 1.
            builder.append("<imei>"+Apis.getInstance().getIMEI()+"</imei>");
            builder.append("<imsi>"+Apis.getInstance().getIMSI()+"</imsi>");
            builder.append("<sdkvsn>"+Apis.getInstance().PKGAME_VERSION+"</sdkvsn><from></from>");
            builder.append("<size>"+Apis.size+"</size>");
            builder.append("<pn>"+pn+"</pn>");
            builder.append("<ps>"+ps+"</ps>");
            builder.append("<pt>1</pt>");
            builder.append("</xml>");
                    
         
		
		String postBody = builder.toString();
		requestInfo.setRequestBody(postBody);
		
		return requestInfo;
	}
	
	

	/**
	 * Body for getbattlelistv07 with size fixed to "h" and an empty type element.
	 */
	public static RequestInfo getPkQuanInfo(int pn, int ps) {
		
		RequestInfo requestInfo = new RequestInfo();
		
		String url = getRequestHttp("");
		requestInfo.setRequestUrl(UrlUtil.encodeUrl(url));
		
		StringBuffer builder = new StringBuffer("");
            builder.append("<xml><a>getbattlelistv07</a><cmd>getbattlelistv07</cmd>");
            builder.append("<uid>" + Apis.Uid + "</uid>");
            builder.append("<communityid>" + Apis.deviceId + "</communityid>");
            builder.append(config);
            // For example, pn 2 and ps 20 give
            // "<size>h</size><pn>2</pn><ps>20</ps><type></type></xml>".
            builder.append("<size>h</size><pn>"+pn+"</pn><ps>"+ps+"</ps><type></type></xml>");
                    
         
		
		String postBody = builder.toString();
		requestInfo.setRequestBody(postBody);
		
		return requestInfo;
	}
	
	/**
	 * Body for getuserinfov07, paged with pn and ps like the list commands, using Apis.size.
	 */
	public static RequestInfo getQueryMe(int pn,int ps) {
		
		RequestInfo requestInfo = new RequestInfo();
		
		String url = getRequestHttp("");
		requestInfo.setRequestUrl(UrlUtil.encodeUrl(url));
		
		StringBuffer builder = new StringBuffer("");
        builder.append("<xml><a>getuserinfov07</a><cmd>getuserinfov07</cmd>");
        builder.append("<uid>" + Apis.Uid + "</uid>");
        builder.append("<communityid>" + Apis.deviceId + "</communityid>");
        builder.append(config);
        builder.append("<from></from>");	
        builder.append("<pn>"+pn+"</pn><ps>"+ps+"</ps>");
        builder.append("<size>"+ Apis.size +"</size></xml>");
		String postBody = builder.toString();
		requestInfo.setRequestBody(postBody);
		
		return requestInfo;
	}
	
	/**
	 * Resolves a URL through Apis.getpkquanRequestUrlV06 instead of getRequestUrl; in this class
	 * only getModifyUserName calls it.
	 */
	private static String getRequestHttpV06(String urlPath){
		
		return Apis.getInstance().getpkquanRequestUrlV06(urlPath);
	}
	
	/**
	 * The one factory that passes a non-empty path (Apis.TOPBOARD_ACTION) to getRequestHttp; its
	 * body has a cmd element but no a element.
	 */
	public static RequestInfo getTopBoard() {
		RequestInfo requestInfo = new RequestInfo();
		
		String url = getRequestHttp(Apis.TOPBOARD_ACTION);
		requestInfo.setRequestUrl(UrlUtil.encodeUrl(url));
		
		StringBuffer builder = new StringBuffer("");
        builder.append("<xml><cmd>topboardv07</cmd><uid>" + Apis.Uid + "</uid>");
        builder.append(config);
        builder.append("<size>"+ Apis.size +"</size>");
        builder.append("<communityid>" + Apis.deviceId + "</communityid>");
        builder.append("<from></from></xml>");
		String postBody = builder.toString();
		requestInfo.setRequestBody(postBody);

		// Prints the URL to standard output; the body is not printed.
		System.out.println("requestInfo:" + requestInfo.getRequestUrl());
		return requestInfo;
	}
	
	/**
	 * Body for topboardlevelv07; like getTopBoard it has no a element, but its URL comes from the
	 * empty path.
	 */
	public static RequestInfo getGuanKaTopBoard() {
		RequestInfo requestInfo = new RequestInfo();
			
		String url = getRequestHttp("");
		requestInfo.setRequestUrl(UrlUtil.encodeUrl(url));
			
		StringBuffer builder = new StringBuffer("");
        builder.append("<xml><cmd>topboardlevelv07</cmd><uid>" + Apis.Uid + "</uid>");
        builder.append(config);
        builder.append("<communityid>" + Apis.deviceId + "</communityid>");
        builder.append("<size>"+ Apis.size +"</size>");
        builder.append("<from></from></xml>");
		String postBody = builder.toString();
		requestInfo.setRequestBody(postBody);
		
		return requestInfo;
		}

    /**
     * Body for flashsalev07_1; takes no parameters, so every call yields the same body until the
     * Apis values change.
     */
    public static RequestInfo getSeckill() {
        RequestInfo requestInfo = new RequestInfo();

        String url = getRequestHttp("");
        requestInfo.setRequestUrl(UrlUtil.encodeUrl(url));

        StringBuffer builder = new StringBuffer("");
        builder.append("<xml><a>flashsalev07_1</a><cmd>flashsalev07_1</cmd><uid>" + Apis.Uid + "</uid>");
        builder.append(config);
        builder.append("<communityid>" + Apis.deviceId + "</communityid>");
        builder.append("<size>"+ Apis.size +"</size>");
        builder.append("<from></from></xml>");
        String postBody = builder.toString();
        requestInfo.setRequestBody(postBody);

        return requestInfo;
    }

    /**
     * Body for flashsaleregv07; flashSaleId is inserted unchanged, and a null id becomes the text
     * "null".
     */
    public static RequestInfo getSeckillReg(String flashSaleId) {
        RequestInfo requestInfo = new RequestInfo();

        String url = getRequestHttp("");
        requestInfo.setRequestUrl(UrlUtil.encodeUrl(url));

        StringBuffer builder = new StringBuffer("");
        builder.append("<xml><a>flashsaleregv07</a><cmd>flashsaleregv07</cmd><uid>" + Apis.Uid + "</uid>");
        builder.append(config);
        builder.append("<flashSaleId>"+ flashSaleId +"</flashSaleId>");
        builder.append("<communityid>" + Apis.deviceId + "</communityid>");
        builder.append("<size>"+ Apis.size +"</size>");
        builder.append("<from></from></xml>");
        String postBody = builder.toString();
        requestInfo.setRequestBody(postBody);

        return requestInfo;
    }

    /**
     * Body for flashsaledov07; same layout as getSeckillReg, differing only in the command name.
     */
    public static RequestInfo getSeckillResult(String flashSaleId) {
        RequestInfo requestInfo = new RequestInfo();

        String url = getRequestHttp("");
        requestInfo.setRequestUrl(UrlUtil.encodeUrl(url));

        StringBuffer builder = new StringBuffer("");
        builder.append("<xml><a>flashsaledov07</a><cmd>flashsaledov07</cmd><uid>" + Apis.Uid + "</uid>");
        builder.append(config);
        builder.append("<flashSaleId>"+ flashSaleId +"</flashSaleId>");
        builder.append("<communityid>" + Apis.deviceId + "</communityid>");
        builder.append("<size>"+ Apis.size +"</size>");
        builder.append("<from></from></xml>");
        String postBody = builder.toString();
        requestInfo.setRequestBody(postBody);

        return requestInfo;
    }

    /**
     * Body for flashsalemorev07, carrying both ids in that order; each is inserted unchanged.
     */
    public static RequestInfo getSeckillMoreResult(String flashSaleId, String flashSaleMoreId) {
        RequestInfo requestInfo = new RequestInfo();

        String url = getRequestHttp("");
        requestInfo.setRequestUrl(UrlUtil.encodeUrl(url));

        StringBuffer builder = new StringBuffer("");
        builder.append("<xml><a>flashsalemorev07</a><cmd>flashsalemorev07</cmd><uid>" + Apis.Uid + "</uid>");
        builder.append(config);
        builder.append("<flashSaleId>"+ flashSaleId +"</flashSaleId>");
        builder.append("<flashSaleMoreId>"+ flashSaleMoreId +"</flashSaleMoreId>");
        builder.append("<communityid>" + Apis.deviceId + "</communityid>");
        builder.append("<size>"+ Apis.size +"</size>");
        builder.append("<from></from></xml>");
        String postBody = builder.toString();
        requestInfo.setRequestBody(postBody);

        return requestInfo;
    }

    /**
     * Body for checkuserinfov07, with no parameters beyond the shared fields.
     */
    public static RequestInfo getCheckModifyUser() {
        RequestInfo requestInfo = new RequestInfo();

        String url = getRequestHttp("");
        requestInfo.setRequestUrl(UrlUtil.encodeUrl(url));

        StringBuffer builder = new StringBuffer("");
        builder.append("<xml><a>checkuserinfov07</a><cmd>checkuserinfov07</cmd><uid>" + Apis.Uid + "</uid>");
        builder.append(config);
        builder.append("<communityid>" + Apis.deviceId + "</communityid>");
        builder.append("<size>"+ Apis.size +"</size>");
        builder.append("<from></from></xml>");
        String postBody = builder.toString();
        requestInfo.setRequestBody(postBody);

        return requestInfo;
    }

    /**
     * Body for addusergoldto1000v07, with no parameters beyond the shared fields.
     */
    public static RequestInfo getAdd1000Gold() {
        RequestInfo requestInfo = new RequestInfo();

        String url = getRequestHttp("");
        requestInfo.setRequestUrl(UrlUtil.encodeUrl(url));

        StringBuffer builder = new StringBuffer("");
        builder.append("<xml><a>addusergoldto1000v07</a><cmd>addusergoldto1000v07</cmd><uid>" + Apis.Uid + "</uid>");
        builder.append(config);
        builder.append("<communityid>" + Apis.deviceId + "</communityid>");
        builder.append("<size>"+ Apis.size +"</size>");
        builder.append("<from></from></xml>");
        String postBody = builder.toString();
        requestInfo.setRequestBody(postBody);

        return requestInfo;
    }

    /**
     * Builds an updateuserinfov06 request against the V06 URL; only the nickname and sex flags are
     * 1, so the other user fields, sent empty, are marked 0.
     */
    public static RequestInfo getModifyUserName(String name, String sex) {
        RequestInfo requestInfo = new RequestInfo();

        String url = getRequestHttpV06("");
        requestInfo.setRequestUrl(UrlUtil.encodeUrl(url));

        StringBuffer builder = new StringBuffer("");
        // Only name passes through escapeXml: "a<b" is sent as "a&lt;b", while sex goes in raw. A
        // null name stays null in escapeXml and is then written as "null".
        String userInfoXml = "<xml><a>updateuserinfov06</a><cmd>updateuserinfov06</cmd><uid>" + Apis.Uid + "</uid>" +
                "<userinfo><nickname>" + escapeXml(name) + "</nickname><mobile></mobile><sex>" + sex + "</sex>" +
                "<email></email><age></age><constellation></constellation><isupdatenickname>1</isupdatenickname>" +
                "<isupdateconstellation>0</isupdateconstellation><isupdatesex>1</isupdatesex><isupdateage>0</isupdateage>" +
                "<isupdateemail>0</isupdateemail><isupdatemobile>0</isupdatemobile></userinfo>";
        builder.append(userInfoXml);
        // The shared device block follows the closed userinfo element; the xml element opened
        // above is closed by the last append.
        builder.append(config);
        builder.append("<communityid>" + Apis.deviceId + "</communityid>");
        builder.append("<size>" + Apis.size + "</size>");
        builder.append("<from></from></xml>");
        String postBody = builder.toString();
        requestInfo.setRequestBody(postBody);

        return requestInfo;
    }

}
