package Lx.Game;
import java.util.ArrayList;
import u3d.cls.Image;

/**
 * Game canvas that interprets script commands. Script position, loop and branch counters, and item
 * lists are static, so all instances share one global script state.
 */
public class Win extends MCanvas {
	public static int buyNum = 0;
	public static int scriptPoint = 0; // 脚本运行点
	public static int oldScriptPoint = 0; // 脚本重复点
	public static int scriptWhileNum = 0; // 循环次数

	public static int Script_State = 0; // 脚本的运行状态

	public static int ox = 0;
	public static int oy = 0;
	public static Plays role;

	public static int y = 0;
	/**
	 * Read as the purchase quantity by command 164.
	 */
	public static int tmp1 = 0;
	public static ArrayList vSprite = new ArrayList(); // 所有游戏内精灵类角色
	public static ArrayList vScript = new ArrayList(); // 剧情脚本数组
	public static ArrayList vGoods = new ArrayList(); // 物品数组
	public static String packSpriteTxt = "";
	public static String packImaGetxt = "";
	public static String packScriptTxt = "";
	public static String packDataTxt = "";
	public static String packMusicTxt = "";
	public static String packMapTxt = "";

	public static FilePack packSprite;
	public static FilePack packImage;
	public static FilePack packScript;
	public static FilePack packData;
	public static FilePack packMusic;
	public static FilePack packMap;

	/**
	 * Set by command 63.
	 */
	public static String backScript = null;
	/**
	 * Set by command 81.
	 */
	public static String levelfile = null;

	public Image[] logo;
	public int[] logoColor;
	public String sayName;

	public static int batterNormal;

	/**
	 * Compared against each other while a false branch is skipped in command 4. Both are static
	 * and are not reset there, so their values carry over between commands.
	 */
	public static int ifProcessNum = 0; // 判断分支个数延续
	public static int endProcessNum = 0; // 判断结束结束分支

	public static int roleProp = 0;

	public static boolean keyLock = false; // 游戏锁键
	public static int GameLevel = 0; // 游戏难度级别

	public static boolean isScore;// 游戏评价成绩标志

	public static boolean isLoadScript = false;// 读取剧情状态

	public static String mapOkScript;// 通关脚本
	public static String doorName = "";// 门的动画
	public static int doorActID;// 门的动画ID
	public static int breakColorTime = 0;
	public static boolean isPrint;// 打印脚本执行函数

	public static ArrayList vGoodsBuy = new ArrayList(); // 购买物品

	public static boolean showGo = false;// 显示流程图片

	public static int showGoX = 0;
	public static int showGoY = 0;

	public static int smsType = 0;
	public static boolean smsStart = false;

	public static int money;// 金钱全局控制

	/**
	 * Runs one script command. The first three characters select the command and the rest are
	 * parameters numbered from 1. A null npc means the global script in vScript; otherwise the
	 * command works on that sprite and its own script. Null or empty commands are ignored, and a
	 * non-empty command shorter than three characters makes substring throw.
	 */
	public final void RunCommand(String command, Plays npc) {
		if (command != null && command.length() != 0) {
			String tid = command.substring(0, 3);
			// Type 0 stores a number, type 1 stores a string, and type 2 resolves an extension
			// value by name.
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
					// A null string is replaced so the equals checks below cannot throw.
					if (SetdirStr == null) {
						SetdirStr = "";
					}
					// 0 or "自动" faces toward zx: left (dir_lr 1) when zx is less than mapx, else
					// right. 1 or "左" faces left and 2 or "右" faces right; other values keep the
					// current facing.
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
			// Motion state is reset before the new action starts. A negative action id turns on
			// moveAnimationPlay and its absolute value is used, so -3 plays action 3 with the
			// movement animation.
			case 1:
				if (this.GetScriptParamNum(command) <= 1) {
					Script_Say(GetStringParam(command, 1));
				} else {
					String nameID = GetStringParam(command, 1);
					int sayID = this.ToInt(nameID);
					// This id keeps the raw string in sayName and speaks with id 0.
					if (sayID == 9898998) {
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
					// With more than one parameter, the last one is the join mode rather than a
					// condition. Mode 0 passes on the first true condition; mode 1 stops on the
					// first false one. With a single parameter, that parameter is the only
					// condition.
					int ifParamNum = this.GetScriptParamNum(command);
					int andro = 0;
					if (ifParamNum > 1) {
						andro = GetIntParam(command, ifParamNum, npc);
						if (andro == 9898998) {
							andro = 0;
						}
					}
					boolean isProcess = false;
					int okNum = 0;
					// The loop stops before the mode parameter. isProcess keeps the result of the
					// last condition evaluated, and that result decides whether the branch runs.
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
					// When the condition fails, skip forward to the matching end command 5. Every
					// 4 met on the way raises ifProcessNum and every 5 lowers it, never below 0.
					// The scan stops at the first 5 after which ifProcessNum equals endProcessNum,
					// leaving scriptPoint on that 5 line. If no such line exists, scriptPoint ends
					// at vScript.size().
					if (!isProcess) {
						// Step past the if line only when it is not the last line. On the last
						// line the scan starts on the if line itself, and its own code 4 raises
						// ifProcessNum.
						if (this.scriptPoint < vScript.size() - 1) { // 当前分支不满足，切到下一分支
							this.scriptPoint += 1;
						}
						// i and scriptPoint advance together on every path that does not break, so
						// each pass reads the line at scriptPoint.
						for (int i = this.scriptPoint; i < vScript.size(); i++) {
							String cmd = (String) vScript.get(i);
							int endTga = ToInt(cmd.substring(0, 3));
							// endTga and startTga are the same id, so one line is checked as both
							// an opener and an end.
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
						if (andro == 9898998) { // 兼容写法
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
						// Same skip as the global branch, but on the sprite's own script list and
						// its own ifProcessNum and endProcessNum counters.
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
				// The global script is cleared and rewound before loading, so the loaded lines are
				// not wiped.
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
					// A sprite command with no parameters kills that sprite itself. The break
					// keeps the general delete below for the global script only.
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
					// For a sprite this restarts its own script from the first line; for the
					// global script the lines are cleared.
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
						GetIntParam(command, 1, npc));
				break;
			case 41:
				Script_ShowTxt(GetStringParam(command, 1));
				break;
			case 42:
				keyLock = GetBooleanParam(command, 1);
				this.ReleaseWay();
				// Locking keys resets breakColorTime to 0 unless it is -1, which is kept.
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
				// "背景" sends type 4 to BGM(0) and every other type to BGM(1).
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
						// Type 0 plays with a chance given in percent, where 0 means always. For
						// example, 30 plays only when the 0-100 roll is below 30.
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
					// Saves the current point and a repeat count for command 78.
					npc.oldScriptPoint = npc.scriptPoint;
					npc.scriptWhileNum = GetIntParam(command, 1, npc);
				} else {
					oldScriptPoint = scriptPoint;
					scriptWhileNum = GetIntParam(command, 1, npc);
				}
				break;
			case 78:// 当前脚本循环
				// Each 78 jumps back to the point saved by 77 and lowers the count. With a count
				// of 2 it jumps back twice, and after that 78 falls through.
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
				// The name "-1" removes the newest info box and "-2" removes all of them; neither
				// creates a box.
				if (infoName.equals("-1")) {
					if (Info.infoList.size() > 0) {
						Info.infoList.remove(Info.infoList.size() - 1);
					}
					break;
				} else if (infoName.equals("-2")) {
					Info.infoList.clear();
					break;
				}
				// '+' stands in for '|' inside the text, because '|' separates command parameters.
				infoTxt = infoTxt.replace('+', '|');
				int x1 = 0;
				int y = 0;
				int w = GameWidth;
				int h = GameHeight;
				// Size 1 gives a 176x200 box and size 2 gives 128x110; any other size uses the
				// full screen. Both sizes are clamped to the screen.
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
					// A 9898998 result from ToInt means the name is looked up in ExcepState.data.
					// An empty name gives -1.
					if (exID == 9898998) {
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
					// A speed of 0 or less restores oldSpeed.
					if (speed <= 0) {
						speed = npc.oldSpeed;
					}
					npc.speed = speed;
				}
				break;
			case 98:// 增加主角防御
				if (npc != null) {
					int def = GetIntParam(command, 1, npc);
					// Defense is only ever raised here, never lowered.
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
					// Values are read in x,y pairs. An odd trailing value is dropped, so 5 values
					// give 2 points.
					int[] npcMoveList = this.GetScriptParamList(command, npc);
					// Any current automatic movement is stopped before the new points are queued.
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
					// The controlled sprite is released before the reference is cleared, so it
					// does not stay marked as under control.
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
					int aaaID1 = GetIntParam(command, 1, npc);
					npc.currentID = 0;
					if (aaaID1 < 0) {
						npc.moveAnimationPlay = true;
					}
					aaaID1 = Abs(aaaID1);
					npc.SetAction(aaaID1, GetIntParam(command, 2, npc),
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
					// The second flag is stored inverted.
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
					// The shadow count is added to, not replaced.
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
				// The camera moves ahead of the role in its facing direction. Facing left (dir_lr
				// 1) negates the offset, so 40 targets role.mapx - 40.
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
			// Moves the point back one line while the action has not reached its last frame
			// (currentID != currentMAX - 1). This repeats this line when the point is advanced
			// after each command.
			case 114:
				npc.stopPoint = GetIntParam(command, 1, npc);
				npc.flyCat = GetIntParam(command, 2, npc);
				if (npc.stopPoint < 0) {
					npc.stopPoint = npc.currentMAX - 1;
				}
				break;
			case 115:
				// While flyOff is set, the point moves back one line. Otherwise the next line runs
				// in the same call, and reaching the end of the list stops the sprite's script
				// (scriptState 0).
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
					// The collision flag from the script is inverted before it is passed to
					// SetObjNpc.
					iscoll = !iscoll;
					// Both the release and the follow branches run only when objnpc is already
					// set.
					if (npc.objnpc != null) {
						// A negative sprite id releases the followed sprite. If it is not moving
						// by collision, it is first snapped to this sprite's position, and the
						// screen follows when it is the player (npcID 0). Its control flags are
						// cleared before the reference is dropped.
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

							// The player lands with DownFly(false); every other sprite uses
							// DownFly(true).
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
				// Same name-to-id rule for the exception in parameter 15.
				if (excepID == 9898998) {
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
				// When both limits are 0, the defaults 5 and 40 are used.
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
					// Parameters 3 to 6 are optional and are cast to short, so values outside the
					// short range wrap.
					if (GetScriptParamNum(command) > 2) {
						npc.collSpaceX = (short) GetIntParam(command, 3, npc);
						npc.collSpaceY = (short) GetIntParam(command, 4, npc);
						npc.collSpaceW = (short) GetIntParam(command, 5, npc);
						npc.collSpaceH = (short) GetIntParam(command, 6, npc);
					}
					// A spacing of 0 falls back to 20 for both spacing and time.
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
					if (exID == 9898998) {
						exID = ExcepState.data.GetIndex(exName);
					}
					// The exception is set only for a non-empty name.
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
					// 0 restores the default height; the player (npcID 0) gets 10 more.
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
						// Each name loads "/" + name + ".png", one image per parameter.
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
									// A square of side 2*collSpace centered on this sprite is
									// tested against a 20x10 box above each target. etype 0 hits
									// only the player, 1 hits npcType 1, and 2 hits npcType 0 or
									// 1.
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
					// 0 for either range falls back to 1000 wide or 400 high.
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
					// "-1" hides the pointer and "-2" shows it. Any other name loads an animation
					// only if it contains '.'.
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
				// An action name not found in armCTxt leaves armCType at -1 and does nothing.
				if (armCType != -1) {
					Arm goods = null;
					// Unloading (7) works on the role's equipped arm, not on a bag item. Every
					// other action takes the item at selectArmID from the filtered bag list and
					// stops if the index is out of range.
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
						// Only typeMain 0 or 1 can be used. The role's level must reach levelUse,
						// and a roleID other than -1 restricts the item to that role.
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
						// Sale money is added once per unit, so 3 units at a buy price of 50 add
						// 150. num is then set to 1 before MudGoods.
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
								// The arm's stats are taken off the role (-1), the arm is changed,
								// then the stats are applied again (0). Reordering these leaves
								// the role with stale stats.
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
						// The bag is checked first, so an unloaded arm always has a slot to go
						// back into.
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
					// There is no break, so the last matching name wins; the names in skillCTxt
					// are distinct.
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
									GameToMsg(4);

									break;
								}
								// 已达到最大等级
								if (Skill.skillLevel[selectSkillID] >= sks.levelMax) {
									SoftMessage.AddMessage("等级已满");
									break;
								}
								int price = sks.getPrice();
								// Buying a skill level needs the full price. For example, price
								// 300 with money 200 shows "缺少金钱100" and leaves the level
								// unchanged.
								if (money >= price) {
									money -= price;
									Skill.skillLevel[selectSkillID] += 1;
									SoftMessage.AddMessage(sks.name + "等级达到"
											+ Skill.skillLevel[selectSkillID]);
								} else {
									SoftMessage.AddMessage("缺少金钱"
											+ (price - money));
									GameToMsg(1);
								}
							}
							break;
						case 2:// 设置按键
							int SetSKeyID = GetIntParam(command, 3, npc);
							int SetSKeyOff = GetIntParam(command, 4, npc);
							// A key parameter of -1 clears all keys and -2 clears one key. Any
							// other value binds the skill, and only if it has at least one level.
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
				// When both coordinates are 0, the drop uses the releasing sprite's position if
				// there is one.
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
					// Frame ids start at 0, and the same id is kept as the stop frame.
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

				// The parameter picks a group of ten skill ids, so 3 covers skills 30 to 39. Keys
				// are filled from 0 upward only with skills the role's level allows and whose prop
				// is neither -1 nor 999.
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
				// t10 is set to GameLevel * 10 + 10, so level 2 gives 30.
				SetValues("t10", GameLevel * 10 + 10);
				break;
			case 161:// 重置技能点
				Skill.ResetSkillPoint();
				break;
			case 162: // 显示门的动画
				doorName = GetStringParam(command, 1);
				doorActID = GetIntParam(command, 2, npc);
				// A new door sprite replaces the previous one each time.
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
					// A fresh Arm with count 1 is built from the shop entry and given its levelSS
					// before Updata, so the price reflects that level.
					Arm buy = new Arm(buyGoods.ID, 1); // 默认是1
					buy.levelSS = buyGoods.levelSS; // 赋值等级
					buy.Updata();
					if (Arm.IsGoodsFull()) {
						SoftMessage.AddMessage("背包空间不足");
						GameToMsg(2);
					} else {
						// The quantity comes from tmp1; this local shadows the static buyNum. For
						// example, price 20 times quantity 3 costs 60.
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
							GameToMsg(1);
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
							// A full bag blocks the mission reward entirely, and the mission is
							// neither removed nor advanced.
							if (Arm.IsGoodsFull()) {
								this.ShowMessage("背包已满", 20);
								this.ShowMessage("请先清理背包", 20);
							} else {
								// The finished mission is removed before the next one in its group
								// is added. Menu item 10 is then refreshed. With no missions left,
								// the menu goes back one level; otherwise the index is clamped to
								// the last entry.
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
				// A time of -2 clears all soft messages. More than three parameters select the
				// animated form with a rectangle.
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
					// A time of -1 also sets Script_State to 1, which the existing comment marks
					// as pausing the game.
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
				// More than six values switch to LevelData.setLevelData using the seventh
				// parameter. Otherwise the first six parameters are passed to setLevelData.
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
				// An empty or null name keeps whichever FilePack was set before. Pictures are set
				// up again afterward.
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
				// While a message is being sent, the point moves back one line on the global or
				// sprite script, which holds the script on this command.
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
						// Each value is parsed as hex, so "FF0000" gives 16711680. A non-hex value
						// throws NumberFormatException.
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
				// Id -1 clears the buffer first, and the value is still added under id -1.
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
}
