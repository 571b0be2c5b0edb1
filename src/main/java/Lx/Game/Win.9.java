package Lx.Game;
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.ArrayList;

import u3d.cls.GameMain;
import u3d.cls.GraphicsJava;

public class Win extends MCanvas{
	public static int x, y;

	public static ArrayList vSprite = new ArrayList();

	public static FilePack packSprite, packImage, packScript, packMap, packData,
			packMusic;

	public static Plays GameArm, role;

	public static Animation GameSkill, backAni;

	public static ArrayList vGoods = new ArrayList();

	public static Menu goodsMenu, goodsUseMenu;

	public static int state = -100;

	public static int GameTimes = 0;

	public static int cellWidth, cellHeight;

	public static String IMAGE_PATH_RES = "/image", IMAGE_PATH_ROLE = "/sprite",
			IMAGE_PATH_MAP = "/map", Script_PATH = "/script",
			MUSIC_PATH = "/music", DATA_PATH = "/data";


	public static ArrayList vScript = new ArrayList();

	public static int scriptPoint = 0;

	public static String testScriptName;

	public static boolean isLoadScript = false;

	public static int breakColotType;

	public static int breakColor = -1, breakColorTime = 0;

	public static ArrayList vGoodsBuy = new ArrayList();

	public static int vGoodsBuyType;

	public static int scriptEnd = -1;

	public final void DrawScreenBreak(GraphicsJava g) {
		// A positive breakColorTime counts down one frame per call, so 3 draws three frames; -1 is
		// held by the clamp below and draws every frame until reset; 0 draws nothing.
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

	

	/**
	 * Uses the first item in vGoods that fits: type 0 needs hp or hpD, type 1 needs mp or mpD, and
	 * both need p.level at least levelUse. Only the type 0 branch counts toward Achieve.hpCount.
	 */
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
						// The break right after the removal means the shifted index is never read
						// again.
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
			// Only icoType 0 (Arm) and 3 (Skill) fill the list; any other type leaves vGoodsBuy
			// empty after the clear above.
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

	/**
	 * Each item counts once even if its type appears twice in the '+' list, so this count equals
	 * the length of GetGoodsTypeArray for the same list.
	 */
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
			// The array is sized from the count, which relies on both methods matching the same
			// items.
			String[] ts = new String[size];
			for (int i = 0; i < goodAll.length; i++) {
				ts[i] = goodAll[i].name + " x " + goodAll[i].num;
			}

			goodsMenu.Updata(ts);

			state = goodsUseMenu.oldState;
		} else {
			state = goodsMenu.oldState;
			// With nothing left to show, the menu is dropped, so callers must not touch goodsMenu
			// after this returns.
			goodsMenu = null;
		}
	}

	public static byte[] LoadPackRes(String file) {
		byte[] tb = null;
		// The folder is everything before the last '/': "/image/a.png" gives "/image" and reads
		// from packImage. With no '/', the folder is "" and nothing matches. Null is also returned
		// when the matching pack is not loaded.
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
			// When opening or reading fails, only the path is printed and null is returned.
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
		// On runDevice 1 the leading slash is dropped: "/script/a" becomes "script/a".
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
						// An aID of -1 releases the forced action and clears startPoint. Otherwise
						// dir 0 maps to dir_lr 1, and a startPoint of 0 keeps the current one.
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
		// Speed 1 makes each MoveMapAndRole call move one unit, so the loop counts equal the
		// distances. The old speed is restored at the end.
		role.speed = 1;
		role.speedOp = false;
		int moveNumX = Abs(mx - oldx);
		int moveNumY = Abs(my - oldy);
		// X moves first, then y. Direction 3 is used for a smaller x and 2 for a larger one;
		// direction 1 for a smaller y and 0 for a larger one.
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
			// Cell coordinates become cell-centre pixels: cell 3 with cellWidth 16 gives 3*16+8 =
			// 56.
			mx = mx * cellWidth + cellWidth / 2;
			my = my * cellHeight + cellHeight / 2;
		}
		// A non-positive speed is replaced before it is saved, so the role comes back with speed
		// 4.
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
			// Sprites with npcType 3 are snapped to the role's new map position.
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
			// vScript is cleared only when scriptPoint is non-zero. If scriptPoint is already 0,
			// the new lines are appended to the current list.
			if (scriptPoint != 0) {
				scriptPoint = 0;
				vScript.clear();
				isLoadScript = true;
			}

			for (int i = 0; i < tms.length; i++) {
				if (tms[i].equals("010")) {
					// scriptEnd keeps the index of the last "010" line. If no line matches, it
					// keeps its previous value; Script_LoadScript sets it to -1 first.
					scriptEnd = i;
				}
				vScript.add(tms[i]);
			}
		}
	}

}
