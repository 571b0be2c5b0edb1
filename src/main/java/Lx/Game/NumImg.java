/*
 * Pairs an image with two width values, bw and offw.
 */
package Lx.Game;

import u3d.cls.Image;

public class NumImg {

	public NumImg( Image img, int bw, int offw)
	{
		this.img = img;
		width = bw;
		this.offw = offw;
	}
	
	
	public Image img;
	public int width;
	public int offw;
	
}
