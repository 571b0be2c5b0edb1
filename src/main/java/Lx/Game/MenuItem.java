/*
 * Describes one on-screen control and draws it. Draw shows the control only when its layer matches
 * the requested one and, if menuName is a registered condition, only when that condition is false.
 * It then picks a drawing path from type and reads that path's settings from scriptValueName,
 * usually as comma-separated fields. Parsed fields and created helpers (iconStr, actStr, LoadStr,
 * ani, menu, inf, cf) are kept in fields, so the work done on the first draw is reused by later
 * ones. IsInits gives the one-time trigger for that parsing. The static drawLoads draws bars whose
 * fill is a ratio and is shared by the "PPP1" panel and type 13.
 */
package Lx.Game;

import u3d.cls.GraphicsJava;

public class MenuItem {
	//菜单名字
	public String menuName = "";
	/**
	 * The meaning depends on type: a hex color for 1, display text for 11 and 12, an index for 7,
	 * 8 and 9, and comma-separated fields for most others.
	 */
	public String scriptValueName = "";
	//菜单指向
	public int []link = new int[]{-1, -1, -1, -1};
	//绘制层
	public int lay;
	//绘制位置
	public int x, y;
	/**
	 * offx and offy shift the anchor point of the type 5 animation.
	 */
	public int offx, offy, oldOffx, oldOffy;
	public int drx, dry;
	/**
	 * Bounds relative to the x and y passed to Draw. Type 13 also passes this rect to drawLoads,
	 * so its arg1 to arg3 can carry animation state from one draw to the next.
	 */
	public Rection rect = new Rection();
	/**
	 * Type 5 copies this to the child items of its animation frame, and type 6 turns it into the
	 * grid's icon list on every draw.
	 */
	public String buyList;
	public String []actStr;
	public String []LoadStr;
	// 菜单类型
	public int type;

	/* 按键值状态 */
	// 未初始化
	public static final int B_INIT = -1;
	// 按键当前抬起状态
	public static final int B_NOR = 0; 
	// 触摸按下状态
	public static final int B_DOWN = 1;
	// 触摸抬起的状态 
	public static final int B_UP = 2;
	/**
	 * Draw treats this like B_DOWN when it decides whether to play a "B" linked animation.
	 */
	public static final int B_DES = 3;

	/* 菜单项类型 */
	public static final int TYPEITEM_0 = 0;
	public static final int TYPEITEM_1 = 1;
	public static final int TYPEITEM_2 = 2;
	public static final int TYPEITEM_3 = 3;
	public static final int TYPEITEM_4 = 4;
	public static final int TYPEITEM_5 = 5;
	public static final int TYPEITEM_6 = 6;
	public static final int TYPEITEM_7 = 7;
	public static final int TYPEITEM_8 = 8;
	public static final int TYPEITEM_9 = 9;
	public static final int TYPEITEM_10 = 10;
	public static final int TYPEITEM_11 = 11;
	public static final int TYPEITEM_12 = 12;
	public static final int TYPEITEM_13 = 13;
	public static final int TYPEITEM_14 = 14;
	public static final int TYPEITEM_15 = 15;
	// 按键状态
	public int button;
	// 菜单项索引
	public int index;
	// 本菜单ID
	public int id;
	// 本菜单分组ID
	public int pid =  -1;
	// 该按键一次是否有效
	public boolean key = true;
	/**
	 * Image set for type 2 digits, replaced by field 1 of scriptValueName on the first draw.
	 */
	public int numImgIndex = 2;
	public int numImgLocal;
	public int[] iconArray;
	public String []iconArrayStr;
	public String []iconStr;
	/**
	 * Scroll offset for type 11 text; it grows by one on each draw.
	 */
	public int txtMove;
	/**
	 * Created by InitPic and never replaced afterwards, so the first picture name it gets is the
	 * one that stays.
	 */
	public Plays ani;
	public int actID = 0;
	public int actDir_lr = 0;
	/**
	 * Grid or text menu that types 6 and 10 build on their first draw and reuse after that.
	 */
	public Menu menu;
	public Info inf;
	public ColorFont cf;
	public boolean showTopTxt;
	/**
	 * Consumed by IsInits.
	 */
	public boolean isInit;
	
	public final int GetScriptValue(Plays npc){
		return GetScriptValue(scriptValueName, npc);
	}
	
	public static int GetScriptValue(String valueName, Plays npc){
		// A null name gives 0. Any other name is looked up with a "000" prefix.
		return(valueName == null)? 0 : Win.GetIntParam("000" + valueName, 1, npc);
	}
	
	public final void Draw(GraphicsJava g, int x, int y, Plays npc){
		Draw(g, x, y, npc, 0);
	}
	
	public final void Draw(GraphicsJava g, int x, int y, Plays npc, int lay){
		Draw(g, x, y, npc, lay, null);
	}
	
	public final void Draw(GraphicsJava g, int x, int y, Plays npc, int lay, Rection clipRect){
		// A frame is drawn once per layer, so items on other layers return here before any clip is
		// set.
		if(this.lay != lay) return; 
		// 判是否要显示该菜单
		boolean flag = true;
		// An item whose name is a known condition is hidden while that condition holds; names that
		// are not conditions are always shown.
		if(Win.GetOpIndex(menuName)!=  -1){
			if(Win.GetIF("000" + menuName, npc)){
				flag = false;
			}
		}
		if(flag){
			int drx = rect.x;
			int dry = rect.y;
			int drw = rect.w  ;
			int drh = rect.h ;
			int tx = x + drx;
			int ty = y + dry;
			// 设置默认颜色
			g.SetColor(0xffffff);
			// A clip set here is cleared by ResetClip at the end, even when the item is hidden.
			if(clipRect != null) g.SetClip(clipRect.x, clipRect.y, clipRect.w, clipRect.h);
			switch(type){
			case 0:
				if(scriptValueName.length() <= 3) break;
				String tel = scriptValueName.substring(0, 1);
				// 对应控件按下时显示动画
				if(tel.equals("B")){
					int idx = scriptValueName.indexOf("-");
					String iName = scriptValueName.substring(1, idx);
					int ptFrameID = npc.frameID;
					if(npc == null || npc.frame == null || npc.frame[ptFrameID].menuList == null) return;
					// 取对应控件的按键状态
					int bids = -1;
					// Searches the npc's current frame for the first item with that name. If none
					// is found, bids stays -1 and nothing is drawn.
					for (int i = 0; i < npc.frame[ptFrameID].menuList.size(); i++) {
						MenuItem mu = (MenuItem) npc.frame[ptFrameID].menuList.get(i);
						if(mu.menuName.equals(iName)){
							bids = mu.button;
							break;
						}
					}
					if(bids == B_DOWN || bids == B_DES){
						// The end index works out to the string length, so this takes everything
						// after the dash.
						int bid = MyUtil.ToInt(scriptValueName.substring(idx + 1, (idx + 1) + (scriptValueName.length() - (idx + 1))));
						npc.DrawAnimation(g, x + drx, y + dry, bid, 0, Win.GameTimes);
					}
				}
				// 显示Info
				if(tel.equals("Z")){
					// Format "Z<name>,<text>". Text that contains "/" is a file path, loaded once
					// while inf is null. Text that contains "ach" rebuilds inf from the
					// achievements on every draw. In both cases '+' becomes '|'.
					int idx = scriptValueName.indexOf(",");
					String iName = scriptValueName.substring(1, idx);
					String iText = scriptValueName.substring(idx + 1, (idx + 1) + (scriptValueName.length() - (idx + 1)));
					if(inf == null && iText.indexOf("/") >= 0){
						String tiText = Win.LoadTxtFile(iText).replace('+', '|');
						inf = new Info(iName, tiText, x + drx, y + dry, drw, drh, 0);
					}
					if(iText.indexOf("ach") >= 0){
						String tiText = Achieve.GetAchieveAll().replace('+', '|');
						inf = new Info(iName, tiText, x + drx, y + dry, drw, drh, 0);
					}
					if(inf != null){
						// The Info is drawn as bare content, with no background, buttons or side
						// labels.
						inf.showBack = false;
						inf.showBotton = false;
						inf.leftS = null;
						inf.rightS = null;
						inf.Draw(g);
					}
				}
				// Draws a portrait and an hp bar for every sprite with tp 0 and npcType 3, 50 px
				// apart: the third one found starts at x+drx+100.
				if(scriptValueName.equals("PPP1")){
					int n3Num = 0;
					for (int i = 0; i < Win.vSprite.size(); i++) {
						Animation an=(Animation)Win.vSprite.get(i);
						if(an.tp==0){
							Plays p=(Plays)an;
							if(p.npcType != 3) continue;
							int apcFx = x + drx + n3Num * 50;
							int apcFy = y + dry;
							int apcHID = 27;
							int apcHIDBak = 30;
							int apcHPBak = 22;
							int apcHPId = 21;
							// npcID 123, 124 and 125 choose modules 27, 28 and 29. Any other id
							// keeps 27.
							switch(p.npcID){
							case 123:
								apcHID = 27;
								break;
							case 124:
								apcHID = 28;
								break;
							case 125:
								apcHID = 29;
								break;
							}
							npc.DrawModule(g, apcFx - 5,  apcFy + 5, apcHIDBak, 0);
							npc.DrawModule(g, apcFx, apcFy, apcHID, 0);
							int hpOffx = 5;
							int hpOffy = 38;
							npc.DrawModule(g, apcFx + hpOffx, apcFy + hpOffy, apcHPBak, 0);
							// With rect null, drawLoads sizes this bar from module 21's rect on
							// npc.
							drawLoads(g, apcFx + hpOffx + 1, apcFy + hpOffy + 1, p.hp, p.maxHp, npc, apcHPId, 0, null, 0);
							n3Num++;
						}
					}
					
				}
				break;

			case 1:
				// 颜色框
				SetMenuColor(g);
				g.FillRect(tx, ty, drw, drh);
				break;
			case 2:
				// The value holds three bytes, and only the upper two are printed: 0x010203 prints
				// "1:2".
				if(scriptValueName.length() >= 8 && scriptValueName.substring(1, 7).equals("SaveN4")){
					int value = GetScriptValue(npc);
					int nH = (value & 0x00ff0000) >> 16;
					int nM = (value & 0x0000ff00) >> 8;
					int nS = value & 0x000000ff;

					Win.DrawString(g, nH + ":" + nM, tx, ty, 0);
					break;
				}
				// On the first draw only, fields 1 and 2 set the image set and location of the
				// digits. The number itself still comes from the whole scriptValueName.
				if(IsInits())
				{
					if(iconStr == null)
						iconStr = Win.GetStrings(scriptValueName, ',');
					if(iconStr != null){
						if(iconStr.length > 1)
							numImgIndex = Win.ToInt(iconStr[1]);
						if(iconStr.length > 2)
							numImgLocal = Win.ToInt(iconStr[2]);
					}
				}
				Win.DrawImageNum(g, "" + GetScriptValue(npc), tx, ty, numImgIndex, numImgLocal);
				break;
			case 3:
				String vname = scriptValueName;				
				// cf is built once from the script text. The four names checked below draw live
				// text instead, centered across the rect and sitting on its bottom edge.
				if(cf == null){
					cf = new ColorFont(vname);
				}
				if(cf != null){
					if(scriptValueName.equals("npcname")){
						if(Win.hpNpc != null){
							vname = Win.hpNpc.npcName;
						}else{
							vname = "";
						}
						// Centering example: rect.w 100 with text 40 px wide starts the text 30 px
						// in.
						Win.DrawString(g, vname, (rect.w - Win.StringWidth(vname)) / 2 + tx, rect.h - Win.fontH + ty, 0);
						break;
					}
					if(scriptValueName.equals("bossname")){
						if(Win.hpBoss != null){
							vname = Win.hpBoss.npcName;
						}else{
							vname = "";
						}
						Win.DrawString(g, vname, (rect.w - Win.StringWidth(vname)) / 2 + tx, rect.h - Win.fontH + ty, 0);
						break;
					}
					if(scriptValueName.equals("load")){
						if(Win.LoadCurrent != null){
							vname = menuName + Win.LoadCurrent;
							Win.DrawString(g, vname, (rect.w - Win.StringWidth(vname)) / 2 + tx, rect.h - Win.fontH + ty, 0);
						}
						break;
					}
					if(scriptValueName.equals("loadtxt")){
						if(LoadTxt.LoadInfo != null){
							vname = LoadTxt.LoadInfo;
							Win.DrawString(g, vname, (rect.w - Win.StringWidth(vname)) / 2 + tx, rect.h - Win.fontH + ty, 0);
						}
						break;
					}
					// Plain text is centered across the rect and placed a third of the spare
					// height down.
					cf.Draw(g, (rect.w - cf.width) / 2 + tx, (rect.h - Win.fontH) / 3 + ty);
				}
				break;
			case 4: {
				// Format "<iconType>,<a+b+...>,<valueName>,<picName>". With "0,5+9,lvl,icons", a
				// lvl value of 1 draws module 9. A value outside the table is used as it is.
				if(iconStr == null)
					iconStr = Win.GetStrings(scriptValueName, ',');
				if(iconStr == null || iconStr.length < 4) break;
				int iconType = Win.ToInt(iconStr[0]);
				if(iconArrayStr == null){
					iconArrayStr = Win.GetStrings(iconStr[1], '+');
					iconArray = new int[iconArrayStr.length];
					for (int i = 0; i < iconArrayStr.length; i++) {
						iconArray[i] = Win.ToInt(iconArrayStr[i]);
					}
				}
				String iconValue = iconStr[2];
				String iconPicName = iconStr[3];
				int iconIndex = GetScriptValue(iconValue, npc);
				if(!MyUtil.IsArrayOut(iconIndex, iconArray)){
					iconIndex = iconArray[iconIndex];
				}
				InitPic(iconPicName);
				// 显示icon
				if(ani == null || ani.action == null) break;
				// iconType 0 draws a module, 1 draws a frame, 2 plays an action and advances it on
				// each draw; other values draw nothing.
				switch(iconType){
				case 0:
						ani.DrawModule(g, x + drx, y + dry, iconIndex, 0);
					break;
				case 1:
						ani.Draw(g, x + drx, y + dry, iconIndex, ani.img, 0);
					break;
				case 2:
						ani.SetAction(iconIndex);
						ani.Draw(g, x + drx, y + dry);
						ani.Update();
					break;
				}
				break;
			}
			case 5:
				// Format "<pic>,<actionId>,<dir>[,<rotSpeed>[,<script>]]", parsed on the first
				// draw. An item named "role" skips the picture and draws Win.role below.
				if(IsInits())
				{
					String actPicName;
					actStr = Win.GetStrings(scriptValueName, ',');
					if(actStr != null && actStr.length >= 3){
						actPicName = actStr[0];
						actID = Win.ToInt(actStr[1]);
						actDir_lr = Win.ToInt(actStr[2]);
						if(!menuName.equals("role") ){
							InitPic(actPicName);
							if(actStr.length >= 4){
								ani.frameRotSpeed = Win.ToInt(actStr[3]);
							}
						}
						if(actStr.length >= 5 && ani != null){
							String script = actStr[4];
							// The script is loaded from Script_PATH/<name>.ms and started at entry
							// 0.
							ani.scriptList = Win.LoadStaticScript(Win.Script_PATH +"/"+ script + ".ms");
							ani.StartScript(0);
							ani.currentID = 0;
						}
					}
				}
				// 游戏中主角动作绘制
				if(menuName != null && menuName.equals("role") && Win.role != null){
					Win.role.DrawAnimation(g, x + drx + rect.w / 2, y + dry + rect.h,  actID, 0);
					break;
				}
				if(ani == null || ani.action == null) break;
				ani.npcID = actID;
				ani.SetAction(actID);
				ani.dir_lr = (byte) actDir_lr;
				// Anchored at the bottom-center of rect, plus offx and offy. Both the screen and
				// map positions are set to this point.
				int anix = x + drx + rect.w / 2 + offx;
				int aniy = y + dry + rect.h + offy;
				ani.mapx = ani.x = anix;
				ani.mapy = ani.y = aniy;
				int fid = ani.GetActionFrameID(ani.DrawID, 0);
				ani.GetFrameRect(fid);
				// Child items in the current frame get this buyList, so nested grids can show it.
				if(ani.frame[fid].menuList != null){
					for(int m = 0;m < ani.frame[fid].menuList.size();m++){
						MenuItem mu = (MenuItem) ani.frame[fid].menuList.get(m);
						mu.buyList = buyList;							
					}
				}
				// dir 0 uses the normal draw, and any other value uses the overload with flag 2.
				if(ani.show) 
					if(actDir_lr == 0)
						ani.Draw(g, anix, aniy);
					else{
						ani.Draw(g, anix, aniy, ani.frameID, ani.img, 2);
					}
				// Data is clipped to the item bounds. The animation and its script then advance
				// once per draw call.
				Rection cr = new Rection(x + drx, y + dry, drw, drh);
				ani.DrawData(g, anix, aniy, ani, 0, cr);
				ani.Update();
				Win.ins.NpcScriptRun(ani);
				break;
			case 6:
				if(menu == null){
					// Format
					// "<row>,<col>,<cellW>,<cellH>,<data>,<showMax>[,<bakId>,<bakPic>,<bakOffx>,<bakOffy>[,<bakAniId>,<bakParam>[,<pointAniId>]]]".
					// "arm" and "arms" list Win.vGoods, while "buy" and "set" list Win.vGoodsBuy.
					String []ts = Win.GetStrings(scriptValueName, ',');
					if(ts == null || ts.length < 6) break;
					int row = Win.ToInt(ts[0]);
					int col = Win.ToInt(ts[1]);
					int cW = Win.ToInt(ts[2]);
					int cH = Win.ToInt(ts[3]);
					String GameDataName = ts[4];
					int showMax = Win.ToInt(ts[5]);
					int showBakID = -1;
					int showBakOffx = 0;
					int showBakOffy = 0;
					String bakPic = "";
					if(ts.length >= 10){
						showBakID = Win.ToInt(ts[6]);
						bakPic = ts[7];
						showBakOffx = Win.ToInt(ts[8]);
						showBakOffy = Win.ToInt(ts[9]);
					}
					if(GameDataName.equals("arm")){
						menu = new Menu(row, col, Win.vGoods, cW, cH, showBakID);
						menu.showBakOffx = showBakOffx;
						menu.showBakOffy = showBakOffy;
						menu.play = new Plays();
						menu.play.InitAni("/" + bakPic + ".act", 1);
					}
					else if(GameDataName.equals("buy")){
						menu = new Menu(row, col, Win.vGoodsBuy, cW, cH, showBakID);
						menu.showBakOffx = showBakOffx;
						menu.showBakOffy = showBakOffy;
						menu.play = new Plays();
						menu.play.InitAni("/" + bakPic + ".act", 1);
					}
					else if(GameDataName.equals("arms")){
						menu = new Menu(row, col, Win.vGoods, cW, cH, showBakID);
						menu.showBakOffx = showBakOffx;
						menu.showBakOffy = showBakOffy;
						menu.play = new Plays();
						menu.play.InitAni("/" + bakPic + ".act", 1);
					}else if(GameDataName.equals("set")){
						menu = new Menu(row, col, Win.vGoodsBuy, cW, cH, showBakID);
						menu.showBakOffx = showBakOffx;
						menu.showBakOffy = showBakOffy;
						menu.play = new Plays();
						menu.play.InitAni("/" + bakPic + ".act", 1);
						menu.iconMenuType = 0;
						// A "set" grid with one of these two names gets a special icon mode; the
						// first one lists the achievements as its rows.
						if(menuName.equals("成就菜单")){
							menu.menuIconList = Achieve.achieveList;
							menu.iconMenuType = 1;
							menu.menuIconRow = Achieve.achieveList.size();
						}
						else if(menuName.equals("技能菜单")){
							menu.iconMenuType = 3;
						}
					}
					if(ts.length >= 12){
						menu.showBakAniID = Win.ToInt(ts[10]);
						menu.showBakParam = ts[11];
					}
					if(ts.length >= 13){
						menu.pointAni = menu.play;
						menu.pointAniID = Win.ToInt(ts[12]);
					}
					menu.showMax = showMax;
				}
				if(menu != null){
					// Position and bounds are refreshed on every draw, so the cached menu follows
					// the item when it moves.
					menu.menuIconRect = rect;
					menu.menuDrawX = x + drx;
					menu.menuDrawY = y + dry;
					if(buyList != null && buyList.length() > 0)
						menu.menuIconList = Win.CreateGoodsInArray(buyList);
					menu.Draw(g);
				}
				break;
			case 7:
				// scriptValueName is a slot in the selected role's arm list. An index outside the
				// list, or an empty slot, returns without drawing.
				RoleData rd = RoleData.GetRoleData(RoleData.roleSelectID);
				int armIndex = Win.ToInt(scriptValueName);
				if(MyUtil.IsArrayOut(armIndex, rd.roleArm)) return;
				if(rd.roleArm[armIndex] == null) return;
				int armImgID = rd.roleArm[armIndex].imgID;
				Win.DrawIcon(g, 0, armImgID, x + drx, y + dry);
				break;
			case 8:
				int skillIndex = Win.ToInt(scriptValueName);
				int skillImgID = Skill.data.GetValue(skillIndex, 11);
				Win.DrawIcon(g, 1, skillImgID, x + drx, y + dry);
				Win.DrawImageNum(g, Skill.skillLevel[skillIndex] + "", x + drx, y + dry, 0);
				// Besides drawing the icon and level, this records the skill of the item that the
				// npc's menu points at, if that index is valid.
				if(MyUtil.IsVectorOut(npc.menu.pointID, npc.frame[npc.frameID].menuList)) return;
				MenuItem mu = (MenuItem) npc.frame[npc.frameID].menuList.get(npc.menu.pointID);
				if(mu != null && mu.rect != null){
					Menu.selectSkillIndex = Win.ToInt(mu.scriptValueName);
				}
				break;
			case 9:
				int keyIndex = Win.ToInt(scriptValueName);
				SetKey.Draw(g, keyIndex, x + drx, y + dry);
				break;
			case 10:
				// Format "<a+b+...>,<rows>,<spacing>,<script>". When there is more than one item
				// and rows is 0 or at least the item count, rows becomes the count, so
				// "A+B+C,0,..." gives 3.
				String[] txtMenuStr = Win.GetStrings(scriptValueName, ',');
				if(txtMenuStr == null || txtMenuStr.length < 4) break;
				String[] menuItems;
				if(menu == null){
				menuItems = Win.GetStrings(txtMenuStr[0], '+');
				int txtH = Win.ToInt(txtMenuStr[1]);
				int Hmax = Win.ToInt(txtMenuStr[2]);
				String menuScriptName = txtMenuStr[3];
				if((txtH == 0 || txtH >= menuItems.length) && menuItems.length > 1){
					txtH = menuItems.length;
				}
				// These two named menus take their items from Mission and Achieve, and skip
				// drawing when the list is empty.
				if(menuName.equals("任务菜单")){
					menuItems = Mission.GetMissionName();
					if(menuItems == null || menuItems.length == 0) return;
				}
				else if(menuName.equals("成就菜单")){
					menuItems = Achieve.GetAchieveName();
					if(menuItems == null || menuItems.length == 0) return;
				}
				menu = new Menu(x + drx, y + dry, null, menuItems, txtH);
				menu.InitScript(menuScriptName);
				// A spacing of 0 or less falls back to 21.
				if(Hmax <= 0) Hmax = 21;
				menu.menuSpaceH = (byte)Hmax;
				menu.menuDrawW = drw;
				menu.menuDrawH = drh;
				menu.menuDrawX = x + drx;
				menu.menuDrawY = y + dry;
				menu.showFocusText = false;
				menu.showLine = true;
				}
				if(menu != null){
					menuItems = null;
					// The two named menus reload their items on every draw. Visible rows follow
					// the item count but never go above 4.
					if(menuName.equals("任务菜单")){
						menuItems = Mission.GetMissionName();
						menu.Updata(menuItems);
					}
					else if(menuName.equals("成就菜单")){
						menuItems = Achieve.GetAchieveName();
						menu.Updata(menuItems);
					}
					if(menuItems != null) menu.showMax = (byte) menuItems.length;
					if(menu.showMax > 4) menu.showMax = 4;
					menu.Draw(g);
				}
				break;
				//移动文字
			case 11:
				// Scrolls left one pixel per draw. With rect.w 100 and text 40 px wide, the text
				// starts at 30. Once txtMove passes 70 the text is fully off the left, so txtMove
				// resets to -70 and the text re-enters at the right edge.
				int txtmovew = Win.StringWidth(scriptValueName);
				g.SetClip(x + drx,y + dry,drw,drh);
				Win.DrawString(g, scriptValueName, (rect.w -txtmovew) / 2 + tx - txtMove, rect.h / 2 + ty, 0);
				txtMove++;
				if(txtMove > (rect.w -txtmovew) / 2 + txtmovew) txtMove = -rect.w +(rect.w -txtmovew) / 2;
				break;
				//居中文字
			case 12:
				int txtvaluew = Win.StringWidth(scriptValueName);
				// Both the horizontal and vertical anchors are the rect midpoint.
				Win.DrawString(g, scriptValueName, rect.w / 2 + tx - txtvaluew / 2, rect.h / 2 + ty, 0);
				break;
			case 13:
				if(IsInits())
					LoadStr = Win.GetStrings(scriptValueName, ',');
				if(LoadStr == null || LoadStr.length < 3) break;
				int LoadIndex = Win.ToInt(LoadStr[0]);
				int LoadA = GetScriptValue(LoadStr[1], npc);
				int LoadB = GetScriptValue(LoadStr[2], npc);
				int LoadType = 0;
				int LoadAniID = -1;
				if(LoadStr.length > 3) LoadType = GetScriptValue(LoadStr[3], npc);
				if(LoadStr.length > 4) LoadAniID = GetScriptValue(LoadStr[4], npc);
				drawLoads(g, x + drx, y + dry, LoadA, LoadB, npc, LoadIndex, LoadType, rect, LoadAniID);
				break;
			case 14:
				// Shown only while showTopTxt is set. The box is moved so it stays 8 px (2*4)
				// inside the game screen, and the name "1" adds a border.
				if(!showTopTxt) break;
				int lx = x + drx;
				int ly = y + dry;
				int lw = drw;
				int lh = drh;
				int max = 2 * 4;
				if(lx < 0) lx = max;
				if(ly < 0) ly = max;
				if(lw + lx > Win.GameWidth - max) 
					lx = Win.GameWidth - lw - max;
				if(lh + ly > Win.GameHeight - max) 
					ly = Win.GameHeight - lh - max;
				if(menuName != null && menuName.equals("1"))
					Win.DrawRect(g, lx - max, ly - max, lw + max * 2, lh + max * 2);
				if(cf != null) cf.Draw(g, lx, ly);
			default:
				break;
			}
		}
		// Runs whether or not the item was shown.
		Win.ResetClip(g);
	}
	
	/**
	 * Fills LoadA/LoadB of rect: across the width for LoadType 0 or 1, otherwise down the height,
	 * capped at full. For example w 100, A 30 and B 120 give 25. B of 0 returns before dividing,
	 * and a null rect falls back to ani.rect[LoadIndex].
	 */
	public static void drawLoads(GraphicsJava g, int x, int y, int LoadA, int LoadB, Animation ani, int LoadIndex, int LoadType, Rection rect, int loadAID){
		if(rect == null)
			rect = ani.rect[LoadIndex];
		if(ani == null || ani.action == null) return;
		if(LoadB == 0) return;
		Rection r = new Rection();
		if(LoadType <= 1){
			int clipW = rect.w *LoadA / LoadB;
			if(clipW > rect.w)
				clipW = rect.w;
			r = new Rection(x, y, clipW, rect.h);
		}else{
			int clipH = rect.h *LoadA / LoadB;
			if(clipH > rect.h)
				clipH = rect.h;
			r = new Rection(x, y, rect.w, clipH);
		}
		// With -2, arg1 grows by arg2 on each call, and arg2 gains 1 every fifth call, until arg1
		// passes the unfilled width; then arg1 is clamped and arg2 and arg3 reset. A second layer,
		// arg1 narrower than rect, is drawn under the fill.
		if(loadAID == -2){
			int offw = rect.w - r.w;
			rect.arg1 += rect.arg2;
			if(rect.arg3 > 0 && rect.arg3 % 5 == 0)
				rect.arg2 += 1;
			rect.arg3 += 1;
			if(rect.arg1 > offw){
				rect.arg1 = offw;
				rect.arg2 = 0;
				rect.arg3 = 0;
			}
			Rection clipSrc = new Rection(x, y, rect.w - rect.arg1, rect.h);
			ani.DrawModule(g, x, y, LoadIndex, 0, clipSrc, LoadType, 0, 0x1e, 0);
		}
		ani.DrawModule(g, x, y, LoadIndex, 0, r, LoadType);
		int aniX = x;
		int aniY = y;
		// The marker sits at the fill's right end (type 0) or at the top of the fill (type 2);
		// other types use x, y.
		switch(LoadType){
		case 0:
			aniX = x + r.w;
			aniY = y + rect.h / 2;
			break;
		case 2:
			aniX = x + rect.w / 2;
			aniY = y + rect.h - r.h;
			break;
		}
		// The marker animation plays only while the bar is partly filled.
		if(loadAID > 0 && LoadA != LoadB && LoadA != 0)
		ani.DrawAnimation(g, aniX, aniY, loadAID, 0, Win.GameTimes);
	}
	
	/**
	 * 设置菜单颜色
	 */
	public final void SetMenuColor(GraphicsJava g) {
		// Reads the text as hex, so "ff0000" gives 0xff0000. Empty text, text that fails to parse
		// (including eight digits above 7fffffff) and -1 all give white.
		if(scriptValueName.length() > 0){
		
		int color = -1;
		try {
			color = Integer.parseInt(scriptValueName, 16);
		} catch (RuntimeException e) {
		}
		if(color != -1) g.SetColor(color);
		else g.SetColor(0xffffff);
		}else{
			g.SetColor(0xffffff);
	}
	}
	
	/**
	 * 是否为可触摸的控件
	 */
	public final boolean IsTouch() {
		// Every type except 14 takes touch input.
		return type != 14;
	}
	
	public final boolean IsInits(){
		// Returns true only on the first call for an item and false after that. Types 2, 5 and 13
		// use it for one-time parsing.
		boolean z = false;
		if(!isInit){
			z = true;
			isInit = true;
		}
		return z;
	}
	
	/**
	 * 是否为指向控件
	 */
	public final boolean IsPoint(){
		// Because && binds tighter than ||, this is true for a "B" script longer than two
		// characters, or for the names "-1" and "x".
		return scriptValueName != null && scriptValueName.length() > 2 && scriptValueName.substring(0, 1).equals("B")
		|| menuName != null && (menuName.equals("-1") || menuName.equals("x"));
	}
	
	/**
	 * 是否为自身控制显示的控件
	 */
	public final boolean IsAutoIndex(){
		// Types 6 and 10 build their own Menu and handle their own selection.
		return type == 6 || type == 10;
	}
	
	public final void InitPic(String name){
		// Once ani exists, later names are ignored.
		if(ani != null)
			return;
		String actName = "/" + name + ".act";
		String s = "/" + name + ".png";
		ani = new Plays();
		ani.InitAni(actName, 1);
	}
}
