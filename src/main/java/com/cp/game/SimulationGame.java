/*
 * Test screen that opens the PK battlefield report or starts Game, either with "suiji" set for the
 * timed random score or with no extras for typed entry. Both launches are PK games, so Game calls
 * startPlayGame and uploads its score through Apis. It also registers empty seckill callbacks and
 * a game-start listener that reopens this screen with a toast. On each resume it forwards any
 * pending push data to Apis and records a page statistic.
 */
package com.cp.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.norvavel.pkgame.Apis;
import com.norvavel.pkgame.PushReceiver;
import com.norvavel.pkgame.service.GameListener;
import com.norvavel.pkgame.util.LogUtil;

public class SimulationGame extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// 全屏显示(无状态栏也无标题栏)
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		LogUtil.Verbose("SG A", "oncreate");
		// Set up first, because the resource lookups and listener registrations below all go
		// through Apis.
		Apis.getInstance().init(this);
		// 秒杀初始化
		Apis.getInstance().setOnSeckillListening(new Apis.OnSeckillListening(){
			@Override
			public void showSeckillInfo(boolean st, String code)
			{
			}
			@Override
			public void seckillSucceeded(String code)
			{
			}
			@Override
			public void seckillFreeSucceeded(String code)
			{
			}
		});
		Apis.getInstance().setOnSeckillListening(new Apis.OnSeckillListening(){
			@Override
			public void showSeckillInfo(boolean st, String code)
			{
			}
			@Override
			public void seckillSucceeded(String code)
			{
			}
			@Override
			public void seckillFreeSucceeded(String code)
			{
			}
		});
		setContentView(Apis.getResIdNew("layout","activity_simulation"));
		TextView tv_pk = (TextView) findViewById(Apis.getResIdNew("id","tv_pk"));
		TextView tv_start = (TextView) findViewById(Apis.getResIdNew("id","tv_start"));
		TextView tv_start1 = (TextView) findViewById(Apis.getResIdNew("id","tv_start1"));
		tv_pk.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				Apis.getInstance().goPKBattlefieldReport(SimulationGame.this);
			}
		});
		tv_start.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				Intent intent = new Intent(SimulationGame.this,Game.class);
				intent.putExtra("suiji", true);
				SimulationGame.this.startActivity(intent);
			}
		});
		tv_start1.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				Intent intent = new Intent(SimulationGame.this,Game.class);
				// With no extras, Game shows the score field and button, and as a PK game it
				// uploads the typed score.
				SimulationGame.this.startActivity(intent);
			}
		});
		Apis.getInstance().setGameListener(new GameListener()
		{
			@Override
			public void onStartGame()
			{
				// handler is declared below, but its initialiser runs during construction, before
				// onCreate, so it is ready here and posts to the main thread.
				handler.post(new Runnable()
				{
					@Override
					public void run()
					{
						Intent intent = new Intent(SimulationGame.this, SimulationGame.class);
						startActivity(intent);
						Toast.makeText(SimulationGame.this, "开始玩游戏！", Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
	}
	private Handler handler = new Handler();

	@Override
	protected void onResume(){
		LogUtil.Verbose("SG Activity","onResume");
		// The push payload is held in a static field of PushReceiver and is forwarded only once
		// one has arrived.
		if(PushReceiver.data!=null){
			Apis.getInstance().onResume(PushReceiver.data);
		}
		// 页面开始统计
		Apis.getInstance().statisticStartPage(this, this, "内部测试", "玩游戏界面","测试","模拟游戏", Apis.Uid);
		super.onResume();
	}
	@Override
	protected void onNewIntent(Intent intent){
		super.onNewIntent(intent);
		// Makes getIntent() return the newest intent when the running activity is reused rather
		// than recreated.
		setIntent(intent);
	}
}
