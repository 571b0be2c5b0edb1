package u3d.cls;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.zenvalio.main.GameMainAndroid;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The platform under the game: device kind, resources, images and the debug log.
 */
public class GameMain {
	/**
	 * GameMainAndroid.DEV_J2ME (0) or DEV_ANDROID (1); MyGdxGame sets DEV_ANDROID at start.
	 */
	public static int runDevice = GameMainAndroid.DEV_J2ME;
	/**
	 * Day counter that scripts read and write.
	 */
	public static int gameDay;
	/**
	 * Resource folder of the PC build.
	 */
	public static String U3D_RES_PC = "";

	public static void dy(String s) {
		System.out.println(s);
	}

	/**
	 * Script and table text is UTF-8.
	 */
	public static String byteToString(byte[] b) {
		return new String(b, StandardCharsets.UTF_8);
	}

	public static void gc() {
		System.gc();
	}

	public static boolean isPC() {
		return Gdx.app != null && Gdx.app.getType() == Application.ApplicationType.Desktop;
	}

	/**
	 * A packaged file; the path has no leading slash.
	 */
	public static InputStream loadRes(String file) {
		return GameMainAndroid.loadRes(file);
	}

	/**
	 * Null when the image can't be loaded. Must run on the GL thread.
	 */
	public static Image LoadImage(String fileName) {
		return GameMainAndroid.LoadImage(fileName);
	}
}
