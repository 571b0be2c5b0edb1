/*
 * Android entry activity that starts the libGDX game, sets up carrier billing and turns the back
 * key into an exit dialog, after first posting one usage report. It also renders text into Pixmaps
 * for the free-font library through Android's Paint and Canvas, and can read a channel id from an
 * XML resource. The static ins field lets billing code reach the activity; it is set in onCreate
 * before billing starts.
 */
package com.zenvalio.tom.pkxyxm2jztg;

import Lx.Game.UserData;
import Lx.Game.Win;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.EditText;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.mygdx.game.MyGdxGame;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import var3d.net.freefont.FreeListener;
import var3d.net.freefont.FreePaint;

public class AndroidLauncher extends AndroidApplication implements FreeListener {
	MyGdxGame game;
	public boolean isup;
	public static AndroidLauncher ins;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useAccelerometer = false; // "隐藏"模拟器加速度。
		config.useCompass = false;
		// The game and the static hooks are wired before initialize so the game can call back into
		// the activity. ins must be set before getVer, which reads the package through it.
		game = new MyGdxGame(this);
		MyGdxGame.androidIns = this;
		ins=this;
		initialize(game, config);
		// Billing starts after initialize. channelID is then set to the package version name, so a
		// later LoadChannelID returns that cached value without parsing the XML.
		SMSSum.initSMS(this);
		channelID=getVer();
		System.out.println("channelID" +channelID);
		System.out.println("onCreate!!!!!!!!!!");
	
	}
	/**
	 * Returns this package's versionName, or an empty string if the lookup throws.
	 */
	public String getVer(){
		String versionName = "";
	    try {
	        PackageManager pm = ins.getPackageManager();
	        PackageInfo pi = pm.getPackageInfo(ins.getPackageName(), 0);
	        
	        versionName = pi.versionName;

	    }
	    catch (Exception e) {
	    }
	    return versionName;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { // 监听那个按键被按下了
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) { // 抬起按键
		boolean bool = true;
		// BACK opens the exit menu and returns false instead of calling the superclass, so the
		// default back handling does not run. Other keys go to the superclass.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			exitMenu();
			bool = false;
		}
		if (bool) {
			bool = super.onKeyUp(keyCode, event);
		}
		return bool;
	}
	public void gameGetIn() {
		final EditText inputServer = new EditText(this);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("游戏中有任何问题请反馈给我们:").setView(inputServer).setNegativeButton(
				"返回", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						upUserData("");
					}
				});
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				String ts = inputServer.getText().toString();
				upUserData(ts);
			}
		});
		builder.show();
	}

	/**
	 * Builds a fresh user data record with the feedback text in ex1. It then marks it for posting
	 * by setting the three MyGdxGame fields that hold the flag, URL and body. An empty string
	 * stands for no feedback.
	 */
	public void upUserData(String ts) {
		UserData ud = new UserData();
		ud.InitGameData();
		ud.ex1 = ts;
		UserData.upData(ud);
		String url = "http://www.game-stats.example/sql.jsp";
		String value = ud.getValues();
		MyGdxGame.sendUserData = true;
		MyGdxGame.sendUserDataUrl = url;
		MyGdxGame.sendUserDataValue = value;
	}
	public void exitMenu() {
		// isup limits the automatic report to the first BACK press of the process; later presses
		// only show the dialog.
		if(!isup){
			isup=true;
			upUserData("");
			// posted here, not queued as well for the game loop
			MyGdxGame.sendUserData = false;
			MyGdxGame.sendPost(MyGdxGame.sendUserDataUrl,MyGdxGame.sendUserDataValue);
		}
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setMessage("退出游戏吗?");
		ad.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
			// Saves slot 0 when a window exists, then ends the process.
			public void onClick(DialogInterface dialog, int whichButton) {
				if (Win.ins != null) {
					Win.ins.Save(0);
				}
				AndroidLauncher.this.exit();
			}
		}).setNeutralButton("反馈", new DialogInterface.OnClickListener() {

			// Feedback opens the input dialog, and either of its buttons queues a report.
			public void onClick(DialogInterface dialog, int whichButton) {
				gameGetIn();
			}
		}).show();
	}
	/**
	 * finish closes the activity, then System.exit ends the whole process.
	 */
	public void exit() {
		System.out.println("完全退出程序!");
		finish();
		System.exit(0);
	}

	
	/**
	 * Packs a libGDX float RGBA color (0 to 1) into an Android ARGB int; opaque red (1,0,0,1)
	 * gives 0xFFFF0000.
	 */
	private int getColor(Color color){
		return  (((int)(color.a * 255f)) << 24) | 
                (((int)(color.r * 255f)) << 16) | 
                (((int)(color.g * 255f)) << 8  )|
                 ((int)(color.b * 255f));
	}
	private Paint fontPaint = null;
	@Override
	public Pixmap getFontPixmap(String txt, FreePaint vpaint) {
		if(fontPaint==null){
			fontPaint = new Paint();
			fontPaint.setAntiAlias(true);
		}
		fontPaint.setTextSize(vpaint.getTextSize());
		Paint.FontMetrics fm = fontPaint.getFontMetrics();
		
		
		
		int w = (int)fontPaint.measureText(txt);
		int h = (int)(fm.descent-fm.ascent);
		// Zero-width text, such as an empty string, would give createBitmap a zero width, so a
		// square of the text size is used instead.
		if(w==0){
			w=h=vpaint.getTextSize();
		}
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// With a stroke color, the outline is drawn first as a bold fill-and-stroke pass. The
		// normal fill below is then drawn on top of it.
		if(vpaint.getStrokeColor()!=null){
			fontPaint.setColor(getColor(vpaint.getStrokeColor()));
			fontPaint.setStrokeWidth(vpaint.getStrokeWidth());
			fontPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			fontPaint.setFakeBoldText(true);
			// A baseline at -ascent puts the top of the tallest glyph at row 0.
			canvas.drawText(txt, 0, -fm.ascent,fontPaint);
			fontPaint.setFakeBoldText(false);
			
		}else{
			fontPaint.setUnderlineText(vpaint.getUnderlineText());
			fontPaint.setStrikeThruText(vpaint.getStrikeThruText());
			fontPaint.setFakeBoldText(vpaint.getFakeBoldText());
		}
		// The stroke width is reset to 0 so the final fill pass draws plain glyph shapes.
		fontPaint.setStrokeWidth(0);
		fontPaint.setColor(getColor(vpaint.getColor()));
		canvas.drawText(txt, 0, -fm.ascent,fontPaint);
		
		
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG , 100, buffer);
        byte[] encodedData = buffer.toByteArray();
        return new Pixmap(encodedData,0,encodedData.length);
	}

	public static final String CHANNEL_FILE = "mmiap.xml";
	public static String channelID;
	public static Bitmap bitmap;
	public static Canvas canvas;
	public static Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public static int[] imgColor;

	/**
	 * Draws white text of size h-2, with its baseline 2 pixels above the bottom, into a new w by h
	 * bitmap and returns its ARGB pixels. The array is allocated on the first call only, so later
	 * calls need w*h no larger than the first, and each call overwrites the previous result.
	 */
	public static int[] getFontColor(String txt, int w, int h) {

		bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
		canvas = new Canvas(bitmap);
		paint.setColor(0xffffffff);
		paint.setTextSize(h - 2);
		canvas.drawText(txt, 0, h - 2, paint);
		if (imgColor == null) {
			imgColor = new int[w * h];
		}
		bitmap.getPixels(imgColor, 0, w, 0, 0, w, h);

		return imgColor;

	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes getIntent return the newest intent when the running activity is
		// relaunched.
		setIntent(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The billing helper is told about pause and resume after the superclass has handled them.
		SMSSum.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		SMSSum.onResume(this);
	}

	/**
	 * Reads a classpath resource line by line and joins the lines with no separators. Returns null
	 * if the resource is missing or a read fails. Reading stops as soon as ready() reports no
	 * buffered data.
	 */
	public static String getResFileContent(String filename, Context context) {
		InputStream is = context.getClass().getClassLoader()
				.getResourceAsStream(filename);
		String s = null;
		if (is != null) {
			StringBuilder builder = new StringBuilder();
			String content = null;
			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(is));
			try {
				while (bufferedReader.ready()) {
					content = bufferedReader.readLine();
					builder.append(content);
				}
				bufferedReader.close();
			} catch (IOException e) {
				return s;
			}
			return builder.toString();
		}
		return s;
	}

	/**
	 * Returns the cached channelID when set. Otherwise it parses the resource and keeps the text
	 * of the last channel element, since each match overwrites the previous one. Parse or IO
	 * errors reset it to null.
	 */
	public static String LoadChannelID(Context context) {
		if (channelID != null) {
			return channelID;
		}
		String channleStr = getResFileContent(CHANNEL_FILE, context);
		if (channleStr == null) {
			return null;
		}
		XmlPullParserFactory factory;
		try {
			factory = XmlPullParserFactory.newInstance();
			XmlPullParser parser = factory.newPullParser();
			byte[] data = channleStr.getBytes();
			ByteArrayInputStream bais = new ByteArrayInputStream(data);
			parser.setInput(bais, "utf-8");
			int event = parser.getEventType(); // 产生第一个事件
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_TAG:
					String tag = parser.getName();
					if ("channel".equals(tag)) {
						channelID = parser.nextText();
					}
				default:
					break;

				}
				event = parser.next();
			}
		} catch (XmlPullParserException e) {
			channelID = null;
		} catch (IOException e) {
			channelID = null;
		}
		return channelID;
	}

}
