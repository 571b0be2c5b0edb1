package var3d.net.freefont;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.PixmapPacker;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;

/**
 * A BitmapFont whose glyphs are made on demand: appendText asks the listener to draw each new
 * character and packs it into the font's pages. The font is flipped, for a camera whose y runs
 * down; draw puts the top of the line at y. Glyphs are made on the GL thread.
 */
public class FreeBitmapFont extends BitmapFont {
	private static final int PAGE_SIZE = 1024;
	private final FreeListener listener;
	private final FreePaint paint = new FreePaint();
	private final PixmapPacker packer;

	public FreeBitmapFont(FreeListener listener) {
		this(listener, new PixmapPacker(PAGE_SIZE, PAGE_SIZE, Pixmap.Format.RGBA8888, 2, false));
	}

	private FreeBitmapFont(FreeListener listener, PixmapPacker packer) {
		super(newData(), firstPage(packer), false);
		this.listener = listener;
		this.packer = packer;
		// The pages' textures are the font's own: dispose frees them and their pixmaps.
		setOwnsTexture(true);
	}

	private static BitmapFontData newData() {
		BitmapFontData data = new BitmapFontData();
		data.flipped = true;
		return data;
	}

	/**
	 * A font needs one page to start with: it holds a blank pixel.
	 */
	private static Array<TextureRegion> firstPage(PixmapPacker packer) {
		Pixmap blank = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
		packer.pack(blank);
		blank.dispose();
		Array<TextureRegion> regions = new Array<TextureRegion>();
		packer.updateTextureRegions(regions, Texture.TextureFilter.Linear, Texture.TextureFilter.Linear, false);
		return regions;
	}

	/**
	 * The text size of glyphs made from now on.
	 */
	public FreeBitmapFont setSize(int size) {
		paint.setTextSize(size);
		return this;
	}

	/**
	 * Makes the glyphs of txt that the font does not have yet.
	 */
	public void appendText(String txt) {
		BitmapFontData data = getData();
		Array<Glyph> added = null;
		for (int i = 0; i < txt.length(); i++) {
			char c = txt.charAt(i);
			if (c == '\n' || c == '\r' || data.hasGlyph(c)) {
				continue;
			}
			Pixmap pm = listener.getFontPixmap(String.valueOf(c), paint);
			Rectangle r = packer.pack(String.valueOf(c), pm);
			Glyph g = new Glyph();
			g.id = c;
			g.srcX = (int) r.x;
			g.srcY = (int) r.y;
			g.width = pm.getWidth();
			g.height = pm.getHeight();
			g.xadvance = g.width;
			g.page = packer.getPageIndex(String.valueOf(c));
			pm.dispose();
			data.setGlyph(c, g);
			if (g.height > data.lineHeight) {
				data.lineHeight = data.down = data.capHeight = g.height;
			}
			if (added == null) {
				added = new Array<Glyph>();
			}
			added.add(g);
		}
		if (added != null) {
			packer.updateTextureRegions(getRegions(), Texture.TextureFilter.Linear, Texture.TextureFilter.Linear, false);
			for (Glyph g : added) {
				data.setGlyphRegion(g, getRegions().get(g.page));
			}
		}
	}
}
