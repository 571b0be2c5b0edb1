package u3d.cls;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.zenvalio.tom.pkxyxm2jztg.GdxFont;

import java.util.ArrayList;

/**
 * J2ME-style drawing over a SpriteBatch. The batch's camera shows the game's screen (width x
 * height, origin top left, y down), and the target it draws into is that size, so clips are
 * given to glScissor unscaled.
 */
public class GraphicsJava {
	/**
	 * Current colour, 0xRRGGBB, or 0xAARRGGBB with a nonzero alpha.
	 */
	private static int color;
	private final SpriteBatch batch;
	private final GdxFont font;
	private final int width;
	private final int height;
	private final Texture pixel;
	private final Color tmp = new Color();
	private int clipX, clipY, clipW, clipH;
	private final ArrayList<int[]> clipStack = new ArrayList<int[]>();
	private int[] rgbData;
	private Texture rgbTexture;

	public GraphicsJava(SpriteBatch batch, GdxFont font, int width, int height) {
		this.batch = batch;
		this.font = font;
		this.width = width;
		this.height = height;
		Pixmap pm = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
		pm.setColor(Color.WHITE);
		pm.fill();
		pixel = new Texture(pm);
		pm.dispose();
	}

	/**
	 * Starts a frame: the batch draws, the clip is the whole screen.
	 */
	public void begin() {
		batch.begin();
		Gdx.gl.glEnable(GL20.GL_SCISSOR_TEST);
		clipStack.clear();
		SetClip(0, 0, width, height);
	}

	public void end() {
		batch.end();
		Gdx.gl.glDisable(GL20.GL_SCISSOR_TEST);
	}

	public void SetColor(int rgb) {
		color = rgb;
	}

	public void SetColor(int r, int g, int b) {
		color = (r & 0xff) << 16 | (g & 0xff) << 8 | (b & 0xff);
	}

	public static int GetColor() {
		return color;
	}

	/**
	 * The current colour for libGDX; an alpha byte of 0 means opaque.
	 */
	private Color toColor(int c) {
		int a = c >>> 24;
		if (a == 0) {
			a = 255;
		}
		return tmp.set(((c >> 16) & 0xff) / 255f, ((c >> 8) & 0xff) / 255f, (c & 0xff) / 255f, a / 255f);
	}

	public void FillRect(int x, int y, int w, int h) {
		batch.setColor(toColor(color));
		batch.draw(pixel, x, y, w, h);
	}

	public void DrawLine(int x1, int y1, int x2, int y2) {
		batch.setColor(toColor(color));
		float dx = x2 - x1;
		float dy = y2 - y1;
		float len = (float) Math.sqrt(dx * dx + dy * dy);
		float deg = (float) Math.toDegrees(Math.atan2(dy, dx));
		// a 1-pixel band from the first point's pixel centre to the second's
		batch.draw(pixel, x1 + 0.5f, y1, 0, 0.5f, Math.max(len, 1), 1, 1, 1, deg, 0, 0, 1, 1, false, false);
	}

	public void DrawRect(int x, int y, int w, int h) {
		FillRect(x, y, w + 1, 1);
		FillRect(x, y + h, w + 1, 1);
		FillRect(x, y, 1, h + 1);
		FillRect(x + w, y, 1, h + 1);
	}

	/**
	 * Outline of the ellipse in the rectangle, from startDeg over arcDeg degrees
	 * (counter-clockwise, 0 at three o'clock).
	 */
	public void DrawArc(int x, int y, int w, int h, int startDeg, int arcDeg) {
		float cx = x + w / 2f;
		float cy = y + h / 2f;
		int steps = Math.max(4, Math.abs(arcDeg) / 10);
		float px = 0, py = 0;
		for (int i = 0; i <= steps; i++) {
			double a = Math.toRadians(startDeg + (double) arcDeg * i / steps);
			float nx = cx + (float) (Math.cos(a) * w / 2);
			float ny = cy - (float) (Math.sin(a) * h / 2);
			if (i > 0) {
				DrawLine((int) px, (int) py, (int) nx, (int) ny);
			}
			px = nx;
			py = ny;
		}
	}

	/**
	 * Text in the current colour, its top left at x,y.
	 */
	public void DrawString(String s, int x, int y) {
		if (s == null || s.length() == 0) {
			return;
		}
		font.setColor(toColor(color));
		font.drawString(batch, s, x, y);
	}

	public void DrawChar(char c, int x, int y, int align) {
		DrawString(String.valueOf(c), x, y);
	}

	/**
	 * The image with its top left at x,y (anchor 0 is top left).
	 */
	public void DrawImage(Image img, int x, int y, int anchor) {
		if (img == null) {
			return;
		}
		DrawRegion(img, 0, 0, img.GetWidth(), img.GetHeight(), x, y, 0, 0, 0, 0, 100, 0);
	}

	/**
	 * Draws the source rectangle sx,sy,sw,sh of img with its top left at dx,dy, addW/addH
	 * pixels larger. flip is a J2ME Sprite transform: 0 none, 1 mirror+rotate 180 (upside down),
	 * 2 mirror, 3 rotate 180, 4 mirror+rotate 270, 5 rotate 90, 6 rotate 270, 7 mirror+rotate 90
	 * (clockwise); 4 to 7 swap width and height. rotDeg turns it further clockwise about its
	 * centre, alpha runs 0 to 100, a nonzero tint colours it.
	 */
	public void DrawRegion(Image img, int sx, int sy, int sw, int sh, int dx, int dy, int addW,
			int addH, int flip, int rotDeg, int alpha, int tint) {
		if (img == null || img.img == null) {
			return;
		}
		float w = sw + addW;
		float h = sh + addH;
		boolean mirror = false;
		boolean upside = false;
		int quarter = 0;
		switch (flip) {
		case 1:
			upside = true;
			break;
		case 2:
			mirror = true;
			break;
		case 3:
			quarter = 2;
			break;
		case 4:
			mirror = true;
			quarter = 3;
			break;
		case 5:
			quarter = 1;
			break;
		case 6:
			quarter = 3;
			break;
		case 7:
			mirror = true;
			quarter = 1;
			break;
		}
		float dw = quarter % 2 == 0 ? w : h;
		float dh = quarter % 2 == 0 ? h : w;
		if (tint != 0) {
			toColor(tint);
		} else {
			tmp.set(Color.WHITE);
		}
		tmp.a = alpha / 100f;
		batch.setColor(tmp);
		// the camera's y runs down, so a texture is drawn flipped to stand upright; a rotation by
		// a positive angle turns clockwise on the screen
		batch.draw(img.img, dx + dw / 2 - w / 2, dy + dh / 2 - h / 2, w / 2, h / 2, w, h, 1, 1,
				quarter * 90 + rotDeg, sx, sy, sw, sh, mirror, !upside);
	}

	/**
	 * Draws w x h pixels of the ARGB array from offset, scan ints per row; without processAlpha
	 * they are opaque.
	 */
	public void DrawRGB(int[] argb, int offset, int scan, int x, int y, int w, int h,
			boolean processAlpha) {
		if (argb != rgbData || rgbTexture == null || rgbTexture.getWidth() != w
				|| rgbTexture.getHeight() != h) {
			Pixmap pm = new Pixmap(w, h, Pixmap.Format.RGBA8888);
			for (int j = 0; j < h; j++) {
				for (int i = 0; i < w; i++) {
					int c = argb[offset + j * scan + i];
					int a = processAlpha ? c >>> 24 : 0xff;
					pm.drawPixel(i, j, c << 8 | a);
				}
			}
			if (rgbTexture != null) {
				rgbTexture.dispose();
			}
			rgbTexture = new Texture(pm);
			pm.dispose();
			rgbData = argb;
		}
		batch.setColor(Color.WHITE);
		batch.draw(rgbTexture, x, y, w, h, 0, 0, w, h, false, true);
	}

	/**
	 * Replaces the clip.
	 */
	public void SetClip(int x, int y, int w, int h) {
		batch.flush();
		clipX = x;
		clipY = y;
		clipW = Math.max(w, 0);
		clipH = Math.max(h, 0);
		Gdx.gl.glScissor(clipX, height - clipY - clipH, clipW, clipH);
	}

	/**
	 * Narrows the clip to x,y,w,h until clipGroupEnd.
	 */
	public void clipGroup(int x, int y, int w, int h) {
		clipStack.add(new int[] { clipX, clipY, clipW, clipH });
		int x2 = Math.min(x + w, clipX + clipW);
		int y2 = Math.min(y + h, clipY + clipH);
		int nx = Math.max(x, clipX);
		int ny = Math.max(y, clipY);
		SetClip(nx, ny, x2 - nx, y2 - ny);
	}

	public void clipGroupEnd() {
		if (clipStack.size() > 0) {
			int[] c = clipStack.remove(clipStack.size() - 1);
			SetClip(c[0], c[1], c[2], c[3]);
		}
	}
}
