/*
 * Runs short-lived effect sprites and ground drops on top of Animation. AddParaticles builds a
 * preset, sets its position and type, calls Init and registers it with Win.SpriteAdd. Each frame,
 * PraticleUpdate advances the animation, and Reset decides by type whether the frame counter loops
 * or the particle is marked dead. Draw first moves the particle according to its type and then
 * renders it. Type 4 homes in on the role and leaves a trail, and type 6 is a drop that hops,
 * bounces, drifts to the role and is picked up. Type must be set before Init, because Init reads
 * it.
 */
package Lx.Game;

import java.util.ArrayList;

import u3d.cls.GraphicsJava;

public class Praticle extends Animation {

	public int vMAX = 5;

	public int vfy = 20;
	
	public int dir;

	public int x;

	public int y;

	public int fy;
	
	public int vx;

	public int vy;

	public int vTime;

	public boolean vAct;

	public int rndx;

	public int rndy;

	public int type = -1;

	public int ID;

	public int armID; //armID < 0 为元宝

	public int endType = -1;

	public int life;

	public int sign1;

	public int sign2;

	public boolean dead;

	public boolean show;

	public boolean deadA;

	/**
	 * Distance covered in the current zigzag leg of types 2 and 3; it is reset to 0 at each leg
	 * change.
	 */
	public int nx;

	/**
	 * Extra loop completions that Reset allows before it sets dead.
	 */
	public int lastTime;

	/**
	 * Frames to stay hidden before updating starts.
	 */
	public int space;

	/**
	 * Trail of past positions for type 4, created on its first Draw and kept at about 10 points.
	 */
	public ArrayList lzList;

	public Arm arm = null;

	public int skillID;
	
	public String name;

	public Praticle(String name, int tp) {
		this.name = name;
		InitAni(name + ".png", name + ".act", tp);
	}

	public final void Init(int id) {
		tp = 1;
		dead = false;
		show = true;
		currentID = 0;
		ID = id;
		armID = id;
		switch (id) {
		case -1:
			// No break here: -1 picks action 0 when dir is 3 and action 1 otherwise, then falls
			// through so SetAction uses that value.
			id = dir == 3 ? 0 : 1;
		default:
			SetAction(id);
			break;
		}
		// Seeds per-type motion. Types 0/1 get random steps, type 2 gets 5-pixel steps with random
		// signs, type 5 rises 5 per frame, and type 6 gets a velocity between -4 and 4 on each
		// axis.
		switch (type) {
		case 0:
			rndx = Win.GetRandom(7, 14);
			rndy = Win.GetRandom(9, 15);
			break;
		case 1:
			rndx = Win.GetRandom(7, 14);
			rndy = Win.GetRandom(9, 15);
			break;
		case 2:
			rndx = 5;
			rndy = 5;
			sign1 = Win.GetRandom(0, 100) > 50 ? -1 : 1;
			sign2 = Win.GetRandom(0, 100) > 50 ? -1 : 1;
			break;
		case 5:
			rndy = -5;
			break;
		case 6:
			int maxmove = 4;
			vx = Win.GetRandom(-maxmove, maxmove);
			vy = Win.GetRandom(-maxmove, maxmove);
			break;
		}

	}

	public final void PraticleUpdate() {
		// While space counts down the particle stays hidden and does not animate or age; it shows
		// again on the frame space reaches 0.
		if (space <= 0) {
			RunUpdate();
			life--;
			Reset();
		} else {
			show = false;
			space--;
			if (space <= 0) {
				show = true;
			}
		}
	}

	@Override
	public void Reset() {
		// Acts only once the frame counter passes the last frame. Types 0/1 loop while life
		// remains. Types 2, 3, 4, 6 and 7 always loop and never die here. Type 8 loops, type 9
		// holds three frames from the end, and others stay on the last frame. Example: type 8 with
		// lastTime 2 dies on its second completion.
		if (currentID >= currentMAX) {
			switch (type) {
			case 0:
			case 1:
				currentID = 0;
				if (life > 0) {
					return;
				}
				break;
			case 2:
			case 3:
			case 4:
			case 6:
			case 7:
				currentID = 0;
				return;
			case 8:
				currentID = 0;
				break;
			case 9:
				currentID = currentMAX - 3;
				break;
			default:
				currentID = currentMAX;
				break;
			}
			if (lastTime > 0) {
				lastTime--;
			}
			if (lastTime <= 0) {
				dead = true;
			}
		}
	}

	public static void AddParaticles(int id, int px, int py, int dir_0) {
		switch (id) {
		case 1:
			// Cases 1 to 3 make rising type-5 effects, raised by 0, 20 and 50 pixels, using
			// actions 1, 2 and 0.
			Praticle pt = new Praticle("/cz", 0);
			pt.x = px;
			pt.y = py;
			pt.type = 5;
			pt.Init(1);
			pt.layer = 1;
			Win.SpriteAdd(pt);
			break;
		case 2:
			pt = new Praticle("/cz", 0);
			pt.x = px;
			pt.y = py - 20;
			pt.type = 5;
			pt.Init(2);
			pt.layer = 1;
			Win.SpriteAdd(pt);
			break;
		case 3:
			pt = new Praticle("/cz", 0);
			pt.x = px;
			pt.y = py - 50;
			pt.type = 5;
			pt.Init(0);
			pt.layer = 1;
			Win.SpriteAdd(pt);
			break;
		case 4:
			pt = new Praticle("/sji", 0);
			pt.x = px;
			pt.y = py;
			pt.Init(16);
			pt.layer = 1;
			pt.layer = 1;
			Win.SpriteAdd(pt);
			break;
		case 5:
			pt = new Praticle("/lizi", 0);
			pt.x = px;
			pt.y = py;
			pt.type = 2;
			pt.layer = 1;
			pt.Init(0);
			Win.SpriteAdd(pt);
			break;
		case 6:
			pt = new Praticle("/sji", 0);
			pt.x = px;
			pt.y = py;
			pt.dir = dir_0;
			// Init(-1) picks the action from dir_0; unlike the other presets, layer is left
			// unchanged.
			pt.Init(-1);
			Win.SpriteAdd(pt);
			break;
		case 7:
			pt = new Praticle("/sji", 0);
			pt.x = px;
			pt.y = py;
			pt.dir = dir_0;
			pt.Init(0);
			pt.layer = 1;
			Win.SpriteAdd(pt);
			break;
		case 8:
			pt = new Praticle("/lizi", 0);
			pt.x = px;
			pt.y = py - 5;
			pt.Init(3);
			pt.layer = 1;
			Win.SpriteAdd(pt);
			break;
		case 9:
			pt = new Praticle("/lizi", 0);
			pt.x = px;
			pt.y = py;
			pt.layer = 1;
			pt.Init(1);
			Win.SpriteAdd(pt);
			break;
		}
	}

	@Override
	public void Draw(GraphicsJava g) {
		switch (type) {
		case 0:
			// Types 0 and 1 drift down and to the right or left by the fixed random step from Init
			// on every draw.
			x += rndx;
			y += rndy;
			break;
		case 1:
			x -= rndx;
			y += rndy;
			break;
		case 2:
			// Zigzag: with rndx 5, nx reaches 25 on the fifth draw, which flips the horizontal
			// sign and moves to type 3; after another leg it becomes the homing type 4.
			x += rndx * sign1;
			nx += rndx;
			y += rndy * sign2;
			if (nx > 20) {
				if (sign1 == 1) {
					sign1 = -1;
				} else {
					sign1 = 1;
				}
				nx = 0;
				type = 3;
			}
			break;
		case 3:
			x += rndx * sign1;
			nx += rndx;
			y += rndy * sign2;
			if (nx > 20) {
				nx = 0;
				type = 4;
			}
			break;
		case 4:
			// Homing speeds up by 2 per frame. rndy is the height above the role being aimed at:
			// it becomes 150 on the first frame and then drops by 3 per frame, so the path curves
			// down onto the role.
			rndx += 2;
			if (rndy > 0) {
				rndy -= 3;
			}
			if (lzList == null) {
				rndy = 150;
				lzList = new ArrayList();
			}
			if (lzList != null && !deadA) {
				double arc = MyUtil.getAngle(new Point(x, y), new Point(Win.role.mapx, Win.role.mapy - rndy));
				Point pp = MyUtil.getNextP(x, y, rndx, arc);
				x = pp.x;
				y = pp.y;
				pp.arc = (short) arc;
				lzList.add(pp);
			}
			// Past 10 points, after contact, or once speed exceeds 100, the oldest point is
			// dropped each frame; the particle dies only when the trail is empty.
			if (lzList.size() > 10 || (deadA && lzList.size() > 0) || rndx > 100) {
				if (lzList.size() <= 0) {
					dead = true;
				} else {
					lzList.remove(0);
				}
			}

			// deadA limits the hit to one: it adds one soul and spawns a spark at a random height
			// within the role's body.
			if (Win.Collision(x, y + fy, 10, 10, Win.role.mapx - Win.role.bodyWidth / 2, Win.role.mapy + Win.role.fy
					- Win.role.bodyHeight, Win.role.bodyWidth, Win.role.bodyHeight)
					&& !deadA) {
				deadA = true;
				Win.soul++;
				Praticle ptl = new Praticle("/lizi", 0);
				ptl.x = Win.role.mapx + 10;
				ptl.y = Win.role.mapy + Win.role.fy - Win.role.bodyHeight + Win.GetRandom(0, Win.role.bodyHeight);
				ptl.layer = 1;
				ptl.Init(1);
				Win.SpriteAdd(ptl);
			}
			break;
		case 5:
			// rndy is -5 from Init, so the effect rises steadily; halving only slows a positive,
			// falling step.
			y += rndy;
			if (rndy > 0) {
				rndy /= 2;
			}
			break;
		case 8:
			x = Win.role.mapx;
			y = Win.role.mapy;
			break;
		case 9:
			// Types 9 and 10 slide by vx, which Init sets only for type 6.
			x += vx;
			break;
		case 10:
			x -= vx;
			break;
		case 6:
			// A component reverses when Win.CheckNpcMove rejects that step (directions 2/3 for x,
			// 0/1 for y). For the hop, vfy starts at 20: fy goes -20, -30, -35, -37, then falls
			// -36, -34, -30, -22, -6, +26, so the drop lands on frame 10.
			if (!vAct) {
				x += vx;
				y += vy;
				if (vx > 0) {
					if (!Win.CheckNpcMove(x, y, Win.Abs(vx), 2)) {
						vx = -vx;
					}
				} else {

					if (!Win.CheckNpcMove(x, y, Win.Abs(vx), 3)) {
						vx = Win.Abs(vx);
					}

				}

				if (vy > 0) {
					if (!Win.CheckNpcMove(x, y, Win.Abs(vy), 0)) {
						vy = -vy;
					}
				} else {

					if (!Win.CheckNpcMove(x, y, Win.Abs(vy), 1)) {
						vy = Win.Abs(vy);
					}

				}

				vTime++;
				if (vTime < vMAX) {
					fy -= vfy;
					if (vfy >= 2) {
						vfy /= 2;
					}
				} else {

					fy += vfy;

					vfy *= 2;
				}
			}
			// Once landed, vAct freezes the motion above; kx/ky is the drop's action-0 box on
			// screen and ox/oy is a point just above the role's feet.
			if (fy >= 0) {

				fy = 0;
				vAct = true;
				Rection area = GetLoact(0);
				int kx = area.x + Win.x + x;
				int ky = area.y + Win.y + y;
				int kw = area.w;
				int kh = area.h;
				int ox = Win.role.mapx + Win.x;
				int oy = Win.role.mapy + Win.role.fy + Win.y - 10;
				int ow = 16;
				int oh = 16;
				int offx = 50;
				// Within 50 pixels on both axes the drop creeps 2 pixels per frame toward the
				// role. Equipment only moves when the bag has room; otherwise a full-bag note is
				// queued only if no message is pending, so it does not stack.
				if (Win.Abs(ox - kx) < offx && Win.Abs(oy - ky) < offx) {
					boolean imove = false;
					if (armID >= 0) {
						if (!Arm.IsGoodsFull()) {
							imove = true;
						} else {
							if (SoftMessage.msgList.isEmpty()) {
								SoftMessage.AddMessage(new SoftMessage("空间已满", 10, -1));
							}
						}
					} else {
						imove = true;
					}
					if (imove) {
						if (kx < ox - 2) {
							x += 2;
						}
						if (kx > ox + 2) {
							x -= 2;
						}
						if (ky < oy - 2) {
							y += 2;
						}
						if (ky > oy + 2) {
							y -= 2;
						}
					}
				}
				// On pickup, equipment goes into the bag with a name color indexed by levelSS +
				// 18; money adds the absolute armID plus any bonus. Type then becomes -1, so this
				// branch stops running and Reset's default case can end the particle.
				if (Win.Collision(kx, ky, kw, kh, ox, oy, ow, oh)) {
					if (armID >= 0) {
						if (!Arm.IsGoodsFull()) {
							Arm.AddGoods(arm);
							int color = 0;
							int idx = arm.levelSS + 18;
							if (idx >= 0 && idx < ColorFont.keyColorIndex.length) {
								color = ColorFont.keyColorIndex[idx];
							}
							MinMessage.AddMessage("获得[" + Arm.data.GetString(0, armID) + "]", color);
							Sound.PlaySound("呼");
						}
					} else {
						Win.money += Win.Abs(armID);
						String exm = "";
						if (Arm.exMoneyGet > 0) {
							Win.money += Arm.exMoneyGet;
							exm = "+" + Arm.exMoneyGet;
						}
						MinMessage.AddMessage("元宝+" + Win.Abs(armID) + exm);
					}
					type = -1;
					Win.AddAttackNum(1, x, y - 5, 0, 3, 2, 0);
					return;
				}
			}
			break;
		}
		if (show) {
			// Type 6 draws Win.dd beneath the item, then the item image from the Arm (built on
			// first use) or the money image; it cycles frames GameTimes % 8 while airborne and
			// uses frame 0 once landed.
			if (type == 6) {
				if (Win.dd != null) {
					Win.dd.frameSw = -100;
					Win.dd.DrawAnimation(g, x + Win.x, y + Win.y, 0, 0);
				}
				int imgID;
				if (armID >= 0) {
					if (arm == null) {
						arm = new Arm(armID);
					}
					imgID = arm.imgID;
				} else {
					imgID = Win.moneyImgID;
				}
				if (imgID < 0 || imgID > rect.length) {
					imgID = 0;
				}
				if (fy < 0) {
					DrawModule(g, x + Win.x - 20, y + Win.y + fy - 30, imgID, Win.GameTimes % 8);
				} else {
					DrawModule(g, x + Win.x - 20, y + Win.y + fy - 30, imgID, 0);
				}
			} else {

				if (lzList != null) {

					for (int i = 0; i < lzList.size(); i++) {

						Point pp = (Point) lzList.get(i);

						// Trail points are drawn oldest first with frameAlp of i*12+10, so index 0
						// gets 10 and index 9 gets 118, each rotated by its stored angle.
						frameAlp = i * 12 + 10;

						frameRot = pp.arc;

						Draw(g, pp.x + Win.x, pp.y + Win.y + fy);

					}
				} else {
					Draw(g, x + Win.x, y + Win.y + fy);
				}
			}
		}
	}

}
