/*
 * Holds one floating text message: its text, color, lifetime and start position, given directly or
 * centered 120 pixels above the role when one exists.
 */
package Lx.Game;

public class MinMsg
{

	public MinMsg()
	{

	}

	public int		time	= 40;
	public String	txt;
	public int		color;
	public int		x, y, fy;
	public int		speed	= 10;

	public MinMsg( String text, int time, int col )
	{
		int tx = 0;
		int ty = 0;
		if ( Win.role != null )
		{
			// Assumes fontW pixels per character, e.g. 5 characters give 80, so the text starts 40
			// left of the role.
			int slen = ( text.length()) * fontW;
			tx = Win.role.mapx - slen / 2;
			ty = Win.role.mapy - 120;
		}

		setMsg( text, time, col, tx, ty );
	}

	public MinMsg( String text, int time, int startX, int startY )
	{
		setMsg( text, time, -1, startX, startY );
	}

	public MinMsg( String text, int time, int col, int startX, int startY )
	{

		setMsg( text, time, col, startX, startY );
	}

	public final void setMsg( String text, int time, int col, int mx, int my )
	{
		txt = text;
		this.time = time;
		color = col;
		x = mx;
		y = my;
	}

	public static int	fontW	= 16;

}
