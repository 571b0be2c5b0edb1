/*
 * Keeps a static list of stat snapshots, one entry per role, each built by creating a Plays and
 * copying its hp, mp, attack, defence, hit, dodge, level and exp. GetPlaysDataID copies a stored
 * snapshot into a Plays, and SetPlaysDataID writes a Plays back into its snapshot. Each entry also
 * gets an empty Arm array of roleArmSize slots.
 */
package Lx.Game;

import java.util.ArrayList;

public class RoleData {
	
	public int hp,maxHp;

	public int mp,maxMp;

	public int attackP;

	public int defineP;

	public int hit;
	
	public int dod;
	
	public int level;
	
	public int exp;
	
	public Arm[] roleArm;
	
	public static int roleSelectID;
	
	public static int roleArmSize = 3;
	
	public static int selectRoleArmID;

	
	public static ArrayList roleDataList = new ArrayList();
	
	public static void InitRoleData(){
		// Defaults to IDs 0 to 10 only when the list is empty, so a list that is already filled is
		// kept.
		if(roleDataList.isEmpty()){
			int[]rID = {0,1,2,3,4,5,6,7,8,9,10};
			InitRoleData(rID);
		}
	}
	
	public static void InitRoleData(String idsText){
		// Parses '+'-separated IDs: "0+3+5" gives {0,3,5}, stored at list indexes 0, 1 and 2.
		String[] ids = Win.GetStrings(idsText, '+');
		int[]rID = new int[ids.length];
		for(int i = 0;i < ids.length;i ++){
			rID[i] = Win.ToInt(ids[i]);
		}
		InitRoleData(rID);
	}
	
	public static void InitRoleData(int[] rID){
		// Clearing first makes each call replace the list instead of adding to it.
		roleDataList.clear();
		for(int i = 0;i < rID.length;i ++){
			Plays npc = new Plays();
			npc.InitData(rID[i]);
			RoleData rd = GetPlaysData(npc);
			// roleArmSize is read at creation, so changing it later does not resize existing
			// arrays.
			rd.roleArm = new Arm[roleArmSize];
			AddRoleData(rd);
		}
	}
	
	public static void AddRoleData(RoleData rd){
		roleDataList.add(rd);
	}
	
	public static RoleData GetRoleData(int rID) {
		// Lookup is by list index, not role ID; an out-of-range index falls back to entry 0, and
		// an empty list makes get(0) throw.
		if(rID < 0 || rID >= roleDataList.size()){
			rID = 0;
		}
		return (RoleData) roleDataList.get(rID);
	}

	public static RoleData GetPlaysData(Plays npc) {
		RoleData rd = new RoleData();
		rd.hp = npc.hp;
		rd.maxHp = npc.maxHp;
		rd.mp = npc.mp;
		rd.maxMp = npc.maxMp;
		rd.attackP = npc.attackP;
		rd.defineP = npc.defineP;
		rd.hit = npc.hit;
		rd.dod = npc.dod;
		rd.level = npc.level;
		rd.exp = npc.exp;
		return rd;
	}

	public static void GetPlaysDataID(Plays npc, int dID) {
		RoleData rd = GetRoleData(dID);
		if(rd != null && npc != null){
			npc.hp = rd.hp;
			npc.maxHp = rd.maxHp;
			npc.mp = rd.mp;
			npc.maxMp = rd.maxMp;
			npc.attackP = rd.attackP;
			npc.defineP = rd.defineP;
			npc.hit = rd.hit;
			npc.dod = rd.dod;
			npc.level = rd.level;
			npc.exp = rd.exp;
		}
		
	}

	public static void SetPlaysDataID(Plays npc, int dID) {
		RoleData rd = GetRoleData(dID);
		if(rd != null && npc != null){
			rd.hp = npc.hp;
			rd.maxHp = npc.maxHp;
			rd.mp = npc.mp;
			rd.maxMp = npc.maxMp;
			rd.attackP = npc.attackP;
			rd.defineP = npc.defineP;
			rd.hit = npc.hit;
			rd.dod = npc.dod;
			rd.level = npc.level;
			rd.exp = npc.exp;
		}
		
	}
}
