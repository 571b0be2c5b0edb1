/*
 * Inflates a layout looked up by name through Apis.getResId, widens its rl_bg container to a
 * computed width, and exposes click-listener setters for its two buttons. All sizing happens once
 * in the constructor, and the button fields are filled there, so the setters work on any instance
 * right after construction.
 */
package com.norvavel.pkgame.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.norvavel.pkgame.Apis;
import com.norvavel.pkgame.util.AsyncImageLoader;

public class XiaZhanShuView extends LinearLayout {

	private Button mButtonDetail;
	private Button mButtonGame;

	public XiaZhanShuView(Context context) {
		super(context);
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		layoutInflater.inflate(Apis.getResId("layout_xia_zhan_shu_view", "layout"), this);
		RelativeLayout rLayout = (RelativeLayout) findViewById(Apis.getResId("rl_bg", "id"));
		int imgHeight = Apis.getScreenWidth() * 9 / 20;
		int imgWidthDp;
		// Below 512 the full screen width is used, otherwise AsyncImageLoader.getPixels(context,
		// 276); for example a 480-wide screen gives 480 and, after adding 32, a container 512
		// wide.
		if (Apis.getScreenWidth() < 512) {
			imgWidthDp = Apis.getScreenWidth();
		} else {
			imgWidthDp = AsyncImageLoader.getPixels(context, 276);
		}
		Toast.makeText(context, "scr:" + Apis.getScreenWidth() + "img:" + imgWidthDp, Toast.LENGTH_LONG).show();

		int rWidth = imgWidthDp + 32;

		// The cast requires rl_bg to sit inside a RelativeLayout in the inflated layout, otherwise
		// it throws ClassCastException.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rLayout.getLayoutParams();
		layoutParams.height = LayoutParams.WRAP_CONTENT;
		layoutParams.width = rWidth;
		rLayout.setLayoutParams(layoutParams);

		Button btn1 = (Button) findViewById(Apis.getResId("btn_detail", "id"));
		Button btn2 = (Button) findViewById(Apis.getResId("btn_game", "id"));

		mButtonDetail = btn1;
		mButtonGame = btn2;
	}

	public void setDeatilBtnOnClickListener(OnClickListener listener) {
		mButtonDetail.setOnClickListener(listener);
	}

	public void setGameBtnOnClickListener(OnClickListener listener) {
		mButtonGame.setOnClickListener(listener);
	}

}
