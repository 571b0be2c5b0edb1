/*
 * Runs as a started Android service that polls a server for push messages, parses the XML reply
 * and posts one status-bar notification per message. onStart arms a one-shot RTC alarm that
 * broadcasts ACTION_CYCLE_MSG to this package. alarmReceiver answers each broadcast by starting a
 * MsgCycleTaskAlarm, which calls runGetMessageList and runclock off the main thread and then
 * re-arms the alarm m_MsgDelay milliseconds later. m_MsgDelay is shared state: ParsePushInfo
 * replaces it with the server's reqtime, so the server sets the polling rate. Per-type message
 * versions are kept in SharedPreferences and sent back on each request. onDestroy cancels the
 * alarm and restarts the service unless STOP_NEVER_RESTART is set.
 */
package com.norvavel.pkgame.service.info;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;

import com.norvavel.pkgame.Apis;
import com.norvavel.pkgame.service.kxml.KXmlParser;
import com.norvavel.pkgame.service.kxml.XmlPullParser;
import com.norvavel.pkgame.service.vo.LoginInfo;
import com.norvavel.pkgame.service.vo.PushInfo;
import com.norvavel.pkgame.service.vo.PushMsgType;
import com.norvavel.pkgame.service.vo.PushMsgValue;
import com.norvavel.pkgame.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 消息推送
 */
public class ParsePush extends Service{
	/**
	 * Polling runs only while this is "1". init and every cycle reload it from the
	 * "pkgame_switch_push" preference, whose default is "0", and parUid also sets it from the
	 * server's ishaspush value.
	 */
	public static  String switch_push ="1";
	/**
	 * updateThread calls runclock only when this is "1". init loads it from preferences, with
	 * ">-<" as the value when the key is absent.
	 */
	public  static String awakenKey ="0";
	

	public static  String test ="1";
	
	private Handler m_Handler;
	private NotificationManager m_NotiManager;
	private PushInfo m_PushInfo;
	/**
	 * Milliseconds counted by updateThread in steps of frequence. onCreate sets it to 0, and so
	 * does each parse in ParsePushInfo that is not a status-"1" reply.
	 */
	static long time=0;
	
	private String m_Uid;
	/**
	 * Sent as the <size> field of every message-list request.
	 */
	public static String size = "h";
	public static String URL = "http://push.example/cogame/community/op.jsp";
	private String m_ReqMsgVsn;
	/**
	 * Delay between poll cycles: 1000*60*30 = 1,800,000 ms, or 30 minutes, until a server reqtime
	 * replaces it. It is both the alarm delay and the threshold in updateThread.
	 */
	private long m_MsgDelay = 1000*60*30;
	/**
	 * Minimum gap runclock needs between two awaken actions: 172,800,000 ms, or 48 hours.
	 */
	private int m_Interval = 172800000;
	
	//notification
	public static final String MSGPUSHINFO_TYPE = "msgpushinfotype";
	/**
	 * Extra keys placed on the launch intent by doPushInfo, so the launched activity can read the
	 * message type, URL, data, page id and id.
	 */
	public static final String MSGPUSHINFO_URL = "msgpushinfourl";
	public static final String MSGPUSHINFO_ICONNAME = "msgpushinfogamedata";
	public static final String MSGPUSHINFO_PAGEID = "msgpushinfopageid";
	public static final String MSGPUSHINFO_MSGID = "msgpushinfomsgid";

	/**
	 * Preference file that holds the last version string per message type. runGetMessageList sends
	 * these back so the server can tell which messages are already known.
	 */
	public static final String MSGPUSHINFO_PREFS = "msgpushinfo";
	public static final String MSGPUSHINFO_PREFS_PK = "pkvsn";
	public static final String MSGPUSHINFO_PREFS_PRIZE = "prizeinfovsn";
	public static final String MSGPUSHINFO_PREFS_UPDATE = "updatevsn";
	public static final String MSGPUSHINFO_PREFS_ACTIVITY = "activityvsn";
	public static final String MSGPUSHINFO_PREFS_MESSAGE_PRIVATE = "messageprivatevsn";
	public static final String MSGPUSHINFO_PREFS_MESSAGE_PUBLIC = "messagepublicvsn";
	public static final String MSGPUSHINFO_PREFS_OTHERGAME = "othergamevsn";
	
	/**
	 * Preference file and keys for the awaken settings. It stores the hour window, the text and
	 * title, and the "start" timestamp used by runclock.
	 */
	public static final String AWAKEN_GAME = "pkpay_awaken_game";
	public static final String AWAKEN_GAME_KEY = "pkpay_awaken_game_key";
	public static final String AWAKEN_GAME_ROUND = "pkpay_awaken_game_round";
	public static final String AWAKEN_GAME_STRING = "pkpay_awaken_game_string";
	public static final String AWAKEN_GAME_TITEL = "pkpay_awaken_game_titel";
	
	public static final String AWAKEN_GAME_TIME_BEGIN = "pkpay_awaken_game_time_begin";
	public static final String AWAKEN_GAME_TIME_END = "pkpay_awaken_game_time_end";
	
	/**
	 * Hours of the day, 0 to 23, that bound the awaken window. A current hour h qualifies when
	 * start <= h < end.
	 */
	private int m_PushEndTime;
	private int m_PushStartTime;
	private long start = 0;
	
	private String m_AwakenGameString;
	private String m_AwakenGameTitel;

	/**
	 * Cached by runclock on first use, with -1 meaning not yet set. The PendingIntent below is
	 * likewise built once per service instance.
	 */
	private int m_IconId = -1;
	private PendingIntent m_InformationPendIntent= null;
	
//消息类型
	public static final int MSGPUSH_MSGTYPE_PRIZES = 4; //优惠券
	public static final int MSGPUSH_MSGTYPE_ACTIVITY = 5; // 活动
	public static final int MSGPUSH_MSGTYPE_MESSAGE_PRIVATE = 6; // 个人一对一消息
	public static final int MSGPUSH_MSGTYPE_MESSAGE_PUBLIC = 2; // 公共消息
	public static final int MSGPUSH_MSGTYPE_PK = 3; // PK
	public static final int MSGPUSH_MSGTYPE_UPDATE = 1; // 更新
	public static final int MSGPUSH_MSGTYPE_OTHERGAME = 7; //其他游戏
	
	
	/**
	 * Broadcast actions that alarmReceiver is registered for in onCreate. The alarm PendingIntents
	 * are built from ACTION_CYCLE_MSG.
	 */
	private  static final String ACTION_CYCLE_MSG = "action_cycle_msg";
	private static final String ACTION_UPLOAD_APPINFOS = "action_upload_appinfos";
	
	public static final String KEY_NEXT_UPLAODED_APPSINFO_TIME = "key_uplaoded_appsinfo_time";
	/**
	 * Absolute wall-clock time, in milliseconds, of the next scheduled cycle. It is stored in the
	 * package-named preferences so onStart can resume the schedule after a restart instead of
	 * polling at once.
	 */
	public static final String KEY_NEXT_ALARM_CYCLE_TIME = "key_next_alarm_cycle_time";

	/**
	 * onStart writes false here. onDestroy restarts the service while it reads false.
	 */
	public static final String STOP_NEVER_RESTART = "stop_never_restart";
	
	/**
	 * Task of the most recent alarm cycle, kept so a new alarm can cancel one that is still
	 * running.
	 */
	MsgCycleTaskAlarm msgCycleTaskAlarm;

	/**
	 * Sent as the first msgvsn entry, "1,<this value>", on every message-list request.
	 */
	String PKGAME_VERSION = "6.1.5";
	
	@Override
	public void onCreate() {
		// init runs first so uid, switch flags and awaken window are loaded before any cycle.
		// alarmMgr must be set here because onStart and onPostExecute call it without a null
		// check.
		super.onCreate();
		time = 0; //启动一个计算时长
		init();
		m_Handler = new Handler();
		

		// Appends a marker to a running text log kept in the "text" preferences. The other entry
		// points append "run," or the uid the same way.
		String s = getSharedPreferences("text", 0).getString("text", "");
		getSharedPreferences("text", 0).edit().putString("text", s+"onCreate,").commit();
		
		

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ACTION_CYCLE_MSG);
		intentFilter.addAction(ACTION_UPLOAD_APPINFOS);
		
		// Registered at runtime rather than in a manifest, so broadcasts reach it only while the
		// service lives; onDestroy unregisters it.
		registerReceiver(alarmReceiver, intentFilter);
		alarmMgr=(AlarmManager)getSystemService(Context.ALARM_SERVICE);
		

	}
	
	private PowerManager.WakeLock mWakeLock;
	/**
	 * Creates and acquires a partial wake lock only when none is held, so repeated calls never
	 * stack locks. releaseWakeLock nulls the field so a later acquire builds a fresh lock.
	 */
	private void acquireWakeLock() {
		if (mWakeLock == null) {
			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "ParsePush");
			if (mWakeLock != null) {
				mWakeLock.acquire();
			}
		}
	}

	private void releaseWakeLock() {
		if (mWakeLock != null) {
			mWakeLock.release();
			mWakeLock = null;
		}
	}
	
	/**
	 * Loads uid, the polling switch and the awaken key, then the awaken window and texts. On the
	 * first run they come from the bundled properties asset and are saved to preferences; later
	 * runs read them back. A NumberFormatException anywhere in the block only prints, so the
	 * fields still unset keep their defaults.
	 */
	private void init() {
		try {
			m_Uid = this.getSharedPreferences("uid", Context.MODE_PRIVATE).getString("uid", "");
			switch_push  = this.getSharedPreferences("pkgame_switch_push", Context.MODE_PRIVATE).getString("pkgame_switch_push", "0");
			awakenKey  = this.getSharedPreferences("pkpay_awaken_game", Context.MODE_PRIVATE).getString("pkpay_awaken_game_key", ">-<");
			m_NotiManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			//读取属性文件信息
			Properties properties = new Properties();
			try {
				// When the asset is missing, the IOException leaves properties empty and the
				// getProperty defaults apply.
				InputStream is = getAssets().open("tompkgame.properties");
				properties.load(is);
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}	 		
			m_AwakenGameString = this.getSharedPreferences("pkpay_awaken_game", Context.MODE_PRIVATE).getString("pkpay_awaken_game_string", "000000");
			// "000000" is the preference default, so this branch runs only while no awaken string
			// has been saved yet.
			if(m_AwakenGameString.equals("000000"))
			{

				properties.getProperty("awakengameround", ">-<").toString();
				String ss=properties.getProperty("awakengametime", "").toString();
				// The window is written "start-end". For "9-22", stime is the text before the
				// first "-", which is "9", and etime is the text after it, which is "22". That
				// gives the hour window 9 to 22.
				String stime=ss.substring(0,ss.indexOf("-"));
				if(!stime.equals(">-<"))
					{ m_PushStartTime = Integer.parseInt(stime);}
				String etime=ss.substring(ss.indexOf("-")+"-".length(),ss.length());
				if(!etime.equals(">-<"))
				{m_PushEndTime = Integer.parseInt(etime);}
				
				m_AwakenGameString = properties.getProperty("awakengamestring", "").toString();
				m_AwakenGameTitel = properties.getProperty("awakengametitel", "").toString();
				
				// Saving the window, string and title means later init calls take the else branch
				// and read preferences instead of the asset. Each value gets its own commit.
				this.getSharedPreferences(AWAKEN_GAME, Context.MODE_PRIVATE).edit()
																		.putString(AWAKEN_GAME_TIME_BEGIN, m_PushStartTime+"")
																		.commit();
				
				this.getSharedPreferences(AWAKEN_GAME, Context.MODE_PRIVATE).edit()
																		.putString(AWAKEN_GAME_TIME_END, m_PushEndTime+"")
																		.commit();
				
				this.getSharedPreferences(AWAKEN_GAME, Context.MODE_PRIVATE).edit()
																		.putString(AWAKEN_GAME_STRING, m_AwakenGameString)
																		.commit();
				this.getSharedPreferences(AWAKEN_GAME, Context.MODE_PRIVATE).edit()
																		.putString(AWAKEN_GAME_TITEL, m_AwakenGameTitel)
																		.commit();	
				
			}else{
				// ">-<" marks a missing key. In that case the hour field keeps its previous value,
				// which is 0 on a fresh instance.
				String stime=this.getSharedPreferences(AWAKEN_GAME, Context.MODE_PRIVATE).getString(AWAKEN_GAME_TIME_BEGIN, ">-<");
				if(!stime.equals(">-<"))
					{m_PushStartTime = Integer.parseInt(stime);}
				String etime=this.getSharedPreferences(AWAKEN_GAME, Context.MODE_PRIVATE).getString(AWAKEN_GAME_TIME_END, ">-<");
				if(!etime.equals(">-<"))
				{m_PushEndTime = Integer.parseInt(etime);}
				
				m_AwakenGameString = this.getSharedPreferences(AWAKEN_GAME, Context.MODE_PRIVATE).getString(AWAKEN_GAME_STRING, ">-<");
				m_AwakenGameTitel = this.getSharedPreferences(AWAKEN_GAME, Context.MODE_PRIVATE).getString(AWAKEN_GAME_TITEL, ">-<");
				
				
			}}catch (NumberFormatException e) {
				e.printStackTrace();
			}

	}
//初始化参数
	private long frequence = 1000*60*30;
	
	/**
	 * Timer loop driven by m_Handler. Each run adds frequence to time, and once time reaches
	 * m_MsgDelay it starts a testTask poll (when switch_push is "1") and runclock (when awakenKey
	 * is "1"). It then reposts itself. With both values at 30 minutes the first run already meets
	 * the threshold, and time only drops back after a successful parse. Each action has its own
	 * try, so a failed poll still lets runclock run.
	 */
	private Runnable updateThread =new Runnable() {
		//run方法在后台执行

		public void run() {
			for(int i=0;i<1;i++){		
			//继续请求消息数据
			m_Uid = ParsePush.this.getSharedPreferences("uid", Context.MODE_PRIVATE).getString("uid", "");
			switch_push  = ParsePush.this.getSharedPreferences("pkgame_switch_push", Context.MODE_PRIVATE).getString("pkgame_switch_push", "0");
			String s = ParsePush.this.getSharedPreferences("text", 0).getString("text", "");
			ParsePush.this.getSharedPreferences("text", 0).edit().putString("text", s+"run,").commit();
			
			
		 time+=frequence;

			if(time>=m_MsgDelay){
				try {
					
					if (switch_push.equals("1")) {
						testTask testtask = new testTask();
						testtask.execute(s);
						
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					if(awakenKey.equals("1")){runclock();}
				} catch (Exception e) {
					e.printStackTrace();
				}	
			}
			
			}
			// Re-posting at the end makes the loop repeat every frequence milliseconds for as long
			// as the handler lives.
			m_Handler.postDelayed(updateThread, frequence);
		}
	};
	
	/**
	 * Runs runGetMessageList on a background thread, because that call does network I/O. It
	 * rereads uid and the switch from preferences first. The result is unused and the callbacks do
	 * nothing.
	 */
	class testTask extends AsyncTask<String,Integer,String>{
	 //后台处理

		@Override

		protected String doInBackground(String... params) {

			m_Uid = ParsePush.this.getSharedPreferences("uid", Context.MODE_PRIVATE).getString("uid", "");
			switch_push  = ParsePush.this.getSharedPreferences("pkgame_switch_push", Context.MODE_PRIVATE).getString("pkgame_switch_push", "0");
			String s = ParsePush.this.getSharedPreferences("text", 0).getString("text", "");
			ParsePush.this.getSharedPreferences("text", 0).edit().putString("text", s+"run,").commit();
			
			runGetMessageList();		
			return "";

		}

	 

		//更新时调用

		@Override

		protected void onProgressUpdate(Integer... values) {

		}

	 

		//运行前调用

		@Override

		protected void onPreExecute() {

		}

	 

		@Override

		protected void onPostExecute(String result) {

		}

	 

		@Override

		protected void onCancelled() {

		}

	}
	
	
	
	@Override
	public void onStart(Intent intent, int startid) {
		
		
		// Clearing STOP_NEVER_RESTART on every start lets onDestroy restart the service again
		// until something sets the flag to true.
		SharedPreferences sp = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(STOP_NEVER_RESTART, false);
		editor.commit();

		long alarmTime = sp.getLong(KEY_NEXT_ALARM_CYCLE_TIME, -1);
		// No saved cycle time means a first start, so the first poll is scheduled 5 seconds out;
		// for example, now = 1,000,000 gives 1,005,000. A saved time that is already past makes
		// AlarmManager fire it at once.
		if(alarmTime == -1){
			alarmTime = System.currentTimeMillis() + (5 * 1000);
		}
		
		
		Intent cycleServiceIntent = new Intent(ACTION_CYCLE_MSG);
		// Limits the broadcast to this package. alarmReceiver also checks the package and drops
		// intents for any other.
		cycleServiceIntent.setPackage(getPackageName());
		
		// Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent each time. So each
		// set call replaces the pending alarm rather than adding a second one.
		cycleIntent = PendingIntent.getBroadcast(getApplicationContext(),
				0, cycleServiceIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		alarmMgr.set(AlarmManager.RTC,alarmTime, cycleIntent);
	
	
}
	
	  /**
	   * Handles only broadcasts addressed to this package. For ACTION_CYCLE_MSG it starts a fresh
	   * MsgCycleTaskAlarm and first cancels the previous one if still running, so cycles never
	   * overlap. Any other action falls through with no work.
	   */
	  BroadcastReceiver alarmReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				
				String action = intent.getAction();
				String pkg =intent.getPackage();
				System.out.println();
				if(getPackageName().equals(pkg))
				{
				if(ACTION_CYCLE_MSG.equals(action)){
				if(msgCycleTaskAlarm != null
						&& msgCycleTaskAlarm.getStatus() == AsyncTask.Status.RUNNING){
					try {
						// cancel(true) may interrupt the worker thread mid-request. A failure to
						// cancel only prints, and the new task starts anyway.
						msgCycleTaskAlarm.cancel(true);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				msgCycleTaskAlarm = new MsgCycleTaskAlarm();
				msgCycleTaskAlarm.execute();
				}
				}
			}
		};
		
	PendingIntent cycleIntent;
	PendingIntent uploadAppinfoIntent;

	AlarmManager alarmMgr;
	
	
	/**
	 * One poll cycle. doInBackground returns the delay until the next cycle, or -1 on any
	 * exception, and onPostExecute turns that delay into the next alarm.
	 */
	class MsgCycleTaskAlarm extends AsyncTask<String, String, Long>{

		@Override
		protected Long doInBackground(String... params) {
			try {
			long requestInterval = -1;
			{
				m_Uid = ParsePush.this.getSharedPreferences("uid", Context.MODE_PRIVATE).getString("uid", "");
				switch_push  = ParsePush.this.getSharedPreferences("pkgame_switch_push", Context.MODE_PRIVATE).getString("pkgame_switch_push", "0");
				
				
				String s = ParsePush.this.getSharedPreferences("text", 0).getString("text", "");
				ParsePush.this.getSharedPreferences("text", 0).edit().putString("text", s+"run,").commit();
				
				if (switch_push.equals("1")) {
					runGetMessageList();
				}
						
				// Called on every cycle here, whether or not awakenKey is "1"; runclock applies
				// its own 48-hour and hour-window checks.
				runclock();
				
				
						// Read after runGetMessageList, so a reqtime parsed during this cycle
						// already sets the gap to the next one.
						requestInterval = m_MsgDelay;

			}
			return requestInterval;
			} catch (Exception e) {

				// -1 makes onPostExecute schedule nothing, so the alarm chain stops until onStart
				// arms it again.
				return -1L;
			}
			
		}
		
		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
		
		@Override
		protected void onPostExecute(Long result) {
			
			super.onPostExecute(result);
			// Only a real delay re-arms the alarm. -1 is the failure marker from doInBackground.
			if(result != -1){
				Intent cycleServiceIntent = new Intent(ACTION_CYCLE_MSG);
				cycleServiceIntent.setPackage(getPackageName());
				cycleIntent = PendingIntent.getBroadcast(getApplicationContext(),
						0, cycleServiceIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				// With result = 1,800,000 and now = T, the next cycle fires at T + 30 minutes.
				// That time is also stored so a restarted service resumes it.
				long alarmTime = System.currentTimeMillis() + result;
				alarmMgr.set(AlarmManager.RTC,alarmTime, cycleIntent);
				
				SharedPreferences sp = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				editor.putLong(KEY_NEXT_ALARM_CYCLE_TIME, alarmTime);
				editor.commit();
			}
		}

	}

	/**
	 * Polls only when a uid is stored. It builds msgvsn as "1,<PKGAME_VERSION>" and appends
	 * "|type,version" for each non-blank stored version in the fixed order 4, 5, 6, 2, 7, 3. For
	 * example, prize "12" and PK "8" give "1,<PKGAME_VERSION>|4,12|3,8". The request posts that
	 * with the app ids, and the reply goes to ParsePushInfo.
	 */
	public void runGetMessageList(){
		m_Uid = ParsePush.this.getSharedPreferences("uid", Context.MODE_PRIVATE).getString("uid", "");
		
		String s = ParsePush.this.getSharedPreferences("text", 0).getString("text", "");
		// Appends the current uid to the "text" preference log.
		ParsePush.this.getSharedPreferences("text", 0).edit().putString("text", s+"uid="+m_Uid).commit();
		
		
		if (m_Uid.length() != 0){
			
			
			// Rebuilt from scratch on each call, so versions saved by the previous parse are
			// picked up here.
			m_ReqMsgVsn = "1," + PKGAME_VERSION;
			
			//修改为分别读消息的版本号
			String prizeVsn = getSharedPreferences(MSGPUSHINFO_PREFS, Context.MODE_PRIVATE).getString(MSGPUSHINFO_PREFS_PRIZE, "");
			String activityVsn = getSharedPreferences(MSGPUSHINFO_PREFS, Context.MODE_PRIVATE).getString(MSGPUSHINFO_PREFS_ACTIVITY, "");
			String messagePrivateVsn = getSharedPreferences(MSGPUSHINFO_PREFS, Context.MODE_PRIVATE).getString(MSGPUSHINFO_PREFS_MESSAGE_PRIVATE, "");
			String messagePublicVsn = getSharedPreferences(MSGPUSHINFO_PREFS, Context.MODE_PRIVATE).getString(MSGPUSHINFO_PREFS_MESSAGE_PUBLIC, "");
			String otherGameVsn = getSharedPreferences(MSGPUSHINFO_PREFS, Context.MODE_PRIVATE).getString(MSGPUSHINFO_PREFS_OTHERGAME, "");
			String pkVsn = getSharedPreferences(MSGPUSHINFO_PREFS, Context.MODE_PRIVATE).getString(MSGPUSHINFO_PREFS_PK, "");

			
			if(prizeVsn.trim().length() != 0){
				m_ReqMsgVsn += "|" + MSGPUSH_MSGTYPE_PRIZES + "," + prizeVsn; //优惠券
			}
			if(activityVsn.trim().length() != 0){
				m_ReqMsgVsn += "|" + MSGPUSH_MSGTYPE_ACTIVITY + "," + activityVsn; //活动
			}
			if(messagePrivateVsn.trim().length() != 0){
				m_ReqMsgVsn += "|" + MSGPUSH_MSGTYPE_MESSAGE_PRIVATE + "," + messagePrivateVsn; //个人一对一消息
			}
			if(messagePublicVsn.trim().length() != 0){
				m_ReqMsgVsn += "|" + MSGPUSH_MSGTYPE_MESSAGE_PUBLIC + "," + messagePublicVsn; //公共消息
			}
			if(otherGameVsn.trim().length() != 0){
				m_ReqMsgVsn += "|" + MSGPUSH_MSGTYPE_OTHERGAME + "," + otherGameVsn;  //其他游戏
			}
			if(pkVsn.trim().length() != 0){
				m_ReqMsgVsn += "|" + MSGPUSH_MSGTYPE_PK + "," + pkVsn; //PK
			}
			
			// Request body with fixed command name, uid, version list, size and the app
			// identifiers from Apis.
			String m_GetParamUrl = "<xml>"+
			"<a>getmsgpushinfov06</a>"+
			"<cmd>getmsgpushinfov06</cmd>"+
			"<uid>"+ m_Uid +"</uid>"+
			"<msgvsn>"+ m_ReqMsgVsn + "</msgvsn>"
+ "<size>"+ size + "</size>"
			+"<cpid>"+ Apis.cpid +"</cpid>"+
			"<gid>"+ Apis.gid +"</gid>"+
			"<qid>"+ Apis.qid +"</qid>"+
			"</xml>";
			

			HttpGetPush request = new HttpGetPush();
			// ParsePushInfo is reached even when no stream comes back, and its catch-all absorbs
			// the failed parse. The stream is closed only when one was returned.
			InputStream inStream = request.GetRequest(URL, m_GetParamUrl);
			ParsePushInfo(inStream);
			if (inStream != null) {
				try {
					inStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Parses the server reply with DOM into a new m_PushInfo. A status "1" reply only updates
	 * m_MsgDelay from reqtime. Any other status reads the total count, the reqtime, and every
	 * msgtype with its msg entries. It then saves each type's version, posts notifications and
	 * resets time. A missing element throws and is caught at the bottom, which skips every later
	 * step.
	 */
	public void ParsePushInfo(InputStream inFile){
	
		m_PushInfo = new PushInfo();
		DocumentBuilderFactory dbf=DocumentBuilderFactory.newInstance();
		// 禁止 DOCTYPE，防止外部实体注入
		try {
			// Turns off DOCTYPE declarations so the parser never loads external entities. If the
			// feature is unsupported, the error is printed and parsing goes on.
			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		DocumentBuilder db=null;
		try {
			db=dbf.newDocumentBuilder();
			Document dom=db.parse(inFile);
			Element root = dom.getDocumentElement();
			NodeList childReqtimeEl;
			Element eltReqTime;
			
			
			NodeList childStEl = root.getElementsByTagName("st");
			Element eltSt = (Element) childStEl.item(0);
			// Status code is the text of the first <st> element. Every lookup below uses item(0),
			// so only the first element of each name counts.
			String pushCode = eltSt.getChildNodes().item(0).getNodeValue();
			
			
			if(pushCode.equals("1")){
				childReqtimeEl = root.getElementsByTagName("reqtime");
				eltReqTime = (Element) childReqtimeEl.item(0);
				String pushReqTime = eltReqTime.getChildNodes().item(0).getNodeValue();
				m_PushInfo.SetReqTime(pushReqTime); //再次请求时间           
	    
				// reqtime is in milliseconds; "3600000", for example, makes the next cycle one
				// hour later. An empty value keeps the previous delay.
				if (pushReqTime != null && pushReqTime.length() > 0)
					m_MsgDelay = Long.parseLong(pushReqTime);
			} else {
			// 获取 msgpush 节点下的所有元素节点
			NodeList msgPushItems = root.getElementsByTagName("msgpush");
			Element eltMsgPush = (Element) msgPushItems.item(0);
			NodeList childACEl = eltMsgPush.getElementsByTagName("ac");
			Element eltAC = (Element) childACEl.item(0);
			String pushACSize = eltAC.getChildNodes().item(0).getNodeValue();
			
			if(pushACSize != null){
				// Total number of message types. The detailed parse below runs only when it is
				// above zero.
				m_PushInfo.SetPushMsgSize(Integer.parseInt(pushACSize)); //消息类型总数				

				if (m_PushInfo.GetPushMsgSize() > 0) {
					childReqtimeEl = eltMsgPush.getElementsByTagName("reqtime");
					eltReqTime = (Element) childReqtimeEl.item(0);
					String pushReqTime = eltReqTime.getChildNodes().item(0).getNodeValue();
					m_PushInfo.SetReqTime(pushReqTime); //再次请求时间           
		    
					if (pushReqTime != null && pushReqTime.length() > 0)
						m_MsgDelay = Long.parseLong(pushReqTime);
					
					NodeList childViewtimeEl = eltMsgPush.getElementsByTagName("reqtime");
					Element eltViewTime = (Element) childViewtimeEl.item(0);
					String pushViewTime = eltViewTime.getChildNodes().item(0).getNodeValue();
					m_PushInfo.SetViewTime(pushViewTime);
					//用于判断消息显示时长

										
					//获取每一种消息，支持Update、优惠券、活动、PK
					List<PushMsgType> pushMsgInfoList = new ArrayList<PushMsgType>();				 
					// Each <msgtype> carries its message count, numeric type, display name and
					// version, then a list of <msg> entries. Each entry becomes a PushMsgValue.
					NodeList msgtypeItems = eltMsgPush.getElementsByTagName("msgtype");
					for(int i = 0; i < msgtypeItems.getLength(); i++)
					{
						Element msgTypeElt = (Element) msgtypeItems.item(i);
						PushMsgType msgTypes = new PushMsgType();
						//消息个数
						NodeList childACList = msgTypeElt.getElementsByTagName("ac");
						Element eltACList = (Element) childACList.item(0);
						String pushMsgSize = eltACList.getChildNodes().item(0).getNodeValue();
						msgTypes.SetPushMsgTypesSize(Integer.parseInt(pushMsgSize));

						//消息类型
						NodeList childTypeList = msgTypeElt.getElementsByTagName("type");
						Element eltTypeList = (Element) childTypeList.item(0);
						String msgType = eltTypeList.getChildNodes().item(0).getNodeValue();
						msgTypes.SetPushMsgTypeType(msgType);
						//消息类型名称
						NodeList childTnameList = msgTypeElt.getElementsByTagName("tname");
						Element eltTnameList = (Element) childTnameList.item(0);
						String msgTname = eltTnameList.getChildNodes().item(0).getNodeValue();
						msgTypes.SetpushMsgTypesName(msgTname);
						//消息类型版本号
						NodeList childMsgvsnList = msgTypeElt.getElementsByTagName("msgvsn");
						Element eltMsgvsnList = (Element) childMsgvsnList.item(0);
						String msgVsn = eltMsgvsnList.getChildNodes().item(0).getNodeValue();
						msgTypes.SetPushMsgVsn(msgVsn);
						
						//Update、优惠券、活动、PK消息
						NodeList pushMsgValueItems = msgTypeElt.getElementsByTagName("msg");				
						List<PushMsgValue> pushMsgValueList = new ArrayList<PushMsgValue>();
						for(int j = 0; j < pushMsgValueItems.getLength(); j++){
							Element eltPushMsgValue = (Element) pushMsgValueItems.item(j);				
							PushMsgValue pushMsgValue = new PushMsgValue();
							NodeList properties = eltPushMsgValue.getChildNodes();   
							 // Walks every child node. Whitespace text nodes report the name
							 // "#text", match no branch and are skipped.
							 for (int x = 0; x < properties.getLength(); x++) {    
								 Node property = properties.item(x);    
								 String nodeName = property.getNodeName();    
								 if (nodeName.equals("id")){
									 pushMsgValue.SetPushMsgID(Integer.parseInt(property.getFirstChild().getNodeValue()));
								 } else if (nodeName.equals("msginfo")) {
									 pushMsgValue.SetPushMsgInfo(property.getFirstChild().getNodeValue());
									 LogUtil.Verbose("tag", "msg info:" + pushMsgValue.GetPushMsgInfo());
								 } else if (nodeName.equals("isfp")) {
									 pushMsgValue.SetPushMsgisFp(property.getFirstChild().getNodeValue());
								 } else if (nodeName.equals("ptime")) {
									 pushMsgValue.SetPushMsgpTime(property.getFirstChild().getNodeValue());
								 } else if (nodeName.equals("etime")) {
									 pushMsgValue.SetpushMsgeTime(property.getFirstChild().getNodeValue());
								 } else if (nodeName.equals("pageid")) {
									 // pageid is kept only for PK messages (type 3).
									 if(Integer.parseInt(msgTypes.GetPushMsgTypeType()) == 3){
										 pushMsgValue.SetPushMagPageId(property.getFirstChild().getNodeValue());
										 LogUtil.Verbose("data", "data:" + property.getFirstChild().getNodeValue());
									 }
								 }else if (nodeName.equals("msgurl")) {
									 // msgurl is kept only for update (1) and other-game (7)
									 // messages.
									 if (Integer.parseInt(msgTypes.GetPushMsgTypeType()) == 1 ||
											 Integer.parseInt(msgTypes.GetPushMsgTypeType()) == 7 ) { // 更新消息类型或转跳其他游戏页
										 pushMsgValue.SetpushMsgUrl(property.getFirstChild().getNodeValue());
									 } 	
								} else if (nodeName.equals("data")) {

									// For type 7 the server's data is kept as sent. For type 1 it
									// is replaced by this app's label and package name, wrapped in
									// gamename and gamepkg tags. Other types keep the server text,
									// and a failure such as an empty element only prints.
									if (Integer.parseInt(msgTypes.GetPushMsgTypeType()) == 7) {
										 	String dataStr = property.getFirstChild().getNodeValue();
										pushMsgValue.SetPushMagPageData(dataStr);
									} else if (Integer.parseInt(msgTypes.GetPushMsgTypeType()) == 1) { // 更新消息类型
										PackageManager pm = getPackageManager();
										String dataStr = "<gamename>" +pm.getApplicationLabel(getApplicationInfo())+"</gamename><gamepkg>" +  getPackageName() + "</gamepkg>";
										pushMsgValue.SetPushMagPageData(dataStr);
									}else{
										try {
											String dataStr = property.getFirstChild().getNodeValue();
											
											pushMsgValue.SetPushMagPageData(dataStr);
											LogUtil.Verbose("tag", "dataStr:" + dataStr);
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}
						}
							pushMsgValueList.add(pushMsgValue);
					}				
					msgTypes.SetPushMsgValueList(pushMsgValueList);
					pushMsgInfoList.add(msgTypes);
					}
					m_PushInfo.SetPushMsgTypesList(pushMsgInfoList);
				}
				
				//保存对应类型消息最新版本号
				List<PushMsgType> typeList = m_PushInfo.GetPushMsgTypesList();
				for (PushMsgType msgType : typeList) {
					// Types with no messages are skipped, so their stored version stays as it was
					// and the same range is asked for again next time.
					if (msgType == null || msgType.GetPushMsgValueList() == null || msgType.GetPushMsgValueList().size() <= 0) {
						continue;
					}
					// Each known type code writes its version under its own preference key. An
					// unknown code writes nothing.
					if (MSGPUSH_MSGTYPE_PRIZES == Integer.parseInt(msgType.GetPushMsgTypeType())) {
						//优惠券
						getSharedPreferences(MSGPUSHINFO_PREFS, Context.MODE_PRIVATE).edit().putString(MSGPUSHINFO_PREFS_PRIZE, msgType.GetPushMsgVsn()).commit();
					} else if (MSGPUSH_MSGTYPE_UPDATE == Integer.parseInt(msgType.GetPushMsgTypeType())) {
						//更新
						getSharedPreferences(MSGPUSHINFO_PREFS, Context.MODE_PRIVATE).edit().putString(MSGPUSHINFO_PREFS_UPDATE, msgType.GetPushMsgVsn()).commit();
					} else if (MSGPUSH_MSGTYPE_PK == Integer.parseInt(msgType.GetPushMsgTypeType())) {
						//PK
						getSharedPreferences(MSGPUSHINFO_PREFS, Context.MODE_PRIVATE).edit().putString(MSGPUSHINFO_PREFS_PK, msgType.GetPushMsgVsn()).commit();
					} else if (MSGPUSH_MSGTYPE_OTHERGAME == Integer.parseInt(msgType.GetPushMsgTypeType())) {
						//其他游戏
						getSharedPreferences(MSGPUSHINFO_PREFS, Context.MODE_PRIVATE).edit().putString(MSGPUSHINFO_PREFS_OTHERGAME, msgType.GetPushMsgVsn()).commit();
					} else if (MSGPUSH_MSGTYPE_ACTIVITY == Integer.parseInt(msgType.GetPushMsgTypeType())) {
						//活动
						getSharedPreferences(MSGPUSHINFO_PREFS, Context.MODE_PRIVATE).edit().putString(MSGPUSHINFO_PREFS_ACTIVITY, msgType.GetPushMsgVsn()).commit();
					} else if (MSGPUSH_MSGTYPE_MESSAGE_PRIVATE == Integer.parseInt(msgType.GetPushMsgTypeType())) {
						//一对一消息
						getSharedPreferences(MSGPUSHINFO_PREFS, Context.MODE_PRIVATE).edit().putString(MSGPUSHINFO_PREFS_MESSAGE_PRIVATE, msgType.GetPushMsgVsn()).commit();
					} else if (MSGPUSH_MSGTYPE_MESSAGE_PUBLIC == Integer.parseInt(msgType.GetPushMsgTypeType())) {
						//公共消息
						getSharedPreferences(MSGPUSHINFO_PREFS, Context.MODE_PRIVATE).edit().putString(MSGPUSHINFO_PREFS_MESSAGE_PUBLIC, msgType.GetPushMsgVsn()).commit();
					}
				}
				
				//处理推送信息
				if (m_PushInfo.GetPushMsgSize() > 0) { 
					try {
							// Notification errors only print, so time is still reset afterwards.
							doPushInfo();
					} catch (Exception e) {
							e.printStackTrace();
					}
				}
				//重新统计时长
			
			time = 0;}
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts one notification per message of every type except 7. Each notification opens the app's
	 * launch activity with the message fields as extras. The message id serves as both the
	 * notification id and the PendingIntent request code. So a repeated id replaces the earlier
	 * notification, and distinct ids keep separate PendingIntents.
	 */
	public void doPushInfo(){
		for(int i = 0; i < m_PushInfo.GetPushMsgTypesList().size(); i++){
			for(int j = 0; j < m_PushInfo.GetPushMsgTypesList().get(i).GetPushMsgValueList().size(); j++){
				if (Integer.parseInt(m_PushInfo.GetPushMsgTypesList().get(i).GetPushMsgTypeType()) == MSGPUSH_MSGTYPE_OTHERGAME) {
					//如果是其他游戏 不需要通知栏。
					
					continue;
				}
				// Looks up the drawable named ic_launcher in this package; getIdentifier returns 0
				// when none exists.
				int icon = getResources().getIdentifier("ic_launcher", "drawable",getPackageName());  
				String tickerText = "您有PKgame新消息: " + m_PushInfo.GetPushMsgTypesList().get(i).GetPushMsgValueList().get(j).GetPushMsgInfo();
				long pushUpdateTime = System.currentTimeMillis();
				Notification pushMsg_UpdateNotifi = new Notification(icon, tickerText,pushUpdateTime);
	
				//定义Notification的各种属性，设置为对用户可见
				pushMsg_UpdateNotifi.flags = Notification.FLAG_AUTO_CANCEL;
				pushMsg_UpdateNotifi.defaults = Notification.DEFAULT_SOUND;
				pushMsg_UpdateNotifi.defaults |= Notification.DEFAULT_VIBRATE;
				pushMsg_UpdateNotifi.defaults |= Notification.DEFAULT_LIGHTS;
				//定义下拉通知栏时要展现的内容信息
				PackageManager packageManager = getPackageManager();
				ApplicationInfo applicationInfo = getApplicationInfo();
				Intent updateIntent = packageManager.getLaunchIntentForPackage(getPackageName());
				updateIntent.putExtra(MSGPUSHINFO_TYPE, m_PushInfo.GetPushMsgTypesList().get(i).GetPushMsgTypeType());
				updateIntent.putExtra(MSGPUSHINFO_URL, m_PushInfo.GetPushMsgTypesList().get(i).GetPushMsgValueList().get(j).GetPushMsgUrl());
				updateIntent.putExtra(MSGPUSHINFO_ICONNAME, m_PushInfo.GetPushMsgTypesList().get(i).GetPushMsgValueList().get(j).GetPushMagPageData());
				updateIntent.putExtra(MSGPUSHINFO_PAGEID, m_PushInfo.GetPushMsgTypesList().get(i).GetPushMsgValueList().get(j).GetPushMagPageId());
				updateIntent.putExtra(MSGPUSHINFO_MSGID, m_PushInfo.GetPushMsgTypesList().get(i).GetPushMsgValueList().get(j).GetPushMsgID());
				LogUtil.Verbose("msg id", "1" + m_PushInfo.GetPushMsgTypesList().get(i).GetPushMsgValueList().get(j).GetPushMsgID());
				updateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// FLAG_ONE_SHOT lets each PendingIntent fire only once.
				PendingIntent updatePendingIntent = PendingIntent.getActivity(this, m_PushInfo.GetPushMsgTypesList().get(i).GetPushMsgValueList().get(j).GetPushMsgID(), updateIntent, PendingIntent.FLAG_ONE_SHOT);
				String contentTitle = m_PushInfo.GetPushMsgTypesList().get(i).GetPushMsgTypesName();
				String contentText = m_PushInfo.GetPushMsgTypesList().get(i).GetPushMsgValueList().get(j).GetPushMsgInfo();
				pushMsg_UpdateNotifi.setLatestEventInfo(this, contentTitle, contentText, updatePendingIntent);
				//把Notification传递给NotificationManager
				m_NotiManager.notify(m_PushInfo.GetPushMsgTypesList().get(i).GetPushMsgValueList().get(j).GetPushMsgID(), pushMsg_UpdateNotifi);
			}
		}
}	
	
	/**
	 * The first call only records "start" as now. Later calls act once more than m_Interval (48
	 * hours) has passed and the current hour lies in [m_PushStartTime, m_PushEndTime). Acting
	 * means setting up the icon, launch PendingIntent and title from the app label, then setting
	 * "start" to now. With a window of 9 to 22, hour 21 passes and hour 22 does not; when end <=
	 * start, no hour passes.
	 */
	public void runclock(){

		
		 start=	this.getSharedPreferences(AWAKEN_GAME, Context.MODE_PRIVATE).getLong("start", 0);
		 long end = System.currentTimeMillis();
		 
		 // 0 is the preference default, meaning no start time has been recorded yet.
		 if(start == 0){
			 this.getSharedPreferences(AWAKEN_GAME, Context.MODE_PRIVATE).edit().putLong("start", end).commit();
		 }else{
			 
			if(end - start > m_Interval){
				 
				// "HH" gives the 24-hour hour of the current time, such as "07", which parses to
				// 7.
				SimpleDateFormat sDateFormat    =    new SimpleDateFormat("HH");
				
				 String date    =    sDateFormat.format(new    java.util.Date());

				 
					 //唤醒
					 int h = -1;
					 if(date!=null){
						 h= Integer.parseInt(date);
					 }
					 if (h >= m_PushStartTime && h < m_PushEndTime) {
						 		PackageManager packageManager = getPackageManager();
					            ApplicationInfo applicationInfo = this.getApplicationInfo();
					            Intent information = packageManager.getLaunchIntentForPackage(this.getPackageName());
								
					            // Built on first use only, so later calls reuse the same icon id
					            // and PendingIntent.
					            if (m_IconId == -1) {
					            	m_IconId = applicationInfo.icon;
					            }
					            
					            if (m_InformationPendIntent == null) {
						            m_InformationPendIntent = PendingIntent.getActivity(this, 0, 
					     					information, PendingIntent.FLAG_ONE_SHOT|PendingIntent.FLAG_UPDATE_CURRENT);
					            }
					            
							 	NotificationManager m_NotificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);							 								
								PackageManager pm=getPackageManager();
								try{
								// A failure to read the app label only prints, and the title keeps
								// its loaded value.
								String gname=pm.getApplicationLabel(pm.getApplicationInfo(this.getPackageName(), 0)).toString();
								m_AwakenGameTitel = gname;} catch (Exception e) {
				 					e.printStackTrace();
				 				}
								
								end = System.currentTimeMillis();
								 // "start" moves forward only inside the window. Outside it, each
								 // cycle repeats the check until an in-window hour comes.
								 this.getSharedPreferences(AWAKEN_GAME, Context.MODE_PRIVATE).edit().putLong("start", end).commit();
					 }
			}
		 }
	}
 	
	
	
	/**
	 * Each cleanup step has its own try, so a failure in one (for example, no alarm ever set)
	 * still lets the receiver be unregistered and the wake lock released.
	 */
	@Override
	public void onDestroy() {	
		
		try{
		alarmMgr.cancel(cycleIntent);
		}catch (Exception e) {
			e.printStackTrace();
		}
		try{
		unregisterReceiver(alarmReceiver);
		}catch (Exception e) {
			e.printStackTrace();
		}
		    
		releaseWakeLock();
		
		// Restarts the service right away unless STOP_NEVER_RESTART reads true. onStart then
		// clears the flag and resumes the saved alarm time.
		if (!getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getBoolean(STOP_NEVER_RESTART, false)) {
			Intent intent = new Intent(this,ParsePush.class);// 重启自己
			this.startService(intent);
		}

	}
	
	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service only runs when started.
		return null;
	}
	
	

	/**
	 * Builds the welcome request: stored uid, SDK version, app ids, device IMEI and IMSI, and two
	 * empty from fields. It posts this to URL and lets parUid apply the reply.
	 */
	private void getUid(){
		StringBuffer sbu=new StringBuffer("");
		sbu.append("<xml>" +
					"<a>getwelcomev07</a>" +
					"<cmd>getwelcomev07</cmd>" +
					"<uid>");
		
		sbu.append(Apis.Uid+"</uid>");
		
		sbu.append("<sdkvsn>"+Apis.PKGAME_VERSION+"</sdkvsn>"+
					"<from>");
		
		sbu.append("</from>"+
				"<cpid>"+Apis.cpid+"</cpid>"+
				"<gid>"+Apis.gid+"</gid>"+
				"<qid>"+Apis.qid+"</qid>"+
				"<imei>"+Apis.getInstance().getIMEI()+"</imei>"+
				"<from>");
		sbu.append(
				"</from>"+
				"<imsi>"+Apis.getInstance().getIMSI()+"</imsi>"+
				"<mobtype>01</mobtype>"+
				"</xml>");
		
		
		String dataIsTrue = sbu.toString();
		HttpGetPush httpPost = new HttpGetPush();
		InputStream inStream = httpPost.GetRequest(URL, dataIsTrue);

		parUid(inStream);
	}
	/***
	 * uid
	 */
	private void parUid(InputStream inStream){
	//不为空时开始解析xml
		// 得到Xml解析器
		XmlPullParser parser;
		try {
			parser = new KXmlParser();
			// 设置输入源   
			parser.setInput(inStream, null);
		
			// nextTag skips the prolog and whitespace and stops on the root start tag.
			parser.nextTag();   //由于第一个节点不需要解析所以直接移动到子节点
			// 首先判断当前位置的节点的名称是否是xml，如果不是则抛出IllegalArgumentException异常
			String nodeName = parser.getName();   
			if (nodeName != null && nodeName.equals("xml")) {   //获得当前节点的名称
				LoginInfo music = new LoginInfo();   
				//设置当前解析的节点位置
				parser.require(XmlPullParser.START_TAG, null, "xml");   
				// Reads one child element per pass until the closing </xml> tag is reached.
				while (parser.nextTag() != XmlPullParser.END_TAG) {   
					String name = parser.getName();   
					if (name != null && name.equals("st")) {    
						//设置当前需要转换节点
						parser.require(XmlPullParser.START_TAG, null, "st");   
						//获取需要转换的节点的文本字符，
						String st = parser.nextText();
						// 调用setXX方法名赋值
						music.setSt(st);    //返回设置当前节点位置，回到父节点
						parser.require(XmlPullParser.END_TAG, null, "st");   
					} else if (name != null && name.equals("greet")) {   
						parser.require(XmlPullParser.START_TAG, null, "greet");   
						String greet = parser.nextText();   
						music.setGreet(greet);
						parser.require(XmlPullParser.END_TAG, null, "greet");   
					} else if (name != null && name.equals("uid")) {   
						parser.require(XmlPullParser.START_TAG, null, "uid");   
						String uid = parser.nextText();   
						music.setUid(uid);  
						//赋值开始
						m_Uid = music.getUid();    
						//赋值结束
						parser.require(XmlPullParser.END_TAG, null, "uid");   
					} else if (name != null && name.equals("ishaspush")) {   
						parser.require(XmlPullParser.START_TAG, null, "ishaspush");   
						String ishaspush = parser.nextText();   
						music.setpushFlag(ishaspush);
						// switch_push is static, so this value gates polling only until the next
						// cycle reloads it from preferences.
						switch_push = music.getPushFlag();
						
						parser.require(XmlPullParser.END_TAG, null, "ishaspush");   
					}else if (name != null && name.equals("msg")) {   
						parser.require(XmlPullParser.START_TAG, null, "msg");   
						String msg = parser.nextText();   
						music.setMsg(msg);
						parser.require(XmlPullParser.END_TAG, null, "msg");   
					} else if (name != null && name.equals("area")) {   
						parser.require(XmlPullParser.START_TAG, null, "area");   
						String area = parser.nextText();   
						Apis.area=area;
						
						parser.require(XmlPullParser.END_TAG, null, "area");   
					}else if (name != null && name.equals("msginfo")) {   
						parser.require(XmlPullParser.START_TAG, null, "msginfo");   
						String msginfo = parser.nextText();   
						music.setMsgInfo(msginfo);
						parser.require(XmlPullParser.END_TAG, null, "msginfo");   
					}
						else {
							//当前节点,不是属性，继续向下解析
						parser.nextText();   
					}   
				}
				//设置结束节点
				parser.require(XmlPullParser.END_TAG, null, "xml");  
				
				//判断是否还有其他有效节点
				parser.next();   
				//判断是否到了文档结束处
				parser.require(XmlPullParser.END_DOCUMENT, null, null);  
			}else {   
				//如果根节点名称不匹配的话抛异常
				throw new IllegalArgumentException("xml root node error.");   
			}   
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on success and on error, so the stream from getUid is closed in both cases.
			if (inStream != null) {
				try {
					inStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	
		
		
		
		
	}

}
