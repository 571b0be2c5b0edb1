package com.norvavel.pkgame.service.parse.impl;

import com.norvavel.pkgame.service.kxml.KXmlParser;
import com.norvavel.pkgame.service.kxml.XmlPullParser;
import com.norvavel.pkgame.service.vo.AdListItem;
import com.norvavel.pkgame.service.vo.BaseInfo;
import com.norvavel.pkgame.service.vo.CourseInfo;
import com.norvavel.pkgame.service.vo.HallInfo;
import com.norvavel.pkgame.service.vo.MePkListItem;
import com.norvavel.pkgame.service.vo.UserInfo;
import java.io.InputStream;

/**
 * Parses the education and hall responses. Each parse method consumes and closes the stream it is
 * given and rethrows any failure after printing it.
 */
public class EduParserImpl extends BaseParserImpl {

	/**
	 * Reads a "sim" document whose ret attribute is "courseinfo" into the CourseInfo that
	 * getBaseInfo returns for reqKey. A missing ret attribute raises a NullPointerException.
	 */
	private BaseInfo parseCourseContent(String reqKey, InputStream input)
			throws Exception {
		try {
			XmlPullParser xmlParser = new KXmlParser();
			// A null encoding leaves charset detection to the parser, whereas the hall parsers
			// force utf-8.
			xmlParser.setInput(input, null);
			xmlParser.nextTag();
			String rootName = xmlParser.getName();
			if (null==rootName || !rootName.equals("sim")) {
				throw new IllegalArgumentException("xml root node error.");
			}
			// The cast fails with ClassCastException if getBaseInfo does not return a CourseInfo
			// for this key.
			CourseInfo courseInfo = (CourseInfo)getBaseInfo(reqKey);
			courseInfo.setRequestKey(reqKey);
			String ret = xmlParser.getAttributeValue(null, "ret");
			xmlParser.require(XmlPullParser.START_TAG, null, "sim");
			// For any other ret value the children are never consumed, so the END_TAG check below
			// passes only when "sim" is empty.
			if(ret.equals("courseinfo")){
				courseInfo.setRet(ret);
				while (xmlParser.nextTag() != XmlPullParser.END_TAG) {
					rootName = xmlParser.getName();
					if(null!=rootName&&rootName.equals("course")){
						xmlParser.require(XmlPullParser.START_TAG, null,
								"course");
						String id = xmlParser.getAttributeValue(null, "id");
						courseInfo.setCourseid(id);
						String coursename = xmlParser.getAttributeValue(null,
								"name");
						courseInfo.setCoursename(coursename);
						String author = xmlParser.getAttributeValue(null,
								"author");
						courseInfo.setAuthor(author);
						String cpname = xmlParser.getAttributeValue(null,
								"cpname");
						courseInfo.setCpname(cpname);
						String cpid = xmlParser.getAttributeValue(null, "cpid");
						courseInfo.setCpid(cpid);
						while (xmlParser.nextTag() != XmlPullParser.END_TAG) {
							rootName = xmlParser.getName();
							if(null!=rootName&&rootName.equals("description")){
								xmlParser.require(XmlPullParser.START_TAG,
										null, "description");
								// The END_TAG check that follows requires safeNextText to leave
								// the parser on the closing description tag.
								String description = safeNextText(xmlParser);
								courseInfo.setDescription(description);
								xmlParser.require(XmlPullParser.END_TAG, null,
										"description");
								continue;
							}
							// Other children of "course" go through safeNextText before the next
							// nextTag.
							safeNextText(xmlParser);
						}
						xmlParser.require(XmlPullParser.END_TAG, null, "course");
						continue;
					}
					
					if(null!=rootName&&rootName.equals("cwlist")){
						xmlParser.require(XmlPullParser.START_TAG, null,
								"cwlist");
						String totalpage = xmlParser.getAttributeValue(null,
								"totalpage");
						String pageidx = xmlParser.getAttributeValue(null,
								"pageidx");
						String totalitem = xmlParser.getAttributeValue(null,
								"totalitem");
						courseInfo.setTotalpage(totalpage);
						courseInfo.setPageidx(pageidx);
						courseInfo.setTotalitem(totalitem);
						while (xmlParser.nextTag() != XmlPullParser.END_TAG) {
							rootName = xmlParser.getName();
							// An item is read from its attributes only.
							if(null!=rootName&&rootName.equals("item")){
								String id = xmlParser.getAttributeValue(null,
										"id");
								String name = xmlParser.getAttributeValue(null,
										"name");
								String type = xmlParser.getAttributeValue(null,
										"type");
								courseInfo.setCourseList(id, name, type);
							}
							// One nextTag steps to the item's end tag, so every child of "cwlist"
							// must be an empty element. Text or nested tags would break the loop.
							xmlParser.nextTag();
						}
						xmlParser.require(XmlPullParser.END_TAG, null, "cwlist");
						continue;
					}
					
					// Unrecognised children of "sim" are passed through safeNextText before the
					// next nextTag.
					safeNextText(xmlParser);	
				}
				
			}
			// After the loop the parser must be on the closing "sim" tag, and nothing but the end
			// of the document may follow it.
			xmlParser.require(XmlPullParser.END_TAG, null, "sim");
			xmlParser.next();
			xmlParser.require(XmlPullParser.END_DOCUMENT, null, null);
			return courseInfo;
		} catch (Exception e) {
			// The same exception is rethrown so callers still see the failure. The finally block
			// closes the stream on both paths.
			e.printStackTrace();
			throw e;
		} finally {
			if (input != null) {
				input.close();
			}
		}
	}
	
	/**
	 * Same framing as parseCourseContent, but ret must be "courselist" and the items sit directly
	 * under "sim".
	 */
	private BaseInfo parseCourseList(String reqKey, InputStream input)
			throws Exception {
		try {
			XmlPullParser xmlParser = new KXmlParser();
			xmlParser.setInput(input, null);
			xmlParser.nextTag();
			String rootName = xmlParser.getName();
			if (null==rootName || !rootName.equals("sim")) {
				throw new IllegalArgumentException("xml root node error.");
			}
			CourseInfo courseInfo = (CourseInfo)getBaseInfo(reqKey);
			courseInfo.setRequestKey(reqKey);
			String ret = xmlParser.getAttributeValue(null, "ret");
			xmlParser.require(XmlPullParser.START_TAG, null, "sim");
			// A missing ret attribute throws NullPointerException. Any other ret value works only
			// if "sim" has no children.
			if(ret.equals("courselist")){
				courseInfo.setRet(ret);
				while (xmlParser.nextTag() != XmlPullParser.END_TAG) {
					rootName = xmlParser.getName();
					if(null!=rootName&&rootName.equals("item")){
						String id = xmlParser.getAttributeValue(null,
								"id");
						String name = xmlParser.getAttributeValue(null,
								"name");
						String type = xmlParser.getAttributeValue(null,
								"type");
						courseInfo.setCourseList(id, name, type);
					}
					// This assumes each child of "sim" is an empty element, since one nextTag
					// moves it to that child's end tag.
					xmlParser.nextTag();
				}
			}
			xmlParser.require(XmlPullParser.END_TAG, null, "sim");
			xmlParser.next();
			xmlParser.require(XmlPullParser.END_DOCUMENT, null, null);
			return courseInfo;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (input != null) {
				input.close();
			}
		}
	}
	
	/**
	 * Reads an "xml" document into the HallInfo for reqKey. Unlike the "sim" parsers it does not
	 * check for end of document after the root closes.
	 */
	private BaseInfo parseMe(String reqKey, InputStream input)
	throws Exception{
		try {
			XmlPullParser xmlParser = new KXmlParser();
			// The charset is fixed to utf-8 instead of being detected.
			xmlParser.setInput(input, "utf-8");
			xmlParser.nextTag();
			String rootName = xmlParser.getName();
			if (null==rootName || !rootName.equals("xml")) {
				throw new IllegalArgumentException("xml root node error.");
			}
			HallInfo hallInfo = (HallInfo) getBaseInfo(reqKey);
			hallInfo.setRequestKey(reqKey);
			xmlParser.require(XmlPullParser.START_TAG, null, "xml");
			// Profile fields are written into the UserInfo already held by hallInfo and are stored
			// back after the loop.
			UserInfo userInfo = hallInfo.getUserInfo();
			while (xmlParser.nextTag() != XmlPullParser.END_TAG) {
				rootName = xmlParser.getName();
				if(null!=rootName&&rootName.equals("st")){
					// For each value child, the loop's next nextTag requires getXmlParserValue to
					// leave the parser on that child's end tag.
					hallInfo.setSt(getXmlParserValue(xmlParser, "st"));
					continue;
				}
				
				if(null!=rootName&&rootName.equals("nickname")){
					userInfo.setNickName(getXmlParserValue(xmlParser, "nickname"));
					continue;
				}
				
				if (null != rootName && rootName.equals("imgurl")) {
					userInfo.setImgUrl(getXmlParserValue(xmlParser, "imgurl"));
					continue;
				}

				if (null != rootName && rootName.equals("sex")) {
					userInfo.setSex(getXmlParserValue(xmlParser, "sex"));
					continue;
				}

				if (null != rootName && rootName.equals("age")) {
					userInfo.setAge(getXmlParserValue(xmlParser, "age"));
					continue;
				}
				
				if (null != rootName && rootName.equals("historyhightscore")) {
					userInfo.setHistoryScore(getXmlParserValue(xmlParser, "historyhightscore"));
					continue;
				}
				
				if (null != rootName && rootName.equals("battlecount")) {
					userInfo.setBattlecount(getXmlParserValue(xmlParser, "battlecount"));
					continue;
				}
				
				if (null != rootName && rootName.equals("battlewincount")) {
					userInfo.setBattlewincount(getXmlParserValue(xmlParser, "battlewincount"));
					continue;
				}
				
				if (null != rootName && rootName.equals("winning")) {
					userInfo.setWinning(getXmlParserValue(xmlParser, "winning"));
					continue;
				}
				
				if (null != rootName && rootName.equals("usergold")) {
					userInfo.setBean(getXmlParserValue(xmlParser, "usergold"));
					continue;
				}
				
				if (null != rootName && rootName.equals("monthhightscore")) {
					userInfo.setMonthScore(getXmlParserValue(xmlParser, "monthhightscore"));
					continue;
				}
				
				if (null != rootName && rootName.equals("historyhightscore")) {
					userInfo.setHistoryScore(getXmlParserValue(xmlParser, "historyhightscore"));
					continue;
				}
				
				if(null != rootName && rootName.equals("letters")){
					xmlParser.require(XmlPullParser.START_TAG, null, "letters");
					while (xmlParser.nextTag() != XmlPullParser.END_TAG) {
						rootName = xmlParser.getName();
						// Each letter becomes one MePkListItem built only from attributes.
						// Attributes that are absent are passed on as whatever getAttributeValue
						// returns.
						if(null != rootName && rootName.equals("letter")){
							MePkListItem item = new MePkListItem();
							String battleid = xmlParser.getAttributeValue(null, "battleid");
							item.setBattleid(battleid);
							String imgurl = xmlParser.getAttributeValue(null, "imgurl");
							item.setImgurl(imgurl);
							String nickname = xmlParser.getAttributeValue(null, "nickname");
							item.setNickname(nickname);
							String endtime = xmlParser.getAttributeValue(null, "endtime");
							item.setEndtime(endtime);
							String award = xmlParser.getAttributeValue(null, "award");
							item.setAward(award);
							String number = xmlParser.getAttributeValue(null, "number");
							item.setNumber(number);
							String rank = xmlParser.getAttributeValue(null, "rank");
							item.setRank(rank);
							String newsid = xmlParser.getAttributeValue(null, "newsid");
							item.setNewsid(newsid);
							String player = xmlParser.getAttributeValue(null, "player");
							item.setPlayer(player);
							String newstype = xmlParser.getAttributeValue(null, "newstype");
							item.setNewstype(newstype);
							String newsnum = xmlParser.getAttributeValue(null, "newsnum");
							item.setNewsnum(newsnum);
							hallInfo.addMePkListItem(item);
						}
						// next(), not nextTag(), is used here, so the following event must be the
						// letter's end tag. A letter with text or child elements would leave the
						// loop out of step.
						xmlParser.next();
					}
					xmlParser.require(XmlPullParser.END_TAG, null, "letters");
					continue;
				}
				
				// Unknown children of "xml" go through safeNextText before the next nextTag.
				safeNextText(xmlParser);	
			}
			// The UserInfo is stored back even when no profile field was present.
			hallInfo.setUserInfo(userInfo);
			xmlParser.require(XmlPullParser.END_TAG, null, "xml");
			// This moves past the root end tag without requiring END_DOCUMENT, so trailing content
			// is not checked.
			xmlParser.next();
			return hallInfo;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (input != null) {
				input.close();
			}
		}
	}
	
	/**
	 * Reads the hall "xml" document into the HallInfo for reqKey. It covers flags, the "hallinfo"
	 * block, the ad list, the "userinfo" block and the message and count fields.
	 */
	private BaseInfo parseHall(String reqKey, InputStream input)
	throws Exception{
		try {
			XmlPullParser xmlParser = new KXmlParser();
			xmlParser.setInput(input, "utf-8");
			xmlParser.nextTag();
			String rootName = xmlParser.getName();
			if (null==rootName || !rootName.equals("xml")) {
				throw new IllegalArgumentException("xml root node error.");
			}
			HallInfo hallInfo = (HallInfo) getBaseInfo(reqKey);
			hallInfo.setRequestKey(reqKey);
			xmlParser.require(XmlPullParser.START_TAG, null, "xml");
			while (xmlParser.nextTag() != XmlPullParser.END_TAG) {
				rootName = xmlParser.getName();
				if(null!=rootName&&rootName.equals("st")){
					hallInfo.setSt(getXmlParserValue(xmlParser, "st"));
					continue;
				}
				
				if(null!=rootName&&rootName.equals("hasnews")){
					hallInfo.setHasnews(getXmlParserValue(xmlParser, "hasnews"));
					continue;
				}
				
				if(null!=rootName&&rootName.equals("hallinfo")){
					xmlParser.require(XmlPullParser.START_TAG, null, "hallinfo");
					while (xmlParser.nextTag() != XmlPullParser.END_TAG) {
						rootName = xmlParser.getName();
						if(null!=rootName&&rootName.equals("battletip")){
							hallInfo.setBattleTip(getXmlParserValue(xmlParser, "battletip"));
							continue;
						}
						
						if(null!=rootName&&rootName.equals("achievement")){
							hallInfo.setAchievement(getXmlParserValue(xmlParser, "achievement"));
							continue;
						}
						
						if(null!=rootName&&rootName.equals("battleguesstotal")){
							hallInfo.setBattleguesstotal(getXmlParserValue(xmlParser, "battleguesstotal"));
							continue;
						}
						
						safeNextText(xmlParser);
					}
					xmlParser.require(XmlPullParser.END_TAG, null, "hallinfo");
					continue;
				}
				
				// Each ad item is read from its name, gourl and imgurl attributes.
				if(null != rootName && rootName.equals("ad")){
					xmlParser.require(XmlPullParser.START_TAG, null, "ad");
					while (xmlParser.nextTag() != XmlPullParser.END_TAG) {
						rootName = xmlParser.getName();
						if(null != rootName && rootName.equals("item")){
							AdListItem item = new AdListItem();
							String name = xmlParser.getAttributeValue(null, "name");
							item.setName(name);
							String gourl = xmlParser.getAttributeValue(null, "gourl");
							item.setGoUrl(gourl);
							String imgurl = xmlParser.getAttributeValue(null, "imgurl");
							item.setImgUrl(imgurl);
							hallInfo.addAdListItem(item);
						}
						// As with letters, next() must land on the item's end tag, so ad items
						// must be empty elements.
						xmlParser.next();
					}
					xmlParser.require(XmlPullParser.END_TAG, null, "ad");
					continue;
				}
				
				if(null != rootName && rootName.equals("userinfo")){
					// Fields are written into the UserInfo already held by hallInfo, and it is
					// stored back once the block closes.
					UserInfo userinfo = hallInfo.getUserInfo();
					xmlParser.require(XmlPullParser.START_TAG, null, "userinfo");
					while (xmlParser.nextTag() != XmlPullParser.END_TAG) {
						rootName = xmlParser.getName();
						if(null!=rootName&&rootName.equals("nickname")){
							userinfo.setNickName(getXmlParserValue(xmlParser, "nickname"));
							continue;
						}
						
						if(null!=rootName&&rootName.equals("constellation")){
							userinfo.setConstellation(getXmlParserValue(xmlParser, "constellation"));
							continue;
						}
						
						if(null!=rootName&&rootName.equals("birthday")){
							userinfo.setBirthday(getXmlParserValue(xmlParser, "birthday"));
							continue;
						}
						
						if(null!=rootName&&rootName.equals("mobile")){
							userinfo.setMobile(getXmlParserValue(xmlParser, "mobile"));
							continue;
						}
						
						if(null!=rootName&&rootName.equals("imgurl")){
							userinfo.setImgUrl(getXmlParserValue(xmlParser, "imgurl"));
							continue;
						}
						
						if(null!=rootName&&rootName.equals("bean")){
							userinfo.setBean(getXmlParserValue(xmlParser, "bean"));
							continue;
						}
						
						if(null!=rootName&&rootName.equals("sex")){
							userinfo.setSex(getXmlParserValue(xmlParser, "sex"));
							continue;
						}
						
						if(null!=rootName&&rootName.equals("age")){
							userinfo.setAge(getXmlParserValue(xmlParser, "age"));
							continue;
						}
						
						if(null!=rootName&&rootName.equals("email")){
							userinfo.setEmail(getXmlParserValue(xmlParser, "email"));
							continue;
						}
						
						if(null!=rootName&&rootName.equals("rank")){
							userinfo.setRank(getXmlParserValue(xmlParser, "rank"));
							continue;
						}
						
						if(null!=rootName&&rootName.equals("monthscore")){
							userinfo.setMonthScore(getXmlParserValue(xmlParser, "monthscore"));
							continue;
						}
						
						if(null!=rootName&&rootName.equals("historyscore")){
							userinfo.setHistoryScore(getXmlParserValue(xmlParser, "historyscore"));
							continue;
						}
						
						if(null!=rootName&&rootName.equals("battlescore")){
							userinfo.setBattleScore(getXmlParserValue(xmlParser, "battlescore"));
							continue;
						}
						
						if(null!=rootName&&rootName.equals("battlehistory")){
							userinfo.setBattleHistory(getXmlParserValue(xmlParser, "battlehistory"));
							continue;
						}
						
						if(null!=rootName&&rootName.equals("ishasscore")){
							userinfo.setIshasscore(getXmlParserValue(xmlParser, "ishasscore"));
							continue;
						}
						
						if(null!=rootName&&rootName.equals("weekscore")){
							userinfo.setWeekScore(getXmlParserValue(xmlParser, "weekscore"));
							continue;
						}
						
						if(null!=rootName&&rootName.equals("isphoto")){
							userinfo.setIsphoto(getXmlParserValue(xmlParser, "isphoto"));
							continue;
						}
						
						if(null!=rootName&&rootName.equals("isnickname")){
							userinfo.setIsnickname(getXmlParserValue(xmlParser, "isnickname"));
							continue;
						}
						
						if(null!=rootName&&rootName.equals("ismobile")){
							userinfo.setIsmobile(getXmlParserValue(xmlParser, "ismobile"));
							continue;
						}
						
						if(null!=rootName&&rootName.equals("isemail")){
							userinfo.setIsemail(getXmlParserValue(xmlParser, "isemail"));
							continue;
						}
						
						if(null!=rootName&&rootName.equals("praise")){
							userinfo.setPraise(getXmlParserValue(xmlParser, "praise"));
							continue;
						}
						
						if(null!=rootName&&rootName.equals("goldaward")){
							userinfo.setGoldaward(getXmlParserValue(xmlParser, "goldaward"));
							continue;
						}
						
						safeNextText(xmlParser);
					}
					hallInfo.setUserInfo(userinfo);
					xmlParser.require(XmlPullParser.END_TAG, null, "userinfo");
					continue;
				}
				
				if(null!=rootName&&rootName.equals("ishasmsg")){
					hallInfo.setIshasmsg(getXmlParserValue(xmlParser, "ishasmsg"));
					continue;
				}
				
				// pkrank and upranktimes sit directly under "xml" but go into the same UserInfo,
				// whether they come before or after "userinfo".
				if(null!=rootName&&rootName.equals("pkrank")){
					hallInfo.getUserInfo().setPkRank(getXmlParserValue(xmlParser, "pkrank"));
					continue;
				}
				
				if(null!=rootName&&rootName.equals("upranktimes")){
					hallInfo.getUserInfo().setUpRankTimes(getXmlParserValue(xmlParser, "upranktimes"));
					continue;
				}
				
				if(null!=rootName&&rootName.equals("msgimgurl")){
					hallInfo.setMsgimgurl(getXmlParserValue(xmlParser, "msgimgurl"));
					continue;
				}
				
				if (null != rootName && rootName.equals("msgid")) {
					hallInfo.setMsgid(getXmlParserValue(xmlParser, "msgid"));
					continue;
				}
				
				if (null != rootName && rootName.equals("msg")) {
					hallInfo.setMsg(getXmlParserValue(xmlParser, "msg"));
					continue;
				}
				
				if (null != rootName && rootName.equals("msginfo")) {
					hallInfo.setMsgInfo(getXmlParserValue(xmlParser, "msginfo"));
					continue;
				}
				
				if(null!=rootName&&rootName.equals("newfriendcount")){
					hallInfo.setNewfriendcount(getXmlParserValue(xmlParser, "newfriendcount"));
					continue;
				}
				
				if(null != rootName && rootName.equals("attentioncount")){
					hallInfo.setAttentionCount(getXmlParserValue(xmlParser, "attentioncount"));
					continue;
				}
				
				if(null != rootName && rootName.equals("battletotal")){
					hallInfo.setBattleTotal(getXmlParserValue(xmlParser, "battletotal"));
					continue;
				}
				
				if(null != rootName && rootName.equals("guesstotal")){
					hallInfo.setGuessTotal(getXmlParserValue(xmlParser, "guesstotal"));
					continue;
				}
				
				safeNextText(xmlParser);	
			}
			// The parser must be on the closing root tag here. Only one more event is read, and
			// end of document is not checked.
			xmlParser.require(XmlPullParser.END_TAG, null, "xml");
			xmlParser.next();
			return hallInfo;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (input != null) {
				input.close();
			}
		}
	}
}
