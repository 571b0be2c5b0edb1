/*
 * Shows a five-second countdown splash with the two player names and a PK gif, then closes itself.
 * onCreate reads the owner and challenger extras, init fills the views and loads the gif into the
 * WebView, and setTimerTask starts a one-second Timer. Each tick is forwarded as message 1 to the
 * main-thread handler, which updates the countdown and finishes the activity after the last tick.
 * A touch anywhere also finishes it, and onDestroy stops the timer and drops queued ticks.
 */
package com.norvavel.pkgame.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.norvavel.pkgame.Apis;
import com.norvavel.pkgame.util.LogUtil;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 启动动画
 */
@SuppressLint("NewApi")
public class AnimationDialogActivity extends BaseActivity{
	/**
	 * Countdown value shown on the next tick; it starts at 5 and is decremented after each
	 * display.
	 */
	private int i = 5;
	private TextView tv_timer;
	private TextView tv_myself;
	private TextView tv_mychallenger;
	private WebView wv ;
	private String owner;
	private String challenger;
	private Timer timer = new Timer();
	private String url = "";
	@SuppressLint("InlinedApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Apis.getResIdNew("layout", "animation_dialog_activity"));
		// init gif
		url = Environment.getExternalStorageDirectory()+ "/MyDownload/pk.gif"; 
		LogUtil.Info("url", url);
		// Both extras must be present as strings, because init calls length() on them without a
		// null check.
		owner = (String)getIntent().getSerializableExtra("owner");
		challenger = (String)getIntent().getSerializableExtra("challenger");
		init();
		setTimerTask();
	}
	
	private void init(){
		
		tv_myself = (TextView)findViewById(Apis.getResIdNew("id", "tv_myself"));
		tv_mychallenger = (TextView) findViewById(Apis.getResIdNew("id", "tv_mychallenger"));
		
		// Names longer than five characters are cut to five plus an ellipsis, e.g. "Alexander"
		// becomes "Alexa···".
		tv_myself.setText(owner.length()>5?(owner.substring(0, 5)+"···"):owner);
		tv_mychallenger.setText(challenger.length()>5?(challenger.substring(0, 5)+"···"):challenger);
		
		tv_timer = (TextView)findViewById(Apis.getResIdNew("id", "tv_timer"));
		
		wv = (WebView)findViewById(Apis.getResIdNew("id", "wv"));
		wv.setVisibility(View.VISIBLE);
		WebSettings webSettings = wv.getSettings();  
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// prefer the downloaded gif, otherwise fall back to the remote one
		if (fileIsExists()) {
				wv.loadUrl("file:///"+url);
		}else if(!Apis.gifPicURL.equals("")){
					wv.loadUrl(Apis.gifPicURL);
		}
		
	}
	
	public boolean fileIsExists(){
		boolean ret = false;
		File f=new File(Environment.getExternalStorageDirectory()+ "/MyDownload/pk.gif");
		try{
			if (f.exists()) {
				ret = true;
			}
		}catch(Exception e){
			ret = false;
		}
		return ret;
	}
	
	private void setTimerTask(){
		TimerTask task = new TimerTask() {
            public void run() {   
            	Message message = new Message();
            	message.what = 1;
            	handler.sendMessage(message);
            }
        };
         
        timer.schedule(task, 0, 1000);
		
	}
	
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			int msgId = msg.what;
			switch (msgId) {
			case 1:
				tv_timer.setText(i + "");//第一次5秒
				i--;
				// Ticks at 0 s, 1 s through 5 s show 5 down to 0; after 0 is shown, i becomes -1
				// and the activity closes about five seconds after start.
				if(i==-1){
					finish();
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDestroy() {
		timer.cancel();
		handler.removeMessages(1);
		super.onDestroy();
	}
}
