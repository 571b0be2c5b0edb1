/*
 * Defines a music player with a resource path, MIME strings for MIDI, MP3 and WAV, and playback
 * fields; Start returns at once when Win.music is false.
 */
package Lx.Game;

public class Music
{	

	public Music( String name )
	{		
		Init();	
	}
	
	public Music( String name, int count )
	{		
		Init();		
	}
	
	public final void Init()
	{		
		
	}

	public void Run()
	{ 
		
		
	}
	
	public final void Start( int num )
	{
		if(  Win.music == false )
		{
			return;
		}		
	}
	
	public final void Stop()
	{
		
	}
	
	public static final String MUSIC_PATH = "/music";
	public static final String MID 		  = "audio/midi";
	public static final String MP3 		  = "audio/mpeg";
	public static final String WAV 		  = "audio/x-wav";
	
	public String musicType = "";
	public int playNum = -1;
	public boolean isplay = false;
	public int mMax = 0;
	 
}
