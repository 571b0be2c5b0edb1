/*
 * Wraps a libGDX Texture, handing it back as is and reading its pixel width and height from it.
 */
package u3d.cls;

import com.badlogic.gdx.graphics.Texture;

/**
 * A loaded picture: a libGDX texture.
 */
public class Image {
	public Texture img;

	public Image(Texture t) {
		img = t;
	}

	public Texture getBitmap() {
		return img;
	}

	public int GetWidth() {
		return img.getWidth();
	}

	public int GetHeight() {
		return img.getHeight();
	}
}
