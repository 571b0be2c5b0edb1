package Lx.Game;

import com.zenvalio.tom.pkxyxm2jztg.SMSSum;
import com.mygdx.game.MyGdxGame;
import java.util.ArrayList;

import u3d.cls.GameMain;

/**
 * Holds the game's global state in static fields and exposes it to scripts through
 * GetStringParamExV.
 */
public class Win extends MCanvas
{

  /**
   * state starts at -100. Script writes to it are cast to byte.
   */
  public static int state = -100;

  public static int isCountKeyBar;
  public static int showNpcHandFY;  //显示手持武器的图形的方向
  public static int showNpcMax;
  public static int roleFSet;
  /**
   * roleFLevel and roleFAttack share the size roleFNum and are indexed together when the attack
   * total is computed.
   */
  public static int[] roleFLevel = new int[roleFNum];
  public static int[] roleFAttack = new int[roleFNum];

  public static int GameSetTime;  //游戏设置的时间
  public static int roleWayKeyID = -1;
  public static int roleStartKeyID = -1;
  public static int scriptPoint;
  public static int scriptPointMax;
  public static int roleType;
  public static int roleProPoint;
  public static int soul;
  public static boolean doubleBuffer = false;
  public static int dragMaoOff;
  public static boolean aniKey;
  public static int selectLevel;
  public static int batterNum;
  public static int batterNormal;
  public static int batterTime;
  public static int KillNpcNum;  //杀怪的个数
  public static int levelKillNpcNum;
  public static int levelLianji;
  public static int levelScore;
  public static int killSkillNum;
  public static int starNum;
  public static boolean doubleOK;
  public static int levelSufferNum;
  public static int money;
  public static int power;
  public static int achNum;
  public static int moneyImgID;  //金钱图片id
  public static boolean music;
  private static int drawSpriteLine;

  public static int npcType1Num;
  public static int npcTypeB1Num;
  public static int oldNpcNum;
  public static int vGoodsBuyType;

  public static int expMax;
  /**
   * This is the default for expMaxSize. Scripts can overwrite it through command 810.
   */
  public static int expMaxSize = 50000;
  /**
   * These are the default map level modifiers, combined by command 655.
   */
  public static int mapLevelAtkUP = 1;
  public static int mapLevelDefUP = 30;
  public static int mapLevelHpUP = 100;
  public static int GameLevel;

  public static Plays role;
  public static Plays hpNpc;
  public static Plays hpBoss;
  public static int hpCat;

  public static int ox, oy;

  public static int tmp1;
  public static int tmp2;
  public static int tmp3;
  public static int tmp4;
  public static int reLoadState;
  /**
   * buyID has 10 slots, but scripts reach only slots 0 to 6, through commands 482 to 488.
   */
  public static int[] buyID = new int[10];
  /**
   * The five save arrays are parallel and share one slot index. Both command 546 and the SaveN
   * names use it.
   */
  public static boolean[] SaveOK = new boolean[SaveNum];
  public static int[] SavePro = new int[SaveNum];
  public static int[] SaveLev = new int[SaveNum];
  public static int[] SaveMon = new int[SaveNum];
  public static long[] SaveTim = new long[SaveNum];

  public static ArrayList vGoodsBuy = new ArrayList();
  public static ArrayList vGoods = new ArrayList();


  //type为Set时把参数值读到value，为Get时把SetValue写入参数
  public static int GetStringParamExV(String exName, Plays npc, int SetValue, int type) {
    // 9898998 is returned by a Set call when no case produces a value or a null guard skips the
    // case. The default branch also compares ToInt results against the same number.
    int value = 9898998;
    final int Set = 0;
    final int Get = 1;
    // For Get, value starts as SetValue, so a case that writes nothing, or is skipped by its
    // guard, returns SetValue unchanged.
    if (type == Get) {
      value = SetValue;
    }
    int idx = exName.indexOf('_');
    int[] arrayIdx = null;
    if (idx != -1) {
      //下划线后面的部分作为下标参数
      String exNmae_A = exName.substring(idx + 1, idx + 1 + exName.length() - idx - 1);
      String[] idxList = GetStringIndex(exNmae_A, "_");
      arrayIdx = new int[idxList.length];
      for (int mm = 0; mm < idxList.length; mm++) {
        // Each index piece is resolved as a script value against npc, so it may be a literal or
        // another variable.
        arrayIdx[mm] = MenuItem.GetScriptValue(idxList[mm], npc);
      }
      // exName is cut to the base name only after the indices are parsed. The default branch then
      // sees only this shortened name.
      exName = exName.substring(0, idx);
    }
    // arrayIdx stays null when the name has no underscore. Cases that read arrayIdx[0] or
    // arrayIdx[1] need the name to carry that many index parts.
    int command = GetExValueInt(exName);
    /*判断指令*/
    switch (command) {
      case 144:
        if (type == Set) {
          value = GameHeight;
        }
        else {
          GameHeight = value;
        }
        break;

      case 174:
        if (type == Set) {
          value = GameWidth;
        }
        else {
          GameWidth = value;
        }
        break;

      case 208:
        if (npc != null && npc.menu != null && type == Set) {
          MenuItem mu = npc.frame[npc.frameID].GetMenuItem(npc.menu.pointID);
          if (mu != null) {
            // Commands 208 to 211 read link entries 0 to 3 of the menu item at the current menu
            // point, and only for Set.
            value = mu.link[0];
          }
          else {
            mu.link[0] = value;
          }
        }
        break;

      case 209:
        if (npc != null && npc.menu != null && type == Set) {
          MenuItem mu = npc.frame[npc.frameID].GetMenuItem(npc.menu.pointID);
          if (mu != null) {
            value = mu.link[1];
          }
          else {
            mu.link[1] = value;
          }
        }
        break;

      case 210:
        if (npc != null && npc.menu != null && type == Set) {
          MenuItem mu = npc.frame[npc.frameID].GetMenuItem(npc.menu.pointID);
          if (mu != null) {
            value = mu.link[2];
          }
          else {
            mu.link[2] = value;
          }
        }
        break;

      case 211:
        if (npc != null && npc.menu != null && type == Set) {
          MenuItem mu = npc.frame[npc.frameID].GetMenuItem(npc.menu.pointID);
          if (mu != null) {
            value = mu.link[3];
          }
          else {
            mu.link[3] = value;
          }
        }
        break;

      case 318:
        if (npc != null && npc.menu != null) {
          if (type == Set) {
            value = npc.menu.pointID;
          }
          else {
            npc.menu.pointID = value;
          }
        }
        break;

      case 320:
      // Several commands share a case with a second, larger code. Both codes address the same
      // field.
      case 107087:
        if (type == Set) {
          // This case has no null check, so it needs a non-null npc.
          value = npc.hp;
        }
        else {
          npc.hp = value;
        }
        break;

      case 326:
        if (npc != null && npc.srcnpc != null) {
          if (type == Set) {
            value = npc.srcnpc.mapx;
          }
          else {
            npc.srcnpc.mapx = value;
          }
        }
        break;

      case 327:
        if (npc != null && npc.srcnpc != null) {
          if (type == Set) {
            value = npc.srcnpc.mapy;
          }
          else {
            npc.srcnpc.mapy = value;
          }
        }
        break;

      case 329:
        if (npc != null) {
          if (type == Set) {
            value = npc.tmpSA;
          }
          else {
            npc.tmpSA = value;
          }
        }
        break;

      case 330:
        if (npc != null) {
          if (type == Set) {
            value = npc.tmpSB;
          }
          else {
            npc.tmpSB = value;
          }
        }
        break;

      case 331:
        if (npc != null) {
          if (type == Set) {
            value = npc.tmpSC;
          }
          else {
            npc.tmpSC = value;
          }
        }
        break;

      case 340:
        if (npc != null) {
          if (type == Set) {
            value = npc.mapx;
          }
          else {
            npc.mapx = value;
          }
        }
        break;

      case 341:
        if (npc != null) {
          if (type == Set) {
            value = npc.mapy;
          }
          else {
            npc.mapy = value;
          }
        }
        break;

      case 342:
        if (npc != null) {
          if (type == Set) {
            value = npc.objx;
          }
          else {
            npc.objx = value;
          }
        }
        break;

      case 343:
        if (npc != null) {
          if (type == Set) {
            value = npc.objy;
          }
          else {
            npc.objy = value;
          }
        }
        break;

      case 348:
        if (npc != null) {
          if (type == Set) {
            value = npc.zx;
          }
        }
        else if (type == Set) {
          // Without an npc this falls back to the role's map position. Both 348 and 349 only ever
          // read.
          value = role.mapx;
        }
        break;

      case 349:
        if (npc != null) {
          if (type == Set) {
            value = npc.zy;
          }
        }
        else if (type == Set) {
          value = role.mapy;
        }
        break;

      // Commands 364 and 365 only read and need a non-null npc.
      case 364:
        if (type == Set) {
          value = npc.zx;
        }
        break;

      case 365:
        if (type == Set) {
          value = npc.zy;
        }
        break;

      case 392:
        if (npc != null) {
          if (type == Set) {
            value = npc.objx2;
          }
          else {
            npc.objx2 = value;
          }
        }
        break;

      case 393:
        if (npc != null) {
          if (type == Set) {
            value = npc.objy2;
          }
          else {
            npc.objy2 = value;
          }
        }
        break;

      case 403:
        if (role != null) {
          if (type == Set) {
            value = role.defineP;
          }
          else {
            role.defineP = value;
          }
        }
        break;

      case 409:
        if (type == Set) {
          value = Arm.findArmID;
        }
        else {
          Arm.findArmID = value;
        }
        break;

      case 411:
        if (role != null) {
          if (type == Set) {
            value = role.dod;
          }
          else {
            role.dod = value;
          }
        }
        break;

      case 417:
        if (role != null) {
          if (type == Set) {
            value = role.attackP;
          }
          else {
            role.attackP = value;
          }
        }
        break;

      case 419:
        if (npc != null) {
          if (type == Set) {
            value = npc.dir_lr;
          }
          else {
            // dir_lr is a byte, so writes keep only the low 8 bits.
            npc.dir_lr = (byte) value;
          }
        }
        break;

      case 429:
        if (role != null) {
          if (type == Set) {
            value = role.hit;
          }
          else {
            role.hit = value;
          }
        }
        break;

      case 434:
        if (role != null) {
          if (type == Set) {
            value = role.exp;
          }
          else {
            role.exp = value;
          }
        }
        break;

      case 444:
        if (role != null) {
          if (type == Set) {
            value = role.hp;
          }
          else {
            role.hp = value;
          }
        }
        break;

      case 445:
        if (type == Set) {
          value = batterNormal;
        }
        else {
          batterNormal = value;
        }
        break;

      case 449:
        if (role != null) {
          if (type == Set) {
            value = role.mp;
          }
          else {
            role.mp = value;
            // Writing mp above maxMp raises maxMp to match. Writes to maxMp go the other way and
            // clamp mp down.
            if (role.mp > role.maxMp) {
              role.maxMp = role.mp;
            }
          }
        }
        break;

      case 451:
        if (role != null) {
          if (type == Set) {
            value = role.fy;
          }
          else {
            role.fy = value;
          }
        }
        break;

      case 459:
        if (role != null) {
          if (type == Set) {
            value = role.mapx;
          }
          else {
            role.mapx = value;
          }
        }
        break;

      case 460:
        if (role != null) {
          if (type == Set) {
            value = role.mapy;
          }
          else {
            role.mapy = value;
          }
        }
        break;

      // This is read-only, so a Get leaves showNpcHandFY unchanged.
      case 467:
        if (type == Set) {
          value = showNpcHandFY;
        }
        break;

      case 482:
        if (type == Set) {
          value = buyID[0];
        }
        else {
          buyID[0] = value;
          // Each buy slot write calls SaveSeting, so the new slot value is persisted right away.
          SaveSeting();
        }
        break;

      case 483:
        if (type == Set) {
          value = buyID[1];
        }
        else {
          buyID[1] = value;
          SaveSeting();
        }
        break;

      case 484:
        if (type == Set) {
          value = buyID[2];
        }
        else {
          buyID[2] = value;
          SaveSeting();
        }
        break;

      case 485:
        if (type == Set) {
          value = buyID[3];
        }
        else {
          buyID[3] = value;
          SaveSeting();
        }
        break;

      case 486:
        if (type == Set) {
          value = buyID[4];
        }
        else {
          buyID[4] = value;
          SaveSeting();
        }
        break;

      case 487:
        if (type == Set) {
          value = buyID[5];
        }
        else {
          buyID[5] = value;
          SaveSeting();
        }
        break;

      case 488:
        if (type == Set) {
          value = buyID[6];
        }
        else {
          buyID[6] = value;
          SaveSeting();
        }
        break;

      case 502:
        if (type == Set) {
          value = tmp1;
        }
        else {
          tmp1 = value;
        }
        break;

      case 503:
        if (type == Set) {
          value = tmp2;
        }
        else {
          tmp2 = value;
        }
        break;

      case 504:
        if (type == Set) {
          value = tmp3;
        }
        else {
          tmp3 = value;
        }
        break;

      case 505:
        if (type == Set) {
          value = tmp4;
        }
        else {
          tmp4 = value;
        }
        break;

      case 538:
        if (type == Set) {
          // On platforms other than Android a fixed 2 is reported, and SMSSum is not queried.
          if (!MyGdxGame.isAndroid()) {
            value = 2;
          }
          else {
            value = SMSSum.getSmsType();
          }
        }
        break;

      case 544:
      case 129480:
        if (npc != null) {
          if (type == Set) {
            value = npc.rnd;
          }
          else {
            npc.rnd = value;
          }
        }
        break;

      case 546:
        {
          // This command needs two indices: the save field type (0 to 4, as in the SaveN names)
          // and the slot number. It only reads, so a Get call also returns the stored value
          // instead of SetValue.
          int saveType = arrayIdx[0];
          int saveValue = arrayIdx[1];
          switch (saveType) {
            case 0:
              if (SaveOK[saveValue]) {
                value = 1;
              }
              else {
                value = 0;
              }
              break;
            case 1:
              value = SavePro[saveValue];
              break;
            case 2:
              value = SaveLev[saveValue];
              break;
            case 3:
              value = SaveMon[saveValue];
              break;
            case 4:
              // The stored save time is passed through GetGameTime before it is returned.
              value = GetGameTime(SaveTim[saveValue]);
              break;
            default:
              break;
          }
        }
        break;

      case 547:
        if (role != null) {
          if (type == Set) {
            value = role.dir_lr;
          }
          else {
            // The role's dir_lr is also a byte, so writes are truncated the same way.
            role.dir_lr = (byte) value;
          }
        }
        break;

      case 599:
        if (type == Set) {
          value = expMax;
        }
        else {
          expMax = value;
        }
        break;

      case 600:
        if (type == Set) {
          value = hpCat;
        }
        else {
          hpCat = value;
        }
        break;

      case 602:
        if (hpBoss != null) {
          if (type == Set) {
            value = hpBoss.hp;
          }
          else {
            hpBoss.hp = value;
          }
        }
        break;

      case 614:
        if (hpNpc != null) {
          if (type == Set) {
            value = hpNpc.hp;
          }
          else {
            hpNpc.hp = value;
          }
        }
        break;

      case 639:
      case 103797:
        {
          // These locals shadow the static ox and oy, so the static fields are left untouched. The
          // result is the Manhattan distance from the npc's map position to its zx/zy. For (10,5)
          // against (7,9) it is 3 + 4 = 7. It is computed for both Set and Get and needs a
          // non-null npc.
          int ox = Abs(npc.mapx - npc.zx);
          int oy = Abs(npc.mapy - npc.zy);
          value = ox + oy;
        }
        break;

      case 646:
        if (type == Set) {
          value = npc.maxHp;
        }
        else {
          // Get ignores the passed value and refills hp to maxHp.
          npc.hp = npc.maxHp;
        }
        break;

      case 650:
        if (type == Set) {
          value = roleFAttack[arrayIdx[0]];
        }
        else {
          roleFAttack[arrayIdx[0]] = value;
        }
        break;

      case 655:
        if (type == Set) {
          // Integer division is used. With the default modifiers this is 1 + 30 / 2 + 100 / 10 =
          // 26.
          value = mapLevelAtkUP + mapLevelDefUP / 2 + mapLevelHpUP / 10;
        }
        break;

      case 656:
        if (type == Set) {
          value = Achieve.hpCount;
        }
        else {
          Achieve.hpCount = value;
        }
        break;

      case 658:
        if (type == Set) {
          // The two indices are passed to Skill.data.GetValue in order. This is read-only.
          value = Skill.data.GetValue(arrayIdx[0], arrayIdx[1]);
        }
        break;

      case 661:
      case 112723:
        if (type == Set) {
          value = money;
        }
        else {
          money = value;
        }
        break;

      case 663:
        if (role != null && type == Set) {
          int tatk = 0;
          for (int i = 0; i < roleFAttack.length; i++) {
            if (roleFAttack[i] > 0) {
              // Each slot with a positive attack adds GetNumCent(attackP + defineP, 2) times that
              // slot's level, plus 100. roleFAttack and roleFLevel are indexed in parallel.
              int tl = GetNumCent(role.attackP + role.defineP, 2) * roleFLevel[i];
              tatk += tl + 100;
            }
          }
          // With no active slots, attackP 100, defineP 40, maxHp 500 and maxMp 200 give 100 + 20 +
          // 100 + 20 = 240. Integer division drops the remainders.
          value = role.attackP + role.defineP / 2 + role.maxHp / 5 + role.maxMp / 10 + tatk;
        }
        break;

      case 669:
        if (type == Set) {
          value = Achieve.missionOKCount;
        }
        else {
          Achieve.missionOKCount = value;
        }
        break;

      case 671:
        if (npc != null) {
          if (type == Set) {
            value = npc.DrawID;
          }
          else {
            npc.DrawID = value;
          }
        }
        break;

      case 673:
        if (type == Set) {
          value = Achieve.skillCount;
        }
        else {
          Achieve.skillCount = value;
        }
        break;

      case 679:
        if (hpBoss != null) {
          if (type == Set) {
            value = hpBoss.maxHp;
          }
          else {
            hpBoss.maxHp = value;
          }
        }
        break;

      case 691:
        if (hpNpc != null) {
          if (type == Set) {
            value = hpNpc.maxHp;
          }
          else {
            hpNpc.maxHp = value;
          }
        }
        break;

      case 709:
        if (npc != null) {
          if (type == Set) {
            value = npc.markId;
          }
          else {
            npc.markId = value;
          }
        }
        break;

      case 738:
        if (npc != null) {
          if (type == Set) {
            // The mapping is inverted: aniKey true reads as 0, and writing 0 sets aniKey to true.
            if (aniKey) {
              value = 0;
            }
            else {
              value = 1;
            }
          }
          else {
            if (value == 0) {
              aniKey = true;
            }
            else {
              aniKey = false;
            }
          }
        }
        break;

      case 746:
        if (type == Set) {
          value = GetGamePlayTime(0);
        }
        break;

      case 747:
        if (npc != null) {
          // This reports 0 or 1 whatever the type, so Get also returns 0 or 1 rather than
          // SetValue.
          if (npc.objnpc == null) {
            value = 0;
          }
          else {
            value = 1;
          }
        }
        break;

      case 751:
        if (type == Set) {
          value = GetGamePlayTime(1);
        }
        break;

      case 756:
        if (npc != null) {
          if (type == Set) {
            if (npc != null) {
              value = npc.level;
            }
          }
          else {
            if (npc != null) {
              npc.level = value;
            }
          }
        }
        break;

      case 760:
        if (role != null && type == Set) {
          value = GetNextLevelExp(role);
        }
        break;

      case 764:
        if (role != null) {
          if (type == Set) {
            value = role.level;
          }
          else {
            role.level = value;
          }
        }
        break;

      case 770:
        if (role != null) {
          if (type == Set) {
            value = role.maxHp;
          }
          else {
            role.maxHp = value;
            // Lowering maxHp clamps the current hp so it never exceeds the new maximum.
            if (role.hp > role.maxHp) {
              role.hp = role.maxHp;
            }
          }
        }
        break;

      case 773:
      case 123942:
        //按键状态 0上 1下 2左 3右 4确定
        value = 0;
        // The index comes from the first underscore argument. Any index other than 0 to 4 leaves
        // the result at 0. The key state is read for both Set and Get.
        switch (arrayIdx[0]) {
          case 0:
            if (kUP) {
              value = 1;
            }
            break;
          case 1:
            if (kDOWN) {
              value = 1;
            }
            break;
          case 2:
            if (kLEFT) {
              value = 1;
            }
            break;
          case 3:
            if (kRIGHT) {
              value = 1;
            }
            break;
          case 4:
            if (kOK) {
              value = 1;
            }
            break;
          default:
            break;
        }
        break;

      case 775:
        if (role != null) {
          if (type == Set) {
            value = role.maxMp;
          }
          else {
            role.maxMp = value;
            // Lowering maxMp clamps the current mp in the same way.
            if (role.mp > role.maxMp) {
              role.mp = role.maxMp;
            }
          }
        }
        break;

      case 810:
        if (type == Set) {
          value = expMaxSize;
        }
        else {
          expMaxSize = value;
        }
        break;

      case 866:
        if (type == Set) {
          value = roleFLevel[arrayIdx[0]];
        }
        else {
          roleFLevel[arrayIdx[0]] = value;
        }
        break;

      case 954:
      case 116579:
        if (type == Set) {
          value = npc.actState;
        }
        else {
          // actState is a byte, so writes are truncated to 8 bits. This case needs a non-null npc.
          npc.actState = (byte) value;
        }
        break;

      case 976:
      case 146600:
        if (npc != null) {
          if (type == Set) {
            value = npc.spriteState;
          }
          else {
            npc.spriteState = value;
          }
        }
        break;

      case 1102:
      case 117306:
        if (type == Set) {
          value = npc.sufferNum;
        }
        else {
          npc.sufferNum = value;
        }
        break;

      case 46474:
        if (type == Set) {
          value = npcTypeB1Num;
        }
        else {
          npcTypeB1Num = value;
        }
        break;

      case 63891:
        if (type == Set) {
          if (doubleOK) {
            value = 1;
          }
          else {
            value = 0;
          }
        }
        else {
          if (value == 0) {
            doubleOK = false;
          }
          else {
            doubleOK = true;
          }
        }
        break;

      case 75263:
        // This command returns -9898998 for both Set and Get. That is the negative of the initial
        // marker.
        value = -9898998;
        break;

      case 76890:
        if (type == Set) {
          value = isCountKeyBar;
        }
        else {
          isCountKeyBar = value;
        }
        break;

      case 78595:
        if (npc != null) {
          if (type == Set) {
            value = npc.scriptWhileNum;
          }
          else {
            npc.scriptWhileNum = value;
          }
        }
        break;

      case 80915:
        if (npc != null) {
          if (type == Set) {
            value = npc.startPoint;
          }
          else {
            npc.startPoint = value;
          }
        }
        break;

      case 81283:
        if (type == Set) {
          // This reads and writes the day counter kept in GameMain.
          value = GameMain.gameDay;
        }
        else {
          GameMain.gameDay = value;
        }
        break;

      case 84191:
        if (npc != null && npc.attack != null) {
          if (type == Set) {
            value = npc.attack.numbBTime;
          }
          else {
            npc.attack.numbBTime = value;
          }
        }
        break;

      case 84709:
        if (type == Set) {
          value = starNum;
        }
        else {
          starNum = value;
        }
        break;

      case 84722:
        if (npc != null && npc.attack != null && type != Set) {
          // This is write-only. The value is appended to sufferGlow as a one-element array, and a
          // Set call returns the initial marker.
          npc.attack.sufferGlow.add(new int[] {
                                    value});
        }
        break;

      case 85682:
        if (type == Set) {
          value = roleType;
        }
        else {
          roleType = value;
        }
        break;

      case 87550:
        if (npc != null && type == Set) {
          // The result is 1 when CheckNpcMove accepts the npc's current direction and speed, and 0
          // otherwise.
          if (CheckNpcMove(npc, npc.dir, npc.GetSpeed())) {
            value = 1;
          }
          else {
            value = 0;
          }
        }
        break;

      case 87559:
        if (type == Set) {
          value = Mission.vMission.size();
        }
        break;

      case 90468:
        // This returns GetWayBack() for both Set and Get and needs a non-null npc.
        value = npc.GetWayBack();
        break;

      case 91470:
        if (npc != null) {
          if (type == Set) {
            value = npc.attackPro;
          }
          else {
            // attackPro is a byte, so writes are truncated.
            npc.attackPro = (byte) value;
          }
        }
        break;

      case 92449:
        if (type == Set) {
          value = soul;
        }
        else {
          soul = value;
        }
        break;

      case 92871:
        if (npc != null) {
          if (type == Set) {
            value = npc.DrawID;
          }
          else {
            npc.DrawID = value;
          }
        }
        break;

      case 93095:
        if (npc != null && npc.attack != null) {
          if (type == Set) {
            value = npc.attack.numbATime;
          }
          else {
            npc.attack.numbATime = value;
          }
        }
        break;

      case 94647:
        if (type == Set) {
          value = batterNum;
        }
        else {
          batterNum = value;
        }
        break;

      case 95194:
        if (type == Set) {
          value = dragMaoOff;
        }
        else {
          dragMaoOff = value;
        }
        break;

      case 96349:
        if (type == Set) {
          if (doubleBuffer) {
            value = 1;
          }
          else {
            value = 0;
          }
        }
        break;

      case 96591:
        if (npc != null) {
          if (type == Set) {
            value = npc.islocal;
          }
          else {
            npc.islocal = value;
          }
        }
        break;

      case 99026:
        // The result is 1 when npc is null or npc.IsAction() is false, whatever the type.
        if (npc != null && npc.IsAction()) {
          value = 0;
        }
        else {
          value = 1;
        }
        break;

      case 99509:
        if (type == Set) {
          value = npc.frameRotX;
        }
        else {
          npc.frameRotX = value;
        }
        break;

      case 99510:
        if (type == Set) {
          value = npc.frameRotY;
        }
        else {
          npc.frameRotY = value;
        }
        break;

      case 99518:
        if (type == Set) {
          value = power;
        }
        else {
          power = value;
        }
        break;

      case 100764:
        if (type == Set) {
          value = roleProPoint;
        }
        else {
          roleProPoint = value;
        }
        break;

      case 101410:
        if (type == Set) {
          value = GameLevel;
        }
        else {
          GameLevel = value;
          // Setting GameLevel also stores "t10" as GameLevel * 10 + 10, so level 3 gives 40.
          SetValues("t10", GameLevel * 10 + 10);
        }
        break;

      case 102666:
        if (type == Set) {
          value = achNum;
        }
        else {
          achNum = value;
        }
        break;

      case 105186:
        if (npc != null) {
          if (type == Set) {
            value = npc.fy;
          }
          else {
            npc.fy = value;
          }
        }
        break;

      case 105285:
        if (type == Set) {
          value = npc.frameMX;
        }
        else {
          npc.frameMX = value;
        }
        break;

      case 105286:
        if (type == Set) {
          value = npc.frameMY;
        }
        else {
          npc.frameMY = value;
        }
        break;

      case 107874:
        if (type == Set) {
          value = npc.frameSw;
        }
        else {
          npc.frameSw = value;
        }
        break;

      case 109465:
        if (type == Set) {
          value = SetKey.selectIndex;
        }
        else {
          SetKey.selectIndex = value;
        }
        break;

      // scriptPointMax and scriptPoint are exposed read-only.
      case 110327:
        if (type == Set) {
          value = scriptPointMax;
        }
        break;

      case 110340:
        if (type == Set) {
          value = Menu.menuID;
        }
        else {
          Menu.menuID = value;
        }
        break;

      case 112310:
        if (type == Set) {
          value = Skill.skillPoint;
        }
        else {
          Skill.skillPoint = value;
        }
        break;

      // This command does nothing: Set returns the marker and Get returns SetValue.
      case 112712:
        break;

      case 113342:
        {
          // value starts at 0, so a missing role entry and a Get call both return 0.
          value = 0;
          RoleData srdUse = RoleData.GetRoleData(RoleData.roleSelectID);
          if (srdUse != null && type == Set) {
            value = srdUse.roleArm[RoleData.selectRoleArmID].GetAddlistNumUse();
          }
        }
        break;

      case 115334:
        if (type == Set) {
          value = npc.frameRot;
        }
        else {
          npc.frameRot = value;
        }
        break;

      case 116125:
        if (type == Set) {
          value = levelSufferNum;
        }
        else {
          levelSufferNum = value;
        }
        break;

      case 117664:
        {
          // As in 113342, a missing role entry and a Get call both return 0.
          value = 0;
          RoleData srdMax = RoleData.GetRoleData(RoleData.roleSelectID);
          if (srdMax != null && type == Set) {
            value = srdMax.roleArm[RoleData.selectRoleArmID].GetAddlistNumMax();
          }
        }
        break;

      case 119712:
        if (type == Set) {
          value = GameSetTime;
        }
        else {
          GameSetTime = value;
        }
        break;

      case 120424:
        if (type == Set) {
          value = npc.frameAlp;
        }
        else {
          npc.frameAlp = value;
          // frameAlp is capped at 100 on write, with no lower bound.
          if (npc.frameAlp > 100) {
            npc.frameAlp = 100;
          }
        }
        break;

      case 120572:
        if (type == Set) {
          value = roleWayKeyID;
        }
        else {
          roleWayKeyID = value;
        }
        break;

      case 121374:
        if (role != null && type == Set) {
          // The result is 1 only when power has reached 100 and the role's powerState is 0.
          if (power >= 100 && role.powerState == 0) {
            value = 1;
          }
          else {
            value = 0;
          }
        }
        break;

      case 121824:
        if (type == Set) {
          value = npc.frameColor;
        }
        else {
          npc.frameColor = value;
        }
        break;

      case 124029:
        if (type == Set) {
          value = npc.frameSh;
        }
        else {
          npc.frameSh = value;
        }
        break;

      case 126039:
        if (type == Set) {
          value = levelKillNpcNum;
        }
        else {
          levelKillNpcNum = value;
        }
        break;

      case 127878:
        if (npc != null && npc.menu != null) {
          if (type == Set) {
            value = npc.menu.index;
          }
          else {
            npc.menu.index = value;
          }
        }
        break;

      case 128085:
        if (type == Set) {
          value = Achieve.KillNpc;
        }
        else {
          Achieve.KillNpc = value;
        }
        break;

      case 128766:
        if (npc != null && npc.attack != null) {
          if (type == Set) {
            value = npc.attack.actSpace;
          }
          else {
            npc.attack.actSpace = value;
          }
        }
        break;

      case 129365:
        if (type == Set) {
          value = RoleData.roleSelectID;
        }
        else {
          RoleData.roleSelectID = value;
        }
        break;

      case 129606:
        if (type == Set) {
          if (music) {
            value = 1;
          }
          else {
            value = 0;
          }
        }
        else {
          if (value == 0) {
            music = false;
          }
          else {
            music = true;
          }
          // The new music flag is passed to SetMusicOff right after it is stored.
          SetMusicOff(music);
        }
        break;

      case 130251:
        if (type == Set) {
          value = roleStartKeyID;
        }
        else {
          roleStartKeyID = value;
        }
        break;

      case 130453:
        if (type == Set) {
          value = levelScore;
        }
        else {
          levelScore = value;
        }
        break;

      case 130932:
        if (type == Set) {
          value = scriptPoint;
        }
        break;

      case 131492:
        if (type == Set) {
          value = levelLianji;
        }
        else {
          levelLianji = value;
        }
        break;

      case 131689:
        if (type == Set) {
          value = npc.frameRotSpeed;
        }
        else {
          npc.frameRotSpeed = value;
        }
        break;

      case 133140:
        if (type == Set) {
          RoleData rd = RoleData.GetRoleData(RoleData.roleSelectID);
          // The result is 1 when the selected arm slot of the current role is filled, and 0 when
          // it is empty.
          if (rd.roleArm[RoleData.selectRoleArmID] == null) {
            value = 0;
          }
          else {
            value = 1;
          }
        }
        break;

      case 133980:
        if (type == Set) {
          value = oldNpcNum;
        }
        else {
          oldNpcNum = value;
        }
        break;

      case 134463:
        if (type == Set) {
          if (Skill.ResetSkillisOK()) {
            value = 1;
          }
          else {
            value = 0;
          }
        }
        break;

      // npcType1Num is read-only here, while npcTypeB1Num can also be written.
      case 135313:
        if (type == Set) {
          value = npcType1Num;
        }
        break;

      case 135478:
        if (type == Set) {
          value = state;
        }
        else {
          // The write is cast to byte, so values outside -128..127 wrap around.
          state = (byte) value;
        }
        break;

      case 135973:
        if (type == Set) {
          value = reLoadState;
        }
        else {
          reLoadState = value;
        }
        break;

      case 136933:
        if (type == Set) {
          value = GetSpriteNum(2);
        }
        break;

      case 139991:
        if (role != null && type == Set) {
          value = role.powerState;
        }
        break;

      case 140268:
        if (npc != null) {
          if (type == Set) {
            value = npc.moveCool;
          }
          else {
            npc.moveCool = value;
          }
        }
        break;

      case 140439:
        if (type == Set) {
          value = Menu.selectMissionIndex;
        }
        else {
          Menu.selectMissionIndex = value;
        }
        break;

      case 141263:
        if (type == Set) {
          value = selectLevel;
        }
        else {
          selectLevel = value;
        }
        break;

      case 142582:
        if (npc != null) {
          if (type == Set) {
            value = npc.attackMaxTime;
          }
          else {
            npc.attackMaxTime = value;
          }
        }
        break;

      case 142965:
        if (type == Set) {
          value = vGoodsBuy.size();
        }
        break;

      case 145352:
        if (type == Set) {
          value = vGoods.size();
        }
        break;

      case 146050:
        if (type == Set) {
          value = Arm.armBuyPriceBFB;
        }
        else {
          Arm.armBuyPriceBFB = value;
        }
        break;

      case 147095:
        {
          Arm goodst = Arm.GetSelectOpArm(Menu.menuIconListType, vGoods);
          // The type is read only when GetSelectOpArm finds an arm; otherwise the marker is
          // returned.
          if (goodst != null && type == Set) {
            value = goodst.type;
          }
        }
        break;

      case 147437:
        if (type == Set) {
          value = Skill.skillLevel[arrayIdx[0]];
        }
        else {
          Skill.skillLevel[arrayIdx[0]] = value;
        }
        break;

      case 151254:
        if (npc != null && npc.menu != null) {
          if (type == Set) {
            value = Menu.menuPointID;
          }
          else {
            Menu.menuPointID = value;
            // Writing the menu point also raises menuPointSet.
            Menu.menuPointSet = true;
          }
        }
        break;

      case 151353:
        if (type == Set) {
          if (SMS.GetSendOK()) {
            value = 1;
          }
          else {
            value = 0;
          }
        }
        break;

      case 152394:
        if (npc != null && npc.menu != null && type == Set) {
          value = npc.menu.GetPointMax();
        }
        break;

      case 152513:
        if (npc != null && npc.menu != null) {
          if (type == Set) {
            // A read returns the length of menuItem, but a write goes to itemCount. These are
            // separate fields.
            value = npc.menu.menuItem.length;
          }
          else {
            npc.menu.itemCount = value;
          }
        }
        break;

      case 156869:
        if (type == Set) {
          value = Menu.selectArmIndex;
        }
        else {
          Menu.selectArmIndex = value;
        }
        break;

      case 157304:
        if (type == Set) {
          value = Menu.selectSkillIndex;
        }
        else {
          Menu.selectSkillIndex = value;
        }
        break;

      case 157466:
        // The index is checked with IsArrayOut before skillLevel is read, so an out-of-range
        // selection returns the marker.
        if (type == Set && !MyUtil.IsArrayOut(Menu.selectSkillIndex, Skill.skillLevel)) {
          value = Skill.skillLevel[Menu.selectSkillIndex];
        }
        break;

      case 157543:
        if (type == Set && !MyUtil.IsArrayOut(Menu.selectSkillIndex, Skill.skillLevel)) {
          // A new Skill is built on every read just to obtain levelMax.
          Skill sks = new Skill(Menu.selectSkillIndex);
          value = sks.levelMax;
        }
        break;

      case 158044:
        if (type == Set) {
          value = GetArmIdNum(arrayIdx[0]);
        }
        break;

      case 159137:
        if (type == Set) {
          value = batterTime;
        }
        else {
          batterTime = value;
        }
        break;

      case 161624:
        if (type == Set) {
          value = moneyImgID;
        }
        else {
          moneyImgID = value;
        }
        break;

      case 162325:
        if (type == Set) {
          value = drawSpriteLine;
        }
        else {
          drawSpriteLine = value;
        }
        break;

      case 162838:
        if (type == Set) {
          value = roleFSet;
        }
        else {
          roleFSet = value;
        }
        break;

      case 167089:
        if (type == Set) {
          value = GameMain.runDevice;
        }
        else {
          GameMain.runDevice = value;
        }
        break;

      case 181507:
        if (type == Set) {
          value = showNpcMax;
        }
        break;

      case 182064:
        if (type == Set) {
          value = Menu.menuIconListType;
        }
        else {
          Menu.menuIconListType = value;
        }
        break;

      case 182156:
        if (npc != null && npc.menu != null && type == Set) {
          value = Menu.menuPointType;
        }
        break;

      case 191858:
        {
          RoleData srd = RoleData.GetRoleData(RoleData.roleSelectID);
          // With no role data the result is 0 for both Set and Get.
          if (srd == null) {
            value = 0;
          }
          else if (type == Set) {
            value = srd.roleArm[RoleData.selectRoleArmID].proNum;
          }
        }
        break;

      case 194242:
        if (type == Set) {
          value = KillNpcNum;
        }
        else {
          KillNpcNum = value;
        }
        break;

      case 200608:
        if (type == Set) {
          value = killSkillNum;
        }
        else {
          killSkillNum = value;
        }
        break;

      case 203768:
        //商品价格 0武器 3技能
        value = 0;
        // Type 0 indexes vGoodsBuy by selectArmIndex as an Arm, and type 3 indexes it by
        // menuPointID as a Skill. Any other type, or an index out of range, returns 0 for both Set
        // and Get.
        switch (vGoodsBuyType) {
          case 0:
            if (!MyUtil.IsVectorOut(Menu.selectArmIndex, vGoodsBuy)) {
              Arm buyGoods = (Arm) vGoodsBuy.get(Menu.selectArmIndex);
              if (type == Set) {
                value = buyGoods.price;
              }
              else {
                buyGoods.price = value;
              }
            }
            break;
          case 3:
            if (!MyUtil.IsVectorOut(Menu.menuPointID, vGoodsBuy)) {
              Skill sk = (Skill) vGoodsBuy.get(Menu.menuPointID);
              if (type == Set) {
                // A read goes through getPrice(), while a write sets the price field directly.
                value = sk.getPrice();
              }
              else {
                sk.price = value;
              }
            }
            break;
          default:
            break;
        }
        break;

      case 210547:
        if (type == Set) {
          value = Menu.menuArmGLNum;
        }
        break;

      case 212180:
        if (type == Set) {
          value = RoleData.selectRoleArmID;
        }
        else {
          RoleData.selectRoleArmID = value;
        }
        break;

      case 220164:
        if (type == Set) {
          value = Menu.selectArmNum;
        }
        else {
          Menu.selectArmNum = value;
        }
        break;

      case 221288:
        if (type == Set && !MyUtil.IsArrayOut(Menu.selectSkillIndex, Skill.skillLevel)) {
          Skill sks = new Skill(Menu.selectSkillIndex);
          value = sks.levelUP;
        }
        break;

      default:
        //SaveN后两位数字: 存档字段类型和存档编号
        if (exName.length() >= 7 && exName.substring(0, 5).equals("SaveN")) {
          int N1 = ToInt(exName.substring(5, 6));
          int N2 = ToInt(exName.substring(6, 7));
          // A digit that ToInt cannot parse comes back as 9898998. In that case nothing is read
          // and value keeps its initial marker.
          if (N1 != 9898998 && N2 != 9898998 && type == Set) {
            switch (N1) {
              case 0:
                if (SaveOK[N2]) {
                  value = 1;
                }
                else {
                  value = 0;
                }
                break;
              case 1:
                value = SavePro[N2];
                break;
              case 2:
                value = SaveLev[N2];
                break;
              case 3:
                value = SaveMon[N2];
                break;
              case 4:
                value = GetGameTime(SaveTim[N2]);
                break;
              default:
                break;
            }
          }
        }
        break;
    }
    return value;

  }

}
