/*
 * Turns the server's XML replies into the BaseInfo result objects the app uses, with one parser
 * method for each request key. parseConfirmImpl reads the whole reply once for a verbose log,
 * rewinds the buffered stream and routes it by the resource's request key. Most branches walk the
 * tree with a pull parser using nextTag, require and safeNextText. A few buffer the reply as a
 * string, strip line breaks and walk the raw event stream instead. Result objects usually come
 * from getBaseInfo for the key and are cast to the type the branch expects, and some branches also
 * write shared state: Apis.userInfo, shared preferences, the message database and files saved
 * through the file accessor.
 */
package com.norvavel.pkgame.service.parse.impl;

import com.norvavel.pkgame.service.kxml.KXmlParser;
import com.norvavel.pkgame.service.kxml.XmlPullParser;
import com.norvavel.pkgame.service.net.Resource;
import com.norvavel.pkgame.service.vo.AdListItem;
import com.norvavel.pkgame.service.vo.BaseInfo;
import com.norvavel.pkgame.service.vo.HallInfo;
import com.norvavel.pkgame.service.vo.UserInfo;
import com.norvavel.pkgame.util.LogUtil;
import com.norvavel.pkgame.util.SimpXml;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import com.norvavel.pkgame.service.vo.CourseInfo;
import com.norvavel.pkgame.service.vo.MePkListItem;
import com.norvavel.pkgame.service.vo.ChallengeInfo;
import com.norvavel.pkgame.service.vo.ContestantListItem;
import com.norvavel.pkgame.service.vo.GauntletResult;
import com.norvavel.pkgame.service.vo.UploadNewReturnInfo;
import com.norvavel.pkgame.service.vo.UploadReturnInfo;
import com.norvavel.pkgame.service.vo.UserPrivatePicInfo;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import android.util.Log;
import com.norvavel.pkgame.Apis;
import com.norvavel.pkgame.service.vo.PKInfo;
import com.norvavel.pkgame.util.BinaryUtil;
import java.io.ByteArrayInputStream;
import java.io.EOFException;
import android.text.TextUtils;
import com.norvavel.pkgame.service.vo.PkgameListInfo;
import com.norvavel.pkgame.service.vo.PkgameListItem;
import com.norvavel.pkgame.service.vo.TopBoardListInfo;
import com.norvavel.pkgame.service.vo.GuessInfo;
import android.content.Context;
import android.content.SharedPreferences;
import com.norvavel.pkgame.service.vo.GuessHistoryListInfo;
import com.norvavel.pkgame.service.vo.GuessHistoryXqInfo;
import com.norvavel.pkgame.service.vo.GuessHistoryXqItemInfo;
import com.norvavel.pkgame.service.vo.MessageInfo;
import com.norvavel.pkgame.service.vo.MessagesInfo;
import com.norvavel.pkgame.service.vo.MessagesListInfos;
import com.norvavel.pkgame.sqlite.DBHelper;
import java.util.Arrays;
import com.norvavel.pkgame.service.vo.PKGroupFriendInfo;
import com.norvavel.pkgame.service.vo.PKGroupGameInfo;
import com.norvavel.pkgame.service.vo.PKGroupInfo;
import com.norvavel.pkgame.service.vo.PkRankInfo;
import com.norvavel.pkgame.service.vo.PkSequenceItemInfo;
import com.norvavel.pkgame.service.vo.PkGroupTzInfo;
import com.norvavel.pkgame.service.vo.PkGroupTzItemInfo;
import com.norvavel.pkgame.service.vo.PkgroupUserInfo;
import com.norvavel.pkgame.service.vo.NewBaseInfo;
import com.norvavel.pkgame.service.vo.NewPKquanInfo;
import com.norvavel.pkgame.service.vo.CreateAreanBaseInfo;
import com.norvavel.pkgame.service.vo.FirstLoginBaseInfo;
import com.norvavel.pkgame.service.vo.PKZhanYouInfo;
import com.norvavel.pkgame.service.vo.PKZhanYouItemInfo;
import com.norvavel.pkgame.service.vo.PKMember;
import com.norvavel.pkgame.service.vo.UserNews;
import com.norvavel.pkgame.service.vo.ZhanBaoDetailInfo;

public class EduParserImpl extends BaseParserImpl {


	/**
	 * Entry point for one finished reply. The resource must be non-null and supply a request key,
	 * and that key selects one private parser below. Every branch gets the same buffered stream,
	 * rewound to its first byte. A key with no branch makes the method return null. Exceptions
	 * thrown by the chosen parser are not caught here, so they reach the caller unchanged.
	 */
	protected BaseInfo parseConfirmImpl(Resource resource, InputStream inputStream)
			throws Exception {
		// A null resource fails at once with a clear message, before any byte is read or any key
		// is compared.
		if (resource == null) {
			throw new NullPointerException("resource is null.");
		}

		// Stays null unless a branch below assigns it, so an unmatched request key returns null to
		// the caller.
		BaseInfo baseInfo = null;
		// BufferedInputStream supports mark and reset, which the raw network stream may not. The
		// rewind after the logging copy depends on this wrapper, and every parser reads through
		// it.
		InputStream is = new BufferedInputStream(inputStream);

		// Read the whole response for logging, then rewind to parse it
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The mark limit is unbounded, because everything up to end of stream is read before the
		// reset at the next step. The mark therefore stays valid for a response of any length.
		is.mark(Integer.MAX_VALUE);
		// Copies the reply byte by byte into memory. read() returns -1 only at end of stream,
		// which is the only way out of this loop.
		int current = 0;
		while (true) {
			current = is.read();
			if (current == -1)
				break;
			else
				baos.write(current);
		}
		baos.flush();
		byte[] testdata = baos.toByteArray();
		baos.close();

		// The bytes are decoded as UTF-8 only for the verbose log. Parsers read the rewound
		// stream, not this string, so a different charset in the reply only changes how the log
		// text looks.
		String inputText = new String(testdata, "utf-8");
		LogUtil.Verbose("-----inputstream is", inputText);
		// Rewinds to the mark set before the copy loop, so the parser chosen below starts at the
		// first byte again. Without this reset every parser would get a stream that is already at
		// its end.
		is.reset();
		System.out.println("(resource.getRequestKey()==================="
				+ resource.getRequestKey());
		// Keys are compared as exact strings in this fixed order, and the first match wins. Each
		// key leads to exactly one parser.
		if (resource.getRequestKey().equals("801000")) {
			baseInfo = parseService(resource.getRequestKey(), is);
		} else if (resource.getRequestKey().equals("901010")) {
			// Key 901010 is the only key that splits by content type. A type beginning with
			// application/srt is read as a packed binary bundle. Any other type, or a missing one,
			// is handed to parseLogin as plain XML.
			if (resource.getContentType() != null && resource.getContentType().startsWith("application/srt")) {
				// Wraps the same rewound buffer, so the binary reader also starts at the first
				// byte of the reply.
				DataInputStream dis = new DataInputStream(is);
				baseInfo = parseBinaryPackage(resource.getRequestKey(), dis);
			} else {
				baseInfo = parseLogin(resource.getRequestKey(), is);
			}
		} else if (resource.getRequestKey().equals("901020")) {
			baseInfo = parseHall2(resource.getRequestKey(), is);
		} else if (resource.getRequestKey().equals("903018")) {
			baseInfo = parseMe(resource.getRequestKey(), is);
		} else if (resource.getRequestKey().equals("901030")) {
			baseInfo = parseCourseContent(resource.getRequestKey(), is);
		} else if (resource.getRequestKey().equals("901040")) {
			baseInfo = parseSetVip(resource.getRequestKey(), is);
		} else if (resource.getRequestKey().equals("901060")) {
			baseInfo = parseCourseList(resource.getRequestKey(), is);
		} else if (resource.getRequestKey().equals("903019")) {
			baseInfo = parseUploadScoreNewMsg(resource.getRequestKey(),
					is);
		} else if (resource.getRequestKey().equals("901100")) {
			baseInfo = parseUploadScoreMsg(resource.getRequestKey(), is);
		} else if (resource.getRequestKey().equals("901110")) {
			baseInfo = parseHallApplyBattle(resource.getRequestKey(), is);
		} else if (resource.getRequestKey().equals("902000")) {
			baseInfo = parseGauntlet(resource.getRequestKey(), is);
		} else if (resource.getRequestKey().equals("902010")) {
			baseInfo = parseGauntletResult(resource.getRequestKey(), is);
		} else if (resource.getRequestKey().equals("902020")) {
			baseInfo = parseUpdateUserInfoMsg(resource.getRequestKey(), is);
		} else if (resource.getRequestKey().equals("901120")) {
			baseInfo = parsePKBattleResult(resource.getRequestKey(), is);
		} else if (resource.getRequestKey().equals("902030")) {
			baseInfo = GamelistDown(resource.getRequestKey(), is);
		} else if (resource.getRequestKey().equals("902040")) {
			baseInfo = parseUpdateUserIconMsg(resource.getRequestKey(), is);
		} else if (resource.getRequestKey().equals("903000")) {
			baseInfo = parseTopBoard(resource.getRequestKey(), is);
		} else if (resource.getRequestKey().equals("903001")) {
			baseInfo = parseDown(resource.getRequestKey(), is);
		} else if (resource.getRequestKey().equals("902011")) {
			baseInfo = parseChangeGauntlet(resource.getRequestKey(), is);
		} else if (resource.getRequestKey().equals("901130")) {
			baseInfo = parseGuessData(resource.getRequestKey(), is);
		} else if (resource.getRequestKey().equals("901140")) {
			baseInfo = parseGuessResult(resource.getRequestKey(), is);
		} else if (resource.getRequestKey().equals("901150")) {
			baseInfo = pareGuessHistoryList(resource.getRequestKey(), is);
		} else if (resource.getRequestKey().equals("901160")) {
			baseInfo = pareGuessHistoryXiangqing(resource.getRequestKey(),
					is);
		} else if (resource.getRequestKey().equals("901170")) {
			baseInfo = parseGuessListData(resource.getRequestKey(), is);
		} else if (resource.getRequestKey().equals("903002")) {
			// From this branch on, several parsers receive the whole Resource. pareNewsList needs
			// its Context for shared preferences and the database, while the others read only its
			// request key.
			baseInfo = pareNewsList(resource, is);
		} else if (resource.getRequestKey().equals("903004")) {
			baseInfo = parsePkRank(resource.getRequestKey(), is);
		} else if (resource.getRequestKey().equals("903003")) {
			baseInfo = pareMessageDetails(resource, is);
		} else if (resource.getRequestKey().equals("901172")) {
			baseInfo = parseExploitsResult(resource.getRequestKey(), is);
		} else if (resource.getRequestKey().equals("903010")) {
			baseInfo = parePKGroupGzList(resource, is);
		} else if (resource.getRequestKey().equals("903011")) {
			baseInfo = parePKGroupTzList(resource, is);
		} else if (resource.getRequestKey().equals("903012")) {
			baseInfo = parePKGroupYzList(resource, is);
		} else if (resource.getRequestKey().equals("903013")) {
			baseInfo = parePKGroupFriendInfo(resource, is);
		} else if (resource.getRequestKey().equals("903014")) {
			baseInfo = parePKGroupFriendInfoGz(resource, is);
		} else if (resource.getRequestKey().equals("903015")) {
			baseInfo = parePKQuanResult(resource, is);
		} else if (resource.getRequestKey().equals("903016")) {
			baseInfo = parePKZhanYouResult(resource, is);
		} else if (resource.getRequestKey().equals("903017")) {
			baseInfo = parePKPlayerInfo(resource, is);
		} else if (resource.getRequestKey().equals("901173")) {
			// Keys 901173 and 901174 share one parser. The flag 1 or 0 tells pareZhanBaoDetail
			// which of the two keys to stamp on its result.
			baseInfo = pareZhanBaoDetail(resource, is, 1);
		} else if (resource.getRequestKey().equals("901174")) {
			baseInfo = pareZhanBaoDetail(resource, is, 0);
		} else if (resource.getRequestKey().equals("903020")) {
			baseInfo = parePKQuanCreateAreanResult(resource, is);
		} else if (resource.getRequestKey().equals("903021")) {
			baseInfo = parePKQuanFisrtLoginResult(resource, is);
		} else if (resource.getRequestKey().equals("903022")) {
			baseInfo = parePKQuanGetDouResult(resource, is);
		}

		return baseInfo;
	}

	/**
	 * 解析xml文件
	 */
	private BaseInfo parseHall2(String requestKey, InputStream is)
			throws Exception {
		// Reads the hall screen reply: an xml root holding flat status fields plus hallinfo, ad
		// and userinfo sections, all copied into the HallInfo registered for the key. Known tags
		// may come in any order. Unknown top-level tags are skipped with plain nextText, so under
		// the pull-parser contract they must hold text only. The stream is closed on every path,
		// and any failure is rethrown.
		HallInfo hallInfo = null;

		XmlPullParser parser;
		// If the parser cannot even be created, the stream is closed right here, because the
		// finally block further down belongs to the later try and is not yet in force.
		try {
			parser = new KXmlParser();
		} catch (Exception e2) {
			e2.printStackTrace();
			if (is != null) {
				is.close();
			}
			throw e2;
		}

		try {
			// A null encoding leaves charset detection to the parser, which uses the XML
			// declaration or its own default.
			parser.setInput(is, null);
			// nextTag skips leading whitespace and stops on the first start tag, which must be the
			// xml root, otherwise the check below throws.
			parser.nextTag();
			String root = parser.getName();
			if (root == null || !root.equals("xml")) {
				throw new IllegalArgumentException("xml root node error.");
			}

			// The registered result for this key is cast to HallInfo, so the key must map to a
			// HallInfo or a ClassCastException ends the parse.
			hallInfo = (HallInfo) getBaseInfo(requestKey);
			hallInfo.setRequestKey(requestKey);
			parser.require(
					XmlPullParser.START_TAG, null, "xml");

			// Each pass handles one direct child of xml, and the loop ends when nextTag meets the
			// root's end tag. This only works if every branch leaves the parser on the child's own
			// end tag.
			while (parser.nextTag() != KXmlParser.END_TAG) {
				String tag = parser.getName();
				if (tag != null && tag.equals("st")) {
					parser.require(
							XmlPullParser.START_TAG, null, "st");
					// nextText returns the element's text and leaves the parser on its end tag,
					// which the following require then confirms.
					String st = parser.nextText();
					hallInfo.setSt(st);
					parser.require(
							XmlPullParser.END_TAG, null, "st");
				}

				else if (tag != null && tag.equals("hasnews")) {
					parser.require(
							XmlPullParser.START_TAG, null, "hasnews");
					String ishasNews = parser.nextText();
					hallInfo.setHasnews(ishasNews);
					parser.require(
							XmlPullParser.END_TAG, null, "hasnews");
				}

				else if (tag != null && tag.equals("hallinfo")) {
					parser.require(
							XmlPullParser.START_TAG, null, "hallinfo");
					// Inner loop over the children of hallinfo. battletip, achievement and
					// battleguesstotal are kept, and any other child is read as text and dropped.
					while (parser.nextTag() != KXmlParser.END_TAG) {
						tag = parser.getName();
						if (tag != null && tag.equals("battletip")) {
							parser.require(
									XmlPullParser.START_TAG, null, "battletip");
							String battletip = parser.nextText();
							hallInfo.setBattleTip(battletip);
							parser.require(
									XmlPullParser.END_TAG, null, "battletip");
						} else if (tag != null && tag.equals("achievement")) {
							parser.require(
									XmlPullParser.START_TAG, null, "achievement");
							String achievement = parser.nextText();
							hallInfo.setAchievement(achievement);
							parser.require(
									XmlPullParser.END_TAG, null, "achievement");
						} else if (tag != null && tag.equals("battleguesstotal")) {
							parser.require(
									XmlPullParser.START_TAG, null, "battleguesstotal");
							String battleguesstotal = parser.nextText();
							hallInfo.setBattleguesstotal(battleguesstotal);
							parser.require(
									XmlPullParser.END_TAG, null, "battleguesstotal");
						} else {
							// Unknown hallinfo children are consumed with nextText, which leaves
							// the parser on their end tag, so the inner nextTag can move on.
							parser.nextText();
						}

					}

					parser.require(
							XmlPullParser.END_TAG, null, "hallinfo");
				}

				else if (tag != null && tag.equals("ad")) {
					parser.require(
							XmlPullParser.START_TAG, null, "ad");
					// Ad items carry their data in attributes, so they are read while the parser
					// is on the item start tag, and next() then steps to the item's end tag.
					// Example: for <ad><item name="a"/><item name="b"/></ad> the passes visit
					// start a, end a, start b, end b, and nextTag then lands on </ad> and ends the
					// loop.
					while (parser.nextTag() != KXmlParser.END_TAG) {
						tag = parser.getName();
						if (tag != null && tag.equals("item")) {
							AdListItem adListItem;
							adListItem = new AdListItem();
							// getAttributeValue with a null namespace looks attributes up by name
							// alone. A missing attribute is stored as whatever the parser returns
							// for it.
							adListItem.setName(parser.getAttributeValue(null,
									"name"));
							adListItem.setGoUrl(parser.getAttributeValue(null,
									"gourl"));
							adListItem.setImgUrl(parser.getAttributeValue(null,
									"imgurl"));
							hallInfo.addAdListItem(adListItem);
						}
						// next() also runs for a child that is not an item, so every child of ad
						// must be an empty element. A child with text would leave next() on a text
						// event, which the following nextTag rejects.
						parser.next();

					}

					parser.require(
							XmlPullParser.END_TAG, null, "ad");
				}

				else if (tag != null && tag.equals("userinfo")) {
					// Fills the UserInfo object that hallInfo already holds, in place. The setters
					// are called on it directly, so the HallInfo from getBaseInfo must already
					// come with one.
					UserInfo ui = hallInfo.getUserInfo();

					parser.require(
							XmlPullParser.START_TAG, null, "userinfo");

					// Every userinfo child is a text-only element. Each known name maps to the
					// UserInfo setter of the same meaning.
					while (parser.nextTag() != KXmlParser.END_TAG) {
						tag = parser.getName();
						if (tag != null && tag.equals("nickname")) {
							parser.require(
									XmlPullParser.START_TAG, null, "nickname");
							String nickname = parser.nextText();
							ui.setNickName(nickname);
							parser.require(
									XmlPullParser.END_TAG, null, "nickname");
						} else if (tag != null && tag.equals("constellation")) {
							parser.require(
									XmlPullParser.START_TAG, null,
									"constellation");
							String constellation = parser.nextText();
							ui.setConstellation(constellation);
							parser.require(
									XmlPullParser.END_TAG, null, "constellation");
						} else if (tag != null && tag.equals("birthday")) {
							parser.require(
									XmlPullParser.START_TAG, null, "birthday");
							String birthday = parser.nextText();
							ui.setBirthday(birthday);
							parser.require(
									XmlPullParser.END_TAG, null, "birthday");
						} else if (tag != null && tag.equals("mobile")) {
							parser.require(
									XmlPullParser.START_TAG, null, "mobile");
							String mobile = parser.nextText();
							ui.setMobile(mobile);
							parser.require(
									XmlPullParser.END_TAG, null, "mobile");
						} else if (tag != null && tag.equals("imgurl")) {
							parser.require(
									XmlPullParser.START_TAG, null, "imgurl");
							String imgurl = parser.nextText();
							ui.setImgUrl(imgurl);
							parser.require(
									XmlPullParser.END_TAG, null, "imgurl");
						} else if (tag != null && tag.equals("bean")) {
							parser.require(
									XmlPullParser.START_TAG, null, "bean");
							String bean = parser.nextText();
							ui.setBean(bean);
							parser.require(
									XmlPullParser.END_TAG, null, "bean");
						} else if (tag != null && tag.equals("sex")) {
							parser.require(
									XmlPullParser.START_TAG, null, "sex");
							String sex = parser.nextText();
							ui.setSex(sex);
							parser.require(
									XmlPullParser.END_TAG, null, "sex");
						} else if (tag != null && tag.equals("age")) {
							parser.require(
									XmlPullParser.START_TAG, null, "age");
							String age = parser.nextText();
							ui.setAge(age);
							parser.require(
									XmlPullParser.END_TAG, null, "age");
						} else if (tag != null && tag.equals("email")) {
							parser.require(
									XmlPullParser.START_TAG, null, "email");
							String email = parser.nextText();
							ui.setEmail(email);
							parser.require(
									XmlPullParser.END_TAG, null, "email");
						} else if (tag != null && tag.equals("rank")) {
							parser.require(
									XmlPullParser.START_TAG, null, "rank");
							String rank = parser.nextText();
							ui.setRank(rank);
							parser.require(
									XmlPullParser.END_TAG, null, "rank");
						} else if (tag != null && tag.equals("monthscore")) {
							parser.require(
									XmlPullParser.START_TAG, null, "monthscore");
							String monthscore = parser.nextText();
							ui.setMonthScore(monthscore);
							parser.require(
									XmlPullParser.END_TAG, null, "monthscore");
						} else if (tag != null && tag.equals("historyscore")) {
							parser.require(
									XmlPullParser.START_TAG, null, "historyscore");
							String historyscore = parser.nextText();
							ui.setHistoryScore(historyscore);
							parser.require(
									XmlPullParser.END_TAG, null, "historyscore");
						} else if (tag != null && tag.equals("battlescore")) {
							parser.require(
									XmlPullParser.START_TAG, null, "battlescore");
							String battlescore = parser.nextText();
							ui.setBattleScore(battlescore);
							parser.require(
									XmlPullParser.END_TAG, null, "battlescore");
						} else if (tag != null && tag.equals("battlehistory")) {
							parser.require(
									XmlPullParser.START_TAG, null,
									"battlehistory");
							String battlehistory = parser.nextText();
							ui.setBattleHistory(battlehistory);
							parser.require(
									XmlPullParser.END_TAG, null, "battlehistory");
						} else if (tag != null && tag.equals("ishasscore")) {
							parser.require(
									XmlPullParser.START_TAG, null, "ishasscore");
							String ishasscore = parser.nextText();
							ui.setIshasscore(ishasscore);
							parser.require(
									XmlPullParser.END_TAG, null, "ishasscore");
						} else if (tag != null && tag.equals("weekscore")) {
							parser.require(
									XmlPullParser.START_TAG, null, "weekscore");
							String weekscore = parser.nextText();
							ui.setWeekScore(weekscore);
							parser.require(
									XmlPullParser.END_TAG, null, "weekscore");
						} else if (tag != null && tag.equals("isphoto")) {
							parser.require(
									XmlPullParser.START_TAG, null, "isphoto");
							String isphoto = parser.nextText();
							ui.setIsphoto(isphoto);
							parser.require(
									XmlPullParser.END_TAG, null, "isphoto");

						} else if (tag != null && tag.equals("isnickname")) {
							parser.require(
									XmlPullParser.START_TAG, null, "isnickname");
							String isnickname = parser.nextText();
							ui.setIsnickname(isnickname);
							parser.require(
									XmlPullParser.END_TAG, null, "isnickname");

						} else if (tag != null && tag.equals("ismobile")) {
							parser.require(
									XmlPullParser.START_TAG, null, "ismobile");
							String ismobile = parser.nextText();
							ui.setIsmobile(ismobile);
							parser.require(
									XmlPullParser.END_TAG, null, "ismobile");

						} else if (tag != null && tag.equals("isemail")) {
							parser.require(
									XmlPullParser.START_TAG, null, "isemail");
							String isemail = parser.nextText();
							ui.setIsemail(isemail);
							parser.require(
									XmlPullParser.END_TAG, null, "isemail");

						} else if (tag != null && tag.equals("praise")) {
							parser.require(
									XmlPullParser.START_TAG, null, "praise");
							String praise = parser.nextText();
							ui.setPraise(praise);
							parser.require(
									XmlPullParser.END_TAG, null, "praise");
						} else if (tag != null && tag.equals("goldaward")) {
							parser.require(
									XmlPullParser.START_TAG, null, "goldaward");
							String goldaward = parser.nextText();
							ui.setGoldaward(goldaward);
							parser.require(
									XmlPullParser.END_TAG, null, "goldaward");

						} else {
							// Unrecognised userinfo children are consumed as text. Under the
							// pull-parser contract nextText throws if such a child has nested
							// elements.
							parser.nextText();
						}

					}
					// Stores the edited object back on hallInfo before checking the userinfo end
					// tag.
					hallInfo.setUserInfo(ui);
					parser.require(
							XmlPullParser.END_TAG, null, "userinfo");
				}

				else if (tag != null && tag.equals("ishasmsg")) {
					parser.require(
							XmlPullParser.START_TAG, null, "ishasmsg");
					String ishasmsg = parser.nextText();
					hallInfo.setIshasmsg(ishasmsg);
					parser.require(
							XmlPullParser.END_TAG, null, "ishasmsg");

				}

				else if (tag != null && tag.equals("pkrank")) {// 我的段位
					// pkrank and upranktimes arrive at the top level but are stored on the nested
					// user info. Like the userinfo branch, they depend on hallInfo already holding
					// a UserInfo.
					parser.require(
							XmlPullParser.START_TAG, null, "pkrank");
					String pkrank = parser.nextText();
					hallInfo.getUserInfo().setPkRank(pkrank);
					parser.require(
							XmlPullParser.END_TAG, null, "pkrank");
				}

				else if (tag != null && tag.equals("upranktimes")) {
					parser.require(
							XmlPullParser.START_TAG, null, "upranktimes");
					String upranktimes = parser.nextText();
					hallInfo.getUserInfo().setUpRankTimes(upranktimes);
					parser.require(
							XmlPullParser.END_TAG, null, "upranktimes");
				}

				else if (tag != null && tag.equals("msgimgurl")) {
					parser.require(
							XmlPullParser.START_TAG, null, "msgimgurl");
					String msgimgurl = parser.nextText();
					hallInfo.setMsgimgurl(msgimgurl);
					parser.require(
							XmlPullParser.END_TAG, null, "msgimgurl");
				}

				else if (tag != null && tag.equals("msgid")) {
					parser.require(
							XmlPullParser.START_TAG, null, "msgid");
					String msgid = parser.nextText();
					hallInfo.setMsgid(msgid);
					parser.require(
							XmlPullParser.END_TAG, null, "msgid");
				}

				else if (tag != null && tag.equals("msg")) {
					parser.require(
							XmlPullParser.START_TAG, null, "msg");
					String msg = parser.nextText();
					hallInfo.setMsg(msg);
					parser.require(
							XmlPullParser.END_TAG, null, "msg");
				}

				else if (tag != null && tag.equals("msginfo")) {
					parser.require(
							XmlPullParser.START_TAG, null, "msginfo");
					String msginfo = parser.nextText();
					hallInfo.setMsgInfo(msginfo);
					parser.require(
							XmlPullParser.END_TAG, null, "msginfo");
				}

				else if (tag != null && tag.equals("newfriendcount")) {
					parser.require(
							XmlPullParser.START_TAG, null, "newfriendcount");
					String newfriendcount = parser.nextText();
					hallInfo.setNewfriendcount(newfriendcount);
					parser.require(
							XmlPullParser.END_TAG, null, "newfriendcount");
				}

				else if (tag != null && tag.equals("attentioncount")) {
					parser.require(
							XmlPullParser.START_TAG, null, "attentioncount");
					String attentionCount = parser.nextText();
					hallInfo.setAttentionCount(attentionCount);
					parser.require(
							XmlPullParser.END_TAG, null, "attentioncount");
				}

				else if (tag != null && tag.equals("battletotal")) {
					parser.require(
							XmlPullParser.START_TAG, null, "battletotal");
					String battletotal = parser.nextText();
					hallInfo.setBattleTotal(battletotal);
					parser.require(
							XmlPullParser.END_TAG, null, "battletotal");

				}

				else if (tag != null && tag.equals("guesstotal")) {

					parser.require(
							XmlPullParser.START_TAG, null, "guesstotal");
					String guesstotal = parser.nextText();
					hallInfo.setGuessTotal(guesstotal);
					parser.require(
							XmlPullParser.END_TAG, null, "guesstotal");
				}

				else {
					// Catch-all for any other top-level tag: it is read as text and discarded.
					parser.nextText();
				}
			}
			// Confirms the loop ended on the root's own end tag. next() then steps past it without
			// checking what follows.
			parser.require(
					XmlPullParser.END_TAG, null, "xml");

			parser.next();
		} catch (Exception e) {
			// Failures are printed and rethrown unchanged, and the finally block closes the stream
			// on both the normal and the failing path.
			e.printStackTrace();
			throw e;

		} finally {
			if (is != null) {
				is.close();
			}
		}
		return hallInfo;
	}

	/**
	 * 解析vip
	 */
	private BaseInfo parseSetVip(String requestKey, InputStream is)
			throws Exception {

		// Unlike the pull-parser methods, this one hands the whole stream to SimpXml. xmlParser()
		// runs before the try, so the finally cleanup covers only the steps after it.
		SimpXml simp = new SimpXml(is);
		simp.xmlParser();
		BaseInfo set = null;

		try {
			// The key's registered result is used without a cast, since only the message list that
			// every BaseInfo has is set.
			set = getBaseInfo(requestKey);
			set.setRequestKey(requestKey);
			// A fresh Message is filled from the parsed document by handleSimpleMessage and then
			// attached to the result as its message list.
			BaseInfo.Message message = new BaseInfo.Message();
			handleSimpleMessage(simp, message);
			set.setMessageList(message);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {

			// Closes the caller's stream first, then releases the SimpXml helper with destroy(),
			// whether or not the message handling succeeded.
			if (is != null) {
				is.close();
			}
			if (simp != null) {
				simp.destroy();
			}
		}

		return set;
	}

	/**
	 * Reads a sim-rooted course reply. When the root's ret attribute is courseinfo, a course
	 * element supplies id, name, author, cpname and cpid as attributes plus a description child. A
	 * cwlist element supplies paging attributes and empty item elements, and other children are
	 * skipped as text. The parse must end exactly at the end of the document, and the stream is
	 * closed either way.
	 */
	private BaseInfo parseCourseContent(String reqKey, InputStream input)
			throws Exception {
		try {
			XmlPullParser xmlParser = new KXmlParser();
			xmlParser.setInput(input, null);
			xmlParser.nextTag();
			String rootName = xmlParser.getName();
			// This reply uses sim as its root name, unlike the xml root of most other replies
			// here.
			if (null==rootName || !rootName.equals("sim")) {
				throw new IllegalArgumentException("xml root node error.");
			}
			// The key's result is cast to CourseInfo. Both course parsers fill the same kind of
			// object.
			CourseInfo courseInfo = (CourseInfo)getBaseInfo(reqKey);
			courseInfo.setRequestKey(reqKey);
			// ret is read while the parser still sits on the root start tag, because attributes
			// are only available on a start tag.
			String ret = xmlParser.getAttributeValue(null, "ret");
			xmlParser.require(XmlPullParser.START_TAG, null, "sim");
			if(ret.equals("courseinfo")){
				courseInfo.setRet(ret);
				// Children of sim are matched in any order. Each branch ends with continue after
				// checking its own end tag, so the catch-all skip at the bottom of the loop does
				// not run for it.
				while (xmlParser.nextTag() != XmlPullParser.END_TAG) {
					rootName = xmlParser.getName();
					if(null!=rootName&&rootName.equals("course")){
						xmlParser.require(XmlPullParser.START_TAG, null,
								"course");
						// Course metadata comes from attributes of the course start tag, read
						// before the parser moves into its children.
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
						// Inside course only description is kept. Any other child is consumed by
						// safeNextText and dropped.
						while (xmlParser.nextTag() != XmlPullParser.END_TAG) {
							rootName = xmlParser.getName();
							if(null!=rootName&&rootName.equals("description")){
								xmlParser.require(XmlPullParser.START_TAG,
										null, "description");
								// safeNextText reads the description text and makes sure the
								// parser rests on an end tag, for the require that follows.
								String description = safeNextText(xmlParser);
								courseInfo.setDescription(description);
								xmlParser.require(XmlPullParser.END_TAG, null,
										"description");
								continue;
							}
							safeNextText(xmlParser);
						}
						xmlParser.require(XmlPullParser.END_TAG, null, "course");
						continue;
					}
					
					if(null!=rootName&&rootName.equals("cwlist")){
						xmlParser.require(XmlPullParser.START_TAG, null,
								"cwlist");
						// Paging values come as text attributes and are stored unconverted, so a
						// non-numeric value does not fail the parse here.
						String totalpage = xmlParser.getAttributeValue(null,
								"totalpage");
						String pageidx = xmlParser.getAttributeValue(null,
								"pageidx");
						String totalitem = xmlParser.getAttributeValue(null,
								"totalitem");
						courseInfo.setTotalpage(totalpage);
						courseInfo.setPageidx(pageidx);
						courseInfo.setTotalitem(totalitem);
						// cwlist items are empty elements read by their attributes. The nextTag
						// after each one moves from its start tag to its end tag. Example: for
						// <item id="1"/><item id="2"/>, the next loop test reaches item 2, then
						// </cwlist>.
						while (xmlParser.nextTag() != XmlPullParser.END_TAG) {
							rootName = xmlParser.getName();
							if(null!=rootName&&rootName.equals("item")){
								String id = xmlParser.getAttributeValue(null,
										"id");
								String name = xmlParser.getAttributeValue(null,
										"name");
								String type = xmlParser.getAttributeValue(null,
										"type");
								// Each item goes straight into courseInfo as id, name and type
								// strings, in document order.
								courseInfo.addCourseListItem(id, name, type);
							}
							// Runs for non-item children as well, so every child of cwlist must be
							// an empty element. A child with text would reach a text event that
							// nextTag rejects.
							xmlParser.nextTag();
						}
						xmlParser.require(XmlPullParser.END_TAG, null, "cwlist");
						continue;
					}
					
					// Any other child of sim is consumed as text and dropped.
					safeNextText(xmlParser);	
				}
				
			}
			xmlParser.require(XmlPullParser.END_TAG, null, "sim");
			// After stepping past </sim> the parser must be at END_DOCUMENT, so any trailing
			// element after the root makes the whole parse fail.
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
	 * Uses the same sim and ret framing as parseCourseContent. For ret courselist, however, the
	 * root's own children are empty item elements carrying id, name and type attributes.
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
			// ret must be read here, on the root start tag, before the first nextTag leaves it.
			String ret = xmlParser.getAttributeValue(null, "ret");
			xmlParser.require(XmlPullParser.START_TAG, null, "sim");
			if(ret.equals("courselist")){
				courseInfo.setRet(ret);
				while (xmlParser.nextTag() != XmlPullParser.END_TAG) {
					rootName = xmlParser.getName();
					// Items are read by attribute while the parser is on their start tag, and are
					// added to courseInfo in document order.
					if(null!=rootName&&rootName.equals("item")){
						String id = xmlParser.getAttributeValue(null,
								"id");
						String name = xmlParser.getAttributeValue(null,
								"name");
						String type = xmlParser.getAttributeValue(null,
								"type");
						courseInfo.addCourseListItem(id, name, type);
					}
					// Steps from each child's start tag to its end tag. A child that is not an
					// item is stepped over the same way, so it must also be empty.
					xmlParser.nextTag();
				}
			}
			// Requires </sim>, then the end of the document. Content after the root fails the
			// parse.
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
	 * Reads the profile screen reply into the HallInfo for the key. Flat tags go onto its
	 * UserInfo, and a letters list of empty letter elements becomes MePkListItem entries. Some tag
	 * names map to fields with other names, such as usergold to bean, historyhightscore to history
	 * score and monthhightscore to month score.
	 */
	private BaseInfo parseMe(String reqKey, InputStream input)
	throws Exception{
		try {
			XmlPullParser xmlParser = new KXmlParser();
			// This parser names UTF-8 explicitly, where most parsers here pass null and let the
			// parser detect the charset.
			xmlParser.setInput(input, "utf-8");
			xmlParser.nextTag();
			String rootName = xmlParser.getName();
			if (null==rootName || !rootName.equals("xml")) {
				throw new IllegalArgumentException("xml root node error.");
			}
			// The key must map to a HallInfo. The same result type serves both the hall screen and
			// this profile reply.
			HallInfo hallInfo = (HallInfo) getBaseInfo(reqKey);
			hallInfo.setRequestKey(reqKey);
			xmlParser.require(XmlPullParser.START_TAG, null, "xml");
			// The UserInfo is taken once before the loop, edited in place, and set back on
			// hallInfo after the loop.
			UserInfo userInfo = hallInfo.getUserInfo();
			while (xmlParser.nextTag() != XmlPullParser.END_TAG) {
				rootName = xmlParser.getName();
				if(null!=rootName&&rootName.equals("st")){
					// getXmlParserValue checks the start tag, reads the text and checks the end
					// tag, so each flat field needs only one call. continue then skips the
					// remaining tests.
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
					// The usergold element feeds the bean field of UserInfo, the same field that
					// bean sets in the hall reply.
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
				
				// letters holds letter elements whose data is entirely in attributes. They must be
				// empty elements, because next() is expected to land on each one's end tag.
				if(null != rootName && rootName.equals("letters")){
					xmlParser.require(XmlPullParser.START_TAG, null, "letters");
					while (xmlParser.nextTag() != XmlPullParser.END_TAG) {
						rootName = xmlParser.getName();
						if(null != rootName && rootName.equals("letter")){
							// Every letter attribute, from battleid to newsnum, is copied by name
							// into a new MePkListItem. Absent attributes are stored as the parser
							// returns them.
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
						// Moves from an empty letter's start tag to its end tag, so the loop's
						// nextTag can find the next letter or </letters>.
						xmlParser.next();
					}
					xmlParser.require(XmlPullParser.END_TAG, null, "letters");
					continue;
				}
				
				// Any other child is read as text and dropped. The call also leaves the parser on
				// that child's end tag for the next nextTag.
				safeNextText(xmlParser);	
			}
			hallInfo.setUserInfo(userInfo);
			// Confirms the root end tag and steps past it. Unlike the course parsers, this one
			// does not require END_DOCUMENT.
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
						xmlParser.next();
					}
					xmlParser.require(XmlPullParser.END_TAG, null, "ad");
					continue;
				}
				
				if(null != rootName && rootName.equals("userinfo")){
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

	/**
	 * parse the result of updating the user's info
	 */
	private BaseInfo parseUpdateUserInfoMsg(String requestKey, InputStream is) throws Exception {
		// Reads the profile-update reply by buffering it as a string and walking raw pull events,
		// where the latest start-tag name decides where each text event goes. An st of 0 marks
		// success. goldaward, isnickname, isbirthday, isemail and ismobile are copied as text.
		// Parse errors are printed and swallowed, so the result holds whatever was read before the
		// error.
		LogUtil.Error("parseUpdateUserInfoMsg", "---------------------------");
		byte[] m = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			while (true) {
				// Reads to end of stream one byte at a time. Any exception from reading is
				// swallowed by the empty catch below.
				int len = is.read();
				if (len == -1)
					break;
				baos.write(len);
			}
			m = baos.toByteArray();
			baos.close();

		} catch (Exception ignore) {
		}
		// The bytes are decoded as UTF-8 and printed to standard output before parsing.
		String SS = new String(m, "UTF-8");
		System.out.println(SS);
		// CR and LF are removed so that no whitespace-only text events appear between tags. Line
		// breaks inside values are removed too.
		SS = SS.replace("\n", "");
		SS = SS.replace("\r", "");
		StringReader sr = new StringReader(SS);
		// The key's result is cast to GauntletResult, which here carries the profile-update flags.
		GauntletResult courseInfo = (GauntletResult) super.getBaseInfo(requestKey);
		courseInfo.setRequestKey(requestKey);

		try {
			// This path uses the org.xmlpull factory rather than the bundled KXmlParser, and reads
			// from the cleaned string instead of the stream.
			org.xmlpull.v1.XmlPullParser pull = XmlPullParserFactory.newInstance().newPullParser();
			pull.setInput(sr);
			// The loop starts from START_DOCUMENT and advances with next(), so every event kind,
			// text included, passes through the switch.
			int type = pull.getEventType();
			String text = "";
			String name = "";
			while (type != XmlPullParser.END_DOCUMENT) {
				switch (type) {
				case XmlPullParser.START_TAG:
					name = pull.getName();
					break;
				case XmlPullParser.TEXT:
					// Text is matched against the last start tag's name. For <st>0</st> the name
					// is st and the text is 0, so setSuccess(true); any other st text gives false.
					text = pull.getText();

					// name starts as an empty string and never becomes null through getName on a
					// start tag, so these equals calls run on a real string.
					if (name.equals("st")) {
						courseInfo.setSuccess(text.equals("0"));
					} else if (name.equals("goldaward")) {
						courseInfo.setBeans(text);
					} else if (name.equals("isnickname")) {
						courseInfo.setIsNickName(text);
					} else if (name.equals("isbirthday")) {
						courseInfo.setIsbirthday(text);
					} else if (name.equals("isemail")) {
						courseInfo.setIsEmail(text);
					} else if (name.equals("ismobile")) {
						courseInfo.setIsMobile(text);
					}
					break;
				case XmlPullParser.END_TAG:
					// Clearing name at each end tag stops text that follows an end tag from being
					// credited to the element that just closed.
					name = "";
					break;
				case XmlPullParser.START_DOCUMENT:
				default:

				}
				// next() reports every event kind, including text. That is why this switch sees
				// TEXT events, which the tree parsers never see.
				type = pull.next();
			}
		} catch (XmlPullParserException e) {
			// Only XmlPullParserException and IOException are caught. Any other exception, such as
			// a runtime error in a setter, still propagates to the caller.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return courseInfo;
	}

	/**
	 * catch the value in the label
	 */
	private String getXmlParserValue(XmlPullParser xmlParser, String attrName) throws Exception {
		// Reads one text-only element whose tag name is attrName. The parser must be on that start
		// tag, and it is left on the matching end tag. For <st>0</st> it returns 0. A different
		// tag name makes require throw.
		xmlParser.require(XmlPullParser.START_TAG, null, attrName);
		String result = safeNextText(xmlParser);
		xmlParser.require(XmlPullParser.END_TAG, null, attrName);
		return result;
	}

	/**
	 * parse the user's info of submit score
	 */
	public BaseInfo parseUploadScoreNewMsg(String requestKey, InputStream is) throws Exception {

		// Reads a score-upload reply into the UploadNewReturnInfo for the key. Flat tags set score
		// and rank flags, and each letter element becomes a ChallengeInfo from its attributes.
		// This method is public, unlike most parsers here.
		UploadNewReturnInfo courseInfo = (UploadNewReturnInfo) super.getBaseInfo(requestKey);
		// The letters list is attached before parsing and filled in place, so the result carries
		// an empty list when no letter appears.
		List<ChallengeInfo> letters = new ArrayList<ChallengeInfo>();
		courseInfo.setLetters(letters);


		// The parser is created outside the try, so a failure here reaches the caller before the
		// finally that closes the stream is in force.
		XmlPullParser xmlParser = new KXmlParser();
		try {
			// 设置输入流 并指明编码方式
			xmlParser.setInput(is, "utf-8");
			// Moves to the root start tag, which must be xml.
			xmlParser.nextTag();

			String tagName = xmlParser.getName();
			if (tagName == null || !tagName.equals("xml")) {
				throw new IllegalArgumentException("xml root node error.");
			}

			// The key is stamped only after the root check, and the result is returned only if the
			// whole parse succeeds.
			courseInfo.setRequestKey(requestKey);
			xmlParser.require(XmlPullParser.START_TAG, null, "xml");
			while (xmlParser.nextTag() != XmlPullParser.END_TAG) {
				tagName = xmlParser.getName();
				if (tagName != null && tagName.equals("st")) {
					courseInfo.setSt(getXmlParserValue(xmlParser, "st"));
				} else if (tagName != null && tagName.equals("imgurl")) {
					courseInfo.setImgUrl(getXmlParserValue(xmlParser, "imgurl"));
				} else if (tagName != null && tagName.equals("newscore")) {
					// newscore and oldscore go through Integer.valueOf. A non-numeric or empty
					// value throws NumberFormatException, which aborts the whole parse through the
					// catch below.
					courseInfo.setNewScore(Integer.valueOf(getXmlParserValue(xmlParser, "newscore")));
				} else if (tagName != null && tagName.equals("oldscore")) {
					courseInfo.setOldScore(Integer.valueOf(getXmlParserValue(xmlParser, "oldscore")));
				} else if (tagName != null && tagName.equals("isrankup")) {
					// Only the exact text 1 counts as true. 0, an empty value or any other text
					// gives false.
					courseInfo.setRankUp(getXmlParserValue(xmlParser, "isrankup").equals("1") ? true : false);
				} else if (tagName != null && tagName.equals("ishasbattle")) {
					// ishasbattle follows the same rule: exactly 1 is true, anything else is
					// false.
					courseInfo.setHasBattle(getXmlParserValue(xmlParser, "ishasbattle").equals("1") ? true : false);
				} else if (tagName != null && tagName.equals("letter")) {
					// Letter data is in attributes, read while the parser is on the letter start
					// tag: owner, image, new and old rank, and battle id.
					ChallengeInfo challengeInfo = new ChallengeInfo();
					xmlParser.require(XmlPullParser.START_TAG, null, "letter");
					challengeInfo.setOwner(xmlParser.getAttributeValue(null, "owner"));
					challengeInfo.setUploadScoreImgUrl(xmlParser.getAttributeValue(null, "imgurl"));
					challengeInfo.setUploadScoreNewRank(xmlParser.getAttributeValue(null, "newrank"));
					challengeInfo.setUploadScoreOldRank(xmlParser.getAttributeValue(null, "oldrank"));
					challengeInfo.setBattleId(xmlParser.getAttributeValue(null, "battleid"));
					letters.add(challengeInfo);
					// Consumes the letter's content, so the parser rests on </letter> for the
					// check that follows.
					safeNextText(xmlParser);
					xmlParser.require(XmlPullParser.END_TAG, null, "letter");
				} else {
					safeNextText(xmlParser);
				}
			}
			xmlParser.require(XmlPullParser.END_TAG, null, "xml");
			// Steps past </xml> without checking for END_DOCUMENT, so trailing content after the
			// root is not examined.
			xmlParser.next();

		} catch (Exception e) {
			// Errors are printed and rethrown, and the finally below still closes the stream.
			e.printStackTrace();
			throw e;
		} finally {
			if (is != null) {
				is.close();
			}
		}

		return courseInfo;
	}



	/**
	 * parse the user's info of submit score
	 */
	private BaseInfo parseUploadScoreMsg(String requestKey, InputStream is) throws Exception {

		// Reads the classic score-upload reply into the UploadReturnInfo for the key: flat result
		// tags plus a members list of empty member elements. The outer try exists only for its
		// finally, which closes the stream whether creation, parsing or the final checks fail.
		try {
			XmlPullParser xmlParser;
			try {
				// A failure to create the parser is printed and rethrown, and the outer finally
				// closes the stream.
				xmlParser = new KXmlParser();
			} catch (Exception e) {
				e.printStackTrace();
				throw e;
			}
			try {
				// 设置输入流
				xmlParser.setInput(is, null);
				xmlParser.nextTag();

				String tagName = xmlParser.getName();
				if (tagName == null || !tagName.equals("xml")) {
					throw new IllegalArgumentException("xml root node error.");
				}

				// The key's result must be an UploadReturnInfo. It is fetched only after the root
				// name is verified.
				UploadReturnInfo courseInfo = (UploadReturnInfo) super.getBaseInfo(requestKey);
				courseInfo.setRequestKey(requestKey);

				xmlParser.require(XmlPullParser.START_TAG, null, "xml");
				while (xmlParser.nextTag() != XmlPullParser.END_TAG) {
					tagName = xmlParser.getName();
					if (tagName != null && tagName.equals("st")) {
						xmlParser.require(XmlPullParser.START_TAG, null, "st");
						// Plain nextText is used for each field here. Under the pull-parser
						// contract it leaves the parser on the field's end tag.
						courseInfo.setSt(xmlParser.nextText());
						xmlParser.require(XmlPullParser.END_TAG, null, "st");
					} else if (tagName != null && tagName.equals("ishighestscore")) {
						xmlParser.require(XmlPullParser.START_TAG, null, "ishighestscore");
						courseInfo.setIsHighestScore(xmlParser.nextText());
						xmlParser.require(XmlPullParser.END_TAG, null, "ishighestscore");
					} else if (tagName != null && tagName.equals("percentage")) {
						xmlParser.require(XmlPullParser.START_TAG, null, "percentage");
						courseInfo.setPercentage(xmlParser.nextText());
						xmlParser.require(XmlPullParser.END_TAG, null, "percentage");
					} else if (tagName != null && tagName.equals("isbattle")) {
						xmlParser.require(XmlPullParser.START_TAG, null, "isbattle");
						courseInfo.setIsBattle(xmlParser.nextText());
						xmlParser.require(XmlPullParser.END_TAG, null, "isbattle");
					} else if (tagName != null && tagName.equals("isover")) {
						// Several tags land in fields with different names: isover sets the
						// game-finish flag, while name, remaintime, award and cost set the
						// battle's name, remaining time, award and cost.
						xmlParser.require(XmlPullParser.START_TAG, null, "isover");
						courseInfo.setIsGameFinish(xmlParser.nextText());
						xmlParser.require(XmlPullParser.END_TAG, null, "isover");
					} else if (tagName != null && tagName.equals("iswin")) {
						xmlParser.require(XmlPullParser.START_TAG, null, "iswin");
						courseInfo.setIsWin(xmlParser.nextText());
						xmlParser.require(XmlPullParser.END_TAG, null, "iswin");
					} else if (tagName != null && tagName.equals("battleid")) {
						xmlParser.require(XmlPullParser.START_TAG, null, "battleid");
						courseInfo.setBattleId(xmlParser.nextText());
						xmlParser.require(XmlPullParser.END_TAG, null, "battleid");
					} else if (tagName != null && tagName.equals("name")) {
						xmlParser.require(XmlPullParser.START_TAG, null, "name");
						courseInfo.setBattleName(xmlParser.nextText());
						xmlParser.require(XmlPullParser.END_TAG, null, "name");
					} else if (tagName != null && tagName.equals("owner")) {
						xmlParser.require(XmlPullParser.START_TAG, null, "owner");
						courseInfo.setOwner(xmlParser.nextText());
						xmlParser.require(XmlPullParser.END_TAG, null, "owner");
					} else if (tagName != null && tagName.equals("remaintime")) {
						xmlParser.require(XmlPullParser.START_TAG, null, "remaintime");
						courseInfo.setBattleRemainTime(xmlParser.nextText());
						xmlParser.require(XmlPullParser.END_TAG, null, "remaintime");
					} else if (tagName != null && tagName.equals("award")) {
						xmlParser.require(XmlPullParser.START_TAG, null, "award");
						courseInfo.setBattleAward(xmlParser.nextText());
						xmlParser.require(XmlPullParser.END_TAG, null, "award");
					} else if (tagName != null && tagName.equals("cost")) {
						xmlParser.require(XmlPullParser.START_TAG, null, "cost");
						courseInfo.setBattleCost(xmlParser.nextText());
						xmlParser.require(XmlPullParser.END_TAG, null, "cost");
					} else if (tagName != null && tagName.equals("pkrank")) {
						xmlParser.require(XmlPullParser.START_TAG, null, "pkrank");
						courseInfo.setPkRank(xmlParser.nextText());
						xmlParser.require(XmlPullParser.END_TAG, null, "pkrank");
					} else if (tagName != null && tagName.equals("upranktimes")) {
						xmlParser.require(XmlPullParser.START_TAG, null, "upranktimes");
						courseInfo.setUpRankTimes(xmlParser.nextText());
						xmlParser.require(XmlPullParser.END_TAG, null, "upranktimes");
					} else if (tagName != null && tagName.equals("members")) {
						xmlParser.require(XmlPullParser.START_TAG, null, "members");
						// Reads the children of members until </members>. Each child is visited on
						// its start tag and then stepped to its end tag.
						while (xmlParser.nextTag() != XmlPullParser.END_TAG) {
							// A ContestantListItem is made for every child, but only member
							// children are added to the challenger list. Other children leave
							// nothing behind.
							ContestantListItem arena = new ContestantListItem();
							tagName = xmlParser.getName();
							if (tagName != null && tagName.equals("member")) {
								arena.setUid(xmlParser.getAttributeValue(null, "communityid"));
								arena.setNickname(xmlParser.getAttributeValue(null, "nickname"));
								arena.setSex(xmlParser.getAttributeValue(null, "sex"));
								arena.setImgurl(xmlParser.getAttributeValue(null, "imgurl"));
								arena.setVsTalk(xmlParser.getAttributeValue(null, "vstalk"));
								arena.setScore(xmlParser.getAttributeValue(null, "score"));
								arena.setIswin(xmlParser.getAttributeValue(null, "iswin"));
								arena.setIsapplybattle(xmlParser.getAttributeValue(null, "isapplybattle"));
								arena.setIsapply(xmlParser.getAttributeValue(null, "isapply"));
								// Members are appended, in document order, to the challenger list
								// that courseInfo hands back.
								courseInfo.getChallengerInfos().add(arena);
							}
							// Steps from an empty member's start tag to its end tag. Members with
							// text content would break the next nextTag.
							xmlParser.next();
						}
						xmlParser.require(XmlPullParser.END_TAG, null, "members");
					} else {
						safeNextText(xmlParser);
					}
				}
				xmlParser.require(XmlPullParser.END_TAG, null, "xml");
				xmlParser.next();
				// The document must end right after </xml>. Anything further fails the parse.
				xmlParser.require(XmlPullParser.END_DOCUMENT, null, null);

				return courseInfo;
			} catch (Exception e) {
				// The inner catch prints the error and rethrows it, and the outer finally then
				// closes the stream.
				e.printStackTrace();
				throw e;
			}
		} finally {
			if (is != null) {
				is.close();
			}
		}
	}

	/**
	 * parse the user's info of updating user's icon
	 */
	private BaseInfo parseUpdateUserIconMsg(String requestKey, InputStream is) throws Exception {
		// Reads the icon-update reply. st, goldaward and isphoto are copied into the
		// UserPrivatePicInfo for the key, everything else is skipped, and the document must end at
		// </xml>.
		try {
			XmlPullParser xmlParser;
			try {
				xmlParser = new KXmlParser();
			} catch (Exception e) {
				e.printStackTrace();
				throw e;
			}
			try {
				// 设置输入流
				xmlParser.setInput(is, null);
				xmlParser.nextTag();

				String tagName = xmlParser.getName();
				if (tagName == null || !tagName.equals("xml")) {
					throw new IllegalArgumentException("xml root node error.");
				}

				// The key must map to a UserPrivatePicInfo, or the cast throws before any field is
				// read.
				UserPrivatePicInfo courseInfo = (UserPrivatePicInfo) super.getBaseInfo(requestKey);
				courseInfo.setRequestKey(requestKey);

				xmlParser.require(XmlPullParser.START_TAG, null, "xml");
				while (xmlParser.nextTag() != XmlPullParser.END_TAG) {
					tagName = xmlParser.getName();
					if (tagName != null && tagName.equals("st")) {
						xmlParser.require(XmlPullParser.START_TAG, null, "st");
						// st is read with safeNextText while the two flags use plain nextText. For
						// text-only elements both leave the parser on the end tag.
						String result = safeNextText(xmlParser);
						courseInfo.setSt(result);
						xmlParser.require(XmlPullParser.END_TAG, null, "st");
					} else if (tagName != null && tagName.equals("goldaward")) {
						xmlParser.require(XmlPullParser.START_TAG, null, "goldaward");
						courseInfo.setGoldaward(xmlParser.nextText());
						xmlParser.require(XmlPullParser.END_TAG, null, "goldaward");
					} else if (tagName != null && tagName.equals("isphoto")) {
						xmlParser.require(XmlPullParser.START_TAG, null, "isphoto");
						courseInfo.setIsphoto(xmlParser.nextText());
						xmlParser.require(XmlPullParser.END_TAG, null, "isphoto");
					} else {
						safeNextText(xmlParser);
					}
				}
				xmlParser.require(XmlPullParser.END_TAG, null, "xml");
				xmlParser.next();
				// After </xml> the parser must be at END_DOCUMENT, or the reply is rejected.
				xmlParser.require(XmlPullParser.END_DOCUMENT, null, null);

				return courseInfo;
			} catch (Exception e) {
				e.printStackTrace();
				throw e;
			}
		} finally {
			if (is != null) {
				is.close();
			}
		}


	}

    /**
     * Reads the hall apply-battle reply into the PKInfo for the key. Each letter element becomes a
     * ChallengeInfo built from child elements, with a nested members list of empty member elements
     * read by attributes. Each finished letter is added to the PKInfo's apply list. page is read
     * and dropped, msg and msginfo go onto the result, and the document must end at </xml>.
     */
    private BaseInfo parseHallApplyBattle(String userData, InputStream inputStream) throws Exception {
        XmlPullParser parser;
        BaseInfo info = null;

        try {
            parser = new KXmlParser();
            parser.setInput(inputStream, null);
            parser.nextTag();
            String rootNode = parser.getName();

            if ((rootNode == null) || !rootNode.equals("xml")) {
                throw new IllegalArgumentException("xml root node error.");
            }

            // info is declared as BaseInfo but holds a PKInfo. That is why the st and list calls
            // below cast it back.
            info = (PKInfo) getBaseInfo(userData);
            info.setRequestKey(userData);
            parser.require(XmlPullParser.START_TAG, null, "xml");

            // Walks the direct children of xml. Every branch must finish on the child's end tag
            // for the next nextTag to work.
            while (parser.nextTag() != XmlPullParser.END_TAG) {
                String tagName = parser.getName();

                if ((tagName != null) && tagName.equals("st")) {
                    parser.require(XmlPullParser.START_TAG, null, "st");

                    String tempString = safeNextText(parser);

                    ((PKInfo) info).setSt(tempString);
                    parser.require(XmlPullParser.END_TAG, null, "st");
                } else if ((tagName != null) && tagName.equals("page")) {
                    parser.require(XmlPullParser.START_TAG, null, "page");
                    // The page value is consumed so that the parser reaches </page>, but it is not
                    // stored.
                    safeNextText(parser);
                    parser.require(XmlPullParser.END_TAG, null, "page");
                } else if ((tagName != null) && tagName.equals("letters")) {
                    parser.require(XmlPullParser.START_TAG, null, "letters");

                    // Children of letters other than letter are skipped as text. Each letter gets
                    // its own ChallengeInfo.
                    while (parser.nextTag() != XmlPullParser.END_TAG) {
                        tagName = parser.getName();

                        if ((tagName != null) && tagName.equals("letter")) {
                            ChallengeInfo tempLetterInfo = new ChallengeInfo();

                            parser.require(XmlPullParser.START_TAG, null,
                                           "letter");

                            // Letter fields come as child elements here, unlike the
                            // attribute-style letters in parseMe.
                            while (parser.nextTag() != XmlPullParser.END_TAG) {
                                tagName = parser.getName();

                                if ((tagName != null)
                                        && tagName.equals("battleid")) {
                                    parser.require(XmlPullParser.START_TAG,
                                                   null, "battleid");

                                    String tempString = safeNextText(parser);

                                    tempLetterInfo.setBattleId(tempString);
                                    parser.require(XmlPullParser.END_TAG, null,
                                                   "battleid");
                                } else if ((tagName != null)
                                           && tagName.equals("name")) {
                                    parser.require(XmlPullParser.START_TAG,
                                                   null, "name");

                                    String tempString = safeNextText(parser);

                                    tempLetterInfo.setName(tempString);
                                    parser.require(XmlPullParser.END_TAG, null,
                                                   "name");
                                } else if ((tagName != null)
                                           && tagName.equals("owner")) {
                                    parser.require(XmlPullParser.START_TAG,
                                                   null, "owner");

                                    String tempString = safeNextText(parser);

                                    tempLetterInfo.setOwner(tempString);
                                    parser.require(XmlPullParser.END_TAG, null,
                                                   "owner");
                                } else if ((tagName != null)
                                           && tagName.equals("winner")) {
                                    parser.require(XmlPullParser.START_TAG,
                                                   null, "winner");

                                    String tempString = safeNextText(parser);

                                    tempLetterInfo.setWinner(tempString);
                                    parser.require(XmlPullParser.END_TAG, null,
                                                   "winner");
                                } else if ((tagName != null)
                                           && tagName.equals("remaintime")) {
                                    parser.require(XmlPullParser.START_TAG,
                                                   null, "remaintime");

                                    String tempString = safeNextText(parser);

                                    tempLetterInfo.setRemainTime(tempString);
                                    parser.require(XmlPullParser.END_TAG, null,
                                                   "remaintime");
                                } else if ((tagName != null)
                                           && tagName.equals("state")) {
                                    parser.require(XmlPullParser.START_TAG,
                                                   null, "state");

                                    String tempString = safeNextText(parser);

                                    tempLetterInfo.setState(tempString);
                                    parser.require(XmlPullParser.END_TAG, null,
                                                   "state");
                                } else if ((tagName != null)
                                           && tagName.equals("award")) {
                                    parser.require(XmlPullParser.START_TAG,
                                                   null, "award");

                                    String tempString = safeNextText(parser);

                                    tempLetterInfo.setAward(tempString);
                                    parser.require(XmlPullParser.END_TAG, null,
                                                   "award");
                                } else if ((tagName != null)
                                           && tagName.equals("cost")) {
                                    parser.require(XmlPullParser.START_TAG,
                                                   null, "cost");

                                    String tempString = safeNextText(parser);

                                    tempLetterInfo.setCost(tempString);
                                    parser.require(XmlPullParser.END_TAG, null,
                                                   "cost");
                                } else if ((tagName != null)
                                           && tagName.equals("age")) {
                                    parser.require(XmlPullParser.START_TAG,
                                                   null, "age");

                                    String tempString = safeNextText(parser);

                                    tempLetterInfo.setAge(tempString);
                                    parser.require(XmlPullParser.END_TAG, null,
                                                   "age");
                                } else if ((tagName != null) && tagName.equals("members")) {
                                    parser.require(XmlPullParser.START_TAG, null, "members");

                                    // Members carry communityid, nickname, imgurl, age,
                                    // isapplybattle and isapply as attributes. next() steps from
                                    // each empty member's start tag to its end tag before the loop
                                    // looks for the next one.
                                    while (parser.nextTag() != XmlPullParser.END_TAG) {
                                        tagName = parser.getName();

                                        if ((tagName != null) && tagName.equals("member")) {
                                            ContestantListItem tempListItem = new ContestantListItem();

                                            // communityid is stored as the item's uid.
                                            tempListItem.setUid(parser.getAttributeValue(null, "communityid"));
                                            tempListItem.setNickname(parser.getAttributeValue(null, "nickname"));
                                            tempListItem.setImgurl(parser.getAttributeValue(null, "imgurl"));
                                            tempListItem.setAge(parser.getAttributeValue(null, "age"));
                                            tempListItem.setIsapplybattle(parser.getAttributeValue(null, "isapplybattle"));
                                            tempListItem.setIsapply(parser.getAttributeValue(null, "isapply"));

                                            tempLetterInfo.addContestantListItem(tempListItem);
                                        }

                                        // Runs for every child of members, so all of them must be
                                        // empty elements.
                                        parser.next();
                                    }

                                    parser.require(XmlPullParser.END_TAG, null, "members");
                                } else {
                                    safeNextText(parser);
                                }
                            }

                            ((PKInfo) info).addApplyInfoListItem(tempLetterInfo);
                            // Runs after the inner loop has met an end tag, and confirms that this
                            // end tag closes the letter.
                            parser.require(XmlPullParser.END_TAG, null,
                                           "letter");
                        } else {
                            // Children of letters that are not letter are skipped as text.
                            safeNextText(parser);
                        }
                    }

                    parser.require(XmlPullParser.END_TAG, null, "letters");
                } else if ((tagName != null) && tagName.equals("msg")) {
                    parser.require(XmlPullParser.START_TAG, null, "msg");
                    // msg and msginfo are stored on the result as they are, with plain nextText.
                    info.setMsg(parser.nextText());
                    parser.require(XmlPullParser.END_TAG, null, "msg");
                } else if ((tagName != null) && tagName.equals("msginfo")) {
                    parser.require(XmlPullParser.START_TAG, null, "msginfo");
                    info.setMsgInfo(parser.nextText());
                    parser.require(XmlPullParser.END_TAG, null, "msginfo");
                } else {
                    safeNextText(parser);
                }
            }

            parser.require(XmlPullParser.END_TAG, null, "xml");
            parser.next();
            // Requires the end of the document right after the root, so trailing content fails the
            // parse.
            parser.require(XmlPullParser.END_DOCUMENT, null, null);
        } catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }

        return info;
    }

    /**
     * Reads a stream of entries, each a 28-byte name read by BinaryUtil.readDisString, an int
     * length and that many data bytes. Entries with relative names are saved as files. The first
     * entry named TEXT is also saved and then parsed as the login XML, which ends the loop. If
     * reading fails or the stream ends first, the loop stops and the method returns null.
     */
    private BaseInfo parseBinaryPackage(String userData,
                                               DataInputStream inputStream) throws Exception {
        BaseInfo info = null;

        // One pass per entry. The only exits are the TEXT entry and a read failure.
        while (true) {
            String fromUrl;
            byte[] data;

            try {
                // The name field is always 28 bytes long. How those bytes become a string is
                // decided by BinaryUtil.readDisString.
                fromUrl = BinaryUtil.readDisString(inputStream, 28);

                // The length is taken from the stream itself. readBlock checks only that it is not
                // negative.
                int length = BinaryUtil.readDisInt(inputStream);

                data = readBlock(inputStream, length);
            } catch (Exception ex) {
                // Any failure, including a clean end of stream between entries, just ends the
                // loop. The exception is printed, not rethrown, so a bundle without a TEXT entry
                // returns null.
                ex.printStackTrace();
                break;
            }

            // The literal name TEXT marks the login document. It is saved under that name and then
            // parsed from memory.
            if ("TEXT".equals(fromUrl)) {
                Apis.getInstance().getFileAccessor().saveStreamFile(fromUrl, data);

                ByteArrayInputStream bis = new ByteArrayInputStream(data);

                // parseLogin gets a ByteArrayInputStream over this block rather than the network
                // stream, so it sees exactly this entry's bytes.
                info = parseLogin(userData, bis);

                // Entries after TEXT are never read; the bundle is treated as finished once the
                // login document is parsed.
                break;
            } else if (isRelativeName(fromUrl)) {
                Apis.getInstance().getFileAccessor().saveStreamFile(fromUrl, data);
            }
        }

        return info;
    }

    /**
     * Accepts a name only if it is non-empty, does not start with / or \, and has no path segment
     * equal to .., splitting on either separator. Example: img/a.png passes, while /a and ../a
     * fail. a/../b fails on its middle segment, and a..b passes because its only segment is a..b,
     * not ..
     */
    private static boolean isRelativeName(String name) {
        if ((name == null) || (name.length() == 0) || name.startsWith("/")
                || name.startsWith("\\")) {
            return false;
        }

        // In Java source the regex [/\\\\] is the character class of / and \, so names split on
        // both separator styles.
        for (String part : name.split("[/\\\\]")) {
            if (part.equals("..")) {
                return false;
            }
        }

        return true;
    }

    /**
     * Reads exactly length bytes or fails. A negative length throws IOException at once, and an
     * end of stream before length bytes throws EOFException. Reads go through an 8192-byte buffer,
     * and the output starts no larger than that, so a huge declared length reserves no memory
     * before the bytes arrive.
     */
    private static byte[] readBlock(DataInputStream in, int length) throws IOException {
        if (length < 0) {
            throw new IOException("invalid block length: " + length);
        }

        // Math.min caps the initial capacity. A zero length gives an empty array without entering
        // the loop.
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(length, 8192));
        byte[] buffer = new byte[8192];
        int remaining = length;

        while (remaining > 0) {
            // read may return fewer bytes than asked, so the loop continues until remaining
            // reaches zero. Example: with full reads, a length of 20000 takes reads of 8192, 8192
            // and 3616 bytes.
            int n = in.read(buffer, 0, Math.min(buffer.length, remaining));

            // -1 means the stream ended early. Returning a short block instead of throwing would
            // misalign every later entry.
            if (n == -1) {
                throw new EOFException();
            }

            out.write(buffer, 0, n);
            remaining -= n;
        }

        return out.toByteArray();
    }

    /**
     * Reads a sim-rooted service reply whose service_prefix element becomes the result's URL.
     * isOccurError gets the first look at the root, and when it reports an error the info is
     * returned at once. Otherwise the remaining children are walked and the document must end at
     * </sim>.
     */
    private BaseInfo parseService(String userData, InputStream inputStream) throws Exception {
        XmlPullParser parser;
        BaseInfo info = null;

        try {
            parser = new KXmlParser();
            parser.setInput(inputStream, null);
            parser.nextTag();
            String rootNode = parser.getName();

            // This reply is rooted at sim, like the course replies.
            if ((rootNode == null) || !rootNode.equals("sim")) {
                throw new IllegalArgumentException("xml root node error.");
            }

            // The key's result is used without a cast, since only the URL that every BaseInfo has
            // is set.
            info = getBaseInfo(userData);
            info.setRequestKey(userData);

            // The early return happens inside the try, so the finally block still closes the
            // stream before the caller gets the info.
            if (isOccurError(rootNode, parser, info)) {
                return info;
            }

            parser.require(XmlPullParser.START_TAG, null, "sim");

            while (parser.nextTag() != XmlPullParser.END_TAG) {
                String tagName = parser.getName();

                if ((tagName != null) && tagName.equals("service_prefix")) {
                    parser.require(XmlPullParser.START_TAG, null, "service_prefix");

                    String tempString = safeNextText(parser);

                    // The prefix text is stored as given, without trimming or validation.
                    info.setUrl(tempString);
                    parser.require(XmlPullParser.END_TAG, null, "service_prefix");
                } else {
                    safeNextText(parser);
                }
            }

            parser.require(XmlPullParser.END_TAG, null, "sim");
            parser.next();
            // Trailing content after </sim> makes require fail, and the whole parse with it.
            parser.require(XmlPullParser.END_DOCUMENT, null, null);
        } catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }

        return info;
    }

    /**
     * 关卡
     */
    private BaseInfo parseGauntlet(String prefixUrl, InputStream inputStream)
            throws Exception {
        // Reads the gauntlet reply as a string and walks raw pull events into the ChallengeInfo
        // for the key. Elements with attributes become contestants, and the text of name, owner,
        // cost and smscontent sets challenge fields. Parse errors are printed and swallowed, so
        // the partly filled result is returned.
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte data[] = null;

        try {
            int c = 0;

            // Buffers the whole reply one byte at a time. Reading exceptions are swallowed by the
            // empty catch below.
            while (true) {
                if ((c = inputStream.read()) == -1) {
                    break;
                }

                bo.write(c);
            }

            data = bo.toByteArray();
            bo.close();
        } catch (Exception ex) {
        }

        // '&' is masked so the pull parser accepts the text; values restore it below
        String xmlString = new String(data, "UTF-8");
        // CR and LF are stripped so that no whitespace-only text events appear between tags. Line
        // breaks inside values are lost as well.
        xmlString = xmlString.replace("\n", "");
        xmlString = xmlString.replace("\r", "");
        // Every '&' is masked, entity references included. So "&amp;" reaches a value as
        // "(and)amp;" and is restored to the literal text "&amp;", not decoded. A literal "(and)"
        // in the input also comes back as '&' in the fields that restore it.
        xmlString = xmlString.replace("&", "(and)");

        StringReader reader = new StringReader(xmlString);
        // The key's result is cast to ChallengeInfo, and contestants are added to it through
        // addContestantListItem.
        ChallengeInfo challengeInfo = (ChallengeInfo) this.getBaseInfo(prefixUrl);

        challengeInfo.setRequestKey(prefixUrl);

        org.xmlpull.v1.XmlPullParser xmlPullParser;

        try {
            // Uses the org.xmlpull factory over the masked string rather than the bundled
            // KXmlParser.
            xmlPullParser = XmlPullParserFactory.newInstance()
                                                .newPullParser();
            xmlPullParser.setInput(reader);

            // Starts from START_DOCUMENT and advances with next(), so text events reach the switch
            // below.
            int eventCode = xmlPullParser.getEventType();
            String elementName = "";

            while (eventCode != XmlPullParser.END_DOCUMENT) {
                switch (eventCode) {
                case XmlPullParser.START_DOCUMENT:

                    break;
                case XmlPullParser.START_TAG:
                    elementName = xmlPullParser.getName();

                    // Any start tag with at least one attribute adds one contestant, whatever the
                    // element is called. In this reply only member-like elements should carry
                    // attributes.
                    if (xmlPullParser.getAttributeCount() > 0) {
                        ContestantListItem tempChallengePlayer = new ContestantListItem();

                        for (int i = 0; i < xmlPullParser.getAttributeCount();
                                i++) {
                            // Attributes are matched by name, in any order. communityid, nickname
                            // and imgurl get the masked & restored, sex and age are stored as
                            // read, and unknown names are ignored.
                            if (xmlPullParser.getAttributeName(i).equals(
                                    "communityid")) {
                                String tempUid = xmlPullParser.getAttributeValue(i)
                                                              .replace("(and)", "&");

                                tempChallengePlayer.setUid(tempUid);
                            } else if (xmlPullParser.getAttributeName(i).equals(
                                    "nickname")) {
                                String tempNickname = xmlPullParser.getAttributeValue(i)
                                                                   .replace("(and)", "&");

                                tempChallengePlayer.setNickname(tempNickname);
                            } else if (xmlPullParser.getAttributeName(i).equals(
                                    "sex")) {
                                String tempAge = xmlPullParser.getAttributeValue(i);

                                tempChallengePlayer.setSex(tempAge);
                            } else if (xmlPullParser.getAttributeName(i).equals(
                                    "age")) {
                                String tempAge = xmlPullParser.getAttributeValue(i);

                                tempChallengePlayer.setAge(tempAge);
                            } else if (xmlPullParser.getAttributeName(i).equals(
                                    "imgurl")) {
                                String tempImgUrl = xmlPullParser.getAttributeValue(i)
                                                                 .replace("(and)", "&");

                                tempChallengePlayer.setImgurl(tempImgUrl);
                            }
                        }

                        // The contestant is added even if none of its attributes matched a known
                        // name, in which case its fields stay unset.
                        challengeInfo.addContestantListItem(tempChallengePlayer);
                    }

                    break;
                case XmlPullParser.TEXT:
                    // Text goes to a field according to the last start tag's name. name, owner and
                    // smscontent restore the masked &.
                    if (elementName.equals("name")) {
                        String tempNickname = xmlPullParser.getText()
                                                           .replace("(and)", "&");

                        challengeInfo.setName(tempNickname);
                    } else if (elementName.equals("owner")) {
                        String tempNickname = xmlPullParser.getText()
                                                           .replace("(and)", "&");

                        challengeInfo.setOwner(tempNickname);
                    } else if (elementName.equals("cost")) {
                        // cost is stored without restoring &.
                        String tempNickname = xmlPullParser.getText();

                        challengeInfo.setCost(tempNickname);
                    } else if (elementName.equals("smscontent")) {
                        String tempNickname = xmlPullParser.getText()
                                                           .replace("(and)", "&");

                        challengeInfo.setSmsContent(tempNickname);
                    }

                    break;
                case XmlPullParser.END_TAG:
                    // Resetting elementName at each end tag keeps later stray text from being
                    // credited to the element that just closed.
                    elementName = "";

                    break;
                }

                eventCode = xmlPullParser.next();
            }
        } catch (XmlPullParserException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        return challengeInfo;
    }

    /**
     * 大厅PK结果
     */
    private BaseInfo parsePKBattleResult(String userData, InputStream inputStream)
            throws Exception {
        // Reads the hall PK result reply into the PKInfo for the key. It has the same shape as
        // parseHallApplyBattle, but each letter also carries gamename, createtime, isover and
        // iswin, and members add sex, cost, score, iswin and vstalk. Finished letters go to the
        // battle list instead of the apply list.
        XmlPullParser parser;
        BaseInfo info = null;

        try {
            parser = new KXmlParser();
            parser.setInput(inputStream, null);
            parser.nextTag();

            String rootNode = parser.getName();

            // Logs the root name before it is checked, so a rejected reply still shows what root
            // it had.
            Log.d("-------parseHallBattleResult----------",
                  "rootName----->" + rootNode);

            if ((rootNode == null) || !rootNode.equals("xml")) {
                throw new IllegalArgumentException("xml root node error.");
            }

            // The result is cast to PKInfo here and stored as BaseInfo, hence the casts on the st
            // and list calls.
            info = (PKInfo) getBaseInfo(userData);
            info.setRequestKey(userData);
            parser.require(XmlPullParser.START_TAG, null, "xml");

            while (parser.nextTag() != XmlPullParser.END_TAG) {
                String tagName = parser.getName();

                if ((tagName != null) && tagName.equals("st")) {
                    parser.require(XmlPullParser.START_TAG, null, "st");

                    String tempString = safeNextText(parser);

                    ((PKInfo) info).setSt(tempString);
                    parser.require(XmlPullParser.END_TAG, null, "st");
                } else if ((tagName != null) && tagName.equals("letters")) {
                    parser.require(XmlPullParser.START_TAG, null, "letters");

                    while (parser.nextTag() != XmlPullParser.END_TAG) {
                        tagName = parser.getName();

                        if ((tagName != null) && tagName.equals("letter")) {
                            ChallengeInfo challengeInfo = new ChallengeInfo();

                            parser.require(XmlPullParser.START_TAG, null,
                                           "letter");

                            // Letter fields are child elements. Unknown ones are skipped as text,
                            // and the loop ends on </letter>.
                            while (parser.nextTag() != XmlPullParser.END_TAG) {
                                tagName = parser.getName();

                                if ((tagName != null)
                                        && tagName.equals("battleid")) {
                                    parser.require(XmlPullParser.START_TAG,
                                                   null, "battleid");

                                    String tempString = safeNextText(parser);

                                    challengeInfo.setBattleId(tempString);
                                    parser.require(XmlPullParser.END_TAG, null,
                                                   "battleid");
                                } else if ((tagName != null)
                                           && tagName.equals("name")) {
                                    parser.require(XmlPullParser.START_TAG,
                                                   null, "name");

                                    String tempString = safeNextText(parser);

                                    challengeInfo.setName(tempString);
                                    parser.require(XmlPullParser.END_TAG, null,
                                                   "name");
                                } else if ((tagName != null)
                                           && tagName.equals("age")) {
                                    parser.require(XmlPullParser.START_TAG,
                                                   null, "age");

                                    String tempString = safeNextText(parser);

                                    challengeInfo.setAge(tempString);
                                    parser.require(XmlPullParser.END_TAG, null,
                                                   "age");
                                } else if ((tagName != null)
                                           && tagName.equals("owner")) {
                                    parser.require(XmlPullParser.START_TAG,
                                                   null, "owner");

                                    String tempString = safeNextText(parser);

                                    challengeInfo.setOwner(tempString);
                                    parser.require(XmlPullParser.END_TAG, null,
                                                   "owner");
                                } else if ((tagName != null)
                                           && tagName.equals("gamename")) {
                                    parser.require(XmlPullParser.START_TAG,
                                                   null, "gamename");

                                    String tempString = safeNextText(parser);

                                    challengeInfo.setGamename(tempString);
                                    parser.require(XmlPullParser.END_TAG, null,
                                                   "gamename");
                                } else if ((tagName != null)
                                           && tagName.equals("remaintime")) {
                                    parser.require(XmlPullParser.START_TAG,
                                                   null, "remaintime");

                                    String tempString = safeNextText(parser);

                                    challengeInfo.setRemainTime(tempString);
                                    parser.require(XmlPullParser.END_TAG, null,
                                                   "remaintime");
                                } else if ((tagName != null)
                                           && tagName.equals("createtime")) {
                                    parser.require(XmlPullParser.START_TAG,
                                                   null, "createtime");

                                    String tempString = safeNextText(parser);

                                    challengeInfo.setCreatetime(tempString);
                                    parser.require(XmlPullParser.END_TAG, null,
                                                   "createtime");
                                } else if ((tagName != null)
                                           && tagName.equals("state")) {
                                    parser.require(XmlPullParser.START_TAG,
                                                   null, "state");

                                    String tempString = safeNextText(parser);

                                    challengeInfo.setState(tempString);
                                    parser.require(XmlPullParser.END_TAG, null,
                                                   "state");
                                } else if ((tagName != null)
                                           && tagName.equals("award")) {
                                    parser.require(XmlPullParser.START_TAG,
                                                   null, "award");

                                    String tempString = safeNextText(parser);

                                    challengeInfo.setAward(tempString);
                                    parser.require(XmlPullParser.END_TAG, null,
                                                   "award");
                                } else if ((tagName != null)
                                           && tagName.equals("isover")) {
                                    parser.require(XmlPullParser.START_TAG,
                                                   null, "isover");

                                    String tempString = safeNextText(parser);

                                    challengeInfo.setIsover(tempString);
                                    parser.require(XmlPullParser.END_TAG, null,
                                                   "isover");
                                } else if ((tagName != null)
                                           && tagName.equals("iswin")) {
                                    parser.require(XmlPullParser.START_TAG,
                                                   null, "iswin");

                                    String tempString = safeNextText(parser);

                                    challengeInfo.setIsWin(tempString);
                                    parser.require(XmlPullParser.END_TAG, null,
                                                   "iswin");
                                } else if ((tagName != null)
                                           && tagName.equals("members")) {
                                    parser.require(XmlPullParser.START_TAG,
                                                   null, "members");

                                    // Members are empty elements read by attributes. next() moves
                                    // from each start tag to its end tag.
                                    while (parser.nextTag() != XmlPullParser.END_TAG) {
                                        tagName = parser.getName();

                                        if ((tagName != null)
                                                && tagName.equals("member")) {
                                            ContestantListItem tempChallengePlayer = new ContestantListItem();

                                            tempChallengePlayer.setUid(
                                                    parser.getAttributeValue(null,
                                                                             "communityid"));
                                            tempChallengePlayer.setNickname(
                                                    parser.getAttributeValue(null,
                                                                             "nickname"));
                                            tempChallengePlayer.setSex(parser.getAttributeValue(null,
                                                                                                "sex"));
                                            tempChallengePlayer.setAge(parser.getAttributeValue(null,
                                                                                                "age"));
                                            tempChallengePlayer.setImgurl(parser.getAttributeValue(null,
                                                                                                   "imgurl"));
                                            tempChallengePlayer.setCost(parser.getAttributeValue(null,
                                                                                                 "cost"));
                                            tempChallengePlayer.setScore(parser.getAttributeValue(null,
                                                                                                  "score"));
                                            tempChallengePlayer.setIswin(parser.getAttributeValue(null,
                                                                                                  "iswin"));
                                            tempChallengePlayer.setIsapplybattle(parser.getAttributeValue(null,
                                                                                                          "isapplybattle"));
                                            tempChallengePlayer.setIsapply(parser.getAttributeValue(null,
                                                                                                    "isapply"));
                                            // vstalk is read last but stored like every other
                                            // attribute; the order of the attribute reads does not
                                            // matter.
                                            tempChallengePlayer.setVsTalk(parser.getAttributeValue(null, "vstalk"));

                                            challengeInfo.addContestantListItem(tempChallengePlayer);
                                        }

                                        parser.next();
                                    }

                                    parser.require(XmlPullParser.END_TAG, null,
                                                   "members");
                                } else {
                                    safeNextText(parser);
                                }
                            }

                            ((PKInfo) info).addBattleInfoListItem(challengeInfo);
                            // Confirms the parser is on </letter> after the ChallengeInfo has been
                            // added to the battle list.
                            parser.require(XmlPullParser.END_TAG, null,
                                           "letter");
                        } else {
                            safeNextText(parser);
                        }
                    }

                    parser.require(XmlPullParser.END_TAG, null, "letters");
                } else if ((tagName != null) && tagName.equals("msg")) {
                    parser.require(XmlPullParser.START_TAG, null, "msg");
                    info.setMsg(parser.nextText());
                    parser.require(XmlPullParser.END_TAG, null, "msg");
                } else if ((tagName != null) && tagName.equals("msginfo")) {
                    parser.require(XmlPullParser.START_TAG, null, "msginfo");
                    info.setMsgInfo(parser.nextText());
                    parser.require(XmlPullParser.END_TAG, null, "msginfo");
                } else {
                    safeNextText(parser);
                }
            }

            parser.require(XmlPullParser.END_TAG, null, "xml");
            parser.next();
            // Requires the end of the document after </xml>.
            parser.require(XmlPullParser.END_DOCUMENT, null, null);
        } catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }

        return info;
    }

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
	 * Reads a leaderboard reply into the TopBoardListInfo for the key, using raw pull events over
	 * the buffered string. Each pker element starts a new UserInfo, which the following tags fill
	 * and levelscore adds to the list. nickname, score and any rank seen before the first pker
	 * update the shared Apis.userInfo instead. Afterwards the shared user replaces the entry with
	 * the same nickname and is put first.
	 */
	private BaseInfo parseTopBoard(String key, InputStream in) throws Exception {
		String result = null;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] available = null;
		try {
			// Reads the reply fully into memory. Exceptions during reading are swallowed by the
			// empty catch below.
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
		// The text is decoded as UTF-8 and printed before parsing.
		result = new String(available, "UTF-8");
		System.out.println(result);
		// Line breaks are removed so that whitespace between tags produces no text events. Unlike
		// the gauntlet parsers, & is not masked here.
		result = result.replace("\n", "");
		result = result.replace("\r", "");

		StringReader stringReader = new StringReader(result);
		// The key's result must be a TopBoardListInfo, and parsed players are appended to its
		// list.
		TopBoardListInfo info = (TopBoardListInfo) getBaseInfo(key);
		info.setRequestKey(key);
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			org.xmlpull.v1.XmlPullParser parser = factory.newPullParser();
			parser.setInput(stringReader);
			int eventType = parser.getEventType();
			String name = "";
			// Stays null until the first pker, which is what lets a rank before any pker go to the
			// shared user.
			UserInfo user = null;
			// imgurl is remembered as a prefix for later photo values. It keeps its last value
			// across all entries.
			String imgurl = "";
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					name = parser.getName();
					// A pker start tag opens a fresh entry. The tags after it fill that entry
					// until the next pker, since user is never reset to null.
					if (name.equals("pker")) {
						user = new UserInfo();
					}
					break;
				case XmlPullParser.END_TAG:
					name = "";
					break;
				case XmlPullParser.TEXT:
					// st is matched so its text is consumed without effect.
					if (name.equals("st")) {
						// 状态值，不处理
					} else if (name.equals("imgurl")) {
						// Stores the prefix for photos. Example: with imgurl p/ and photo a.png,
						// the entry's image becomes p/a.png.
						imgurl = parser.getText();
					} else if (name.equals("nickname")) {
						// An empty nickname or score leaves the shared user's value as it was.
						if (!TextUtils.isEmpty(parser.getText())) {
							Apis.userInfo.setNickName(parser.getText());
						}
					} else if (name.equals("rank")) {
						// rank depends on position: before any pker it belongs to the shared user,
						// inside or after a pker to the current entry.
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
						// topname is stored on the list info itself, not on any player.
						info.setTopName(parser.getText());
					} else if (name.equals("photo")) {
						user.setImgUrl(imgurl + parser.getText());
					} else if (name.equals("gender")) {
						user.setSex(parser.getText());
					} else if (name.equals("age")) {
						user.setAge(parser.getText());
					} else if (name.equals("name")) {
						// name, not nickname, is an entry's display name. The nickname tag always
						// targets the shared user.
						user.setNickName(parser.getText());
					} else if (name.equals("levelscore")) {
						// levelscore sets the entry's score and also adds the entry to the list.
						// An entry without levelscore is never listed, one with two is listed
						// twice, and tags after it still update the same, already added object.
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
		// Removes at most one entry: the first whose nickname matches the shared user's. Breaking
		// right after remove also stops the loop from iterating a list that has just changed.
		for (UserInfo user : info.getTopBoardlist()) {
			if (!TextUtils.isEmpty(user.getNickName()) && !TextUtils.isEmpty(Apis.userInfo.getNickName()) && user.getNickName().equals(Apis.userInfo.getNickName())) {
				info.getTopBoardlist().remove(user);
				break;
			}
		}
		// The shared user is always placed first. Example: entries A, Me, B with shared nickname
		// Me become Me, A, B, where the first item is Apis.userInfo itself rather than the parsed
		// entry.
		info.getTopBoardlist().add(0, Apis.userInfo);
		return info;
	}

	/**
	 * Reads a short result reply by raw pull events. An st of 0 sets success, any other st text
	 * clears it, and battleid is copied. Everything else is ignored, and parse errors are printed
	 * and swallowed.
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
		// Line breaks are stripped before parsing. Unlike parseGauntlet, & is not masked here.
		result = result.replace("\n", "");
		result = result.replace("\r", "");
		StringReader stringReader = new StringReader(result);
		// The key's result must be a GauntletResult, the same type the profile-update parser
		// fills.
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
					// The two tests are independent, and name is reset at end tags, so each text
					// event updates at most one field.
					if (name.equals("st")) {
						// 状态值
						info.setSuccess(parser.getText().equals("0") ? true : false);
					}
					// The battle id is stored exactly as received.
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
	 * Reads a reply whose only kept field is st into the key's result, without a cast. Other
	 * children are skipped, and the document must end at </xml>.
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
				if (rootNode == null || !rootNode.equals("xml")) {
					throw new IllegalArgumentException("xml root node error.");
				}
				// No cast is needed, since st is set through the common BaseInfo.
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
						// Every other child is consumed as text, so each must hold only text.
						safeNextText(xmlPullParser);
					}
				}

				xmlPullParser.require(XmlPullParser.END_TAG, null, "xml");
				xmlPullParser.next();
				// Trailing content after </xml> fails the parse.
				xmlPullParser.require(XmlPullParser.END_DOCUMENT, null, null);
				return info;
			} catch (Exception e1) {
				e1.printStackTrace();
				throw e1;
			}
		} finally {
			if (is != null)
				is.close();
		}
	}

	/**
	 * Reads the game list into the PkgameListInfo for the key. Each empty game element under games
	 * becomes a PkgameListItem built from its attributes and is added through Addgame in document
	 * order. The star attribute supplies the item's level.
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
						// Children of games are read by attribute while the parser is on their
						// start tag.
						xmlPullParser.require(XmlPullParser.START_TAG, null, "games");

						while (xmlPullParser.nextTag() != XmlPullParser.END_TAG) {
							name = xmlPullParser.getName();
							if (name != null && name.equals("game")) {
								PkgameListItem item = new PkgameListItem();
								item.setgameName(xmlPullParser.getAttributeValue(null, "name"));
								item.setId(xmlPullParser.getAttributeValue(null, "id"));
								item.setgameIconUrl(xmlPullParser.getAttributeValue(null, "imgurl"));
								item.setgamesize(xmlPullParser.getAttributeValue(null, "size"));
								// The star attribute becomes the item's level, and size and
								// usercount are kept as text.
								item.setgamelevel(xmlPullParser.getAttributeValue(null, "star"));
								item.setgameUsercount(xmlPullParser.getAttributeValue(null, "usercount"));
								item.setgameDownUrl(xmlPullParser.getAttributeValue(null, "downurl"));
								item.setapkinnerpkgname(xmlPullParser.getAttributeValue(null, "apkinnerpkgname"));
								// Games are appended in the order they appear in the reply.
								courseInfo.Addgame(item);
							}
							// next() steps from each empty game's start tag to its end tag, so the
							// loop's nextTag lands on the next game or on </games>.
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

	/**
	 * Reads the change-opponent reply by raw pull events. Any start tag with attributes adds one
	 * contestant to the ChallengeInfo for the key, using communityid, nickname, sex, issame,
	 * constellation, age and imgurl. Text is ignored, & is masked as in parseGauntlet, and parse
	 * errors are printed and swallowed.
	 */
	private BaseInfo parseChangeGauntlet(String requestKey,InputStream instrean) throws Exception {
		byte bytes[] = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			int k = 0;
			while((k = instrean.read()) != -1) {
				baos.write(k);
			}
			bytes = baos.toByteArray();
			baos.close();
		} catch (Exception e) {}
		String string = new String(bytes,"UTF-8");
		System.out.println(string);
		// '&' is masked so the pull parser accepts the text; attribute values restore it
		string = string.replace("\n","").replace("\r","").replace("&","(and)");
		StringReader reader = new StringReader(string);
		// The key's result must be a ChallengeInfo. Contestants are added to it in document order.
		ChallengeInfo info = (ChallengeInfo) getBaseInfo(requestKey);
		info.setRequestKey(requestKey);
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		    org.xmlpull.v1.XmlPullParser parser = factory.newPullParser();
		    parser.setInput(reader);
		    int eventType = parser.getEventType();
		    while (eventType != org.xmlpull.v1.XmlPullParser.END_DOCUMENT) {
		    	switch (eventType) {
		    		
		    		case org.xmlpull.v1.XmlPullParser.START_TAG:
		    			parser.getName();
		    			// Only the attribute count decides whether a contestant is made, so any
		    			// attributed element counts.
		    			if(parser.getAttributeCount() > 0) {
			    			ContestantListItem contestantListItem = new ContestantListItem();
			    			// Attributes are matched by name in any order, and unknown names are
			    			// ignored.
			    			for (int i = 0; i < parser.getAttributeCount(); i++) {
								String string2 = null;
								// communityid, nickname and imgurl restore the masked &. The other
								// attributes are stored as read.
								if(parser.getAttributeName(i).equals("communityid")) {
									string2 = parser.getAttributeValue(i).replace("(and)","&");
									contestantListItem.setUid(string2);
								} else if(parser.getAttributeName(i).equals("nickname")) {
									string2 = parser.getAttributeValue(i).replace("(and)","&");
									contestantListItem.setNickname(string2);
									
								} else if(parser.getAttributeName(i).equals("sex")) {
									contestantListItem.setSex(parser.getAttributeValue(i));
								} else if(parser.getAttributeName(i).equals("issame")) {
									contestantListItem.setIssame(parser.getAttributeValue(i));
								} else if(parser.getAttributeName(i).equals("constellation")) {
									contestantListItem.setConstellation(parser.getAttributeValue(i));
								} else if(parser.getAttributeName(i).equals("age")) {
									contestantListItem.setAge(parser.getAttributeValue(i));
								} else if(parser.getAttributeName(i).equals("imgurl")) {
									string2 = parser.getAttributeValue(i).replace("(and)","&");
									contestantListItem.setImgurl(string2);
								}
								
							}
			    			// Added even when no attribute name matched, leaving an entry with
			    			// unset fields.
			    			info.addContestantListItem(contestantListItem);
		    			}
		    			break;

		    		default:
		    			break;
		    	}                          
		    	 // Advances with next(), so text and end events also pass through the switch and
		    	 // fall to default.
		    	 eventType = parser.next();
		    }
			
		} catch (XmlPullParserException e) {
			// Parse errors are printed and swallowed, so the partly filled result is returned.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return info;
	}
	
	/**
	 * Reads the reply to placing a guess. st and msg are stored on the key's result. lessgold and
	 * isover are read and discarded, and the document must end at </xml>.
	 */
	private BaseInfo parseGuessResult(String requestKey,InputStream is) throws Exception {
		try {
			XmlPullParser parser;
			try {
				parser = new KXmlParser();
			} catch (Exception e) {
				e.printStackTrace();
				throw e;
			}
			
			try {
				parser.setInput(is, null);
				parser.nextTag();
				String pname = parser.getName();
				if (pname == null || !pname.equals("xml")) {
					throw new IllegalArgumentException("xml root node error.");
				}
				
				// The result is used without a cast, since only st and msg, common to every
				// BaseInfo, are set.
				BaseInfo info = getBaseInfo(requestKey);
				info.setRequestKey(requestKey);
				
				parser.require(XmlPullParser.START_TAG, null, "xml");
				while (parser.nextTag() != XmlPullParser.END_TAG) {
					pname = parser.getName();
					if (pname != null && pname.equals("st")) {
						parser.require(XmlPullParser.START_TAG, null, "st");
						String st = safeNextText(parser);
						info.setSt(st);
						parser.require(XmlPullParser.END_TAG, null, "st");
					} else if (pname != null && pname.equals("msg")) {
						parser.require(XmlPullParser.START_TAG, null, "msg");
						// msg is read with plain nextText, which leaves the parser on </msg>.
						String msg = parser.nextText();
						info.setMsg(msg);
						parser.require(XmlPullParser.END_TAG, null, "msg");
					} else if (pname != null && pname.equals("lessgold")) {
						parser.require(XmlPullParser.START_TAG, null, "lessgold");
						// lessgold is consumed so the parser reaches its end tag, but its value is
						// not kept.
						safeNextText(parser);
						parser.require(XmlPullParser.END_TAG, null, "lessgold");
					} else if (pname != null && pname.equals("isover")) {
						parser.require(XmlPullParser.START_TAG, null, "isover");
						safeNextText(parser);
						parser.require(XmlPullParser.END_TAG, null, "isover");
					} else {
						// 不是已知的标签，我们忽略跳过 safeNextText() 是为了跳过标签的文本内容
						safeNextText(parser);
					}
				}
				parser.require(XmlPullParser.END_TAG, null, "xml");
				parser.next();
				// Trailing content after the root fails the parse.
				parser.require(XmlPullParser.END_DOCUMENT, null, null);
				return info;
			} catch (Exception e) {
				e.printStackTrace();
				throw e;
			}
		} finally {
			if (is != null) {
				is.close();
			}
		}
	}
	
	
	/**
	 * Reads open guesses into the PKInfo for the key. Each guess element becomes a GuessInfo from
	 * its child elements, and its guessitems list yields ContestantListItem entries added to that
	 * guess's item list. Finished guesses go onto the PKInfo through adGuessInfoListItem. msg and
	 * msginfo are stored, and the document must end at </xml>.
	 */
	private BaseInfo parseGuessData(String requestKey,InputStream is) throws Exception {
		try {
			XmlPullParser parser;
			try {
				parser = new KXmlParser();
			} catch (Exception e) {
				e.printStackTrace();
				throw e;
			}
			
			try {
				parser.setInput(is, null);
				parser.nextTag();
				String pname = parser.getName();
				if (pname == null || !pname.equals("xml")) {
					throw new IllegalArgumentException("xml root node error.");
				}
				
				// The key must map to a PKInfo, the same result type used by the guess list and
				// the hall battle parsers.
				PKInfo info = (PKInfo) getBaseInfo(requestKey);
				info.setRequestKey(requestKey);
				
				parser.require(XmlPullParser.START_TAG, null, "xml");
				while (parser.nextTag() != XmlPullParser.END_TAG) {
					pname = parser.getName();
					if (pname != null && pname.equals("st")) {
						parser.require(XmlPullParser.START_TAG, null, "st");
						String st = safeNextText(parser);
						info.setSt(st);
						parser.require(XmlPullParser.END_TAG, null, "st");
					} else if (pname != null && pname.equals("guesses")) {
						parser.require(XmlPullParser.START_TAG, null, "guesses");
						// Children of guesses other than guess are skipped as text.
						while (parser.nextTag() != XmlPullParser.END_TAG) {
							pname = parser.getName();
							if (pname != null && pname.equals("guess")) {
								GuessInfo guessInfo = new GuessInfo();
								parser.require(XmlPullParser.START_TAG, null, "guess");
								// Each pass reads one child of guess. Unknown children are
								// consumed as text, so guess fields may come in any order.
								while (parser.nextTag() != XmlPullParser.END_TAG) {
									pname = parser.getName();
									// guessid and battleid are two separate ids stored on the same
									// GuessInfo.
									if (pname != null && pname.equals("guessid")) {
										parser.require(XmlPullParser.START_TAG, null, "guessid");
										guessInfo.setGuessId(safeNextText(parser));
										parser.require(XmlPullParser.END_TAG, null, "guessid");
									}  else if (pname != null && pname.equals("battleid")) {
										parser.require(XmlPullParser.START_TAG, null, "battleid");
										guessInfo.setBattleId(safeNextText(parser));
										parser.require(XmlPullParser.END_TAG, null, "battleid");
									}  else if (pname != null && pname.equals("gamename")) {
										parser.require(XmlPullParser.START_TAG, null, "gamename");
										
										guessInfo.setGameName(safeNextText(parser));
										parser.require(XmlPullParser.END_TAG, null, "gamename");
									} else if (pname != null && pname.equals("gameicon")) {
										parser.require(XmlPullParser.START_TAG, null, "gameicon");
										guessInfo.setGameIconUrl(safeNextText(parser));
										parser.require(XmlPullParser.END_TAG, null, "gameicon");
									} else if (pname != null && pname.equals("gamedownurl")) {
										parser.require(XmlPullParser.START_TAG, null, "gamedownurl");
										guessInfo.setGameUrl(safeNextText(parser));
										parser.require(XmlPullParser.END_TAG, null, "gamedownurl");
									} else if (pname != null && pname.equals("apkinnerpkgname")) {
										parser.require(XmlPullParser.START_TAG, null, "apkinnerpkgname");
										guessInfo.setApkinnerpkgname(safeNextText(parser));
										parser.require(XmlPullParser.END_TAG, null, "apkinnerpkgname");
									} else if (pname != null && pname.equals("guessname")) {
										parser.require(XmlPullParser.START_TAG, null, "guessname");
										// guessname fills the battle name field of GuessInfo.
										guessInfo.setBattleName(safeNextText(parser));
										parser.require(XmlPullParser.END_TAG, null, "guessname");
									} else if (pname != null && pname.equals("remaintime")) {
										
										parser.require(XmlPullParser.START_TAG, null, "remaintime");
										guessInfo.setRemainTime(safeNextText(parser));
										parser.require(XmlPullParser.END_TAG, null, "remaintime");
									} else if (pname != null && pname.equals("total")) {
										// total appears at two depths: here it is the guess's
										// person count, and inside guessitem it is the item's
										// count.
										parser.require(XmlPullParser.START_TAG, null, "total");
										guessInfo.setTotalPerson(safeNextText(parser));
										parser.require(XmlPullParser.END_TAG, null, "total");
									} else if (pname != null && pname.equals("isover")) {
										parser.require(XmlPullParser.START_TAG, null, "isover");
										guessInfo.setIsOver(safeNextText(parser));
										parser.require(XmlPullParser.END_TAG, null, "isover");
									} else if (pname != null && pname.equals("type")) {
										parser.require(XmlPullParser.START_TAG, null, "type");
										guessInfo.setGuessType(safeNextText(parser));
										parser.require(XmlPullParser.END_TAG, null, "type");
									} else if (pname != null && pname.equals("guessitems")) {
										parser.require(XmlPullParser.START_TAG, null, "guessitems");
										// Each guessitem is a nested element with its own
										// children. Other children of guessitems are skipped as
										// text.
										while (parser.nextTag() != XmlPullParser.END_TAG) {
											pname = parser.getName();
											if (pname != null && pname.equals("guessitem")) {
												// A fresh item for every guessitem, filled from its
												// child elements before it is added.
												ContestantListItem item = new ContestantListItem();
												parser.require(XmlPullParser.START_TAG, null, "guessitem");
												while (parser.nextTag() != XmlPullParser.END_TAG) {
													pname = parser.getName();
													
													if (pname != null && pname.equals("guessitemid")) {
														parser.require(XmlPullParser.START_TAG, null, "guessitemid");
														
														// Inside guessitem plain nextText is used. It leaves
														// the parser on the field's end tag, which require
														// then checks.
														item.setGuessItemId(parser.nextText());
														
														parser.require(XmlPullParser.END_TAG, null, "guessitemid");
													} else if (pname != null && pname.equals("battleitemid")) {
														parser.require(XmlPullParser.START_TAG, null, "battleitemid");
													
														item.setBattleItemId(parser.nextText());
														parser.require(XmlPullParser.END_TAG, null, "battleitemid");
													} else if (pname != null && pname.equals("communityid")) {
														parser.require(XmlPullParser.START_TAG, null, "communityid");
														item.setUid(parser.nextText());
														parser.require(XmlPullParser.END_TAG, null, "communityid");
													} else if (pname != null && pname.equals("nickname")) {
														parser.require(XmlPullParser.START_TAG, null, "nickname");
														item.setNickname(parser.nextText());
														parser.require(XmlPullParser.END_TAG, null, "nickname");
													} else if (pname != null && pname.equals("img")) {
														parser.require(XmlPullParser.START_TAG, null, "img");
														item.setImgurl(parser.nextText());
														parser.require(XmlPullParser.END_TAG, null, "img");
													} else if (pname != null && pname.equals("win")) {
														parser.require(XmlPullParser.START_TAG, null, "win");
														// win and lose become the item's win and loss
														// counts, kept as text.
														item.setWinNum(parser.nextText());
														parser.require(XmlPullParser.END_TAG, null, "win");
													} else if (pname != null && pname.equals("lose")) {
														parser.require(XmlPullParser.START_TAG, null, "lose");
														item.setLoseNum(parser.nextText());
														parser.require(XmlPullParser.END_TAG, null, "lose");
													} else if (pname != null && pname.equals("total")) {
														parser.require(XmlPullParser.START_TAG, null, "total");
														item.setTotalPerson(parser.nextText());
														parser.require(XmlPullParser.END_TAG, null, "total");
													} else if (pname != null && pname.equals("gold")) {
														parser.require(XmlPullParser.START_TAG, null, "gold");
														// gold is stored as the item's total gold.
														item.setTotalGold(parser.nextText());
														parser.require(XmlPullParser.END_TAG, null, "gold");
													} else {
														safeNextText(parser);
													}
												}
												// Items are added to the list that GuessInfo hands
												// back from getItems, edited in place.
												guessInfo.getItems().add(item);
												parser.require(XmlPullParser.END_TAG, null, "guessitem");
											} else {
												safeNextText(parser);
											}
										}
										parser.require(XmlPullParser.END_TAG, null, "guessitems");
									} else {
										safeNextText(parser);
									}
								}
								// The guess is added after all its children are read, and the
								// following require confirms the parser is on </guess>.
								info.adGuessInfoListItem(guessInfo);
								parser.require(XmlPullParser.END_TAG, null, "guess");
							} else {
								// Children of guesses other than guess are consumed as text and
								// dropped.
								safeNextText(parser);
							}
						}
						parser.require(XmlPullParser.END_TAG, null, "guesses");
					} else if (pname != null && pname.equals("msg")) {
						parser.require(XmlPullParser.START_TAG, null, "msg");
						String msg = parser.nextText();
						info.setMsg(msg);
						parser.require(XmlPullParser.END_TAG, null, "msg");
					} else if (pname != null && pname.equals("msginfo")) {
						parser.require(XmlPullParser.START_TAG, null, "msginfo");
						String msg = parser.nextText();
						info.setMsgInfo(msg);
						parser.require(XmlPullParser.END_TAG, null, "msginfo");
					} else {
						// 不是已知的标签，我们忽略跳过 safeNextText() 是为了跳过标签的文本内容
						safeNextText(parser);
					}
				}
				parser.require(XmlPullParser.END_TAG, null, "xml");
				parser.next();
				parser.require(XmlPullParser.END_DOCUMENT, null, null);
				return info;
			} catch (Exception e) {
				e.printStackTrace();
				throw e;
			}
		} finally {
			if (is != null) {
				is.close();
			}
		}
	}
	
	
	
	/**
	 * Reads one page of the guess list into the PKInfo for the key. ac and aic carry the current
	 * page number and the total pages. Each guess under guesses becomes a GuessInfo with id, name,
	 * remaining time, title, person count, over flag and type. No guess items are read in this
	 * reply.
	 */
	private BaseInfo parseGuessListData(String requestKey,InputStream is) throws Exception {
		try {
			XmlPullParser parser;
			try {
				parser = new KXmlParser();
			} catch (Exception e) {
				e.printStackTrace();
				throw e;
			}
			
			try {
				parser.setInput(is, null);
				parser.nextTag();
				String pname = parser.getName();
				if (pname == null || !pname.equals("xml")) {
					throw new IllegalArgumentException("xml root node error.");
				}
				
				PKInfo info = (PKInfo) getBaseInfo(requestKey);
				info.setRequestKey(requestKey);
				
				parser.require(XmlPullParser.START_TAG, null, "xml");
				while (parser.nextTag() != XmlPullParser.END_TAG) {
					pname = parser.getName();
					if (pname != null && pname.equals("st")) {
						parser.require(XmlPullParser.START_TAG, null, "st");
						String st = safeNextText(parser);
						info.setSt(st);
						parser.require(XmlPullParser.END_TAG, null, "st");
					} else if (pname != null && pname.equals("ac")) {
						parser.require(XmlPullParser.START_TAG, null, "ac");
						// ac is stored as the current page number and aic as the total page count,
						// both as text.
						info.setCurrentPageNumber(parser.nextText());
						parser.require(XmlPullParser.END_TAG, null, "ac");
					} else if (pname != null && pname.equals("aic")) {
						parser.require(XmlPullParser.START_TAG, null, "aic");
						// aic is kept as a string, so a non-numeric value does not fail the parse
						// here.
						info.setTotalPages(parser.nextText());
						parser.require(XmlPullParser.END_TAG, null, "aic");
					} else if (pname != null && pname.equals("guesses")) {
						parser.require(XmlPullParser.START_TAG, null, "guesses");
						while (parser.nextTag() != XmlPullParser.END_TAG) {
							pname = parser.getName();
							if (pname != null && pname.equals("guess")) {
								GuessInfo guessInfo = new GuessInfo();
								parser.require(XmlPullParser.START_TAG, null, "guess");
								while (parser.nextTag() != XmlPullParser.END_TAG) {
									pname = parser.getName();
									// In this reply a guess carries a single id, stored with
									// setId, not the guessid and battleid pair used by
									// parseGuessData.
									if (pname != null && pname.equals("id")) {
										parser.require(XmlPullParser.START_TAG, null, "id");
										guessInfo.setId(safeNextText(parser));
										parser.require(XmlPullParser.END_TAG, null, "id");
									} else if (pname != null && pname.equals("guessname")) {
										parser.require(XmlPullParser.START_TAG, null, "guessname");
										guessInfo.setBattleName(safeNextText(parser));
										parser.require(XmlPullParser.END_TAG, null, "guessname");
									} else if (pname != null && pname.equals("remaintime")) {
										
										parser.require(XmlPullParser.START_TAG, null, "remaintime");
										guessInfo.setRemainTime(safeNextText(parser));
										parser.require(XmlPullParser.END_TAG, null, "remaintime");
									} else if (pname != null && pname.equals("title")) {
										parser.require(XmlPullParser.START_TAG, null, "title");
										guessInfo.setTitle(safeNextText(parser));
										parser.require(XmlPullParser.END_TAG, null, "title");
									} else if (pname != null && pname.equals("total")) {
										parser.require(XmlPullParser.START_TAG, null, "total");
										guessInfo.setTotalPerson(safeNextText(parser));
										parser.require(XmlPullParser.END_TAG, null, "total");
									} else if (pname != null && pname.equals("isover")) {
										parser.require(XmlPullParser.START_TAG, null, "isover");
										guessInfo.setIsOver(safeNextText(parser));
										parser.require(XmlPullParser.END_TAG, null, "isover");
									} else if (pname != null && pname.equals("type")) {
										parser.require(XmlPullParser.START_TAG, null, "type");
										guessInfo.setGuessType(safeNextText(parser));
										parser.require(XmlPullParser.END_TAG, null, "type");
									} else {
										safeNextText(parser);
									}
								}
								// Each guess is added to the PKInfo once its children are read,
								// before its end tag is checked.
								info.adGuessInfoListItem(guessInfo);
								parser.require(XmlPullParser.END_TAG, null, "guess");
							} else {
								safeNextText(parser);
							}
						}
						parser.require(XmlPullParser.END_TAG, null, "guesses");
					} else if (pname != null && pname.equals("msg")) {
						parser.require(XmlPullParser.START_TAG, null, "msg");
						String msg = parser.nextText();
						info.setMsg(msg);
						parser.require(XmlPullParser.END_TAG, null, "msg");
					} else if (pname != null && pname.equals("msginfo")) {
						parser.require(XmlPullParser.START_TAG, null, "msginfo");
						String msg = parser.nextText();
						info.setMsgInfo(msg);
						parser.require(XmlPullParser.END_TAG, null, "msginfo");
					} else {
						// 不是已知的标签，我们忽略跳过 safeNextText() 是为了跳过标签的文本内容
						safeNextText(parser);
					}
				}
				parser.require(XmlPullParser.END_TAG, null, "xml");
				parser.next();
				parser.require(XmlPullParser.END_DOCUMENT, null, null);
				return info;
			} catch (Exception e) {
				e.printStackTrace();
				throw e;
			}
		} finally {
			if (is != null) {
				is.close();
			}
		}
	}

	
	/**
	 * Reads the guess history into the PKInfo for the key. The container tag is spelt
	 * guesshistroys, and each guesshistory child becomes a GuessHistoryListInfo. The collected
	 * list is attached only after the whole root has been read. It checks </xml> but does not step
	 * past it or require the end of the document.
	 */
	private BaseInfo pareGuessHistoryList(String requestKey, InputStream is)throws Exception {
		PKInfo info = null;
		// Entries collect in this local list rather than in the result, so an aborted parse never
		// leaves a partial list on the PKInfo.
		List<GuessHistoryListInfo> guessHistoryListInfos = new ArrayList<GuessHistoryListInfo>();
		
		try {
			XmlPullParser parser = new KXmlParser();
			parser.setInput(is, null);
			parser.nextTag();
			String tagName = parser.getName();
			// The root test is reversed compared with the other parsers: a matching root is
			// parsed, and anything else falls to the throw at the bottom.
			if (tagName != null && tagName.equals("xml")) {
				info = (PKInfo) getBaseInfo(requestKey);
				info.setRequestKey(requestKey);
				parser.require(XmlPullParser.START_TAG, null, "xml");
				while (parser.nextTag() != XmlPullParser.END_TAG) {
					tagName = parser.getName();
					if (tagName != null && tagName.equals("st")) {
						parser.require(XmlPullParser.START_TAG, null, "st");
						String sts = safeNextText(parser);
						info.setSt(sts);
						parser.require(XmlPullParser.END_TAG, null, "st");
					} else if (tagName != null && tagName.equals("guesshistroys")) {
						// The tag name is matched exactly as spelt, guesshistroys. A reply using
						// another spelling is skipped as text.
						parser.require(XmlPullParser.START_TAG, null, "guesshistroys");
						while (parser.nextTag() != XmlPullParser.END_TAG) {
							tagName = parser.getName();
							if (tagName != null && tagName.equals("guesshistory")) {
								GuessHistoryListInfo guessHistoryListInfo = new GuessHistoryListInfo();
								parser.require(XmlPullParser.START_TAG, null, "guesshistory");
								// Fields of one history entry, in any order. Unknown children are
								// consumed as text.
								while (parser.nextTag() != XmlPullParser.END_TAG) {
									tagName = parser.getName();
									if (tagName != null && tagName.equals("battleid")) {
										parser.require(XmlPullParser.START_TAG, null, "battleid");
										String battleId = safeNextText(parser);
										guessHistoryListInfo.setBattleid(battleId);
										parser.require(XmlPullParser.END_TAG, null, "battleid");
									} else if (tagName != null && tagName.equals("battlename")) {
										parser.require(XmlPullParser.START_TAG, null, "battlename");
										String battlename = safeNextText(parser);
										guessHistoryListInfo.setBattlename(battlename);
										parser.require(XmlPullParser.END_TAG, null, "battlename");
									} else if (tagName != null && tagName.equals("userguessid")) {
										parser.require(XmlPullParser.START_TAG, null, "userguessid");
										String userguessid = safeNextText(parser);
										guessHistoryListInfo.setUserguessid(userguessid);
										parser.require(XmlPullParser.END_TAG, null, "userguessid");
									} else if (tagName != null && tagName.equals("type")) {
										parser.require(XmlPullParser.START_TAG, null, "type");
										String type = safeNextText(parser);
										guessHistoryListInfo.setType(type);
										parser.require(XmlPullParser.END_TAG, null, "type");
									} else if (tagName != null && tagName.equals("status")) {
										parser.require(XmlPullParser.START_TAG, null, "status");
										String status = safeNextText(parser);
										guessHistoryListInfo.setStatus(status);
										parser.require(XmlPullParser.END_TAG, null, "status");
									} else if (tagName != null && tagName.equals("remaintime")) {
										parser.require(XmlPullParser.START_TAG, null, "remaintime");
										String remaintime = safeNextText(parser);
										guessHistoryListInfo.setRemainTime(remaintime);
										parser.require(XmlPullParser.END_TAG, null, "remaintime");
									} else if (tagName != null && tagName.equals("iswin")) {
										parser.require(XmlPullParser.START_TAG, null, "iswin");
										String iswin = safeNextText(parser);
										guessHistoryListInfo.setIswin(iswin);
										parser.require(XmlPullParser.END_TAG, null, "iswin");
									} else if (tagName != null && tagName.equals("num")) {
										parser.require(XmlPullParser.START_TAG, null, "num");
										String num = safeNextText(parser);
										// num is stored as the player count, and name1 and name2
										// as the two player names.
										guessHistoryListInfo.setPlayerNums(num);
										parser.require(XmlPullParser.END_TAG, null, "num");
									} else if (tagName != null && tagName.equals("name1")) {
										parser.require(XmlPullParser.START_TAG, null, "name1");
										String name = safeNextText(parser);
										guessHistoryListInfo.setPlayName1(name);
										parser.require(XmlPullParser.END_TAG, null, "name1");
									} else if (tagName != null && tagName.equals("name2")) {
										parser.require(XmlPullParser.START_TAG, null, "name2");
										String name = safeNextText(parser);
										guessHistoryListInfo.setPlayName2(name);
										parser.require(XmlPullParser.END_TAG, null, "name2");
									}else {
										safeNextText(parser);
										continue;
									}
								}
								// The entry joins the list only after its end tag is confirmed.
								parser.require(XmlPullParser.END_TAG, null, "guesshistory");
								guessHistoryListInfos.add(guessHistoryListInfo);
								
							}else {
								safeNextText(parser);
								continue;
							}
						}
						parser.require(XmlPullParser.END_TAG, null, "guesshistroys");
					} else {
						safeNextText(parser);
					}

				}
				// Attaching after the loop means a failed parse never exposes a partial list,
				// since the exception skips this line.
				info.setGuessHistoryListInfos(guessHistoryListInfos);
				parser.require(XmlPullParser.END_TAG, null, "xml");
			} else {
				// Reached only when the root is missing or not named xml.
				throw new IllegalArgumentException("xml root node error.");
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;

		} finally {
			if (is != null) {
				is.close();
			}
		}
		return info;
	}
	
	/**
	 * Reads a guess history detail into the GuessHistoryXqInfo for the key. Flat tags fill the
	 * detail itself. guess elements under guesssingle and member elements under battlemembers both
	 * become GuessHistoryXqItemInfo rows in one shared list, kept in document order. That list is
	 * attached after the root has been read.
	 */
	private BaseInfo pareGuessHistoryXiangqing(String requestKey, InputStream is)throws Exception {
		GuessHistoryXqInfo xqInfo = null;
		// One list for both row kinds, held locally until parsing finishes.
		List<GuessHistoryXqItemInfo> infoItems = new ArrayList<GuessHistoryXqItemInfo>();
		
		try {
			XmlPullParser parser = new KXmlParser();
			parser.setInput(is, null);
			parser.nextTag();
			String tagName = parser.getName();
			// Same reversed root test as the history list: a non-xml root ends at the throw below.
			if (tagName != null && tagName.equals("xml")) {
				xqInfo = (GuessHistoryXqInfo) getBaseInfo(requestKey);
				xqInfo.setRequestKey(requestKey);
				
				parser.require(XmlPullParser.START_TAG, null, "xml");
				while (parser.nextTag() != XmlPullParser.END_TAG) {
					tagName = parser.getName();
					if (tagName != null && tagName.equals("st")) {
						parser.require(XmlPullParser.START_TAG, null, "st");
						String sts = safeNextText(parser);
						xqInfo.setSt(sts);
						parser.require(XmlPullParser.END_TAG, null, "st");
					} else if (tagName != null && tagName.equals("battlename")) {
						parser.require(XmlPullParser.START_TAG, null, "battlename");
						String battlename = safeNextText(parser);
						xqInfo.setBattleName(battlename);
						parser.require(XmlPullParser.END_TAG, null, "battlename");
					} else if (tagName != null && tagName.equals("iswin")) {
						parser.require(XmlPullParser.START_TAG, null, "iswin");
						String iswin = safeNextText(parser);
						// iswin and gaingold are stored as text, without converting them to a flag
						// or a number.
						xqInfo.setIsWin(iswin);
						parser.require(XmlPullParser.END_TAG, null, "iswin");
					} else if(tagName != null && tagName.equals("gaingold")){
						parser.require(XmlPullParser.START_TAG, null, "gaingold");
						String gaingold = safeNextText(parser);
						xqInfo.setGainGold(gaingold);
						parser.require(XmlPullParser.END_TAG, null, "gaingold");
					} else if(tagName != null && tagName.equals("type")){
						parser.require(XmlPullParser.START_TAG, null, "type");
						String type = safeNextText(parser);
						xqInfo.setType(type);
						parser.require(XmlPullParser.END_TAG, null, "type");
					} else if(tagName != null && tagName.equals("status")){
						parser.require(XmlPullParser.START_TAG, null, "status");
						String status = safeNextText(parser);
						xqInfo.setStatus(status);
						parser.require(XmlPullParser.END_TAG, null, "status");
					}else if(tagName != null && tagName.equals("gamename")){
						parser.require(XmlPullParser.START_TAG, null, "gamename");
						String gamename = safeNextText(parser);
						xqInfo.setGamename(gamename);
						parser.require(XmlPullParser.END_TAG, null, "gamename");
					} else if(tagName != null && tagName.equals("num")){
						parser.require(XmlPullParser.START_TAG, null, "num");
						String num = safeNextText(parser);
						xqInfo.setNum(num);
						parser.require(XmlPullParser.END_TAG, null, "num");
					} else if(tagName != null && tagName.equals("name1")){
						parser.require(XmlPullParser.START_TAG, null, "name1");
						String name1 = safeNextText(parser);
						xqInfo.setName1(name1);
						parser.require(XmlPullParser.END_TAG, null, "name1");
					} else if(tagName != null && tagName.equals("name2")){
						parser.require(XmlPullParser.START_TAG, null, "name2");
						String name2 = safeNextText(parser);
						xqInfo.setName2(name2);
						parser.require(XmlPullParser.END_TAG, null, "name2");
					} else if(tagName != null && tagName.equals("guesssingle")){
						parser.require(XmlPullParser.START_TAG, null, "guesssingle");
						// guess rows are empty elements read by the attributes single, totalgold,
						// total and checked. next() moves onto each one's end tag.
						while(parser.nextTag() != XmlPullParser.END_TAG){
							String guessTagName = parser.getName();
							if(guessTagName != null && guessTagName.equals("guess")){
								GuessHistoryXqItemInfo infoItem = new GuessHistoryXqItemInfo();
								String single = parser.getAttributeValue(null, "single");
								infoItem.setSingle(single);
								String totalgold = parser.getAttributeValue("", "totalgold");
								infoItem.setTotalGold(totalgold);
								String total = parser.getAttributeValue("", "total");
								infoItem.setTotal(total);
								String checked = parser.getAttributeValue("", "checked");
								infoItem.setChecked(checked);
								// The guess row is appended to the shared list right after its
								// attributes are read.
								infoItems.add(infoItem);
							}
							parser.next();
						}
						parser.require(XmlPullParser.END_TAG, null, "guesssingle");
					} else if(tagName != null && tagName.equals("battlemembers")){
						parser.require(XmlPullParser.START_TAG, null, "battlemembers");
						// Member rows also go into infoItems, so guess rows and member rows end up
						// mixed in one list. The list itself does not mark which kind each row is.
						while(parser.nextTag() != XmlPullParser.END_TAG){
							String guessTagName = parser.getName();
							if(guessTagName != null && guessTagName.equals("member")){
								GuessHistoryXqItemInfo infoItem = new GuessHistoryXqItemInfo();
								// Members carry uid, nickname, imgurl, win, lose, totalgold,
								// checked, totalguess and iscorrect as attributes, all stored as
								// text.
								String uid = parser.getAttributeValue(null, "uid");
								infoItem.setUid(uid);
								String nickname = parser.getAttributeValue("", "nickname");
								infoItem.setNickName(nickname);
								String imgurl = parser.getAttributeValue("", "imgurl");
								infoItem.setImgUrl(imgurl);
								String win = parser.getAttributeValue("", "win");
								infoItem.setWin(win);
								String lose = parser.getAttributeValue("", "lose");
								infoItem.setLose(lose);
								String totalgold = parser.getAttributeValue("", "totalgold");
								infoItem.setTotalGold(totalgold);
								String checked = parser.getAttributeValue("", "checked");
								infoItem.setChecked(checked);
								String totalguess = parser.getAttributeValue("", "totalguess");
								infoItem.setTotalGuess(totalguess);
								String iscorrect = parser.getAttributeValue("", "iscorrect");
								infoItem.setIsCorrect(iscorrect);
								infoItems.add(infoItem);
							}
							// Steps from each empty member's start tag to its end tag, so every
							// child of battlemembers must be empty.
							parser.next();
						}
						parser.require(XmlPullParser.END_TAG, null, "battlemembers");
					}else {
						safeNextText(parser);
						continue;
					}
				}
				// The combined rows are attached only after a complete parse.
				xqInfo.setGuessHistoryXqItemInfos(infoItems);
				parser.require(XmlPullParser.END_TAG, null, "xml");
			} else {
				throw new IllegalArgumentException("xml root node error.");
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;

		} finally {
			if (is != null) {
				is.close();
			}
		}
		return xqInfo;
	}
	
	/**
	 * Parses the message list, stores the message version markers and saves the messages.
	 * @param resource = Resource
	 * @param is = InputStream
	 * @return = BaseInfo
	 * @throws Exception
	 */
	private BaseInfo pareNewsList(Resource resource, InputStream is)throws Exception {
		// Parsing fills listInfos. Only after </xml> is checked does the method touch storage:
		// first it rewrites the version string in shared preferences, then it inserts all
		// messages, sorted, through DBHelper. A failure in either step propagates after the stream
		// is closed, and the preference update is already committed if the database insert throws.
		MessagesListInfos listInfos = null;
		List<MessagesInfo> msgInfos = null;
		
		try {
			XmlPullParser parser = new KXmlParser();
			
			// A null encoding lets the parser pick the charset from the document.
			parser.setInput(is, null);
			parser.nextTag();
			String tagName = parser.getName();
			if (tagName != null && tagName.equals("xml")) 
			{
				// The key's result is cast to MessagesListInfos. Its own list of groups is filled
				// in place below.
				listInfos = (MessagesListInfos) getBaseInfo(resource.getRequestKey());
				listInfos.setRequestKey(resource.getRequestKey());
				parser.require(XmlPullParser.START_TAG, null, "xml");
				while (parser.nextTag() != XmlPullParser.END_TAG) {
					tagName = parser.getName();
					if (tagName != null && tagName.equals("st")) {
						parser.require(XmlPullParser.START_TAG, null, "st");
						String sts = safeNextText(parser);
						listInfos.setSt(sts);
						parser.require(XmlPullParser.END_TAG, null, "st");
					} else if (tagName != null && tagName.equals("msglist")) {
						// msgInfos is the list owned by listInfos. Each msg group added to it is
						// therefore part of the returned result, and the storage step after the
						// loop reads from it.
						msgInfos = listInfos.getList();
						parser.require(XmlPullParser.START_TAG, null, "msglist");
						while (parser.nextTag() != XmlPullParser.END_TAG) {
							tagName = parser.getName();
							// typecount is stored on the list info as text and is not used by the
							// storage step below.
							if (tagName != null && tagName.equals("typecount")) {
								parser.require(XmlPullParser.START_TAG, null, "typecount");
								String sts = safeNextText(parser);
								listInfos.setTypecount(sts);
								parser.require(XmlPullParser.END_TAG, null, "typecount");
							} else if (tagName != null && tagName.equals("msg")) {
								parser.require(XmlPullParser.START_TAG, null, "msg");
								// Each msg element is one group with its own type, name, picture,
								// count and messages.
								MessagesInfo info = new MessagesInfo();
								// A group's individual messages go into the list owned by that
								// MessagesInfo.
								List<MessageInfo> msgMessageInfos = info.getList();
								while (parser.nextTag() != XmlPullParser.END_TAG) {
									tagName = parser.getName();
									if (tagName != null && tagName.equals("type")) {
										parser.require(XmlPullParser.START_TAG, null, "type");
										String sts = safeNextText(parser);
										info.setType(sts);
										parser.require(XmlPullParser.END_TAG, null, "type");
									} else if (tagName != null && tagName.equals("name")) {
										parser.require(XmlPullParser.START_TAG, null, "name");
										String sts = safeNextText(parser);
										info.setName(sts);
										parser.require(XmlPullParser.END_TAG, null, "name");
									} else if (tagName != null && tagName.equals("pic")) {
										parser.require(XmlPullParser.START_TAG, null, "pic");
										String sts = safeNextText(parser);
										info.setPic(sts);
										parser.require(XmlPullParser.END_TAG, null, "pic");
									} else if (tagName != null && tagName.equals("count")) {
										parser.require(XmlPullParser.START_TAG, null, "count");
										String sts = safeNextText(parser);
										info.setCount(sts);
										parser.require(XmlPullParser.END_TAG, null, "count");
									} else if (tagName != null && tagName.equals("i")) {
										parser.require(XmlPullParser.START_TAG, null, "i");
										// Each i entry copies the group's count, name and type as
										// read so far. Those tags must therefore come before the i
										// elements within a msg, or the copied fields stay unset.
										MessageInfo msgInfo = new MessageInfo();
										msgInfo.setCount(info.getCount());
										msgInfo.setName(info.getName());
										msgInfo.setType(info.getType());
										while (parser.nextTag() != XmlPullParser.END_TAG) {
											tagName = parser.getName();
											if (tagName != null && tagName.equals("msgid")) {
												parser.require(XmlPullParser.START_TAG, null, "msgid");
												String sts = safeNextText(parser);
												msgInfo.setMsgid(sts);
												parser.require(XmlPullParser.END_TAG, null, "msgid");
											} else if (tagName != null && tagName.equals("info")) {
												parser.require(XmlPullParser.START_TAG, null, "info");
												String sts = safeNextText(parser);
												msgInfo.setInfo(sts);
												parser.require(XmlPullParser.END_TAG, null, "info");
											} else if (tagName != null && tagName.equals("createtime")) {
												parser.require(XmlPullParser.START_TAG, null, "createtime");
												String sts = safeNextText(parser);
												msgInfo.setCreatetime(sts);
												parser.require(XmlPullParser.END_TAG, null, "createtime");
											} else if (tagName != null && tagName.equals("referuid")) {
												parser.require(XmlPullParser.START_TAG, null, "referuid");
												String sts = safeNextText(parser);
												msgInfo.setReferuid(sts);
												parser.require(XmlPullParser.END_TAG, null, "referuid");
											} else if (tagName != null && tagName.equals("referuname")) {
												parser.require(XmlPullParser.START_TAG, null, "referuname");
												String sts = safeNextText(parser);
												msgInfo.setReferuname(sts);
												parser.require(XmlPullParser.END_TAG, null, "referuname");
											}else {
												safeNextText(parser);
												continue;
											}
										}
										// The message joins its group once its fields are read,
										// before its end tag is checked.
										msgMessageInfos.add(msgInfo);
										parser.require(XmlPullParser.END_TAG, null, "i");
									} else if (tagName != null && tagName.equals("lastmsgvsn")) {
										parser.require(XmlPullParser.START_TAG, null, "lastmsgvsn");
										String sts = safeNextText(parser);
										// lastmsgvsn is the group's version marker. The preference
										// string below uses it when the group's count is positive.
										info.setLastmsgvsn(sts);
										parser.require(XmlPullParser.END_TAG, null, "lastmsgvsn");
									}else {
										safeNextText(parser);
										continue;
									}
								}
								// The whole group is added to listInfos after all its children are
								// read.
								msgInfos.add(info);
								parser.require(XmlPullParser.END_TAG, null, "msg");
							}else {
								safeNextText(parser);
								continue;
							}
						}
						parser.require(XmlPullParser.END_TAG, null, "msglist");
					} else {
						safeNextText(parser);
					}
				}
				// Storage begins only after the root closes correctly. A malformed reply fails
				// before shared preferences or the database are touched.
				parser.require(XmlPullParser.END_TAG, null, "xml");
				
				
				/**
				 * 保存标识数据
				 */
				SharedPreferences sp = resource.getContext().getSharedPreferences("pkgame_shared", Context.MODE_PRIVATE);
				// The stored string holds one entry per group, separated by |. The default has
				// five such entries and is used when nothing has been stored yet.
				String tmpMsgVsnStr = sp.getString("message_messagelist_msgvsn", 
						"2,0#0|3,0#0|4,0#0|5,0#0|6,0#0");
				// String.split takes a regex, in which | means alternation. The separators are
				// first turned into !, which split treats as a plain character.
				tmpMsgVsnStr = tmpMsgVsnStr.replace("|", "!");
				String[] tmpMsgVsnStrs = tmpMsgVsnStr.split("!");
				
				// All messages from every group are flattened into this one list for sorting and
				// insertion.
				List<MessageInfo> messageInfos = new ArrayList<MessageInfo>();
				StringBuffer sb = new StringBuffer();
				// count equals size in both branches, so the loop covers every parsed group, and
				// none when the list is empty.
				int size = msgInfos.size();
				int count = (size > 0 ? msgInfos.size() : 0);
				// Builds the new version string group by group, by index. A group whose count
				// parses to more than zero contributes its lastmsgvsn, and any other group keeps
				// the stored entry at the same position. Example: with stored a|b|c and two
				// groups, the first with count 3 and marker x and the second with count 0, the
				// result is x|b; c is dropped.
				for (int i = 0; i < count; i++) {
					// Copies this group's messages into the flat list, in group order.
					List<MessageInfo> _messageInfos = msgInfos.get(i).getList();
					if(_messageInfos != null && _messageInfos.size() > 0)
					{
						for(MessageInfo _messageInfo : _messageInfos)
						{
							messageInfos.add(_messageInfo);
						}
					}
					// A non-numeric, non-empty count makes parseInt throw, which aborts the method
					// before anything is saved.
					if(!TextUtils.isEmpty(msgInfos.get(i).getCount()) && Integer.parseInt(msgInfos.get(i).getCount()) > 0)
					{
						sb.append(msgInfos.get(i).getLastmsgvsn());
					}else {
						// Falls back by position: group i reuses entry i of the stored string.
						sb.append(tmpMsgVsnStrs[i]);
					}
					// The separator goes between entries only, never after the last one.
					if(i!=size-1)
					{
						sb.append("|");
					}
				}
				// commit() writes the preference synchronously, so it is stored before the
				// database step starts.
				sp.edit().putString("message_messagelist_msgvsn", sb.toString()).commit();
				
				// Arrays.sort on Object[] uses natural ordering. With two or more messages it
				// throws ClassCastException unless MessageInfo implements Comparable.
				Object[] values = messageInfos.toArray();
				Arrays.sort(values);
				// The flat list is refilled in sorted order, replacing the group order.
				messageInfos.clear();
				for(int i = 0; i < values.length; i++)
					messageInfos.add((MessageInfo)values[i]);
				DBHelper dbHelper = DBHelper.getInstance(resource.getContext());
				// All parsed messages go to the database in one insertMessages call, in sorted
				// order.
				dbHelper.insertMessages(messageInfos);
			} else {
				throw new IllegalArgumentException("xml root node error.");
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
			
		} finally {
			if (is != null) {
				is.close();
			}
		}
		return listInfos;
	}

    /**
     * Reads a PK group reply into the PKGroupInfo for the key. friendlist yields a friend count
     * and PKGroupFriendInfo entries from child elements, and gamelist yields a game count and
     * PKGroupGameInfo entries. Both lists are taken from the result before parsing and filled in
     * place. The method checks </xml> but does not step past it.
     */
    private BaseInfo parePKGroupGzList(Resource resource, InputStream is) throws Exception {

        PKGroupInfo baseInfo = null;
        try {
            XmlPullParser xml = new KXmlParser();

            xml.setInput(is, null);
            xml.nextTag();

            String root = xml.getName();
            if (root == null || !root.equals("xml")) {
                throw new IllegalArgumentException("xml root node error.");
            }

            // The key must map to a PKGroupInfo, whose lists are used directly below.
            baseInfo = (PKGroupInfo) getBaseInfo(resource.getRequestKey());
            baseInfo.setRequestKey(resource.getRequestKey());

            xml.require(XmlPullParser.START_TAG, null, "xml");

            String name = null;
           
            // Entries are added to the result's own lists, so they appear on the returned object
            // without any final set call.
            List<PKGroupFriendInfo> friendinfos = baseInfo.getFriendInfos();
            List<PKGroupGameInfo> gminfos = baseInfo.getGameInfos();
            
            while (xml.nextTag() != XmlPullParser.END_TAG) {
                name = xml.getName();
                if (name != null && name.equals("st")) {
                    xml.require(XmlPullParser.START_TAG, null, "st");
                    String st = safeNextText(xml);
                    baseInfo.setSt(st);
                    xml.require(XmlPullParser.END_TAG, null, "st");
                }  else if (name != null && name.equals("friendlist")) {
					xml.require(XmlPullParser.START_TAG, null, "friendlist");
					while (xml.nextTag() != XmlPullParser.END_TAG) {
						name = xml.getName();
						if (name != null
								&& name.equals("friendcount")) {
							xml.require(XmlPullParser.START_TAG, null,
									"friendcount");
							String friendcount = safeNextText(xml);
							// friendcount is stored as given and is not checked against the number
							// of friend elements.
							baseInfo.setFriendcount(friendcount);
							xml.require(XmlPullParser.END_TAG, null,
									"friendcount");
						} else if (name != null && name.equals("friend") ) {
							xml.require(XmlPullParser.START_TAG, null,
									"friend");

							PKGroupFriendInfo friendinfo = new PKGroupFriendInfo();
							
							while (xml.nextTag() != XmlPullParser.END_TAG) {
								name = xml.getName();
								if (name != null && name.equals("id")) {
									xml.require(XmlPullParser.START_TAG, null,
											"id");
									String id = safeNextText(xml);
									friendinfo.setId(id);
									xml.require(XmlPullParser.END_TAG, null,
											"id");
								} else if (name != null && name.equals("communityid")) {
									xml.require(XmlPullParser.START_TAG,
											null, "communityid");
									String communityid = safeNextText(xml);
									// communityid is stored as the friend's uid.
									friendinfo.setUid(communityid);
									xml.require(XmlPullParser.END_TAG,
											null, "communityid");
								} else if (name != null
										&& name.equals("age")) {
									xml.require(XmlPullParser.START_TAG,
											null, "age");
									String age = safeNextText(xml);
									friendinfo.setAge(age);
									xml.require(XmlPullParser.END_TAG,
											null, "age");
								} else if (name != null
										&& name.equals("constellation")) {
									xml.require(XmlPullParser.START_TAG,
											null, "constellation");
									String constellation = safeNextText(xml);
									friendinfo.setConstellation(constellation);
									xml.require(XmlPullParser.END_TAG,
											null, "constellation");
								} else if (name != null
										&& name.equals("photo")) {
									xml.require(XmlPullParser.START_TAG,
											null, "photo");
									String photo = safeNextText(xml);
									// Every friend field is plain text and is copied without
									// conversion, so no field can make the parse fail on its
									// value.
									friendinfo.setPhoto(photo);
									xml.require(XmlPullParser.END_TAG,
											null, "photo");
								} else if (name != null
										&& name.equals("nickname")) {
									xml.require(XmlPullParser.START_TAG,
											null, "nickname");
									String nickname = safeNextText(xml);
									friendinfo.setNickname(nickname);
									xml.require(XmlPullParser.END_TAG,
											null, "nickname");
								} else if (name != null
										&& name.equals("gold")) {
									xml.require(XmlPullParser.START_TAG,
											null, "gold");
									String gold = safeNextText(xml);
									friendinfo.setGold(gold);
									xml.require(XmlPullParser.END_TAG,
											null, "gold");
								} else if (name != null
										&& name.equals("sex")) {
									xml.require(XmlPullParser.START_TAG,
											null, "sex");
									String sex = safeNextText(xml);
									friendinfo.setSex(sex);
									xml.require(XmlPullParser.END_TAG,
											null, "sex");
								} else if (name != null
										&& name.equals("area")) {
									xml.require(XmlPullParser.START_TAG,
											null, "area");
									String area = safeNextText(xml);
									friendinfo.setArea(area);
									xml.require(XmlPullParser.END_TAG,
											null, "area");
								} else if (name != null
										&& name.equals("status")) {
									xml.require(XmlPullParser.START_TAG,
											null, "status");
									String status = safeNextText(xml);
									friendinfo.setStatus(status);
									xml.require(XmlPullParser.END_TAG,
											null, "status");
								} else if (name != null
										&& name.equals("type")) {
									xml.require(XmlPullParser.START_TAG,
											null, "type");
									String type = safeNextText(xml);
									friendinfo.setType(type);
									xml.require(XmlPullParser.END_TAG,
											null, "type");
								} else if (name != null
										&& name.equals("action")) {
									xml.require(XmlPullParser.START_TAG,
											null, "action");
									String action = safeNextText(xml);
									friendinfo.setAction(action);
									xml.require(XmlPullParser.END_TAG,
											null, "action");
								} else {
									safeNextText(xml);
								}
							}
							xml.require(XmlPullParser.END_TAG, null,
									"friend");

							// Each friend is added once its end tag is confirmed.
							friendinfos.add(friendinfo);
							
						} else {
							safeNextText(xml);
						}
					}
					xml.require(XmlPullParser.END_TAG, null,
							"friendlist");

				} else if (name != null && name.equals("gamelist")) {
					xml.require(XmlPullParser.START_TAG, null, "gamelist");
					while (xml.nextTag() != XmlPullParser.END_TAG) {
						name = xml.getName();
						if (name != null
								&& name.equals("gamecount")) {
							xml.require(XmlPullParser.START_TAG, null,
									"gamecount");
							String gamecount = safeNextText(xml);
							// gamecount is kept as text, like friendcount.
							baseInfo.setGamecount(gamecount);
							xml.require(XmlPullParser.END_TAG, null,
									"gamecount");
						} else if (name != null && name.equals("game") ) {
							xml.require(XmlPullParser.START_TAG, null, "game");

							PKGroupGameInfo gminfo = new PKGroupGameInfo();
							
							while (xml.nextTag() != XmlPullParser.END_TAG) {
								name = xml.getName();
								if (name != null && name.equals("gid")) {
									xml.require(XmlPullParser.START_TAG, null,
											"gid");
									String gid = safeNextText(xml);
									gminfo.setGid(gid);
									xml.require(XmlPullParser.END_TAG, null,
											"gid");
								} else if (name != null
										&& name.equals("icon")) {
									xml.require(XmlPullParser.START_TAG,
											null, "icon");
									String icon = safeNextText(xml);
									gminfo.setIcon(icon);
									xml.require(XmlPullParser.END_TAG,
											null, "icon");
								} else if (name != null
										&& name.equals("name")) {
									xml.require(XmlPullParser.START_TAG,
											null, "name");
									String gname = safeNextText(xml);
									gminfo.setName(gname);
									xml.require(XmlPullParser.END_TAG,
											null, "name");
								} else if (name != null
										&& name.equals("url")) {
									xml.require(XmlPullParser.START_TAG,
											null, "url");
									String url = safeNextText(xml);
									gminfo.setUrl(url);
									xml.require(XmlPullParser.END_TAG,
											null, "url");
								} else if (name != null
										&& name.equals("packagename")) {
									xml.require(XmlPullParser.START_TAG,
											null, "packagename");
									String packagename = safeNextText(xml);
									gminfo.setPackagename(packagename);
									xml.require(XmlPullParser.END_TAG,
											null, "packagename");
								} else {
									safeNextText(xml);
								}
							}
							xml.require(XmlPullParser.END_TAG, null,
									"game");

							// Each game is added after its end tag checks out, in document order.
							gminfos.add(gminfo);
							
						} else {
							safeNextText(xml);
						}
					}
					xml.require(XmlPullParser.END_TAG, null,
							"gamelist");

				} else {
                    safeNextText(xml);
                }
            }

            // Confirms the root end tag. No END_DOCUMENT check follows.
            xml.require(XmlPullParser.END_TAG, null, "xml");
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (is != null) {
                is.close();
            }
        }

        return baseInfo;
    }

    /**
     * Reads a single message detail into the MessageInfo for the key. st, type, name, pic, count,
     * info and createtime are copied as text, and anything else is skipped.
     */
    private BaseInfo pareMessageDetails(Resource resource, InputStream is) throws Exception {

        MessageInfo baseInfo = null;
        try {
            XmlPullParser xml = new KXmlParser();

            xml.setInput(is, null);
            xml.nextTag();

            String root = xml.getName();
            if (root == null || !root.equals("xml")) {
                throw new IllegalArgumentException("xml root node error.");
            }

            // The key must map to a MessageInfo, the same type that holds single messages in the
            // list reply.
            baseInfo = (MessageInfo) getBaseInfo(resource.getRequestKey());
            baseInfo.setRequestKey(resource.getRequestKey());

            xml.require(XmlPullParser.START_TAG, null, "xml");

            String name = null;
            while (xml.nextTag() != XmlPullParser.END_TAG) {
                name = xml.getName();
                if (name != null && name.equals("st")) {
                    xml.require(XmlPullParser.START_TAG, null, "st");
                    String st = safeNextText(xml);
                    baseInfo.setSt(st);
                    xml.require(XmlPullParser.END_TAG, null, "st");
                } else if (name != null && name.equals("type")) {
                    xml.require(XmlPullParser.START_TAG, null, "type");
                    String type = safeNextText(xml);
                    baseInfo.setType(type);
                    xml.require(XmlPullParser.END_TAG, null, "type");
                } else if (name != null && name.equals("name")) {
                    xml.require(XmlPullParser.START_TAG, null, "name");
                    String parentName = safeNextText(xml);
                    // name is the message's parent name, stored with setName like in the list
                    // reply.
                    baseInfo.setName(parentName);
                    xml.require(XmlPullParser.END_TAG, null, "name");
                } else if (name != null && name.equals("pic")) {
                    xml.require(XmlPullParser.START_TAG, null, "pic");
                    String pic = safeNextText(xml);
                    baseInfo.setPic(pic);
                    xml.require(XmlPullParser.END_TAG, null, "pic");
                } else if (name != null && name.equals("count")) {
                    xml.require(XmlPullParser.START_TAG, null, "count");
                    String count = safeNextText(xml);
                    baseInfo.setCount(count);
                    xml.require(XmlPullParser.END_TAG, null, "count");
                } else if (name != null && name.equals("info")) {
                    xml.require(XmlPullParser.START_TAG, null, "info");
                    String info = safeNextText(xml);
                    baseInfo.setInfo(info);
                    xml.require(XmlPullParser.END_TAG, null, "info");
                } else if (name != null && name.equals("createtime")) {
                    xml.require(XmlPullParser.START_TAG, null, "createtime");
                    String createtime = safeNextText(xml);
                    baseInfo.setCreatetime(createtime);
                    xml.require(XmlPullParser.END_TAG, null, "createtime");
                } else {
                    safeNextText(xml);
                }
            }

            // Confirms the root end tag and stops there.
            xml.require(XmlPullParser.END_TAG, null, "xml");
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (is != null) {
                is.close();
            }
        }

        return baseInfo;
    }

    /**
     * Reads the PK ranking reply into the PkRankInfo for the key. The self section fills the
     * player's own nickname, rank, win count, rank-up count and photo. The top section turns each
     * pker into a PkSequenceItemInfo added to the result's items, and topname is read and dropped.
     */
    private BaseInfo parsePkRank(String requestKey, InputStream is) throws Exception {

        PkRankInfo baseInfo = null;
        try {
            XmlPullParser xml = new KXmlParser();

            xml.setInput(is, null);
            xml.nextTag();

            String root = xml.getName();
            if (root == null || !root.equals("xml")) {
                throw new IllegalArgumentException("xml root node error.");
            }

            // The key must map to a PkRankInfo, whose item list is filled in place.
            baseInfo = (PkRankInfo) getBaseInfo(requestKey);
            baseInfo.setRequestKey(requestKey);

            xml.require(XmlPullParser.START_TAG, null, "xml");

            String name = null;
            while (xml.nextTag() != XmlPullParser.END_TAG) {
                name = xml.getName();
                if (name != null && name.equals("st")) {
                    xml.require(XmlPullParser.START_TAG, null, "st");
                    String st = safeNextText(xml);
                    baseInfo.setSt(st);
                    xml.require(XmlPullParser.END_TAG, null, "st");
                } else if (name != null && name.equals("self")) {
                    // Fields of the player's own entry, in any order. Unknown ones are skipped as
                    // text.
                    xml.require(XmlPullParser.START_TAG, null, "self");
                    while (xml.nextTag() != XmlPullParser.END_TAG) {
                        name = xml.getName();
                        if (name != null && name.equals("nickname")) {
                            xml.require(XmlPullParser.START_TAG, null, "nickname");
                            String nickname = safeNextText(xml);
                            // The own nickname set here is what the top-list entries are compared
                            // against later.
                            baseInfo.setNickname(nickname);
                            xml.require(XmlPullParser.END_TAG, null, "nickname");
                        } else if (name != null && name.equals("pkrank")) {
                            xml.require(XmlPullParser.START_TAG, null, "pkrank");
                            String rank = safeNextText(xml);
                            baseInfo.setRank(rank);
                            xml.require(XmlPullParser.END_TAG, null, "pkrank");
                        } else if (name != null && name.equals("wintimes")) {
                            xml.require(XmlPullParser.START_TAG, null, "wintimes");
                            String wintimes = safeNextText(xml);
                            baseInfo.setWintimes(wintimes);
                            xml.require(XmlPullParser.END_TAG, null, "wintimes");
                        } else if (name != null && name.equals("upranktimes")) {
                            xml.require(XmlPullParser.START_TAG, null, "upranktimes");
                            String uprawntimes = safeNextText(xml);
                            baseInfo.setUpranktimes(uprawntimes);
                            xml.require(XmlPullParser.END_TAG, null, "upranktimes");
                        } else if (name != null && name.equals("photo")) {
                            xml.require(XmlPullParser.START_TAG, null, "photo");
                            String photo = safeNextText(xml);
                            baseInfo.setPhoto(photo);
                            xml.require(XmlPullParser.END_TAG, null, "photo");
                        } else {
                            safeNextText(xml);
                        }
                    }
                    xml.require(XmlPullParser.END_TAG, null, "self");
                } else if (name != null && name.equals("top")) {
                    xml.require(XmlPullParser.START_TAG, null, "top");
                    while (xml.nextTag() != XmlPullParser.END_TAG) {
                        name = xml.getName();
                        if (name != null && name.equals("topname")) {
                            xml.require(XmlPullParser.START_TAG, null, "topname");
                            // topname is consumed so the parser reaches its end tag, but is not
                            // stored.
                            safeNextText(xml);
                            xml.require(XmlPullParser.END_TAG, null, "topname");
                        } else if (name != null && name.equals("pker")) {
                            // A fresh item for each pker, filled from its children.
                            PkSequenceItemInfo item = new PkSequenceItemInfo();
                            xml.require(XmlPullParser.START_TAG, null, "pker");

                            while (xml.nextTag() != XmlPullParser.END_TAG) {
                                name = xml.getName();
                                if (name != null && name.equals("pkrank")) {
                                    xml.require(XmlPullParser.START_TAG, null, "pkrank");
                                    String rank = safeNextText(xml);
                                    item.setRank(rank);
                                    xml.require(XmlPullParser.END_TAG, null, "pkrank");
                                } else if (name != null && name.equals("nickname")) {
                                    xml.require(XmlPullParser.START_TAG, null, "nickname");
                                    String nickname = safeNextText(xml);
                                    item.setName(nickname);
                                    xml.require(XmlPullParser.END_TAG, null, "nickname");
                                } else if (name != null && name.equals("wintimes")) {
                                    xml.require(XmlPullParser.START_TAG, null, "wintimes");
                                    String wintimes = safeNextText(xml);
                                    item.setWinTimes(wintimes);
                                    // the player's own entry in the top list updates the "self" win count
                                    if (item.getName() != null && item.getName().equals(baseInfo.getNickname())) {
                                        // The match depends on order: self must come before top so
                                        // the own nickname is already known, and within a pker
                                        // nickname must come before wintimes. Example: self
                                        // nickname N with wins 3, followed by a pker N with wins
                                        // 5, leaves the self count at 5.
                                        baseInfo.setWintimes(wintimes);

                                    }
                                    xml.require(XmlPullParser.END_TAG, null, "wintimes");
                                } else if (name != null && name.equals("communityid")) {
                                    xml.require(XmlPullParser.START_TAG, null, "communityid");
                                    String communityid = safeNextText(xml);
                                    item.setCommunityid(communityid);
                                    xml.require(XmlPullParser.END_TAG, null, "communityid");
                                } else if (name != null && name.equals("photo")) {
                                    xml.require(XmlPullParser.START_TAG, null, "photo");
                                    String photo = safeNextText(xml);
                                    item.setIconUrl(photo);
                                    xml.require(XmlPullParser.END_TAG, null, "photo");
                                } else {
                                    safeNextText(xml);
                                }
                            }
                            // The item is added to the result's list before its end tag is
                            // checked.
                            baseInfo.getItems().add(item);
                            xml.require(XmlPullParser.END_TAG, null, "pker");
                        } else {
                            safeNextText(xml);
                        }

                    }
                    xml.require(XmlPullParser.END_TAG, null, "top");
                } else {
                    safeNextText(xml);
                }
            }

            xml.require(XmlPullParser.END_TAG, null, "xml");
            // Steps past </xml> without requiring the end of the document.
            xml.next();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (is != null) {
                is.close();
            }
        }

        return baseInfo;
    }

	
	/** 获取PK小组推荐列表 */
	private BaseInfo parePKGroupTzList(Resource paramResource,
			InputStream paramInputStream) throws Exception{
		

		// Reads a player list into the PkGroupTzInfo for the key. pkusercount sets the count, and
		// each pkuser becomes a PkGroupTzItemInfo filled from child elements and added to the
		// result's own list.
		String node = null;
		XmlPullParser parser;
		Exception ex;
		
		try {
			// The parser is created in its own try so that a creation failure can close the stream
			// here; the finally below does not cover it.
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
							// pkusercount is stored as text and not compared with the number of
							// pkuser entries.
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
									// communityid becomes the item's uid.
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
			// Checks the root end tag, then returns the filled result from inside the try. The
			// finally still closes the stream.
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
	
	
	/**
	 * Has the same shape and result type as parePKGroupTzList: a pkuserlist with a count and
	 * pkuser entries, read into the PkGroupTzInfo registered for this key.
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
			
			// The key must map to a PkGroupTzInfo, the same result type the other player-list
			// parser uses.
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
									// communityid becomes the item's uid, as in the other
									// player-list parser.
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

		// Reads one player's profile into the PkgroupUserInfo for the key from a userinfo section.
		// age, pkrank, historyhightscore, battlecount and battlewincount are converted with
		// Integer.parseInt, so an empty or non-numeric value throws NumberFormatException and the
		// whole parse fails. winning stays text.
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
			
			
			// The key must map to a PkgroupUserInfo, the same type the group-friend parser fills.
			PkgroupUserInfo userinfo = (PkgroupUserInfo)getBaseInfo(paramResource.getRequestKey()); // 保存数据的对象 
			userinfo.setRequestKey(paramResource.getRequestKey()); 					// 回写请求的Key
			
			parser.require(XmlPullParser.START_TAG, null, "xml");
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
							// The friend's community id is stored as given.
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
							// age is stored as a number: 25 becomes 25, while an empty element
							// makes parseInt throw.
							userinfo.setAgenum(Integer.parseInt(age));
							parser.require(XmlPullParser.END_TAG, null, "age");
						} else if (node != null && node.equals("pkrank")) { // PK名次
							parser.require(XmlPullParser.START_TAG, null,
									"pkrank");
							String pkrank = safeNextText(parser);
							// pkrank is converted to a number and stored as the rank.
							userinfo.setRanknum(Integer.parseInt(pkrank));
							parser.require(XmlPullParser.END_TAG, null,
									"pkrank");
						} else if (node != null
								&& node.equals("historyhightscore")) { // 历史最高分
							parser.require(XmlPullParser.START_TAG, null,
									"historyhightscore");
							String historyhightscore = safeNextText(parser);
							// historyhightscore must be an int value; a score beyond the int range
							// also makes parseInt throw.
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
							// winning is kept as text, so a formatted rate does not fail the
							// parse.
							userinfo.setWinning(winning);
							parser.require(XmlPullParser.END_TAG, null,
									"winning");
						} else { 
							safeNextText(parser); 
						}
					}
					// 检查结束标记 
					parser.require(XmlPullParser.END_TAG, null, "userinfo");
				} else {
					safeNextText(parser);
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

		// Reads a status reply holding st and msg into the key's result, without a cast.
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
			
			// Only st and msg, common to every BaseInfo, are set, so no cast is needed.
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
					// msg is read with safeNextText, which leaves the parser on </msg> for the
					// check.
					pkgroupinfo.setMsg(text);
					parser.require(XmlPullParser.END_TAG, null,"msg");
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


	/**
	 * Reads a battle record reply into the ChallengeInfo for the key. One letter element supplies
	 * the challenge fields as child elements and a members list of empty member elements. The
	 * member whose communityid equals the app's device id decides the record's own win flag. msg
	 * and msginfo are stored, and the document must end at </xml>.
	 */
	private BaseInfo parseExploitsResult(String requestKey, InputStream is)throws Exception{
		XmlPullParser xmlParser=null;
		try{
			xmlParser=new KXmlParser();
		}catch(Exception e){
			// A creation failure closes the stream here before rethrowing, since the later finally
			// is not yet in force.
			e.printStackTrace();
			if(is!=null)
				is.close();
			throw e;
		}
		try{
			
			xmlParser.setInput(is, null);
			xmlParser.nextTag();
			
			// The root is tested first. A root that is not xml goes straight to the throw at the
			// end of this if.
			if(xmlParser.getName()!=null && xmlParser.getName().equals("xml")){
		    	String st=null;
		    	ChallengeInfo info=null;
		    	
		    	Log.d("///////////////-------parseExploitsResult----------/////////","*******");
		    	
		    		// The key must map to a ChallengeInfo, the type the gauntlet parsers also
		    		// fill.
		    		info=(ChallengeInfo) getBaseInfo(requestKey);
					info.setRequestKey(requestKey);
		        
		        	xmlParser.require(XmlPullParser.START_TAG, null, "xml");
		        
					while (xmlParser.nextTag() != XmlPullParser.END_TAG) {
				        String name = xmlParser.getName();
						if(name!=null && name.equals("st")){
							xmlParser.require(XmlPullParser.START_TAG, null, "st");
				    		st=safeNextText(xmlParser);
				    		info.setSt(st);
				    		xmlParser.require(XmlPullParser.END_TAG, null, "st");
		            	}else if(name!=null && name.equals("letter")){
		            		//当前用户挑战信息
		            		xmlParser.require(XmlPullParser.START_TAG, null, "letter");
		                	// Fields of the single letter come as child elements. Unknown ones are
		                	// skipped as text.
		                	while (xmlParser.nextTag() != XmlPullParser.END_TAG) {
		                		name = xmlParser.getName();
		                		
		                		if(name!=null && name.equals("battleid")){
		                			xmlParser.require(XmlPullParser.START_TAG, null, "battleid");
		                			String battleid=safeNextText(xmlParser);
		                    		info.setBattleId(battleid);
		                    		xmlParser.require(XmlPullParser.END_TAG, null, "battleid");
		                		}else if(name!=null && name.equals("name")){
		            				xmlParser.require(XmlPullParser.START_TAG, null, "name");
		            				String challeName=safeNextText(xmlParser);
		            				info.setName(challeName);
		            				xmlParser.require(XmlPullParser.END_TAG, null, "name");
		                		}else if(name!=null && name.equals("age")){
		            				xmlParser.require(XmlPullParser.START_TAG, null, "age");
		            				String  age=safeNextText(xmlParser);
		            				info.setAge(age);
		            				xmlParser.require(XmlPullParser.END_TAG, null, "age");
		                		}else if(name!=null && name.equals("owner")){
		            				xmlParser.require(XmlPullParser.START_TAG, null, "owner");
		            				String  owner=safeNextText(xmlParser);
		            				info.setOwner(owner);
		            				xmlParser.require(XmlPullParser.END_TAG, null, "owner");
		                		}else if(name!=null && name.equals("remaintime")){
		            				xmlParser.require(XmlPullParser.START_TAG, null, "remaintime");
		            				String  remaintime=safeNextText(xmlParser);
		            				info.setRemainTime(remaintime);
		            				xmlParser.require(XmlPullParser.END_TAG, null, "remaintime");
		                		}else if(name!=null && name.equals("createtime")){
		            				xmlParser.require(XmlPullParser.START_TAG, null, "createtime");
		            				String  createtime=safeNextText(xmlParser);
		            				info.setCreatetime(createtime);
		            				xmlParser.require(XmlPullParser.END_TAG, null, "createtime");
		                		}else if(name!=null && name.equals("state")){
		            				xmlParser.require(XmlPullParser.START_TAG, null, "state");
		            				String  state=safeNextText(xmlParser);
		            				info.setState(state);
		            				xmlParser.require(XmlPullParser.END_TAG, null, "state");
		                		}else if(name!=null && name.equals("award")){
		            				xmlParser.require(XmlPullParser.START_TAG, null, "award");
		            				String  award=safeNextText(xmlParser);
		            				info.setAward(award);
		            				xmlParser.require(XmlPullParser.END_TAG, null, "award");
		                		}else if(name!=null && name.equals("cost")){
		            				xmlParser.require(XmlPullParser.START_TAG, null, "cost");
		            				String  cost=safeNextText(xmlParser);
		            				info.setCost(cost);
		            				xmlParser.require(XmlPullParser.END_TAG, null, "cost");
		                		}else if(name!=null && name.equals("isover")){
		            				xmlParser.require(XmlPullParser.START_TAG, null, "isover");
		            				String  isover=safeNextText(xmlParser);
		            				info.setIsover(isover);
		            				xmlParser.require(XmlPullParser.END_TAG, null, "isover");
		                		}else if(name!=null && name.equals("iswin")){
		            				xmlParser.require(XmlPullParser.START_TAG, null, "iswin");
		            				String  iswin=safeNextText(xmlParser);
		            				info.setIsWin(iswin);
		            				xmlParser.require(XmlPullParser.END_TAG, null, "iswin");
		                		}else if(name!=null && name.equals("members")){
		                			//用户成员参与信息
		                			xmlParser.require(XmlPullParser.START_TAG, null, "members");
		                        	// Children of members are read by attribute. Non-member
		                        	// children are stepped over by the next() below.
		                        	while (xmlParser.nextTag() != XmlPullParser.END_TAG) {
		                        		
		                        		name = xmlParser.getName();
		                        		if(name!=null && name.equals("member")){
		                        			ContestantListItem member=new ContestantListItem();
		                        			// communityid is used both as the member's uid and to
		                        			// find this device's own entry.
		                        			String uid=xmlParser.getAttributeValue(null, "communityid");
		                        			member.setUid(uid);
		                        			String nickName=xmlParser.getAttributeValue(null, "nickname");
		                        			member.setNickname(nickName);
		                        			String  sex=xmlParser.getAttributeValue(null, "sex");
		                        			member.setSex(sex);
		                        			String  age=xmlParser.getAttributeValue(null, "age");
		                        			member.setAge(age);
		                        			String  imgurl=xmlParser.getAttributeValue(null, "imgurl");
		                        			member.setImgurl(imgurl);
		                        			String cost=xmlParser.getAttributeValue(null, "cost");
		                        			member.setCost(cost);
		                        			String constellation=xmlParser.getAttributeValue(null, "constellation");
		                        			member.setConstellation(constellation);
		                        			String score=xmlParser.getAttributeValue(null, "score");
		                        			member.setScore(score);
		                        			String vstalk=xmlParser.getAttributeValue(null, "vstalk");
		                        			member.setVsTalk(vstalk);
		                        			String iswin=xmlParser.getAttributeValue(null, "iswin");
		                        			member.setIswin(iswin);
		                        			// Only the entry for this device sets the record's
		                        			// iswin: exactly 1 gives 1, any other value gives 0.
		                        			// Example: with device id d1, member d1 with iswin 1
		                        			// sets 1. If the letter also has an iswin child,
		                        			// whichever of the two comes later wins.
		                        			if(uid.equals(Apis.getInstance().deviceId)){
		                        				if("1".equals(iswin)){
		                        					info.setIsWin("1");
		                        				}else{
		                        					info.setIsWin("0");
		                        				}	
		                        			}
		                        			String isapplybattle=xmlParser.getAttributeValue(null, "isapplybattle");
		                        			member.setIsapplybattle(isapplybattle);
		                        			
		                        			String isapply=xmlParser.getAttributeValue(null, "isapply");
		                        			member.setIsapply(isapply);
		                        			info.addContestantListItem(member);
		                            	
		                        		}
		                        		// Steps from each empty member's start tag to its end tag.
		                        		xmlParser.next();
		                            }
		                        	xmlParser.require(XmlPullParser.END_TAG, null, "members");
		                		}else{
			                		safeNextText(xmlParser);
		                		}
		                	}
		                	xmlParser.require(XmlPullParser.END_TAG, null, "letter");
		                	
		            	}else if(name!=null && name.equals("msg")){
		            		xmlParser.require(XmlPullParser.START_TAG, null, "msg");
		    	    		String msg=xmlParser.nextText();
		    	    		info.setMsg(msg);
		    	    		xmlParser.require(XmlPullParser.END_TAG, null, "msg");
		    	    	}else if(name!=null && name.equals("msginfo")){
		    	    		xmlParser.require(XmlPullParser.START_TAG, null, "msginfo");
		    	    		String msgInfo=xmlParser.nextText();
		    	    		info.setMsgInfo(msgInfo);
		    	    		xmlParser.require(XmlPullParser.END_TAG, null, "msginfo");
		            	}else{
		            		safeNextText(xmlParser);
		            	}
		            }	
		    	xmlParser.require(XmlPullParser.END_TAG, null, "xml");
		    	xmlParser.next();
		        // Trailing content after the root fails the parse.
		        xmlParser.require(XmlPullParser.END_DOCUMENT, null, null);
				        
					return info;
			}else
				throw new IllegalArgumentException("xml root node error.");
	    	
		}catch(Exception e){
			e.printStackTrace();
			throw e;
		}finally{
			if(is!=null)
				is.close();
		}
	}
	
	/**
	 * Reads the PK-quan home reply into a new NewBaseInfo rather than the registered result for
	 * the key. It stores the player's figures, the today-first flag and award, letter entries read
	 * from attributes, and a userinfo section that replaces the shared Apis.userInfo with a
	 * freshly built UserInfo. This method is public, unlike most parsers here.
	 */
	public NewBaseInfo parePKQuanResult(Resource resource,InputStream is)throws Exception{
		
			XmlPullParser xmlParser=null;
			try{
				xmlParser=new KXmlParser();
			}catch(Exception e){
				e.printStackTrace();
				if(is!=null)
					is.close();
				throw e;
			}
			// The list is created before parsing so that letters can be appended with
			// getList().add.
			NewBaseInfo info = new NewBaseInfo();
		    info.setList(new ArrayList<NewPKquanInfo>());
			try{
				xmlParser.setInput(is, null);
				xmlParser.nextTag();

				if(xmlParser.getName()!=null && xmlParser.getName().equals("xml")){
			    	String st=null;
			    	
			    	// A null resource is accepted here and is used only to stamp the key; without
			    	// one the key this parser is routed from is used.
			    	if(null != resource){
			    		info.setRequestKey(resource.getRequestKey());
			    	} else {
			    		info.setRequestKey("903015");
			    	}
			    	
			        	xmlParser.require(XmlPullParser.START_TAG, null, "xml");
			        
						while (xmlParser.nextTag() != XmlPullParser.END_TAG) {
							String name = xmlParser.getName();
							if(name!=null && name.equals("st")){
								xmlParser.require(XmlPullParser.START_TAG, null, "st");
					    		st=safeNextText(xmlParser);
					    		info.setSt(st);
					    		xmlParser.require(XmlPullParser.END_TAG, null, "st");
								
			                }else if(name!=null && name.equals("imgurl")){
			                	xmlParser.require(XmlPullParser.START_TAG, null, "imgurl");
			    	    		String imgurl=safeNextText(xmlParser);
			    	    		info.setImgurl(imgurl);
			    	    		xmlParser.require(XmlPullParser.END_TAG, null, "imgurl");
			                }else if(name!=null && name.equals("nickname")){
			                	xmlParser.require(XmlPullParser.START_TAG, null, "nickname");
			    	    		String nickname=safeNextText(xmlParser);
			    	    		info.setNickname(nickname);
			    	    		xmlParser.require(XmlPullParser.END_TAG, null, "nickname");
			                }else if(name!=null && name.equals("gold")){
			                	xmlParser.require(XmlPullParser.START_TAG, null, "gold");
			    	    		String gold=safeNextText(xmlParser);
			    	    		info.setGold(gold);
			    	    		xmlParser.require(XmlPullParser.END_TAG, null, "gold");
			                }else if(name!=null && name.equals("score")){
			                	xmlParser.require(XmlPullParser.START_TAG, null, "score");
			    	    		String score=safeNextText(xmlParser);
			    	    		info.setScore(score);
			    	    		xmlParser.require(XmlPullParser.END_TAG, null, "score");
			                }else if(name!=null && name.equals("istodayfirst")){
			                	xmlParser.require(XmlPullParser.START_TAG, null, "istodayfirst");
			    	    		String isTodayFirst=safeNextText(xmlParser);
			    	    		// Only the exact text 1 sets today-first. Anything else, including
			    	    		// an empty value, clears it.
			    	    		if(isTodayFirst.equals("1")) {
			    	    			info.setTodayFirst(true);
			    	    		} else {
			    	    			info.setTodayFirst(false);
			    	    		}
			    	    		xmlParser.require(XmlPullParser.END_TAG, null, "istodayfirst");
			    	    		
			    	    		// The flag and the award are logged verbosely as they are read.
			    	    		LogUtil.Verbose("xmlParser----------istodayfirst",isTodayFirst);
			                }else if(name!=null && name.equals("todayfirstaward")){
			                	xmlParser.require(XmlPullParser.START_TAG, null, "todayfirstaward");
			    	    		String todayFirstAward=safeNextText(xmlParser);
			    	    		info.setTodayFirstAward(todayFirstAward);
			    	    		xmlParser.require(XmlPullParser.END_TAG, null, "todayfirstaward");
			    	    		LogUtil.Verbose("xmlParser----------todayfirstaward",todayFirstAward);
			                }else if(name!=null && name.equals("letters")){
			                	//用户挑战信息列表
			            		xmlParser.require(XmlPullParser.START_TAG, null, "letters");
			                	// Each letter is read from its attributes, with its content
			                	// consumed afterwards.
			                	while (xmlParser.nextTag() != XmlPullParser.END_TAG) {
			                		name = xmlParser.getName();
			                        if(name!=null && name.equals("letter")){
			                        	NewPKquanInfo listInfo=new NewPKquanInfo();
			                        	xmlParser.require(XmlPullParser.START_TAG, null, "letter");
			                        	
			                        	// Letter attributes are walked by index and matched by
			                        	// name, so their order does not matter and unknown ones
			                        	// are ignored.
			                        	for(int i=0;i<xmlParser.getAttributeCount();i++){
			                        		if(xmlParser.getAttributeName(i).equals("battleid")){
			                        			listInfo.setBattleid(xmlParser.getAttributeValue(i));
				                    		} else if(xmlParser.getAttributeName(i).equals("imgurl")){
				                    			listInfo.setImgurl(xmlParser.getAttributeValue(i));
				                    		} else if(xmlParser.getAttributeName(i).equals("nickname")){
				                    			listInfo.setNickname(xmlParser.getAttributeValue(i));
				                    		} else if(xmlParser.getAttributeName(i).equals("isover")){
				                    			listInfo.setIsover(xmlParser.getAttributeValue(i));
				                    		} else if(xmlParser.getAttributeName(i).equals("remaintime")){
				                    			listInfo.setRemaintime(xmlParser.getAttributeValue(i));
				                    		} else if(xmlParser.getAttributeName(i).equals("number")){
				                    			listInfo.setNumber(xmlParser.getAttributeValue(i));
				                    		} else if(xmlParser.getAttributeName(i).equals("award")){
				                    			listInfo.setAward(xmlParser.getAttributeValue(i));
				                    		} else if(xmlParser.getAttributeName(i).equals("isapply")){
				                    			listInfo.setIsapply(xmlParser.getAttributeValue(i));
				                    		} else if(xmlParser.getAttributeName(i).equals("rank")){
				                    			listInfo.setRank(xmlParser.getAttributeValue(i));
				                    		} else if(xmlParser.getAttributeName(i).equals("iself")){
				                    			listInfo.setIself(xmlParser.getAttributeValue(i));
				                    		} else if(xmlParser.getAttributeName(i).equals("newsid")){
				                    			listInfo.setNewsid(xmlParser.getAttributeValue(i));
				                    		} else if(xmlParser.getAttributeName(i).equals("player")){
				                    			listInfo.setPlayer(xmlParser.getAttributeValue(i));
				                    		} else if(xmlParser.getAttributeName(i).equals("newstype")){
				                    			listInfo.setNewstype(xmlParser.getAttributeValue(i));
				                    		} else if(xmlParser.getAttributeName(i).equals("newsnum")){
				                    			listInfo.setNewsnum(xmlParser.getAttributeValue(i));
				                    		} else if(xmlParser.getAttributeName(i).equals("newstotal")){
				                    			listInfo.setNewstotal(xmlParser.getAttributeValue(i));
				                    		} else if(xmlParser.getAttributeName(i).equals("createtime")){
				                    			listInfo.setCreatetime(xmlParser.getAttributeValue(i));
				                    		}
			                        	}
			                        	
			                        	// Each letter is appended to the result's list in document
			                        	// order.
			                        	info.getList().add(listInfo);
			                        	// Consumes the letter's content and leaves the parser on
			                        	// its end tag for the next loop test.
			                        	safeNextText(xmlParser);
			                        }
			                	}
			                	xmlParser.require(XmlPullParser.END_TAG, null, "letters");
			                }else if(name!=null && name.equals("userinfo")){
			                	//用户资料信息
			                	UserInfo userInfo=new UserInfo();
			            		// A new UserInfo is built instead of editing the existing shared
			            		// one, so fields missing from this section are not carried over
			            		// from the old object.
			            		xmlParser.require(XmlPullParser.START_TAG, null, "userinfo");
			                	while (xmlParser.nextTag() != XmlPullParser.END_TAG) {
			                		name = xmlParser.getName();
			                		if(name!=null && name.equals("nickname")){
		                				xmlParser.require(XmlPullParser.START_TAG, null, "nickname");
		                				String nickName=safeNextText(xmlParser);
		                				userInfo.setNickName(nickName);
		                				xmlParser.require(XmlPullParser.END_TAG, null, "nickname");
			                    	}else if(name!=null && name.equals("birthday")){
		                				xmlParser.require(XmlPullParser.START_TAG, null, "birthday");
		                				String  birthday=safeNextText(xmlParser);
		                				userInfo.setBirthday(birthday);
		                				xmlParser.require(XmlPullParser.END_TAG, null, "birthday");
			                    	}else if(name!=null && name.equals("constellation")){
		                				xmlParser.require(XmlPullParser.START_TAG, null, "constellation");
		                				String  constellation=safeNextText(xmlParser);
		                				userInfo.setConstellation(constellation);
		                				xmlParser.require(XmlPullParser.END_TAG, null, "constellation");
		                    	}else if(name!=null && name.equals("mobile")){
		                				xmlParser.require(XmlPullParser.START_TAG, null, "mobile");
		                				String  mobile=safeNextText(xmlParser);
		                				userInfo.setMobile(mobile);
		                				xmlParser.require(XmlPullParser.END_TAG, null, "mobile");
			                    	}else if(name!=null && name.equals("imgurl")){
		                				xmlParser.require(XmlPullParser.START_TAG, null, "imgurl");
		                				String  imgurl=safeNextText(xmlParser);
		                				userInfo.setImgUrl(imgurl);
		                				xmlParser.require(XmlPullParser.END_TAG, null, "imgurl");
			                		}else if(name!=null && name.equals("bean")){
		                				xmlParser.require(XmlPullParser.START_TAG, null, "bean");
		                				String bean=safeNextText(xmlParser);
		                				userInfo.setBean(bean);
		                				xmlParser.require(XmlPullParser.END_TAG, null, "bean");
			                		}else if(name!=null && name.equals("sex")){
		                				xmlParser.require(XmlPullParser.START_TAG, null, "sex");
		                				String sex=safeNextText(xmlParser);
		                				userInfo.setSex(sex);
		                				xmlParser.require(XmlPullParser.END_TAG, null, "sex");
			                    	}else if(name!=null && name.equals("age")){
		                				xmlParser.require(XmlPullParser.START_TAG, null, "age");
		                				String age=safeNextText(xmlParser);
		                				userInfo.setAge(age);
		                				xmlParser.require(XmlPullParser.END_TAG, null, "age");
			                    	}else if(name!=null && name.equals("email")){
		                				xmlParser.require(XmlPullParser.START_TAG, null, "email");
		                				String email=safeNextText(xmlParser);
		                				userInfo.setEmail(email);
		                				xmlParser.require(XmlPullParser.END_TAG, null, "email");
		                    		}else if(name!=null && name.equals("rank")){
		                				xmlParser.require(XmlPullParser.START_TAG, null, "rank");
		                				String rank=safeNextText(xmlParser);
		                				userInfo.setRank(rank);
		                				xmlParser.require(XmlPullParser.END_TAG, null, "rank");			                		
		                		}else if(name!=null && name.equals("pkrank")){
		                				xmlParser.require(XmlPullParser.START_TAG, null, "pkrank");
		                				String pkRank=safeNextText(xmlParser);
		                				userInfo.setPkRank(pkRank);
		                				xmlParser.require(XmlPullParser.END_TAG, null, "pkrank");			                		
			                		}else if(name!=null && name.equals("monthscore")){
		                				xmlParser.require(XmlPullParser.START_TAG, null, "monthscore");
		                				String monthScore=safeNextText(xmlParser);
		                				userInfo.setMonthScore(monthScore);
		                				xmlParser.require(XmlPullParser.END_TAG, null, "monthscore");
		                		}else if(name!=null && name.equals("historyscore")){
		            				xmlParser.require(XmlPullParser.START_TAG, null, "historyscore");
		            				String  historyScore=safeNextText(xmlParser);
		            				userInfo.setHistoryScore(historyScore);
		            				xmlParser.require(XmlPullParser.END_TAG, null, "historyscore");				                		
		                		}else if(name!=null && name.equals("battlescore")){
		            				xmlParser.require(XmlPullParser.START_TAG, null, "battlescore");
		            				String  battleScore=safeNextText(xmlParser);
		            				userInfo.setBattleScore(battleScore);
		            				xmlParser.require(XmlPullParser.END_TAG, null, "battlescore");
		                		}else if(name!=null && name.equals("battlehistory")){
		                			xmlParser.require(XmlPullParser.START_TAG, null, "battlehistory");
		                			String battleHistory=safeNextText(xmlParser);
		                			userInfo.setBattleHistory(battleHistory);
		                			xmlParser.require(XmlPullParser.END_TAG, null, "battlehistory");
			                	}else if(name!=null && name.equals("ishasscore")){
			                			xmlParser.require(XmlPullParser.START_TAG, null, "ishasscore");
			                			String ishasscore=safeNextText(xmlParser);
			                			userInfo.setIshasscore(ishasscore);
			                			xmlParser.require(XmlPullParser.END_TAG, null, "ishasscore");
			                				
		                		}else if(name!=null && name.equals("weekscore")){
			                			xmlParser.require(XmlPullParser.START_TAG, null, "weekscore");
			                			String weekscore=safeNextText(xmlParser);
			                			userInfo.setWeekScore(weekscore);
			                			xmlParser.require(XmlPullParser.END_TAG, null, "weekscore");
			                		
			                		}else if(name!=null && name.equals("isphoto")){
			                			xmlParser.require(XmlPullParser.START_TAG, null, "isphoto");
			                			String isphoto=safeNextText(xmlParser);
			                			userInfo.setIsphoto(isphoto);
			                			xmlParser.require(XmlPullParser.END_TAG, null, "isphoto");
		                		}else if(name!=null && name.equals("isnickname")){
		                			xmlParser.require(XmlPullParser.START_TAG, null, "isnickname");
		                			String isnickname=safeNextText(xmlParser);
		                			userInfo.setIsnickname(isnickname);
		                			xmlParser.require(XmlPullParser.END_TAG, null, "isnickname");
			                		}else if(name!=null && name.equals("ismobile")){
			                			xmlParser.require(XmlPullParser.START_TAG, null, "ismobile");
			                			String ismobile=safeNextText(xmlParser);
			                			userInfo.setIsmobile(ismobile);
			                			xmlParser.require(XmlPullParser.END_TAG, null, "ismobile");
		                		}else if(name!=null && name.equals("isemail")){
		                			xmlParser.require(XmlPullParser.START_TAG, null, "isemail");
		                			String isemail=safeNextText(xmlParser);
		                			userInfo.setIsemail(isemail);
		                			xmlParser.require(XmlPullParser.END_TAG, null, "isemail");
			                	}else if(name!=null && name.equals("goldaward")){
			                			xmlParser.require(XmlPullParser.START_TAG, null, "goldaward");
			                			String goldaward=safeNextText(xmlParser);
			                			userInfo.setGoldaward(goldaward);
			                			xmlParser.require(XmlPullParser.END_TAG, null, "goldaward");
			                    	}else{
					            		safeNextText(xmlParser);
			            			}
				            	
			            	}
			                // The shared user is replaced only after the whole userinfo section
			                // has been read. A failure inside the section leaves the old shared
			                // user in place.
			                Apis.userInfo = userInfo;
			            	xmlParser.require(XmlPullParser.END_TAG, null, "userinfo");
			                }else{
			            		safeNextText(xmlParser);
			                }
			                
			            }	
				// Checks the root end tag, then returns without stepping further.
				xmlParser.require(XmlPullParser.END_TAG, null, "xml");

						return info;
				}else
					throw new IllegalArgumentException("xml root node error.");
		    	
			}catch(Exception e){
				e.printStackTrace();
				throw e;
			}finally{
				if(is!=null)
					is.close();
			}
			
			
	}


    /**
     * 解析创建战斗组结果
     */
    private CreateAreanBaseInfo parePKQuanCreateAreanResult(Resource resource, InputStream is) throws Exception{
        // Reads the create-arena reply into a new CreateAreanBaseInfo. st, battleid, award,
        // remaintime, msg and msginfo are copied as text, and other tags are skipped. resource is
        // dereferenced for the key, so unlike parePKQuanResult it must be non-null here.
        CreateAreanBaseInfo baseinfo = new CreateAreanBaseInfo();
        try {
            XmlPullParser dom = null;

            try {
                dom = new KXmlParser();
            }catch (Exception e) {
                e.printStackTrace();
                throw e;
            }
            try {
                dom.setInput(is, null);
                dom.nextTag();

                String nodeName = dom.getName();
                // A matching root is parsed, and any other root falls to the throw in the else
                // branch.
                if (null != nodeName && nodeName.equals("xml")) {
                    baseinfo.setRequestKey(resource.getRequestKey());
                    baseinfo.setRequestKey(resource.getRequestKey());
                    dom.require(KXmlParser.START_TAG, null, "xml");
                    while (dom.nextTag() != KXmlParser.END_TAG) {
                        nodeName = dom.getName();

                        if(nodeName != null && nodeName.equals("st")){
                            dom.require(KXmlParser.START_TAG, null, "st");
                            String st = safeNextText(dom);
                            baseinfo.setSt(st);
                            dom.require(KXmlParser.END_TAG, null, "st");
                            // continue after each field skips the catch-all skip at the bottom of
                            // the loop.
                            continue;
                        }

                        if(nodeName != null && nodeName.equals("battleid")){
                            dom.require(KXmlParser.START_TAG, null, "battleid");
                            String battleid = safeNextText(dom);
                            baseinfo.setBattleid(battleid);
                            dom.require(KXmlParser.END_TAG, null, "battleid");
                            continue;
                        }

                        if(nodeName != null && nodeName.equals("award")){
                            dom.require(KXmlParser.START_TAG, null, "award");
                            String award = safeNextText(dom);
                            baseinfo.setAward(award);
                            dom.require(KXmlParser.END_TAG, null, "award");
                            continue;
                        }

                        if(nodeName != null && nodeName.equals("remaintime")){
                            dom.require(KXmlParser.START_TAG, null, "remaintime");
                            String remaintime = safeNextText(dom);
                            baseinfo.setRemaintime(remaintime);
                            dom.require(KXmlParser.END_TAG, null, "remaintime");
                            continue;
                        }

                        if(nodeName != null && nodeName.equals("msg")){
                            dom.require(KXmlParser.START_TAG, null, "msg");
                            String msg = safeNextText(dom);
                            baseinfo.setMsg(msg);
                            dom.require(KXmlParser.END_TAG, null, "msg");
                            continue;
                        }

                        if(nodeName != null && nodeName.equals("msginfo")){
                            dom.require(KXmlParser.START_TAG, null, "msginfo");
                            String msginfo = safeNextText(dom);
                            baseinfo.setMsgInfo(msginfo);
                            dom.require(KXmlParser.END_TAG, null, "msginfo");
                            continue;
                        }

                        // skip unknown elements
                        safeNextText(dom);
                    }
                    // Checks </xml>. The filled object is returned after the inner try, and the
                    // finally still closes the stream.
                    dom.require(KXmlParser.END_TAG, null, "xml");

                }else{
                    throw new IllegalArgumentException("xml root node error.");
                }
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            }
            return baseinfo;

        } finally {
            if (is != null)
                is.close();
        }
    }

    /**
     * 解析首次登录结果
     */
    private FirstLoginBaseInfo parePKQuanFisrtLoginResult(Resource resource, InputStream is) throws Exception{
        // Reads the first-login reply into a new FirstLoginBaseInfo. st, uid, greet, battlycount,
        // ishaspush, area, ishasgamedownlist, sharepic, ishasshare and isnewuser are copied as
        // text. The award tag is matched as mNewUserAward, case included.
        FirstLoginBaseInfo baseinfo = new FirstLoginBaseInfo();
        try {
            XmlPullParser dom = null;

            try {
                dom = new KXmlParser();
            }catch (Exception e) {
                e.printStackTrace();
                throw e;
            }
            try {
                dom.setInput(is, null);
                dom.nextTag();

                String nodeName = dom.getName();
                // Any root other than xml is rejected by the throw in the else branch.
                if (null != nodeName && nodeName.equals("xml")) {
                    baseinfo.setRequestKey(resource.getRequestKey());
                    baseinfo.setRequestKey(resource.getRequestKey());
                    dom.require(KXmlParser.START_TAG, null, "xml");
                    while (dom.nextTag() != KXmlParser.END_TAG) {
                        nodeName = dom.getName();

                        if(nodeName != null && nodeName.equals("st")){
                            dom.require(KXmlParser.START_TAG, null, "st");
                            String st = safeNextText(dom);
                            baseinfo.setSt(st);
                            dom.require(KXmlParser.END_TAG, null, "st");
                            continue;
                        }

                        if(nodeName != null && nodeName.equals("uid")){
                            dom.require(KXmlParser.START_TAG, null, "uid");
                            String uid = safeNextText(dom);
                            baseinfo.setUid(uid);
                            dom.require(KXmlParser.END_TAG, null, "uid");
                            continue;
                        }

                        if(nodeName != null && nodeName.equals("greet")){
                            dom.require(KXmlParser.START_TAG, null, "greet");
                            String greet = safeNextText(dom);
                            baseinfo.setGreet(greet);
                            dom.require(KXmlParser.END_TAG, null, "greet");
                            continue;
                        }

                        if(nodeName != null && nodeName.equals("battlycount")){
                            dom.require(KXmlParser.START_TAG, null, "battlycount");
                            String battlycount = safeNextText(dom);
                            baseinfo.setBattlycount(battlycount);
                            dom.require(KXmlParser.END_TAG, null, "battlycount");
                            continue;
                        }

                        if(nodeName != null && nodeName.equals("ishaspush")){
                            dom.require(KXmlParser.START_TAG, null, "ishaspush");
                            String ishaspush = safeNextText(dom);
                            baseinfo.setIshaspush(ishaspush);
                            dom.require(KXmlParser.END_TAG, null, "ishaspush");
                            continue;
                        }

                        if(nodeName != null && nodeName.equals("area")){
                            dom.require(KXmlParser.START_TAG, null, "area");
                            String area = safeNextText(dom);
                            baseinfo.setArea(area);
                            dom.require(KXmlParser.END_TAG, null, "area");
                            continue;
                        }

                        if(nodeName != null && nodeName.equals("ishasgamedownlist")){
                            dom.require(KXmlParser.START_TAG, null, "ishasgamedownlist");
                            String ishasgamedownlist = safeNextText(dom);
                            baseinfo.setIshasgamedownlist(ishasgamedownlist);
                            dom.require(KXmlParser.END_TAG, null, "ishasgamedownlist");
                            continue;
                        }

                        if(nodeName != null && nodeName.equals("sharepic")){
                            dom.require(KXmlParser.START_TAG, null, "sharepic");
                            String sharepic = safeNextText(dom);
                            baseinfo.setSharepic(sharepic);
                            dom.require(KXmlParser.END_TAG, null, "sharepic");
                            continue;
                        }

                        if(nodeName != null && nodeName.equals("ishasshare")){
                            dom.require(KXmlParser.START_TAG, null, "ishasshare");
                            String ishasshare = safeNextText(dom);
                            baseinfo.setIshasshare(ishasshare);
                            dom.require(KXmlParser.END_TAG, null, "ishasshare");
                            continue;
                        }

                        if(nodeName != null && nodeName.equals("isnewuser")){
                            dom.require(KXmlParser.START_TAG, null, "isnewuser");
                            String isnewuser = safeNextText(dom);
                            baseinfo.setIsnewuser(isnewuser);
                            dom.require(KXmlParser.END_TAG, null, "isnewuser");
                            continue;
                        }

                        // Tag names are compared case-sensitively, so mnewuseraward would fall to
                        // the skip below.
                        if(nodeName != null && nodeName.equals("mNewUserAward")){
                            dom.require(KXmlParser.START_TAG, null, "mNewUserAward");
                            String newuseraward = safeNextText(dom);
                            baseinfo.setNewuseraward(newuseraward);
                            dom.require(KXmlParser.END_TAG, null, "mNewUserAward");
                            continue;
                        }

                        // skip unknown elements
                        safeNextText(dom);
                    }
                    dom.require(KXmlParser.END_TAG, null, "xml");

                }else{
                    throw new IllegalArgumentException("xml root node error.");
                }
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            }
            return baseinfo;

        } finally {
            if (is != null)
                is.close();
        }
    }




    /**
     * 解析领取斗豆接口
     */
    private FirstLoginBaseInfo parePKQuanGetDouResult(Resource resource, InputStream is) throws Exception{
        // Reads a reply of st and msg into a new FirstLoginBaseInfo, reusing the first-login
        // result type.
        FirstLoginBaseInfo baseinfo = new FirstLoginBaseInfo();
        try {
            XmlPullParser dom = null;

            try {
                dom = new KXmlParser();
            }catch (Exception e) {
                e.printStackTrace();
                throw e;
            }
            try {
                dom.setInput(is, null);
                dom.nextTag();

                String nodeName = dom.getName();
                if (null != nodeName && nodeName.equals("xml")) {
                    baseinfo.setRequestKey(resource.getRequestKey());
                    baseinfo.setRequestKey(resource.getRequestKey());
                    dom.require(KXmlParser.START_TAG, null, "xml");
                    while (dom.nextTag() != KXmlParser.END_TAG) {
                        nodeName = dom.getName();

                        if(nodeName != null && nodeName.equals("st")){
                            dom.require(KXmlParser.START_TAG, null, "st");
                            String st = safeNextText(dom);
                            baseinfo.setSt(st);
                            dom.require(KXmlParser.END_TAG, null, "st");
                            continue;
                        }

                        // msg is the only field besides st. Everything else is skipped as text.
                        if(nodeName != null && nodeName.equals("msg")){
                            dom.require(KXmlParser.START_TAG, null, "msg");
                            String msg = safeNextText(dom);
                            baseinfo.setMsg(msg);
                            dom.require(KXmlParser.END_TAG, null, "msg");
                            continue;
                        }
                        // skip unknown elements
                        safeNextText(dom);
                    }
                    dom.require(KXmlParser.END_TAG, null, "xml");

                }else{
                    throw new IllegalArgumentException("xml root node error.");
                }
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            }
            return baseinfo;
        } finally {
            if (is != null)
                is.close();
        }
    }

    /**
     * 解析战友列表数据
     */
    private BaseInfo parePKZhanYouResult(Resource resource, InputStream is) throws Exception{
        // Reads the battle-friend list into the PKZhanYouInfo for the key. battlefriendlist gives
        // the friend count and friend entries from child elements, added to the result's own list.
        // age, battlecount and battlewincount go through Integer.parseInt, so an empty or
        // non-numeric value fails the whole parse.
        try {
            XmlPullParser dom = null;
            PKZhanYouInfo info = null;
            try {
                dom = new KXmlParser();
            }catch (Exception e) {
                e.printStackTrace();
                throw e;
            }
            try {
                dom.setInput(is, null);
                dom.nextTag();

                String nodeName = dom.getName();
                if (null != nodeName && nodeName.equals("xml")) {
                    // The result is fetched only after the root name is confirmed. info stays null
                    // if the root check throws.
                    info = (PKZhanYouInfo) getBaseInfo(resource.getRequestKey());
                    info.setRequestKey(resource.getRequestKey());
                    dom.require(KXmlParser.START_TAG, null, "xml");

                    // Friends are added to the list the result already holds, so no final set call
                    // is needed.
                    List<PKZhanYouItemInfo> groupZyItemInfos = info.getPkZhanYouItemInfo();
                    while (dom.nextTag() != KXmlParser.END_TAG) {

                        nodeName = dom.getName();

                        if(nodeName != null && nodeName.equals("st")){
                            dom.require(KXmlParser.START_TAG, null, "st");
                            String st = safeNextText(dom);
                            info.setSt(st);
                            dom.require(KXmlParser.END_TAG, null, "st");
                            continue;
                        }

                        // friendcount and friend are the only children kept inside
                        // battlefriendlist.
                        if(nodeName != null && nodeName.equals("battlefriendlist")){
                            dom.require(KXmlParser.START_TAG, null, "battlefriendlist");

                            while (dom.nextTag() != KXmlParser.END_TAG) {

                                nodeName = dom.getName();

                                if(nodeName != null && nodeName.equals("friendcount")){
                                    dom.require(KXmlParser.START_TAG, null, "friendcount");
                                    String friendcount = safeNextText(dom);
                                    // The friendcount inside this list becomes the battle friend
                                    // count.
                                    info.setBattlefriendcount(friendcount);
                                    dom.require(KXmlParser.END_TAG, null, "friendcount");
                                    continue;
                                }

                                if(nodeName != null && nodeName.equals("friend")){

                                    dom.require(KXmlParser.START_TAG, null, "friend");

                                    // A fresh item for each friend element, added after its end
                                    // tag is confirmed.
                                    PKZhanYouItemInfo itemInfo = new PKZhanYouItemInfo();

                                    while (dom.nextTag() != KXmlParser.END_TAG) {

                                        nodeName = dom.getName();

                                        if(nodeName != null && nodeName.equals("friendcommunityid")){
                                            dom.require(KXmlParser.START_TAG, null, "friendcommunityid");
                                            String friendcommunityid = safeNextText(dom);
                                            itemInfo.setFriendcommunityid(friendcommunityid);
                                            dom.require(KXmlParser.END_TAG, null, "friendcommunityid");
                                            continue;
                                        }

                                        if(nodeName != null && nodeName.equals("age")){
                                            dom.require(KXmlParser.START_TAG, null, "age");
                                            String age = safeNextText(dom);
                                            // age must parse as an int. An empty age element
                                            // aborts the whole reply.
                                            itemInfo.setAge(Integer.parseInt(age));
                                            dom.require(KXmlParser.END_TAG, null, "age");
                                            continue;
                                        }

                                        if(nodeName != null && nodeName.equals("imgurl")){
                                            dom.require(KXmlParser.START_TAG, null, "imgurl");
                                            String imgurl = safeNextText(dom);
                                            itemInfo.setImgurl(imgurl);
                                            dom.require(KXmlParser.END_TAG, null, "imgurl");
                                            continue;
                                        }

                                        if(nodeName != null && nodeName.equals("nickname")){
                                            dom.require(KXmlParser.START_TAG, null, "nickname");
                                            String nickname = safeNextText(dom);
                                            itemInfo.setNickname(nickname);
                                            dom.require(KXmlParser.END_TAG, null, "nickname");
                                            continue;
                                        }

                                        if(nodeName != null && nodeName.equals("sex")){
                                            dom.require(KXmlParser.START_TAG, null, "sex");
                                            String sex = safeNextText(dom);
                                            itemInfo.setSex(sex);
                                            dom.require(KXmlParser.END_TAG, null, "sex");
                                            continue;
                                        }

                                        if(nodeName != null && nodeName.equals("battlecount")){
                                            dom.require(KXmlParser.START_TAG, null, "battlecount");
                                            String battlecount = safeNextText(dom);
                                            itemInfo.setBattlecount(Integer.parseInt(battlecount));
                                            dom.require(KXmlParser.END_TAG, null, "battlecount");
                                            continue;
                                        }

                                        if(nodeName != null && nodeName.equals("battlewincount")){
                                            dom.require(KXmlParser.START_TAG, null, "battlewincount");
                                            String battlewincount = safeNextText(dom);
                                            itemInfo.setBattlewincount(Integer.parseInt(battlewincount));
                                            dom.require(KXmlParser.END_TAG, null, "battlewincount");
                                            continue;
                                        }

                                        if(nodeName != null && nodeName.equals("winning")){
                                            dom.require(KXmlParser.START_TAG, null, "winning");
                                            String winning = safeNextText(dom);
                                            itemInfo.setWinning(winning);
                                            dom.require(KXmlParser.END_TAG, null, "winning");
                                            continue;
                                        }
                                        // skip unknown elements
                                        safeNextText(dom);
                                    }

                                    dom.require(KXmlParser.END_TAG, null, "friend");

                                    // The friend is added in document order, then continue skips
                                    // the catch-all below.
                                    groupZyItemInfos.add(itemInfo);

                                    continue;
                                }

                                safeNextText(dom);
                            }

                            dom.require(KXmlParser.END_TAG, null, "battlefriendlist");
                            continue;
                        }

                        safeNextText(dom);
                    }
                    dom.require(KXmlParser.END_TAG, null, "xml");

                }else{
                    throw new IllegalArgumentException("xml root node error.");
                }
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            }

            return info;

        } finally {
            if (is != null)
                is.close();
        }
    }
	/**
	 * 解析群信息
	 */

	private BaseInfo parePKGroupFriendInfo(Resource resource, InputStream is)
			throws Exception {
		// 判断如果XML格式不是我们支持的XML格式，则不进行处理
		String nodeName = null;
		// Reads a group member's profile into the PkgroupUserInfo for the key: flat fields plus a
		// gamelist whose game entries are added to the result's own game list. Some tags land in
		// fields with other names: imgurl sets photo and bean sets gold.
		PKGroupGameInfo subple = null;

		List<PKGroupGameInfo> gameInfos = null;

		PkgroupUserInfo userinfo = null;

		try {
			XmlPullParser xmlParser = new KXmlParser();
			xmlParser.setInput(is, null);
			// 获得根节点
			xmlParser.nextTag();

			nodeName = xmlParser.getName();
			// 判断当前是否为我们需要的XML节点
			if ((nodeName == null || !nodeName.equals("xml"))) {
				throw new IllegalArgumentException("xml root node error.");
			}

			// 解析
			userinfo = (PkgroupUserInfo) getBaseInfo(resource.getRequestKey());

			// 写入命令字
			userinfo.setRequestKey(resource.getRequestKey());

			xmlParser.require(XmlPullParser.START_TAG, null, "xml");

			// The game list is taken from the result before the loop and filled in place.
			gameInfos = userinfo.getGameInfos();

			while (xmlParser.nextTag() != XmlPullParser.END_TAG) {
				nodeName = xmlParser.getName();
				if (nodeName != null && nodeName.equals("st")) {
					xmlParser.require(XmlPullParser.START_TAG, null, "st");
					String temp = safeNextText(xmlParser);
					userinfo.setSt(temp);
					xmlParser.require(XmlPullParser.END_TAG, null, "st");
				} else if (nodeName != null && nodeName.equals("nickname")) {
					xmlParser
							.require(XmlPullParser.START_TAG, null, "nickname");
					String temp = (safeNextText(xmlParser));
					userinfo.setNickname(temp);
					xmlParser.require(XmlPullParser.END_TAG, null, "nickname");
				} else if (nodeName != null && nodeName.equals("bigimgurl")) {
					xmlParser
							.require(XmlPullParser.START_TAG, null, "bigimgurl");
					String temp = (safeNextText(xmlParser));
					userinfo.setBigimgurl(temp);
					xmlParser.require(XmlPullParser.END_TAG, null, "bigimgurl");
				} else if (nodeName != null && nodeName.equals("friendcount")) {
					xmlParser.require(XmlPullParser.START_TAG, null,
							"friendcount");
					String temp = (safeNextText(xmlParser));
					userinfo.setFriendcount(temp);
					xmlParser.require(XmlPullParser.END_TAG, null, "friendcount");
				} else if (nodeName != null && nodeName.equals("status")) {
					xmlParser.require(XmlPullParser.START_TAG, null, "status");
					String temp = (safeNextText(xmlParser));
					userinfo.setStatus(temp);
					xmlParser.require(XmlPullParser.END_TAG, null, "status");
				} else if (nodeName != null && nodeName.equals("mobile")) {
					xmlParser.require(XmlPullParser.START_TAG, null, "mobile");
					String temp = (safeNextText(xmlParser));
					userinfo.setMobile(temp);
					xmlParser.require(XmlPullParser.END_TAG, null, "mobile");
				} else if (nodeName != null && nodeName.equals("imgurl")) {
					xmlParser
							.require(XmlPullParser.START_TAG, null, "imgurl");
					String temp = (safeNextText(xmlParser));
					// imgurl is stored as the photo field.
					userinfo.setPhoto(temp);
					xmlParser.require(XmlPullParser.END_TAG, null, "imgurl");
				} else if (nodeName != null && nodeName.equals("bean")) {
					xmlParser
							.require(XmlPullParser.START_TAG, null, "bean");
					String temp = (safeNextText(xmlParser));
					// bean is stored as the gold field.
					userinfo.setGold(temp);
					xmlParser.require(XmlPullParser.END_TAG, null, "bean");
				} else if (nodeName != null && nodeName.equals("constellation")) {
					xmlParser
							.require(XmlPullParser.START_TAG, null, "constellation");
					String temp = (safeNextText(xmlParser));
					userinfo.setConstellation(temp);
					xmlParser.require(XmlPullParser.END_TAG, null, "constellation");
				}  else if (nodeName != null && nodeName.equals("sex")) {
					xmlParser
							.require(XmlPullParser.START_TAG, null, "sex");
					String temp = (safeNextText(xmlParser));
					userinfo.setSex(temp);
					xmlParser.require(XmlPullParser.END_TAG, null, "sex");
				} else if (nodeName != null && nodeName.equals("age")) {
					xmlParser
							.require(XmlPullParser.START_TAG, null, "age");
					String temp = (safeNextText(xmlParser));
					userinfo.setAge(temp);
					xmlParser.require(XmlPullParser.END_TAG, null, "age");
				} else if (nodeName != null && nodeName.equals("email")) {
					xmlParser
							.require(XmlPullParser.START_TAG, null, "email");
					String temp = (safeNextText(xmlParser));
					userinfo.setEmail(temp);
					xmlParser.require(XmlPullParser.END_TAG, null, "email");
				} else if (nodeName != null && nodeName.equals("win")) {
					xmlParser
							.require(XmlPullParser.START_TAG, null, "win");
					String temp = (safeNextText(xmlParser));
					userinfo.setWin(temp);
					xmlParser.require(XmlPullParser.END_TAG, null, "win");
				} else if (nodeName != null && nodeName.equals("lose")) {
					xmlParser
							.require(XmlPullParser.START_TAG, null, "lose");
					String temp = (safeNextText(xmlParser));
					userinfo.setLose(temp);
					xmlParser.require(XmlPullParser.END_TAG, null, "lose");
				} else if (nodeName != null && nodeName.equals("rank")) {
					xmlParser
							.require(XmlPullParser.START_TAG, null, "rank");
					String temp = (safeNextText(xmlParser));
					userinfo.setRank(temp);
					xmlParser.require(XmlPullParser.END_TAG, null, "rank");
				}
				else if (nodeName != null && nodeName.equals("gamelist")) {
					xmlParser
					.require(XmlPullParser.START_TAG, null, "gamelist");
						// Children of gamelist: gamecount and game are kept, anything else is
						// skipped as text.
						while (xmlParser.nextTag() != XmlPullParser.END_TAG) {
							nodeName = xmlParser.getName();
							if (nodeName != null && nodeName.equals("gamecount")) { 
								xmlParser.require(XmlPullParser.START_TAG, null, "gamecount");
								String temp = (safeNextText(xmlParser));
								userinfo.setGamecount(temp);
								xmlParser.require(XmlPullParser.END_TAG, null, "gamecount");
							}else if (nodeName != null && nodeName.equals("game")) {
								xmlParser.require(XmlPullParser.START_TAG, null, "game");
								// A fresh game object for each game element, added after its end
								// tag is confirmed.
								subple = new PKGroupGameInfo();
								while (xmlParser.nextTag() != XmlPullParser.END_TAG) {
									nodeName = xmlParser.getName();
									if (nodeName != null && nodeName.equals("gid")) {
										xmlParser.require(XmlPullParser.START_TAG, null, "gid");
										String temp = (safeNextText(xmlParser));
										subple.setGid(temp);
										xmlParser.require(XmlPullParser.END_TAG, null, "gid");
									} else if (nodeName != null && nodeName.equals("icon")) {
										xmlParser.require(XmlPullParser.START_TAG, null, "icon");
										String temp = (safeNextText(xmlParser));
										subple.setIcon(temp);
										xmlParser.require(XmlPullParser.END_TAG, null, "icon");
									} else if (nodeName != null && nodeName.equals("name")) {
										xmlParser.require(XmlPullParser.START_TAG, null, "name");
										String temp = (safeNextText(xmlParser));
										subple.setName(temp);
										xmlParser.require(XmlPullParser.END_TAG, null, "name");
									} else if (nodeName != null && nodeName.equals("url")) {
										xmlParser.require(XmlPullParser.START_TAG, null, "url");
										String temp = (safeNextText(xmlParser));
										subple.setUrl(temp);
										xmlParser.require(XmlPullParser.END_TAG, null, "url");
									} else if (nodeName != null && nodeName.equals("packagename")) {
										xmlParser.require(XmlPullParser.START_TAG, null, "packagename");
										String temp = (safeNextText(xmlParser));
										subple.setPackagename(temp);
										xmlParser.require(XmlPullParser.END_TAG, null, "packagename");
									}
									else {
										safeNextText(xmlParser);
									}
								}
								xmlParser.require(XmlPullParser.END_TAG, null, "game");
								gameInfos.add(subple);
							}
							else {
								safeNextText(xmlParser);
							}

						}
						xmlParser
						.require(XmlPullParser.END_TAG, null, "gamelist");
				}  else {
					safeNextText(xmlParser);
				}
			}

			// Confirms the root end tag. The filled user info is returned after the finally has
			// closed the stream.
			xmlParser.require(XmlPullParser.END_TAG, null, "xml");

		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (is != null) {
				is.close();
			}
		}

		return userinfo;
	}

	/**
	 * 解析战报详情
	 */

	private BaseInfo pareZhanBaoDetail(final Resource resource,InputStream is,int parseFlag)
			throws Exception {

		// 判断如果XML格式不是我们支持的XML格式，则不进行处理
		String nodeName = null;

		// Reads a battle report into the ZhanBaoDetailInfo for the key. One letter element gives
		// owner, image, award, remaining time, number and over flag, plus members and usernews
		// lists of empty elements read by attributes. The two lists are attached only after
		// parsing succeeds, and the request key is set from parseFlag rather than read from the
		// resource.
		ZhanBaoDetailInfo info = new ZhanBaoDetailInfo();
		
		//成员
		List<PKMember> members = new ArrayList<PKMember>();
		//战报详情
		List<UserNews> allNews = new ArrayList<UserNews>();

		try {
			XmlPullParser xmlParser = new KXmlParser();
			xmlParser.setInput(is, null);
			// 获得根节点
			xmlParser.nextTag();
			
			// The root must be xml before any result object is fetched.
			nodeName = xmlParser.getName();
			// 判断当前是否为我们需要的XML节点
			if ((nodeName == null || !nodeName.equals("xml"))) {
				throw new IllegalArgumentException("xml root node error.");
			}

			// 解析
			info = (ZhanBaoDetailInfo) getBaseInfo(resource.getRequestKey());

			// 写入命令字：parseFlag为0时为901174，为1时为901173
			if(parseFlag==0){
				// Any flag other than 0 or 1 leaves whatever key the object from getBaseInfo
				// already had.
				info.setRequestKey("901174");
			}
			else if(1==parseFlag){
				info.setRequestKey("901173");
			}
			
			xmlParser.require(XmlPullParser.START_TAG, null, "xml");

			// Each child of xml is handled once. msginfo and letter are the only sections kept
			// besides st.
			while (xmlParser.nextTag() != XmlPullParser.END_TAG) {
				nodeName = xmlParser.getName();
				if (nodeName != null && nodeName.equals("st")) {
					info.setSt(getXmlParserValue(xmlParser, "st"));
					
				} else if (nodeName != null && nodeName.equals("msginfo")) {
					String msginfo = getXmlParserValue(xmlParser, "msginfo");
					// msginfo fills both the result text and the msg info field with the same
					// string.
					info.setResult(msginfo);
					info.setMsgInfo(msginfo);
				}  else if (nodeName != null && nodeName.equals("letter")) {
					xmlParser.require(XmlPullParser.START_TAG, null, "letter");
					// Fields of the single letter, in any order. Unknown children are skipped as
					// text.
					while (xmlParser.nextTag() != XmlPullParser.END_TAG) { 
						nodeName = xmlParser.getName();
						if (nodeName != null && nodeName.equals("owner")) {
							info.setOwnerName(getXmlParserValue(xmlParser, "owner"));
						}else if (nodeName != null && nodeName.equals("imgurl")) {
							info.setOwnerImgUrl(getXmlParserValue(xmlParser, "imgurl"));
						}else if (nodeName != null && nodeName.equals("award")) {
							info.setAward(getXmlParserValue(xmlParser, "award"));
						}else if (nodeName != null && nodeName.equals("remaintime")) {
							info.setRemainTime(getXmlParserValue(xmlParser, "remaintime"));
						}else if (nodeName != null && nodeName.equals("number")) { 
							info.setNumber(getXmlParserValue(xmlParser, "number"));
						}else if (nodeName != null && nodeName.equals("isover")) { 
							info.setIsOver(getXmlParserValue(xmlParser, "isover"));
						}else if (nodeName != null && nodeName.equals("members")) { 
							xmlParser.require(XmlPullParser.START_TAG, null, "members");
							while (xmlParser.nextTag() != XmlPullParser.END_TAG) {
								nodeName = xmlParser.getName();
								if (nodeName != null && nodeName.equals("member")) {
									PKMember member = new PKMember();
									xmlParser.require(XmlPullParser.START_TAG, null, "member");
									member.setCommunityID(xmlParser.getAttributeValue(null, "communityid"));
									member.setImgUrl(xmlParser.getAttributeValue(null, "imgurl"));
									member.setNickName(xmlParser.getAttributeValue(null, "nickname"));
									member.setSex(xmlParser.getAttributeValue(null, "sex"));
									member.setAge(xmlParser.getAttributeValue(null, "age"));
									member.setScore(xmlParser.getAttributeValue(null, "score"));
									member.setNewsType(xmlParser.getAttributeValue(null, "newstype"));
									member.setNewsNum(xmlParser.getAttributeValue(null, "newsnum"));
									member.setTime(xmlParser.getAttributeValue(null, "time"));
									// contains relies on PKMember's equals, so that method decides
									// what counts as a duplicate member. Without an equals
									// override, every new member object would be kept.
									if(!members.contains(member)){
				    					members.add(member);
				    				}
									// Consumes the member's content and leaves the parser on its
									// end tag for the next loop test.
									safeNextText(xmlParser);
								}
							}
							
							xmlParser.require(XmlPullParser.END_TAG, null, "members");
						}else if (nodeName != null && nodeName.equals("usernews")) { 
							xmlParser.require(XmlPullParser.START_TAG, null, "usernews");
							while (xmlParser.nextTag() != XmlPullParser.END_TAG) {
								nodeName = xmlParser.getName();
								if (nodeName != null && nodeName.equals("news")) {
									UserNews userNews = new UserNews();
									xmlParser.require(XmlPullParser.START_TAG, null, "news");
									userNews.setCommunityID(xmlParser.getAttributeValue(null, "communityid"));
									userNews.setImgUrl(xmlParser.getAttributeValue(null, "imgurl"));
									userNews.setNickName(xmlParser.getAttributeValue(null, "nickname"));
									userNews.setNewsType(xmlParser.getAttributeValue(null, "newstype"));
									userNews.setNewsNum(xmlParser.getAttributeValue(null, "newsnum"));
									userNews.setTime(xmlParser.getAttributeValue(null, "time"));
									// News entries are de-duplicated the same way, through
									// UserNews's equals.
									if(!allNews.contains(userNews)){
										allNews.add(userNews);
				    				}
									safeNextText(xmlParser);
								}
							}
							
							xmlParser.require(XmlPullParser.END_TAG, null, "usernews");
						} 
						else{
							safeNextText(xmlParser);
						}
					}
					xmlParser.require(XmlPullParser.END_TAG, null, "letter");
				}  else {
					safeNextText(xmlParser);
				}
			}

			// Confirms the root end tag. The lists are attached only after the finally block.
			xmlParser.require(XmlPullParser.END_TAG, null, "xml");

		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (is != null) {
				is.close();
			}
		}
		// Runs only after a successful parse, since an exception leaves the method before these
		// lines.
		info.setAllNews(allNews);
		info.setMembers(members);
		return info;
	}
	
	// 读取文本，若未停在结束标签则再前进一个标签
		private String safeNextText(XmlPullParser parser) throws Exception {
			// Shared helper for reading or skipping an element's text. It calls nextText, and if
			// the parser is then not on an end tag, it advances once more with nextTag so callers
			// can require the end tag. Under the pull-parser contract nextText throws on nested
			// start tags, so elements skipped through here must hold only text.
			String result = parser.nextText();
			// Under the standard contract nextText already ends on the end tag, so this extra step
			// runs only when the parser leaves it on some other event.
			if (parser.getEventType() != XmlPullParser.END_TAG) {
				parser.nextTag();
			}
			return result;
		}
}
