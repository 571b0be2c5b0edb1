/*
 * Static helpers that connect the game code to libGDX. They load internal asset streams and
 * linear-filtered textures, draw random integers, and play a random sound effect when music is on.
 * The constructor stores the instance in the static ins field, and exit reads the static view
 * reference before ending the process.
 */
package com.zenvalio.main;

import Lx.Game.Attack;
import Lx.Game.Plays;
import Lx.Game.Win;
import Lx.Game.XMidlet;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;

import java.io.InputStream;
import java.util.Random;

import u3d.cls.GameMain;
import u3d.cls.GameSound;
import u3d.cls.Image;

public class GameMainAndroid  {
	public static GameMainAndroid ins;
	public static int runDevice=GameMainAndroid.DEV_ANDROID;
	public final static int DEV_J2ME=0;
	public final static int DEV_ANDROID=1;
	private final static int MENU_1=1;
	private final static int MENU_2=2;
	private final static int MENU_3=3;
	private final static int MENU_4=4;
	private final static int MENU_5=5;
	public static GameView gv;
	static Random rnd = new Random();
	private static String mPaycode;

	public GameMainAndroid() {
		ins=this;
	}

	public static InputStream loadRes(String file) {
		FileHandle fh = Gdx.files.internal(file);
		InputStream is = fh.read();
		return is;
	}

	/**
	 * Strips one leading slash, so a path like "/img/a.png" becomes "img/a.png" as libGDX internal
	 * paths expect. On any exception it logs the name and returns null, so callers must check the
	 * result.
	 */
	public static Image LoadImage(String fileName) {
		Image image = null;
		try {

			if (fileName != null && fileName.length() > 0
					&& fileName.charAt(0) == '/') {
				fileName = fileName.substring(1, fileName.length());
			}
			Texture img = new Texture(fileName);
			img.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			image = new Image(img);
		} catch (Exception e) {
			GameMain.dy("loadImageERROR!!!!" + fileName);
		}
		return image;
	}
	
	public void exit() {
		System.out.println("完全退出程序!");
		if(gv!=null){
			XMidlet xm = gv.xm;
		}
		System.exit(0);
	}

	public void gotoMyForm() {
	}
	
	//退出菜单
	public static void exitMenu(){
	
	}
	
	public void playMusic(){
	}

	/**
	 * Returns a value in [min, max), so min 1 and max 5 gives 1 to 4. It returns min when max is
	 * zero or equals min. Math.abs keeps the remainder non-negative, because nextInt can be
	 * negative and -7 % 4 is -3.
	 */
	public static int getRandom(int min, int max) {
		if (max == 0 || max - min == 0)
			return min;
		return min + Math.abs(rnd.nextInt() % (max - min));
	}

	public static void playSound(Plays npc, Attack atk) {
		if(Win.music){
			// Because the upper bound is exclusive, this picks sound 1, 2, 3 or 4.
			GameSound.playSound(GameMainAndroid.getRandom(1, 5));
		}
	}


}
