/*
 * Shows a paged list of friends the user has played against. One shared list is drawn by an
 * adapter inside a pull-to-refresh fragment. Pulling down, or resuming with a logged-in user,
 * loads page 1 and replaces the list; pulling up asks for the next page and appends it. Each load
 * runs a background task that fetches a page. Back on the UI thread, the task either updates the
 * list, rolls the page counter back, or swaps in a network-error fragment whose retry restores the
 * list fragment and reloads page 1.
 */
package com.norvavel.pkgame.activity;

import android.app.Fragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.norvavel.fragement.AreanNetMissFragment;
import com.norvavel.fragement.PullToRefreshFragment;
import com.norvavel.pkgame.Apis;
import com.norvavel.pkgame.adapter.PKZhanYouAdapter;
import com.norvavel.pkgame.network.NetWorkTools;
import com.norvavel.pkgame.service.vo.PKZhanYouInfo;
import com.norvavel.pkgame.service.vo.PKZhanYouItemInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * PK战友（第二个标签）：和我PK过的战友，点头像看资料；下拉刷新，上拉加载更多
 */
public class PKZhanYouActivity extends BaseActivity {

	/**
	 * Passed to the adapter's constructor together with the intent's isHasMsg extra; the activity
	 * does not read it again.
	 */
	private static final int TO_FRIEND_INFO = 3;

	private PKZhanYouAdapter adapter;
	private List<PKZhanYouItemInfo> friends = new ArrayList<PKZhanYouItemInfo>();
	private PullToRefreshFragment grid;
	/** the page last asked for; a pull up asks for the next one and appends it */
	private int pn = 1;
	/**
	 * Direction of the most recent load. Each LoadTask copies it when created, so a result is
	 * handled as the kind of load that started it.
	 */
	private boolean more;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Apis.getResIdNew("layout", "activity_pkzhanyou"));
		adapter = new PKZhanYouAdapter(this, getIntent().getStringExtra("isHasMsg"),
				TO_FRIEND_INFO);
		// The list is only changed in place after this and never reassigned, so
		// notifyDataSetChanged is enough to refresh the adapter.
		adapter.setList(friends);
		grid = new PullToRefreshFragment(adapter);
		// Row clicks do nothing here; pull down maps to a page-1 reload and pull up to load-more.
		grid.setListener(new PullToRefreshFragment.ListEventListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}

			@Override
			public void onPullDownToRefresh() {
				load(false);
			}

			@Override
			public void onPullUpToRefresh() {
				load(true);
			}
		});
		show(grid);
		addActivityFromList(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		statisticStartPage("smzj", "PKZhanYouActivity", "", "PK战友");
		// Reloads page 1 on every resume, but only when the login callback reports a logged-in
		// user.
		loadData(new OnLoginCallBack() {
			@Override
			public void loginFinish(boolean isLogin) {
				if (isLogin) {
					load(false);
				}
			}
		});
	}

	private void show(Fragment fragment) {
		// commitAllowingStateLoss lets the swap run even after the activity has saved its state,
		// for example when a load result arrives late; such a swap can be lost on restore.
		getFragmentManager().beginTransaction()
				.replace(Apis.getResIdNew("id", "fl_zhanyou"), fragment).commitAllowingStateLoss();
	}

	private void load(boolean more) {
		this.more = more;
		// Example: with pn at 3, load(true) sets it to 4 and load(false) resets it to 1. The task
		// reads pn when it runs in the background, not when it is created.
		pn = more ? pn + 1 : 1;
		// Each call builds a new cached thread pool to run the task.
		new LoadTask().executeOnExecutor(Executors.newCachedThreadPool());
	}

	class LoadTask extends AsyncTask<Void, Void, PKZhanYouInfo> {
		/**
		 * Initialised inside load() right after this.more is set, so the flag stays tied to this
		 * request even if another load starts before it finishes.
		 */
		private final boolean more = PKZhanYouActivity.this.more;

		@Override
		protected PKZhanYouInfo doInBackground(Void... params) {
			return NetWorkTools.getInstance().getFriendsListInfo(pn, Apis.NumPerPage);
		}

		@Override
		protected void onPostExecute(PKZhanYouInfo info) {
			// Any status other than "0" is treated as a failed load.
			if (!"0".equals(info.getSt())) {
				if (more) {
					// Undoes the increment from load(true), so the next pull up retries the same
					// page.
					pn--;
					Toast.makeText(PKZhanYouActivity.this, Apis.LOCAL_NET_ERROR, Toast.LENGTH_SHORT).show();
				} else {
					// A failed page-1 load replaces the list with the error view; its retry puts
					// the grid back before reloading.
					AreanNetMissFragment netMiss = new AreanNetMissFragment();
					netMiss.setCallBack(new AreanNetMissFragment.CallBack() {
						@Override
						public void refresh() {
							show(grid);
							load(false);
						}
					});
					show(netMiss);
				}
				return;
			}
			// A page-1 result replaces the whole list.
			if (!more) {
				friends.clear();
			} else if (info.getPkZhanYouItemInfo().isEmpty()) {
				// An empty extra page means the end was reached. pn steps back, e.g. from 4 to 3,
				// so a later pull up asks for page 4 again.
				pn--;
				Toast.makeText(PKZhanYouActivity.this, "亲，没有更多了", Toast.LENGTH_SHORT).show();
			}
			friends.addAll(info.getPkZhanYouItemInfo());
			adapter.notifyDataSetChanged();
		}
	}
}
