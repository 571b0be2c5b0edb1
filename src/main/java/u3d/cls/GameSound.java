package u3d.cls;

import Lx.Game.MyUtil;
import Lx.Game.Sound;
import Lx.Game.Win;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;

import java.util.HashMap;

/**
 * Plays the sound files that scripts register (Sound.AddSound, named "/file" in the music
 * folder), through libGDX audio.
 */
public class GameSound {
	private static final HashMap<Sound, Music> players = new HashMap<Sound, Music>();

	/**
	 * Stops and releases every player.
	 */
	public static void InitSound() {
		for (Music m : players.values()) {
			m.dispose();
		}
		players.clear();
	}

	/**
	 * loop 1 plays the sound over and over, 0 once.
	 */
	public static void PlaySound(Sound s, int loop) {
		try {
			Music m = players.get(s);
			if (m == null) {
				m = Gdx.audio.newMusic(Gdx.files.internal(Win.GetSetDevice(Win.MUSIC_PATH + s.picName)));
				players.put(s, m);
			}
			m.stop();
			m.setLooping(loop == 1);
			m.setVolume((s.maxL + s.maxR) / 200f * Win.musicMAX / 100f);
			m.play();
		} catch (Exception e) {
			GameMain.dy("playSoundERROR!!!!" + s.picName);
		}
	}

	/**
	 * Sets the volume (0 to 100) of a sound that has played.
	 */
	public static void SetSound(Sound s, int t) {
		Music m = players.get(s);
		if (m != null) {
			m.setVolume(t / 100f);
		}
	}

	public static void StopSound(Sound s) {
		Music m = players.get(s);
		if (m != null) {
			m.stop();
		}
	}

	/**
	 * Plays the registered sound number id once.
	 */
	public static void playSound(int id) {
		if (!MyUtil.IsVectorOut(id, Sound.soundList)) {
			PlaySound((Sound) Sound.soundList.get(id), 0);
		}
	}
}
