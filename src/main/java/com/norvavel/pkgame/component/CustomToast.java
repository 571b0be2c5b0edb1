/*
 * Maps a millisecond duration onto Android's two toast lengths. Above 2000 gives LENGTH_LONG;
 * exactly 2000 or less gives LENGTH_SHORT.
 */
package com.norvavel.pkgame.component;

import android.content.Context;
import android.widget.Toast;

/**
 * 按毫秒给出时长的提示
 */
public class CustomToast {

	public static void showToast(Context context, String text, int duration) {
		Toast.makeText(context, text,
				duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}
}
