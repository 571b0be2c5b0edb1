package Lx.Game;

import com.zenvalio.tom.pkxyxm2jztg.SMSSum;
import com.mygdx.game.MyGdxGame;
import java.util.ArrayList;

public class Win extends MCanvas{
	 public static Menu GameMenu;
	 public static Menu systemMenu;
	 public static Menu GameSkillMenu;
	 public static boolean musicOff = true;
	 public static int Script_State = 0;
	 public static ArrayList vSprite = new ArrayList();
	 public static ArrayList vScript = new ArrayList();
	 public static ArrayList vScriptVar = new ArrayList();	
	 public static int scriptPoint;
	 public static int moveNum;
	 public static int cellWidth;
	 public static int cellHeight;
	 public static int mapWidth;
	 public static int mapHeight;
	 public static int x;
	 public static int y;
	 public static int currentSpriteID = -1;
	 public static Menu scriptMenu;
	 public static boolean isPrint = false;
	 public static String backScript;
	 public static int selectLevel;
	 public static int levelScore;
	 //地图刷怪严重系数(血量 ,攻击 防御 经验) * 地图等级
	 public static int mapLevelAtkUP = 1;
	 public static int mapLevelDefUP = 30;
	 public static int mapLevelExpUP = 100;
	 public static int mapLevelHpUP = 100;
	 public static int mapLevelAtkUPB = 1;
	 public static int mapLevelDefUPB = 30;
	 public static int mapLevelExpUPB = 100;
	 public static int mapLevelHpUPB = 100;
	//地图等级
	 public static int mapLevel = 1;
	 public static int mapLevelTYPE;
	public static String roleSelectName = "";
	 public static String roleSelectScript = "";
	 public static String roleSelectScriptName = "";
	 public static int state = -100;
	 public static String IMAGE_PATH_ROLE = "/sprite";
	 public static String Script_PATH = "/script";
	public static Plays role;
	public static int roleType;
	public static boolean isLoadScript;
	public static boolean endLoadOK;
	public static int money;
	public static boolean npcUpdata;
	public static int npcUpdataNum;
	public static int npcNum;

	public Menu testMenu;

	public boolean ScreenMoveStart;
	public boolean ScreenMoveKeyStop;
	public int ScreenMoveX;
	public int ScreenMoveY;
	public int smreSpeed;
	public boolean ResetMoveStart;
	public int moveOldX;
	public int moveOldY;
	public int smSpeed;

	 public static void setLevelData(int mlevel,int atk,int def,int exp,int hp, int type)
	 
	 {
		 mapLevel = mlevel;
		 mapLevelTYPE = type;
		 if(mapLevel<=0)mapLevel=1;
		   // Type 2 writes only the B set and checks LVA; every other type writes only the plain
		   // set and checks LVC.
		   if(mapLevelTYPE ==2)
		   {
			  {
			  mapLevelAtkUPB = atk;
			  mapLevelDefUPB = def;
			  mapLevelExpUPB = exp;
			  mapLevelHpUPB = hp;
			  {
				  if(GetValue("LVA") >0 ){
					  	mapLevelHpUPB = GetNumCent(mapLevelHpUPB,60);
					  	mapLevelAtkUPB = GetNumCent(mapLevelAtkUPB,90);
				  }
			  }
		  }
		}else{
				mapLevelAtkUP = atk;
				mapLevelDefUP = def;
				mapLevelExpUP = exp;
				mapLevelHpUP = hp;
					
				 if(GetValue("LVC") >0 ){
					 mapLevelHpUP = GetNumCent(mapLevelHpUP,50);
					 mapLevelAtkUP = GetNumCent(mapLevelAtkUP,80);
				}
		  }

		  // Non-positive values are reset to the same defaults the fields start with. This applies
		  // to both sets, not only the one just written.
		  if(mapLevelAtkUP <=0 )mapLevelAtkUP=1;
		  if(mapLevelDefUP <=0 )mapLevelDefUP=30;
		  if(mapLevelExpUP <=0 )mapLevelExpUP=100;
		  if(mapLevelHpUP <=0 )mapLevelHpUP=100;
		  if(mapLevelAtkUPB <=0 )mapLevelAtkUPB=1;
		  if(mapLevelDefUPB <=0 )mapLevelDefUPB=30;
		  if(mapLevelExpUPB <=0 )mapLevelExpUPB=100;
		  if(mapLevelHpUPB <=0 )mapLevelHpUPB=100;
		  
		  if(isPrint)SoftMessage.AddMessage("地图参数"+atk +" "+ def  + " "+exp+" "+hp,10);
		  
	 }
  
	public static void ResetMainRole(String transName,String transScript,int transID,String transRoleName)
	{
		 // The current role's data is saved under the old roleSelectID before that ID is replaced,
		 // then the data for the new ID is loaded at the end.
		 ResetRoleMemory();
		 RoleData.SetPlaysDataID(role,RoleData.roleSelectID);
		 roleSelectName = transName;
		 roleSelectScript = transScript;
		 roleSelectScriptName = transRoleName;
		 roleType = transID;
		 RoleData.roleSelectID = transID;
		 String sAct = IMAGE_PATH_ROLE+"/"+role.picName+".act";
		 String sActO = IMAGE_PATH_ROLE+"/"+transName+".act";
		 String sActOs = IMAGE_PATH_ROLE+"/"+role.imgList[0];
		 String sActOss = IMAGE_PATH_ROLE+"/"+transName+".png";
		 //初始化人物ACT
		 RoleData.GetRoleData(RoleData.roleSelectID);
		  {
			 role.picName = transName;
			 role.InitAni("/"+role.picName+".act",1);
			 String sPath = Script_PATH+"/";
			 role.scriptList = LoadStaticScript(sPath+transScript+".ms");
			 role.InitScriptPic();
			 if(transRoleName!=null && transRoleName.length()>0){
				 role.npcName = transRoleName;					 
			 }
		 }
		 RoleData.GetPlaysDataID(role,RoleData.roleSelectID);
	}

	public static boolean IsNotify(){
		return state == 17 
		    || state == 6 
		    || state == 7 
		    || state == 29;
	 }
	
	public final void InitGamePic()
	{      
		
	}

	 /**
	  * Evaluates a script condition list. With more than one parameter, the last one is the
	  * combine mode and only the ones before it are tested: 0 stops at the first true one, 1 stops
	  * at the first false one, any other mode tests them all. The result is always the last
	  * condition tested, e.g. "a,b,1" is true only if a and b both hold. A null command tests
	  * nothing and returns false.
	  */
	 public static boolean GetIF(String command,Plays npc)
	{
		
		 boolean isProcess = false;
		 int okNum = 0;
		 int ifParamNum = GetScriptParamNum(command);
		 int andro=0;
		 if(ifParamNum>1){
			 andro = GetIntParam(command,ifParamNum,npc);//0无 1且
			 // 9898998 is what ToInt gives for text that is not a number (see
			 // GetExceptionNameToID), so a missing or non-numeric mode falls back to 0.
			 if(andro == 9898998){
				 andro = 0;
			 }
		 }
		 for(int i=0;i<ifParamNum;i++){
			 if(ifParamNum>1){
				 if(i==ifParamNum-1){
					 break;
				 }
			 }
			 String sState = GetStringParam(command, i+1);
			 isProcess = ifProcess(sState,npc);
			 if(andro==0){//无
				 if(isProcess){//跳转
					 break;
				 }
			 }else if(andro==1){//且
				 if(!isProcess){
					 break;
				 }else{
					 okNum++;
					if(ifParamNum==okNum){//全部成功
						break;
					}
				 }
			 }
		 }
		 return isProcess;
	}

	//异常名称转换成ID
	public static int GetExceptionNameToID(String excepStr)
	{
		// A numeric string is used as the ID directly; anything else is looked up by name. Null or
		// empty always ends as -1, overriding both.
		int excepID = ToInt(excepStr);
		if(excepID ==9898998)
		{
			excepID = ExcepState.data.GetIndex(excepStr);
		}
		if(excepStr==null || excepStr.equals(""))
		{
			excepID = -1;
		}
		return excepID;
	}
	
	public final void GotoGameState(String stateName)
	{
		if(stateName==null || stateName.length()<=0)
		{
			return;
		}
		if(stateName.equals("主界面"))
		{
			GotoMainMenu();
		}
		else if(stateName.equals("LOGO"))
		{
			state = 0;
		}
		else if(stateName.equals("音乐"))
		{//主音乐
			state = -1;
		}
		else if(stateName.equals("帮助"))
		{
			GameHelp();
		}
		else if(stateName.equals("关于"))
		{
			GameAbout();
		}
		else if(stateName.equals("设置"))
		{
			GameSetup();
		}
		else if(stateName.equals("新游戏"))
		{
			GameStart();
		}
		else if(stateName.equals("无声"))
		{
			musicOff = false;
		}
		else if(stateName.equals("回主菜单"))
		{
			ExitMain(0);
		}
		else if(stateName.equals("返回游戏"))
		{
			Menu.DelMenu();
		}
		else if(stateName.equals("返回城镇"))
		{

		}
		else if(stateName.equals("保存游戏"))
		{
			// Saving is refused while a backScript is set; a successful save drops the cached
			// menus and sets state 2.
			if(backScript!=null)//非正常状态
			{
				ShowMessage("无法保存!",10);
			}
			else
			{
				Save(0);
				ShowMessage("保存完毕!",10);
				state = 2;
				systemMenu = null;
				GameSkillMenu = null;
				GameMenu = null;
			}
		}
		else if(stateName.equals("读取游戏"))
		{
			GameLoad(0);
		}
		
		else if(stateName.equals("退出游戏"))
		{
			GameExit();
			
		}
		
		else if(stateName.equals("退出联网"))
		{
			GameExit();
		}
		else if(stateName.equals("联网"))
		{
			SMSSum.exUI();	
		}
		else if(stateName.equals("PK界面"))
		{
			SMSSum.snsgame.toSNSUI();
		}
		else if(stateName.equals("PK开始"))
		{
			// PK calls run only on Android; elsewhere these names do nothing.
			if(MyGdxGame.isAndroid()){	
				SMSSum.snsgame.updateScoueA();
				SoftMessage.AddMessage("PK开始",50);
			}
		}
		else if(stateName.equals("PK积分"))
		{
			if(MyGdxGame.isAndroid()){	
				String type="普通关卡";
				String level =selectLevel+"";
				String levelName =level;
				int score=levelScore;
				SoftMessage.AddMessage("上传积分: "+score,50);
				SMSSum.snsgame.updateScoueB( type, level, levelName, score);
				
			}
			
		}
		
		
	}
	public static void InitPic(String InitPicName)
	{
		 InitPic(InitPicName,0);
	}
	public static void InitPic(String InitPicName,int type)
	{
		String InitPicA = IMAGE_PATH_ROLE+"/"+InitPicName+".png";
		String InitPicB = IMAGE_PATH_ROLE+"/"+InitPicName+".act";
		LoadStaticImage(InitPicA,type);
		LoadStaticData(InitPicB,type);
	}
	//返回参数列表
	public final int[] GetScriptParamList(String cmd,Plays npc)
	 {
		 int num = GetScriptParamNum(cmd);
		 int[] ts = new int[num];
		 for(int i=0;i<num;i++){
			 ts[i]=GetIntParam(cmd,i+1,npc);
		 }
		 return ts;
		
	 }
   /**
    * Counts parameters as commas plus one, e.g. "a,b,c" gives 3 and "" gives 1; null gives -1. A
    * comma cannot appear inside a parameter.
    */
   public static int GetScriptParamNum(String cmd)
   {
	 int num = 1;
	 int index = 0;
	 if(cmd!=null)
	 {
		 while(true){
			  index = cmd.indexOf(",",index);
			  if(index<0){
				  break;
			  }else{
				  index++;
				  num++;
			  }
		  }
	 }else{
		 num = -1;
	 }
	 return num;
 }
	public final void CreateMissionScriptMenu(int missionGrpupID)
	{
		int[] gIDList = Mission.GetMissionGroup(missionGrpupID);
		int unID = Mission.GetMissionUnOKID(gIDList);
		SetValues("missid",unID);
	}
	public final void RunMissionScript(int missionID)
	{
		if(missionID>=0){
			 Script_LoadScript("M"+missionID);
		}
	}
	/**
	 * Every command must be at least 3 characters: the first three are the numeric opcode. Opcode
	 * 85 is a label named by the rest. With no break, the last matching label wins; with no match
	 * the pointer is left as it was.
	 */
	public final void scriptBreak(String tableName,Plays npc)
	{
		if(npc!=null)
		{
			  for(int i = 0;i<npc.scriptList.length;i++){
				  String cmd = (String)npc.scriptList[i];
				  int tga = ToInt(cmd.substring(0, 3));
				  String tgaTxt = cmd.substring(3, cmd.length());
				  if(tga==85 && tgaTxt !=null && tgaTxt.length()>0 && tgaTxt.equals(tableName)){
					  npc.scriptPoint = i;
				  }
			  }
		}else{
			  for(int i = 0;i<vScript.size();i++){
				  String cmd = (String)vScript.get(i);
				  int tga = ToInt(cmd.substring(0, 3));
				  String tgaTxt = cmd.substring(3, cmd.length());
				  if(tga==85 && tgaTxt!=null && tgaTxt.length()>0 && tgaTxt.equals(tableName)){
					  scriptPoint = i;
				  }
			  }
		}
	}
	public final void CreateScriptMenu(String item,String name,int x,int y,int type,int pause,String menuTag)
	{
		switch(type)
		{
		case 1:
			if(pause==1)Script_State = 1;
			testMenu= new Menu(item,name,x,y);
			// A tag such as "-3" sets the menu animation's MAXDrawID to 3.
			if(menuTag==null){
				menuTag="";
			}else if(menuTag.startsWith("-")){
				String menuts = menuTag.substring(1, menuTag.length());
				int aid = ToInt(menuts);
				if(testMenu.play!=null)testMenu.play.MAXDrawID = aid;
			}
			testMenu.defMenuTag = menuTag;
			Menu.AddMenu(testMenu);
			break;
		case 2:
			String[] tms = GetStrings(item,'+');
			testMenu= new Menu(x,y,null,tms,0);
			testMenu.InitScript(name);
			Menu.AddMenu(testMenu);
			break;
		case 0:
			SetValues("menuid", -1);		
			String[] ts = GetStrings(item,'+');
			String menuName = name;
			if(menuName==null)menuName="请选择";
			scriptMenu= new Menu(x,y,menuName,ts,0); 
			scriptMenu.SetShowBack(10,0);
			// The previous state is kept so the menu can return to it; menuid is reset to -1
			// beforehand, so no earlier choice is left when the menu opens.
			scriptMenu.oldState = state;
			state = 32;
			Script_State = 1;
			break;
		}
	}
	public static void Script_AddValue(String varName,int varValue)
	{
		 Var sv = new Var();
		 sv.name = varName;
		 sv.value = varValue;
		 sv.oldValue = varValue;
		 vScriptVar.add(sv);
	}
	public static void Script_SetNpcUpdata(boolean b,int time)
	{
		 npcUpdata = b;
		 npcUpdataNum = time;
	}
	/**
	 * Runs at most one command per call, and only while scripts are not paused (Script_State 0).
	 */
	public final void RunCommand()
	{
		if(vScript.size()>0 && Script_State==0 && !MyUtil.IsVectorOut(scriptPoint,vScript))
		{
			String command = (String)vScript.get(scriptPoint);
			RunCommand(command,null);
			int runID = ToInt(command.substring(0, 3));
			// The pointer is advanced before the isLoadScript check, so a script loaded by this
			// command still starts at index 0 and its first command is not skipped.
			ScriptPointToNext(runID);
			if(isLoadScript)
			{
				scriptPoint = 0;
				isLoadScript = false;
			}
			SpeedRunCommand(command);
			//脚本执行完毕
			if(scriptPoint>=vScript.size())
			{
				scriptPoint = 0;
				vScript.clear();
				// ScriptChick(3) runs once per finished script, because endLoadOK is cleared
				// first.
				if(endLoadOK)
				{
					endLoadOK = false;
					Script.ScriptChick(3);
				}
			}
		}
	}
	public final void Script_npcShow(int nID,boolean show)
	{
		Plays pay = GetSprite(nID);
		if(pay!=null)
		{
			pay.show = show;
		}
	}
	 public final void Hpmp()
	 {
		 role.hp = role.maxHp;
		 role.mp = role.maxMp;
		 role.isDead = false;
		 role.AddException(12,300);
	 }
	public final void ScreenMove()
	{
		if(!ScreenMoveStart)
		{
			return;
		}
		if(!ScreenMoveKeyStop)
		{
			RelesedKey();
		}
		// ScreenMoveX/Y hold the target already offset by half the screen; the map offset x/y
		// moves toward its negation. Each axis moves by smSpeed per call and only while it stays
		// inside the map.
		int moveMaxX = -ScreenMoveX;
		int moveMaxY = -ScreenMoveY;
		int mX = Abs(x);
		int mY = Abs(y);
		int mW = mapHeight*cellWidth-GameWidth;
		int mH = mapWidth*cellHeight-GameHeight;
		boolean mU = true;
		boolean mD = true;
		boolean mL = true;
		boolean mR = true;
		if(x+smSpeed<moveMaxX && mX-smSpeed>=0)
		{
			SetMapMove(smSpeed,0);
		}
		else
		{
			mL = false;
		}
		if(x-smSpeed>moveMaxX && smSpeed+mX<=mW)
		{
			SetMapMove(-smSpeed,0);
		}
		else
		{
			mR = false;
		}
		if(y+smSpeed<moveMaxY && mY-smSpeed>=0)
		{
			SetMapMove(0,smSpeed);
		}
		else
		{
			mD = false;
		}
		if(y-smSpeed>moveMaxY && smSpeed+mY<=mH)
		{
			SetMapMove(0,-smSpeed);
		}
		else
		{
			mU = false;
		}
		//四个方向都无法移动时结束
		if(!mL && !mR && !mU && !mD)
		{
			ScreenMoveStart = false;
			Script_State = 0;
		}
	}
	public final void ScreenMove(int xx,int yy,int speed,int type)
	{
		ScreenMove(xx,yy,speed,type,false);
	}
	public final void ScreenMove(int xx,int yy,int speed,int type,boolean keyStop)
	{
		ScreenMoveX = xx;
		ScreenMoveY = yy;
		ScreenMoveKeyStop = keyStop;
		// Centres the target on screen, e.g. xx=500 with GameWidth 240 gives ScreenMoveX 380.
		ScreenMoveX -= GameWidth/2;
		ScreenMoveY -= GameHeight/2;
		smSpeed = speed<=0 ? 6 : speed;
		ScreenMoveStart = true;
		Script_State = 1;
		// The position before the first move of a sequence is kept for ScreenReset; later moves do
		// not overwrite it.
		if(moveNum==0)
		{
			moveOldX = x;
			moveOldY = y;
		}
		moveNum++;
		//立即移动到位
		if(type==1)
		{
			// Type 1 finishes the whole pan inside this call instead of one step per frame.
			while(ScreenMoveStart)
			{
				ScreenMove();
			}
		}
	}
	public final void ScreenReset(int speed)
	{
		smreSpeed = speed<=0 ? 20 : speed;
		ResetMoveStart = true;
		Script_State = 1;
		// Clearing moveNum lets the next ScreenMove record a fresh origin.
		moveNum = 0;
	}
	public final void AddMoney(int moneyNum)
	{
		money += moneyNum;
	}
	public final void CreateSmsBuy(int bID)
	{
		
	}
	public final void Script_delNpc(int rID,int type)
	{
		currentSpriteID = -1;
		// Only entries with tp 0 are Plays. Type 0 matches npcID, any other type matches markId.
		// Every match is removed, and i-- keeps the loop from skipping the entry that slides into
		// the removed slot.
		for(int i=0;i<vSprite.size();i++)
		{
			Animation an = (Animation)vSprite.get(i);
			if(an.tp==0)
			{
				Plays p = (Plays)an;
				if(type==0)
				{
					if(p.npcID==rID)
					{
						if(p.npcType==1)npcNum--;
						vSprite.remove(i);
						i--;
					}
				}
				else if(p.markId==rID)
				{
					if(p.npcType==1)npcNum--;
					vSprite.remove(i);
					i--;
				}
			}
		}
		SetDoor();
	}
	public final void Script_npcMove(Plays p,int vx,int vy,int num)
	{
		p.vx = vx;
		p.vy = vy;
		p.moveNum = num;
		p.moveDir = -1;
	}
	public final void Script_npcMove(int id,int vx,int vy,int num,int actionID,int dirlr,int type)
	{
		Plays p = null;
		for(int i=0;i<vSprite.size();i++)
		{
			Animation an = (Animation)vSprite.get(i);
			if(an.tp==0)
			{
				p = (Plays)an;
				if(type==0 ? p.npcID==id : p.markId==id)
				{
					break;
				}
			}
		}
		if(p!=null)
		{
			p.chuckPlayOff = true;
			p.currentID = 0;
			p.vx = vx;
			p.vy = vy;
			p.moveNum = num;
			p.moveDir = actionID;
			// dirlr 0 maps to dir_lr 1; any other value maps to 0.
			if(dirlr==0)
			{
				p.dir_lr = 1;
			}
			else
			{
				p.dir_lr = 0;
			}
		}
	}
	public final void Script_useMoney(int num)
	{
		// Negative amounts are ignored, and money never drops below 0.
		if(num>=0)
		{
			money -= num;
			if(money<0)money = 0;
		}
	}
	public final boolean Script_CheckMoney(int num)
	{
		boolean z = true;
		// The result is also written to the script variable "money" (1 or 0) so scripts can branch
		// on it.
		if(money>=num)
		{
			SetValues("money",1);
		}
		else
		{
			SetValues("money",0);
			z = false;
		}
		return z;
	}
	/**
	 * Returns the first variable with that name. Script_AddValue does not check for duplicates, so
	 * a later variable with the same name is never found.
	 */
	public static Var GetVariable(String name)
	{
		Var sv;
		for(int i=0;i<vScriptVar.size();i++)
		{
			sv = (Var)vScriptVar.get(i);
			if(sv.name.equals(name))
			{
				return sv;
			}
		}
		return null;
	}
	public final void Script_SetDir(int id,int dir,int type)
	{
		// An id of 0 always means the main role, whatever the type.
		if(id==0)
		{
			role.dir_lr = (byte)dir;
		}
		else
		{
			for(int i=0;i<vSprite.size();i++)
			{
				Animation an = (Animation)vSprite.get(i);
				if(an.tp==0)
				{
					Plays p = (Plays)an;
					if(type==0)
					{
						if(p.npcID==id)p.dir_lr = (byte)dir;
					}
					else if(p.markId==id)
					{
						p.dir_lr = (byte)dir;
					}
				}
			}
		}
	}
	public final boolean IfProcess(String express)
	{
		return ifProcess(express,null);
	}
}
