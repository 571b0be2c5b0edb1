/*
 * One line of dialogue with a color per character, revealed one more character on each Draw.
 */
package Lx.Game;

import u3d.cls.GraphicsJava;

public class SayTxt {

	public int time;

	public int keyColor[];

	public String txt;

	public char[] tc;

	public boolean DrawOver;

	public SayTxt() {

	}

	public SayTxt(String text, int[] color) {
		txt = text;
		tc = txt.toCharArray();
		keyColor = color;
	}

	public final void Draw(GraphicsJava g, int x, int y) { //绘制显示文本
		int strWidth = 0;
		for (int i = 0; i < time; i++) { // 每绘制一次time加一
			g.SetColor(keyColor[i]);
			Win.DrawChar(g, tc[i], x + strWidth, y, 0);
			// The extra 2 pixels per character match the reduced wrap width in Say.InitSay.
			strWidth += Win.CharWidth(tc[i]) + 2;
		}
		// Characters are drawn before time grows: a 3-character line shows 0, 1, 2, 3 characters
		// over four calls, with DrawOver already set on the third.
		time++;
		if (time >= tc.length) {//当显示完文本字数等于tc的长度,则显示已完成
			time = tc.length;
			DrawOver = true;
		}
	}

	/**
	 * Reveals the whole line so the next Draw shows every character.
	 */
	public final void SetMax() {
		time = tc.length;
		DrawOver = true;
	}

}
