/*
 * Tracks achievements defined by the rows of a FinalData table and grants their rewards. InitData
 * loads the table and creates one Achieve per row, so a list index also serves as the row index
 * passed to every data lookup. UpdataAchieveDate compares the shared static counters and Win
 * values with each waiting row's thresholds and moves matches to ACHIEVE_OK. GetAchieveBound then
 * pays out the reward columns once and moves the entry to ACHIEVE_FINAL. ResetAllData returns
 * every entry to waiting and zeroes the counters.
 */
package Lx.Game;

import java.util.ArrayList;

public class Achieve {
	/**
	 * State progression is waiting, then reached but unclaimed, then reward claimed;
	 * UpdataAchieveDate sets OK and GetAchieveBound sets FINAL.
	 */
	public static final byte ACHIEVE_WAIT = 0;
	public static final byte ACHIEVE_OK = 1;
	public static final byte ACHIEVE_FINAL = 2;
	/**
	 * Raw list of Achieve objects in table-row order, so position i holds the entry for row i.
	 */
	public static ArrayList achieveList = new  ArrayList();
	public int id=0;
	public int state=0;
	public int type=0;
	public static final byte TYPE_0=0;//身份符合+等级达到
	public static final byte TYPE_1=1;//金钱超过
	public static final byte TYPE_2=2;//杀怪达到
	public static final byte TYPE_3=3;//游戏时间达到
	public static final byte TYPE_4=4;//技能使用次数
	public static final byte TYPE_5=5;//恢复气血次数
	public static final byte TYPE_6=6;//完成任务次数
	public static final byte TYPE_7=7;//队友出场次数
	public static final byte TYPE_8=8;
	public static int KillNpc=0;//杀怪数量
	public static int killBoss=0;//杀BOSS数量
	public static int killRole=0;//主角死亡次数
	public static int skillCount=0;//技能使用次数
	public static int hpCount=0;//恢复气血次数
	public static int missionOKCount=0;//完成任务次数
	public static int miniGameCount=0;
	/**
	 * Table loaded by InitData; it must be set before any Achieve is constructed or any lookup
	 * runs.
	 */
	public static FinalData data;
	public Achieve(int _id){
		id=_id;state=0;
		// Column 1 of the row selects which case of UpdataAchieveDate checks this entry.
		type=data.GetValue(_id, 1);
	}
	public static void UpdataAchieveDate(){
		for(int i=0;i<achieveList.size();i++){
			Achieve ach=(Achieve)achieveList.get(i);
			// The loop index is the data row because InitData filled the list in row order.
			int achieveID=i;
			boolean isok=false;
			// Only waiting entries are tested, so a reached or claimed one is never announced
			// again until ResetAllData.
			if (ach.state==ACHIEVE_WAIT){
			switch(ach.type){
			case TYPE_0:
				int ach_roleId=data.GetValue(achieveID, 2);
				int ach_rolelevel=data.GetValue(achieveID, 3);
				if (RoleData.roleSelectID==ach_roleId && Win.role.level>=ach_rolelevel){
					isok=true;
				}
				break;
			case TYPE_1:
				int ach_moneyMax=data.GetValue(achieveID, 4);
				if (Win.money>=ach_moneyMax){isok=true;}
				break;
			case TYPE_2:
				int ach_killNp=data.GetValue(achieveID, 5);
				int ach_killType=data.GetValue(achieveID, 6);
				// Column 6 picks the counter: 0 uses killRole, 1 uses KillNpc and 2 uses killBoss;
				// any other value never completes.
				switch(ach_killType){
				case 0:
					if (killRole>=ach_killNp) {isok=true;	}
					break;
				case 1:
					if (KillNpc>=ach_killNp) {isok=true;	}
					break;
				case 2:
					if (killBoss>=ach_killNp) {isok=true;	}
					break;
				}
				break;
			case TYPE_3:
				int ach_GameTimeMax=data.GetValue(achieveID, 7);
				if (Win.GetGamePlayTime(0)>=ach_GameTimeMax){isok=true;}
				break;
			case TYPE_4:
				int ach_skillCount=data.GetValue(achieveID, 9);
				if (skillCount>=ach_skillCount){isok=true;}
				break;
			case TYPE_5:
				int ach_hpCount=data.GetValue(achieveID, 10);
				if (hpCount>=ach_hpCount){isok=true;}
				break;
			case TYPE_6:
				int ach_missionOKCount=data.GetValue(achieveID, 11);
				if (missionOKCount>=ach_missionOKCount){isok=true;}
				break;
			case TYPE_7:
				int ach_expMax=data.GetValue(achieveID, 12);
				if (Win.expMax>=ach_expMax){isok=true;}
				break;
			// TYPE_8 and any unlisted type leave isok false, so such rows stay waiting.
			case TYPE_8:
				break;
			}
			if (isok){
				ach.state=ACHIEVE_OK;
				// GetString takes the column first and the row second, the reverse of GetValue;
				// column 0 is the name.
				String name=data.GetString(0, achieveID);
				SoftMessage.AddMessage("完成成就:{1"+name+"}");
			}
			}
		}
	}
	public static void InitData(String dataFile){
		data=new FinalData(dataFile);
		for(int i=0;i<data.row;i++){
			Achieve ach=new Achieve(i);
			achieveList.add(ach);
		}
	}
	public static String GetAchieveName(int acid){
		return data.GetString(0, acid);
	}
	public static String GetAchieveTxt(int acid){
		// Column 1 text and the reward preview, joined by '|'.
		return data.GetString(1, acid)+"|"+GetMissionBoundTxt(acid);
	}
	public static void ResetAllData(){
		for(int i=0;i<achieveList.size();i++){
			Achieve ach=(Achieve)achieveList.get(i);
			ach.state=0;
		}
		// Only the counters kept here are zeroed; Win.money and other Win values are left as they
		// are.
		KillNpc=0;killBoss=0;killRole=0;skillCount=0;hpCount=0;
		missionOKCount=0;miniGameCount=0;
	}
	/**
	 * Scans for the entry at index acid; an index outside the list, such as -1, yields
	 * ACHIEVE_WAIT instead of an exception.
	 */
	public static int IsAchieveOK(int acid){
		for(int i=0;i<achieveList.size();i++){
			Achieve ach=(Achieve)achieveList.get(i);
			if (i==acid){
				return ach.state;
			}
		}
		return ACHIEVE_WAIT;
	}
	public static String GetAchieveStates(int acid){
		int achieveState=IsAchieveOK(acid);
		// A waiting achievement maps to the empty string.
		String ts="";
		switch(achieveState){
			case ACHIEVE_WAIT:
				break;
			case ACHIEVE_OK:
				ts="已达成";
				break;
			case ACHIEVE_FINAL:
				ts="已领取";
				break;
		}
		return ts;
	}
	public static String GetAchieveAll(){
		String ts="";
		int gameH=Win.GetGamePlayTime(0);
		// Minutes and seconds are reduced modulo 60, and hours and minutes are printed only when
		// positive, so 0, 5 and 3 give 游戏时间：5分钟3秒+. Each entry ends with '+'.
		int gameM=Win.GetGamePlayTime(1)%60;
		int gameS=Win.GetGamePlayTime(2)%60;
		ts +="游戏时间：";
		if (gameH>0){ts +=gameH +"小时";}
		if (gameM>0){ts +=gameM +"分钟";}
		ts +=gameS+"秒+";
		ts +="金钱："+Win.money+"+";
		ts +="杀怪数量："+KillNpc+"+";
		ts +="杀BOSS数量："+killBoss+"+";
		ts +="主角死亡次数："+killRole+"+";
		ts +="技能使用次数："+skillCount+"+";
		ts +="恢复生命次数："+hpCount+"+";
		ts +="队友出场次数："+Win.expMax+"+";
		return ts;
	}
	/**
	 * Returns -1 with no change when the achievement is still waiting or already claimed, and 0
	 * after granting rewards.
	 */
	public static int GetAchieveBound(int acid){
		int achieveState=IsAchieveOK(acid);
		switch(achieveState){
			case ACHIEVE_WAIT:
				Win.ShowMessage("成就还未达成!");
				return -1;
			// No break here: the OK case marks the entry claimed and falls into default to pay the
			// rewards, so a second call reaches ACHIEVE_FINAL.
			case ACHIEVE_OK:
				Achieve ach=(Achieve)achieveList.get(acid);
				ach.state=ACHIEVE_FINAL;
			default:
				// Columns 14 to 17 hold money, experience, skill point and achievement point
				// amounts; only positive ones are added and announced.
				int aBound1=data.GetValue(acid, 14);
				int aBound2=data.GetValue(acid, 15);
				int aBound3=data.GetValue(acid, 16);
				int aBound4=data.GetValue(acid, 17);
				String aBound5=data.ArmTxt[2][acid];
				if (aBound1>0){Win.money+=aBound1;MinMessage.AddMessage("元宝+"+aBound1,0xffff00);}
				if (aBound2>0) { Win.role.exp+=aBound2;MinMessage.AddMessage("经验+"+aBound2,0xfff000); }
				if (aBound3>0){ Skill.skillPoint+=aBound3;MinMessage.AddMessage("技能点+"+aBound3,0xfff); }
				if (aBound4>0) { Win.achNum+=aBound4;MinMessage.AddMessage("成就点+"+aBound4,0xfff); }
				// The goods text from ArmTxt row 2 is parsed into id and count pairs, each handed
				// to Arm.AddGoods.
				ArrayList armL=getArmAndNumList(aBound5);
				for(int armIndex=0;armIndex<armL.size();armIndex++){
					int[] ta=(int[])armL.get(armIndex);
					int aid=ta[0];
					int anum=ta[1];
					Arm.AddGoods(aid, anum);
				}
				SoftMessage.AddMessage("得到成就奖励!");
				return 0;
			case ACHIEVE_FINAL:
				Win.ShowMessage("已领取过了!");
				return -1;
		}
	}
	/**
	 * Builds the same reward list as GetAchieveBound without granting it; labels come from
	 * GetItemName 16 to 19, paired with value columns 14 to 17, and each entry ends with '|'.
	 */
	public static String GetMissionBoundTxt(int mID){
		StringBuilder txt=new StringBuilder();
		int aBound1=data.GetValue(mID, 14);
		int aBound2=data.GetValue(mID, 15);
		int aBound3=data.GetValue(mID, 16);
		int aBound4=data.GetValue(mID, 17);
		String aBound5=data.ArmTxt[2][mID];
		if (aBound1>0){
			txt.append(data.GetItemName(16)+aBound1+"|");
		}
		if (aBound2>0){ txt.append(data.GetItemName(17)+aBound2+"|");}
		if (aBound3>0){ txt.append(data.GetItemName(18)+aBound3+"|");}
		if (aBound4>0){ txt.append(data.GetItemName(19)+aBound4+"|");}
		ArrayList armL=getArmAndNumList(aBound5);
		for(int i=0;i<armL.size();i++){
			int[] ta=(int[])armL.get(i);
			int aid=ta[0];
			int anum=ta[1];
			// An Arm is built here only to read its name for the text.
			Arm goods=new Arm(aid);
			txt.append(goods.name+anum+"个  ");
		}
		return txt.toString();
	}
	/**
	 * Parses 'id,count' pairs separated by '+': '3,2+5,1' gives {3,2} and {5,1}.
	 */
	public static ArrayList getArmAndNumList(String srcTxt){
		ArrayList arr=new ArrayList();
		// The -1 limit keeps empty pieces, such as one after a trailing '+', which the loop then
		// skips.
		String[] armList=srcTxt.split("[+]", -1);
		if (armList==null){return arr;}
		for(int i=0;i<armList.length;i++){
			if (armList[i]==null || armList[i].length()==0){continue;}
			String[] ts=armList[i].split("[,]", -1);
			int aid=Win.ToInt(ts[0]);
			// Each non-empty piece must contain a comma; without one, reading ts[1] throws.
			int anum=Win.ToInt(ts[1]);
			int[] ta={aid,anum};
			arr.add(ta);
		}
		return arr;
	}
	/**
	 * Returns every name with its status word appended, indexed like achieveList.
	 */
	public static String[] GetAchieveName(){
		String[] ts=new String[achieveList.size()];
		for(int i=0;i<achieveList.size();i++){
			Achieve ach=(Achieve)achieveList.get(i);
			ts[i]=data.GetString(0, i);
			switch(ach.state){
			case ACHIEVE_WAIT:
				ts[i]+="未完成";
				break;
			case ACHIEVE_OK:
				ts[i]+="已完成";
				break;
			case ACHIEVE_FINAL:
				ts[i]+="已领取";
				break;
			}
		}
		return ts;
	}
	public static void SetGameInfo(){
		
	}
}
