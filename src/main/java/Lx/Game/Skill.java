/*
 * Holds per-skill static tables indexed by skill ID, sized by InitData(String) from the row count
 * of the FinalData table. That method must run before any instance is built or any static helper
 * is called. Each Skill instance is built from one data row and is used for cost and cooldown
 * figures. Each role owns a block of ten IDs, roleSelectID*10 to roleSelectID*10+9. UseSkill
 * checks the role's state, cooldown and mp, then pays the costs, starts the cooldown and runs the
 * skill's script.
 */
package Lx.Game;

public class Skill {
	public String resName;
	public static int skillSetKey[];
	public static int skillPoint;
	public static FinalData data;
	public static int skillNum;
	public static int skillTime[];
	public static int skillTimeMax[];
	public static int skillLevel[];
	public static int skillNed[];
	public int skillID;
	public String name, description;//名字，描述
	public int type;
	public int time;// 时间
	public int power;
	public int mp;
	public int useID;
	public int usrPower;// 用的力量
	public int level;// 技能等级
	public int levelUP;// 打开LV,
	public int upLevel;
	public int upProp;
	public int upAttack;
	public int prop;
	public int levelMax;// 满级
	public int price;// 升级价格(没算公式)
	public int priceUse;// 使用 价格
	public int imgID;
	public int SetKey = -1;

	/**
	 * Copies only the level. The other fields are set by the constructor.
	 */
	public final void InitData(int skillIndex) {
		level = skillLevel[skillIndex];
	}
	
	/**
	 * 重置 技能点
	 * */
	public static void ResetSkillPoint(){
		for (int i = 0; i < 10; i++) {
			int sID= RoleData.roleSelectID*10+i;
			// The role's levelled skills give their levels back as points, except where column 2
			// exceeds Win.LEVELMAX. For role 1, IDs 10 to 19 are checked, and a skill at level 3
			// returns 3 points.
			if(skillLevel[sID]>0&&data.GetValue(sID, 2)<=Win.LEVELMAX){//如果之前拥有等级,不是准备技能
				Skill.skillPoint+=skillLevel[sID];
				skillLevel[sID]=0;
			}
		}
	}
	/**
	 * 重置是否允许重置 技能
	 * */
	public static boolean ResetSkillisOK(){
		boolean isReset =false;
		for (int i = 0; i < 10; i++) {
			int sID= RoleData.roleSelectID*10+i;
			// Unlike ResetSkillPoint, this applies no LEVELMAX filter: any levelled skill of the
			// role counts.
			if(skillLevel[sID]>0){
				isReset = true;
				break;
			}
		}
		return isReset;
	}

	public Skill(int sID) {
		skillID = sID;
		name = data.GetString(0, sID);
		type = data.GetValue(sID, 1);

		levelUP = data.GetValue(sID, 2);
		time = data.GetValue(sID, 3);

		power = data.GetValue(sID, 4);

		mp = data.GetValue(sID, 5);
		usrPower = data.GetValue(sID, 6);
		upAttack = data.GetValue(sID, 7);
		upProp = data.GetValue(sID, 8);

		prop = data.GetValue(sID, 9);
		upLevel = data.GetValue(sID, 10);
		imgID = data.GetValue(sID, 11);

		price = data.GetValue(sID, 12);// 升级价格(没算公式)
		priceUse = data.GetValue(sID, 13);
		levelMax = data.GetValue(sID, 14);
		useID = skillID;
		description = data.GetString(1, sID);
		level = 1;
		// Integer halving, so a time of 25 becomes 12.
		if(Win.GetValue("sms6")==1){
			time/=2;
		}
	}

	public final void Updata() {
		// Each call reduces again, so it is applied once per fresh instance, as UseSkill does.
		// Example: mp 40 at level 3 with upProp 5 gives 25. Both mp and time stop at 10.
		mp -= skillLevel[skillID] * upProp;
		if (mp < 10) {
			mp = 10;
		}
		time -= skillLevel[skillID] * upAttack;
		if (time < 10) {
			time = 10;
		}
	}

	public final int getPrice() {
		int lv = skillLevel[skillID];
		if (lv == 0) {//未开启
			return priceUse;
		}
		// Cost grows with the square of the level: level 3 adds 9 times GetNumCent(power, 30) to
		// price.
		return price + lv * lv * Win.GetNumCent(power, 30);
	}

	public static void InitData(String dataFile) {
		data = new FinalData(dataFile);
		skillNum = data.row;
		skillTime = new int[skillNum];
		skillTimeMax = new int[skillNum];
		skillLevel = new int[skillNum];
		skillNed = new int[skillNum];
		skillSetKey = new int[skillNum];
	}

	public static int GetLevelAttack(int sID) {
		int level = skillLevel[sID];
		int value = data.GetValue(sID, 6);
		int atk = level * value;
		return atk;

	}

	/**
	 * Matches on column 9 and returns the first matching row, or -1 when none matches.
	 */
	public static int GetIDinState(int scriptId) {
		for (int i = 0; i < data.row; i++) {
			int scriptID = data.GetValue(i, 9);
			if (scriptID == scriptId) {
				return i;
			}
		}
		return -1;
	}

	public static String GetString(int sID) {
		String tss = "";

		// Builds '|'-separated lines. The first shows "not opened" at level 0, "LV n" below the
		// column-14 maximum, and "max level" otherwise.
		int lMax = data.GetValue(sID, 14);
		int skillLv = skillLevel[sID];
		if (skillLv == 0) {
			tss += ("{3未开启}|");
		} else if (skillLv < lMax) {
			tss += ("{3LV" + skillLv + "}|");
		} else {
			tss += ("{4满级}|");
		}

		String des = data.GetString(1, sID);
		tss += (des + "|");

		//======等级 
		tss += data.GetItemName(3) + data.GetValue(sID, 2) + "|";

		// The shown mp subtracts column 8 times the level but, unlike Updata, applies no floor of
		// 10.
		int useMP = data.GetValue(sID, 5);
		if (useMP > 0) {
			int useMPLevel = data.GetValue(sID, 8) * skillLv;
			tss += data.GetItemName(6) + (useMP - useMPLevel) + "|";
		}

		// Columns 6 to 8 are listed only when positive, each labelled with item name i+1.
		for (int i = 6; i < 9; i++) {
			int value = data.GetValue(sID, i);
			if (value > 0) {
				String itemName = data.GetItemName(i + 1);
				tss += itemName + value + "|";
			}
		}
		return tss;
	}

	/**
	 * 使用方式
	 * */

	public static void UseSkill(int skId, int useId) {

		if (!Win.role.IsAttack() || !Win.IsRoleAttack() || Win.npcUpdata || Win.npcUpdataNum > 0) {
			return;
		}
		int sID = skId;//直接用SID
		// During cooldown, only fxTimeNum is set to 4 and nothing is spent.
		if (skillTime[sID] > 0) {
			Win.role.fxTimeNum = 4;
			return;
		}

		Skill sk = new Skill(sID);//主要是要知道需要的mp和力量
		sk.Updata();
		if (Win.role.mp < sk.mp) {
			// AmdUseGood is tried once and mp is checked again. If it is still short, a message is
			// shown, and if AmdUseGood returned false, Win.GameToMsg(9) is called as well.
			boolean isok = XMidlet.GameWin.AmdUseGood(Win.role, 1);
			if (Win.role.mp < sk.mp) {
				MinMessage.AddMessage("法力不足!", 0xff0000);
				Win.role.fxTimeNum = 4;
				if (!isok) {
					Win.GameToMsg(9);
				}
				return;
			}
		}

		if (!Win.roleIsReAct(useId)) {
			return;
		}
		Win.role.ScriptReset();
		Win.role.ResetAttackParam();
		Win.power -= sk.usrPower;

		Win.role.attackMaxTime = 10;

		Win.role.mp -= sk.mp;
		// Current and maximum cooldown both start at the adjusted time, so the SetKey.Draw mask
		// begins at full height.
		skillTime[sID] = skillTimeMax[sID] = sk.time;
		Win.role.StartScript(useId, true);

		Achieve.skillCount++;
	}
}
