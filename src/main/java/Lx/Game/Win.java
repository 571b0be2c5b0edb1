package Lx.Game;
import java.util.ArrayList;
import java.util.Date;
import u3d.cls.GraphicsJava;
import u3d.cls.Image;

/**
 * Most fields are static, so they are shared by every Win object and live as long as the class.
 * Non-static fields belong to one canvas only.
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
	public static boolean showGo;
	public static int showGoX;
	public static int showGoY;
	public boolean nokia;
	public boolean touchDouble;
	public static Info aboutInfo;

	public static boolean Dragged;
	public int StartGameID;
	public int StartGameTm;
	public static boolean showNpcHand;
	public static int showNpcHandFY;
	public static int showNpcHandX;
	public static int showNpcHandY;
	public static Image effectImg;
	private int desnum;
	public static Plays touchNpc;
	public boolean ResetMoveStart;

	/**
	 * State codes. The numbering skips 23, 24 and 26 to 28, so code must not assume every value up
	 * to 35 has a constant.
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
	 * Game_MUSIC and Game_Exit (-2) are negative ints, outside the 0 to 35 range of the byte
	 * codes, so they can never equal a state constant.
	 */
	public static final int Game_MUSIC = -1;

	/**
	 * The eight values 0 to 7 cover every pairing of mirror or no mirror with a quarter-turn
	 * rotation. Each must stay distinct and fit in a byte.
	 */
	public static final byte TRANS_NONE = 0;
	public static final byte TRANS_MIRROR_ROT180 = 1;
	public static final byte TRANS_MIRROR = 2;
	public static final byte TRANS_ROT180 = 3;
	public static final byte TRANS_MIRROR_ROT270 = 4;
	public static final byte TRANS_ROT90 = 5;
	public static final byte TRANS_ROT270 = 6;
	public static final byte TRANS_MIRROR_ROT90 = 7;
	/**
	 * Flip flags are single bits (8192 is 0x2000, 16384 is 0x4000), both above the largest
	 * rotation value 270. A flip and a rotation can therefore be OR'd into one int and split apart
	 * again; for example 8192 | 16384 | 270 gives 24846.
	 */
	public static final int UI_FLIP_HORIZONTAL = 8192;
	public static final int UI_FLIP_VERTICAL = 16384;
	/**
	 * Rotation values are plain degrees, not bit flags, so only one of them can be carried
	 * alongside the flip bits at a time.
	 */
	public static final int UI_RATATE_90 = 90;
	public static final int UI_RATATE_180 = 180;
	public static final int UI_RATATE_270 = 270;

	public static final int TOMSG_MONEY = 1;
	public static final int TOMSG_SPACE = 2;
	public static final int TOMSG_SKILL = 3;
	public static final int TOMSG_LEVEL = 4;
	public static final int TOMSG_EXIT = 5;
	public static final int TOMSG_POWER = 6;
	public static final int TOMSG_SKILLU = 7;
	public static final int TOMSG_USED = 9;
	public static final int TOMSG_SWAPROLE = 10;

	public static final int TIME_HOUR = 0;
	public static final int TIME_MINUTE = 1;
	public static final int TIME_SECOND = 2;
	public static final int N_NUM = 0;
	public static final int N_ANI = 1;
	public static final int INTEGERERROR = 9898998;

	public static Menu missionMenu;

	public static String levelfile;

	public static int mapRow = 0;
	public static int mapCol = 0;
	public static int[] mapTmpData;
	public static int mapWidthPx;
	public static int mapHeightPx;
	public static boolean mapIsPass;

	public static int mapWidth;
	public static int mapHeight;
	public static int mapShowWidth;
	public static int mapShowHeight;
	public static int staticDataMax;
	public static int mapTx;
	public static int mapTy;
	public static int mapPoint;
	public static String mapOkScript;
	public static boolean mapOkScriptOff;
	public static String mapID = "";
	public static int mapLevel = 1;
	public static int mapLevelAtkUP = 1;
	public static int mapLevelDefUP = 30;
	public static int mapLevelExpUP = 100;
	public static int mapLevelHpUP = 100;
	/**
	 * The B-suffixed level factors start with the same values as their unsuffixed counterparts
	 * above.
	 */
	public static int mapLevelAtkUPB = 1;
	public static int mapLevelDefUPB = 30;
	public static int mapLevelExpUPB = 100;
	public static int mapLevelHpUPB = 100;

	public static int mapTouchX;
	public static int mapTouchY;

	public static int operate;
	public int operateTmp;

	public static int uSetmp;

	public static int tmp1;
	public static int tmp2;
	public static int tmp3;
	public static int tmp4;
	public static boolean pattack;

	public int longK0;
	public int longK0Max = 10;
	public static int mapLevelTYPE = 0;
	public static Animation wordMap;
	public int wordMapID;
	private int oldmapx;
	private int oldmapy;

	public static int[] numOffXList;
	public static int[] numSizeList;

	public static int moneyImgID;
	public static int money;
	public static int ox;
	public static int oy;
	public static int ow;
	public static int oh;
	public static int levelKillNpcNum;
	public static int KillNpcNum;
	public static int ifProcessNum;
	public static int endProcessNum;
	public static boolean isJump;
	public static boolean isGun;
	public static boolean npcUpdata;
	public static int npcUpdataNum;
	public static int breakColotType; // 颜色槽类型
	public static Plays hpBoss;
	public static Plays hpNpc;
	public static int oldNpcNum;
	public static int npcNum;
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
	public static int[] treasure; // 宝箱
	public static Image bjImg;
	public static boolean isBJ;
	public static int bjX;
	public static int bjY;
	public static int bjTm;
	public static int breakColorTime = 0;
	/**
	 * All 32 bits are set, so as an int this literal is stored as -1.
	 */
	public static int breakColor = 0xFFFFFFFF;
	public static int pauseDragNum;
	public static int isCountKeyBar;
	public static int tttx;
	public static int ttty;
	public int rand;
	public static GraphicsJava offg;
	public static int soul;
	public static int skill;
	public static int suffer;
	/**
	 * Starts at -1, below any valid array index, so it cannot be used as an index until a real
	 * value is assigned.
	 */
	public static int roleArmPackID = -1;

	public static int starNum;
	public static int imgrot;

	public static Image pew;
	public static int boubleMvStep;
	public static boolean isdoubleMv;
	public static int mapTs;
	public int showPointTime;

	public static int shakeOffSet;
	public static int shakeTime;
	public static boolean isScore;
	public int scoreTm;

	public static int buyNum;
	public static FinalData buyData;
	public static boolean MyFormShow;
	public static int shortBuy;

	public static int shakeMaxTime;

	public static int cellWidth;
	public static int cellHeight;

	public static Image armPreImg;

	public static final int IMGNUM_L = 0;
	public static final int IMGNUM_C = 1;
	public static final int IMGNUM_R = 2;
	public Image logo[];
	public int logoColor[];
	public int logoID;
	public int logoTime;
	public int logoMax = 1;
	public int tspeed = 10;
	public static final int Game_Exit = -2;
	public static int x;
	public static int y;
	public boolean isrepaint = true;
	public long l1 = 50L;
	/**
	 * A static handle to a Win, null until assigned.
	 */
	public static Win ins;

	/**
	 * This is not final, yet it sizes all three table groups below when the class is initialised.
	 * Assigning a new value later resizes nothing, and the arrays stay 100 long.
	 */
	public static int STATIC_IMAGE_MAX = 100;
	public static String[] staticImageName = new String[STATIC_IMAGE_MAX];
	public static Image[] staticImages = new Image[STATIC_IMAGE_MAX];
	public static int staticImageMax;

	/**
	 * Copies STATIC_IMAGE_MAX at class initialisation, so the image, act-data and script tables
	 * share one length. An index in range for one of them is in range for all.
	 */
	public static final int STATIC_DATA_MAX = STATIC_IMAGE_MAX;
	public static String[] SetCrdName = new String[STATIC_DATA_MAX];
	public static ActData[] SetCrds = new ActData[STATIC_DATA_MAX];

	public static final int STATIC_Script_MAX = STATIC_IMAGE_MAX;
	public static String[] SetScriptName = new String[STATIC_Script_MAX];
	/**
	 * Only the outer array is allocated. Each row stays null until a script array is stored in
	 * that slot.
	 */
	public static String[][] SetScript = new String[STATIC_Script_MAX][];
	public String[] txt1;

	public static String RES_GameNAME = "D_NAME";
	public static String RES_GameSet = "D_Set";
	public static String RES_GameROLE = "D_ROLE";
	public static int GameLevel = 0;
	public static Music GameMusic;
	public static int GameState;
	/**
	 * Starts at -10, which matches no Game_ constant, including -1 and -2. The first comparison
	 * against any state therefore always differs.
	 */
	public static int oldGameState = -10;
	public static int GameTimes;
	public static long GamePlayTime;
	public static int GameSetTime;
	public static Plays GameArm;
	public static Animation GameRect;
	public static Animation GameSkill;

	/**
	 * Holds one empty entry, so its length is 1, not 0.
	 */
	public static String[] TXT_MAINMENU = { "" };

	/**
	 * Raw ArrayList: elements come back as Object and need a cast. A wrong element type fails only
	 * at that cast, not when it is added.
	 */
	public static ArrayList mapImgArray = new ArrayList();
	public static ArrayList numList = new ArrayList();
	public static boolean aniKey;

	public static ArrayList vSprite = new ArrayList();

	public static Plays roleBar;
	public static Plays role;
	public static Plays rolepet;
	public static int roleID;
	public static int roleType;
	public static int roleProp;
	public static int roleProPoint;
	public static int roleFSet;
	public static int roletime;
	public static String roleSelectName = "";
	public static String roleSelectScript = "";
	public static String roleSelectScriptName = "";
	public static int roleFNum = 3;
	public static int roleFLevelMax = 200;
	/**
	 * Sized from roleFNum when the class is initialised. Changing roleFNum afterwards leaves these
	 * arrays three long, so indexes must stay below their length, not below roleFNum.
	 */
	public static int[] roleFLevel = new int[roleFNum];
	public static int[] roleFAttack = new int[roleFNum];
	public static int roleWayKeyID = -1;
	public static int roleStartKeyID = -1;

	public Image bar[];
	public int showBarTm;
	public static int dragNum;
	public static int dragWay;
	public static int dragSpeed;
	public static int tmpDragSpeed;
	public static int dragMaoOff;
	public boolean dragMaoSizeOff;
	public ColorFont cf;
	public ColorFont showString;
	public int showTxtY;
	public static int scriptPoint;
	public static int scriptWhileNum;
	public static int oldScriptPoint;
	public static final int Script_WAIT = 0;
	public static final int Script_RUN = 1;
	public static String backScript;
	public static int scriptPointMax;
	/**
	 * Like roleArmPackID, this starts at -1, which is not a valid index.
	 */
	public static int currentSpriteID = -1;
	public static String scriptFile = "/10.ms";
	/**
	 * Takes the value of scriptFile once, at class initialisation. Later assignments to scriptFile
	 * do not change it.
	 */
	public static String currentScriptFile = scriptFile;
	public static int scriptEnd = -1;

	public static ArrayList vScript = new ArrayList();
	public static ArrayList vScriptVar = new ArrayList();

	public static int Script_State;
	public static int reLoadState;
	public static int showNpcMax;
	public static ArrayList pointerList = new ArrayList();
	public static int pointerID;
	public static boolean keyLock = false;
	public static Menu scriptMenu;
	public static Menu scriptMenuCmd;
	public static Info helpInfo;
	public static Info shortBuyInfo;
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

	public static final long Game_FPS = 70L;
	public static Info roleInfo;
	public Info armInfo;

	public Menu powerArmMenu;
	public static Info smsBuy;
	public Menu smsMenu;
	public static int smsBuyID;
	public static int smsType;
	public static boolean smsStart;
	public Menu testMenu;
	public static String testScriptTxt = "";

	// 关于key说在这申明

	public static int kx;
	public static int ky;
	public static int kw;
	public static int kh;
	public static int keyPointX;
	public static int keyPointY;
	public static int KeyPressedCode;
	public int keyTime;

	public static int pointDX;
	public static int pointDY;

	public static int pointPX;
	public static int pointPY;

	public Image goodsIndexImg;

	public Image scoreImg;

	public int skillIndex;

	public int skillTmp;
	public int skillLeTmp;
	public int roleSkillID;
	public static Menu skillMenuItem;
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
	private boolean DraggedMap;
	public int deaggedMapSpeed;
	public int pointWayValue;

	public static int killSkillNum;
	public static int killAllNum;
	public static int selectLevel;// 已玩关卡
	public static boolean kPressed;
	public boolean scriptOff;
	public static String testScriptName;

	public static Menu roleArmMenu;
	public static boolean music = false;
	public static boolean musicOff = true;
	public static int musicMAX = 100;
	public static String MusicCurrent = "";
	public static String defaultMid = "/b1.mid";

	public static boolean isLoadScript;
	public static boolean isShowScriptOK;
	public static boolean isShowScpriteEff;

	public static Animation imggg;
	public static boolean endLoadOK = false;
	public static Plays LoadAni;
	public static String LoadCurrent;
	public Image LoadImg;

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

	public static int effBlackTm;
	public static boolean isEffBlack;

	public boolean screenEffOff = false;
	public Animation scriptEff;
	public int screenEffectID;
	public boolean scriptWait;
	public int scriptWaitTime;
	public int scriptX;
	public int scriptY;

	/**
	 * Ten slots, all zero at start.
	 */
	public static int[] buyID = new int[10];

	public ArrayList screenEffect = new ArrayList();

	public int SaveID;

	public static int SaveNum = 3;
	/**
	 * All five save arrays take SaveNum (3) at class initialisation and have the same length.
	 * Raising SaveNum later does not grow them.
	 */
	public static boolean SaveOK[] = new boolean[SaveNum];
	public static int SavePro[] = new int[SaveNum];
	public static int SaveMon[] = new int[SaveNum];
	public static int SaveLev[] = new int[SaveNum];
	public static long SaveTim[] = new long[SaveNum];
	public int cmbX;
	public int cmbY;
	public int cmbMX;
	public int cmbMY;

	public String sayName;
	public static String printScriptTxt = "";

	public ArrayList sayList = new ArrayList();
	public String[] sayTxt;
	public static boolean isPrint;
	public static int printx;
	public static int printy;
	public static int printw;
	public static int printh;

	public static int killBossTime;

	public boolean LoadGame;

	public int Load_role_x;

	public int Load_role_y;
	public int Load_role_dir;
	public int Load_x;
	public int Load_y;

	public int Load_role_mapx;
	public int Load_role_mapy;

	public boolean ScreenMoveKeyStop;
	public int ScreenMoveXYType;
	public boolean ScreenMoveStart;
	public int ScreenMoveX;
	public int ScreenMoveY;

	public int LoadID;

	public int touchTime;

	public static int touchX;
	public static int touchY;
	public static int advsize;
	public static Animation backAni;
	public static Animation dd;
	public static Animation rbar;
	public static int delApcOff;
	public static int doorActID;
	public static String doorName = "";
	public static int DOOR_ID = 9991;
	private static int drawSpriteLine;
	public static int goX;
	public static int goY;
	public static int[] imageRect;
	public static int lockTime;
	public static String screenName;
	public static int screenNameTime;
	/**
	 * Three slots, each null until an Animation is stored there.
	 */
	public static Animation[] spriteEffect = new Animation[3];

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

	public static ArrayList movePot = new ArrayList();
	public static PicLoad picLoadImg = new PicLoad();
	public static PicLoad picLoadActData = new PicLoad();
	public static String IMAGE_PATH_RES = "/image";
	public static String IMAGE_PATH_ROLE = "/sprite";
	public static String IMAGE_PATH_MAP = "/map";
	public static String Script_PATH = "/script";
	public static String MUSIC_PATH = "/music";
	public static String DATA_PATH = "/data";

	public static Rection CollisionA = new Rection();
	public static Rection CollisionB = new Rection();
	public static int tttaaa = 50;
	public static ArrayList attackNumList = new ArrayList();
	public static boolean superAct = false;
	public static boolean doubleBuffer = false;
	public static int ttttr = 0;
	public static boolean midpDraw = true;
	public static boolean ScreenShake = false;

	public static ArrayList vGoods = new ArrayList();
	public static ArrayList vGoodsBuy = new ArrayList();
	public static int vGoodsBuyType;

	// assigned in the class's static initializer
	public static final byte[] speedCommand;
	public static String[] opreaList;
	public static String[] op;
	public static Date timeDate;
	public static int petGet;
	public static int hpCat;
	public static int strMaxWidth;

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

}
