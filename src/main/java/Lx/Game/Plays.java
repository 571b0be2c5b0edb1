/*
 * Runs one game character, enemy, partner, prop or skill sprite on top of Animation: it loads
 * stats and script names from the shared FinalData table, then advances the sprite once per Updata
 * call. Updata either replays a script-driven action, checking hits with NpcFight or RoleFight, or
 * runs the actState machine for standing, walking, being hit, flying and falling. When a hit
 * lands, InitSuffer on the victim applies damage, status effects, knockback and grabs, and starts
 * the hit script. Status effects live in the exception list, and nearly every speed, damage and
 * update check reads them. Draw renders the sprite, its trail and HP bar, and ticks the status
 * timers through RunException.
 */
package Lx.Game;

import java.util.ArrayList;

import u3d.cls.GraphicsJava;
import u3d.cls.Image;

/*
 * 该类是玩家（NPC)处理的类包括脚本处理
 */
public class Plays extends Animation {

    /**
     * Table shared by every instance. The static InitData(String) must fill it before any
     * Plays(int) is built, because InitData(int) reads its columns and ArmTxt rows.
     */
    public static FinalData data;
    //状态
    public static final byte STATE_STOP = 0;
    public static final byte STATE_WALK = 1;
    public static final byte STATE_SUFFER = 2;
    public static final byte STATE_BACK = 3;
    public static final byte STATE_FLY = 4;
    public static final byte STATE_STRETCH = 5;
    public static final byte STATE_FALL = 6;
    public static final byte STATE_ATTACK = 7;
    public static final byte STATE_DOUBLEACT = 8;
    public static final byte STATE_FDD = 9;
    public static final byte STATE_JD = 10;
    public static final byte STATE_SKILLSWORD = 11;
    public static final byte STATE_SKILLFINAL = 12;
    public static final byte STATE_ANYWAY = 13;
    public static final byte STATE_READY = 14;
    public static final byte STATE_JUMP = 15;
    public static final byte STATE_SWING = 16;
    public static final byte STATE_ATTACKMAX = 17;
    /**
     * The state numbering has no entry for 18; code that compares actState with >= (as Updata does
     * with STATE_SUFFER) depends on this ordering.
     */
    public static final byte STATE_POWMAX = 19;
    public static final byte STATE_WIND = 20;
    public static final byte STATE_ATTACKMAX2 = 21;
    public static final byte STATE_DDC = 22;
    public static final byte STATE_KXP = 23;
    public static final byte STATE_SPXZ = 24;
    public static final byte STATE_QJXZ = 25;
    public static final byte STATE_FT = 26;
    public static final byte STATE_DOWNFLY = 27;
    //空中状态
    public static final byte SPACE_STOP = 0;
    public static final byte SPACE_WALK = 1;
    public static final byte SPACE_SUFFER = 2;
    public static final byte SPACE_SUFFER2 = 3;
    public static final byte SPACE_FLYUP = 4;
    public static final byte SPACE_FLYDOWN = 5;
    public static final byte SPACE_FALL = 6;
    //NPC(玩家）类型
    public static final byte TYPE_0 = 0;//人物
    public static final byte TYPE_1 = 1;//敌人
    public static final byte TYPE_2 = 2;//物件
    public static final byte TYPE_3 = 3;//伙伴
    public static final byte TYPE_4 = 4;//委托伙伴
    public static final byte TYPE_5 = 5;//盟友
    public static final byte TYPE_10 = 10;//人物技能
    /**
     * IsUpdata lets sprites of this type keep updating while menu commands are queued, which
     * freezes every other type.
     */
    public static final byte TYPE_MENU = 12;//菜单
    /**
     * Shared by all instances. RunException draws status-effect animations from it only when it is
     * non-null and has actions loaded.
     */
    public static Animation spriteEffect;
    public static boolean useHYImg = true;
    public ColorFont cf;
    /**
     * Step by which showHp drains in Updata. DecHp resets it to 1, and each drained frame adds 10,
     * so the drain grows 11, 21, 31 and so on.
     */
    public int showHpTimes = 1;
    public int aiTimeMax = 20;//AITime刷新间隔时间
    public int aiTimeMaxA = 5;
    public int aiTimeMaxB = 40;
    public int footX = 8;//脚底X
    public int footY = 10;//脚底Y
    public int footWidth = 10;//脚底宽
    public int footHeight = 6;// 脚底高
    /**
     * IsPass compares a random draw from 0 to 200 with dod, and IisPowerAttack compares one with
     * hit + 5.
     */
    public int dod, rnd, hit;//ODOD=回避，RND=回血，hit=暴气
    public String npcName, picName, sprName = "";
    /**
     * When this is not -1, Reset restores npcType and dir from oldnpcType and oldDir each time the
     * animation runs past its last frame.
     */
    public int oldnpcType = -1;
    public int oldDir;
    /**
     * actSpace is copied from the attack in InitSuffer and counted down in UpData2 only while
     * numbATime and numbBTime are both 0. While it is above 0, IsFights blocks further hits that
     * carry the same playDrawID.
     */
    public int actSpace,
            attackP, attackUP,
            defineP,
            level, exp,
            left, boxID,
            dir,
            attackProTime;
    /**
     * The old* fields hold the raw table values from InitData. The constructor and SetType2 scale
     * from them, so repeated scaling starts from the base rather than compounding.
     */
    public int hp, mp, maxHp, maxMp,
            speed, oldSpeed, oldHp, oldMp, oldAtk, oldDef, oldExp;
    public boolean show = true;
    public int bodyCollisionID = -1;//碰撞ID
    public int hpUPSpeed, mpUPSpeed;//恢复
    /**
     * setAttackType copies this into attack.actType and actType at the start of every Updata. The
     * value -1 leaves both alone.
     */
    public int defActType = -1;//攻击角色类型<0=所有,1=只打角色,2=只打NPC>
    public String armList;
    /**
     * Read by WindEffect. SetWind fills these and switches windOff on.
     */
    public int windType, windX, windY,
            windMax, windMaxType, windXType;//风（0=全部,1=X,2=Y）,坐标XY,缩放,类型<0=双向，1=增加，2=减少>,类型X
    public int windMaxW, windMaxH;//w为NPC宽，H为自动计算
    public int few;//行数1,2,3,4,5...

    /**
     * Default for mapyFightH. Each instance copies it when it is created, so changing the static
     * later affects only sprites built afterwards.
     */
    public static int mapyFightHDEF = 40;
    public Attack attack;//攻击
    public int vx, vy;//速度XY
    public int showHp;//显示减血
    public int showHpTime;//显示减血时间
    public int showHpLine;//显示线
    public boolean npcContel;//NPC绑定
    public boolean npcContelWait;//NPC绑定的等待
    public int npcox, npcoy, npcfid, npcofy;//NPC绑定数据
    public short collSpaceX, collSpaceY, collSpaceW, collSpaceH;//设置碰撞脚本大小
    public int collSpaceTime;//设置碰撞脚本的时间
    public int collOldSpaceTime;
    public int collSpace = 20;
    public int flyPower, flyTimeNum, flyTime = 2, fallTimeNum, fallTime = 5;//跳劈（上升速度，上升时间）
    public int fallTimeSNum;
    public int flyDownPower, flyDownLevel;
    public int fx, fy;//震动X,浮空高度
    public int fxTimeNum;
    public boolean windOff;//风的开关
    /**
     * Passed into drawMinHp by Draw.
     */
    public Rection hpbarRect;//血条坐标
    public int stretchNum;//倒下纪录
    /**
     * Half-extents of the box around this NPC that Updata tests against the role's 20x10 foot box.
     * The default makes a 2000 by 1600 area. The first overlap sets see and starts script 11.
     */
    public int seeMaxW = 1000, seeMaxH = 800;//主动范围
    public boolean see;
    public int aiTime;//AI间隔时间
    /**
     * sufferMoveLen and sufferMoveLenY are halved frame by frame in several places, so a push of
     * 16 runs 16, 8, 4, 2, 1, 0.
     */
    public int sufferMoveLen, sufferMoveLenY, sufferState;//受攻移动距离//用于打击击退|长，高|用于空中
    public boolean sufferMoveLenOff, sufferMoveColl;
    public int sufferDir, sufferNum;
    public int effX, effY;//效果偏移
    /**
     * numbATime is written on the attacker by InitSuffer. numbBTime and pauSetime are written on
     * the victim and read by the STATE_SUFFER branch.
     */
    public int numbATime, numbBTime = 1, pauSetime;//A=动作停顿时间,B=停顿时间,Pause停顿时间
    public int pauSetimeNum, numbBTimeNum;
    /**
     * When this is set, InitSuffer overwrites this sprite's own attackP with 10 on every hit it
     * takes.
     */
    public Plays srcnpc;//原始
    /**
     * objnpc is the sprite this one carries while npcContel is true. Updata places it at
     * npcox/npcoy/npcofy from this sprite each frame, and ScriptStop, ScriptReset and InitSuffer
     * release it.
     */
    public Plays objnpc, chuckPlay;
    public boolean chuckPlayOff;
    /**
     * IsFights rejects any target whose mapy differs from this sprite's mapy by this much or more.
     */
    public int mapyFightH = mapyFightHDEF;//攻击 Y范围
    public boolean isFight = true;
    public int fyMax;//Y坐标跳区最大数=fy-最大数 无=0；
    public int fyDown, fyUp;//掉，起
    public int sufferMoveTime = 5;//休克时间
    public int sufferMoveTimeNum;//休克时间计数
    public Image handImg;
    /**
     * actType is mirrored from defActType by setAttackType.
     */
    public int actType;//攻击的类型(0=NPC攻击,1=角色攻击,2=NPC,角色攻击)
    public int actState;
    public int playDrawID;
    /**
     * When false, GetMoveSpeedUp and GetDrawSpeedUP ignore status effects and return 0.
     */
    public boolean speedOp = true;
    /**
     * While moveNum is above 0, Updata shifts the sprite by vx, vy each frame with action moveDir.
     * When it reaches 0, chuckPlayOff is cleared and action 0 is set.
     */
    public int moveDir, moveCool, moveNum;//移动方向数,//移动停顿//移动次数
    public boolean moveAnimationPlay;
    /**
     * InitSuffer and UpdateStretch read these to cancel hit reactions. IsAttackS4 also makes
     * IisPower true.
     */
    public boolean IsAttackS1, IsAttackS2, IsAttackS3, IsAttackS4;//(死亡,浮空,被攻击,攻击线)
    public boolean IsScriptColl, IsScriptOut;
    public int actNpcType, actNpcFrame, actNpcState;//替身状态
    /**
     * List of ExcepState entries. AddException creates it lazily, and RunException ticks and
     * removes entries.
     */
    public ArrayList exception;//异常列表
    /**
     * isDell is set once, by UpdateFall after a non-role death or by UpData2 when a skill sprite's
     * left runs out.
     */
    public boolean isDead, isDell, isAbody, isContel, isContelColl;
    public boolean isAtkMove, isAtkOver, isAtkStop;
    public boolean isShadow2, isStopShadow;
    public int isShadow2Num;
    /**
     * Trail of int[5] records {mapx, mapy, fy, frame id, flip mode} appended by DrawShadow.
     */
    public ArrayList shadow;
    public boolean flyOff;
    /**
     * When true, Draw also renders Win.dd under TYPE_2 and TYPE_10 sprites.
     */
    public boolean isdd = true;
    public boolean DrawEffect;
    public int DrawEffectType;
    public int ax, ay;
    public int markId = -1;
    public int armOpenID = -1;
    public Menu menu;
    public String imgName, aniName;
    public int attackPro;
    public int attackMaxTime;

    /**
     * Builds a bare sprite with npcID 9990. No table row, script or animation is loaded.
     */
    public Plays() {
        npcID = 9990;
    }

    /**
     * The order matters. InitData fills picName and sprName, the stats are scaled, the script is
     * loaded so InitScriptPic can preload its pictures, the animation is set up, and only then
     * does script 0 start.
     */
    public Plays(int nID) {
        InitData(nID);
        imgName = "/" + picName + ".png";
        aniName = "/" + picName + ".act";
        attackPro = 30;
        if (npcType == TYPE_1) {
            // A non-positive Win.mapLevel is treated as 1, so enemies on level 0 scale like level
            // 1.
            int mapLvl = Win.mapLevel;
            if (mapLvl <= 0) {
                mapLvl = 1;
            }
            // Each stat is rebuilt from the table base via Win.GetNumCent with mapLvl times a
            // per-level factor, so the result depends only on the base and the current map level.
            attackP = Win.GetNumCent(mapLvl * Win.mapLevelAtkUP, oldAtk);
            defineP = Win.GetNumCent(mapLvl * Win.mapLevelDefUP, oldDef);
            exp = Win.GetNumCent(mapLvl * Win.mapLevelExpUP, oldExp);
            maxHp = hp = Win.GetNumCent(mapLvl * Win.mapLevelHpUP, oldHp);
            // Every enemy built raises Win.oldNpcNum and marks the map as not yet passed.
            Win.oldNpcNum++;
            Win.mapIsPass = false;
            speed += Win.GameLevel;
        }
        if (npcType == TYPE_3) {
            // Partner table ids start at 123. npcID 125 reads Win.roleFLevel[2], and Win.role must
            // already exist because its stats are read.
            int rfid = npcID - 123;
            int rfL = Win.roleFLevel[rfid];
            // The partner level adds twice itself to a base of 50. Level 12 passes 74 to
            // GetNumCent and adds 1 to speed. Level 120 passes 290 and adds 1 + 1 + 2 = 4.
            int addN = rfL * 2;
            attackP = Win.GetNumCent(Win.role.attackP, 50 + addN);
            defineP = Win.GetNumCent(Win.role.defineP, 50 + addN);
            maxHp = hp = Win.GetNumCent(Win.role.maxHp, 50 + addN);
            speed = Win.role.speed;
            if (rfL > 10) {
                speed += 1;
            }
            if (rfL > 50) {
                speed += 1;
            }
            if (rfL > 100) {
                speed += 2;
            }
        }
        // Snapshot taken after scaling. maxHp is written from hp again and maxMp from mp, so later
        // healing clamps to the scaled values.
        this.oldSpeed = speed;
        this.maxMp = mp;
        this.maxHp = hp;
        // The name "-" or an empty name means the sprite has no script, so both the load here and
        // StartScript(0) below are skipped.
        if (!sprName.equals("-") && sprName.length() > 0) {
            scriptList = Win.LoadStaticScript(Win.Script_PATH + "/" + sprName + ".ms");
        }
        InitScriptPic();
        // The role and partners pass 1 as the last argument of InitAni, and every other type
        // passes 0.
        if (npcType == TYPE_0 || npcType == TYPE_3) {
            InitAni(imgName, aniName, 1);
        } else {
            InitAni(imgName, aniName, 0);
        }
        if (!sprName.equals("-") && sprName.length() > 0) {
            StartScript(0);//初始加载
        }
    }

    /**
     * Builds a sprite straight from an animation file and an optional script, with no table row.
     * Stats stay at their field defaults.
     */
    public Plays(String actName, String scrName) {
        if (scrName != null && scrName.length() > 0) {
            scriptList = Win.LoadStaticScript(Win.Script_PATH + "/" + scrName + ".ms");
            InitScriptPic();
        }
        InitAni("/" + actName + ".act", 1);
    }

    /**
     * Loads the shared stat table. It must run before any Plays(int) constructor.
     */
    public static void InitData(String dataFile) {
        data = new FinalData(dataFile);
    }

    /**
     * Row nID is laid out as: column 0 id, 1 type, 2 level, 3 hp, 4 mp, 5 attack, 6 defence, 7
     * speed, 8 exp. The text rows are indexed by the id read from column 0, not by nID, and the
     * byte casts make values outside -128 to 127 wrap.
     */
    public final void InitData(int nID) {
        npcID = data.GetValue(nID, 0);
        //NPC(玩家）类型
        npcType = (byte) data.GetValue(nID, 1);
        //等级
        level = (byte) data.GetValue(nID, 2);
        maxHp = hp = data.GetValue(nID, 3);
        maxMp = mp = data.GetValue(nID, 4);
        attackP = data.GetValue(nID, 5);
        defineP = data.GetValue(nID, 6);
        speed = data.GetValue(nID, 7);
        exp = data.GetValue(nID, 8);
        npcName = data.ArmTxt[0][npcID];//名称
        picName = data.ArmTxt[1][npcID];//图片名
        sprName = data.ArmTxt[2][npcID];//脚本名
        // Keeps the unscaled values as the base for the constructor and SetType2 scaling.
        oldHp = hp;
        oldMp = mp;
        oldAtk = attackP;
        oldDef = defineP;
        oldExp = exp;
    }

    public final void addCatHP() {
    }

    /**
     * Preloads every picture the script refers to, only while Win.state is 5. The role (npcID 0)
     * loads them with mode 1 and every other sprite with mode 0.
     */
    public final void InitScriptPic() {
        if (Win.state != 5) {
            return;
        }
        String[] usePicList = GetScriptUsePicList();
        if (usePicList == null) {
            return;
        }
        for (int i = 0; i < usePicList.length; i++) {
            if (npcID == 0) {
                Win.InitPic(usePicList[i], 1);
            } else {
                Win.InitPic(usePicList[i], 0);
            }
        }
    }

    public final String[] GetScriptUsePicList() {
        return GetScriptUsePicList(scriptList);
    }

    /**
     * Each script line must be at least three characters long. Its first three characters give the
     * command number: 117 names a picture in parameter 1, 57 names one in parameter 5 and a script
     * in parameter 6, and 3 spawns a table sprite whose picture and script come from ArmTxt.
     * Scripts found along the way are loaded at once. The names come back deduplicated in
     * first-seen order, as an empty array when none are found and as null only for a null list.
     */
    public final String[] GetScriptUsePicList(String[] scriptList) {
        if (scriptList == null) {
            return null;
        }
        int i;
        ArrayList names = new ArrayList();
        String command = null, tid = null;
        int runID = -1;
        String scrName;
        String picName;
        for (i = 0; i < scriptList.length; i++) {
            command = scriptList[i];
            tid = command.substring(0, 3);
            runID = Win.ToInt(tid);
            picName = null;
            switch (runID) {
                case 117:
                    picName = Win.GetStringParam(command, 1);
                    break;
                case 57:
                    picName = Win.GetStringParam(command, 5);
                    scrName = Win.GetStringParam(command, 6);
                    if (scrName != null && scrName.length() > 0) {
                        Win.InitStaticScript(scrName);
                    }
                    break;
                case 3:
                    // This local shadows the field. The table id is read from parameter 1 with
                    // this sprite as context.
                    int npcID = Win.GetIntParam(command, 1, this);
                    picName = data.ArmTxt[1][npcID];
                    scrName = data.ArmTxt[2][npcID];
                    if (scrName != null && scrName.length() > 0) {
                        if (!scrName.equals("-")) {
                            Win.InitStaticScript(scrName);
                        }
                    }
                    break;
            }
            if (picName != null) {
                boolean isLoad = true;
                for (int j = 0; j < names.size(); j++) {
                    String tss = (String) names.get(j);
                    if (tss.equals(picName)) {
                        isLoad = false;
                        break;
                    }
                }
                if (isLoad) {
                    names.add(picName);
                }
            }
        }
        String[] listAll = null;
        listAll = new String[names.size()];
        for (i = 0; i < names.size(); i++) {
            listAll[i] = (String) names.get(i);
        }
        return listAll;
    }

    /**
     * Only directions 0 (mapy down) and 1 (mapy up) move; 2 and 3 do nothing. Screen y and map
     * mapy shift together, and no collision check is made.
     */
    public final void ObliqueMove(int dir, int sp) {
        switch (dir) {
            case 0:
                mapy -= sp;
                y -= sp;
                break;
            case 1:
                mapy += sp;
                y += sp;
                break;
            case 2:
                break;
            case 3:
                break;
        }
    }

    /**
     * Passes the mirrored direction from GetCurrentDir(dir) to Win.CheckNpcMove, the same mapping
     * Move uses.
     */
    public final boolean IsCollMove() {
        return Win.CheckNpcMove(this, GetCurrentDir(dir));
    }

    /**
     * With rec false the step is taken unchecked. Otherwise it is taken only if Win.CheckNpcMove
     * allows the mirrored direction for gs pixels. Direction 0 lowers mapy, 1 raises it, 2 lowers
     * mapx and 3 raises it. Screen and map coordinates always change together.
     */
    public final void Move(int dir, int gs, boolean rec) {
        if (!rec || Win.CheckNpcMove(this, GetCurrentDir(dir), gs)) {
            switch (dir) {
                case 0:
                    mapy -= gs;
                    y -= gs;
                    break;
                case 1:
                    mapy += gs;
                    y += gs;
                    break;
                case 2:
                    mapx -= gs;
                    x -= gs;
                    break;
                case 3:
                    mapx += gs;
                    x += gs;
                    break;
            }
        }
    }

    /**
     * The collision check runs only when moveCool is 0; any other value moves without it.
     */
    public final void Move(int dir, int gs) {
        if (moveCool == 0) {
            Move(dir, gs, true);
        } else {
            Move(dir, gs, false);
        }
    }

    public final void Move(int dir) {
        Move(dir, GetSpeed());
    }

    public final void RoleMove(int moveDir) {
        ScreenMove(moveDir, GetSpeed(), 0, 0, Win.GameWidth, Win.GameHeight);
    }

    /**
     * Example: speed 10 with a slow effect whose power4 is 4 gives 6, and a haste effect (type 13)
     * brings it to 8. If power4 is 10 or more, GetDrawSpeedUP returns 10 - 2 = 8, leaving 2.
     */
    public final int GetSpeed() {
        int sp = speed - GetDrawSpeedUP();
        sp += GetMoveSpeedUp();
        return sp;
    }

    /**
     * Here direction 0 raises y and 1 lowers it, the reverse of Move. Each step is kept inside the
     * given box, with margins of 10 on the right and 15 on the left.
     */
    public final void ScreenMove(int moveDir, int sd, int mx, int my, int mw, int mh) {
        switch (moveDir) {
            case 0:
                if (y < mh - sd) {
                    y += sd;
                    mapy += sd;
                }
                break;
            case 1:
                if (y > my) {
                    y -= sd;
                    mapy -= sd;
                }
                break;
            case 2:
                if (x < mw - sd - 10) {
                    x += sd;
                    mapx += sd;
                }
                break;
            case 3:
                if (x > mx + 15) {
                    x -= sd;
                    mapx -= sd;
                }
                break;
        }
    }

    /**
     * Only map coordinates are compared with 0 and Win.mapWidthPx or Win.mapHeightPx, with strict
     * inequality. At mapx 5, a 5 pixel step in direction 3 fails because 0 > 0 is false.
     */
    public final boolean CheckMapBorder(int moveDir, int sd, int mx, int my, int mw, int mh) {
        boolean IsMove = false;
        switch (moveDir) {
            case 0:
                if (mapy - sd > 0) {
                    IsMove = true;
                }
                break;
            case 1:
                if (mapy + sd < Win.mapHeightPx) {
                    IsMove = true;
                }
                break;
            case 2:
                if (mapx + sd < Win.mapWidthPx) {
                    IsMove = true;
                }
                break;
            case 3:
                if (mapx - sd > 0) {
                    IsMove = true;
                }
                break;
        }
        return IsMove;
    }

    /**
     * Sprites on layer 2 keep screen coordinates in mapx. Every other layer adds the camera offset
     * Win.x.
     */
    public final int GetMapX() {
        return (layer == 2 ? mapx : mapx + Win.x);
    }

    public final int GetMapY() {
        return (layer == 2 ? mapy : mapy + Win.y);
    }

    /*
     * 0和1互换,2和3互换
     */
    public static int GetCurrentDir(int dir) {
        // Directions 0/1 and 2/3 swap, and any other value is returned unchanged.
        int retDir = dir;
        switch (dir) {
            case 0:
                retDir = 1;
                break;
            case 1:
                retDir = 0;
                break;
            case 2:
                retDir = 3;
                break;
            case 3:
                retDir = 2;
                break;
        }
        return retDir;
    }

    /**
     * Besides mirroring dir, this sets dir_lr from it (2 gives 0, 3 gives 1). Updata and
     * GetAttackCheck call it just for that side effect. Skill sprites, props and carried sprites
     * are left unchanged.
     */
    public final int GetCurrentDir() {
        int retDir = 0;
        if (npcType != TYPE_10 && npcType != TYPE_2 && !isContel) {
            switch (dir) {
                case 0:
                    retDir = 1;
                    break;
                case 1:
                    retDir = 0;
                    break;
                case 2:
                    dir_lr = 0;
                    retDir = 3;
                    break;
                case 3:
                    dir_lr = 1;
                    retDir = 2;
                    break;
                default:
                    retDir = dir;
                    break;
            }
        } else {
            retDir = dir;
        }
        return retDir;
    }

    /**
     * Tests every frame of action actid + dir_lr against rl's body box, falling back to action 0
     * when the index is out of range. Targets more than 10 pixels away in mapy always miss. With
     * type 0 the first overlap returns true; any other type scans all frames and reports whether
     * any overlapped.
     */
    public final boolean GetAttackCheck(int actid, Plays rl, int type) {
        if (action == null) {
            return false;
        }
        GetCurrentDir();
        int i1 = actid + dir_lr;
        if (i1 < 0 || i1 >= action.length) {
            i1 = 0;
        }
        int npcx, npcy, npcw, npch;
        int rlx, rly, rlw, rlh;
        if (Math.abs(mapy - rl.mapy) > 10) {
            return false;
        }
        boolean collided = false;
        int len = action[i1].frameID.length;
        for (int frameIdx = 0; frameIdx < len; frameIdx++) {
            int id = action[i1].frameID[frameIdx];
            // A red box whose four fields sum to 0 counts as absent, so that frame cannot hit.
            int max = frame[id].red.x + frame[id].red.y + frame[id].red.w + frame[id].red.h;
            if (max == 0) {
                continue;
            }
            npcx = frame[id].red.x + mapx + Win.x;
            npcy = frame[id].red.y + mapy + Win.y;
            npcw = frame[id].red.w;
            npch = frame[id].red.h;
            Rection actRect = rl.GetBodyRect();
            if (actRect == null) {
                continue;
            }
            // The target box is lifted by rl.fy but the attacker box is not, so the two are
            // compared at different heights whenever fy differs.
            rlx = actRect.x + rl.mapx + Win.x;
            rly = actRect.y + rl.mapy + Win.y + rl.fy;
            rlw = actRect.w;
            rlh = actRect.h;
            if (Win.Collision(rlx, rly, rlw, rlh, npcx, npcy, npcw, npch)) {
                if (type == 0) {
                    return true;
                }
                collided = true;
            }
        }
        return collided;
    }

    /**
     * Type 1 rescales the stats from the base values with the B factors, so calling it twice does
     * not compound. It also stops background tracks 1 and 2 and plays track 3.
     */
    public final void SetType2(int type) {
        npcType2 = type;
        if (npcType2 == 1) {
            int mapLvl = Win.mapLevel;
            if (mapLvl <= 0) {
                mapLvl = 1;
            }
            attackP = Win.GetNumCent(mapLvl * Win.mapLevelAtkUPB, oldAtk);
            defineP = Win.GetNumCent(mapLvl * Win.mapLevelDefUPB, oldDef);
            exp = Win.GetNumCent(mapLvl * Win.mapLevelExpUPB, oldExp);
            maxHp = hp = Win.GetNumCent(mapLvl * Win.mapLevelHpUPB, oldHp);
            addCatHP();
            Sound.StopSound("背景2");
            Sound.StopSound("背景1");
            Sound.PlaySound("背景3");
        }
    }

    /**
     * Runs the full overload with no stop, no move, dirType 0, default timings, unchanged damage
     * and no sound name.
     */
    public final void SetAction(int actionID, int sPoint, int attackID) {
        SetAction(actionID, sPoint, attackID, false, false, 0, 0, 0, 0, "");
    }

    /**
     * cType -1 only switches the wind off and keeps the old settings. A non-positive width becomes
     * 100, and height 0 copies the width. SetWind(0, 300, 200, 3, 0, 0, 0, 0) therefore acts on a
     * 200 by 200 box centred at (300, 200).
     */
    public final void SetWind(int cType, int cx, int cy, int cmax, int cMaxType, int cmaxW, int xtype, int cmaxH) {
        if (cType == -1) {
            windOff = false;
        } else {
            windType = cType;
            windX = cx;
            windY = cy;
            windMax = cmax;
            windMaxType = cMaxType;
            windOff = true;
            windMaxW = cmaxW;
            if (windMaxW <= 0) {
                windMaxW = 100;
            }
            if (cmaxH == 0) {
                windMaxH = windMaxW;
            } else {
                windMaxH = cmaxH;
            }
            windXType = xtype;
        }
    }

    /**
     * Puts the sprite into a script-driven attack. chuckPlayOff makes Updata keep replaying DrawID
     * and checking hits each frame.
     */
    public final void SetAction(int actionID, int sPoint, int attackID, boolean isStop, boolean IsMove, int dType, int outTime, int outTime2, int attackOut, String soundUseName) {
        SetAction(actionID);
        chuckPlayOff = true;
        // A negative sPoint makes looping restart at the last frame of the action, through Reset.
        if (sPoint < 0) {//初始位	
            startPoint = currentMAX - 1;
        } else {
            startPoint = sPoint;
        }
        attack = new Attack(attackID, this, dType);
        attack.soundUseName = soundUseName;
        attack.typeType = 1;//默认脚本攻击
        // outTime 4 gives numbATime 4 and numbBTime 6. outTime2 is applied afterwards and wins, so
        // outTime2 3 makes numbBTime 3. -1 zeroes the matching timer, and 0 keeps the Attack
        // defaults.
        if (outTime > 0) {
            attack.numbATime = outTime;
            attack.numbBTime = outTime + 2;
        } else if (outTime == -1) {
            attack.numbATime = 0;
        }

        if (outTime2 > 0) {
            attack.numbBTime = outTime2;
        } else if (outTime2 == -1) {
            attack.numbBTime = 0;
        }

        // Damage scaling is capped at 120, so 150 behaves as 120. Any negative value removes the
        // damage entirely.
        if (attackOut > 0) {
            if (attackOut > 120) {
                attackOut = 120;
            }
            attack.attack = Win.GetNumCent(attack.attack, attackOut);
        }
        if (attackOut < 0) {
            attack.attack = 0;
        }

        // Restarts the action from frame 0 after SetAction(actionID) has chosen it.
        currentID = 0;
        isAtkMove = IsMove;
        isAtkStop = isStop;
    }

    /**
     * Switches into the post-hit state stored by InitSuffer. Entering STATE_FLY from fy 0 first
     * moves fy to -10, so the flight starts below zero.
     */
    public final void SetSufferState() {
        currentID = 0;
        actState = sufferState;
        switch (actState) {
            case STATE_FLY:
                if (fy == 0) {
                    fy = -10;
                }
                break;
        }
    }

    /**
     * The bonus applies only while effect id 15, or else id 19, is present, and attackUP counts
     * only then. With attackP 80, power6 25 and attackUP 5, the result is 80 * 25 / 100 + 5 = 25.
     */
    public final int GetAttackUP() {
        int bfb = 0;
        ExcepState es = IsExceptions(15);
        if (es == null) {
            es = IsExceptions(19);
        }
        if (es != null) {
            bfb = attackP * (es.power6) / 100 + attackUP;
        }
        return bfb;
    }

    /**
     * Only effect id 16 adds defence: defineP 60 with power5 30 gives 18. Integer division rounds
     * down.
     */
    public final int GetDefendUP() {
        int bfb = 0;
        ExcepState es = IsExceptions(16);
        if (es != null) {
            bfb = defineP * (es.power5) / 100;
        }
        return bfb;
    }

    /**
     * While an effect of type 9 is active (IsDir), each requested direction is replaced by its
     * mirror before being stored.
     */
    public final void SetDir(int tDir) {
        if (IsDir()) {
            switch (tDir) {
                case 0:
                    tDir = 1;
                    break;
                case 1:
                    tDir = 0;
                    break;
                case 2:
                    tDir = 3;
                    break;
                case 3:
                    tDir = 2;
                    break;
            }
        }
        dir = tDir;
    }

    public String sayTxt;
    public int sayTime;

    public final void Say(String say) {
        Say(say, 20);
    }

    /**
     * A time of 0 becomes 20 frames. Say(GraphicsJava) counts only positive times down, so a
     * negative time keeps the bubble on screen until Say is called again.
     */
    public final void Say(String say, int time) {
        if (time == 0) {
            time = 20;
        }
        sayTxt = say;
        sayTime = time;
        int width = Win.StringWidth(say);
        cf = new ColorFont(say, width);
    }

    /**
     * Draws the speech bubble and counts sayTime down once per call. Nothing is drawn while menu
     * commands are queued or before a ColorFont has been built.
     */
    public final void Say(GraphicsJava g) {
        if (sayTime == 0) {
            return;
        }
        if (cf == null) {
            return;
        }
        if (Menu.menuCmdList.size() > 0) {
            return;
        }
        // The bubble sits 30 pixels above the body top, follows fy, and is pushed back onto the
        // screen on the left, top and right edges.
        int sx = mapx + Win.x - cf.width / 2, sy = mapy + Win.y - cf.height - bodyHeight + fy - 30;
        int rx = sx, ry = sy, rw = cf.width + 10, rh = cf.height;
        if (rx < 0) {
            rx = 0;
        }
        if (ry < 0) {
            ry = 0;
        }
        if (rx + rw > Win.GameWidth) {
            rx = Win.GameWidth - rw;
        }
        Win.DrawRect(g, rx, ry, rw, rh);
        int jx = rx + rw / 2;
        if (mapx < jx) {
            jx = mapx;
        }
        if (mapx > jx) {
            jx = mapx + Win.x;
        }
        int FL = 0;
        // For dir_lr 1 the tail is drawn mirrored (mode 2) and moved 30 pixels left; otherwise it
        // is moved 20 pixels right.
        if (dir_lr == 1) {
            FL = 2;
            jx -= 30;
        } else {
            jx += 20;
        }
        Win.DrawGameRectEx(g, jx, ry, rw, rh - 15, FL);
        cf.Draw(g, rx + 5, ry);
        if (sayTime > 0) {
            sayTime--;
        }
    }

    public final int GetDir() {
        return dir;
    }

    /**
     * Static scratch space shared by all sprites. NpcFight and RoleFight overwrite it on every
     * call, so it holds nothing useful between calls.
     */
    public static Rection fightFrame;//战斗帧

    /**
     * Attack pass for NPC attacks: the current attack box is tested against every role or partner
     * sprite (tp 0, TYPE_0 or TYPE_3) that IsFights accepts, and InitSuffer is applied to each one
     * hit. It returns false on every path; hits take effect through InitSuffer.
     */
    public final boolean NpcFight() {
        if (Win.role == null) {
            return false;
        }
        if (Win.role.hp <= 0 || Win.role.isDead == true) {
            return false;
        }
        int npx, npy, npw, nph;
        int rlx, rly, rlw, rlh;
        fightFrame = null;
        Rection rect = GetActRect();
        if (rect != null) {
            fightFrame = rect;
        }
        if (fightFrame == null) {
            return false;
        }
        for (int i = 0; i < Win.vSprite.size(); i++) {
            Animation an = (Animation) Win.vSprite.get(i);
            if (an == null) {
                continue;
            }
            if (an.tp != 0) {
                continue;
            }
            Plays pal = (Plays) an;
            if (pal == null) {
                continue;
            }
            if (!(pal.npcType == TYPE_0 || pal.npcType == TYPE_3)) {
                continue;
            }
            Plays role = pal;
            if (role == null) {
                continue;
            }
            rect = role.GetBodyRect();
            if (IsFights(role) == false) {
                continue;
            }
            // While this sprite is held by a grab (npcContelWait), it hits nobody.
            if (npcContelWait) {
                continue;
            }
            if (rect == null) {
                continue;
            }
            // The attacker box is lifted by its own fy and the target box by the target's fy, then
            // both are turned into screen coordinates with the camera offset.
            npx = fightFrame.x + mapx + Win.x;
            npy = fightFrame.y + mapy + Win.y + fy;
            npw = fightFrame.w;
            nph = fightFrame.h;
            rlx = rect.x + role.mapx + Win.x;
            rly = rect.y + role.mapy + Win.y + role.fy;
            rlw = rect.w;
            rlh = rect.h;
            Point point = Win.CollisionPoint(rlx, rly, rlw, rlh, npx, npy, npw, nph);
            if (point == null) {
                continue;
            }
            // left = 0 makes a skill sprite expire on the next UpData2, which decrements it to -1
            // and sets isDell, unless isAtkOver keeps it alive.
            if (!isAtkOver) {
                this.left = 0;
            }
            role.InitSuffer(attack, point, this);
        }
        return false;
    }

    /**
     * Target filter used by both attack passes. In order it rejects: targets too far apart in
     * mapy; dead enemies; targets still in post-hit frames (attackMaxTime); repeats of the same
     * attack during actSpace; type 12 effects; hidden, non-fighting or carried targets; isAbody;
     * any global key lock. Only types 0, 1, 2, 3 and 10 pass.
     */
    public final boolean IsFights(Plays p) {
        if (Math.abs(p.mapy - mapy) >= mapyFightH) {
            return false;
        }
        if (p.npcType == TYPE_1 && p.isDead == true) {
            return false;
        }
        if (p.attackMaxTime > 0) {
            return false;
        }
        //攻击全屏,防重复
        if (p.actSpace > 0) {
            // While a target's actSpace runs, a hit goes through only if this attack's typeType is
            // non-zero and its playDrawID differs from the one the target recorded.
            if (attack != null) {
                if (!(attack.typeType != 0 && p.playDrawID != attack.playDrawID)) {
                    return false;
                }
            }
        }
        if (p.IsException(12)) {
            return false;
        }
        if (p.IsShow() == false) {
            return false;//出现
        }
        if (p.isFight == false) {
            return false;//战斗出现
        }
        if (Win.keyLock) {
            return false;
        }
        if (p.npcContel) {
            return false;
        }
        if (p.isAbody) {
            return false;//鞭尸效果
        }
        switch (p.npcType) {
            case TYPE_0:
            case TYPE_1:
            case TYPE_2:
            case TYPE_3:
            case TYPE_10:
                return true;
        }
        return false;
    }

    /**
     * Attack pass for role attacks. It returns true when at least one target was hit, and then
     * adds one unit through Win.PowerGet.
     */
    public final boolean RoleFight() {
        int rlx, rly, rlw, rlh;
        int npx, npy, npw, nph;
        boolean fight = false;
        fightFrame = null;
        Rection rect = GetActRect();
        if (rect != null) {
            fightFrame = rect;
        }
        if (fightFrame == null) {
            return false;
        }
        for (int i = 0; i < Win.vSprite.size(); i++) {
            Animation an = (Animation) Win.vSprite.get(i);
            // Entry 0 of Win.vSprite is never a target here, and neither is any sprite with the
            // same npcID as the attacker or any partner.
            if (i == 0) {
                continue;
            }
            if (an.tp != 0) {
                continue;
            }
            if (an.npcID == npcID) {
                continue;
            }
            Plays p = (Plays) an;
            if (IsFights(p) == false) {
                continue;
            }
            if (p.npcType == TYPE_3) {
                continue;
            }
            rect = p.GetBodyRect();
            if (rect == null) {
                continue;
            }
            rlx = fightFrame.x + mapx + Win.x;
            rly = fightFrame.y + mapy + Win.y + fy;
            rlw = fightFrame.w;
            rlh = fightFrame.h;
            npx = rect.x + p.mapx + Win.x;
            npy = rect.y + p.mapy + Win.y + p.fy;
            npw = rect.w;
            nph = rect.h;
            Point point = Win.CollisionPoint(rlx, rly, rlw, rlh, npx, npy, npw, nph);
            if (point == null) {
                continue;
            }
            // Hitting a skill sprite while isAtkOver is false also counts toward Win.killSkillNum.
            if (isAtkOver == false) {
                this.left = 0;
                if (p.npcType == TYPE_10) {
                    Win.killSkillNum++;
                }
            }
            // The last ordinary enemy hit goes to Win.hpNpc and the last boss hit to Win.hpBoss.
            if (p.npcType == TYPE_1 && p.npcType2 != 1) {
                Win.hpNpc = p;//传入怪物,一个显示小怪,一个显示boss
            }

            if (p.npcType2 == 1) {
                Win.hpBoss = p;//传入怪物,一个显示小怪,一个显示boss
            }

            fight = true;
            p.InitSuffer(attack, point, this);
            // Arm.exAtkGet is a chance out of 100: at 15, a draw below 15 adds effect
            // Arm.exAtkIDGet to the target.
            if (Arm.exAtkGet > 0) {
                int rnd = Win.GetRandom(0, 100);
                if (rnd < Arm.exAtkGet) {
                    p.AddException(Arm.exAtkIDGet);
                }
            }
            // A grabbing attack stops after its first target and returns before Win.PowerGet is
            // called.
            if (attack != null) {
                if (attack.chuckPlayOff) {
                    return fight;
                }
            }
        }
        if (fight) {
            Win.PowerGet(1);
        }
        return fight;
    }

    /**
     * Dodge chance is dod out of 200: dod 20 dodges whenever the draw from 0 to 200 falls below
     * 20.
     */
    public final boolean IsPass() {//攻击判断
        return (Win.GetRandom(0, 200) < dod);//回避
    }

    /**
     * Critical check against hit + 5, so a sprite with hit 0 still passes on draws below 5.
     */
    public final boolean IisPowerAttack() {
        int rnd = Win.GetRandom(0, 200);
        if (rnd < hit + 5) {
            return true;
        }//进攻暴气
        return false;
    }

    /**
     * Enemies add one particle of kind 4, then every sprite adds num particles of kind 5 at its
     * map position.
     */
    public final void Soul(int num) {
        if (npcType == TYPE_1) {
            Praticle.AddParaticles(4, mapx, mapy, 0);
        }
        for (int i = 0; i < num; i++) {
            Praticle.AddParaticles(5, mapx, mapy, 0);
        }
    }

    public final void setAttackType() {
        if (defActType == -1) {
            return;
        }
        if (attack != null) {
            attack.actType = defActType;
            actType = defActType;
        }
    }

    /**
     * Per-frame update. After the IsUpdata gate, either the scripted-attack branch or the actState
     * machine runs. Then come jumping, the base Update, proximity scripts, path following, HP
     * display, regeneration, wind, fy drift, shake, role death, scripted moves and skill-sprite
     * following.
     */
    public final void Updata() {
        setAttackType();
        if (!IsUpdata()) {
            return;
        }
        // Dead enemies and partners fall through to the state machine even during a scripted
        // attack, so their death motion keeps running.
        if (chuckPlayOff && (isDead == false || (npcType != TYPE_1 && npcType != TYPE_3))) {
            SetAction(DrawID);
            if (npcID == 0) {
                // For the role, attack.actType 3 skips hit detection while the action still plays.
                if (attack != null && attack.actType != 3) {
                    RoleFight();
                }
                // The role slides through UpdateMove. Other sprites use NpcFightMove, where dir_lr
                // 0 gives direction 2, which raises mapx.
                UpdateMove(dir_lr);
                // Halving gives friction: 16 becomes 8, 4, 2, 1, 0, and -3 becomes -1 then 0,
                // because integer division truncates toward zero.
                if (sufferMoveLenOff) {
                    if (sufferMoveLen != 0) {
                        sufferMoveLen /= 2;
                    }
                    if (sufferMoveLenY != 0) {
                        sufferMoveLenY /= 2;
                    }
                }
            } else {
                if (attack != null) {
                    switch (attack.actType) {
                        case 0:
                            NpcFight();
                            break;
                        case 1:
                            RoleFight();
                            break;
                        case 2:
                            NpcFight();
                            RoleFight();
                            break;
                    }
                }
                NpcFightMove(dir_lr + 2, sufferMoveLen);
                if (sufferMoveLenOff) {
                    if (sufferMoveLen != 0) {
                        sufferMoveLen /= 2;
                    }
                    if (sufferMoveLenY != 0) {
                        sufferMoveLenY /= 2;
                    }
                }
            }
            // A carrying sprite moves its victim every frame: the victim takes action npcfid at
            // the stored offsets. When the victim is the role, the screen is resynced from its old
            // position and the role's own attack is still checked.
            if (npcContel) {
                if (objnpc != null) {
                    objnpc.SetAction(npcfid);
                    if (objnpc.npcID == 0) {
                        int oldx = objnpc.mapx, oldy = objnpc.mapy;
                        objnpc.mapx = mapx + npcox;
                        objnpc.mapy = mapy + npcoy;
                        XMidlet.GameWin.Script_SetScreenLocal(objnpc.mapx, objnpc.mapy, oldx, oldy, isContelColl);
                        objnpc.RoleFight();
                    } else {
                        objnpc.mapx = mapx + npcox;
                        objnpc.mapy = mapy + npcoy;
                    }
                    objnpc.fy = fy + npcofy;
                }
            }
        } else {
            // Called only to refresh dir_lr from dir.
            GetCurrentDir();
            if (npcType == TYPE_0) {
                // The role becomes WALK when a key is held, a scripted move is running or a path
                // is queued. Otherwise, or in any hurt state (actState >= STATE_SUFFER), a walking
                // role other than npcID 1 and 2 stops and gets oldSpeed back.
                if (!Win.IsKeyWay() && moveNum <= 0 && (moveXYList == null || moveXYList.size() <= 0) || actState >= STATE_SUFFER) {
                    if (actState == STATE_WALK && npcID != 1 && npcID != 2) {
                        Win.isdoubleMv = false;
                        speed = oldSpeed;
                        actState = STATE_STOP;
                    }
                } else {
                    actState = STATE_WALK;
                }
            }
            if (actState == STATE_STOP || actState == STATE_WALK) {
                // While standing or walking with fyMax set, fy steps 12 toward fyMax: with fyMax
                // -40 it goes 0, -12, -24, -36, -40. Without it, role, enemy and partner sprites
                // step back toward 0, for example -30, -18, -6, 0.
                if (fyMax != 0) {
                    if (fy > fyMax) {
                        fy -= 12;
                        if (fy < fyMax) {
                            fy = fyMax;
                        }
                    }
                } else {
                    switch (npcType) {
                        case TYPE_0:
                        case TYPE_1:
                        case TYPE_3:
                            if (fy != fyMax) {
                                fy += 12;
                                if (fy > 0) {
                                    fy = 0;
                                }
                            }
                            break;
                    }
                }
            }
            switch (npcType) {
                case TYPE_0:
                case TYPE_1:
                case TYPE_3: {
                    switch (actState) {
                        case STATE_STOP://站立	
                            SetAction(0);
                            if (npcID == 0) {
                                UpdateMove(dir_lr);
                                if (sufferMoveLenOff) {
                                    if (sufferMoveLen != 0) {
                                        sufferMoveLen /= 2;
                                    }
                                    if (sufferMoveLenY != 0) {
                                        sufferMoveLenY /= 2;
                                    }
                                }
                            } else {
                                NpcFightMove(dir_lr + 2, sufferMoveLen);
                                if (sufferMoveLenOff) {
                                    if (sufferMoveLen != 0) {
                                        sufferMoveLen /= 2;
                                    }
                                    if (sufferMoveLenY != 0) {
                                        sufferMoveLenY /= 2;
                                    }
                                }
                            }

                            break;
                        case STATE_WALK://走
                            SetAction(1);
                            oldx = mapx;
                            oldy = mapy;
                            if (npcID == 0) {
                                UpdateMove(dir_lr);
                                if (sufferMoveLenOff) {
                                    if (sufferMoveLen != 0) {
                                        sufferMoveLen /= 2;
                                    }
                                    if (sufferMoveLenY != 0) {
                                        sufferMoveLenY /= 2;
                                    }
                                }
                            } else {
                                NpcFightMove(dir_lr + 2, sufferMoveLen);
                                if (sufferMoveLenOff) {
                                    if (sufferMoveLen != 0) {
                                        sufferMoveLen /= 2;
                                    }
                                    if (sufferMoveLenY != 0) {
                                        sufferMoveLenY /= 2;
                                    }
                                }
                            }
                            break;
                        // numbBTimeNum counts hurt frames, and pose 2 is used from the second
                        // frame on, only when fy is 0. fx alternates between 2 and -2 on even and
                        // odd game ticks.
                        case STATE_SUFFER://受伤
                            numbBTimeNum++;
                            if (numbBTimeNum > 1) {
                                if (fy == 0) {
                                    SetAction(2);
                                }
                            }
                            if (Win.GameTimes % 2 == 0) {
                                fx = 2;
                            } else {
                                fx = -2;
                            }

                            // Once numbBTime reaches 0, the sprite waits pauSetime frames (or
                            // leaves at once when fy is not 0) and then moves to its stored
                            // post-hit state. With pauSetime 2, pauSetimeNum reads 0, 1 and then 2
                            // on the third frame, which triggers the change. attackMaxTime is
                            // raised to at least 2, so IsFights ignores the sprite briefly.
                            if (numbBTime <= 0) {
                                if (pauSetimeNum >= pauSetime || fy != 0) //受伤停顿
                                {
                                    fx = 0;
                                    if (attackMaxTime == 0) {
                                        attackMaxTime = 2;
                                    }
                                    SetSufferState();
                                    startPoint = 0;
                                }
                                pauSetimeNum++;
                            }
                            break;
                        // Knockback slides in sufferDir while the push halves each frame. After
                        // sufferMoveTime frames (5 by default) a sprite not at fyMax drops through
                        // STATE_DOWNFLY; otherwise it stops.
                        case STATE_BACK://击退
                        {
                            SetAction(2);
                            UpdateMove(sufferDir);
                            if (sufferMoveLen > 0) {
                                sufferMoveLen /= 2;//地面摩擦力
                            }
                            sufferMoveTimeNum++;
                            if (sufferMoveTimeNum >= sufferMoveTime) {
                                if (fy != fyMax) {
                                    actState = STATE_DOWNFLY;
                                    flyDownPower = 1;
                                } else {
                                    actState = STATE_STOP;
                                    sufferMoveTimeNum = 0;
                                }
                            }
                        }
                        break;
                        case STATE_FLY://浮空
                            UpdateFly();
                            UpdateMove(sufferDir);
                            break;
                        case STATE_STRETCH://摔倒
                            UpdateStretch();
                            UpdateMove(sufferDir);
                            break;
                        case STATE_FALL://倒下
                            // InitSuffer sets fallTimeSNum to 5 when a fallen sprite is hit again.
                            // That shows pose 5 for three frames (5, 4, 3) before pose 6 comes
                            // back.
                            if (fallTimeSNum > 2) {
                                SetAction(5);
                            } else {
                                SetAction(6);
                            }
                            if (fallTimeSNum > 0) {
                                fallTimeSNum--;
                            }
                            UpdateFall();
                            break;
                        case STATE_FDD:
                            // For the first three frames the body is drawn rotated, cycling
                            // through three angles in mirrored order for each facing. After that
                            // it lies in pose 6 with the push halving. After sufferMoveTime frames
                            // it enters STATE_FALL with rotation, fy and the push cleared.
                            int[] fddflipl = new int[]{-45, -100, -145}, fddflipr = new int[]{-145, -100, -45};
                            int fddflip = fddflipl[sufferMoveTimeNum % (fddflipl.length)];
                            if (dir_lr == 1) {
                                fddflip = fddflipr[sufferMoveTimeNum % (fddflipr.length)];
                            }
                            if (sufferMoveTimeNum < 3) {
                                frameRot = fddflip;
                                frameRotY = -40;
                                SetAction(4);
                            } else {
                                if (sufferMoveLen > 0) {
                                    sufferMoveLen /= 2;
                                }
                                SetAction(6);
                                frameRotY = 0;
                                frameRot = 0;
                            }
                            UpdateMove(sufferDir);
                            sufferMoveTimeNum++;
                            if (sufferMoveTimeNum >= sufferMoveTime) {
                                actState = STATE_FALL;
                                frameFlipID = 0;
                                frameRot = 0;
                                sufferMoveTimeNum = 0;
                                sufferMoveLen = 0;
                                fy = 0;
                            }
                            break;
                        case STATE_JD:
                            // One frame of pose 4, then pose 6 until sufferMoveTime frames have
                            // passed, then STATE_FALL with fy and the push cleared.
                            if (sufferMoveTimeNum == 0) {
                                SetAction(4);
                            } else {
                                SetAction(6);
                            }
                            sufferMoveTimeNum++;
                            if (sufferMoveTimeNum >= sufferMoveTime) {
                                actState = STATE_FALL;
                                frameFlipID = 0;
                                sufferMoveTimeNum = 0;
                                sufferMoveLen = 0;
                                fy = 0;
                            }
                            break;
                        case STATE_DDC:
                            UpdateFly();
                            UpdateMove(sufferDir);
                            break;
                        case STATE_KXP:
                            SetAction(5);
                            // fy keeps increasing by flyPower until it reaches 0 (or flyPower is
                            // not positive). The bounce that follows uses a quarter-fifth of the
                            // height recorded at the hit, |flyDownLevel| / 5 with a floor of 3:
                            // -40 gives 8, -10 gives 2 which becomes 3, and 0 gives 30. The push
                            // doubles and the screen shakes.
                            fy += flyPower;
                            if (fy >= 0 || flyPower <= 0) {
                                int fdp = Win.Abs(flyDownLevel) / 5;
                                if (fdp < 3) {
                                    fdp = 3;
                                }
                                sufferMoveLen += sufferMoveLen;
                                fy = 0;
                                stretchNum = 0;
                                flyPower = fdp;
                                if (flyDownLevel == 0) {
                                    flyPower = 30;
                                }
                                actState = STATE_FLY;
                                Win.ScreenShakes(2, 2);
                            }
                            UpdateMove(sufferDir);
                            break;
                        case STATE_SPXZ:
                            // On even and odd game ticks it alternates between action 2 with flip
                            // 1 and action 3 with flip 3. UpdateFly(false, true) moves fy without
                            // changing the action and switches to STATE_STRETCH on landing, at
                            // which point the flip is cleared.
                            int[] rlflipl = new int[]{1, 3};
                            int rlflip = rlflipl[Win.GameTimes % (rlflipl.length)];
                            SetAction(Win.GameTimes % (rlflipl.length) + 2, rlflip);
                            UpdateFly(false, true);
                            UpdateMove(sufferDir);
                            if (fy >= 0) {
                                frameFlipID = 0;
                            }
                            break;
                        case STATE_QJXZ:
                            // Spins at 50 per frame, -50 when facing dir_lr 1. The rotation is
                            // cleared once fy reaches 0.
                            frameRotSpeed = 50;
                            if (dir_lr == 1) {
                                frameRotSpeed = -50;
                            }
                            frameRotY = -40;
                            SetAction(3);
                            UpdateFly(false, true);
                            UpdateMove(sufferDir);
                            if (fy >= 0) {
                                frameRotY = 0;
                                frameRot = 0;
                                frameRotSpeed = 0;
                            }
                            break;
                        case STATE_FT:
                            UpdateFly();
                            UpdateMove(sufferDir);
                            break;
                        case STATE_DOWNFLY:
                            SetAction(0);
                            // flyDownPower doubles each frame. From fy -30 it runs -29, -27, -23,
                            // -15, then +1 is clamped to 0 and the sprite stops.
                            fy += flyDownPower;
                            flyDownPower *= 2;
                            if (fy >= 0) {
                                fy = 0;
                                actState = STATE_STOP;
                            }
                            break;
                        default:
                            break;
                    }
                }
                break;
                case TYPE_2:
                    SetAction(DrawID);
                    break;
                // Skill sprites move by vx, vy every frame and check hits by attack.actType, so
                // they need a non-null attack here.
                case TYPE_10:
                    SetAction(dir);
                    x += vx;
                    mapx += vx;
                    y += vy;
                    mapy += vy;
                    switch (attack.actType) {
                        case 0:
                            NpcFight();
                            break;
                        case 1:
                            RoleFight();
                            break;
                        case 2:
                            NpcFight();
                            RoleFight();
                            break;
                    }
                    break;
            }
        }
        // Carried sprites skip their own jump, since the carrier sets their fy.
        if (!isContel) {
            JumpUpdata();
        }
        Update();
        if (!see) {
            if (npcID != 0) {
                if (Win.role != null) {

                    if (Win.Collision(mapx - seeMaxW, mapy - seeMaxH, seeMaxW * 2, seeMaxH * 2, Win.role.mapx - 10, Win.role.mapy - 20, 20, 10)) {
                        if (scriptState == 0) {
                            see = true;
                            StartScript(11);
                        }
                    }
                }
            }
        } else {
            if (npcID != 0) {
                if (IsAction()) {
                    if (Win.role != null) {
                        // With no custom box, a square of collSpace half-size (40 by 40 by
                        // default) around the NPC is tested against a 10 by 10 box on the role. A
                        // touch starts script 9 and then waits collOldSpaceTime frames before it
                        // can fire again.
                        if (collSpaceW + collSpaceH == 0) {
                            if (Win.Collision(mapx - collSpace, mapy - collSpace, collSpace * 2, collSpace * 2, Win.role.mapx - 5, Win.role.mapy - 5, 10, 10)) {
                                if (scriptState == 0) {
                                    if (collSpaceTime <= 0) {
                                        collSpaceTime = collOldSpaceTime;
                                        StartScript(9);
                                    }
                                }
                            }
                        } else if (Win.Collision(mapx + collSpaceX, mapy + collSpaceY, collSpaceW, collSpaceH, Win.role.mapx - 5, Win.role.mapy - 5, 10, 10)) {
                            if (scriptState == 0) {
                                if (collSpaceTime <= 0) {
                                    collSpaceTime = collOldSpaceTime;
                                    StartScript(9);
                                }
                            }
                        }
                    }
                }
                if (collSpaceTime > 0) {
                    collSpaceTime--;
                }
            }
        }
        MoveAuto();
        // The floating damage total starts to drain on the sixth frame. From showHp 50 with
        // showHpTimes reset to 1 it goes 39, 18, -13, as the step grows by 10 each frame.
        if (hp > 0) {
            if (showHp > 0) {
                showHpTime++;
                byte timeMax = 6;//多久初始时间
                if (showHpTime >= timeMax) {
                    showHpTime = timeMax;
                    showHpTimes += 10;
                    showHp -= this.showHpTimes;
                }
            }
        }

        // Every fifth game tick, sprites other than the role regain hpUPSpeed and mpUPSpeed, but
        // only while in state 2, still alive and above 0 in that stat.
        if (Win.state == 2 && !isDead) {
            if (IsUpdata()) {
                if (Win.GameTimes % 5 == 0) {
                    if (this.npcType != TYPE_0) {
                        if (hp > 0) {
                            AddHp(hpUPSpeed);
                        }
                        if (mp > 0) {
                            AddMp(mpUPSpeed);
                        }
                    }
                }
            }
        }
        WindEffect();
        // fyDown is applied each frame and stops at 0. fyUp is applied each frame with no limit.
        if (fyDown > 0) {
            fy += fyDown;
            if (fy > 0) {
                fy = 0;
            }
        }
        if (fyUp > 0) {
            fy -= fyUp;
        }
        // fxTimeNum frames of alternating 2 and -2 shake, ending with fx back at 0.
        if (fxTimeNum > 0) {
            if (fxTimeNum % 2 == 0) {
                fx = 2;
            } else {
                fx = -2;
            }
            fxTimeNum--;
            if (fxTimeNum == 0) {
                fx = 0;
            }
        }

        if (npcID == 0) {
            // When the role's hp reaches 0 in state 2, hp is set back to 1 so this branch runs
            // only once. The role is launched into STATE_FLY. After FLY and STRETCH it lands in
            // STATE_FALL, unless IsAttackS1 is set, and there UpdateFall sees isScore and loads
            // the game-over script.
            if (hp <= 0) {
                if (Win.state == 2) {
                    hp = 1;
                    Win.isScore = true;
                    isDead = true;
                    if (fy == 0) {
                        fy = -10;
                    }
                    sufferMoveLen = 7;
                    flyPower = 25;
                    flyTimeNum = 0;
                    flyTime = 5;
                    fallTime = 5;
                    actState = STATE_FLY;
                    SetAction(dir_lr + 4);
                }
            }
        }
        // Scripted move: the step uses vx and vy, and for the role the script is given the new
        // position each frame.
        if (moveNum > 0) {
            moveNum--;
            int mx = vx, my = vy;
            x += mx;
            y += my;
            mapx += mx;
            mapy += my;
            SetAction(moveDir);
            if (npcID == 0) {
                XMidlet.GameWin.Script_SetNpcLocal(mapx, mapy);
            }
            if (moveNum == 0) {
                chuckPlayOff = false;
                SetAction(0);
            }
        }
        // A skill sprite tracks objnpc: its x offset is mirrored to the carrier's facing through
        // GetRLX, and its fy follows. dir_lrSet 0 copies the carrier's facing and 1 takes the
        // opposite.
        if (npcType == TYPE_10) {
            if (objnpc != null) {
                x = mapx = objnpc.GetRLX(objx) + objnpc.mapx;
                y = mapy = objy + objnpc.mapy + objx2;
                fy = objy2 + objnpc.fy;
                if (dir_lrSet == 0) {
                    dir_lr = objnpc.dir_lr;
                }
                if (dir_lrSet == 1) {
                    if (objnpc.dir_lr == 1) {
                        dir_lr = 0;
                    } else {
                        dir_lr = 1;
                    }
                }
            }
        }
    }

    /**
     * Per-frame timers kept apart from Updata. A skill sprite not in a scripted attack with left 3
     * is marked isDell on the fourth call (3, 2, 1, 0, -1). attackMaxTime, set after hits, keeps
     * IsFights from accepting this sprite as a target.
     */
    public final void UpData2() {
        if (npcType == TYPE_10 && !chuckPlayOff) {
            if (left >= 0) {
                left--;
                if (left < 0) {
                    isDell = true;
                }
            }
        }

        if (attackProTime > 0) {
            attackProTime--;
        }
        if (attackMaxTime > 0) {
            attackMaxTime--;
        }
        if (actSpace > 0) {
            if (numbBTime == 0 && numbATime == 0) {
                actSpace--;
            }
        }
    }

    /**
     * Starts carrying objnpc, which must already be set. With isauto, an offset larger than the
     * current gap is cut to half the gap: gap 60 and ox 50 give 30. By default the victim faces
     * away from the carrier. objdirlr -1 gives it the carrier's facing, 1 makes it face 1, any
     * other positive value 0. The victim is placed at once, as Updata would place it.
     */
    public final void SetObjNpc(int fID, int ox, int oy, int ofy, int fl, boolean isauto, int objdirlr, boolean coll) {
        objnpc.isContel = true;
        if (isauto) {
            int offx = Win.Abs(objnpc.mapx - mapx);
            if (ox > offx) {
                ox = offx / 2;
            }
        }
        npcox = ox;
        if (this.dir_lr == 1) {
            npcox = -ox;
        }
        objnpc.dir_lr = GetWayBack();
        npcContel = true;
        isContelColl = coll;
        npcfid = fID;
        npcoy = oy;
        npcofy = ofy;
        objnpc.frameRot = fl;
        if (objdirlr == -1) {
            objnpc.dir_lr = dir_lr;
        }
        if (objdirlr > 0) {
            if (objdirlr == 1) {
                objnpc.dir_lr = 1;
            } else {
                objnpc.dir_lr = 0;
            }
        }
        if (npcContel) {
            if (objnpc != null) {
                objnpc.SetAction(npcfid);
                if (objnpc.npcID == 0) {
                    int oldx = objnpc.mapx, oldy = objnpc.mapy;
                    objnpc.mapx = mapx + npcox;
                    objnpc.mapy = mapy + npcoy;
                    XMidlet.GameWin.Script_SetScreenLocal(objnpc.mapx, objnpc.mapy, oldx, oldy, coll);
                } else {
                    objnpc.mapx = mapx + npcox;
                    objnpc.mapy = mapy + npcoy;
                }
                objnpc.fy = fy + npcofy;
            }
        }
    }

    public int jumpPower, jumpTime, jumpTimeNum;
    public int flyObjX, flyObjY;//jump目标点
    public boolean sufferMoveJmpOff;

    /**
     * The arc starts on the next JumpUpdata. Steering toward (jx, jy) happens only when both are
     * non-zero, and jmpoff true keeps the knockback push after landing.
     */
    public final void Jump(int power, int time, int jx, int jy, boolean jmpoff) {
        jumpPower = power;
        jumpTime = time;
        flyObjX = jx;
        flyObjY = jy;
        jumpTimeNum = 0;//时间清0
        flyOff = true;
        sufferMoveJmpOff = jmpoff;
    }

    /**
     * Rising while jumpTimeNum < jumpTime, the power halves down to 1. Falling, it doubles. Power
     * 16 with time 3 gives fy -16, -24, -28, then -26, -22, -14, then +2 is clamped to 0 on
     * landing, which clears the target and, unless sufferMoveJmpOff is set, the push.
     */
    public final void JumpUpdata() {
        if (flyOff) {
            if (jumpTimeNum < jumpTime) {
                fy -= jumpPower;
                if (jumpPower > 1) {
                    jumpPower /= 2;
                }
            } else {
                fy += jumpPower;
                jumpPower *= 2;
            }
            jumpTimeNum++;
            if (flyObjX != 0 && flyObjY != 0) {
                MovePath(flyObjX, flyObjY);
            }
            if (fy >= 0) {
                flyOff = false;
                fy = 0;
                flyObjX = 0;
                flyObjY = 0;
                if (sufferMoveJmpOff == false) {
                    sufferMoveLen = 0;
                    sufferMoveLenY = 0;
                }
            }
        }
    }

    /**
     * Only the role (npcID 0) gets the skill bonus while spriteState is above 99, and it also adds
     * Arm.roleOverDefine. Every sprite adds GetAttackUP.
     */
    public final int GetAttack() {
        int add = 0;
        int tmpAttack = attackP;
        if (this.npcID == 0) {
            if (spriteState > 99) {
                int sid = Skill.GetIDinState(spriteState);
                int skAttackBFB = Skill.GetLevelAttack(sid);
                skAttackBFB = Win.GetNumCent(attackP, skAttackBFB);
                tmpAttack += skAttackBFB;
            }
        }
        if (this.npcID == 0) {
            add = GetAttackUP() + tmpAttack + Arm.roleOverDefine;
        } else {
            add = GetAttackUP() + tmpAttack;
        }
        return add;
    }

    /**
     * The role adds Arm.roleOverAttack to its defence; other sprites use defineP plus the status
     * bonus only.
     */
    public final int GetDefend() {
        if (this.npcID == 0) {
            return defineP + GetDefendUP() + Arm.roleOverAttack;
        } else {
            return defineP + GetDefendUP();
        }
    }

    /**
     * AI is off while the sprite is carried or while any status effect has isAI set to 1.
     */
    public final boolean IsAIRun() {
        if (isContel) {
            return false;
        }
        if (exception != null) {
            for (int i1 = 0; i1 < exception.size(); i1++) {
                ExcepState es = (ExcepState) exception.get(i1);
                if (es.isAI == 1) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns the pose to neutral: standing state, no flip or rotation, fy 0, not carried and no
     * trail.
     */
    public final void ResetAction() {
        actState = STATE_STOP;
        frameFlipID = 0;
        isContel = false;
        currentID = 0;
        isShadow2 = false;
        isShadow2Num = 0;

        fy = 0;
        frameRot = 0;
        frameRotSpeed = 0;
    }

    /**
     * Full stop: clears the script position, the scripted attack, the trail, knockback, flight
     * values, startPoint and the combo counter. A carried sprite is let go, and if it is off its
     * fyMax it drops through STATE_DOWNFLY.
     */
    public final void ScriptStop() {
        scriptWait = 0;
        scriptState = 0;
        scriptPoint = 0;
        stopPoint = 0;
        chuckPlayOff = false;
        Win.batterNormal = 0;
        isShadow2 = false;
        if (shadow != null) {
            shadow.clear();
        }
        sufferMoveLen = 0;
        sufferMoveLenY = 0;
        frameFlipID = 0;
        frameRot = 0;
        frameRotSpeed = 0;
        flyPower = 0;
        flyTime = 0;
        flyTimeNum = 0;
        startPoint = 0;
        isAtkMove = false;
        isAtkStop = false;
        show = true;
        npcContel = false;
        windOff = false;
        if (objnpc != null) {
            objnpc.chuckPlayOff = false;
            objnpc.isContel = false;
            objnpc.frameFlipID = 0;
            objnpc.frameRot = 0;
            objnpc.frameRotSpeed = 0;
            if (objnpc.fy != objnpc.fyMax) {
                objnpc.actState = STATE_DOWNFLY;
                objnpc.flyDownPower = 1;
            }
            objnpc = null;
        }
        // For the role, Win.breakColorTime is zeroed unless Win.breakColotType is 1 or the time is
        // -1.
        if (npcType == TYPE_0) {
            if (Win.breakColotType != 1) {
                if (Win.breakColorTime != -1) {
                    Win.breakColorTime = 0;
                }

            }
        }

    }

    /**
     * Lighter reset used after hits: it clears the script position, the path queue and the carried
     * sprite, but keeps knockback and flight values so the hit reaction can use them.
     */
    public final void ScriptReset() {
        scriptWait = 0;
        stopPoint = 0;
        isAtkMove = false;
        isAtkStop = false;
        scriptState = 0;
        scriptPoint = 0;
        AutoMoveStop();
        isShadow2 = false;
        if (shadow != null) {
            shadow.clear();
        }

        moveAnimationPlay = false;
        show = true;
        windOff = false;
        chuckPlayOff = false;
        npcContel = false;
        windOff = false;
        if (objnpc != null) {
            objnpc.chuckPlayOff = false;
            objnpc.isContel = false;
            objnpc.frameFlipID = 0;
            objnpc.frameRot = 0;
            objnpc.frameRotSpeed = 0;
            if (objnpc.fy != objnpc.fyMax) {
                objnpc.actState = STATE_DOWNFLY;
                objnpc.flyDownPower = 1;
            }
            objnpc = null;
        }
        if (npcType == TYPE_0) {
            if (Win.breakColotType != 1) {
                if (Win.breakColorTime != -1) {
                    Win.breakColorTime = 0;
                }
            }
        }

    }

    /**
     * Moves by a signed push in direction 2 or 3 (2 raises mapx). A negative push flips the
     * direction, so -6 in direction 2 moves mapx down by 6. A positive sufferMoveLenY raises mapy
     * through direction 0. Each axis must pass both the collision and the map-edge check.
     */
    public final void NpcFightMove(int dr, int speed) {
        if (speed == 0) {
            return;
        }
        if (speed < 0) {
            switch (dr) {
                case 2:
                    dr = 3;
                    break;
                case 3:
                    dr = 2;
                    break;
            }
            speed = Win.Abs(speed);
        }
        if (Win.CheckNpcMove(this, dr, speed)) {
            if (CheckMapBorder(dr, speed, 0, 0, Win.GameWidth, Win.GameHeight)) {
                switch (dr) {
                    case 2:
                        mapx += speed;
                        x += speed;
                        break;
                    case 3:
                        mapx -= speed;
                        x -= speed;
                        break;
                }
            }
        }
        if (sufferMoveLenY != 0) {
            if (sufferMoveLenY > 0) {
                dr = 0;
            } else {
                dr = 1;
            }
            int tmpSpeedLenY = Win.Abs(sufferMoveLenY);
            if (Win.CheckNpcMove(this, dr, tmpSpeedLenY)) {
                if (CheckMapBorder(dr, tmpSpeedLenY, 0, 0, Win.GameWidth, Win.GameHeight)) {
                    switch (dr) {
                        case 0:
                            mapy += tmpSpeedLenY;
                            y += tmpSpeedLenY;
                            break;
                        case 1:
                            mapy -= tmpSpeedLenY;
                            y -= tmpSpeedLenY;
                            break;
                    }
                }
            }
        }
    }

    public final void InitSuffer(Attack atk, Point point, Plays atkNpc) {
        InitSuffer(atk, point, atkNpc, true);
    }

    /**
     * Applies a landed hit to this sprite. After the hit is chosen, a dodge shows only the miss
     * effect and skips everything else. Otherwise it applies damage, status effects, timers,
     * knockback or grab, the reaction state and the hit script, and reports death to
     * Win.ins.KillNpc.
     */
    public final void InitSuffer(Attack atk, Point point, Plays atkNpc, boolean isSufferAct) {
        if (srcnpc != null) {
            attackP = 10;
        }
        // A null attack falls back to attack 19 from the attacker.
        if (atk == null) {
            atk = new Attack(19, atkNpc);
        }
        boolean isStopScript = true;
        // The role swaps 80 percent of the hits it takes for attack 19, and those hits leave its
        // running script alone.
        if (npcID == 0) {
            if (Win.GetRandom(0, 100) < 80) {
                atk = new Attack(19, atkNpc);
                isStopScript = false;
            }
        }
        if (atkNpc != null) {
            if (atkNpc.npcID == 0) {
                // When the role hits in spriteState 15 with Win.batterNormal above 1, 70 percent
                // of hits become attack 19 without a script stop. The rest become attack 0 with
                // sufferMoveTime halved.
                if (atkNpc.spriteState == 15) {
                    if (Win.batterNormal > 1) {
                        if (Win.GetRandom(0, 100) < 70) {
                            atk = new Attack(19, atkNpc);
                            isStopScript = false;
                        } else {
                            atk = new Attack(0, atkNpc);
                            atk.sufferMoveTime /= 2;
                        }
                    }
                }
            }
        }
        Sound.PlaySound(atk);
        see = true;
        showHpLine = 1;
        // With no contact point, the hit point is 30 pixels above the feet, lifted by fy.
        if (point == null) {
            point = new Point(mapx, mapy - 30 + fy);
        }
        // Stored so IsFights can refuse repeat hits from the same attack while actSpace runs.
        actSpace = atk.actSpace;
        playDrawID = atk.playDrawID;
        if (IsPass() && isContel == false) {
            Win.AddAttackNum(1, point.x, point.y, 0, 2, 1, 0);
        } else {
            int oldatk = -1;
            // One effect is spawned per sufferGlow entry, or a single default one when the list is
            // empty.
            if (atk.sufferGlow.size() > 0) {
                for (int i = 0; i < atk.sufferGlow.size(); i++) {
                    int[] sgl = (int[]) atk.sufferGlow.get(i);
                    Win.AddAttackNum(1, point.x, point.y, 0, Win.GetRandom(sgl[0], sgl[0]), 0, point.arc);
                }
            } else {
                Win.AddAttackNum(1, point.x, point.y, 0, Win.GetRandom(0, 0), 0, point.arc);
            }

            // A grounded-type hit that lands on a sprite in the air (fy not at fyMax, no launch
            // power, not a grab, not type 15) is rebuilt as attack 1, and its original damage is
            // put back afterwards.
            if ((fy != fyMax && atk.flyPower == 0) && (atk.chuckPlayOff == false) && atk.type != 15) {
                oldatk = atk.attack;
                atk.SetAttack(1, atkNpc, atk.dirType);
                atk.attack = oldatk;
            }

            // dirType 0 pushes along the attack direction (dir 0 gives 2), 1 pushes the other way,
            // and 2 pushes away from the contact point: mapx 100 against point.x 120 gives 3. A
            // tie falls back to dir.
            switch (atk.dirType) {
                case 0:
                    if (atk.dir == 0) {
                        sufferDir = 2;
                    } else {
                        sufferDir = 3;
                    }
                    break;
                case 1:
                    if (atk.dir == 0) {
                        sufferDir = 3;
                    } else {
                        sufferDir = 2;
                    }
                    break;
                case 2:
                    if (mapx < point.x) {
                        sufferDir = 3;
                    }
                    if (mapx > point.x) {
                        sufferDir = 2;
                    }
                    if (mapx == point.x) {
                        if (atk.dir == 0) {
                            sufferDir = 2;
                        } else {
                            sufferDir = 3;
                        }
                    }
                    break;
            }
            // The victim takes the attack's timings, and the attacker gets numbATime.
            sufferMoveTime = atk.sufferMoveTime;
            numbBTime = atk.numbBTime;
            pauSetime = atk.pauSetime;
            if (atkNpc != null) {
                atkNpc.numbATime = atk.numbATime;
            }
            // A skill sprite hit while passing through takes the side and damage of the attacker's
            // attack, when it has one, and turns to fly away from it.
            if (npcType == TYPE_10) {
                if (atkNpc != null) {
                    if (!isAtkOver) {
                        this.left = 0;
                    } else if (atkNpc.attack != null) {
                        attack.actType = atkNpc.attack.actType;
                        attack.attack = atkNpc.attack.attack;
                        vx = Win.Abs(vx);
                        dir_lr = 0;
                        if (atkNpc.mapx >= mapx) {
                            vx = -vx;
                            dir_lr = 1;
                        }
                    }
                }
            }
            // Damage goes through Win.GetAttack1 for the role and partners and Win.GetAttack2 for
            // enemies. A type 4 effect on the victim doubles it. A type 6 effect on the attacker
            // replaces it with a random 1 to 10. Type 15 attacks deal none. Props and skill
            // sprites take no damage here.
            int attackOut = atk.attack;
            if (npcType == TYPE_1 || npcType == TYPE_0 || npcType == TYPE_3) {
                if (npcType == TYPE_0 || npcType == TYPE_3) {
                    attackOut = Win.GetAttack1(atk.attack, defineP);
                }
                if (npcType == TYPE_1) {
                    attackOut = Win.GetAttack2(atk.attack, defineP);
                }
                if (GetExceptionAttack()) {
                    attackOut *= 2;
                }
                if (atkNpc != null) {
                    if (atkNpc.IisPowerDown()) {
                        attackOut = Win.GetRandom(1, 10);
                    }
                }
                // exceptOdds is a chance out of 100 of adding exceptID for exceptTime frames.
                if (atk.exceptID >= 0) {
                    int rnd = Win.GetRandom(0, 100);
                    if (rnd < atk.exceptOdds) {
                        AddException(atk.exceptID, atk.exceptTime);
                    }
                }
                if (atk.type == 15) {
                    attackOut = 0;
                }
                // A critical raises damage by Win.powerCent through GetNumCent, shakes the screen,
                // adds one victim freeze frame and three attacker frames, and shows enemy numbers
                // in style 4 instead of 3.
                if (attackOut > 0) {
                    int numImgID = 3;
                    //暴气
                    if (IisPowerAttack()) {
                        Win.AddAttackNum(1, point.x, point.y, 0, 0, 1, 0);
                        attackOut += Win.GetNumCent(attackOut, Win.powerCent);
                        Win.ScreenShakes(4, 4);
                        numbBTime++;
                        if (atkNpc != null) {
                            atkNpc.numbATime += 3;
                        }
                        numImgID = 4;
                    }
                    if (npcType == TYPE_1) {
                        Win.AddAttackNum(0, point.x, point.y - 30, attackOut, 0, numImgID, 0);
                    } else {
                        Win.AddAttackNum(0, point.x, point.y - 30, attackOut, 0, 0, 0);
                    }
                    DecHp(attackOut);
                }
            }
            // A hit role gains power, skips the hurt freeze, and gets 6 frames (4 while carried)
            // in which IsFights ignores it.
            if (npcType == TYPE_0) {
                Win.PowerGet(1);
                this.numbBTime = 0;
                Win.levelSufferNum++;
                if (isContel == false) {
                    attackMaxTime = 6;
                } else {
                    attackMaxTime = 4;
                }
                pauSetime = 2;
            }

            // Being hit lets go of anything this sprite was carrying.
            if (objnpc != null) {
                objnpc.chuckPlayOff = false;
                objnpc.isContel = false;
                objnpc.frameFlipID = 0;
                objnpc.frameRot = 0;
                objnpc.frameRotSpeed = 0;
                if (objnpc.fy != objnpc.fyMax) {
                    objnpc.actState = STATE_DOWNFLY;
                    objnpc.flyDownPower = 1;
                }
                objnpc = null;
            }
            // The script is reset for non-enemies without super armor, and for props always,
            // except for type 15 attacks and the role's substituted hits.
            if ((!IisPower()) && npcType != TYPE_1 && (atk.type != 15) && isStopScript) {
                ScriptReset();
            }
            if (npcType == TYPE_2) {
                ScriptReset();
            }
            // The hit reaction applies only to role, enemy and partner sprites without super armor
            // (IisPower), and only when isSufferAct is set.
            if ((!IisPower()) && (npcType == TYPE_1 || npcType == TYPE_0 || npcType == TYPE_3)) {
                if (isSufferAct && (atk.type != 15) && isStopScript) {
                    ScriptReset();
                    ResetAttackParam();
                    if (IsAttackS3 == false) {
                        chuckPlayOff = atk.chuckPlayOff;
                    }
                    // For a grab, the victim is first freed from any other carrier, then attached
                    // to the attacker. atkNpc must therefore be non-null here, and npcContelWait
                    // stops the victim from attacking in NpcFight.
                    if (chuckPlayOff) {
                        ReObjNpc(npcID);
                        atkNpc.objnpc = this;
                        npcContelWait = true;
                        startPoint = 0;
                    }
                    sufferMoveLen = atk.sufferMoveLen;
                    flyPower = atk.flyPower;
                    flyTime = atk.flyTime;
                    fallTime = atk.fallTime;

                    if (atk.type != 15) {
                        // A fallen sprite only refreshes its fall pose. A grounded or launched
                        // sprite takes the attack's states. A sprite in the air hit without launch
                        // power keeps its current state.
                        if (actState == STATE_FALL) {
                            fallTimeSNum = 5;
                        } else {
                            if (fy == fyMax) {
                                actState = atk.actState;
                                sufferState = atk.sufferState;
                            } else if (flyPower != 0) {
                                actState = atk.actState;
                                sufferState = atk.sufferState;
                            }
                        }
                        dir = GetCurrentDir(sufferDir);
                        // IsAttackS4 cancels knockback and IsAttackS2 cancels launches, returning
                        // the sprite to standing.
                        if (sufferMoveLen > 0 && IsAttackS4) {
                            actState = STATE_STOP;
                            ResetAttackParam();
                        } else if (flyPower > 0 && IsAttackS2) {
                            actState = STATE_STOP;
                            ResetAttackParam();
                        }
                    }
                    if (isShadow2) {
                        isShadow2 = false;
                        shadow.clear();
                    }
                }
            }
            // A transformed attack is set back to oldAID after use.
            if (atk.transAttack) {
                atk.SetAttack(atk.oldAID, atkNpc, atk.dirType, false);
            }
            if (this.DrawID >= 7) {
                if (npcType <= 1) {
                    Win.AddAttackNum(1, point.x, point.y, 0, 1, 1, 0);
                }
            }
            // Below 10 percent health (25 of 250), the role automatically uses an item through
            // Win.role.
            if (npcID == 0) {
                if (isDead == false) {
                    if (hp < (maxHp * 10 / 100)) {
                        XMidlet.GameWin.AmdUseGood(Win.role, 0);
                    }
                }
            }
            sufferNum++;
            // Live role, enemy or partner sprites start hit script 3 only when not grabbed or
            // carried. Dead ones and every other type start it always.
            if ((npcType == TYPE_1 || npcType == TYPE_0 || npcType == TYPE_3) && isDead == false && hp > 0) {
                if (chuckPlayOff == false && isContel == false) {
                    StartScript(3);//开始受击脚本
                }
            } else {
                StartScript(3);//开始受击脚本
            }
            if (isDead == false && hp > 0) {
                // A hit in the air shows pose 4 for npcType 0 or 1. flyDownLevel keeps the fy at
                // impact, and STATE_KXP later sizes its bounce from it.
                if (!(fy == fyMax || isContel || IisPower())) {
                    if (npcType <= 1) {
                        if (atk.type != 15) {
                            SetAction(4);
                        }
                    }
                }
                this.flyDownLevel = fy;
            }
            if (hp <= 0) {
                Win.ins.KillNpc(this);
            }
        }
    }

    /**
     * Hit with no attacker. A fresh attack is built from the id and aimed 30 pixels above the
     * feet.
     */
    public final void InitSuffer(int attackID) {
        Attack atk = new Attack(attackID);
        Point point = new Point(mapx, mapy - 30 + fy);
        InitSuffer(atk, point);
    }

    public final void InitSuffer(Attack atk, Point point) {
        InitSuffer(atk, point, null);
    }

    /**
     * Releases every sprite with npcID nID from whichever sprite carries it, so duplicates sharing
     * the id are all freed.
     */
    public final void ReObjNpc(int nID) {
        for (int i = 0; i < Win.vSprite.size(); i++) {
            Animation an = (Animation) Win.vSprite.get(i);
            if (an == null) {
                continue;
            }
            if (an.tp != 0) {
                continue;
            }
            Plays p = (Plays) an;
            if (p == null) {
                continue;
            }
            if (p.objnpc == null) {
                continue;
            }
            if (p.objnpc.npcID == nID) {
                p.objnpc.isContel = false;
                p.npcContel = false;
                p.objnpc = null;
            }
        }
    }

    /**
     * Clears hit, flight and knockback leftovers. It does nothing at hp 0 or below, so death
     * motion values stay. Flip, alpha, colour, rotation and scale are left alone while the sprite
     * is carried.
     */
    public final void ResetAttackParam() {
        if (hp <= 0) {
            return;
        }
        if (npcID == 0) {
            Win.batterNormal = 0;
        }
        if (!isContel) {
            frameFlipID = 0;
            frameAlp = 100;
            frameColor = 0;
            frameRotSpeed = 0;
            frameRot = 0;
            frameSh = 0;
            frameSw = 0;
        }
        chuckPlayOff = false;
        windOff = false;
        flyOff = false;
        flyObjX = 0;
        flyObjY = 0;
        sufferMoveLen = 0;
        sufferMoveLenY = 0;
        sufferMoveTimeNum = 0;
        numbBTimeNum = 0;
        pauSetimeNum = 0;
        flyTimeNum = 0;
    }

    /**
     * Mirrors an x offset to the facing: 12 stays 12 for dir_lr 0 and becomes -12 for dir_lr 1.
     */
    public final int GetRLX(int value_ren) {
        int tmpX = 0;
        if (dir_lr == 1) {
            tmpX = -value_ren;
        } else {
            tmpX = value_ren;
        }
        return tmpX;
    }

    /**
     * Rising step for flyTime frames: fy drops by flyPower, which halves down to 1. flyTimeNum
     * advances on every call.
     */
    public final void UpdateJumpUp() {
        if (flyTimeNum < flyTime) {
            fy -= flyPower;
            if (flyPower > 1) {
                flyPower /= 2;
            }
        }
        flyTimeNum++;
    }

    /**
     * Falling step: flyPower doubles each call, and fy stops at 0.
     */
    public final void UpdateJumpDown() {
        fy += flyPower;
        flyPower *= 2;
        if (fy >= 0) {
            fy = 0;
        }
    }

    /**
     * Launch arc. flyPower 20 with flyTime 2 gives fy -20, -30, then -25, -15, and +5 is clamped
     * to 0. Landing (or a non-positive flyPower) sets flyPower to 4 for the STRETCH bounce, and
     * with isState it switches to STATE_STRETCH.
     */
    public final void UpdateFly(boolean isAction, boolean isState) {
        if (flyTimeNum < flyTime) {
            if (isAction) {
                SetAction(4);
            }
            fy -= flyPower;
            if (flyPower > 1) {
                flyPower /= 2;
            }
        } else {
            if (isAction) {
                SetAction(5);
            }
            fy += flyPower;
            flyPower *= 2;
        }
        flyTimeNum++;
        if (fy >= 0 || flyPower <= 0) {
            flyOff = false;
            fy = 0;
            stretchNum = 0;
            flyPower = 4;
            if (isState) {
                actState = STATE_STRETCH;
            }
        }
    }

    public final void UpdateFly(boolean isAction) {
        UpdateFly(isAction, isAction);
    }

    public final void UpdateFly() {
        UpdateFly(true);
    }

    /**
     * Small bounce after landing, using the flyPower 4 left by UpdateFly: fy -4, -6, then -5, -3,
     * and +1 lands at 0. A living sprite with IsAttackS1 stands up; any other sprite moves to
     * STATE_FALL.
     */
    public final void UpdateStretch() {
        if (stretchNum < 2) {
            SetAction(4);
            fy -= flyPower;
            if (flyPower > 1) {
                flyPower /= 2;
            }
        } else {
            SetAction(5);
            fy += flyPower;
            flyPower *= 2;
        }
        if (fy >= 0) {
            fy = 0;
            if (IsAttackS1 && hp > 0) {
                actState = STATE_STOP;
                ResetAttackParam();
            } else {
                actState = STATE_FALL;
            }

        }
        stretchNum++;
    }

    /**
     * After fallTime frames: a dead role with isScore counts a death and loads the game-over
     * script once. Other dead sprites are marked isDell once, counted as a boss or normal kill if
     * they are enemies, and emit soul particles. Living sprites stand up, start script 4 and lose
     * their push.
     */
    public final void UpdateFall() {
        fallTimeNum++;
        if (fallTimeNum >= fallTime) {
            fallTimeNum = 0;
            if (isDead) {
                if (npcType == TYPE_0) {
                    if (Win.isScore) {
                        Achieve.killRole++;
                        Win.Script_LoadScript("/over.ms");
                        Win.isScore = false;
                        Win.role.sufferMoveLen = 0;
                    }
                } else {
                    if (isDell == false) {
                        isDell = true;
                        if (npcType == TYPE_1) {
                            if (npcType2 == 1) {
                                Achieve.killBoss++;
                            } else {
                                Achieve.KillNpc++;
                            }
                        }
                        this.Soul(5);
                    }
                }
            } else {
                this.sufferNum = 0;
                actState = STATE_STOP;
                if (npcID == 0) {
                    attackMaxTime = 6;
                }
                StartScript(4);
                sufferMoveLen = 0;
                sufferMoveLenY = 0;
            }
            isContel = false;
        }
    }

    /**
     * For TYPE_0, a vertical direction is replaced by the facing and a negative push reverses it.
     * speed is swapped for the push size during Win.ins.MoveMapAndRole and restored afterwards,
     * and only npcID 0 moves. For other types, only a positive push moves the sprite along the
     * axis.
     */
    public final void UpdateMove(int dr) {
        if (npcType == TYPE_0) {
            if (dr == 0 || dr == 1) {

                if (this.dir_lr == 0) {
                    dr = 2;
                }
                if (this.dir_lr == 1) {
                    dr = 3;
                }
            }
            if (sufferMoveLen < 0) {
                if (dr == 2) {
                    dr = 3;
                } else if (dr == 3) {
                    dr = 2;
                }
            }
            int olds = speed;
            speed = Win.Abs(sufferMoveLen);
            if (this.npcID == 0 && speed != 0) {
                Win.ins.MoveMapAndRole(this, dr, true);
                if (sufferMoveLenY != 0) {
                    speed = sufferMoveLenY;
                    if (sufferMoveLenY < 0) {
                        dr = 0;
                    } else {
                        dr = 1;
                    }
                    Win.ins.MoveMapAndRole(this, dr, true);
                }
            }
            speed = olds;
        } else {
            if (sufferMoveLen > 0) {
                if (Win.CheckNpcMove(this, dr, sufferMoveLen)) {
                    if (CheckMapBorder(dr, sufferMoveLen, 0, 0, Win.GameWidth, Win.GameHeight)) {
                        switch (dr) {
                            case 2:
                                mapx += sufferMoveLen;
                                x += sufferMoveLen;
                                break;
                            case 3:
                                mapx -= sufferMoveLen;
                                x -= sufferMoveLen;
                                break;
                        }
                    }
                }
            }

            if (sufferMoveLenY != 0) {
                if (sufferMoveLenY < 0) {
                    dr = 0;
                } else {
                    dr = 1;
                }
                if (Win.CheckNpcMove(this, dr, sufferMoveLenY)) {
                    if (CheckMapBorder(dr, sufferMoveLenY, 0, 0, Win.GameWidth, Win.GameHeight)) {
                        switch (dr) {
                            case 0:
                                mapy += sufferMoveLenY;
                                y += sufferMoveLenY;
                                break;
                            case 1:
                                mapy += sufferMoveLenY;
                                y += sufferMoveLenY;
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * When the frame index runs past the end, it wraps to startPoint, clamped to the last frame.
     * Skill sprites stand, and others restore npcType and dir from oldnpcType. Standing also
     * clears sufferState to -1.
     */
    @Override
    public void Reset() {
        if (currentID >= currentMAX) {
            if (startPoint >= currentMAX) {
                startPoint = currentMAX - 1;
            }
            currentID = startPoint;
            switch (npcType) {
                case TYPE_10:
                    this.actState = STATE_STOP;
                    break;
                default:
                    currentID = startPoint;
                    if (oldnpcType != -1) {
                        npcType = oldnpcType;
                        dir = oldDir;
                    }
                    break;
            }
        }
        if (actState == STATE_STOP) {
            sufferState = -1;
        }
    }

    public final void DownFly() {
        DownFly(true);
    }

    /**
     * Drops a sprite that is above ground into STATE_DOWNFLY. With isAction it does so only from
     * STOP, WALK or ATTACK and not during a jump; otherwise it does so unconditionally.
     */
    public final void DownFly(boolean isAction) {
        if (fy != 0) {
            if (isAction) {
                if ((actState == STATE_STOP || actState == STATE_WALK || actState == STATE_ATTACK) && (flyOff == false)) {
                    actState = STATE_DOWNFLY;
                    flyDownPower = 1;
                }
            } else {
                actState = STATE_DOWNFLY;
                flyDownPower = 1;
            }
        }
    }

    public final boolean IsShow() {
        return show;
    }

    /**
     * Sprites that are not role, enemy or skill sprites are hidden while Win.breakColorTime is
     * above 0. Status timers advance here through RunException, so they tick once per Draw call in
     * state 2.
     */
    @Override
    public void Draw(GraphicsJava g) {
        if (img == null) {
            return;
        }
        int mx = 0, my = 0, minddw = -100, minddh = -10;
        if (npcType != TYPE_1 && npcType != TYPE_0 && npcType != TYPE_10) {
            if (Win.breakColorTime > 0) {
                return;
            }
        }
        mx = GetMapX();
        my = GetMapY();
        if (IsShow()) {
            if ((npcType != TYPE_2 && npcType != TYPE_10 || isdd) && Win.dd != null) {
                // Win.dd is scaled by fy with floors of -100 and -10: isddSizeW 0 at fy -60 gives
                // -30.
                Win.dd.frameSw = isddSizeW + this.fy / 2;
                if (Win.dd.frameSw < minddw) {
                    Win.dd.frameSw = minddw;
                }

                Win.dd.frameSh = isddSizeH + fy / 5;
                if (Win.dd.frameSh < minddh) {
                    Win.dd.frameSh = minddh;
                }

                Win.dd.DrawAnimation(g, mx, my, 0, 0, Win.GameTimes);
            }
            DrawShadow(g, frameID);
            if (dir_lr == 0) {
                Draw(g, fx + mx, fy + my);
            } else {
                Draw(g, mx + fx, my + fy, frameID, img, 2);
            }
            // The HP bar appears only after a first hit sets showHpLine, with bar 10 for enemies
            // and 11 for partners.
            if (npcType == TYPE_1 || npcType == TYPE_3) {
                if (hp > 0 && showHpLine == 1) {
                    if (npcType == TYPE_1) {
                        drawMinHp(g, mx, my, 10, hp, maxHp, -2, hpbarRect);
                    }
                    if (npcType == TYPE_3) {
                        drawMinHp(g, mx, my, 11, hp, maxHp, -2, hpbarRect);
                    }
                }
            }
        }
        if (Win.state == 2) {
            RunException(g, mx, my);
        }
    }

    public final void drawMinHp(GraphicsJava g, int mx, int my, int hpid, int aa, int bb, int type, Rection hpbarRect) {
        // The bar frame is drawn bodyHeight + 3 above the feet, and the fill is offset by (-38,
        // -9) from it.
        int bh = bodyHeight + 3, offx = -38, offy = -9;
        if (Win.rbar != null) {
            Win.rbar.DrawAnimation(g, mx + fx, fy + my - bh, 1, 0);
            if (hpbarRect == null) {
                hpbarRect = new Rection(offx, offy, Win.rbar.rect[hpid].w, Win.rbar.rect[hpid].h);
            }
            MenuItem.drawLoads(g, fx + mx + offx, fy + my - bh + offy, aa, bb, Win.rbar, hpid, 0, hpbarRect, type);
        }
    }

    /**
     * Each frame, every sprite of npcType windType inside the wind box is moved windMax toward the
     * centre (windMaxType 0) or away from it. Sprites within windMax of the centre on an axis stay
     * put. With windX 300 and windMax 3, a sprite at 250 moves to 253. The role moves directly and
     * then resyncs the screen; others use Move with collision.
     */
    public final void WindEffect() {
        if (windOff == false) {
            return;
        }
        for (int i = 0; i < Win.vSprite.size(); i++) {
            Animation an = (Animation) Win.vSprite.get(i);
            if (an == null) {
                continue;
            }
            if (an.tp != 0) {
                continue;
            }
            Plays p = (Plays) an;
            if (p == null) {
                continue;
            }
            if (p.npcType != windType) {
                continue;
            }
            if (!Win.Collision(Win.x + p.mapx, Win.y + p.mapy, 1, 1, Win.x + windX - windMaxW, Win.y + windY - windMaxH, windMaxW * 2, windMaxH * 2)) {
                continue;
            }
            int offx = windMax;
            int oldx = 0, oldy = 0;
            oldx = p.mapx;
            oldy = p.mapy;
            if (p.npcID == 0) {
                if (p.mapx < windX - offx && (windXType == 0 || windXType == 1)) {
                    if (windMaxType == 0) {
                        p.mapx += windMax;
                    } else {
                        p.mapx -= windMax;
                    }
                }
                if (p.mapx > windX + offx && (windXType == 0 || windXType == 1)) {
                    if (windMaxType == 0) {
                        p.mapx -= windMax;
                    } else {
                        p.mapx += windMax;
                    }
                }
                if (p.mapy < windY - offx && (windXType == 0 || windXType == 2)) {
                    if (windMaxType == 0) {
                        p.mapy += windMax;
                    } else {
                        p.mapy -= windMax;
                    }
                }
                if (p.mapy > windY + offx && (windXType == 0 || windXType == 2)) {
                    if (windMaxType == 0) {
                        p.mapy -= windMax;
                    } else {
                        p.mapy += windMax;
                    }
                }
                if (p.npcID == 0) {
                    XMidlet.GameWin.Script_SetScreenLocal(p.mapx, p.mapy, oldx, oldy);
                }
            } else {
                if (p.mapx < windX - offx && (windXType == 0 || windXType == 1)) {
                    if (windMaxType == 0) {
                        p.Move(3, windMax, true);
                    } else {
                        p.Move(2, windMax, true);
                    }
                }
                if (p.mapx > windX + offx && (windXType == 0 || windXType == 1)) {
                    if (windMaxType == 0) {
                        p.Move(2, windMax, true);
                    } else {
                        p.Move(3, windMax, true);
                    }
                }
                if (p.mapy < windY - offx && (windXType == 0 || windXType == 2)) {
                    if (windMaxType == 0) {
                        p.Move(1, windMax, true);
                    } else {
                        p.Move(0, windMax, true);
                    }
                }
                if (p.mapy > windY + offx && (windXType == 0 || windXType == 2)) {
                    if (windMaxType == 0) {
                        p.Move(0, windMax, true);
                    } else {
                        p.Move(1, windMax, true);
                    }
                }
            }

        }
    }

    /*
     * 取反方向: 0=左,1=右
     */
    public final int GetWayBack() {
        if (dir_lr == 1) {
            return 0;
        }
        return 1;
    }

    /**
     * GameTimes % 1 is always 0, so a role effect sprite is spawned on every call, at random
     * offsets.
     */
    public final void DrawRoleEffect(GraphicsJava g) {
        if (npcType == TYPE_0) {
            if (Win.GameTimes % 1 == 0) {
                Win.Script_AddNpc3("reff", 0, 0, 10, 0, 0, this, 0, Win.GetRandom(-50, 50), Win.GetRandom(-5, 5), Win.GetRandom(-100, 10));
            }
        }
    }

    public int powerState;

    /**
     * Effect id 19 sets powerState and spawns an afterimage every third tick of its timer. While
     * the trail is on, or during isShadow2Num extra frames, the current pose is recorded each
     * frame. All records are then drawn with alpha i * 8 + 20, so the oldest is the faintest, and
     * one record is dropped once the list exceeds Win.ShadowNumMax.
     */
    public final void DrawShadow(GraphicsJava g, int fID) {
        int tdr = 0;
        ExcepState hy = null;
        hy = IsExceptions(19);
        if (hy != null) {
            powerState = 1;
            if (hy.time % 3 == 0) {
                Win.Script_AddNpc3(picName, 0, 0, 0, this.DrawID, 0, this, 0, 0, 0, 0, 0, 0, false, 0, 0, 0, 0, 1, 0, 0, true, 0, 0, 0, 0, 0, 50, "0xff0000", 0);
            }
        } else {
            powerState = 0;
        }

        if (isShadow2 || isShadow2Num > 0) {
            if (IsUpdata()) {
                if (isShadow2Num > 0) {
                    isShadow2Num--;
                }
                int[] shadowXY = new int[5];
                shadowXY[0] = mapx;
                shadowXY[1] = mapy;
                shadowXY[2] = fy;
                shadowXY[3] = fID;
                if (dir_lr == 1) {
                    tdr = 2;
                }
                shadowXY[4] = tdr;
                if (shadow == null) {
                    shadow = new ArrayList();
                }
                shadow.add(shadowXY);
                if (shadow.size() > 0) {
                    for (int i = 0; i < shadow.size(); i++) {
                        int[] td = (int[]) shadow.get(i);
                        int tx = td[0];
                        int ty = td[1];
                        int tfy = td[2];
                        int tfid = td[3];
                        int tDir_lr = td[4];
                        frameColor = 267765;
                        frameAlp = i * 8 + 20;
                        Draw(g, tx + Win.x, ty + tfy + Win.y, tfid, img, tDir_lr);
                        frameColor = 0;
                        frameAlp = 100;
                    }
                }
                if (shadow.size() > Win.ShadowNumMax) {
                    shadow.remove(0);
                }
            }
        }
    }

    public int isddSizeW, isddSizeH;

    /**
     * Ticks each status effect once per call: it draws its animation, tints the sprite, applies
     * per-type effects, shows the name for its first 10 frames, and removes the effect at time 0.
     * The index steps back after a removal so the next entry is not skipped.
     */
    public final void RunException(GraphicsJava g, int ex, int ey) {
        if (exception != null) {
            for (int i = 0; i < exception.size(); i++) {
                ExcepState es = (ExcepState) exception.get(i);
                //特殊动画
                if (spriteEffect != null) {
                    if (es.amimationID > 0) {
                        int local = 0;
                        switch (es.local) {
                            case 1:
                                local = bodyHeight;
                                break;
                            case 2:
                                local = bodyHeight / 2;
                                break;
                        }
                        if (es.time < es.aniID2Time) {
                            if (es.aniID2 != 0) {
                                es.amimationID = es.aniID2;
                            }
                        }
                        if (spriteEffect != null) {
                            if (spriteEffect.action != null) {
                                spriteEffect.DrawAnimation(g, ex, fy + ey - local, es.amimationID, 0, Win.GameTimes);
                            }
                        }
                    }
                }
                frameColor = es.color;
                frameAlp = es.alp;
                switch (es.type) {
                    case 2:
                    case 3:
                    case 11:
                        // Types 2, 3 and 11 deal power3 every es.speed ticks, which must not be 0.
                        // They never kill: at hp 30 with power3 30, nothing happens.
                        if (es.time % es.speed == 0) {
                            if (hp > es.power3) {
                                hp -= es.power3;
                                Win.AddAttackNum(0, mapx, mapy, es.power3, 0, 0, 0);
                            }
                        }
                        break;
                    case 8:
                    case 10:
                        SetAction(2);
                        break;
                    case 19:
                        if (Win.power > 0) {
                            Win.power = es.time;
                        }
                        break;
                }

                es.time--;
                if (es.time > es.timeMax - 10) {
                    Win.DrawString(g, es.name, ex - Win.fontW, ey + (Win.fontH * i) - (es.timeMax - es.time), 0);
                }
                if (es.time <= 0) {
                    switch (es.type) {
                        // A type 15 boost clears attackUP when it expires.
                        case 15:
                            attackUP = 0;
                            break;
                    }

                    frameColor = 0;
                    frameAlp = 100;
                    exception.remove(i);
                    i--;
                }
            }
        }
    }

    public final void AddException(int eID) {
        AddException(eID, 0, attackP);
    }

    public final void AddException(int eID, int time) {
        AddException(eID, time, attackP);
    }

    /**
     * Effect ids from 0 to ExcepState.data.row, inclusive, are accepted. The presence test matches
     * on type and the refresh loop on id. A time of 0 keeps the ExcepState default and does not
     * refresh an existing entry.
     */
    public final void AddException(int eID, int time, int atk) {
        if (exception == null) {
            exception = new ArrayList();
        }
        if (eID < 0 || eID > ExcepState.data.row) {
            return;
        }
        if (!IsException(eID)) {
            ExcepState es = new ExcepState(eID);
            if (time != 0) {
                es.time = time;
                es.timeMax = time;
            }
            exception.add(es);
        } else {
            for (int i = 0; i < exception.size(); i++) {
                ExcepState es = (ExcepState) exception.get(i);
                if (es.id == eID) {
                    if (time != 0) {
                        es.time = time;
                        es.timeMax = time;
                    }
                }
            }
        }
    }

    /**
     * Removes every entry with this id.
     */
    public final void DelException(int eID) {
        if (this.exception == null) {
            return;
        }
        for (int i = 0; i < exception.size(); i++) {
            ExcepState es = (ExcepState) exception.get(i);
            if (es.id == eID) {
                exception.remove(i);
                i--;
            }
        }
    }

    /**
     * Matches on type, while IsExceptions matches on id.
     */
    public final boolean IsException(int eID) {
        if (exception == null) {
            return false;
        }
        for (int i = 0; i < exception.size(); i++) {
            ExcepState es = (ExcepState) exception.get(i);
            if (es.type == eID) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first entry with this id, or null.
     */
    public final ExcepState IsExceptions(int eID) {
        if (exception == null) {
            return null;
        }
        for (int i = 0; i < exception.size(); i++) {
            ExcepState es = (ExcepState) exception.get(i);
            if (es.id == eID) {
                return es;
            }
        }
        return null;
    }

    public final int GetMoveSpeedUp() {
        if (speedOp) {
            if (IsException(13)) {
                return 2;//加速
            }
        }
        return 0;
    }

    /**
     * Only the first type 14 or 17 effect counts. A power4 at or above speed is capped at speed -
     * speed / 5, so speed 10 loses 8.
     */
    public final int GetDrawSpeedUP() {
        int bfb = 0;
        if (speedOp) {
            if (exception != null) {
                for (int i = 0; i < exception.size(); i++) {
                    ExcepState es = (ExcepState) exception.get(i);
                    if (es.type == 14 || es.type == 17) {
                        if (es.power4 >= speed) {
                            return speed - speed / 5;
                        } else {
                            return es.power4;
                        }
                    }
                }
            }
        }
        return bfb;
    }

    /**
     * Layer 2 always updates. In state 2, the global freezes, this sprite's updata flag and queued
     * menu commands (except for TYPE_MENU) stop it. Any effect with isUpdate 1 stops it
     * everywhere.
     */
    public final boolean IsUpdata() {
        if (layer == 2) {
            return true;
        }
        if (Win.state == 2) {
            if (Win.npcUpdata || Win.npcUpdataNum > 0) {
                return false;
            }
            if (updata) {
                return false;
            }
            if (npcType == Plays.TYPE_MENU) {
                return true;
            }
            if (Menu.menuCmdList.size() > 0) {
                return false;
            }
        }
        if (exception != null) {
            for (int i1 = 0; i1 < exception.size(); i1++) {
                ExcepState es = (ExcepState) exception.get(i1);
                if (es.isUpdate == 1) {
                    return false;
                }
            }
        }
        return true;
    }

    public final boolean IsAttack() {

        if (exception != null) {
            for (int i1 = 0; i1 < exception.size(); i1++) {
                ExcepState es = (ExcepState) exception.get(i1);
                if (es.IsAttack == 1) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Movement needs both no effect with IsMove 1 and IsUpdata.
     */
    public final boolean IsMove() {
        boolean tIsMove = true;
        if (exception == null) {
            return true;
        }
        for (int i1 = 0; i1 < exception.size(); i1++) {
            ExcepState es = (ExcepState) exception.get(i1);
            if (es.IsMove == 1) {
                tIsMove = false;
            }
        }
        if (tIsMove == false) {
            return false;
        }
        tIsMove = IsUpdata();
        return tIsMove;
    }

    /**
     * Type 4 doubles the damage this sprite takes in InitSuffer.
     */
    public final boolean GetExceptionAttack() {
        return IsException(4);
    }

    /**
     * Super armor: hit reactions and script resets in InitSuffer are skipped.
     */
    public final boolean IisPower() {
        return (IsAttackS4 || IsException(7));
    }

    public final boolean IsDir() {
        return IsException(9);
    }

    /**
     * Type 6 on an attacker turns its damage into 1 to 10.
     */
    public final boolean IisPowerDown() {
        return IsException(6);
    }

    /**
     * Only role, enemy and partner sprites lose hp. showHp accumulates the damage for the floating
     * drain. Enemy hits also refresh the combo timer to 25, record the best combo and restart UI
     * menu 9995.
     */
    public final void DecHp(int decHp) {
        if (npcType == TYPE_1 || npcType == TYPE_0 || npcType == TYPE_3) {
            hp -= decHp;
            showHp += decHp;
            showHpTimes = 1;
            if (npcType == TYPE_0) {
                if (Win.breakColorTime != -1) {
                    Win.breakColorTime = 0;
                }
            }
            if (npcType == 1) {
                Win.batterTime = 25;
                Win.batterNum++;
                if (Win.batterNum > Win.levelLianji) {
                    Win.levelLianji = Win.batterNum;
                }
                Plays menuui = GameUI.GetUIMenu(9995);
                if (menuui != null) {
                    menuui.currentID = 0;
                }
            }
        }
        if (hp < 0) {
            hp = 0;
        }
    }

    public final void DecMp(int decMp) {
        mp -= decMp;
        if (mp < 0) {
            mp = 0;
        }
    }

    /**
     * Negative amounts are ignored. Healing also shrinks the pending damage display, down to 0.
     */
    public final void AddHp(int AddHp) {
        if (AddHp >= 0) {
            hp += AddHp;
            if (showHp > 0) {
                showHp -= AddHp;
            }
            if (showHp < 0) {
                showHp = 0;
            }
            if (hp > maxHp) {
                hp = maxHp;
            }
        }
    }

    public final void AddMp(int AddMp) {
        if (AddMp >= 0) {
            mp = mp + AddMp;
            if (mp > maxMp) {
                mp = maxMp;
            }
        }
    }

    public ArrayList moveXYList;//自动移动
    public int moveXYPoint;
    public int autoMoveOldX, autoMoveOldY, autoMoveTime;

    /**
     * Follows queued waypoints one MovePath step per call, only while in action 0 or 1 (or with
     * moveAnimationPlay) and movable. A position unchanged for more than two calls counts as
     * arrival, so a blocked sprite skips ahead. After the last waypoint the queue is cleared.
     */
    public final void MoveAuto() {
        if (moveXYList != null && moveXYList.size() > 0) {
            if (DrawID == 1 || DrawID == 0 || moveAnimationPlay) {
                if (IsMove()) {
                    int[] objXY = (int[]) moveXYList.get(moveXYPoint);
                    int ox = objXY[0];
                    int oy = objXY[1];
                    boolean moveover = MovePath(ox, oy);
                    if (autoMoveOldX == mapx && autoMoveOldY == mapy) {
                        this.autoMoveTime++;
                        if (this.autoMoveTime > 2) {
                            moveover = true;
                        }
                    }
                    if (autoMoveOldX != mapx) {
                        autoMoveOldX = mapx;
                    }
                    if (autoMoveOldY != mapy) {
                        autoMoveOldY = mapy;
                    }
                    if (moveover) {
                        moveXYPoint++;
                        if (moveXYPoint >= moveXYList.size()) {
                            moveXYPoint = 0;
                            moveXYList.clear();
                        }
                    }
                }
            }
        }
    }

    /**
     * Creates the queue if it is missing, then empties it and rewinds.
     */
    public final void AutoMoveStop() {
        if (moveXYList == null) {
            moveXYList = new ArrayList();
        }
        moveXYList.clear();
        moveXYPoint = 0;
    }

    /**
     * Non-enemies always qualify for proximity scripts. Enemies qualify only while standing or
     * walking and not carried.
     */
    public final boolean IsAction() {
        return (npcType != TYPE_1) || (((DrawID == 0 || DrawID == 1) && isContel == false));
    }

    /**
     * Faces direction 2 when mapx is below zx and 3 otherwise, through SetDir, so a type 9 effect
     * mirrors it.
     */
    public final void setdirlr() {
        if (mapx < zx) {
            SetDir(2);
        } else {
            SetDir(3);
        }
    }

    /**
     * One step toward (ox, oy). The role moves through Win.ins.MoveMapAndRole, where code 0 raises
     * mapy, and other sprites through Move. It returns true and stops only once |mapy - oy| <=
     * speed and ox <= mapx <= ox + speed. With speed 4 and target (100, 50), position (102, 48)
     * counts as arrived.
     */
    public final boolean MovePath(int ox, int oy) {
        boolean mU = true, mD = true, mL = true, mR = true;
        actState = STATE_WALK;
        int speed = GetSpeed();
        if (mapy + speed < oy) {
            if (npcID == 0) {
                Win.ins.MoveMapAndRole(this, 0, false);
            } else {
                Move(1);
            }
        } else {
            mD = false;
        }

        if (mapy - speed > oy) {
            if (npcID == 0) {
                Win.ins.MoveMapAndRole(this, 1, false);
            } else {
                Move(0);
            }
        } else {
            mU = false;
        }

        if (mapx < ox) {
            if (npcID == 0) {
                Win.ins.MoveMapAndRole(this, 2, false);
                SetDir(2);
            } else {
                Move(3);
            }
        } else {
            mL = false;
        }
        if (mapx - speed > ox) {
            if (npcID == 0) {
                Win.ins.MoveMapAndRole(this, 3, false);
                SetDir(3);
            } else {

                Move(2);
            }
        } else {
            mR = false;
        }

        if (npcID != 0) {
            setdirlr();
        }
        if (!mL && !mR && !mU && !mD) {
            actState = STATE_STOP;
        } else {
            return false;
        }
        return true;
    }

}
