/*
 * Thin wrapper around a FreeBitmapFont of size 20 whose glyph images come from the given
 * FreeListener, such as the launcher's getFontPixmap.
 */
package com.zenvalio.tom.pkxyxm2jztg;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import var3d.net.freefont.FreeBitmapFont;
import var3d.net.freefont.FreeListener;

public class GdxFont{
	FreeBitmapFont font ;
	public GdxFont(FreeListener fl) {
		font = new FreeBitmapFont(fl);
		font.setSize(20);
	}
	public void setColor(Color c){
		font.setColor(c);
	}
	public void drawString(SpriteBatch g,String txt,int x,int y){
		font.appendText(txt);
		font.draw(g, txt, x, y);
	}
}
