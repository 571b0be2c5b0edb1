/*
 * Models an item built from a row of the static FinalData table data, and manages the shared
 * inventory list Win.vGoods. A constructor copies the row's base stats through UpdataBase; for
 * equipment (typeMain TYPE_1) it then rolls a quality tier, socket count and random extra
 * properties in AddPro. Updata layers property bonuses (proID/proValue) and inlaid-item bonuses
 * (listValue) on top of those base stats. The bonuses are added, not assigned, so every change
 * first reloads the base row. Static helpers add, stack, sort, consume, combine and equip items,
 * and GetUseString builds the markup text that InitTxt hands to a ColorFont.
 */
package Lx.Game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class Arm {
	/**
	 * InitData loads only data; dataEx1 (quality tiers) and dataEx2 (extra properties) must be set
	 * before AddPro runs on equipment.
	 */
	public static FinalData data, dataEx1,dataEx2;
	public int ID,packID,packPopID,orderID;//id
	public int imgID,typeMain,type,price,defendM,attackM,defendP,attackP,state,stateUN,stateTime,few;
	public int hp,mp,speed,roleID,levelSS;
	public int listNum,local,levelUse,hpD,mpD;
	public int[] listValue;
	public int[] proID,proValue;
	public int hpMax,mpMax,atkMax,defMax,migMax,dodMax;
	public String description;
	public String name;
	public int proNum,proNumMax;
	/**
	 * SetKey stays -1 until the item is bound to a key, and GetGoodsListID searches by it; an and
	 * value above 1 lets AddGoods stack copies into one entry.
	 */
	public int num,SetKey=-1,and,levelUP;
	public String numA,numB;
	public int numType,numX,numY;
	
	public static int exAtkGet,exAtkIDGet,exMoneyGet,exExpGet;
	public static final int GetTYPE_1=0,GetTYPE_2=1;
	public static int roleOverAttack,roleOverDefine;
	public static int findArmID;
	public static final int TYPE_MAIN_ALL=-1,TYPE_MAIN_0 = 0,TYPE_MAIN_1 = 1,TYPE_MAIN_2 = 2,TYPE_MAIN_3 = 3;
	public static final byte TYPE_0 = 0;
	public static final byte TYPE_1 = 1;
	public static final byte TYPE_2 = 2;
	public static final byte TYPE_3 = 3;
	public static final byte TYPE_4 = 4;
	public static final byte TYPE_5 = 5;
	public static final byte TYPE_6 = 6;
	public static final byte TYPE_7 = 7;
	public static final byte TYPE_8 = 8;
	public static final byte TYPE_9 = 9;
	public static final byte TYPE_10 = 10;
	public static final byte TYPE_11 = 11;
	public static final byte TYPE_12 = 12;
	public static final byte TYPE_13 = 13;
	
	public static final byte POWER_1 = 0;
	public static final byte POWER_2 = 1;
	public static final byte POWER_3 = 2;
	public static final byte POWER_4 = 3;

	
	
	public static String[] levess={"\u9648\u65e7","\u666e\u901a","\u9ad8\u7ea7","\u7a00\u6709","\u53f2\u8bd7"};
	public static String[] armLocal={"\u6b66\u5668","\u8863\u670d","\u6cd5\u5b9d"};
	public static int[] leveColor={0xeaeae7,0x91bfc9,0x907cbc,0xfeb000,0xff00d2};
	public static int USetYPE_1 = 0,USetYPE_2 = 1;//normal use, buy price
	public static int armBuyPriceBFB = 10;
	/**
	 * propPackStart..propPackEnd is the column range GetString prints, and ArmSizeMax caps the
	 * size of Win.vGoods.
	 */
	public static int propStart=6,propEnd=21,propPackStart=6,propPackEnd=21,ArmSizeMax=56;
	
	public static ColorFont cf;
	
	public Arm(int gID) {
		InitArm(gID,Arm.GetTYPE_1);
	}
	public Arm(int gID,int GetType) {
		InitArm(gID,GetType);
	}
	/**
	 * The name comes from string column 0 and the description from column 1 of row gID; only
	 * GetTYPE_1 rolls random properties, so GetTYPE_2 gives the plain table item.
	 */
	public final void InitArm(int gID,int GetType){
		ID=gID;
		UpdataBase(gID);
		name=data.GetString(0,gID);
		description=data.GetString(1,gID);
		SetKey=-1;
		num=1;
		if(GetType==Arm.GetTYPE_1)
			AddPro();
	}
	public static void InitData(String dataFile){
		data=new FinalData(dataFile);
	}
	//rolls a quality level and random extra properties for equipment
	public final void AddPro(){
		// rnd falls in 0..1000 and the loop keeps the last row whose column 1 exceeds it, so with
		// falling thresholds such as 1000, 300, 50, a roll of 120 picks row 1; if no row matches,
		// levelSS keeps its old value.
		if(IisPower()){
			int rnd=Win.GetRandom(0,1000);
			for(int i=0;i<dataEx1.row;i++){
				int dex1=dataEx1.GetValue(i,1);
				if(rnd<dex1){
					levelSS=i;
				}
			}
			// Columns 2, 3 and 4 of the tier row give the minimum and maximum number of extra
			// properties and the maximum socket count.
			int column=2,min,max;
			min=dataEx1.GetValue(levelSS,column++);
			max=dataEx1.GetValue(levelSS,column++);
			proNumMax=dataEx1.GetValue(levelSS,column++);
			
			listNum=Win.GetRandom(0,proNumMax);
			// A new int array is all zeros, and zero marks an empty socket throughout this class.
			listValue=new int[listNum];
			
			int proCount=Win.GetRandom(min,max);
			proID=new int[proCount];
			proValue=new int[proCount];
			for(int k=0;k<proCount;k++){
				int rndProID=Win.GetRandom(0,dataEx2.row);
				int rndProMaxValue=dataEx2.GetValue(rndProID,1);
				int rndProBl=dataEx2.GetValue(rndProID,2);
				if(rndProBl==0) rndProBl=1;
				int rndProValue=Win.GetRandom(1,rndProMaxValue);
				proID[k]=rndProID;
				// A divisor of 0 is treated as 1 above; with a maximum of 100 and a divisor of 10,
				// a roll of 57 stores 5.
				proValue[k]=rndProValue/rndProBl;
			}
			// The base stats were loaded by InitArm just before, so the rolled bonuses are added
			// only once.
			Updata();
		}
	}
	/**
	 * Callers must run UpdataBase(ID) first, or the bonuses are added on top of earlier bonuses.
	 */
	public final void Updata(){
		UpdataPro();
		UpdataList();
	}
	public final void UpdataBase(int gID){
		// Column order here fixes the table layout other methods rely on: type is column 2,
		// levelUse 5, hpMax..price 12..21 and packID 23.
		int column=1;
		typeMain=data.GetValue(gID,column++);
		type=data.GetValue(gID,column++);
		roleID=data.GetValue(gID,column++);
		local=data.GetValue(gID,column++);
		levelUse=data.GetValue(gID,column++);
		hpD=data.GetValue(gID,column++);
		mpD=data.GetValue(gID,column++);
		hp=data.GetValue(gID,column++);
		mp=data.GetValue(gID,column++);
		atkMax=data.GetValue(gID,column++);
		defMax=data.GetValue(gID,column++);
		hpMax=data.GetValue(gID,column++);
		mpMax=data.GetValue(gID,column++);
		migMax=data.GetValue(gID,column++);
		dodMax=data.GetValue(gID,column++);
		attackP=data.GetValue(gID,column++);
		defendP=data.GetValue(gID,column++);
		attackM=data.GetValue(gID,column++);
		defendM=data.GetValue(gID,column++);
		speed=data.GetValue(gID,column++);
		price=data.GetValue(gID,column++);
		and=data.GetValue(gID,column++);
		packID=data.GetValue(gID,column++);
		packPopID=data.GetValue(gID,column++);
		imgID=data.GetValue(gID,column++);
		state=data.GetValue(gID,column++);
		stateUN=data.GetValue(gID,column++);
		stateTime=data.GetValue(gID,column++);
		few=data.GetValue(gID,column++);
	}
	public final void UpdataPro(){
		if(proID!=null)
			for(int i=0;i<proID.length;i++){
				// Property ids 0..9 map to the same stats, in the same order, as columns 12..21
				// used by UpdataList and GetArmProList; unknown ids are ignored.
				switch(proID[i]){
				case 0: hpMax+=proValue[i];break;
				case 1: mpMax+=proValue[i];break;
				case 2: migMax+=proValue[i];break;
				case 3: dodMax+=proValue[i];break;
				case 4: attackP+=proValue[i];break;
				case 5: defendP+=proValue[i];break;
				case 6: attackM+=proValue[i];break;
				case 7: defendM+=proValue[i];break;
				case 8: speed+=proValue[i];break;
				case 9: price+=proValue[i];break;
				}
			}
	}
	//adds the stats of inlaid items (columns 12..21 of the inlaid item's row)
	public final void UpdataList(){
		if(listValue!=null){
			for(int i=0;i<listValue.length;i++){
				if(listValue[i]!=0){
					int VID=listValue[i];
					int column=12;
					hpMax+=data.GetValue(VID,column++);
					mpMax+=data.GetValue(VID,column++);
					migMax+=data.GetValue(VID,column++);
					dodMax+=data.GetValue(VID,column++);
					attackP+=data.GetValue(VID,column++);
					defendP+=data.GetValue(VID,column++);
					attackM+=data.GetValue(VID,column++);
					defendM+=data.GetValue(VID,column++);
					speed+=data.GetValue(VID,column++);
					price+=data.GetValue(VID,column++);
				}
			}
		}
	}
	/**
	 * Returns null instead of throwing when gID is not a valid index into Win.vGoods.
	 */
	public static Arm GetGoods(int gID){
		if(MyUtil.IsVectorOut(gID,Win.vGoods)) return null;
		return ((Arm)Win.vGoods.get(gID));
	}
	public static ArrayList GetGoodsList(int[] types,ArrayList vGoods){
		ArrayList tv=new ArrayList();
		for(int i=0;i<vGoods.size();i++){
			Arm goods=(Arm)vGoods.get(i);
			// orderID is set on every item, matched or not, so it always holds the item's position
			// in the full list.
			goods.orderID=i;
			for(int m=0;m<types.length;m++){
				if(goods.typeMain==types[m] || TYPE_MAIN_ALL==types[m]){
					tv.add(goods);break;
				}
			}
		}
		return tv;
	}
	public static ArrayList GetGoodsList(int type_0,ArrayList vGoods){
		return GetGoodsList(new int[]{type_0},vGoods);
	}
	
	public final int GetAddlistNumMax(){
		return (listValue==null)?0:listValue.length;
	}
	/**
	 * Counts the sockets still holding 0, that is the empty ones.
	 */
	public final int GetAddlistNumUse(){
		if(listValue==null) return 0;
		int count=0;
		for(int i=0;i<listValue.length;i++) if(listValue[i]==0) count++;
		return count;
	}
	public final boolean IsAddlist(){
		if(listValue==null || listValue.length==0) {
			Win.ShowMessage("\u6ca1\u6709\u5b54\u4f4d");
			return false;
		}
		int count=0;
		for(int i=0;i<listValue.length;i++) if(listValue[i]==0) count++;
		// Returns false and shows a message when no socket is empty; otherwise returns true.
		if(count==0) Win.ShowMessage("\u5b54\u4f4d\u5df2\u6ee1");return (count==0)?false:true;
	}
	public final int GoodsAddList(int aID){
		for(int i=0;i<listValue.length;i++){
			if(listValue[i]==0) {
				listValue[i]=aID;
				// num becomes the number of sockets after the filled one: with 3 sockets, filling
				// slot 0 sets num to 2.
				num=listValue.length-(i+1);
				break;
			}
		}
		// Reloading the base row before Updata keeps earlier socket and property bonuses from
		// being counted twice.
		UpdataBase(ID);
		Updata();
		return 0;
	} 
	
	public static ArrayList GetArmProList(int aid){
		ArrayList tv=new ArrayList();
		// Each non-zero stat in columns 12..21 becomes {propertyId, value}; for example, 8 in
		// column 16 gives {4, 8}, an attackP bonus.
		for(int i=12;i<22;i++){
			int value=data.GetValue(aid,i);
			if(value!=0) {int[] ta={i-12,value};tv.add(ta);}
		}
		return tv;
	}
	public final void GoodsAddPro(int aID){
		ArrayList tv=GetArmProList(aID);
		for(int i=0;i<tv.size();i++){
			int[] ta=(int[])tv.get(i);
			int pid=ta[0];
			int pvalue=ta[1];
			GoodsAddPro(pid,pvalue);
		}
		// proNum counts inlaid items that added at least one property, not the number of
		// properties added.
		if(tv.size()>0) proNum++;
	}
	public final void GoodsAddPro(int pID,int valueAdd){
		// The arrays grow by one per call, copying old entries, so each property keeps its own
		// entry even when ids repeat.
		if(proID!=null){
			int[] tid=new int[proID.length+1];
			int[] tvalue=new int[proID.length+1];
			for(int i=0;i<proID.length;i++){
				tid[i]=proID[i];
				tvalue[i]=proValue[i];
			}
			tid[proID.length]=pID;
			tvalue[proID.length]=valueAdd;
			proID=tid;
			proValue=tvalue;
		}else{
			proID=new int[1];
			proValue=new int[1];
			proID[0]=pID;
			proValue[0]=valueAdd;
		}
		UpdataBase(ID);
		Updata();
	}
	
	public final String GetUseString(){
		return GetUseString(USetYPE_1);
	}
	public final String GetUseString(int priceType){
		String levelup="";
		if(levelUP>0) levelup="+"+levelUP;
		// The quality tier becomes a code character offset from '0' by 18: levelSS 0 gives 'B' and
		// levelSS 2 gives 'D'.
		char color=(char) (levelSS+18+'0');
		StringBuilder txt=new StringBuilder();
		if(proNum>0){
			txt.append("{"+color+levelup+name+"}{1+"+proNum+"}|");
		}else{
			txt.append("{"+color+levelup+name+"}");
			switch(type){
			case TYPE_11: txt.append("{4[\u9576\u5d4c]}");break;
			case TYPE_12: txt.append("{3[\u5f3a\u5316]}");break;
			case TYPE_13: txt.append("[\u57fa\u7840]");break;
			}
			txt.append("|");
		}
		// The level line appears only while the current role's level is below levelUse, and the
		// role line only when the item belongs to another role.
		if(levelUse>0) if(Win.role.level<levelUse) txt.append("{4  "+levelUse+data.GetItemName(6)+"}|");
		if(roleID!=-1){ if(RoleData.roleSelectID!=roleID) {String urName=Plays.data.GetString(0,roleID);txt.append("{4  "+urName+data.GetItemName(4)+"}|");}}
		if(description!=null && !description.equals("-")) txt.append(description+"|");

		//"1" marks a stat raised by an extra property
		String v0="0";
		String v1="0";
		String v2="0";
		String v3="0";
		String v4="0";
		String v5="0";
		String v6="0";
		String v7="0";
		String v8="0";
		if(proID!=null)
			for(int i=0;i<proID.length;i++){
				switch(proID[i]){
				case 0: if(proValue[i]>0) v0="1";break;
				case 1: if(proValue[i]>0) v1="1";break;
				case 2: if(proValue[i]>0) v2="1";break;
				case 3: if(proValue[i]>0) v3="1";break;
				case 4: if(proValue[i]>0) v4="1";break;
				case 5: if(proValue[i]>0) v5="1";break;
				case 6: if(proValue[i]>0) v6="1";break;
				case 7: if(proValue[i]>0) v7="1";break;
				case 8: if(proValue[i]>0) v8="1";break;
				case 9: if(proValue[i]>0) {} break;
				}
			}
		if(hpD>0) txt.append(data.GetItemName(7)+hpD+"%|");
		if(mpD>0) txt.append(data.GetItemName(8)+mpD+"%|");
		if(hp>0) txt.append(data.GetItemName(9)+hp+"|");
		if(mp>0) txt.append(data.GetItemName(10)+mp+"|");
		if(atkMax>0) txt.append(data.GetItemName(11)+atkMax+"|");
		if(defMax>0) txt.append(data.GetItemName(12)+defMax+"|");
		if(hpMax>0) txt.append("{"+v0+data.GetItemName(13)+hpMax+"}|");
		if(mpMax>0) txt.append("{"+v1+data.GetItemName(14)+mpMax+"}|");
		if(migMax>0) txt.append("{"+v2+data.GetItemName(15)+migMax+"}|");
		if(dodMax>0) txt.append("{"+v3+data.GetItemName(16)+dodMax+"}|");
		if(attackP>0) txt.append("{"+v4+data.GetItemName(17)+attackP+"}|");
		if(defendP>0) txt.append("{"+v5+data.GetItemName(18)+defendP+"}|");
		if(attackM>0) txt.append("{"+v6+data.GetItemName(19)+attackM+"}|");
		if(defendM>0) txt.append("{"+v7+data.GetItemName(20)+defendM+"}|");
		if(speed>0) txt.append("{"+v8+data.GetItemName(21)+speed+"}|");
		if(stateUN>0) {
			txt.append(data.GetItemName(28)+"{"+"0"+stateUN+"%}");
			String exName=ExcepState.data.GetString(0,stateTime);
			txt.append(data.GetItemName(29)+"{"+"0"+exName+"}|");
		}
		String Add="\u9576\u5d4c:";
		// listNum bounds the loop, so listValue must hold at least listNum entries.
		for(int i=0;i<listNum;i++){
			if(listValue[i]==0){
				txt.append(Add+"{"+"0\u65e0}|");
			}else{
				txt.append(Add+"{"+i+data.GetString(0,listValue[i])+"}|");
			}
		}
		if(state>0){
			txt.append("{"+"0"+packPopID+"}"+data.GetItemName(25)+"{"+"2"+data.GetString(0,state)+"}|");
		}
		
		int priID,pri;
		priID=22;
		pri=price;
		// With USetYPE_2 the shown price is the buy price from GetBuyPrice rather than the stored
		// price.
		if(pri!=0) txt.append(data.GetItemName(priID)+"{"+"0"+(priceType==USetYPE_2?(pri=GetBuyPrice()):pri)+"}|");
		
		return txt.toString();
	}
	public final int GetBuyPrice() {
		// A non-positive percentage is reset to 10, and the result is floored at 1 so nothing is
		// priced at zero.
		if(armBuyPriceBFB<=0) armBuyPriceBFB=10;
		int pri=Win.GetNumCent(price,armBuyPriceBFB);
		if(pri<=0) pri=1;
		return pri;
	}
	public static String GetString(int id){
		StringBuilder sb=new StringBuilder();
		char prefix='<';
		// Segments get code '<' normally and 'A' when Win.roleArmPackID is negative; the column
		// after each value's column supplies its label.
		if(Win.roleArmPackID<0) prefix='A';
		for(int i=propPackStart;i<propPackEnd;i++){
			int value=data.GetValue(id,i);
			if(value!=0){
				String itemName=data.GetItemName(i+1);
				sb.append("{");sb.append(prefix);sb.append(itemName);sb.append(value);sb.append("}|");
			}
		}
		return sb.toString();
	}
	public static Arm GetSelectOpArm(int menuIconListType,ArrayList vGoods) {
		ArrayList tv=Arm.GetGoodsList(menuIconListType,vGoods);
		return MyUtil.IsVectorOut(Menu.selectArmIndex,tv)?null:(Arm)tv.get(Menu.selectArmIndex);
	}
	public static int[] GetPackList(int id) {
		ArrayList v = new ArrayList();
		// Column 23 holds packID; an id of 0 or less never matches, so such ids give null.
		for(int i=0;i<data.row;i++){
			int pID=data.GetValue(i,23);
			if(pID==id && id>0) {int[] aa={i};v.add(aa);}
		}
		int[] ts =null;
		if(v.isEmpty()) ts=null;
		else{
			ts=new int[v.size()];
			for(int i=0;i<v.size();i++){
				int[]a=(int[])v.get(i);
				ts[i]=a[0];
			}
		}
		return ts;
	}
	public static String GetPackListName(int id) {
		int[] ts=Arm.GetPackList(id);
		String ms="";
		if(ts==null) ms="";
		else{
			ms="";
			for(int i=0;i<ts.length;i++){
				int listID=ts[i];
				char prefix='A';
				// Items the selected role has equipped get ':' instead of 'A'.
				if(IsroleArmPack(listID)) prefix=':';
				ms+="{"+prefix+data.GetString(0,ts[i])+"}|";
			}
		}
		return ms;
	}
	public static boolean IsroleArmPack(int id){
		boolean isOK=false;
		RoleData rd=RoleData.GetRoleData(RoleData.roleSelectID);
		for(int i=0;i<rd.roleArm.length;i++){
			if(rd.roleArm[i]==null) continue;
			if(rd.roleArm[i].ID==id){
				isOK=true;break;
			}
		}
		return isOK;
	}
	public final void InitTxt(int width,int priceType){
		String txt=GetUseString(priceType);
		// cf is static, so only one item's text is laid out at a time.
		cf=new ColorFont(txt,width-Win.fontW);
	}
	public final void InitTxt(int width){
		// Passing 1 selects USetYPE_2, the buy price.
		InitTxt(width,1);
	}
	public static int GetFindArmID(String findType,int minLev,int maxLev){
		findArmID=-1;
		String[] findT=Win.GetStrings(findType,'+');
		int[] typeT=new int[findT.length];
		for(int i=0;i<typeT.length;i++){
			typeT[i]=Win.ToInt(findT[i]);
		}
		try {
			// Matching row indices are written to a byte stream first because their count is
			// unknown until the scan ends, then read back into an array of exactly oknum entries.
			ByteArrayOutputStream os=new ByteArrayOutputStream();
			DataOutputStream dos=new DataOutputStream(os);
			int oknum=0;
			for(int i=0;i<data.row;i++){
				// Columns 2 and 5 are type and levelUse; both level bounds are inclusive.
				int type=data.GetValue(i,2);
				int levelUse=data.GetValue(i,5);
				boolean istype=false;
				if(findT==null || findT.length==0) istype=true;
				else{
					for(int m=0;m<typeT.length;m++){
					if(type==typeT[m]) { 
							istype=true;break;
					}
					}
				}
				if(istype==true && levelUse>=minLev && levelUse<=maxLev){
					dos.writeInt(i);
					oknum++;
				}
			}
			int[] okList=new int[oknum];
			InputStream inStream = new ByteArrayInputStream(os.toByteArray());
			DataInputStream dis = new DataInputStream(inStream);
			for(int i=0;i<oknum;i++) {
				okList[i]=dis.readInt();
			}
			dis.close();
			dos.close();
			// With no match findArmID stays -1; otherwise one matching row is chosen at random.
			if(oknum>0){
				int rid=Win.GetRandom(0,oknum);
				findArmID= okList[rid];
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return findArmID;
	}
	public final int GetAttackLevelValue(int level){
		// For example levelUse 10, level 3, levelSS 2 and few 5 give 30 + 10 = 40; the next two
		// methods use the same formula.
		return (levelUse*level)+(levelSS*few);
	}
	public final int GetDelineLevelValue(int level){
		return (levelUse*level)+(levelSS*few);
	}
	public final int GetMigicLevelValue(int level){
		return (levelUse*level)+(levelSS*few);
	}
	public final boolean IsPackOK() {
		return false;
	}
	public final boolean IisPower() {
		return typeMain==TYPE_1;
	}
	//rolls an upgrade attempt; returns POWER_1 on success, else a failure grade by level
	public final int PowerArm(){
		// The first matching branch wins, so levelUP 15 gets a chance of 20, not 10; a value of ok
		// of 100 means levels up to 3 are meant to always succeed.
		int result=0,ok=10;
		if(levelUP<=3){
			ok=100;
		}else if(levelUP>=4 && levelUP<=7){
			ok=75;
		}else if(levelUP>=8 && levelUP<=12){
			ok=30;
		}else if(levelUP>=13 && levelUP<=15){
			ok=20;
		}else if(levelUP>=15){
			ok=10;
		}
		boolean isOK=false;
		int rand=Win.GetRandom(0,100);
		if(rand<ok){
			isOK=true;
		}
		if(isOK){
			result=POWER_1;
		}else{
			if(levelUP>=4 && levelUP<=7){
				result=POWER_2;
			}else if(levelUP>=8 && levelUP<=12){
				result=POWER_3;
			}else if(levelUP>=13){
				result=POWER_4;
			}
		}
		return result;
	}

	public static int[] GetArmListLevel(int minLevel,int maxLevel,int item,int type){
		ArrayList tv=new ArrayList();
		for(int i=0;i<data.row;i++){
			// item picks which column is compared with the inclusive level range, while column 1
			// (typeMain) must equal type.
			int lev=data.GetValue(i,item);
			int tp=data.GetValue(i,1);
			if(tp==type&&lev>=minLevel && lev<=maxLevel) {int[] ta={i};tv.add(ta);}
		}
		int[] list=new int[tv.size()];
		for(int i=0;i<list.length;i++){
			int[] ta=(int[])tv.get(i);
			list[i]=ta[0];
		}
		return list;
	}
	
	public static int GetGoodsListID(int useKeyID) {
		for(int i=0;i<Win.vGoods.size();i++){
			Arm gds=(Arm)Win.vGoods.get(i);
			if(gds.SetKey==useKeyID) {return i;}
		}
		return -1;
	}
	public static void UseGoods(Plays p,Arm goods) {
		switch(goods.typeMain){
		case TYPE_0: 
			// Flat gains are applied first, then a percentage of the old maximum: maxHp 200 and
			// hpD 25 add 50; hp and mp are clamped before the maximums grow.
			int hp=p.hp;
			p.hp+=goods.hp;
			p.mp+=goods.mp;
			p.hp+=(p.maxHp*goods.hpD)/100;
			p.mp+=(p.maxMp*goods.mpD)/100;
			if(p.hp>p.maxHp) p.hp=p.maxHp;
			if(p.mp>p.maxMp) p.mp=p.maxMp;
			p.maxHp+=goods.hpMax;
			p.maxMp+=goods.mpMax;
			p.attackP+=goods.atkMax;
			p.defineP+=goods.defMax;
			p.hit+=goods.migMax;
			p.dod+=goods.dodMax;
			// hit is capped at 60 and dod at 30 after consumable gains.
			if(p.hit>60) p.hit=60;
			if(p.dod>30) p.dod=30;
			break;
		case TYPE_1: 
			int localSlot=goods.local;
			RoleData rd=RoleData.GetRoleData(RoleData.roleSelectID);
			// An occupied slot's item goes back to the inventory and its stats are removed before
			// the new item's stats are added, so swapping does not stack stats.
			if(rd.roleArm[localSlot]==null) {
				rd.roleArm[localSlot]=goods;
				  ArmData(p, goods, 0);
			}else{
				AddGoods(rd.roleArm[localSlot]);
				ArmData(p, rd.roleArm[localSlot], -1);
				rd.roleArm[localSlot]=goods;
				ArmData(p, goods, 0);
			}
			TransRoleArm(p,goods);
			break;
		}

		
	}
	public static void TransRoleArm(Plays p,Arm goods) {
		// A null item routes to pack 1, and an item with packID 0 or less routes nowhere.
		if(goods==null){
			TransRoleArm(p,1);
		}else if(goods.packID>0) TransRoleArm(p,goods.packID);
	}
	public static void TransRoleArm(Plays p,int packID) {
	}
	public static void MudGoods(int listID){
		if(listID<0 || listID>=Win.vGoods.size()) return;
		Arm gds=(Arm)Win.vGoods.get(listID);
		// An entry whose count reaches 0 is removed from the list, which shifts later indices down
		// by one; a count already at 0 leaves the entry as it is.
		if(gds.num>0){
			gds.num--;
			if(gds.num<=0) Win.vGoods.remove(listID);
		}
	}
	public static void ArmData(Plays p,int gid,int v){
		Arm goods=new Arm(gid);
		ArmData(p,goods,v);
	}
	//v>=0 equips the item's stats onto the player, v<0 removes them
	public static void ArmData(Plays p,Arm goods,int v){
		// Unlike UseGoods, atkMax and defMax are not applied here; attackM and defendM feed the
		// static money and experience bonuses, and a stateUN above 0 sets the extra attack effect.
		if(v>=0){
			p.maxHp+=goods.hpMax;
			p.maxMp+=goods.mpMax;
			p.hit+=goods.migMax;
			p.dod+=goods.dodMax;
			p.attackP+=goods.attackP;
			p.defineP+=goods.defendP;
			p.speed+=goods.speed;
			if(goods.stateUN>0){
				exAtkGet=goods.stateUN;
				exAtkIDGet=goods.stateTime;
			}
			exMoneyGet+=goods.attackM;
			exExpGet+=goods.defendM;
		}else{
			p.maxHp-=goods.hpMax;
			p.maxMp-=goods.mpMax;
			p.hit-=goods.migMax;
			p.dod-=goods.dodMax;
			p.attackP-=goods.attackP;
			p.defineP-=goods.defendP;
			p.speed-=goods.speed;
			if(goods.stateUN>0){
				exAtkGet=0;
				exAtkIDGet=0;
			}
			exMoneyGet-=goods.attackM;
			exExpGet-=goods.defendM;
			// Lowering the maximums can leave hp or mp above them, so both are clamped.
			if(p.hp>p.maxHp) p.hp=p.maxHp;
			if(p.mp>p.maxMp) p.mp=p.maxMp;
		}
	}

	public static void AddGoods(int gID,int count,String proList,String AddList){
		if(count<=0) count=1;
		for(int i=0;i<count;i++){
			AddGoods(gID,proList,AddList);
		}
	}
	public static void AddGoods(int gID,int count){
		if(count<=0) count=1;
		for(int i=0;i<count;i++){
			AddGoods(gID);
		}
	}
	//proList: "id-value+id-value...", AddList: "id+id..."
	public static void AddGoods(int gID,String proList,String AddList){
		// proList "4-12+5-3" adds 12 attackP and 3 defendP; sockets given in AddList replace any
		// that AddPro rolled, and levelSS is set to the socket count.
		Arm arm=new Arm(gID);
		if(proList!=null && proList.length()>0) {
		String[] pro=Win.GetStrings(proList,'+');
		for(int i=0;i<pro.length;i++){
			String[] proL=Win.GetStrings(pro[i],'-');
			int pid=Win.ToInt(proL[0]);
			int pvalue=Win.ToInt(proL[1]);
			arm.GoodsAddPro(pid,pvalue);
		}
		}
		if(AddList!=null && AddList.length()>0) {
			String[] Add=Win.GetStrings(AddList,'+');
			arm.listNum=Add.length;
			arm.listValue=new int[arm.listNum];
			arm.levelSS=arm.listNum;
			for(int i=0;i<Add.length;i++){
				int AddID=Win.ToInt(Add[i]);
				arm.GoodsAddList(AddID);
			}
		}
		AddGoods(arm);
	}

	public static void AddGoods(int gID){
		Arm arm=new Arm(gID);
		AddGoods(arm);
	}
	public static boolean IsGoodsFull(){
		return Win.vGoods.size()>=Arm.ArmSizeMax;
	}
	public static int IsGoodsNullNum(){
		return Arm.ArmSizeMax-Win.vGoods.size();
	}
	public static void SubGoods(Arm goods,int mudID){
		// state holds the id of the item to build and packPopID how many units it uses; one free
		// inventory slot is required before any units are consumed.
		if(goods.state==0){
			Win.ShowMessage("\u4e0d\u53ef\u5408\u6210");
		}else if(goods.num<goods.packPopID){
			Win.ShowMessage("\u6750\u6599\u6570\u91cf\u7f3a\u5c11"+(goods.packPopID-goods.num)+"\u4e2a");
		}else {
			if(IsGoodsNullNum()>0) {
				for(int i=0;i<goods.packPopID;i++){
					Arm.MudGoods(mudID);
				}
				Arm newArm=new Arm(goods.state);
				Arm.AddGoods(newArm);
				Win.ShowMessage("\u6210\u529f\u5408\u6210:"+newArm.name);
			}else{
				Win.ShowMessage("\u7a7a\u95f4\u4e0d\u8db3");
			}
		}
	}
	//stackable items (and>1) increase the count of an existing entry
	public static void AddGoods(Arm gID){
		boolean Add=true;
		for(int i=0;i<Win.vGoods.size();i++){
			Arm goods=(Arm)Win.vGoods.get(i);
			// Stacking adds exactly one to the existing entry whatever gID.num is, and gID itself
			// is dropped.
			if(goods.ID==gID.ID && gID.and>1) {
				goods.num++;
				Add=false;
				break;
			}
		}
		if(Add){
			if(gID.num<=0) gID.num=1;
			Win.vGoods.add(gID);
		}
	}
	public static void GoodsUpdata(){
		if(Win.vGoods.size()>1){
		// Bubble sort by ascending ID across the whole list, after which every item's stats are
		// rebuilt from its base row and bonuses.
		for(int i=0;i<Win.vGoods.size();i++)
			for(int j=0;j<Win.vGoods.size()-1;j++){
				Arm arm1=(Arm)Win.vGoods.get(j);
				Arm arm2=(Arm)Win.vGoods.get(j+1);
				if(arm1.ID>arm2.ID){
					Arm ar=arm1;
					Win.vGoods.set(j,arm2);
					Win.vGoods.set(j+1,ar);
				}
			}
		for(int i=0;i<Win.vGoods.size();i++){
			Arm goods=(Arm)Win.vGoods.get(i);
			goods.UpdataBase(goods.ID);
			goods.Updata();
		}
		}
	}

}
