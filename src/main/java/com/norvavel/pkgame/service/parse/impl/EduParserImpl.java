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

/**
 * Parses server responses for the request keys handled in parseConfirmImpl. Every parser here
 * closes the stream it is given.
 */
public class EduParserImpl extends BaseParserImpl {

	/**
	 * Reads the whole response once for the log, rewinds it, then hands it to the parser chosen by
	 * the request key. A null resource throws NullPointerException before anything is read.
	 */
	protected BaseInfo parseConfirmImpl(Resource resource, InputStream inputStream)
			throws Exception {
		if (resource == null) {
			throw new NullPointerException("resource is null.");
		}

		BaseInfo baseInfo = null;
		// The wrapping gives mark and reset support whatever stream the caller passes. Closing it
		// in the parsers also closes the stream passed in.
		InputStream is = new BufferedInputStream(inputStream);

		// Read the whole response for logging, then rewind to parse it
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The mark limit is 102400 bytes, and everything up to end of stream is read before the
		// reset at the next step. A response longer than that can make reset throw IOException, so
		// the limit sets the largest response this method can parse.
		is.mark(1024 * 100);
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

		// The UTF-8 decoding is used only for the log line. The parsers get the raw bytes and
		// apply their own encoding.
		String etst = new String(testdata, "utf-8");
		LogUtil.Verbose("-----inputstream is", etst);
		// Rewinds to the mark so that each parser below reads the raw bytes from the start. The
		// logging copy above has already consumed the stream.
		is.reset();
		System.out.println("(resource.getRequestKey()==================="
				+ resource.getRequestKey());
		// The request key picks the parser. A null key throws NullPointerException here. A key
		// that matches no branch leaves baseInfo null, and null is returned.
		if (resource.getRequestKey().equals("801000")) {
			baseInfo = parseService(resource.getRequestKey(), is);
		} else if (resource.getRequestKey().equals("901010")) {
			// Under the same key, a content type starting with "application/srt" goes to the
			// binary reader. Any other content type, including none, is parsed as login XML.
			if (resource.getContentType() != null && resource.getContentType().startsWith("application/srt")) {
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
			// Key 901173 and key 901174 share one parser and differ only in the flag passed: 1
			// here, 0 below.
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
		// Builds a HallInfo from an "xml" root whose known children may appear in any order. A
		// child that appears twice overwrites the earlier value, except ad items, which are
		// appended. The stream is closed on every path, including when the parser cannot be
		// created.
		HallInfo hallInfo = null;

		XmlPullParser parser;
		try {
			// If the parser cannot be constructed, the stream is closed here because the finally
			// block below does not cover this step.
			parser = new KXmlParser();
		} catch (Exception e2) {
			e2.printStackTrace();
			if (is != null) {
				is.close();
			}
			throw e2;
		}

		try {
			parser.setInput(is, null);
			parser.nextTag();
			String root = parser.getName();
			// The root element must be named "xml". An empty body or another root is rejected
			// before any object is created.
			if (root == null || !root.equals("xml")) {
				throw new IllegalArgumentException("xml root node error.");
			}

			// The object for this key is expected to be a HallInfo. Any other type throws
			// ClassCastException here, and the stream is still closed by the finally block.
			hallInfo = (HallInfo) getBaseInfo(requestKey);
			hallInfo.setRequestKey(requestKey);
			parser.require(
					XmlPullParser.START_TAG, null, "xml");

			// Each nextTag loop runs until the END_TAG of the element that was just opened.
			// nextTag skips whitespace but throws on other text between elements.
			while (parser.nextTag() != KXmlParser.END_TAG) {
				String tag = parser.getName();
				if (tag != null && tag.equals("st")) {
					parser.require(
							XmlPullParser.START_TAG, null, "st");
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
							// Skips an unknown child by reading its text. This only works for
							// text-only elements: nextText throws if the unknown element has child
							// elements.
							parser.nextText();
						}

					}

					parser.require(
							XmlPullParser.END_TAG, null, "hallinfo");
				}

				else if (tag != null && tag.equals("ad")) {
					parser.require(
							XmlPullParser.START_TAG, null, "ad");
					// Each child of "ad" must be an empty element such as <item .../>. Only the
					// attributes of an item are read, and the single next() call then moves onto
					// its END_TAG. A child that has text or nested elements breaks the following
					// nextTag call.
					while (parser.nextTag() != KXmlParser.END_TAG) {
						tag = parser.getName();
						if (tag != null && tag.equals("item")) {
							AdListItem adListItem;
							adListItem = new AdListItem();
							adListItem.setName(parser.getAttributeValue(null,
									"name"));
							adListItem.setGoUrl(parser.getAttributeValue(null,
									"gourl"));
							adListItem.setImgUrl(parser.getAttributeValue(null,
									"imgurl"));
							hallInfo.addAdListItem(adListItem);
						}
						parser.next();

					}

					parser.require(
							XmlPullParser.END_TAG, null, "ad");
				}

				else if (tag != null && tag.equals("userinfo")) {
					// The user info object is filled in place. The setUserInfo call after the loop
					// stores that same reference back.
					UserInfo ui = hallInfo.getUserInfo();

					parser.require(
							XmlPullParser.START_TAG, null, "userinfo");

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
							parser.nextText();
						}

					}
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
					parser.require(
							XmlPullParser.START_TAG, null, "pkrank");
					String pkrank = parser.nextText();
					// "pkrank" and "upranktimes" are siblings of "userinfo", yet they are written
					// into the HallInfo's user info. They therefore depend on getUserInfo
					// returning a non-null object, as the "userinfo" branch does.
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
					// Unknown top-level elements are skipped the same way, so they must contain
					// only text.
					parser.nextText();
				}
			}
			parser.require(
					XmlPullParser.END_TAG, null, "xml");

			// Steps past the root's END_TAG. Content after the root element is not checked beyond
			// this one event.
			parser.next();
		} catch (Exception e) {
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

		// SimpXml parses the stream before the try block, so the finally block below covers only
		// the steps after these two calls.
		SimpXml simp = new SimpXml(is);
		simp.xmlParser();
		BaseInfo set = null;

		try {
			set = getBaseInfo(requestKey);
			set.setRequestKey(requestKey);
			// The response is read as a single message, which is stored as the message list of the
			// returned object.
			BaseInfo.Message message = new BaseInfo.Message();
			handleSimpleMessage(simp, message);
			set.setMessageList(message);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {

			// The stream is closed and the SimpXml is destroyed whether or not building the result
			// succeeded.
			if (is != null) {
				is.close();
			}
			if (simp != null) {
				simp.destroy();
			}
		}

		return set;
	}

}
