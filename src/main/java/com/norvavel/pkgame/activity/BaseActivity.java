/*
 * Base for the PK platform screens. Network callbacks from ConsumerDataListener arrive off the UI
 * thread and are turned into messages for one Handler, which shows or hides the loading dialog,
 * passes results to handlerDisplay (empty here, for subclasses to override) or shows an alert. A
 * static list gathers the screens that register themselves, so finishActivity can close them all
 * at once and tell the game to start. loadData and setOnConsumptionListener run their requests on
 * worker threads and post their callbacks back through the same handler.
 */
package com.norvavel.pkgame.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norvavel.pkgame.Apis;
import com.norvavel.pkgame.dialog.LoadingDialog;
import com.norvavel.pkgame.network.NetWorkTools;
import com.norvavel.pkgame.service.ConsumerDataListener;
import com.norvavel.pkgame.service.GameListener;
import com.norvavel.pkgame.service.vo.BaseInfo;
import com.norvavel.pkgame.service.vo.FirstLoginBaseInfo;
import com.norvavel.pkgame.service.vo.NewLoginInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * PK平台界面的基类：请求结果从工作线程转到界面线程（handlerDisplay），加载框与出错提示，
 * 页面统计，应战前的豆检查，没有uid时登录，以及关闭全部PK界面回到游戏
 */
public class BaseActivity extends Activity implements ConsumerDataListener {

	/** 应战一次花费的豆 */
	public static final int COST = 200;

	/**
	 * Shared by every screen: a screen joins through addActivityFromList and leaves in its own
	 * onDestroy, so the list holds the registered PK screens still open.
	 */
	private static final List<Activity> activityList = new ArrayList<Activity>();

	protected DisplayImageOptions options;
	protected ImageLoader imageLoader;
	protected LoadingDialog loadingDialog;
	/** 为 true 时，下一次结果处理完后关闭PK界面回到游戏 */
	protected boolean finished;

	/**
	 * Built while the activity is constructed on the UI thread, so every message is handled there
	 * and may touch views; each result case hides the loading dialog before doing anything else.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Apis.WHAT_SHOW_PROGRESS:
				loadingDialog.show();
				break;
			case Apis.WHAT_CLOSE_PROGRESS:
				loadingDialog.hide();
				break;
			case Apis.WHAT_DISPLAY_DATA:
				loadingDialog.hide();
				handlerDisplay((BaseInfo) msg.obj);
				// Checked after the subclass has handled the result, so setting finished inside
				// handlerDisplay closes every PK screen at once and hands control back to the
				// game.
				if (finished) {
					finishActivity();
				}
				break;
			case Apis.WHAT_ALERT_ERROR:
				loadingDialog.hide();
				// An exception without a message arrives here as a null object, which falls back
				// to the local load-error text.
				showAlert(msg.obj != null ? msg.obj.toString() : Apis.LOCAL_LOAD_ERROR);
				break;
			}
		}
	};

	public interface OnLoginCallBack {
		void loginFinish(boolean isLogin);
	}

	public interface OnAddDouListener {
		boolean isShowLoading();

		boolean isShowDialog();

		/** 2：豆足够 */
		void finish(int result);

		/** 0：领豆没有结果，1：领豆被拒绝 */
		void error(int what);

		/** 领到了豆 */
		void close();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadingDialog = new LoadingDialog(this);
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	protected void onPause() {
		// Ends the page statistic that subclasses begin with statisticStartPage, so each visible
		// period is counted once.
		Apis.getInstance().statisticEndPage(this);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		loadingDialog.hide();
		// Keeps the shared list from holding screens that have already been destroyed.
		activityList.remove(this);
		super.onDestroy();
	}

	public static void addActivityFromList(Activity activity) {
		// Duplicates are skipped, so registering the same screen twice does no harm.
		if (!activityList.contains(activity)) {
			activityList.add(activity);
		}
	}

	/** 关闭全部PK界面，通知游戏开始游戏 */
	public void finishActivity() {
		// A copy is iterated and the list cleared afterwards, so the loop does not depend on when
		// each screen's onDestroy removes it.
		for (Activity activity : new ArrayList<Activity>(activityList)) {
			activity.finish();
		}
		activityList.clear();
		// This screen is finished as well, even when it never registered itself in the list.
		finish();
		GameListener gameListener = Apis.getInstance().getGameListener();
		if (gameListener != null) {
			gameListener.onStartGame();
		}
	}

	public Handler getHandler() {
		return handler;
	}

	/** 结果处理，在界面线程调用 */
	public void handlerDisplay(BaseInfo info) {
	}

	/** 出错提示的确定键 */
	protected void handleMessageOkEvent() {
	}

	/** 领豆对话框关闭后 */
	public void onclose() {
	}

	protected void startAutoRefresh() {
		getAutoRefreshData();
	}

	protected void getAutoRefreshData() {
	}

	public void statisticEvent(String pageId, String eventId, String params,
			String title) {
		Apis.getInstance().statisticEvent(this, pageId, eventId, params, title,
				Apis.Uid);
	}

	public void statisticStartPage(String category, String pageId,
			String params, String title) {
		Apis.getInstance().statisticStartPage(this, this, category, pageId,
				params, title, Apis.Uid);
	}

	/** 确保已有uid（没有时先登录），再回调 */
	protected void loadData(final OnLoginCallBack callBack) {
		// With a uid already known no request is made and the callback runs at once on the
		// caller's thread.
		if (!TextUtils.isEmpty(Apis.Uid)) {
			callBack.loginFinish(true);
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				NewLoginInfo info = NetWorkTools.getInstance().doLogin();
				Apis.getInstance().setLogining(false);
				// A login counts only with status "0" and a non-empty uid; the uid is then kept in
				// Apis.Uid and saved under the key "uid" in the preferences file of the same name.
				final boolean isLogin = info != null && "0".equals(info.getSt())
						&& !TextUtils.isEmpty(info.getUid());
				if (isLogin) {
					Apis.Uid = info.getUid();
					getSharedPreferences("uid", MODE_PRIVATE).edit()
							.putString("uid", Apis.Uid).commit();
				}
				// The callback is posted back to the UI thread so it can update views; it runs for
				// failure as well, with false.
				handler.post(new Runnable() {
					@Override
					public void run() {
						callBack.loginFinish(isLogin);
					}
				});
			}
		}).start();
	}

	/**
	 * 应战前的豆检查：豆够 COST 时 finish(2)；不够时向服务器领豆（addusergoldv07），
	 * 领到后 close()，被拒绝时 error(1)，没有结果时 error(0)
	 */
	public void setOnConsumptionListener(final int gold, final OnAddDouListener listener) {
		// Example: gold 250 is at least COST, so finish(2) is called with no request; gold 150
		// goes on to ask the server for beans.
		if (gold >= COST) {
			listener.finish(2);
			return;
		}
		if (listener.isShowLoading()) {
			loadingDialog.show();
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				final FirstLoginBaseInfo info = NetWorkTools.getInstance().getDou();
				handler.post(new Runnable() {
					@Override
					public void run() {
						loadingDialog.hide();
						if (info == null) {
							listener.error(0);
						} else if ("0".equals(info.getSt())) {
							// The local bean count becomes gold plus COST without a new fetch: 150
							// becomes 350.
							Apis.userInfo.setBean(String.valueOf(gold + COST));
							if (listener.isShowDialog()) {
								Intent intent = new Intent(BaseActivity.this, DialogActivity.class);
								intent.putExtra("from", "PKQuanActivity");
								intent.putExtra("model", "getdou");
								intent.putExtra("award", String.valueOf(COST));
								startActivity(intent);
							}
							// close() is called whether or not the award dialog was opened.
							listener.close();
						} else {
							listener.error(1);
						}
					}
				});
			}
		}).start();
	}

	private void showAlert(String text) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(Apis.getResIdNew("string", "alert_dialog_title"));
		builder.setMessage(text);
		// Title and button texts are string resources looked up by name; the OK button calls
		// handleMessageOkEvent, empty here, for subclasses to override.
		builder.setPositiveButton(Apis.getResIdNew("string", "alert_dialog_ok"),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						handleMessageOkEvent();
					}
				});
		builder.show();
	}

	@Override
	public void onFinished(String key, BaseInfo info) throws Exception {
		// Both result callbacks only post messages; all dialog and view work happens in the
		// handler on the UI thread.
		handler.obtainMessage(Apis.WHAT_DISPLAY_DATA, info).sendToTarget();
	}

	@Override
	public void onError(String key, Exception e) {
		handler.obtainMessage(Apis.WHAT_ALERT_ERROR, e.getMessage()).sendToTarget();
	}

	@Override
	public void showConnectionProgress(int progressId) {
		// progressId is ignored: one loading dialog serves every request.
		handler.sendEmptyMessage(Apis.WHAT_SHOW_PROGRESS);
	}

	@Override
	public void closeConnectionProgress(int progressId) {
		handler.sendEmptyMessage(Apis.WHAT_CLOSE_PROGRESS);
	}

	@Override
	public void notifyDownAction(String file, int progress, int fileSize) {
	}

	@Override
	public void notifyDownState(String url, String note, int state) {
	}

	@Override
	public void notifyDownFinished(String url, String path) {
	}
}
