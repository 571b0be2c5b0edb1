package com.norvavel.pkgame.service.parse.impl;

import com.norvavel.pkgame.service.kxml.KXmlParser;
import com.norvavel.pkgame.service.kxml.XmlPullParser;
import com.norvavel.pkgame.service.net.Resource;
import com.norvavel.pkgame.service.vo.BaseInfo;
import com.norvavel.pkgame.service.vo.PkGroupTzInfo;
import com.norvavel.pkgame.service.vo.PkGroupTzItemInfo;
import com.norvavel.pkgame.service.vo.PkgroupUserInfo;
import java.io.InputStream;
import java.util.List;

/**
 * Turns XML responses for PK group requests into BaseInfo objects. Each parser expects a root
 * element named xml and closes the input stream whether parsing succeeds or fails.
 */
public class EduParserImpl extends BaseParserImpl {

	
	/** 获取PK小组推荐列表 */
	private BaseInfo parePKGroupTzList(Resource paramResource,
			InputStream paramInputStream) throws Exception{
		

		String node = null;
		XmlPullParser parser;
		Exception ex;
		
		// The stream is closed here because the try/finally below, which normally closes it, has
		// not been entered yet. The constructor failure is then rethrown unchanged.
		try {
			parser = new KXmlParser();
		} catch (Exception e) {
			ex = e;
			ex.printStackTrace();
			if (paramInputStream != null) {
				paramInputStream.close();
			}
			throw ex;
		}

		// With a null encoding in setInput, the parser works out the encoding from the stream
		// itself.
		try {
			/* 为Pull解释器设置要解析的XML数据 */

			parser.setInput(paramInputStream,null);
			// nextTag skips whitespace and fails on anything that is not a tag, so the first real
			// element must be the root.
			parser.nextTag();
			
			
			node = parser.getName();
			// This check runs before getBaseInfo, so a response with a different root fails with
			// its own message without touching the result object. The require call afterwards then
			// never fails on the name.
			if (node == null || !node.equals("xml")){
				throw new IllegalArgumentException("xml root node error.");
			}
			
			// The cast assumes getBaseInfo returns a PkGroupTzInfo for this request key. Any other
			// type raises ClassCastException, which is printed and rethrown like a parse error.
			PkGroupTzInfo pkgroupinfo = (PkGroupTzInfo)getBaseInfo(paramResource.getRequestKey()); // 保存数据的对象 
			pkgroupinfo.setRequestKey(paramResource.getRequestKey()); 					// 回写请求的Key
			
			parser.require(XmlPullParser.START_TAG, null, "xml");
			// Parsed users are appended to the list the info object already holds. That list is
			// neither created nor cleared here.
			List<PkGroupTzItemInfo> tzinfos = pkgroupinfo.getGroupTzItemInfos(); 				// 声明集合对象
			// Each branch must leave the parser on the child's end tag, so that the next nextTag
			// moves to the following sibling or to the closing xml tag.
			while (parser.nextTag() != XmlPullParser.END_TAG) { 				// 如果紧接着开始标记的下一个标记不是结束标记就继续
				
				node = parser.getName();
				if (node != null && node.equals("st")) { 						// 是否是“接口业务返回状态码” 
					parser.require(XmlPullParser.START_TAG, null, "st"); 		// 检查开始标记
					// safeNextText is expected to stop on the matching end tag. The require after
					// it throws if it did not.
					String st = safeNextText(parser); 										// 取得开始和结束标记之间的文本
					pkgroupinfo.setSt(st);
					parser.require(XmlPullParser.END_TAG, null, "st"); 			// 检查结束标记
				} else if (node != null && node.equals("pkuserlist")) { 		 
					parser.require(XmlPullParser.START_TAG, null, "pkuserlist"); 
					while (parser.nextTag() != XmlPullParser.END_TAG) {
						node = parser.getName();
						if (node != null && node.equals("pkusercount")) { 		
							parser.require(XmlPullParser.START_TAG, null,
									"pkusercount");
							String pkusercount = safeNextText(parser); 			 	
							// The count is kept as raw text and is not checked against the number
							// of pkuser entries read.
							pkgroupinfo.setPkusercount(pkusercount);
							parser.require(XmlPullParser.END_TAG, null,
									"pkusercount");
						} else if (node != null && node.equals("pkuser")) { 				
							parser.require(XmlPullParser.START_TAG, null,
									"pkuser");
							// A new item is made for each pkuser. Fields whose elements are absent
							// are left as the item's constructor sets them.
							PkGroupTzItemInfo pkgroupinfoitem = new PkGroupTzItemInfo(); // 要保存的值 
							while (parser.nextTag() != XmlPullParser.END_TAG) {
								node = parser.getName();
								if (node != null && node.equals("communityid")) { // 圈子ID 
									parser.require(XmlPullParser.START_TAG,null, "communityid");
									String communityid = safeNextText(parser); 
									// The communityid text is stored as the item's uid.
									pkgroupinfoitem.setUid(communityid);							
									parser.require(XmlPullParser.END_TAG, null,
											"communityid");
								} else if (node != null && node.equals("age")) { // 年龄  
									parser.require(XmlPullParser.START_TAG, null, "age");
									String age = safeNextText(parser); 
									pkgroupinfoitem.setAge(age);
									parser.require(XmlPullParser.END_TAG, null, "age");
								} else if (node != null && node.equals("constellation")) { // 所属星座    
									parser.require(XmlPullParser.START_TAG,null, "constellation");
									String constellation = safeNextText(parser); 
									pkgroupinfoitem.setConstellation(constellation);
									parser.require(XmlPullParser.END_TAG, null,
											"constellation");
								} else if (node != null && node.equals("photo")) { // 头像
									parser.require(XmlPullParser.START_TAG, null,"photo");
									String photo = safeNextText(parser); 
									pkgroupinfoitem.setPhoto(photo);
									parser.require(XmlPullParser.END_TAG, null, "photo");
								} else if (node != null && node.equals("nickname")) { // 昵称
									parser.require(XmlPullParser.START_TAG, null,"nickname");
									String nickname = safeNextText(parser); 
									pkgroupinfoitem.setNickname(nickname);
									parser.require(XmlPullParser.END_TAG, null,"nickname");
								} else if (node != null && node.equals("gold")) { // 金币
									parser.require(XmlPullParser.START_TAG, null, "gold");
									String gold = safeNextText(parser); 
									pkgroupinfoitem.setGold(gold);
									parser.require(XmlPullParser.END_TAG, null, "gold");
								} else if (node != null && node.equals("sex")) { // 性别  
									parser.require(XmlPullParser.START_TAG, null, "sex");
									String sex = safeNextText(parser); 
									pkgroupinfoitem.setSex(sex);
									parser.require(XmlPullParser.END_TAG, null, "sex");
								} else if (node != null && node.equals("area")) { // 区域 
									parser.require(XmlPullParser.START_TAG, null, "area");
									String area = safeNextText(parser); 
									pkgroupinfoitem.setArea(area);
									parser.require(XmlPullParser.END_TAG, null,"area");
								} else if (node != null && node.equals("win")) { // 赢 
									parser.require(XmlPullParser.START_TAG, null, "win");
									String win = safeNextText(parser); 
									pkgroupinfoitem.setWin(win);
									parser.require(XmlPullParser.END_TAG, null, "win");
								} else if (node != null && node.equals("lose")) { // 输
									parser.require(XmlPullParser.START_TAG, null,"lose");
									String lose = safeNextText(parser); 
									pkgroupinfoitem.setLose(lose);
									parser.require(XmlPullParser.END_TAG, null, "lose");
								} else { 
									// Unrecognised children of pkuser are consumed with
									// safeNextText and their content dropped.
									safeNextText(parser); 
								}
							}
							// 检查结束标记 
							parser.require(XmlPullParser.END_TAG, null, "pkuser");
							// 添加到集合中 
							tzinfos.add(pkgroupinfoitem);
						} else { 
							safeNextText(parser); 
						}
					}
					parser.require(XmlPullParser.END_TAG, null, "pkuserlist");
				} else {
					// Unrecognised children of the root are consumed the same way, so extra tags
					// do not stop the parse.
					safeNextText(parser); 
				}
			}
			// Reached when the top loop meets an end tag. This confirms that the end tag is the
			// closing xml tag.
			parser.require(XmlPullParser.END_TAG, null, "xml");
			return pkgroupinfo;
		} catch (Exception e) {
			// Every failure, including format and cast errors, is printed and then rethrown to the
			// caller. The finally block still closes the stream.
			e.printStackTrace();
			throw e;
		} finally {
			/* 读入结束 */
			if (paramInputStream != null) { 
				paramInputStream.close();
			}
		}
	}
	
	
	/**
	 * Reads the same tags into the same PkGroupTzInfo type as parePKGroupTzList. A change to one
	 * response format has to be made in both methods.
	 */
	private BaseInfo parePKGroupYzList(Resource paramResource,
			InputStream paramInputStream) throws Exception{
		
		String node = null;
		XmlPullParser parser;
		Exception ex;
	
		try {
			parser = new KXmlParser();
			
		} catch (Exception e) {
			ex = e;
			ex.printStackTrace();
			if (paramInputStream != null) {
				paramInputStream.close();
			}
			throw ex;
		}

		try {
			/* 为Pull解释器设置要解析的XML数据 */

			parser.setInput(paramInputStream,null);
			parser.nextTag();
			
			
			node = parser.getName();
			if (node == null || !node.equals("xml")){
				throw new IllegalArgumentException("xml root node error.");
			}
			
			PkGroupTzInfo pkgroupinfo = (PkGroupTzInfo)getBaseInfo(paramResource.getRequestKey()); // 保存数据的对象 
			pkgroupinfo.setRequestKey(paramResource.getRequestKey()); 					// 回写请求的Key
			
			parser.require(XmlPullParser.START_TAG, null, "xml");
			List<PkGroupTzItemInfo> tzinfos = pkgroupinfo.getGroupTzItemInfos(); 				// 声明集合对象
			while (parser.nextTag() != XmlPullParser.END_TAG) { 				// 如果紧接着开始标记的下一个标记不是结束标记就继续
				
				node = parser.getName();
				if (node != null && node.equals("st")) { 						// 是否是“接口业务返回状态码” 
					parser.require(XmlPullParser.START_TAG, null, "st"); 		// 检查开始标记
					String st = safeNextText(parser); 										// 取得开始和结束标记之间的文本
					pkgroupinfo.setSt(st);
					parser.require(XmlPullParser.END_TAG, null, "st"); 			// 检查结束标记
				} else if (node != null && node.equals("pkuserlist")) { 		 
					parser.require(XmlPullParser.START_TAG, null, "pkuserlist"); 
					while (parser.nextTag() != XmlPullParser.END_TAG) {
						node = parser.getName();
						if (node != null && node.equals("pkusercount")) { 		
							parser.require(XmlPullParser.START_TAG, null,
									"pkusercount");
							String pkusercount = safeNextText(parser); 			 	
							pkgroupinfo.setPkusercount(pkusercount);
							parser.require(XmlPullParser.END_TAG, null,
									"pkusercount");
						} else if (node != null && node.equals("pkuser")) { 				
							parser.require(XmlPullParser.START_TAG, null,
									"pkuser");
							PkGroupTzItemInfo pkgroupinfoitem = new PkGroupTzItemInfo(); // 要保存的值 
							while (parser.nextTag() != XmlPullParser.END_TAG) {
								node = parser.getName();
								if (node != null && node.equals("communityid")) { // 圈子ID 
									parser.require(XmlPullParser.START_TAG,null, "communityid");
									String communityid = safeNextText(parser); 
									pkgroupinfoitem.setUid(communityid);
									parser.require(XmlPullParser.END_TAG, null,
											"communityid");
								} else if (node != null && node.equals("age")) { // 年龄  
									parser.require(XmlPullParser.START_TAG, null, "age");
									String age = safeNextText(parser); 
									pkgroupinfoitem.setAge(age);
									parser.require(XmlPullParser.END_TAG, null, "age");
								} else if (node != null && node.equals("constellation")) { // 所属星座    
									parser.require(XmlPullParser.START_TAG,null, "constellation");
									String constellation = safeNextText(parser); 
									pkgroupinfoitem.setConstellation(constellation);
									parser.require(XmlPullParser.END_TAG, null,
											"constellation");
								} else if (node != null && node.equals("photo")) { // 头像
									parser.require(XmlPullParser.START_TAG, null,"photo");
									String photo = safeNextText(parser); 
									pkgroupinfoitem.setPhoto(photo);
									parser.require(XmlPullParser.END_TAG, null, "photo");
								} else if (node != null && node.equals("nickname")) { // 昵称
									parser.require(XmlPullParser.START_TAG, null,"nickname");
									String nickname = safeNextText(parser); 
									pkgroupinfoitem.setNickname(nickname);
									parser.require(XmlPullParser.END_TAG, null,"nickname");
								} else if (node != null && node.equals("gold")) { // 金币
									parser.require(XmlPullParser.START_TAG, null, "gold");
									String gold = safeNextText(parser); 
									pkgroupinfoitem.setGold(gold);
									parser.require(XmlPullParser.END_TAG, null, "gold");
								} else if (node != null && node.equals("sex")) { // 性别  
									parser.require(XmlPullParser.START_TAG, null, "sex");
									String sex = safeNextText(parser); 
									pkgroupinfoitem.setSex(sex);
									parser.require(XmlPullParser.END_TAG, null, "sex");
								} else if (node != null && node.equals("area")) { // 区域 
									parser.require(XmlPullParser.START_TAG, null, "area");
									String area = safeNextText(parser); 
									pkgroupinfoitem.setArea(area);
									parser.require(XmlPullParser.END_TAG, null,"area");
								} else if (node != null && node.equals("win")) { // 赢 
									parser.require(XmlPullParser.START_TAG, null, "win");
									String win = safeNextText(parser); 
									pkgroupinfoitem.setWin(win);
									parser.require(XmlPullParser.END_TAG, null, "win");
								} else if (node != null && node.equals("lose")) { // 输
									parser.require(XmlPullParser.START_TAG, null,"lose");
									String lose = safeNextText(parser); 
									pkgroupinfoitem.setLose(lose);
									parser.require(XmlPullParser.END_TAG, null, "lose");
								} else { 
									safeNextText(parser); 
								}
							}
							// 检查结束标记 
							parser.require(XmlPullParser.END_TAG, null, "pkuser");
							// 添加到集合中 
							tzinfos.add(pkgroupinfoitem);
						} else { 
							safeNextText(parser); 
						}
					}
					parser.require(XmlPullParser.END_TAG, null, "pkuserlist");
				} else {
					safeNextText(parser); 
				}
			}
			parser.require(XmlPullParser.END_TAG, null, "xml");
			return pkgroupinfo;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			/* 读入结束 */
			if (paramInputStream != null) { 
				paramInputStream.close();
			}
		}
	
	}
	
	
	/** 获取PK小组 玩家信息 */
	private BaseInfo parePKPlayerInfo(Resource paramResource,
			InputStream paramInputStream) throws Exception{

		String node = null;
		XmlPullParser parser;
		Exception ex;
	
		try {
			parser = new KXmlParser();
		} catch (Exception e) {
			ex = e;
			ex.printStackTrace();
			if (paramInputStream != null) {
				paramInputStream.close();
			}
			throw ex;
		}

		try {
			/* 为Pull解释器设置要解析的XML数据 */

			parser.setInput(paramInputStream,null);
			parser.nextTag();
			
			
			node = parser.getName();
			if (node == null || !node.equals("xml")){
				throw new IllegalArgumentException("xml root node error.");
			}
			
			
			// The cast fails with ClassCastException unless getBaseInfo gives a PkgroupUserInfo
			// for this key.
			PkgroupUserInfo userinfo = (PkgroupUserInfo)getBaseInfo(paramResource.getRequestKey()); // 保存数据的对象 
			userinfo.setRequestKey(paramResource.getRequestKey()); 					// 回写请求的Key
			
			parser.require(XmlPullParser.START_TAG, null, "xml");
			// As in the list parsers, each branch has to end on its element's end tag before the
			// next nextTag.
			while (parser.nextTag() != XmlPullParser.END_TAG) { 
				// 如果紧接着开始标记的下一个标记不是结束标记就继续
				
				node = parser.getName();
				if (node != null && node.equals("st")) { // 是否是“接口业务返回状态码” 
					parser.require(XmlPullParser.START_TAG, null, "st"); // 检查开始标记
					String st = safeNextText(parser); // 取得开始和结束标记之间的文本
					userinfo.setSt(st);																			 // 存到对象中
					parser.require(XmlPullParser.END_TAG, null, "st"); 		// 检查结束标记
				} else if (node != null && node.equals("userinfo")) { 		
					parser.require(XmlPullParser.START_TAG, null, "userinfo"); 
					while (parser.nextTag() != XmlPullParser.END_TAG) {
						node = parser.getName();
						if (node != null && node.equals("friendcommunityid")) { // 圈子ID
							parser.require(XmlPullParser.START_TAG, null,
									"friendcommunityid");
							String friendcommunityid = safeNextText(parser);
							userinfo.setFriendcommunityid(friendcommunityid);
							parser.require(XmlPullParser.END_TAG, null,
									"friendcommunityid");
						} else if (node != null && node.equals("nickname")) { // 昵称
							parser.require(XmlPullParser.START_TAG, null,
									"nickname");
							String nickname = safeNextText(parser);
							userinfo.setNickname(nickname);
							parser.require(XmlPullParser.END_TAG, null,
									"nickname");
						} else if (node != null && node.equals("imgurl")) { // 头像
							parser.require(XmlPullParser.START_TAG, null,
									"imgurl");
							String imgurl = safeNextText(parser);
							userinfo.setImgurl(imgurl);
							parser.require(XmlPullParser.END_TAG, null,
									"imgurl");
						} else if (node != null && node.equals("sex")) { // 性别
							parser.require(XmlPullParser.START_TAG, null, "sex");
							String sex = safeNextText(parser);
							userinfo.setSex(sex);
							parser.require(XmlPullParser.END_TAG, null, "sex");
						} else if (node != null && node.equals("age")) { // 年龄
							parser.require(XmlPullParser.START_TAG, null, "age");
							String age = safeNextText(parser);
							// age, pkrank, historyhightscore, battlecount and battlewincount go
							// through Integer.parseInt. Empty or non-numeric text, or a value past
							// int range, throws NumberFormatException and aborts the whole
							// response.
							userinfo.setAgenum(Integer.parseInt(age));
							parser.require(XmlPullParser.END_TAG, null, "age");
						} else if (node != null && node.equals("pkrank")) { // PK名次
							parser.require(XmlPullParser.START_TAG, null,
									"pkrank");
							String pkrank = safeNextText(parser);
							userinfo.setRanknum(Integer.parseInt(pkrank));
							parser.require(XmlPullParser.END_TAG, null,
									"pkrank");
						} else if (node != null
								&& node.equals("historyhightscore")) { // 历史最高分
							parser.require(XmlPullParser.START_TAG, null,
									"historyhightscore");
							String historyhightscore = safeNextText(parser);
							userinfo.setHistoryhightscore(Integer
									.parseInt(historyhightscore));
							parser.require(XmlPullParser.END_TAG, null,
									"historyhightscore");
						} else if (node != null && node.equals("battlecount")) { // PK参赛比赛总次数
							parser.require(XmlPullParser.START_TAG, null,
									"battlecount");
							String battlecount = safeNextText(parser);
							userinfo.setBattlecount(Integer
									.parseInt(battlecount));
							parser.require(XmlPullParser.END_TAG, null,
									"battlecount");
						} else if (node != null
								&& node.equals("battlewincount")) { // PK参赛获胜总次数
							parser.require(XmlPullParser.START_TAG, null,
									"battlewincount");
							String battlewincount = safeNextText(parser);
							userinfo.setBattlewincount(Integer
									.parseInt(battlewincount));
							parser.require(XmlPullParser.END_TAG, null,
									"battlewincount");
						} else if (node != null && node.equals("winning")) { // PK参赛获胜率
							parser.require(XmlPullParser.START_TAG, null,
									"winning");
							String winning = safeNextText(parser);
							// The win rate is stored as the received text with no numeric parsing.
							userinfo.setWinning(winning);
							parser.require(XmlPullParser.END_TAG, null,
									"winning");
						} else { 
							// Unrecognised children of userinfo are consumed with safeNextText and
							// dropped.
							safeNextText(parser); 
						}
					}
					// 检查结束标记 
					parser.require(XmlPullParser.END_TAG, null, "userinfo");
				}
			}
			// 检查结束标记 
			parser.require(XmlPullParser.END_TAG, null, "xml");
			return userinfo;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			/* 读入结束 */
			if (paramInputStream != null) { 
				paramInputStream.close();
			}
		}
	}
	
	
	/** 解析PK小组好友请求返回的状态码和消息 */
	private BaseInfo parePKGroupFriendInfoGz(Resource paramResource,
			InputStream paramInputStream) throws Exception{

		String node = null;
		XmlPullParser parser;
		Exception ex;
		
		try {
			parser = new KXmlParser();
		} catch (Exception e) {
			ex = e;
			ex.printStackTrace();
			if (paramInputStream != null) {
				paramInputStream.close();
			}
			throw ex;
		}

		try {
			/* 为Pull解释器设置要解析的XML数据 */

			parser.setInput(paramInputStream,null);
			parser.nextTag();
			
			
			node = parser.getName();
			if (node == null || !node.equals("xml")){
				throw new IllegalArgumentException("xml root node error.");
			}
			
			// Only st and msg are read, so any BaseInfo returned for the key will do and no cast
			// is needed.
			BaseInfo pkgroupinfo = getBaseInfo(paramResource.getRequestKey()); // 保存数据的对象 
			pkgroupinfo.setRequestKey(paramResource.getRequestKey()); 					// 回写请求的Key
			
			parser.require(XmlPullParser.START_TAG, null, "xml");
			while (parser.nextTag() != XmlPullParser.END_TAG) { // 如果紧接着开始标记的下一个标记不是结束标记就继续
				
				node = parser.getName(); 
				
				if (node != null && node.equals("st")) { // 是否是“接口业务返回状态码”
					parser.require(XmlPullParser.START_TAG, null, "st"); // 检查开始标记
					String st = safeNextText(parser); // 取得开始和结束标记之间的文本
					pkgroupinfo.setSt(st);
					parser.require(XmlPullParser.END_TAG, null, "st"); 			// 检查结束标记
				} else if (node != null && node.equals("msg")) { 		
					parser.require(XmlPullParser.START_TAG, null, "msg");
					String text = safeNextText(parser); 			 	
					pkgroupinfo.setMsg(text);
					parser.require(XmlPullParser.END_TAG, null,"msg");
				} else {
					// Children other than st and msg are consumed and ignored.
					safeNextText(parser); 
				}
				
			}
			parser.require(XmlPullParser.END_TAG, null, "xml");
			return pkgroupinfo;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			/* 读入结束 */
			if (paramInputStream != null) { 
				paramInputStream.close();
			}
		}
	}
}
