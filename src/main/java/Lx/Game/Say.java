/*
 * Dialogue box that splits text into wrapped, colored lines; each line is a SayTxt that types out
 * one character per draw. Draw shows the speaker's portrait sliding in, then the box, a name tag
 * on the left or right, and two lines starting at showIndex. KeyPressed finishes the top line,
 * then the second, and only then advances showIndex by one. IsOver checks that every line has
 * finished.
 */
package Lx.Game;

import u3d.cls.GraphicsJava;
import u3d.cls.Image;

public class Say {

	public String[] sayTxts;

	public SayTxt[] sayTxtList;

	public int[] keyColor;

	public int backColor = 0xfbeece;

	public int fontColor = 0xffffff;

	public int nameColor = 0x4aefff;

	public int showLine;

	public int showMax = 2;

	public int x;

	public int y;

	public int w;

	public int h;

	public int space = 8;

	public int spaceX = 8;

	public int showIndex;

	public static int pointID = 7;

	public static Image point;

	public boolean pointShow = true;

	public String sayName;

	/**
	 * 0: 名字框在右, 其他: 名字框在左
	 */
	public int sayMode;

	public int handID;

	public int sayimgX = Win.GameWidth;

	public int sayImgSpeed = -1;

	public int DrawTime;

	public int showNum = 1;

	public int charTime;

	public Say() {

	}

	public Say(String sayTxt) {
		InitSay(null, sayTxt, 0, 0);
	}

	public Say(String name, String txt, int mode, int hID) {
		InitSay(name, txt, mode, hID);
	}

	public final void InitSay(String name, String txt, int mode, int hID) {
		sayName = name;
		// Wrap width subtracts one character and both margins, then 2 pixels per character to
		// match SayTxt's spacing. Example: width 240, fontW 12 and space 8 give 212, which is 17
		// characters, so the width becomes 178.
		int fontWidth = Win.GameWidth - Win.fontW - space * 2;
		int fontNum = fontWidth / Win.fontW;
		fontWidth -= fontNum * 2;

		keyColor = ColorFont.GetStringColor(txt);
		sayTxts = ColorFont.GetStringColorTxt(txt, fontWidth);

		// num counts lines that stay non-empty after SayReset, and it sizes sayTxtList.
		int num = 0;
		for (int i = 0; i < sayTxts.length; i++) {
			sayTxts[i] = Win.SayReset(sayTxts[i], '|');
			if (sayTxts[i].length() > 0) {
				num++;
			}
		}
		sayTxtList = new SayTxt[num];
		int colorIndex = 0;
		for (int i = 0; i < sayTxtList.length; i++) {
			// Colors are taken from keyColor in order, one per character across all lines.
			int[] color = new int[sayTxts[i].length()];
			for (int j = 0; j < color.length; j++) {
				color[j] = keyColor[colorIndex];
				colorIndex++;
			}
			sayTxtList[i] = new SayTxt(sayTxts[i], color);
		}
		sayMode = mode;
		handID = hID;

		// With showMax 2, fontC 16 and space 8 the box is 48 pixels high, 5 pixels above the
		// bottom edge.
		w = Win.GameWidth - 20;
		h = showMax * Win.fontC + space * 2;
		x = 10;
		y = Win.GameHeight - h - 5;
	}

	public final int DrawHane(GraphicsJava g) {

		// The speaker is found by name; an unknown name returns -1 and no portrait is drawn.
		int rID = Plays.data.GetIndex(sayName);
		if (rID == -1) {
			return -1;
		} else {
			Plays p = Win.GetSprite(rID);
			if (p != null && p.handImg != null) {
				// The portrait starts at the right screen edge with its bottom on the box top. Its
				// speed starts at half the image width and halves each frame: a 64-pixel image
				// moves 32, 16, 8, 4, 2, 1 and then stops, 63 pixels in all.
				if (sayImgSpeed == -1) {
					sayImgSpeed = p.handImg.GetWidth() / 2;
				}
				int ix = sayimgX;
				int ih = y - p.handImg.GetHeight();
				g.DrawImage(p.handImg, ix, ih, 0);
				sayimgX = sayimgX - sayImgSpeed;
				if (sayImgSpeed > 0) {
					sayImgSpeed /= 2;
				}
			}
		}
		return rID;
	}

	public final void Draw(GraphicsJava g) {

		DrawHane(g);

		Win.DrawImageRect(g, x, y, w, h, 0);

		if (sayName != null) {
			int nameX = x;
			int nameY = y - Win.fontH * 2;
			int nameW = Win.StringWidth(sayName) + Win.fontW * 2;
			int nameH = Win.fontH * 2;
			if (sayMode == 0) {
				nameX = w - nameW;
				Win.DrawImageRect(g, nameX, nameY, nameW, nameH, 0);
				Win.DrawStringRect(g, sayName, w - nameW + x + Win.fontW, y - Win.fontH - Win.fontH / 2, 0x0292c0, 0xb3e2ff);
			} else {
				Win.DrawImageRect(g, nameX, nameY, nameW, nameH, 0);
				Win.DrawStringRect(g, sayName, x + Win.fontW, y - Win.fontH - Win.fontH / 2, 0x0292c0, 0xb3e2ff);
			}
		}

		// When two lines remain from showIndex, the second starts only after the first finishes,
		// and pointShow is cleared while either is still typing.
		if (showIndex < sayTxtList.length - 1) {
			sayTxtList[showIndex].Draw(g, x + space, y + space);
			if (sayTxtList[showIndex].DrawOver) {
				sayTxtList[showIndex + 1].Draw(g, x + space, y + space + Win.fontH);
			}
			if (!sayTxtList[showIndex].DrawOver || !sayTxtList[showIndex + 1].DrawOver) {
				pointShow = false;
			}

		} else if (sayTxtList.length == 1) {
			sayTxtList[showIndex].Draw(g, x + space, y + space);
			if (!sayTxtList[showIndex].DrawOver) {
				pointShow = false;
			}
		}
	}

	public static void DrawPoint(GraphicsJava g, int drawX, int drawY) {
		if (Win.GameMenuEff != null) {
			Win.GameMenuEff.DrawModule(g, drawX, drawY, pointID, 5);
		}
	}

	public static void DrawPoint(GraphicsJava g) {
		if (Win.GameMenuEff != null) {
			// Places the marker at the bottom right; it bobs 0 to 2 pixels by GameTimes % 3.
			DrawPoint(g, Win.GameWidth - Win.GameMenuEff.GetModule(pointID).h, Win.GameHeight - Win.GameMenuEff.GetModule(pointID).w
					- Win.GameTimes % 3);
		}
	}

	public final boolean IsOver() {
		for (int i = 0; i < sayTxtList.length; i++) {
			if (!sayTxtList[i].DrawOver) {
				return false;
			}
		}
		return true;
	}

	public final void KeyPressed(int keyCode) {
		// Each press finishes the top line if it is still typing, else the second line, else moves
		// down one line.
		if (showIndex < sayTxtList.length - 1) {
			if (!sayTxtList[showIndex].DrawOver) {
				sayTxtList[showIndex].SetMax();
			} else if (!sayTxtList[showIndex + 1].DrawOver) {
				sayTxtList[showIndex + 1].SetMax();
			} else {
				showIndex++;
			}
		} else if (sayTxtList.length == 1) {
			sayTxtList[showIndex].SetMax();
		}
	}

}
