package com.norvavel.pkgame.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvavel.pkgame.Apis;
import com.norvavel.pkgame.share.ActionShare;
import com.norvavel.pkgame.share.ShareWebPage;
import com.norvavel.pkgame.util.StringUtil;
import com.norvavel.pkgame.view.NumberToPhotoView;
import com.norvavel.pkgame.wxapi.WXEntryActivity;

/**
 * Shows one of two result dialogs, chosen by the "from" extra. From ActivityArena it shows the win
 * amount as digit images and offers a share that hands the stored score to WXEntryActivity. From
 * PKQuanActivity it shows a login or bean award with a message picked by the "model" extra and
 * returns a result code to the caller. Any other value sets no layout and wires no buttons.
 */
public class DialogActivity extends Activity{
	private String upScore;
	private int toDialogResult = 2;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The "from" extra must be set, since equals is called on it directly.
		String from = getIntent().getStringExtra("from");
		if(from.equals("ActivityArena")){
			setContentView(Apis.getResIdNew("layout", "no1_dialog"));
			
			// The score is read from the "pkgame_shared" preferences and falls back to "0" when
			// none was saved.
			upScore =Apis.cpContext.getSharedPreferences("pkgame_shared", MODE_PRIVATE).getString("score", "0");
			
			Button confirmBt = (Button)  findViewById(Apis.getResIdNew("id", "dialog_button_confirm"));
			ImageView view = (ImageView) findViewById(Apis.getResIdNew("id", "close_iv"));
			ImageView bgImageView = (ImageView) findViewById(Apis.getResIdNew("id", "iv_bg"));
			
			LinearLayout numWinNum_ll  = (LinearLayout) findViewById(Apis.getResIdNew("id", "num_winnum_ll"));
			Intent intent2 = getIntent();
			String winCoin = intent2.getStringExtra("winCoin");
			if(!StringUtil.isEmpty(winCoin)){
				// Digits are drawn only when a win amount was passed; otherwise the number row
				// stays empty.
				NumberToPhotoView.AddPhotoToView(this, numWinNum_ll, winCoin, "number_style_white", 18, "num_height_type_dp");
			}
			bgImageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			
			confirmBt.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String name = "name";
					String imgurl = "http://img.example/up/classes/1341891530529.jpg";
					String linkurl = "www.baidu.com";
					String desc = "desc";
					String tip = "";
					// The share content is built from fixed values; only the stored score varies
					// between launches.
					ActionShare actionshare = new ActionShare(new ShareWebPage(imgurl,linkurl, name + tip, desc));
					Intent intent = new Intent(DialogActivity.this, WXEntryActivity.class);
					intent.putExtra("share", actionshare);
					intent.putExtra("score", upScore);
					startActivity(intent);
					// Finishing right after startActivity removes this dialog, so leaving the
					// share screen returns to whatever was below it.
					finish();
					
				}
			});
		}else if(from.equals("PKQuanActivity")){
			setContentView(Apis.getResIdNew("layout", "first_login_dialog"));
			LinearLayout numWinNum_ll  = (LinearLayout) findViewById(Apis.getResIdNew("id", "num_winnum_ll"));
			Intent intent2 = getIntent();
			String award = intent2.getStringExtra("award");
			String model = intent2.getStringExtra("model");
			if(!TextUtils.isEmpty(award)){
				NumberToPhotoView.AddPhotoToView(this, numWinNum_ll, award, "number_style_white", 18, "num_height_type_dp");
			}
			TextView tv = (TextView) findViewById(Apis.getResIdNew("id", "tv_wellcome"));
			TextView tv_1 = (TextView) findViewById(Apis.getResIdNew("id", "tv_wellcome_1"));
			if(!TextUtils.isEmpty(model)){
				// Only the suffix of model is checked; a value ending in none of getdou, newman or
				// today keeps the layout's default texts.
				if(model.endsWith("getdou")){
					tv.setText(" 你的PK豆已不足，");
					tv_1.setText("赠送200豆再接再励");
				}else if(model.endsWith("newman")){
					tv.setText(" 欢迎登陆PK平台");
					tv_1.setText("领取新人大礼包！");
				}else if(model.endsWith("today")){
					tv.setText(" 欢迎登陆PK平台");
					tv_1.setText("每日登陆送"+award+"豆！");
				}
			}
			findViewById(Apis.getResIdNew("id", "dialog_button_confirm")).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					// A caller that started this dialog for a result receives code 2 with an empty
					// intent when the user confirms.
					setResult(toDialogResult,intent);
					finish();
				}
			});
		}

	}

}
