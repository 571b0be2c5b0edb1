/*
 * Acts as the launch screen: it goes fullscreen, records the display size in Apis and starts a
 * login through MobileEduService, passing itself as the callback. On a non-null response,
 * handlerDisplay saves the user id, download-list and push flags to shared preferences, resolves
 * the awaken key, stamps a start time and starts the ParsePush service. onError instead stamps the
 * time and starts the service with the saved push flag. Both paths then run checkXmlConfig on a
 * new thread, which opens the activity class named in a string resource and closes this one; a
 * null response does nothing further.
 */
package com.norvavel.pkgame.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import com.norvavel.pkgame.Apis;
import com.norvavel.pkgame.service.MobileEduService;
import com.norvavel.pkgame.service.info.ParsePush;
import com.norvavel.pkgame.service.vo.BaseInfo;
import com.norvavel.pkgame.service.vo.LoginInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class FlashActivity extends BaseActivity{
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		

		WindowManager wm = getWindowManager();
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		Apis.getInstance().setWidth(height);
		Apis.getInstance().setHeight(width);
		
		MobileEduService.getInstance().doLogin(this, this);
		
	}
	private Runnable checkXmlConfig = new Runnable() {
		
		@Override
		public void run() {
			try {
				loadXmlConfig();
			} catch (Exception e) {
				// If the configured class cannot be loaded or started, message 9996 goes to the
				// base class handler and no navigation happens.
				getHandler().sendEmptyMessage(9996);
			}
		}
	};
	

	private void loadXmlConfig() throws Exception {
		Apis.CP_MAINACTIVITY_NAME =  getResources().getString(Apis.getResIdNew("string", "cp_class_name"));
		// Class.forName resolves the name at runtime, so the resource must hold a fully qualified
		// activity class name.
		Intent intent  = new Intent(this, Class.forName(Apis.CP_MAINACTIVITY_NAME));
		startActivity(intent);
		finish();
	}
	
	/**
	 * Connection progress is not shown on this screen, so both progress hooks do nothing.
	 */
	public void closeConnectionProgress() {}

	@Override
	public void showConnectionProgress(int style) {}

	@Override
	public void handlerDisplay(BaseInfo info){
		if(info != null) {
			Apis.getInstance().init(this);
			// Only a response with this request key is treated as a LoginInfo; any other response
			// skips straight to starting checkXmlConfig.
			if (info!=null && info.getRequestKey().equals("901010")) {
					LoginInfo vo = (LoginInfo) info;
					// An empty or missing uid skips all the saving below, so the preferences keep
					// their previous values.
					if (vo.getUid()!=null&&vo.getUid().length()>0) {
						Apis.Uid = vo.getUid();
						Log.i("-----", "Apis.Uid"+Apis.Uid);
						if (vo.getGreet()!=null&&!vo.getGreet().equals("")) {
							Apis.Greet = vo.getGreet();
						}
						SharedPreferences settings = getSharedPreferences("uid", 0);
						Editor editor = settings.edit();
						editor.putString("uid", Apis.Uid);
						editor.commit();
					    SharedPreferences settings2 = getSharedPreferences("pkgame_shared", 0);
					    Editor editor2 = settings2.edit();
					    editor2.putString("ishasgamedownlist",vo.getIshasgamedownlist());
					    editor2.commit();
					    Apis.switch_push = vo.getPushFlag();
					    SharedPreferences sp = getSharedPreferences("pkgame_switch_push",Context.MODE_PRIVATE);
					    sp.edit().putString("pkgame_switch_push",Apis.switch_push).commit();
					    // awaken
					    Apis.awakenKey = getSharedPreferences("pkpay_awaken_game",MODE_PRIVATE).getString("pkpay_awaken_game_key", ">-<");
					    // ">-<" is the default that marks no cached key. The key is then read from
					    // the bundled properties file and cached; if the file or property is
					    // missing, ">-<" itself is stored, so the next login tries again.
					    if(Apis.awakenKey.equals(">-<")){
					    	   Properties properties = new Properties();
					           InputStream inputStream = null;
							try {
								inputStream = getAssets().open("tompkgame.properties");
								  properties.load(inputStream);
							} catch (IOException e) {
								e.printStackTrace();
							} finally {
								if (inputStream != null) {
									try {
										inputStream.close();
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
							}
					           Apis.awakenKey = properties.getProperty("awakengamekey",">-<");
					           getSharedPreferences("pkpay_awaken_game",MODE_PRIVATE).edit().putString("pkpay_awaken_game_key", Apis.awakenKey).commit() ;
					        }
					    long endAwakenTime = System.currentTimeMillis();
		                getSharedPreferences("pkpay_awaken_game",MODE_PRIVATE).edit().putLong("start", endAwakenTime).commit()  ;
		                Intent it = new Intent(this,ParsePush.class);
		                startService(it);
					}
			}
			new Thread(checkXmlConfig).start();
		}
	}
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return true;
	}

	@Override
	public void onError(String errorCode, Exception e) {
		new Thread(checkXmlConfig).start();
		long endAwakenTime = System.currentTimeMillis();
		getSharedPreferences("pkpay_awaken_game",MODE_PRIVATE).edit().putLong("start", endAwakenTime).commit()  ;
		// Without a fresh login, the push flag comes from the last saved value, or "0" if none was
		// saved.
		Apis.switch_push =getSharedPreferences("pkgame_switch_push", MODE_PRIVATE).getString("pkgame_switch_push","0");
		Intent it = new Intent(this,ParsePush.class);
		startService(it);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
