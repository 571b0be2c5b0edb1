/*
 * Describes one attack, loading its timing, movement, knockback, screen-shake and sound fields
 * from one row of a shared FinalData table chosen by attack ID. The static table must be loaded
 * with InitData before any Attack is built, since every constructor calls SetAttack. When a Plays
 * attacker is given, SetAttack does three things: it replaces the table's attack value with the
 * attacker's, resolves the table's direction code against the attacker's facing, and copies the
 * attacker's action type and draw ID. InitAttack and SetExcetp can adjust damage and the status
 * effect afterward.
 */
package Lx.Game;

import java.util.ArrayList;

public class Attack {
/**攻击面，攻击角色*/
  public final static int ATK_ROLE = 0;
/**攻击面，攻击NPC*/
  public final static int ATK_NPC = 1;
/**攻击面，攻击所以*/
  public final static int ATK_ALL = 2;
/**攻击面，不攻击*/
  public final static int ATK_NULL = 3;

  public static final int DIR_AUTO = 0;
  public static final int DIR_WAY = 1;
  public static final int DIR_XY = 2;
/**攻击方是技能的攻击方式*/
  public static final byte TYPE_SKILL = 0;
/**攻击方是角色攻击*/
  public static final byte TYPE_ROLE = 1;
  public static FinalData data;
  /**技能ID，攻击方式*/
  public int id, type;
  /**对方的状态*/
  public int sufferState;
  /**玩家的状态*/
  public int actState;
  /**方向*/
  public int dir;
  /**攻击时间间隔之外开始攻击,攻击时间*/
  public int numbATime, numbBTime;
  /**攻击后的移动距离*/
  public int sufferMoveLen;
  /**攻击后的移动时间*/
  public int sufferMoveTime;
  /**攻击后暂停时间*/
  public int pauSetime;
  /**要飞起来的力量*/
  public int flyPower;
  /**空中停留时间*/
  public int flyTime;
  /**扣班系数*/
  public int power;
  /**临时攻击力*/
  public int attack;
  /**技能名称*/
  public String attackName;
  /**音效名称*/
  public String soundDefName, soundUseName;
  /**下落时间，为了响应滞空*/
  public int fallTime;
  /**抖屏时间*/
  public int screenS1, screenS2;
  /**被击后的动画状态、或者方向*/
  public int sufferDir;
  /**等待时间*/
  public int actSpace;
  /**效果类型*/
  public int typeType;
  /**特效类型*/
  public int exceptID = -1;
  /**异常状态概率 */
  public int exceptOdds = 100;
  /**异常状态时间 */
  public int exceptTime;
  /**是否动作变身*/
  public boolean transAttack;
  public boolean chuckPlayOff;
  /**
   * Row passed to the constructor; SetAttack compares each later ID with it to set transAttack.
   */
  public int oldAID=-1;

  public Attack(int aID){

      this.oldAID = aID;
      SetAttack(aID, null, Attack.DIR_AUTO);
  }

  public Attack(int aID, Plays p){
      this.oldAID = aID;
      SetAttack(aID, p, Attack.DIR_AUTO);
  }
  public Attack(int aID, Plays p,int dType){
      this.oldAID = aID;
      SetAttack(aID, p, dType);
  }

  public final void SetAttack(int aID, Plays p, int dType){
      SetAttack(aID, p, dType, true);
  }
  public final void SetAttack(int aID, Plays p, int dType,boolean isB){
      // IDs past the last table row fall back to row 0.
      if(aID>=this.data.row)
          aID=0;

      if(aID!=this.oldAID)
          this.transAttack=true;
      else
          this.transAttack=false;

      this.id = aID;
      // Columns 1 to 18 of the row map to these fields in order; column 14 is read as a boolean.
      type = this.data.GetValue(aID, 1);
      sufferState = this.data.GetValue(aID, 2);
      actState = this.data.GetValue(aID, 3);
      dir = this.data.GetValue(aID, 4);
      numbATime = this.data.GetValue(aID, 5);
      numbBTime = this.data.GetValue(aID, 6);
      sufferMoveLen = this.data.GetValue(aID, 7);
      sufferMoveTime = this.data.GetValue(aID, 8);
      pauSetime = this.data.GetValue(aID, 9);
      flyPower = this.data.GetValue(aID, 10);
      flyTime = this.data.GetValue(aID, 11);
      screenS1 = this.data.GetValue(aID, 12);
      screenS2 = this.data.GetValue(aID, 13);
      chuckPlayOff=this.data.GetValueBoolean(aID, 14);
      this.power = this.data.GetValue(aID, 15);
      fallTime = this.data.GetValue(aID, 16);
      attack = this.data.GetValue(aID, 17);
      actSpace = this.data.GetValue(aID, 18);
      attackName = this.data.ArmTxt[0][aID];
      soundDefName = this.data.ArmTxt[1][aID];
      // With isB false, dirType, actType and playDrawID keep their previous values.
      if(isB){
          this.dirType = dType;
          if(p != null){
              // An attacker whose npcID is 0 always gets actType 1; any other attacker passes on
              // its own actType.
              if(p.npcID == 0)
                  this.actType = 1;
              else
                  this.actType = p.actType;
              this.playDrawID = p.DrawID;
          }
      }
      if(p != null){
          // Overrides the value read from column 17; a powered-down attacker deals an attack of 1.
          this.attack = p.GetAttack();
          if(p.IisPowerDown())
              this.attack = 1;

          // Table code -1 follows the attacker's facing. Code 0 turns it around, so facing 1
          // becomes 0 and facing 0 becomes 1. Any other code is shifted down by one, so 2 gives 1.
          switch (this.dir){
              case -1:
                  this.dir = p.dir_lr;
                  break;
              case 0:
                  // 反向
                  if(p.dir_lr == 1)
                      this.dir = 0;
                  else if(p.dir_lr == 0)
                      this.dir = 1;
                  break;
              default:
                  --this.dir;
                  break;
          }
          // A defActType other than -1 wins over the action type set above.
          if(p.defActType != -1){
                  this.actType = p.defActType;
          }
      }
  }

  public final void InitAttack(int atk){
    // Replaces the attack value with the result of Win.GetNumCent on the given attack and this
    // row's power coefficient.
    attack = Win.GetNumCent(atk, power);
  }
  /**特效 ID,TIME,ODDs */
  public final void SetExcetp(int eid, int etime, int eodds){
    exceptID = eid;
    exceptTime = etime;
    exceptOdds = eodds;
    // A zero time becomes 50, and a non-positive chance becomes 100.
    if(exceptTime == 0)
      exceptTime = 50;
    if(exceptOdds <= 0)
      exceptOdds = 100;
  }
  public static void InitData(String dataFile){
    data = new FinalData(dataFile);
  }
  public ArrayList sufferGlow = new ArrayList();
  public int playDrawID;
  public int dirType;
  public int actType;
}
