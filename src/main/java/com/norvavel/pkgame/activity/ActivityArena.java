/*
 * Shows one arena (a timed battle): its owner, reward coins, a countdown, a ranked member board
 * and a news list, plus the button to accept or continue the challenge. Startup fills the header
 * from the list item passed in the intent. Each time details are missing, GetZhanBao shows cached
 * XML first and then fresh data. Both paths end in loadZhanBaoData, which stores zbdetailInfo,
 * refills the shared pkMembers/userNews lists behind the two adapters, and then either ends the
 * arena view or restarts the countdown. The countdown runs on a Timer thread that edits mDate and
 * posts message 0 to the main-thread handler to redraw. The flag isApply ("0" not yet accepted,
 * "1" accepted) decides the button label, the sort order, the hint text and what the button does.
 */
package com.norvavel.pkgame.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.norvavel.fragement.AreanPlayFragment;
import com.norvavel.pkgame.Apis;
import com.norvavel.pkgame.adapter.ArenaBoardAdapter;
import com.norvavel.pkgame.adapter.ArenaStatusAdapter;
import com.norvavel.pkgame.cache.CacheManager;
import com.norvavel.pkgame.cache.CachePO;
import com.norvavel.pkgame.network.NetWorkTools;
import com.norvavel.pkgame.network.NetWorkToolsXmlParsers;
import com.norvavel.pkgame.network.RequestInfo;
import com.norvavel.pkgame.network.RequestManage;
import com.norvavel.pkgame.service.MobileEduService;
import com.norvavel.pkgame.service.info.HttpGetPush;
import com.norvavel.pkgame.service.vo.BaseInfo;
import com.norvavel.pkgame.service.vo.NewPKquanInfo;
import com.norvavel.pkgame.service.vo.PKMember;
import com.norvavel.pkgame.service.vo.UserNews;
import com.norvavel.pkgame.service.vo.ZhanBaoDetailInfo;
import com.norvavel.pkgame.sqlite.DBHelper;
import com.norvavel.pkgame.util.LogUtil;
import com.norvavel.pkgame.util.StringUtil;
import com.norvavel.pkgame.view.NumberToPhotoView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;

/**
 * @ClassName: ActivityArena 
 * @Description: 擂台详情
 *
 */
@SuppressLint("NewApi")
@TargetApi(11)
public class ActivityArena extends BaseActivity{

	public static final String TAG = "ActivityArena";
	private ImageView ivMyIcon;
	private TextView tvPlayer, tvArenaStatus, tvArenaOwner;
	private LinearLayout llPlayer, llArena;
	private ImageButton ibChallenge;
	private ImageView rb_back;
	private TextView areanTitleTextView;
	/** 显示擂台奖励豆豆的个数 **/
	private LinearLayout llShowCoinNum;
	/** 应战按钮的布局 **/
	private RelativeLayout areanBtReLayout;
	/** 应战按钮上面的提示文字 **/
	private TextView areanRemmandTextView;
	/**
	 * "0" means the user has not accepted this battle yet and "1" means accepted. It comes from
	 * the list item or the push intent, and becomes "1" after a successful accept.
	 */
	private String isApply = "0";
	// 擂台的id
	private String battleID;
	/**
	 * Both adapters are created once in initListView and then reused. Later loads refill the lists
	 * they wrap and hand the same adapters to the fragments again.
	 */
	private ArenaBoardAdapter memberAdapter;
	private ArenaStatusAdapter newsAdapter;
	/**
	 * These lists are owned by the activity but shared with the adapters. initListView clears and
	 * refills them in place, so they must never be reassigned.
	 */
	private List<PKMember> pkMembers = new ArrayList<PKMember>(0);
	private List<UserNews> userNews = new ArrayList<UserNews>(0);
	private FragmentManager ft;
	private FrameLayout frameLayout;
	/**
	 * Both tabs use the same fragment class. Each is put into fl_list by replace() under a fixed
	 * tag, so only one tab's fragment is attached at a time.
	 */
	private AreanPlayFragment areanPlayFragment;
	private AreanPlayFragment areanNewsFragment;
	private int myscore;
	/**
	 * Compared verbatim with the server's message text to pick the failure toast.
	 */
	public static final String NOT_ENOUGH_DOU = "user gold is insufficient!";
	/** 擂台已经结束 **/
	public static String GAME_ALREADY_OVER = "the battle is over";
	/** 超过最大应战次数 **/
	public static String GAME_MAX = "accept battle number over max number";
	
	private LinearLayout areanLinearLayout;
	private RelativeLayout rlShowTime;
	private int screenHeight;
	/**
	 * The list item this screen was opened for. onPause writes it back to the local database with
	 * an updated news count.
	 */
	private NewPKquanInfo mPkInfo;
	private LinearLayout timerLinearLayout;
	private TextView areanTimertvHour;
	private TextView areanTimertvMin, areanTimertvsec, areanTimestatus;
	/**
	 * Remaining time kept as a Date, of which only the hour, minute and second fields are used.
	 * The timer thread changes it every second and the handler reads it on the main thread.
	 */
	private Date mDate;
	/**
	 * Set on each tick to "hh:mm", with the separator alternating between a colon on even seconds
	 * and a space on odd ones.
	 */
	private String mTimerString;
	private Timer mTimer;
	/**
	 * A rank of "1" marks the user as winner and triggers the one-time win dialog once the arena
	 * is over.
	 */
	private String cRank;
	private String isOver;
	private ZhanBaoDetailInfo zbdetailInfo;
	private TextView playernmTextView;
	private TextView list_bt_tv;
	private String nikeName;
	private TextView tvReaload;
	/**
	 * Parsed from the item's player count; the first header value is count times 200, so 3 players
	 * show 600. loadZhanBaoData later replaces it with the award from the details.
	 */
	private int numOfPlayers = 0;
	private boolean isHasApply;
	/**
	 * Page 1 with page size 99 for every detail request. When the countdown ends it queries page 1
	 * with size pn*ps, which is 99.
	 */
	private int pn = 1, ps = 99;
	/**
	 * The title feature must be requested before setContentView. Views are found and initView runs
	 * before the intent is inspected, so performClick and the push overrides act on an initialised
	 * screen.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(Apis.getResIdNew("layout", "activity_my_arena"));
		ft = getFragmentManager();
		initInOnCreate();
		addActivityFromList(this);
		// When launched from a button with hasapply "yes", the accept button is clicked at once.
		// isPKQuanApply is set first so that this automatic click records its statistics event.
		if ("button".equals(getIntent().getStringExtra("where"))) {
			String hasappley = getIntent().getStringExtra("hasapply");
			if (hasappley != null && hasappley.equals("yes")) {
				isPKQuanApply = true;
				ibChallenge.performClick();
				isHasApply = true;
			} else if (hasappley != null && hasappley.equals("no")) {

			}
		}else if("push".equals(getIntent().getStringExtra("where"))){
			// Push launches take battleID and isApply from the extras, overriding whatever
			// initView read from the list item.
			battleID=getIntent().getStringExtra("battleID");
			isApply=getIntent().getStringExtra("isApply");
			
			
		}
		
	}
	/**
	 * All three placeholder cases (loading, empty URL, failure) use the same drawable. The later
	 * steps depend on order: views must be found before listeners are attached and the avatar is
	 * sized, and initView writes into those views.
	 */
	private void initInOnCreate() {
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.showStubImage(
				Apis.getResIdNew("drawable", "friend_moren"))
				.showImageForEmptyUri(
						Apis.getResIdNew("drawable",
								"friend_moren"))
								.showImageOnFail(
										Apis.getResIdNew("drawable",
												"friend_moren")).cacheInMemory(true)
												.bitmapConfig(Bitmap.Config.RGB_565).build();


		screenHeight = Apis.getScreenHeight();
		findView();
		addListener();
		setIvHW();
		initView();
	}

	private void findView() {
		ivMyIcon = (ImageView) findViewById(Apis.getResIdNew("id", "iv_my_icon"));
		list_bt_tv = (TextView) findViewById(Apis.getResIdNew("id","list_bt_tv"));
		llPlayer = (LinearLayout) findViewById(Apis.getResIdNew("id","ll_player_tab"));
		llArena = (LinearLayout) findViewById(Apis.getResIdNew("id","ll_arena_tab"));
		tvPlayer = (TextView) findViewById(Apis.getResIdNew("id","tv_player"));
		tvArenaStatus = (TextView) findViewById(Apis.getResIdNew("id","tv_arena_status"));
		tvArenaOwner = (TextView) findViewById(Apis.getResIdNew("id", "arean_ownername"));
		areanTitleTextView = (TextView) findViewById(Apis.getResIdNew("id","tv_name_left"));
		rb_back = (ImageView) findViewById(Apis.getResIdNew("id","rb_back"));
		rlShowTime = (RelativeLayout) findViewById(Apis.getResIdNew("id","rl_show_time"));
		ibChallenge = (ImageButton) findViewById(Apis.getResIdNew("id","btn_arena_accept_challenge"));
		areanBtReLayout = (RelativeLayout) findViewById(Apis.getResIdNew("id","rl_bt"));
		llShowCoinNum = (LinearLayout) findViewById(Apis.getResIdNew("id","ll_show_coin_num"));
		frameLayout = (FrameLayout) findViewById(Apis.getResIdNew("id", "fl_list"));
		areanRemmandTextView = ((TextView) findViewById(Apis.getResIdNew("id","arean_remmand_tv")));
		areanLinearLayout = (LinearLayout) findViewById(Apis.getResIdNew("id","layout_my_arena"));
		areanTimertvHour = (TextView) findViewById(Apis.getResIdNew("id","arean_timertv_hour"));
		areanTimertvMin = (TextView) findViewById(Apis.getResIdNew("id","arean_timertv_min"));
		areanTimertvsec = (TextView) findViewById(Apis.getResIdNew("id","arean_timertv_sec"));
		areanTimestatus = (TextView) findViewById(Apis.getResIdNew("id","arean_timestatus"));
		timerLinearLayout = (LinearLayout) findViewById(Apis.getResIdNew("id","ll_timer_nm"));
		playernmTextView = (TextView) findViewById(Apis.getResIdNew("id", "tv_play_nm"));
		tvReaload = (TextView) findViewById(Apis.getResIdNew("id", "tv_reaload"));
	}

	/**
	 * Picks the hint above the button. When not applied, the text depends only on whether more
	 * than one member exists. When applied, zbdetailInfo must already be set and pkMembers must
	 * already be score-sorted with the user first. If the user is not the owner and fewer than two
	 * members exist, the text is left unchanged.
	 */
	private void setRemmandText(boolean isApply) {
		int i = (int) (Math.random() * 10);
		if (!isApply) {
			if(pkMembers.size()>1){
				areanRemmandTextView.setText("擂台火拼持续升温，“马上应战”加把火烧吧骚年！");
			}else{
				areanRemmandTextView.setText("擂主已摆好姿势，“马上应战”和擂主火拼！");
			}

		} else {
			if(zbdetailInfo.getOwnerName()!=null){
				if (pkMembers.size()<2&&zbdetailInfo.getOwnerName().equals(Apis.userInfo.getNickName())) {
					areanRemmandTextView.setText("你目前排在第一名，“继续游戏”坐稳冠军宝座！");
				}else if(pkMembers.size()>=2){
					PKMember pkMember0 = pkMembers.get(0);//排在第一个成员
					PKMember pkMember1 = pkMembers.get(1);//排在第二个成员
					try {
					// After sortScore the user is at index 0 with their true rank. If that rank is
					// 1, the gap is own score minus second place (120−95=25). Otherwise index 1
					// holds the leader, so the gap is leader minus own (150−110=40). Non-numeric
					// scores leave the text unchanged.
					if(pkMember0.getRank()==1){//先判断自己是否排在第一个
						int num = Integer.parseInt(pkMember0.getScore())-Integer.parseInt(pkMember1.getScore());
						areanRemmandTextView.setText("您目前排在第1名，第2名仅落后"+num+"分，“继续游戏”坐稳冠军宝座！");
					}else{
						int num = Integer.parseInt(pkMember1.getScore())-Integer.parseInt(pkMember0.getScore());
						areanRemmandTextView.setText("您和第一名相差"+num+"分，“继续游戏”再接再厉！");
					}
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}

			}
		}
	}

	/**
	 * Requires intent extras, because getExtras() is dereferenced directly. The item's number must
	 * be numeric text, otherwise Integer.parseInt throws here.
	 */
	public void initView() {
		Bundle bundle = getIntent().getExtras();
		nikeName = Apis.userInfo.getNickName();
		NewPKquanInfo pkInfo = (NewPKquanInfo) bundle.getSerializable("itemInfo");
		mPkInfo = pkInfo;
		if (pkInfo != null) {
			battleID = pkInfo.getBattleid();
			cRank = pkInfo.getRank();
			numOfPlayers = Integer.parseInt(pkInfo.getNumber());
			NumberToPhotoView.AddPhotoToView(ActivityArena.this, llShowCoinNum, String.valueOf(numOfPlayers*200), "number_style_white", 25, "num_height_type_dp");
			tvArenaOwner.setText(pkInfo.getNickname());
			areanTitleTextView.setText(pkInfo.getNickname());
			isApply=pkInfo.getIsapply();
			isOver=pkInfo.getIsover();
			playernmTextView.setText(numOfPlayers+"");//其他选手
			// An unfinished arena ("0") only sets the button label from isApply. A finished one
			// ("1") switches to the ended layout and may open the win dialog.
			if (!StringUtil.isEmpty(isOver)) {
				if ("0".equals(isOver)) {// 没有结束
					setViewShow(false);
					if (!StringUtil.isEmpty(isApply)) {
						if ("0".equals(isApply)) {
							list_bt_tv.setText("马上应战");
						} else if ("1".equals(isApply)) {
							list_bt_tv.setText("继续游戏");
						}
					}
				} else if ("1".equals(isOver)) {// 已经结束				
					areanStateOver(pkInfo);
					setViewShow(true);
					// areanStateOver has already called isHistoryID for a winner, and that call
					// records the id. This second check then returns false, so the win dialog
					// opens only once.
					if ("1".equals(cRank)) {
						showDailogforWiner();
					}
				}
			}

		}
	}

	private void setViewShow(boolean isover) {	

	}

	/**
	 * Hides the arena action layout and highlights the player tab. A rank-1 user gets the win
	 * dialog with the item's award, at most once per battle id.
	 */
	private void areanStateOver(NewPKquanInfo pkInfo) {
		areanLinearLayout.setVisibility(View.GONE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			llPlayer.setBackground(getResources().getDrawable(Apis.getResIdNew("drawable", "arean_swich_bg")));
		} else {
			llPlayer.setBackgroundDrawable(getResources().getDrawable(Apis.getResIdNew("drawable", "arean_swich_bg")));
		}
		if ("1".equals(cRank) && isHistoryID(battleID)) {
			Intent intent = new Intent(ActivityArena.this,DialogActivity.class);
			intent.putExtra("from", "ActivityArena");
			intent.putExtra("winCoin", pkInfo.getAward());
			startActivity(intent);
		}
	}
	/**
	 * Returns true only the first time a battle id is seen, recording it in the database as a side
	 * effect; later calls return false. id must be non-null whenever the stored list is non-empty.
	 */
	private boolean isHistoryID(String id) {
		DBHelper dbHelper = DBHelper.getInstance(this);
		List<String> list = dbHelper.queryWinBattleID();
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				if (id.equals(list.get(i))) {
					return false;
				}
			}
		}
		insertId(id);
		return true;
	}

	private void insertId(String id) {
		DBHelper dbHelper = DBHelper.getInstance(this);
		dbHelper.insertWinBattleID(id);
	}

	public void setIvHW() {
		// Scales a 120 px avatar designed for a 720 px-high screen; with a height of 1280 this
		// gives 1280*120/720 = 213 (integer division).
		int avatorHW = screenHeight * 120 / 720;
		/**设置ivMyIcon的宽度和高度*/
		ViewGroup.LayoutParams lp = ivMyIcon.getLayoutParams();
		lp.width = avatorHW;
		lp.height = avatorHW;
		ivMyIcon.setLayoutParams(lp);
		lp.width = avatorHW;
	}

	/**
	 * The caller receives result code 1 with the current isApply and battle id, so it can update
	 * its item. Without a battle id, the activity just finishes.
	 */
	private void goback() {
		if (battleID != null) {
			Intent intent = new Intent();
			intent.putExtra("isApply", isApply);
			intent.putExtra("battleid", battleID);
			setResult(1, intent);
		}
		finish();
	}

	public void addListener() {
		rb_back.setOnClickListener(onClickListener);
		llPlayer.setOnClickListener(onClickListener);
		llArena.setOnClickListener(onClickListener);
		ibChallenge.setOnClickListener(onClickListener);
		tvReaload.setOnClickListener(onClickListener);
	}

	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Dispatches on view id; every listened view shares this one listener.
			int id = v.getId();
			if (id == rb_back.getId()) {
				goback();
			} else if (id == llPlayer.getId()) {// 目前排名
				goPlayer();
				statisticEvent("smzj","paiMingClick","Battleid="+battleID,"擂台详细点击【目前排名】");
			} else if (id == llArena.getId()) {// 擂台动态
				goArena();
				statisticEvent("smzj","leiTaiDeatilClick","Battleid="+battleID,"擂台详细点击【擂台动态】");
			} else if (id == ibChallenge.getId()) {// 马上应战
				goibChallenge();
			}else if (id == tvReaload.getId()) {// 请求数据
				getzhanbao();
			}
		}
	};
	
	/**
	 * Each call uses a new cached thread pool, so a fetch is not queued behind other AsyncTasks on
	 * the default serial executor.
	 */
	public void getzhanbao() {
		new GetZhanBao().executeOnExecutor(Executors.newCachedThreadPool());
	}
	
	/**
	 * Fetches arena details. onPreExecute runs on the main thread and shows any cached copy for
	 * the same request key at once, or shows the loading dialog if no cache parses. The network
	 * result then replaces it.
	 */
	private class GetZhanBao extends
	AsyncTask<Void, Void, ZhanBaoDetailInfo> {

		@Override
		protected void onPreExecute() {
			LogUtil.Verbose("tag", "-------onPreExecute-------------");
			RequestInfo requestInfo = RequestManage.getLeiTaiDetail(battleID,pn,ps);
			CacheManager cacheManager = CacheManager.getInstance(Apis.cpContext);
			CachePO cachePO = cacheManager.getCacheInDB(requestInfo.getCacheKey());
			ZhanBaoDetailInfo zhanBaoDetailInfo=null;
			// cachePO is dereferenced directly, so the cache manager must return an object even
			// when nothing is stored.
			if(!TextUtils.isEmpty(cachePO.getContent())){
				try {
					zhanBaoDetailInfo =NetWorkToolsXmlParsers.getZhanBaoDetailInfo(new HttpGetPush().getInputStream(cachePO.getContent()));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if(zhanBaoDetailInfo!=null){
				loadZhanBaoData(zhanBaoDetailInfo);
			}else{
				if (loadingDialog != null) {
					loadingDialog.show();
				}
			}
			super.onPreExecute();
		}

		@Override
		protected ZhanBaoDetailInfo doInBackground(Void... params) {
			LogUtil.Verbose("tag", "-------doInBackground-------------");
			ZhanBaoDetailInfo zhanBaoDetailInfo = NetWorkTools.getInstance()
					.queryZhanbaoDetails(battleID,pn,ps);
			return zhanBaoDetailInfo;
		}

		protected void onPostExecute(ZhanBaoDetailInfo result) {
			if (loadingDialog != null&& loadingDialog.isShow()) {
				loadingDialog.hide();
			}
			LogUtil.Verbose("tag", "---------------------");
			if (result != null) {
				// Only status "0" counts as success. Any other status, or a null result, hides the
				// list and shows the reload text that retries this fetch.
				if (result.getSt().equals("0")) {
					tvReaload.setVisibility(View.INVISIBLE);
					frameLayout.setVisibility(View.VISIBLE);
					loadZhanBaoData(result);
				}else{
					tvReaload.setVisibility(View.VISIBLE);
					frameLayout.setVisibility(View.INVISIBLE);
				}
			}else{
				tvReaload.setVisibility(View.VISIBLE);
				frameLayout.setVisibility(View.INVISIBLE);
			}

			super.onPostExecute(result);
		}

	}

	/**
	 * True only for the accept click fired from onCreate. It is reset after one statistics event,
	 * so later manual clicks are not logged this way.
	 */
	private boolean isPKQuanApply=false;
	/**
	 * With no battle id nothing is sent. In the not-applied case, the user's bean count goes to
	 * the consumption flow, whose callbacks in addDouListener decide whether accept() runs; an
	 * empty bean string does nothing. In the applied case, the game is launched through shared
	 * preferences.
	 */
	private void goibChallenge() {
		if (battleID==null) {
			Toast.makeText(ActivityArena.this, "你的网络好像有点问题，过一会再试试！",
					Toast.LENGTH_SHORT).show();
		} else {
			if ("0".equals(isApply)) {//场外应战
				if(isPKQuanApply){
					isPKQuanApply=false;
					statisticEvent("smzj","yingZhanClick","Battleid="+battleID,"擂台详细点击马上应战");
				}
				String gold = Apis.userInfo.getBean();
				if (!StringUtil.isEmpty(gold)) {
					setOnConsumptionListener(Integer.parseInt(gold),
							addDouListener);
				}
			} else if ("1".equals(isApply)) {//已经应战
				try {
					if(isPKQuanApply){
						isPKQuanApply=false;
						statisticEvent("smzj","startGameClick","Battleid="+battleID,"擂台详细点击开始游戏");
					}
					// commit() writes synchronously, so both values are stored before
					// finishActivity runs.
					Apis.cpContext
					.getSharedPreferences("pkgame_playgame", 0).edit()
					.putString("from", "c43").commit();
					Apis.cpContext.getSharedPreferences("pkgame6.1_yingzhan", 0).edit().putString("battleid", battleID).commit();
					finishActivity();
				} catch (Exception e) {
					System.out.print("调用 游戏异常");
				}

			}
		}
	}

	/**选中擂台动态的 tab**/
	@SuppressLint("NewApi")
	public void goArena() {
		// setBackground exists only from API 16, so older versions use the deprecated
		// setBackgroundDrawable.
		if(android.os.Build.VERSION.SDK_INT  < android.os.Build.VERSION_CODES.JELLY_BEAN){
			llArena.setBackgroundDrawable(getResources().getDrawable(Apis.getResIdNew("drawable", "arean_swich_bg")));
		}else{
			llArena.setBackground(getResources().getDrawable(Apis.getResIdNew("drawable", "arean_swich_bg")));
		}

		llPlayer.setBackgroundColor(getResources().getColor(Apis.getResIdNew("color", "transparent")));
		// The fragments exist only after the first initListView, so before any data loads a tab
		// click only changes the highlight.
		if (areanNewsFragment != null) {
			// commitAllowingStateLoss avoids an exception when this runs after the activity state
			// has been saved.
			ft.beginTransaction().replace(Apis.getResIdNew("id","fl_list"), areanNewsFragment,"areanNewsFragment").commitAllowingStateLoss();
		}
	}

	/**选中当前的积分榜**/
	@SuppressLint("NewApi")
	public void goPlayer() {
		llArena.setBackgroundColor(getResources().getColor(Apis.getResIdNew("color", "transparent")));
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			llPlayer.setBackground(getResources().getDrawable(Apis.getResIdNew("drawable", "arean_swich_bg")));
		} else {
			llPlayer.setBackgroundDrawable(getResources().getDrawable(Apis.getResIdNew("drawable", "arean_swich_bg")));
		}
		if (areanPlayFragment != null) {
			ft.beginTransaction().replace(Apis.getResIdNew("id", "fl_list"), areanPlayFragment,"areanPlayFragment").commitAllowingStateLoss();
		}
	}

	/**
	 * goback sets the result and finishes before the default back handling runs.
	 */
	public void onBackPressed() {
		goback();
		super.onBackPressed();
	};

	// 应战
	public void accept() {
		// Any visible loading dialog is hidden first, because AcceptArean shows it again in
		// onPreExecute.
		if (loadingDialog != null && loadingDialog.isShow()) {
			loadingDialog.hide();
		}
		new AcceptArean().executeOnExecutor(Executors.newCachedThreadPool());
	}

	/**
	 * Sends the accept request for the current battle id and interprets the server status: "0"
	 * succeeded, "1" failed with a message, anything else or null is treated as a network problem.
	 */
	private class AcceptArean extends AsyncTask<Void, Void, ZhanBaoDetailInfo> {

		protected void onPreExecute() {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			super.onPreExecute();
		};

		@Override
		protected ZhanBaoDetailInfo doInBackground(Void... params) {
			ZhanBaoDetailInfo zhanBaoDetailInfo = NetWorkTools.getInstance().acceptChallenge(ActivityArena.this.battleID);
			return zhanBaoDetailInfo;
		}

		protected void onPostExecute(ZhanBaoDetailInfo result) {
			if (loadingDialog.isShow()) {
				loadingDialog.hide();
			}
			
			if (result != null) {
				if (result.getSt().equals("0")) {
					// isApply must become "1" before loadZhanBaoData, so the reload sorts by score
					// and shows the applied hint.
					isApply="1";
					list_bt_tv.setText("继续游戏");
					loadZhanBaoData(result);
					return;
				}
				// Unknown messages keep the generic retry text; known English server messages map
				// to specific toasts.
				if("1".equals(result.getSt())){
					String text = result.getMsgInfo();
					String result1 = "应战失败，请重试..";
					if(!StringUtil.isEmpty(text)){
						if (text.equals(NOT_ENOUGH_DOU)) {
							result1 = "豆豆不足...应战失败";
						} else if (text.equals(GAME_ALREADY_OVER)) {
							result1 = "擂台已结束...";
						} else if (text.equals(GAME_MAX)) {
							result1 = "应战失败，超过每天最大应战次数！";
						}
						Toast.makeText(ActivityArena.this, result1,
								Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(ActivityArena.this, result1,
								Toast.LENGTH_SHORT).show();
					}
					return;
				}

			}
			// Reached when the result is null or its status is neither "0" nor "1".
			Toast.makeText(getApplicationContext(), "你的网络好像有点问题，过一会再试试！",
					Toast.LENGTH_LONG).show();
			super.onPostExecute(result);
		};
	}

	protected void onResume() {
		// Details are fetched only while none are loaded. After a stop and restart, onStart does
		// the reload instead.
		if (zbdetailInfo==null) {
			getzhanbao();
			LogUtil.Verbose("tag", "onResume getzhanbao");
		}
		super.onResume();
		statisticStartPage("smzj","ActivityArena","battleID="+battleID,"擂台详细页");
	};

	protected void onStart() {
		super.onStart();
		// After a stop the countdown is restarted from freshly loaded details.
		if (zbdetailInfo != null && !"1".equals(zbdetailInfo.getIsOver())) {
			getzhanbao();
		}
	}
	/**
	 * Only for unfinished arenas, the item is saved with newstotal set to the current news count;
	 * for example, 12 news entries store "12". When queryBattleid returns false, the old row for
	 * the id is deleted before inserting, so the write acts as a replace. Every exception,
	 * including a non-numeric isover, is swallowed.
	 */
	protected void onPause() {
		super.onPause();
		try {
			if(mPkInfo!=null){
				if (Integer.parseInt(mPkInfo.getIsover()) !=1) {
					DBHelper dbHelper = DBHelper.getInstance(this);
					boolean isAdd = dbHelper.queryBattleid(battleID);
					int newstotal = userNews.size();
					mPkInfo.setNewstotal(String.valueOf(newstotal));
					if (isAdd) {
						dbHelper.insertNewsPkZhanyou(mPkInfo);
					} else {
						String[] battle = { mPkInfo.getBattleid() };
						try {
							dbHelper.deletePkZhanyou(battle);
							dbHelper.insertNewsPkZhanyou(mPkInfo);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		} catch (Exception e) {
			
		}

	}

	/**
	 * Callbacks from the bean-consumption flow. finish code 2, error code 0 and close all proceed
	 * to accept(); finish with any other code and error code 1 show the insufficient-beans toast;
	 * other error codes do nothing.
	 */
	BaseActivity.OnAddDouListener addDouListener = new OnAddDouListener() {

		@Override
		public boolean isShowLoading() {
			return true;
		}

		@Override
		public boolean isShowDialog() {
			return true;
		}

		@Override
		public void finish(int result) {
			if (result == 2) {
				accept();
			} else {
				Toast.makeText(ActivityArena.this, "您的豆不足,应战失败",
						Toast.LENGTH_SHORT).show();
			}
			 
		}

		@Override
		public void error(int what) {
			if (what == 0) {
				accept();
			} else if (what == 1) {
				Toast.makeText(ActivityArena.this, "您的豆不足,应战失败",
						Toast.LENGTH_SHORT).show();
			}

		}

		@Override
		public void close() {
			accept();
		}
	};

	/**
	 * Created on the main thread, so its messages run there and may touch views. Message 0 redraws
	 * each field from mDate with two digits: 7 becomes "07" and 12 stays "12".
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				int hour = mDate.getHours();
				int min = mDate.getMinutes();
				int sec = mDate.getSeconds();
				if (hour < 10) {
					areanTimertvHour.setText("0" + hour);
				} else {
					areanTimertvHour.setText(hour + "");
				}

				if (min < 10) {
					areanTimertvMin.setText("0" + min);
				} else {
					areanTimertvMin.setText(min + "");
				}

				if (sec < 10) {
					areanTimertvsec.setText("0" + sec);
				} else {
					areanTimertvsec.setText(sec + "");
				}
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void handlerDisplay(BaseInfo baseInfo) {
		if (baseInfo != null) {
			if (baseInfo.getRequestKey().equals("901174")) {
				if ("0".equals(baseInfo.getSt())) {
					list_bt_tv.setText("开始游戏");
					Toast.makeText(this, "应战成功,开始游戏吧!", Toast.LENGTH_SHORT).show();
					isApply = "1";
					loadZhanBaoData(baseInfo);
					try {
						Apis.userInfo.setBean(Integer.parseInt(Apis.userInfo.getBean()) - 200 + "");
					} catch (Exception e) {
					}

				} else if ("1".equals(baseInfo.getSt())) {
					String result = "应战失败，请重试..";
					String text = baseInfo.getMsgInfo();
					if(!StringUtil.isEmpty(text)){
						if (text.equals(NOT_ENOUGH_DOU)) {
							result = "豆豆不足...应战失败";
						} else if (text.equals(GAME_ALREADY_OVER)) {
							result = "擂台已结束...";
						} else if (text.equals(GAME_MAX)) {
							result = "应战失败，超过每天最大应战次数！";
						}
						Toast.makeText(this, result,
								Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(this, result,
								Toast.LENGTH_SHORT).show();
					}

				}
			}
		}
	}
	
	//按加入的时间从早到晚排列，没有时间的排在最前
	private void sortDate() {
		// The format object is used only by this comparator during one sort on the calling thread.
		// Unparseable times are treated like missing ones and sort first.
		Collections.sort(pkMembers, new Comparator<PKMember>() {		
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

			@Override
			public int compare(PKMember lhs, PKMember rhs) {
				Date date1 = getDate(lhs);
				Date date2 = getDate(rhs);
				if (date1 == null && date2 == null) {
					return 0;
				} else if (date1 == null) {
					return -1;
				} else if (date2 == null) {
					return 1;
				}
				return date1.compareTo(date2);
			}

			private Date getDate(PKMember member) {
				if (!TextUtils.isEmpty(member.getTime())) {
					try {
						return sdf.parse(member.getTime());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				return null;
			}

		});
	}	
	//按分数从大到小排列并设置名次，然后把自己移到首位
	private void sortScore() {
		Collections.sort(pkMembers, new Comparator<PKMember>() {

			@Override
			public int compare(PKMember lhs, PKMember rhs) {
				// Missing or unparseable scores count as -1 and so sink to the bottom. Equal
				// scores return 0, and Collections.sort is stable, so ties keep their server
				// order.
				int leftScore = getScore(lhs);
				int rightScore = getScore(rhs);
				if(leftScore==rightScore){
					return 0;
				}else if(leftScore>rightScore){
					return -1;
				}else{
					return 1;
				}
			}
			private int getScore(PKMember member){
				if(!TextUtils.isEmpty(member.getScore())){
					try{
						return Integer.valueOf(member.getScore());
					}catch (Exception e) {
						e.printStackTrace();
					}
				}
				return -1;
			}
		});
		
		PKMember selfPkMember=null;
		// Ranks are assigned from sorted positions before the user is moved, so the moved entry
		// keeps its true rank. Example [A 50, me 80, B 90] gives B 1, me 2, A 3 and the final
		// order [me, B, A]. If nicknames repeat, the last match is the one moved.
		for(int i=0;i<pkMembers.size();i++){
			PKMember pkMember=pkMembers.get(i);
			pkMember.setRank(i+1);
			if(pkMember.getNickName().equals(Apis.userInfo.getNickName())){
				selfPkMember=pkMember;
			}
		}
		if(selfPkMember!=null){
			pkMembers.remove(selfPkMember);
			pkMembers.add(0, selfPkMember);
		}
	}
	
	private void sort(){
		if(isApply.equals("1")){//已经应战
			sortScore();
		}else{
			sortDate();
		}
	}

	@SuppressLint("NewApi")
	private void initListView() {
		userNews.clear();
		pkMembers.clear();
		if (zbdetailInfo.getAllNews() == null
				|| zbdetailInfo.getMembers()==null) {
			return;
		}
		userNews.addAll(zbdetailInfo.getAllNews());
		pkMembers.addAll(zbdetailInfo.getMembers());
		playernmTextView.setText(zbdetailInfo.getMembers().size()+"");//其他选手
		sort();
		System.out.println("pkMembers in activity:"+pkMembers.toString());
		if (newsAdapter == null) {		
			newsAdapter = new ArenaStatusAdapter(this, userNews);
			/* 擂台动静 **/
			areanNewsFragment = (AreanPlayFragment) ft.findFragmentByTag("areanNewsFragment");
			if (areanNewsFragment == null) {
				areanNewsFragment = AreanPlayFragment.getInstance(newsAdapter);
				newsAdapter.setIsApply(isApply);
				ft.beginTransaction().replace(Apis.getResIdNew("id","fl_list"), areanNewsFragment,"areanNewsFragment").commitAllowingStateLoss();
			}
		} else {
			areanNewsFragment.dateChanged(newsAdapter);
		}
		if (memberAdapter == null) {
			memberAdapter = new ArenaBoardAdapter(this, pkMembers,isApply);
			memberAdapter.setIsApply(isApply);
			memberAdapter.setOver(isOver);
			/* 我的战友 **/
			areanPlayFragment =(AreanPlayFragment) ft.findFragmentByTag("areanPlayFragment");
			if (areanPlayFragment == null) {
				areanPlayFragment = AreanPlayFragment.getInstance(memberAdapter);
				ft.beginTransaction().replace(Apis.getResIdNew("id", "fl_list"), areanPlayFragment,"areanPlayFragment").commitAllowingStateLoss();
			}
		} else {
			areanPlayFragment.dateChanged(memberAdapter);
		}
		newsAdapter.setIsApply(isApply);
		memberAdapter.setIsApply(isApply);
	}

	/**
	 * Opens the win dialog with the award from the loaded details, at most once per battle id,
	 * because isHistoryID records the id.
	 */
	private void showDailogforWiner() {
		if (isHistoryID(battleID)) {
			Intent intent = new Intent(ActivityArena.this, DialogActivity.class);
			intent.putExtra("from", "ActivityArena");
			intent.putExtra("winCoin", zbdetailInfo.getAward());
			startActivity(intent);
		}
	}

	/**
	 * Accepts only a non-empty status other than "1", and the object passed must be a
	 * ZhanBaoDetailInfo. initListView must run before setRemmandText, because the hint reads the
	 * freshly sorted member list.
	 */
	private void loadZhanBaoData(BaseInfo baseInfo) {
		if(!TextUtils.isEmpty(baseInfo.getSt())&&!"1".equals(baseInfo.getSt())){
			zbdetailInfo = (ZhanBaoDetailInfo) baseInfo;
			/** 头上栏目所设置的参数 **/
			NumberToPhotoView.AddPhotoToView(ActivityArena.this, llShowCoinNum,zbdetailInfo.getAward(), "number_style_white", 20,"num_height_type_dp");

			if (!TextUtils.isEmpty(zbdetailInfo.getOwnerName())) {
				tvArenaOwner.setText(zbdetailInfo.getOwnerName());
				areanTitleTextView.setText(zbdetailInfo.getOwnerName());
			}
			if (!TextUtils.isEmpty(zbdetailInfo.getOwnerImgUrl())) {
				imageLoader.displayImage(zbdetailInfo.getOwnerImgUrl(), ivMyIcon,options);
			}
			/** 动态列表和积分榜的数据进行初始化 **/
			initListView();
			if (!TextUtils.isEmpty(zbdetailInfo.getIsOver())&& zbdetailInfo.getIsOver().equals("1")) {
				stopTimer();
				setViewShow(true);
				timerLinearLayout.setVisibility(View.INVISIBLE);
				areanTimestatus.setText("擂台已结束");
				if ("1".equals(cRank)) {
					showDailogforWiner();
				}
			} else {
				// The status text set on the next line replaces the one startTimer writes. A
				// remaining time of null or "0" leaves any current timer running.
				loadTime(zbdetailInfo.getRemainTime());
				areanTimestatus.setText("擂台离结束还有：");
				timerLinearLayout.setVisibility(View.VISIBLE);
				if (isApply.equals("0")) {
					setRemmandText(false);
				} else {
					setRemmandText(true);
				}
			}	
		}
	}

	/**
	 * Parses a remaining time such as "02:15:30" into mDate's hour, minute and second fields and
	 * restarts the countdown from it. Parse failures are only logged, leaving the previous state
	 * in place.
	 */
	public void loadTime(String remainTime) {
		try {
			if (remainTime != null && !remainTime.equals("0")) {
				SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
				mDate = formatter.parse(remainTime);
				startTimer();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Cancels any previous timer first, so only one task ticks. The task runs every 1000 ms on the
	 * Timer's own thread, starting with no delay, so the first value shown is already one second
	 * below remainTime. Example: 01:00:00 becomes 00:59:59, and 00:00:05 becomes 00:00:04.
	 */
	private void startTimer() {
		stopTimer();
		mTimer = new Timer();
		areanTimestatus.setText("擂台结束时间还有");
		TimerTask timerTask = new TimerTask() {
			public void run() {
				try {
					int hour = mDate.getHours();
					int min = mDate.getMinutes();
					int sec = mDate.getSeconds();
					if (sec == 0) {
						sec = 59;
						if (min == 0) {
							// At 00:00:00 it requests fresh details once and stops, without
							// changing the display. Any exception in the tick also stops the
							// timer.
							if (hour == 0) {								
								MobileEduService.getInstance().queryZhanbaoDetails(ActivityArena.this, battleID, "ActivityArena",1,pn*ps);
								ActivityArena.this.stopTimer();
								return;
							} else {
								hour = hour - 1;
								min = 59;
							}
						} else {
							min = min - 1;
						}
					} else {
						sec = sec - 1;
					}
					mDate.setHours(hour);
					mDate.setMinutes(min);
					mDate.setSeconds(sec);
					String displayhour;

					if (hour < 10) {
						displayhour = "0" + hour;
					} else {
						displayhour = hour + "";
					}

					String displaymin;
					if (min < 10) {
						displaymin = "0" + min;
					} else {
						displaymin = min + "";
					}

					if (sec % 2 == 0) {
						mTimerString = displayhour + ":" + displaymin;
					} else {
						mTimerString = displayhour + " " + displaymin;
					}
					// The views are not touched on this thread; the handler redraws them on the
					// main thread.
					handler.sendEmptyMessage(0);
				} catch (Exception ex) {
					ActivityArena.this.stopTimer();
				}

			}
		};
		mTimer.schedule(timerTask, 0, 1000/* 此为1s，此为间隔。可以自己设,单位是ms。 */);
	}

	/**
	 * Cancelling an already cancelled Timer is harmless, and the field is not cleared, so repeated
	 * calls are fine.
	 */
	private void stopTimer() {
		try {
			if (mTimer != null) {
				mTimer.cancel();
			}
		} catch (Exception e) {
		}
	}

	protected void onStop() {
		// Ticking stops while the screen is not visible; onStart reloads the details, which
		// restarts the countdown from the server's remaining time.
		stopTimer();
		super.onStop();
	}

}
