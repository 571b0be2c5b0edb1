package Lx.Game;

import java.util.ArrayList;

import u3d.cls.GameMain;

public class Win extends MCanvas {
	public static int KeyPressedCode;
	public static Music GameMusic;
	public static int state = -100;
	public static int oldState;
	public static int musicMAX = 100;
	public static String defaultMid = "/b1.mid";
	public static boolean keyLock = false;
	public static String mainScript = "/main.ms";
	public static String mainTTT1Name = "/ttt1.ms";
	public static String mainTTT2Name = "/ttt2.ms";
	public static String GameMenuScript = "/game.ms";
	public static String systemMenuScript = "/system.ms";
	public static boolean isScore;
	public static int roleType;
	public static boolean music;

	public static int x, y;
	public static int roleWayKeyID = -1, roleStartKeyID = -1;
	public int roleSkillID;

	public static ArrayList vSprite = new ArrayList();
	public static ArrayList vScript = new ArrayList();
	public static ArrayList vGoods = new ArrayList();
	public boolean scriptWait;
	public Menu smsMenu;
	public ArrayList sayList = new ArrayList();

	public static boolean aniKey;
	public static int Script_State;
	public static boolean isPrint;

	// 人物
	public static Plays role;
	public static Plays touchNpc;

	// 菜单
	public static Menu missionMenu;
	public static Menu scriptMenu;
	public static Info aboutInfo;
	public static Info helpInfo;
	public static Info smsBuy;

	// 游戏变量
	public static int power;
	public static int powerMax = 300;
	public static int money;

	public static void KeyTouchUI(int keyPointX, int keyPointY) {

		Plays keyBar = GameUI.GetUIMenu(9997);
		if (keyBar == null)
			return;
		int id = -1;
		keyBar.actNpcFrame = 0;
		for (int i = 0; i < keyBar.frame[8].menuList.size(); i++) {
			MenuItem mi = (MenuItem) keyBar.frame[8].menuList.get(i);
			int fsize = 30;
			// The touch is treated as a 30×30 box centred on the point, and the first item it
			// overlaps wins.
			if (MyUtil.Collision(keyBar.x + mi.rect.x, keyBar.y + mi.rect.y,
					mi.rect.w, mi.rect.h, keyPointX - fsize / 2, keyPointY
							- fsize / 2, fsize, fsize)) {
				id = i;
				break;
			}
		}
		// Items 0–5 are skill slots and 6 opens the menu; any other index is ignored.
		if (id >= 0 && id <= 5)// 技能
			SetKey.UseSetKey(id);
		else if (id == 6) { // 菜单按钮
			keyBar.StartScript(1);
		}

	}

	public final void KeyPressed(int keyCode) {
		int i = TransKey(keyCode);
		ContentWay2(i);
		// The _K flags are set before the lock and dialog checks, so they record the key even when
		// the later handling returns early.
		if (!IsNotify()) {
			if (lockTime > 0)
				return; // 锁住功能

			if (Message.msgList.size() > 0 || sayList.size() > 0) {
				// 对话
				if (Message.msgList.size() > 0) {
					Message msg = (Message) Message.msgList.get(0);
					// The first press skips the text to its last tick; the next press closes the
					// dialog. Queued messages take priority over sayList.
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

			// In state 29, command boxes do not take the key, so GameKeyPressed can show the
			// notify.
			if (Menu.menuCmdList.size() > 0 && Win.state != 29) {
				// 判断是否命令框
				Menu.KeyPressedCmd(i);
				return;
			}

			ContentWay(i);
		}

		// This runs whenever IsNotify() is true or no earlier branch returned.
		KeyPressedCode = i;
		GameKeyPressed(KeyPressedCode);

		// 关闭寻路点
		if (touchNpc != null && Win.role != null) {
			touchNpc = null;
			if (Win.role.moveXYList == null)
				Win.role.moveXYList = new ArrayList();
			Win.role.moveXYList.clear();
		}

		// In state 2, keys 42 and 35 have already used skill slots 5 and 4 in RoleKeyPressed
		// before these scripts load.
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
			// Releasing left or right ends the double-tap window.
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
		// The path is "x+y&x+y…" and its points are appended to the existing list.
		for (int i = 0; i < txy.length; i++) {
			String[] xy = GetStrings(txy[i], '+');
			int x = ToInt(xy[0]);
			int y = ToInt(xy[1]);
			int[] ta = { x, y };
			p.moveXYList.add(ta);
		}
	}

	public final void ContentWay(int key) {
		// Direction and OK flags are not set while a menu, dialogue, script wait, key lock or SMS
		// menu is active.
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
				// A second press of the same raw left/right code (3 or 4) while pattack is set
				// triggers action 14. Codes 52 and 54 never reach here.
				if (pattack && oldKey == key && !Dragged
						&& role.fy == role.fyMax && sayList.isEmpty()
						&& vScript.isEmpty() && state == 2) {
					if (role.actState == 0 || role.actState == 1
							|| role.actState == 7) {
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
			// While a script runs, a re-action is allowed only on the ground, and only if the
			// sprite is in state 15 or not already in reActID.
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
			// Every key goes through the volume adjuster first. Left/right moves the volume by 10,
			// clamped to 0..100.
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
			// A false result means the box has closed, so the saved state is restored.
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
			// aniKey makes the main script load only once.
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
				// motoDevice swaps the meaning of keys 6 and 7. Keys 5 and 53 leave music
				// unchanged and go straight to the main menu.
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
			// An empty current name falls back to the default track.
			if (MusicCurrent.equals(""))
				PlayMusic(defaultMid, 0);
			else
				PlayMusic(MusicCurrent, 0);
		} else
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

	public static boolean IisPower;

	public final void RolePowerPlay() {
		if (power >= 100)
			IisPower = true;
		// The armed flag stays set until the role shows DrawID 7, 0 or 1. With power 300, attackUP
		// uses 30.
		if (IisPower
				&& (role.DrawID == 7 || role.DrawID == 0 || role.DrawID == 1)) {
			role.isShadow2Num = power;
			role.AddException(19, power);
			role.attackUP = GetNumCent(role.attackP, power / 10);
			IisPower = false;
		}
	}

	public static boolean pattack;
	public static int oldKey;
	public static boolean Dragged;
	public static boolean doubleOK;
	public static boolean doubleActOff;
	public static int boubleMvStep;

	public static boolean IsRoleAttack() {
		return role != null && !role.isDead
				&& (role.actState == 0 || role.actState == 1)
				&& !role.isContel
				&& (role.fy == role.fyMax || role.flyCat != 0);
	}

	public static void PowerGet(int pow) {
		// No power is gained while exception 19 is active, and the total is capped at powerMax.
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
			// A new basic attack starts only once the current one has reached its stop point.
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

	public static Rection CollisionA = new Rection();
	public static Rection CollisionB = new Rection();

	public static Point GetCollisionPoint(Rection a, Rection b) {
		int tx = GetMax(a.x, b.x);
		int ty = GetMax(a.y, b.y);
		int twx = GetMin(a.x + a.w, b.x + b.w);
		int thy = GetMin(a.y + a.h, b.y + b.h);
		// This is the centre of the overlap rectangle, shifted by the absolute view offset. For
		// a=(0,0,10,10) and b=(5,5,10,10) the overlap is 5..10, so gx = 5/2+5 = 7 plus |Win.x|.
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
		// Both calls reuse the two static rectangles, so each call overwrites the values from the
		// previous one.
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
			// The name is recorded only when a player exists.
			MusicCurrent = midFile;
		}
	}

	public static String MusicCurrent = "";

	public static void PlayMusic(String midFile) {
		// A track is started only when music is on and the name differs from the current one.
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
					// A negative entry is a money amount; "-50" gives 50 money.
					if (armID < 0) {
						int money = Abs(armID);
						AddMoney(money);
						ShowMessage("获得金钱" + money, 10);
					} else {
						Arm.AddGoods(armID);
						ShowMessage("获得" + Arm.data.GetString(0, armID), 10);
					}
				}
				// A treasure value of 0 marks the box as emptied, and the check above relies on
				// it.
				SetTreasure(boxID, 0);
				spr.dir = 1;
			} else {
				Arm UseGoods = new Arm(spr.armOpenID);

				// The required item is only checked here; nothing in this method removes it.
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
			// Only the first entry with the ID counts; a second stack of the same ID is not added.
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

	public static int lockTime;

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
		// The last character is dropped before splitting on '|', and the limit of -1 keeps
		// trailing empty fields. An empty text makes the substring throw.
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

	public static boolean[] SaveOK = new boolean[Win.SaveNum];
	public static int[] SavePro = new int[Win.SaveNum];
	public static int[] SaveLev = new int[Win.SaveNum];
	public static int[] SaveMon = new int[Win.SaveNum];
	public static long[] SaveTim = new long[Win.SaveNum];

	public final void SetSaveInfo(int SID, boolean del) {
		if (!del) {
			// SID must be within 0..SaveNum-1.
			SaveOK[SID] = true;
			SavePro[SID] = Win.roleType;
			SaveLev[SID] = Win.role.level;
			SaveMon[SID] = Win.money;
			// The time field is 0 in both branches.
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

	public static long GamePlayTime;

	public static int GetGamePlayTime(int type) {
		switch (type) {
		case 0:
			// These are totals, not clock fields. 5,400,000 ms gives 1, 90 and 5400.
			return (int) (GamePlayTime / 1000 / 60 / 60);
		case 1:
			return (int) (GamePlayTime / 1000 / 60);
		case 2:
			return (int) (GamePlayTime / 1000);
		}
		return 0;
	}
}
