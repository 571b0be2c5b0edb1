package com.norvavel.pkgame.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.norvavel.pkgame.Apis;
import com.norvavel.pkgame.adapter.PKZhanYouAdapter;
import com.norvavel.pkgame.network.NetWorkTools;
import com.norvavel.pkgame.service.vo.PKZhanYouInfo;

import java.util.concurrent.Executors;

/**
 * PK战友（第二个标签）：和我PK过的战友，点头像看资料
 */
public class PKZhanYouActivity extends BaseActivity {

	private static final int TO_FRIEND_INFO = 3;

	private PKZhanYouAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Apis.getResIdNew("layout", "activity_pkzhanyou"));
		ListView lvFriends = (ListView) findViewById(Apis.getResIdNew("id", "lv_zhanyou"));
		adapter = new PKZhanYouAdapter(this, getIntent().getStringExtra("isHasMsg"),
				TO_FRIEND_INFO);
		lvFriends.setAdapter(adapter);
		addActivityFromList(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		statisticStartPage("smzj", "PKZhanYouActivity", "", "PK战友");
		loadData(new OnLoginCallBack() {
			@Override
			public void loginFinish(boolean isLogin) {
				if (isLogin) {
					new LoadTask().executeOnExecutor(Executors.newCachedThreadPool());
				}
			}
		});
	}

	class LoadTask extends AsyncTask<Void, Void, PKZhanYouInfo> {
		@Override
		protected PKZhanYouInfo doInBackground(Void... params) {
			return NetWorkTools.getInstance().getFriendsListInfo(1, Apis.NumPerPage);
		}

		@Override
		protected void onPostExecute(PKZhanYouInfo info) {
			if (!"0".equals(info.getSt())) {
				Toast.makeText(PKZhanYouActivity.this, Apis.LOCAL_NET_ERROR, Toast.LENGTH_SHORT).show();
				return;
			}
			adapter.setList(info.getPkZhanYouItemInfo());
			adapter.notifyDataSetChanged();
		}
	}
}
