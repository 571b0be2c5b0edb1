/*
 * Inflates the photo-change panel from a layout and resizes its pieces from the screen width. A
 * base width is chosen, and the container is the base plus 32. The header image and both buttons
 * are the base minus 80 wide, with heights that keep the 427:167 and 341:76 proportions. Callers
 * then attach the camera and album handlers.
 */
package com.norvavel.pkgame.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.norvavel.pkgame.Apis;
import com.norvavel.pkgame.util.AsyncImageLoader;
import com.norvavel.pkgame.util.LogUtil;

public class SetIconViewNew extends LinearLayout {

	private ImageView llphoto;
	private ImageView llcamera;


	public SetIconViewNew(Context context) {
		super(context);

		LayoutInflater layoutInflater = LayoutInflater.from(context);

		layoutInflater.inflate(Apis.getResId("layout_set_icon_view", "layout"), this);

		RelativeLayout rLayout = (RelativeLayout) findViewById(Apis.getResId("rl_bg", "id"));
		int bgWidthDp = Apis.getScreenWidth() * 2 / 5;
		int imgWidthDp = 0;
		// Below 512 the full width is used, otherwise getPixels(276); the later sizes all derive
		// from this base.
		if (Apis.getScreenWidth() < 512) {
			imgWidthDp = Apis.getScreenWidth();
		} else {
			imgWidthDp = AsyncImageLoader.getPixels(context, 276);
		}
		int imgButtonWidthDp = imgWidthDp - 80;
		LogUtil.Verbose("tag", "imgWidthDp:" + imgWidthDp);
		// The container is 32 wider than the base, for example 480 becomes 512.
		int rWidth = imgWidthDp + 32;
		int imgHeight = 0;
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rLayout.getLayoutParams();
		layoutParams.height = LayoutParams.WRAP_CONTENT;
		layoutParams.width = rWidth;

		rLayout.setLayoutParams(layoutParams);

		ImageView imageView = (ImageView) findViewById(Apis.getResId("iv_upload", "id"));
		RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
		int imgWidth = imgButtonWidthDp;
		// Integer division truncates: with a base of 480 the image is 400 wide and 400*167/427 =
		// 156 high.
		imgHeight = imgButtonWidthDp * 167 / 427;
		mLayoutParams.height = imgHeight;
		mLayoutParams.width = imgWidth;
		imageView.setLayoutParams(mLayoutParams);
		
		llphoto = (ImageView) findViewById(Apis.getResId("iv_photo", "id"));
		llcamera = (ImageView) findViewById(Apis.getResId("iv_camera", "id"));
		
		
		RelativeLayout.LayoutParams layoutParamsBtn = (RelativeLayout.LayoutParams) llphoto.getLayoutParams();
		RelativeLayout.LayoutParams layoutParamsBtn2 = (RelativeLayout.LayoutParams) llcamera.getLayoutParams();

		imgWidth = imgButtonWidthDp;
		// Both buttons share one size; with a base of 480 they are 400 wide and 400*76/341 = 89
		// high.
		imgHeight = imgButtonWidthDp * 76 / 341;
		layoutParamsBtn.height = imgHeight;
		layoutParamsBtn2.height = imgHeight;
		layoutParamsBtn.width = imgWidth;
		layoutParamsBtn2.width = imgWidth;
		llphoto.setLayoutParams(layoutParamsBtn);
		llcamera.setLayoutParams(layoutParamsBtn2);
	}

	/**
	 * Despite the field name, this is the camera ImageView from the layout, and the listener goes
	 * on that image.
	 */
	public void setCameraBtnOnClickListener(OnClickListener listener) {
		llcamera.setOnClickListener(listener);
	}

	public void setPhotoBtnOnClickListener(OnClickListener listener) {
		llphoto.setOnClickListener(listener);
	}

}
