package Lx.Game;
import java.util.ArrayList;
import u3d.cls.GraphicsJava;
import u3d.cls.Image;

public class Win extends MCanvas {
	public static ArrayList vSprite = new ArrayList();// 储存类型为Plays 和Praticle的动态数组
	public static ArrayList vScript = new ArrayList();
	public static ArrayList vScriptVar = new ArrayList();

	public static ArrayList attackNumList = new ArrayList();

	public int logoTime;// 显示LOGO时的帧计数器
	public Image[] logo;
	public int logoID = 0;
	public int[] logoColor; // 闪现颜色..

	public int StartGameID;
	public int StartGameTm = 0;

	public static int reLoadState=0;
	public static int state = -100;
	private static int drawSpriteLine=0;

	public static int x = 0, y = 0;// 逻辑X，Y坐标值
	public static int ox;
	public static int oy;

	public static int keyPointX;
	public static int keyPointY;
	public int showPointTime;

	public static Animation[] spriteEffect = new Animation[3];

	public static int GameTimes;
	public static int Script_State;
	public static Info aboutInfo;
	public static Info helpInfo;
	public static Info smsBuy;
	public static boolean aniKey;
	public static boolean music;
	public static boolean musicOff = true;
	public static boolean npcUpdata;
	public static int npcUpdataNum;
	public static int oldState;
	public static Menu scriptMenu;
	public static int scriptPoint;
	public static int scriptEnd = -1;

	public Info armInfo;
	public int keyTime;
	public Image mainImg;
	public ColorFont showString;
	public int showTxtY;
	public Menu smsMenu;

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
					// logoColor may be shorter than logo. Logos past its end are drawn on the
					// plain white fill.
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
				// Each logo stays up for 20 frames, so 3 logos take 60 frames. After the last one,
				// go to the sound prompt if music is off, otherwise straight to the main menu.
				// Then release the logo images.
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
			// Only state 2 advances game logic. The other states listed here redraw the same scene
			// without updating it.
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
					// -1 means the load runs to the last script line.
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
			// Loading starts on the second frame, after one loading screen has already been drawn.
			// State is set to 5 before StartGame runs.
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

			// The text scrolls 2 pixels a frame, or 8 while OK is held. It ends once it has moved
			// fully past the top, and then returns to the state saved in oldState.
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
		default:
			break;
		}
		if (!IsNotify()) {
			TouchGame.Draw(g);
			GameUI.DrawMainUI(g);

			// The menu list is not drawn in state 29.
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
		// The tap ring grows as the timer counts down by 2. Going from 10 to 8 gives a 4x2
		// ellipse, and reaching 0 gives 20x10.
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
		// Layer-2 sprites are drawn last, over the UI and all menus.
		DrawSprite(g, 2);
		
		
		if(Win.reLoadState>0){
			Win.DrawLines(g, Win.reLoadState, 100, "加载中");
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
							// A layer is offset by GameHeight from the next one. A higher layer
							// therefore sorts above a lower one whenever their y values differ by
							// less than GameHeight. A layer value not listed here keeps the
							// default key 0.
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
				// This is counted on every call, whatever the lay value. Paint resets the count
				// only before the layer-0 pass.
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
				// Selection sort from the largest key to the smallest. Drawing then walks from the
				// end, so smaller keys are painted first and lie underneath.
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
			// Indices were collected before any sprite was drawn. Any index at or past the current
			// list size is skipped.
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
		// Speech is drawn in a second pass so that bubbles lie over every sprite drawn in this
		// pass.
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

	public static Animation GameRect;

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
		// Sizes are raised to at least 30x32. With a 10-wide corner, offs is 5 and a 30x32 box
		// leaves an interior of 20x16. The extra 6 is taken off the bottom only.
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
			// Edge and centre tiles fill the interior, and the last tile is trimmed to fit. When
			// the size is an exact multiple, that last tile is trimmed to nothing.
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
			// Corners are drawn after the edges, so they cover where the edges meet.
			GameRect.DrawModule(g, left - r0.w, top - r0.h, 0, 0);
			GameRect.DrawModule(g, left + w, top - r2.h, 2, 0);
			GameRect.DrawModule(g, left - r6.w, top + h, 6, 0);
			GameRect.DrawModule(g, left + w, top + h, 8, 0);
		}
	}

	public final void DrawTouchNpc(GraphicsJava g) {
	}

	public static int showNpcMax = 0;

	public final boolean IsShowMap() {
		// The map is hidden while breakColorTime is positive or exactly -1.
		if (breakColorTime <= 0 && breakColorTime != -1) {
			return true;
		}
		return false;
	}

	static public int breakColorTime = 0;

	// 数组内容: 0类型, 1 x, 2 y, 3 数值或帧, 4 偏移或动作, 6 图片或特效编号, 7 旋转
	public static void AddAttackNum(int type, int px, int py, int num, int power, int aID, int arc) {
		// Index 5 is never set.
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
				// Each character is taken as 9 pixels wide. The number is clamped so it stays
				// fully on screen.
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
				// The number rises 4 pixels a frame. It is drawn at offsets 0 to 20, which is 6
				// frames, and then removed. i-- keeps the following entry from being skipped.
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
					// An effect id outside spriteEffect stops drawing of all remaining entries for
					// this frame.
					return;
				}
				if (spriteEffect != null) {
					spriteEffect[aID].frameRot = ts[7];
					spriteEffect[aID].DrawAnimation(g, ts[1] + x, ts[2] + y, ts[4], 0, ts[3]);
				}
				// Frames advance only while NPC updates are not pending, so effects freeze while
				// they are.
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
		// x and y are the map-to-screen offset. Their absolute value is used as the scroll
		// position. The margin is half a screen wide and 80 pixels high.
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
		// Layer-2 sprites always count as on screen.
		if (spr.layer == 2) {
			b = true;
		}
		return b;
	}

	public static boolean IsSpriteAtScreen2(Plays spr) {
		// A 1-pixel margin, so this only counts sprites that are actually visible.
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
		// The result is atk*atk/(defend+atk). With 100 attack, 100 defence and no float, that
		// gives 10000/200 = 50. A zero sum is made 1 to avoid dividing by zero.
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

}
