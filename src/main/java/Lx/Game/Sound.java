/*
 * Keeps a registry of named sounds in a static list and forwards play, adjust and stop requests to
 * GameSound. Each entry is looked up by its useName with a linear scan, and the first match wins.
 * GetSoundID instead matches on picName and returns the list index. Playing and adjusting are
 * skipped while Win.music is off; stopping is not.
 */
package Lx.Game;

import java.util.ArrayList;

import u3d.cls.GameSound;

public class Sound {
   public String picName;
   public String useName;
   public int lop;
   public int maxL = 100;
   public int maxR = 100;
   public int id;
   public static ArrayList soundList = new ArrayList();
   public static Music sound;

   public static void PlaySound(Attack atk) {
      if (atk != null) {
         // The attack's specific sound is used only when its name has more than one character;
         // otherwise it falls back to the default name.
         if (atk.soundUseName != null && atk.soundUseName.length() > 1) {
            PlaySound(atk.soundUseName);
         } else if (atk.soundDefName != null) {
            PlaySound(atk.soundDefName);
         }
      }

   }

   public static void PlaySound(String uName) {
      PlaySound(uName, 0);
   }

   public static void PlaySound(String uName, int loop) {
      int i;
      Sound s;
      // With music off, the call does nothing; an unknown name is also ignored.
      if (Win.music) {
         for(i = 0; i < soundList.size(); ++i) {
            s = (Sound)soundList.get(i);
            if (s.useName.equals(uName)) {
               GameSound.PlaySound(s, loop);
               break;
            }
         }
      }

   }

   public static void SetSound(String uName, int t) {
      int i;
      Sound s;
      if (Win.music) {
         for(i = 0; i < soundList.size(); ++i) {
            s = (Sound)soundList.get(i);
            if (s.useName.equals(uName)) {
               GameSound.SetSound(s, t);
               break;
            }
         }
      }

   }

   public static void StopSound(String uName) {
      if (uName != null) {
         Sound ps = null;

         for(int i = 0; i < soundList.size(); ++i) {
            Sound s = (Sound)soundList.get(i);
            if (s.useName.equals(uName)) {
               ps = s;
               break;
            }
         }

         if (ps != null) {
            // Stops the first entry whose useName matches; a null name or an unknown name does
            // nothing.
            GameSound.StopSound(ps);
         }

      }
   }

   public static int GetSoundID(String pName) {
      int id = -1;

      for(int i = 0; i < soundList.size(); ++i) {
         Sound s = (Sound)soundList.get(i);
         // Returns -1 when no entry matches.
         if (s.picName.equals(pName)) {
            id = i;
            break;
         }
      }

      return id;
   }

   public static void InitSound() {
      GameSound.InitSound();
   }

   public static void AddSound(String useName, String picName, int maxL, int maxR, int loopCount) {
      Sound s = new Sound();
      s.picName = picName;
      s.useName = useName;
      // Values of zero or less keep the default of 100 for each channel.
      if (maxL > 0) {
         s.maxL = maxL;
      }

      if (maxR > 0) {
         s.maxR = maxR;
      }

      s.lop = loopCount;
      // The id equals the entry's list index, which is what GetSoundID returns for a picName
      // match.
      s.id = soundList.size();
      soundList.add(s);
   }
}
