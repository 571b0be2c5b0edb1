package Lx.Game;
import java.util.ArrayList;

import u3d.cls.GameMain;
import u3d.cls.GraphicsJava;

public class Win extends MCanvas {

    // ==================================Data
    public static ArrayList vSprite = new ArrayList();
    public static ArrayList vScript = new ArrayList();
    public static ArrayList vGoods = new ArrayList();

    
    public ArrayList sayList = new ArrayList();
    public static int state = -100;
    public static int x, y;
    public static boolean keyLock = false;
    public static Animation gogogo;
    public static int showGoX, showGoY;
    public static int showNpcHandX, showNpcHandY, showNpcHandFY;
    public static boolean showGo;
    public static int LEVELMAX = 200;// 角色等级最大值
    public static int levelHp = 10;
    public static int levelMp = 5;
    public static int levelAtk = 1;
    public static int levelDef = 20;
    public static int levelSkp = 1;
	public static int levelPrp = 5;
    
    public static Plays role;
    public static Plays hpBoss;
    public static Plays GameArm;
    public static boolean ScreenShake = false;
    public static int shakeMaxTime;
    public static int shakeOffSet;
    public static int shakeTime;

    public static long GamePlayTime;
    public static int GameSetTime;
    public static int GameTimes;
    public static int Script_State;
    public static int scriptPoint;
    public static final byte[] speedCommand;
    public static boolean doubleActOff;
    public static int doubleActTime;
    public static int doubleActTime2;
    public static boolean pattack;
    public static int lockTime;
    public static boolean npcUpdata;
    public static int npcUpdataNum;
    public static int roleProPoint;
    public static int roletime;
    public static boolean smsStart;
    public static int smsType;

    public boolean ResetMoveStart;
    public int moveOldX;
    public int moveOldY;
    public boolean scriptWait;
    public int scriptWaitTime;
    public int smreSpeed;

    
    public final void DrawHeand(GraphicsJava g) {
        if (!keyLock && Menu.menuCmdList.size() <= 0) {
            GameUI.Draw(g);
            if (showGo)
                DrawShowGo(g, showGoX + x, showGoY + y);
            else {
                // When no type-1 NPC is present, the pointer shows the location from
                // Script.GetInScriptXY(0) instead.
                if (npcType1Num == 0) {
                    Point p = Script.GetInScriptXY(0);
                    if (p != null)
                        DrawShowGo(g, p.x, p.y);
                }

            }
        }
    }

    /**
     * The pointer sits 35 px from gx, on the side toward the role's screen x, and stays at least
     * 30 px inside each screen edge. On a 240-wide screen, gx = 230 right of the role draws at
     * 195.
     */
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
        // offSet must not be 0, or the modulo throws. The lines slope at 45 degrees and are
        // clipped to the rectangle, and i runs to h + w so the stripes cover every corner.
        for (int i = 0; i <= h + w; i++) {
            if (i % offSet == 0) {
                g.DrawLine(x1, y + i - w, x1 + w, y + i + w - w);
            }
        }
        // The clip is restored before the border is drawn, so the right and bottom edges are not
        // clipped away.
        g.SetClip(0, 0, GameWidth, GameHeight);
        g.DrawRect(x1, y, w, h);
    }

    /**
     * At or above LEVELMAX this clamps the level and clears exp as a side effect. levelUp calls it
     * in its loop condition, so reaching the cap also drops any leftover exp.
     */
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

    /**
     * A positive level raises the sprite that many levels. Zero or a negative level raises it
     * until spr.level reaches Abs(level), and the loop ends only then. Each pass adds exactly one
     * threshold of exp, which levelUp(spr, false) then spends. From level 25, a level of -30 runs
     * 5 passes.
     */
    public final void levelUp(Plays spr, int level) {
        int tmpLevel = level;
        level = Abs(level);
        if (tmpLevel > 0) {
            for (int n = 0; n < level; n++) {
                spr.exp += GetNextLevelExp(spr);
                levelUp(spr, false);
            }
        } else {
            while ((spr.level < level)) {
                spr.exp += GetNextLevelExp(spr);
                levelUp(spr, false);
            }
        }
    }

    /**
     * Loops so that one large exp gain can give several levels. Each level adds 10 maxHp, 5 maxMp,
     * 1 attack, 20 defence, 1 skill point and 5 property points, and refills hp and mp.
     */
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
        // The level-up script loads only when no other script is queued, so a running script is
        // never replaced.
        if (levelUPNum > 0 && vScript.isEmpty()) {
            this.Script_LoadScript("/levelUP.ms");
        }

    }

    public static void PaintMemory(GraphicsJava  g) {

    }

    public int touchTime;

    public final boolean IsSpeedComand(int cID) {
        return cID >= 0 && cID < speedCommand.length && speedCommand[cID] != 0;
    }

    /**
     * Runs the queued commands that follow in the same frame, for as long as each one's id is a
     * speed command. It does nothing in state 5. The command must be at least 3 characters, or
     * substring throws.
     */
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
            // Command 11 leaves scriptPoint where it is.
            ScriptPointToNext(runID);
        }
    }

    
    public final void ScriptPointToNext(int cid) {
        if (cid == 11)
            return;
        else
            scriptPoint++;
    }

    public static int mapTs, mapTx, mapTy;
    public static int npcType1Num;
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
			// Fills empty quick slot 4 with the first hp item and slot 5 with an mp item, but only
			// for IDs below 10 with stock. The break after slot 4 means slot 5 may be filled on a
			// later frame.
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
					// Entries with tp other than 0 are handled as Praticle. A null entry is
					// skipped. After a removal the index steps back so the next element is not
					// skipped.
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

							// NPC types 0 and 3 track the nearest type 1, and all other types
							// track the nearest type 0 or 3.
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
									// A dead type-1 NPC is removed, and the door updated, only
									// when its scriptState is 0. Otherwise scriptState is cleared
									// so the removal happens on a later frame.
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
	            // doubleActOff and pattack each clear themselves after 5 frames.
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
	        // Each pass counts as 70 ms of play time.
	        GamePlayTime += 70L;
        } while (GameMain.runDevice == 0);
    }

    /**
     * Picks the nearest match by horizontal distance only and ignores sprites with islocal above
     * 0. It writes the target into p.zx and p.zy. When nothing matches, p is untouched and the
     * returned point is never assigned.
     */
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

 
    /**
     * Shake alternates +shakeOffSet and -shakeOffSet each frame and stops only on an even count,
     * so ups and downs match and y ends where it began. With offset 3 the frames go +3, -3, +3, -3
     * before stopping.
     */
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

        // Steps the camera toward (moveOldX, moveOldY) by smreSpeed per axis each frame and stops
        // once each axis is within smreSpeed. With x = 0, a target of 10 and a speed of 4, x goes
        // to 4, then 8, and stops there. Keys are released every frame so input cannot fight the
        // move.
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

    /**
     * The scripts of layer-2 NPCs run even while a global script, menu or info box is active. All
     * other NPC logic waits for those to clear.
     */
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
				// Base AI runs only when the NPC's own script did not run this frame. A type-1 NPC
				// must also be seen, and actState must lie outside 2..27.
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

  
    /**
     * Returns true whenever scriptState is 1 and the script has not run off its end, including
     * frames spent counting down scriptWait. NpcAI uses that result to hold back the base AI.
     */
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
        }
    }

    /**
     * Exceptions are logged and swallowed, so one bad command does not end the frame loop.
     */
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
        // aiTimeMax must not be 0. The AI fires when aiTime is 0 and then every aiTimeMax frames,
        // and each firing draws a new period between aiTimeMaxA and aiTimeMaxB.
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

    /**
     * The camera and the role's screen position shift together, so the role keeps its map
     * position.
     */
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

        // Regeneration ticks only after roletime passes 4000, and hp and mp are capped at their
        // maxima.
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
            // The touch step is split into axis moves, with speed set to each axis offset and
            // restored afterwards. With offx = 3 and offy = -4, the role moves up 4 and then right
            // 3.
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
                // The footstep sound plays on every fourth walk frame.
                if (role.currentID % 4 == 0) {
                    Sound.PlaySound("脚步");
                }
            }
        }

    }

}
