/*
 * Draws text with a bitmap font whose file gives a glyph size, the supported characters and one
 * square 1-bit bitmap per character. The first draw of a character unpacks its bits, builds a
 * textured glyph with a soft outline and caches it with its ink columns; later draws reuse that
 * texture. Font data and caches are static, so loadFont affects every instance and the static
 * width methods.
 */
package Lx.Game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import u3d.cls.GraphicsJava;

public class MyFont
{

	public MyFont( String path )
	{		
		loadFont( path );
	}

	/**
	 * Characters missing from okTxt are skipped and take no space.
	 */
	public void drawString( SpriteBatch g, String s, int x, int y )
	{
		char c;
		int xx = 0;
		for ( int i = 0 ; i < s.length() ; i++ )
		{
			c = s.charAt( i );
			int index = okTxt.indexOf( c );
			if ( index == -1 )
				continue;

			drawString( g, c, x + xx, y, index );

			xx += charWidth( c, index );
		}
	}

	public void loadFont( String path )
	{
		FileHandle fh = Gdx.files.internal( path );
		InputStream is = fh.read();
		byte[] data = null;
		try
		{
			int size = is.available();
			data = new byte[size];
			is.read( data );
			is.close();

		}
		catch ( IOException e )
		{
			e.printStackTrace();
		}
		byte[] okfont = data;

		if ( okfont != null )
		{
			ByteArrayInputStream mbos = new ByteArrayInputStream( okfont );
			DataInputStream mdos = new DataInputStream( mbos );
			try
			{
				// Layout: an int glyph size, a UTF character string, then okSizeW*okSizeW/8 bytes
				// per character, e.g. 32 bytes for size 16.
				okSizeW = mdos.readInt();
				okTxt = mdos.readUTF();
				if ( fontList != null )
				{
					// Textures from an earlier font are disposed before the cache arrays are
					// replaced, since libGDX textures hold GPU memory.
					for ( Texture t : fontList )
					{
						if ( t != null )
							t.dispose();
					}
				}
				fontList = new Texture[okTxt.length()];
				fontListW = new Byte[okTxt.length()][2];
				okbyte = new byte[okTxt.length()][];
				for ( int i = 0 ; i < okTxt.length() ; i++ )
				{
					okbyte[i] = new byte[okSizeW * okSizeW / 8];
					mdos.read( okbyte[i] );
				}
				mdos.close();
			}
			catch ( Exception ex )
			{
				ex.printStackTrace();
			}
		}

	}

	public int stringWidth( String txt )
	{
		if ( txt == null )
		{
			return 0;
		}
		int width = 0;
		for ( int i = 0 ; i < txt.length() ; i++ )
		{
			width += charWidth( txt.charAt( i ) );
		}
		return width;
	}

	public static int charWidth( char c )
	{
		// Characters at 256 or above skip the lookup; index 200 only fills the argument, as the
		// overload returns okSizeW for them.
		int index = 200;
		if ( c < 256 )
			index = okTxt.indexOf( c );
		if ( index == -1 )
			return 0;
		return charWidth( c, index );
	}

	public static int charWidth( char c, int index )
	{
		int code = c;
		// Before its texture exists a narrow character counts as half the glyph size plus 3, e.g.
		// 11 for size 16; afterwards it is its rightmost ink column plus 2.
		if ( code < 256 )
		{
			if ( fontList[index] != null )
				return fontListW[index][1] + 2;
			else
				return okSizeW / 2 + 3;
		}
		else
		{
			return okSizeW;
		}
	}

	public static Color ARGBtoRGBA( int argb )
	{
		// Alpha is extracted but the result is always opaque.
		float alpha = ( argb >> 24 ) & 0xff;
		float r = ( argb >> 16 ) & 0xff;
		float g = ( argb >> 8 ) & 0xff;
		float b = ( argb ) & 0xff;
		Color tc = new Color( r / 255, g / 255, b / 255, 1 );
		return tc;
	}

	public void drawString( SpriteBatch g, char c, int x, int y, int index )
	{
		if ( okTxt == null )
			return;
		if ( fontList[index] == null )
		{
			if ( ta == null )
				ta = new int[okSizeW * okSizeW];
			int setnum = 0;
			int tnum = 0;

			int color = 0xff000000;
			for ( int i = 0 ; i < okSizeW ; i++ )
			{
				for ( int ii = 0 ; ii < okSizeW ; ii++ )
				{
					// Bits are read high bit first; e.g. pixel 9 tests bit 1 of byte 1, as tnum
					// advances after every eighth pixel.
					int bit = setnum % 8;
					if ( getByteIndex( okbyte[index][tnum], bit ) != 0 )
					{
						ta[setnum] = color;
					}
					else
					{
						ta[setnum] = 0xffffff;
					}
					if ( ++setnum % 8 == 0 )
					{
						tnum++;
					}
				}
			}

			drawString( g, ta, x, y, index );
			return;
		}

		g.begin();

		Color oldColor = g.getColor();

		int argb = GraphicsJava.GetColor();

		g.setColor( ARGBtoRGBA( argb ) );

		g.draw( fontList[index], x, y );

		g.setColor( oldColor );

		g.end();

	}

	public void drawString( SpriteBatch g, int[] pixels, int x, int y,
			int index )
	{
		g.begin();

		// A 1-pixel border leaves room for the outline pixels drawn around edge ink.
		Pixmap pimg = new Pixmap( okSizeW + 2, okSizeW + 2,
				Pixmap.Format.RGBA4444 );

		int num = 0;
		int mX = 999;
		int mW = 0;
		for ( int i = 0 ; i < okSizeW ; i++ )
		{
			for ( int ii = 0 ; ii < okSizeW ; ii++ )
			{
				if ( pixels[num] == 0xff000000 )
				{
					if ( ii < mX )
						mX = ii;

					if ( ii > mW )
						mW = ii;

					// Four neighbours get translucent white and the center opaque white, so
					// strokes gain a soft edge that the batch color then tints.
					pimg.drawPixel( ii + 1 + 1, i + 1, 0xffffff77 );
					pimg.drawPixel( ii + 1 - 1, i + 1, 0xffffff77 );
					pimg.drawPixel( ii + 1, i + 1 - 1, 0xffffff77 );
					pimg.drawPixel( ii + 1, i + 1 + 1, 0xffffff77 );
					pimg.drawPixel( ii + 1, i + 1, 0xffffffff );
				}
				num++;
			}
		}
		Texture img = new Texture( pimg );
		img.setFilter( Texture.TextureFilter.Linear, Texture.TextureFilter.Linear );

		Color oldColor = g.getColor();

		int argb = GraphicsJava.GetColor();

		g.setColor( ARGBtoRGBA( argb ) );

		g.draw( img, x, y );

		g.setColor( oldColor );

		g.end();

		pimg.dispose();
		// Caching the texture sends the next draw of this index down the texture branch.
		fontList[index] = img;

		fontListW[index][0] = (byte)mX;

		fontListW[index][1] = (byte)mW;

	}

	public byte setByteIndex( byte b, int index )
	{
		byte ov = (byte)( 0x80 >> index );
		return (byte)( b | ov );
	}

	public int getByteIndex( byte b, int index )
	{
		// The bit is returned in place, not shifted, so callers only compare it with zero.
		byte ov = (byte)( 0x80 >> index );
		return (byte)( b & ov );
	}

	public static int	okSizeW;
	public static byte[][]		okbyte;
	public int[]		ta;
	public static String		okTxt;
	public static Texture[]	fontList;
	public static Byte[][]		fontListW;
}
