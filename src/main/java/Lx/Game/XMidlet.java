/*
 * The constructor records the single instance, StartApp creates the shared Win only once, PauseApp
 * hides the game, and Exit quits through MyGdxGame.
 */
package Lx.Game;

import com.mygdx.game.MyGdxGame;

public class XMidlet{
	public static XMidlet instance; 
	public static Win GameWin;
	public boolean pause = false;
	

	public XMidlet() {
		instance = this;
	}

    

	final public void StartApp() {
		if (GameWin == null) {
			GameWin = new Win();
		}
	}

	final public void PauseApp() {
		Win.HideGame();
	}

	final public void DestroyApp(boolean unconditional) {
	}

	final public void Exit() {
		MyGdxGame.exitGame();
	}
}
