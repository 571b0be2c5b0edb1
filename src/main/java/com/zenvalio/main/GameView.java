/*
 * Holds shared screen and input state as statics: an 800x480 logical size, pointer coordinates and
 * the drawing target. It forwards key presses and releases to the game window of the attached
 * midlet and drops them while no midlet is attached.
 */
package com.zenvalio.main;

import Lx.Game.Win;
import Lx.Game.XMidlet;

import java.util.Vector;

import u3d.cls.GraphicsJava;

public class GameView {
	static final long GAME_FPS=55;
	public XMidlet xm;
	boolean tb1 = false;
	boolean tb2 = false;
	public static Vector tv = new Vector();
	public static int pointDOWN;
	public static int pointUP;
	public static int gameRunTime = 0;
	public static int mouseX;
	public static int mouseY;

	public static int viewWidth;
	public static int viewHeight;

	public Win win;
	public static int fontSize = 20;

	public static GraphicsJava g;
	public static int gameWidth = 800;
	public static int gameHeight = 480;
	Vector plist = new Vector();


	public boolean onTouchEvent() {
		
		return true;
	}

	public GameView(){
	}
	/**
	 * Logs the key code, then passes it to the window only once xm has been set; earlier events
	 * are dropped.
	 */
	public void keyPressed(int keyCode){
		System.out.println("按====="+keyCode);
		if(xm!=null){
			xm.GameWin.KeyPressed(keyCode);
		}
	}

	public void keyReleased(int keyCode) {
		System.out.println("松====="+keyCode);
		if(xm!=null){
			xm.GameWin.KeyReleased(keyCode);
		}
	}
	public void pointerPressed(int x, int y,int act,int pid) {
		if(xm==null){
			return;
		}
	}
}
