package Lx.Game;
import java.io.DataInputStream;
import java.util.ArrayList;

import u3d.cls.GameMain;
import u3d.cls.GraphicsJava;
import u3d.cls.Image;

public class Win extends MCanvas {
	public static int KillNpcNum;
	public static Plays LoadAni;
	public static String LoadCurrent;
	public static int Script_State;
	public static String backScript;
	public static int doorActID;
	public static int killSkillNum;
	public static boolean mapIsPass;
	public static int mapPoint;
	public static int npcTypeB1Num;
	public static int oldNpcNum;
	public static Plays role;
	public static int scriptPointMax;
	public static int[] treasure;
	public static int x;
	public static int y;
	public static int state = -100;
	public static String IMAGE_PATH_MAP = "/map";
	public static boolean doubleBuffer = false;
	public static String mapID = "";
	public static String doorName = "";
	public static int DOOR_ID = 9991;
	public int screenEffectID;
	public static int cellWidth;
	public static int cellHeight;
	public static int mapShowWidth;
	public static int mapShowHeight;
	public static int mapHeightPx;
	public static int mapWidthPx;
	public static ArrayList mapImgArray = new ArrayList();
	public static int mapWidth, mapHeight;
	public static int[] mapTmpData;

	public static ArrayList vSprite = new ArrayList();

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

	public static int shakeOffSet = 0;
	public static int breakColorTime = 0;
	public static boolean ScreenShake = false;
	public static int shakeTime, shakeMaxTime;
	public static int breakColotType;

	/**
	 * The map scrolls only once the sprite passes a screen threshold; with GameWidth 480 and no
	 * double buffer offx is 160, so dir 2 scrolls only when x > 320.
	 */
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

	/**
	 * With coll false the lock and collision checks are skipped so scripts can force a move.
	 */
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

	/**
	 * The map offset and the sprite's map coordinate move by the same speed in opposite
	 * directions, keeping the sprite fixed on screen.
	 */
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

	/**
	 * Refuses a scroll that would move past a map edge; with GameHeight 640, 30 rows and 32 px
	 * cells, moving in dir 0 stops once y <= -320 + speed.
	 */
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
		// Characters below 256 get half width plus 2, so fontW 24 gives 14.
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
		// fontH must be above zero; with fontH 24 the step is 10, so row 5 is drawn with red 61
		// and green 0.
		int step = 255 / fontH;
		// gradient: draw the text once per pixel row with a clipped color band
		for (int i = 0; i < fontH; i++) {
			colorR = i * step + 11 > 255 ? 255 : i * step + 11;
			colorG = 21 - i * step < 0 ? 0 : 21 - i * step;
			g.SetColor( colorR, colorG, colorB);
			// Each 2 px band is clipped to one row of the text, and the full clip is restored
			// after the loop.
			g.SetClip(x, y + i , GameWidth , 2);
			DrawString(g, s, x, y, 0);
		}
		g.SetClip(0, 0, GameWidth, GameHeight);
	}

	public ArrayList sayList = new ArrayList();
	public int tx, ty;

	/**
	 * sayList must not be empty; once the last finished line is removed, the script resumes.
	 */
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

	public int wordMapID;
	public static Animation wordMap;

	public static boolean keyLock = false;

	public final void DrawLines(GraphicsJava g, int pA, int pB, String tile) {
		if (LoadAni == null) {
			LoadAni = new Plays();
			LoadAni.InitAni("/load.act", 1);
		}

		if (pB > 0) {
			int barW = 443;
			int barX = (GameWidth - barW) / 2;
			int barY = GameHeight - 50;
			// With pA 3 and pB 4 the bar is 332 of 443 px, shown as 74%; progress past pB is
			// capped at the full bar.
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
		// A zero maximum gives 0 instead of dividing; 5 of 10 over size 200 gives 100.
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
		// Strict comparisons, so rectangles that only touch edges do not collide, unlike
		// CollisionPoint.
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
				// XOR is applied only when the bit is set, so it always clears and never sets.
				if (GetTreasure(boxID) != 0) {
					treasure[index] = (int) (treasure[index] ^ (1 << id));
				}
			} else {
				treasure[index] = (int) (treasure[index] | (1 << id));
			}
		}
	}

	/**
	 * Returns -1 for an id out of range, 0 when unset, and the raw bit (1 << id) rather than 1
	 * when set.
	 */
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
			// Only entries with tp 0 are Plays; null entries are skipped.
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

		// One extra column and row come from GetShowMapW/H so a partly visible cell at the edge is
		// still drawn.
		int h1 = mX + mW;
		int h2 = mY + mH;
		int k;
		for (i = mY; i < h2; i++) {
			for (j = mX; j < h1; j++) {
				// The stored id's sign is dropped before lookup; a result of 0 leaves an empty
				// cell.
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
		// The map offset is zero or negative while scrolled, so its absolute value gives the first
		// visible cell.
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
		// Out-of-range cells read as 0, which DrawMap treats as empty.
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

	public static int mapTouchX;
	public static int mapTouchY;

	public final void Script_LoadMap(String mapFile, String imgFile) {
		int idx = mapFile.indexOf('.');
		// Takes the text between the first character and the first '.', so "/12.map" gives "12".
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
		// Bitmaps are disposed before the list is cleared so the old map's images are released.
		for (i = 0; i < mapImgArray.size(); i++) {
			Image img = (Image) mapImgArray.get(i);
			img.getBitmap().dispose();
		}

		mapImgArray.clear();
		MapData.remove();
		mapPoint = 0;
		Script.Remove();
		// The read order below is the file layout and must not change: two skipped shorts, the
		// tile set name, size, cell size, one skipped short, then per layer all tile ids followed
		// by all mirror bytes, then scripts, then NPC points.
		try {
			DataInputStream dis = loadRess(mapFile);
			if (dis != null) {
				dis.readShort();
				dis.readShort();
				String mapLinkPng = dis.readUTF();
				mapWidth = dis.readShort();
				mapHeight = dis.readShort();
				cellWidth = dis.readShort();// 单元格宽度
				cellHeight = dis.readShort();// 单元格高度
				// mapWidth counts the first array index (rows) and mapHeight the second, so with
				// 20 by 30 cells of 32 px the map is 960 px wide and 640 px tall.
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
				// Tile id n is drawn with image n - 1, so ids 1..maxID need exactly maxID images
				// and id 0 means an empty cell.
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
					// Entries with fewer than five comma fields are still read from the stream but
					// add no script.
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
					// This id marks an inline NPC whose picture, script and other settings come
					// from the '+' fields rather than from Plays.data.
					if (npcID != 9898998) {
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
		}

		mapOkScript = null;
		mapOkScriptOff = false;

		SetScreenEffect(false, screenEffectID);
	}

	public static boolean isShowScriptOK;
	public static String mapOkScript;
	public static boolean mapOkScriptOff;

	public static void SetDoor() {
		// When no sprite of npcType 1 is left, the map counts as passed and scripts of type 2 are
		// checked.
		int num = GetSpriteNum(1);
		if (num == 0) {
			Win.mapIsPass = true;
			Script.ScriptChick(2);
		}
	}

	public static void AddDoor(int x, int y, int type) {
		// An empty doorName adds no door; near the right edge the door is moved 30 px left.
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
			// Selection wraps around both ends, and "wr" stores the index plus one so 0 can mean
			// none.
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
		return MapData.getMapData()[x][y];
	}

	public static boolean MapChack(int tx, int ty) {
		int j = GetMapID(tx / cellWidth, ty / cellHeight, 0, 0);
		if (j < 0)
			return true;

		return false;
	}
}
