/*
 * Host screen of the test app for the PK game library: it initialises Apis, wires each button to
 * an Apis or share action, and starts Game in single-game mode for a result. When Game returns
 * RESULT_OK, onActivityResult hands the score to gameOver, which uploads it with the arena and
 * battle id kept in shared preferences and then clears both. As a ConsumerDataListener it reacts
 * to upload results with a toast and a jump to the PK tab host on the main thread, and it releases
 * Apis in onDestroy.
 */
package com.cp.game;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.norvavel.pkgame.Apis;
import com.norvavel.pkgame.activity.PKMainTabHostActivity;
import com.norvavel.pkgame.service.ConsumerDataListener;
import com.norvavel.pkgame.service.GameListener;
import com.norvavel.pkgame.service.MobileEduService;
import com.norvavel.pkgame.service.vo.BaseInfo;
import com.norvavel.pkgame.share.ActionShare;
import com.norvavel.pkgame.share.ShareWebPage;
import com.norvavel.pkgame.wxapi.WXEntryActivity;

public class GameActivity extends Activity implements ConsumerDataListener
{
	Button goPK;
	Button goPKJJ;
	Button jifen;
	Button danji;
	Button fenxiang;
	Button moni;

	/**
	 * Built while the activity is constructed, on the main thread, so every Runnable posted to it
	 * runs there.
	 */
	private Handler handler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// 全屏显示(无状态栏也无标题栏)
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Apis is initialised before any listener is registered on it, and before its resource
		// lookups, which need the context it keeps.
		Apis.getInstance().init(this);
		setContentView(Apis.getResIdNew("layout","pk_main"));
		goPK = (Button) findViewById(getResId("goPK", "id"));
		goPKJJ = (Button) findViewById(getResId("goPKJJ", "id"));
		jifen = (Button) findViewById(getResId("updatejifen", "id"));
		danji = (Button) findViewById(getResId("danji", "id"));
		fenxiang = (Button) findViewById(getResId("fenxiang", "id"));
		moni = (Button) findViewById(Apis.getResIdNew("id","moni"));

		// 查看PK战报
		goPKJJ.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Apis.getInstance().goPKBattlefieldReport(GameActivity.this);
			}
		});
		// 查看PK战报
		goPK.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Apis.getInstance().goPKBattlefieldReport(GameActivity.this);
			}
		});
		// 积分上传测试
		jifen.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Test upload of a fixed score of 100 through the Apis overload that takes a
				// context.
				Apis.getInstance().upLoadScore(GameActivity.this, 100);
			}
		});
		danji.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				startSingleGame();
			}
		});
		// 分享组件
		fenxiang.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				String name = "name";
				String imgurl = "http://share.example/images/share.jpg";
				String linkurl = "www.baidu.com";
				String desc = "desc";
				String tip = "";
				// The title is name joined with tip; the page is wrapped in an ActionShare and
				// handed to WXEntryActivity under the "share" extra.
				ShareWebPage shareWebpage = new ShareWebPage(imgurl,
						linkurl, name + tip, desc);
				ActionShare as = new ActionShare(shareWebpage);
				Intent intent = new Intent(GameActivity.this,
						WXEntryActivity.class);
				intent.putExtra("share", as);
				startActivity(intent);
			}
		});
		// 模拟游戏
		moni.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(GameActivity.this, SimulationGame.class);
				startActivity(intent);
			}
		});
		// When Apis reports a game start, a fresh GameActivity is opened; this listener posts the
		// launch through handler.
		Apis.getInstance().setGameListener(new GameListener()
		{
			@Override
			public void onStartGame()
			{
				handler.post(new Runnable()
				{
					@Override
					public void run()
					{
						Intent intent = new Intent(GameActivity.this, GameActivity.class);
						startActivity(intent);
					}
				});
			}
		});
		Apis.getInstance().setGameListener(new GameListener()
		{
			@Override
			public void onStartGame()
			{
				Intent intent = new Intent(GameActivity.this, GameActivity.class);
				startActivity(intent);
			}
		});
	}
	/**
	 * Uploads the score with the battle id and arena read from two preference files; a missing key
	 * is sent as an empty string, and no result listener is passed.
	 */
	public void gameOver(int score){
		// the arena a player chose to play for (继续游戏), read once as UpLoadScoreAcitvity does
		SharedPreferences playgame = getSharedPreferences("pkgame_playgame", 0);
		SharedPreferences yingzhan = getSharedPreferences("pkgame6.1_yingzhan", 0);
		MobileEduService.getInstance().uploadGameScore(this, String.valueOf(score),
				yingzhan.getString("battleid", ""), playgame.getString("from", ""), null);
		// Both keys are removed after the upload, so a later single game is not credited to the
		// same battle or arena.
		playgame.edit().remove("from").commit();
		yingzhan.edit().remove("battleid").commit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// the single game's end (Game ended by back gives no score)
		if (resultCode == RESULT_OK)
		{
			// In this document only Game's single-game path sets RESULT_OK, and it always attaches
			// a "score" extra, so data is present; 0 is only the fallback.
			gameOver(data.getIntExtra("score", 0));
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		Apis.getInstance().onDestroy();
	}
	private void startSingleGame(){
		Intent intent = new Intent(this, Game.class);
		// With danji set, Game skips startPlayGame, and saveScore returns the score as the
		// activity result instead of uploading it.
		intent.putExtra("danji", true);
		startActivityForResult(intent, 0);
	}
	/**
	 * 获取resource id
	 * @param idName
	 * @param idType
	 */
	private int getResId(String idName,String idType) {
		// Looks the name up under the app package, and getIdentifier gives 0 when there is no such
		// resource; callers pass the name first and the type second.
		return getApplication().getResources().getIdentifier(idName, idType,getApplication().getPackageName());
	}

	@Override
	public void showConnectionProgress(int progressId)
	{
	}

	@Override
	public void closeConnectionProgress(int progressId)
	{
	}

	@Override
	public void notifyDownAction(String file, int progress, int fileSize)
	{
	}

	@Override
	public void notifyDownState(String url, String note, int state)
	{
	}

	@Override
	public void notifyDownFinished(String url, String path)
	{
	}

	@Override
	public void onFinished(String item, BaseInfo baseInfo) throws Exception
	{
		// Only responses for this request key are handled: st "0" toasts success and "1" toasts
		// failure, both then open the PK tab host, and any other st does nothing.
		if (baseInfo.getRequestKey().equals("903019"))
		{
			if ("0".equals(baseInfo.getSt()))
			{
				// Starting activities and showing toasts must happen on the main thread, so the
				// work is posted through handler whatever thread delivers onFinished.
				handler.post(new Runnable()
				{
					@Override
					public void run()
					{
						Intent intent = new Intent(GameActivity.this, PKMainTabHostActivity.class);
						startActivity(intent);
						Toast.makeText(GameActivity.this, "上传积分成功！", Toast.LENGTH_SHORT).show();
					}
				});
			}
			else if ("1".equals(baseInfo.getSt()))
			{
				handler.post(new Runnable()
				{
					@Override
					public void run()
					{
						Intent intent = new Intent(GameActivity.this, PKMainTabHostActivity.class);
						startActivity(intent);
						Toast.makeText(GameActivity.this, "上传积分失败！", Toast.LENGTH_SHORT).show();
					}
				});
			}
		}
		System.out.println("onFinished");
	}

	@Override
	public void onError(String item, Exception ex)
	{
		System.out.println("onError");
	}
}
