package Lx.Game;

import java.util.ArrayList;

import u3d.cls.GameMain;
import u3d.cls.Image;

public class Win extends MCanvas {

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
		// Names starting with '&' go to SetStringParam with the text after the '&'; plain names
		// only update an existing entry in vScriptVar, so an unknown name is silently ignored and
		// never created.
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

		// Unlike SetValues, this updates every entry with a matching name, not just the first.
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
		// Empty names count as neither a plain nor an '&' name, so IsScriptExValue must also be
		// checked before treating a name as '&'-prefixed.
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
		// A missing variable reads as 0, the same as a stored 0.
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
			// Occurrences are counted in the untrimmed string, but the split below runs on the
			// trimmed one.
			if (CommandStr.toCharArray()[i] == c.toCharArray()[0]) {
				num++;
			}
		}
		final String[] ts = new String[num + 1];
		String str = new String(CommandStr.substring(0, CommandStr.length()).trim().toCharArray());
		// The trailing separator closes the last field so GetField can return it; e.g. "a;b;c"
		// with ";" gives three fields.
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
		// The first three characters are skipped as the command prefix; a string of exactly three
		// characters yields field 1 as "", and a shorter one yields null.
		if (CommandStr.length() >= 3) {
			final StringBuilder sb = new StringBuilder(CommandStr.substring(3, CommandStr.length()).trim());
			// The appended comma closes the last parameter. For "abc 5,&hp,S2", field 2 is "&hp"
			// and field 3 is "S2".
			sb.append(",");
			s = GetField(sb.toString(), Num, ",");
			if (s == null) {
				s = null;
			} else {
				// A two-character token "S<digit>" is replaced by ScriptTxtBuffer entry <digit>,
				// so "S2" reads entry 2.
				if (s.length() == 2 && s.toCharArray()[0] == 'S') {
					s = ScriptTxtBuffer.GetString(s.toCharArray()[1] - '0');
				}
			}
		}
		return s;
	}

	public static String GetField(final String str, final int fieldNo, final String separatorChar) {

		final int bi = BeginIndexOfField(str, fieldNo, separatorChar);
		// Fields are numbered from 1. With a trailing separator, one field past the end is "" and
		// two past is null; e.g. "a," gives "" for field 2.
		return (bi == -1) ? null : new String(str.substring(bi, EndIndexOfField(str, fieldNo, separatorChar)).toCharArray());
	}

	public static int BeginIndexOfField(final String f, final int n, final String separatorChar) {

		// Field n starts just after the (n-1)th separator; -1 means there are fewer separators
		// than that.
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

		// Field n ends at the nth separator, or at the end of the string when there are fewer.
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
			// Only these exact tokens are true; any other text, including "1", is false.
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
			// 9898998 from ToInt sends the token to a variable lookup: plain names via vScriptVar,
			// '&' names via GetScriptExValue. Anything else is logged and the method returns
			// 9898998.
			if (value == 9898998) {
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

	/**
	 * 打印dy
	 * 
	 * @param s
	 */
	public static boolean isPrint;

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
			// With no parameters, the first field is still printed once.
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
				// A lone "&" yields "", not null.
				tvs = var.substring(1, var.length());
			}
		}
		return tvs;
	}

	public static ArrayList vSprite = new ArrayList();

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
			// On the "max" screen only npcType 0 sprites survive; elsewhere types 0 and 3 stay,
			// and type 3 also has its attack and script state reset.
			if (!(screenName != null && screenName.equals("max"))) {
				if (an.npcType == 3) {
					final Plays p = (Plays) an;
					p.ResetAttackParam();
					p.ScriptReset();
				}
				if (an.npcType == 3 || an.npcType == 0) {
				} else {
					// The index is stepped back so the element that shifts into slot i is not
					// skipped.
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
			// Map "10" plays 背景1, every other map plays 背景2; the other tracks are stopped first so
			// only one loops.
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
					// Sprites with tp 1 do not carry over past loading.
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
			// The flag is cleared first, so the companions are spawned only once per setting.
			roleFSet = 0;
			for (int i = 0; i < roleFAttack.length; i++) {
				if (roleFAttack[i] > 0) {
					// Each active slot i consumes one item 159 and spawns npc 123 + i at the
					// role's position; a slot with no item is skipped with a message.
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
			role.actState = 0;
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
			// A time of 0 falls back to 40.
			myDialog.dialogTimeMax = 40;
		}
		// Lines are wrapped to the screen width minus three character widths, and maxW keeps the
		// widest line.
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

		// Non-positive waits still last one tick.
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
		// Ids at or beyond the data table's row count are ignored, and npcNum is not changed.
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
			// The arithmetic shift gives 0 only for 0..127, so a negative way or one of 128 and up
			// faces dir_lr 1; e.g. way -5 gives dir_lr 1 and dir 5.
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
			// The emitter's defActType overrides the aType argument before it is stored below.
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
				// -3 follows with objx2 -2, and +3 with objx2 1.
				if (IDtype == -3) {
					npc.objx2 = -2;
				} else {
					npc.objx2 = 1;
				}
			}
			// Any nonzero dirlr flips the emitter's facing here; 2 and 3 then force dir_lr to 1 or
			// 0.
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
		// This must follow all facing changes, since vx is mirrored by the final dir_lr.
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
		// A negative startPoint becomes 10000.
		npc.startPoint = (startPoint < 0) ? 10000 : startPoint;
		npc.npcID = 9999;
		npc.npcName = "";
		npc.frameRot = arc;
		npc.frameRotSpeed = arcSpeed;
		npc.frameRotX = arcX;
		npc.frameRotY = arcY;
		// A non-positive alpha becomes 100.
		npc.frameAlp = (alp <= 0) ? 100 : alp;
		if (color != null && color.length() > 0) {
			try {
				// The "0x" prefix is dropped before base-16 parsing, so "0x0" gives 0; a parse
				// failure leaves frameColor unchanged.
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

	public Image mainImg;
	public Animation mainEff;

	public static ArrayList mapImgArray = new ArrayList();

	public boolean scriptWait;
	public int scriptWaitTime;

	public static int mapPoint; // 地图切换点

	public static boolean endLoadOK;
	public static int screenNameTime;

	public static int lockTime;

	public static int npcNum;
	public static int moveNum;
	public static int expMax;
	public static boolean doubleActOff;
	public static int doubleActTime2;
	public static Plays role;
	public static Plays hpNpc;
	public static Plays hpBoss;
	public static ArrayList vScriptVar = new ArrayList();

	// -----------------------------------------------------
	// 载入脚本

	public static String screenName;
	public static final int STATIC_Script_MAX = STATIC_IMAGE_MAX;
	public static int staticScriptMax;
	public static String[] SetScriptName = new String[STATIC_Script_MAX];
	public static String[][] SetScript = new String[STATIC_Script_MAX][];

	public static int state = -100;
	public static int Script_State; // 脚本运行状态

	public static String scriptFile = "/10.ms"; // 脚本文件名称
	public static String currentScriptFile = scriptFile; // 当前脚本文件

	public static int mapLevelAtkUP = 1; // 本地图攻击力

	public static int roleFSet;
	public static int[] roleFAttack = new int[roleFNum];

	public static PicLoad picLoadImg = new PicLoad();
	public static PicLoad picLoadActData = new PicLoad();
	public static String mapID = "";

}
