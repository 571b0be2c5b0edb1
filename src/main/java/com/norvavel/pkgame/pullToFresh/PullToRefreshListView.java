/*
 * Supplies a library ListView pull widget to the base wrapper and lets callers choose which pull
 * directions are enabled by an integer code.
 */
package com.norvavel.pkgame.pullToFresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

/**
 * 可下拉刷新、上拉加载的 ListView
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> createPullView(
			Context context, AttributeSet attrs) {
		// attrs is not passed on, so XML attributes on this view do not configure the inner list.
		return new com.handmark.pulltorefresh.library.PullToRefreshListView(context);
	}

	/** mode：1 只能下拉，2 只能上拉，3 两者都可 */
	public void init(int mode) {
		switch (mode) {
		case 1:
			pullView.setMode(Mode.PULL_FROM_START);
			break;
		case 2:
			pullView.setMode(Mode.PULL_FROM_END);
			break;
		case 3:
			pullView.setMode(Mode.BOTH);
			break;
		default:
			// Any code other than 1, 2 or 3, including 0, turns pulling off entirely.
			pullView.setMode(Mode.DISABLED);
		}
	}
}
