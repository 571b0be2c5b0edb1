/*
 * Caches images and ActData animations in one list of Pic entries keyed by file name, so repeated
 * loads return the same object. TYPE_ONE loads skip the list, ReleasedPic removes TYPE_TMP
 * entries, and the Updata methods replace an entry's content at the same index under the new name.
 */
package Lx.Game;

import java.util.ArrayList;

import u3d.cls.GameMain;
import u3d.cls.Image;

public class PicLoad
{

	public PicLoad()
	{

	}

	public final int GetPicIndex( String fileName )
	{
		int i;
		for ( i = 0 ; i < list.size() ; i++ )
		{
			Pic p = (Pic)list.get( i );
			if ( p.name.equals( fileName ) )
				return i;
		}
		return -1;
	}

	public final Image LoadImagePic( String fileName )
	{
		return LoadImagePic( fileName, Pic.TYPE_TMP );
	}

	public final ActData LoadActDataPic( String fileName )
	{
		return LoadActDataPic( fileName, Pic.TYPE_TMP );
	}

	public final ActData LoadActDataPic( String fileName, int type )
	{
		int foundData = GetPicIndex( fileName );
		ActData data;

		if ( foundData == -1 )
		{
			// A missing resource returns null and adds no entry.
			byte[] crdData = Win.LoadRes( fileName );
			if ( crdData != null )
			{
				data = new ActData( crdData, fileName );
				if ( type != Pic.TYPE_ONE )
				{
					Pic p = new Pic( fileName, data, type );
					list.add( p );
				}
			}
			else
			{
				data = null;
			}
		}
		else
		{
			// On a hit the type argument is ignored and the stored object is cast to ActData.
			Pic p = (Pic)list.get( foundData );
			data = (ActData)p.pic;
		}

		return data;
	}

	public final void Print()
	{
		Pic p;
		for ( int i = 0 ; i < list.size() ; i++ )
		{
			p = (Pic)list.get( i );
			GameMain.dy( i + "  " + p.name + "  " + "类型:" + p.type );
		}
	}

	public ArrayList	list	= new ArrayList();

	public final Image LoadImagePic( String fileName, int type )
	{
		int foundData = GetPicIndex( fileName );
		Image image;

		if ( foundData == -1 )
		{
			// Unlike the ActData path, the result is cached even when LoadImage gives null.
			image = Win.LoadImage( fileName );
			if ( type != Pic.TYPE_ONE )
			{
				Pic p = new Pic( fileName, image, type );
				list.add( p );
			}
		}
		else
		{
			Pic p = (Pic)list.get( foundData );
			image = (Image)p.pic;
		}

		return image;
	}

	public final Image GetImage( int index )
	{
		Pic p = (Pic)list.get( index );
		return (Image)p.pic;
	}

	public final int UpdataPicImg( String srcPic, String objPic )
	{
		int index = GetPicIndex( srcPic );
		if ( index != -1 )
		{
			Image img = Win.LoadStaticImage( objPic, 2 );
			Pic old = (Pic)list.get( index );
			// The old texture is disposed only when it is a different Image; the new entry is
			// persistent.
			if ( old.pic instanceof Image && old.pic != img )
				((Image)old.pic).img.dispose();
			Pic p = new Pic( objPic, img, Pic.TYPE_PER );
			list.set( index, p );
		}
		else
			return -1;

		return index;
	}

	public final int UpdataPicAct( String srcPic, String objPic )
	{
		int index = GetPicIndex( srcPic );

		if ( index != -1 )
		{
			byte[] crdData = Win.LoadRes( objPic );
			if ( crdData != null )
			{
				ActData ad = new ActData( crdData, objPic );
				Pic p = new Pic( objPic, ad, Pic.TYPE_PER );
				list.set( index, p );
				return index;
			}
		}

		return -1;
	}

	public final void ReleasedPic( int rtype )
	{
		Pic p;
		int i;

		for ( i = 0 ; i < list.size() ; i++ )
		{
			p = (Pic)list.get( i );
			if ( p.type == Pic.TYPE_TMP )
			{
				// rtype chooses whether entries are cast to Image and their texture disposed or
				// treated as ActData, so it must match what the temporary entries hold.
				switch ( rtype )
				{
					case Pic.T_IMG:

						Image img = (Image)p.pic;
						if ( img != null )
						{
							img.img.dispose();
						}

						break;
					case Pic.T_ACT:
						ActData pic = (ActData)p.pic;
						break;
				}

				p.pic = null;
				// i-- keeps the loop on the entry that shifts into the removed slot.
				list.remove( i-- );
			}
		}
	}
}
