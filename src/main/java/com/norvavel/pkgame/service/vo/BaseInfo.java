/*
 * Serializable result object that the parsers return. It carries the request key, response code,
 * server status fields, flags, url and version, and an arbitrary object. It also holds a lazily
 * created list of Message entries and a lazily created string cache. The nested Message and Button
 * types describe content items with titles, text, links and buttons. releaseResources drops the
 * object, the list and the map so that a finished result keeps no references to them.
 */
package com.norvavel.pkgame.service.vo;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseInfo implements Serializable {

	private static final long serialVersionUID = -7845387483431755612L;

	/**
	 * HTTP status 200, for comparison with responseCode, which starts at -1 until it is set.
	 */
	public static final int HTTP_OK = 200;

	/** 请求键值 */
	private String requestKey = "";

	/** 请求返回标识 */
	private int responseCode = -1;

	/** 服务端返回的状态码 */
	private String st = "";
	/** 服务端消息 */
	private String msg = "";

	/**
	 * Starts as "", like most string fields here, so its getter returns "" rather than null until
	 * a setter changes it.
	 */
	private String msginfo = "";

	/**
	 * Read through geRet.
	 */
	private String ret = "";

	/** 服务器返回的标识 */
	private String result = "";
	/** 是否修改生活名 */
	private boolean isModifyName;
	/** 是否修改头像 */
	private boolean isModifyPhoto;

	public boolean isModifyName() {
		return this.isModifyName;
	}

	public boolean isModifyPhoto() {
		return this.isModifyPhoto;
	}

	public void setModifyName(boolean isModifyName) {
		this.isModifyName = isModifyName;
	}

	public void setModifyPhoto(boolean isModifyPhoto) {
		this.isModifyPhoto = isModifyPhoto;
	}

	/** 状态 **/
	private String state;

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	/**
	 * @return the st
	 */
	public String getSt() {
		// Replaces a null or empty st with "" and stores it, so this getter never returns null
		// even after setSt(null); the other getters return whatever was set.
		if (TextUtils.isEmpty(st))
			st = "";
		return st;
	}

	/**
	 * @param st
	 *            the st to set
	 */
	public void setSt(String st) {
		this.st = st;
	}

	/**
	 * @return the msg
	 */
	public String getMsg() {
		return msg;
	}

	/**
	 * @param msg
	 *            the msg to set
	 */
	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * @return the msgInfo
	 */
	public String getMsgInfo() {
		return msginfo;
	}

	/**
	 * @param msgInfo
	 *            the msgInfo to set
	 */
	public void setMsgInfo(String msgInfo) {
		this.msginfo = msgInfo;
	}

	/**
	 * @return the ret
	 */
	public String geRet() {
		return ret;
	}

	/**
	 * @param ret
	 *            the ret to set
	 */
	public void setRet(String ret) {
		this.ret = ret;
	}

	/**
	 * @return the result
	 */
	public String getResult() {
		return result;
	}

	/**
	 * @param result
	 *            the result to set
	 */
	public void setResult(String result) {
		this.result = result;
	}

	/** 地址 */
	private String url = "";

	/** 获取地址URL */
	public String getUrl() {
		return url;
	}

	/** 设置地址 */
	public void setUrl(String url) {
		this.url = url;
	}

	/** 版本 */
	private String version = "";

	/** 获取版本 */
	public String getVersion() {
		return version;
	}

	/** 设置版本 */
	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * @return the requestKey
	 */
	public String getRequestKey() {
		return requestKey;
	}

	/**
	 * @param requestKey
	 *            the requestKey to set
	 */
	public void setRequestKey(String requestKey) {
		this.requestKey = requestKey;
	}

	/**
	 * Both collections stay null until their first write; getMessageList returns null before
	 * setMessageList has been called.
	 */
	private List<Message> messageList = null;

	private Map<String, String> cacheMapping = null;

	/**
	 * The first value wins: a later put with the same key is ignored, so put("a","1") followed by
	 * put("a","2") leaves "1".
	 */
	public void putCacheParam(String key, String value) {
		if (cacheMapping == null)
			cacheMapping = new HashMap<String, String>();
		if (!cacheMapping.containsKey(key)) {
			cacheMapping.put(key, value);
		}
	}

	/**
	 * Returns null both for a missing key and before any put.
	 */
	public String getCacheValue(String key) {
		return cacheMapping != null ? cacheMapping.get(key) : null;
	}

	/**
	 * Appends one message per call and creates the list on the first call.
	 */
	public void setMessageList(Message message) {
		if (messageList == null)
			messageList = new ArrayList<Message>();
		messageList.add(message);
	}

	/**
	 * Returns the live list, so changes made by the caller also change this object.
	 */
	public List<Message> getMessageList() {
		return messageList;
	}

	/**
	 * @return the responseCode
	 */
	public int getResponseCode() {
		return responseCode;
	}

	/**
	 * @param responseCode
	 *            the responseCode to set
	 */
	public void setResponseCode(int responseCode) {
		this.responseCode = responseCode;
	}

	private Object object = null;

	/**
	 * @return the object
	 */
	public Object getObject() {
		return object;
	}

	/**
	 * @param object
	 *            the object to set
	 */
	public void setObject(Object object) {
		this.object = object;
	}

	/**
	 * After this call, getObject, getMessageList and getCacheValue return null until new values
	 * are written; the collections are cleared before being dropped, so a caller still holding the
	 * list sees it empty.
	 */
	public void releaseResources() {
		object = null;
		if (messageList != null) {
			messageList.clear();
			messageList = null;
		}
		if (cacheMapping != null) {
			cacheMapping.clear();
			cacheMapping = null;
		}
	}

	/**
	 * <b>功能描述</b>： 内容项
	 * 
	 */
	public static class Message implements Serializable {

		private static final long serialVersionUID = -651817219793027575L;

		/** 标题 */
		String title;

		/** 图标 */
		String pic;

		/** 内容描述 */
		String msg;

		/** 按钮列表 */
		List<Button> btns = null;

		/** url地址 */
		List<WapInfo> hrefList = null;

		/**
		 * Holds this item's own ret value, separate from the ret field of the enclosing BaseInfo.
		 */
		String ret;

		/** 获取标题内容 */
		public String getTitle() {
			return title;
		}

		/** 设置标题内容 */
		public void setTitle(String title) {
			this.title = title;
		}

		/** 获取图标地址 */
		public String getPic() {
			return pic;
		}

		/** 设置图标地址 */
		public void setPic(String pic) {
			this.pic = pic;
		}

		/** 获取内容描述 */
		public String getMsg() {
			return msg;
		}

		/** 设置内容描述 */
		public void setMsg(String msg) {
			this.msg = msg;
		}

		/** 获取链接 */
		public List<WapInfo> getHrefList() {
			return hrefList;
		}

		/** 设置链接 */
		public void setHrefList(List<WapInfo> hrefList) {
			// Stores the given list reference itself.
			this.hrefList = hrefList;
		}

		/**
		 * Builds a Button from the five values and appends it, creating the list on first use;
		 * btns has no getter here, so it is reachable only through package access.
		 */
		public void setButton(String text, String action, String url,
				String smscallback, String smsrept) {
			if (btns == null)
				btns = new ArrayList<Button>();
			Button bt = new Button(text, action, url, smscallback, smsrept);
			btns.add(bt);
		}

		/**
		 * @return the ret
		 */
		public String getRet() {
			return ret;
		}

		/**
		 * @param ret
		 *            the ret to set
		 */
		public void setRet(String ret) {
			this.ret = ret;
		}
	}

	/**
	 * Holder for a button's text, action, url, smscallback and smsrept strings, set once by the
	 * constructor and changeable through setters.
	 */
	public static class Button implements Serializable {
		private static final long serialVersionUID = 5493431365453057767L;
		String text;
		String action;
		String url;
		String smscallback;
		String smsrept;

		/**
		 * Stores each argument exactly as given; nulls are accepted.
		 */
		public Button(String text, String action, String url,
				String smscallback, String smsrept) {
			this.text = text;
			this.action = action;
			this.url = url;
			this.smscallback = smscallback;
			this.smsrept = smsrept;
		}

		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}

		public String getAction() {
			return action;
		}

		public void setAction(String action) {
			this.action = action;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getSmscallback() {
			return smscallback;
		}

		public void setSmscallback(String smscallback) {
			this.smscallback = smscallback;
		}

		public String getSmsrept() {
			return smsrept;
		}

		public void setSmsrept(String smsrept) {
			this.smsrept = smsrept;
		}
	}
}
