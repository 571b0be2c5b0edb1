/*
 * Hosts four tab screens, each an embedded activity started by the TabHost from an Intent, beside
 * a custom navigation bar made of paired "up" and "down" layouts for each tab. A tap on a
 * navigation button or on its enclosing layout calls setCurrentTab. The TabHost then fires
 * onTabChanged, which maps the tab tag to an index and calls updateCheck to show only the selected
 * tab's "down" layout. A static field holds the live instance for getInstance, and a broadcast
 * receiver registered in onCreate and released in onDestroy toggles a notification badge. Pending
 * push data may switch to the fourth tab at startup, and onActivityResult hands results to the
 * embedded activity currently shown.
 */
package com.norvavel.pkgame.activity;

import android.app.Activity;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.norvavel.pkgame.Apis;
import com.norvavel.pkgame.service.Flag;
import com.norvavel.pkgame.util.AsyncImageLoader;
import com.norvavel.pkgame.util.LogUtil;
import com.norvavel.pkgame.util.OnTabActivityResultListener;

import java.util.ArrayList;
import java.util.List;

public class PKMainTabHostActivity extends TabActivity {

	/**
	 * The bottomNavigation container; initTabView sizes it and MessageReceiver passes it to
	 * handleNavigation.
	 */
	ViewGroup group;
	private boolean readMessage = false;
	private boolean readMe = false;

	/**
	 * Copied from the launching intent's isZhanShu extra and forwarded to the first tab's
	 * activity.
	 */
	private boolean isXiaZhaShu;

	private RelativeLayout layoutPkZhan;
	private RelativeLayout layoutPkRank;
	private RelativeLayout layoutPkMe;

	private RadioButton rbPKquan;
	private RadioButton rbFriends;
	private RadioButton rbRank;
	private RadioButton rbMe;

	private TextView tvPKquan;
	private TextView tvFriends;
	private TextView tvRank;
	private TextView tvMe;

	/**
	 * Request codes checked in onActivityResult: 1 forwards the result to the current tab
	 * activity, 2 closes it.
	 */
	private int toAreanResult = 1;
	private int toDialogResult = 2;

	/**
	 * Side length in pixels of the square back button, computed in onCreate.
	 */
	private int bmpTabHeight = 0;

	/**
	 * Set in onCreate and again in onResume, so getInstance returns the instance that most
	 * recently started or resumed; onDestroy clears it only if it still points at this instance.
	 */
	public static PKMainTabHostActivity pkMainTabHostActivity = null;
	private String pushToActivity;

	/**
	 * Navigation buttons and their labels, appended by initTabOnClickListener in tab order, so
	 * index n matches the tab index n used by setCurrentTab and updateChecked.
	 */
	private List<RadioButton> list = new ArrayList<RadioButton>();
	private List<TextView> listTV = new ArrayList<TextView>();
	/**
	 * Last container handed to initTabOnClickListener; updateChecked resets backgrounds inside it.
	 */
	private ViewGroup navigationLayout = null;

	/**
	 * Each tab has an "up" layout shown while unselected and a "down" layout shown while selected;
	 * updateCheck keeps exactly one "down" layout visible.
	 */
	private RelativeLayout rlPkquanUp;
	private RelativeLayout rlPkquanDown;

	private RelativeLayout rlPkFriendsUp;
	private RelativeLayout rlPkFriendsDown;

	private RelativeLayout rlPkRankUp;
	private RelativeLayout rlPkRankDown;

	private RelativeLayout rlPkMeUp;
	private RelativeLayout rlPkMeDown;
	private ImageView ivBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.Verbose("PKMainTabHostActivity", "oncreate");
		Apis.initPhoneInfo(this);
		pkMainTabHostActivity = this;

		isXiaZhaShu = getIntent().getBooleanExtra("isZhanShu", false);

		System.out.print("pk layout ");
		setContentView(Apis.getResIdNew("layout",
				"pk_main_tabhost_activity"));

		group = (ViewGroup) findViewById(Apis.getResIdNew("id",
				"bottomNavigation"));
		ivBack = (ImageView) findViewById(Apis.getResIdNew("id","rb_back"));

		// These eight layouts must be found before initTab, because adding the first tab makes the
		// TabHost select it and fire onTabChanged, which calls updateCheck on them.
		rlPkquanUp = (RelativeLayout) findViewById(Apis.getResIdNew("id",
				"rl_pkquan_up"));
		rlPkquanDown = (RelativeLayout) findViewById(Apis.getResIdNew("id",
				"rl_pkquan_down"));

		rlPkFriendsUp = (RelativeLayout) findViewById(Apis.getResIdNew("id",
				"rl_friends_up"));
		rlPkFriendsDown = (RelativeLayout) findViewById(Apis.getResIdNew("id",
				"rl_friends_down"));

		rlPkRankUp = (RelativeLayout) findViewById(Apis.getResIdNew("id",
				"rl_rank_up"));
		rlPkRankDown = (RelativeLayout) findViewById(Apis.getResIdNew("id",
				"rl_rank_down"));

		rlPkMeUp = (RelativeLayout) findViewById(Apis.getResIdNew("id",
				"rl_me_up"));
		rlPkMeDown = (RelativeLayout) findViewById(Apis.getResIdNew("id",
				"rl_me_down"));

		// initTab builds the tabs, initTabView sizes the navigation container, and then click
		// listeners are bound to the buttons inside it.
		initTab();
		initTabView();
		initTabOnClickListener(group);

		// Sets the first tab's highlighted layout, matching tab 0, which the TabHost selects after
		// the first addTab.
		updateCheck(0);

		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		int height = Apis.getScreenHeight();
		// Example: with a screen height of 1920 and getPixels(this, 50) returning 150, the side is
		// (1920 - 150) / 6 = 295 pixels.
		bmpTabHeight = (height - AsyncImageLoader.getPixels(this, 50)) / 6;

		// The cast requires ivBack's parent to be a RelativeLayout; any other parent throws
		// ClassCastException.
		RelativeLayout.LayoutParams lpLayoutParams = (RelativeLayout.LayoutParams) ivBack
				.getLayoutParams();
		lpLayoutParams.width = bmpTabHeight;
		lpLayoutParams.height = bmpTabHeight;
		ivBack.setLayoutParams(lpLayoutParams);

		// Registered here and unregistered in onDestroy; the two calls must stay paired, because
		// unregisterReceiver throws for a receiver that is not registered.
		receiver = new MessageReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("xiaoxiqipao");
		registerReceiver(receiver, intentFilter);
		// Runs after the tabs exist because it may switch to tab 3.
		initPush();
		BaseActivity.addActivityFromList(this);
	}
	
	private void initPush() {
		// Push data is cleared whenever its type is non-null, whether or not that type caused a
		// tab switch.
		if (Apis.getInstance().getPushDataInfo() != null && Apis.getInstance().getPushDataInfo().getToActivityType() != null) {
			// Only type "0" triggers a jump, to the fourth tab through intentToMe.
			if (Apis.getInstance().getPushDataInfo().getToActivityType().equals("0")) {
				intentToMe();
			}
			Apis.getInstance().cleanPushDataInfo();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		pkMainTabHostActivity = this;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
		// A newer instance may already have replaced the static reference in its own onCreate or
		// onResume, and clearing it unconditionally would drop that instance.
		if (pkMainTabHostActivity == this) {
			pkMainTabHostActivity = null;
		}
	}

	/**
	 * 初始化Tab，对每个Tab进行初始化，并对事件进行响应
	 */
	private void initTab() {
		// Creates tabs tag1 to tag4 in that order, giving indices 0 to 3. onTabChanged matches the
		// tags and the click listeners pass the indices, so all three must change together.
		TabHost tabHost = getTabHost();
		TabHost.TabSpec tabSpec;

		Intent intent;

		// 创建tab1，对tab1进行初始化
		tabSpec = tabHost.newTabSpec("tag1");
		// Indicators are empty strings; selection is shown only through the layouts that
		// updateCheck switches.
		tabSpec.setIndicator("");
		// Registered before the first addTab so that the automatic selection of tab 0 also reaches
		// updateCheck.
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				LogUtil.Verbose("tabId", tabId);
				// An unknown tag leaves nums at 0, which highlights the first tab.
				int nums = 0;
				if (tabId.equals("tag1")) {
					nums = 0;
				} else if (tabId.equals("tag2")) {
					nums = 1;
				} else if (tabId.equals("tag3")) {
					nums = 2;
				} else if (tabId.equals("tag4")) {
					nums = 3;
				}
				updateCheck(nums);
			}
		});
		
		intent = new Intent(this, PKQuanActivity.class);
		// The launching intent's score and from extras pass through unchanged to the first tab's
		// activity; absent extras are forwarded as null.
		String score = getIntent().getStringExtra("score");
		String from = getIntent().getStringExtra("from");
		intent.putExtra("from", from);
		intent.putExtra("score", score);
		intent.putExtra("isZhanShu", isXiaZhaShu);
		tabSpec.setContent(intent);
		tabHost.addTab(tabSpec);

		tabSpec = tabHost.newTabSpec("tag2");
		tabSpec.setIndicator("");
		intent = new Intent(this, PKZhanYouActivity.class);
		intent.putExtra("from", "13");
		intent.putExtra("isHasMsg", "0");
		tabSpec.setContent(intent);
		tabHost.addTab(tabSpec);

		// 创建tab3，初始化过程同tab1
		tabSpec = tabHost.newTabSpec("tag3");
		tabSpec.setIndicator("");
		intent = new Intent(this, ActivityTopBoard.class);
		intent.putExtra("from", "13");
		intent.putExtra("isHasMsg", "0");
		tabSpec.setContent(intent);
		tabHost.addTab(tabSpec);

		// 创建tab4
		tabSpec = tabHost.newTabSpec("tag4");
		tabSpec.setIndicator("");
		intent = new Intent(this, MeActivity.class);
		intent.putExtra("from", "13");
		intent.putExtra("isHasMsg", "0");
		tabSpec.setContent(intent);
		tabHost.addTab(tabSpec);
	}

	MessageReceiver receiver;

	/**
	 * Rebinds click listeners inside layout, shows or hides the me_notify badge, and mirrors that
	 * state into Flag.MEBUBBLEISOPEN.
	 */
	public void handleNavigation(View layout, boolean message, boolean me, int i) {

		// This also makes layout the new navigationLayout used by updateChecked.
		initTabOnClickListener((ViewGroup) layout);
		if (me) {
			ImageView img = (ImageView) layout.findViewById(Apis.getResIdNew(
					"id", "me_notify"));
			img.setVisibility(View.VISIBLE);
			Flag.MEBUBBLEISOPEN = true;
		} else {
			ImageView img = (ImageView) layout.findViewById(Apis.getResIdNew(
					"id", "me_notify"));
			// A missing me_notify view is skipped when hiding the badge.
			if (img != null) {
				img.setVisibility(View.INVISIBLE);
			}
			Flag.MEBUBBLEISOPEN = false;
		}
	}

	// 设置小tab背景
	private void setTexiViewBackground(List<TextView> lists, int viewId) {
		// Gives every label whose id differs from viewId the "up" drawable for its own tab,
		// leaving the selected label as updateChecked set it. Only the four known label ids are
		// recognised; any other TextView in the list is left untouched.
		int i = 0;
		TextView v = null;
		int size = lists.size();
		for (i = 0; i < size; i++) {
			v = lists.get(i);

			if (v.getId() != viewId) {
				if (v.getId() == Apis.getResIdNew("id", "tv_pkquan")) {
					v.setBackgroundResource(Apis.getResIdNew("drawable",
							"iv_pkquan_up"));
				}
				if (v.getId() == Apis.getResIdNew("id", "tv_friends")) {
					v.setBackgroundResource(Apis.getResIdNew("drawable",
							"iv_pkzhanyou_up"));
				}
				if (v.getId() == Apis.getResIdNew("id", "tv_rank")) {
					v.setBackgroundResource(Apis.getResIdNew("drawable",
							"iv_pkrank_up"));
				}

				if (v.getId() == Apis.getResIdNew("id", "tv_me")) {
					v.setBackgroundResource(Apis.getResIdNew("drawable",
							"iv_pkme_up"));
				}
			}
		}

	}

	// 设置大tab背景
	private void setNavigationBackground(ViewGroup vg, int viewId) {
		// Walks vg recursively into nested ViewGroups and gives every known navigation RadioButton
		// except viewId the nav_icon_up background. For example, with viewId set to rb_rank,
		// rb_pkquan, rb_friends and rb_me get nav_icon_up while rb_rank keeps its current
		// drawable.
		int i = 0;
		View v = null;
		int size = vg.getChildCount();
		for (i = 0; i < size; i++) {
			v = vg.getChildAt(i);
			if (v instanceof RadioButton) {
				if (v.getId() != viewId) {
					if (v.getId() == Apis.getResIdNew("id", "rb_pkquan")) {
						v.setBackgroundResource(Apis.getResIdNew("drawable",
								"nav_icon_up"));
					}
					if (v.getId() == Apis.getResIdNew("id", "rb_friends")) {
						v.setBackgroundResource(Apis.getResIdNew("drawable",
								"nav_icon_up"));
					}
					if (v.getId() == Apis.getResIdNew("id", "rb_rank")) {
						v.setBackgroundResource(Apis.getResIdNew("drawable",
								"nav_icon_up"));
					}

					if (v.getId() == Apis.getResIdNew("id", "rb_me")) {
						v.setBackgroundResource(Apis.getResIdNew("drawable",
								"nav_icon_up"));
					}
				}
			} else if (v instanceof ViewGroup) {
				setNavigationBackground((ViewGroup) v, viewId);
			}
		}
	}

	/**
	 * Shows the "down" layout for tab nums and the "up" layout for the other three; values outside
	 * 0 to 3 change nothing.
	 */
	private void updateCheck(int nums) {
		if (nums == 0) {
			rlPkquanUp.setVisibility(View.GONE);
			rlPkquanDown.setVisibility(View.VISIBLE);

			rlPkFriendsUp.setVisibility(View.VISIBLE);
			rlPkFriendsDown.setVisibility(View.GONE);

			rlPkRankUp.setVisibility(View.VISIBLE);
			rlPkRankDown.setVisibility(View.GONE);

			rlPkMeUp.setVisibility(View.VISIBLE);
			rlPkMeDown.setVisibility(View.GONE);

		} else if (nums == 1) {
			rlPkquanUp.setVisibility(View.VISIBLE);
			rlPkquanDown.setVisibility(View.GONE);

			rlPkFriendsUp.setVisibility(View.GONE);
			rlPkFriendsDown.setVisibility(View.VISIBLE);

			rlPkRankUp.setVisibility(View.VISIBLE);
			rlPkRankDown.setVisibility(View.GONE);

			rlPkMeUp.setVisibility(View.VISIBLE);
			rlPkMeDown.setVisibility(View.GONE);

		} else if (nums == 2) {
			rlPkquanUp.setVisibility(View.VISIBLE);
			rlPkquanDown.setVisibility(View.GONE);

			rlPkFriendsUp.setVisibility(View.VISIBLE);
			rlPkFriendsDown.setVisibility(View.GONE);

			rlPkRankUp.setVisibility(View.GONE);
			rlPkRankDown.setVisibility(View.VISIBLE);

			rlPkMeUp.setVisibility(View.VISIBLE);
			rlPkMeDown.setVisibility(View.GONE);

		} else if (nums == 3) {
			rlPkquanUp.setVisibility(View.VISIBLE);
			rlPkquanDown.setVisibility(View.GONE);

			rlPkFriendsUp.setVisibility(View.VISIBLE);
			rlPkFriendsDown.setVisibility(View.GONE);

			rlPkRankUp.setVisibility(View.VISIBLE);
			rlPkRankDown.setVisibility(View.GONE);

			rlPkMeUp.setVisibility(View.GONE);
			rlPkMeDown.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Highlights entry nums in list and listTV, then resets the others through
	 * setNavigationBackground and setTexiViewBackground. The size check is made on list only, and
	 * listTV grows alongside it.
	 */
	private void updateChecked(int nums) {
		if (list != null && list.size() > nums) {

			// All four buttons share one down drawable, while arrsTv holds one label drawable per
			// tab, in tab order.
			int[] arrs = new int[] {
					Apis.getResIdNew("drawable", "nav_icon_down"),
					Apis.getResIdNew("drawable", "nav_icon_down"),
					Apis.getResIdNew("drawable", "nav_icon_down"),
					Apis.getResIdNew("drawable", "nav_icon_down"), };

			list.get(nums).setBackgroundResource(arrs[nums]);

			int[] arrsTv = new int[] {
					Apis.getResIdNew("drawable", "iv_pkquan_down"),
					Apis.getResIdNew("drawable", "iv_pkzhanyou_down"),
					Apis.getResIdNew("drawable", "iv_pkrank_down"),
					Apis.getResIdNew("drawable", "iv_pkme_down"), };

			listTV.get(nums).setBackgroundResource(arrsTv[nums]);

			// Non-selected entries are reset only after initTabOnClickListener has set
			// navigationLayout.
			if (navigationLayout != null) {
				setNavigationBackground(navigationLayout, list.get(nums)
						.getId());
				setTexiViewBackground(listTV, listTV.get(nums).getId());
			}
		}

	}

	/**
	 * Sizes a button for the selected state: the height is a quarter of the screen height minus
	 * getPixels(this, 76), and the width keeps a 145:136 ratio plus getPixels(this, 3). For
	 * example, a height of 1920 with getPixels returning 228 and 9 gives a height of 423 and a
	 * width of 423 * 145 / 136 + 9 = 450 + 9 = 459.
	 */
	private void initSingleTabDown(RadioButton rb) {
		int height = Apis.getScreenHeight();
		int bmpTabHeightUp = (height - AsyncImageLoader.getPixels(this, 76)) / 4;
		// Multiplying before dividing keeps integer division from truncating the ratio to 1.
		int bmpTabWidthUp = bmpTabHeightUp * 145 / 136
				+ AsyncImageLoader.getPixels(this, 3);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rb
				.getLayoutParams();
		lp.height = bmpTabHeightUp;
		lp.width = bmpTabWidthUp;
		rb.setLayoutParams(lp);

	}

	/**
	 * Works the same way as initSingleTabDown but uses a narrower 128:136 ratio for the unselected
	 * state.
	 */
	private void initSingleTabUp(RadioButton rb) {
		int height = Apis.getScreenHeight();
		int bmpTabHeightUp = (height - AsyncImageLoader.getPixels(this, 76)) / 4;
		int bmpTabWidthUp = bmpTabHeightUp * 128 / 136
				+ AsyncImageLoader.getPixels(this, 3);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rb
				.getLayoutParams();
		lp.height = bmpTabHeightUp;
		lp.width = bmpTabWidthUp;
		rb.setLayoutParams(lp);
	}

	/**
	 * 绑定tab点的响应事件
	 */
	private void initTabOnClickListener(ViewGroup vg) {
		//大tab上的小tab的背景
		navigationLayout = vg;
		// Looks up the four buttons and labels inside vg and appends them to list and listTV in
		// tab order, which is the order updateChecked indexes by.
		rbPKquan = (RadioButton) vg.findViewById(Apis.getResIdNew("id",
				"rb_pkquan"));
		list.add(rbPKquan);
		
		tvPKquan = (TextView) vg.findViewById(Apis
				.getResIdNew("id", "tv_pkquan"));
		listTV.add(tvPKquan);

		rbFriends = (RadioButton) vg.findViewById(Apis.getResIdNew("id",
				"rb_friends"));
		list.add(rbFriends);

		tvFriends = (TextView) vg.findViewById(Apis.getResIdNew("id",
				"tv_friends"));
		listTV.add(tvFriends);

		rbRank = (RadioButton) vg.findViewById(Apis.getResIdNew("id", "rb_rank"));
		list.add(rbRank);

		tvRank = (TextView) vg.findViewById(Apis.getResIdNew("id", "tv_rank"));
		listTV.add(tvRank);

		rbMe = (RadioButton) vg.findViewById(Apis.getResIdNew("id", "rb_me"));
		list.add(rbMe);

		tvMe = (TextView) vg.findViewById(Apis.getResIdNew("id", "tv_me"));
		listTV.add(tvMe);

		// pkquan
		RelativeLayout layoutPkQuan = (RelativeLayout) vg.findViewById(Apis
				.getResIdNew("id", "rb_pkquan_g"));

		// A button and its enclosing layout share one listener that only calls setCurrentTab; the
		// highlight change then comes from onTabChanged.
		View.OnClickListener onclickpk = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getTabHost().setCurrentTab(0);
			}

		};

		rbPKquan.setOnClickListener(onclickpk);
		layoutPkQuan.setOnClickListener(onclickpk);

		// 战友
		layoutPkZhan = (RelativeLayout) vg.findViewById(Apis.getResIdNew("id",
				"rb_friends_g"));

		onclickPkZhanClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getTabHost().setCurrentTab(1);
			}
		};

		rbFriends.setOnClickListener(onclickPkZhanClickListener);
		layoutPkZhan.setOnClickListener(onclickPkZhanClickListener);

		// 排行榜
		layoutPkRank = (RelativeLayout) vg.findViewById(Apis.getResIdNew("id",
				"rb_rank_g"));

		onclickPkRankClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getTabHost().setCurrentTab(2);
			}
		};

		rbRank.setOnClickListener(onclickPkRankClickListener);
		layoutPkRank.setOnClickListener(onclickPkRankClickListener);

		// 我
		layoutPkMe = (RelativeLayout) vg.findViewById(Apis.getResIdNew("id",
				"rb_me_g"));

		onclickPkMeClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getTabHost().setCurrentTab(3);
			}
		};

		rbMe.setOnClickListener(onclickPkMeClickListener);
		layoutPkMe.setOnClickListener(onclickPkMeClickListener);
	}

	/**
	 * Listeners for tabs 1 to 3, replaced each time initTabOnClickListener runs.
	 */
	View.OnClickListener onclickPkZhanClickListener;
	View.OnClickListener onclickPkRankClickListener;
	View.OnClickListener onclickPkMeClickListener;

	/**
	 * Returns the instance most recently assigned in onCreate or onResume, or null if none is alive.
	 */
	public static PKMainTabHostActivity getInstance() {
		return pkMainTabHostActivity != null ? pkMainTabHostActivity : null;
	}

	/**
	 * Switches to the fourth tab and is called from initPush; the change then flows through
	 * onTabChanged to updateCheck.
	 */
	public void intentToMe() {
		getTabHost().setCurrentTab(3);
	}

	/**
	 * Sizes the navigation container. Its width uses the initSingleTabDown formula with
	 * getPixels(this, 5) added, its height is the full screen height, and it gets getPixels(this,
	 * 10) of padding at the top and bottom.
	 */
	public void initTabView() {
		int height = Apis.getScreenHeight();
		// This local shadows the bmpTabHeight field, which keeps the back button size.
		int bmpTabHeight = (height - AsyncImageLoader.getPixels(this, 76)) / 4;
		int bmpTabWidth = bmpTabHeight * 145 / 136
				+ AsyncImageLoader.getPixels(this, 5);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				bmpTabWidth, height);
		int paddingTop = AsyncImageLoader.getPixels(this, 10);
		group.setPadding(0, paddingTop, 0, paddingTop);
		group.setLayoutParams(lp);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The embedded activity of the tab currently shown receives the result, whichever tab
		// started the request.
		Activity subActivity = this.getLocalActivityManager()
				.getCurrentActivity();

		// Code 1 is forwarded only when that activity implements OnTabActivityResultListener;
		// otherwise the result is dropped.
		if (requestCode == toAreanResult) {
			if (subActivity instanceof OnTabActivityResultListener) {
				// 处理返回结果
				OnTabActivityResultListener listener = (OnTabActivityResultListener) subActivity;
				listener.onTabActivityResult(requestCode, resultCode, data);
			}
		} else if (requestCode == toDialogResult) {
			// Code 2 casts the current tab activity to BaseActivity and asks it to close through
			// onclose.
			Activity subActivitya = this.getLocalActivityManager()
					.getCurrentActivity();
			BaseActivity baseActivity = (BaseActivity) subActivitya;
			baseActivity.onclose();
		}

	}

	/**
	 * Receives "xiaoxiqipao" broadcasts. The read flags are stored for every broadcast, but the
	 * badge is updated only when the intent flags equal exactly 23.
	 */
	class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Missing extras default to false, so a broadcast without newMe hides the badge when
			// the flags match.
			boolean message = intent.getBooleanExtra("newMessage", false);
			boolean me = intent.getBooleanExtra("newMe", false);
			int flags = intent.getFlags();
			readMessage = intent.getBooleanExtra("readMessage", false);
			readMe = intent.getBooleanExtra("readMe", false);
			if (flags == 23) {
				handleNavigation(group, message, me, 0);
			}
		}

	}
}
