package com.cp.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.norvavel.pkgame.Apis;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Score screen with two modes: when the "suiji" extra is true a timer adds a random amount of
 * score for a few seconds, otherwise the player types a score and taps the button. With the
 * "danji" extra (单机游戏) it is no PK game: the score goes back to the caller as its result.
 */
public class Game extends Activity{

	private EditText mEdit;
	private TextView mTVScore;
	private Timer timer;
	private final int MSG_START = 0;
	private final int MSG_UPDATE = 1;
	private final int MSG_END = 2;
	private int mScore = 0;
	private boolean mDanji;
	private boolean mTimerStopped;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//全屏显示(无状态栏也无标题栏)
		requestWindowFeature( Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(Apis.getResIdNew("layout","activity_game"));
		
		mTVScore = (TextView)findViewById(Apis.getResIdNew("id", "tv_1"));
		mEdit = (EditText)findViewById(Apis.getResIdNew("id", "et_score"));
		Button btnButton = (Button)findViewById(Apis.getResIdNew("id", "btn_finish"));
		mTVScore.setText("游戏开始");
		// A missing extra reads as false, so manual entry is the default.
		boolean suiji = getIntent().getBooleanExtra("suiji", false);
		mDanji = getIntent().getBooleanExtra("danji", false);
		if(suiji){
			btnButton.setVisibility(View.GONE);
			mEdit.setVisibility(View.GONE);
			initTimer();
		}else{
			btnButton.setVisibility(View.VISIBLE);
			mEdit.setVisibility(View.VISIBLE);
		}
		btnButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mEdit.getEditableText();
				try{
					// Empty, non-numeric or out-of-int-range text throws here, and mScore keeps
					// its previous value.
					mScore = Integer.valueOf(mEdit.getEditableText().toString());
					mTVScore.setText("你获得分数："+mScore);
					saveScore();					
				}catch(Exception e){
					mTVScore.setText("输入值异常，请重新输入");
				}
			}
		});
		
		// a single game shows no PK result, so it fetches none (nor spends the day's top-up notice)
		if(!mDanji){
			Apis.getInstance().startPlayGame();
		}
	}
	private int mTick = 0;
	private void initTimer(){
		// A daemon Timer, so it does not keep the process alive; run() executes on the timer
		// thread, so view updates go through mHandler.
		timer = new Timer(true);
		TimerTask timerTask = new TimerTask() {
			@Override
			public void run(){
				Random rdm = new Random(System.currentTimeMillis());
				// nextInt() can be negative, so the remainder lies in -99..99 and each tick adds
				// 901..1099. For example, -250 % 100 = -50, which adds 950.
				mScore = mScore +rdm.nextInt()%100+1000;

				Message message = new Message();
				// Tick 0 sends START, ticks 1-9 send UPDATE, and tick 10 cancels the timer and
				// sends END. The first tick is at 100 ms and the ticks are 300 ms apart, so END
				// comes at about 3.1 s.
				if(mTick == 0){
					message.what = MSG_START;
				}else if(mTick == 10){
					timer.cancel();
					message.what = MSG_END;
				}else{
					message.what = MSG_UPDATE;
				}
				mTick++;
				mHandler.sendMessage(message);
			}
		};
		timer.schedule(timerTask, 100, 300);
	}
	/**
	 * Created while the activity is constructed on the main thread, so handleMessage may touch
	 * views.
	 */
	Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_START:
				mTVScore.setText("游戏开始");
				break;
			case MSG_UPDATE:
				mTVScore.setText("你获得分数："+mScore);
				break;
			case MSG_END:
				saveScore();	
				break;
			}
			super.handleMessage(msg);
		}
	};
	private void saveScore(){
		if(mDanji){
			setResult(RESULT_OK, new Intent().putExtra("score", mScore));
			finish();
			return;
		}
		Apis.getInstance().upLoadScore("adventure", "0.0.0", "lv.10", mScore);
		Apis.getInstance().setOnGameResultListener(new Apis.OnGameResultListener() {
			@Override
			public void onShow(boolean isShow) {
				// The activity closes when the result is not shown, or later when it is closed.
				if(!isShow){
					Game.this.finish();
				}
			}
			@Override
			public void onClose(int adId) {
				Game.this.finish();
			}
		});
	}
	@Override
	protected void onStart() {
		super.onStart();
		// A run that onStop cut short goes on from the tick it had reached.
		if(mTimerStopped && mTick <= 10){
			mTimerStopped = false;
			initTimer();
		}
	}
	@Override
	protected void onStop() {
		// The timer is null in manual mode because initTimer only runs when "suiji" is true.
		if(timer!=null){
			timer.cancel();
			mTimerStopped = true;
		}
		super.onStop();
	}
}
