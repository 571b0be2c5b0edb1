/*
 * Holds integer x and y coordinates and a short arc value.
 */
package Lx.Game;

public class Point
{

	public Point()
	{

	}

	public Point( int tx, int ty )
	{

		x = tx;
		y = ty;
	}

	public int		x;
	public int		y;
	public short	arc; 
}
