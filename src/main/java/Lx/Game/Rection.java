/*
 * Rectangle stored as short x, y, width and height; the int constructor and SetRect truncate to
 * short, and imgID and arg1 to arg3 carry extra data.
 */
package Lx.Game;

public class Rection {

	public short x, y;

	public short w, h;
	
	public short imgID;
	
	public int arg1, arg2, arg3;
	
	public Rection() {
		
	}

	public Rection(int tx, int ty, int tw, int th) {
		SetRect(tx, ty, tw, th);
	}

	public final void SetRect(int tx, int ty, int tw, int th) {
		x = (short) tx;
		y = (short) ty;
		w = (short) tw;
		h = (short) th;
	}

	public final Point getCPoint() {
		// Integer division: x 0 with width 5 gives a centre x of 2.
		return new Point(x + w / 2, y + h / 2);
	}

	public int getMinX() {
		return x;
	}

	public int getMinY() {
		return y;
	}

	public int getMaxX() {
		return x + w;
	}

	public int getMaxY() {
		return y + h;
	}

}
