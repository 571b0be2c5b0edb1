/*
 * PK circle tab. Every onResume checks the login through loadData and reloads the first page of
 * arenas; a pull up asks for the next page and appends it. Each page answer also refreshes the
 * player's header and cached user info, and may open the new-user or daily gift dialog, at most
 * once for this screen instance. Screens opened for a result are started through the tab host when
 * there is one, and returning to the tab reloads the list.
 */
package com.norvavel.pkgame.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norvavel.fragement.AreanNetMissFragment;
import com.norvavel.pkgame.Apis;
import com.norvavel.pkgame.dialog.MyPageDialogAlert;
import com.norvavel.pkgame.dialog.XiaZhanShuView;
import com.norvavel.pkgame.network.NetWorkTools;
import com.norvavel.pkgame.pullToFresh.PullToRefreshBase;
import com.norvavel.pkgame.pullToFresh.PullToRefreshListView;
import com.norvavel.pkgame.service.vo.CreateAreanBaseInfo;
import com.norvavel.pkgame.service.vo.NewBaseInfo;
import com.norvavel.pkgame.service.vo.NewPKquanInfo;
import com.norvavel.pkgame.util.OnTabActivityResultListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * PK圈（第一个标签）：自己的头像、昵称和豆，擂台列表（点开进擂台，下拉刷新，上拉加载更多），创建擂台，
 * 首次登录和每日登录的礼包
 */
public class PKQuanActivity extends BaseActivity implements OnTabActivityResultListener {

	/**
	 * Request codes for the screens started for a result; onTabActivityResult ignores them.
	 */
	private static final int TO_AREAN = 1;
	private static final int TO_DIALOG = 2;

	private ImageView ivIcon;
	private TextView tvName;
	private TextView tvGold;
	/**
	 * Parallel to rows: arenas holds the items opened on a click, rows the text the adapter shows,
	 * so both are always cleared and appended together.
	 */
	private List<NewPKquanInfo> arenas = new ArrayList<NewPKquanInfo>();
	private List<String> rows = new ArrayList<String>();
	private ArrayAdapter<String> adapter;
	/**
	 * Set before a gift dialog opens and never reset here, so later loads in the same instance
	 * show no second gift.
	 */
	private boolean giftShown;
	private PullToRefreshListView lvArena;
	/** the page last asked for; a pull up asks for the next one and appends it */
	private int pn = 1;
	/**
	 * Mode of the latest load, read by LoadTask when its answer arrives to decide between
	 * replacing and appending.
	 */
	private boolean more;
	private Fragment netMiss;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Apis.getResIdNew("layout", "activity_pkquan"));
		ivIcon = (ImageView) findViewById(Apis.getResIdNew("id", "iv_my_icon"));
		tvName = (TextView) findViewById(Apis.getResIdNew("id", "tv_my_name"));
		tvGold = (TextView) findViewById(Apis.getResIdNew("id", "tv_my_gold"));
		lvArena = (PullToRefreshListView) findViewById(Apis.getResIdNew("id", "lv_arena"));
		lvArena.init(3);
		final ListView list = lvArena.getRefreshableView();
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows);
		list.setAdapter(adapter);
		lvArena.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh(boolean isDown) {
				// A pull down refreshes from page 1; a pull up loads the next page.
				load(!isDown);
			}
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// List headers are subtracted so the position maps into arenas: with one header,
				// position 1 is arenas[0].
				NewPKquanInfo info = arenas.get(position - list.getHeaderViewsCount());
				Intent intent = new Intent(PKQuanActivity.this, ActivityArena.class);
				intent.putExtra("itemInfo", info);
				intent.putExtra("where", "button");
				intent.putExtra("hasapply", "no");
				startForResult(intent, TO_AREAN);
			}
		});
		findViewById(Apis.getResIdNew("id", "btn_create")).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						statisticEvent("smzj", "createBattleClick", "", "PK圈点击创建擂台");
						new CreateTask().executeOnExecutor(Executors.newCachedThreadPool());
					}
				});
		addActivityFromList(this);
		// When opened with isZhanShu true, the challenge screen is started at once over this one,
		// with from set to "challenge".
		if (getIntent().getBooleanExtra("isZhanShu", false)) {
			Intent intent = new Intent(this, GauntletInfoViewActivity.class);
			intent.putExtra("from", "challenge");
			startActivity(intent);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		statisticStartPage("smzj", "PKQuanActivity", "", "PK圈");
		// Reloading on every resume is what refreshes the list after an arena or gift dialog
		// returns.
		reload();
	}

	private void reload() {
		loadData(new OnLoginCallBack() {
			@Override
			public void loginFinish(boolean isLogin) {
				if (isLogin) {
					load(false);
				} else {
					Toast.makeText(PKQuanActivity.this, "你的网络好像有点问题，过一会再试试！",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	private void load(boolean more) {
		this.more = more;
		// Example: pn 2 with a pull up becomes 3; a refresh resets it to 1. pn is set before the
		// task starts because doInBackground reads it.
		pn = more ? pn + 1 : 1;
		new LoadTask().executeOnExecutor(Executors.newCachedThreadPool());
	}

	/** 子标签的 startActivityForResult 交给标签页，结果由它转回（OnTabActivityResultListener / onclose） */
	private void startForResult(Intent intent, int requestCode) {
		// When this screen runs inside a parent such as the tab host, the parent starts the screen
		// so the result goes back to it.
		Activity host = getParent() != null ? getParent() : this;
		host.startActivityForResult(intent, requestCode);
	}

	private void showGift(String model, String award) {
		giftShown = true;
		Intent intent = new Intent(this, DialogActivity.class);
		intent.putExtra("from", "PKQuanActivity");
		intent.putExtra("model", model);
		intent.putExtra("award", award);
		startForResult(intent, TO_DIALOG);
	}

	/** 擂台（或礼包对话框，onclose）返回后，标签页恢复时由 onResume 重新加载列表 */
	@Override
	public void onTabActivityResult(int requestCode, int resultCode, Intent data) {
	}

	class LoadTask extends AsyncTask<Void, Void, NewBaseInfo> {
		@Override
		protected void onPreExecute() {
			// The dialog shows only while the list is empty; pulls on a filled list rely on the
			// list's own indicator.
			if (arenas.isEmpty()) {
				loadingDialog.show();
			}
		}

		@Override
		protected NewBaseInfo doInBackground(Void... params) {
			return NetWorkTools.getInstance().getPkQuanInfo(pn, Apis.NumPerPage);
		}

		@Override
		protected void onPostExecute(NewBaseInfo info) {
			loadingDialog.hide();
			// Ends the pull indicator on success and failure alike.
			lvArena.onRefreshComplete();
			if (info == null || !"0".equals(info.getSt())) {
				// A failed next-page load undoes the page step, so the next pull asks for the same
				// page again: pn 3 goes back to 2.
				if (more) {
					pn--;
				}
				// With nothing listed yet the net-miss fragment replaces the list; otherwise the
				// old rows stay and only a toast shows.
				if (arenas.isEmpty()) {
					showNetMiss();
				} else {
					Toast.makeText(PKQuanActivity.this, Apis.LOCAL_NET_ERROR, Toast.LENGTH_SHORT).show();
				}
				return;
			}
			if (netMiss != null) {
				getFragmentManager().beginTransaction().remove(netMiss).commitAllowingStateLoss();
				netMiss = null;
			}
			// Caches gold, image, nickname and score from the page answer; the two null arguments
			// leave those values unset by this call.
			Apis.getInstance().setUserInfo(info.getGold(), info.getImgurl(), null,
					info.getNickname(), info.getScore(), null);
			tvName.setText(info.getNickname());
			tvGold.setText(info.getGold() + "豆");
			imageLoader.displayImage(info.getImgurl(), ivIcon);
			// A fresh load replaces everything; an empty next page undoes the page step and tells
			// the player there is no more.
			if (!more) {
				arenas.clear();
				rows.clear();
			} else if (info.getList() == null || info.getList().isEmpty()) {
				pn--;
				Toast.makeText(PKQuanActivity.this, "亲，没有更多了", Toast.LENGTH_SHORT).show();
			}
			if (info.getList() != null) {
				for (NewPKquanInfo item : info.getList()) {
					arenas.add(item);
					rows.add(item.getNickname() + "的擂台  " + item.getNumber() + "人  奖励"
							+ item.getAward() + "豆  " + ("1".equals(item.getIsover()) ? "已结束"
									: "剩余" + item.getRemaintime()));
				}
			}
			adapter.notifyDataSetChanged();
			if (!giftShown) {
				// The new-user gift takes precedence over the daily one, and isnewuser is reset to
				// "0" so it is offered only once.
				if ("1".equals(Apis.isnewuser) && !TextUtils.isEmpty(Apis.mNewUserAward)) {
					Apis.isnewuser = "0";
					showGift("newman", Apis.mNewUserAward);
				} else if (info.isTodayFirst()) {
					showGift("today", info.getTodayFirstAward());
				}
			}
		}
	}

	class CreateTask extends AsyncTask<Void, Void, CreateAreanBaseInfo> {
		@Override
		protected void onPreExecute() {
			loadingDialog.show();
		}

		@Override
		protected CreateAreanBaseInfo doInBackground(Void... params) {
			return NetWorkTools.getInstance().createAreanPKQuan();
		}

		@Override
		protected void onPostExecute(CreateAreanBaseInfo info) {
			loadingDialog.hide();
			if (info != null && "0".equals(info.getSt())) {
				Toast.makeText(PKQuanActivity.this, "擂台创建成功", Toast.LENGTH_SHORT).show();
				// reload checks the login again and fetches page 1, so the new arena appears while
				// the dialog is open.
				reload();
				showCreated(info);
			} else {
				Toast.makeText(PKQuanActivity.this, info == null ? Apis.LOCAL_NET_ERROR
						: "创建擂台失败", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/** 列表取不到时：网络不给力，点击刷新 */
	private void showNetMiss() {
		// The fragment's refresh calls reload, and the next successful load removes the fragment
		// again.
		AreanNetMissFragment fragment = new AreanNetMissFragment();
		fragment.setCallBack(new AreanNetMissFragment.CallBack() {
			@Override
			public void refresh() {
				reload();
			}
		});
		netMiss = fragment;
		getFragmentManager().beginTransaction()
				.replace(Apis.getResIdNew("id", "fl_net_miss"), fragment).commitAllowingStateLoss();
	}

	/** 擂台摆好了：进擂台看看，或者回游戏打分 */
	private void showCreated(CreateAreanBaseInfo created) {
		// Builds an arena entry from the creation answer with the player as its only member, not
		// over and already applied, so the arena screen can be opened without fetching the list.
		final NewPKquanInfo arena = new NewPKquanInfo();
		arena.setBattleid(created.getBattleid());
		arena.setAward(created.getAward());
		arena.setRemaintime(created.getRemaintime());
		arena.setNickname(Apis.userInfo.getNickName());
		arena.setNumber("1");
		arena.setIsover("0");
		arena.setIsapply("1");
		// The dialog is built on the tab host when there is one, so it shows over the whole tab
		// screen.
		Activity host = getParent() != null ? getParent() : this;
		XiaZhanShuView view = new XiaZhanShuView(host);
		final MyPageDialogAlert dialog = new MyPageDialogAlert(host, true);
		dialog.setView(view);
		view.setDeatilBtnOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent(PKQuanActivity.this, ActivityArena.class);
				intent.putExtra("itemInfo", arena);
				startForResult(intent, TO_AREAN);
			}
		});
		view.setGameBtnOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Before leaving for the game, the source marker and the new arena's battle id are
				// saved in two preference files; finishActivity then closes every PK screen and
				// starts the game.
				Apis.cpContext.getSharedPreferences("pkgame_playgame", 0).edit()
						.putString("from", "c43").commit();
				Apis.cpContext.getSharedPreferences("pkgame6.1_yingzhan", 0).edit()
						.putString("battleid", arena.getBattleid()).commit();
				finishActivity();
			}
		});
		dialog.show();
	}
}
