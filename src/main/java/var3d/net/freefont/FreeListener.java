package var3d.net.freefont;

import com.badlogic.gdx.graphics.Pixmap;

/**
 * Renders text for FreeBitmapFont: the platform draws it with its own fonts.
 */
public interface FreeListener {
	/**
	 * The text drawn with paint, as tall as the font's line.
	 */
	Pixmap getFontPixmap(String txt, FreePaint paint);
}
