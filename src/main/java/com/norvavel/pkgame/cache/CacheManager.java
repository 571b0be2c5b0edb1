/*
 * Front end of the URL cache. It turns each URL into an MD5 hex key, stores content through
 * CacheDao only when its XML has an st element equal to "0", and reads entries back. It also
 * judges staleness from minute differences and purges rows unread for seven days on a background
 * thread. One process-wide instance, created by the first getInstance, owns a single CacheDao.
 * Every DAO call runs while holding the instance's lock, which serializes use of the DAO's shared
 * database handle.
 */
package com.norvavel.pkgame.cache;

import android.content.Context;
import android.text.TextUtils;

import com.norvavel.pkgame.util.LogUtil;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 缓存适配器
 * 
 */
public class CacheManager {
	private CacheDao mCacheDao;
	private Context mContext;
	/**
	 * Created once and kept for the process; the Context passed to the first getInstance is the
	 * one used from then on.
	 */
	private static CacheManager mCacheManager = null;
	/**
	 * Shared format for every stored and compared time; rows written in another format would not
	 * parse in getDateMinute or sort correctly against cleanup cutoffs.
	 */
	private String template = "yyyy/MM/dd HH:mm:ss";

	private CacheManager(Context context) {
		mCacheDao = new CacheDao(context);
		mContext = context;
	}

	public static synchronized CacheManager getInstance(Context context) {
		if (mCacheManager == null) {
			mCacheManager = new CacheManager(context);
		}
		return mCacheManager;
	}

	/**
	 * 缓存出库
	 * 
	 * @param url
	 *            :url对应md5作为唯一键
	 * @return cacheInfo是缓存实体,若未有缓存则返回为空
	 */
	public synchronized CachePO getCacheInDB(String url) {
		// With no stored row, this returns a CachePO holding only the hash, not null.
		String urlMd5 = getMD5Str(url);
		return mCacheDao.getCacheInfo(mContext, urlMd5);
	}

	/**
	 * 缓存入库
	 * 
	 * @param cachePO
	 *            缓存实体，包含url，md5，content等
	 */
	public synchronized void setCacheInDB(CachePO cachePO) {
		// A null entry, or one with an empty hash or empty content, is dropped without any write.
		if (cachePO == null || TextUtils.isEmpty(cachePO.getUriMd5())
				|| TextUtils.isEmpty(cachePO.getContent())) {
			return;
		}
		if (filterString(cachePO.getContent())) {
			LogUtil.Verbose("CacheManager", "filterString success");
			mCacheDao.addCacheInfo(mContext, cachePO);
		}

	}

	/**
	 * Parses str as UTF-8 XML and returns true only when the first st element under the root has a
	 * first child whose value is exactly "0". For example, <r><st>0</st></r> passes, while
	 * <r><st>1</st></r> fails. Malformed XML, a missing st element or an empty st element all
	 * reach the catch and give false.
	 */
	private boolean filterString(String str) {
		boolean isValueStrId = false;
		DocumentBuilderFactory factory = null;
		DocumentBuilder build = null;
		Document doc = null;
		Element root = null;
		Element element = null;

		try {
			factory = DocumentBuilderFactory.newInstance();
			// external entities are not needed; ignore parsers that lack these features
			try {
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (ParserConfigurationException ignored) {
			}
			build = factory.newDocumentBuilder();
			ByteArrayInputStream is = new ByteArrayInputStream(
					str.getBytes("utf-8"));
			doc = build.parse(is);
			root = doc.getDocumentElement();
			element = (Element) root.getElementsByTagName("st").item(0);
			String st = element.getFirstChild().getNodeValue();
			if (st.equals("0")) {
				isValueStrId = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isValueStrId;
	}

	/**
	 * 历史记录表中申请缓存是否存在
	 * 
	 * @param url
	 * @return true/false
	 */
	public synchronized boolean isCacheInfoExistInDB(String url) {
		String urlMd5 = getMD5Str(url);
		return mCacheDao.isCacheInfoExist(mContext, urlMd5);
	}

	/**
	 * 更新申请缓存
	 * 
	 * @param cachePO
	 *            缓存实体。
	 */
	public synchronized void updateCache(CachePO cachePO) {
		mCacheDao.updateCacheInfo(mContext, cachePO);
	}

	/**
	 * 将 sUR 传入，返回其对应的md5字符串。
	 * 
	 * @param str
	 *            源字符串
	 */
	public synchronized String getMD5Str(String str) {
		String md5 = md5(str);
		return md5;
	}

	/**
	 * 是否时间到了更新
	 * 
	 * @param cacheTime
	 *            缓存更新间隔
	 * @param cacheDate
	 *            缓存表中记录的时间
	 */
	public synchronized boolean isUpdate(long cacheTime, String cacheDate) {
		// Both times are cut to whole minutes since the epoch. With cacheTime 30, a cache time 31
		// minutes ago gives 31 > 30, so the result is true; exactly 30 gives false. An unparseable
		// cacheDate counts as minute 0, so the difference is very large and the result is true.
		String currentDate = getCurrentTime();
		long currentMin = getDateMinute(currentDate);
		long cacheMin = getDateMinute(cacheDate);
		long diffMin = currentMin - cacheMin;
		if (diffMin > cacheTime) {
			LogUtil.Verbose("CacheManager", "isUpdate:  true");
			return true;
		} else {
			LogUtil.Verbose("CacheManager", "isUpdate:  false");
			return false;
		}

	}

	/**
	 * 获取到分钟，保存时间
	 * 
	 * @param date
	 * @return
	 */
	private long getDateMinute(String date) {
		// Integer division drops the seconds, so 12:00:59 and 12:00:00 give the same minute; a
		// parse error returns 0.
		long minutes = 0;
		SimpleDateFormat sdf = new SimpleDateFormat("",
				Locale.SIMPLIFIED_CHINESE);
		sdf.applyPattern(template);
		try {
			Date dt2 = sdf.parse(date);
			minutes = dt2.getTime() / 1000 / 60;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return minutes;
	}

	// 返回格式 yyyy/MM/dd HH:mm:ss
	public synchronized String getCurrentTime() {
		SimpleDateFormat sdf = new SimpleDateFormat("",
				Locale.SIMPLIFIED_CHINESE);
		sdf.applyPattern(template);
		long milsecond = System.currentTimeMillis();
		String currentTime = sdf.format(milsecond);
		return currentTime;
	}

	/**
	 * 开启清除缓存线程
	 */
	public void cleanCache() {
		// Runs on its own thread and calls the DAO while holding this object's lock.
		new CleanCache().start();
	}

	private class CleanCache extends Thread {

		@Override
		public void run() {
			LogUtil.Verbose("CacheManager", "cleanCache: run()");
			// Seven days is 10080 minutes, so deleteDate is now minus 10080 * 60 * 1000 =
			// 604800000 ms. It is formatted with the shared template to compare with stored
			// READ_TIME strings.
			long minute = 7 * 24 * 60; // 缓存有效时长设不使用时间为n天
			long mil = System.currentTimeMillis();
			long deleteDate = mil - minute * 60 * 1000;
			SimpleDateFormat sdf = new SimpleDateFormat("",
					Locale.SIMPLIFIED_CHINESE);
			sdf.applyPattern(template);
			String deleteDateStr = sdf.format(deleteDate);
			// Selection and all deletions happen under one lock, so no other manager call can read
			// or rewrite an entry between listing and deleting it.
			synchronized (CacheManager.this) {
			List<String> deleteList = mCacheDao.getDeleteCache(mContext,
					deleteDateStr);
			if (deleteList != null && deleteList.size() > 0) {
				for (int i = 0; i < deleteList.size(); i++) {
					String md5 = deleteList.get(i);
					// Each hash gets its own delete with its own open and close; empty hashes are
					// skipped.
					if (!TextUtils.isEmpty(md5)) {
						mCacheDao.deleteCacheInfo(mContext, md5);
						LogUtil.Verbose("CacheManager", "CleanCache md5: " + md5);
					}
				}
			}
			}
			// No Runnable was given to this Thread, so Thread.run does nothing here.
			super.run();
		}
	}

	/**
	 * Returns an empty string if no MD5 digest is available.
	 */
	private String md5(String str) {
		MessageDigest mDigest;
		try {
			mDigest = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		char[] chars = str.toCharArray();
		byte[] bytes = new byte[chars.length];
		for (int i = 0; i < chars.length; i++) {
			// Each char is narrowed to its low eight bits, so for ASCII input this hashes the same
			// bytes as the string's ASCII encoding.
			bytes[i] = (byte) chars[i];
		}
		byte[] result = mDigest.digest(bytes);
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < result.length; i++) {
			// Masking with 0xff gives 0 to 255, and values below 16 get a leading zero. Each byte
			// therefore yields two hex digits (0x0a becomes "0a"), and a 16-byte digest gives 32
			// characters.
			int val = 0xff & result[i];
			if (val < 16) {
				sb.append("0");
			}
			sb.append(Integer.toHexString(val));
		}
		return sb.toString();
	}
}
