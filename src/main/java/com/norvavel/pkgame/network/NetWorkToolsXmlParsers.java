/*
 * Turns XML response streams into result objects by parsing each stream into a DOM tree and
 * copying element text or attribute values into a freshly created object. Every public method
 * builds its own DocumentBuilder and reads the status code st. Many of them fill the rest of the
 * object only when st is "0". The helpers getNodeValue, getAttribute and parseIntValue turn absent
 * data into "" or 0, so a missing tag seldom stops a parse. Methods that declare parser exceptions
 * let failures reach the caller. The others catch every exception, print it and return whatever
 * was filled so far. getTopBoard writes into the static Apis.userInfo object instead of a new one.
 */
package com.norvavel.pkgame.network;

import android.text.TextUtils;

import com.norvavel.pkgame.Apis;
import com.norvavel.pkgame.seckill.SeckillDetailInfo;
import com.norvavel.pkgame.seckill.SeckillInfo;
import com.norvavel.pkgame.service.kxml.XmlPullParser;
import com.norvavel.pkgame.service.vo.BaseInfo;
import com.norvavel.pkgame.service.vo.CreateAreanBaseInfo;
import com.norvavel.pkgame.service.vo.FirstLoginBaseInfo;
import com.norvavel.pkgame.service.vo.GameResult;
import com.norvavel.pkgame.service.vo.HallInfo;
import com.norvavel.pkgame.service.vo.MePkListItem;
import com.norvavel.pkgame.service.vo.NewBaseInfo;
import com.norvavel.pkgame.service.vo.NewLoginInfo;
import com.norvavel.pkgame.service.vo.NewPKquanInfo;
import com.norvavel.pkgame.service.vo.PKMember;
import com.norvavel.pkgame.service.vo.PKZhanYouInfo;
import com.norvavel.pkgame.service.vo.PKZhanYouItemInfo;
import com.norvavel.pkgame.service.vo.PkgroupUserInfo;
import com.norvavel.pkgame.service.vo.TopBoardListInfo;
import com.norvavel.pkgame.service.vo.UserInfo;
import com.norvavel.pkgame.service.vo.UserNews;
import com.norvavel.pkgame.service.vo.ZhanBaoDetailInfo;
import com.norvavel.pkgame.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Has only static methods and no fields, so no instance is needed and no state is carried between
 * calls, apart from the objects the methods write into.
 */
public class NetWorkToolsXmlParsers {

	/** 获得闯关排行信息 */
	public static TopBoardListInfo getGuanKaInfo(InputStream is)
			throws ParserConfigurationException, SAXException, IOException {
		// Builds the level-ranking result. The player's own entry comes from the first self
		// element and the board entries from item elements under the first top element, with the
		// player placed first in the list.
		TopBoardListInfo info = new TopBoardListInfo();

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder = factory.newDocumentBuilder();
		// The whole stream is read here, and malformed XML throws SAXException to the caller.
		Document doc = builder.parse(is);
		// 获得根元素结点
		Element root = doc.getDocumentElement();
		// 获得根元素下的子节点
		NodeList xmls = root.getElementsByTagName("st");
		// 获得具体的dom节点
		Element node = (Element) xmls.item(0);
		// st is read directly rather than through getNodeValue, so a missing st element or an
		// empty <st/> throws an unchecked NullPointerException to the caller instead of yielding
		// "".
		String st = node.getFirstChild().getNodeValue();
		info.setSt(st);
		// Any other status returns an object holding only st, with no self entry and no board
		// entries.
		if (st.equals("0")) {
			// 自身相关信息
			NodeList self = root.getElementsByTagName("self");
			UserInfo selfInfo = new UserInfo();
			// If there is no self element, child is null and getNodeValue catches the resulting
			// exception, so selfInfo ends up with "" fields instead of failing the parse.
			Element child = (Element) self.item(0);
			selfInfo.setGamecategory(NetWorkToolsXmlParsers.getNodeValue(child,
					"gamecategory"));
			try {
				selfInfo.setNickName(NetWorkToolsXmlParsers.getNodeValue(child,
						"nickname"));
				selfInfo.setImgUrl(NetWorkToolsXmlParsers.getNodeValue(child,
						"imgurl"));
			} catch (Exception e) {

			}
			selfInfo.setGamelevel(NetWorkToolsXmlParsers.getNodeValue(child,
					"gamelevel"));
			selfInfo.setGameleveldesc(NetWorkToolsXmlParsers.getNodeValue(
					child, "gameleveldesc"));
			selfInfo.setRank(NetWorkToolsXmlParsers.getNodeValue(child, "rank"));
			info.setUserInfo(selfInfo);
			// 排行榜信息
			NodeList top = root.getElementsByTagName("top");
			// 有需要加载的内容
			if (top.getLength() > 0) {
				Element children = (Element) top.item(0);
				// This search matches item elements at any depth below top, in document order.
				NodeList pkerlist = children.getElementsByTagName("item");
				for (int i = 0; i < pkerlist.getLength(); i++) {
					Element pkerListItem = (Element) pkerlist.item(i);
					UserInfo pker = new UserInfo();
					pker.setGamecategory(NetWorkToolsXmlParsers.getNodeValue(
							pkerListItem, "gamecategory"));
					pker.setGamelevel(NetWorkToolsXmlParsers.getNodeValue(
							pkerListItem, "gamelevel"));
					pker.setGameleveldesc(NetWorkToolsXmlParsers.getNodeValue(
							pkerListItem, "gameleveldesc"));
					pker.setRank(NetWorkToolsXmlParsers.getNodeValue(
							pkerListItem, "rank"));
					pker.setNickName(NetWorkToolsXmlParsers.getNodeValue(
							pkerListItem, "nickname"));
					pker.setCommunityid(NetWorkToolsXmlParsers.getNodeValue(
							pkerListItem, "communityid"));
					pker.setImgUrl(NetWorkToolsXmlParsers.getNodeValue(
							pkerListItem, "imgurl"));
					// 排行榜玩家与自己昵称相同时不重复加入（自己会单独放在首位）
					if (TextUtils.isEmpty(selfInfo.getNickName())
							|| TextUtils.isEmpty(pker.getNickName())) {
						// When either nickname is empty no comparison is made and the entry is
						// kept. For example, a self nickname Tom with items Tom and Ann adds only
						// Ann, while an empty self nickname adds both.
						info.addPlayer(pker);
					} else if (!pker.getNickName()
							.equals(selfInfo.getNickName())) {
						info.addPlayer(pker);
					}
				}
			}
			// 把自己压入集合首位
			List<UserInfo> list = info.getTopBoardlist();
			// Runs even when no top element exists, so a status-0 result still gets the self entry
			// at index 0 of the list returned by getTopBoardlist. Entries already there shift down
			// by one.
			list.add(0, selfInfo);
		}
		return info;
	}

	/** 获得pkgroupuserinfo信息 */
	public static PkgroupUserInfo getPkgroupUserInfo(InputStream is)
			throws ParserConfigurationException, SAXException, IOException {
		// Fills one PkgroupUserInfo from userinfo elements, whatever the value of st.
		PkgroupUserInfo info = new PkgroupUserInfo();

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder = factory.newDocumentBuilder();
		Document doc = builder.parse(is);
		// 获得根元素结点
		Element root = doc.getDocumentElement();
		// 获得根元素下的子节点
		NodeList xmls = root.getElementsByTagName("st");
		// 获得具体的dom节点
		Element node = (Element) xmls.item(0);
		// Same direct read as in getGuanKaInfo: a missing or empty st element throws
		// NullPointerException.
		String st = node.getFirstChild().getNodeValue();
		info.setSt(st);
		NodeList battlefriendlist = root.getElementsByTagName("userinfo");
		// Each userinfo element overwrites the same fields of the single info object, so with
		// several of them the last one wins. With none, only st is set.
		for (int i = 0; i < battlefriendlist.getLength(); i++) {
			Element child = (Element) battlefriendlist.item(i);
			info.setFriendcommunityid(NetWorkToolsXmlParsers.getNodeValue(
					child, "friendcommunityid"));
			info.setNickname(NetWorkToolsXmlParsers.getNodeValue(child,
					"nickname"));
			info.setImgurl(NetWorkToolsXmlParsers.getNodeValue(child, "imgurl"));
			info.setSex(NetWorkToolsXmlParsers.getNodeValue(child, "sex"));
			info.setAge(NetWorkToolsXmlParsers.getNodeValue(child, "age"));
			// The server tag pkrank is stored as the rank.
			info.setRank(NetWorkToolsXmlParsers.getNodeValue(child, "pkrank"));
			// parseIntValue turns a missing value into 0, but a non-numeric value throws
			// NumberFormatException. That exception is unchecked, so this method ends without
			// returning a result.
			info.setHistoryhightscore(parseIntValue(NetWorkToolsXmlParsers
					.getNodeValue(child, "historyhightscore")));
			info.setBattlecount(parseIntValue(NetWorkToolsXmlParsers
					.getNodeValue(child, "battlecount")));
			info.setWinning(NetWorkToolsXmlParsers.getNodeValue(child,
					"winning"));
		}
		return info;
	}

	/** 获得pk战友信息 */
	public static PKZhanYouInfo getPKZhanYouInfo(InputStream is)
			throws ParserConfigurationException, SAXException, IOException {
		// Builds the battle-friend result: the friend count from the first battlefriendlist
		// element, then one item per friend element.
		PKZhanYouInfo info = new PKZhanYouInfo();
		PKZhanYouItemInfo itemInfo;
		List<PKZhanYouItemInfo> pkZhanYouList = new ArrayList<PKZhanYouItemInfo>();

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder = factory.newDocumentBuilder();
		Document doc = builder.parse(is);
		// 获得根元素结点
		Element root = doc.getDocumentElement();
		// 获得根元素下的子节点
		NodeList xmls = root.getElementsByTagName("st");
		// 获得具体的dom节点
		Element node = (Element) xmls.item(0);
		String st = node.getFirstChild().getNodeValue();
		info.setSt(st);

		// The count stays a string. If there is no battlefriendlist element it is never set.
		NodeList battlefriendlist = root.getElementsByTagName("battlefriendlist");
		if (battlefriendlist.getLength() > 0) {
			Element child2 = (Element) battlefriendlist.item(0);
			info.setBattlefriendcount(NetWorkToolsXmlParsers.getNodeValue(
					child2, "friendcount"));
		}

		// The search covers the whole document, so friend elements are collected at any depth. The
		// tag friendcommunityid has a different name and is not matched.
		NodeList membersList = root.getElementsByTagName("friend");
		for (int i = 0; i < membersList.getLength(); i++) {
			Element child = (Element) membersList.item(i);
			itemInfo = new PKZhanYouItemInfo();
			itemInfo.setFriendcommunityid(NetWorkToolsXmlParsers.getNodeValue(
					child, "friendcommunityid"));
			// Age and both battle counts go through parseIntValue: "" becomes 0, "7" becomes 7,
			// and a non-numeric value throws.
			itemInfo.setAge(parseIntValue(NetWorkToolsXmlParsers
					.getNodeValue(child, "age")));
			itemInfo.setImgurl(NetWorkToolsXmlParsers
					.getNodeValue(child, "imgurl"));
			itemInfo.setNickname(NetWorkToolsXmlParsers.getNodeValue(child,
					"nickname"));
			itemInfo.setSex(NetWorkToolsXmlParsers.getNodeValue(child,
					"sex"));
			itemInfo.setBattlecount(parseIntValue(NetWorkToolsXmlParsers
					.getNodeValue(child, "battlecount")));
			itemInfo.setBattlewincount(parseIntValue(NetWorkToolsXmlParsers
					.getNodeValue(child, "battlewincount")));
			itemInfo.setWinning(NetWorkToolsXmlParsers.getNodeValue(child,
					"winning"));
			pkZhanYouList.add(itemInfo);
		}
		
		// The list is set even when no friend element exists, so a successful parse carries an
		// empty list rather than none.
		info.setPkZhanYouItemInfo(pkZhanYouList);
		return info;
	}

	/** 获得战报详情信息 */
	public static ZhanBaoDetailInfo getZhanBaoDetailInfo(InputStream is)
			throws ParserConfigurationException, SAXException, IOException {
		// Reads the battle-report detail. Status and msginfo are read for any st value, then the
		// first letter element gives the header fields, the members list and the news list.
		ZhanBaoDetailInfo info = new ZhanBaoDetailInfo();

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder = factory.newDocumentBuilder();
		Document doc = builder.parse(is);
		// 获得根元素结点
		Element root = doc.getDocumentElement();
		// 获得根元素下的子节点
		NodeList xmls = root.getElementsByTagName("st");
		// 获得具体的dom节点
		Element node = (Element) xmls.item(0);
		String st = node.getFirstChild().getNodeValue();
		info.setSt(st);
		// Takes the first msginfo element anywhere under the root, in document order.
		info.setMsgInfo(NetWorkToolsXmlParsers.getNodeValue(root, "msginfo"));

		NodeList letter = root.getElementsByTagName("letter");
		// 有需要加载的内容
		if (letter.getLength() > 0) {
			// Only the first letter element is read, and any later ones are ignored.
			Element children = (Element) letter.item(0);
			// Header fields are read as child-element text, while members and news entries below
			// are read from attributes, so each shape must match the response format.
			info.setOwnerName(NetWorkToolsXmlParsers.getNodeValue(children,
					"owner"));
			info.setOwnerImgUrl(NetWorkToolsXmlParsers.getNodeValue(children,
					"imgurl"));
			info.setAward(NetWorkToolsXmlParsers.getNodeValue(children,
					"award"));
			info.setRemainTime(NetWorkToolsXmlParsers.getNodeValue(children,
					"remaintime"));
			info.setNumber(NetWorkToolsXmlParsers.getNodeValue(children,
					"number"));
			info.setIsOver(NetWorkToolsXmlParsers.getNodeValue(children,
					"isover"));
			// Both lists are created up front but are attached only when their container element
			// exists. Without members or usernews the matching setter is never called.
			List<UserNews> allnews = new ArrayList<UserNews>();
			List<PKMember> players = new ArrayList<PKMember>();

			// 获得pk玩家信息
			NodeList members = children.getElementsByTagName("members");
			// 有需要加载的内容
			if (members.getLength() > 0) {
				Element memberlist = (Element) members.item(0);
				NodeList membersList = memberlist.getElementsByTagName("member");

				for (int i = 0; i < membersList.getLength(); i++) {
					Element membersListItem = (Element) membersList.item(i);
					PKMember player = new PKMember();
					membersListItem.getAttribute("imgurl");
					membersListItem.getAttribute("nickname");
					// Reading through getAttribute means a missing attribute gives "", because DOM
					// getAttribute returns an empty string for an absent attribute.
					player.setImgUrl(getAttribute(membersListItem, "imgurl"));
					player.setNickName(getAttribute(membersListItem, "nickname"));
					player.setSex(getAttribute(membersListItem, "sex"));
					player.setAge(getAttribute(membersListItem, "age"));
					player.setScore(getAttribute(membersListItem, "score"));
					player.setNewsType(getAttribute(membersListItem, "newstype"));
					player.setCommunityID(getAttribute(membersListItem,
							"communityid"));
					player.setNewsNum(getAttribute(membersListItem, "newsnum"));
					player.setTime(getAttribute(membersListItem, "time"));
					players.add(player);
				}
				// Members are attached in document order once all member elements are read.
				info.setMembers(players);
			}
			// 获得战报战斗过程信息
			NodeList usernews = children.getElementsByTagName("usernews");
			// 有需要加载的内容
			if (usernews.getLength() > 0) {
				Element usernewslist = (Element) usernews.item(0);
				NodeList usernewsList = usernewslist
						.getElementsByTagName("news");

				// News entries keep document order, which is the order the report lists them in.
				for (int i = 0; i < usernewsList.getLength(); i++) {
					Element usernewsListItem = (Element) usernewsList.item(i);
					UserNews news = new UserNews();
					news.setCommunityID(getAttribute(usernewsListItem,
							"communityid"));
					news.setImgUrl(getAttribute(usernewsListItem, "imgurl"));
					news.setNickName(getAttribute(usernewsListItem, "nickname"));
					news.setNewsType(getAttribute(usernewsListItem, "newstype"));
					news.setNewsNum(getAttribute(usernewsListItem, "newsnum"));
					news.setTime(getAttribute(usernewsListItem, "time"));
					allnews.add(news);
				}
				info.setAllNews(allnews);
			}
		}
		return info;
	}

	/** 获得登陆用户相关信息 */
	public static NewLoginInfo getLoginInfo(InputStream is)
			throws ParserConfigurationException, SAXException, IOException {
		// Copies flat login fields from the root for any st value, keeping every value as a
		// string.
		NewLoginInfo info = new NewLoginInfo();

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder = factory.newDocumentBuilder();
		Document doc = builder.parse(is);
		// 获得根元素结点
		Element root = doc.getDocumentElement();
		// 获得根元素下的子节点
		NodeList xmls = root.getElementsByTagName("st");
		// 获得具体的dom节点
		Element node = (Element) xmls.item(0);
		String st = node.getFirstChild().getNodeValue();
		info.setSt(st);

		// Each lookup takes the first element of that name anywhere in the document, not only
		// direct children of the root.
		info.setUid(NetWorkToolsXmlParsers.getNodeValue(root, "uid"));
		// greet is looked up twice: once for console output and once to be stored.
		System.out.println("getNodeValue(rootElement,greet):" + NetWorkToolsXmlParsers.getNodeValue(root, "greet"));
		info.setGreet(NetWorkToolsXmlParsers.getNodeValue(root, "greet"));
		info.setBattlycount(NetWorkToolsXmlParsers.getNodeValue(root, "battlycount"));
		info.setIshaspush(NetWorkToolsXmlParsers.getNodeValue(root, "ishaspush"));
		info.setArea(NetWorkToolsXmlParsers.getNodeValue(root, "area"));
		info.setIshasgamedownlist(NetWorkToolsXmlParsers.getNodeValue(root, "ishasgamedownlist"));
		info.setSharepic(NetWorkToolsXmlParsers.getNodeValue(root, "sharepic"));
		info.setIshasshare(NetWorkToolsXmlParsers.getNodeValue(root, "ishasshare"));
		info.setIsnewuser(NetWorkToolsXmlParsers.getNodeValue(root, "isnewuser"));
		info.setNewuseraward(NetWorkToolsXmlParsers.getNodeValue(root,"newuseraward"));
		
		return info;
	}

	/**
	 * Returns the named attribute value, or "" when it is absent. Any exception, such as from a
	 * null element, is printed to the console and "" is returned, so callers never see it.
	 */
	private static String getAttribute(Element e, String attrname) {
		String result = "";
		try {
			result = e.getAttribute(attrname);
		} catch (Exception e2) {
			System.out.println(attrname + "报错：" + e2.toString());
			e2.printStackTrace();
		}
		return result;
	}

	/**
	 * Finds the first descendant element named labelName at any depth in document order, and
	 * returns the value of its first child node. A missing element, an empty element or a null
	 * factElement causes an exception inside that is swallowed, giving "". For example,
	 * <a><b>5</b></a> with b gives "5", and <b/> gives "". If the first child is itself an
	 * element, DOM gives null for its value, so null can come back.
	 */
	private static String getNodeValue(Element factElement, String labelName) {
		String str = "";
		try {
			Element child1 = (Element) factElement.getElementsByTagName(
					labelName).item(0);
			str = child1.getFirstChild().getNodeValue();
		} catch (Exception e) {
		}
		return str;
	}

	/**
	 * Converts a tag value to int: null or "" gives 0, and "42" gives 42. Text like "4x" or "3.5"
	 * throws NumberFormatException to the caller.
	 */
	private static int parseIntValue(String value) {
		if (TextUtils.isEmpty(value)) {
			return 0;
		}
		return Integer.parseInt(value);
	}

	/**
	 * 标签内容解析
	 * 
	 * @param parser
	 * @return 标签内容
	 * @throws Exception
	 */
	@SuppressWarnings("unused")
	private static String safeNextText(XmlPullParser parser) throws Exception {
		// Reads the text of the current element. The check below then makes sure the parser is
		// positioned on a tag before returning, moving on with nextTag if it is not on the end
		// tag.
		String nextText = parser.nextText();
		// 3 为结束标签事件
		if (parser.getEventType() != 3) {
			parser.nextTag();
		}
		return nextText;
	}

	/** 组队赛与对决赛列表信息 */
	public static NewBaseInfo getPkQuanInfo(InputStream is) {

		// Never throws. The list is installed first, so getList returns a usable list even when
		// parsing fails.
		NewBaseInfo info = new NewBaseInfo();
		info.setList(new ArrayList<NewPKquanInfo>());

		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

		try {
			// 创建DocumentBuilder对象
			DocumentBuilder db = dbf.newDocumentBuilder();
			// Any exception from here on, whether a parse error or a runtime failure, is caught at
			// the end and the partly filled info is returned. Callers must therefore check st
			// rather than wait for an exception.
			Document doc = db.parse(is);
			Element root = doc.getDocumentElement();
			// A missing st element yields "", which leads to the early return below.
			String st = NetWorkToolsXmlParsers.getNodeValue(root, "st");
			info.setSt(st);
			// Returns with st "" and an empty list, without reading any other field.
			if (TextUtils.isEmpty(st))
				return info;

			if (st.equals("0")) {
				String imgurl = NetWorkToolsXmlParsers.getNodeValue(root,
						"imgurl");
				info.setImgurl(imgurl);
				String nickname = NetWorkToolsXmlParsers.getNodeValue(root,
						"nickname");
				info.setNickname(nickname);

				String gold = NetWorkToolsXmlParsers
						.getNodeValue(root, "gold");
				info.setGold(gold);
				
				// Only the exact text "1" counts as true. Values such as "", "0" or "true" give
				// false.
				boolean isFirst = NetWorkToolsXmlParsers.getNodeValue(root,"istodayfirst").equals("1")?true:false;
				info.setTodayFirst(isFirst);
				String score = NetWorkToolsXmlParsers.getNodeValue(root,"score");
				info.setScore(score);
				
				String todayFirstAward = NetWorkToolsXmlParsers.getNodeValue(root,"todayfirstaward");
				info.setTodayFirstAward(todayFirstAward);
				
				NodeList letters = root.getElementsByTagName("letters");
				// 有需要加载着的内容
				if (letters.getLength() > 0) {
					Element letterList = (Element) letters.item(0);
					NodeList lettersItemList = letterList
							.getElementsByTagName("letter");
					for (int i = 0; i < lettersItemList.getLength(); i++) {
						Element lettersItemEl = (Element) lettersItemList
								.item(i);
						NewPKquanInfo pkquanbinfo = new NewPKquanInfo();
						pkquanbinfo.setAward(lettersItemEl.getAttribute("award"));
						pkquanbinfo.setBattleid(lettersItemEl
								.getAttribute("battleid"));
						pkquanbinfo.setImgurl(lettersItemEl
								.getAttribute("imgurl"));
						pkquanbinfo.setNickname(lettersItemEl
								.getAttribute("nickname"));
						pkquanbinfo.setIsover(lettersItemEl
								.getAttribute("isover"));
						pkquanbinfo.setRemaintime(lettersItemEl
								.getAttribute("remaintime"));
						pkquanbinfo.setNumber(lettersItemEl
								.getAttribute("number"));
						pkquanbinfo.setIsapply(lettersItemEl
								.getAttribute("isapply"));
						pkquanbinfo.setRank(lettersItemEl.getAttribute("rank"));
						pkquanbinfo.setIself(lettersItemEl
								.getAttribute("iself"));
						pkquanbinfo.setNewsid(lettersItemEl
								.getAttribute("newsid"));
						pkquanbinfo.setPlayer(lettersItemEl
								.getAttribute("player"));
						pkquanbinfo.setNewstype(lettersItemEl
								.getAttribute("newstype"));
						pkquanbinfo.setNewsnum(lettersItemEl
								.getAttribute("newsnum"));
						pkquanbinfo.setNewstotal(lettersItemEl
								.getAttribute("newstotal"));
						pkquanbinfo.setCreatetime(lettersItemEl
								.getAttribute("createtime"));
						// Appended in document order to the list installed at the start.
						info.getList().add(pkquanbinfo);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return info;
	}

	/**
	 * Parses a game result for any st value. Unlike getPkQuanInfo, letter fields are read as
	 * child-element text, not attributes.
	 */
	public static GameResult getGameResult(InputStream is) {
		GameResult gameResult = new GameResult();

		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

		try {
			// 创建DocumentBuilder对象
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(is);
			Element root = doc.getDocumentElement();
			String st = NetWorkToolsXmlParsers.getNodeValue(root, "st");
			gameResult.setSt(st);

			// The search covers the whole document, so if no imgurl comes earlier than the
			// letters, the first letter's imgurl is what gets stored here.
			String imgurl = NetWorkToolsXmlParsers.getNodeValue(root, "imgurl");
			gameResult.setImgurl(imgurl);

			String ishasbattle = NetWorkToolsXmlParsers.getNodeValue(root,
					"ishasbattle");
			gameResult.setIshasbattle(ishasbattle);

			// Matches every letter element at any depth, not only direct children of the root.
			NodeList letterList = root.getElementsByTagName("letter");
			// 有需要加载着的内容
			if (letterList.getLength() > 0) {
				// The list is created and set only when at least one letter exists. With no
				// letters, setLetters is never called.
				List<NewPKquanInfo> lists = new ArrayList<NewPKquanInfo>();
				gameResult.setLetters(lists);
				for (int i = 0; i < letterList.getLength(); i++) {
					Element letter = (Element) letterList.item(i);
					NewPKquanInfo pkquanbinfo = new NewPKquanInfo();

					// Lookups from here on are limited to the current letter element and its
					// descendants.
					String battleid = NetWorkToolsXmlParsers.getNodeValue(
							letter, "battleid");
					pkquanbinfo.setBattleid(battleid);

					String iself = NetWorkToolsXmlParsers.getNodeValue(letter,
							"iself");
					pkquanbinfo.setIself(iself);

					String imgurl2 = NetWorkToolsXmlParsers.getNodeValue(letter,
							"imgurl");
					pkquanbinfo.setImgurl(imgurl2);

					String nickname = NetWorkToolsXmlParsers.getNodeValue(
							letter, "nickname");
					pkquanbinfo.setNickname(nickname);

					String gold = NetWorkToolsXmlParsers.getNodeValue(letter,
							"gold");
					pkquanbinfo.setGold(gold);

					String number = NetWorkToolsXmlParsers.getNodeValue(letter,
							"number");
					pkquanbinfo.setNumber(number);

					lists.add(pkquanbinfo);

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return gameResult;
	}

	/**
	 * Copies four flat fields whatever the value of st. If an exception occurs, the remaining
	 * fields stay unset.
	 */
	public static CreateAreanBaseInfo getCreateAreanBaseInfo(InputStream is) {
		CreateAreanBaseInfo info = new CreateAreanBaseInfo();
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

		try {
			// 创建DocumentBuilder对象
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(is);
			Element root = doc.getDocumentElement();
			String st = NetWorkToolsXmlParsers.getNodeValue(root, "st");
			info.setSt(st);

			String battleid = NetWorkToolsXmlParsers.getNodeValue(root,
					"battleid");
			info.setBattleid(battleid);

			String award = NetWorkToolsXmlParsers.getNodeValue(root, "award");
			info.setAward(award);

			String remaintime = NetWorkToolsXmlParsers.getNodeValue(root,
					"remaintime");
			info.setRemaintime(remaintime);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return info;
	}

	/**
	 * Reads st and msg, and stores the same msg text as both msg and result.
	 */
	public static FirstLoginBaseInfo getDou(InputStream is) {
		FirstLoginBaseInfo info = new FirstLoginBaseInfo();

		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		try {
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(is);
			Element root = doc.getDocumentElement();
			String st = NetWorkToolsXmlParsers.getNodeValue(root, "st");
			info.setSt(st);
			String msg = NetWorkToolsXmlParsers.getNodeValue(root, "msg");
			info.setMsg(msg);
			info.setResult(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * Reads the player's own profile and letter list, filling the body only when st is "0".
	 */
	public static HallInfo getMe(InputStream is) {
		HallInfo info = new HallInfo();

		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

		try {
			// 创建DocumentBuilder对象
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(is);
			Element root = doc.getDocumentElement();
			String st = NetWorkToolsXmlParsers.getNodeValue(root, "st");
			info.setSt(st);
			// A missing st gives "", so the body is skipped and only st is set.
			if (st.equals("0")) {
				String msg = NetWorkToolsXmlParsers.getNodeValue(root, "msg");
				info.setMsg(msg);
				info.setResult(msg);

				// Fields are written into the UserInfo that HallInfo hands out, not a new one. A
				// null there would throw, be caught below, and leave the letters unread.
				UserInfo myInfo = info.getUserInfo();
				String name = NetWorkToolsXmlParsers.getNodeValue(root,"nickname");
				myInfo.setNickName(name);
				String imgurl1 = NetWorkToolsXmlParsers.getNodeValue(root,"imgurl");
				myInfo.setImgUrl(imgurl1);
				String sex = NetWorkToolsXmlParsers.getNodeValue(root,"sex");
				myInfo.setSex(sex);
				String age = NetWorkToolsXmlParsers.getNodeValue(root,"age");
				myInfo.setAge(age);
				// The history score is kept as a string here, with no numeric conversion.
				String historyScore = NetWorkToolsXmlParsers.getNodeValue(root,"historyhightscore");
				myInfo.setHistoryScore(historyScore);
				String battlecount = NetWorkToolsXmlParsers.getNodeValue(root,"battlecount");
				myInfo.setBattlecount(battlecount);
				String battlewincount = NetWorkToolsXmlParsers.getNodeValue(root,"battlewincount");
				myInfo.setBattlewincount(battlewincount);
				String winning = NetWorkToolsXmlParsers.getNodeValue(root,"winning");
				myInfo.setWinning(winning);
				
				NodeList letters = root.getElementsByTagName("letters");
				// 有需要加载着的内容
				if (letters.getLength() > 0) {
					Element letterList = (Element) letters.item(0);
					// Each letter element becomes one MePkListItem built from attributes,
					// including endtime, and added in document order.
					NodeList lettersItemList = letterList.getElementsByTagName("letter");
					for (int i = 0; i < lettersItemList.getLength(); i++) {
						Element lettersItemEl = (Element) lettersItemList.item(i);
						MePkListItem pkquanbinfo = new MePkListItem();
						pkquanbinfo.setAward(lettersItemEl.getAttribute("award"));
						pkquanbinfo.setBattleid(lettersItemEl.getAttribute("battleid"));
						pkquanbinfo.setImgurl(lettersItemEl.getAttribute("imgurl"));
						pkquanbinfo.setNickname(lettersItemEl.getAttribute("nickname"));
						pkquanbinfo.setNumber(lettersItemEl.getAttribute("number"));
						pkquanbinfo.setRank(lettersItemEl.getAttribute("rank"));
						pkquanbinfo.setNewsid(lettersItemEl.getAttribute("newsid"));
						pkquanbinfo.setPlayer(lettersItemEl.getAttribute("player"));
						pkquanbinfo.setNewstype(lettersItemEl.getAttribute("newstype"));
						pkquanbinfo.setNewsnum(lettersItemEl.getAttribute("newsnum"));
						pkquanbinfo.setEndtime(lettersItemEl.getAttribute("endtime"));
						info.addMePkListItem(pkquanbinfo);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return info;
	}

	/**
	 * Builds the leaderboard. When st is "0" it reads topname and the player's own entry from
	 * self, then pker entries under the first top element, with the player placed first.
	 */
	public static TopBoardListInfo getTopBoard(InputStream is) {
		TopBoardListInfo info = new TopBoardListInfo();

		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

		try {
			// 创建DocumentBuilder对象
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(is);
			Element root = doc.getDocumentElement();
			String st = NetWorkToolsXmlParsers.getNodeValue(root, "st");
			info.setSt(st);

			if (st.equals("0")) {
				String msg = NetWorkToolsXmlParsers.getNodeValue(root, "msg");
				info.setMsg(msg);
				info.setResult(msg);
				
				String topName = NetWorkToolsXmlParsers.getNodeValue(root,"topname");
				info.setTopName(topName);
				// The first imgurl anywhere in the document is used below as a prefix for each
				// entry's photo.
				String imgurl1 = NetWorkToolsXmlParsers.getNodeValue(root, "imgurl");
				
				// If there is no self element this is null, so every getNodeValue call on it
				// returns "" and the nickname stored below is "".
				Element self = (Element) root.getElementsByTagName("self").item(0);
				
				// This is the shared static object, so the nickname, score and rank written below
				// change what all other code reading Apis.userInfo sees. The same object is also
				// placed in the list.
				UserInfo myInfo = Apis.userInfo;
				String nickname = NetWorkToolsXmlParsers.getNodeValue(self,"nickname");
				myInfo.setNickName(nickname);
				String score = NetWorkToolsXmlParsers.getNodeValue(self,"score");
				myInfo.setHistoryScore(score);
				String rank = NetWorkToolsXmlParsers.getNodeValue(self,"rank");
				myInfo.setRank(rank);

				NodeList top = root.getElementsByTagName("top");
				// 有需要加载的内容
				if (top.getLength() > 0) {
					Element children = (Element) top.item(0);
					NodeList pkerlist = children.getElementsByTagName("pker");
					for (int i = 0; i < pkerlist.getLength(); i++) {
						Element pkerListItem = (Element) pkerlist.item(i);
						UserInfo pker = new UserInfo();
						pker.setRank(NetWorkToolsXmlParsers.getNodeValue(pkerListItem,
								"rank"));
						pker.setHistoryScore(NetWorkToolsXmlParsers
								.getNodeValue(pkerListItem, "score"));
						// For example, a prefix P and a photo a.png give Pa.png. A missing photo
						// leaves just the prefix.
						pker.setImgUrl(imgurl1 + NetWorkToolsXmlParsers.getNodeValue(pkerListItem,
								"photo"));
						// The rank is set again from the same element, so the value does not
						// change.
						pker.setRank(NetWorkToolsXmlParsers.getNodeValue(pkerListItem,
								"rank"));
						pker.setCommunityid(NetWorkToolsXmlParsers.getNodeValue(
								pkerListItem, "uid"));
						pker.setNickName(NetWorkToolsXmlParsers.getNodeValue(pkerListItem,
								"name"));
						pker.setSex(NetWorkToolsXmlParsers.getNodeValue(pkerListItem,
								"gender"));
						pker.setAge(NetWorkToolsXmlParsers.getNodeValue(pkerListItem,
								"age"));
						// Overwrites the value set from score, so the stored history score is
						// levelscore, or "" if that tag is missing.
						pker.setHistoryScore(NetWorkToolsXmlParsers.getNodeValue(
								pkerListItem, "levelscore"));
						// 排行榜玩家与自己昵称相同时不重复加入（自己会单独放在首位）
						if (TextUtils.isEmpty(pker.getNickName()) || TextUtils.isEmpty(myInfo.getNickName())){
							// Same nickname rule as in getGuanKaInfo, but compared against the
							// nickname just written into Apis.userInfo.
							info.addPlayer(pker);
						} else if (!pker.getNickName().equals(myInfo.getNickName())) {
							info.addPlayer(pker);
						}
					}
					// 有排行榜时，把自己压入集合首位
					List<UserInfo> list = info.getTopBoardlist();
					// Only inside the top branch. Without a top element the player is not added
					// and the list stays empty.
					list.add(0, myInfo);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return info;
	}

	/**
	 * Reads the flash-sale screen when st is "0". Three sections are read: registration data from
	 * reg_info, the current sale from flashsale_info, and an extra offer from moresale_info.
	 */
	public static SeckillDetailInfo getSeckill(InputStream is) {
		SeckillDetailInfo info = new SeckillDetailInfo();

		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

		try {
			// 创建DocumentBuilder对象
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(is);
			Element root = doc.getDocumentElement();
			String st = NetWorkToolsXmlParsers.getNodeValue(root, "st");
			info.setSt(st);

			if (st.equals("0")) {
				String msg = NetWorkToolsXmlParsers.getNodeValue(root, "msg");
				info.setMsg(msg);
				info.setResult(msg);

				// A missing reg_info gives null, so its fields become "" and the state below
				// becomes false.
				Element regInfo = (Element) root.getElementsByTagName("reg_info").item(0);
				String goldNum = NetWorkToolsXmlParsers.getNodeValue(regInfo, "gold_num");
				info.setGold(goldNum);
				String state = NetWorkToolsXmlParsers.getNodeValue(regInfo, "state");
				// Only "1" sets the state to true.
				info.setState(state.equals("1") ? true : false);
				String regInterval = NetWorkToolsXmlParsers.getNodeValue(regInfo, "reg_interval");
				info.setRegInterval(regInterval);
				
				// The current-sale object is attached before it is filled, so a later exception
				// leaves it partly filled but present.
				Element flashSaleInfo = (Element) root.getElementsByTagName("flashsale_info").item(0);
				SeckillInfo currentSeckillInfo = new SeckillInfo();
				info.setCurrentSeckillInfo(currentSeckillInfo);
				String code = NetWorkToolsXmlParsers.getNodeValue(flashSaleInfo, "code");
				currentSeckillInfo.setCode(code);
				String name = NetWorkToolsXmlParsers.getNodeValue(flashSaleInfo, "name");
				currentSeckillInfo.setName(name);
				String primeCost = NetWorkToolsXmlParsers.getNodeValue(flashSaleInfo, "prime_cost");
				currentSeckillInfo.setPrimeCost(primeCost);
				String price = NetWorkToolsXmlParsers.getNodeValue(flashSaleInfo, "price");
				currentSeckillInfo.setPrice(price);
				String time = NetWorkToolsXmlParsers.getNodeValue(flashSaleInfo, "time");
				currentSeckillInfo.setTime(time);
				String imageBanner = NetWorkToolsXmlParsers.getNodeValue(flashSaleInfo, "image_banner");
				currentSeckillInfo.setImageBanner(imageBanner);
				String imageDetail = NetWorkToolsXmlParsers.getNodeValue(flashSaleInfo, "image_detail");
				currentSeckillInfo.setImageDetail(imageDetail);
				
				String orderInterval = NetWorkToolsXmlParsers.getNodeValue(flashSaleInfo, "order_interval");
				currentSeckillInfo.setOrderInterval(orderInterval);
				String flashStartInterval = NetWorkToolsXmlParsers.getNodeValue(flashSaleInfo, "flash_start_interval");
				currentSeckillInfo.setFlashStartInterval(flashStartInterval);
				String flashEndInterval = NetWorkToolsXmlParsers.getNodeValue(flashSaleInfo, "flash_end_interval");
				currentSeckillInfo.setFlashEndInterval(flashEndInterval);
				String remark = NetWorkToolsXmlParsers.getNodeValue(flashSaleInfo, "remark");
				currentSeckillInfo.setRemark(remark);
				String nextTime = NetWorkToolsXmlParsers.getNodeValue(flashSaleInfo, "next_time");
				currentSeckillInfo.setNextTime(nextTime);
				String flashFlag = NetWorkToolsXmlParsers.getNodeValue(flashSaleInfo, "flash_flag");
				currentSeckillInfo.setFlashFlag(flashFlag);
				// Logs the flag value that was just stored, at verbose level.
				LogUtil.Verbose("setFlashFlag", "flash_flag:" + currentSeckillInfo.getFlashFlag());
				
				// flashsale_id is looked up across the whole document and stored on the
				// current-sale object. The extra offer gets its own id from flashsale_more_id
				// below.
				String flashsaleMoreId = NetWorkToolsXmlParsers.getNodeValue(root, "flashsale_id");
				currentSeckillInfo.setFlashsaleMoreId(flashsaleMoreId);
				
				SeckillInfo moreSeckillInfo = new SeckillInfo();
				info.setMoreSeckillInfo(moreSeckillInfo);
				// A missing moresale_info gives null, so every field of moreSeckillInfo becomes
				// "".
				Element moresaleInfo = (Element) root.getElementsByTagName("moresale_info").item(0);
				String moreCode = NetWorkToolsXmlParsers.getNodeValue(moresaleInfo, "code");
				moreSeckillInfo.setCode(moreCode);
				String moreName = NetWorkToolsXmlParsers.getNodeValue(moresaleInfo, "name");
				moreSeckillInfo.setName(moreName);
				String morePrimeCost = NetWorkToolsXmlParsers.getNodeValue(moresaleInfo, "prime_cost");
				moreSeckillInfo.setPrimeCost(morePrimeCost);
				String morePrice = NetWorkToolsXmlParsers.getNodeValue(moresaleInfo, "price");
				moreSeckillInfo.setPrice(morePrice);
				String moreImageDetail = NetWorkToolsXmlParsers.getNodeValue(moresaleInfo, "image_detail");
				moreSeckillInfo.setImageDetail(moreImageDetail);
				String count = NetWorkToolsXmlParsers.getNodeValue(moresaleInfo, "count");
				moreSeckillInfo.setCount(count);
				String moreFlashsaleMoreId = NetWorkToolsXmlParsers.getNodeValue(moresaleInfo, "flashsale_more_id");
				moreSeckillInfo.setFlashsaleMoreId(moreFlashsaleMoreId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return info;
	}

	/**
	 * Always stores st, msginfo and state, and adds msg as both msg and result only when st is
	 * "0".
	 */
	public static BaseInfo getSeckillReg(InputStream is) {
		BaseInfo info = new BaseInfo();

		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

		try {
			// 创建DocumentBuilder对象
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(is);
			Element root = doc.getDocumentElement();
			String st = NetWorkToolsXmlParsers.getNodeValue(root, "st");
			info.setSt(st);
			String msgInfo = NetWorkToolsXmlParsers.getNodeValue(root, "msginfo");
			info.setMsgInfo(msgInfo);
			String state = NetWorkToolsXmlParsers.getNodeValue(root, "state");
			info.setState(state);

			if (st.equals("0")) {
				String msg = NetWorkToolsXmlParsers.getNodeValue(root, "msg");
				info.setMsg(msg);
				info.setResult(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return info;
	}
	
	/**
	 * Reads whether name and photo may be changed: each flag is true only for the text "1", so a
	 * missing tag gives false. Both tags are searched across the whole document.
	 */
	public static BaseInfo getCheckModifyUser(InputStream is) {
		BaseInfo info = new BaseInfo();

		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

		try {
			// 创建DocumentBuilder对象
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(is);
			Element root = doc.getDocumentElement();
			String st = NetWorkToolsXmlParsers.getNodeValue(root, "st");
			info.setSt(st);
			String msgInfo = NetWorkToolsXmlParsers.getNodeValue(root, "msginfo");
			info.setMsgInfo(msgInfo);
			String modifyName = NetWorkToolsXmlParsers.getNodeValue(root, "name");
			info.setModifyName(modifyName.equals("1") ? true : false);
			String modifyPhoto = NetWorkToolsXmlParsers.getNodeValue(root, "photo");
			info.setModifyPhoto(modifyPhoto.equals("1") ? true : false);

			if (st.equals("0")) {
				String msg = NetWorkToolsXmlParsers.getNodeValue(root, "msg");
				info.setMsg(msg);
				info.setResult(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return info;
	}

	/**
	 * Same pattern as getSeckillReg without state: st and msginfo always, and msg only when st is
	 * "0".
	 */
	public static BaseInfo getModifyUserName(InputStream is) {
		BaseInfo info = new BaseInfo();

		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

		try {
			// 创建DocumentBuilder对象
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(is);
			Element root = doc.getDocumentElement();
			String st = NetWorkToolsXmlParsers.getNodeValue(root, "st");
			info.setSt(st);
			String msgInfo = NetWorkToolsXmlParsers.getNodeValue(root, "msginfo");
			info.setMsgInfo(msgInfo);
			
			if (st.equals("0")) {
				String msg = NetWorkToolsXmlParsers.getNodeValue(root, "msg");
				info.setMsg(msg);
				info.setResult(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return info;
	}

	/**
	 * Stores st and msginfo for any status, and copies msg into msg and result only when st is
	 * "0". Any failure leaves the fields not yet reached unset.
	 */
	public static BaseInfo getAdd1000Gold(InputStream is) {
		BaseInfo info = new BaseInfo();

		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

		try {
			// 创建DocumentBuilder对象
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(is);
			Element root = doc.getDocumentElement();
			String st = NetWorkToolsXmlParsers.getNodeValue(root, "st");
			info.setSt(st);
			String msgInfo = NetWorkToolsXmlParsers.getNodeValue(root, "msginfo");
			info.setMsgInfo(msgInfo);
			
			if (st.equals("0")) {
				String msg = NetWorkToolsXmlParsers.getNodeValue(root, "msg");
				info.setMsg(msg);
				info.setResult(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return info;
	}
}
