package com.norvavel.pkgame.service.parse.impl;
import android.text.TextUtils;

import com.norvavel.pkgame.Apis;
import com.norvavel.pkgame.service.kxml.KXmlParser;
import com.norvavel.pkgame.service.kxml.XmlPullParser;
import com.norvavel.pkgame.service.vo.BaseInfo;
import com.norvavel.pkgame.service.vo.GauntletResult;
import com.norvavel.pkgame.service.vo.PkgameListInfo;
import com.norvavel.pkgame.service.vo.PkgameListItem;
import com.norvavel.pkgame.service.vo.TopBoardListInfo;
import com.norvavel.pkgame.service.vo.UserInfo;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 完成进入版块从网络获取到数据后的解析工作，根据具体的业务逻辑进行划分。
 */
public class EduParserImpl extends BaseParserImpl {

	/**
	 * Appends twelve fixed entries to courseInfo after whatever it already holds, in the order of
	 * the Addgame calls, and returns the same courseInfo.
	 */
	private PkgameListInfo additem(PkgameListInfo courseInfo) {
		// 固定的游戏列表
		PkgameListItem item = new PkgameListItem();
		item.setgameName("雪山大冒险");
		item.setId("4766");
		item.setgameIconUrl("http://203.0.113.47/kwap//r/app/icon/xsdmx_h_1.png");
		item.setgamesize("24039743");
		item.setgameUsercount("9054");
		item.setgameDownUrl("http://download.example/cogame/wap05/gapk.jsp?url=1163-13-3-H-13311jQIk6MxBj6pDn98-1-r8n6tvqJP2-/2013083015_xsdmx.52782.apk");

		PkgameListItem item1 = new PkgameListItem();
		item1.setgameName("绝密行动");
		item1.setId("4768");
		item1.setgameIconUrl("http://203.0.113.47/kwap//r/app/icon/jmxd_h_2.png");
		item1.setgamesize("22146730");
		item1.setgameUsercount("9048");
		item1.setgameDownUrl("http://download.example/cogame/wap05/gapk.jsp?url=1156-13-3-H-13311jQIk6MxBj6pDn98-1-Q8ev2RL8gr-/2013091114_jmxd.52832.apk");

		PkgameListItem item2 = new PkgameListItem();
		item2.setgameName("现代战争-搏击长空");
		item2.setId("4767");
		item2.setgameIconUrl("http://203.0.113.47/kwap//r/app/icon/xdzzbjck_h_1.png");
		item2.setgamesize("9836854");
		item2.setgameUsercount("9001");
		item2.setgameDownUrl("http://download.example/cogame/wap05/gapk.jsp?url=1159-13-3-H-13311jQIk6MxBj6pDn98-1-qnYuxKVOKt-/2013080617_xdzzbjck.5220d.apk");

		PkgameListItem item3 = new PkgameListItem();
		item3.setgameName("超级玛丽");
		item3.setId("4765");
		item3.setgameIconUrl("http://203.0.113.47/kwap//r/app/icon/chaojimali_h_1.png");
		item3.setgamesize("4330398");
		item3.setgameUsercount("10002");
		item3.setgameDownUrl("http://download.example/cogame/wap05/gapk.jsp?url=610-13-3-H-13311jQIk6MxBj6pDn98-1-JIU2ft5me8-/2013091111_chaojimali.52612.apk");

		PkgameListItem item4 = new PkgameListItem();
		item4.setgameName("金字塔大逃亡");
		item4.setId("4757");
		item4.setgameIconUrl("http://203.0.113.47/kwap//r/app/icon/jztdtw_h_1.png");
		item4.setgamesize("15653931");
		item4.setgameUsercount("9078");
		item4.setgameDownUrl("http://download.example/cogame/wap05/gapk.jsp?url=1114-13-3-H-13311jQIk6MxBj6pDn98-1-6Fl8YBdESK-/2013072515_jztdtw.52781.apk");

		PkgameListItem item5 = new PkgameListItem();
		item5.setgameName("捕鱼之星-深海巨兽");
		item5.setId("4760");
		item5.setgameIconUrl("http://203.0.113.47/kwap//r/app/icon/buyuzhixing_h_1.png");
		item5.setgamesize("22971222");
		item5.setgameUsercount("11986");
		item5.setgameDownUrl("http://download.example/cogame/wap05/gapk.jsp?url=25-13-3-H-13311jQIk6MxBj6pDn98-1-lHKL56UNuK-/2013091311_byzx.52191.apk");

		PkgameListItem item6 = new PkgameListItem();
		item6.setgameName("地下城魔女与勇士");
		item6.setId("4758");
		item6.setgameIconUrl("http://203.0.113.47/kwap//r/app/icon/dxcysymn_h_1.png");
		item6.setgamesize("16777467");
		item6.setgameUsercount("9074");
		item6.setgameDownUrl("http://download.example/cogame/wap05/gapk.jsp?url=1096-13-3-H-13311jQIk6MxBj6pDn98-1-l7cWW6KFVj-/2013092611_dxcysymn.52055.apk");

		PkgameListItem item7 = new PkgameListItem();
		item7.setgameName("格斗之王");
		item7.setId("4762");
		item7.setgameIconUrl("http://203.0.113.47/kwap//r/app/icon/gdzw_h.png");
		item7.setgamesize("8524223");
		item7.setgameUsercount("8903");
		item7.setgameDownUrl("http://download.example/cogame/wap05/gapk.jsp?url=482-13-3-H-13311jQIk6MxBj6pDn98-1-BcmqBctPc4-/2013090616_gdzw.52313.apk");

		PkgameListItem item8 = new PkgameListItem();
		item8.setgameName("战三国");
		item8.setId("4769");
		item8.setgameIconUrl("http://203.0.113.47/kwap//r/app/icon/zsg_h_1.png");
		item8.setgamesize("16939391");
		item8.setgameUsercount("12554");
		item8.setgameDownUrl("http://download.example/cogame/wap05/gapk.jsp?url=1181-13-3-H-13311jQIk6MxBj6pDn98-1-TCSN3FVryg-/2013091717_zsg.520h1.apk");

		PkgameListItem item10 = new PkgameListItem();
		item10.setgameName("娘来救你");
		item10.setId("4764");
		item10.setgameIconUrl("http://203.0.113.47/kwap//r/app/icon/nljn_h_1.png");
		item10.setgamesize("5978169");
		item10.setgameUsercount("7952");
		item10.setgameDownUrl("http://download.example/cogame/wap05/gapk.jsp?url=1120-13-3-H-13311jQIk6MxBj6pDn98-1-XiOQv6OxwU-/2013092511_nljn.52895.apk");

		PkgameListItem item11 = new PkgameListItem();
		item11.setgameName("赤色要塞");
		item11.setId("4756");
		item11.setgameIconUrl("http://203.0.113.47/kwap//r/app/icon/chiseyaosai_h_1.png");
		item11.setgamesize("3222761");
		item11.setgameUsercount("9645");
		item11.setgameDownUrl("http://download.example/cogame/wap05/gapk.jsp?url=1084-13-3-H-13311jQIk6MxBj6pDn98-1-qnYm6vV6Vl-/2013091213_csys.520c2.apk");

		PkgameListItem item12 = new PkgameListItem();
		item12.setgameName("顶蘑菇4");
		item12.setId("4759");
		item12.setgameIconUrl("http://203.0.113.47/kwap//r/app/icon/dingmogu4_h_1.png");
		item12.setgamesize("5078987");
		item12.setgameUsercount("7952");
		item12.setgameDownUrl("http://download.example/cogame/wap05/gapk.jsp?url=1042-13-3-H-13311jQIk6MxBj6pDn98-1-bWLm6bYu3N-/2013052217_dingmogu4.52319.apk");

		// Levels are stored as strings from "2" to "5".
		item.setgamelevel("5");
		item1.setgamelevel("4");
		item2.setgamelevel("5");
		item3.setgamelevel("5");
		item4.setgamelevel("4");
		item5.setgamelevel("4");
		item6.setgamelevel("5");
		item7.setgamelevel("5");
		item8.setgamelevel("4");
		item10.setgamelevel("4");
		item11.setgamelevel("3");
		item12.setgamelevel("2");

		courseInfo.Addgame(item);
		courseInfo.Addgame(item1);
		courseInfo.Addgame(item2);
		courseInfo.Addgame(item3);
		courseInfo.Addgame(item4);
		courseInfo.Addgame(item5);
		courseInfo.Addgame(item6);
		courseInfo.Addgame(item7);
		courseInfo.Addgame(item8);
		courseInfo.Addgame(item10);
		courseInfo.Addgame(item11);
		courseInfo.Addgame(item12);

		return courseInfo;
	}

	/**
	 * Parses the top board. pker elements become rows, while nickname, score and rank read before
	 * any pker update Apis.userInfo.
	 */
	private BaseInfo parseTopBoard(String key, InputStream in) throws Exception {
		String result = null;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] available = null;
		try {
			// Reads byte by byte until end of stream, buffering the whole response in memory.
			for (;;) {
				int k = in.read();
				if (k != -1) {
					out.write(k);
					continue;
				} else {
					break;
				}
			}
			available = out.toByteArray();

			out.close();

		} catch (Exception e) {

		}
		// The bytes are always decoded as UTF-8, whatever the XML declaration says.
		result = new String(available, "UTF-8");
		System.out.println(result);
		// Line breaks are stripped from the whole document, values included, so no value read here
		// can contain one.
		result = result.replace("\n", "");
		result = result.replace("\r", "");

		StringReader stringReader = new StringReader(result);
		// The object registered for key must be a TopBoardListInfo, or the cast throws
		// ClassCastException.
		TopBoardListInfo info = (TopBoardListInfo) getBaseInfo(key);
		info.setRequestKey(key);
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			org.xmlpull.v1.XmlPullParser parser = factory.newPullParser();
			parser.setInput(stringReader);
			int eventType = parser.getEventType();
			String name = "";
			UserInfo user = null;
			String imgurl = "";
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					name = parser.getName();
					if (name.equals("pker")) {
						user = new UserInfo();
					}
					break;
				case XmlPullParser.END_TAG:
					// Clearing the name means text after a closing tag is not credited to the
					// element that just closed.
					name = "";
					break;
				case XmlPullParser.TEXT:
					if (name.equals("st")) {
						// 状态值，不处理
					} else if (name.equals("imgurl")) {
						imgurl = parser.getText();
					} else if (name.equals("nickname")) {
						if (!TextUtils.isEmpty(parser.getText())) {
							Apis.userInfo.setNickName(parser.getText());
						}
					} else if (name.equals("rank")) {
						if (user != null) {
							user.setRank(parser.getText());
						} else {
							Apis.userInfo.setRank(parser.getText());
						}
					} else if (name.equals("score")) {
						if (!TextUtils.isEmpty(parser.getText())) {
							Apis.userInfo.setHistoryScore(parser.getText());
						}
					} else if (name.equals("topname")) {
						info.setTopName(parser.getText());
					} else if (name.equals("photo")) {
						user.setImgUrl(imgurl + parser.getText());
					} else if (name.equals("gender")) {
						user.setSex(parser.getText());
					} else if (name.equals("age")) {
						user.setAge(parser.getText());
					} else if (name.equals("name")) {
						user.setNickName(parser.getText());
					} else if (name.equals("levelscore")) {
						user.setHistoryScore(parser.getText());
						info.addPlayer(user);
					} else if (name.equals("uid")) {
						user.setCommunityid(parser.getText());
					}
					break;
				default:
					break;
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Only the first row whose nickname equals the current user's nickname is dropped, and
		// rows where either nickname is empty never match. Leaving the loop right after remove
		// keeps the iteration from going on over a list it just changed.
		for (UserInfo user : info.getTopBoardlist()) {
			if (!TextUtils.isEmpty(user.getNickName()) && !TextUtils.isEmpty(Apis.userInfo.getNickName()) && user.getNickName().equals(Apis.userInfo.getNickName())) {
				info.getTopBoardlist().remove(user);
				break;
			}
		}
		// The shared Apis.userInfo object always goes to index 0, so the list holds at least this
		// entry even when parsing fails or no pker was read.
		info.getTopBoardlist().add(0, Apis.userInfo);
		return info;
	}

	/**
	 * Reads only st and battleid; every other element is ignored.
	 */
	private BaseInfo parseGauntletResult(String key, InputStream in) throws Exception {
		String result = null;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] available = null;
		try {
			for (;;) {
				int ch = in.read();
				if (ch != -1) {
					out.write(ch);
				} else
					break;
			}
			available = out.toByteArray();
			out.close();
		} catch (Exception e) {
		}
		result = new String(available, "UTF-8");
		System.out.println(result);
		result = result.replace("\n", "");
		result = result.replace("\r", "");
		StringReader stringReader = new StringReader(result);
		GauntletResult info = (GauntletResult) getBaseInfo(key);
		info.setRequestKey(key);
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			org.xmlpull.v1.XmlPullParser parser = factory.newPullParser();
			parser.setInput(stringReader);
			int eventType = parser.getEventType();
			String name = "";
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					name = parser.getName();
					break;
				case XmlPullParser.END_TAG:
					name = "";
					break;
				case XmlPullParser.TEXT:
					// Success only when the st text is exactly "0". Any other text, even "0" with
					// spaces around it, counts as failure.
					if (name.equals("st")) {
						// 状态值
						info.setSuccess(parser.getText().equals("0") ? true : false);
					}
					if (name.equals("battleid")) {
						info.setBattleid(parser.getText());
					}
					break;
				default:
					break;
				}

				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * Reads only st from the root element; every other direct child goes to safeNextText.
	 */
	private BaseInfo parseDown(String key, InputStream is) throws Exception {
		try {
			XmlPullParser xmlPullParser = null;
			try {
				xmlPullParser = new KXmlParser();
			} catch (Exception e1) {
				e1.printStackTrace();
				throw e1;
			}
			try {
				xmlPullParser.setInput(is, null);
				xmlPullParser.nextTag();
				String rootNode = xmlPullParser.getName();
				// The root element must be named xml, or IllegalArgumentException is thrown.
				if (rootNode == null || !rootNode.equals("xml")) {
					throw new IllegalArgumentException("xml root node error.");
				}
				BaseInfo info = getBaseInfo(key);
				info.setRequestKey(key);

				xmlPullParser.require(XmlPullParser.START_TAG, null, "xml");
				while (xmlPullParser.nextTag() != XmlPullParser.END_TAG) {
					String name = xmlPullParser.getName();
					if (name != null && name.equals("st")) {
						xmlPullParser.require(XmlPullParser.START_TAG, null, "st");
						String st = safeNextText(xmlPullParser);
						info.setSt(st);
						xmlPullParser.require(XmlPullParser.END_TAG, null, "st");
					} else {
						safeNextText(xmlPullParser);
					}
				}

				// Anything other than the end of the document after the closing xml tag makes
				// require throw.
				xmlPullParser.require(XmlPullParser.END_TAG, null, "xml");
				xmlPullParser.next();
				xmlPullParser.require(XmlPullParser.END_DOCUMENT, null, null);
				return info;
			} catch (Exception e1) {
				e1.printStackTrace();
				throw e1;
			}
		} finally {
			// The stream is closed here on success and on failure, so callers must not use it
			// afterwards.
			if (is != null)
				is.close();
		}
	}

	/**
	 * Builds the game list from st and from the game elements inside games. Each game's data comes
	 * only from its attributes, and other children of games are passed over.
	 */
	private BaseInfo GamelistDown(String key, InputStream is) throws Exception {
		PkgameListInfo courseInfo = (PkgameListInfo) getBaseInfo(key);
		courseInfo.setRequestKey(key);
		try {
			XmlPullParser xmlPullParser = null;
			try {
				xmlPullParser = new KXmlParser();
			} catch (Exception e1) {
				e1.printStackTrace();
				throw e1;
			}
			try {
				xmlPullParser.setInput(is, null);
				xmlPullParser.nextTag();
				String rootNode = xmlPullParser.getName();
				if (rootNode == null || !rootNode.equals("xml")) {
					throw new IllegalArgumentException("xml root node error.");
				}

				courseInfo = (PkgameListInfo) getBaseInfo(key);
				courseInfo.setRequestKey(key);
				xmlPullParser.require(XmlPullParser.START_TAG, null, "xml");
				while (xmlPullParser.nextTag() != XmlPullParser.END_TAG) {
					String name = xmlPullParser.getName();
					if (name != null && name.equals("st")) {
						xmlPullParser.require(XmlPullParser.START_TAG, null, "st");
						String st = safeNextText(xmlPullParser);
						courseInfo.setSt(st);
						xmlPullParser.require(XmlPullParser.END_TAG, null, "st");
					} else if (name != null && name.equals("games")) {
						xmlPullParser.require(XmlPullParser.START_TAG, null, "games");

						while (xmlPullParser.nextTag() != XmlPullParser.END_TAG) {
							name = xmlPullParser.getName();
							if (name != null && name.equals("game")) {
								PkgameListItem item = new PkgameListItem();
								// A missing attribute leaves that field null.
								item.setgameName(xmlPullParser.getAttributeValue(null, "name"));
								item.setId(xmlPullParser.getAttributeValue(null, "id"));
								item.setgameIconUrl(xmlPullParser.getAttributeValue(null, "imgurl"));
								item.setgamesize(xmlPullParser.getAttributeValue(null, "size"));
								item.setgamelevel(xmlPullParser.getAttributeValue(null, "star"));
								item.setgameUsercount(xmlPullParser.getAttributeValue(null, "usercount"));
								item.setgameDownUrl(xmlPullParser.getAttributeValue(null, "downurl"));
								item.setapkinnerpkgname(xmlPullParser.getAttributeValue(null, "apkinnerpkgname"));
								courseInfo.Addgame(item);
							}
							// Each game must have no content: next() has to reach its end tag so
							// the following nextTag lands on the next game or on the closing games
							// tag.
							xmlPullParser.next();
						}
						xmlPullParser.require(XmlPullParser.END_TAG, null, "games");
					} else {
						safeNextText(xmlPullParser);
					}
				}
				xmlPullParser.require(XmlPullParser.END_TAG, null, "xml");
				xmlPullParser.next();
				xmlPullParser.require(XmlPullParser.END_DOCUMENT, null, null);
				return courseInfo;
			} catch (Exception e1) {
				e1.printStackTrace();
				throw e1;
			}
		} finally {
			if (is != null)
				is.close();
		}
	}

}
