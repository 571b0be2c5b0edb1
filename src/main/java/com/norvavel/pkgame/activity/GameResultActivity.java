/*
 * Shows the result screen when a game starts, built from the GameResult that Apis holds: a
 * picture, a gold notice shown only when isAddGold is true, and one text row per related arena.
 * The close button, the play button and back all go through close, which finishes the screen,
 * clears the show-game-result flag and tells the game listener which choice was made. It extends
 * Activity, not BaseActivity, so it never joins the shared list of PK screens.
 */
package com.norvavel.pkgame.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norvavel.pkgame.Apis;
import com.norvavel.pkgame.service.vo.GameResult;
import com.norvavel.pkgame.service.vo.NewPKquanInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 开始游戏时的战况：与自己有关的擂台，今日PK豆是否已补足1000；关闭或开始游戏都通知游戏（onClose）
 */
public class GameResultActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Apis.getResIdNew("layout", "activity_game_result"));
		GameResult result = Apis.getInstance().getGameResult();
		ImageView ivPic = (ImageView) findViewById(Apis.getResIdNew("id", "iv_result_pic"));
		TextView tvGold = (TextView) findViewById(Apis.getResIdNew("id", "tv_add_gold"));
		ListView lvLetters = (ListView) findViewById(Apis.getResIdNew("id", "lv_letters"));
		ImageLoader.getInstance().displayImage(result.getImgurl(), ivPic);
		tvGold.setVisibility(result.isAddGold() ? View.VISIBLE : View.GONE);
		List<String> rows = new ArrayList<String>();
		// Null letters leave the list empty rather than failing.
		if (result.getLetters() != null) {
			for (NewPKquanInfo letter : result.getLetters()) {
				// An iself of "1" marks an arena the player started; any other value is shown as
				// one they joined. Example row: "我发起的擂台：Tom  5人  300豆".
				rows.add(("1".equals(letter.getIself()) ? "我发起的擂台：" : "我参与的擂台：")
						+ letter.getNickname() + "  " + letter.getNumber() + "人  "
						+ letter.getGold() + "豆");
			}
		}
		lvLetters.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, rows));
		findViewById(Apis.getResIdNew("id", "btn_close")).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						close(Apis.TAG_RESULT_CLOSE);
					}
				});
		findViewById(Apis.getResIdNew("id", "btn_play")).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						close(Apis.TAG_RESULT_GAME);
					}
				});
	}

	@Override
	public void onBackPressed() {
		close(Apis.TAG_RESULT_CLOSE);
	}

	/**
	 * type is TAG_RESULT_CLOSE for the close button and back, TAG_RESULT_GAME for play; with no
	 * listener set the screen only closes.
	 */
	private void close(int type) {
		finish();
		// the next game's result shows again
		Apis.getInstance().setShowGameResult(false);
		if (Apis.getInstance().getGameLisener() != null) {
			Apis.getInstance().getGameLisener().onClose(type);
		}
	}
}
