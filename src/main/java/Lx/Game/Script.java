/*
 * Keeps the trigger regions of the current map in one static list that the game loop queries. Door
 * and normal regions also register a marker with Win when added. ScriptChick scans the list and
 * loads a script file: door and normal regions load theirs when the role's box overlaps the
 * region, and map-done and map-entry regions load theirs on every call. Regions named "coll" mark
 * ground the role cannot walk on. Draw shows a countdown bar over door and normal regions whose
 * scriptRunTime is positive. GetInScriptXY finds the region of a type nearest the role.
 */
package Lx.Game;

import java.util.ArrayList;

import u3d.cls.GraphicsJava;

public class Script {
	public static Plays door;
	public static final int TYPES_DOOR = 0,//门
			TYPES_NORMAL = 1,//npc或其他
			TYPES_MAPOK = 2,//过完地图
			TYPES_MAPIN = 3;//进入地图
	/**
	 * Shared by every map; Remove empties it, and AddScript appends without checking for
	 * duplicates.
	 */
	public static ArrayList scriptList = new ArrayList();
	public int type;
	public String scriptName;
	public Rection rect;
	public int x, y, w, h;
	public int saveX, saveY;
	
	public static boolean mapIsPass;
	public int scriptRunTime;
	public int scriptRunTimeMax = 20;
	public boolean scriptRun;
	public int aniCurId;
	
	public Script(int type, int x, int y, int w, int h, String scriptName) {
		this.type = type;
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
		this.scriptName = scriptName;
		rect = new Rection(x, y, w, h);
	}

	public Script() {
	}

	public static void AddScript(Script scr) {
		switch (scr.type) {
		case TYPES_DOOR:
		case TYPES_NORMAL:
			// The marker is placed at the region's centre, for example x=100 and w=40 give 120.
			Win.AddDoor(scr.x + scr.w / 2, scr.y + scr.h / 2, scr.type);
			break;
		}
		scriptList.add(scr);
	}

	public static void Remove() {
		scriptList.clear();
	}

	public static int GetTypeScriptNum(int scriptType) {
		int num = 0;
		for (int i = 0; i < scriptList.size(); i++) {
			Script scr = (Script) scriptList.get(i);
			if (scr.type == scriptType) {
				num++;
			}
		}
		return num;
	}

	/**
	 * Passing the same type twice means only regions of that one type match.
	 */
	public static void ScriptChick(int runType) {
		ScriptChick(runType, runType);
	}


	public static void ScriptChick(int runType, int runType2) {
		for (int i = 0; i < scriptList.size(); i++) {
			Script scr = (Script) scriptList.get(i);
			if (scr.type == runType || scr.type == runType2) {
				int rx = Win.role.GetMapX();
				int ry = Win.role.GetMapY();
				// The branch is picked by runType, not scr.type, so a runType2 region takes
				// runType's branch.
				switch (runType) {
				case TYPES_DOOR:
				case TYPES_NORMAL:
					// Door regions are skipped while Win.npcType1Num is above zero, and Draw skips
					// them the same way.
					if (scr.type == Script.TYPES_DOOR
							&& Win.npcType1Num > 0) {
						continue;
					}
					// The region grows by 10 px on each side. With Win.x=-50, scr.x=100 and w=40,
					// that gives sx=40 and sw=60. It is then tested against a 20x20 role box
					// starting at rx-10, ry.
					int rw = 10;
					int sx = Win.x + scr.x - rw;
					int sy = Win.y + scr.y - rw;
					int sw = scr.w + 20;
					int sh = scr.h + 20;
					if (Win.Collision(sx, sy, sw, sh, rx - rw, ry, 20, 20)) {
						// The script loads only when vScript exists and is empty, Win.state is 2
						// and role.fy is 0, so overlapping frames do not stack loads.
						if (Win.vScript != null && Win.vScript.isEmpty()
								&& Win.state == 2
								&& Win.role.fy == 0) {
							Win.Script_LoadScript("/" + scr.scriptName + ".ms");
						}
					}
					break;

				// There is no position test here: each call loads the script again.
				case TYPES_MAPOK:
					Win.LoadScript(Win.Script_PATH + "/" + scr.scriptName
							+ ".ms");
					break;
				case TYPES_MAPIN:
					Win.LoadScript(Win.Script_PATH + "/" + scr.scriptName
							+ ".ms");
					break;
				}
			}
		}
	}
	
	
	/**
	 * 用于碰撞脚本的，判断区域是否是能走的区域
	 * */
	public static boolean isCollScript(int mx,int my){
		// True means walkable. Any "coll" region that contains the 1x1 point at mx,my makes the
		// result false.
		boolean z = true;
		for (int i = 0; i < scriptList.size(); i++) {
			Script scr = (Script) scriptList.get(i);
			if(scr.scriptName.equals("coll")){
				if(Win.Collision(Win.x+scr.x, Win.y+scr.y, scr.w, scr.h, mx, my, 1, 1)){
					z = false;
					break;
				}
			}
		}
		return z;
	}

	
	

	public static void Draw(GraphicsJava g, int x, int y) {
		for (int i = 0; i < scriptList.size(); i++) {
			Script scr = (Script) scriptList.get(i);
			switch (scr.type) {
			case TYPES_DOOR:
			case TYPES_NORMAL:
				if (scr.type == Script.TYPES_DOOR
						&& Win.npcType1Num > 0) {
					continue;
				}
				// The bar appears only while scriptRunTime is positive. It is drawn 180 px above
				// the region centre with rbar frame 11, and its maximum is scriptRunTimeMax-1.
				if (scr.scriptRunTime > 0) {
					int mx = scr.x + x + scr.w / 2;
					int my = scr.y + y + scr.h / 2;
					scr.drawMinHp(g, mx, my - 180, 11,
							scr.scriptRunTime, scr.scriptRunTimeMax - 1, -1, null);

				}
				break;
			}
		}
	}

	public final void drawMinHp(GraphicsJava g, int mx, int my, int hpid, int aa, int bb,
			int type, Rection hpbarRect) {
		// The bar's top-left corner sits 38 px left and 9 px up from the anchor. Without
		// hpbarRect, it is sized from rbar frame hpid. Nothing is drawn while Win.rbar is null.
		int offx = -38, offy = -9;
		if (Win.rbar != null) {
			Win.rbar.DrawAnimation(g, mx, my, 1, 0);
			Rection rection = (hpbarRect == null) ? new Rection(offx, offy,
					Win.rbar.rect[hpid].w, Win.rbar.rect[hpid].h) : hpbarRect;
			MenuItem.drawLoads(g, mx + offx, my + offy, aa, bb, Win.rbar,
					hpid, 0, rection, type);
		}
	}

	public static Point GetInScriptXY(int scrType) {
		// 99999 is a sentinel: it is returned as null when no region has the type. Ties keep the
		// first region in the list.
		int max = 99999;
		int gx = 0, gy = 0;
		for (int i = 0; i < Script.scriptList.size(); i++) {
			Script scr = (Script) scriptList.get(i);
			// Distance uses the region's left edge against role.mapx on the x axis only. The
			// returned point is the screen-space centre, offset by Win.x and Win.y.
			int mx = Win.Abs(scr.x - Win.role.mapx);
			if (mx < max && scrType == scr.type) {
				max = mx;
				gx = scr.x + scr.w / 2 + Win.x;
				gy = scr.y + scr.h / 2 + Win.y;
			}
		}
		return max == 99999 ? null : new Point(gx, gy);
	}
}
