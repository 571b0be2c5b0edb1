package Lx.Game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;

import u3d.cls.GameMain;
import u3d.cls.GraphicsJava;
import u3d.cls.Image;
import u3d.cls.RecordStore;

public class Win extends MCanvas {
	public static int GameLevel;

	public static long GamePlayTime;

	public static String RES_GameNAME = "D_NAME";
	public static String RES_GameSet = "D_Set";


	public static Plays role;
	public static ArrayList vScriptVar = new ArrayList();
	public static Image bjImg;
	public static int bjTm;
	public static int bjX;
	public static int bjY;
	public static boolean isBJ;
	public static boolean isEffBlack;
	public static int effBlackTm;
	public static ArrayList vGoods = new ArrayList();
	public static String roleSelectName = "";
	public static String roleSelectScript = "";
	public static String roleSelectScriptName = "";
	
	public static int buyNum;
	public static int roleArmPackID = -1;

	public static String scriptFile = "/10.ms";

	public static int x;
	public static int y;

	public static int musicMAX = 100;
	public static int expMax;
	public static int expMaxSize = 50000;
	public static int power;
	public static int money;
	public static int soul;
	public static int[] treasure;
	public static int killAllNum;

	public static int roleType;
	public static int roleProPoint;

	public static int mapLevel = 1;
	public static int mapLevelAtkUP = 1;
	public static int mapLevelDefUP = 30;
	public static int mapLevelExpUP = 100;

	public  static int[] roleFLevel =new int[Win.roleFNum];
	public static int[] roleFAttack =new int[Win.roleFNum];

	public static String printScriptTxt = "";
	public static String testScriptTxt = "";

	public int cmbMX;
	public int cmbMY;
	public int cmbX;
	public int cmbY;

	/**
	 * An empty store returns at once and all settings keep their defaults. The read order must
	 * match SaveSeting field for field.
	 */
	public static void LoadSeting() {
		try {
			RecordStore db = RecordStore.openRecordStore(RES_GameSet, true);

			if (db.getNumRecords() == 0) {

				db.closeRecordStore();

				return;

			}

			byte[] b = db.getRecord(1);

			db.closeRecordStore();

			ByteArrayInputStream bais = new ByteArrayInputStream(b);

			DataInputStream dis = new DataInputStream(bais);


			buyNum = dis.readInt();

			musicMAX = dis.readInt();
			for (int i = 0; i < buyID.length; i++) {
				buyID[i] = dis.readInt();
			}

			for (int i = 0; i < SaveOK.length; i++) {
				SaveOK[i] = dis.readBoolean();
				SavePro[i] = dis.readInt();
				SaveLev[i] = dis.readInt();
				SaveMon[i] = dis.readInt();
				SaveTim[i] = dis.readLong();
			}
			GamePlayTime = dis.readLong();

			printScriptTxt = dis.readUTF();
			testScriptTxt = dis.readUTF();
			dis.close();

			bais.close();

		} catch (Exception e) {
			GameMain.dy(e.toString());

		}
	}

	public static boolean SaveOK[] = new boolean[Win.SaveNum];
	public static int SavePro[] = new int[Win.SaveNum];
	public static int SaveLev[] = new int[Win.SaveNum];
	public static int SaveMon[] = new int[Win.SaveNum];
	public static long SaveTim[] = new long[Win.SaveNum];
	public static int[] buyID = new int[10];

	/**
	 * Writes the shared settings and the per-slot summaries as one record in "D_Set", in the order
	 * LoadSeting reads them.
	 */
	public static void SaveSeting() {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			DataOutputStream dos = new DataOutputStream(baos);

			dos.writeInt(buyNum);

			dos.writeInt(musicMAX);
			
			for (int i = 0; i < buyID.length; i++) {
				dos.writeInt(buyID[i]);
			}

			for (int i = 0; i < SaveOK.length; i++) {
				dos.writeBoolean(SaveOK[i]);

				dos.writeInt(SavePro[i]);
				dos.writeInt(SaveLev[i]);
				dos.writeInt(SaveMon[i]);
				dos.writeLong(SaveTim[i]);
			}
			dos.writeLong(GamePlayTime);
			String rsName = (RES_GameSet);

			dos.writeUTF(printScriptTxt);
			dos.writeUTF(testScriptTxt);

			RecordStore db = RecordStore.openRecordStore(rsName, true);

			if (db.getNumRecords() > 0) {

				db.setRecord(1, baos.toByteArray(), 0, baos.toByteArray().length);

			} else {

				db.addRecord(baos.toByteArray(), 0, baos.toByteArray().length);

			}
			db.closeRecordStore();

			dos.close();

			baos.close();

		} catch (Exception e) {
			GameMain.dy(e.toString());

		}
	}

	public int SaveID;
	public final void Save() {
		Save(SaveID);
	}

	/**
	 * Every field is written in a fixed order that Load(int) reads back step for step, so any
	 * change here needs the same change there. Lists counted by their current size (script vars,
	 * role data, skills, treasure, achievements, roleF arrays) carry no stored count and must keep
	 * the same length between save and load.
	 */
	public void Save(int SaveID) {
		// Without a role there is nothing to save and no slot is touched.
		if (role == null) {
			return;
		}
		// Called before the record is written, so it runs even if writing fails.
		SetSaveInfo(SaveID, false);
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			DataOutputStream dos = new DataOutputStream(baos);

			dos.writeUTF(scriptFile);
			for (int i = 0; i < vScriptVar.size(); i++) {
				Var sv = (Var) vScriptVar.get(i);
				dos.writeInt(sv.value);
				dos.writeInt(sv.state);
			}
			dos.writeInt(x);
			dos.writeInt(y);
			dos.writeInt(cmbMX);
			dos.writeInt(cmbMY);
			dos.writeInt(cmbX);
			dos.writeInt(cmbY);
			dos.writeInt(role.mapx);
			dos.writeInt(role.mapy);
			dos.writeInt(((Plays) role).x);
			dos.writeInt(((Plays) role).y);
			dos.writeInt(role.dir);
			dos.writeUTF(roleSelectName);
			dos.writeUTF(roleSelectScript);
			dos.writeUTF(roleSelectScriptName);
			// Copies the live role into its RoleData entry before the list is written, so the
			// saved stats match the current role.
			RoleData.SetPlaysDataID(role, RoleData.roleSelectID);
			dos.writeInt(RoleData.roleSelectID);
			for (int i = 0; i < RoleData.roleDataList.size(); i++) {
				RoleData rd = (RoleData) RoleData.roleDataList.get(i);
				dos.writeInt(rd.hp);
				dos.writeInt(rd.maxHp);
				dos.writeInt(rd.mp);
				dos.writeInt(rd.maxMp);
				dos.writeInt(rd.attackP);
				dos.writeInt(rd.defineP);
				dos.writeInt(rd.hit);
				dos.writeInt(rd.dod);
				dos.writeInt(rd.level);
				dos.writeInt(rd.exp);
				for (int m = 0; m < rd.roleArm.length; m++) {
					if (rd.roleArm[m] != null) {
						dos.writeInt(rd.roleArm[m].ID);
						dos.writeInt(rd.roleArm[m].levelUP);
						dos.writeInt(rd.roleArm[m].levelSS);
						dos.writeInt(rd.roleArm[m].proNum);
						// A null proID is saved as a count of 0, so on load it comes back as an
						// empty array, not null.
						int tnum = 0;
						if (rd.roleArm[m].proID != null) {
							tnum = rd.roleArm[m].proID.length;

						}
						dos.writeInt(tnum);
						for (int j = 0; j < tnum; j++) {
							dos.writeInt(rd.roleArm[m].proID[j]);
							dos.writeInt(rd.roleArm[m].proValue[j]);
						}
						dos.writeInt(rd.roleArm[m].listNum);
						for (int j = 0; j < rd.roleArm[m].listNum; j++) {
							dos.writeInt(rd.roleArm[m].listValue[j]);
						}

					} else {
						// -1 stands for an empty slot; Load tells an empty slot from an item ID by
						// this value.
						dos.writeInt(-1);
					}
				}
			}
			dos.writeInt(expMax);
			dos.writeInt(expMaxSize);
			dos.writeInt(power);
			dos.writeInt(money);
			dos.writeInt(soul);
			dos.writeInt(roleType);
			dos.writeInt(Arm.exMoneyGet);
			dos.writeInt(Arm.exExpGet);
			dos.writeInt(Arm.exAtkGet);
			dos.writeInt(Arm.exAtkIDGet);
			dos.writeInt(roleProPoint);
			dos.writeInt(Skill.skillPoint);
			for (int i = 0; i < Skill.skillLevel.length; i++) {
				dos.writeInt(Skill.skillLevel[i]);
				dos.writeInt(Skill.skillNed[i]);
				dos.writeInt(Skill.skillSetKey[i]);
			}
			dos.writeInt(vGoods.size());
			for (int i = 0; i < vGoods.size(); i++) {
				Arm goods = (Arm) vGoods.get(i);
				dos.writeInt(goods.ID);
				dos.writeInt(goods.num);
				dos.writeInt(goods.levelUP);
				dos.writeInt(goods.levelSS);
				dos.writeInt(goods.SetKey);
				dos.writeInt(goods.proNum);
				int tnum = 0;
				if (goods.proID != null) {
					tnum = goods.proID.length;

				}
				dos.writeInt(tnum);
				for (int j = 0; j < tnum; j++) {
					dos.writeInt(goods.proID[j]);
					dos.writeInt(goods.proValue[j]);
				}
				dos.writeInt(goods.listNum);
				for (int j = 0; j < goods.listNum; j++) {
					dos.writeInt(goods.listValue[j]);
				}

			}
			for (int i = 0; i < treasure.length; i++) {
				dos.writeInt(treasure[i]);
			}

			dos.writeInt(Mission.vMission.size());
			for (int i = 0; i < Mission.vMission.size(); i++) {
				int[] tm = (int[]) Mission.vMission.get(i);
				dos.writeInt(tm[0]);
			}
			dos.writeInt(Arm.armBuyPriceBFB);

			dos.writeInt(roleArmPackID);

			dos.writeInt(killAllNum);
			dos.writeInt(GameLevel);

			dos.writeInt(mapLevel);
			dos.writeInt(mapLevelAtkUP);
			dos.writeInt(mapLevelDefUP);
			dos.writeInt(mapLevelExpUP);
			dos.writeInt(Achieve.KillNpc);
			dos.writeInt(Achieve.killBoss);
			dos.writeInt(Achieve.killRole);
			dos.writeInt(Achieve.skillCount);
			dos.writeInt(Achieve.hpCount);
			dos.writeInt(Achieve.missionOKCount);
			dos.writeInt(Achieve.miniGameCount);
			for (int i = 0; i < Achieve.achieveList.size(); i++) {
				Achieve ach = (Achieve) Achieve.achieveList.get(i);
				dos.writeInt(ach.state);
			}

			for (int i = 0; i < roleFLevel.length; i++) {
				dos.writeInt(roleFLevel[i]);
				dos.writeInt(roleFAttack[i]);
			}

			// Each slot has its own record store, named "D_NAME" plus the slot number, holding one
			// record.
			String rsName = (RES_GameNAME) + SaveID;
			RecordStore db = RecordStore.openRecordStore(rsName, true);

			// Record 1 is overwritten if it exists, otherwise it is created; the store never holds
			// more than one record.
			if (db.getNumRecords() > 0) {

				db.setRecord(1, baos.toByteArray(), 0, baos.toByteArray().length);

			} else {

				db.addRecord(baos.toByteArray(), 0, baos.toByteArray().length);

			}
		    db.closeRecordStore();

			dos.close();

			baos.close();

		} catch (Exception e) {
			GameMain.dy(e.toString());

		}
	}

	public final boolean Load() {

		return Load(LoadID);
	}
	public int LoadID;
	public int Load_x;
	public int Load_y;
	public int Load_role_mapx;
	public int Load_role_mapy;
	public int Load_role_x;
	public int Load_role_y;
	public int Load_role_dir;
	/**
	 * Reads the record written by Save(int). On an exception it logs and returns false, but fields
	 * already read keep their new values, so a failed load can leave state half replaced.
	 */
	public final boolean Load(int LoadID) {
		try {
			String rsName = (RES_GameNAME) + LoadID;
			RecordStore db = RecordStore.openRecordStore(rsName, true);
			if (db.getNumRecords() == 0) {
				db.closeRecordStore();

				return false;

			}

			byte[] b = db.getRecord(1);

			db.closeRecordStore();

			ByteArrayInputStream bais = new ByteArrayInputStream(b);

			DataInputStream dis = new DataInputStream(bais);

			scriptFile = dis.readUTF();
			for (int i = 0; i < vScriptVar.size(); i++) {
				Var sv = (Var) vScriptVar.get(i);
				sv.value = dis.readInt();
				sv.state = dis.readInt();
			}
			x = dis.readInt();
			y = dis.readInt();
			cmbMX = dis.readInt();
			cmbMY = dis.readInt();
			cmbX = dis.readInt();
			cmbY = dis.readInt();
			role.mapx = dis.readInt();
			role.mapy = dis.readInt();
			((Plays) role).x = dis.readInt();
			((Plays) role).y = dis.readInt();
			role.dir = dis.readInt();
			roleSelectName = dis.readUTF();
			roleSelectScript = dis.readUTF();
			roleSelectScriptName = dis.readUTF();
			RoleData.roleSelectID = dis.readInt();
			for (int i = 0; i < RoleData.roleDataList.size(); i++) {
				RoleData rd = (RoleData) RoleData.roleDataList.get(i);
				rd.hp = dis.readInt();
				rd.maxHp = dis.readInt();
				rd.mp = dis.readInt();
				rd.maxMp = dis.readInt();
				rd.attackP = dis.readInt();
				rd.defineP = dis.readInt();
				rd.hit = dis.readInt();
				rd.dod = dis.readInt();
				rd.level = dis.readInt();
				rd.exp = dis.readInt();
				// A stored -1 marks an empty slot and the slot keeps whatever it held before the
				// load, so an empty saved slot does not clear an equipped item.
				for (int m = 0; m < rd.roleArm.length; m++) {
					int id = dis.readInt();
					if (id != -1) {
						rd.roleArm[m] = new Arm(id, 1);
						rd.roleArm[m].levelUP = dis.readInt();
						rd.roleArm[m].levelSS = dis.readInt();
						rd.roleArm[m].proNum = dis.readInt();
						int tnum = dis.readInt();
						rd.roleArm[m].proID = new int[tnum];
						rd.roleArm[m].proValue = new int[tnum];
						for (int j = 0; j < tnum; j++) {
							rd.roleArm[m].proID[j] = dis.readInt();
							rd.roleArm[m].proValue[j] = dis.readInt();
						}
						rd.roleArm[m].listNum = dis.readInt();
						rd.roleArm[m].listValue = new int[rd.roleArm[m].listNum];
						for (int j = 0; j < rd.roleArm[m].listNum; j++) {
							rd.roleArm[m].listValue[j] = dis.readInt();
						}
						rd.roleArm[m].Updata();
					}
				}
			}
			// Copies the loaded stats of the selected entry back onto the live role; this needs
			// roleDataList to be fully read first.
			RoleData.GetPlaysDataID(role, RoleData.roleSelectID);
			expMax = dis.readInt();
			expMaxSize = dis.readInt();
			power = dis.readInt();
			money = dis.readInt();
			soul = dis.readInt();
			roleType = dis.readInt();
			Arm.exMoneyGet = dis.readInt();
			Arm.exExpGet = dis.readInt();
			Arm.exAtkGet = dis.readInt();
			Arm.exAtkIDGet = dis.readInt();

			roleProPoint = dis.readInt();
			Skill.skillPoint = dis.readInt();
			for (int i = 0; i < Skill.skillLevel.length; i++) {
				Skill.skillLevel[i] = dis.readInt();
				Skill.skillNed[i] = dis.readInt();
				Skill.skillSetKey[i] = dis.readInt();
				// -1 means the skill has no key bound; any other value rebinds a new Skill to that
				// key.
				if (Skill.skillSetKey[i] != -1) {
					Skill sk = new Skill(i);
					SetKey.SetKeys(Skill.skillSetKey[i], sk);
				}
			}
			// Goods are appended to vGoods and nothing here clears it, so items already in the
			// list stay in front of the loaded ones.
			int goodsMax = dis.readInt();
			for (int i = 0; i < goodsMax; i++) {
				Arm goods = new Arm(dis.readInt(), 1);
				goods.num = dis.readInt();
				goods.levelUP = dis.readInt();
				goods.levelSS = dis.readInt();
				goods.SetKey = dis.readInt();
				goods.proNum = dis.readInt();
				int tnum = dis.readInt();
				goods.proID = new int[tnum];
				goods.proValue = new int[tnum];
				for (int j = 0; j < tnum; j++) {
					goods.proID[j] = dis.readInt();
					goods.proValue[j] = dis.readInt();
				}
				goods.listNum = dis.readInt();
				goods.listValue = new int[goods.listNum];
				for (int j = 0; j < goods.listNum; j++) {
					goods.listValue[j] = dis.readInt();
				}
				goods.Updata();
				vGoods.add(goods);
				// Rebinds the item's key after it is in vGoods, mirroring the skill bindings
				// above.
				if (goods.SetKey != -1) {
					SetKey.SetKeys(goods.SetKey, goods);
				}
			}

			for (int i = 0; i < treasure.length; i++) {
				treasure[i] = dis.readInt();
			}

			// Mission IDs are appended to Mission.vMission the same way, without clearing it
			// first.
			int missionNum = dis.readInt();
			for (int i = 0; i < missionNum; i++) {
				int[] tmID = new int[1];
				tmID[0] = dis.readInt();
				Mission.vMission.add(tmID);
			}
			Arm.armBuyPriceBFB = dis.readInt();
			roleArmPackID = dis.readInt();
			killAllNum = dis.readInt();
			GameLevel = dis.readInt();

			mapLevel = dis.readInt();
			mapLevelAtkUP = dis.readInt();
			mapLevelDefUP = dis.readInt();
			mapLevelExpUP = dis.readInt();
			Achieve.KillNpc = dis.readInt();
			Achieve.killBoss = dis.readInt();
			Achieve.killRole = dis.readInt();
			Achieve.skillCount = dis.readInt();
			Achieve.hpCount = dis.readInt();
			Achieve.missionOKCount = dis.readInt();
			Achieve.miniGameCount = dis.readInt();
			for (int i = 0; i < Achieve.achieveList.size(); i++) {
				Achieve ach = (Achieve) Achieve.achieveList.get(i);
				ach.state = dis.readInt();
			}

			for (int i = 0; i < roleFLevel.length; i++) {
				roleFLevel[i] = dis.readInt();
				roleFAttack[i] = dis.readInt();
			}

			// Keeps the loaded positions apart from x, y and role, which later play can change.
			Load_x = x;
			Load_y = y;
			Load_role_mapx = role.mapx;
			Load_role_mapy = role.mapy;
			Load_role_x = ((Plays) role).x;
			Load_role_y = ((Plays) role).y;
			Load_role_dir = role.dir;

			dis.close();

		    bais.close();
			return true;

		} catch (Exception e) {
			GameMain.dy(e.toString());

		}
		return false;
	}

	// Splits srcStr at each keyword and fills the non-null arrays in turn, one row per index.
	public static void LoadIniInfo(String srcStr, String[] value1, String[] value2, String[] value3, String[] value4,
			char keyword) {
		int strNum = 4;
		if (value2 == null && value3 == null && value4 == null)

		{
			strNum = 1;
		} else if (value3 == null && value4 == null)

		{
			strNum = 2;
		} else if (value4 == null)

		{
			strNum = 3;
		}

		int Getx = 0;
		int endx = 0, index = 0;

		for (int i = 0; i < srcStr.length(); i++) {

			if (srcStr.toCharArray()[i] == keyword && i < srcStr.length() && endx < srcStr.length()) {
				String ts = "";
				try {
					ts = srcStr.substring(endx, i);
				} catch (Exception e) {

					GameMain.dy("出错了!!!!!!!!!!");

				}

				switch (Getx) {
				case 0:
					value1[index] = ts;

					break;
				case 1:
					value2[index] = ts;

					break;
				case 2:
					value3[index] = ts;

					break;
				case 3:
					value4[index] = ts;

					break;
				}
				Getx++;
				// After the last field of a row, wrap to the first field of the next row.
				if (Getx >= strNum) {
					Getx = 0;
					index++;

				}
				endx = i + 1;

			}

		}

	}

	/**
	 * Blinks the image: it is drawn only on even ticks. With bjTm = 6 it shows on 3 of 6 frames,
	 * then the effect turns itself off.
	 */
	public final void EffBj(GraphicsJava g) {
		if (!isBJ || bjImg == null) {
			return;
		}

		if (bjTm % 2 == 0) {
			g.DrawImage(bjImg, bjX, bjY, 0);

		}
		bjTm--;
		if (bjTm <= 0) {
			isBJ = false;

		}
	}

	/**
	 * Flashes the whole screen, black on even ticks and white on odd ones, until effBlackTm runs
	 * out.
	 */
	public final void EffBlack(GraphicsJava g) {
		if (!isEffBlack) {
			return;

		}
		if (effBlackTm % 2 == 0) {

			g.SetColor(0);
			g.FillRect(0, 0, GameWidth, GameHeight);

		} else {
			g.SetColor(0xffffff);

			g.FillRect(0, 0, GameWidth, GameHeight);

		}

		effBlackTm--;
		if (effBlackTm <= 0) {
			isEffBlack = false;

		}
	}

}
