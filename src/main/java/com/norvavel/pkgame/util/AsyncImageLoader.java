/*
 * Static helpers: a dp-to-pixel conversion, and a hand-off of image loading to the shared
 * Universal Image Loader.
 */
package com.norvavel.pkgame.util;

import android.content.Context;
import android.util.TypedValue;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 头像加载与 dp 换算
 */
public class AsyncImageLoader {

	/** dp 换算成像素 */
	public static int getPixels(Context context, int dp) {
		// applyDimension multiplies by the screen density, and the cast drops the fraction: 15 dp
		// at density 1.5 is 22.5, which is returned as 22.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics());
	}

	/** 加载头像到 ImageView（地址为空时显示 options 里的默认图） */
	public static void addShadow(String url, ImageView imageView,
			DisplayImageOptions options) {
		// This uses the ImageLoader singleton, which must already be initialised; the image
		// arrives asynchronously, after this call returns.
		ImageLoader.getInstance().displayImage(url, imageView, options);
	}
}
