/*
 * Runs a script-driven action game from one canvas class that keeps nearly all game state in
 * static fields. Touch and key input become direction flags and script calls, Run updates sprites
 * and NPC AI each tick, and Paint draws whichever screen state selects. Game flow lives in script
 * files whose lines start with a three-digit command ID, and RunCommand executes them either for
 * the global list vScript or for one NPC's own list. Save, Load, SaveSeting and LoadSeting keep
 * progress in record stores, and each pair must read fields in the order they were written.
 */
package Lx.Game;

import java.util.ArrayList;
import java.util.Date;
import u3d.cls.GraphicsJava;
import u3d.cls.Image;
import u3d.cls.GameMain;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import u3d.cls.RecordStore;
import java.io.InputStream;
import com.zenvalio.tom.pkxyxm2jztg.SMSSum;
import com.mygdx.game.MyGdxGame;

/**
 * The constructor stores the instance in ins, and nearly every member is static, so other classes
 * reach the game through Win or Win.ins. Flags such as kUP, kOK, GameWidth, fontW, motoDevice and
 * rnd are used here but not declared in this class.
 */
public class Win extends MCanvas {

	public int touchTimeMax = 10;
	public boolean isTouchOK = false;
	public String huanName = "";
	public boolean huan;
	public int ttid;
	public int ty;
	public int tx;
	public int tx2;
	public int ty2;
	public boolean nokia;
	public boolean touchDouble;
	public static Info aboutInfo;
	public int StartGameID;
	public static boolean showNpcHand;
	public static int showNpcHandFY;
	public static int showNpcHandX;
	public static int showNpcHandY;
	public static Image effectImg;
	/**
	 * Number of drag events since the last press; PointerDragged divides the travelled distance by
	 * it.
	 */
	private int desnum;
	public static Plays touchNpc;
	public boolean ResetMoveStart;

	/**
	 * Values of state, the screen being run. Paint and GameKeyPressed switch on the literal
	 * numbers, so for example 2 is Game_NORMAL and 32 is Game_SCRIPTMENU.
	 */
	public static final byte Game_LOGO = 0;
	public static final byte Game_MAINMENU = 1;
	public static final byte Game_NORMAL = 2; // 一般状态
	public static final byte Game_GameMENU = 3; // GAME菜单状态
	public static final byte Game_SYSTEMMENU = 4; // 系统菜单状态
	public static final byte Game_Load = 5;
	public static final byte Game_ABOUT = 6;
	public static final byte Game_SetUP = 7;
	public static final byte Game_ROLEARM = 8;
	public static final byte Game_WORD = 9;
	public static final byte Game_ROLESELECT = 10;
	public static final byte Game_REDLoad = 11;
	public static final byte Game_SKILL = 12;
	public static final byte Game_GOODS = 13;
	public static final byte Game_GOODSUSE = 14;
	public static final byte Game_STORY = 15;
	public static final byte Game_GameSKILL = 16;
	public static final byte Game_HELP = 17;
	public static final byte Game_GOODSIN = 18;
	public static final byte Game_GOODSOUT = 19;
	public static final byte Game_GOODSBUYSELECT = 20;
	public static final byte Game_GOODSOUTSELECT = 21;
	public static final byte Game_SMSBUY = 22;
	public static final byte Game_SHOWTXT = 25;
	public static final byte Game_NOTIFY = 29;
	public static final byte Game_SKILLMENUITEM = 30;
	public static final byte Game_MISSIONMENU = 31;
	public static final byte Game_SCRIPTMENU = 32;
	public static final byte Game_ARMINFO = 33;
	public static final byte Game_POWERARM = 34;
	public static final byte Game_SMSMENU = 35;
	/**
	 * State -1 is the sound prompt that can follow the logo sequence.
	 */
	public static final int Game_MUSIC = -1;

	/**
	 * Transform numbers handed to DrawRegion; DrawBackImg uses 0 to 3 for its mirrored tiling.
	 */
	public static final byte TRANS_NONE = 0;
	public static final byte TRANS_MIRROR_ROT180 = 1;
	public static final byte TRANS_MIRROR = 2;
	public static final byte TRANS_ROT180 = 3;
	public static final byte TRANS_MIRROR_ROT270 = 4;
	public static final byte TRANS_ROT90 = 5;
	public static final byte TRANS_ROT270 = 6;
	public static final byte TRANS_MIRROR_ROT90 = 7;
	public static final int UI_FLIP_HORIZONTAL = 8192;
	public static final int UI_FLIP_VERTICAL = 16384;
	public static final int UI_RATATE_90 = 90;
	public static final int UI_RATATE_180 = 180;
	public static final int UI_RATATE_270 = 270;

	/**
	 * Reason IDs for GameToMsg, passed to the system script in the variable toid.
	 */
	public static final int TOMSG_MONEY = 1;
	public static final int TOMSG_SPACE = 2;
	public static final int TOMSG_SKILL = 3;
	public static final int TOMSG_LEVEL = 4;
	public static final int TOMSG_EXIT = 5;
	public static final int TOMSG_POWER = 6;
	public static final int TOMSG_SKILLU = 7;
	public static final int TOMSG_USED = 9;
	public static final int TOMSG_SWAPROLE = 10;

	/**
	 * The type values accepted by GetGamePlayTime.
	 */
	public static final int TIME_HOUR = 0;
	public static final int TIME_MINUTE = 1;
	public static final int TIME_SECOND = 2;
	public static final int N_NUM = 0;
	public static final int N_ANI = 1;
	/**
	 * Sentinel returned by ToInt for text that is not an integer; script helpers compare with it
	 * to fall back to a variable or expression lookup.
	 */
	public static final int INTEGERERROR = 9898998;

	public static Menu missionMenu;

	public static int mapRow = 0;
	public static int mapCol = 0;
	/**
	 * Dropped once a map file has been read.
	 */
	public static int[] mapTmpData;
	/**
	 * Map size in pixels, computed by Script_LoadMap from cell size and tile counts.
	 */
	public static int mapWidthPx;
	public static int mapHeightPx;
	/**
	 * Set by SetDoor once no enemies remain on the map.
	 */
	public static boolean mapIsPass;

	/**
	 * Tile counts. mapWidth is the first index of the tile arrays, used as rows, and mapHeight the
	 * second, used as columns, so pixel width is mapHeight * cellWidth.
	 */
	public static int mapWidth;
	public static int mapHeight;
	/**
	 * Cells needed to cover the screen, plus one.
	 */
	public static int mapShowWidth;
	public static int mapShowHeight;
	public static int staticDataMax;
	/**
	 * Target offset and speed stored by mapToXY and applied by mapToXYMove.
	 */
	public static int mapTx;
	public static int mapTy;
	public static int mapPoint;
	/**
	 * Script name set by command 87; cleared whenever a map loads.
	 */
	public static String mapOkScript;
	public static boolean mapOkScriptOff;
	/**
	 * ID of the loaded map, cut from its file name; map "10" gets its own click sound and
	 * background track.
	 */
	public static String mapID = "";
	/**
	 * Enemy scaling for the current map, set by setLevelData; values at or below 0 fall back to
	 * these same defaults.
	 */
	public static int mapLevel = 1;
	public static int mapLevelAtkUP = 1;
	public static int mapLevelDefUP = 30;
	public static int mapLevelExpUP = 100;
	public static int mapLevelHpUP = 100;
	public static int mapLevelAtkUPB = 1;
	public static int mapLevelDefUPB = 30;
	public static int mapLevelExpUPB = 100;
	public static int mapLevelHpUPB = 100;

	/**
	 * Extra offset added to the scroll offset when tiles are drawn.
	 */
	public static int mapTouchX;
	public static int mapTouchY;

	public static int operate;
	public int operateTmp;

	public static int uSetmp;
	public static int tmp2;
	public static int tmp3;
	public static int tmp4;
	/**
	 * Open window for a double-tap on left or right; Run closes it after 5 ticks.
	 */
	public static boolean pattack;

	public int longK0;
	public int longK0Max = 10;
	public static int mapLevelTYPE = 0;
	/**
	 * World map animation shown in state 9.
	 */
	public static Animation wordMap;
	public int wordMapID;
	private int oldmapx;
	private int oldmapy;

	public static int[] numOffXList;
	public static int[] numSizeList;

	public static int moneyImgID;
	public static int money;
	public static int ow;
	public static int oh;
	public static int levelKillNpcNum;
	/**
	 * KillNpcNum and killSkillNum are reset when a map loads; KillNpc raises KillNpcNum.
	 */
	public static int KillNpcNum;
	public static boolean isJump;
	public static boolean isGun;
	/**
	 * NPC freeze: npcUpdata is a script flag and npcUpdataNum a tick count that Run lowers; while
	 * either is active the AI stops and hit effect frames hold.
	 */
	public static boolean npcUpdata;
	public static int npcUpdataNum;
	public static int breakColotType; // 颜色槽类型
	/**
	 * Targets of the boss and NPC health bars; ResetRoleMemory clears both.
	 */
	public static Plays hpBoss;
	public static Plays hpNpc;
	public static int oldNpcNum;
	/**
	 * Enemy count raised by the spawn methods and lowered by kills and removals.
	 */
	public static int npcNum;
	/**
	 * Number of ScreenMove calls since the last ScreenReset; the first one saves the offset that
	 * the return move goes back to.
	 */
	public static int moveNum;

	public static int batterNormal;
	public static int batterNormalTm;
	public static int batterNormalCpm;
	public static int batterGun;
	public static int batterGunTm;
	public static int batterGunCpm;
	public static int batterJump;
	public static int batterJumpCpm;
	public static int batterJumpTm = 5;
	public static int batterNum;
	public static int batterTime;
	public static int batterGunTime;
	/**
	 * Opened-box flags, 30 per int in bits 0 to 29. A set bit is an unopened box; openBox clears
	 * it.
	 */
	public static int[] treasure; // 宝箱
	public static Image bjImg;
	public static boolean isBJ;
	public static int bjX;
	public static int bjY;
	public static int bjTm;
	/**
	 * Screen break timer: above 0 it counts down, -1 keeps the overlay forever, and 0 means no
	 * overlay.
	 */
	public static int breakColorTime = 0;
	public static int breakColor = 0xFFFFFFFF;
	public static int pauseDragNum;
	/**
	 * Ticks without horizontal drag movement; momentum starts only when it is 0.
	 */
	public static int isCountKeyBar;
	public static int tttx;
	public static int ttty;
	public int rand;
	public static GraphicsJava offg;
	public static int soul;
	public static int skill;
	public static int suffer;
	public static int roleArmPackID = -1;

	public static int starNum;
	public static int imgrot;

	public static Image pew;
	/**
	 * Count of left and right presses accepted by ContentWay.
	 */
	public static int boubleMvStep;
	public static boolean isdoubleMv;
	public static int mapTs;
	public int showPointTime;
	/**
	 * Shake tick count and length; RunGame uses them so the view ends where it started.
	 */
	public static int shakeTime;
	public int scoreTm;
	public static FinalData buyData;
	public static int shortBuy;

	public static int shakeMaxTime;

	/**
	 * Tile size in pixels, read from the map file; 0 before any map loads, which DrawMap and the
	 * GetShowMap helpers check.
	 */
	public static int cellWidth;
	public static int cellHeight;

	public static Image armPreImg;

	public static final int IMGNUM_L = 0;
	public static final int IMGNUM_C = 1;
	public static final int IMGNUM_R = 2;
	/**
	 * Logo images and their background colours, set by script commands 135 and 173.
	 */
	public Image logo[];
	public int logoColor[];
	public int logoTime;
	public int logoMax = 1;
	public int tspeed = 10;
	public static final int Game_Exit = -2;
	public boolean isrepaint = true;
	public long l1 = 50L;
	/**
	 * The instance created last, set by the constructor.
	 */
	public static Win ins;

	/**
	 * Capacity shared by the static image, act data and script caches.
	 */
	public static int STATIC_IMAGE_MAX = 100;
	public static String[] staticImageName = new String[STATIC_IMAGE_MAX];
	public static Image[] staticImages = new Image[STATIC_IMAGE_MAX];
	public static int staticImageMax;

	public static final int STATIC_DATA_MAX = STATIC_IMAGE_MAX;
	public static String[] SetCrdName = new String[STATIC_DATA_MAX];
	public static ActData[] SetCrds = new ActData[STATIC_DATA_MAX];

	public static final int STATIC_Script_MAX = STATIC_IMAGE_MAX;
	/**
	 * Parsed script cache with names and lines at matching indices; see LoadStaticScript.
	 */
	public static String[] SetScriptName = new String[STATIC_Script_MAX];
	public static String[][] SetScript = new String[STATIC_Script_MAX][];
	public String[] txt1;

	/**
	 * Record store names. SetGameConfig adds a game prefix, and the save store also gets the slot
	 * number appended.
	 */
	public static String RES_GameNAME = "D_NAME";
	public static String RES_GameSet = "D_Set";
	public static String RES_GameROLE = "D_ROLE";
	/**
	 * Game level set by command 160 or a script value, and kept in saves.
	 */
	public static int GameLevel = 0;
	public static Music GameMusic;
	public static int GameState;
	/**
	 * State to return to after the pause state 29.
	 */
	public static int oldGameState = -10;
	public static int GameSetTime;
	public static Plays GameArm;
	public static Animation GameRect;
	public static Animation GameSkill;

	/**
	 * Main menu labels, filled by SetGameConfig.
	 */
	public static String[] TXT_MAINMENU = { "" };

	/**
	 * Tile images for the loaded map; tile ID n is drawn with entry n - 1.
	 */
	public static ArrayList mapImgArray = new ArrayList();
	/**
	 * Number glyph sets, indexed by the type given to DrawImageNum.
	 */
	public static ArrayList numList = new ArrayList();
	/**
	 * Set once the main menu has reacted to a key, so later keys do not reload the main script.
	 */
	public static boolean aniKey;

	/**
	 * All sprites and particles in one list; tp 0 marks a Plays character and anything else a
	 * Praticle.
	 */
	public static ArrayList vSprite = new ArrayList();

	public static Plays roleBar;
	/**
	 * Player sprite; StartGame creates it once and it is kept across maps and games until
	 * RemoveGameRes.
	 */
	public static Plays role;
	public static Plays rolepet;
	public static int roleID;
	/**
	 * Selected character ID, saved and loaded.
	 */
	public static int roleType;
	public static int roleProPoint;
	public static int roleFSet;
	public static int roletime;
	/**
	 * Sprite name, script and display name of the selected character, applied by ResetMainRole.
	 */
	public static String roleSelectName = "";
	public static String roleSelectScript = "";
	public static String roleSelectScriptName = "";
	/**
	 * Companion slots: roleFLevel holds their levels and a positive roleFAttack marks an active
	 * one.
	 */
	public static int roleFNum = 3;
	public static int roleFLevelMax = 200;
	public static int[] roleFLevel = new int[roleFNum];
	public static int[] roleFAttack = new int[roleFNum];
	/**
	 * Set by script to let the next small direction code attack; -1 when unset.
	 */
	public static int roleWayKeyID = -1;
	/**
	 * Key that started the last basic attack.
	 */
	public static int roleStartKeyID = -1;

	public Image bar[];
	public int showBarTm;
	/**
	 * Drag momentum: dragNum counts steps, dragWay is 0 for left and 1 for right, dragSpeed is the
	 * current step and tmpDragSpeed the speed measured while dragging.
	 */
	public static int dragNum;
	public static int dragWay;
	public static int dragSpeed;
	public static int tmpDragSpeed;
	/**
	 * Nonzero enables map dragging; set through a script value.
	 */
	public static int dragMaoOff;
	/**
	 * True when the current press started in the draggable area below the top 100 pixels.
	 */
	public boolean dragMaoSizeOff;
	public ColorFont cf;
	public ColorFont showString;
	/**
	 * How far the scrolling text of state 25 has moved up.
	 */
	public int showTxtY;
	public static final int Script_WAIT = 0;
	public static final int Script_RUN = 1;
	/**
	 * Last maximum passed to DrawLines, readable by scripts.
	 */
	public static int scriptPointMax;
	public static int currentSpriteID = -1;
	/**
	 * Script that a loaded game continues from; saved with the game.
	 */
	public static String scriptFile = "/10.ms";
	public static String currentScriptFile = scriptFile;
	/**
	 * Index of the line "010" in the loaded script, or -1; the loading bar uses it as its end.
	 */
	public static int scriptEnd = -1;

	/**
	 * Global script lines; scriptPoint indexes the next one to run.
	 */
	public static ArrayList vScript = new ArrayList();
	/**
	 * Script variables in declaration order; saves store only their values, by position.
	 */
	public static ArrayList vScriptVar = new ArrayList();
	public static ArrayList pointerList = new ArrayList();
	public static int pointerID;
	/**
	 * Script-set lock that blocks movement and role keys.
	 */
	public static boolean keyLock = false;
	public static Menu scriptMenu;
	public static Menu scriptMenuCmd;
	public static Info helpInfo;
	public static Info shortBuyInfo;
	/**
	 * Power: PowerGet charges it up to powerMax, and RolePowerPlay arms its use at 100.
	 */
	public static boolean IisPower;
	public static int power;
	public static int powerCent = 100;
	public static int powerMax = 300;
	public static Menu mainMenu;

	public static Menu GameMenu;
	public static Menu systemMenu;
	public static Menu goodsOut;
	public static Menu goodsIn;

	public static Menu GameSkillMenu;
	public static Animation GameMenuEff;

	public static Info missionInfo;

	/**
	 * Script and resource names for the main menu and the two debug test scripts, replaceable by
	 * SetGameConfig.
	 */
	public static String mainScript = "/main.ms";
	public static String mainActName = "/mainMenu.act";
	public static String mainImgName = "/main.png";
	public static String mainTTT1Name = "/ttt1.ms";
	public static String mainTTT2Name = "/ttt2.ms";

	public static String GameMenuScript = "/game.ms";
	public static String systemMenuScript = "/system.ms";
	public static String caeateMainScript = "/createMain.ms";
	public Image mainImg;
	public Animation mainEff;
	public Animation maintMenuB;
	private Menu mmtt;

	/**
	 * Milliseconds Run adds to GamePlayTime per tick.
	 */
	public static final long Game_FPS = 70L;
	public static Info roleInfo;
	public Info armInfo;

	public Menu powerArmMenu;
	public static Info smsBuy;
	public Menu smsMenu;
	public static int smsBuyID;
	public Menu testMenu;
	public static String testScriptTxt = "";

	// 关于key说在这申明

	public static int kx;
	public static int ky;
	public static int kw;
	public static int kh;
	public static int keyPointX;
	public static int keyPointY;
	/**
	 * Last translated key code.
	 */
	public static int KeyPressedCode;
	public int keyTime;

	/**
	 * Current drag point, updated by PointerDragged.
	 */
	public static int pointDX;
	public static int pointDY;

	/**
	 * Anchor point that GetPointValue measures touch directions from.
	 */
	public static int pointPX;
	public static int pointPY;

	public Image goodsIndexImg;

	public Image scoreImg;

	public int skillIndex;

	public int skillTmp;
	public int skillLeTmp;
	public int roleSkillID;
	public static Menu skillMenuItem;
	/**
	 * Double-tap action state: doubleOK while it runs, doubleActOff with doubleActTime2 as a
	 * 5-tick guard after it starts, and doubleActTime timing the pattack window.
	 */
	public static boolean doubleOK;
	public static boolean doubleActOff;
	public static int doubleActTime;
	public static int doubleActTime2;

	public Menu buySelect;
	public static Info skillInfo;

	public static Menu goodsUseMenu;
	public static Animation gogogo;
	public static Music gs;

	public int suffTmp;
	public static int staticScriptMax;
	/**
	 * True after a map drag, so draggedMapS may apply momentum.
	 */
	private boolean DraggedMap;
	public int deaggedMapSpeed;
	/**
	 * Last direction from GetPointValue, -1 for none.
	 */
	public int pointWayValue;

	public static int killSkillNum;
	public static int killAllNum;
	public static int selectLevel;// 已玩关卡
	public static boolean kPressed;
	public boolean scriptOff;
	public static String testScriptName;

	public static Menu roleArmMenu;
	/**
	 * music is whether music plays; musicOff true means the sound prompt is shown after the logos.
	 */
	public static boolean music = false;
	public static boolean musicOff = true;
	/**
	 * Volume setting from 0 to 100, kept in the settings record.
	 */
	public static int musicMAX = 100;
	/**
	 * Tune last requested, empty before any.
	 */
	public static String MusicCurrent = "";
	public static String defaultMid = "/b1.mid";
	public static boolean isShowScriptOK;
	public static boolean isShowScpriteEff;

	public static Animation imggg;
	/**
	 * Set when the map has type-3 script areas to fire once the current script ends.
	 */
	public static boolean endLoadOK = false;
	/**
	 * Loading animation, created on first use by DrawLines.
	 */
	public static Plays LoadAni;
	public static String LoadCurrent;
	public Image LoadImg;

	/**
	 * Maximum shadow count, replaceable through SetGameConfig when positive.
	 */
	public static int ShadowNumMax = 6;

	public static int olddx;
	public static int olddx2;
	public static int oldState;

	public static int levelScore;
	public static int levelLianji;
	public static int levelSufferNum;
	public static int oldKey;
	public static Menu goodsMenu;
	public static int npcType1Num;
	public static int npcTypeB1Num;
	public static int achNum;
	/**
	 * Level cap and the increments added for each level gained.
	 */
	public static int LEVELMAX = 200;
	public static int levelHp = 10;
	public static int levelMp = 5;
	public static int levelAtk = 1;
	public static int levelDef = 20;
	public static int levelSkp = 1;
	public static int levelPrp = 5;
	public static int expMax;
	public static int expMaxSize = 50000;
	public int expTmp;
	public int levCount;

	/**
	 * Frames left in the black and white flash of EffBlack.
	 */
	public static int effBlackTm;
	public static boolean isEffBlack;

	public boolean screenEffOff = false;
	public Animation scriptEff;
	public int screenEffectID;
	/**
	 * Script wait flag and remaining ticks, counted down in Run.
	 */
	public boolean scriptWait;
	public int scriptWaitTime;
	public int scriptX;
	public int scriptY;

	/**
	 * Ten purchase flags kept in the settings record; some script values write them and save at
	 * once.
	 */
	public static int[] buyID = new int[10];

	/**
	 * Screen particles, each an int array {x, y, speed}.
	 */
	public ArrayList screenEffect = new ArrayList();

	/**
	 * Slot used by Save() without an argument.
	 */
	public int SaveID;

	/**
	 * Summary of each save slot for load menus, kept in the settings record.
	 */
	public static int SaveNum = 3;
	public static boolean SaveOK[] = new boolean[SaveNum];
	public static int SavePro[] = new int[SaveNum];
	public static int SaveMon[] = new int[SaveNum];
	public static int SaveLev[] = new int[SaveNum];
	public static long SaveTim[] = new long[SaveNum];
	public int cmbX;
	public int cmbY;
	public int cmbMX;
	public int cmbMY;

	/**
	 * Speaker name from command 1, used once by the next conversation line.
	 */
	public String sayName;
	public static String printScriptTxt = "";

	/**
	 * Queued conversation lines; only the first is drawn and receives keys.
	 */
	public ArrayList sayList = new ArrayList();
	public String[] sayTxt;
	/**
	 * Press point and release travel, printed for debugging.
	 */
	public static int printx;
	public static int printy;
	public static int printw;
	public static int printh;

	public boolean LoadGame;

	/**
	 * Snapshot of the scroll offset and role position taken at the end of Load.
	 */
	public int Load_role_x;

	public int Load_role_y;
	public int Load_role_dir;
	public int Load_x;
	public int Load_y;

	public int Load_role_mapx;
	public int Load_role_mapy;

	/**
	 * Scripted camera move state; held keys are released each step unless ScreenMoveKeyStop is
	 * set.
	 */
	public boolean ScreenMoveKeyStop;
	public int ScreenMoveXYType;
	public boolean ScreenMoveStart;
	public int ScreenMoveX;
	public int ScreenMoveY;

	/**
	 * Slot read by Load() without an argument.
	 */
	public int LoadID;

	public int touchTime;

	/**
	 * Press point that draggedMap measures finger travel from.
	 */
	public static int touchX;
	public static int touchY;
	public static int advsize;
	public static Animation backAni;
	public static Animation dd;
	public static Animation rbar;
	public static int delApcOff;
	/**
	 * Door sprite name and action, set by command 162.
	 */
	public static int doorActID;
	public static String doorName = "";
	/**
	 * markId given to door sprites; Script_AddNpc2 loads them with animation mode 1.
	 */
	public static int DOOR_ID = 9991;
	public static int goX;
	public static int goY;
	/**
	 * Translucent 50x50 fill tile for DrawBaseRect, created on first use.
	 */
	public static int[] imageRect;
	/**
	 * Ticks during which KeyPressed ignores keys outside notify states.
	 */
	public static int lockTime;
	/**
	 * Name given by the loading command; "max" makes RealeasedRes also remove companions.
	 */
	public static String screenName;
	public static int screenNameTime;
	/**
	 * Effect animations used by type-1 entries of attackNumList.
	 */
	public static Animation[] spriteEffect = new Animation[3];

	/**
	 * Resource packs by folder, opened by command 169 and consulted by LoadPackRes.
	 */
	public static FilePack packData;
	public static FilePack packImage;
	public static FilePack packMap;
	public static FilePack packMusic;
	public static FilePack packScript;
	public static FilePack packSprite;
	public static String packSpriteTxt = "";
	public static String packImaGetxt = "";
	public static String packScriptTxt = "";
	public static String packDataTxt = "";
	public static String packMusicTxt = "";
	public static String packMapTxt = "";

	/**
	 * Octagon points built by GetPointValue.
	 */
	public static ArrayList movePot = new ArrayList();
	/**
	 * Caches for static images and act data, freed by RealeasedRes and StartGame.
	 */
	public static PicLoad picLoadImg = new PicLoad();
	public static PicLoad picLoadActData = new PicLoad();
	/**
	 * Resource folders, replaceable by SetGameConfig; LoadPackRes matches file prefixes against
	 * them.
	 */
	public static String IMAGE_PATH_RES = "/image";
	public static String IMAGE_PATH_ROLE = "/sprite";
	public static String IMAGE_PATH_MAP = "/map";
	public static String Script_PATH = "/script";
	public static String MUSIC_PATH = "/music";
	public static String DATA_PATH = "/data";

	/**
	 * Scratch rectangles reused by GetCollisionPoint, so their contents change on every call.
	 */
	public static Rection CollisionA = new Rection();
	public static Rection CollisionB = new Rection();
	public static int tttaaa = 50;
	/**
	 * Pending damage numbers and hit effects; see AddAttackNum.
	 */
	public static ArrayList attackNumList = new ArrayList();
	public static boolean superAct = false;
	/**
	 * Moves the horizontal scroll threshold in MoveCenterCheck from a third to a half of the
	 * screen.
	 */
	public static boolean doubleBuffer = false;
	public static int ttttr = 0;
	/**
	 * Turned off for two device names in the constructor.
	 */
	public static boolean midpDraw = true;
	/**
	 * True while a screen shake is running.
	 */
	public static boolean ScreenShake = false;

	/**
	 * Inventory of Arm stacks.
	 */
	public static ArrayList vGoods = new ArrayList();
	/**
	 * Shop list holding Arm items or Skill objects, as recorded in vGoodsBuyType (0 or 3).
	 */
	public static ArrayList vGoodsBuy = new ArrayList();
	public static int vGoodsBuyType;

	public Animation aaa;
	public int moveDir;
	public int moveOldX;
	public int moveOldY;
	public int npc_tempNum;
	public int oldMX;
	public int oldMY;
	public int sS;
	public int sX;
	public int sY;
	public Image screenBuffer;
	/**
	 * Step sizes of the scripted camera move and of the return move.
	 */
	public int smSpeed;
	public int smreSpeed;
	public int tmmmID;
	public int wwwx;
	public int wwwy;
	public int ttx = 0;
	public int tty = 0;
	public int rrx = 0;
	public int rry = 0;
	public boolean isFirst;

	/**
	 * Total play time in milliseconds, kept in the settings record.
	 */
	public static long GamePlayTime = 0;

	/**
	 * Debug printing switch, set by command 120.
	 */
	public static boolean isPrint = false;
	/**
	 * 0 lets the global script run; 1 pauses it while a dialog, wait, menu or camera move is
	 * active.
	 */
	public static int Script_State = 0;
	/**
	 * Current screen; see the Game_ constants. It starts at -100, which no Paint case handles.
	 */
	public static int state = -100;

	/**
	 * True from a drag event until the release.
	 */
	public static boolean Dragged = false;
	
	public static final byte[] speedCommand = {
		1,0,0,0,1,1,1,1,0,0, 1,0,0,1,0,0,0,1,1,0,
		0,0,1,0,0,0,1,0,0,0, 0,1,0,0,0,1,1,0,1,1,
		0,0,1,1,0,0,0,0,1,1, 1,1,1,1,1,0,1,1,1,1,
		0,1,1,1,1,1,1,0,1,1, 1,1,1,1,1,1,0,1,1,0,
		1,1,1,1,1,1,0,1,1,1, 1,1,1,1,1,1,1,1,1,1,
		1,1,1,1,1,1,1,1,1,1, 1,1,1,0,1,0,1,1,1,1,
		1,1,1,1,1,1,1,1,1,1, 1,1,1,1,1,1,1,1,1,1,
		1,1,1,1,1,1,1,1,1,1, 1,1,1,1,1,1,1,1,1,1,
		1,1,1,1,1,1,1,1,1,1, 1,0,0,0,1,1,1,1,1,1,
		1,1,1,1,1,1,1,1,1};

	public static String[] opreaList = { "<", "=", ">", "!" };
	public static String[] op = { "+", "-", "*", "/", "%", "!", "~" };
	public static Date timeDate = new Date(0L);
	public static int petGet = 1;
	public static int hpCat = 1001;
	public static int strMaxWidth = 9999;
	public static int killBossTime = 30;
	public int logoID = 0;
	public int StartGameTm = 0;

	public static int reLoadState=0;
	private static int drawSpriteLine=0;

	public static int x = 0, y = 0;

	public static int showNpcMax = 0;

	public static int shakeOffSet = 0;

	public static int GameTimes = 0;

	public static int scriptPoint = 0;

	public static boolean isLoadScript = false;
	public static int buyNum = 0; // 脚本运行点
	public static int oldScriptPoint = 0; // 脚本重复点
	public static int scriptWhileNum = 0; // 脚本的运行状态

	public static int ox = 0;
	public static int oy = 0;
	public static int tmp1 = 0;

	public static String backScript = null;
	public static String levelfile = null;

	public static int ifProcessNum = 0; // 判断分支个数延续
	public static int endProcessNum = 0; // 判断结束结束分支

	public static int roleProp = 0; // 购买物品

	public static boolean showGo = false;// 显示流程图片

	public static int showGoX = 0;
	public static int showGoY = 0;

	public static int smsType = 0;
	public static boolean smsStart = false;
    public static boolean MyFormShow = false;
    public static boolean isScore = false;


	public Win() {
		Win.ins = this;
		GamePlayTime = 0;

		ScriptTxtBuffer.InitScriptTxtBuffer();

		this.isFirst = true;
		Win.LoadScript("/smsset.ms");
		Win.LoadScript("/gameset.ms");
		TouchGame.Init();
		Device.Init();
		if(Device.TestDevice("N7610")||Device.TestDevice("X800"))
			midpDraw=false;

		ReleaseWay();
		int runDevice = GameMain.runDevice;
	}

	public static void SetGameConfig(String part1, String part2, String s1, String s2,
			String s3, String s4, boolean useHYImg, String s5, String s6,
			String s7, String MID, String IMG_PATH, String ROLE_PATH,
			String MapPATH, String sPATH, String midPath, String dpath,
			String gamesc, String systemsc, String menus,
			int msgx, int msgy,
			int Hp,
			int mp,
			int atk,
			int def,
			int skp,
			int prp,int shn
			
			) {
		Arm.ArmSizeMax = ToInt(part1);

		mainTTT1Name = part2;
		mainTTT2Name = s1;

		LEVELMAX = ToInt(s2);

		RES_GameNAME = s3 + "_D_NAME";

		RES_GameSet = s3 + "_D_Set";
		RES_GameROLE = s3 + "_D_ROLE";

		if (ToInt(s4) > 0) {
			RoleData.roleArmSize = ToInt(s4);
		}

		Plays.useHYImg = useHYImg;

		mainImgName = s5;
		mainActName = s6;
		mainScript = s7;

		defaultMid = MID;

		IMAGE_PATH_RES = IMG_PATH;
		IMAGE_PATH_ROLE = ROLE_PATH;
		IMAGE_PATH_MAP = MapPATH;
		Script_PATH = sPATH;
		MUSIC_PATH = midPath;
		DATA_PATH = dpath;

		GameMenuScript = gamesc;

		systemMenuScript = systemsc;

		TXT_MAINMENU = Win.GetStrings(menus,'+');
		
		MinMessage.x=msgx;
		MinMessage.y=msgy;
		
		levelHp=Hp;
		levelMp=mp;
		levelAtk=atk;
		levelDef=def;
		levelSkp=skp;
		levelPrp=prp;
		
		if(shn>0)
			ShadowNumMax = shn;

		LoadSeting();

		if (testScriptTxt == null || testScriptTxt.length() == 0)
			UserData.init();

	}

	public static void ReleaseWay() {
		kRIGHT = false;
		kLEFT = false;
		kDOWN = false;
		kUP = false;
	}

	public final void GotoMainMenu() {
		CreateMainMenu();
		state = 1;
	}

	public static void RemoveGameRes() {
		Win.RealeasedRes();
		vSprite.clear();
		vScript.clear();
		role = null;
	}

	public final void CreateMainMenu() {
		Script_State = 0;
		Win.Script_LoadScript(Win.caeateMainScript);
		this.isFirst = false;
		PlayMusic(Win.defaultMid);
	}

	public static Image LoadStaticImage(String fileName, int type) {
		return picLoadImg.LoadImagePic(fileName, type);
	}

	public static ActData LoadStaticData(String fileName, int type) {
		return picLoadActData.LoadActDataPic(fileName, type);
	}

	public static String[] LoadStaticScript(String fileName) {

		int foundData = -1;
		for (int i = 0; i < staticScriptMax; i++) {
			if (fileName.equals(SetScriptName[i])) {
				foundData = i;
				return SetScript[foundData];
			}
		}
		if (foundData == -1) {

			String[] scriptData = Win.LoadScriptFile(fileName);

			if (scriptData != null) {
				SetScriptName[staticScriptMax] = fileName;
				SetScript[staticScriptMax] = scriptData;
				staticScriptMax++;

				return SetScript[staticScriptMax - 1];
			}

		}
		return null;
	}

	public static Image LoadImageRes(String imgFile) {
		return LoadImage(Win.IMAGE_PATH_RES + imgFile);
	}

	public static Image LoadImageMap(String imgFile) {
		return LoadImage(Win.IMAGE_PATH_MAP + imgFile);
	}

	public static Image LoadImageRole(String imgFile) {
		return LoadImage(Win.IMAGE_PATH_ROLE + imgFile);
	}

	public static Image LoadImage(String file) {
		try {
			return GameMain.LoadImage(file);
		} catch (Exception e) {
			GameMain.dy(file + "!!");
		}

		return null;
	}

	public final int GetRoleMove(Plays spr) {
		int mx = spr.mapx / cellWidth;
		int my = spr.mapy / cellHeight;

		if (mx >= mapWidth)
			mx = mapWidth - 1;
		if (my >= mapHeight)
			my = mapHeight - 1;

		return GetMapID(mx, my, 0, 0);
	}

	public final void draggedMap(int px, int py) {
		if (dragMaoOff != 0 && dragMaoSizeOff && py < GameHeight - 100) {
			x = oldmapx + px - touchX;
			DraggedMap = true;
			mapXYcheck();
		}
	}

	// Lets the map keep sliding after a drag, slowing down each step
	public final void draggedMapS() {
		if (dragMaoOff != 0 && this.isRunGame() && DraggedMap && dragMaoSizeOff) {
			if (olddx2 == pointDX) {
				pauseDragNum++;
			} else {
				pauseDragNum = 0;
			}
			olddx2 = pointDX;
			if (dragSpeed > 1) {
				if (dragWay == 0)
					x -= dragSpeed;
				else
					x += dragSpeed;
				if (dragNum < 3)
					dragSpeed -= GetNumCent(dragSpeed, 10);
				else
					dragSpeed /= 2;
				dragNum++;
				mapXYcheck();
			}
		}
	}

	// Keeps the horizontal map offset inside the map bounds
	public static void mapXYcheck() {
		if (dragMaoOff != 0) {
			if (x > 0)
				x = 0;
			int xxx = -(mapWidthPx - GameWidth);
			if (x < xxx)
				x = xxx;
		}
	}

	public void PointerPressed(int x, int y, int ptype, int pid) {
		printx = x;
		printy = y;

		if (SoftMessage.isDown() ? SoftMessage.touch(x, y)
				: SoftMessage.isTouchDown(x, y)) {

			if (dragMaoOff != 0 && this.isRunGame()) {
				desnum = 0;
				olddx = x;
				advsize = 0;
				dragMaoSizeOff = false;
				// 判断拖动空间,在判断触动对话不执行
				if (Collision(x, y, 2, 2, 0, 100, GameWidth, GameHeight - 100)) {
					dragMaoSizeOff = true;

				}
			}

			if (Message.msgList.size() > 0) {
				Message msg = (Message) Message.msgList.get(0);

				if (msg.dialogTime < msg.dialogTimeMax) {

					msg.dialogTime = msg.dialogTimeMax - 1;
				} else {
					msg.HideDialog();
				}

			} else {
				if (Menu.menuCmdList.size() > 0) {
					Menu.PointMenuList(x, y, 1);
				} else {
					GameUI.PointMenuUI(x, y, 1);
					// 游戏中的事件
					TouchGame.touch(x, y, ptype, pid);
				}
				if (sayList.size() > 0) {

					this.SayKeyPressed(53);
				} else {
					touchX = x;
					touchY = y;
					oldmapx = Win.x;
				}

			}

		}

	}

	
	public void PointerDragged(int x, int y, int ptype, int pid) {
		if (SoftMessage.isTouchDown(x, y)) {
			Win.Dragged = true;
			pointDX = x;
			pointDY = y;
			
			if (Menu.menuCmdList.size() > 0) {
				Menu.PointMenuList(x, y, 3);
			} else {
				GameUI.PointMenuUI(x, y, 3);
				TouchGame.touch(x, y, ptype, pid);
			}
			if (dragMaoOff != 0 && this.isRunGame()) {
				this.draggedMap(x, y);
				desnum++;
				advsize += Abs(olddx - x);
				if (olddx > x)
					Win.dragWay = 0;
				if (olddx < x)
					Win.dragWay = 1;

				int spd = advsize / desnum;

				Win.tmpDragSpeed = spd;
				olddx = x;
			}

		}

	}

	public void PointerReleased(int x, int y, int ptype, int pid) {
		printw = x - printx;
		printh = y - printy;
		
		if (SoftMessage.touch(x, y)) {
			if (isPrint) {
				System.out.println("R:" + printx + "," + printy + "," + printw
						+ "," + printh);
			}
			if (pauseDragNum < 1 && this.isRunGame()) {
				dragSpeed = tmpDragSpeed;
				dragNum = 0;
				if (dragSpeed > 300)
					dragSpeed = 300;
			}

			if (Menu.menuCmdList.size() > 0) {
				Menu.PointMenuList(x, y, 2);
			} else {
				GameUI.PointMenuUI(x, y, 2);
				TouchSpriteAttack(x, y);
				TouchGame.touch(x, y, ptype, pid);
			}
			Win.Dragged = false;
		}

	}


	public final void GamePointerPressed(int x, int y, int pid) {
	}

	public static boolean PointRect(int x, int y, int w, int h) {
		if (keyPointX >= x && keyPointX <= x + w) {
			if (keyPointY >= y && keyPointY <= y + h) {
				return true;
			}
		}
		return false;
	}

	public final int GetPointValue(int px, int py) {
		if (role != null) {
			movePot.clear();
			int psize = 10;
			
			if (pointWayValue >= 0 && pointWayValue <= 7)
				RelesedKey();
			
			if(GameMain.runDevice==1){
				psize =20;
			}
			
			Point tp9 = null;

			if (!Win.Dragged) {
				px = role.x;
				py = role.y;
			}
			int i = py - psize;
			Point tp1 = new Point(px - psize / 2, i);
			Point tp2 = new Point(px + psize / 2, py - psize);
			Point tp3 = new Point(px + psize, py - psize / 2);
			Point tp4 = new Point(px + psize, py + psize / 2);
			Point tp5 = new Point(px + psize / 2, py + psize);
			Point tp6 = new Point(px - psize / 2, py + psize);
			Point tp7 = new Point(px - psize, py + psize / 2);
			Point tp8 = new Point(px - psize, py - psize / 2);
			tp9 = tp1;

			movePot.add(tp1);
			movePot.add(tp2);
			movePot.add(tp3);
			movePot.add(tp4);
			movePot.add(tp5);
			movePot.add(tp6);
			movePot.add(tp7);
			movePot.add(tp8);
			movePot.add(tp9);

			// 命令方向 8-90-180-270-360

			Point kp1 = new Point(pointPX, pointPY);
			Point kp2 = new Point(role.x, role.y);

			for (int i1 = 0; i1 < movePot.size() - 1; i1++) {

				Point mp1 = (Point) movePot.get(i1);
				Point mp2 = (Point) movePot.get(i1 + 1);

				if (Win.Dragged) {
					kp1 = new Point(pointPX, pointPY);
					kp2 = new Point(pointDX, pointDY);
				}

				if (MyUtil.GetIntersection(mp1, mp2, kp1, kp2) == 1){
					
					pointWayValue=i1;
					return i1;
					
				}
			}
			pointWayValue=-1;
			return -1;
		}
		return -1;
	}

	public final void KeyMoveTouch() {
		moveDir = GetPointValue(pointPX, pointPY);

		switch (moveDir) {
		case 0:
			KeyPressed(50);
			break;
		case 1:
			KeyPressed(50);
			KeyPressed(54);
			break;
		case 2:
			KeyPressed(54);
			break;
		case 3:
			KeyPressed(54);
			KeyPressed(56);
			break;
		case 4:
			KeyPressed(56);
			break;
		case 5:
			KeyPressed(56);
			KeyPressed(52);
			break;
		case 6:
			KeyPressed(52);
			break;
		case 7:
			KeyPressed(52);
			KeyPressed(50);
			break;
		}

	}

	public final void KeybarLogic(boolean keyType) {
	}

	public final boolean isRunGame() {
		return sayList.isEmpty() && state ==  2
				&& Menu.menuCmdList.isEmpty();
	}

	public final void TouchSpriteAttack(int px, int py) {
		if (!this.isRunGame() || !vScript.isEmpty() || this.Dragged) {
			return;
		}
		for (int i = 0; i < vSprite.size(); i++) {
			Animation an = (Animation) vSprite.get(i);
			if (an.tp == 0) {
				Plays spr = (Plays) an;

				if (spr.npcType == 0
						|| spr.npcType == 1
						|| spr.npcType == 3) {
					continue;
				}

				Rection body = spr.GetBodyRect();

				if (body != null) {
					int touchSize = 20;
					if (Collision(spr.mapx + body.x + x, spr.mapy + body.y
							+ spr.fy + y, body.w, body.h, px - touchSize / 2,
							py - touchSize / 2, touchSize, touchSize)) {

						if (Win.mapID != null && Win.mapID.equals("10")) {
							Sound.PlaySound("按钮");
						}
						if (spr.npcType == 4) {
							openBox(spr);
						}

						spr.StartScript(100);
					}
				}
			}
		}

	}

	public static void KeyTouchUI(int keyPointX, int keyPointY) {

		Plays keyBar = GameUI.GetUIMenu(9997);
		if (keyBar == null)
			return;
		int id = -1;
		keyBar.actNpcFrame = 0;
		for (int i = 0; i < keyBar.frame[8].menuList.size(); i++) {
			MenuItem mi = (MenuItem) keyBar.frame[8].menuList.get(i);
			int fsize = 30;
			if (MyUtil.Collision(keyBar.x + mi.rect.x, keyBar.y + mi.rect.y,
					mi.rect.w, mi.rect.h, keyPointX - fsize / 2, keyPointY
							- fsize / 2, fsize, fsize)) {
				id = i;
				break;
			}
		}
		if (id >= 0 && id <= 5)// 技能
			SetKey.UseSetKey(id);
		else if (id == 6) { // 菜单按钮
			keyBar.StartScript(1);
		}

	}

	public final void KeyPressed(int keyCode) {
		int i = TransKey(keyCode);
		ContentWay2(i);
		if (!IsNotify()) {
			if (lockTime > 0)
				return; // 锁住功能

			if (Message.msgList.size() > 0 || sayList.size() > 0) {
				// 对话
				if (Message.msgList.size() > 0) {
					Message msg = (Message) Message.msgList.get(0);
					if (msg.dialogTime < msg.dialogTimeMax) {
						msg.dialogTime = msg.dialogTimeMax - 1;
					} else {
						msg.HideDialog();
					}
					return;
				} else if (sayList.size() > 0) {
					SayKeyPressed(i);
					return;
				}
			}

			if (Info.infoList.size() > 0) {
				// 判断是否信息提示框
				Info.KeyPressedInfo(i);
				return;
			}

			if (Menu.menuCmdList.size() > 0 && Win.state != 29) {
				// 判断是否命令框
				Menu.KeyPressedCmd(i);
				return;
			}

			ContentWay(i);
		}

		KeyPressedCode = i;
		GameKeyPressed(KeyPressedCode);

		// 关闭寻路点
		if (touchNpc != null && Win.role != null) {
			touchNpc = null;
			if (Win.role.moveXYList == null)
				Win.role.moveXYList = new ArrayList();
			Win.role.moveXYList.clear();
		}

		if (i == 42 && isPrint) {
			Script_LoadScript(mainTTT2Name);
		}
		if (i == 35 && isPrint) {
			Script_LoadScript(mainTTT1Name);
		}

	}

	public final void KeyReleased(int keyCode) {
		int i = TransKey(keyCode);
		KeyReleasedP(i);
	}

	public final void KeyReleasedP(int keyCode) {
		switch (keyCode) {
		case 50:
		case 1:
			kUP = false;
			break;
		case 52:
		case 3:
			kLEFT = false;
			doubleOK = false;
			break;
		case 54:
		case 4:
			kRIGHT = false;
			doubleOK = false;
			break;
		case 56:
		case 2:
			kDOWN = false;
			break;
		case 5:
		case 53:
			kOK = false;
			break;
		}
	}

	public final void ContentWay2(int keyCode) {
		switch (keyCode) {
		case 50:
		case 1:
			kUP_K = true;
			break;
		case 52:
		case 3:
			kLEFT_K = true;
			break;
		case 54:
		case 4:
			kRIGHT_K = true;
			break;
		case 56:
		case 2:
			kDOWN_K = true;
			break;
		case 5:
		case 53:
			kOK_K = true;
			break;
		}
	}

	public final void NpcMoveAuto(int nID, String path, int type) {
		for (int i = 0; i < vSprite.size(); i++) {
			Animation an = (Animation) vSprite.get(i);
			if (an.tp == 0) {
				Plays p = (Plays) an;
				if (type == 0) {
					if (p.npcID == nID) {
						SetSpritePath(p, path);
					}
				} else {
					if (p.markId == nID) {
						SetSpritePath(p, path);
					}
				}
			}
		}
	}

	public final void SetSpritePath(Plays p, String path) {
		String[] txy = GetStrings(path, '&');
		if (p.moveXYList == null)
			p.moveXYList = new ArrayList();
		for (int i = 0; i < txy.length; i++) {
			String[] xy = GetStrings(txy[i], '+');
			int x = ToInt(xy[0]);
			int y = ToInt(xy[1]);
			int[] ta = { x, y };
			p.moveXYList.add(ta);
		}
	}

	public final void ContentWay(int key) {
		if (scriptMenu != null || sayList.size() > 0 || scriptWait || keyLock
				|| smsMenu != null)
			return;
		switch (key) {
		case 50:
		case 1:
			kUP = true;
			break;
		case 52:
		case 3:
			kLEFT = true;
			boubleMvStep++;
			break;
		case 54:
		case 4:
			kRIGHT = true;
			boubleMvStep++;
			break;
		case 56:
		case 2:
			kDOWN = true;
			break;
		case 5:
		case 53:
			kOK = true;
			break;
		}
		if (role != null) {
			if (kLEFT)
				role.dir_lr = 1;
			if (kRIGHT)
				role.dir_lr = 0;
			switch (key) {
			case 3:
			case 4:
				if (pattack && oldKey == key && !Dragged
						&& role.fy == role.fyMax && sayList.isEmpty()
						&& vScript.isEmpty() && state == 2) {
					if (role.actState == Plays.STATE_STOP || role.actState == Plays.STATE_WALK
							|| role.actState == Plays.STATE_ATTACK) {
						if (roleIsReAct(14)) {
							role.ScriptReset();
							role.ResetAttackParam();
							doubleActOff = true;
							doubleOK = true;
							role.StartScript(14, true);
						}
						return;
					}
				}
				pattack = true;
				oldKey = key;
				break;
			}
			if (IsWay(key) && role.isAtkStop)
				role.ScriptStop();
		}
	}

	public static boolean roleIsReAct(int reActID) {
		if (role.scriptState == 1) {
			return (role.fy == role.fyMax)
					&& (role.spriteState == 15 || role.spriteState != reActID);
		} else
			return true;
	}

	public final void GameKeyPressed(int keyCode) {
		switch (state) {
		case 2:
			if (keyLock || vScript.size() > 0)
				return;
			RoleKeyPressed(keyCode);
			break;
		case 7:
			SetMusicSize(keyCode);
			switch (keyCode) {
			case 5:
			case 6:
			case 53:
				music = !music;
				SetMusicOff(music);
				break;
			case 7:
				state = oldState;
				break;
			}
			break;
		case 6:
			if (aboutInfo != null && !aboutInfo.KeyPressed(keyCode)) {
				state = aboutInfo.oldState;
				aboutInfo = null;
			}
			break;
		case 17:
			if (helpInfo != null && !helpInfo.KeyPressed(keyCode)) {
				state = helpInfo.oldState;
				helpInfo = null;
			}
			break;
		case 22:
			if (smsBuy != null && !smsBuy.KeyPressed(keyCode)) {
				state = smsBuy.oldState;
				smsBuy = null;
			}
			break;
		case 33:
			if (armInfo != null && !armInfo.KeyPressed(keyCode)) {
				state = armInfo.oldState;
				armInfo = null;
			}
			break;
		case 9:
			WordMapKey(keyCode);
			break;
		case 29:
			ShowNotify();
			break;
		case 25:
			if (keyCode == 7) {
				state = oldState;
				Script_State = 0;
			}
			break;
		case 35:
			if (smsMenu != null && !smsMenu.KeyPressed(keyCode)) {
				state = smsMenu.oldState;
				smsMenu = null;
			}
			break;
		case 32:
			scriptMenu.KeyPressed(keyCode);
			break;
		case 1:
			if (!aniKey) {
				Script_LoadScript(mainScript);
			}
			aniKey = true;
			break;
		case -1:
			SetMusicSize(keyCode);
			switch (keyCode) {
			case 5:
			case 6:
			case 7:
			case 53:
				if (motoDevice) {
					switch (keyCode) {
					case 6:
						music = false;
						break;
					case 7:
						music = true;
						break;
					}
				} else {
					switch (keyCode) {
					case 6:
						music = true;
						break;
					case 7:
						music = false;
						break;
					}
				}
				GotoMainMenu();
				break;
			}
			break;
		}
	}

	public static void SetMusicOff(boolean music) {
		if (music) {
			if (MusicCurrent.equals(""))
				PlayMusic(defaultMid, 0);
			else
				PlayMusic(MusicCurrent, 0);
		} else if (GameMusic != null)
			GameMusic.Stop();
	}

	public final void RoleKeyPressed(int keyCode) {
		switch (keyCode) {
		case 49:
			SetKey.UseSetKey(0);
			break;
		case 51:
			SetKey.UseSetKey(1);
			break;
		case 55:
			SetKey.UseSetKey(2);
			break;
		case 57:
			SetKey.UseSetKey(3);
			break;
		case 35:
			SetKey.UseSetKey(4);
			break;
		case 42:
			SetKey.UseSetKey(5);
			break;
		case 5:
		case 53:
			if (scriptMenu == null && sayList.size() <= 0 && !scriptWait
					&& !keyLock)
				RoleAttack(0, keyCode);
			break;
		case 1:
		case 2:
		case 3:
		case 4:
			if (roleWayKeyID != -1) {
				roleWayKeyID = -1;
				RoleAttack(0, keyCode);
			}
			break;
		case 6:
			if (!isScore)
				CreateGameMenu();
			break;
		case 7:
			if (!isScore)
				Script_LoadScript("/system.ms");
			break;
		}
	}

	public final void RolePowerPlay() {
		if (power >= 100)
			IisPower = true;
		if (IisPower
				&& (role.DrawID == 7 || role.DrawID == 0 || role.DrawID == 1)) {
			role.isShadow2Num = power;
			role.AddException(19, power);
			role.attackUP = GetNumCent(role.attackP, power / 10);
			IisPower = false;
		}
	}

	public static boolean IsRoleAttack() {
		return role != null && !role.isDead
				&& (role.actState == Plays.STATE_STOP || role.actState == Plays.STATE_WALK)
				&& !role.isContel
				&& (role.fy == role.fyMax || role.flyCat != 0);
	}

	public static void PowerGet(int pow) {
		if (!role.IsException(19)) {
			power += pow;
			if (power >= powerMax)
				power = powerMax;
		}
	}

	public final void RoleAttack(int skid, int key) {
		if (skid == -1 || !role.IsAttack() || !IsRoleAttack())
			return;

		roleSkillID = skid;
		switch (roleSkillID) {
		case 0:
			if (role.currentID >= role.stopPoint) {
				roleStartKeyID = key;
				role.currentID = 0;
				role.ScriptReset();
				role.StartScript(15);
			}
			break;
		}
	}

	public final void SetMusicSize(int keyCode) {
		switch (keyCode) {
		case 52:
		case 3:
			musicMAX -= 10;
			break;
		case 54:
		case 4:
			musicMAX += 10;
			break;
		}
		if (musicMAX < 0)
			musicMAX = 0;
		if (musicMAX > 100)
			musicMAX = 100;
	}

	public static int GetMax(int a, int b) {
		return a > b ? a : b;
	}

	public static int GetMin(int a, int b) {
		return a > b ? b : a;
	}

	public static Point GetCollisionPoint(Rection a, Rection b) {
		int tx = GetMax(a.x, b.x);
		int ty = GetMax(a.y, b.y);
		int twx = GetMin(a.x + a.w, b.x + b.w);
		int thy = GetMin(a.y + a.h, b.y + b.h);
		int gx = (twx - tx) / 2 + tx + Abs(Win.x);
		int gy = (thy - ty) / 2 + ty + Abs(Win.y);
		Point p = new Point(gx, gy);
		p.arc = (short) MyUtil.getAngle(
				(a.x + a.w / 2), (a.y + a.h / 2),
				(b.x + b.w / 2), (b.y + b.h / 2));
		return p;
	}

	public static Point GetCollisionPoint(int x1, int y, int w, int h, int x2, int y2,
			int w2, int h2) {
		CollisionA.SetRect(x1, y, w, h);
		CollisionB.SetRect(x2, y2, w2, h2);
		return GetCollisionPoint(CollisionA, CollisionB);
	}

	public final void CreateMissionMenu() {
		if (Mission.vMission.size() > 0) {
			String[] ts = Mission.GetMissionName();
			missionMenu = new Menu(0, 0, null, ts, 0);
			missionMenu.showFocusText = true;
			missionMenu.oldState = state;
			state = 31;
		}
	}

	public static void PlayMusic(String midFile, int type) {
		if (GameMusic != null) {
			GameMusic.Start(-1);
			MusicCurrent = midFile;
		}
	}

	public static void PlayMusic(String midFile) {
		if ((MusicCurrent == null || !MusicCurrent.equals(midFile))
				&& Win.music) {
			PlayMusic(midFile, 0);
		}
	}

	public final void openBox(Plays spr) {
		int boxID = spr.boxID;
		if (GetTreasure(boxID) == 0) {
			ShowMessage("箱子已空", 10);
		} else {

			if (spr.armOpenID <= 0) {
				String[] armList = Win.GetStrings(spr.armList, '*');
				for (int i = 0; i < armList.length; i++) {
					int armID = ToInt(armList[i]);
					if (armID < 0) {
						int money = Abs(armID);
						AddMoney(money);
						ShowMessage("获得金钱" + money, 10);
					} else {
						Arm.AddGoods(armID);
						ShowMessage("获得" + Arm.data.GetString(0, armID), 10);
					}
				}
				SetTreasure(boxID, 0);
				spr.dir = 1;
			} else {
				Arm UseGoods = new Arm(spr.armOpenID);

				if (GetArmIdNum(spr.armOpenID) > 0) {
					ShowMessage("使用" + UseGoods.name, 10);
					String[] armList = Win.GetStrings(spr.armList, '*');
					for (int i = 0; i < armList.length; i++) {
						int armID = ToInt(armList[i]);
						if (armID < 0) {
							int money = Abs(armID);
							AddMoney(money);
							ShowMessage("获得金钱" + money, 10);
						} else {
							Arm.AddGoods(armID);
							ShowMessage("获得" + Arm.data.GetString(0, armID), 10);
						}
					}
					SetTreasure(boxID, 0);
					spr.dir = 1;
				} else {
					ShowMessage("缺少" + UseGoods.name, 10);
				}
			}
		}
	}

	public static int GetArmIdNum(int aID) {
		for (int i = 0; i < vGoods.size(); i++) {
			Arm goods = (Arm) vGoods.get(i);
			if (goods.ID == aID)
				return goods.num;
		}
		return 0;
	}

	public static void UseArmIdNum(int aID) {
		for (int i = 0; i < vGoods.size(); i++) {
			Arm goods = (Arm) vGoods.get(i);
			if (goods.ID == aID && goods.num > 0) {
				goods.num--;
				if (goods.num <= 0)
					vGoods.remove(i--);
			}
		}
	}

	public static boolean IsWay(int keyCode) {
		switch (keyCode) {
		case 1:
		case 2:
		case 3:
		case 4:
		case 50:
		case 56:
		case 52:
		case 54:
			return true;
		}
		return false;
	}

	public static boolean IsOK(int keyCode) {
		switch (keyCode) {
		case 5:
		case 6:
		case 53:
			return true;
		}
		return false;
	}

	public static String LoadTxtFile(String file) {
		byte[] tb = LoadRes(file);
		if (tb == null)
			return null;
		String s = null;
		try {
			// 跳过前 6 个字节的文件头
			byte[] tb2 = new byte[tb.length - 6];
			for (int i = 0; i < tb.length - 6; i++)
				tb2[i] = tb[i + 6];
			s = GameMain.byteToString(tb2);
		} catch (Exception e) {
			GameMain.dy("读取文件时出错" + file);
		}
		return s;
	}

	public static int GetStringNum(String s, char c) {
		int num = 0;
		for (int i = 0; i < s.length(); i++) {
			if (s.toCharArray()[i] == c)
				num++;
		}
		return num;
	}

	public static String[] LoadScriptFile(String scriptFile) {
		String ts = LoadTxtFile(scriptFile);
		if (ts == null)
			return null;
		String[] script = ts.substring(0, ts.length() - 1).split("[|]", -1);
		return script;
	}

	public final Menu CreateArmList(int[] armList) {
		String[] ts = new String[armList.length];
		for (int i = 0; i < armList.length; i++) {
			int armID = armList[i];
			ts[i] = Arm.data.ArmTxt[0][armID];
		}
		Menu armMenu = new Menu(0, 0, null, ts, 0);
		return armMenu;
	}

	public final void CreateGameMenu() {
		Script_LoadScript(GameMenuScript);
	}

	public final void CreateSystemMenu() {
		Script_LoadScript(systemMenuScript);
	}

	public final void SetSaveInfo(int SID, boolean del) {
		if (!del) {
			SaveOK[SID] = true;
			SavePro[SID] = Win.roleType;
			SaveLev[SID] = Win.role.level;
			SaveMon[SID] = Win.money;
			SaveTim[SID] = 0;
		} else {
			SaveOK[SID] = false;
			SavePro[SID] = 0;
			SaveLev[SID] = 0;
			SaveMon[SID] = 0;
			SaveTim[SID] = 0;
		}
		SaveSeting();
	}

	public static int GetGamePlayTime(int type) {
		switch (type) {
		case 0:
			return (int) (GamePlayTime / 1000 / 60 / 60);
		case 1:
			return (int) (GamePlayTime / 1000 / 60);
		case 2:
			return (int) (GamePlayTime / 1000);
		}
		return 0;
	}

	public static void LoadSeting() {
		try {
			RecordStore db = RecordStore.openRecordStore(RES_GameSet, true);

			if (db.getNumRecords() == 0) {

				db.closeRecordStore();

				return;

			}

			byte[] b = db.getRecord(1);

			db.closeRecordStore();

			ByteArrayInputStream bais = new ByteArrayInputStream(b);

			DataInputStream dis = new DataInputStream(bais);


			buyNum = dis.readInt();

			musicMAX = dis.readInt();
			for (int i = 0; i < buyID.length; i++) {
				buyID[i] = dis.readInt();
			}

			for (int i = 0; i < SaveOK.length; i++) {
				SaveOK[i] = dis.readBoolean();
				SavePro[i] = dis.readInt();
				SaveLev[i] = dis.readInt();
				SaveMon[i] = dis.readInt();
				SaveTim[i] = dis.readLong();
			}
			GamePlayTime = dis.readLong();

			printScriptTxt = dis.readUTF();
			testScriptTxt = dis.readUTF();
			dis.close();

			bais.close();

		} catch (Exception e) {
			GameMain.dy(e.toString());

		}
	}

	public static void SaveSeting() {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			DataOutputStream dos = new DataOutputStream(baos);

			dos.writeInt(buyNum);

			dos.writeInt(musicMAX);
			
			for (int i = 0; i < buyID.length; i++) {
				dos.writeInt(buyID[i]);
			}

			for (int i = 0; i < SaveOK.length; i++) {
				dos.writeBoolean(SaveOK[i]);

				dos.writeInt(SavePro[i]);
				dos.writeInt(SaveLev[i]);
				dos.writeInt(SaveMon[i]);
				dos.writeLong(SaveTim[i]);
			}
			dos.writeLong(GamePlayTime);
			String rsName = (RES_GameSet);

			dos.writeUTF(printScriptTxt);
			dos.writeUTF(testScriptTxt);

			RecordStore db = RecordStore.openRecordStore(rsName, true);

			if (db.getNumRecords() > 0) {

				db.setRecord(1, baos.toByteArray(), 0, baos.toByteArray().length);

			} else {

				db.addRecord(baos.toByteArray(), 0, baos.toByteArray().length);

			}
			db.closeRecordStore();

			dos.close();

			baos.close();

		} catch (Exception e) {
			GameMain.dy(e.toString());

		}
	}
	public final void Save() {
		Save(SaveID);
	}

	public void Save(int SaveID) {
		if (role == null) {
			return;
		}
		SetSaveInfo(SaveID, false);
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			DataOutputStream dos = new DataOutputStream(baos);

			dos.writeUTF(scriptFile);
			for (int i = 0; i < vScriptVar.size(); i++) {
				Var sv = (Var) vScriptVar.get(i);
				dos.writeInt(sv.value);
				dos.writeInt(sv.state);
			}
			dos.writeInt(x);
			dos.writeInt(y);
			dos.writeInt(cmbMX);
			dos.writeInt(cmbMY);
			dos.writeInt(cmbX);
			dos.writeInt(cmbY);
			dos.writeInt(role.mapx);
			dos.writeInt(role.mapy);
			dos.writeInt(((Plays) role).x);
			dos.writeInt(((Plays) role).y);
			dos.writeInt(role.dir);
			dos.writeUTF(roleSelectName);
			dos.writeUTF(roleSelectScript);
			dos.writeUTF(roleSelectScriptName);
			RoleData.SetPlaysDataID(role, RoleData.roleSelectID);
			dos.writeInt(RoleData.roleSelectID);
			for (int i = 0; i < RoleData.roleDataList.size(); i++) {
				RoleData rd = (RoleData) RoleData.roleDataList.get(i);
				dos.writeInt(rd.hp);
				dos.writeInt(rd.maxHp);
				dos.writeInt(rd.mp);
				dos.writeInt(rd.maxMp);
				dos.writeInt(rd.attackP);
				dos.writeInt(rd.defineP);
				dos.writeInt(rd.hit);
				dos.writeInt(rd.dod);
				dos.writeInt(rd.level);
				dos.writeInt(rd.exp);
				for (int m = 0; m < rd.roleArm.length; m++) {
					if (rd.roleArm[m] != null) {
						dos.writeInt(rd.roleArm[m].ID);
						dos.writeInt(rd.roleArm[m].levelUP);
						dos.writeInt(rd.roleArm[m].levelSS);
						dos.writeInt(rd.roleArm[m].proNum);
						int tnum = 0;
						if (rd.roleArm[m].proID != null) {
							tnum = rd.roleArm[m].proID.length;

						}
						dos.writeInt(tnum);
						for (int j = 0; j < tnum; j++) {
							dos.writeInt(rd.roleArm[m].proID[j]);
							dos.writeInt(rd.roleArm[m].proValue[j]);
						}
						dos.writeInt(rd.roleArm[m].listNum);
						for (int j = 0; j < rd.roleArm[m].listNum; j++) {
							dos.writeInt(rd.roleArm[m].listValue[j]);
						}

					} else {
						dos.writeInt(-1);
					}
				}
			}
			dos.writeInt(expMax);
			dos.writeInt(expMaxSize);
			dos.writeInt(power);
			dos.writeInt(money);
			dos.writeInt(soul);
			dos.writeInt(roleType);
			dos.writeInt(Arm.exMoneyGet);
			dos.writeInt(Arm.exExpGet);
			dos.writeInt(Arm.exAtkGet);
			dos.writeInt(Arm.exAtkIDGet);
			dos.writeInt(roleProPoint);
			dos.writeInt(Skill.skillPoint);
			for (int i = 0; i < Skill.skillLevel.length; i++) {
				dos.writeInt(Skill.skillLevel[i]);
				dos.writeInt(Skill.skillNed[i]);
				dos.writeInt(Skill.skillSetKey[i]);
			}
			dos.writeInt(vGoods.size());
			for (int i = 0; i < vGoods.size(); i++) {
				Arm goods = (Arm) vGoods.get(i);
				dos.writeInt(goods.ID);
				dos.writeInt(goods.num);
				dos.writeInt(goods.levelUP);
				dos.writeInt(goods.levelSS);
				dos.writeInt(goods.SetKey);
				dos.writeInt(goods.proNum);
				int tnum = 0;
				if (goods.proID != null) {
					tnum = goods.proID.length;

				}
				dos.writeInt(tnum);
				for (int j = 0; j < tnum; j++) {
					dos.writeInt(goods.proID[j]);
					dos.writeInt(goods.proValue[j]);
				}
				dos.writeInt(goods.listNum);
				for (int j = 0; j < goods.listNum; j++) {
					dos.writeInt(goods.listValue[j]);
				}

			}
			for (int i = 0; i < treasure.length; i++) {
				dos.writeInt(treasure[i]);
			}

			dos.writeInt(Mission.vMission.size());
			for (int i = 0; i < Mission.vMission.size(); i++) {
				int[] tm = (int[]) Mission.vMission.get(i);
				dos.writeInt(tm[0]);
			}
			dos.writeInt(Arm.armBuyPriceBFB);

			dos.writeInt(roleArmPackID);

			dos.writeInt(killAllNum);
			dos.writeInt(GameLevel);

			dos.writeInt(mapLevel);
			dos.writeInt(mapLevelAtkUP);
			dos.writeInt(mapLevelDefUP);
			dos.writeInt(mapLevelExpUP);
			dos.writeInt(Achieve.KillNpc);
			dos.writeInt(Achieve.killBoss);
			dos.writeInt(Achieve.killRole);
			dos.writeInt(Achieve.skillCount);
			dos.writeInt(Achieve.hpCount);
			dos.writeInt(Achieve.missionOKCount);
			dos.writeInt(Achieve.miniGameCount);
			for (int i = 0; i < Achieve.achieveList.size(); i++) {
				Achieve ach = (Achieve) Achieve.achieveList.get(i);
				dos.writeInt(ach.state);
			}

			for (int i = 0; i < roleFLevel.length; i++) {
				dos.writeInt(roleFLevel[i]);
				dos.writeInt(roleFAttack[i]);
			}

			String rsName = (RES_GameNAME) + SaveID;
			RecordStore db = RecordStore.openRecordStore(rsName, true);

			if (db.getNumRecords() > 0) {

				db.setRecord(1, baos.toByteArray(), 0, baos.toByteArray().length);

			} else {

				db.addRecord(baos.toByteArray(), 0, baos.toByteArray().length);

			}
		    db.closeRecordStore();

			dos.close();

			baos.close();

		} catch (Exception e) {
			GameMain.dy(e.toString());

		}
	}

	public final boolean Load() {

		return Load(LoadID);
	}
	public final boolean Load(int LoadID) {
		try {
			String rsName = (RES_GameNAME) + LoadID;
			RecordStore db = RecordStore.openRecordStore(rsName, true);
			if (db.getNumRecords() == 0) {
				db.closeRecordStore();

				return false;

			}

			byte[] b = db.getRecord(1);

			db.closeRecordStore();

			ByteArrayInputStream bais = new ByteArrayInputStream(b);

			DataInputStream dis = new DataInputStream(bais);

			scriptFile = dis.readUTF();
			for (int i = 0; i < vScriptVar.size(); i++) {
				Var sv = (Var) vScriptVar.get(i);
				sv.value = dis.readInt();
				sv.state = dis.readInt();
			}
			x = dis.readInt();
			y = dis.readInt();
			cmbMX = dis.readInt();
			cmbMY = dis.readInt();
			cmbX = dis.readInt();
			cmbY = dis.readInt();
			role.mapx = dis.readInt();
			role.mapy = dis.readInt();
			((Plays) role).x = dis.readInt();
			((Plays) role).y = dis.readInt();
			role.dir = dis.readInt();
			roleSelectName = dis.readUTF();
			roleSelectScript = dis.readUTF();
			roleSelectScriptName = dis.readUTF();
			RoleData.roleSelectID = dis.readInt();
			for (int i = 0; i < RoleData.roleDataList.size(); i++) {
				RoleData rd = (RoleData) RoleData.roleDataList.get(i);
				rd.hp = dis.readInt();
				rd.maxHp = dis.readInt();
				rd.mp = dis.readInt();
				rd.maxMp = dis.readInt();
				rd.attackP = dis.readInt();
				rd.defineP = dis.readInt();
				rd.hit = dis.readInt();
				rd.dod = dis.readInt();
				rd.level = dis.readInt();
				rd.exp = dis.readInt();
				for (int m = 0; m < rd.roleArm.length; m++) {
					int id = dis.readInt();
					if (id != -1) {
						rd.roleArm[m] = new Arm(id, 1);
						rd.roleArm[m].levelUP = dis.readInt();
						rd.roleArm[m].levelSS = dis.readInt();
						rd.roleArm[m].proNum = dis.readInt();
						int tnum = dis.readInt();
						rd.roleArm[m].proID = new int[tnum];
						rd.roleArm[m].proValue = new int[tnum];
						for (int j = 0; j < tnum; j++) {
							rd.roleArm[m].proID[j] = dis.readInt();
							rd.roleArm[m].proValue[j] = dis.readInt();
						}
						rd.roleArm[m].listNum = dis.readInt();
						rd.roleArm[m].listValue = new int[rd.roleArm[m].listNum];
						for (int j = 0; j < rd.roleArm[m].listNum; j++) {
							rd.roleArm[m].listValue[j] = dis.readInt();
						}
						rd.roleArm[m].Updata();
					}
				}
			}
			RoleData.GetPlaysDataID(role, RoleData.roleSelectID);
			expMax = dis.readInt();
			expMaxSize = dis.readInt();
			power = dis.readInt();
			money = dis.readInt();
			soul = dis.readInt();
			roleType = dis.readInt();
			Arm.exMoneyGet = dis.readInt();
			Arm.exExpGet = dis.readInt();
			Arm.exAtkGet = dis.readInt();
			Arm.exAtkIDGet = dis.readInt();

			roleProPoint = dis.readInt();
			Skill.skillPoint = dis.readInt();
			for (int i = 0; i < Skill.skillLevel.length; i++) {
				Skill.skillLevel[i] = dis.readInt();
				Skill.skillNed[i] = dis.readInt();
				Skill.skillSetKey[i] = dis.readInt();
				if (Skill.skillSetKey[i] != -1) {
					Skill sk = new Skill(i);
					SetKey.SetKeys(Skill.skillSetKey[i], sk);
				}
			}
			int goodsMax = dis.readInt();
			for (int i = 0; i < goodsMax; i++) {
				Arm goods = new Arm(dis.readInt(), 1);
				goods.num = dis.readInt();
				goods.levelUP = dis.readInt();
				goods.levelSS = dis.readInt();
				goods.SetKey = dis.readInt();
				goods.proNum = dis.readInt();
				int tnum = dis.readInt();
				goods.proID = new int[tnum];
				goods.proValue = new int[tnum];
				for (int j = 0; j < tnum; j++) {
					goods.proID[j] = dis.readInt();
					goods.proValue[j] = dis.readInt();
				}
				goods.listNum = dis.readInt();
				goods.listValue = new int[goods.listNum];
				for (int j = 0; j < goods.listNum; j++) {
					goods.listValue[j] = dis.readInt();
				}
				goods.Updata();
				vGoods.add(goods);
				if (goods.SetKey != -1) {
					SetKey.SetKeys(goods.SetKey, goods);
				}
			}

			for (int i = 0; i < treasure.length; i++) {
				treasure[i] = dis.readInt();
			}

			int missionNum = dis.readInt();
			for (int i = 0; i < missionNum; i++) {
				int[] tmID = new int[1];
				tmID[0] = dis.readInt();
				Mission.vMission.add(tmID);
			}
			Arm.armBuyPriceBFB = dis.readInt();
			roleArmPackID = dis.readInt();
			killAllNum = dis.readInt();
			GameLevel = dis.readInt();

			mapLevel = dis.readInt();
			mapLevelAtkUP = dis.readInt();
			mapLevelDefUP = dis.readInt();
			mapLevelExpUP = dis.readInt();
			Achieve.KillNpc = dis.readInt();
			Achieve.killBoss = dis.readInt();
			Achieve.killRole = dis.readInt();
			Achieve.skillCount = dis.readInt();
			Achieve.hpCount = dis.readInt();
			Achieve.missionOKCount = dis.readInt();
			Achieve.miniGameCount = dis.readInt();
			for (int i = 0; i < Achieve.achieveList.size(); i++) {
				Achieve ach = (Achieve) Achieve.achieveList.get(i);
				ach.state = dis.readInt();
			}

			for (int i = 0; i < roleFLevel.length; i++) {
				roleFLevel[i] = dis.readInt();
				roleFAttack[i] = dis.readInt();
			}

			Load_x = x;
			Load_y = y;
			Load_role_mapx = role.mapx;
			Load_role_mapy = role.mapy;
			Load_role_x = ((Plays) role).x;
			Load_role_y = ((Plays) role).y;
			Load_role_dir = role.dir;

			dis.close();

		    bais.close();
			return true;

		} catch (Exception e) {
			GameMain.dy(e.toString());

		}
		return false;
	}

	// Splits srcStr at each keyword and fills the non-null arrays in turn, one row per index.
	public static void LoadIniInfo(String srcStr, String[] value1, String[] value2, String[] value3, String[] value4,
			char keyword) {
		int strNum = 4;
		if (value2 == null && value3 == null && value4 == null)

		{
			strNum = 1;
		} else if (value3 == null && value4 == null)

		{
			strNum = 2;
		} else if (value4 == null)

		{
			strNum = 3;
		}

		int Getx = 0;
		int endx = 0, index = 0;

		for (int i = 0; i < srcStr.length(); i++) {

			if (srcStr.toCharArray()[i] == keyword && i < srcStr.length() && endx < srcStr.length()) {
				String ts = "";
				try {
					ts = srcStr.substring(endx, i);
				} catch (Exception e) {

					GameMain.dy("出错了!!!!!!!!!!");

				}

				switch (Getx) {
				case 0:
					value1[index] = ts;

					break;
				case 1:
					value2[index] = ts;

					break;
				case 2:
					value3[index] = ts;

					break;
				case 3:
					value4[index] = ts;

					break;
				}
				Getx++;
				if (Getx >= strNum) {
					Getx = 0;
					index++;

				}
				endx = i + 1;

			}

		}

	}

	public final void EffBj(GraphicsJava g) {
		if (!isBJ || bjImg == null) {
			return;
		}

		if (bjTm % 2 == 0) {
			g.DrawImage(bjImg, bjX, bjY, 0);

		}
		bjTm--;
		if (bjTm <= 0) {
			isBJ = false;

		}
	}

	public final void EffBlack(GraphicsJava g) {
		if (!isEffBlack) {
			return;

		}
		if (effBlackTm % 2 == 0) {

			g.SetColor(0);
			g.FillRect(0, 0, GameWidth, GameHeight);

		} else {
			g.SetColor(0xffffff);

			g.FillRect(0, 0, GameWidth, GameHeight);

		}

		effBlackTm--;
		if (effBlackTm <= 0) {
			isEffBlack = false;

		}
	}

	public final void Paint(GraphicsJava g) {
		int i, c, j;
		int px, py;
		g.SetClip(0, 0, GameWidth, GameHeight);
		g.SetColor(0);
		g.FillRect(0, 0, GameWidth, GameHeight);
		g.SetColor(0xffffff);
		String tmpString = "";
		switch (state) {
		case -1:
			tmpString = "是否打开声音？";
			String string = "(关闭声音游戏更流畅)";
			g.SetColor(0x00ff00);
			Win.DrawString(g, string, (GameWidth - Win.StringWidth(string)) / 2, GameHeight / 2 + Win.fontH, 0);
			g.SetColor(0xffffff);
			Win.DrawString(g, tmpString, (GameWidth - Win.StringWidth(tmpString)) / 2, GameHeight / 2, 0);
			Win.DrawString(g, "是", 5, GameHeight - Win.fontH - 5, 0);
			tmpString = "默认否";
			Win.DrawString(g, tmpString, (GameWidth - Win.StringWidth(tmpString)) / 2, GameHeight - Win.fontH - 5, 0);
			Win.DrawString(g, "否", GameWidth - Win.fontW - 5, GameHeight - Win.fontH - 5, 0);
			break;
		case 0:
			g.SetColor(0xffffff);
			g.FillRect(0, 0, GameWidth, GameHeight);
			if (logo != null) {
				if (logo[logoID] != null) {
					if (logoID < logoColor.length) {
						g.SetColor(logoColor[logoID]);
						g.FillRect(0, 0, GameWidth, GameHeight);
					}
					g.DrawImage(logo[logoID], (GameWidth - logo[logoID].GetWidth()) / 2,
							(GameHeight - logo[logoID].GetHeight()) / 2, 0);
				}

				logoTime++;
				if (logoTime % 20 == 0) {
					logoID++;
				}
				if (logoTime >= logo.length * 20) {
					if (musicOff) {
						state = -1;
					} else {
						GotoMainMenu();
					}
					for (i = 0; i < logo.length; i++) {
						logo[i] = null;
					}
				}
			}
			break;
		case 1:
			// 绘制主菜单背景图片
			if (mainImg != null) {
				DrawImage(g, mainImg, (GameWidth - mainImg.GetWidth()) / 2, (GameHeight - mainImg.GetHeight()) / 2, 0);
			}
			if (!aniKey) {
				// 绘制请按任意键
				tmpString = "请按任意键!";
				// 逐字绘制，当前字上移
				if (keyTime < tmpString.length() * 2 - 2) {
					for (i = 0; i < tmpString.length(); ++i) {
						if (keyTime == i) {
							DrawStringRect(g, new String() + tmpString.toCharArray()[i],
									(GameWidth - StringWidth(tmpString)) / 2 + fontW * i, GameHeight - fontH * 2
											+ -fontH / 2, 0xff00ff, 0);
						} else {
							DrawStringRect(g, new String() + tmpString.toCharArray()[i],
									(GameWidth - StringWidth(tmpString)) / 2 + fontW * i, GameHeight - fontH * 2,
									0xff00ff, 0);
						}
					}
				}
				if ((GameTimes % 2) == 0)
					++keyTime;
				if (keyTime > tmpString.length() * 2) {
					keyTime = 0;
				}
			}
			break;
		case 2:
		case 3:
		case 4:
		case 8:
		case 10:
		case 12:
		case 13:
		case 14:
		case 16:
		case 18:
		case 19:
		case 20:
		case 21:
		case 30:
		case 31:
		case 32:
		case 34:
		case 35:
			if (state == 2) {
				RunGame();
			}
			// 绘制地图背景
			EffBlack(g);
			if (IsShowMap()) {
				DrawMap(g, 0);
				DrawMap(g, 1);
			}
			Script.ScriptChick(0, 1);
			DrawScreenBreak(g);
			showNpcMax = 0;
			DrawSprite(g, 0);
			if (IsShowMap()) {
				DrawMap(g, 2);
			}
			Script.Draw(g, x, y);
			DrawAttackNum(g);
			DrawScreenEffect(g);
			DrawBar(g);
			if (scriptMenu != null) {
				scriptMenu.Draw(g);
			}
			if (smsMenu != null) {
				smsMenu.Draw(g);
			}
			if (kOK) {
				RoleKeyPressed(53);
			}
			break;
		case 5:
			g.SetColor(0);
			g.FillRect(0, 0, GameWidth, GameHeight);
			g.SetColor(0xff0000);
			if (vScriptVar != null) {
				if (vScript.size() > 0) {
					c = vScript.size() - 1;
					if (scriptEnd != -1) {
						c = scriptEnd;
					}
					DrawLines(g, scriptPoint, c, "加载中");
				}
			}
			break;
		case 6:
			aboutInfo.Draw(g);
			return;
		case 7:
			DrawImageRect(g, 0, 0, GameWidth, GameHeight, 1);
			tmpString = "音乐: ";
			if (music) {
				tmpString += "开";
			} else {
				tmpString += "关";
			}
			DrawString(g, tmpString, (GameWidth - StringWidth(tmpString)) / 2, GameHeight / 2, 0);
			tmpString = "返回";
			DrawString(g, tmpString, GameWidth - StringWidth(tmpString) - 5, GameHeight - 20, 0);

			tmpString = "设置";
			DrawString(g, tmpString, 5, GameHeight - 20, 0);
			return;
		case 11:
			g.SetColor(0);
			g.FillRect(0, 0, GameWidth, GameHeight);
			if (StartGameTm == 1) {
				state = 5;
				StartGame(StartGameID);
			}
			StartGameTm++;
			DrawLines(g, 0, 100, "加载中");

			break;
		case 17:
			if (helpInfo != null) {
				helpInfo.Draw(g);
			}
			return;
		case 22:
			if (smsBuy != null) {
				smsBuy.Draw(g);
			}
			break;
		case 25:
			g.SetColor(0);
			g.FillRect(0, 0, GameWidth, GameHeight);
			showString.Draw(g, fontW * 2, GameHeight - showTxtY);
			g.SetColor(0xffffff);
			Win.DrawString(g, "跳过", GameWidth - fontW * 2 - 2, GameHeight - fontC, 0);
			if (kOK) {
				showTxtY += 8;
			} else {
				showTxtY += 2;
			}

			if (showTxtY > GameHeight + showString.height) {
				state = oldState;
				Script_State = 0;
			}
			break;
		case 29:
			tmpString = "触摸屏幕返回";
			DrawString(g, tmpString, (GameWidth - StringWidth(tmpString)) / 2, GameHeight / 2, 0);
			break;
		case 33:
			if (armInfo != null) {
				armInfo.Draw(g);
			}
			break;
		case 9:
			if (wordMap != null) {
				DrawWordMap(g);
			}
			break;
		default:
			break;
		}
		if (!IsNotify()) {
			TouchGame.Draw(g);
			GameUI.DrawMainUI(g);

			if (state != 29) {
				Menu.DrawMenuList(g);
			}

			DrawSay(g);
			Info.DrawInfoList(g);

			if (Message.msgList.size() > 0) {
				Message temp_msg = (Message) Message.msgList.get(0);
				temp_msg.DrawMessage(g);
			}
			SoftMessage.Draw(g);
			MinMessage.Draw(g);
		}
		if (showPointTime > 0) {
			showPointTime -= 2;
			i = 20 - showPointTime * 2;
			j = 10 - showPointTime * 1;
			px = Win.keyPointX - i / 2;
			py = Win.keyPointY - j / 2;
			g.SetColor(0x474BFF);
			g.DrawArc(px, py, i, j, 0, 360);
		}
		// 调试用：绘制角色的移动路径
		if(drawSpriteLine!=0){
			for (i = 0; i < vSprite.size(); i++) {
				Animation spr = (Animation)vSprite.get(i);
				if(spr.tp == 0){
					Plays p=(Plays)spr;
					if(p.moveXYList!=null){
						int xc=p.mapx+Win.x;
						int yc=p.mapy+Win.y;
						for(int m=0;m<p.moveXYList.size();m++){
							int[] point=(int[]) p.moveXYList.get(m);
							int xc2=point[0]+Win.x;
							int yc2=point[1]+Win.y;
							g.SetColor(0xff00ff);
							g.FillRect(xc2-3, yc2-3, 6, 6);
							g.SetColor(0xff0000);
							g.DrawLine(xc, yc, xc2, yc2);
							xc=xc2;
							yc=yc2;
						}
					}
				}
			}
		}
		DrawSprite(g, 2);
		
		
		if(Win.reLoadState>0){
			DrawLines(g, Win.reLoadState, 100, "加载中");
		}
	}

	public final void DrawSprite(GraphicsJava g, int lay) {
		int i, j;
		int[] sp_y_data;
		int[] spdata;
		int showMax;// 最后确定要显示在屏幕上的角色数
		sp_y_data = new int[vSprite.size()];
		spdata = new int[vSprite.size()];
		showMax = 0;

		Plays spr;
		Praticle ptl;
		Animation an;

		for (i = 0; i < vSprite.size(); i++) {
			an = (Animation) vSprite.get(i);
			if (an.tp == 0) {
				spr = (Plays) an;
				if (IsSpriteAtScreen(spr)) {
					if (lay == 0) { // get all sprite
						if (spr.layer == 2)
							continue;// 第2层只在lay为2时绘制
						switch (spr.layer) {
						case -1:
							sp_y_data[showMax] = spr.mapy - GameHeight;
							break;
						case 0:
							sp_y_data[showMax] = spr.mapy;
							break;
						case 1:
							sp_y_data[showMax] = spr.mapy + GameHeight;
							break;
						}
					}
					if (lay == 2) {
						if (spr.layer != 2)
							continue;
						switch (spr.layer) {
						case 2:
							sp_y_data[showMax] = spr.mapy + GameHeight * 2;
							break;
						}
					}
					spdata[showMax] = i;
					showMax++;
				}
				if (IsSpriteAtScreen2(spr) && spr.npcType == 1) {
					showNpcMax++;
				}
			} else {
				if (lay == 0) {
					ptl = (Praticle) an;
					switch (ptl.layer) {
					case -1:
						sp_y_data[showMax] = ptl.y - GameHeight;
						break;
					case 0:
						sp_y_data[showMax] = ptl.y;
						break;
					case 1:
						sp_y_data[showMax] = ptl.y + GameHeight;
						break;
					}
					spdata[showMax] = i;
					showMax++;
				}
			}
		}

		// 按排序值从大到小排列
		int iTemp;
		int iSpTemp;
		int iPos;
		for (i = 0; i < showMax - 1; i++) {
			iTemp = sp_y_data[i];
			iSpTemp = spdata[i];
			iPos = i;
			for (j = i + 1; j < showMax; j++) {
				if (sp_y_data[j] > iTemp) {
					iTemp = sp_y_data[j];
					iSpTemp = spdata[j];
					iPos = j;
				}
			}
			sp_y_data[iPos] = sp_y_data[i];
			sp_y_data[i] = iTemp;
			spdata[iPos] = spdata[i];
			spdata[i] = iSpTemp;
		}

		for (i = showMax - 1; i >= 0; i--) {
			if (spdata[i] < vSprite.size()) {
				an = (Animation) vSprite.get(spdata[i]);
				if (an.tp == 0) {
					spr = (Plays) an;
					spr.Draw(g);
				} else {
					
					ptl = (Praticle) an;
					ptl.Draw(g);
				}
			}
		}
		for (i = showMax - 1; i >= 0; i--) {
			if (spdata[i] < vSprite.size()) {
				an = (Animation) vSprite.get(spdata[i]);
				if (an.tp == 0) {
					spr = (Plays) an;
					spr.Say(g);
				}
			}
		}
	}

	public static void DrawGameRectEx(GraphicsJava g, int x1, int y, int w, int h, int type) {
		if (GameRect == null)
			GameRect = new Animation("/rect.act", 1);
		if (GameRect != null) {
			GameRect.DrawModule(g, x1, y + h + GameRect.rect[7].h, 9, type);
		}
	}

	public static void DrawGameRect(GraphicsJava g, int x1, int y, int w, int h, int type) {
		Rection r0, r1, r2, r3, r4, r5, r6, r7;
		int left, top, offs, i;
		if (GameRect == null)
			GameRect = new Animation("/rect.act", 1);
		if (w < 30) {
			w = 30;
		}
		if (h < 32) {
			h = 32;
		}
		if (GameRect != null) {
			r0 = GameRect.rect[0];
			r1 = GameRect.rect[1];
			r2 = GameRect.rect[2];
			r3 = GameRect.rect[3];
			r4 = GameRect.rect[4];
			r5 = GameRect.rect[5];
			r6 = GameRect.rect[6];
			r7 = GameRect.rect[7];
			offs = r0.w / 2;
			left = x1 + offs;
			top = y + offs;
			w -= offs * 2;
			h -= offs * 2 + 6;
			for (int j = 0; j < h / r4.h + 1; j++) {
				for (i = 0; i < w / r4.w + 1; i++) {
					Rection cc = new Rection(0, 0, r4.w, r4.h);
					int tw = (r4.w) * (i + 1);
					int th = (r4.h) * (j + 1);
					if (tw > w) {
						cc.w -= tw - w;
					}
					if (th > h) {
						cc.h -= th - h;
					}
					GameRect.DrawModule(g, left + r4.w * i, top + r4.h * j, 4, 0,
							cc);
				}
			}
			for (i = 0; i < w / r1.w + 1; i++) {
				Rection cc = new Rection(0, 0, r1.w, r1.h);
				int tw = (r1.w) * (i + 1);
				if (tw > w) {
					cc.w -= tw - w;
				}
				GameRect.DrawModule(g, left + r1.w * i, top - r1.h, 1, 0, cc);
			}
			for (i = 0; i < h / r3.h + 1; i++) {
				Rection cc = new Rection(0, 0, r3.w, r3.h);
				int th = (r3.h) * (i + 1);
				if (th > h) {
					cc.h -= th - h;
				}
				GameRect.DrawModule(g, left - r3.w, top + r3.h * i, 3, 0, cc);
			}
			for (i = 0; i < h / r5.h + 1; i++) {
				Rection cc = new Rection(0, 0, r5.w, r5.h);
				int th = (r5.h) * (i + 1);
				if (th > h) {
					cc.h -= th - h;
				}
				GameRect.DrawModule(g, left + w, top + r5.h * i, 5, 0, cc);
			}
			for (i = 0; i < w / r7.w + 1; i++) {
				Rection cc = new Rection(0, 0, r7.w, r7.h);
				int tw = (r7.w) * (i + 1);
				if (tw > w) {
					cc.w -= tw - w;
				}
				GameRect.DrawModule(g, left + r7.w * i, top + h, 7, 0, cc);
			}
			GameRect.DrawModule(g, left - r0.w, top - r0.h, 0, 0);
			GameRect.DrawModule(g, left + w, top - r2.h, 2, 0);
			GameRect.DrawModule(g, left - r6.w, top + h, 6, 0);
			GameRect.DrawModule(g, left + w, top + h, 8, 0);
		}
	}

	public final void DrawTouchNpc(GraphicsJava g) {
	}

	public final boolean IsShowMap() {
		if (breakColorTime <= 0 && breakColorTime != -1) {
			return true;
		}
		return false;
	}

	// 数组内容: 0类型, 1 x, 2 y, 3 数值或帧, 4 偏移或动作, 6 图片或特效编号, 7 旋转
	public static void AddAttackNum(int type, int px, int py, int num, int power, int aID, int arc) {
		int[] ts = new int[8];
		ts[0] = type;
		ts[1] = px;
		ts[2] = py;
		ts[3] = num;
		ts[4] = power;
		ts[6] = aID;
		ts[7] = arc;
		attackNumList.add(ts);
	}

	public static void DrawAttackNum(GraphicsJava g) {
		for (int i = 0; i < attackNumList.size(); i++) {
			int[] ts = (int[]) attackNumList.get(i);
			switch (ts[0]) {
			case 0: {
				// 伤害数字向上飘动
				int numImgId = ts[6];
				String num = "-" + ts[3];
				int nw = num.length() * 9;
				int nx = x + ts[1] - nw / 2;
				if (nx < 0) {
					nx = 0;
				}
				if (nx > GameWidth - nw) {
					nx = GameWidth - nw;
				}
				DrawImageNum(g, num, nx, y + ts[2] - ts[4], numImgId);
				ts[4] += 4;
				if (ts[4] > 20) {
					attackNumList.remove(i);
					i--;
				}
				break;
			}
			case 1: {
				// 攻击特效动画
				int aID = ts[6];
				if (MyUtil.IsArrayOut(aID, spriteEffect)) {
					return;
				}
				if (spriteEffect != null) {
					spriteEffect[aID].frameRot = ts[7];
					spriteEffect[aID].DrawAnimation(g, ts[1] + x, ts[2] + y, ts[4], 0, ts[3]);
				}
				if (!npcUpdata && npcUpdataNum <= 0) {
					ts[3]++;
					if (ts[3] >= spriteEffect[aID].GetActionSize(ts[4])) {
						attackNumList.remove(i);
						i--;
					}
				}
				break;
			}
			default:
				break;
			}
		}
	}

	public static boolean IsSpriteAtScreen(Plays spr) {
		int mx = GameWidth / 2;
		int my = 80;
		int ax = Abs(x);
		int ay = Abs(y);
		boolean b = false;
		if (spr.mapx + spr.bodyWidth + mx > ax
				&& spr.mapy + spr.bodyHeight + my > ay) {
			if (spr.mapx < ax + GameWidth + mx
					&& spr.mapy < ay + GameHeight + my) {
				b = true;
			}
		}
		if (spr.layer == 2) {
			b = true;
		}
		return b;
	}

	public static boolean IsSpriteAtScreen2(Plays spr) {
		int mx = 1;
		int my = 1;
		int ax = Abs(x);
		int ay = Abs(y);
		boolean b = false;
		if (spr.mapx + spr.bodyWidth + mx > ax
				&& spr.mapy + spr.bodyHeight + my > ay) {
			if (spr.mapx < ax + GameWidth + mx
					&& spr.mapy < ay + GameHeight + my) {
				b = true;
			}
		}
		if (spr.layer == 2) {
			b = true;
		}
		return b;
	}

	public static int GetAttack1(int attack, int defend) {
		return GetNumCent(GetAttack2(attack, defend), 20);
	}

	public static int GetAttack2(int attack, int defend) {
		// 攻击力浮动0~10%
		int atkf = GetNumCent(attack, GetRandom(0, 10));
		int atk = attack + GetRandom(-atkf, atkf);
		int ta = defend + atk;
		if (ta == 0) {
			ta = 1;
		}
		return atk * atk / ta;
	}

	public static int GetAttack(int attack, int defend) {
		// 防御减伤百分比
		int DR = defend * 100 / (defend + 300);
		int atk = attack - attack * DR / 100;
		return atk + GetRandom(0, atk * 5 / 100);
	}

	public final void DrawScreenName(GraphicsJava g) {
	}

	public final void DrawBar(GraphicsJava g) {
		DrawHeand(g);
	}

    
    public final void DrawHeand(GraphicsJava g) {
        if (!keyLock && Menu.menuCmdList.size() <= 0) {
            GameUI.Draw(g);
            if (showGo)
                DrawShowGo(g, showGoX + x, showGoY + y);
            else {
                if (npcType1Num == 0) {
                    Point p = Script.GetInScriptXY(0);
                    if (p != null)
                        DrawShowGo(g, p.x, p.y);
                }

            }
        }
    }

    public final void DrawShowGo(GraphicsJava g, int gx, int gy) {
        int i;
        if (gx < role.mapx + x) {
            gogogo.SetAction(1);
            i = gx + 35;
        } else {
            gogogo.SetAction(0);
            i = gx - 35;
        }
        if (i < 30)
            i = 30;
        if (i + 30 > GameWidth)
            i = GameWidth - 30;

        gogogo.Draw(g, i, gy);
        gogogo.Update();
    }

    public static void ResetClip(GraphicsJava g) {
        g.SetClip(0, 0, GameWidth, GameHeight);
    }

    public static void DrawMethRect(GraphicsJava g, int x1, int y, int w,
            int h, int color, int offSet) {
        g.SetColor(color);
        g.SetClip(x1, y, w, h);
        for (int i = 0; i <= h + w; i++) {
            if (i % offSet == 0) {
                g.DrawLine(x1, y + i - w, x1 + w, y + i + w - w);
            }
        }
        g.SetClip(0, 0, GameWidth, GameHeight);
        g.DrawRect(x1, y, w, h);
    }

    public static int GetNextLevelExp(Plays spr) {

        int nextLevel = spr.level;
        if (spr.level >= LEVELMAX) {
            spr.level = LEVELMAX;
            spr.exp = 0;
            return Exp.GetNextExp(nextLevel);
        } else {
            return Exp.GetNextExp(nextLevel);
        }
    }

    public final void levelUp(Plays spr, int level) {
        int tmpLevel = level;
        level = Abs(level);
        if (tmpLevel > 0) {
            for (int n = 0; n < level; n++) {
                spr.exp += GetNextLevelExp(spr);
                levelUp(spr, false);
            }
        } else {
            while ((spr.level < level) && spr.level < LEVELMAX) {
                spr.exp += GetNextLevelExp(spr);
                levelUp(spr, false);
            }
        }
    }

    public final void levelUp(Plays spr, boolean msg) {
        if (spr == null) {
            return;
        }
        int levelUPNum = 0;
        while (spr.exp >= GetNextLevelExp(spr)) {
            if (spr.level >= LEVELMAX) {
                spr.level = LEVELMAX;
                return;
            }
            spr.exp -= GetNextLevelExp(spr);
            spr.maxHp += levelHp;
            spr.maxMp += levelMp;
            spr.attackP += levelAtk;
            spr.defineP += levelDef;
            spr.hp = spr.maxHp;
            spr.mp = spr.maxMp;
            spr.level += 1;
            Skill.skillPoint += levelSkp;
			roleProPoint += levelPrp;
            levelUPNum++;
        }
        if (levelUPNum > 0 && vScript.isEmpty()) {
            this.Script_LoadScript("/levelUP.ms");
        }

    }

    public static void PaintMemory(GraphicsJava  g) {

    }

    public final boolean IsSpeedComand(int cID) {
        return cID >= 0 && cID < speedCommand.length && speedCommand[cID] != 0;
    }

    public final void SpeedRunCommand(String command) {
        if (command == null || command.length() <= 0 || state == 5)
            return;
        String tid = command.substring(0, 3);
        int runID = ToInt(tid);
        boolean speedCom = IsSpeedComand(runID);
        while (speedCom) {
            if (scriptPoint >= 0 && scriptPoint < vScript.size()) {
                String command1 = (String) vScript.get(scriptPoint);
                RunCommand(command1, null);
                runID = ToInt(command1.substring(0, 3));
                speedCom = IsSpeedComand(runID);
            } else
                speedCom = false;
            ScriptPointToNext(runID);
        }
    }

    
    public final void ScriptPointToNext(int cid) {
        if (cid != 11)
            scriptPoint++;
        if (isLoadScript) {
            scriptPoint = 0;
            isLoadScript = false;
        }
    }
    public void Run() {
        do {
            if (touchTime > 0) {
                touchTime--;
            }
            if (role != null) {
                if (kLEFT) {
                    role.dir_lr = 1;
                }
                if (kRIGHT) {
                    role.dir_lr = 0;
                }
            }
            
            int i;
			for (i = 0; i < vGoods.size(); i++) {
				Arm goods = (Arm) vGoods.get(i);
				if(goods.ID<10 && goods.num>0){
				    if ((goods.ID < 6 || goods.ID==6) && goods.hpD > 0
				            && SetKey.key[4] == null) {
				        SetKey.SetKeys(4, goods);
						break;
				    } else if ((goods.ID < 6
							|| goods.ID == 7
							|| goods.ID == 8
							|| goods.ID == 9) && goods.mpD > 0
				            && SetKey.key[5] == null) {
				        SetKey.SetKeys(5, goods);
				    }
				}
	        }

            RunCommand();
            GameTimes++;
			// Script暂停执行

			if (scriptWait && scriptWaitTime > 0) {
				scriptWaitTime--;
				if (scriptWaitTime <= 0) {
					scriptWait = false;
					scriptWaitTime = 0;
					Script_State = 0;
					// 继续运行下一条命令
					RunCommand();
				}
			}


            switch (state) {
			case 32:
			case 2:

			    draggedMapS();
			    if (sayList.isEmpty() && vScript.isEmpty() && state == 2) {
			        RoleMove(role);
			    }
			    for (i = 0; i < Skill.skillTime.length; i++) {
			        if (Skill.skillTime[i] > 0)
			            Skill.skillTime[i]--;
			    }
			    npcType1Num = 0;
			    int showNpcMaxX = 99999;
			    for (int spriteIndex = 0; spriteIndex < vSprite.size(); spriteIndex++) {
			        Animation an = (Animation) vSprite.get(spriteIndex);
					if (an==null || an.tp != 0) {
						Praticle ptl = (Praticle) an;
						if (ptl != null) {
							ptl.PraticleUpdate();
							if(ptl.dead){
								vSprite.remove((spriteIndex--));
							}
						}
						
					} else {

						Plays pal = (Plays) an;
						if (pal != null) {

							if (pal.npcType != 0
									&& pal.npcType != 3) {
								getZXY(pal, 0, 3);
							} else {
								getZXY(pal, 1, 1);
							}
							if (pal.npcType == 1)
								npcType1Num++;
							if (pal.npcType2 == 1 && hpBoss == null
									&& pal.hp > 0)
								hpBoss = pal;
							if (pal.numbATime <= 0)
								pal.Updata();
							if (pal.numbATime > 0)
								pal.numbATime--;
							if (pal.numbBTime > 0)
								pal.numbBTime--;
	
							pal.UpData2();
	
							if (npcUpdataNum == 0) {
	
								if (pal.npcType == 1) {
									int xsize = Abs(pal.mapx - role.mapx);
									if (xsize < showNpcMaxX) {
										showNpcMaxX = xsize;
										showNpcHandX = pal.mapx;
										showNpcHandY = pal.mapy;
										showNpcHandFY = pal.fy;
									}
									if (pal.isDell) {
										if (pal.scriptState == 0) {
											vSprite.remove((spriteIndex--));
											SetDoor();
										}
										pal.scriptState = 0;
									}
								} else
								{
									if (pal.isDell) {
										vSprite.remove((spriteIndex--));
									}
								}
							}
						}
					}
			    }
			    // ----------------人物升级----------------------
			    levelUp(role, false);
				//----------NpcAI
                
				NpcAI();
			    // 成就数据更新
                if(GameTimes%10==0)
			    Achieve.UpdataAchieveDate();
	            if (doubleActOff) {
	                doubleActTime2++;
	                if (doubleActTime2 >= 5) {
	                    doubleActTime2 = 0;
	                    doubleActOff = false;
	                }
	            }
	            if (pattack) {
	                doubleActTime++;
	                if (doubleActTime >= 5) {
	                    doubleActTime = 0;
	                    pattack = false;
	                }
	            }
			    break; 
		     
            }

			if (!IsNotify()) {
			    if (npcUpdataNum > 0) {
			        npcUpdataNum--;
			    }
			    GameSetTime++;
			    if (GameSetTime > Integer.MAX_VALUE) {
			        GameSetTime = Integer.MAX_VALUE;
				}
				if (lockTime > 0) {
					lockTime--;
				}
			} 
			GameUI.RunScript();
			if(GameArm!=null){
				NpcScriptRun(GameArm);
			}
			if(smsStart){
				smsStart = false;
				SMS.SetScreen(smsType);
			}
	        GameRepaint();
	        GamePlayTime += 70L;
        } while (GameMain.runDevice == 0);
    }

    public static Point getZXY(Plays p, int playtype, int playtype2) {
        int size = 99999;
        Point pt = new Point();
        for (int i = 0; i < vSprite.size(); i++) {
            Animation an = (Animation) vSprite.get(i);
			if (an==null || an.tp != 0) {
				continue;
			} else {

				Plays pal = (Plays) an;
				if (pal != null) {
					if (pal.islocal > 0)
						continue;
					if (pal.npcType == playtype || pal.npcType == playtype2) {
						int ts = Abs(p.mapx - pal.mapx);
						if (ts < size) {
							size = ts;
							p.zx = pal.mapx;
							p.zy = pal.mapy;
							pt.x = pal.mapx;
							pt.y = pal.mapy;
						}
					}
				}
			}

		}
		return pt;
	}

 
    public final void RunGame() {
        if(ScreenShake){
                if(shakeTime%2==0){
                    y+=shakeOffSet;
                }else{
                    y-=shakeOffSet;
                }
            shakeTime++;
            if(shakeTime>shakeMaxTime && shakeTime%2==0){
                shakeOffSet=0;
                ScreenShake=false;
                shakeTime=0;
                shakeMaxTime=0;
            }
        }

        ScreenMove();

        if (ResetMoveStart) {
            RelesedKey();
            int moveMaxX = moveOldX;
            int moveMaxY = moveOldY;
            boolean mU = true;
            boolean mD = true;
            boolean mL = true;
            boolean mR = true;
            if (x + smreSpeed < moveMaxX) {
                SetMapMove(smreSpeed, 0);
            } else
                mL = false;
            if (x - smreSpeed > moveMaxX) {
                SetMapMove(-smreSpeed, 0);
            } else
                mR = false;
            if (y + smreSpeed < moveMaxY) {
                SetMapMove(0, smreSpeed);
            } else
                mD = false;
            if (y - smreSpeed > moveMaxY) {
                SetMapMove(0, -smreSpeed);
            } else
                mU = false;
            if (!mL && !mR && !mU && !mD) {
                ResetMoveStart = false;
                Script_State = 0;
            }
        }

    }

    public final void GameRepaint() {
    }

    public final boolean NpcAIisRun(Plays npc) {
        return (npc.layer == 2)
                || (Script_State != 1 && vScript.size() <= 0
                        && Menu.menuCmdList.size() <= 0
                        && Info.infoList.size() <= 0 && !npcUpdata && npcUpdataNum <= 0);
    }

    public final void NpcAI() {
		int i;
        for (i = 0; i < vSprite.size(); i++) {
            Animation an = (Animation) vSprite.get(i);
            if (an != null && an.tp == 0) {
				Plays npc = (Plays) an;
				if (npc.layer == 2 && npc.scriptList != null) {
					NpcScriptRun(npc);
					switch (npc.scriptState) {
					case 0:
						break;
					case 1:
						break;
					case 2:
						break;
					case 3:
						break;
					}
				}
			}
        }
        if (Script_State == 1 || vScript.size() > 0
                || Menu.menuCmdList.size() > 0 || Info.infoList.size() > 0
                || npcUpdata || npcUpdataNum > 0) {
            return;
        }
        boolean isRun = true;
        int numm = 0;
        for (i = 0; i < vSprite.size(); i++) {

            Animation an = (Animation) vSprite.get(i);
            if (an == null || an.tp != 0) {
				continue;
			} else {
				isRun = true;
				Plays npc = (Plays) an;

				if (npc.layer == 2)// 被动剧情暂停NPCAI
				{
					continue;
				}

				if (npc.scriptList != null) {
					numm++;
					isRun = NpcScriptRun(npc);

					switch (npc.scriptState) {
					case 0:
						break;
					case 1:
						break;
					case 2:
						break;
					}
				}
				if ((npc.npcType == 1 || npc.npcType == 3)
						&& !isRun
						&& (npc.npcType != 1 || npc.see)
						&& (npc.actState < 2 || npc.actState > 27)
						&& npc.IsAIRun()) {
					NpcAIBase(npc);
				}
			}
        }
    }

  
    public final boolean NpcScriptRun(Plays npc) {
        String command;
        String tid;
        int runID;
        boolean speedCom;

        if (npc.scriptState == 1) {

        	command = null;
            runID = -1;
            speedCom = false;
            if (npc.scriptList == null) {
                npc.scriptState = 0;
                return false;
            }
            if (npc.scriptWait <= 0) {
                if (npc.scriptPoint < 0 || npc.scriptPoint >= npc.scriptList.length) {
                    npc.scriptState = 0;
                    return false;
                }
                command = npc.scriptList[npc.scriptPoint];
                NpcRunCommand(npc, command);

                npc.ScriptPointToNext();
                tid = command.substring(0, 3);
                runID = ToInt(tid); // 提取命令
                speedCom = IsSpeedComand(runID); // 判断是否可以
                                                    // 继续执行下一条命令
                while (speedCom) {

                    if (npc.scriptPoint < 0 || npc.scriptPoint >= npc.scriptList.length) {
                        npc.scriptState = 0;
                        npc.scriptPoint = 0;
                        return false;
                    }
                    command = npc.scriptList[npc.scriptPoint];
                    NpcRunCommand(npc, command);
                    npc.ScriptPointToNext();

                    runID = ToInt(command.substring(0, 3));
                    speedCom = IsSpeedComand(runID);
                }
                if (npc.scriptPoint >= npc.scriptList.length) {
                    npc.scriptState = 0;
                    npc.scriptPoint = 0;
                }
            } else {
                npc.scriptWait--;
            }
            return true;
        }

        return false;
    }

    public final void AniRunCommand(Animation ani, String command) {
        try {
            if (command == null || command.length() == 0)
                return;
            RunCommand(command,null);
        } catch (Exception _e) {
        	GameMain.dy(_e.toString());
        }
    }

    public final void NpcRunCommand(Plays npc, String command) {
        try {
            if (command == null || command.length() == 0) {
            	GameMain.dy("command=" + command);
                return;
            }
            RunCommand(command, npc);
        } catch (Exception _e) {
        	GameMain.dy(_e.toString());
        }
    }

    public final void NpcAIBase(Plays npc) {
        if (npc.aiTime % npc.aiTimeMax == 0) {
            if(npc.npcType==1){
                if(npc.hp<=0) { npc.isDell=true;}
            }
            npc.aiTimeMax = GetRandom(npc.aiTimeMaxA, npc.aiTimeMaxB);
            npc.aiTime = 0;
            npc.StartScript(8);
            npc.setdirlr();
        }
        npc.aiTime++;
    }

    public final void SetMapMove(int x1, int y) {
        this.x += x1;
        Win.y += y;
        role.x += x1;
        role.y += y;

    }

    public final void RelesedKey() {
        kLEFT = false;
        kRIGHT = false;
        kDOWN = false;
        kUP = false;
    }

    public static boolean IsKeyWay() {
        return kUP || kDOWN || kLEFT || kRIGHT;
    }

    static public void mapToXY(int ox, int oy, int mspeed) {
        mapTx = ox;
        mapTy = oy;
        mapTs = mspeed;
    }

    static public void mapToXYMove() {
        int centerX = x + GameWidth / 2;
        int centerY = y + GameHeight / 2;
        x = mapTx;
        y = mapTy;
    }

    public final void RoleMove(Plays p) {
        if (kUP) {
            p.SetDir(1);
        }
        if (kDOWN) {
            p.SetDir(0);
        }
        if (kLEFT) {
            p.SetDir(3);
        }
        if (kRIGHT) {
            p.SetDir(2);
        }

        if (roletime > 4000) {
            roletime = 0;
            if (GetValue("ex2") > 0) {
                p.hp += GetNumCent(p.maxHp, 5);
                if (p.hp > p.maxHp)
                    p.hp = p.maxHp;
            }
            if (GetValue("ex3") > 0) {
                p.mp += GetNumCent(p.maxMp, 5);
                if (p.mp > p.maxMp)
                    p.mp = p.maxMp;
            }
        }
        if (Menu.menuCmdList.size() > 0) {
            TouchGame.isDrawM = false;
            Win.ReleaseWay();
            kOK = false;
        } else if (p.DrawID < 2 || p.isAtkMove) {
        	if(p.numbATime>0){
        		return;
        	}
            boolean tU = false;
            boolean tD = false;
            boolean tL = false;
            boolean tR = false;
            int tsp = p.speed;
            if (TouchGame.isDrawM) {
                Point objP = MyUtil.getNextP(p.mapx, p.mapy, p.GetSpeed(),
                        TouchGame.touchArc);
                int offx = objP.x - p.mapx;
                int offy = objP.y - p.mapy;
                if (offx > 0) {
                    tR = true;
                }
                if (offx < 0) {
                    tL = true;
                }
                if (offy > 0) {
                    tD = true;
                }
                if (offy < 0) {
                    tU = true;
                }

                if (tU) {
                    p.SetDir(1);
                    p.speed = Abs(offy);
                    MoveMapAndRole(p, 1, true);
                }
                if (tD) {
                    p.SetDir(0);
                    p.speed = Abs(offy);
                    MoveMapAndRole(p, 0, true);
                }
                if (tL) {
                    p.SetDir(3);
                    p.speed = Abs(offx);
                    MoveMapAndRole(p, 3, true);
                }
                if (tR) {
                    p.SetDir(2);
                    p.speed = Abs(offx);
                    MoveMapAndRole(p, 2, true);
                }
                p.speed = tsp;
            } else if (GameMain.isPC()) {
                if (kUP) {
                    p.SetDir(1);
                    MoveMapAndRole(p, 1, true);
                }
                if (kDOWN) {
                    p.SetDir(0);
                    MoveMapAndRole(p, 0, true);
                }
                if (kLEFT) {
                    p.SetDir(3);
                    MoveMapAndRole(p, 3, true);
                }
                if (kRIGHT) {
                    p.SetDir(2);
                    MoveMapAndRole(p, 2, true);
                }
      
            }
            if (role.DrawID == 1 && Menu.menuCmdList.isEmpty() && !npcUpdata
                    && npcUpdataNum == 0) {
                if (role.currentID % 4 == 0) {
                    Sound.PlaySound("脚步");
                }
            }
        }

    }

	public final int GetMoveWay(Plays spr) {
		int mx = 0, my = 0;
		int way = -1;
		if (CheckNpcMove(spr, spr.dir)) {
			way = -1;
		} else {
			mx = spr.mapx / cellWidth;
			my = spr.mapy / cellHeight;
			if (mx >= mapHeight) {
				mx = mapHeight - 1;
			}
			if (my >= mapWidth) {
				my = mapWidth - 1;
			}
		}
		return way;
	}

	public final boolean MoveCenterCheck(Plays npc, int dir) {
		boolean ret = true;
		int len = 3;
		if (doubleBuffer) {
			len = 2;
		}
		int offx = GameWidth / len;
		switch (dir) {
		case 0:
			if (npc.y <= (GameHeight / 3 * 2)) {
				ret = false;
			}
			break;
		case 1:
			if (npc.y >= (GameHeight / 2)) {
				ret = false;
			}
			break;
		case 2:
			if (npc.x <= (GameWidth - offx)) {
				ret = false;
			}
			break;
		case 3:
			if (npc.x >= offx) {
				ret = false;
			}
			break;
		default:
			ret = false;
			break;
		}
		return ret;
	}

	public final void MoveMapAndRole(Plays ply, int dir, boolean coll) {
		if (coll && (ply.IsMove() == false || (keyLock && ply.npcID == 0))) {
			return;
		}
		if (coll && CheckNpcMove(ply, dir) == false) {
			return;
		}
		if (CheckMapMove(dir, ply.GetSpeed())) {
			if (MoveCenterCheck(ply, dir)) {
				mapMove(ply, dir);
			} else {
				ply.RoleMove(dir);
			}
		} else {
			ply.RoleMove(dir);
		}
	}

	public final void mapMove(Plays ply, int dir) {
		int moveWay = dir;
		int steep = ply.GetSpeed();
		switch (moveWay) {
		case 0:
			y -= steep;
			ply.mapy += steep;
			break;
		case 1:
			y += steep;
			ply.mapy -= steep;
			break;
		case 2:
			x -= steep;
			ply.mapx += steep;
			break;
		case 3:
			x += steep;
			ply.mapx -= steep;
			break;
		}
	}

	public final boolean CheckMapMove(int dir, int speed) {
		boolean b = true;
		switch (dir) {
		case 0:
			if (y <= GameHeight - mapWidth * cellHeight + speed) {
				b = false;
			}
			break;
		case 1:
			if (y + speed > 0) {
				b = false;
			}
			break;
		case 2:
			if (x <= GameWidth - mapHeight * cellWidth + speed) {
				b = false;
			}
			break;
		case 3:
			if (x + speed > 0) {
				b = false;
			}
			break;
		}
		return b;
	}

	public static int CharWidth(char c) {
		int w = fontW;
		if (c < 256) {
			w = w / 2 + 2;
		}
		return w;
	}

	public static void DrawChar(GraphicsJava g, char c, int x, int y, int align) {
		g.DrawChar(c, x, y, align);
	}

	public static void DrawString(GraphicsJava g, String s, int x, int y,
			int align) {
		g.DrawString(s, x, y);
	}

	public static void DrawStringRect(GraphicsJava g, String s, int x, int y,
			int bgColor, int frontColor) {
		if (s == null)
			return;

		g.SetColor(bgColor);
		DrawString(g, s, x, y, 0);
	}

	public static void DrawStringColor(GraphicsJava g, String s, int x, int y) {
		if (s == null)
			return;
		// black outline around the text
		g.SetColor( 0);
		DrawString(g, s, x - 1, y, 0);
		DrawString(g, s, x + 1, y, 0);
		DrawString(g, s, x, y - 1, 0);
		DrawString(g, s, x, y + 1, 0);

		int bgColor = 726435;
		int s1 = 11 << 16;
		int s2 = 21 << 8;
		int colorR = s1 >> 16;
		int colorG = s2 >> 8;
		int colorB = bgColor & 0xFF;
		int step = 255 / fontH;
		// gradient: draw the text once per pixel row with a clipped color band
		for (int i = 0; i < fontH; i++) {
			colorR = i * step + 11 > 255 ? 255 : i * step + 11;
			colorG = 21 - i * step < 0 ? 0 : 21 - i * step;
			g.SetColor( colorR, colorG, colorB);
			g.SetClip(x, y + i , GameWidth , 2);
			DrawString(g, s, x, y, 0);
		}
		g.SetClip(0, 0, GameWidth, GameHeight);
	}

	public final void SayKeyPressed(int keyCode) {
		Say say = (Say) sayList.get(0);
		if (say.IsOver()) {
			sayList.remove(0);
			if (sayList.size() <= 0) {
				Script_State = 0;
				RunCommand();
			}
		}
		say.KeyPressed(keyCode);
	}

	public static String SayReset(String txt, char t) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < txt.length(); i++) {
			if (txt.toCharArray()[i] != t) {
				sb.append(txt.toCharArray()[i]);
			}
		}
		return sb.toString();
	}

	public final void DrawLines(GraphicsJava g, int pA, int pB, String tile) {
		if (LoadAni == null) {
			LoadAni = new Plays();
			LoadAni.InitAni("/load.act", 1);
		}

		if (pB > 0) {
			int barW = 443;
			int barX = (GameWidth - barW) / 2;
			int barY = GameHeight - 50;
			int barPx = ((pA * barW) / pB);
			barPx = barPx > barW ? barW : barPx;
			int barPercent = barPx * 100 / barW;
			if (LoadAni != null) {
				LoadAni.Draw(g, GameWidth / 2, GameHeight / 2);
				LoadAni.SetAction(0);
				LoadAni.Updata();
				LoadAni.DrawData(g, GameWidth / 2, GameHeight / 2, LoadAni);
			}

			if (tile != null) {
				scriptPointMax = pB;
				String num = tile + barPercent + "%";
				LoadCurrent = barPercent + "%";
			}
		}
	}

	public static int GetLoadIndex(int value, int valueMax, int size) {
		int clipW;
		if (valueMax == 0) {
			clipW = 0;
		} else {
			clipW = (value * size) / valueMax;
			if (clipW > size) {
				clipW = size;
			}
		}
		return clipW;
	}

	public static boolean Collision(int x1, int y1, int w1, int h1, int x2,
			int y2, int w2, int h2) {
		if (y2 + h2 > y1 && y2 < y1 + h1 && x2 + w2 > x1 && x2 < x1 + w1)
			return true;
		return false;

	}

	public static Point CollisionPoint(int ax, int ay, int aw, int ah, int bx,
			int by, int bw, int bh) {
		Point p = null;
		if (by + bh >= ay && by <= ay + ah) {
			if (bx + bw >= ax && bx <= ax + aw) {
				p = GetCollisionPoint(ax, ay, aw, ah, bx,
						by, bw, bh);
			}
		}
		return p;
	}

	// each int of treasure holds 30 box flags
	public final void SetTreasure(int boxID, int value) {
		if (boxID >= 0 && boxID < treasure.length * 30) {
			int id = boxID % 30;
			int index = boxID / 30;
			if (value == 0) {
				if (GetTreasure(boxID) != 0) {
					treasure[index] = (int) (treasure[index] ^ (1 << id));
				}
			} else {
				treasure[index] = (int) (treasure[index] | (1 << id));
			}
		}
	}

	public static int GetTreasure(int boxID) {
		int i = -1;
		if (boxID >= 0 && boxID < treasure.length * 30) {
			int id = boxID % 30;
			int index = boxID / 30;
			i = (int) (treasure[index] & (1 << id));
		}
		return i;
	}

	public static int GetSpriteNum(int npcType) {
		int r = 0;
		for (int i = 0; i < vSprite.size(); i++) {
			Animation an = (Animation) vSprite.get(i);
			if (an != null && an.tp == 0) {
				Plays p = (Plays) an;
				if (p.npcType == npcType) {
					r += 1;
				}
			}
		}
		return r;
	}

	public static Plays GetSprite(int nId) {
		for (int i = 0; i < vSprite.size(); i++) {
			Animation an = (Animation) vSprite.get(i);
			if (an.tp == 0) {
				Plays p = (Plays) an;
				if (p.npcID == nId) {
					return p;
				}
			}
		}
		return null;
	}

	public final void DrawMap(GraphicsJava g, int mapLay) {
		isShowScriptOK = false;
		if (MapData.getMapData() == null || mapImgArray == null || mapImgArray.isEmpty()) {
			return;
		}
		if (cellWidth <= 0 || cellHeight <= 0) {
			return;
		}
		int i;
		int j;
		int tmx = (int) x + mapTouchX, tmy = (int) y + mapTouchY;
		int mX = GetShowMapX(tmx);
		int mY = GetShowMapY(tmy);
		int mW = GetShowMapW(tmx);
		int mH = GetShowMapH(tmy);

		int h1 = mX + mW;
		int h2 = mY + mH;
		int k;
		for (i = mY; i < h2; i++) {
			for (j = mX; j < h1; j++) {
				k = Math.abs(GetMapID(j, i, 0, mapLay));
				k--;
				if (k < 0) {
					continue;
				}
				int flip = GetMapID(j, i, 1, mapLay);
				Image cc = (Image) mapImgArray.get(k);
				g.DrawRegion(cc, 0, 0, cellWidth, cellHeight, j
						* cellWidth + tmx, i * cellHeight + tmy, 0, 0, flip, 0,
						100, 0);
			}
		}
	}

	public final int GetShowMapX(int x) {
		return cellWidth <= 0 ? 0 : (Math.abs(x) / cellWidth);
	}

	public final int GetShowMapY(int y) {
		return cellHeight <= 0 ? 0 : (Math.abs(y) / cellHeight);
	}

	public final int GetShowMapW(int x) {
		return (mapWidth * cellWidth + x) == GameWidth ? mapShowWidth
				: (mapShowWidth + 1);
	}

	public final int GetShowMapH(int y) {
		return (mapHeight * cellHeight + y) == GameHeight ? (mapShowHeight + 1)
				: (mapShowHeight + 1);
	}

	public final boolean ShowScript() {
		if (backScript != null) {
			return true;
		} else {
			return false;
		}
	}

	public static short GetMapID(int dx, int dy, int layer, int mapLay) {
		short s = 0;
		if (MapData.getMapData() == null)
			return s;
		if (dy < 0 || dy >= MapData.getMapData().length)
			return s;
		if (dx < 0 || dx >= MapData.getMapData()[0].length)
			return s;
		switch (layer) {
		case 0:
			s = (short) MapData.getMapData(mapLay)[dy][dx];
			break;
		case 1:
			s = (short) MapData.getMapMirr(mapLay)[dy][dx];
		}
		return s;
	}

	public final void Script_LoadMap(String mapFile, String imgFile) {
		int idx = mapFile.indexOf('.');
		Win.mapID = mapFile.substring(1, idx);
		SetValues("g", Win.ToInt(mapID));
		npcTypeB1Num = 0;
		breakColorTime = 0;
		breakColotType = 0;
		shakeOffSet = 0;
		ScreenShake = false;
		shakeTime = 0;
		shakeMaxTime = 0;
		SoftMessage.msgList.clear();
		oldNpcNum = 0;
		killSkillNum = 0;
		KillNpcNum = 0;
		showGo = false;
		if (role != null) {
			role.show = true;
		}
		mapFile = IMAGE_PATH_MAP + mapFile;
		int i;
		for (i = 0; i < mapImgArray.size(); i++) {
			Image img = (Image) mapImgArray.get(i);
			if (img != null)
				img.getBitmap().dispose();
		}

		mapImgArray.clear();
		MapData.remove();
		mapPoint = 0;
		Script.Remove();
		DataInputStream dis = null;
		try {
			dis = loadRess(mapFile);
			if (dis != null) {
				dis.readShort();
				dis.readShort();
				String mapLinkPng = dis.readUTF();
				mapWidth = dis.readShort();
				mapHeight = dis.readShort();
				cellWidth = dis.readShort();// 单元格宽度
				cellHeight = dis.readShort();// 单元格高度
				mapWidthPx = mapHeight * cellWidth;
				mapHeightPx = mapWidth * cellHeight;
				mapShowWidth = GameWidth / cellWidth + 1;
				mapShowHeight = GameHeight / cellHeight + 1;
				dis.readShort();
				MapData.initMapData(mapWidth, mapHeight);
				int maxID = -1;
				for (int k = 0; k < MapData.mapLayNum; k++) {
					for (i = 0; i < mapWidth; i++) {
						for (int j = 0; j < mapHeight; j++) {
							int tid = dis.readShort();
							MapData.getMapData(k)[i][j] = tid;
							if (tid > maxID) {
								maxID = tid;
							}
						}
					}
					for (i = 0; i < mapWidth; i++) {
						for (int j = 0; j < mapHeight; j++) {
							MapData.getMapMirr(k)[i][j] = (byte) dis
									.readByte();
						}
					}
				}
				String tss;
				int imgNum = 0;
				String arrayName = mapLinkPng.substring(0,
						mapLinkPng.length() - 4);
				for (i = 0; i < maxID; i++) {
					tss = GameMain.U3D_RES_PC;
					String okName = "/" + arrayName + "/"+ arrayName + "_" + imgNum + ".png";
					tss += IMAGE_PATH_MAP + "/" + arrayName + "/" + arrayName+ "_" + imgNum + ".png";
					Image timg = LoadImageMap(okName);
					mapImgArray.add(timg);
					imgNum++;
				}
				int scriptCount = dis.readShort();
				for (i = 0; i < scriptCount; i++) {
					String scriptID = dis.readUTF();
					String scriptName = dis.readUTF();
					String[] scrxy = Win.GetStrings(scriptID, ',');
					if (scrxy.length >= 5) {
						int type = Win.ToInt(scrxy[0]);
						int tx = Win.ToInt(scrxy[1]);
						int ty = Win.ToInt(scrxy[2]);
						int tw = Win.ToInt(scrxy[3]);
						int th = Win.ToInt(scrxy[4]);
						Script scr = new Script(type, tx, ty, tw, th,
								scriptName);
						Script.AddScript(scr);
					}
				}
				int nPointCount = dis.readShort();
				for (i = 0; i < nPointCount; i++) {
					int tx = dis.readShort();
					int ty = dis.readShort();
					String npcStr = dis.readUTF();
					String[] npc = GetStrings(npcStr, '+');
					int npcID = ToInt(npc[0]);
					int npcWay = 0;
					if (npc.length > 1) {
						npcWay = ToInt(npc[1]);
					}
					if (npcID != INTEGERERROR) {
						int nType = Plays.data.GetValue(npcID, 1);
						if (nType == 4) {
							int boxID = 0;
							int openID = 0; // 开箱子动作
							String armList = "";
							if (npc.length > 1) {
								boxID = ToInt(npc[1]);
							}
							if (npc.length > 2) {
								armList = npc[2];
							}
							if (npc.length > 3) {
								openID = ToInt(npc[3]);
							}
							Script_AddBox(npcID, boxID, tx, ty, armList, openID);
						} else {
							Script_AddNpc(npcID, tx, ty, npcWay);
						}
					} else {
						String npcName = npc[0];
						String npcPic = "";
						String npcScript = "";
						int npcLay = 0;
						int npcMID = 0;
						int cID = 0;
						int isC = 0;
						int npcfy = 0;
						if (npc.length > 2) {
							npcPic = npc[2];
						}
						if (npc.length > 3) {
							npcScript = npc[3];
						}
						if (npc.length > 4) {
							npcLay = ToInt(npc[4]);
						}
						if (npc.length > 5) {
							npcMID = ToInt(npc[5]);
						}
						if (npc.length > 6) {
							cID = ToInt(npc[6]);
						}
						if (npc.length > 7) {
							isC = ToInt(npc[7]);
						}
						if (npc.length > 8) {
							npcfy = ToInt(npc[8]);
						}

						Script_AddNpc2(npcName, tx, ty, npcWay, npcPic,
								npcScript, npcLay, npcMID, cID, isC, null, npcfy);
					}
				}

				mapTmpData = null;
				dis.close();
			}

		} catch (Exception e) {
			GameMain.dy(e.toString());
			GameMain.dy("加载地图时出错!");
			if (dis != null) {
				try {
					dis.close();
				} catch (Exception e2) {
				}
			}
		}

		mapOkScript = null;
		mapOkScriptOff = false;

		SetScreenEffect(false, screenEffectID);
	}

	public static void SetDoor() {
		int num = GetSpriteNum(1);
		if (num == 0) {
			Win.mapIsPass = true;
			Script.ScriptChick(2);
		}
	}

	public static void AddDoor(int x, int y, int type) {
		if (doorName.length() > 0) {
			int i = x;
			if (x > mapWidthPx - 40) {
				i = x - 30;
			}
			Script_AddNpc2(doorName, i, y, doorActID, doorName, "door", 0,
					DOOR_ID, 0, 0, null, type);
		}
	}

	public final void Script_LoadWordMap(String mapFile, String imgFile) {
		wordMap = new Animation(imgFile, mapFile, 1);
		if (wordMap != null) {
			wordMap.x = GameWidth / 2;
			wordMap.y = GameHeight / 2;
		}
		wordMapID = 0;
		SetValues("wr", 1);
		state = 9;
		Script_State = 1;
	}

	public final void DrawWordMap(GraphicsJava g) {
		wordMap.SetAction(wordMapID);
		wordMap.Draw(g, wordMap.x, wordMap.y);
	}

	public final void WordMapKey(int keyCode) {
		switch (keyCode) {
		case 1:
		case 50: // '2'
			wordMapID--;
			if (wordMapID < 0) {
				wordMapID = wordMap.action.length - 1;
			}
			Win.SetValues("wr", wordMapID + 1);
			break;
		case 2:
		case 56: // '8'
			wordMapID++;
			if (wordMapID > wordMap.action.length - 1) {
				wordMapID = 0;
			}
			Win.SetValues("wr", wordMapID + 1);
			break;
		case 5:
		case 6:
		case 53: // '5'
			wordMap = null;
			role.sayTime = 0;
			RealeasedRes();
			Script_State = 0;
			break;
		case 7:
			Win.SetValues("wr", 0);
			Script_State = 0;
			role.sayTime = 0;
			state = 2;
			break;
		}
	}

	public final int GetMapData(int x, int y, int lay) {
		if (MapData.getMapData() == null)
			return -1;
		if (x < 0 || x >= MapData.getMapData()[0].length)
			return -1;
		if (y < 0 || y >= MapData.getMapData().length)
			return -1;
		return MapData.getMapData()[y][x];
	}

	public static boolean MapChack(int tx, int ty) {
		int j = GetMapID(tx / cellWidth, ty / cellHeight, 0, 0);
		if (j < 0)
			return true;

		return false;
	}

    public static boolean CheckNpcMove(int mx, int my, int speed, int dir) {

        boolean move = true;

        switch (dir) {
            case 0:
                for (int i = 0; i < speed + 1; i++) {
                    if (my + speed > mapHeightPx - 10) {
                        move = false;
                        break;
                    }
                    //碰撞判断部分
                    if (!CollSpriteRect(mx, my + i + 1)) {
                        move = false;
                        break;
                    }
                }
                break;
            case 1:
                for (int i = 0; i < speed + 1; i++) {
                    if (MapChack(mx, my - i) || my - speed < 0) {
                        move = false;
                        break;
                    }
                    //碰撞判断部分
                    if (!CollSpriteRect(mx, my - i - 1)) {
                        move = false;
                        break;
                    }
                }
                break;
            case 2:
                for (int i = 0; i < speed + 1; i++) {
                    if (mx + speed + 4 > mapWidthPx) {
                        move = false;
                        break;
                    }
                    //碰撞判断部分
                    if (!CollSpriteRect(mx + i + 1, my)) {
                        move = false;
                        break;
                    }
                }
                break;
            case 3:
                for (int i = 0; i < speed + 1; i++) {
                    if (mx - speed < 4) {
                        move = false;
                        break;
                    }
                    //碰撞判断部分
                    if (!CollSpriteRect(mx - i - 1, my)) {
                        move = false;
                        break;
                    }
                }

                if (!CollSpriteRect(mx - speed - 1, my)) {
                    move = false;
                }
                break;
        }

        return move;
    }

    public static boolean CollSpriteRect(int mx, int my) {//碰撞判断
        for (int i = 0; i < vSprite.size(); i++) {
            Animation an = (Animation) vSprite.get(i);
            if (an == null) {
                continue;
            }
            if (an.tp != 0) {
                continue;
            }
            Plays p = (Plays) an;
            if (p.npcType == 0 || p.npcType == 1) {
                continue;
            }
            if (p.bodyCollisionID == -1) {
                continue;
            }

            Rection r = p.GetBodyRect(p.bodyCollisionID);

            if (r == null) {
                continue;
            }

            if (Collision(x + mx, y + my, 1, 1,
                    x + p.mapx + r.x, y + p.mapy + r.y, r.w, r.h)) {
                return false;
            }
        }

        return Script.isCollScript(x + mx, y + my);
    }

    public static boolean CheckNpcMove(Plays npc, int dir) {
        if (npc.sufferMoveColl) {
            return true;
        }
        return CheckNpcMove(npc.mapx, npc.mapy, npc.GetSpeed(), dir);
    }

    public static boolean CheckNpcMove(Plays npc, int dir, int speed) {
        if (npc.sufferMoveColl) {
            return true;
        }
        return CheckNpcMove(npc.mapx, npc.mapy, speed, dir);
    }

    public static void DrawImageClip(GraphicsJava g, Image img, int cx, int cy, int cw, int ch, int index, int type) {

        g.SetClip(cx, cy, cw, ch);

        switch (type) {
            case 0:
                g.DrawImage(img, cx, (cy - (index * ch)), 0);
                break;
            case 1:
                g.DrawImage(img, (cx - (index * cw)), cy, 0);
                break;
        }

        g.SetClip(0, 0, GameWidth, GameHeight);

    }

    public static void DrawImage(GraphicsJava g, Image img, int x, int y, int type) {
        DrawRegion(g, img, 0, 0, img.GetWidth(), img.GetHeight(), x, y, type, false);
    }

    public static void DrawImage(GraphicsJava g, Image i, int x, int y) {
        if (i == null) {
            return;
        }
        g.DrawImage(i, x, y, 0);
    }

    public static boolean TransWH(int flipType) {
        return true;
    }

    public static void DrawRegion(GraphicsJava g, Image image, int x_src, int y_src, int width, int height, int x_dest, int y_dest, int w_dest, int h_dest, int transform, int offset_dest, int trans_dest, int listPos) {

        g.DrawRegion(image, x_src, y_src, width, height, x_dest, y_dest, 0, 0, transform, 0, 100, 0);

    }

    public static void DrawRegion(GraphicsJava g, Image image, int x_src, int y_src, int width, int height, int x_dest, int y_dest, int transform, Rection r) {

        g.DrawRegion(image, x_src, y_src, width, height, x_dest, y_dest, 0, 0, transform, 0, 100, 0);

    }

    public static void DrawRegion(GraphicsJava g, Image image, int x_src, int y_src, int width, int height, int x_dest, int y_dest, int transform, boolean mapAni) {

        g.DrawRegion(image, x_src, y_src, width, height, x_dest, y_dest, 0, 0, transform, 0, 100, 0);

    }

    public static void DrawImageNum(GraphicsJava g, String str, int x, int y, int type) {
        DrawImageNum(g, str, x, y, type, 0);
    }

    public static void DrawImageNum(GraphicsJava g, String str, int x, int y, int type, int local) {
        if (numList == null || numList.isEmpty()) {
            return;
        }

        if (type < 0) {
            g.DrawString(str, x, y);
        } else {
            int strW = getImageNumW(type) * str.length();
            switch (local) {
                case 0:
                    break;
                case 1:
                    x -= strW / 2;
                    break;
                case 2:
                    x -= strW;
                    break;
            }
            if (type >= numList.size() || type < 0) {
            } else {
                NumImg ni = (NumImg) numList.get(type);
                DrawImageNum(g, ni.img, str, x, y, ni.width, ni.offw);
            }
        }
    }

    public static int getImageNumW(int idx) {
        NumImg ni = (NumImg) numList.get(idx);
        return ni.width + ni.offw;

    }

    public static void DrawImageNum(GraphicsJava g, Image img, String Str, int X, int Y, int fontWidth, int fontOffSet) {
        if (null == img) {
            return;
        }

        for (int i = 0; i < Str.length(); i++) {
            int asc = Str.toCharArray()[i];
            int x = fontWidth + fontOffSet;
            x *= i;
            x += X;
            int y = Y;

            int offSet = asc - '0';
            switch (asc) {
                case '+':
                    offSet = 10;
                    break;
                case '-':
                    offSet = 11;
                    break;
                case '*':
                    offSet = 12;
                    break;
                case '/':
                    offSet = 13;
                    break;
                case '.':
                    offSet = 14;
                    break;
                case 'a':
                    offSet = 15;
                    break;
                case 'b':
                    offSet = 16;
                    break;
            }
            g.DrawRegion(img, offSet * fontWidth, 0, fontWidth, img.GetHeight(), x, y, 0, 0, 0, 0, 100, 0);
        }

    }

    public static void GameToMsg(int id) {
        if ((Script_State != 0) || (state == 5)) {
            return;
        }

        SetValues("toid", id);

        Script_LoadScript(systemMenuScript);
    }

    public static void DrawBackImg(GraphicsJava g, Image backRect, int rx, int ry, int rw, int rh, boolean clip) {
        if (clip) {
            g.SetClip(rx + 4, ry + 2, rw - 8, rh - 6);
        }
        for (int i = 0; i < rh / backRect.GetHeight() + 1; i++) {
            for (int j = 0; j < rw / backRect.GetWidth() + 1; j++) {
                if (i % 2 == 0) {
                    if (j % 2 == 0) {
                        DrawImage(g, backRect, backRect.GetWidth() * j + rx, backRect.GetHeight() * i + ry, 0);
                    } else {
                        DrawImage(g, backRect, backRect.GetWidth() * j + rx, backRect.GetHeight() * i + ry, 2);
                    }
                } else {
                    if (j % 2 == 0) {
                        DrawImage(g, backRect, backRect.GetWidth() * j + rx, backRect.GetHeight() * i + ry, 1);
                    } else {
                        DrawImage(g, backRect, backRect.GetWidth() * j + rx, backRect.GetHeight() * i + ry, 3);
                    }

                }
            }
        }

    }

    public static void DrawImageRect(GraphicsJava g, int x1, int y, int w, int h, int type) {
        DrawGameRect(g, x1, y, w, h, type);
    }

    public static void DrawRect(GraphicsJava g, int x1, int y, int w, int h) {
        DrawImageRect(g, x1, y, w, h, 0);
    }

    public static void DrawBaseRect(GraphicsJava g, int x1, int y, int w, int h) {

        int iw = 50;
        int ih = 50;

        int i;
        if (imageRect == null) {
            // 半透明填充色（ARGB）
            int col = 0xBB001829;
            imageRect = new int[iw * ih];
            for (i = 0; i < imageRect.length; i++) {
                imageRect[i] = col;
            }
        }

        int om = 1;

        //使用默认的填充颜色矩形
        if (imageRect.length > 0) {
            g.SetClip(x1, y, w - om, h - om);
            int tw = (w - om) / iw + 1;
            int th = (h - om) / ih + 1;

            for (i = 0; i < tw; i++) {
                for (int j = 0; j < th; j++) {

                    int tx = x1 + i * iw;
                    int ty = y + j * ih;
                    if (tx < 0) {
                        tx = 0;
                    }
                    if (ty < 0) {
                        ty = 0;
                    }
                    g.DrawRGB(imageRect, 0, iw, tx, ty, iw, ih, true);
                }
            }


            g.SetClip(0, 0, GameWidth, GameHeight);
        }

        //绘制矩形边框
        g.SetColor(14033961);
        g.DrawLine(x1 + om, y, x1 + w - 2 * om, y);
        g.DrawLine(x1 + om, y + h - om, x1 + w - 2 * om, y + h - om);
        g.DrawLine(x1, y + om, x1, y + h - 2 * om);
        g.DrawLine(x1 + w - om, y + om, x1 + w - om, y + h - 2 * om);

        g.SetColor(9705505);
        g.DrawRect(x1 + om, y + om, w - om - 2, h - om - 2);

    }

    public final void StartGame(int startID) {
        GameUI.RemoveMainUI();
        logo = null;
        RoleData.InitRoleData();

        mapLevel = 0; //关卡等级

        mapLevelAtkUP = 0;  //敌人额外增加攻击力

        mapLevelDefUP = 0;     //敌人额外增加防御力

        mapLevelExpUP = 0;     //敌人额外增加经验值
        Arm.exMoneyGet = 0;    //消灭敌人额外增加的收益
        Arm.exExpGet = 0;      //消灭敌人额外增加的经验值

        Arm.exAtkGet = 0;      //角色额外增加攻击力
        GameLevel = 0;      //关卡积数
        roleType = 0;       //主角ID
        money = 0;          //金钱
        Skill.skillPoint = 0;      //技能点
        roleProPoint = 0;   //属性点
        roleArmPackID = -1;
        expMax = 0;
        Arm.roleOverDefine = 0;   //角色额外增加的防御力
        Arm.roleOverAttack = 0;   //角色额外增加的攻击力

        for (int i = 0; i < SetKey.key.length; i++) {
            SetKey.key[i] = null;
        }

        for (int i = 0; i < Skill.skillSetKey.length; i++) {
            Skill.skillSetKey[i] = -1;
        }

        vGoods.clear();
        Mission.vMission.clear();

        for (int i = 0; i < Skill.skillTimeMax.length; i++) {
            Skill.skillTimeMax[i] = Skill.data.GetValue(i + 1, 3);
        }

        Achieve.ResetAllData();
        treasure = new int[5];
        for (int i = 0; i < treasure.length; i++) {
            treasure[i] = Integer.MAX_VALUE;
        }

        picLoadImg.ReleasedPic(0);
        picLoadActData.ReleasedPic(1);

        testMenu = null;
        Menu.DelMenuID(-1);
        LoadGame = false;
        if (role == null) {

            role = new Plays(0); //主角
            role.show = true;

            SpriteAdd(role);

            rolepet = new Plays(8);
            SpriteAdd(rolepet);
        }

        for (int i = 0; i < vScriptVar.size(); i++) {
            Var sv = (Var) vScriptVar.get(i);
            sv.value = sv.oldValue;
            sv.state = 0;
        }

        if (startID >= 0) {
            LoadGame = Load();

            if (LoadGame) {
                maintMenuB = null;
                mainMenu = null;
                mainImg = null;
                Script_LoadScript(scriptFile);
            } else {
                Script_LoadScript("/b.ms");
            }
        } else {
            maintMenuB = null;
            mainMenu = null;
            Script_LoadScript("/b.ms");
        }

        if (!(roleSelectName == null || roleSelectName.length() <= 0)) {


            ResetMainRole(roleSelectName, roleSelectScript, RoleData.roleSelectID, roleSelectScriptName);
        }
    }

    public static void SpriteAdd(Object obj) {
        vSprite.add(obj);
    }

    public final void MenuMessage(Menu m, int menuIndex) {

        if (m.equals(mainMenu)) {

            switch (menuIndex) {
                //读档
                case 0:
                    GameLoad(0);
                    break;
                //开始游戏
                case 1:
                    GameStart();
                    break;
                //帮助   
                case 2:
                    GameHelp();
                    break;
                //关于  
                case 3:
                    GameAbout();
                    break;
                //设置 
                case 4:
                    GameSetup();
                    break;
                case 5:
                    //退出
                    GameExit();
                    break;
            }

        } else if (m.equals(scriptMenu)) {
            SetValues("menuid", menuIndex);
            state = scriptMenu.oldState;
            scriptMenu = null;
            Script_State = 0;
        } else if (m.equals(smsMenu)) {
            CreateSmsBuy(menuIndex);
        }
    }

    public final void GameStart() {

        StartGameTm = 0;
        state = 11;
        StartGameID = -1;
        Win.lockTime = 5;
    }

    public final void GameLoad(int LoadID) {
        RealeasedRes();
        StartGameTm = 0;
        state = 11;
        StartGameID = 1;
        Win.lockTime = 5;
        this.LoadID = LoadID;
    }

    public final void GameHelp() {

        String help = null;
        if (Device.TestDevice("E680") || Device.TestDevice("E6") || Device.TestDevice("N97")) {
            help = LoadTxtFile("/help1.ms");
        } else {
            help = LoadTxtFile("/help.ms");
        }

        helpInfo = new Info("帮助", help, 0, 0, GameWidth, GameHeight, 0);
        helpInfo.oldState = state;

        state = 17;
    }

    public final void GameAbout() {

        String about = LoadTxtFile("/about.ms");
        about=about.replace('+', '|');

        aboutInfo = new Info("关于", about, 0, 0, GameWidth, GameHeight, 0);
        aboutInfo.oldState = state;

        state = 6;
    }

    public final void GameSetup() {

        oldState = state;
        state = 7;
    }

    public final void GameExit() {
        mainMenu = null;
        ExitGame();
    }

    //强化装备
    public final void CreatePowerArm(Arm goods) {
        if (goods.IisPower()) {
            int useMoney = goods.price * 2;
            String[] ts = {"强化", "取消"};
            powerArmMenu = new Menu(-1, -1, "需要" + useMoney + "金钱", ts, 0);
            powerArmMenu.SetShowBack(10, 0);
            powerArmMenu.oldState = state;
            state = 34;
        } else {

            ShowMessage("不能强化的物品");
        }
    }

    public final void CreateArmInfo(Arm goods) {
        armInfo = new Info(goods.name, goods.GetUseString(1), -1, -1, GameWidth, GameHeight, 0);
        armInfo.oldState = state;
        state = 33;
    }

    public final void ExitMain(int ExitID) {
        aniKey = false;
        systemMenu = null;
        missionInfo = null;
        skillInfo = null;
        goodsMenu = null;
        GameMenu = null;
        bjImg = null;
        RemoveGameRes();
        GotoMainMenu();
    }

    public final void ExitGame() {
        XMidlet.instance.Exit();
    }

    public final void SetScreenEffect(boolean b, int eID) {

        screenEffOff = b;
        if (screenEffectID != eID) {
            screenEffect.clear();
        }
        screenEffectID = eID;

    }

    // 屏幕效果
    public final void DrawScreenEffect(GraphicsJava g) {

        if (effectImg == null) {
            return;
        }

        if (!screenEffOff) {
            return;
        }

        switch (screenEffectID) {
            // 从上往下飘落的粒子
            case 0:

                if (GameTimes % 1 == 0) {
                    int tx = GetRandom(-20, GameWidth - 20);
                    int ty = -30;
                    int vx = GetRandom(2, 10);

                    int[] eff = new int[]{tx, ty, vx};
                    screenEffect.add(eff);
                }


                for (int i = 0; i < screenEffect.size(); i++) {
                    int[] eff = (int[]) screenEffect.get(i);
                    if (eff[2] >= 5) {
                        DrawImageClip(g, effectImg, eff[0], eff[1], 12, 11, 5, 1);
                    } else {
                        DrawImageClip(g, effectImg, eff[0], eff[1], 12, 11, 6, 1);
                    }
                    eff[1] += eff[2];
                    eff[0] += eff[2] / 4;

                    if (eff[1] > GameHeight || eff[0] > GameWidth) {
                        screenEffect.remove(i--);
                    }

                }

                break;
            // 从下往上飘起的粒子
            case 1:
                if (GameTimes % 4 == 0) {
                    int tx = GetRandom(-20, GameWidth - 20);
                    int ty = GameHeight + 30;
                    int vx = GetRandom(2, 10);

                    int[] eff = new int[]{tx, ty, vx};
                    screenEffect.add(eff);
                }


                for (int i = 0; i < screenEffect.size(); i++) {
                    int[] eff = (int[]) screenEffect.get(i);

                    DrawImageClip(g, effectImg, eff[0], eff[1], 12, 11, eff[1] % 6, 1);

                    eff[1] -= eff[2];
                    eff[0] -= eff[2] / 4;

                    if (eff[1] < 0 || eff[0] < 0) {
                        screenEffect.remove(i--);
                    }
                }
                break;
            default:
                break;
        }
    }

    public static int GetNumCent(int num, int cent) {//百分比获取属性

        return (int) (num * cent / 100L);
    }

    //屏幕抖动   time=抖动时间 off=抖动范围
    public static void ScreenShakes(int time, int off) {
        if (ScreenShake) {
            return;
        }

        if (off < 0) {
            off = 0;
        }
        if (time < 0) {
            time = 0;
        }

        shakeOffSet = off;
        ScreenShake = true;
        shakeTime = 0;

        if (shakeMaxTime % 2 == 0) {
            shakeMaxTime = time;
        } else {
            shakeMaxTime = time + 1;
        }
    }

    public final void SetScreenBreak(int rgbIndex, int time, int type) {
        breakColorTime = time;
        breakColotType = type;
        switch (rgbIndex) {
            case 0:
                breakColor = 0x000000;
                break;
            case 1:
                breakColor = 0xffffff;
                break;
            case 2:
                breakColor = 0xff0000;
                break;
            case -1:
                breakColor = 0xffffffff;
                break;
        }
    }

	public final void DrawScreenBreak(GraphicsJava g) {
		if (breakColorTime > 0 || breakColorTime == -1) {
			breakColorTime--;
			if (breakColorTime < 0) {
				breakColorTime = -1;
			}
			switch (breakColotType) {
				case 0:
					g.SetColor(breakColor);
					g.FillRect(0, 0, GameWidth, GameHeight);
					break;
				case 1:
					MyUtil.DrawColorArc(g, 0, 0, GameWidth, GameHeight,
							12776445, 145918 << GameTimes);
					break;
				case 2:
					MyUtil.DrawColorRect(g, 0, 0, GameWidth, GameHeight,
							(GameTimes % 10) * 10, 145918);
					break;
				case 3:
					MyUtil.DrawColorArc2(g, 0, 0, GameWidth, GameHeight,
							12776445, 145918 << GameTimes);
					break;
				case 4:
					backAni.Draw(g, GameWidth / 2, GameHeight / 2);
					backAni.SetAction(0);
					backAni.Update();
					break;
				default:
					break;
			}
		}
	}

	

	public final boolean AmdUseGood(Plays p, int type) {
		boolean isok = false;
		if (vGoods != null) {
			for (int i = 0; i < vGoods.size(); i++) {
				Arm goods = (Arm) vGoods.get(i);
				if (type == 0 && (goods.hp > 0 || goods.hpD > 0)&&p.level>=goods.levelUse) {
					Arm.UseGoods(p, goods);					
					SoftMessage.AddMessage("使用"+goods.name);
					Achieve.hpCount++;
					goods.num--;
					if (goods.num <= 0) {
						vGoods.remove(i);
					}
					isok = true;
					break;
				} else if (type == 1 && (goods.mp > 0 || goods.mpD > 0)&&p.level>=goods.levelUse) {
					Arm.UseGoods(p, goods);
					SoftMessage.AddMessage("使用"+goods.name);
					goods.num--;
					if (goods.num <= 0) {
						vGoods.remove(i);
					}
					isok = true;
					break;
				}
			}

		}
		return isok;
	}

	public final void CreateBuySelect(){
	}
	
	public final void CreateGoodsIn(String buyList) {
		CreateGoodsIn(buyList, 2, null, null, 0, 0, 0,0);
	}

	public final void CreateGoodsIn(String buyList, int nt, String na, String nb,
			int nx, int ny, int flash,int icoType) {
		vGoodsBuyType=icoType;
		if (buyList != null) {
			if (flash > 0) {
				Menu.menuListSet = true;
			}
			String[] list = GetStrings(buyList, '+');
			String[] ss = new String[list.length];
			vGoodsBuy.clear();
			switch (icoType) {
				case 0:
					Arm.cf = null;
					for (int i = 0; i < list.length; i++) {
						int rID = ToInt(list[i]);
						Arm goods = new Arm(rID, 1);
						goods.numType = nt;
						goods.numA = na;
						goods.numB = nb;
						goods.numX = nx;
						goods.numY = ny;
						goods.Updata();
						vGoodsBuy.add(goods);
					}
					break;
				case 3:
					Arm.cf = null;
					for (int i = 0; i < list.length; i++) {
						int sID = ToInt(list[i]);
						Skill sk = new Skill(sID);
						vGoodsBuy.add(sk);
					}
					break;
			}
			Menu.menuIconListType=-1;
		}
	}

	public static ArrayList CreateGoodsInArray(String buyList) {
		ArrayList vGBuy = new ArrayList();
		if (buyList != null) {
			String[] list = GetStrings(buyList, '+');
			String[] ss = new String[list.length];
			Arm.cf = null;
			for (int i = 0; i < list.length; i++) {
				int rID = ToInt(list[i]);
				Arm goods = new Arm(rID, 1);
				goods.Updata();
				vGBuy.add(goods);
			}
		}
		return vGBuy;
	}

	public static ArrayList CopyBuyList(ArrayList list) {
		ArrayList copy = new ArrayList();
		for (int i = 0; i < list.size(); i++) {
			Arm ta = (Arm) list.get(i);
			Arm goods = new Arm(ta.ID, 1);
			goods.Updata();
			copy.add(goods);
		}
		return copy;
	}
	
	
	public static void DrawIcon(GraphicsJava g,int iconType,int iconID,int x,int y){
		switch (iconType){
			case 0:
				GameArm.DrawModule(g, x, y, iconID, 0);
				break;
			case 1:
				GameSkill.DrawModule(g, x, y, iconID, 0);
				break;
		}
	}

	public static int GetGoodsTypeNum(String type) {
		String[] GetType = GetStrings(type, '+');
		int size = 0;
		for (int i = 0; i < vGoods.size(); i++) {
			Arm goods = (Arm) vGoods.get(i);
			boolean Add = false;
			for (int m = 0; m < GetType.length; m++) {
				if (goods.type == ToInt(GetType[m])) {
					Add = true;
					break;
				}
			}
			if (Add) {
				size++;
			}
		}
		return size;
	}

	public final Arm[] GetGoodsTypeArray(String type) {
		String[] GetType = GetStrings(type, '+');
		ArrayList tv = new ArrayList();
		for (int i = 0; i < vGoods.size(); i++) {
			Arm goods = (Arm) vGoods.get(i);
			boolean Add = false;
			for (int m = 0; m < GetType.length; m++) {
				if (goods.type == ToInt(GetType[m])) {
					Add = true;
					break;
				}
			}
			if (Add) {
				tv.add(goods);
			}
		}
		Arm[] goodAll = new Arm[tv.size()];
		for (int i = 0; i < tv.size(); i++) {
			Arm goods = (Arm) tv.get(i);
			goodAll[i] = goods;
		}
		return goodAll;
	}

	public final void UpdataGoodsMenu() {
		int size = GetGoodsTypeNum(goodsMenu.armType);
		if (size > 0) {
			Arm[] goodAll = GetGoodsTypeArray(goodsMenu.armType);
			String[] ts = new String[size];
			for (int i = 0; i < goodAll.length; i++) {
				ts[i] = goodAll[i].name + " x " + goodAll[i].num;
			}

			goodsMenu.Updata(ts);

			state = goodsUseMenu.oldState;
		} else {
			state = goodsMenu.oldState;
			goodsMenu = null;
		}
	}

	public static byte[] LoadPackRes(String file) {
		byte[] tb = null;
		int idx = file.lastIndexOf('/');
		if (idx == -1) {
			idx = 0;
		}
		String f = file.substring(0, idx);

		if (packSprite != null && f.equals(IMAGE_PATH_ROLE)) {
			tb = packSprite.GetFile(file);
		} else if (packImage != null && f.equals(IMAGE_PATH_RES)) {
			tb = packImage.GetFile(file);
		} else if (packScript != null && f.equals(Script_PATH)) {
			tb = packScript.GetFile(file);
		} else if (packData != null && f.equals(DATA_PATH)) {
			tb = packData.GetFile(file);
		} else if (packMusic != null && f.equals(MUSIC_PATH)) {
			tb = packMusic.GetFile(file);
		} else if (packMap != null && f.equals(IMAGE_PATH_MAP)) {
			tb = packMap.GetFile(file);
		}

		return tb;
	}

	public static byte[] LoadRes(String file) {
		byte[] data = null;
		String s = GetSetDevice(file);

		try {
			InputStream is = GameMain.loadRes(s);
			data = new byte[is.available()];
			is.read(data);
			is.close();

		} catch (Exception e) {
			System.out.println("!!!:  " + s);
		}
		return data;
	}

	public static DataInputStream loadRess(String file) {
		String s = GetSetDevice(file);
		DataInputStream stream = null;

		try {
			InputStream is = GameMain.loadRes(s);
			stream = new DataInputStream(is);
		} catch (Exception e) {
			System.out.println("!!:  " + s);
		}
		return stream;
	}

	public static String GetSetDevice(String file) {
		if (GameMain.runDevice == 1 && file.charAt(0) == '/') {
			return file.substring(1, file.length());
		}
		return file;
	}

	public final void Script_SetNpcAction(int nID, int aID, int dir, int startPoint,
			int type) {
		for (int i = 0; i < vSprite.size(); i++) {
			Animation an = (Animation) vSprite.get(i);
			if (an.tp == 0) {
				Plays p = (Plays) an;
				if (type == 0) {
					if (p.npcID == nID) {
						if (aID == -1) {
							p.chuckPlayOff = false;
							p.startPoint = 0;
						} else {
							p.currentID = 0;
							p.chuckPlayOff = true;
							p.SetAction(aID);
							if (dir == 0) {
								p.dir_lr = 1;
							} else {
								p.dir_lr = 0;
							}
							if (startPoint != 0) {
								p.startPoint = startPoint;
							}
						}
					}
				} else {
					if (p.markId == nID) {
						if (aID == -1) {
							p.chuckPlayOff = false;
							p.startPoint = 0;
						} else {
							p.currentID = 0;
							p.chuckPlayOff = true;
							p.SetAction(aID);
							if (dir == 0) {
								p.dir_lr = 1;
							} else {
								p.dir_lr = 0;
							}
							if (startPoint != 0) {
								p.startPoint = startPoint;
							}
						}
					}
				}
			}
		}
	}

	public final void Script_SetNpcFy(int nID, int nfy, int type) {
		for (int i = 0; i < vSprite.size(); i++) {
			Animation an = (Animation) vSprite.get(i);
			if (an.tp == 0) {
				Plays p = (Plays) an;
				if (type == 0) {
					if (p.npcID == nID) {
						p.fy = nfy;
					}
				} else {
					if (p.markId == nID) {
						p.fy = nfy;
					}
				}
			}
		}
	}

	public final void Script_SetScreenLocal(int mx, int my, int oldx, int oldy) {
		Script_SetScreenLocal(mx, my, oldx, oldy, true);
	}

	public final void Script_SetScreenLocal(int mx, int my, int oldx, int oldy,
			boolean coll) {
		int olds = role.speed;
		role.mapx = oldx;
		role.mapy = oldy;
		role.speed = 1;
		role.speedOp = false;
		int moveNumX = Abs(mx - oldx);
		int moveNumY = Abs(my - oldy);
		if (mx < oldx) {
			for (int j = 0; j < moveNumX; j++) {
				MoveMapAndRole(role, 3, coll);
			}
		} else if (mx > oldx) {
			for (int i = 0; i < moveNumX; i++) {
				MoveMapAndRole(role, 2, coll);
			}
		}

		if (my < oldy) {
			for (int i = 0; i < moveNumY; i++) {
				MoveMapAndRole(role, 1, coll);
			}
		} else if (my > oldy) {
			for (int j = 0; j < moveNumY; j++) {
				MoveMapAndRole(role, 0, coll);
			}
		}
		role.speedOp = true;
		role.speed = olds;

	}

	public final void Script_SetNpcLocal(int mx, int my) {
		Script_SetNpcLocal(mx, my, 1);
	}

	public final void Script_SetNpcLocal(int mx, int my, int type) {
		x = y = 0;
		role.mapx = role.mapy = 0;
		role.x = role.y = 0;
		if (type == 0) {
			mx = mx * cellWidth + cellWidth / 2;
			my = my * cellHeight + cellHeight / 2;
		}
		if (role.speed <= 0)
			role.speed = 4;
		int olds = role.speed;
		role.speed = 1;
		role.speedOp = false;
		int i = 0;
		for (i = 0; i < mx; i += role.speed) {
			MoveMapAndRole(role, 2, false);
		}
		for (i = 0; i < my; i += role.speed) {
			MoveMapAndRole(role, 0, false);
		}
		role.speedOp = true;
		role.speed = olds;
		for (i = 0; i < vSprite.size(); i++) {
			Animation an = (Animation) vSprite.get(i);
			if (an.npcType == 3) {
				an.mapx = role.mapx;
				an.mapy = role.mapy;
			}
		}

	}

	public static void Script_LoadScript(String sFile) {
		testScriptName = sFile;
		if (sFile != null) {
			scriptEnd = -1;
			LoadScript(Script_PATH + sFile);
		}
	}

	public static void LoadScript(String file) {
		String[] tms = LoadScriptFile(file);
		if (tms != null) {
			ReleaseWay();
			if (scriptPoint != 0) {
				scriptPoint = 0;
				vScript.clear();
				isLoadScript = true;
			}

			for (int i = 0; i < tms.length; i++) {
				if (tms[i].equals("010")) {
					scriptEnd = i;
				}
				vScript.add(tms[i]);
			}
		}
	}// 金钱全局控制

	public final void RunCommand(String command, Plays npc) {
		if (command != null && command.length() != 0) {
			String tid = command.substring(0, 3);
			int runID = this.ToInt(tid);
			switch (runID) {
			case 0:
			case 60:
				if (npc == null) {
					Script_SetDir(GetIntParam(command, 1, npc), GetIntParam(
							command, 2, npc), GetIntParam(command, 3, npc));
				} else {
					int Setdir = GetIntParam(command, 1, npc);
					String SetdirStr = GetStringParam(command, 1);
					if (SetdirStr == null) {
						SetdirStr = "";
					}
					if (Setdir == 0 || SetdirStr.equals("自动")) {
						if (npc.zx < npc.mapx) {
							npc.dir_lr = 1;
						} else {
							npc.dir_lr = 0;
						}
					} else if (Setdir == 1 || SetdirStr.equals("左")) {
						npc.dir_lr = 1;
					} else if (Setdir == 2 || SetdirStr.equals("右")) {
						npc.dir_lr = 0;
					}
				}
				break;
			case 1:
				if (this.GetScriptParamNum(command) <= 1) {
					Script_Say(GetStringParam(command, 1));
				} else {
					String nameID = GetStringParam(command, 1);
					int sayID = this.ToInt(nameID);
					if (sayID == INTEGERERROR) {
						sayName = nameID;
						sayID = 0;
					}
					Script_Say(sayID, GetStringParam(command, 2), GetIntParam(
							command, 3, npc), GetIntParam(command, 4, npc));
				}
				break;
			case 2:
				Script_LoadMap(GetStringParam(command, 1),
						GetStringParam(command, 2));
				break;
			case 3:
				Script_AddNpc(GetIntParam(command, 1, npc), GetIntParam(
						command, 2, npc), GetIntParam(command, 3, npc),
						GetIntParam(command, 4, npc), GetIntParam(command, 5,
								npc), GetIntParam(command, 6, npc),
						GetIntParam(command, 7, npc), npc);
				break;
			case 4:
				if (npc == null) {
					int ifParamNum = this.GetScriptParamNum(command);
					int andro = 0;
					if (ifParamNum > 1) {
						andro = GetIntParam(command, ifParamNum, npc);
						if (andro == INTEGERERROR) {
							andro = 0;
						}
					}
					boolean isProcess = false;
					int okNum = 0;
					for (int i = 0; i < ifParamNum; i++) {
						if (ifParamNum > 1 && i == ifParamNum - 1) {
							break;
						}
						String process = this.GetStringParam(command, i + 1);
						isProcess = ifProcess(process, npc);
						if (andro == 0) {
							if (isProcess) { // 条件同满足退出
								break;
							}
						} else if (andro == 1) {
							if (!isProcess) {
								break;
							} else {
								okNum++;
								if (ifParamNum == okNum) { // 判断次数达到判断条件次数，退出
									break;
								}
							}
						}
					}
					if (!isProcess) {
						if (this.scriptPoint < vScript.size() - 1) { // 当前分支不满足，切到下一分支
							this.scriptPoint += 1;
						}
						for (int i = this.scriptPoint; i < vScript.size(); i++) {
							String cmd = (String) vScript.get(i);
							int endTga = ToInt(cmd.substring(0, 3));
							int startTga = ToInt(cmd.substring(0, 3));

							// 计算继续标记
							if (startTga == 4) {
								ifProcessNum += 1;
							}
							// 计算结束标记
							if (endTga == 5) {
								if (ifProcessNum > 0) {
									ifProcessNum -= 1;
								}
								if (ifProcessNum == endProcessNum) {
									break;
								} else {
									this.scriptPoint += 1;
								}
							} else {
								this.scriptPoint += 1;
							}
						}

					}
				} else {
					int ifParamNum = this.GetScriptParamNum(command);
					int andro = 0;
					if (ifParamNum > 1) {
						andro = GetIntParam(command, ifParamNum, npc);
						if (andro == INTEGERERROR) { // 兼容写法
							andro = 0;
						}
					}
					boolean isProcess = false;
					int okNum = 0;
					for (int i = 0; i < ifParamNum; i++) {
						if (ifParamNum > 1 && i == ifParamNum - 1) {
							break;
						}
						String process = this.GetStringParam(command, i + 1);
						isProcess = ifProcess(process, npc);
						if (andro == 0) {
							if (isProcess) { // 条件同满足退出
								break;
							}
						} else if (andro == 1) {
							if (!isProcess) {
								break;
							} else {
								okNum++;
								if (ifParamNum == okNum) { // 判断次数达到判断条件次数，退出
									break;
								}
							}
						}
					}
					if (!isProcess) {
						if (npc.scriptPoint < npc.scriptList.length - 1) { // 当前分支不满足，切到下一分支
							npc.ScriptPointToNext();
						}
						for (int i = npc.scriptPoint; i < npc.scriptList.length; i++) {
							String cmd = npc.scriptList[npc.scriptPoint];
							int endTga = ToInt(cmd.substring(0, 3));
							int startTga = ToInt(cmd.substring(0, 3));

							// 计算继续标记
							if (startTga == 4) {
								npc.ifProcessNum += 1;
							}
							// 计算结束标记
							if (endTga == 5) {
								if (npc.ifProcessNum > 0) {
									npc.ifProcessNum -= 1;
								}
								if (npc.ifProcessNum == npc.endProcessNum) {
									break;
								} else {
									npc.ScriptPointToNext();
								}
							} else {
								npc.ScriptPointToNext();
							}
						}
					}
				}
				break;
			case 6:
				String SetValueName = GetStringParam(command, 1);
				int SetValue2 = GetIntParam(command, 2, npc);
				SetValues(SetValueName, SetValue2, npc);
				break;
			case 7:
				Script_AddValue(GetStringParam(command, 1),
						GetIntParam(command, 2, npc));
				break;
			case 8:
				this.Script_wait(GetIntParam(command, 1, npc));
				break;
			case 9:
				this.Script_StartLoad(GetStringParam(command, 1));
				break;
			case 10:
				this.Script_LoadEnd();
				break;
			case 11:
				scriptPoint = 0;
				vScript.clear();
				isLoadScript = true;
				this.Script_LoadScript(GetStringParam(command, 1));
				break;
			case 12:
				if (npc == null) {
					this.Script_npcMove(GetIntParam(command, 1, npc),
							GetIntParam(command, 2, npc), GetIntParam(command,
									3, npc), GetIntParam(command, 4, npc),
							GetIntParam(command, 5, npc), GetIntParam(command,
									6, npc), GetIntParam(command, 7, npc));
				} else {
					this.Script_npcMove(npc, GetIntParam(command, 1, npc),
							GetIntParam(command, 2, npc), GetIntParam(command,
									3, npc));
				}
				break;
			case 13:
				this.Script_SetNpcLocal(GetIntParam(command, 1, npc),
						GetIntParam(command, 2, npc), GetIntParam(command, 3,
								npc));
				break;
			case 14:
				CreateGoodsIn(GetStringParam(command, 1), GetIntParam(command,
						2, npc), GetStringParam(command, 3), GetStringParam(
						command, 4), GetIntParam(command, 5, npc), GetIntParam(
						command, 6, npc), GetIntParam(command, 7, npc),
						GetIntParam(command, 8, npc));
				break;
			case 16: // 16|信息|时间
				this.ShowMessage(GetStringParam(command, 1), GetIntParam(
						command, 2, npc));
				break;
			case 17:
				Arm.AddGoods(GetIntParam(command, 1, npc), GetIntParam(command,
						2, npc), GetStringParam(command, 3), GetStringParam(
						command, 4));
				break;
			case 18:
				Plays plays = this.GetSprite(GetIntParam(command, 1, npc));
				if (plays != null) {
					plays.isShadow2 = GetBooleanParam(command, 2);
					if (!plays.isShadow2) {
						plays.shadow.clear();
					}
				}
				break;
			case 20:
				Plays shadowPlay = this.GetSprite(0);
				if (shadowPlay != null) {
					shadowPlay.isShadow2 = GetBooleanParam(command, 1);
					if (!shadowPlay.isShadow2) {
						shadowPlay.shadow.clear();
					}
				}
				break;
			case 22:
				if (npc != null) {
					if (command.length() > 3) {
						this.Script_delNpc(GetIntParam(command, 1, npc),
								GetIntParam(command, 2, npc));
					} else {
						npc.hp = 0;
						this.KillNpc(npc);
						npc.isDell = true;
					}
					break;
				}
				this.Script_delNpc(GetIntParam(command, 1, npc), GetIntParam(
						command, 2, npc));
				break;
			case 23:
				if (npc != null) {
					npc.scriptPoint = 0;
					npc.scriptState = 0;
					break;
				} else {
					scriptPoint = 0;
					vScript.clear();
				}
				break;
			case 24:
				smsStart = true;
				smsType = GetIntParam(command, 1, npc);
				break;
			case 25:
				this.ExitMain(GetIntParam(command, 1, npc));
				break;
			case 26:
				this.AddMoney(GetIntParam(command, 1, npc));
				break;
			case 27:
				ScreenMove(GetIntParam(command, 1, npc),
						GetIntParam(command, 2, npc),
						GetIntParam(command, 3, npc),
						GetIntParam(command, 4, npc));
				break;
			case 28:
				this.Script_SetNpcAction(GetIntParam(command, 1, npc),
						GetIntParam(command, 2, npc), GetIntParam(command, 3,
								npc), GetIntParam(command, 4, npc),
						GetIntParam(command, 5, npc));
				break;
			case 29:
				this.Script_SetNpcFy(GetIntParam(command, 1, npc),
						GetIntParam(command, 2, npc), GetIntParam(command, 3,
								npc));
				break;
			case 30:
				this.ScreenShakes(GetIntParam(command, 1, npc),
						GetIntParam(command, 2, npc));
				break;
			case 31:
				this.Save(GetIntParam(command, 1, npc));
				break;
			case 32:
				this.SetScreenEffect(GetBooleanParam(command, 1),
						GetIntParam(command, 2, npc));
				break;
			case 35:
				this.SetScreenBreak(GetIntParam(command, 1, npc),
						GetIntParam(command, 2, npc), GetIntParam(command, 3,
								npc));
				break;
			case 36:
				this.Hpmp();
				break;
			case 37:
				MinMessage.AddMessage(GetStringParam(command, 1),
						GetIntParam(command, 2), GetIntParam(command, 3, npc),
						GetIntParam(command, 4, npc), GetIntParam(command, 5,
								npc));
				break;
			case 40:
				this.NpcMoveAuto(GetIntParam(command, 1, npc),
						GetStringParam(command, 2),
						GetIntParam(command, 3, npc));
				break;
			case 41:
				Script_ShowTxt(GetStringParam(command, 1));
				break;
			case 42:
				keyLock = GetBooleanParam(command, 1);
				this.ReleaseWay();
				if (keyLock && breakColorTime != -1) {
					breakColorTime = 0;
				}
				break;
			case 43:
				int addLev = GetIntParam(command, 1, npc);
				levelUp(role, addLev);
				break;
			case 44:
				Mission.AddMission(GetIntParam(command, 1, npc));
				break;
			case 45:
				Mission.DelMission(GetIntParam(command, 1, npc));
				break;
			case 46: // 任务状态
				Mission.SetMissionState(GetIntParam(command, 1, npc),
						GetIntParam(command, 2, npc));
				break;
			case 48:
				this.Script_CheckMoney(GetIntParam(command, 1, npc));
				break;
			case 49:
				this.Script_useMoney(GetIntParam(command, 1, npc));
				break;
			case 50:
				int type = GetIntParam(command, 3, npc);
				if (GetStringParam(command, 1).equals("背景")) {
					if (type == 4) {
						this.BGM(0);
					} else {
						this.BGM(1);
					}
				} else {
					switch (type) {
					case 0:
						int playos = GetIntParam(command, 2);
						if (playos == 0) {
							playos = 100;
						}
						int rnd = GetRandom(0, 100);
						if (rnd < playos) {
							Sound.PlaySound(GetStringParam(command, 1));
						}
						break;
					case 1:
						Sound.AddSound(GetStringParam(command, 1),
								GetStringParam(command, 2), GetIntParam(
										command, 4, npc), GetIntParam(command,
										5, npc), GetIntParam(command, 6, npc));
						break;
					case 2:
						Sound.InitSound();
						break;
					case 4:
						Sound.StopSound(GetStringParam(command, 1));
						break;
					case 5:
						Sound.SetSound(GetStringParam(command, 1),
								GetIntParam(command, 2));
						break;
					}
				}
				break;
			case 52:
				this.Script_npcShow(GetIntParam(command, 1, npc),
						GetBooleanParam(command, 2));
				break;
			case 53:// 随机判断脚本值
				int scriptRandom = this.GetRandom(
						GetIntParam(command, 1, npc),
						GetIntParam(command, 2, npc));
				this.SetValues("rnd", scriptRandom);
				break;
			case 54:
				this.PlayMusic(GetStringParam(command, 1));
				break;
			case 55:
				ScreenReset(GetIntParam(command, 1, npc));
				break;
			case 57:
				this.Script_AddNpc2(GetStringParam(command, 1),
						GetIntParam(command, 2, npc), GetIntParam(command, 3,
								npc), GetIntParam(command, 4, npc),
						GetStringParam(command, 5), GetStringParam(command, 6),
						GetIntParam(command, 7, npc), GetIntParam(command, 8,
								npc), GetIntParam(command, 9, npc),
						GetIntParam(command, 10, npc), npc, GetIntParam(
								command, 11, npc));
				break;
			case 58:
				this.Script_SetNpcUpdata(GetBooleanParam(command, 1),
						GetIntParam(command, 2, npc));
				break;
			case 59:
				this.Script_GetBoxState(GetIntParam(command, 1, npc));
				break;
			case 61:
				this.Script_LoadWordMap(GetStringParam(command, 1),
						GetStringParam(command, 2));
				break;
			case 63:
				backScript = GetStringParam(command, 1);
				break;
			case 67:// 角色能量满
				RolePowerPlay();
				break;
			case 69:
				roleProp = GetIntParam(command, 1, npc);

				break;

			case 76:// 脚本等待
				if (npc == null) {
					this.Script_wait(GetIntParam(command, 1, npc));
				} else {
					npc.scriptWait = GetIntParam(command, 1, npc);
				}
				break;
			case 77:// 当前脚本循环
				if (npc != null) {
					npc.oldScriptPoint = npc.scriptPoint;
					npc.scriptWhileNum = GetIntParam(command, 1, npc);
				} else {
					oldScriptPoint = scriptPoint;
					scriptWhileNum = GetIntParam(command, 1, npc);
				}
				break;
			case 78:// 当前脚本循环
				if (npc != null) {
					if (npc.scriptWhileNum > 0) {
						npc.scriptWhileNum--;
						npc.scriptPoint = npc.oldScriptPoint;
					}
				} else {
					if (scriptWhileNum > 0) {
						scriptWhileNum--;
						scriptPoint = oldScriptPoint;
					}
				}
				break;
			case 79:// 设置下落的Y速度
				npc.fy = GetIntParam(command, 1, npc);
				break;
			case 80:// 菜单选项 |菜单类型 |价格 |个数 |格子数 |可销售上限 |NPC|
				CreateScriptMenu(GetStringParam(command, 1), GetStringParam(
						command, 2), GetIntParam(command, 3, npc), GetIntParam(
						command, 4, npc), GetIntParam(command, 5, npc),
						GetIntParam(command, 6, npc), GetStringParam(command, 7));
				break;
			case 81:
				levelfile = GetStringParam(command, 1);
				break;
			case 83:
				if (isPrint) {
					String printTs = PrintScript(npc, command);

					Print(printTs);

				}
				break;
			case 84:
				this.scriptBreak(GetIntParam(command, 1, npc) + "", npc);
				break;
			case 86:
				isScore = GetBooleanParam(command, 1);
				break;
			case 87:
				mapOkScript = GetStringParam(command, 1);
				break;
			case 88:
				CreateMissionScriptMenu(GetIntParam(command, 1, npc));
				break;
			case 89:
				RunMissionScript(GetIntParam(command, 1, npc));
				break;
			case 90:// 显示提示信息 |标题
				String infoName = GetStringParam(command, 1);
				String infoTxt = GetStringParam(command, 2);
				String infoScript = GetStringParam(command, 3);
				String infoOK = GetStringParam(command, 4);
				String infoBack = GetStringParam(command, 5);
				int size = GetIntParam(command, 6, npc);
				int infoOk = GetIntParam(command, 7, npc);
				if (infoName.equals("-1")) {
					if (Info.infoList.size() > 0) {
						Info.infoList.remove(Info.infoList.size() - 1);
					}
					break;
				} else if (infoName.equals("-2")) {
					Info.infoList.clear();
					break;
				}
				infoTxt = infoTxt.replace('+', '|');
				int x1 = 0;
				int y = 0;
				int w = GameWidth;
				int h = GameHeight;
				switch (size) {
				case 1:
					w = 176;
					h = 200;
					break;
				case 2:
					w = 128;
					h = 110;
					break;
				}
				if (w > GameWidth) {
					w = GameWidth;
				}
				if (h > GameHeight) {
					h = GameHeight;
				}
				Info info = new Info(infoName, infoTxt, x1, y, w, h, 1);
				if (infoScript != null && infoScript.length() > 0) {
					info.infoScript = infoScript;
				}
				if (infoOK != null && infoOK.length() > 0) {
					info.leftS = infoOK;
				}
				if (infoBack != null && infoBack.length() > 0) {
					info.rightS = infoBack;
				}
				info.infoOk = infoOk;
				Info.AddInfo(info);
				break;
			case 95:// 给NPC附加异常状态
				if (npc != null) {
					String exName = GetStringParam(command, 1);
					int exID = ToInt(exName);
					int exTime = GetIntParam(command, 2, npc);
					if (exID == INTEGERERROR) {
						exID = ExcepState.data.GetIndex(exName);
					}
					if (exName == null || exName.equals("")) {
						exID = -1;
					}
					npc.AddException(exID, exTime);
				}
				break;
			case 96:// 移动速度
				if (npc != null) {
					int speed = GetIntParam(command, 1, npc);
					if (speed <= 0) {
						speed = npc.oldSpeed;
					}
					npc.speed = speed;
				}
				break;
			case 98:// 增加主角防御
				if (npc != null) {
					int def = GetIntParam(command, 1, npc);
					if (def > npc.defineP) {
						npc.defineP = def;
					}
				}
				break;
			case 99:
				if (npc != null) {
					if (npc != null) {
						int att = GetIntParam(command, 1, npc);
						npc.attackP = att;
					}
				}
				break;
			case 100: // 表情
				if (npc != null) {
					npc.Say(GetStringParam(command, 1),
							GetIntParam(command, 2, npc));
				}
				break;
			case 101:
				if (npc != null) {
					npc.rnd = this.GetRandom(GetIntParam(command, 1, npc),
							GetIntParam(command, 2, npc));
				}
				break;
			case 102:
				if (npc != null) {
					int[] npcMoveList = this.GetScriptParamList(command, npc);
					npc.AutoMoveStop();
					int i = 0;
					while (i < npcMoveList.length
							&& i < npcMoveList.length - 1) {
						int[] pointXY = new int[2];
						pointXY[0] = npcMoveList[i];
						pointXY[1] = npcMoveList[i + 1];

						npc.moveXYList.add(pointXY);
						i += 2;

					}
				}

				break;
			case 104:
				if (npc != null) {
					npc.chuckPlayOff = GetBooleanParam(command, 1);
					npc.startPoint = 0;
					npc.stopPoint = 0;
					if (npc.objnpc != null) {
						npc.objnpc.chuckPlayOff = false;
						npc.objnpc.isContel = false;
						npc.objnpc = null;
					}
					npc.npcContel = false;
					npc.isAtkMove = false;
					npc.isAtkStop = false;

				}
				break;
			case 105:
				if (npc != null) {
					npc.moveAnimationPlay = false;
					npc.sufferMoveLen = 0;
					npc.sufferMoveLenY = 0;
					npc.flyPower = 0;
					npc.flyTime = 0;
					npc.frameFlipID = 0;
					npc.flyTimeNum = 0;
					npc.flyCat = 0;
					npc.mapyFightH = npc.mapyFightHDEF;
					npc.actionStopFrameID = -1;
					int actionID = GetIntParam(command, 1, npc);
					npc.currentID = 0;
					if (actionID < 0) {
						npc.moveAnimationPlay = true;
					}
					actionID = Abs(actionID);
					npc.SetAction(actionID, GetIntParam(command, 2, npc),
							GetIntParam(command, 3, npc), GetBooleanParam(
									command, 4), GetBooleanParam(command, 5),
							GetIntParam(command, 6, npc), GetIntParam(command,
									7, npc), GetIntParam(command, 8, npc),
							GetIntParam(command, 9, npc), GetStringParam(
									command, 10));
				}
				break;
			case 106:
				if (npc != null) {
					npc.sufferMoveLen = GetIntParam(command, 1, npc); // 移动距离
					npc.sufferMoveLenOff = !GetBooleanParam(command, 2); // 移动属性
					npc.sufferMoveLenY = GetIntParam(command, 3, npc);
					npc.sufferMoveColl = GetBooleanParam(command, 4);

				}
				break;
			case 107:
				if (npc != null) {
					npc.Jump(GetIntParam(command, 1, npc),
							GetIntParam(command, 2, npc), GetIntParam(command,
									3, npc), GetIntParam(command, 4, npc),
							GetBooleanParam(command, 5));
				}
				break;
			case 108: // 影子同步
				if (npc != null) {
					npc.isShadow2 = GetBooleanParam(command, 1);
					npc.isShadow2Num += GetIntParam(command, 2, npc);
					if (npc.shadow != null) {
						npc.shadow.clear();
					}

				}
				break;
			case 109:
				if (npc != null) {
					npc.updata = GetBooleanParam(command, 1);
				}
				break;
			case 111:// 屏幕移动
			{
				int movesize = GetIntParam(command, 1, npc);
				int movespeed = GetIntParam(command, 2, npc);
				boolean moveKeyStop = this.GetBooleanParam(command, 3);
				if (role.dir_lr == 1) {
					movesize = -movesize;
				}
				ScreenMove(role.mapx + movesize, role.mapy, movespeed, 0,
						moveKeyStop);
			}
				break;
			case 112:
				this.batterNormal = GetIntParam(command, 1, npc);
				break;
			case 113:
				if (npc.currentID != npc.currentMAX - 1) {
					npc.scriptPoint -= 1;
				}
				break;
			case 114:
				npc.stopPoint = GetIntParam(command, 1, npc);
				npc.flyCat = GetIntParam(command, 2, npc);
				if (npc.stopPoint < 0) {
					npc.stopPoint = npc.currentMAX - 1;
				}
				break;
			case 115:
				if (npc.flyOff) {
					npc.scriptPoint -= 1;
					break;
				} else {
					npc.ScriptPointToNext();
					if (npc.scriptPoint >= npc.scriptList.length) {
						npc.scriptState = 0;
						break;
					}
					String com = npc.scriptList[npc.scriptPoint];
					NpcRunCommand(npc, com);
				}
				break;
			case 116:// 精灵跟踪精灵//精灵编号|X偏移|Y偏移|FY|成功率|是否自动判断朝向|朝向|碰撞|
				{
					int fID = this.GetIntParam(command, 1, npc);
					int ox = GetIntParam(command, 2, npc);
					int oy = GetIntParam(command, 3, npc);
					int ofy = GetIntParam(command, 4, npc);
					int fl = GetIntParam(command, 5, npc); // 成功率
					boolean isauto = GetBooleanParam(command, 6); // 自动朝向
					int objdirlr = GetIntParam(command, 7, npc); // 朝向
					boolean iscoll = GetBooleanParam(command, 8); // 碰撞
					iscoll = !iscoll;
					if (npc.objnpc != null) {
						if (fID < 0) {
							if (!npc.objnpc.IsCollMove()) {
								// 立刻跟随
								int oldx = npc.objnpc.mapx;
								int oldy = npc.objnpc.mapy;
								npc.objnpc.mapx = npc.mapx;
								npc.objnpc.mapy = npc.mapy;
								if (npc.objnpc.npcID == 0) {
									XMidlet.GameWin.Script_SetScreenLocal(
											npc.objnpc.mapx, npc.objnpc.mapy,
											oldx, oldy, false);
								}
							}
							npc.objnpc.chuckPlayOff = false;
							npc.objnpc.frameFlipID = 0;
							npc.objnpc.startPoint = 0;
							npc.objnpc.frameRot = 0;
							npc.objnpc.frameRotSpeed = 0;
							npc.objnpc.npcContelWait = false;
							npc.npcContel = false;

							if (npc.objnpc.npcID == 0) {
								npc.objnpc.DownFly(false);
							} else {
								npc.objnpc.DownFly(true);
							}
							npc.objnpc.isContel = false;
							npc.objnpc = null;

						} else {
							npc.SetObjNpc(fID, ox, oy, ofy, fl, isauto,
									objdirlr, iscoll);
							npc.chuckPlayOff = true;
						}
					}
				}
				break;
			case 117:
				// 申请精灵
				String excepStr = GetStringParam(command, 15);
				int excepID = ToInt(excepStr);
				if (excepID == INTEGERERROR) {
					excepID = ExcepState.data.GetIndex(excepStr);
				}
				if (excepStr == null || excepStr.equals("")) {
					excepID = -1;
				}
				Script_AddNpc3(GetStringParam(command, 1), GetIntParam(command,
								2, npc), GetIntParam(command, 3, npc),
						GetIntParam(command, 4, npc), GetIntParam(command, 5,
								npc), GetIntParam(command, 6, npc), npc,
						GetIntParam(command, 7, npc), GetIntParam(command, 8,
								npc), GetIntParam(command, 9, npc),
						GetIntParam(command, 10, npc),
						GetIntParam(command, 11, npc),
						GetIntParam(command, 12, npc),
						GetBooleanParam(command, 13),
						GetIntParam(command, 14, npc), excepID,
						GetIntParam(command, 16, npc),
						GetIntParam(command, 17, npc),
						GetIntParam(command, 18, npc),
						GetIntParam(command, 19, npc),
						GetIntParam(command, 20, npc),GetBooleanParam(command, 21),GetIntParam(command, 22, npc),
						GetIntParam(command, 23, npc),GetIntParam(command, 24, npc),GetIntParam(command, 25, npc)
						,GetIntParam(command, 26, npc),GetIntParam(command, 27, npc)
						,GetStringParam(command, 28),GetIntParam(command, 29, npc)
						);
				break;
			case 118:// 跳转脚本
				if (npc != null) {
					int stateID = GetIntParam(command, 1, npc);
					npc.StartScript(stateID, true);
				}
				break;
			case 119:// 设置下落的Y坐标最大范围
				npc.fyMax = GetIntParam(command, 1, npc);
				break;
			case 120:// 智能打印脚本
				isPrint = GetBooleanParam(command, 1);
				break;
			case 121:
				npc.show = GetBooleanParam(command, 1);
				break;
			case 122:
				npc.actionStopTime = GetIntParam(command, 1, npc);
				break;
			case 123:// AI随机时间
				npc.aiTimeMaxA = GetIntParam(command, 1, npc);
				npc.aiTimeMaxB = GetIntParam(command, 2, npc);
				if (npc.aiTimeMaxA == 0 && npc.aiTimeMaxB == 0) {
					npc.aiTimeMaxA = 5;
					npc.aiTimeMaxB = 40;
				}
				break;
			case 124:// 角色撞精灵
				if (npc != null) {
					npc.collSpace = GetIntParam(command, 1, npc);
					npc.collOldSpaceTime = npc.collSpaceTime = GetIntParam(
							command, 2, npc);
					if (GetScriptParamNum(command) > 2) {
						npc.collSpaceX = (short) GetIntParam(command, 3, npc);
						npc.collSpaceY = (short) GetIntParam(command, 4, npc);
						npc.collSpaceW = (short) GetIntParam(command, 5, npc);
						npc.collSpaceH = (short) GetIntParam(command, 6, npc);
					}
					if (npc.collSpace == 0) {
						npc.collSpace = 20;
						npc.collOldSpaceTime = 20;
					}
				}
				break;
			case 125: // 设置攻击的异常
				if (npc != null && npc.attack != null) {
					String exName = GetStringParam(command, 1);
					int exID = ToInt(exName);
					if (exID == INTEGERERROR) {
						exID = ExcepState.data.GetIndex(exName);
					}
					if (exName != null && !exName.equals("")) {
						npc.attack.SetExcetp(exID, GetIntParam(command, 2, npc),
								GetIntParam(command, 3, npc));
					}
				}
				break;
			case 126:// NPC插入动画
				if (npc != null) {
					if (npc.objnpc != null) {
						int attackID = GetIntParam(command, 1, npc);
						Attack atk = new Attack(attackID, npc);
						atk.attack = npc.attackP;
						npc.objnpc.InitSuffer(atk, null, npc,
								!GetBooleanParam(command, 2));

					}
				}

				break;
			case 127:// 初始写初始化图片
				this.InitPic(GetStringParam(command, 1),
						GetIntParam(command, 2, npc));
				break;
			case 128:// 控制精灵插入动画最大高度
				if (npc != null) {
					npc.mapyFightH = GetIntParam(command, 1, npc);
					if (npc.mapyFightH == 0) {
						npc.mapyFightH = npc.mapyFightHDEF;
						if (npc.npcID == 0) {
							npc.mapyFightH = npc.mapyFightHDEF + 10;
						}
					}
				}
				break;
			case 129:
				if (npc != null) {
					npc.IsAttackS1 = GetBooleanParam(command, 1);
				}
				break;
			case 130:
				if (npc != null) {
					npc.IsAttackS2 = GetBooleanParam(command, 1);
				}
				break;
			case 131:
				if (npc != null) {
					npc.IsAttackS3 = GetBooleanParam(command, 1);
				}
				break;
			case 132:
				if (npc != null) {
					npc.IsAttackS4 = GetBooleanParam(command, 1);
				}
				break;
			case 133:
				if (npc != null) {
					npc.SetWind(GetIntParam(command, 1, npc),
							GetIntParam(command, 2, npc), GetIntParam(command,
									3, npc), GetIntParam(command, 4, npc),
							GetIntParam(command, 5, npc), GetIntParam(command,
									6, npc), GetIntParam(command, 7, npc),
							GetIntParam(command, 8, npc));
				}
				break;
			case 134:
				this.GotoGameState(GetStringParam(command, 1));
				break;
			case 135:
				int ifParamNum135 = this.GetScriptParamNum(command);
				logo = new Image[ifParamNum135];
				if (ifParamNum135 > 0) {
					String pngName;
					for (int i = 0; i < ifParamNum135; i++) {
						pngName = this.GetStringParam(command, i + 1);
						logo[i] = this.LoadImage("/" + pngName + ".png");
					}
				}

				break;
			case 136:
				if (npc != null) {
					npc.npcType = GetIntParam(command, 1, npc);
				}
				break;
			case 137:// NPC默认动画
				if (npc != null) {
					npc.defActType = GetIntParam(command, 1, npc);
				}
				break;
			case 139:
				Menu.SetMenuID(GetIntParam(command, 1, npc));
				break;
			case 140:
				Menu.DelMenuID(GetIntParam(command, 1, npc));
				break;
			case 141:
				if (npc != null && npc.menu != null) {
					npc.menu.SetIndex(GetIntParam(command, 1, npc));
				}
				break;
			case 142: // 无差别攻击
				if (npc != null) {
					int eID = this.GetExceptionNameToID(GetStringParam(command,
							1));
					int etime = GetIntParam(command, 2, npc);
					int etype = GetIntParam(command, 3, npc);
					for (int i = 0; i < vSprite.size(); i++) {
						Animation an = (Animation) vSprite.get(i);
						if (an == null || an.tp == 0) {
							Plays p = (Plays) an;
							switch (etype) {
							case 0:
								if (p.npcType == 0 && p.npcID == 0) {
									if (this
											.Collision(npc.mapx
													- npc.collSpace, npc.mapy
													- npc.collSpace,
													npc.collSpace * 2,
													npc.collSpace * 2,
													p.mapx - 10, p.mapy - 20,
													20, 10)) {
										p.AddException(eID, etime);
									}
								}
								break;
							case 1:
								if (p.npcType == 1) {
									if (this
											.Collision(npc.mapx
													- npc.collSpace, npc.mapy
													- npc.collSpace,
													npc.collSpace * 2,
													npc.collSpace * 2,
													p.mapx - 10, p.mapy - 20,
													20, 10)) {
										p.AddException(eID, etime);
									}
								}
								break;
							case 2:
								if (p.npcType <= 1) {
									if (this
											.Collision(npc.mapx
													- npc.collSpace, npc.mapy
													- npc.collSpace,
													npc.collSpace * 2,
													npc.collSpace * 2,
													p.mapx - 10, p.mapy - 20,
													20, 10)) {
										p.AddException(eID, etime);
									}
								}
								break;
							}
						}
					}
				}
				break;
			case 143:// 精灵视野范围
				if (npc != null) {
					npc.seeMaxW = GetIntParam(command, 1, npc); // 视觉左右范围
					npc.seeMaxH = GetIntParam(command, 2, npc); // 视觉上下范围
					npc.see = GetBooleanParam(command, 3); // 战争迷雾
					if (npc.seeMaxW == 0) {
						npc.seeMaxW = 1000;
					}
					if (npc.seeMaxH == 0) {
						npc.seeMaxH = 400;
					}
				}
				break;
			case 144:// 设置菜单指针图标
			{
				String menuPointName = GetStringParam(command, 1);
				int menuPointID = GetIntParam(command, 2);
				if (npc != null && npc.menu != null) {
					if (menuPointName != null && menuPointName.length() > 1) {
						if (menuPointName.equals("-1")) {
							npc.menu.isDrawPoint = false;
						} else if (menuPointName.equals("-2")) {
							npc.menu.isDrawPoint = true;
						} else {
							if (menuPointName.indexOf(".") != -1) {
								npc.menu.pointAni = new Animation(
										menuPointName);
								npc.menu.pointAniID = menuPointID;
							}
						}
					}
				}
			}
				break;
			case 145:
				// 动态更新
				if (npc != null && npc.menu != null) {
					npc.menu.PointLocalUpdata(GetIntParam(command, 1, npc)); // 更新位置
					int pframeid = GetIntParam(command, 2, npc);
					int pframept = GetIntParam(command, 3, npc);
					if (pframeid > 0) {
						npc.menu.PointLocalUpdata(pframeid, pframept);
					}
				}
				break;
			case 146:
				if (npc != null && npc.menu != null) {
					npc.menu.SetMenuAndMenu(GetIntParam(command, 1, npc));
				}
				break;
			case 147:// 切换菜单
				if (npc != null && npc.menu != null) {
					npc.menu.IndexMove(GetIntParam(command, 1, npc));
				}
				break;

			case 148:

				String GetCTxt = GetStringParam(command, 1);
				int selectArmID = GetIntParam(command, 2, npc);
				String armCTxt[] = {"使用","卖掉","查看","强化","设置","镶嵌","追加","卸下","合成"};
				int armCType = -1;
				for (int i = 0; i < armCTxt.length; i++) {
					if (armCTxt[i].equals(GetCTxt)) {
						armCType = i;
						break;
					}
				}
				if (armCType != -1) {
					Arm goods = null;
					if (armCType != 7) {
						ArrayList tv = Arm.GetGoodsList(Menu.menuIconListType,
								vGoods);
						if (MyUtil.IsVectorOut(selectArmID, tv)) { // 溢出处理
							break;
						}
						goods = (Arm) tv.get(selectArmID);
					}
					int selectRoleArmID;
					RoleData rd;
					switch (armCType) {
					case 0: // 使用
						if (goods.typeMain == 0 || goods.typeMain == 1) {
							if (role.level < goods.levelUse) {
								ShowMessage("等级不足");
								break;
							}
							if (goods.roleID != -1
									&& goods.roleID != RoleData.roleSelectID) {
								String npcName = Plays.data.ArmTxt[0][goods.roleID];
								ShowMessage(npcName + "可使用");
								break;
							}
							Arm.UseGoods(role, goods);
							Arm.MudGoods(goods.orderID);
						} else {
							ShowMessage("无法使用");
						}
						break;
					case 1:// 卖掉
						if (goods.num >= 1) {
							for (int gg = 0; gg < goods.num; gg++) {
								money += goods.GetBuyPrice();
							}
							goods.num = 1;
						}
						Arm.MudGoods(goods.orderID);
						Menu.selectArmNum = goods.num;
						break;
					case 2:// 查看
						this.CreateArmInfo(goods);

						break;
					case 4: // 设置按键
					{
						int SetKeyID = GetIntParam(command, 3, npc);
						SetKey.SetKeys(SetKeyID, goods);
					}
						break;
					case 3: // 强化
					case 5: // 镶嵌
					case 6: // 追加
						selectRoleArmID = GetIntParam(command, 4, npc);
						rd = RoleData.GetRoleData(RoleData.roleSelectID);
						if (!MyUtil.IsArrayOut(selectRoleArmID, rd.roleArm)) {
							if (rd.roleArm[selectRoleArmID] != null) {
								if (armCType == 5) {
									Arm.ArmData(role,
											rd.roleArm[selectRoleArmID], -1);
									rd.roleArm[selectRoleArmID]
											.GoodsAddList(goods.ID);
									Arm.ArmData(role,
											rd.roleArm[selectRoleArmID], 0);
								}
								if (armCType == 6 || armCType == 3) {
									Arm.ArmData(role,
											rd.roleArm[selectRoleArmID], -1);
									rd.roleArm[selectRoleArmID]
											.GoodsAddPro(goods.ID);
									Arm.ArmData(role,
											rd.roleArm[selectRoleArmID], 0);
								}
								Arm.MudGoods(goods.orderID); // 消失
							}
						}
						break;
					case 7: // 卸下
						if (Arm.IsGoodsFull()) {
							ShowMessage("空间不足");
							break;
						}
						selectRoleArmID = GetIntParam(command, 4, npc); // 角色选择法宝ID
						rd = RoleData.GetRoleData(RoleData.roleSelectID);
						Arm.TransRoleArm(role, 1);
						Arm.AddGoods(rd.roleArm[selectRoleArmID]);
						Arm.ArmData(role, rd.roleArm[selectRoleArmID], -1);
						rd.roleArm[selectRoleArmID] = null;
						break;
					case 8: // 合成消失
						Arm.SubGoods(goods, goods.orderID);
						break;
					}
				}
				break;
			case 149:
				String[] skillCTxt = {"加点","查看","设置"};
				String GetSCTxt = GetStringParam(command, 1);
				int selectSkillID = GetIntParam(command, 2, npc);
				if (selectSkillID >= 0 && selectSkillID < Skill.skillNum) {
					int armSCType = -1;
					for (int i = 0; i < skillCTxt.length; i++) {
						if (skillCTxt[i].equals(GetSCTxt)) {
							armSCType = i;
						}
					}
					if (armSCType != -1) {
						switch (armSCType) {
						case 0:
							if (!MyUtil
									.IsArrayOut(selectSkillID, Skill.skillLevel)) {
								Skill sks = new Skill(selectSkillID);
								if (role.level < sks.levelUP) { // 新的等级限制
									SoftMessage.AddMessage("等级不足");
									GameToMsg(TOMSG_LEVEL);

									break;
								}
								// 已达到最大等级
								if (Skill.skillLevel[selectSkillID] >= sks.levelMax) {
									SoftMessage.AddMessage("等级已满");
									break;
								}
								int price = sks.getPrice();
								if (money >= price) {
									money -= price;
									Skill.skillLevel[selectSkillID] += 1;
									SoftMessage.AddMessage(sks.name + "等级达到"
											+ Skill.skillLevel[selectSkillID]);
								} else {
									SoftMessage.AddMessage("缺少金钱"
											+ (price - money));
									GameToMsg(TOMSG_MONEY);
								}
							}
							break;
						case 2:// 设置按键
							int SetSKeyID = GetIntParam(command, 3, npc);
							int SetSKeyOff = GetIntParam(command, 4, npc);
							if (SetSKeyOff == -1) {
								SetKey.ResetAll();
							} else if (SetSKeyOff == -2) {
								SetKey.ResetID(SetSKeyID);
							} else {
								Skill sk = new Skill(selectSkillID);
								if (Skill.skillLevel[selectSkillID] == 0) {
									GameToMsg(7);
									SoftMessage.AddMessage("技能未习得");
									break;
								}
								sk.InitData(selectSkillID);
								SetKey.SetKeys(SetSKeyID, sk);

							}
							break;
						}
					}
				}
				break;
			case 150:
				GetStringParam(command, 1);
				break;
			case 151:// 游戏读取
				this.GameLoad(GetIntParam(command, 1, npc));
				break;
			case 152:
				this.SetSaveInfo(GetIntParam(command, 1, npc), true);
				break;
			case 153:// 153|法宝ID|下落X坐标|下落Y坐标
				int armX = GetIntParam(command, 2, npc);
				int armY = GetIntParam(command, 3, npc);
				if (armX == 0 && armY == 0) {
					if (npc != null) { // 释放者坐标
						armX = npc.mapx;
						armY = npc.mapy;
					}
				}
				this.ArmDown(GetIntParam(command, 1, npc), armX, armY); // 下落坐标
				break;
			case 154:
				if (npc != null) {
					npc.bodyCollisionID = GetIntParam(command, 1, npc);
				}
				break;
			case 155:// 是否战斗类型
				if (npc != null) {
					npc.isFight = GetBooleanParam(command, 1);
				}
				break;
			case 156:
				if (npc != null) {
					npc.isdd = GetBooleanParam(command, 1);
					npc.isddSizeW = GetIntParam(command, 2);
					npc.isddSizeH = GetIntParam(command, 3);
				}
				break;

			case 157:
				// 暂停动作，用ID0为第一个
				if (npc != null) {
					npc.currentID = npc.actionStopFrameID = GetIntParam(
							command, 1, npc);
					npc.SetAction(npc.DrawID);
				}
				break;
			case 158:
				Menu.SetMenuTopTxt(GetIntParam(command, 1, npc),
						GetStringParam(command, 2), GetIntParam(command, 3, npc),
						GetIntParam(command, 4, npc), !GetBooleanParam(command, 5),
						GetIntParam(command, 6, npc), GetIntParam(command, 7, npc),
						GetStringParam(command, 8));
				break;
			case 159:// 过滤技能，动态生成技能按键

				int SetSkID = GetIntParam(command, 1, npc) * 10;
				int skIndex = 0;
				SetKey.ResetAll();
				for (int i = 0; i < 10; i++) {
					Skill sk = new Skill(SetSkID + i);
					if (role.level >= sk.levelUP && sk.prop != -1
							&& sk.prop != 999) {
						sk.InitData(SetSkID + skIndex);
						SetKey.SetKeys(skIndex, sk);
						skIndex++;
					}
				}
				break;
			case 160:
				GameLevel = GetIntParam(command, 1, npc); // 记录当前游戏等级
				SetValues("t10", GameLevel * 10 + 10);
				break;
			case 161:// 重置技能点
				Skill.ResetSkillPoint();
				break;
			case 162: // 显示门的动画
				doorName = GetStringParam(command, 1);
				doorActID = GetIntParam(command, 2, npc);
				Script.door = new Plays();
				Script.door.InitAni("/" + doorName + ".act", 1);
				break;
			case 163:
				if (npc != null) {
					npc.SetType2(GetIntParam(command, 1, npc));
				}
				break;
			case 164:
				int selectBuyArmID = GetIntParam(command, 1, npc);
				if (!MyUtil.IsVectorOut(selectBuyArmID, vGoodsBuy)) {
					Arm buyGoods = (Arm) vGoodsBuy.get(selectBuyArmID);
					Arm buy = new Arm(buyGoods.ID, 1); // 默认是1
					buy.levelSS = buyGoods.levelSS; // 赋值等级
					buy.Updata();
					if (Arm.IsGoodsFull()) {
						SoftMessage.AddMessage("背包空间不足");
						GameToMsg(TOMSG_SPACE);
					} else {
						int buyNum = tmp1;
						int buyPrice = buy.price * buyNum;
						if (money >= buyPrice) {
							money -= buyPrice;
							for (int i = 0; i < buyNum; i++) {
								Arm.AddGoods(buy);
							}
							String bn = "";
							if (buyNum > 1) {
								bn = "x" + buyNum;
							}
							SoftMessage.AddMessage("获得" + buy.name + bn);
						} else {
							SoftMessage.AddMessage("缺少金钱" + (buyPrice - money));
							GameToMsg(TOMSG_MONEY);
						}
					}
				}
				break;
			case 165:
				showGoX = GetIntParam(command, 1, npc);
				showGoY = GetIntParam(command, 2, npc);
				showGo = !GetBooleanParam(command, 3);
				break;
			case 166: // 166|选中ID|任务0|成就1
				Mission newMiss;
				int selectMID = GetIntParam(command, 1, npc);// 选中ID
				switch (GetIntParam(command, 2, npc)) {
				case 0:// 任务，直接切到下一个任务
					if (!MyUtil.IsVectorOut(selectMID, Mission.vMission)) { // 任务id
						int[] tmID = (int[]) Mission.vMission.get(selectMID);
						int seed = Mission.GetMissionBound(tmID[0]);
						if (seed != -1) {
							if (Arm.IsGoodsFull()) {
								this.ShowMessage("背包已满", 20);
								this.ShowMessage("请先清理背包", 20);
							} else {
								Mission.DelMission(tmID[0]);
								newMiss = new Mission(tmID[0]);
								int nextID = Mission
										.GetNextMissionID(newMiss.missionGroup); // 任务组
								if (nextID != -1) {
									// 下一个任务
									Mission.AddMission(nextID);
								}
								// 刷新菜单
								Menu mm = Menu.GetMenu();
								if (mm != null) {
									MenuItem mi = mm
											.GetMenuItem(10);
									if (mi != null) {
										if (Mission.vMission.isEmpty()) {
											mm.SetMenuAndMenu(-1); // 重新回到原来菜单
											mi.menu = null;
										} else {
											// 还有任务，刷新任务列表
											String[] menuItems = Mission
													.GetMissionName();
											mi.menu.Updata(menuItems);
											if (mi.menu.index >= menuItems.length - 1) {
												mi.menu
														.SetIndex(menuItems.length - 1);
											}
										}
									}
								}
							}
						}

					}
					break;
				case 1:// 成就

					Achieve.GetAchieveBound(selectMID);
					break;
				}
				break;
			case 167:// 消息提示
				if (GetIntParam(command, 2, npc) == -2) {
					SoftMessage.msgList.clear();
				} else if (this.GetScriptParamNum(command) > 3) {
					String smtxt = GetStringParam(command, 1);// 文字内容
					int smTime = GetIntParam(command, 2, npc);// 显示时间
					String smAni = GetStringParam(command, 3);// 动画的名称
					int smAniAID = GetIntParam(command, 4, npc);
					int smtx = GetIntParam(command, 5, npc);// 动画位置
					int smty = GetIntParam(command, 6, npc);// 动画位置
					int smtw = GetIntParam(command, 7, npc);// 动画位置
					int smth = GetIntParam(command, 8, npc);// 动画位置
					if (smTime == -1) {// 暂停游戏
						Script_State = 1;
					}
					SoftMessage.AddMessage(new SoftMessage(smtxt, smTime,
							smAni, smAniAID, new Rection(smtx, smty, smtw, smth)));
				} else {
					String smtxt = GetStringParam(command, 1);// 文字内容
					int smTime = GetIntParam(command, 2, npc);// 显示时间
					int smType = GetIntParam(command, 3, npc);// 显示风格
					SoftMessage.AddMessage(new SoftMessage(smtxt, smTime, smType));
				}
				break;
			case 168:
				int[] aPeos = this.GetScriptParamList(command, npc);
				if (aPeos.length > 6) {
					LevelData.setLevelData(GetIntParam(command, 7, npc));
				} else {
					setLevelData(GetIntParam(command, 1, npc),
							GetIntParam(command, 2, npc), GetIntParam(command,
									3, npc), GetIntParam(command, 4, npc),
							GetIntParam(command, 5, npc), GetIntParam(command,
									6, npc));
				}
				break;
			case 169:
				packScriptTxt = GetStringParam(command, 1);
				packDataTxt = GetStringParam(command, 2);
				packMapTxt = GetStringParam(command, 3);
				packMusicTxt = GetStringParam(command, 4);
				packSpriteTxt = GetStringParam(command, 5);
				packImaGetxt = GetStringParam(command, 6);
				if (packSpriteTxt != null && packSpriteTxt.length() > 0) {
					packSprite = new FilePack(packSpriteTxt);
				}
				if (packImaGetxt != null && packImaGetxt.length() > 0) {
					packImage = new FilePack(packImaGetxt);
				}
				if (packScriptTxt != null && packScriptTxt.length() > 0) {
					packScript = new FilePack(packScriptTxt);
				}
				if (packDataTxt != null && packDataTxt.length() > 0) {
					packData = new FilePack(packDataTxt);
				}
				if (packMusicTxt != null && packMusicTxt.length() > 0) {
					packMusic = new FilePack(packMusicTxt);
				}
				if (packMapTxt != null && packMapTxt.length() > 0) {
					packMap = new FilePack(packMapTxt);
				}
				InitGamePic();
				break;
			case 170:
				SMS.SetSendInfo(GetStringParam(command, 1));
				break;
			case 172: // 发送短信等待
				if (SMS.startSend) {
					if (npc == null) {
						this.scriptPoint -= 1;
					} else {
						npc.scriptPoint -= 1;
					}
				}
				break;
			case 173:
				int ifParamNum173 = this.GetScriptParamNum(command);
				logoColor = new int[ifParamNum173];
				if (ifParamNum173 > 0) {
					String rcolor;
					for (int i = 0; i < ifParamNum173; i++) {
						rcolor = this.GetStringParam(command, i + 1);
						logoColor[i] = Integer.parseInt(rcolor, 16); // 字符串换整数
					}
				}

				break;
			case 174:

				String transName = GetStringParam(command, 1);
				String transScript = GetStringParam(command, 2);
				int transID = GetIntParam(command, 3, npc);
				String transRoleName = GetStringParam(command, 4);
				ResetMainRole(transName, transScript, transID, transRoleName);

				break;
			case 175:
				GamePublicPic
						.AddPublicPic(GetIntParam(command, 1, npc),
								GetStringParam(command, 2));
				break;
			case 176:
				GameUI.AddGameUI(GetStringParam(command, 1),
						GetIntParam(command, 2, npc),
						GetIntParam(command, 3, npc),
						GetIntParam(command, 4, npc),
						GetIntParam(command, 5, npc),
						GetIntParam(command, 6, npc),
						GetStringParam(command, 7), GetIntParam(command, 8, npc),
						GetIntParam(command, 9, npc), GetIntParam(command, 10,
								npc));
				break;
			case 177:
				GameUI.SetGameUI(GetIntParam(command, 1, npc), GetIntParam(
						command, 2, npc), GetIntParam(command, 3, npc),
						GetIntParam(command, 4, npc), GetIntParam(command, 5,
								npc));
				break;
			case 178:
				LoadTxt.AddTxt(GetStringParam(command, 1));
				break;
			case 179:
				Script.AddScript(new Script(GetIntParam(command, 1, npc),
						GetIntParam(command, 2, npc),
						GetIntParam(command, 3, npc),
						GetIntParam(command, 4, npc),
						GetIntParam(command, 5, npc),
						GetStringParam(command, 6)));
				break;
			case 182:
				// 向STB写数据
				// 缓存起始ID|数据|数据类型
				int stbID = GetIntParam(command, 1, npc);// 缓存ID
				int stbType = GetIntParam(command, 3, npc); // 数据类型
				if (stbID == -1) {
					ScriptTxtBuffer.ClearString();
				}
				switch (stbType) {
				case 0:
					ScriptTxtBuffer.AddValue(stbID, GetIntParam(command, 2, npc));
					break;
				case 1:
					ScriptTxtBuffer.AddValue(stbID, GetStringParam(command, 2));
					break;
				case 2:
					String txt = GetStringParam(command, 2);
					int extricate = this.GetExValueInt(txt);
					switch (extricate) { // 扩展属性
					case 61812:
						ScriptTxtBuffer.AddValue(stbID, Device.device);
						break;
					case 75263:
						ScriptTxtBuffer.AddValue(stbID, Device.device);
						break;
					}

					break;
				}
				break;
			case 183:
				// 按键|类型
				// 类型：0按下 1松开 2点击
				int keyCode = GetIntParam(command, 1, npc);
				int keyType = GetIntParam(command, 2, npc);
				switch (keyType) {
				case 0:
					this.KeyPressed(keyCode);
					break;
				case 1:
					this.KeyReleased(keyCode);
					break;
				case 2:
					SetKey.UseSetKey(keyCode);
					break;
				}
				break;
			case 184:// 类型|筛选最小等级|筛选最大等级
				String findType = GetStringParam(command, 1);
				int minLev = GetIntParam(command, 2, npc);
				int maxLev = GetIntParam(command, 3, npc);
				Arm.GetFindArmID(findType, minLev, maxLev);
				break;
			case 185:
				RoleData.InitRoleData(GetStringParam(command, 1));
				break;
			case 186:
				SetGameConfig(GetStringParam(command, 1),
						GetStringParam(command, 2), GetStringParam(command, 3),
						GetStringParam(command, 4), GetStringParam(command, 5),
						GetStringParam(command, 6), GetBooleanParam(command, 7),
						GetStringParam(command, 8), GetStringParam(command, 9),
						GetStringParam(command, 10),
						GetStringParam(command, 11),
						GetStringParam(command, 12),
						GetStringParam(command, 13),
						GetStringParam(command, 14),
						GetStringParam(command, 15),
						GetStringParam(command, 16),
						GetStringParam(command, 17),
						GetStringParam(command, 18),
						GetStringParam(command, 19),
						GetStringParam(command, 20),
						GetIntParam(command, 21),
						GetIntParam(command, 22),
						GetIntParam(command, 23),
						GetIntParam(command, 24),
						GetIntParam(command, 25),
						GetIntParam(command, 26),
						GetIntParam(command, 27),
						GetIntParam(command, 28),
						GetIntParam(command, 29));
				break;
			case 187: // NPC动作复位
				if (npc != null) {
					npc.ResetAction();
				}
				break;
			case 189: // 设置触屏帧ID
				if (npc != null && npc.menu != null) {
					int mtfid = GetIntParam(command, 1, npc);
					int mttype = GetIntParam(command, 2, npc);
					int mtsid = GetIntParam(command, 3, npc);
					npc.menu.SetTouchFrameID(mtfid, mttype, mtsid);
				}
				break;
			case 190:
				Menu.SetMenus(GetStringParam(command, 1),
						GetBooleanParam(command, 2),
						GetIntParam(command, 3, npc),
						GetIntParam(command, 4, npc),
						GetIntParam(command, 5, npc));
				break;
			}
		}
	}

	 public static void setLevelData(int mlevel,int atk,int def,int exp,int hp, int type)
	 
	 {
		 mapLevel = mlevel;
		 mapLevelTYPE = type;
		 if(mapLevel<=0)mapLevel=1;
		   if(mapLevelTYPE ==2)
		   {
			  {
			  mapLevelAtkUPB = atk;
			  mapLevelDefUPB = def;
			  mapLevelExpUPB = exp;
			  mapLevelHpUPB = hp;
			  {
				  if(GetValue("LVA") >0 ){
					  	mapLevelHpUPB = GetNumCent(mapLevelHpUPB,60);
					  	mapLevelAtkUPB = GetNumCent(mapLevelAtkUPB,90);
				  }
			  }
		  }
		}else{
				mapLevelAtkUP = atk;
				mapLevelDefUP = def;
				mapLevelExpUP = exp;
				mapLevelHpUP = hp;
					
				 if(GetValue("LVC") >0 ){
					 mapLevelHpUP = GetNumCent(mapLevelHpUP,50);
					 mapLevelAtkUP = GetNumCent(mapLevelAtkUP,80);
				}
		  }

		  if(mapLevelAtkUP <=0 )mapLevelAtkUP=1;
		  if(mapLevelDefUP <=0 )mapLevelDefUP=30;
		  if(mapLevelExpUP <=0 )mapLevelExpUP=100;
		  if(mapLevelHpUP <=0 )mapLevelHpUP=100;
		  if(mapLevelAtkUPB <=0 )mapLevelAtkUPB=1;
		  if(mapLevelDefUPB <=0 )mapLevelDefUPB=30;
		  if(mapLevelExpUPB <=0 )mapLevelExpUPB=100;
		  if(mapLevelHpUPB <=0 )mapLevelHpUPB=100;
		  
		  if(isPrint)SoftMessage.AddMessage("地图参数"+atk +" "+ def  + " "+exp+" "+hp,10);
		  
	 }
  
	public static void ResetMainRole(String transName,String transScript,int transID,String transRoleName)
	{
		 ResetRoleMemory();
		 RoleData.SetPlaysDataID(role,RoleData.roleSelectID);
		 roleSelectName = transName;
		 roleSelectScript = transScript;
		 roleSelectScriptName = transRoleName;
		 roleType = transID;
		 RoleData.roleSelectID = transID;
		 String sAct = IMAGE_PATH_ROLE+"/"+role.picName+".act";
		 String sActO = IMAGE_PATH_ROLE+"/"+transName+".act";
		 String sActOs = IMAGE_PATH_ROLE+"/"+role.imgList[0];
		 String sActOss = IMAGE_PATH_ROLE+"/"+transName+".png";
		 //初始化人物ACT
		 RoleData.GetRoleData(RoleData.roleSelectID);
		  {
			 role.picName = transName;
			 role.InitAni("/"+role.picName+".act",1);
			 String sPath = Script_PATH+"/";
			 role.scriptList = LoadStaticScript(sPath+transScript+".ms");
			 role.InitScriptPic();
			 if(transRoleName!=null && transRoleName.length()>0){
				 role.npcName = transRoleName;					 
			 }
		 }
		 RoleData.GetPlaysDataID(role,RoleData.roleSelectID);
	}

	public static boolean IsNotify(){
		return state == 17 
		    || state == 6 
		    || state == 7 
		    || state == 29;
	 }
	
	public final void InitGamePic()
	{      
		
	}

	 public static boolean GetIF(String command,Plays npc)
	{
		
		 boolean isProcess = false;
		 int okNum = 0;
		 int ifParamNum = GetScriptParamNum(command);
		 int andro=0;
		 if(ifParamNum>1){
			 andro = GetIntParam(command,ifParamNum,npc);//0无 1且
			 if(andro == INTEGERERROR){
				 andro = 0;
			 }
		 }
		 for(int i=0;i<ifParamNum;i++){
			 if(ifParamNum>1){
				 if(i==ifParamNum-1){
					 break;
				 }
			 }
			 String sState = GetStringParam(command, i+1);
			 isProcess = ifProcess(sState,npc);
			 if(andro==0){//无
				 if(isProcess){//跳转
					 break;
				 }
			 }else if(andro==1){//且
				 if(!isProcess){
					 break;
				 }else{
					 okNum++;
					if(ifParamNum==okNum){//全部成功
						break;
					}
				 }
			 }
		 }
		 return isProcess;
	}

	//异常名称转换成ID
	public static int GetExceptionNameToID(String excepStr)
	{
		int excepID = ToInt(excepStr);
		if(excepID ==INTEGERERROR)
		{
			excepID = ExcepState.data.GetIndex(excepStr);
		}
		if(excepStr==null || excepStr.equals(""))
		{
			excepID = -1;
		}
		return excepID;
	}
	
	public final void GotoGameState(String stateName)
	{
		if(stateName==null || stateName.length()<=0)
		{
			return;
		}
		if(stateName.equals("主界面"))
		{
			GotoMainMenu();
		}
		else if(stateName.equals("LOGO"))
		{
			state = 0;
		}
		else if(stateName.equals("音乐"))
		{//主音乐
			state = -1;
		}
		else if(stateName.equals("帮助"))
		{
			GameHelp();
		}
		else if(stateName.equals("关于"))
		{
			GameAbout();
		}
		else if(stateName.equals("设置"))
		{
			GameSetup();
		}
		else if(stateName.equals("新游戏"))
		{
			GameStart();
		}
		else if(stateName.equals("无声"))
		{
			musicOff = false;
		}
		else if(stateName.equals("回主菜单"))
		{
			ExitMain(0);
		}
		else if(stateName.equals("返回游戏"))
		{
			Menu.DelMenu();
		}
		else if(stateName.equals("返回城镇"))
		{

		}
		else if(stateName.equals("保存游戏"))
		{
			if(backScript!=null)//非正常状态
			{
				ShowMessage("无法保存!",10);
			}
			else
			{
				Save(0);
				ShowMessage("保存完毕!",10);
				state = 2;
				systemMenu = null;
				GameSkillMenu = null;
				GameMenu = null;
			}
		}
		else if(stateName.equals("读取游戏"))
		{
			GameLoad(0);
		}
		
		else if(stateName.equals("退出游戏"))
		{
			GameExit();
			
		}
		
		else if(stateName.equals("退出联网"))
		{
			GameExit();
		}
		else if(stateName.equals("联网"))
		{
			SMSSum.exUI();	
		}
		else if(stateName.equals("PK界面"))
		{
			SMSSum.snsgame.toSNSUI();
		}
		else if(stateName.equals("PK开始"))
		{
			if(MyGdxGame.isAndroid()){	
				SMSSum.snsgame.updateScoueA();
				SoftMessage.AddMessage("PK开始",50);
			}
		}
		else if(stateName.equals("PK积分"))
		{
			if(MyGdxGame.isAndroid()){	
				String type="普通关卡";
				String level =selectLevel+"";
				String levelName =level;
				int score=levelScore;
				SoftMessage.AddMessage("上传积分: "+score,50);
				SMSSum.snsgame.updateScoueB( type, level, levelName, score);
				
			}
			
		}
		
		
	}
	public static void InitPic(String InitPicName)
	{
		 InitPic(InitPicName,0);
	}
	public static void InitPic(String InitPicName,int type)
	{
		String InitPicA = IMAGE_PATH_ROLE+"/"+InitPicName+".png";
		String InitPicB = IMAGE_PATH_ROLE+"/"+InitPicName+".act";
		LoadStaticImage(InitPicA,type);
		LoadStaticData(InitPicB,type);
	}
	//返回参数列表
	public final int[] GetScriptParamList(String cmd,Plays npc)
	 {
		 int num = GetScriptParamNum(cmd);
		 int[] ts = new int[num];
		 for(int i=0;i<num;i++){
			 ts[i]=GetIntParam(cmd,i+1,npc);
		 }
		 return ts;
		
	 }
   public static int GetScriptParamNum(String cmd)
   {
	 int num = 1;
	 int index = 0;
	 if(cmd!=null)
	 {
		 while(true){
			  index = cmd.indexOf(",",index);
			  if(index<0){
				  break;
			  }else{
				  index++;
				  num++;
			  }
		  }
	 }else{
		 num = -1;
	 }
	 return num;
 }
	public final void CreateMissionScriptMenu(int missionGroupID)
	{
		int[] gIDList = Mission.GetMissionGroup(missionGroupID);
		int unID = Mission.GetMissionUnOKID(gIDList);
		SetValues("missid",unID);
	}
	public final void RunMissionScript(int missionID)
	{
		if(missionID>=0){
			 Script_LoadScript("M"+missionID);
		}
	}
	public final void scriptBreak(String tableName,Plays npc)
	{
		if(npc!=null)
		{
			  for(int i = 0;i<npc.scriptList.length;i++){
				  String cmd = (String)npc.scriptList[i];
				  int tga = ToInt(cmd.substring(0, 3));
				  String tgaTxt = cmd.substring(3, cmd.length());
				  if(tga==85 && tgaTxt !=null && tgaTxt.length()>0 && tgaTxt.equals(tableName)){
					  npc.scriptPoint = i;
				  }
			  }
		}else{
			  for(int i = 0;i<vScript.size();i++){
				  String cmd = (String)vScript.get(i);
				  int tga = ToInt(cmd.substring(0, 3));
				  String tgaTxt = cmd.substring(3, cmd.length());
				  if(tga==85 && tgaTxt!=null && tgaTxt.length()>0 && tgaTxt.equals(tableName)){
					  scriptPoint = i;
				  }
			  }
		}
	}
	public final void CreateScriptMenu(String item,String name,int x,int y,int type,int pause,String menuTag)
	{
		switch(type)
		{
		case 1:
			if(pause==1)Script_State = 1;
			testMenu= new Menu(item,name,x,y);
			if(menuTag==null){
				menuTag="";
			}else if(menuTag.startsWith("-")){
				String menuts = menuTag.substring(1, menuTag.length());
				int aid = ToInt(menuts);
				if(testMenu.play!=null)testMenu.play.MAXDrawID = aid;
			}
			testMenu.defMenuTag = menuTag;
			Menu.AddMenu(testMenu);
			break;
		case 2:
			String[] tms = GetStrings(item,'+');
			testMenu= new Menu(x,y,null,tms,0);
			testMenu.InitScript(name);
			Menu.AddMenu(testMenu);
			break;
		case 0:
			SetValues("menuid", -1);		
			String[] ts = GetStrings(item,'+');
			String menuName = name;
			if(menuName==null)menuName="请选择";
			scriptMenu= new Menu(x,y,menuName,ts,0); 
			scriptMenu.SetShowBack(10,0);
			scriptMenu.oldState = state;
			state = 32;
			Script_State = 1;
			break;
		}
	}
	public static void Script_AddValue(String varName,int varValue)
	{
		 Var sv = new Var();
		 sv.name = varName;
		 sv.value = varValue;
		 sv.oldValue = varValue;
		 vScriptVar.add(sv);
	}
	public static void Script_SetNpcUpdata(boolean b,int time)
	{
		 npcUpdata = b;
		 npcUpdataNum = time;
	}
	public final void RunCommand()
	{
		if(vScript.size()>0 && Script_State==0 && !MyUtil.IsVectorOut(scriptPoint,vScript))
		{
			String command = (String)vScript.get(scriptPoint);
			RunCommand(command,null);
			int runID = ToInt(command.substring(0, 3));
			ScriptPointToNext(runID);
			SpeedRunCommand(command);
			//脚本执行完毕
			if(scriptPoint>=vScript.size())
			{
				scriptPoint = 0;
				vScript.clear();
				if(endLoadOK)
				{
					endLoadOK = false;
					Script.ScriptChick(3);
				}
			}
		}
	}
	public final void Script_npcShow(int nID,boolean show)
	{
		Plays pay = GetSprite(nID);
		if(pay!=null)
		{
			pay.show = show;
		}
	}
	 public final void Hpmp()
	 {
		 role.hp = role.maxHp;
		 role.mp = role.maxMp;
		 role.isDead = false;
		 role.AddException(12,300);
	 }
	public final void ScreenMove()
	{
		if(!ScreenMoveStart)
		{
			return;
		}
		if(!ScreenMoveKeyStop)
		{
			RelesedKey();
		}
		int moveMaxX = -ScreenMoveX;
		int moveMaxY = -ScreenMoveY;
		int mX = Abs(x);
		int mY = Abs(y);
		int mW = mapHeight*cellWidth-GameWidth;
		int mH = mapWidth*cellHeight-GameHeight;
		boolean mU = true;
		boolean mD = true;
		boolean mL = true;
		boolean mR = true;
		if(x+smSpeed<moveMaxX && mX-smSpeed>=0)
		{
			SetMapMove(smSpeed,0);
		}
		else
		{
			mL = false;
		}
		if(x-smSpeed>moveMaxX && smSpeed+mX<=mW)
		{
			SetMapMove(-smSpeed,0);
		}
		else
		{
			mR = false;
		}
		if(y+smSpeed<moveMaxY && mY-smSpeed>=0)
		{
			SetMapMove(0,smSpeed);
		}
		else
		{
			mD = false;
		}
		if(y-smSpeed>moveMaxY && smSpeed+mY<=mH)
		{
			SetMapMove(0,-smSpeed);
		}
		else
		{
			mU = false;
		}
		//四个方向都无法移动时结束
		if(!mL && !mR && !mU && !mD)
		{
			ScreenMoveStart = false;
			Script_State = 0;
		}
	}
	public final void ScreenMove(int xx,int yy,int speed,int type)
	{
		ScreenMove(xx,yy,speed,type,false);
	}
	public final void ScreenMove(int xx,int yy,int speed,int type,boolean keyStop)
	{
		ScreenMoveX = xx;
		ScreenMoveY = yy;
		ScreenMoveKeyStop = keyStop;
		ScreenMoveX -= GameWidth/2;
		ScreenMoveY -= GameHeight/2;
		smSpeed = speed<=0 ? 6 : speed;
		ScreenMoveStart = true;
		Script_State = 1;
		if(moveNum==0)
		{
			moveOldX = x;
			moveOldY = y;
		}
		moveNum++;
		//立即移动到位
		if(type==1)
		{
			while(ScreenMoveStart)
			{
				ScreenMove();
			}
		}
	}
	public final void ScreenReset(int speed)
	{
		smreSpeed = speed<=0 ? 20 : speed;
		ResetMoveStart = true;
		Script_State = 1;
		moveNum = 0;
	}
	public final void AddMoney(int moneyNum)
	{
		money += moneyNum;
	}
	public final void CreateSmsBuy(int bID)
	{
		
	}
	public final void Script_delNpc(int rID,int type)
	{
		currentSpriteID = -1;
		for(int i=0;i<vSprite.size();i++)
		{
			Animation an = (Animation)vSprite.get(i);
			if(an.tp==0)
			{
				Plays p = (Plays)an;
				if(type==0)
				{
					if(p.npcID==rID)
					{
						if(p.npcType==1)npcNum--;
						vSprite.remove(i);
						i--;
					}
				}
				else if(p.markId==rID)
				{
					if(p.npcType==1)npcNum--;
					vSprite.remove(i);
					i--;
				}
			}
		}
		SetDoor();
	}
	public final void Script_npcMove(Plays p,int vx,int vy,int num)
	{
		p.vx = vx;
		p.vy = vy;
		p.moveNum = num;
		p.moveDir = -1;
	}
	public final void Script_npcMove(int id,int vx,int vy,int num,int actionID,int dirlr,int type)
	{
		Plays p = null;
		for(int i=0;i<vSprite.size();i++)
		{
			Animation an = (Animation)vSprite.get(i);
			if(an.tp==0)
			{
				p = (Plays)an;
				if(type==0 ? p.npcID==id : p.markId==id)
				{
					break;
				}
			}
		}
		if(p!=null)
		{
			p.chuckPlayOff = true;
			p.currentID = 0;
			p.vx = vx;
			p.vy = vy;
			p.moveNum = num;
			p.moveDir = actionID;
			if(dirlr==0)
			{
				p.dir_lr = 1;
			}
			else
			{
				p.dir_lr = 0;
			}
		}
	}
	public final void Script_useMoney(int num)
	{
		if(num>=0)
		{
			money -= num;
			if(money<0)money = 0;
		}
	}
	public final boolean Script_CheckMoney(int num)
	{
		boolean z = true;
		if(money>=num)
		{
			SetValues("money",1);
		}
		else
		{
			SetValues("money",0);
			z = false;
		}
		return z;
	}
	public static Var GetVariable(String name)
	{
		Var sv;
		for(int i=0;i<vScriptVar.size();i++)
		{
			sv = (Var)vScriptVar.get(i);
			if(sv.name.equals(name))
			{
				return sv;
			}
		}
		return null;
	}
	public final void Script_SetDir(int id,int dir,int type)
	{
		if(id==0)
		{
			role.dir_lr = (byte)dir;
		}
		else
		{
			for(int i=0;i<vSprite.size();i++)
			{
				Animation an = (Animation)vSprite.get(i);
				if(an.tp==0)
				{
					Plays p = (Plays)an;
					if(type==0)
					{
						if(p.npcID==id)p.dir_lr = (byte)dir;
					}
					else if(p.markId==id)
					{
						p.dir_lr = (byte)dir;
					}
				}
			}
		}
	}
	public final boolean IfProcess(String express)
	{
		return ifProcess(express,null);
	}

    public static boolean ifProcess(String express, Plays npc) {
        endProcessNum = ifProcessNum;
        ifProcessNum++;
        if (npc != null) {
            npc.endProcessNum = npc.ifProcessNum;
            npc.ifProcessNum++;
        }
        String vName;
        int sValue;
        int vValue;
        int oprea = 0;
        int opPos = 0;
        if (express == null || express.equals("")) {
            return false;
        }
        for (int i = 0; i < opreaList.length; i++) {
            if ((opPos = express.indexOf(opreaList[i])) >= 0) {
                oprea = i;
                break;
            }
        }
        if (opPos < 0) return false;
        vName = express.substring(0, opPos);
        if (IsScriptValue(vName)) {
            sValue = GetValue(vName);
        } else {
            vName = IsScriptExValue(vName);
            if (vName != null) {
                sValue = GetScriptExValue(vName, npc);
            } else {
                sValue = 0;
            }
        }
        String exValue = express.substring(opPos + 1, opPos + 1 + express.length() - (opPos + 1));
        vValue = ToInt(exValue);
        if (vValue == INTEGERERROR) {
            if (IsScriptValue(exValue)) {
                vValue = GetValue(exValue);
            } else {
                exValue = IsScriptExValue(exValue);
                if (exValue != null) {
                    vValue = GetScriptExValue(exValue, npc);
                } else {
                    vValue = 0;
                }
            }
        }
        if (opPos < 0) return false;
        if (ScriptTxtBuffer.IsScriptBuffer(vName)) {
            String vNameValue = ScriptTxtBuffer.GetString(vName.toCharArray()[1] - '0');
            if (vNameValue == null) return false;
            exValue = express.substring(opPos + 1, opPos + 1 + express.length() - (opPos + 1));
            if (ScriptTxtBuffer.IsScriptBuffer(exValue)) {
                exValue = ScriptTxtBuffer.GetString(exValue.toCharArray()[1] - '0');
            }
            return vNameValue.equals(exValue);
        }
        switch (oprea) {
            case 0:
                return sValue < vValue;
            case 1:
                return sValue == vValue;
            case 2:
                return sValue > vValue;
            case 3:
                return sValue != vValue;
            default:
                return true;
        }
    }

    public static int GetOpIndex(String express) {
        int opPos = -1;
        for (int i = 0; i < opreaList.length; i++) {
            if ((opPos = express.indexOf(opreaList[i])) >= 0) {
                opPos = i;
                break;
            }
        }
        return opPos;
    }


    public static int GetScriptExValue(String exNameEx, Plays npc) {
        int subWz = -1;
        int exOp = -1;
        for (int i = 0; i < op.length; i++) {
            subWz = exNameEx.indexOf(op[i]);
            if (subWz != -1) {
                exOp = i;
                break;
            }
        }
        String[] exNameExL;
        if (exOp >= 0)
            exNameExL = new String[]{
                exNameEx.substring(0, subWz),
                exNameEx.substring(subWz + 1, subWz + 1 + exNameEx.length() - (subWz + 1))
            };
        else
            exNameExL = new String[]{exNameEx};
        String exName = exNameExL[0];
        int exValue = 0;
        if (exNameExL.length > 1) {
            exValue = ToInt(exNameExL[1]);
            if (exValue == INTEGERERROR) {
                exValue = GetScriptParanIntValue(exNameExL[1], npc);
            }
        }
        int value = GetStringParamEx(exName, npc);
        switch (exOp) {
            case 0:
                return value + exValue;
            case 1:
                return value - exValue;
            case 2:
                return value * exValue;
            case 3:
                if (exValue == 0) exValue = 1;
                return value / exValue;
            case 4:
                return value % exValue;
            case 5:
                return Abs(value - exValue);
            case 6:
                return GetNumCent(value, exValue);
            default:
                return value + exValue;
        }
    }

    public static int GetScriptParanIntValue(String strValue, Plays npc) {
        int value;
        if (IsScriptValue(strValue)) {
            return GetValue(strValue);
        } else {
            String tvs = IsScriptExValue(strValue);
            if (tvs != null) {
                return GetScriptExValue(tvs, npc);
            } else {
                String errorScriptName = "";
                if (npc != null) {
                    errorScriptName = npc.sprName;
                }
                Println("变量值错误:" + strValue + "  来自:" + errorScriptName);
                value = 0;
            }
        }
        return value;
    }

    public static int GetStringParamEx(String exName, Plays npc) {
        return GetStringParamExV(exName, npc, 0, 0);
    }

    public static int SetStringParam(String exName, int SetValue, Plays npc) {
        return GetStringParamExV(exName, npc, SetValue, 1);
    }

    public static int GetExValueInt(String exName) {
        int command = exName.toCharArray()[0];
        for (int i = 0; i < exName.length(); i++) {
            command += exName.toCharArray()[i];
        }
        return command;
    }


  //type为Set时把参数值读到value，为Get时把SetValue写入参数
  public static int GetStringParamExV(String exName, Plays npc, int SetValue, int type) {
    int value = INTEGERERROR;
    final int Set = 0;
    final int Get = 1;
    if (type == Get) {
      value = SetValue;
    }
    int idx = exName.indexOf('_');
    int[] arrayIdx = null;
    if (idx != -1) {
      //下划线后面的部分作为下标参数
      String exName_A = exName.substring(idx + 1, idx + 1 + exName.length() - idx - 1);
      String[] idxList = GetStringIndex(exName_A, "_");
      arrayIdx = new int[idxList.length];
      for (int mm = 0; mm < idxList.length; mm++) {
        arrayIdx[mm] = MenuItem.GetScriptValue(idxList[mm], npc);
      }
      exName = exName.substring(0, idx);
    }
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
            value = mu.link[0];
          }
        }
        break;

      case 209:
        if (npc != null && npc.menu != null && type == Set) {
          MenuItem mu = npc.frame[npc.frameID].GetMenuItem(npc.menu.pointID);
          if (mu != null) {
            value = mu.link[1];
          }
        }
        break;

      case 210:
        if (npc != null && npc.menu != null && type == Set) {
          MenuItem mu = npc.frame[npc.frameID].GetMenuItem(npc.menu.pointID);
          if (mu != null) {
            value = mu.link[2];
          }
        }
        break;

      case 211:
        if (npc != null && npc.menu != null && type == Set) {
          MenuItem mu = npc.frame[npc.frameID].GetMenuItem(npc.menu.pointID);
          if (mu != null) {
            value = mu.link[3];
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
      case 107087:
        if (type == Set) {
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
              int tl = GetNumCent(role.attackP + role.defineP, 2) * roleFLevel[i];
              tatk += tl + 100;
            }
          }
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
        value = npc.GetWayBack();
        break;

      case 91470:
        if (npc != null) {
          if (type == Set) {
            value = npc.attackPro;
          }
          else {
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

      case 112712:
        break;

      case 113342:
        {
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
        if (type == Set && !MyUtil.IsArrayOut(Menu.selectSkillIndex, Skill.skillLevel)) {
          value = Skill.skillLevel[Menu.selectSkillIndex];
        }
        break;

      case 157543:
        if (type == Set && !MyUtil.IsArrayOut(Menu.selectSkillIndex, Skill.skillLevel)) {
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
          if (N1 != INTEGERERROR && N2 != INTEGERERROR && type == Set) {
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

	/**
	 * 获得游戏时间
	 * 
	 * @param time
	 * @return
	 */
	public static int GetGameTime(final long time) {
		return 0;
	}

	/**
	 * 设置变量值
	 * 
	 * @param svName
	 * @param value_ren
	 */
	public static void SetValues(final String svName, final int value_ren) {
		SetValues(svName, value_ren, null);
	}

	/**
	 * 设置变量值
	 * 
	 * @param svName
	 * @param value_ren
	 */
	public static void SetValues(final String svName, final int value_ren, final Plays npc) {
		if (!IsScriptValue(svName)) {
			// 参数变量值
			final String s = IsScriptExValue(svName);
			if (s != null) {
				SetStringParam(s, value_ren, npc);
			}
		} else {
			for (int i = 0; i < vScriptVar.size(); i++) {
				final Var sv = (Var) vScriptVar.get(i);
				if (sv.name.equals(svName)) {
					sv.value = value_ren;
					break;
				}
			}
		}
	}

	/**
	 * 设置变量标志
	 * 
	 * @param svName
	 * @param state_ren
	 */
	public static void SetState(final String svName, final int state_ren) {

		for (int i = 0; i < vScriptVar.size(); i++) {
			final Var sv = (Var) vScriptVar.get(i);
			if (sv.name.equals(svName)) {
				sv.state = state_ren;
			}
		}
	}

	/**
	 * 获得变量首字节是不是&恬号
	 * 
	 * @param svName
	 * @return
	 */
	public static boolean IsScriptValue(final String svName) {
		return svName.length() > 0 && svName.toCharArray()[0] != '&';
	}

	/**
	 * 获得变量数值
	 * 
	 * @param svName
	 * @return
	 */
	public static int GetValue(final String svName) {
		for (int i = 0; i < vScriptVar.size(); i++) {
			final Var sv = (Var) vScriptVar.get(i);
			if (sv.name.equals(svName)) {
				return sv.value;
			}
		}
		return 0;
	}

	/**
	 * 获得变量状态
	 * 
	 * @param svName
	 * @return
	 */
	public static int GetState(final String svName) {
		for (int i = 0; i < vScriptVar.size(); i++) {
			final Var sv = (Var) vScriptVar.get(i);
			if (sv.name.equals(svName)) {
				return sv.state;
			}
		}
		return 0;
	}

	/**
	 * 取字串标志
	 * 
	 * @param CommandStr
	 * @param c
	 * @return
	 */
	public static String[] GetStringIndex(final String CommandStr, final String c) {
		int num = 0;
		for (int i = 0; i < CommandStr.length(); i++) {
			if (CommandStr.toCharArray()[i] == c.toCharArray()[0]) {
				num++;
			}
		}
		final String[] ts = new String[num + 1];
		String str = new String(CommandStr.substring(0, CommandStr.length()).trim().toCharArray());
		str = str + c;
		for (int i = 0; i < ts.length; i++) {
			ts[i] = GetField(str, i + 1, c);
		}
		return ts;
	}

	/**
	 * 取脚本参数
	 * 
	 * @param CommandStr
	 * @param Num
	 * @return
	 */
	public static String GetStringParam(final String CommandStr, final int Num) {
		String s = null;
		if (CommandStr.length() >= 3) {
			final StringBuilder sb = new StringBuilder(CommandStr.substring(3, CommandStr.length()).trim());
			sb.append(",");
			s = GetField(sb.toString(), Num, ",");
			if (s == null) {
				s = null;
			} else {
				if (s.length() == 2 && s.toCharArray()[0] == 'S') {
					s = ScriptTxtBuffer.GetString(s.toCharArray()[1] - '0');
				}
			}
		}
		return s;
	}

	public static String GetField(final String str, final int fieldNo, final String separatorChar) {

		final int bi = BeginIndexOfField(str, fieldNo, separatorChar);
		return (bi == -1) ? null : new String(str.substring(bi, EndIndexOfField(str, fieldNo, separatorChar)).toCharArray());
	}

	public static int BeginIndexOfField(final String f, final int n, final String separatorChar) {

		if (n == 1) {
			return 0;
		}

		int j = 0; // index counter
		for (int i = 1;;) {
			final int j1 = f.indexOf(separatorChar, j);
			i++;
			if (j1 == -1) {
				return -1;
			}
			j = j1 + separatorChar.length();
			if (i == n) {
				return j;
			}
		}
	}

	public static int EndIndexOfField(final String f, final int n, final String separatorChar) {

		for (int i = 0, j = 0;;) {
			j = f.indexOf(separatorChar, j);
			i++;
			if (j == -1) {
				return j = f.length();
			}
			if (i == n) {
				return j;
			}
			j += separatorChar.length();
		}
	}

	/**
	 * 取脚本布尔型数值
	 * 
	 * @param command
	 * @param index
	 * @return
	 */
	public final boolean GetBooleanParam(final String command, final int index) {

		boolean value = false;
		String strValue = GetStringParam(command, index);

		if (strValue == null) {
			value = false;
		} else {
			if (strValue.equals("TRUE") || strValue.equals("true") || strValue.equals("真") || strValue.equals("开") || strValue.equals("是")
					|| strValue.equals("Y") || strValue.equals("y")) {
				value = true;
			}
		}

		return value;
	}

	/**
	 * 取脚本数值
	 * 
	 * @param command
	 * @param index
	 * @return
	 */
	public static int GetIntParam(final String command, final int index) {
		return GetIntParam(command, index, null);
	}

	/**
	 * 取脚本数值
	 * 
	 * @param command
	 * @param index
	 * @param npc
	 * @return
	 */
	public static int GetIntParam(final String command, final int index, final Plays npc) {
		int value = 0;
		String strValue = GetStringParam(command, index);

		if (strValue == null) {
			value = 0;
		} else {
			value = ToInt(strValue);
			if (value == INTEGERERROR) {
				if (IsScriptValue(strValue)) {
					value = GetValue(strValue);
				} else {
					final String tvs = IsScriptExValue(strValue);
					if (tvs != null) {
						value = GetScriptExValue(tvs, npc);
					} else {
						String errorScriptName = "";
						if (npc != null) {
							errorScriptName = npc.sprName;
						}
						Println("变量值错误:" + command + "  来自:" + errorScriptName);
					}
				}
			}
		}
		return value;
	}

	public static void Println(String s) {
		if (isPrint) {
			GameMain.dy(s);
		}
	}

	public static void Print(String s) {
		if (isPrint) {
			GameMain.dy(s);
		}
	}

	public static String PrintScript(final Plays npc, final String command) {
		final int scriptPrintNum = GetScriptParamNum(command);
		String printScriptName = "";
		if (npc != null) {
			printScriptName = npc.sprName;
		}
		String printTs = "";
		if (scriptPrintNum == 0) {
			printTs = "Pr:" + printScriptName + "  ";
			for (int i = 0; i < (scriptPrintNum == 0 ? 1 : scriptPrintNum); i++) {
				printTs += GetStringParam(command, i + 1) + "=" + GetIntParam(command, i + 1, npc) + "    ";
			}
		} else {
			printTs = "Pr:" + printScriptName + "  ";
			for (int i = 0; i < (scriptPrintNum == 0 ? 1 : scriptPrintNum); i++) {
				printTs += GetStringParam(command, i + 1) + "=" + GetIntParam(command, i + 1, npc) + "    ";
			}
		}
		return printTs;
	}

	public static String IsScriptExValue(final String var) {
		String tvs = null;
		if (var.length() > 0) {
			if (var.toCharArray()[0] == '&') {
				tvs = var.substring(1, var.length());
			}
		}
		return tvs;
	}

	/**
	 * 脚本开始加载
	 * 
	 * @param sName
	 */
	public final void Script_StartLoad(final String sName) {
		screenName = sName;
		state = 5;
		LoadTxt.ResetTxt();
		RealeasedRes();
		mainImg = null;
		if (mainEff != null) {
			mainEff = null;
		}
		npcNum = 0;
	}

	/**
	 * 释放资源
	 */
	public static void RealeasedRes() {
		picLoadImg.ReleasedPic(0);
		picLoadActData.ReleasedPic(1);
		staticScriptMax = 0;
		SetScriptName = null;
		SetScript = null;
		SetScriptName = new String[STATIC_Script_MAX];
		SetScript = new String[STATIC_Script_MAX][];
		if (role != null) {
			role.isDead = false;
			role.ResetAttackParam();
			role.ScriptReset();
			role.InitAni("/" + role.picName + ".act", 1);
		}
		ResetRoleMemory();
		for (int i = 0; i < vSprite.size(); i++) {
			final Animation an = (Animation) vSprite.get(i);
			if (!(screenName != null && screenName.equals("max"))) {
				if (an.npcType == 3) {
					final Plays p = (Plays) an;
					p.ResetAttackParam();
					p.ScriptReset();
				}
				if (an.npcType == 3 || an.npcType == 0) {
				} else {
					vSprite.remove(i--);
				}
			} else {
				if (an.npcType != 0) {
					vSprite.remove(i--);
				}
			}
		}
		for (int i = 0; i < mapImgArray.size(); i++) {
			final Image img = (Image) mapImgArray.get(i);
			if (img != null && img.getBitmap() != null) {
				img.getBitmap().dispose();
			}
		}
		mapImgArray.clear();
		MapData.remove();
		mapPoint = 0;
		Script.Remove();
		Win.Gc();
	}

	/**
	 * BGM音乐控制
	 * 
	 * @param type
	 */
	public static void BGM(final int type) {
		if (type == 0) {
			Sound.StopSound("背景3");
			Sound.StopSound("背景2");
			Sound.StopSound("背景1");
		} else {
			if (mapID.equals("10")) {
				Sound.StopSound("背景3");
				Sound.StopSound("背景2");
				Sound.PlaySound("背景1", 1);
			} else {
				Sound.StopSound("背景3");
				Sound.StopSound("背景1");
				Sound.PlaySound("背景2", 1);
			}
		}
	}

	/**
	 * 脚本加载结束
	 */
	public final void Script_LoadEnd() {
		BGM(1);
		if (currentScriptFile != null) {
			scriptFile = currentScriptFile;
		}
		screenNameTime = 20;
		lockTime = 5;
		state = 2;
		ResetRoleMemory();
		for (int i = 0; i < vSprite.size(); i++) {
			final Animation an = (Animation) vSprite.get(i);
			if (an != null) {
				if (an.tp == 1) {
					vSprite.remove(i--);
				}
			}
		}
		endLoadOK = false;
		if (Script.GetTypeScriptNum(3) > 0) {
			endLoadOK = true;
		}
		SetDoor();
		SetRoleF();
	}

	public static void SetRoleF() {
		if (roleFSet == 1) {
			roleFSet = 0;
			for (int i = 0; i < roleFAttack.length; i++) {
				if (roleFAttack[i] > 0) {
					if (GetArmIdNum(159) > 0) {
						if (i == 0) {
							Script_AddNpc(123, role.mapx, role.mapy, 0);
						}
						if (i == 1) {
							Script_AddNpc(124, role.mapx, role.mapy, 0);
						}
						if (i == 2) {
							Script_AddNpc(125, role.mapx, role.mapy, 0);
						}
						UseArmIdNum(159);
						expMax++;
					} else {
						SoftMessage.AddMessage("缺少舍利子，队友无法出战！可在商店购买", 100);
					}
				}
			}
		}
	}

	// 复活 初始化角色 记忆脚本状态
	public static void ResetRoleMemory() {
		if (role != null) {
			role.ResetAction();
			role.actState = Plays.STATE_STOP;
			role.ScriptStop();
		}
		doubleActTime2 = 0;
		doubleActOff = false;
		hpNpc = null;
		hpBoss = null;
		moveNum = 0;
	}

	/**
	 * 显示提示信息
	 * 
	 * @param str
	 */
	public static void ShowMessage(final String str) {
		ShowMessage(str, 30);
	}

	/**
	 * 显示提示信息
	 * 
	 * @param txt
	 * @param time
	 */
	public static void ShowMessage(final String txt, final int time) {
		final Message myDialog = new Message();
		myDialog.dialogTimeMax = time;
		myDialog.txt = txt;
		myDialog.diaSpeed = 2;
		myDialog.dlogHT = 0;
		if (time == 0) {
			myDialog.dialogTimeMax = 40;
		}
		myDialog.dialogStr = GetStrings(myDialog.txt, GameWidth - (fontW * 3));
		for (int i = 0; i < myDialog.dialogStr.length; i++) {
			final int tw = StringWidth(myDialog.dialogStr[i]);
			if (tw > myDialog.maxW) {
				myDialog.maxW = tw;
			}
		}
		Script_State = 1;
		Message.msgList.add(myDialog);
	}

	/**
	 * 判断宝箱是不是能开启
	 * 
	 * @param bID
	 */
	public final void Script_GetBoxState(final int bID) {
		if (GetTreasure(bID) == 0) { // 还未开启,亮箱子
			SetValues("box", 0);
		} else {
			SetValues("box", 1);
		}
	}

	/**
	 * 等待计算
	 * 
	 * @param time
	 */
	public final void Script_wait(final int time) {

		final int waitTime = (time <= 0) ? 1 : time;
		scriptWait = true;
		scriptWaitTime = waitTime;
		Script_State = 1;
	}

	/**
	 * 增加宝箱
	 * 
	 * @param npcID
	 * @param boxID
	 * @param x
	 * @param y
	 * @param armList
	 * @param openID
	 */
	public final void Script_AddBox(final int npcID, final int boxID, final int x, final int y, final String armList, final int openID) {

		final Plays npc = new Plays(npcID);
		npc.x = x;
		npc.y = y;
		npc.mapx = npc.x;
		npc.mapy = npc.y;
		npc.dir = 0;
		npc.boxID = boxID;
		npc.armList = armList;
		npc.armOpenID = openID;
		if (GetTreasure(boxID) == 0) { // 还未开启,亮箱子
			npc.dir = 1;
		}
		SpriteAdd(npc);
	}

	/**
	 * 脚本添加NPC
	 * 
	 * @param npcID
	 * @param x
	 * @param y
	 * @param way
	 * @param vx
	 * @param vy
	 * @param left
	 * @param outNpc
	 */
	public static void Script_AddNpc(final int npcID, final int x, final int y, final int way, final int vx, final int vy, final int left, final Plays outNpc) {

		if (Plays.data.GetValue(npcID, 1) == 1) {
			npcNum++;
		}

		final Plays npc = new Plays(npcID);
		final int mapx = x;
		final int mapy = y;

		npc.oldx = mapx;
		npc.mapx = mapx;
		npc.x = mapx;
		npc.oldy = mapy;
		npc.mapy = mapy;
		npc.y = mapy;
		npc.dir = way;

		SpriteAdd(npc);
	}

	/**
	 * 脚本添加NPC
	 * 
	 * @param npcID
	 * @param x
	 * @param y
	 * @param way
	 */
	public static void Script_AddNpc(final int npcID, final int x, final int y, final int way) {
		if (npcID < Plays.data.row) {
			if (Plays.data.GetValue(npcID, 1) == 1) {
				npcNum++;
			}

			final Plays npc = new Plays(npcID);
			final int mapx = x;
			final int mapy = y;

			npc.oldx = mapx;
			npc.mapx = mapx;
			npc.x = mapx;
			npc.oldy = mapy;
			npc.mapy = mapy;
			npc.y = mapy;
			npc.dir_lr = 1;
			if (Get2Value_8(way) == 0) {
				npc.dir_lr = 0;
			}
			npc.dir = (byte) Math.abs(way);
			SpriteAdd(npc);
		}
	}

	/**
	 * 分解2个8位数
	 * 
	 * @param value_ren
	 * @return
	 */
	public static int Get2Value_8(final int value_ren) {
		return value_ren >> 7;
	}

	public static void Gc() {
		System.gc();
	}

	/**
	 * 脚本添加攻击对象(使用默认参数)
	 */
	public static void Script_AddNpc3(final String picName, final int vx, final int vy, final int left, final int actionID, final int attackID,
			final Plays outNpc, final int IDtype, final int objx, final int objy, final int objfy) {
		Script_AddNpc3(picName, vx, vy, left, actionID, attackID, outNpc, IDtype, objx, objy, objfy, 0, 0, false, 0, 0,
				0, 0, 0, 0, 0, false, 0, 0, 0, 0, 0, 100, "0x0", 0);
	}

	/**
	 * 脚本添加攻击对象
	 */
	public static void Script_AddNpc3(final String picName, int vx, final int vy, final int left, final int actionID, final int attackID,
			final Plays outNpc, final int IDtype, final int objx, final int objy, final int objfy, final int dirlr, final int fyValue,
			final boolean isAtkOver, final int startPoint, final int excepID, final int excepTime, final int excepOdds, int aType,
			final int dirType, final int actH, final boolean isAbody, int attackOut, final int arc, final int arcSpeed, final int arcX,
			final int arcY, final int alp, final String color, final int lay) {
		if (picName == null || picName.length() == 0) {
			return;
		}
		final Plays npc = new Plays();
		if (outNpc != null) {
			outNpc.setAttackType();
			if (outNpc.defActType != -1) {
				aType = outNpc.defActType;
				npc.defActType = outNpc.defActType;
				npc.setAttackType();
			}
			int omapx = outNpc.mapx;
			int omapy = outNpc.mapy;
			int omapfy = outNpc.fy;
			final int odirlr = outNpc.dir_lr;
			// 1:使用指定坐标
			if (IDtype == 1) {
				omapx = objx;
				omapy = objy;
				omapfy = objfy;
			}
			npc.oldx = omapx;
			npc.mapx = omapx;
			npc.x = omapx;
			npc.oldy = omapy;
			npc.mapy = omapy;
			npc.y = omapy;
			npc.fy = omapfy;
			npc.dir_lr = odirlr;
			npc.layer = lay;
			final int tidtype = Abs(IDtype);
			// 0和3:相对发出者偏移
			if (IDtype == 0 || tidtype == 3) {
				if (objx != 0) {
					final int nx = npc.GetRLX(objx) + omapx;
					npc.oldx = nx;
					npc.mapx = nx;
					npc.x = nx;
				}
				if (objy != 0) {
					final int ny = objy + omapy;
					npc.oldy = ny;
					npc.mapy = ny;
					npc.y = ny;
				}
				if (objfy != 0) {
					npc.fy = objfy + omapfy;
				}
			}
			// 3:跟随发出者
			if (tidtype == 3) {
				npc.objnpc = outNpc;
				npc.objx = objx;
				npc.objy = objy;
				npc.objy2 = objfy;
				if (IDtype == -3) {
					npc.objx2 = -2;
				} else {
					npc.objx2 = 1;
				}
			}
			if (dirlr != 0) {
				if (npc.dir_lr == 1) {
					npc.dir_lr = 0;
				} else {
					npc.dir_lr = 1;
				}
			}
		}
		// 2:使用绝对坐标
		if (IDtype == 2) {
			npc.oldx = objx;
			npc.mapx = objx;
			npc.x = objx;
			npc.oldy = objy;
			npc.mapy = objy;
			npc.y = objy;
			npc.fy = objfy;
			if (dirlr == 0) {
				npc.dir_lr = 1;
			} else {
				npc.dir_lr = 0;
			}
		}
		npc.dir_lrSet = dirlr;
		if (dirlr == 2) {
			npc.dir_lr = 1;
		}
		if (dirlr == 3) {
			npc.dir_lr = 0;
		}
		if (npc.dir_lr == 1) {
			vx = -vx;
		}
		if (fyValue != 0) {
			if (fyValue > 0) {
				npc.fyDown = fyValue;
			} else {
				npc.fyUp = Abs(fyValue);
			}
		}
		npc.vx = vx;
		npc.vy = vy;
		if (actH > 0) {
			npc.mapyFightH = actH;
		}
		npc.dir = actionID;
		npc.attack = new Attack(attackID, outNpc);
		if (outNpc == null) {
			npc.attack.attack = mapLevelAtkUP;
		} else {
			npc.attack.attack = outNpc.attackP;
			if (outNpc.attack != null) {
				npc.attack.numbATime = outNpc.attack.numbATime;
				npc.attack.numbBTime = outNpc.attack.numbBTime;
			}
			if (outNpc.IisPowerDown()) {
				npc.attack.attack = GetRandom(1, 10);
			}
		}
		// 攻击力百分比,最高120
		if (attackOut > 0) {
			if (attackOut > 120) {
				attackOut = 120;
			}
			npc.attack.attack = GetNumCent(npc.attack.attack, attackOut);
		}
		if (attackOut < 0) {
			npc.attack.attack = 0;
		}
		npc.attack.typeType = 0;
		npc.attack.actType = aType;
		npc.actType = aType;
		npc.attack.dirType = dirType;
		npc.attack.SetExcetp(excepID, excepTime, excepOdds);
		npc.npcType = 10;
		npc.isdd = false;
		npc.isAtkOver = isAtkOver;
		npc.isAbody = isAbody;
		npc.startPoint = (startPoint < 0) ? 10000 : startPoint;
		npc.npcID = 9999;
		npc.npcName = "";
		npc.frameRot = arc;
		npc.frameRotSpeed = arcSpeed;
		npc.frameRotX = arcX;
		npc.frameRotY = arcY;
		npc.frameAlp = (alp <= 0) ? 100 : alp;
		if (color != null && color.length() > 0) {
			try {
				npc.frameColor = Integer.parseInt(color.indexOf("0x") != -1 ? color.substring(2, color.length()) : color, 16);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		npc.imgName = "/" + picName + ".png";
		npc.aniName = "/" + picName + ".act";
		npc.InitAni(npc.imgName, npc.aniName, 0);
		npc.Updata();
		// 未指定存活帧数时使用动作的帧数
		npc.left = (left <= 0 && npc.action != null && actionID < npc.action.length && npc.action[actionID].frameID != null)
				? npc.action[actionID].frameID.length - 1
				: left;
		SpriteAdd(npc);
	}

    public static void Script_AddNpc2(String npcName, int x, int y, int way, String picName, String scriptName, int lay, int type, int bodyID, int attackID, Plays srcnpc, int layFy)
    {
        Plays npc = new Plays();
        npc.oldx = x;
        npc.mapx = x;
        npc.x = x;
        npc.oldy = y;
        npc.mapy = y;
        npc.y = y;
        npc.fy = layFy;
        npc.dir_lr = 1;
        if(Get2Value_8(way) == 0)
            npc.dir_lr = 0;
        int dirs = Abs(way);
        npc.dir = (byte)dirs;
        npc.DrawID = dirs;
        npc.npcType = 2;
        if(npc.npcType == 2 && type == 0)
            npc.isdd = false;
        npc.npcID = 9995;
        npc.markId = type;
        npc.npcName = npcName;
        npc.sprName = scriptName;
        npc.layer = lay;
        if(srcnpc != null)
        {
            npc.defActType = srcnpc.defActType;
            npc.setAttackType();
            npc.attackP = srcnpc.attackP;
            if(srcnpc.IisPowerDown())
                npc.attackP = GetRandom(1, 10);
        } else
        {
            npc.attackP = mapLevelAtkUP / 4;
        }
        if(npc.sprName != null && !npc.sprName.equals("-") && npc.sprName.length() > 0)
        {
            npc.scriptList = LoadStaticScript((new StringBuilder(String.valueOf(Script_PATH))).append("/").toString() + npc.sprName + ".ms");
            npc.StartScript(0);
        }
        if(Win.state == 5)
            npc.InitScriptPic();
        npc.bodyCollisionID = bodyID - 1;
        if(attackID == 1)
            npc.isFight = false;
        npc.srcnpc = srcnpc;
        StringBuilder sb = new StringBuilder();
        sb.append("/");
        sb.append(picName);
        sb.append(".act");
        npc.picName = picName;
        npc.imgName = "/" + picName + ".png";
        npc.aniName = sb.toString();
        if(type == DOOR_ID)
            npc.InitAni(npc.imgName, npc.aniName, 1);
        else
            npc.InitAni(npc.imgName, npc.aniName, 0);
        SpriteAdd(npc);
    }

    public static void InitStaticScript(String sName)
    {
        LoadStaticScript((new StringBuilder(String.valueOf(Script_PATH))).append("/").toString() + sName + ".ms");
    }

    public final void Script_ShowTxt(String txt)
    {
        showString = new ColorFont(txt, GameWidth - fontW * 5);
        showTxtY = 0;
        Script_State = 1;
        if(oldState != 25)
            oldState = state;
        state = 25;
    }

    public final void Script_Say(String txt)
    {
        String s = txt.replace('+', '|');
        Say say = new Say(s);
        sayList.add(say);
        sayName = null;
        Script_State = 1;
    }

    public final void Script_Say(int npcId, String txt, int imgId, int playerState)
    {
        if(sayName == null)
            if(npcId == 0)
            {
                if(role != null)
                    sayName = role.npcName;
            } else
            {
                sayName = Plays.data.GetString(0, npcId);
            }
        String s = txt.replace('+', '|');
        Say say;
        if(sayName == null)
            say = new Say(s);
        else
            say = new Say(sayName, s, playerState, imgId);
        sayList.add(say);
        sayName = null;
        Script_State = 1;
    }

    public final void DrawSay(GraphicsJava g)
    {
        if(sayList == null || sayList.isEmpty())
            return;
        Say say = (Say)sayList.get(0);
        if(say != null)
            say.Draw(g);
    }

    public static int ToInt(String Value)
    {
        int Result = 0;
        if(Value != null && !Value.equals(""))
        {
            // returned when the text is not a number
            Result = INTEGERERROR;
            try
            {
                Result = Integer.parseInt(Value);
            }
            catch(Exception exception) { }
        }
        return Result;
    }

    public static int Abs(int value_ren)
    {
        if(value_ren < 0)
            value_ren = -value_ren;
        return value_ren;
    }

    public static String[] GetStrings(String s, int DrawWidth)
    {
        return GetStrings(s, DrawWidth, '\n');
    }

    public static String[] GetStrings(String s, char c)
    {
        return GetStrings(s, strMaxWidth, c);
    }

    public static String[] GetStrings(String s, int DrawWidth, char c)
    {
        if(DrawWidth == -1)
            DrawWidth = strMaxWidth;
        if(DrawWidth == strMaxWidth)
            return GetStringIndex(s, (new StringBuilder()).append(c).toString());
        int begin = 0;
        int StringWidth_j = 0;
        int Strlen = 0;
        s = (new StringBuilder(String.valueOf(s))).append(c).toString();
        StringBuilder okTs = new StringBuilder();
        for(int i = 0; i < s.length(); i++)
        {
            if(StringWidth_j >= DrawWidth || s.toCharArray()[i] == c || s.toCharArray()[i] == '\n' || s.toCharArray()[i] == '|')
            {
                int end = i;
                String os = s.substring(begin, end);
                okTs.append(os);
                okTs.append("^");
                begin = i;
                if(s.toCharArray()[i] == c)
                    begin++;
                Strlen++;
                StringWidth_j = 0;
            }
            if(s.toCharArray()[i] != c && s.toCharArray()[i] != '\n' && s.toCharArray()[i] != '|' && s.toCharArray()[i] != ColorFont.keywordTga[0] && s.toCharArray()[i] != ColorFont.keywordTga[1] && s.toCharArray()[i] != ColorFont.keywordTga[2])
                StringWidth_j += CharWidth(s.toCharArray()[i]);
        }

        return GetStringIndex(okTs.toString(), "^");
    }

    public static int GetRandom(int min, int max)
    {
        if(max != 0 && max - min != 0)
            return min + Abs(rnd.nextInt() % (max - min));
        return min;
    }

    public static int StringWidth(String txt)
    {
        if(txt == null)
            return 0;
        else
            return txt.length() * fontW;
    }

    public final void KillAllNpc()
    {
        for(int i = 0; i < vSprite.size(); i++)
        {
            Animation an = (Animation)vSprite.get(i);
            if(an.tp == 0)
            {
                Plays p = (Plays)an;
                if(p.npcType == 1 && p.npcType2 != 1)
                {
                    p.hp = 0;
                    KillNpc(p);
                    p.isDell = true;
                }
            }
        }

    }

    public final void KillNpc(Plays npc)
    {
        if(npc == null || npc.hp > 0)
            return;
        npc.isContel = false;
        if(npc.isDead)
            return;
        if(npc.npcType == 0 || npc.npcType == 1 || npc.npcType == 3)
        {
            npc.ScriptReset();
            if(npc.npcType == 0)
                isScore = true;
            npc.isDead = true;
            if(npc.fy == 0)
                npc.fy = -10;
            npc.sufferMoveLen = 7;
            npc.flyPower = 25;
            npc.flyTimeNum = 0;
            npc.flyTime = 5;
            npc.fallTime = 5;
            npc.actState = Plays.STATE_FLY;
            npc.SetAction(npc.dir_lr + 4);
        }
        if(npc.npcType == 1)
        {
            levelKillNpcNum++;
            npc.isDead = true;
            if(npc.npcType2 == 1)
            {
                npcUpdataNum = killBossTime;
                SetScreenBreak(0, killBossTime, 1);
                npcTypeB1Num++;
                KillAllNpc();
            }
            killAllNum++;
            KillNpcNum++;
            int price;
            int anum;
            int i;
            if(GetRandom(0, 100) < 70)
            {
                price = -(5 + role.level);
                anum = GetRandom(1, 5);
                for(i = 0; i < anum; i++)
                    ArmDown(price / 3, npc.mapx, npc.mapy);

            }
            if(GetRandom(0, 100) < 10)
            {
                anum = GetRandom(1, 5);
                for(i = 0; i < anum; i++)
                    ArmDown(GetRandom(100, 110), npc.mapx, npc.mapy);

            }
            StringBuilder sb = new StringBuilder("\u7ECF\u9A8C\u503C\u4E0A\u5347 ");
            if(buyID != null && buyID[2] != 0)
            {
                role.exp += npc.exp * 2;
                sb.append(npc.exp * 2);
            } else
            {
                role.exp += npc.exp;
                sb.append(npc.exp);
            }
            if(Arm.exExpGet > 0)
            {
                role.exp += Arm.exExpGet;
                sb.append("+" + Arm.exExpGet);
            }
            Win.npcNum--;
        }
        if(Mission.vMission.size() > 0)
        {
            for(int i = 0; i < Mission.vMission.size(); i++)
            {
                int mID = ((int[])Mission.vMission.get(i))[0];
                int objID = Mission.data.GetValue(mID, 2);
                int npcNum = Mission.data.GetValue(mID, 3);
                int gLevel = Mission.data.GetValue(mID, 4);
                String mName = Mission.data.GetString(0, mID);
                int mState = Mission.GetMissionState(mID);
                if(npc.npcID == objID && mState == 1 && GameLevel >= gLevel)
                {
                    int state = Mission.GetMissionValue(mID);
                    Mission.SetMissionValue(mID, state + 1);
                    MinMessage.AddMessage((new StringBuilder(String.valueOf(mName))).append(state + 1).append("/").append(npcNum).toString(), 7863838);
                    if(Mission.GetMissionValue(mID) >= npcNum)
                    {
                        MinMessage.AddMessage((new StringBuilder(String.valueOf(mName))).append("\u5B8C\u6210!").toString(), 7863838);
                        Mission.SetMissionState(mID, 2);
                    }
                }
            }

        }
    }

    public final boolean GetCent(int cent, int num)
    {
        if(GetRandom(0, cent) < num)
            return true;
        else
            return false;
    }

    public final void ArmDown(int id, int ax, int ay)
    {
        Praticle ptl = new Praticle("/arm", 0);
        ptl.x = ax;
        ptl.y = ay;
        ptl.type = 6;
        ptl.Init(id);
        SpriteAdd(ptl);
    }

    public static void HideGame()
    {
        ReleaseWay();
        if(state != 29 && !MyFormShow)
        {
            oldGameState = state;
            state = 29;
            if(GameMusic != null)
                GameMusic.Stop();
        }
    }

    public final void HideNotify()
    {
        HideGame();
    }

    public final void ShowNotify()
    {
        state = (byte)oldGameState;
        if(GameMusic != null)
            GameMusic.Start(-1);
    }
}
