/*
 * Wraps a library pull-to-refresh widget in a FrameLayout, so callers handle one callback with a
 * direction flag instead of the library's two-method listener. Subclasses choose the concrete
 * widget in createPullView, and the constructor adds it at full size. Pull down is reported as
 * true and pull up as false. onRefreshComplete forwards to the library to end its refreshing
 * state.
 */
package com.norvavel.pkgame.pullToFresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 下拉刷新、上拉加载的列表外壳，手势由 handmark 的 Android-PullToRefresh 完成
 */
public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

	public interface OnRefreshListener {
		/** isDown 为 true 表示下拉刷新，false 表示上拉加载更多 */
		void onRefresh(boolean isDown);
	}

	protected com.handmark.pulltorefresh.library.PullToRefreshBase<T> pullView;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Called from the superclass constructor, so subclass fields are not yet initialised when
		// createPullView runs.
		pullView = createPullView(context, attrs);
		addView(pullView, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
	}

	protected abstract com.handmark.pulltorefresh.library.PullToRefreshBase<T> createPullView(
			Context context, AttributeSet attrs);

	public T getRefreshableView() {
		return pullView.getRefreshableView();
	}

	public void setOnRefreshListener(final OnRefreshListener listener) {
		// Each library callback is turned into one call on the caller's listener with the matching
		// direction flag.
		pullView.setOnRefreshListener(new com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<T>() {
			@Override
			public void onPullDownToRefresh(
					com.handmark.pulltorefresh.library.PullToRefreshBase<T> refreshView) {
				listener.onRefresh(true);
			}

			@Override
			public void onPullUpToRefresh(
					com.handmark.pulltorefresh.library.PullToRefreshBase<T> refreshView) {
				listener.onRefresh(false);
			}
		});
	}

	public void onRefreshComplete() {
		pullView.onRefreshComplete();
	}
}
