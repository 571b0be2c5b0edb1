/*
 * Keeps a static list of shared resource entries and later loads them into global fields of Win,
 * Plays and other game classes. AddPublicPic stores each (type, name) pair in insertion order.
 * Type -1 clears the list, and -2 runs InitAllPic over everything stored so far. Each name is a
 * '+'-separated list whose positions mean different things for each type.
 */
package Lx.Game;

import java.util.ArrayList;

import u3d.cls.Image;

public class GamePublicPic {

  public static final byte PUBLICPIC_TYPE_1 = 1;

  public static final byte PUBLICPIC_TYPE_2 = 2;

  public static final byte PUBLICPIC_TYPE_3 = 3;

  public static final byte PUBLICPIC_TYPE_4 = 4;

  public static final byte PUBLICPIC_TYPE_5 = 5;

  public static final byte PUBLICPIC_TYPE_6 = 6;

  public static final byte PUBLICPIC_TYPE_7 = 7;

  public static final byte PUBLICPIC_TYPE_8 = 8;

  public static final byte PUBLICPIC_TYPE_9 = 9;

  public static final int PUBLICPIC_TYPE_DEL = -1;

  public static final int PUBLICPIC_TYPE_INIT = -2;

  public static ArrayList list = new ArrayList();

  public static void AddPublicPic(int type, String name) {
    if (type == PUBLICPIC_TYPE_DEL) {
      list.clear();
    }
    else if (type == PUBLICPIC_TYPE_INIT) {
      InitAllPic();
    }
    else {
      // The type is kept as text and parsed back with Win.ToInt during loading.
      String[] ts = {type + "", name};
      list.add(ts);
    }
  }

  /**
   * Entries are not removed after loading, so a second init reloads them all. A later entry of the
   * same type replaces the globals, except type 3, which appends. Type 7 and unknown types are
   * skipped.
   */
  public static void InitAllPic() {
    int i = 0;

    for (i = 0; i < list.size(); i++) {
      String[] ts = (String[]) list.get(i);
      int type = Win.ToInt(ts[0]);
      String[] value = Win.GetStrings(ts[1], '+');

      if (value != null) {
        switch (type) {
          // Needs at least five parts, since value[4] is read.
          case PUBLICPIC_TYPE_1:
            Win.dd = new Animation(value[0], 1);
            Win.pew = Win.LoadImageRes(value[1]);
            Win.effectImg = Win.LoadImageRes(value[2]);
            Win.rbar = new Animation(value[4], 1);
            break;
          case PUBLICPIC_TYPE_2:
            Win.GameMusic = new Music(value[0]);
            break;
          // Number image: part two is a glyph width and part three an offset, both optional. A
          // width of 0 falls back to the image height and an offset of 0 to minus a quarter width,
          // so height 32 gives 32 and -8.
          case PUBLICPIC_TYPE_3:
            Image img = Win.LoadImageRes(value[0]);
            int w = 0, ow = 0;
            if (value.length > 1) {
              w = Win.ToInt(value[1]);
            }
            if (value.length > 2) {
              ow = Win.ToInt(value[2]);
            }
            if (w == 0) {
              w = img.GetHeight();
            }
            if (ow == 0) {
              ow = -(w / 4);
            }
            NumImg ni = new NumImg(img, w, ow);
               Win.numList.add(ni);

            break;
          case PUBLICPIC_TYPE_4:
            Win.armPreImg = Win.LoadImageRes(value[0]);
            Plays.spriteEffect = new Animation(value[1], 1);
            break;
          // Each table has a fixed position in the list and is loaded only when the list is long
          // enough to reach it.
          case PUBLICPIC_TYPE_5:
            if (value.length > 0) {
              Plays.InitData(value[0]);
            }
            if (value.length > 1) {
              ExcepState.InitData(value[1]);
            }
            if (value.length > 2) {
              Arm.InitData(value[2]);
            }
            if (value.length > 3) {
              Skill.InitData(value[3]);
            }
            if (value.length > 4) {
              Mission.InitData(value[4]);
            }
            if (value.length > 5) {
              Attack.InitData(value[5]);
            }
            if (value.length > 6) {
              Achieve.InitData(value[6]);
            }
            if (value.length > 7) {
              Arm.dataEx1 = new FinalData(value[7]);
            }
            if (value.length > 8) {
              Arm.dataEx2 = new FinalData(value[8]);
            }
            if (value.length > 9) {
              Exp.InitData(value[9]);
            }
            if (value.length > 10) {
              LevelData.InitData(value[10]);
            }

            break;
          // Needs six parts; the sixth names a script loaded from Win.Script_PATH.
          case PUBLICPIC_TYPE_6:
            Win.GameMenuEff = new Animation(value[0], 1);
            Win.GameSkill = new Animation(value[2], 1);
            Win.backAni = new Animation(value[3], 1);
            Win.gogogo = new Animation(value[4],1);
            Win.GameArm = new Plays();
            Win.GameArm.InitAni(value[1], 1);
            Win.GameArm.scriptList = Win.LoadStaticScript(Win.Script_PATH +
                value[5]);
            break;
          case PUBLICPIC_TYPE_8:

            Win.spriteEffect[0] = new Animation(value[0], 1);
            Win.spriteEffect[1] = new Animation(value[1], 1);
            Win.spriteEffect[2] = new Animation(value[2], 1);
            break;
          // Only needs a non-null split; the name parts are not read for this type.
          case PUBLICPIC_TYPE_9:
            SMS.InitSMS();
            break;

        }
      }
    }
  }

}
