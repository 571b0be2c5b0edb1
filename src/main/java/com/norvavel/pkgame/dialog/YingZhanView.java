/*
 * Inflates a score view looked up by name, sizes its rl_bg container, shows the given score text,
 * and lets callers change the title and attach listeners to its two buttons. Every view reference
 * is resolved in the constructor, so setTitle and the listener setters can be called right after
 * construction.
 */
package com.norvavel.pkgame.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvavel.pkgame.Apis;
import com.norvavel.pkgame.util.AsyncImageLoader;

public class YingZhanView extends LinearLayout {

	private Button mButtonDetail;
	private Button mButtonGame;
	private TextView tvTitle;

	public YingZhanView(Context context, String score) {
		super(context);
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		layoutInflater.inflate(Apis.getResId("layout_ying_zhan_view", "layout"), this);
		RelativeLayout rLayout = (RelativeLayout) findViewById(Apis.getResId("rl_bg", "id"));
		tvTitle = (TextView) findViewById(Apis.getResId("tv_title_count", "id"));
		int imgHeight = Apis.getScreenWidth() * 9 / 20;
		int imgWidthDp;
		// Same width rule as XiaZhanShuView: a screen under 512 wide is used as is, otherwise
		// getPixels(context, 276) is used; a 500-wide screen gives a container 532 wide.
		if (Apis.getScreenWidth() < 512) {
			imgWidthDp = Apis.getScreenWidth();
		} else {
			imgWidthDp = AsyncImageLoader.getPixels(context, 276);
		}
		int textWidth = imgWidthDp - 80;
		int rWidth = imgWidthDp + 32;

		// The cast requires rl_bg's parent in the inflated layout to be a RelativeLayout.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rLayout.getLayoutParams();
		layoutParams.height = LayoutParams.WRAP_CONTENT;
		layoutParams.width = rWidth;
		rLayout.setLayoutParams(layoutParams);
		TextView tvTextView = (TextView) findViewById(Apis.getResId("tv_score", "id"));

		if (!TextUtils.isEmpty(score)) {
			tvTextView.setText(score);
		} else {
			tvTextView.setText(score);
		}

		Button btn1 = (Button) findViewById(Apis.getResId("btn_detail", "id"));
		Button btn2 = (Button) findViewById(Apis.getResId("btn_game", "id"));

		mButtonDetail = btn1;
		mButtonGame = btn2;
	}

	public void setTitle(String title) {
		tvTitle.setText(title);
	}

	public void setDetailBtnClickListener(OnClickListener listener) {
		mButtonDetail.setOnClickListener(listener);
	}

	public void setGameBtnOnClickListener(OnClickListener listener) {
		mButtonGame.setOnClickListener(listener);
	}

}
