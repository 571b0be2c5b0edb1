package com.norvavel.statistic.push;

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

import com.norvavel.statistic.push.po.AppPO;
import com.norvavel.statistic.push.po.ConfigPO;
import com.norvavel.statistic.push.po.EventPO;
import com.norvavel.statistic.push.po.PagePO;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;

/**
 * 使用说明: 在application的onCreate()调用Statistic.getInstance(this).init(channel, productId);
 * 手动设置channel和pid，或调用init()从properties文件读取。
 * 界面进入时调用startPage(...)，界面退出时调用endPage(object)；
 * 任意地方调用event(...)进行事件统计。
 */
public class Statistic {

	private volatile static Statistic instance = null;
	private static String mChannel;
	private static String mPid;
	public static final String PUSHMSG_PROPERTIES = "tompkgame.properties";
	/** 上一个界面的名称和参数 */
	private PagePO mLastestPage;

	/** 当前App信息 */
	private AppPO mCurrentApp;
	/** 设置信息 */
	private ConfigPO mconfig;

	private String version_sdk_int;
	private String version_release;
	private String device;
	private String manufacture;

	private String model;
	private String appVersion;
	private String cpu_abi;
	private String lineNumber;

	private String subscriber;
	private String networkOperator;
	private String networkOperatorName;
	private String macAddress;

	private String deviceKey;
	private String timeZone;
	private String adid = "";
	private Context mContext;
	private int screenWidth, screenHeight;

	/**
	 * Screen size is read only when the first caller passes an Activity, otherwise it stays 0.
	 * Only the application context is kept, so the singleton does not hold the Activity.
	 */
	private Statistic(Context context) {
		try {
			if (context instanceof Activity) {
				WindowManager wm = ((Activity) context).getWindowManager();
				Display display = wm.getDefaultDisplay();
				screenWidth = display.getWidth();
				screenHeight = display.getHeight();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		mContext = context.getApplicationContext();
	}

	public int getSw() {
		return screenWidth;
	}

	public int getSh() {
		return screenHeight;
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

	public String getPdvr() {
		return appVersion;
	}

	public String getMacAddress() {
		return macAddress;
	}

	public String getTz() {
		return timeZone;
	}

	public String getCk() {
		return deviceKey;
	}

	public AppPO getCurrentApp() {
		return mCurrentApp;
	}

	public void init() {
		/** 读取配置文件 */
		readProperties();
		StatisticDBOperator.getInstance(mContext).reOpenDb();
		createApp();
		mContext.startService(new Intent(mContext, StatisticService.class));
		L.d(this.getClass().getSimpleName(), "services has started");
		mContext.sendBroadcast(new Intent("action_upload"));
		L.d(this.getClass().getSimpleName(), "statistic init()");
	}

	public void readProperties() {
		/** 读取配置文件 */
		Properties properties = new Properties();
		try {
			InputStream inputStream = mContext.getAssets().open(
					PUSHMSG_PROPERTIES);
			properties.load(inputStream);

			String properties_partnerid = properties.getProperty(CPID, "00");
			mChannel = properties.getProperty(CHANNEL, "00");
			String properties_gid = properties.getProperty(GID, "1");
			// pid is "cpid#gid". With both keys missing it is "00#1". If the asset cannot be
			// opened, mChannel and mPid keep their previous values.
			mPid = properties_partnerid + "#" + properties_gid;
			if (inputStream != null)
				inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 功能：初始化，手动设置 源和pid 获取配置
	 * 
	 * @param channel
	 * @param pid
	 */
	public void init(String channel, String pid) {
		// This overload skips readProperties, so the given channel and pid are what createApp
		// stores.
		mChannel = channel;
		mPid = pid;
		try {
			StatisticDBOperator.getInstance(mContext).reOpenDb();
		} catch (Exception e) {
		}
		createApp();
		mContext.startService(new Intent(mContext, StatisticService.class));
		L.d(this.getClass().getSimpleName(), "services has started");
		mContext.sendBroadcast(new Intent("action_upload"));
	}

	/**
	 * 功能：初始化
	 * 
	 * @param pushId
	 */
	public void init(String pushId) {
		// adid must be set before init because createApp copies it into the app record.
		adid = pushId;
		init();
	}

	private void createConfig() {
		mconfig = new ConfigPO();
		mconfig.setAp(0);
		mconfig.setLv(0);
		mconfig.setUc(0);
		try {
			StatisticDBOperator.getInstance(mContext).addNewConf(mContext,
					mconfig);
		} catch (Exception e) {
		}
	}

	public static final String CPID = "tompkgamecpid";
	public static final String CHANNEL = "tompkgamechannelid";
	public static final String GID = "tompkgamegameid";

	/**
	 * 创建应用
	 */
	private void createApp() {
		L.d(this.getClass().getSimpleName(),
				"Statisitc_version_formal");
		if (mContext != null) {
			mconfig = StatisticDBOperator.getInstance(mContext).getConfig(
					mContext);
		}
		if (mconfig == null) {
			// First run: the config starts with ap, lv and uc at 0.
			createConfig();
		}
		TelephonyManager tm = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		PackageInfo packInfo = null;
		try {
			packInfo = mContext.getPackageManager().getPackageInfo(
					mContext.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (packInfo != null) {
			// The format is "versionName-.-versionCode", for example "1.2-.-5".
			appVersion = packInfo.versionName + "-.-" + packInfo.versionCode;
		}
		manufacture = Build.MANUFACTURER;
		model = Build.MODEL;
		cpu_abi = Build.CPU_ABI;
		version_sdk_int = Build.VERSION.SDK;
		version_release = Build.VERSION.RELEASE;

		try {
			lineNumber = tm.getLine1Number();
			subscriber = tm.getSubscriberId();
			device = tm.getDeviceId();
		} catch (SecurityException se) {
			se.printStackTrace();
		}
		networkOperator = tm.getNetworkOperator();
		networkOperatorName = tm.getNetworkOperatorName().trim();
		macAddress = getLocalMacAddress();
		timeZone = getTimeZoneIndex();
		deviceKey = getDeviceMd5Value(getDiviceId(mContext), true);

		mCurrentApp = new AppPO();
		mCurrentApp.setChannel(mChannel);
		mCurrentApp.setProductId(mPid);
		mCurrentApp.setImei(device);
		// The full 32-character digest includes the current time, so mdid differs on every launch.
		mCurrentApp.setMdid(getMd5Value(
				device + mPid + mChannel
						+ System.currentTimeMillis(), false));
		mCurrentApp.setStartTime(System.currentTimeMillis());
		mCurrentApp.setEndTime(0);
		mCurrentApp.setNetState(getNetState());
		mCurrentApp.setCp(0);
		mCurrentApp.setAdid(adid);
		mCurrentApp.setPdvr(appVersion);
		// 获取最合适的可用位置提供器
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE); // 设置为最大精度
		criteria.setAltitudeRequired(true); // 设置是否要求海拔
		criteria.setBearingRequired(false); // 设置是否要求方位
		criteria.setCostAllowed(true); // 设置是否允许运营商收费
		criteria.setPowerRequirement(Criteria.POWER_LOW); // 设置低耗电
		LocationManager locationManager = (LocationManager) mContext
				.getSystemService(Context.LOCATION_SERVICE);
		provider = locationManager.getBestProvider(criteria, true);
		Location location = LocationUtils.getInstance().getLastLocation(mContext);
		if (location != null) {
			String locationStr = LocationUtils.getInstance().getLocationString(location);
			if (locationStr != null) {
				mCurrentApp.setLocation(locationStr);
			}
		}
		try {
			long appId = StatisticDBOperator.getInstance(mContext).addNewApp(
					mContext, mCurrentApp);
			mCurrentApp.setId(appId);
		} catch (Exception e) {
		}

		if (mconfig != null) {
			// Milliseconds since the last recorded page visit; 86400000 is one day. Before any
			// page has been recorded, lv is 0, so this is the time since the epoch and nw becomes
			// 0.
			long howlong = mCurrentApp.getStartTime() - mconfig.getLv();
			L.d(this.getClass().getSimpleName(), "howlong:"
					+ howlong);
			if (howlong > 86400000) {
				mCurrentApp.setNw(0);
			} else {
				mCurrentApp.setNw(1);
			}
			// uc counts launches: every init bumps it in both the app row and the stored config.
			mCurrentApp.setUc(mconfig.getUc() + 1);
			mCurrentApp.setAp(mconfig.getAp());
			if (mconfig.getAp() == 0) {
				mCurrentApp.setRcy(0);
			} else {
				// The long division truncates before Math.round sees the value, so 2.9 days gives
				// 2. When ap is 0, no page has been recorded yet and rcy is forced to 0.
				mCurrentApp.setRcy(Math.round(howlong / 86400000));
			}
			try {
				StatisticDBOperator.getInstance(mContext).updateApp(mContext,
						mCurrentApp);
			} catch (Exception e) {
			}

			mconfig.setUc(mconfig.getUc() + 1);
			try {
				StatisticDBOperator.getInstance(mContext).updataConf(mContext,
						mconfig);
			} catch (Exception e) {
			}
		}
	}

	private String getNetState() {
		String result = "unknown";
		// -1 is PackageManager.PERMISSION_DENIED. Mobile networks report their subtype name,
		// falling back to "gprs"; other network types stay "unknown".
		if (mContext
				.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") == -1) {
			result = "unknown";
		} else {
			ConnectivityManager connectivityManager = (ConnectivityManager) mContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo networkInfo = connectivityManager
					.getActiveNetworkInfo();
			if (networkInfo != null) {
				int type = networkInfo.getType();
				if (type == ConnectivityManager.TYPE_MOBILE) {
					result = networkInfo.getSubtypeName();
					if (result == null) {
						result = "gprs";
					}
				} else if (type == ConnectivityManager.TYPE_WIFI) {
					result = "wifi";
				}
			}
		}
		return result;
	}

	private String getLocalMacAddress() {
		WifiManager wifi = (WifiManager) mContext
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		return (info != null ? info.getMacAddress() : "");
	}

	private String getTimeZoneIndex() {
		String tz = "";
		try {
			TimeZone timeZone = TimeZone.getDefault();
			String timeZoneOfId = timeZone.getDisplayName(true,
					TimeZone.SHORT, Locale.ENGLISH);

			if (!TextUtils.isEmpty(timeZoneOfId)
					&& timeZoneOfId.startsWith("GMT")) {
				timeZoneOfId = timeZoneOfId.replace("GMT", "");
				// Keeps sign and hours: "GMT+08:00" becomes "+08". A bare "GMT" leaves "", the
				// substring throws, and the catch returns "". Names not starting with "GMT" also
				// give "".
				tz = timeZoneOfId.substring(0, 3);
			}
		} catch (Exception e) {
		}
		return tz;
	}

	/**
	 * Double-checked locking on the volatile field. The context of later calls is ignored.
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

	private StatisticService mService = null;

	/**
	 * Stamps the end time on the app, drops pages that were never ended (they keep end time 0),
	 * closes the database and stops the service.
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
			L.d(this.getClass().getSimpleName(), "has stopService");
			mContext.stopService(new Intent(mContext, StatisticService.class));
		} catch (Exception e) {

		}
	}

	class StatisticAddEventAsyncTask extends AsyncTask<EventPO, String, Long> {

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

	class StatisticAddPageAsyncTask extends AsyncTask<String, String, Long> {

		@Override
		protected Long doInBackground(String... params) {
			int hascode = -1;
			try {
				hascode = Integer.valueOf(params[0]);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			PagePO pagePO;
			String category = params[1];
			String activityName = params[2];
			String comment = params[3];
			String line = params[4];
			String uid = params[5];
			try {
				if (!TextUtils.isEmpty(comment)) {
					// "?" is stripped because it is the separator between page name and comment in
					// prevPage and lcp.
					comment = comment.replace("?", "");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			pagePO = new PagePO();
			pagePO.setCd(category);
			pagePO.setType("Page");
			if (mCurrentApp != null)
				pagePO.setAppId(mCurrentApp.getId());
			pagePO.setName(activityName); // 界面的activity
			pagePO.setStartTime(System.currentTimeMillis());
			pagePO.setEndTime(0);
			pagePO.setComment(comment);
			pagePO.setTl(line);
			pagePO.setUid(uid);
			if (mLastestPage != null) {
				if (TextUtils.isEmpty(mLastestPage.getComment())) {
					pagePO.setPrevPage(mLastestPage.getName());
				} else {
					pagePO.setPrevPage(mLastestPage.getName() + "?"
							+ mLastestPage.getComment());
				}
			}
			try {
				long pageId = StatisticDBOperator.getInstance(mContext)
						.addPage(mContext, pagePO);
				pagePO.setId(pageId);
				// Keyed by the page object's hashCode; endPage looks up the same key. Objects with
				// equal hash codes overwrite each other's entry.
				pagesMaps.put(hascode, pagePO);
				mLastestPage = pagePO;
			} catch (Exception e) {
			}
			// Counts this page into the app's cp and the config's ap. It also stores the page
			// start as lv, which the next createApp reads to compute nw and rcy.
			if (mconfig != null && mCurrentApp != null) {
				String commentStr = "";
				if (comment == null || TextUtils.isEmpty(comment)) {
				} else {
					commentStr = "?" + comment;
				}
				if (mLastestPage != null) {
					mCurrentApp.setLcp(mLastestPage.getName() + commentStr);
					mCurrentApp.setLv(mLastestPage.getStartTime());
				}
				mCurrentApp.setCp(mCurrentApp.getCp() + 1);
				mCurrentApp.setAp(mconfig.getAp() + 1);
				try {
					StatisticDBOperator.getInstance(mContext).updateApp(
							mContext, mCurrentApp);
				} catch (Exception e) {
				}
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
	 * 功能：记录界面进入时间
	 * 
	 * @param object
	 *            当前界面实例/fragment实例
	 * @param category
	 *            当前界面实例名称/fragment实例名称
	 * @param activityName
	 *            界面名称
	 * @param commentContentValues
	 *            对应的界面参数
	 * @param line
	 *            标题
	 * @param uid
	 *            当前用户id
	 */
	public void startPage(Object object, String category, String activityName,
			String commentContentValues, String line, String uid) {
		StatisticAddPageAsyncTask addPageAsyncTask;
		try {
			addPageAsyncTask = new StatisticAddPageAsyncTask();
			// The order must match the params[0..5] indexes read in StatisticAddPageAsyncTask.
			addPageAsyncTask.execute(new String[] {
					String.valueOf(object.hashCode()), category, activityName,
					commentContentValues, line, uid });

		} catch (Exception e) {

		}
	}

	/**
	 * 功能：记录界面结束时间
	 * 
	 * @param object
	 *            当前界面实例/fragment实例
	 */
	public void endPage(Object object) {
		// The page is registered on a background thread. An endPage that runs before that task
		// finishes finds no entry and records no end time.
		PagePO pagePO = pagesMaps.get(object.hashCode());
		if (pagePO != null) {
			pagePO.setEndTime(System.currentTimeMillis());
			try {
				StatisticDBOperator.getInstance(mContext).updatePage(mContext,
						pagePO);
			} catch (Exception e) {
			}
			if (object != null) {
				pagesMaps.remove(object.hashCode());
			}
		}
	}

	/**
	 * 功能：记录事件
	 * 
	 * @param groupName
	 *            事件的分组
	 * @param eventName
	 *            事件名称
	 * @param eventContentValues
	 * @param line
	 * @param uid
	 */
	public void event(String groupName, String eventName,
			String eventContentValues, String line, String uid) {
		try {
			EventPO eventPO = new EventPO();
			eventPO.setCd(groupName);
			if (mCurrentApp != null)
				eventPO.setAppId(mCurrentApp.getId());
			eventPO.setName(eventName);
			eventPO.setStartTime(System.currentTimeMillis());
			eventPO.setComment(eventContentValues);
			eventPO.setTl(line);
			eventPO.setUid(uid);
			StatisticDBOperator.getInstance(mContext)
					.addEvent(mContext, eventPO);
		} catch (Exception e) {
		}
	}

	private Map<Integer, PagePO> pagesMaps = Collections.synchronizedMap(new HashMap<Integer, PagePO>());

	/** MD5 摘要，b16 为 true 时取中间16位 */
	private String getMd5Value(String sSecret, Boolean b16) {
		MessageDigest bmd5;
		String result = null;
		if (sSecret == null || TextUtils.isEmpty(sSecret)) {
			return result;
		}
		try {
			bmd5 = MessageDigest.getInstance("MD5");
			bmd5.update(sSecret.getBytes());
			int i;
			StringBuffer buf = new StringBuffer("");
			byte[] b = bmd5.digest();
			for (int offset = 0; offset < b.length; offset++) {
				// Bytes are signed, so 256 is added to negative ones and single digits are
				// zero-padded: -1 gives "ff" and 10 gives "0a".
				i = b[offset];
				if (i < 0)
					i += 256;
				if (i < 16)
					buf.append("0");
				buf.append(Integer.toHexString(i));
			}
			if (b16) {
				// 16 bytes give 32 hex characters; this keeps characters 8 to 23.
				result = buf.toString().substring(8, 24);// 取中间16位
			} else {
				result = buf.toString();
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return result;
	}

	/** 对去掉末尾3位标记的设备串做 MD5 摘要，再拼回标记 */
	private String getDeviceMd5Value(String sFullSecret, Boolean b16) {
		MessageDigest bmd5;
		String result = null;
		String dFlag = "000";

		String sSecret = "";

		// The last three characters are the read flag that generateDeviceId appends, and they are
		// kept in clear after the digest. For "-1,-1,emulator001" the flag is "001" and only
		// "-1,-1,emulator" is hashed. For input of three characters or fewer, result stays null,
		// so the returned text starts with "null".
		if (sFullSecret.length() > 2) {
			dFlag = sFullSecret.substring(sFullSecret.length() - 3,
					sFullSecret.length());
			sSecret = sFullSecret.substring(0, sFullSecret.length() - 3);
		}

		if (sSecret == null || TextUtils.isEmpty(sSecret)) {
			return result + dFlag;
		}
		try {
			bmd5 = MessageDigest.getInstance("MD5");
			bmd5.update(sSecret.getBytes());
			int i;
			StringBuffer buf = new StringBuffer("");
			byte[] b = bmd5.digest();
			for (int offset = 0; offset < b.length; offset++) {
				i = b[offset];
				if (i < 0)
					i += 256;
				if (i < 16)
					buf.append("0");
				buf.append(Integer.toHexString(i));
			}
			if (b16) {
				result = buf.toString().substring(8, 24);// 取中间16位
			} else {
				result = buf.toString();
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		return result + dFlag;
	}

	private String deviceId;
	private String androidId;

	protected String getDiviceId(Context context) {
		if (deviceId == null) {
			// The result is cached. An emulator gets a fixed id, and an empty result falls back to
			// a fixed string.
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

	protected boolean isEmulator(Context context) {
		if (androidId == null) {
			androidId = getAndroidId(context);
		}
		// Treated as an emulator only when there is no Android ID and the model is "sdk".
		return (androidId == null) && "sdk".equalsIgnoreCase(Build.MODEL);
	}

	protected String generateDeviceId(Context context) {
		StringBuffer sb = new StringBuffer();
		String readeFlag = "";
		try {
			String imei = getImei(context);
			if (imei != null) {
				sb.append(imei);
				readeFlag = "1";
			} else {
				sb.append("-1");
				readeFlag = "0";
			}

			sb.append(",");
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String imsi = tm.getSubscriberId();
			if (imsi != null) {
				sb.append(imsi);
				readeFlag += "1";
			} else {
				sb.append("-1");
				readeFlag += "0";
			}
			sb.append(",");
		} catch (SecurityException se) {
			se.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		String id = getAndroidId(context);
		if (id != null && !TextUtils.isEmpty(id)) {
			sb.append(id);
			readeFlag += "1";
		} else {
			sb.append("-1");
			readeFlag += "0";
		}
		// Appends one digit each for IMEI, IMSI and Android ID, with 1 meaning it was read. For
		// example, no IMEI with both others present gives "-1,<imsi>,<id>011". getDeviceMd5Value
		// splits off exactly three trailing characters, so an exception before the IMSI step
		// leaves fewer flag digits here.
		sb.append(readeFlag);
		return sb.toString();
	}

	protected String getAndroidId(Context context) {
		// A null result is not cached, so the next call queries again.
		if (androidId == null) {
			androidId = Settings.Secure.getString(context.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		}
		return androidId;
	}

	protected String getImei(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}

	String provider;

}
