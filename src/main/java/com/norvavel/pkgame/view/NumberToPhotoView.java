/*
 * Static helper that rebuilds a LinearLayout with one ImageView per digit of a number string. Each
 * view shows the drawable found by style name and digit, and all views share the same height.
 */
package com.norvavel.pkgame.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norvavel.pkgame.Apis;
import com.norvavel.pkgame.util.AsyncImageLoader;

/**
 * 把数字画成一排数字图片：每位数字用图片 style_0 … style_9（如 number_style_white_7）
 */
public class NumberToPhotoView {

	public static final String HEIGHT_TYPE_DP = "num_height_type_dp";

	public static void AddPhotoToView(Context context, LinearLayout layout,
			String number, String style, int height, String heightType) {
		// The layout is cleared first, so a repeated call replaces the old digits; a null number
		// leaves the layout empty.
		layout.removeAllViews();
		if (number == null) {
			return;
		}
		// With HEIGHT_TYPE_DP the height is converted from dp; any other type, null included, uses
		// the value as pixels.
		int px = HEIGHT_TYPE_DP.equals(heightType) ? AsyncImageLoader.getPixels(
				context, height) : height;
		for (int i = 0; i < number.length(); i++) {
			char c = number.charAt(i);
			// Characters outside 0–9 are skipped, so "1,024" draws four digits.
			if (c < '0' || c > '9') {
				continue;
			}
			ImageView digit = new ImageView(context);
			digit.setAdjustViewBounds(true);
			digit.setImageResource(Apis.getResIdNew("drawable", style + "_" + c));
			// The height is fixed and the width wraps; adjustViewBounds lets each image keep its
			// aspect ratio.
			layout.addView(digit, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, px));
		}
	}
}
