package com.norvavel.pkgame.pullToFresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvavel.pkgame.util.AsyncImageLoader;

/**
 * 下拉刷新、上拉加载更多：在内容的顶部往下拉，或在底部往上拉，松开后通知 OnRefreshListener
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public static final int MODE_PULL_DOWN_TO_REFRESH = 0x1;
	public static final int MODE_PULL_UP_TO_REFRESH = 0x2;
	public static final int MODE_BOTH = 0x3;

	public interface OnRefreshListener {
		/** isDown: true for a pull down at the top, false for a pull up at the end */
		public void onRefresh(boolean isDown);
	}

	private T refreshableView;
	private TextView headerView;
	private TextView footerView;
	private int mode = MODE_PULL_DOWN_TO_REFRESH;
	private int touchSlop;
	private int releaseDistance;
	private float downY;
	/** 0 while not pulling, else MODE_PULL_DOWN_TO_REFRESH or MODE_PULL_UP_TO_REFRESH */
	private int pulling;
	private boolean refreshing;
	private OnRefreshListener onRefreshListener;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		releaseDistance = AsyncImageLoader.getPixels(context, 60);
		headerView = createLabel(context);
		footerView = createLabel(context);
		refreshableView = createRefreshableView(context, attrs);
		addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	private TextView createLabel(Context context) {
		TextView label = new TextView(context);
		label.setGravity(Gravity.CENTER);
		int padding = AsyncImageLoader.getPixels(context, 10);
		label.setPadding(0, padding, 0, padding);
		label.setVisibility(View.GONE);
		return label;
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** the content shows its first line at the top */
	protected abstract boolean isReadyForPullDown();

	/** the content shows its last line at the bottom */
	protected abstract boolean isReadyForPullUp();

	/** mode: MODE_PULL_DOWN_TO_REFRESH, MODE_PULL_UP_TO_REFRESH or MODE_BOTH */
	public void init(int mode) {
		this.mode = mode;
	}

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		onRefreshListener = listener;
	}

	public void onRefreshComplete() {
		refreshing = false;
		headerView.setVisibility(View.GONE);
		footerView.setVisibility(View.GONE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
			pulling = 0;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE && !refreshing && pulling == 0) {
			float dy = event.getY() - downY;
			if (dy > touchSlop && (mode & MODE_PULL_DOWN_TO_REFRESH) != 0 && isReadyForPullDown()) {
				pulling = MODE_PULL_DOWN_TO_REFRESH;
			} else if (-dy > touchSlop && (mode & MODE_PULL_UP_TO_REFRESH) != 0 && isReadyForPullUp()) {
				pulling = MODE_PULL_UP_TO_REFRESH;
			}
		}
		return pulling != 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (pulling == 0) {
			return false;
		}
		boolean isDown = pulling == MODE_PULL_DOWN_TO_REFRESH;
		TextView label = isDown ? headerView : footerView;
		boolean farEnough = Math.abs(event.getY() - downY) >= releaseDistance;
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			label.setVisibility(View.VISIBLE);
			label.setText(farEnough ? (isDown ? "松开去刷新..." : "松开显示更多...") : (isDown ? "下拉去刷新..."
					: "上拉获取更多..."));
			break;
		case MotionEvent.ACTION_UP:
			pulling = 0;
			if (farEnough) {
				refreshing = true;
				label.setText(isDown ? "正在刷新中..." : "正在加载...");
				if (onRefreshListener != null) {
					onRefreshListener.onRefresh(isDown);
				}
			} else {
				label.setVisibility(View.GONE);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			pulling = 0;
			label.setVisibility(View.GONE);
			break;
		}
		return true;
	}
}
