/*
 * Uploads one finished game score, or the answer to a battle challenge, and shows the result.
 * onCreate reads the score from the launching intent and reads the source tag and battle id from
 * shared preferences, deleting each stored value so it is used only once. UploadTask first checks
 * the network. With no network it shows a toast and closes; otherwise it calls
 * MobileEduService.uploadGameScore. handlerDisplay handles a reply whose request key is "903019".
 * On status "0" it opens the completion dialog, whose buttons close the activity or open the
 * battlefield report; any other status shows a toast and closes.
 */
package com.norvavel.pkgame.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.norvavel.pkgame.Apis;
import com.norvavel.pkgame.component.CustomToast;
import com.norvavel.pkgame.dialog.MyDialogUploadCompleted;
import com.norvavel.pkgame.service.MobileEduService;
import com.norvavel.pkgame.service.vo.BaseInfo;
import com.norvavel.pkgame.service.vo.UploadNewReturnInfo;
import com.norvavel.pkgame.util.LogUtil;
import com.norvavel.pkgame.util.WifiUtil;

import java.util.concurrent.Executors;

/**
 * 
 * @des 上传分数
 */
public class UpLoadScoreAcitvity extends BaseActivity {
	/**
	 * Created once and reused if handlerDisplay runs again, so the isShowing check keeps a second
	 * copy from opening.
	 */
	private MyDialogUploadCompleted mDialog;
	private Integer score = 0;
	private Intent intent = new Intent();
	private String from;
	private String mBattleid;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Reads the value and then removes it, so a later launch gets "" unless the game stores it
		// again.
		from = Apis.getInstance().cpContext
				.getSharedPreferences("pkgame_playgame", 0).getString("from",
						"");
		Apis.getInstance().cpContext.getSharedPreferences("pkgame_playgame", 0)
				.edit().remove("from").commit();
		// Defaults to 0 when the launching intent has no "score" extra.
		score = getIntent().getIntExtra("score", 0);
		Apis.getInstance().cpContext.getSharedPreferences("pkgame_playgame", 0)
				.edit().remove("score").commit();
		// A non-empty battle id means this upload answers a challenge, which changes the offline
		// toast text.
		mBattleid = Apis.getInstance().cpContext
				.getSharedPreferences("pkgame6.1_yingzhan", 0).getString(
						"battleid", "");
		Apis.getInstance().cpContext.getSharedPreferences("pkgame6.1_yingzhan",
				0).edit().remove("battleid").commit();
		// Start the upload only after all three values above have been read, because UploadTask
		// uses the fields directly.
		new UploadTask().executeOnExecutor(Executors.newCachedThreadPool());
	}

	/**
	 * Shows an error alert; tapping OK closes the whole activity, not just the dialog.
	 */
	protected void showAlertDialogMessage(CharSequence strText) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setPositiveButton(
				Apis.getResIdNew("string", "alert_dialog_ok"),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});
		AlertDialog alert = builder.create();
		alert.setIcon(Apis.getResIdNew("drawable", "error_icon"));
		alert.setTitle(getResources().getText(
				Apis.getResIdNew("string", "alert_dialog_title")));
		alert.setMessage(strText);
		alert.show();
	}

	@Override
	public void handlerDisplay(BaseInfo baseInfo) {
		if (baseInfo != null) {
			// Replies with other request keys are ignored, as is a null reply.
			if (baseInfo.getRequestKey().equals("903019")) {
				if (baseInfo.getSt().equals("0")) {
					UploadNewReturnInfo uploadReturnInfo = (UploadNewReturnInfo) baseInfo;
					// 移除上传分数缓存
					Apis.getInstance().cpContext
							.getSharedPreferences("pkgame6.1_yingzhan", 0).edit()
							.remove("score").commit();
					intent = new Intent();
					intent.putExtra("returnInfo", uploadReturnInfo);
					intent.putExtra("from", "c02");
					intent.putExtra("score", score.toString());
					if (mDialog == null)
						mDialog = new MyDialogUploadCompleted(this);

					// The dialog shows the local score and battle id together with the server's
					// reply.
					mDialog.setScore(score);
					mDialog.setmBattleId(mBattleid);
					mDialog.setmNewReturnInfo(uploadReturnInfo);
					mDialog.setImageLoader(imageLoader);
					mDialog.setOnBackListener(new MyDialogUploadCompleted.OnBackListener() {
						@Override
						public void onBackClickListener() {
							UpLoadScoreAcitvity.this.finish();
						}
					});

					mDialog.setOnGoPkQuanListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// 进入战场战报
							Apis.getInstance().goPKBattlefieldReport(
									UpLoadScoreAcitvity.this);
							UpLoadScoreAcitvity.this.finish();
						}
					});

					// Does the same as the button above: it opens the battlefield report and then
					// closes this screen.
					mDialog.setOnXiaZhanShu(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// 进入战场战报
							Apis.getInstance().goPKBattlefieldReport(
									UpLoadScoreAcitvity.this);
							UpLoadScoreAcitvity.this.finish();

						}
					});

					if (!mDialog.isShowing())
						mDialog.showMyDialog();

				} else {
					CustomToast.showToast(this, "上传积分失败 请检查网络是否开启，本次成绩将在下次上传！", 3000);
					finish();
				}

			}
		}
	}

	@Override
	protected void handleMessageOkEvent() {
		// Close this screen when the OK message event arrives, then let the base class run its own
		// handling.
		finish();
		super.handleMessageOkEvent();
	}

	/**
	 * Runs the network check off the main thread; the result is true when there is no network.
	 */
	class UploadTask extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected void onPostExecute(Boolean result) {
			LogUtil.Verbose("1201", "onPostExecute");
			// No network: report that nothing was sent and close, without calling the service.
			if (result == true) {
				if (!"".equals(mBattleid) && mBattleid != null) {
					Toast.makeText(UpLoadScoreAcitvity.this, "应战失败，请检查网络后重新应战！", 3000).show();
				} else {
					Toast.makeText(UpLoadScoreAcitvity.this,
							"上传积分失败请检查网络，成绩将在下次上传！", 3000).show();
				}
				UpLoadScoreAcitvity.this.finish();
			} else {
				// The upload does not happen in doInBackground; it is started here on the main
				// thread once a network is known to exist.
				MobileEduService.getInstance().uploadGameScore(
						UpLoadScoreAcitvity.this, String.valueOf(score),
						mBattleid, from, null);
				super.onPostExecute(result);
			}
		}

		@Override
		protected void onPreExecute() {
			// The loading dialog stays open after this task; any closing of it happens outside
			// this class.
			loadingDialog.setMessage("正在加载，请稍后...");
			showConnectionProgress(1);
			super.onPreExecute();
		}

		// 返回 true 表示当前无网络
		@Override
		protected Boolean doInBackground(Void... params) {
			// A network state of 0 means no connection; any other value lets the upload go ahead.
			return WifiUtil.getNetworkState(UpLoadScoreAcitvity.this) != 0 ? false
					: true;
		}

	}
}
