/*
 * Hosts a pull-to-refresh grid whose adapter comes from the constructor and whose item clicks and
 * pulls in both directions are forwarded to a ListEventListener. onCreateView inflates the layout,
 * finds the grid and calls initList. initList attaches the adapter, wires the click and refresh
 * handlers and sets the header and footer labels.
 */
package com.norvavel.fragement;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.norvavel.pkgame.Apis;

public class PullToRefreshFragment extends Fragment {

	PullToRefreshGridView pulltorefresh_list;

	private BaseAdapter baseAdapter;

	public PullToRefreshFragment(BaseAdapter baseAdapter) {
		this.baseAdapter = baseAdapter;
	}

	/**
	 * Leaves the adapter null, so the grid gets no adapter unless adaperChanged runs before the
	 * view is created.
	 */
	public PullToRefreshFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(Apis.getResIdNew("layout", "pulltorefresh_list_fragment"),
				container, false);
		pulltorefresh_list = (PullToRefreshGridView) v.findViewById(Apis.getResIdNew("id", "pulltorefresh_list"));
		initList();
		return v;
	}

	public void initList() {

		pulltorefresh_list.setAdapter(baseAdapter);
		pulltorefresh_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				listEventListener.onItemClick(parent, view, position, id);
			}
		});
		pulltorefresh_list
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<GridView> refreshView) {

						// onRefreshComplete is called right after the listener returns, so the
						// refreshing indicator closes at once even if the listener only starts
						// loading work.
						listEventListener.onPullDownToRefresh();

						pulltorefresh_list.onRefreshComplete();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<GridView> refreshView) {

						listEventListener.onPullUpToRefresh();
						pulltorefresh_list.onRefreshComplete();

					}
				});

		initIndicator();

	}

	/**
	 * Only stores and notifies the adapter; the grid shows the new one only when initList runs
	 * again on view creation.
	 */
	public void adaperChanged(BaseAdapter adapter) {
		baseAdapter = adapter;
		adapter.notifyDataSetChanged();
	}

	/**
	 * The first proxy holds the labels shown when pulling from the start (pull down), the second
	 * those shown when pulling from the end (pull up).
	 */
	private void initIndicator() {
		ILoadingLayout startLabels = pulltorefresh_list
				.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉去刷新...");// 刚下拉时，显示的提示
		startLabels.setRefreshingLabel("正在刷新中...");// 刷新时
		startLabels.setReleaseLabel("松开去刷新...");// 下拉达到一定距离时，显示的提示

		ILoadingLayout endLabels = pulltorefresh_list.getLoadingLayoutProxy(
				false, true);
		endLabels.setPullLabel("上拉获取更多...");// 刚上拉时，显示的提示
		endLabels.setRefreshingLabel("正在加载...");// 加载时
		endLabels.setReleaseLabel("松开显示更多...");// 上拉达到一定距离时，显示的提示
	}

	/**
	 * Must be set through setListener before any click or pull, because each handler calls it
	 * directly.
	 */
	ListEventListener listEventListener;

	public void setListener(ListEventListener listener) {
		listEventListener = listener;

	}

	public static interface ListEventListener {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id);

		public void onPullDownToRefresh();

		public void onPullUpToRefresh();
	}
}
