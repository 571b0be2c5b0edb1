package var3d.net.freefont;

import com.badlogic.gdx.graphics.Color;

/**
 * How FreeBitmapFont asks for its glyphs to be drawn: white text, which the font's colour tints.
 */
public class FreePaint {
	private int textSize = 20;
	private Color color = Color.WHITE;
	private Color strokeColor;
	private int strokeWidth;
	private boolean underlineText;
	private boolean strikeThruText;
	private boolean fakeBoldText;

	public int getTextSize() {
		return textSize;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public Color getColor() {
		return color;
	}

	/**
	 * The outline colour, or null for none.
	 */
	public Color getStrokeColor() {
		return strokeColor;
	}

	public int getStrokeWidth() {
		return strokeWidth;
	}

	public boolean getUnderlineText() {
		return underlineText;
	}

	public boolean getStrikeThruText() {
		return strikeThruText;
	}

	public boolean getFakeBoldText() {
		return fakeBoldText;
	}
}
