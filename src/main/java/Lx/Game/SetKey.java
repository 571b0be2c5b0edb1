/*
 * Manages twelve shortcut slots, each bound to an Arm item or a Skill. Every binding also writes
 * the slot index into the bound object's SetKey field. For skills, it writes the index into
 * Skill.skillSetKey as well. This keeps the slot and the object agreeing, and unbinding sets them
 * back to -1. SetKeys toggles: binding the same item or skill to the slot it already holds clears
 * that slot. Draw renders icons, item counts and cooldown masks, and it drops emptied item slots.
 * UseSetKey maps a key on the current page (six keys per page) to a slot and uses its item or
 * skill.
 */
package Lx.Game;

import u3d.cls.GraphicsJava;

public class SetKey {
	public static final int TYPE_ARM = 0;
	public static final int TYPE_SKILL = 1;
	public int type;
	public Arm goods;
	public Skill skill;
	public static int keyNum = 12;
	public static SetKey[] key = new SetKey[keyNum];
	public static int selectIndex = 0;
	
	public static void ResetID(int id){
		if(MyUtil.IsArrayOut(id, key)){
			return;
		}
		key[id] = null;
	}

	public static void ResetAll() {
		for (int i = 0; i < key.length; i++) {
			if (key[i] != null) {
				if (key[i].type == TYPE_ARM) {
					// Back-references are cleared before the slot is nulled, so no Arm or Skill
					// keeps pointing at a freed slot.
					key[i].goods.SetKey = -1;
				} else {
					key[i].skill.SetKey = -1;
					Skill.skillSetKey[key[i].skill.skillID] = -1;
				}
			}
			key[i] = null;
		}
	}

	public static void Reset() {
		for (int i = 0; i < key.length; i++) {
			if (key[i] == null) {
				continue;
			}
			// An item slot survives only if its Arm still points back to it. For example, an Arm
			// bound to slot 2 and then slot 7 has SetKey 7, so slot 2 is dropped.
			if (key[i].type == TYPE_ARM && key[i].goods.SetKey != i) {
				key[i] = null;
			}
		}
	}

	public static void SetSkillSetKey(Skill skill, int keyIndex) {
		if (skill != null) {
			skill.SetKey = (byte) keyIndex;
			Skill.skillSetKey[skill.skillID] = keyIndex;
		}
	}

	public static void SetKeys(int keyIndex, Arm goods) {
		if (MyUtil.IsArrayOut( keyIndex, key)) {
			return;
		}
		if (key[keyIndex]!=null) {
			if (key[keyIndex].type == SetKey.TYPE_ARM) {
				// The same goods ID already in this slot means a toggle: the slot is unbound and
				// the method returns.
				if(key[keyIndex].goods.SetKey==keyIndex&&key[keyIndex].goods.ID==goods.ID){
					key[keyIndex].goods.SetKey=-1;
					key[keyIndex]=null;
					return;
				}
				key[keyIndex].goods.SetKey = -1;
			} else {
				key[keyIndex].skill.SetKey = -1;
				Skill.skillSetKey[key[keyIndex].skill.skillID] = -1;
			}
		} 
		// Any old occupant was unlinked above, so the new wrapper can replace it outright.
		key[keyIndex] = new SetKey();
		key[keyIndex].type = SetKey.TYPE_ARM;
		key[keyIndex].goods = goods;
		key[keyIndex].goods.SetKey = keyIndex;
		SetKey.Reset();
	}

	public static void SetKeys(int keyIndex, Skill skill) {
		if (MyUtil.IsArrayOut( keyIndex, key)) {
			return;
		}
		if (key[keyIndex]!=null) {
			if (key[keyIndex].type == SetKey.TYPE_ARM) {
				key[keyIndex].goods.SetKey = -1;
			} else {
				if(key[keyIndex].skill.SetKey==keyIndex&&key[keyIndex].skill.skillID==skill.skillID){
					key[keyIndex].skill.SetKey=-1;
					Skill.skillSetKey[key[keyIndex].skill.skillID] = -1;
					key[keyIndex]=null;
					return;
				}
				key[keyIndex].skill.SetKey = -1;
				Skill.skillSetKey[key[keyIndex].skill.skillID] = -1;
			}
		} 
		key[keyIndex] = new SetKey();
		key[keyIndex].type = SetKey.TYPE_SKILL;
		key[keyIndex].skill = skill;

		// Links the skill now so that the duplicate scan below compares against the bound skill.
		SetKey.SetSkillSetKey(key[keyIndex].skill, keyIndex);

		for (int i = 0; i < key.length; i++) {
			if (i != keyIndex) {
				if (key[i] != null && key[i].type == SetKey.TYPE_SKILL
						&& key[i].skill != null
						&& key[i].skill.skillID == key[keyIndex].skill.skillID) {
					// This may clear the very Skill object just bound, when it sits in another
					// slot too.
					key[i].skill.SetKey = -1;
					Skill.skillSetKey[key[i].skill.skillID] = -1;
					key[i]=null;
				}

			}
		}
		// The second call restores the link that the duplicate scan may have reset to -1.
		SetKey.SetSkillSetKey(key[keyIndex].skill, keyIndex);
	}

	public static void Draw(GraphicsJava g, int keyIndex, int x, int y) {
		if (MyUtil.IsArrayOut( keyIndex, key)) {
			return;
		}

		if (key[keyIndex] == null) {
			// Only empty slots 4 and 5 show a placeholder icon; other empty slots draw nothing.
			if (keyIndex == 4) {
				Win.DrawIcon(g, 0, 31, x, y);
			}
			if (keyIndex == 5) {
				Win.DrawIcon(g, 0, 32, x, y);
			}
		} else {
			int iconID, iconNum;
			if (key[keyIndex].type == SetKey.TYPE_SKILL) {
				iconID = key[keyIndex].skill.imgID;
				if (MyUtil.IsArrayOut( key[keyIndex].skill.skillID, Skill.skillLevel)) {
					return;
				}
				iconNum = Skill.skillLevel[key[keyIndex].skill.skillID];
			} else {
				iconID = key[keyIndex].goods.imgID;
				iconNum = key[keyIndex].goods.num;
			}
			Win.DrawIcon(g, key[keyIndex].type, iconID, x, y);

			if (key[keyIndex] != null && key[keyIndex].type == SetKey.TYPE_ARM) {//展示数量
				Win.DrawImageNum(g, iconNum + "", x, y, 0);
				// Drawing also prunes the slot: once the item count reaches zero, the slot is
				// emptied.
				if (iconNum <= 0) {
					key[keyIndex] = null;
				}
			}

			if (key[keyIndex] != null && key[keyIndex].type == SetKey.TYPE_SKILL) {
				//技能冷却动画,根据时间画蒙版
				int sID = key[keyIndex].skill.skillID;
				if (MyUtil.IsArrayOut( sID, Skill.skillTime)) return;
				if (Skill.skillTime[sID] > 0) {

					int time = Skill.skillTime[sID];
					int timeMax = Skill.skillTimeMax[sID];
					int sw = Win.GameSkill.rect[iconID].w;
					int sh = Win.GameSkill.rect[iconID].h;
					// The mask rectangle covers the full icon width. Its height, rangeValue, comes
					// from time and timeMax scaled to the icon height sh.
					int rangeValue = Win.GetLoadIndex(time, timeMax, sh);//计算偏离量
					Rection cc = new Rection(0, 0, sw, rangeValue);
					int value = 555555;
					int color = value;
					Win.GameSkill.DrawModule(g, x, y,
							iconID, 0, cc, 0, 0,
							100, color);
					Rection readcc = new Rection(0, 0, sw, sh);
					// During the last three ticks (skillTime 1 to 3), a full-icon overlay is drawn
					// in a colour chosen by the tick.
					if(Skill.skillTime[sID]==1){ 
						color = 666666;
					}else if(Skill.skillTime[sID]==2){ 
						color = 777777;
					}else{ 
						color = 888888;
					}	
					if (Skill.skillTime[sID]<4) {
						Win.GameSkill.DrawModule(g, x, y,
							iconID, 0, readcc, 0, 0,
							100,color);
					}
				}
			}
		}
	}

	public static void UseSetKey(int keyID) {
		// The page offset is half of keyNum. For example, keyID 2 with selectIndex 1 gives slot 8.
		int i = keyID + selectIndex * (keyNum / 2);
		if (!MyUtil.IsArrayOut( i, key) && key[i] != null) {
			switch (key[i].type) {
			case TYPE_ARM:
				int gID = Arm.GetGoodsListID(i);
				// A result of -1 from GetGoodsListID skips use entirely. Otherwise the checks run
				// in order: role level, typeMain 0 or 1, then the role restriction.
				if (gID != -1) {
					if (Win.role.level < key[i].goods.levelUse) {
						Win.ShowMessage("等级不足");
						return;
					}
					if (key[i].goods.typeMain != 0
							&& key[i].goods.typeMain != 1) {
						Win.ShowMessage("无法使用");
						return;
					}
					if (key[i].goods.roleID != -1
							&& key[i].goods.roleID != RoleData.roleSelectID) {
						String npcName = Plays.data.ArmTxt[0][key[i].goods.roleID];
						Win.ShowMessage(npcName + "可使用");
						return;
					}
					Arm.UseGoods(Win.role, key[i].goods);
					// The goods are used before MudGoods changes the list entry. The loop that
					// follows frees every slot whose goods count reached 0.
					Arm.MudGoods(gID);

					for (int j = 0; j < key.length; j++) {
						if (key[j] != null && key[j].goods != null
								&& key[j].goods.num == 0) {
							key[j].goods.SetKey = -1;
							key[j] = null;
						}
					}

				}
				break;
			case TYPE_SKILL:
				Skill.UseSkill(key[i].skill.skillID, key[i].skill.prop);
				break;
			}
		}
	}
}
