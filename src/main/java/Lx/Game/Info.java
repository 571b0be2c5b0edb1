/*
 * Scrollable text box shown over the game. SetInfo wraps the text into coloured lines. Boxes sit
 * in a static list used as a stack: only the last one added is drawn by DrawInfoList and gets keys
 * through KeyPressedInfo. Up and down keys move index by one line, and the next Draw clamps it to
 * the text. Soft keys either close the box or, when infoScript is set, start that script. A box
 * built with sizeType 1 grows to full size over its first frames, and only then gets a scrollbar.
 */
package Lx.Game;

import java.util.ArrayList;

import u3d.cls.GraphicsJava;

public class Info {
	public String infoName;
	/** 是否显示四周的边 */
	public boolean showBount = true;
	public String infoScript;
	public String[] infoStr;
	/**
	 * Per-character colours aligned with infoStr: keyColor[i][j] colours character j of line i;
	 * when null, every character is drawn in colour 0.
	 */
	public int[][] keyColor;

	public int x, y, w, h;

	public int index;

	public boolean showBack = true;
	public boolean showBotton = true;
	/** 是否要显示确定 */
	public int infoOk;
	public int drx, dry;

	public String leftS = "确定", rightS = "返回";

	/** 显示的最大行数 */
	public int showMax;

	public MyScrollBar msb;

	public static ArrayList infoList = new ArrayList();

	public int oldState;

	/**
	 * Size and position as given to SetInfo; the grow animation scales from sw and sh, while x, y,
	 * w, h hold what is actually drawn.
	 */
	public int sw, sh, sx, sy;

	public boolean sizeMax = false;

	public int sizeMaxNum = 4;

	public Info(String name, String txt, int tw) {
		int th = Win.GetNumCent(tw, 120);
		int tx = (Win.GameWidth - tw) / 2;
		int ty = (Win.GameHeight - th) / 2;
		SetInfo(name, txt, tx, ty, tw, th, 0);
	}

	public Info(String name, String txt, int tx, int ty, int w, int h,
	int sizeType) {
		SetInfo(name, txt, tx, ty, w, h, sizeType);
	}

	public final void SetInfo(String name, String txt, int tx, int ty, int w, int h,
	int sizeType) {
		infoName = name;
		sx = tx;
		sy = ty;
		sw = w;
		sh = h;
		if (sizeType == 1)
			sizeMax = true;
		ColorFont cf = new ColorFont(txt, w - Win.fontW * 2);
		infoStr = cf.infoStr;
		keyColor = cf.keyColor;
		x = tx;
		y = ty;
		this.w = w;
		this.h = h;
		// -1 for either coordinate centres the box on that axis.
		if (x == -1)
			x = (Win.GameWidth - this.w) / 2;
		if (y == -1)
			y = (Win.GameHeight - this.h) / 2;
	}

	public static void AddInfo(Info inf) {
		infoList.add(inf);
	}

	public static void KeyPressedInfo(int key) {
		if (infoList.size() > 0) {
			Info inf = (Info) infoList.get(infoList.size() - 1);
			// Without a script, either soft key makes KeyPressed return false, which pops the box.
			if (inf.infoScript == null) {
				if (inf.KeyPressed(key) == false) {
					infoList.remove(infoList.size() - 1);
				}
			} else {
				inf.KeyPressed(key);
				switch (key) {
				case MCanvas.K_LEFTSOFT:
					// With a script, the left soft key never closes the box; it starts the script
					// only if no script is queued in Win.vScript.
					if (inf.infoScript.length() > 0) {
						if (Win.vScript.isEmpty()
						&& (inf.IsInfoOk(inf.showMax) || inf.infoOk == 0)) {
							Win.Script_LoadScript(inf.infoScript);
						}
					}
					break;
				case MCanvas.K_RIGHTSOFT:
					infoList.remove(infoList.size() - 1);
					break;
				}
			}
		}
	}

	public static void DrawInfoList(GraphicsJava g) {
		if (infoList.size() > 0) {
			Info inf = (Info) infoList.get(infoList.size() - 1);
			inf.Draw(g);
		}
	}

	public final void Draw(GraphicsJava g) {
		if (sizeMax) {
			// With sizeMaxNum starting at 4, widths go sw/4, sw/3, then full size once the counter
			// drops to 1, so the animation takes three frames.
			w = this.sw / sizeMaxNum;
			h = this.sh / sizeMaxNum;
			sizeMaxNum--;
			if (sizeMaxNum <= 1) {
				sizeMaxNum = 1;
				w = this.sw;
				h = this.sh;
				sizeMax = false;
			}
			x = (Win.GameWidth - w) / 2;
			y = (Win.GameHeight - h) / 2;
		}
		int strX, strY;
		if (infoName != null) {
			strX = x + Win.fontW / 2;
			strY = y + Win.fontC;
		} else {
			strX = x + Win.fontW / 2;
			strY = y;
		}
		if (showBack) {
			Win.DrawRect(g, x, y, w, h);
		}
		if (infoName != null) {
			g.SetColor(2730751);
			Win.DrawString(g, infoName, x
			+ (w - Win.StringWidth(infoName)) / 2, y + 2, 0);
		}
		// Smallest line count whose height reaches h minus three line heights; e.g. fontC 25 and h
		// 200 give 125 / 25 = 5 lines, and 0 when h is 75 or less.
		int showMax = 0;
		for (; Win.fontC * showMax < h - Win.fontC * 3; showMax++)
			;
		this.showMax = showMax;
		// Upper clamp first, lower clamp second, so text shorter than one page gives a negative
		// bound that ends as 0.
		if (index >= (infoStr.length - showMax)) {
			index = infoStr.length - showMax;
		}
		if (index <= 0)
			index = 0;
		for (int i = index; i < index + showMax; i++) {
			if (i < infoStr.length) {
				g.SetColor(0);
				if (i < infoStr.length) {
					int strWidth = 0;
					for (int j = 0; j < infoStr[i].length(); j++) {
						char ch = infoStr[i].toCharArray()[j];
						if (keyColor != null)
							g.SetColor(keyColor[i][j]);
						Win.DrawChar(g, ch, strX + strWidth, Win.fontC * i
						+ strY - index * Win.fontC, 0);
						strWidth += Win.CharWidth(ch);
					}
				}
			}
		}
		g.SetColor(2730751);
		// On moto devices the labels swap sides, with rightS on the left.
		if (Win.motoDevice) {
			if (rightS != null) {
				Win.DrawString(g, rightS, x + 2, y + h - Win.fontH - 3, 0);
			}
			if (leftS != null) {
				if (IsInfoOk(showMax) || infoOk == 0) {
					Win.DrawString(g, leftS, x + w - Win.StringWidth(leftS) - 2,
					y + h - Win.fontH - 3, 0);
				}
			}
		} else {
			if (leftS != null) {
				if (IsInfoOk(showMax) || infoOk == 0) {
					Win.DrawString(g, leftS, x + 2, y + h - Win.fontH - 3, 0);
				}
			}
			if (rightS != null) {
				Win.DrawString(g, rightS, x + w - Win.StringWidth(rightS) - 2,
				y + h - Win.fontH - 3, 0);
			}
		}
		if (!sizeMax) {
			if ((infoStr.length > showMax) != false) {
				// Created once, from the geometry of the first frame after the grow animation
				// ends.
				if (msb == null) {
					msb = new MyScrollBar(x + w - 5, y + 16, Win.fontC
					* showMax, infoStr.length - showMax);
				}
				if (msb != null)
					msb.Draw(g, index);
			}
		}
	}

	public final boolean IsInfoOk(int showMax) {
		return infoOk == 1 && infoStr != null
		&& index >= (infoStr.length - showMax);
	}

	public final boolean KeyPressed(int key) {
		switch (key) {
		case MCanvas.K_DOWN:
		case MCanvas.K_8:
			// Not clamped here; the next Draw brings index back into range.
			index++;
			break;
		case MCanvas.K_UP:
		case MCanvas.K_2:
			index--;
			break;
		case MCanvas.K_RIGHTSOFT:
		case MCanvas.K_LEFTSOFT:
			return false;
		}
		return true;
	}
}
