/*
 * Records app sessions, page views and events in a local database through StatisticDBOperator, and
 * gathers device, network, time-zone and location details for each session. One shared instance
 * comes from getInstance, and one of the init overloads must run first. createApp builds
 * mCurrentApp and loads or creates the stored config, whose counters (uc, ap, lv) carry over from
 * one launch to the next. startPage links each page to the one before it through mLastestPage and
 * raises counters on both the app row and the config row. endPage stamps the end time of the page
 * stored under an object's hash code, and quit stamps the session end, clears the page map, closes
 * the database and stops StatisticService.
 */
package com.norvavel.statistic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.norvavel.statistic.statistic.po.AppPO;
import com.norvavel.statistic.statistic.po.ConfigPO;
import com.norvavel.statistic.statistic.po.EventPO;
import com.norvavel.statistic.statistic.po.PagePO;
import com.norvavel.pushmsg.pull.utils.DIdUtil;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;

public class Statistic {

	private Context mContext;
	/**
	 * Volatile so the double-checked locking in getInstance sees a fully built instance.
	 */
	private volatile static Statistic instance = null;
	/**
	 * Empty unless init(String adid) ran; createApp copies it into each new AppPO.
	 */
	private String adid = "";
	/**
	 * Most recently stored page; the next startPage uses it for its previous-page link and for the
	 * app's lcp and lv values.
	 */
	private PagePO mLastestPage;
	/**
	 * Row that persists across launches: uc counts launches, ap counts recorded pages, and lv
	 * holds the start time of the last recorded page.
	 */
	private ConfigPO mconfig;
	private AppPO mCurrentApp;
	/**
	 * Keyed by hashCode, so two live objects with equal hash codes share one entry and the later
	 * startPage replaces the earlier page.
	 */
	private Map<Integer, PagePO> pagesMaps = new HashMap<Integer, PagePO>();
	public static final String PUSHMSG_PROPERTIES = "tompkgame.properties";
	/**
	 * Static, set by readProperties or init(channel, productId); mPid has the form "cpid#gameid".
	 */
	private static String mChannel , mPid;
	private StatisticService mService = null;
	
	/**
	 * Filled by createApp and null until an init has run.
	 */
	private String manufacture, model, cpu_abi, version_sdk_int,
			version_release, lineNumber, subscriber, device, networkOperator,
			networkOperatorName, versionInfo, macAddress, timeZone ,did ;
	
	/**
	 * Display size is read only when an Activity is passed, otherwise both stay 0; only the
	 * application context is kept, so the instance holds no reference to that Activity.
	 */
	private Statistic(Context context) {
		
		try {
			if (context instanceof Activity) {
				WindowManager Windowmanager = ((Activity) context)
						.getWindowManager();
				Display display = Windowmanager.getDefaultDisplay();
				screenWidth  = display.getWidth();
				screenHeight = display.getHeight();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		mContext = context.getApplicationContext();
	}
	
	private int screenWidth , screenHeight ;
	
	public int getSw(){
		return screenWidth ;
	}
	
	public int getSh(){
		return screenHeight ;
	}
	

	public String getManufacture() {
		return manufacture;
	}

	public String getModel() {
		return model;
	}

	public String getCpu_abi() {
		return cpu_abi;
	}

	public String getVersion_sdk_int() {
		return version_sdk_int;
	}

	public String getVersion_release() {
		return version_release;
	}

	public String getLineNumber() {
		return lineNumber;
	}

	public String getSubscriber() {
		return subscriber;
	}

	public String getDevice() {
		return device;
	}

	public String getNetworkOperator() {
		return networkOperator;
	}

	public String getNetworkOperatorName() {
		return networkOperatorName;
	}

	/**
	 * Holds versionName and versionCode joined by "-.-", e.g. "1.2-.-5".
	 */
	public String getPdvr() {
		return versionInfo;
	}

	public String getMacAddress() {
		return macAddress;
	}

	/**
	 * Short GMT offset such as "+08", or empty; see getTimeZoneIndex.
	 */
	public String getTz() {
		return timeZone;
	}

	public String getCk() {
		return did;
	} 
	
	public AppPO getCurrentApp(){
		return mCurrentApp ;
	}

	/**
	 * Properties are read first so mChannel and mPid are set before createApp copies them, and the
	 * database is reopened before createApp writes to it; the upload broadcast is sent after the
	 * service start.
	 */
	public void init() {
		readProperties();
		StatisticDBOperator.getInstance(mContext).reOpenDb();
		createApp();
		mContext.startService(new Intent(mContext, StatisticService.class));
		L.d(getClass().getSimpleName(),"services has started");
		mContext.sendBroadcast(new Intent("action_upload"));
		L.d(getClass().getSimpleName(), "statistic init()");
	}

	/**
	 * Missing keys fall back to "00" and "1", so a file with none of them yields channel "00" and
	 * pid "00#1"; if the asset cannot be opened, the IOException is printed and the static values
	 * stay as they were.
	 */
	public void readProperties() {
		Properties properties = new Properties();
		InputStream in;
		try {
			in = mContext.getAssets().open(PUSHMSG_PROPERTIES);
			properties.load(in);
			String partnerid = properties.getProperty("tompkgamecpid", "00");
			mChannel = properties.getProperty("tompkgamechannelid","00");
			String gid = properties.getProperty("tompkgamegameid","1");
			mPid = partnerid + "#" + gid;
			
			if (in != null) {
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Takes channel and product id directly instead of reading the asset; database errors during
	 * reopen are ignored.
	 */
	public void init(String channel, String productId) {
		mChannel = channel;
		mPid = productId;
		try {
			StatisticDBOperator.getInstance(mContext).reOpenDb();
		} catch (Exception e) {
		}

		createApp();
		mContext.startService(new Intent(mContext, StatisticService.class));
		L.d(getClass().getSimpleName(),"services has started");
		mContext.sendBroadcast(new Intent("action_upload"));
	}

	/**
	 * The ad id is set before init() so createApp copies it into the session.
	 */
	public void init(String adid) {
		this.adid = adid;
		init();
	}

	/**
	 * Starts every counter at zero; lv of 0 makes the first launch's elapsed time equal to the
	 * current time, so createApp marks that launch with nw 0.
	 */
	private void createConfig() {
		mconfig = new ConfigPO();
		mconfig.setAp(0);
		mconfig.setLv(0L);
		mconfig.setUc(0);
		
		try {
			StatisticDBOperator.getInstance(mContext).addNewConf(mContext,
					mconfig);
		} catch (Exception e) {
		}
		
	}

	private void createApp() {

		L.d(getClass().getSimpleName(), "Statisitc_version_formal");

		if (mContext != null) {
			mconfig = StatisticDBOperator.getInstance(mContext).getConfig(
					mContext);
		}
		if (mconfig == null) { // config表没有数据，创建config
			createConfig();
		}

		TelephonyManager mTelephonyMgr = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		
		PackageInfo packageInfo = null;
		try {
			packageInfo = mContext.getPackageManager().getPackageInfo(
					mContext.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (packageInfo != null) {
			versionInfo = packageInfo.versionName + "-.-" + packageInfo.versionCode;
		}
		manufacture = Build.MANUFACTURER;
		model = Build.MODEL;
		cpu_abi = Build.CPU_ABI;
		version_sdk_int = Build.VERSION.SDK;
		version_release = Build.VERSION.RELEASE;
		try {
			// Without phone-state permission these calls throw SecurityException, which leaves the
			// three fields null.
			lineNumber = mTelephonyMgr.getLine1Number();
			subscriber = mTelephonyMgr.getSubscriberId();
			device = mTelephonyMgr.getDeviceId();
		} catch (SecurityException se) {
			se.printStackTrace();
		}
		networkOperator = mTelephonyMgr.getNetworkOperator();
		networkOperatorName = mTelephonyMgr.getNetworkOperatorName();
		macAddress = getLocalMacAddress();
		timeZone = getTimeZoneIndex();
		did = DIdUtil.getInstance(mContext).getDId();
		L.d("statistic ck:", did);

		mCurrentApp = new AppPO();
		mCurrentApp.setChannel(mChannel);
		mCurrentApp.setProductId(mPid);
		mCurrentApp.setImei(device);

		// MD5 of device, pid, channel and the current time as 32 hex characters; the time makes
		// the id differ on every launch, and a null device takes part as the text "null".
		mCurrentApp.setMdid(getMd5Value(device + mPid
				+ mChannel + System.currentTimeMillis(), false));
		mCurrentApp.setStartTime(System.currentTimeMillis());
		mCurrentApp.setEndTime(0L);
		mCurrentApp.setNetState(getNetState());
		mCurrentApp.setCp(0);
		mCurrentApp.setAdid(adid);
		mCurrentApp.setPdvr(versionInfo);

		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		criteria.setAltitudeRequired(true);
		criteria.setBearingRequired(false);
		criteria.setCostAllowed(true);
		criteria.setPowerRequirement(Criteria.POWER_LOW);
		LocationManager lms = (LocationManager) mContext
				.getSystemService(Context.LOCATION_SERVICE);

		provider = lms.getBestProvider(criteria, true);

		Location location = LocationUtils.getInstance().getLocation(mContext);
		if (location != null) {
			String latlog = LocationUtils.getInstance().locationToString(location);
			if (latlog != null) {
				mCurrentApp.setLocation(latlog);
			}
		}

		// The database assigns the id that later pages and events use as appId; if the insert
		// throws, the AppPO keeps the id it already had.
		try {
			long id = StatisticDBOperator.getInstance(mContext).addNewApp(
					mContext, mCurrentApp);
			mCurrentApp.setId(id);
		} catch (Exception e) {
		}

		if (mconfig != null) {
			// Milliseconds since the last recorded page; e.g. a page 30 hours ago gives
			// 108,000,000, above 86,400,000, so nw becomes 0, while one 2 hours ago gives nw 1.
			long howlong = mCurrentApp.getStartTime() - mconfig.getLv();
			L.d(getClass().getSimpleName(), "howlong:" + howlong);

			// more than one day since the last recorded visit
			if (howlong > 1000 * 60 * 60 * 24) {
				mCurrentApp.setNw(0);
			} else {
				mCurrentApp.setNw(1);
			}
			// Launch count including this one: a stored uc of 4 gives the app 5, and the config is
			// then saved as 5.
			mCurrentApp.setUc(mconfig.getUc() + 1);
			mCurrentApp.setAp(mconfig.getAp());
			// ap of 0 means no page has been recorded yet, so rcy is 0; otherwise the integer
			// division floors before Math.round, so 30 hours gives 1.
			if (mconfig.getAp() == 0) {
				mCurrentApp.setRcy(0);
			} else { // days since the last recorded visit
				mCurrentApp.setRcy(Math.round(howlong / (1000 * 60 * 60 * 24)));
			}
			try {
				StatisticDBOperator.getInstance(mContext).updateApp(mContext,
						mCurrentApp);
			} catch (Exception e) {
			}
			
			// Saved after the app row so the next launch starts from this count.
			mconfig.setUc(mconfig.getUc() + 1);
			try {
				StatisticDBOperator.getInstance(mContext).updataConf(mContext,
						mconfig);
			} catch (Exception e) {
			}
			
		}

	}

	/**
	 * A result of -1 is PERMISSION_DENIED, which gives "unknown"; mobile networks report their
	 * subtype name such as "LTE", or "gprs" when that is null, and types other than mobile and
	 * Wi-Fi also stay "unknown".
	 */
	private String getNetState() {
		String netState = "unknown";

		int ret = mContext
				.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE");
		if (ret == -1) {
			return netState;
		}
		ConnectivityManager connManager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
		if (networkInfo != null) {
			int curNetworkType = networkInfo.getType();
			if (curNetworkType == ConnectivityManager.TYPE_MOBILE) {
				netState = networkInfo.getSubtypeName();
				if (netState == null) {
					netState = "gprs";
				}
			} else if (curNetworkType == ConnectivityManager.TYPE_WIFI) {
				netState = "wifi";
			}

		}

		return netState;
	}

	/**
	 * Empty string when Wi-Fi reports no connection info.
	 */
	private String getLocalMacAddress() {
		WifiManager wifi = (WifiManager) mContext
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		return info != null ? info.getMacAddress() : "";
	}

	/**
	 * Takes the English short daylight name, e.g. "GMT+08:00", removes "GMT" and keeps three
	 * characters, giving "+08"; names not starting with GMT, or too short to cut, give "".
	 */
	private String getTimeZoneIndex() {
		String timeZone = "";
		try {
			String zoone = TimeZone.getDefault().getDisplayName(true,
					TimeZone.SHORT, Locale.ENGLISH);
			if (!TextUtils.isEmpty(zoone) && zoone.startsWith("GMT")) {
				zoone = zoone.replace("GMT", "");
				timeZone = zoone.substring(0, 3);
			}
		} catch (Exception e) {
		}
		return timeZone;
	}

	String provider;

	/**
	 * The context is used only when the instance is first built; later calls ignore it.
	 */
	public static Statistic getInstance(Context context) {
		if (instance == null) {
			synchronized (Statistic.class) {
				if (instance == null) {
					instance = new Statistic(context);
				}
			}
		}
		return instance;
	}

	/**
	 * Expects six strings in order: hash code, category, name, comment, title, user id; startPage
	 * calls doInBackground directly, so it runs on the caller's thread.
	 */
	class StatisticAddPageAsyncTask extends AsyncTask<String, String, Long> {

		@Override
		protected Long doInBackground(String... params) {
			int objectHashCode = -1;
			try {
				// A non-numeric first argument leaves the key at -1.
				objectHashCode = Integer.valueOf(params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			String pageCategory = params[1];
			String pageName = params[2];
			String comment = params[3];
			String title = params[4];
			String userid = params[5];
			try {
				// "?" is removed because it joins a page name and its comment in prevPage and lcp,
				// e.g. name "detail" with comment "id=7" becomes "detail?id=7".
				if (!TextUtils.isEmpty(comment)) {
					comment = comment.replace("?", "");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			PagePO mCurrentPage = new PagePO();
			mCurrentPage.setCd(pageCategory);
			mCurrentPage.setType("Page");
			if (mCurrentApp != null) {
				mCurrentPage.setAppId(mCurrentApp.getId());
			}
			mCurrentPage.setName(pageName);
			mCurrentPage.setStartTime(System.currentTimeMillis());
			mCurrentPage.setEndTime(0L);
			mCurrentPage.setComment(comment);
			mCurrentPage.setTl(title);
			mCurrentPage.setUid(userid);

			if (mLastestPage != null) {
				if (TextUtils.isEmpty(mLastestPage.getComment())) {
					mCurrentPage.setPrevPage(mLastestPage.getName());
				} else {
					mCurrentPage.setPrevPage(mLastestPage.getName() + "?"
							+ mLastestPage.getComment());
				}
			}

			// The map and mLastestPage change only when the insert succeeds.
			try {
				long id = StatisticDBOperator.getInstance(mContext).addPage(
						mContext, mCurrentPage);
				mCurrentPage.setId(id);
				pagesMaps.put(objectHashCode, mCurrentPage);
				mLastestPage = mCurrentPage;
			} catch (Exception e) {
			}
			// After a successful insert mLastestPage is this page, so lcp becomes its name plus
			// "?comment" and lv its start time.
			if (mconfig != null && mCurrentApp != null) {
				String clp;
				String extra = comment;
				if (!TextUtils.isEmpty(extra) && extra != null) {
					extra = "?" + extra;
				} else {
					extra = "";
				}
				if (mLastestPage != null) {
					clp = mLastestPage.getName() + extra;
					mCurrentApp.setLcp(clp);
					mCurrentApp.setLv(mLastestPage.getStartTime());
				}
				// cp counts pages in this session, while ap is the total across launches, one past
				// the stored config value.
				mCurrentApp.setCp(mCurrentApp.getCp() + 1);
				mCurrentApp.setAp(mconfig.getAp() + 1);
				try {
					StatisticDBOperator.getInstance(mContext).updateApp(
							mContext, mCurrentApp);
				} catch (Exception e) {
				}
				
				
				// The config mirrors ap and lv so the next launch's createApp measures elapsed
				// time from this page's start.
				mconfig.setAp(mconfig.getAp() + 1);
				if (mLastestPage != null) {
					mconfig.setLv(mLastestPage.getStartTime());
				}

				try {
					StatisticDBOperator.getInstance(mContext).updataConf(
							mContext, mconfig);
				} catch (Exception e) {
				}
				
			}
			return null;
		}

	}

	/**
	 * The object must be non-null because its hashCode is taken at once.
	 */
	public void startPage(Object object, String pageCategory, String pageName,
			String comment, String title, String userid) {

		// Pages are keyed by the object's hashCode, so endPage must get the same object. The entry
		// is stored before this returns, so an endPage right after it finds the page.
		new StatisticAddPageAsyncTask().doInBackground(String.valueOf(object.hashCode()),pageCategory, pageName, comment, title, userid);
	}

	/**
	 * Does nothing when no entry exists, as after a second endPage, after quit, or for an object
	 * never started; the entry is removed after the update.
	 */
	public void endPage(Object object) {
		PagePO page = pagesMaps.get(object.hashCode());
		if (page != null) {
			page.setEndTime(System.currentTimeMillis());
			try {
				StatisticDBOperator.getInstance(mContext).updatePage(mContext,
						page);
			} catch (Exception e) {
			}
			if (object != null) {
				pagesMaps.remove(object.hashCode());
			}
		}
	}

	/**
	 * Built on the calling thread and written by a background task; appId is set only after an
	 * init has created mCurrentApp.
	 */
	public void event(String pageCategory, String eventName, String comment,
			String title, String userid) {
		
		EventPO event = new EventPO();
		event.setCd(pageCategory);
		if (mCurrentApp != null) {
			event.setAppId(mCurrentApp.getId());
		}
		
		event.setName(eventName);
		event.setStartTime(System.currentTimeMillis());
		event.setComment(comment);
		event.setTl(title);
		event.setUid(userid);
		
		new StatisticAddEventAsyncTask().execute(event);

	}

	/**
	 * Writes a single event; any failure is printed and the event is dropped.
	 */
	class StatisticAddEventAsyncTask extends AsyncTask<EventPO,String,Long>{
		@Override
		protected Long doInBackground(EventPO... params) {
			try {
				StatisticDBOperator.getInstance(mContext).addEvent(mContext,
						params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}
	
	/**
	 * Ends the session: a later init reopens the database, starts the service again and creates a
	 * new app row.
	 */
	public void quit() {

		if (mCurrentApp != null) {
			mCurrentApp.setEndTime(System.currentTimeMillis());
			try {
				StatisticDBOperator.getInstance(mContext).updateApp(mContext,
						mCurrentApp);
			} catch (Exception e) {
			}
		}
		if (pagesMaps != null) {
			pagesMaps.clear();
		}
		try {
			StatisticDBOperator.getInstance(mContext).closeDb();
			L.d(getClass().getSimpleName(),"has stopService");
			mContext.stopService(new Intent(mContext, StatisticService.class));
		} catch (Exception e) {
		}
		

	}

	/**
	 * Returns null for null or empty input; signed bytes are shifted into 0 to 255 and padded to
	 * two hex digits, so -1 becomes "ff" and 5 becomes "05", and the 16-character form keeps hex
	 * indexes 8 to 23.
	 */
	private String getMd5Value(String val, Boolean is16Bit) {
		String mResult = null;
		if (val != null && !TextUtils.isEmpty(val)) {
			MessageDigest md5;
			try {
				md5 = MessageDigest.getInstance("MD5");
				md5.update(val.getBytes());
				byte[] m = md5.digest();
				StringBuffer sb = new StringBuffer("");
				for (int offset = 0; offset < m.length; offset++) {
					int b = m[offset];
					if (b < 0)
						b += 256;
					if (b < 16)
						sb.append("0");
					sb.append(Integer.toHexString(b));
				}

				if (is16Bit) {
					mResult = sb.toString().substring(8, 24);
				} else {
					mResult = sb.toString();
				}

			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}

		}
		return mResult;
	}

	private String getDeviceMd5Value(String val, Boolean is16Bit) {
		String mResult = null;
		String suffix = "000";
		String devicesVal = "";

		// the last three characters are kept as a plain suffix
		if (val.length() > 2) {
			suffix = val.substring(val.length() - 3, val.length());
			devicesVal = val.substring(0, val.length() - 3);
		}

		if (devicesVal != null && !TextUtils.isEmpty(devicesVal)) {
			MessageDigest md5;
			try {
				md5 = MessageDigest.getInstance("MD5");
				md5.update(devicesVal.getBytes());
				byte[] m = md5.digest();
				StringBuffer sb = new StringBuffer("");
				for (int offset = 0; offset < m.length; offset++) {
					int b = m[offset];
					if (b < 0) {
						b += 256;
					}
					if (b < 16) {
						sb.append("0");
					}
					sb.append(Integer.toHexString(b));
				}

				if (is16Bit) {
					mResult = sb.toString().substring(8, 24);
				} else {
					mResult = sb.toString();
				}

			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}

		}
		return mResult + suffix;
	}

	/**
	 * Cached after first lookup and reused by the methods below.
	 */
	private String deviceId, androidId;

	/**
	 * Computed once and cached; a blank result is replaced by a fixed fallback string.
	 */
	protected String getDiviceId(Context context) {

		if (deviceId == null) {
			if (isEmulator(context)) {
				deviceId = "-1,-1,emulator001";
			} else {
				deviceId = generateDeviceId(context);
			}
		}

		if (TextUtils.isEmpty(deviceId)) {
			deviceId = "kong3_uid";
		}

		return deviceId;
	}

	/**
	 * True only when no Android id is available and the model name is "sdk".
	 */
	protected boolean isEmulator(Context context) {
		if (androidId == null) {
			androidId = getAndroidId(context);
		}

		if (androidId == null && "sdk".equalsIgnoreCase(Build.MODEL)) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Builds "imei,subscriber,androidId" with "-1" for each missing part, then appends one flag
	 * digit per part; e.g. IMEI present, no subscriber, id "abc" gives "<imei>,-1,abc101". If a
	 * call throws, the first two parts and their flags are skipped, giving "abc1".
	 */
	protected String generateDeviceId(Context context) {
		StringBuffer deviceId = new StringBuffer();
		String flagDevice = "";
		try {
			String imei = getImei(context);
			if (imei != null) {
				deviceId.append(imei);
				flagDevice = "1";
			} else {
				deviceId.append("-1");
				flagDevice = "0";
			}
			deviceId.append(",");

			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String subscriberId = telephonyManager.getSubscriberId();
			if (subscriberId != null) {
				deviceId.append(subscriberId);
				flagDevice = flagDevice + "1";
			} else {
				deviceId.append("-1");
				flagDevice = flagDevice + "0";
			}
			deviceId.append(",");

		} catch (SecurityException se) {
			se.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		String androidId = getAndroidId(context);
		if (androidId != null && !TextUtils.isEmpty(androidId)) {
			deviceId.append(androidId);
			flagDevice = flagDevice + "1";
		} else {
			deviceId.append("-1");
			flagDevice = flagDevice + "0";
		}
		deviceId.append(flagDevice);
		return deviceId.toString();
	}

	/**
	 * Cached after the first read; the settings value may be null, in which case it is fetched
	 * again on the next call.
	 */
	protected String getAndroidId(Context context) {
		if (androidId == null) {
			androidId = Settings.Secure.getString(context.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		}
		return androidId;
	}

	/**
	 * May throw SecurityException without phone-state permission; generateDeviceId catches it.
	 */
	protected String getImei(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getDeviceId();
	}
}
