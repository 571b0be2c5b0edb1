package com.norvavel.pkgame.activity;

import android.app.Activity;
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

import com.norvavel.pkgame.Apis;
import com.norvavel.pkgame.network.NetWorkTools;
import com.norvavel.pkgame.service.vo.CreateAreanBaseInfo;
import com.norvavel.pkgame.service.vo.NewBaseInfo;
import com.norvavel.pkgame.service.vo.NewPKquanInfo;
import com.norvavel.pkgame.util.OnTabActivityResultListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * PK圈（第一个标签）：自己的头像、昵称和豆，擂台列表（点开进擂台），创建擂台，首次登录和每日登录的礼包
 */
public class PKQuanActivity extends BaseActivity implements OnTabActivityResultListener {

	private static final int TO_AREAN = 1;
	private static final int TO_DIALOG = 2;

	private ImageView ivIcon;
	private TextView tvName;
	private TextView tvGold;
	private List<NewPKquanInfo> arenas = new ArrayList<NewPKquanInfo>();
	private List<String> rows = new ArrayList<String>();
	private ArrayAdapter<String> adapter;
	private boolean giftShown;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Apis.getResIdNew("layout", "activity_pkquan"));
		ivIcon = (ImageView) findViewById(Apis.getResIdNew("id", "iv_my_icon"));
		tvName = (TextView) findViewById(Apis.getResIdNew("id", "tv_my_name"));
		tvGold = (TextView) findViewById(Apis.getResIdNew("id", "tv_my_gold"));
		ListView lvArena = (ListView) findViewById(Apis.getResIdNew("id", "lv_arena"));
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows);
		lvArena.setAdapter(adapter);
		lvArena.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				NewPKquanInfo info = arenas.get(position);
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
		reload();
	}

	private void reload() {
		loadData(new OnLoginCallBack() {
			@Override
			public void loginFinish(boolean isLogin) {
				if (isLogin) {
					new LoadTask().executeOnExecutor(Executors.newCachedThreadPool());
				} else {
					Toast.makeText(PKQuanActivity.this, "你的网络好像有点问题，过一会再试试！",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/** 子标签的 startActivityForResult 交给标签页，结果由它转回（OnTabActivityResultListener / onclose） */
	private void startForResult(Intent intent, int requestCode) {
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

	@Override
	public void onTabActivityResult(int requestCode, int resultCode, Intent data) {
		reload();
	}

	@Override
	public void onclose() {
		reload();
	}

	class LoadTask extends AsyncTask<Void, Void, NewBaseInfo> {
		@Override
		protected void onPreExecute() {
			if (arenas.isEmpty()) {
				loadingDialog.show();
			}
		}

		@Override
		protected NewBaseInfo doInBackground(Void... params) {
			return NetWorkTools.getInstance().getPkQuanInfo(1, Apis.NumPerPage);
		}

		@Override
		protected void onPostExecute(NewBaseInfo info) {
			loadingDialog.hide();
			if (info == null || !"0".equals(info.getSt())) {
				Toast.makeText(PKQuanActivity.this, Apis.LOCAL_NET_ERROR, Toast.LENGTH_SHORT).show();
				return;
			}
			Apis.getInstance().setUserInfo(info.getGold(), info.getImgurl(), null,
					info.getNickname(), info.getScore(), null);
			tvName.setText(info.getNickname());
			tvGold.setText(info.getGold() + "豆");
			imageLoader.displayImage(info.getImgurl(), ivIcon);
			arenas.clear();
			rows.clear();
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
				reload();
			} else {
				Toast.makeText(PKQuanActivity.this, info == null ? Apis.LOCAL_NET_ERROR
						: "创建擂台失败", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
