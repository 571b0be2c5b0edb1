package com.mygdx.game;

import Lx.Game.MCanvas;
import Lx.Game.TouchGame;
import Lx.Game.Win;
import Lx.Game.XMidlet;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.zenvalio.main.GameMainAndroid;
import com.zenvalio.main.GameView;
import com.zenvalio.tom.pkxyxm2jztg.AndroidLauncher;
import com.zenvalio.tom.pkxyxm2jztg.GdxFont;
import com.zenvalio.tom.pkxyxm2jztg.SMSSum;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import u3d.cls.GameMain;
import u3d.cls.GraphicsJava;

/**
 * The libGDX side of the game: it starts the game, steps it at its own pace, shows its screen
 * scaled to the display and hands it keys and touches.
 */
public class MyGdxGame extends ApplicationAdapter {
	/**
	 * One game frame, in seconds (the J2ME loop counted 70 ms a pass).
	 */
	public static final float FRAME_TIME = 0.07f;
	public static AndroidLauncher androidIns;
	/**
	 * Set to have the next frame post sendUserDataValue to sendUserDataUrl.
	 */
	public static boolean sendUserData;
	public static String sendUserDataUrl;
	public static String sendUserDataValue;
	private final AndroidLauncher launcher;
	private XMidlet xm;
	private SpriteBatch batch;
	private SpriteBatch screenBatch;
	private FrameBuffer screen;
	private float frameTime;

	public MyGdxGame(AndroidLauncher launcher) {
		this.launcher = launcher;
	}

	@Override
	public void create() {
		GameMain.runDevice = GameMainAndroid.DEV_ANDROID;
		int w = GameView.gameWidth;
		int h = GameView.gameHeight;
		OrthographicCamera camera = new OrthographicCamera();
		camera.setToOrtho(true, w, h);
		batch = new SpriteBatch();
		batch.setProjectionMatrix(camera.combined);
		// the game draws a frame into this, and every display frame shows the last one
		screen = new FrameBuffer(Pixmap.Format.RGBA8888, w, h, false);
		screen.getColorBufferTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		OrthographicCamera screenCamera = new OrthographicCamera();
		screenCamera.setToOrtho(false, w, h);
		screenBatch = new SpriteBatch();
		screenBatch.disableBlending();
		screenBatch.setProjectionMatrix(screenCamera.combined);
		GameView.g = new GraphicsJava(batch, new GdxFont(launcher), w, h);
		Gdx.input.setInputProcessor(new GameInput());
		xm = new XMidlet();
		xm.StartApp();
		frameTime = FRAME_TIME;
	}

	@Override
	public void render() {
		frameTime += Gdx.graphics.getDeltaTime();
		if (frameTime >= FRAME_TIME) {
			frameTime = Math.min(frameTime - FRAME_TIME, FRAME_TIME);
			XMidlet.GameWin.Run();
			screen.begin();
			GameView.g.begin();
			XMidlet.GameWin.Paint(GameView.g);
			GameView.g.end();
			screen.end();
		}
		SMSSum.sendRun();
		if (sendUserData) {
			sendUserData = false;
			sendPost(sendUserDataUrl, sendUserDataValue);
		}
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		screenBatch.begin();
		screenBatch.draw(screen.getColorBufferTexture(), 0, 0, GameView.gameWidth, GameView.gameHeight,
				0, 0, GameView.gameWidth, GameView.gameHeight, false, true);
		screenBatch.end();
	}

	@Override
	public void pause() {
		if (xm != null) {
			xm.PauseApp();
		}
	}

	public static boolean isAndroid() {
		return Gdx.app != null && Gdx.app.getType() == Application.ApplicationType.Android;
	}

	/**
	 * Asks whether to quit (the billing SDK's exit dialog).
	 */
	public static void exitGame() {
		SMSSum.exitGame();
	}

	/**
	 * Posts the form body to url on a thread of its own; the answer is not used.
	 */
	public static void sendPost(final String url, final String body) {
		new Thread(new Runnable() {
			public void run() {
				HttpURLConnection c = null;
				try {
					c = (HttpURLConnection) new URL(url).openConnection();
					c.setRequestMethod("POST");
					c.setDoOutput(true);
					c.setConnectTimeout(10000);
					c.setReadTimeout(10000);
					c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
					OutputStream os = c.getOutputStream();
					try {
						os.write(body.getBytes("UTF-8"));
					} finally {
						os.close();
					}
					GameMain.dy("sendPost " + c.getResponseCode());
				} catch (Exception e) {
					GameMain.dy("sendPostERROR!!!!" + e);
				} finally {
					if (c != null) {
						c.disconnect();
					}
				}
			}
		}).start();
	}

	/**
	 * Keys as the game's key codes; touches in the game's 800x480 screen.
	 */
	class GameInput extends InputAdapter {
		@Override
		public boolean keyDown(int keycode) {
			// back is the launcher's: it opens the exit menu
			if (keycode == Input.Keys.BACK) {
				return false;
			}
			XMidlet.GameWin.KeyPressed(MCanvas.TransAndroidKey(keycode));
			return true;
		}

		@Override
		public boolean keyUp(int keycode) {
			if (keycode == Input.Keys.BACK) {
				return false;
			}
			XMidlet.GameWin.KeyReleased(MCanvas.TransAndroidKey(keycode));
			return true;
		}

		@Override
		public boolean touchDown(int screenX, int screenY, int pointer, int button) {
			int x = gameX(screenX);
			int y = gameY(screenY);
			XMidlet.GameWin.PointerPressed(x, y, 0, pointer);
			// the soft keys' corners
			TouchGame.TouchGameState(x, y);
			// in play it presses keys by the item index of another touch layout: here only the way out of the pause
			if (Win.state == 29) {
				TouchGame.PointerPressed(x, y);
			}
			return true;
		}

		@Override
		public boolean touchDragged(int screenX, int screenY, int pointer) {
			XMidlet.GameWin.PointerDragged(gameX(screenX), gameY(screenY), 2, pointer);
			return true;
		}

		@Override
		public boolean touchUp(int screenX, int screenY, int pointer, int button) {
			XMidlet.GameWin.PointerReleased(gameX(screenX), gameY(screenY), 1, pointer);
			return true;
		}

		private int gameX(int screenX) {
			return screenX * GameView.gameWidth / Math.max(Gdx.graphics.getWidth(), 1);
		}

		private int gameY(int screenY) {
			return screenY * GameView.gameHeight / Math.max(Gdx.graphics.getHeight(), 1);
		}
	}
}
