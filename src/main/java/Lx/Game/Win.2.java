package Lx.Game;
import java.util.ArrayList;
import java.util.Date;

import u3d.cls.GameMain;
import u3d.cls.Image;

public class Win extends MCanvas {

	public static Win ins;

	public static int x, y;

	public static long GamePlayTime = 0;

	public static String RES_GameNAME = "D_NAME";
	public static String RES_GameSet = "D_Set";
	public static String RES_GameROLE = "D_ROLE";
	public static String[] TXT_MAINMENU = { "" };

	public static boolean isPrint = false;

	public static ArrayList vSprite = new ArrayList();
	public static ArrayList vScript = new ArrayList();

	public static int mapWidth, mapHeight, cellWidth, cellHeight, mapWidthPx;
	public static Plays role;
	public static int Script_State = 0;
	public static String[] SetScriptName = new String[STATIC_Script_MAX];
	public static String[][] SetScript = new String[STATIC_Script_MAX][];
	public static int staticScriptMax;
	public static int state = -100;

	public static ArrayList movePot = new ArrayList();
	public static int ShadowNumMax = 6;

	public static String defaultMid = "/b1.mid";

	public static PicLoad picLoadImg = new PicLoad();
	public static PicLoad picLoadActData = new PicLoad();

	public static String IMAGE_PATH_RES = "/image";
	public static String IMAGE_PATH_ROLE = "/sprite";
	public static String IMAGE_PATH_MAP = "/map";
	public static String Script_PATH = "/script";
	public static String MUSIC_PATH = "/music";
	public static String DATA_PATH = "/data";

	public static String mainScript = "/main.ms";
	public static String mainActName = "/mainMenu.act";
	public static String mainImgName = "/main.png";
	public static String mainTTT1Name = "/ttt1.ms";
	public static String mainTTT2Name = "/ttt2.ms";

	public static String GameMenuScript = "/game.ms";
	public static String systemMenuScript = "/system.ms";
	public static String caeateMainScript = "/createMain.ms";

	public static String testScriptTxt = "";

	public static boolean Dragged = false;

	public static int keyPointX;
	public static int keyPointY;

	public static int LEVELMAX = 200;

	public static int levelHp = 10;

	public static int levelMp = 5;

	public static int levelAtk = 1;

	public static int levelDef = 20;

	public static int levelSkp = 1;

	public static int levelPrp = 5;
	
	public static String mapID = "";
	
	public static boolean midpDraw=true;
	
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

	public static int advsize;
	public static int dragMaoOff;
	public static int dragNum;
	public static int dragSpeed;
	public static int dragWay;
	public static int olddx;
	public static int olddx2;
	public static int pauseDragNum;
	public static int printh;
	public static int printw;
	public static int printx;
	public static int printy;
	public static int tmpDragSpeed;
	public static int touchX;
	public static int touchY;

	private boolean DraggedMap;
	private int desnum;
	public boolean dragMaoSizeOff;
	private int oldmapx;
	public ArrayList sayList = new ArrayList();

	public int moveDir;
	public int pointWayValue;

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

		// The role arm size and ShadowNumMax are replaced only when the new value is positive.
		// Otherwise the current value is kept.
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

		// Runs after the names and paths above are assigned.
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

	/**
	 * Scripts are cached by file name and never evicted. A file that fails to load is not cached,
	 * so it is read again on the next call.
	 */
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

	/**
	 * Returns null on any load failure and logs the file name followed by "!!".
	 */
	public static Image LoadImage(String file) {
		try {
			return GameMain.LoadImage(file);
		} catch (Exception e) {
			GameMain.dy(file + "!!");
		}

		return null;
	}

	/**
	 * Clamps the cell index to the last column and row. Only the upper bound is clamped.
	 */
	public final int GetRoleMove(Plays spr) {
		int mx = spr.mapx / cellWidth;
		int my = spr.mapy / cellHeight;

		if (mx >= mapWidth)
			mx = mapWidth - 1;
		if (my >= mapHeight)
			my = mapHeight - 1;

		return GetMapID(mx, my, 0, 0);
	}

	public boolean isFirst;

	public final void draggedMap(int px, int py) {
		// Drags only if the press began inside the drag area and the pointer stays above the
		// bottom 100 px. x is the map offset at press time plus how far the finger moved.
		if (dragMaoOff != 0 && dragMaoSizeOff && py < GameHeight - 100) {
			x = oldmapx + px - touchX;
			DraggedMap = true;
			mapXYcheck();
		}
	}

	// Lets the map keep sliding after a drag, slowing down each step
	public final void draggedMapS() {
		if (dragMaoOff != 0 && this.isRunGame() && DraggedMap && dragMaoSizeOff) {
			// Counts the frames in which the drag point has not moved since the last frame.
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
				// For the first three steps the speed drops by GetNumCent(dragSpeed, 10), then it
				// halves each step. For example 40, 20, 10, 5, 2, and sliding stops once the speed
				// is 1 or less.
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
			// Keeps x between -(mapWidthPx - GameWidth) and 0. A 800 px map on a 240 px screen
			// gives -560..0. The lower bound is checked last, so it wins when the map is narrower
			// than the screen.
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

				// The first tap ends the dialog timer and the next one hides it. While a message
				// is shown, taps reach neither menus nor the game.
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
				// While a say dialog is open, a tap acts as key 53 ('5') and does not record a
				// drag origin.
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
				// dragWay 0 makes the slide move x down and 1 moves it up. Without horizontal
				// movement the previous value is kept.
				if (olddx > x)
					Win.dragWay = 0;
				if (olddx < x)
					Win.dragWay = 1;

				// Average horizontal movement per drag event since the press. desnum is raised
				// just before this, so it is never zero here.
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
			// A fling starts only if the pointer was still moving when lifted, and it is capped at
			// 300 per step.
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

	/**
	 * Edges count as inside.
	 */
	public static boolean PointRect(int x, int y, int w, int h) {
		if (keyPointX >= x && keyPointX <= x + w) {
			if (keyPointY >= y && keyPointY <= y + h) {
				return true;
			}
		}
		return false;
	}

	public static int pointPX;

	public static int pointPY;

	public static int pointDX;

	public static int pointDY;

	/**
	 * Builds an octagon around the role and returns the index of the first edge the pointer line
	 * crosses, or -1 if none or there is no role. Edges run clockwise from the top: 0 up, 2 right,
	 * 4 down, 6 left, odd values diagonal. With psize 10 and the role at (100,100), edge 0 runs
	 * from (95,90) to (105,90).
	 */
	public final int GetPointValue(int px, int py) {
		if (role != null) {
			movePot.clear();
			int psize = 10;
			
			// A direction held from the previous call is released first, so two directions never
			// add up.
			if (pointWayValue >= 0 && pointWayValue <= 7)
				RelesedKey();
			
			if(GameMain.runDevice==1){
				psize =20;
			}
			
			Point tp9 = null;

			// Without a drag the centre is the role itself, so the line runs from the press point
			// to the role.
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
			// Repeating the first point closes the ring, which gives eight edges from nine points.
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

				// While dragging, the line runs from the press point to the current drag point
				// instead.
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

	/**
	 * 50, 54, 56 and 52 are the character codes of '2', '6', '8' and '4'. Diagonals press two of
	 * them.
	 */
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

	/**
	 * Game input is active only in state 2 with no say dialog and no menu open.
	 */
	public final boolean isRunGame() {
		return sayList.isEmpty() && state ==  2
				&& Menu.menuCmdList.isEmpty();
	}

	public final void TouchSpriteAttack(int px, int py) {
		// Only while the game runs with no queued script and no drag. Every sprite hit starts
		// script 100, because the loop does not stop at the first one.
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
					// Adds the map offset to turn sprite map coordinates into screen coordinates
					// and tests them against a 20 px square centred on the touch.
					if (Collision(spr.mapx + body.x + x, spr.mapy + body.y
							+ spr.fy + y, body.w, body.h, px - touchSize / 2,
							py - touchSize / 2, touchSize, touchSize)) {

						if (Win.mapID != null && Win.mapID.equals("10")) {
							Sound.PlaySound("按钮");
						}

						spr.StartScript(100);
					}
				}
			}
		}

	}

}
