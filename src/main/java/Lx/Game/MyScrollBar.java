/*
 * Draws a vertical scroll bar: a dark track and a lighter 10-pixel thumb placed by index as a
 * percentage of moveSize.
 */
package Lx.Game;

import u3d.cls.GraphicsJava;

public class MyScrollBar
{

	public MyScrollBar()
	{

	}

	public MyScrollBar( int dx, int dy, int dh, int maxSize )
	{
		x = dx;
		y = dy;
		height = dh;
		// A non-positive maxSize becomes 1, so Draw never divides by zero.
		moveSize = maxSize <= 0 ? 1 : maxSize;// 滚动
	}

	public final void Draw( GraphicsJava g, int index )
	{
		g.SetColor( 0x084D8C );
		g.DrawLine( x, y, x, y + height );
		int dr = index * 100 / moveSize;
		int dry = Win.GetNumCent( height - lineSize, dr );

		g.SetColor( 0x29AAFF );
		g.DrawLine( x, y + dry, x, y + dry + lineSize );

	}

	public int	height;
	public int	x;
	public int	y;

	public int	lineSize	= 10;
	public int	moveSize	= 1;
}
