/*
 * Shows two leaderboards, a rank list and a level list, toggled by two tab texts, plus the user's
 * avatar and nickname from Apis.userInfo. Whenever a tab is selected, including on every onResume,
 * updateCheck swaps list visibility and tab backgrounds. If that tab's list is still empty, it
 * also starts an AsyncTask. Each task first parses any cached XML in onPreExecute and shows it at
 * once, or shows the loading dialog when nothing is cached. It then fetches from the network in
 * the background and redraws in onPostExecute. showList, mGuankaList and mBaseInfo keep the loaded
 * data between calls.
 */
package com.norvavel.pkgame.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.norvavel.pkgame.Apis;
import com.norvavel.pkgame.adapter.TopPlayerAdapter;
import com.norvavel.pkgame.cache.CacheManager;
import com.norvavel.pkgame.cache.CachePO;
import com.norvavel.pkgame.network.NetWorkTools;
import com.norvavel.pkgame.network.NetWorkToolsXmlParsers;
import com.norvavel.pkgame.network.RequestInfo;
import com.norvavel.pkgame.network.RequestManage;
import com.norvavel.pkgame.service.info.HttpGetPush;
import com.norvavel.pkgame.service.vo.BaseInfo;
import com.norvavel.pkgame.service.vo.TopBoardListInfo;
import com.norvavel.pkgame.service.vo.UserInfo;
import com.norvavel.pkgame.util.LogUtil;
import com.norvavel.pkgame.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class ActivityTopBoard extends BaseActivity {
	/**
	 * Passed to TopPlayerAdapter together with the rank list; TYPE_LEVEL goes with the level list.
	 */
	public static final String TYPE_RANK = "type_rank";
	public static final String TYPE_LEVEL = "type_level";

	private int screenWidth;
	private int screenHeight;
	private TextView tvRank;
	private TextView tvlevel;
	private TextView tvTopBroad;

	private ListView player_rank_game;
	private ListView player_level_game;
	private TextView name;
	private ImageView imageGame;
	private List<UserInfo> showList = new ArrayList<UserInfo>();

	private List<UserInfo> mGuankaList;
	private TopBoardListInfo mBaseInfo;
	private String from;

	/**
	 * Selected tab: 0 for the rank board, 1 for the level board; updateCheck treats any value
	 * other than 0 as the level board.
	 */
	private int position = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(Apis.getResIdNew("layout", "activity_top_board"));

		// The loading, empty-URL and failure placeholders are all the same friend_moren drawable;
		// images are cached in memory and on disc and decoded as RGB_565.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.showStubImage(Apis.getResIdNew("drawable", "friend_moren"))
				.showImageForEmptyUri(Apis.getResIdNew("drawable", "friend_moren"))
				.showImageOnFail(Apis.getResIdNew("drawable", "friend_moren"))
				.cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		// The screen size must be read before initView, which sizes the avatar image from
		// screenHeight.
		screenWidth = Apis.getScreenWidth();
		screenHeight = Apis.getScreenHeight();
		initView();
		addListener();
		topbroadset();

		addActivityFromList(this);
	}

	private void topbroadset() {

		final RelativeLayout rl_background = (RelativeLayout) findViewById(Apis.getResIdNew(
				"id", "rl_backbroud"));
		final RelativeLayout top_bar_yuan = (RelativeLayout) findViewById(Apis.getResIdNew(
				"id", "top_bar_yuan"));
		final RelativeLayout top_bar_now = (RelativeLayout) findViewById(Apis.getResIdNew(
				"id", "top_bar_now"));

		// Initially hides the switch text and the alternate background, so only top_bar_now shows;
		// the click handler flips the three layouts between the two states.
		TextView swichtv = (TextView) findViewById(Apis
				.getResIdNew("id", "tv_swichtop"));

		/** 隐藏新的界面，显示原来界面 **/
		swichtv.setVisibility(View.GONE);
		rl_background.setVisibility(View.GONE);
		top_bar_yuan.setVisibility(View.GONE);
		top_bar_now.setVisibility(View.VISIBLE);

		swichtv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (rl_background.getVisibility() == View.GONE) {
					rl_background.setVisibility(View.VISIBLE);
					top_bar_yuan.setVisibility(View.VISIBLE);
					top_bar_now.setVisibility(View.GONE);

				} else {
					rl_background.setVisibility(View.GONE);
					top_bar_yuan.setVisibility(View.GONE);
					top_bar_now.setVisibility(View.VISIBLE);
				}

			}
		});

	}

	private void addListener() {

	}

	public void initView() {
		player_rank_game = (ListView) findViewById(Apis
				.getResIdNew("id", "listView_game"));
		player_level_game = (ListView) findViewById(Apis.getResIdNew(
				"id", "listView_level_game"));
		tvRank = (TextView) findViewById(Apis
				.getResIdNew("id", "tv_check_rank"));
		tvlevel = (TextView) findViewById(Apis.getResIdNew(
				"id", "tv_check_level"));
		imageGame = (ImageView) findViewById(Apis.getResIdNew(
				"id", "game_imageview"));

		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageGame
				.getLayoutParams();
		// The avatar is a square of 146/720 of the screen height; for a 1280-pixel-high screen,
		// 1280 * 146 = 186880, and integer division by 720 gives 259 pixels.
		int gameHW = (screenHeight * 146) / 720;
		lp.height = gameHW;
		lp.width = gameHW;
		imageGame.setLayoutParams(lp);

		name = (TextView) findViewById(Apis.getResIdNew("id", "tv_name"));

		tvTopBroad = (TextView) findViewById(Apis.getResIdNew("id",
				"tv_topbroad_month"));


		tvRank.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				position = 0;
				updateCheck(position);
				statisticEvent("smzj", "fenShuPaiHangClick", "", "排行点击-综合分数版");
			}
		});

		tvlevel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				position = 1;
				updateCheck(position);
				statisticEvent("smzj", "guanKaPaiHangClick", "", "排行点击-关卡排行榜");
			}
		});

	}

	@Override
	protected void onResume() {
		if (!TextUtils.isEmpty(Apis.userInfo.getImgUrl())) {
			imageLoader.displayImage(Apis.userInfo.getImgUrl(), imageGame, options);
		}
		if (!TextUtils.isEmpty(Apis.userInfo.getNickName())) {
			name.setText(Apis.userInfo.getNickName());
		}

		// Runs on every resume and reselects the rank tab, but rank data is fetched only while
		// showList is null or empty.
		updateCheck(0);
		statisticStartPage("smzj", "ActivityTopBoard", "", "排行榜页面");

		super.onResume();
	}

	/**
	 * Ignores null info, an empty status and any status other than "0". Otherwise it keeps the
	 * info, refreshes the name, board title and avatar, and puts showList into a new adapter on
	 * the rank list.
	 */
	private void initTopBoard(TopBoardListInfo TopBoardListInfo) {

		if (TopBoardListInfo == null || TextUtils.isEmpty(TopBoardListInfo.getSt())) {
			return;
		} else if (!TopBoardListInfo.getSt().equals("0")) {
			return;
		}

		this.mBaseInfo = TopBoardListInfo;

		String nickName = Apis.userInfo.getNickName();
		if (!TextUtils.isEmpty(nickName)) {
			name.setText(nickName);
		}

		TopBoardListInfo ti = TopBoardListInfo;

		String topName = ti.getTopName();
		if (!StringUtil.isEmpty(topName)) {
			tvTopBroad.setText(topName);
		}

		
		String imgUrlString=Apis.userInfo.getImgUrl();
		// Unlike onResume, this displays the URL without an emptiness check, so a missing URL
		// falls to the options' empty-URI placeholder.
		imageLoader.displayImage(imgUrlString, imageGame, options);
		
		
		showList = TopBoardListInfo.getTopBoardlist();
		TopPlayerAdapter topAdapter = new TopPlayerAdapter(getBaseContext(), showList,
				TYPE_RANK);
		player_rank_game.setAdapter(topAdapter);

	}

	@Override
	protected void onStart() {

		super.onStart();
	}

	@Override
	public void handlerDisplay(BaseInfo baseinfo) {

		if (baseinfo == null) {
			return;
		}
		if (baseinfo == null) {
			return;
		}

		String requestKey = baseinfo.getRequestKey();

		if (!requestKey.equals("903000")) {
			return;
		}

	}

	private void updateCheck(int position) {
		if (position == 0) {
			player_rank_game.setVisibility(View.VISIBLE);
			player_level_game.setVisibility(View.GONE);

			tvRank.setBackgroundResource(Apis.getResIdNew(
					"drawable", "btn_check_down"));
			tvlevel.setBackgroundResource(Apis
					.getResIdNew("drawable", "btn_check_up"));

			// Each fetch runs on a newly created cached thread pool; because of the emptiness
			// check, revisiting a tab whose data is loaded does not fetch again.
			if (showList == null || showList.size() == 0)
				new getTopBoardData()
						.executeOnExecutor(Executors.newCachedThreadPool());

		} else {
			player_rank_game.setVisibility(View.GONE);
			player_level_game.setVisibility(View.VISIBLE);

			tvRank.setBackgroundResource(Apis
					.getResIdNew("drawable", "btn_check_up"));
			tvlevel.setBackgroundResource(Apis.getResIdNew(
					"drawable", "btn_check_down"));

			if (mGuankaList == null || mGuankaList.size() == 0) {
				new GetGuanKaData().executeOnExecutor(Executors
						.newCachedThreadPool());
			}
		}

	}

	class GetGuanKaData extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {

			// onPreExecute runs on the UI thread, so the cached level board is parsed and set on
			// the list here before the network call starts.
			RequestInfo guankaRequest = RequestManage.getGuanKaTopBoard();
			CacheManager cm = CacheManager.getInstance(Apis.cpContext);
			CachePO guanKaCachePO = cm.getCacheInDB(guankaRequest
					.getCacheKey());

			TopBoardListInfo tli = null;

			if (!TextUtils.isEmpty(guanKaCachePO.getContent())) {
				try {
					LogUtil.Verbose("tag", "newinfo cache not null");
					tli = NetWorkToolsXmlParsers
							.getGuanKaInfo(new HttpGetPush()
									.getInputStream(guanKaCachePO
											.getContent()));
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			// With no usable cache the loading dialog is shown, and onPostExecute hides it.
			if (tli != null) {

				mGuankaList = tli.getTopBoardlist();

				TopPlayerAdapter topLevelAdapter = new TopPlayerAdapter(
						getBaseContext(), mGuankaList, TYPE_LEVEL);
				player_level_game.setAdapter(topLevelAdapter);
			} else{
				if(loadingDialog != null)
					loadingDialog.show();
			}

			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {

			// Runs off the UI thread and only assigns mGuankaList; on any exception the list keeps
			// its cached value, which onPostExecute shows again.
			TopBoardListInfo tli;
			try {
				tli = NetWorkTools.getInstance().getGuanKaTopBoard();
				mGuankaList = tli.getTopBoardlist();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if(loadingDialog != null)
				loadingDialog.hide();

			// Stays null only when both the cache and the network gave nothing, in which case the
			// level list is left unchanged.
			if (mGuankaList != null) {
				TopPlayerAdapter topLevelAdapter = new TopPlayerAdapter(
						getBaseContext(), mGuankaList, TYPE_LEVEL);
				player_level_game.setAdapter(topLevelAdapter);
			}
			super.onPostExecute(result);
		}

	}

	class getTopBoardData extends AsyncTask<Void, Void, TopBoardListInfo> {

		@Override
		protected void onPreExecute() {

			RequestInfo requestInfo = RequestManage.getTopBoard();
			CacheManager cm = CacheManager.getInstance(Apis.cpContext);
			CachePO cachePO = cm.getCacheInDB(requestInfo.getCacheKey());

			// A cached response lets the rank board appear at once through initTopBoard while the
			// fresh copy loads in doInBackground.
			if (!TextUtils.isEmpty(cachePO.getContent())) {
				try {
					LogUtil.Verbose("tag", "newinfo cache not null");

					mBaseInfo = NetWorkToolsXmlParsers
							.getTopBoard(new HttpGetPush()
									.getInputStream(cachePO.getContent()));

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			if (mBaseInfo != null) {
				initTopBoard(mBaseInfo);
			} else {
				if (loadingDialog != null) {
					loadingDialog.show();
				}
			}
			super.onPreExecute();
		}

		@Override
		protected TopBoardListInfo doInBackground(Void... params) {
			// The result goes to onPostExecute, where initTopBoard discards a null result or a
			// status other than "0", leaving the cached board on screen.
			TopBoardListInfo toplistinfo = NetWorkTools.getInstance()
					.queryTopBoard();

			return toplistinfo;
		}

		@Override
		protected void onPostExecute(TopBoardListInfo result) {
			initTopBoard(result);
			if (loadingDialog != null) {
				// Hidden only while showing; this task shows it in onPreExecute only when no
				// cached board was parsed.
				if (loadingDialog.isShow()) {
					loadingDialog.hide();
				}
			}
			super.onPostExecute(result);
		}
	}
}
