package com.norvavel.pkgame.component;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

/**
 * 显示指定时长（毫秒）的提示
 */
public class CustomToast {

	public static void showToast(Context context, String text, int duration) {
		final Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
		toast.show();
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				toast.cancel();
			}
		}, duration);
	}
}
