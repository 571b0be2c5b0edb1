/*
 * Holds the shared state of the embedded PK game community and runs its startup. init(Context)
 * reads the asset properties, the screen, network and device details, restores the saved uid, sets
 * up downloads and the image loader, then logs in on a background task. When the login returns,
 * the user fields are filled, push registration and tags are set, the seckill listener starts and
 * any pending score is sent. Scores wait in the "pkgame6.1_yingzhan" preferences until
 * UploadScoreTask gets status "0" back, so a failed upload is retried on the next resume, login or
 * score call. Push payloads from onResume are parsed into PushDataInfo and open
 * PKMainTabHostActivity, while game results, the daily bonus and seckill events are passed to
 * listeners the host registers. Nearly every method reads cpContext, so init must run first.
 */
package com.norvavel.pkgame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.L;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.norvavel.pkgame.activity.GameResultActivity;
import com.norvavel.pkgame.activity.PKMainTabHostActivity;
import com.norvavel.pkgame.activity.UpLoadScoreAcitvity;
import com.norvavel.pkgame.component.FloatView;
import com.norvavel.pkgame.io.FileAccessor;
import com.norvavel.pkgame.network.NetWorkTools;
import com.norvavel.pkgame.seckill.SeckillDetailInfo;
import com.norvavel.pkgame.seckill.SeckillManage;
import com.norvavel.pkgame.service.GameListener;
import com.norvavel.pkgame.service.download.DownloadFileManager;
import com.norvavel.pkgame.service.download.DownloadFileManagerObserver;
import com.norvavel.pkgame.service.info.HttpGetPush;
import com.norvavel.pkgame.service.info.ParsePush;
import com.norvavel.pkgame.service.net.UrlUtil;
import com.norvavel.pkgame.service.vo.BaseInfo;
import com.norvavel.pkgame.service.vo.GameResult;
import com.norvavel.pkgame.service.vo.NewLoginInfo;
import com.norvavel.pkgame.service.vo.PKquanMembersInfo;
import com.norvavel.pkgame.service.vo.PushDataInfo;
import com.norvavel.pkgame.service.vo.UserInfo;
import com.norvavel.pkgame.sqlite.DBHelper;
import com.norvavel.pkgame.synimage.AsyncImage;
import com.norvavel.pkgame.util.DIdUtilNew;
import com.norvavel.pkgame.util.LogUtil;
import com.norvavel.statistic.Statistic;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Used through the single instance from getInstance(). Many fields are static, so values such as
 * Uid, cpContext and the ids read from the properties are shared by every caller, whether or not
 * the caller goes through the instance.
 */
public class Apis {

	/**
	 * Id of the push message being handled. onResume(Intent) reads it from the intent extra (0
	 * when absent), parserPush overwrites it with its id argument narrowed to int, and
	 * ParserPushTask writes it into its statistic log.
	 */
	public static int MSG_ID = 0;

	public static Apis getInstance() {
		return instance;
	}

	/**
	 * Fills screenWidth and screenHeight from the display metrics. The context must be an
	 * Activity: any other context makes the cast throw, the exception is printed, and the sizes
	 * keep their previous values (0 before the first success). A null context is skipped.
	 */
	public static void initPhoneInfo(Context c) {
		if (c != null) {
			DisplayMetrics dm = new DisplayMetrics();
			try {
				((Activity) c).getWindowManager().getDefaultDisplay()
						.getMetrics(dm);
				screenWidth = dm.widthPixels;
				screenHeight = dm.heightPixels;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static int getScreenWidth() {
		return screenWidth;
	}

	public static int getScreenHeight() {
		return screenHeight;
	}

	public static final int WHAT_SHOW_PROGRESS = 9999;
	public static final int WHAT_DISPLAY_DATA = 9997;
	public static final int WHAT_CLOSE_PROGRESS = 9998;

	public static final int WHAT_ALERT_INFO = 9995;
	public static final int WHAT_TOAST_INFO = 9994;
	public static final int WHAT_ALERT_ERROR = 9996;
	public static final int WHAT_OPEN_COURSEWARE = 9993;
	public static final int WHAT_SHOW_LIST_PROGRESS = 9992;

	public static final String LOCAL_NET_ERROR = "网络不给力，请检查一下网络吧! ";
	public static final String LOCAL_PARSE_ERROR = "系统错误, 请稍侯再试。";
	public static final String LOCAL_LOAD_ERROR = "资源加载错误,请重试!";
	public static final String XML_FILE_NAME = "TEXT";
	public static final String TAG = "MobileEduApplication";
	public static final String SHARE_PREFERENCES_PKGAME_NAME = "pkgame_shared";

	public static final int LOCALE = 622890;
	public static final int REMOTE = 557355;
	public static final int HTTPIMAGE = 426285;
	public static final int DOWNLOAD = 491820;

	public static final String APP_DOWNLOAD_DIR = "/pkgame/";
	public static final String TEMP_FILE_POSTFIX = ".tmp";
	public static final String IMAGE_DIR = "/Images/";
	public static final String CACHE_DIR = "cache/";
	public static final String FILTER_NAME = "ill_words.txt";

	public static final int NumPerPage = 15;
	public static String area;
	public static Context cpContext;

	public static List<PKquanMembersInfo> infos = new ArrayList<>();

	public static String CP_MAINACTIVITY_NAME = "com.norvavel.pkgame61demo.MainActivity";

	public static String PKGAME_VERSION = "7.0.0";
	public static String PKGAME_VERSION_V06 = "6.1.7";

	/**
	 * Three days in milliseconds: 1000*60*60*24*3 = 259,200,000, which still fits in an int (limit
	 * 2,147,483,647). A span of 25 days or more computed this way would overflow.
	 */
	public static int CACHE_DATE = 1000 * 60 * 60 * 24 * 3;

	public static String Greet = "欢迎来到竞技场";

	public static String gifPicURL = "";

	public static String ishasshare = "";

	public static String isnewuser = "";

	public static String mNewUserAward = "";
	/**
	 * Comma-separated list of SDK versions whose push tags pushInit handles. pushInit removes
	 * every entry that differs from PKGAME_VERSION as a "PKSDk"+entry tag.
	 */
	private static final String PKGAME_VERSIONAll = "" + PKGAME_VERSION;

	/**
	 * Server user id. initDB restores it from the "uid" preferences and initApis replaces it after
	 * a login; upload and statistic calls send it. When it is empty, onResume(Intent) starts a
	 * login instead of an upload.
	 */
	public static String Uid = "";

	/**
	 * Set in init from DIdUtilNew and sent as <communityid> in the score upload body.
	 */
	public static String deviceId = "";


	/**
	 * Defaults for the ids that initConfig reads from tompkgame.properties. They are also used
	 * when a property is present but empty.
	 */
	public static String cpid = "00";
	public static String gid = "1";
	public static String qid = "00";
	public static String size = "h";
	public static String pt = "01";
	public static String switch_push = "0";
	public static String awakenKey = "0";

	/**
	 * Shared profile filled by setUserInfo, which overwrites only the fields whose new value is
	 * non-empty.
	 */
	public static UserInfo userInfo = new UserInfo();

	/**
	 * Built during class initialization, after the static fields above it already have values. Its
	 * instance initializers use PKGAME_VERSION and create mTestHandler, so the class must first be
	 * loaded on a thread that has a Looper.
	 */
	private static final Apis instance = new Apis();
	/**
	 * Base endpoint. getRequestUrl appends the action name, so an empty action string returns this
	 * base URL unchanged.
	 */
	public static String URL = "http://game.example/cogame/v07/op.jsp";
	public static String URL_V06 = "http://game.example/cogame/community/op.jsp";
	public static String LOGIN_ACTION = "";
	public static String TOPBOARD_ACTION = "";
	public static String PKZHANYOU_ACTION = "";
	public static final String PKTOPBOARD_ACTION = "";
	public static final String CATEGORY_LIST_ACTION = "courseList.action";
	public static final String COURSE_CONTENT_ACTION = "courseInfo.action";
	public static final String GET_GAMELISTINFO_ACTION = "";
	public static final String GUESS_ACTION = "";
	public static final String HALL_ACTION = "";
	public static final String HALL_APPLY_ACTION = "";
	public static final String VERSION_UPDATED_ACTION = "checkupdate.action";
	public static final String MENU_UPDATE_ACTION = "menuRefresh.action";
	public static final String DRM_CHECK_ACTION = "drmCheck.action";
	public static final String DOWNLOAD_ACTION = "cwDownload.action";
	public static final String MYACCOUNT_ACTION = "myaccountInfo.action";
	public static final String UPDATE_USERINFO_ACTION = "";
	public static final String UPLOAD_SCORE_ACTION = "";

	public static final String CMWAP = "cmwap";
	public static final String CMNET = "cmnet";

	public String bbid;
	public String ucid;
	public String Appname;
	public static final String FROM_ICON1 = "A";
	public static final String FROM_ICON2 = "B";
	public static final String FROM_PUSH = "#B";

	/**
	 * Entry-point codes passed as the "from" extra. goPkHall uses "c01" (FROM_END_GAME) when the
	 * caller has set none.
	 */
	public static final String FROM_END_GAME = "c01";
	public static final String FROM_UNINSTALL_GAME = "c02";
	public static final String FROM_JINGJICHANG = "c03";
	public static final String FROM_DAOHANG_DATING = "c04";
	public static final String FROM_DAOHANG_TIAOZHAN = "c05";
	public static final String FROM_DAOHANG_YINGZHAN = "c06";
	public static final String FROM_TIAOZHAN_DATING = "c07";
	public static final String FROM_DATING_YINGZHAN = "c08";
	public static final String FROM_PAIHANGBANG_DATING_LOGO = "c09";
	public static final String FROM_PAIHANGBANG_DANJI_SHANGCHUAN = "c10";
	public static final String FROM_TIAOZHAN_PAIHANGBANG = "c11";
	public static final String FROM_GAME_TO_DATING = "c12";
	public static final String FROM_GAME_JJC_ = "c13";
	public static final String FROM_SCJF_TO_DATING = "c14";
	public static final String FROM_SMS_CMBILLING = "c48";
	public static final String FROM_SMS_CMBILLING_CP = "c50";
	public static final String FROM_SMS_DOWNLOAD = "c36";
	public static final String FROM_SMS_PHONENUM = "c35";
	public static final String FROM_SHARE = "c33";
	public static final String FROM_SHARE_VIEW = "c34";

	/**
	 * getDeviceAttrs fills IMEI and IMSI; they stay empty when the phone service denies access.
	 */
	private String IMEI = "";
	private String IMSI = "";
	private String MDN = "";
	private String User_Agent = "";
	private String SDKVersion = "";
	private String OSVersion = "";

	public static String wxAppid = "00";
	public static String pengyouquanAppid = "00";

	public static String taken = "";

	public static final String STATISTIC_APP_NAME = "smzj";

	public static final String STATISTIC_APP_VERSION = "7.2.0";

	/**
	 * Separate from the static Uid. Only setUid changes it and getUid returns it, so it does not
	 * follow the login result.
	 */
	private String uid = "";
	/**
	 * Starts as "cmnet" and is set by checkNetProxy. An unrecognised mobile APN leaves it
	 * unchanged.
	 */
	private String APN = "cmnet";

	public static String sharePic = "";

	private int battlycount = 0;

	public int getbattlycount() {
		return battlycount;
	}

	public void setbattlycount(int battlycount) {
		this.battlycount = battlycount;
	}

	private WindowManager mWindowManager;

	/**
	 * XML fragment added to the score upload body. It is built here while IMEI and IMSI are still
	 * empty, so getDeviceAttrs rebuilds it once they are read. Anything that reads it before init
	 * gets the form with empty ids.
	 */
	public String configStr = "<imei>" + this.getIMEI() + "</imei>"
			+ "<imsi>" + this.getIMSI() + "</imsi>" + "<sdkvsn>"
			+ PKGAME_VERSION + "</sdkvsn>";

	public static final LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

	public static final LinearLayout.LayoutParams tLayoutParams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);

	/**
	 * Reads IMEI and IMSI through TelephonyManager and turns null results into empty strings.
	 * Without the phone-state permission the SecurityException is printed and both keep their
	 * previous values, but configStr is rebuilt in either case. It needs cpContext, so it works
	 * only after init has set it.
	 */
	private void getDeviceAttrs() {
		TelephonyManager mTelephonyManager = (TelephonyManager) cpContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			IMEI = mTelephonyManager.getDeviceId() == null ? "" : mTelephonyManager
					.getDeviceId();
			IMSI = mTelephonyManager.getSubscriberId() == null ? ""
					: mTelephonyManager.getSubscriberId();
		} catch (SecurityException se) {
			se.printStackTrace();
		}
		configStr = "<imei>" + IMEI + "</imei>" + "<imsi>" + IMSI + "</imsi>"
				+ "<sdkvsn>" + PKGAME_VERSION + "</sdkvsn>";

	}

	private String rootid = "0";

	/**
	 * The order of steps matters. cpContext is set first because every later step reads it.
	 * initConfig runs before the login and push registration, which use cpid, gid and qid. initDB
	 * restores the saved Uid so that calls made before the login returns still carry the last
	 * known id. The image loader is set up here because ImageLoader refuses display calls made
	 * before it is initialised.
	 */
	public void init(Context context) {
		LogUtil.Verbose("开始初始化apis", "开始初始化apis");
		this.cpContext = context;
		initPhoneInfo(cpContext);
		initConfig();
		initFilePath();
		checkNetProxy();
		getDeviceAttrs();
		deviceId = DIdUtilNew.getInstance(this.cpContext).getDId();
		initDB();
		initDownManger();
		asyncImage = new AsyncImage();
		getAppNameByPackageName();
		InitImageloadConfig();
		// Each call creates its own cached thread pool, so this task does not wait behind
		// AsyncTask's shared serial executor. The result is handled on the main thread in
		// DoLoginTask.onPostExecute.
		new DoLoginTask().executeOnExecutor(Executors.newCachedThreadPool());
		Statistic.getInstance(this.cpContext).init();
		LogUtil.Verbose("start tom push/uid:", Uid);
	}

	public AsyncImage asyncImage;

	/**
	 * Copies the login answer into the static fields and registers push with the new Uid. A
	 * non-empty Uid is also saved to the "uid" preferences, which initDB reads on the next start.
	 * An empty Uid from the server is kept in memory but not saved, so the previously saved value
	 * survives.
	 */
	private void initApis(NewLoginInfo newLoginInfo) {
		sharePic = newLoginInfo.getSharepic();
		ishasshare = newLoginInfo.getIshasshare();
		area = newLoginInfo.getArea();
		isnewuser = newLoginInfo.getIsnewuser();
		mNewUserAward = newLoginInfo.getNewuseraward();
		Uid = newLoginInfo.getUid();

		Greet = newLoginInfo.getGreet();
		LogUtil.Verbose("uid save:", Uid);
		pushInit(cpContext);

		if (!TextUtils.isEmpty(Uid)) {
			cpContext.getSharedPreferences("uid", Context.MODE_PRIVATE).edit()
					.putString("uid", Uid).commit();
		}
	}

	/**
	 * Registers the device with the push service, using Uid as the account. On success it reloads
	 * tompkgame.properties and sets three tags: a game tag built from the app name, cpid and gid;
	 * a channel tag built from the channel name and qid; and "PKSDk" + PKGAME_VERSION. Properties
	 * missing from the file fall back to placeholder names. The callbacks use the static
	 * cpContext, not the context argument.
	 */
	public static void pushInit(final Context context) {
		XGPushManager.registerPush(context, Uid,
				new XGIOperateCallback() {
					@Override
					public void onFail(Object data, int errCode,
							String msg) {
						System.out.println("xinge push注册失败" + data
								+ msg);
					}

					@Override
					public void onSuccess(Object data, int flag) {
						System.out.println("xinge push注册成功备token为"+ data);
						Properties prop = new Properties();
						InputStream in = null;
						try {
							in = cpContext.getAssets().open(
									"tompkgame.properties");
							prop.load(in);
						} catch (IOException e) {
							e.printStackTrace();
							System.out.println("xinge push 获取配置出错"
									+ e);
						} finally {
							if (in != null) {
								try {
									in.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}
						final String tompkgameappname = prop.getProperty(
								"tompkgameappname", "名字未配置");
						final String tompkgamechannelname = prop.getProperty(
								"tompkgamechannelname", "渠道未配置");
						final String app = "游戏：" + tompkgameappname + cpid
								+ gid;
						XGPushManager.setTag(cpContext, app);
						XGPushManager.setTag(cpContext, "渠道："
								+ tompkgamechannelname + qid);
						// drop tags of other SDK versions, then tag the current one
						String[] pkapis = PKGAME_VERSIONAll
								.split(",");
						String pkgamep = "";
						for (int m = 0; m < pkapis.length; m++) {
							if (!pkapis[m].equals(PKGAME_VERSION)) {
								pkgamep = "PKSDk" + pkapis[m];
								XGPushManager.deleteTag(cpContext,
										pkgamep);
								System.out
										.println("xinge delet::::"
												+ pkgamep);
							}
						}
						pkgamep = "PKSDk" + PKGAME_VERSION;
						XGPushManager.setTag(cpContext, pkgamep);
						System.out.println("xinge push cansu名称："
								+ app + "||渠道："
								+ tompkgamechannelname + qid
								+ "||别名：" + Uid + "||PKSDk:"
								+ PKGAME_VERSION);

					}
				});
	}

	/**
	 * These statistic methods are thin wrappers over Statistic.getInstance(context); the only
	 * thing they add is the log lines.
	 */
	public void statisticQuit(Context context) {
		LogUtil.Verbose("pk statistic", "quit");
		Statistic.getInstance(context).quit();
	}

	public void statisticStartPage(Context context, Object obj,
			String category, String pageId, String parameters, String title, String userId) {
		LogUtil.Verbose("pk statistic", "Page");
		Statistic.getInstance(context).startPage(obj, category, pageId, parameters,
				title, userId);

	}

	public void statisticEndPage(Context context) {
		Statistic.getInstance(context).endPage(context);
	}

	public void statisticEvent(Context context, String pageId,
			String eventId, String parameters, String title, String userId) {
		LogUtil.Verbose("pk statistic", "event");
		Statistic.getInstance(context).event(pageId, eventId, parameters, title,
				userId);
	}


	private PushDataInfo mPushDataInfo;

	/**
	 * Last parsed push payload. It is null until ParserPushTask succeeds, and again after
	 * cleanPushDataInfo.
	 */
	public PushDataInfo getPushDataInfo() {
		return mPushDataInfo;
	}

	private boolean isGoSeck;

	public void setGoSeck(boolean b) {
		this.isGoSeck = b;
	}

	public boolean isGoSeck() {
		return isGoSeck;
	}

	private String mGameResultBattleID;

	public void setGameResultBattleID(String mGameResultBattleID) {
		this.mGameResultBattleID = mGameResultBattleID;
	}

	public String getGameResultBattleID() {
		return mGameResultBattleID;
	}

	public void cleanPushDataInfo() {
		mPushDataInfo = null;
	}

	/**
	 * Treats a non-empty string as a raw push JSON payload and parses it with message id 11. Empty
	 * or null input does nothing.
	 */
	public void onResume(String datey) {

		if (!TextUtils.isEmpty(datey)) {
			parserPush(datey, 11);
		}
	}

	/**
	 * Handles each Intent object only once. Intent does not override equals, so the comparison is
	 * by reference: the same object passed again is skipped, while any new Intent is processed.
	 * Nothing happens before init has set cpContext. Pushes of type "1" go to the download path
	 * and all others to the JSON parser. Afterwards either a login starts (when none is running
	 * and Uid is empty) or the pending score is uploaded.
	 */
	public void onResume(Intent intent) {
		LogUtil.Verbose("onResume", "intent");
		if (mIntentPush == null || !mIntentPush.equals(intent)) {
			if (cpContext != null) {
				mIntentPush = intent;
				String data = mIntentPush.getStringExtra(ParsePush.MSGPUSHINFO_ICONNAME);
				MSG_ID = mIntentPush.getIntExtra(ParsePush.MSGPUSHINFO_MSGID, 0);
				if (!TextUtils.isEmpty(data)) {
					LogUtil.Verbose("push data", data);

					// Removes every backslash, so escaped JSON such as {\"type\":\"2\"} becomes
					// {"type":"2"} before parsing.
					data = data.replace("\\", "").replace("\\\\", "");
					LogUtil.Verbose("push data", data);
					if ("1".equals(mIntentPush.getStringExtra(ParsePush.MSGPUSHINFO_TYPE))) {
						parserPush(intent);
					} else {
						parserPush(data, MSG_ID);
					}
				}

				if (!isLogining && TextUtils.isEmpty(Uid)) {
					new DoLoginTask()
							.executeOnExecutor(Executors.newCachedThreadPool());
					LogUtil.Verbose("tag", "login");
				} else {
					new UploadScoreTask()
							.executeOnExecutor(Executors.newCachedThreadPool());
				}
			}

		}
	}

	/**
	 * Cuts the name and package out of the tagged payload; 10 and 9 are the lengths of
	 * "<gamename>" and "<gamepkg>". For "<gamename>Foo</gamename><gamepkg>a.b</gamepkg>" the name
	 * is "Foo", the package is "a.b", and the download is saved as "a.b.apk" in the accessor's
	 * current directory. If a tag is missing, indexOf returns -1 and substring throws.
	 */
	private void parserPush(Intent intent) {
		// 更新消息: data = <gamename>..</gamename><gamepkg>..</gamepkg>
		String data = intent.getStringExtra(ParsePush.MSGPUSHINFO_ICONNAME);
		String name = data.substring(data.indexOf("<gamename>") + 10, data.indexOf("</gamename>"));
		String pkg = data.substring(data.indexOf("<gamepkg>") + 9, data.indexOf("</gamepkg>"));
		getDownManger().AddDownload(intent.getStringExtra(ParsePush.MSGPUSHINFO_URL),
				fileAccessor.getCurrentDir(), pkg + ".apk", name, pkg,
				new DownloadFileManagerObserver() {
					public void DownloadFileStart(int position) {
						LogUtil.Verbose("update", "start");
					}

					public void DownloadFileFinish(int position) {
						LogUtil.Verbose("update", "finish");
					}

					public void DownloadFileError(String error, int position) {
						LogUtil.Verbose("update", error);
					}
				}, 0);
	}

	/**
	 * Stores the id, narrowed to int, in MSG_ID for ParserPushTask's log. It then parses on
	 * AsyncTask's default serial executor, so pushes are handled one at a time in the order they
	 * arrive.
	 */
	public void parserPush(String data, long id) {

		System.out.println("pushdada:" + data);

		Apis.MSG_ID = (int) id;

		new ParserPushTask().execute(data);
	}

	/**
	 * Loads the ids from the tompkgame.properties asset. If the file is missing the load fails,
	 * the properties stay empty and every id takes its default. A key that is present with an
	 * empty value is reset to the same default by the checks below.
	 */
	private void initConfig() {

		Properties prop = new Properties();
		InputStream in = null;
		try {
			in = cpContext.getAssets().open("tompkgame.properties");
			prop.load(in);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		qid = prop.getProperty("tompkgamechannelid", "00");
		cpid = prop.getProperty("tompkgamecpid", "00");
		gid = prop.getProperty("tompkgamegameid", "1");

		if (qid == null || qid.equals("")) {
			qid = "00";
		}
		if (cpid == null || cpid.equals("")) {
			cpid = "00";
		}
		if (gid == null || gid.equals("")) {
			gid = "1";
		}

		wxAppid = prop.getProperty("wxAppid", "00");
		pengyouquanAppid = prop.getProperty("pengyouquanAppid", "00");
		LogUtil.Verbose("wxAppid", wxAppid);
		LogUtil.Verbose("pengyouquanAppid", pengyouquanAppid);
	}


	/**
	 * Restores Uid from the "uid" preferences; it is empty on the first run.
	 */
	private void initDB() {
        Uid=cpContext.getSharedPreferences("uid", Context.MODE_PRIVATE).getString("uid", "");
		LogUtil.Verbose("uid get", Apis.Uid);
	}

	private void initDownManger() {
		gDownloadFileManager = new DownloadFileManager(cpContext);
	}

	public DownloadFileManager getDownManger() {
		return gDownloadFileManager;
	}

	/**
	 * Creates the FileAccessor that parserPush(Intent) and getImageFullPath read, so both of those
	 * need init to have run first.
	 */
	private void initFilePath() {
		this.fileAccessor = new FileAccessor(this.cpContext);
		this.fileAccessor.initDir(cpContext);
	}

	public String getpkquanRequestUrlV06(String actionName) {

		return URL_V06 + actionName;
	}

	/**
	 * Sets isProxy, APN and mProxy from the active network. A mobile "cmwap" APN turns on an HTTP
	 * proxy at the system default host and port, with no proxy object when the host is null.
	 * "cmnet" or "internet" on mobile, and any Wi-Fi, mean direct access. With no active network,
	 * getActiveNetworkInfo returns null; the resulting NullPointerException is caught, isProxy
	 * becomes false and APN keeps its last value.
	 */
	public void checkNetProxy() {
		if (this.cm == null) {
			this.cm = (ConnectivityManager) cpContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
		}
		NetworkInfo ni = cm.getActiveNetworkInfo();
		try {
			if (ni.getType() == ConnectivityManager.TYPE_MOBILE) {
				String apn = ni.getExtraInfo();
				if ((apn != null) && apn.equalsIgnoreCase(CMWAP)) {
					this.isProxy = true;
					this.APN = CMWAP;
					String proxyHost = android.net.Proxy.getDefaultHost();
					int port = android.net.Proxy.getDefaultPort();
					if (proxyHost != null) {
						InetSocketAddress sa = new InetSocketAddress(proxyHost,
								port);
						this.mProxy = new Proxy(Proxy.Type.HTTP, sa);
					}
				} else if ((apn != null) && (apn.equalsIgnoreCase(CMNET))) {
					this.isProxy = false;
					this.APN = CMNET;
				} else if ((apn != null) && (apn.equalsIgnoreCase("internet"))) {
					this.isProxy = false;
					this.APN = CMNET;
				}
			} else if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
				this.isProxy = false;
				this.APN = CMNET;
			}
			Log.w(TAG, "Current Net Proxy:" + isProxy + ", APN:" + this.APN);

		} catch (Exception e) {
			this.isProxy = false;
			Log.e(TAG, e.toString());
		}
	}

	public String getRequestUrl(String actionName) {

		return URL + actionName;
	}

	public String getImageFullPath(String imageName) {

		return (this.fileAccessor.getImageDir() + imageName);
	}

	/**
	 * Scales x and y by separate factors, so the aspect ratio is not kept. A 720x700 bitmap scaled
	 * to 360x350 uses 0.5 on both axes, but 400x400 to 360x350 uses 0.9 and 0.875. It returns the
	 * input itself when the size already matches, and null for null.
	 */
	Bitmap scaleBitmap(Bitmap bitmap, float newWidth, float newHeight) {
		if (bitmap == null)
			return null;

		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		if (width != newWidth || height != newHeight) {
			float scaleWidth = ((float) newWidth) / width;
			float scaleHeight = ((float) newHeight) / height;

			Matrix matrix = new Matrix();
			matrix.postScale(scaleWidth, scaleHeight);

			Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, width,
					height, matrix, false);
			return resizeBitmap;
		} else {
			return bitmap;
		}
	}

	/**
	 * The condition reads: (width 480 and height 800 or 854) or width over 480 or height over 854.
	 * It uses the width and height fields (480x800 by default, changed only by setWidth and
	 * setHeight), not the screen size. With the defaults it is true and the image is scaled to
	 * 360x350; a setting of 320x480 keeps the decoded size.
	 */
	public Bitmap decodeBitmap(int resId) {

		TypedValue dEntity = new TypedValue();
		BitmapFactory.Options dOpt = new BitmapFactory.Options();
		// A new TypedValue has density 0, so inTargetDensity is 0 here.
		dOpt.inTargetDensity = dEntity.density;

		Bitmap bitmap = BitmapFactory.decodeResource(
				this.cpContext.getResources(), resId, dOpt);
		if ((this.getWidth() == 480)
				&& ((this.getHeight() == 800) || (this.getHeight() == 854))
				|| (this.getWidth() > 480) || (this.getHeight() > 854))
			bitmap = scaleBitmap(bitmap, 360, 350);

		return bitmap;
	}

	/**
	 * Uses the same size rule as the resource version. A null array throws on resBytes.length, and
	 * bytes that do not decode give null, which scaleBitmap passes through.
	 */
	public Bitmap decodeBitmap(byte[] resBytes) {

		TypedValue dEntity = new TypedValue();
		BitmapFactory.Options dOpt = new BitmapFactory.Options();
		dOpt.inTargetDensity = dEntity.density;

		Bitmap bitmap = BitmapFactory.decodeByteArray(resBytes, 0,
				resBytes.length, dOpt);

		if ((this.getWidth() == 480)
				&& ((this.getHeight() == 800) || (this.getHeight() == 854))
				|| (this.getWidth() > 480) || (this.getHeight() > 854))
			bitmap = scaleBitmap(bitmap, 360, 350);

		return bitmap;
	}

	/**
	 * Uses the same size test, but files are scaled to 120x120. A missing or unreadable file
	 * decodes to null, and null is returned.
	 */
	public Bitmap decodeBitmap(String bitmapFile) {
		Bitmap bitmap;
		TypedValue dEntity = new TypedValue();
		BitmapFactory.Options dOpt = new BitmapFactory.Options();
		dOpt.inTargetDensity = dEntity.density;

		bitmap = BitmapFactory.decodeFile(bitmapFile, dOpt);
		if ((this.getWidth() == 480)
				&& ((this.getHeight() == 800) || (this.getHeight() == 854))
				|| (this.getWidth() > 480) || (this.getHeight() > 854)) {
			Log.i(TAG, "Width=" + getWidth() + ",Height=" + getHeight());
			bitmap = scaleBitmap(bitmap, 120, 120);
		}
		return bitmap;
	}

	/**
	 * Returns the host app's versionName, or "0.0.0" if the package lookup fails.
	 */
	public String getVersion() {
		String version = "0.0.0";
		PackageManager packageManager = this.cpContext.getPackageManager();
		try {
			PackageInfo packInfo = packageManager.getPackageInfo(
					this.cpContext.getPackageName(), 0);
			version = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return version;
	}


	public Proxy getMProxy() {
		return mProxy;
	}

	public boolean isProxy() {
		return isProxy;
	}

	public FileAccessor getFileAccessor() {
		return fileAccessor;
	}

	public void setFileAccessor(FileAccessor fileAccess) {
		this.fileAccessor = fileAccess;
	}

	public String getIMEI() {
		return IMEI;
	}

	public String getIMSI() {
		return IMSI;
	}

	public String getMDN() {
		return MDN;
	}

	public String getUser_Agent() {
		return User_Agent;
	}

	public String getSDKVersion() {
		return SDKVersion;
	}

	public String getOSVersion() {
		return OSVersion;
	}

	/**
	 * Configured size used by decodeBitmap, kept separately from screenWidth and screenHeight.
	 */
	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public String getAPN() {
		return APN;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getVIP() {
		return VIP;
	}

	public void setVIP(String vIP) {
		VIP = vIP;
	}

	public String getPic_Ver() {
		return Pic_Ver;
	}

	public void setPic_Ver(String pic_Ver) {
		Pic_Ver = pic_Ver;
	}

	public String getLANGUAGE() {
		return LANGUAGE;
	}

	public void setLANGUAGE(String lANGUAGE) {
		LANGUAGE = lANGUAGE;
	}

	public String getChan() {
		return Chan;
	}

	public void setChan(String chan) {
		Chan = chan;
	}

	public String getPopup() {
		return Popup;
	}

	public void setPopup(String popup) {
		Popup = popup;
	}

	public String getUpdatedUrl() {
		return updatedUrl;
	}

	public void setUpdatedUrl(String updatedUrl) {
		this.updatedUrl = updatedUrl;
	}

	public String getAbout() {
		return about;
	}

	public void setAbout(String about) {
		this.about = about;
	}

	public String getLaw() {
		return law;
	}

	public void setLaw(String law) {
		this.law = law;
	}

	public String getRecommend() {
		return recommend;
	}

	public void setRecommend(String recommend) {
		this.recommend = recommend;
	}

	public String getRootid() {
		return rootid;
	}

	public void setRootid(String rootid) {
		this.rootid = rootid;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	private FileAccessor fileAccessor;
	private boolean isProxy = false;
	private Proxy mProxy;
	private ConnectivityManager cm;
	private DownloadFileManager gDownloadFileManager;
	private ImageLoaderConfiguration config;

	private int width = 480;
	private int height = 800;
	private String Pic_Ver = "";
	private String VIP = "NO";
	private String LANGUAGE = "zh";
	private String Chan = "tencent";
	private String Popup = "1";
	private String updatedUrl = "";
	private String about = "";
	private String law = "";
	private String recommend = "";
	public static int screenWidth;
	public static int screenHeight;

	private boolean isLogining;

	/**
	 * DoLoginTask sets this true on its worker thread and clears it in onPostExecute;
	 * onResume(Intent) checks it so it does not start a second login.
	 */
	public boolean isLogining() {
		return isLogining;
	}

	public void setLogining(boolean isLogining) {
		synchronized (Apis.class) {
			this.isLogining = isLogining;
		}
	}

	/**
	 * Partial update: an empty or null argument leaves the stored field untouched, so no field can
	 * be cleared through this method.
	 */
	public void setUserInfo(String bean, String imgUrl,
			String monthScore, String nickName, String historyScore,
			String rank) {

		if (!TextUtils.isEmpty(bean)) {
			userInfo.setBean(bean);
		}
		if (!TextUtils.isEmpty(imgUrl)) {
			userInfo.setImgUrl(imgUrl);
		}
		if (!TextUtils.isEmpty(monthScore)) {
			userInfo.setMonthScore(monthScore);
		}
		if (!TextUtils.isEmpty(historyScore)) {
			userInfo.setHistoryScore(historyScore);
		}

		if (!TextUtils.isEmpty(nickName)) {
			userInfo.setNickName(nickName);
		}

		if (!TextUtils.isEmpty(rank)) {
			userInfo.setRank(rank);
		}
	}

	public void setCacheDate(String date) {
		cachedate = date;
	}

	public String getCacheDate() {
		return cachedate;
	}

	private String cachedate = "0";

	public String getGreet() {
		return Greet;
	}

	private GameListener gamelistener;

	public void setGameListener(GameListener game) {
		gamelistener = game;
	}

	public GameListener getGameListener() {
		return gamelistener;
	}

	public static final String FROM_START_GAME = "c00";

	/**
	 * Stores only the score, ignoring a score of 0, and starts an upload. The level type, id and
	 * name are not touched, so values left by an earlier level upload that has not yet succeeded
	 * are sent with this score.
	 */
	public void upLoadScore(Context mContext, int score) {
		if (score != 0) {
			cpContext
					.getSharedPreferences("pkgame6.1_yingzhan",
							Context.MODE_PRIVATE).edit()
					.putInt("score", score).commit();
			new UploadScoreTask()
					.executeOnExecutor(Executors.newCachedThreadPool());
		}
	}

	private int mGuanKaLength = 4;

	private final String mSplitString = ".";

	// Pads every dot-separated level part with leading zeros to a common width and joins them.
	public String getGuanKa(String guankaId) {
		String mReturnGuankaString = "";

		if (!TextUtils.isEmpty(guankaId)) {
			if (guankaId.contains(mSplitString)) {
				// Every part is padded to the length of the longest part or 4, whichever is
				// larger. "1.23" gives "0001"+"0023" = "00010023", and "12345.6" gives
				// "12345"+"00006". split drops trailing empty parts, so "1." gives "0001", while
				// ".5" keeps its empty first part and gives "00000005".
				String[] mSplit = guankaId.split("\\" + mSplitString);

				if (mSplit != null) {
					int mPartLength = mGuanKaLength;
					for (String string : mSplit) {
						if (string.length() > mPartLength) {
							mPartLength = string.length();
						}
					}

					for (String temp : mSplit) {

						while (temp.length() < mPartLength) {
							temp = "0" + temp;
						}

						mReturnGuankaString = mReturnGuankaString + temp;

					}

				}
			} else {
				// Without a dot, "7" becomes "0007" and an id of four or more characters is kept
				// as it is. Empty or null input returns "".
				mReturnGuankaString = guankaId;

				while (mReturnGuankaString.length() < mGuanKaLength) {
					mReturnGuankaString = "0" + mReturnGuankaString;

				}

			}
		}
		return mReturnGuankaString;

	}

	/**
	 * A score of 0 is ignored. A negative score is stored, but UploadScoreTask sends only scores
	 * above 0, so it stays pending until a positive score replaces it.
	 */
	public void upLoadScore(String mGuanKaType, String guankaId,
			String mGuankaName, int score) {
		if (score != 0) {

			putUploadData(mGuanKaType, guankaId, mGuankaName, score);

			String pk_log = "guanKa=" + guankaId + "&score=" + score;

			statisticEvent(cpContext, STATISTIC_APP_NAME,
					"upLoadScoreClick", pk_log, "游戏自动上传分数",
					Uid);

			new UploadScoreTask()
					.executeOnExecutor(Executors.newCachedThreadPool());
		}
	}

	/**
	 * Four separate commits, each written synchronously. The level id is stored raw and is padded
	 * only when the upload body is built.
	 */
	private void putUploadData(String mGuanKaType, String guankaId,
			String mGuankaName, int score) {
		cpContext
				.getSharedPreferences("pkgame6.1_yingzhan", Context.MODE_PRIVATE)
				.edit().putInt("score", score).commit();
		cpContext
				.getSharedPreferences("pkgame6.1_yingzhan", Context.MODE_PRIVATE)
				.edit().putString("mUploadGuanKaType", mGuanKaType).commit();
		cpContext
				.getSharedPreferences("pkgame6.1_yingzhan", Context.MODE_PRIVATE)
				.edit().putString("mUploadGuanka", guankaId).commit();
		cpContext
				.getSharedPreferences("pkgame6.1_yingzhan", Context.MODE_PRIVATE)
				.edit().putString("mUploadGuankaName", mGuankaName).commit();
	}

	/**
	 * Called only after the server answers status "0". Removing score is what makes later tasks
	 * see nothing to send.
	 */
	private void cleanUploadData() {
		cpContext
				.getSharedPreferences("pkgame6.1_yingzhan", Context.MODE_PRIVATE)
				.edit().remove("score").commit();
		cpContext
				.getSharedPreferences("pkgame6.1_yingzhan", Context.MODE_PRIVATE)
				.edit().remove("mUploadGuanKaType").commit();
		cpContext
				.getSharedPreferences("pkgame6.1_yingzhan", Context.MODE_PRIVATE)
				.edit().remove("mUploadGuanka").commit();
		cpContext
				.getSharedPreferences("pkgame6.1_yingzhan", Context.MODE_PRIVATE)
				.edit().remove("mUploadGuankaName").commit();
	}

	/**
	 * Sends the pending score. Several tasks may start at once (from resume, login and score
	 * calls), each on its own pool, but the class lock makes them run one after another. Because a
	 * successful task clears the score, the tasks queued behind it read 0 and send nothing. A
	 * failed or unparseable reply leaves the data in place for the next trigger.
	 */
	class UploadScoreTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			synchronized (UploadScoreTask.class) {
			int mScore = cpContext
					.getSharedPreferences("pkgame6.1_yingzhan",
							Context.MODE_PRIVATE).getInt("score", 0);
			if (0 >= mScore) {
				LogUtil.Verbose("tag", "不需要上传");
			} else {
				String mUploadGuanKaType = cpContext.getSharedPreferences(
						"pkgame6.1_yingzhan", Context.MODE_PRIVATE).getString(
						"mUploadGuanKaType", "");
				String mUploadGuanka = cpContext.getSharedPreferences(
						"pkgame6.1_yingzhan", Context.MODE_PRIVATE).getString(
						"mUploadGuanka", "");
				String mUploadGuankaName = cpContext.getSharedPreferences(
						"pkgame6.1_yingzhan", Context.MODE_PRIVATE).getString(
						"mUploadGuankaName", "");
				String battleid = Apis.getInstance().cpContext
						.getSharedPreferences("pkgame6.1_yingzhan",
								Context.MODE_PRIVATE).getString("battleid", "");

				String from = "";
				StringBuffer buff = new StringBuffer("");
				buff.append("<xml><a>submitscorev07</a><cmd>submitscorev07</cmd><uid>"
						+ Uid + "</uid>");
				buff.append(configStr);
				buff.append("<communityid>" + deviceId + "</communityid>");
				buff.append("<from>" + from + "</from>");

				buff.append("<score>" + mScore + "</score><battleid>" + battleid
						+ "</battleid>");

				// Level elements are added only when the stored level id is non-empty. For
				// example, id "2.3" is sent as <gamelevel>00020003</gamelevel>.
				String mShangBaoGuanka = getGuanKa(mUploadGuanka);

				if (!TextUtils.isEmpty(mShangBaoGuanka)) {
					buff.append("<gamecategory>" + mUploadGuanKaType
							+ "</gamecategory>");
					buff.append("<gamelevel>" + mShangBaoGuanka + "</gamelevel>");
					buff.append("<gameleveldesc>" + mUploadGuankaName
							+ "</gameleveldesc>");
				}

				buff.append("</xml>");
				String requestBody = buff.toString();
				LogUtil.Verbose("分数上传请求体", requestBody);
				// UPLOAD_SCORE_ACTION is empty, so this is the base URL passed through
				// UrlUtil.encodeUrl.
				String requestUrl = UrlUtil
						.encodeUrl(getRequestUrl(UPLOAD_SCORE_ACTION));
				HttpGetPush http = new HttpGetPush();
				InputStream input = null;
				try {
					input = http.GetRequest(requestUrl, requestBody);
					DocumentBuilderFactory dbf = DocumentBuilderFactory
							.newInstance();
					DocumentBuilder db = dbf.newDocumentBuilder();
					Document doc = db.parse(input);
					Element root = doc.getDocumentElement();
					// Reads the text of the first <st> element. A reply without one throws inside
					// the try and is treated like a failure, so the data is kept.
					String st = ((Element) root.getElementsByTagName("st")
							.item(0)).getFirstChild().getNodeValue();
					if (st.equals("0")) {
						cleanUploadData();
						LogUtil.Verbose("tag", "上传 成功：" + mScore);
					} else {
						LogUtil.Verbose("tag", "上传 失败：" + mScore);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (input != null) {
						try {
							input.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}

			}
			}
			return null;
		}
	}

	private boolean isGoGameHome;

	public void upLoadScoreWithUI(Context mContext, int score) {
		// kept as the pending score until UpLoadScoreAcitvity's upload succeeds
		cpContext.getSharedPreferences("pkgame6.1_yingzhan", Context.MODE_PRIVATE).edit()
				.putInt("score", score).commit();

		// FLAG_ACTIVITY_NEW_TASK lets mContext be a context that is not an Activity. Unlike
		// upLoadScore, a score of 0 is stored here too, and UploadScoreTask treats it as nothing
		// to send.
		Intent intent = new Intent(mContext, UpLoadScoreAcitvity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("score", score);
		mContext.startActivity(intent);
	}

	public boolean isGoGameHome() {
		return isGoGameHome;
	}

	public void setGoGameHome(boolean isGoGame) {
		this.isGoGameHome = isGoGame;

	}





	/**
	 * The three entry points differ only in the statistic event and in isZhanShu, which only
	 * challenge sets to true. All of them open PKMainTabHostActivity with an empty
	 * cpActivityonClick.
	 */
	public void goPKBattlefieldReport(Context mContext) {
		statisticEvent(mContext, STATISTIC_APP_NAME,
				"gameToPKClick", "", "游戏点击进入PK社区", Uid);
		goPkHall(mContext, "", new Intent(), false);

	}

	public void goJieShuBattlefieldReport(Context mContext) {
		goPkHall(mContext, "", new Intent(), false);
	}

	public void challenge(Context mContext) {
		goPkHall(mContext, "", new Intent(), true);
	}

	/**
	 * Reuses the caller's Intent, so extras already on it, such as a "from" set by the caller,
	 * reach the activity. When "from" is absent it becomes "c01". NEW_TASK allows the start from a
	 * context that is not an Activity, such as cpContext.
	 */
	private void goPkHall(Context mContext, String cpActivityonClick,

	Intent data, boolean isZhanShu) {
		data.setClass(mContext, PKMainTabHostActivity.class);
		data.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		data.putExtra("cpActivityonClick", cpActivityonClick);
		data.putExtra("isZhanShu", isZhanShu);


		if (data.getStringExtra("from") == null) {
			data.putExtra("from", "c01");
		}

		mContext.startActivity(data);
	}

	/**
	 * Removes the floating view only when both the view and a window manager are held, then drops
	 * the reference so a second call does nothing. Errors from removeView are printed and ignored.
	 */
	public void onDestroy() {
		try {
			if (mWindowManager != null && mLayout_end != null) {
				mWindowManager.removeView(mLayout_end);
				mLayout_end = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores the host app label in Appname, cut to its first 4 characters: a label "ABCDEFG"
	 * becomes "ABCD". If the package lookup fails, Appname keeps its previous value, which is null
	 * before the first success.
	 */
	public String getAppNameByPackageName() {
		String temp = "";
		PackageManager pm = cpContext.getPackageManager();
		try {
			temp = pm.getApplicationLabel(
					pm.getApplicationInfo(cpContext.getPackageName(),
							PackageManager.GET_META_DATA)).toString();

			if (temp != null) {
				Appname = temp;
			}
			if (Appname.length() > 4) {
				Appname = Appname.substring(0, 4);
			}

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return Appname;
	}

	/**
	 * Returns the full label without truncation. The default is returned only when the lookup
	 * fails.
	 */
	public String getAppNameByPackageNameQuan() {
		String temp = "PKgame社区";
		PackageManager pm = cpContext.getPackageManager();
		try {
			temp = pm.getApplicationLabel(
					pm.getApplicationInfo(cpContext.getPackageName(),
							PackageManager.GET_META_DATA)).toString();

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return temp;
	}

	public static final int TAG_RESULT_CLOSE = 1;

	public static final int TAG_RESULT_GAME = 2;

	public void setShowGameResult(boolean isShowGameResult) {
		this.isShowGameResult = isShowGameResult;
	}



	/**
	 * Sets a disc cache of 80 MB (80*1024*1024 = 83,886,080 bytes) holding at most 100 files, with
	 * an 800x800 limit for images saved to disc. The pool has twice the processor count (8 threads
	 * on 4 cores) at priority NORM_PRIORITY-2 = 3, and LIFO order serves the latest request first.
	 * The fallback image for failed or empty URIs is the host drawable "friend_moren", found
	 * through getResId, so cpContext must be set first; if the drawable is missing, its id is 0.
	 */
	private void InitImageloadConfig() {
		config = new ImageLoaderConfiguration.Builder(cpContext)

				.discCacheSize(80 * 1024 * 1024)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.threadPoolSize(Runtime.getRuntime().availableProcessors() * 2)
				.discCacheFileCount(100)
				.discCacheExtraOptions(800, 800, null)

				.defaultDisplayImageOptions(
						new DisplayImageOptions.Builder()
								.showImageOnFail(getResId("friend_moren",
										"drawable"))
								.showImageForEmptyUri(
										getResId("friend_moren", "drawable"))
								.showImageOnFail(
										getResId("friend_moren", "drawable"))
								.cacheOnDisc(true).cacheInMemory(true)
								.resetViewBeforeLoading(true).build())
				.writeDebugLogs().tasksProcessingOrder(QueueProcessingType.LIFO)
				.discCacheFileNameGenerator(new Md5FileNameGenerator()).build();

		ImageLoader.getInstance().init(config);
		L.disableLogging();
	}

	public void setCpContext(Context cpContext) {
		this.cpContext = cpContext;
	}

	public Context getCpContext() {
		return cpContext;
	}

	/**
	 * Looks a resource up by name in the host package, so SDK screens can use resources the host
	 * app ships. Returns 0 when cpContext is null or no such resource exists.
	 */
	public static int getResId(String name, String defType) {
		int resid = 0;
		if (cpContext != null) {
			resid = cpContext.getResources().getIdentifier(name, defType,
					cpContext.getPackageName());
		} else {
			LogUtil.Verbose("tag", "cpContext null");
		}
		return resid;
	}

	// Looks up a field of the host app's R.<defType> class by reflection.
	private static Object getResourceId(Context context, String name,
			String defType) {
		// Styleable entries exist only as fields of the generated R class, which getIdentifier
		// cannot find, so they are read by reflection. The R class is looked up under the
		// context's package name, so it is found only when that name matches R's Java package; any
		// miss returns null.
		String packageName = context.getPackageName();
		String className = packageName + ".R";
		try {
			Class<?> cls = Class.forName(className);
			for (Class<?> childClass : cls.getClasses()) {
				String simple = childClass.getSimpleName();
				if (simple.equals(defType)) {
					for (Field field : childClass.getFields()) {
						String fieldName = field.getName();
						if (fieldName.equals(name)) {
							System.out.println(fieldName);
							return field.get(null);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Unboxes the result, so a name that is not found (null) throws NullPointerException; the
	 * array variants return null instead.
	 */
	public static int getStyleable(Context context, String name) {
		return (Integer) getResourceId(context, name, "styleable");
	}

	public static int getStyleable(String name) {
		return (Integer) getResourceId(cpContext, name, "styleable");
	}

	public static int[] getStyleableArray(String name) {
		return (int[]) getResourceId(cpContext, name, "styleable");
	}

	public static int[] getStyleableArray(Context context, String name) {
		return (int[]) getResourceId(context, name, "styleable");
	}

	/**
	 * Takes the type first and the name second, the reverse of getResId.
	 */
	public static int getResIdNew(String type, String one) {

		return Apis.getResId(one, type);
	}

	/**
	 * Latest game result. GetGameResultTask sets it to null when it starts and leaves it null if
	 * all three tries fail.
	 */
	private GameResult mGameResult;

	private String postData;

	/**
	 * True while GetGameResultTask runs; startPlayGame checks it so that only one fetch runs at a
	 * time.
	 */
	private boolean isGetGameResult;

	private OnGameResultListener mOnGameResultListener;



	/**
	 * Once this is true, startGameResult does nothing until setShowGameResult(false) resets it.
	 */
	private boolean isShowGameResult;

	private FloatView mLayout_end;

	private WindowManager.LayoutParams param_end;

	private Intent mIntentPush;

	/**
	 * Registering the listener checks the current result at once, so the listener must not be
	 * null, and a result fetched earlier is shown immediately.
	 */
	public void setOnGameResultListener(OnGameResultListener listener) {
		mOnGameResultListener = listener;
		startGameResult();
	}

	/**
	 * Shows GameResultActivity at most once per reset, and only for a result whose st is "0"; in
	 * every other case the listener gets onShow(false). The intent carries no NEW_TASK flag, so
	 * cpContext must be an Activity for this start to work.
	 */
	private void startGameResult() {
		if (!isShowGameResult) {
			if (mGameResult != null && mGameResult.getSt() != null
					&& mGameResult.getSt().equals("0")) {
				isShowGameResult = true;
				mOnGameResultListener.onShow(true);
				Intent intent = new Intent(cpContext, GameResultActivity.class);
				cpContext.startActivity(intent);
			} else {
				mOnGameResultListener.onShow(false);
			}

			LogUtil.Verbose("tag", "isTopActivity");
		}
	}

	public interface OnGameResultListener {
		void onShow(boolean isShow);

		void onClose(int type);
	}

	public OnGameResultListener getGameLisener() {
		return mOnGameResultListener;
	}

	/**
	 * Clears the go-home flag and starts a result fetch, unless a fetch is already running.
	 */
	public void startPlayGame() {
		if (!isGetGameResult) {
			setGoGameHome(false);


			new GetGameResultTask()
					.executeOnExecutor(Executors.newCachedThreadPool());

		}
	}

	public GameResult getGameResult() {
		return mGameResult;
	}


	/**
	 * Tries NetWorkTools.getGameResult up to RELOAD_TIMES (3) times and keeps only a result whose
	 * st is "0". With a result in hand it handles the daily bonus: today's id "yyyy-MM-dd&gold" is
	 * looked up in the DB, and if it is absent the bonus request is sent. Only when that request
	 * succeeds is addGold set and the id stored, so a failed request is tried again on the next
	 * game that day.
	 */
	class GetGameResultTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			mGameResult = null;
			isGetGameResult = true;
			// retry until a result with status "0" arrives
			for (int i = 0; mGameResult == null && i < RELOAD_TIMES; i++) {
				mGameResult = NetWorkTools.getInstance().getGameResult();

				if (mGameResult != null
						&& !TextUtils.isEmpty(mGameResult.getSt())
						&& mGameResult.getSt().equals("0")) {
					break;
				}

				mGameResult = null;
			}

			if (mGameResult != null) {

				mGameResult.setAddGold(false);
				String id = getTodayGoldId();
				if (!isHistoryID(id)) {
					LogUtil.Verbose("Apis", "这里是每天首次送1000豆");
					BaseInfo baseInfo = NetWorkTools.getInstance()
							.getAdd1000Gold();
					if (baseInfo != null
							&& !TextUtils.isEmpty(baseInfo.getSt())
							&& baseInfo.getSt().equals("0")) {
						mGameResult.setAddGold(true);
						insertId(id);
					} else {
						LogUtil.Verbose("Apis", "不需要补足1000豆");
					}
				}
			}

			isGetGameResult = false;
			return null;
		}
	}

	class GetPkInfoData extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			NetWorkTools.getInstance().getPkQuanInfo(1, 15);
			return null;
		}
	}

	/**
	 * Scans every stored id in turn. A null or empty list counts as not found.
	 */
	private boolean isHistoryID(String id) {
		DBHelper dbHelper = DBHelper.getInstance(cpContext);
		List<String> list = dbHelper.queryWinBattleID();
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				if (id.equals(list.get(i))) {
					return true;
				}
			}
		}

		return false;
	}

	private void insertId(String id) {
		DBHelper dbHelper = DBHelper.getInstance(cpContext);
		dbHelper.insertWinBattleID(id);
	}

	private String getTodayGoldId() {
		String datey = getToday();
		return datey + "&gold";
	}

	@SuppressLint("SimpleDateFormat")
	private String getToday() {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		return df.format(new Date());
	}

	private static final int RELOAD_TIMES = 3;

	private OnSeckillListening mOnSeckillListening;

	public void setOnSeckillListening(
			OnSeckillListening onSeckillListening) {
		this.mOnSeckillListening = onSeckillListening;
	}

	/**
	 * Called after each successful login. Start and stop events from SeckillManage reach the host
	 * listener as show and hide with an empty message; data-change and timeout events are not
	 * passed on.
	 */
	private void initSeckill() {

		final SeckillManage instence = SeckillManage.getInstence();
		instence.addSeckillManageListener(new SeckillManage.SeckillManageListener() {

			@Override
			public void onStop(SeckillDetailInfo info) {
				if (mOnSeckillListening != null) {
					mOnSeckillListening.showSeckillInfo(false, "");
				}

			}

			@Override
			public void onStart(SeckillDetailInfo info, long leftTime) {
				if (mOnSeckillListening != null) {
					mOnSeckillListening.showSeckillInfo(true, "");
				}
			}

			@Override
			public void onDataChange(SeckillDetailInfo info) {

			}

			@Override
			public void onTimerOut(SeckillDetailInfo code) {

			}
		});
		instence.start();

	}

	/**
	 * Countdown seconds for the test runnable, starting at 40.
	 */
	private int testI = 40;

	private void testSeckill() {
		mTestHandler.postDelayed(mTestRunnable, 1000);
		LogUtil.Error("LogUtil", "testSeckill");
	}

	// Test countdown: ticks once per second, then reports a seckill result.
	Runnable mTestRunnable = new Runnable() {

		@Override
		public void run() {
			// testI is decremented before the check, so the ticks show 39 down to 1. The 40th
			// tick, about 40 seconds after testSeckill, hides the info and reports a success.
			testI--;
			if (testI > 0) {
				if (mOnSeckillListening != null) {
					mOnSeckillListening.showSeckillInfo(true, "距离秒杀还有 00:"
							+ testI);
					LogUtil.Error("LogUtil", "距离秒杀还有 00:" + testI);
				}

				mTestHandler.postDelayed(mTestRunnable, 1000);
			} else {
				mOnSeckillListening.showSeckillInfo(false, "秒杀结束，隐藏");
				if (mOnSeckillListening != null) {
					mOnSeckillListening.seckillSucceeded("code123");
					LogUtil.Error("LogUtil", "seckillSucceeded");
				}
			}

		}
	};

	/**
	 * A Handler created without arguments, bound to the Looper of the thread that built the
	 * singleton; the runnable's callbacks run on that thread.
	 */
	Handler mTestHandler = new Handler();

	/**
	 * These relay methods pass each call on to the host listener and do nothing when no listener
	 * is set.
	 */
	public void seckillSucceeded(String code) {
		if (mOnSeckillListening != null) {
			mOnSeckillListening.seckillSucceeded(code);
			LogUtil.Error("LogUtil", "seckillSucceeded");
		}
	}

	public void seckillFreeSucceeded(String code) {
		if (mOnSeckillListening != null) {
			mOnSeckillListening.seckillFreeSucceeded(code);
			LogUtil.Error("LogUtil", "seckillSucceeded");
		}
	}

	public void seckillShowSeckillInfo(String msg) {
		if (mOnSeckillListening != null) {
			mOnSeckillListening.showSeckillInfo(true, msg);
		}
	}

	public interface OnSeckillListening {
		void seckillSucceeded(String code);

		void showSeckillInfo(boolean isShow, String msg);

		void seckillFreeSucceeded(String code) ;
	}

	/**
	 * isLogining is set on the worker thread and cleared on the main thread whether or not the
	 * login succeeded. A null answer leaves Uid and the other fields as they were. After a
	 * successful login the Uid is known, so the score upload started here can carry it.
	 */
	private class DoLoginTask extends AsyncTask<Void, Void, NewLoginInfo> {

		@Override
		protected NewLoginInfo doInBackground(Void... arg0) {

			isLogining = true;
			return NetWorkTools.getInstance().doLogin();
		}

		@Override
		protected void onPostExecute(NewLoginInfo newLoginInfo) {
			if (newLoginInfo != null) {
				try {
					System.out
							.println("newLoginInfo:" + newLoginInfo.toString());
					initApis(newLoginInfo);
					initSeckill();
					new UploadScoreTask()
							.executeOnExecutor(Executors.newCachedThreadPool());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			isLogining = false;
			super.onPostExecute(newLoginInfo);
		}

	}

	/**
	 * Parses the payload off the main thread and opens the screen on it. A payload that is not
	 * valid JSON is caught and leaves mPushDataInfo at its previous value.
	 */
	private class ParserPushTask extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {
			String data = params[0];

			try {

				data = data.replace("\\", "").replace("\\\\", "");
				LogUtil.Verbose("data", data);

				JSONObject jason = new JSONObject(data);
				mPushDataInfo = new PushDataInfo();
				if (!jason.isNull("type")) {
					mPushDataInfo.setType(jason.getString("type"));

				}
				if (!jason.isNull("id")) {
					mPushDataInfo.setLeiTaiId(jason.getString("id"));

				}

				String pk_log = "pushId=" + MSG_ID + "&type="
						+ mPushDataInfo.getType() + "&LeiTaiId="
						+ mPushDataInfo.getLeiTaiId();

				statisticEvent(cpContext, STATISTIC_APP_NAME,
						"pushToPkGame", pk_log, "push跳转到pk",
						Apis.Uid);

			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (mPushDataInfo != null) {


				// Types 2, 3, 4 and 5 map to activity type "1", and types 1, 6 and 7 map to "0".
				// Any other type leaves the value PushDataInfo already had, and the hall opens
				// only when that value is non-null. An empty type returns early and does not clear
				// PushReceiver.data.
				String typeString = mPushDataInfo.getType();

				if (TextUtils.isEmpty(typeString)) {
					super.onPostExecute(result);
					return;

				} else {
					if (typeString.equals("2")) {
						mPushDataInfo.setToActivityType("1");
					} else if (typeString.equals("4")) {
						mPushDataInfo.setToActivityType("1");
					} else if (typeString.equals("6")) {
						mPushDataInfo.setToActivityType("0");
					} else if (typeString.equals("7")) {
						mPushDataInfo.setToActivityType("0");
					} else if (typeString.equals("3")) {
						mPushDataInfo.setToActivityType("1");
					} else if (typeString.equals("1")) {
						mPushDataInfo.setToActivityType("0");
					} else if (typeString.equals("5")) {
						mPushDataInfo.setToActivityType("1");
					}

				}


				if (mPushDataInfo.getToActivityType() != null) {


					Intent intent = new Intent();
					// The new Intent carries no "from", so goPkHall marks it "c01".
					goPkHall(cpContext, "", intent, false);
				}

				PushReceiver.data = null;

			}

			super.onPostExecute(result);
		}

	}

}
