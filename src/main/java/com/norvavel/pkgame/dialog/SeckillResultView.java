/*
 * Inflates a result panel into itself and sizes its background container from the screen width. It
 * exposes one call that fills four texts and one that attaches the detail button's click handler.
 * Both setters rely on the views found in the constructor, so they work as soon as the object
 * exists.
 */
package com.norvavel.pkgame.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvavel.pkgame.Apis;
import com.norvavel.pkgame.util.AsyncImageLoader;

public class SeckillResultView extends LinearLayout {

	private Button mButtonDetail;

	private TextView mFirstTitileTextView;

	private TextView mTitleTextView;
	private TextView mSecondTitleTextView;

	public SeckillResultView(Context context) {
		super(context);

		LayoutInflater layoutInflater = LayoutInflater.from(context);

		layoutInflater.inflate(Apis.getResId("layout_seckill_result_view", "layout"), this);

		RelativeLayout rLayout = (RelativeLayout) findViewById(Apis.getResId("rl_bg", "id"));
		int bgWidthDp = Apis.getScreenWidth() * 9 / 20;
		int imgWidthDp = 0;
		// Below 512 the full screen width is used; otherwise 276 is converted with getPixels. The
		// container adds 32, so width 480 gives 512.
		if (Apis.getScreenWidth() < 512) {
			imgWidthDp = Apis.getScreenWidth();
		} else {
			imgWidthDp = AsyncImageLoader.getPixels(context, 276);
		}
		int bgButtonWidthDp = imgWidthDp - 80;
		int rWidth = imgWidthDp + 32;
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rLayout.getLayoutParams();
		// Only the width is fixed; the height follows the content.
		layoutParams.height = LayoutParams.WRAP_CONTENT;
		layoutParams.width = rWidth;

		rLayout.setLayoutParams(layoutParams);

		mFirstTitileTextView = (TextView) findViewById(Apis.getResId("iv_title_1", "id"));
		mButtonDetail = (Button) findViewById(Apis.getResId("btn_detail", "id"));
		
		mTitleTextView = (TextView) findViewById(Apis.getResId("tv_title", "id"));
		mSecondTitleTextView = (TextView) findViewById(Apis.getResId("tv_second_title", "id"));

	}

	/**
	 * The arguments map in order to the first title, the main title, the second-title text and the
	 * button label.
	 */
	public void setText(String firstTitle,String title,String content, String btnString) {
		mFirstTitileTextView.setText(firstTitle);
		mButtonDetail.setText(btnString);
		mTitleTextView.setText(title);
		mSecondTitleTextView.setText(content);
	}

	/**
	 * Replaces any earlier listener on the detail button.
	 */
	public void setDeatilBtnOnClickListener(OnClickListener listener) {
		mButtonDetail.setOnClickListener(listener);
	}

}
