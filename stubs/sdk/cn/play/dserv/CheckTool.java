// Stand-in for the Egame exit and "more games" dialogs (SDK not available here): plain Android
// AlertDialogs.
package cn.play.dserv;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class CheckTool {
	/** Asks whether to quit; OK calls back.exit(), cancel (or back) calls back.cancel(). */
	public static void exit(Activity activity, final ExitCallBack back) {
		new AlertDialog.Builder(activity).setMessage("退出游戏吗?")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						back.exit();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						back.cancel();
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						back.cancel();
					}
				}).show();
	}

	/** The "more games" page: here a dialog with nothing to offer. */
	public static void more(Activity activity) {
		new AlertDialog.Builder(activity).setTitle("更多游戏").setMessage("暂无更多游戏")
				.setPositiveButton("返回", null).show();
	}
}
