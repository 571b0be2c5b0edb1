/*
 * Provides the on-screen touch controls for the running game. The "touchui" animation supplies a
 * virtual joystick and a set of buttons, each a MenuItem in frame 0 of touchAni, with its
 * rectangle offset by the animation's position. touch() tracks each button by pointer id through
 * idle, pressed, moved and released states and turns those states into Win direction flags, key
 * presses and game actions. Draw renders the controls each frame, recomputes the joystick centre
 * and releases everything when the game is not running. The Pointer and TouchLogic methods map a
 * hit item index straight to key codes, while TouchGameState and TruchMain handle corner taps and
 * a frame-4 choice.
 */
package Lx.Game;

import u3d.cls.GraphicsJava;

public class TouchGame {
	/**
	 * True while a pointer steers the joystick, so Draw places the knob at mouseX/mouseY instead
	 * of the centre; a joystick release or ReleasedTouchAll sets it back to false.
	 */
	public static boolean isDrawM;
	/**
	 * touchCX/touchCY are the joystick centre, which Draw overwrites; touchSize is passed to
	 * MyUtil.getNextP to limit how far the knob travels; touchArc holds the last angle and
	 * touchWay its direction from 0 to 7; mouseX/mouseY hold the knob position.
	 */
	public static int touchCX = 130, touchCY = 375, touchSize = 50,
			touchArc, touchWay, mouseX, mouseY;

	public static Plays touchAni;
	/**
	 * Counted down once per Draw call while it is positive; reaching zero clears touchUIID.
	 */
	public static int actionUpTime;

	public static int olduid = -99;

	public static void Init() {
		// Centres the layout on the game screen; every item rectangle and the joystick are
		// measured from touchAni.x and touchAni.y.
		touchAni = new Plays("touchui", null);
		touchAni.x = Win.GameWidth / 2;
		touchAni.y = Win.GameHeight / 2;
	}

	/**
	 * Item index last hit by PointerPressed or PointerDragged, or -1 when no item was hit.
	 */
	public static int touchUIID = -1;

	public static void Draw(GraphicsJava g) {
		// Nothing is drawn while Win.isCountKeyBar is 0; touch() returns on the same check.
		if (Win.isCountKeyBar == 0)
			return;
		if (Win.ins.isRunGame()) {
			if (touchAni != null) {
				int x = touchAni.x;
				int y = touchAni.y;
				if (Menu.menuCmdList.size() >= 0 && Win.state == 2
						&& Win.state != 1 || Win.scriptMenu != null
						|| Menu.menuCmdList.size() == 2) {
					touchAni.DrawAnimation(g, x, y, 0, 0);
					touchAni.DrawData(g, x, y, touchAni);
					// The joystick centre is the centre of the first rectangle in frame 0, so that
					// frame needs at least one rectangle; because it is recomputed every frame,
					// setTouchWay measures from the position last drawn.
					FrameRect fr = (FrameRect) touchAni.frame[0].rectList.get(0);
					touchCX = fr.rectX + x + touchAni.rect[fr.rectID].w / 2;
					touchCY = fr.rectY + y + touchAni.rect[fr.rectID].h / 2;
					int tx, ty;
					tx = Lx.Game.TouchGame.mouseX;
					ty = Lx.Game.TouchGame.mouseY;
					// With no active drag the knob sits on the centre.
					if (!isDrawM) {
						tx = Lx.Game.TouchGame.touchCX;
						ty = Lx.Game.TouchGame.touchCY;
					}
					touchAni.DrawAnimation(g, tx, ty, 4, 0);

					// 大按钮
					if (Menu.menuCmdList.isEmpty()
							&& Win.state == 2)
						touchAni.DrawAnimation(g, x, y, 1, 0);
					if (Menu.menuCmdList.size() > 0
							&& Win.state == 2
							|| Win.state == 1
							&& Menu.menuCmdList.size() == 2) {
						touchAni.DrawAnimation(g, x, y, 2, 0);
					}
				}
				if (actionUpTime > 0) {
					actionUpTime--;
					if (actionUpTime == 0) {
						touchUIID = -1;
					}
				}
			}
		} else {
			// Outside the running game all buttons are forced into the released state; touch()
			// sends their releases once the game runs again.
			ReleasedTouchAll();
		}
	}

	/**
	 * The angle from the centre to the touch gives p through MyUtil.getNextP, and s1 and s2 are
	 * the MyUtil.getPSize values to the touch and to p. If s1 exceeds s2 the knob stops at p; if
	 * s1 is more than 20 below s2 it snaps back to the centre; otherwise it follows the touch.
	 */
	public static void setTouchWay(int px, int py) {

		isDrawM = true;
		int arc = (int) MyUtil.getAngle(touchCX, touchCY, px, py);
		Point p = MyUtil.getNextP(touchCX, touchCY, touchSize, arc);
		int s1 = MyUtil.getPSize(touchCX, touchCY, px, py);
		int s2 = MyUtil.getPSize(touchCX, touchCY, p.x, p.y);
		touchArc = arc;
		if (s1 > s2) {
			mouseX = p.x;
			mouseY = p.y;
		} else {
			if (s1 < s2 - 20) {
				mouseX = touchCX;
				mouseY = touchCY;
			} else {
				mouseX = px;
				mouseY = py;
			}
		}
		// 按角度分为8个方向，每个方向45度
		int offarc = 23;
		// Sector i covers offarc to offarc+45, starting at 23. An angle of 90 fails 23..68, moves
		// on to 68..113 and gives 2. On a shared boundary such as 68 the lower sector wins. An
		// angle that matches no sector leaves offarc at 338.
		for (int i = 1; i < 8; i++) {
			if (touchArc >= offarc && touchArc <= offarc + 45) {
				offarc = i;
				break;
			}
			offarc += 45;
		}
		// Angles from 337 to 360 and from 0 to 23 become direction 0, which overrides sector 7 at
		// 337.
		if (touchArc >= 337 && touchArc <= 360 || touchArc >= 0
				&& touchArc <= 23) {
			offarc = 0;
		}
		touchWay = offarc;
	}

	/**
	 * Marks every frame-0 item released and unowned and rearms its one-shot key, so the next
	 * touch() pass sends its releases; touchAni is read without a null check, so Init must have
	 * run.
	 */
	public static void ReleasedTouchAll() {
		isDrawM = false;
		Win.ReleaseWay();
		int frameID = 0;
		for (int i = 0; i < touchAni.frame[frameID].menuList.size(); i++) {
			MenuItem mi = (MenuItem) touchAni.frame[frameID].menuList.get(i);
			mi.button = 2;
			mi.pid = -1;
			mi.key = true;
		}
	}

	/**
	 * Each item's button is 0 idle, 1 pressed, 3 moved or 2 released and waiting. Its pid records
	 * which pointer owns it, so two fingers can hold different items. The touch is tested as a 10
	 * by 10 box centred on the point.
	 */
	public static void touch(int px, int py, int ptype, int pid) {
		/*
		 * 0 按下， 1释放， 2移动
		 */
		if (Win.isCountKeyBar == 0)
			return;
		int frameID = 0;
		int tsize = 10;

		if (Win.ins.isRunGame()) {
			if (touchAni == null)
				return;
		} else {
			ReleasedTouchAll();
			return;
		}

		// 归位
		for (int i = 0; i < touchAni.frame[frameID].menuList.size(); i++) {
			MenuItem mi = (MenuItem) touchAni.frame[frameID].menuList.get(i);
			short left = mi.rect.x;
			int itemX = touchAni.x + left;
			short top = mi.rect.y;
			int itemY = touchAni.y + top;
			// An item this pointer was holding but the point has now left is released, so sliding
			// off a button lets go of it.
			if (!MyUtil.Collision(px - 5, py - 5, tsize, tsize, itemX, itemY,
					mi.rect.w, mi.rect.h)) {
				if ((mi.button == 1 || mi.button == 3) && mi.pid == pid) {
					mi.button = 2;
					mi.pid = -1;
				}
			}
		}
		for (int i = 0; i < touchAni.frame[frameID].menuList.size(); i++) {
			MenuItem mi = (MenuItem) touchAni.frame[frameID].menuList.get(i);
			short left = mi.rect.x;
			int itemX = touchAni.x + left;
			short top = mi.rect.y;
			int itemY = touchAni.y + top;

			if (MyUtil.Collision(px - 5, py - 5, tsize, tsize, itemX, itemY,
					mi.rect.w, mi.rect.h)) {
				// A free item is claimed by this pointer; an item owned by another pointer ignores
				// the event.
				if (mi.pid == -1) {
					mi.pid = pid;
				}
				if (mi.pid == pid) {
					switch (ptype) {
					case 0:
						mi.button = 1;
						break;
					case 1:
						mi.button = 2;// 释放 2
						mi.pid = -1;
						break;
					case 2:
						mi.button = 3;// 移动 3
						break;
					}
				}
			}
		}
		// Acts on each item's resulting state; the index i selects the action, so the order of
		// items in frame 0 fixes which button does what.
		for (int i = 0; i < touchAni.frame[frameID].menuList.size(); i++) {
			MenuItem mi = (MenuItem) touchAni.frame[frameID].menuList.get(i);
			switch (mi.button) {
			case 1:
			case 3:
				if (mi.scriptValueName != null
						&& mi.scriptValueName.equals("touch") && mi.pid == pid) {
					// Only the owning pointer steers the joystick; the direction flags are cleared
					// and set again from touchWay on every press or move.
					setTouchWay(px, py);
					if (isDrawM) {
						Win.ins.RelesedKey();
						switch (touchWay) {
						case 0:
							Win.kRIGHT = true;
							break;
						case 1:
							Win.kDOWN = true;
							Win.kRIGHT = true;
							break;
						case 2:
							Win.kDOWN = true;
							break;
						case 3:
							Win.kLEFT = true;
							Win.kDOWN = true;
							break;
						case 4:
							Win.kLEFT = true;
							break;
						case 5:
							Win.kLEFT = true;
							Win.kUP = true;
							break;
						case 6:
							Win.kUP = true;
							break;
						case 7:
							Win.kUP = true;
							Win.kRIGHT = true;
							break;
						}
					}
				}
				// key is a one-shot latch: the actions below fire on the first press or move only
				// and are rearmed when the item passes through state 2.
				if (mi.key) {
					mi.key = false;
					// 虚拟摇杆
					if (mi.scriptValueName != null
							&& mi.scriptValueName.equals("touch")) {
						switch (touchWay) {
						case 0:
							Win.ins.KeyPressed(4);
							break;
						case 1:
							Win.ins.KeyPressed(4);
							Win.ins.KeyPressed(2);
							break;
						case 2:
							Win.ins.KeyPressed(2);
							break;
						case 3:
							Win.ins.KeyPressed(3);
							Win.ins.KeyPressed(2);
							break;
						case 4:
							Win.ins.KeyPressed(3);
							break;
						case 5:
							Win.ins.KeyPressed(3);
							Win.ins.KeyPressed(1);
							break;
						case 6:
							Win.ins.KeyPressed(1);
							break;
						case 7:
							Win.ins.KeyPressed(4);
							Win.ins.KeyPressed(1);
							break;
						}
					}
					switch (i) {
					case 1:
						SetKey.UseSetKey(0);
						break;
					case 2:
						SetKey.UseSetKey(1);
						break;
					case 3:
						SetKey.UseSetKey(2);
						break;
					case 4:
						SetKey.UseSetKey(3);
						break;
					case 5:
						SetKey.UseSetKey(4);
						break;
					case 6:
						SetKey.UseSetKey(5);
						break;
					case 7:
						Win.ins.KeyPressed(5);
						break;
					case 11:
						// 使用小无敌
						if (Win.power >= 100
								&& Win.role.powerState == 0) {
							ReleasedTouchAll();
							Win.GameToMsg(Win.TOMSG_POWER);
						}
						break;
					case 19:
						// 主动补血
						int itemX = mi.rect.x + touchAni.x;
						int itemY = mi.rect.y + touchAni.y;
						// The touch x picks which npcType 3 sprite to heal, in strips 50 pixels
						// wide. For example, px 120 gives hid 2, the third such sprite in
						// Win.vSprite. Nothing happens if that sprite already has full hp or if
						// there are too few such sprites.
						int hid = px / 50;
						int n3Num = 0;
						for (int m = 0; m < Win.vSprite.size(); m++) {
							Animation an = (Animation) Win.vSprite.get(m);
							if (an.tp == 0) {
								Plays p = (Plays) an;
								if (p.npcType == 3) {
									if (n3Num == hid) {
										if (p.hp < p.maxHp) {
											XMidlet.GameWin.AmdUseGood(p, 0);
										}
										break;
									}
									n3Num++;
								}
							}
						}
						break;
					case 20:
						ReleasedTouchAll();
						Win.GameToMsg(Win.TOMSG_SWAPROLE);
						break;
				
					default:
						break;
					}
				}
				break;
			case 2:
				// A released item returns to idle with its latch rearmed, so its release codes are
				// sent only once.
				mi.key = true;
				mi.button = 0;
				if (mi.scriptValueName != null
						&& mi.scriptValueName.equals("touch")) {
					// Letting go of the joystick puts the knob back on the centre and releases the
					// keys of the last direction.
					isDrawM = false;
					Win.ins.RelesedKey();
					switch (touchWay) {
					case 0:
						Win.ins.KeyReleased(4);
						break;
					case 1:
						Win.ins.KeyReleased(4);
						Win.ins.KeyReleased(2);
						break;
					case 2:
						Win.ins.KeyReleased(2);
						break;
					case 3:
						Win.ins.KeyReleased(3);
						Win.ins.KeyReleased(2);
						break;
					case 4:
						Win.ins.KeyReleased(3);
						break;
					case 5:
						Win.ins.KeyReleased(3);
						Win.ins.KeyReleased(1);
						break;
					case 6:
						Win.ins.KeyReleased(1);
						break;
					case 7:
						Win.ins.KeyReleased(4);
						Win.ins.KeyReleased(1);
						break;
					}
				}
				// Items 1 to 7 each send their own fixed release code.
				switch (i) {
				case 1:
					Win.ins.KeyReleased(49);
					break;
				case 2:
					Win.ins.KeyReleased(51);
					break;
				case 3:
					Win.ins.KeyReleased(55);
					break;
				case 4:
					Win.ins.KeyReleased(57);
					break;
				case 5:
					Win.ins.KeyReleased(6);
					break;
				case 6:
					Win.ins.KeyReleased(7);
					break;
				case 7:
					Win.ins.KeyReleased(5);
					break;
				default:
				}
				break;
			}
		}
	}

	//========================================
	public static void PointerPressed(int x, int y) {
		// 在当前帧上、获得 触摸[UI界面]的ID
		// 执行相关逻辑
		touchUIID = GetTouchUIID(x, y, 0);
		// The frame-0 hit feeds the key mapping; in state 29 any tap also restores the saved state
		// and calls Start(-1) on the music.
		TouchLogicKey(touchUIID);
		if (Win.state == 29) {
			Win.state = (byte) Win.oldGameState;
			if (Win.GameMusic != null) {
				Win.GameMusic.Start(-1);
			}
		}
	}

	//========================================
	public static void PointerDragged(int x, int y) {
		// A drag only sets direction flags from the item under the pointer; -1 or a non-direction
		// item just clears them.
		touchUIID = GetTouchUIID(x, y, 0);
		TouchLogicMove(touchUIID);
	}

	//========================================
	public static void PointerReleased(int x, int y) {
	}

	//========================================
	public static void TouchGames(int x, int y) {
	}

	//========================================
	public static void ReleaseWay() {
		// Clears only the four direction flags; kOK is left as it is.
		Win.kRIGHT = false;
		Win.kLEFT = false;
		Win.kDOWN = false;
		Win.kUP = false;
	}

	// 左下角、右下角触摸区域
	public static void TouchGameState(int x, int y) {
		// The corner zones work only in the listed states, when Win.aniKey is false, or while an
		// Info entry is shown.
		if (Win.state == -1 || Win.state == 6
				|| Win.state == 7
				|| Win.state == 17
				|| Win.state == 15 || Win.state == 25
				|| !Win.aniKey || Info.infoList.size() > 0) {
			// Each zone is 100 by 100 pixels at a bottom corner; the left zone is tested first, so
			// a touch hitting both counts as left.
			int ksize = 100;
			int tsize = 10;
			if (MyUtil.Collision(x - 5, y - 5, tsize, tsize, 0,
					Win.GameHeight - ksize, ksize, ksize)) {
				Win.ins.KeyPressed(6);
			} else if (MyUtil.Collision(x - 5, y - 5, tsize, tsize, Win.GameWidth
					- ksize, Win.GameHeight - ksize, ksize, ksize)) {
				Win.ins.KeyPressed(7);
			}
		}
	}

	public static void setTouch(int uid, boolean key) {
	}

	public static void TouchLogicMove(int uid) {
		// Drags are ignored while a script menu, dialogue, script wait, key lock, SMS menu, lock
		// time or message is active.
		if (Win.scriptMenu != null || Win.ins.sayList.size() > 0
				|| Win.ins.scriptWait || Win.keyLock
				|| Win.ins.smsMenu != null || Win.lockTime > 0
				|| Message.msgList.size() > 0)
			return;
		// Flags from the previous drag are cleared first, so ids with no case here, such as 5, 6
		// and 11, leave no direction held.
		ReleaseWay();
		switch (uid) {
		case 0:
			Win.kUP = true;
			break;
		case 1:
			Win.kDOWN = true;
			break;
		case 2:
			Win.kLEFT = true;
			break;
		case 3:
			Win.kRIGHT = true;
			break;
		case 4:
			Win.kOK = true;
			break;
		case 7:
			Win.kUP = true;
			Win.kLEFT = true;
			break;
		case 8:
			Win.kUP = true;
			Win.kRIGHT = true;
			break;
		case 9:
			Win.kDOWN = true;
			Win.kRIGHT = true;
			break;
		case 10:
			Win.kDOWN = true;
			Win.kLEFT = true;
			break;
		}
	}

	public static boolean IsOK(){
		// Frame-0 controls respond only when there are no Info entries, no menu commands and
		// Win.state is 2.
		return Info.infoList.isEmpty() && Menu.menuCmdList.isEmpty()
				&& Win.state == 2;
	}

	/**
	 * 获得触动界面ID
	 */
	public static int GetTouchUIID(int x, int y, int frameID) {
		// Returns -1 when nothing is hit or touchAni is null. Every item is tested and a later hit
		// overwrites an earlier one, so where rectangles overlap the highest index wins. Frames
		// other than 0 skip the IsOK check.
		int tid = -1;
        if (frameID == 0) {
			if (IsOK()) {
				if (touchAni == null)
					return tid;
				int tsize = 10;
				for (int i = 0; i < touchAni.frame[frameID].menuList.size(); i++) {
					MenuItem mi = (MenuItem) touchAni.frame[frameID].menuList.get(i);
					short left = mi.rect.x;
					if (MyUtil.Collision(x - 5, y - 5, tsize, tsize, touchAni.x
								+ left, touchAni.y + mi.rect.y, mi.rect.w,
							mi.rect.h)) {
						if (i == 5) {
							if (Menu.menuCmdList.isEmpty()) {
								tid = i;
							}
						} else {
							tid = i;
						}
					}
				}
			}
		} else {
			if (touchAni == null)
				return tid;
			int tsize = 10;
			for (int j = 0; j < touchAni.frame[frameID].menuList.size(); j++) {
				MenuItem mi = (MenuItem) touchAni.frame[frameID].menuList.get(j);
				if (MyUtil.Collision(x - 5, y - 5, tsize, tsize, mi.rect.x
						+ touchAni.x, mi.rect.y + touchAni.y, mi.rect.w,
						mi.rect.h)) {
					tid = j;
				}
			}
		}
        return tid;
	}

	public static void TouchLogicKey(int uid) {

		// Clears held directions, then sends a fixed key code for each item index; the diagonal
		// ids 7 to 10 send two codes.
		ReleaseWay();
		switch (uid) {
		case 0:
			Win.ins.KeyPressed('2');
			break;
		case 1:
			Win.ins.KeyPressed('8');
			break;
		case 2:
			Win.ins.KeyPressed('4');
			break;
		case 3:
			Win.ins.KeyPressed('6');
			break;
		case 4:
			Win.ins.KeyPressed('5');
			break;
		case 5:
			Win.ins.KeyPressed(6);
			break;
		case 6:
			Win.ins.KeyPressed(7);
			break;
		case 7:
			Win.ins.KeyPressed('4');
			Win.ins.KeyPressed('2');
			break;
		case 8:
			Win.ins.KeyPressed('6');
			Win.ins.KeyPressed('2');
			break;
		case 9:
			Win.ins.KeyPressed('6');
			Win.ins.KeyPressed('8');
			break;
		case 10:
			Win.ins.KeyPressed('4');
			Win.ins.KeyPressed('8');
			break;
		case 11:
			Win.ins.KeyPressed('0');
			break;
		}
	}

	public static void TruchMain(int x, int y) {
		// The hit index is made 1-based and compared with objx of the first menu command. Touching
		// index 2 gives 3, which runs script 5 when objx is already 3. Otherwise it switches the
		// action to 3 and stores 3; only values 1 to 7 select an action.
		int muid = GetTouchUIID(x, y, 4);
		if (Win.state == 1) {
			if (Win.ins.testMenu != null && Win.ins.testMenu.play != null
					&& Menu.menuCmdList.size() <= 1 && muid != -1) {
				muid++;
				if (Menu.menuCmdList.size() > 0) {
					Menu tm = (Menu) Menu.menuCmdList.get(0);
					if (muid == tm.play.objx) {
						tm.play.StartScript(5);
					} else {
						if (muid >= 1 && muid <= 7) {
							tm.play.SetAction(muid);
							tm.play.objx = muid;
						}
					}
				}
			}
		}
	}

	public static void KeyTouchUI(int keyPointX, int keyPointY) {

	}

}
