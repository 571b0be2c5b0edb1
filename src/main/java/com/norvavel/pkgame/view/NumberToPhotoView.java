package com.norvavel.pkgame.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norvavel.pkgame.Apis;
import com.norvavel.pkgame.util.AsyncImageLoader;

/**
 * 把数字显示成一排数字图片：每一位用图片 style_位数（如 number_style_white_7）
 */
public class NumberToPhotoView {

	public static final String NUM_HEIGHT_TYPE_DP = "num_height_type_dp";

	/**
	 * Replaces what the layout shows by one picture per character of number, each height high
	 * (in dp when heightType is num_height_type_dp, otherwise in pixels).
	 */
	public static void AddPhotoToView(Context context, LinearLayout layout, String number, String style,
			int height, String heightType) {
		layout.removeAllViews();
		if (number == null) {
			return;
		}
		int px = NUM_HEIGHT_TYPE_DP.equals(heightType) ? AsyncImageLoader.getPixels(context, height) : height;
		for (int i = 0; i < number.length(); i++) {
			ImageView digit = new ImageView(context);
			digit.setAdjustViewBounds(true);
			digit.setImageResource(Apis.getResIdNew("drawable", style + "_" + number.charAt(i)));
			layout.addView(digit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, px));
		}
	}
}
