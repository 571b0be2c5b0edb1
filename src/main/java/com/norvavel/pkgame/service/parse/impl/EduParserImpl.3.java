package com.norvavel.pkgame.service.parse.impl;
import com.norvavel.pkgame.service.kxml.KXmlParser;
import com.norvavel.pkgame.service.kxml.XmlPullParser;
import com.norvavel.pkgame.service.vo.BaseInfo;
import com.norvavel.pkgame.service.vo.ChallengeInfo;
import com.norvavel.pkgame.service.vo.ContestantListItem;
import com.norvavel.pkgame.service.vo.GauntletResult;
import com.norvavel.pkgame.service.vo.UploadNewReturnInfo;
import com.norvavel.pkgame.service.vo.UploadReturnInfo;
import com.norvavel.pkgame.service.vo.UserPrivatePicInfo;
import com.norvavel.pkgame.util.LogUtil;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class EduParserImpl extends BaseParserImpl {

	/**
	 * parse the result of updating the user's info
	 */
	private BaseInfo parseUpdateUserInfoMsg(String requestKey, InputStream is) throws Exception {
		// The whole body is buffered first so line breaks can be stripped before parsing. If
		// reading throws, the error is swallowed and m stays null, so the String constructor below
		// throws instead.
		LogUtil.Error("parseUpdateUserInfoMsg", "---------------------------");
		byte[] m = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			while (true) {
				int len = is.read();
				if (len == -1)
					break;
				baos.write(len);
			}
			m = baos.toByteArray();
			baos.close();

		} catch (Exception ignore) {
		}
		String SS = new String(m, "UTF-8");
		System.out.println(SS);
		// Line breaks are removed so that whitespace between tags does not arrive as extra TEXT
		// events. Line breaks inside element values are removed too.
		SS = SS.replace("\n", "");
		SS = SS.replace("\r", "");
		StringReader sr = new StringReader(SS);
		// The cast requires requestKey to map to a GauntletResult; any other BaseInfo type throws
		// ClassCastException.
		GauntletResult courseInfo = (GauntletResult) super.getBaseInfo(requestKey);
		courseInfo.setRequestKey(requestKey);

		try {
			org.xmlpull.v1.XmlPullParser pull = XmlPullParserFactory.newInstance().newPullParser();
			pull.setInput(sr);
			int type = pull.getEventType();
			String text = "";
			String name = "";
			while (type != XmlPullParser.END_DOCUMENT) {
				switch (type) {
				case XmlPullParser.START_TAG:
					name = pull.getName();
					break;
				case XmlPullParser.TEXT:
					text = pull.getText();

					// Text is assigned to whichever element opened last. An element with empty
					// content produces no TEXT event, so its setter is never called. "st" counts
					// as success only when it is exactly "0".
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
					// Clearing the name stops text that follows a closing tag from being credited
					// to the element that just ended.
					name = "";
					break;
				case XmlPullParser.START_DOCUMENT:
				default:

				}
				type = pull.next();
			}
		} catch (XmlPullParserException e) {
			// Parse errors are only printed, so the caller gets courseInfo filled up to the point
			// of failure.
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
		// The parser must be on the named start tag when this is called, and it is left on the
		// matching end tag, ready for the caller's next nextTag().
		xmlParser.require(XmlPullParser.START_TAG, null, attrName);
		String result = safeNextText(xmlParser);
		xmlParser.require(XmlPullParser.END_TAG, null, attrName);
		return result;
	}

	/**
	 * parse the user's info of submit score
	 */
	public BaseInfo parseUploadScoreNewMsg(String requestKey, InputStream is) throws Exception {

		UploadNewReturnInfo courseInfo = (UploadNewReturnInfo) super.getBaseInfo(requestKey);
		List<ChallengeInfo> letters = new ArrayList<ChallengeInfo>();
		// The list is attached before parsing, so courseInfo always has a non-null letters list,
		// even when no letter element arrives.
		courseInfo.setLetters(letters);


		XmlPullParser xmlParser = new KXmlParser();
		try {
			// 设置输入流 并指明编码方式
			xmlParser.setInput(is, "utf-8");
			// The first tag must be the root "xml"; anything else is rejected before any field is
			// set.
			xmlParser.nextTag();

			String tagName = xmlParser.getName();
			if (tagName == null || !tagName.equals("xml")) {
				throw new IllegalArgumentException("xml root node error.");
			}

			courseInfo.setRequestKey(requestKey);
			xmlParser.require(XmlPullParser.START_TAG, null, "xml");
			while (xmlParser.nextTag() != XmlPullParser.END_TAG) {
				tagName = xmlParser.getName();
				if (tagName != null && tagName.equals("st")) {
					courseInfo.setSt(getXmlParserValue(xmlParser, "st"));
				} else if (tagName != null && tagName.equals("imgurl")) {
					courseInfo.setImgUrl(getXmlParserValue(xmlParser, "imgurl"));
				} else if (tagName != null && tagName.equals("newscore")) {
					// Integer.valueOf throws NumberFormatException on empty or non-numeric text,
					// and that aborts the whole parse through the catch below.
					courseInfo.setNewScore(Integer.valueOf(getXmlParserValue(xmlParser, "newscore")));
				} else if (tagName != null && tagName.equals("oldscore")) {
					courseInfo.setOldScore(Integer.valueOf(getXmlParserValue(xmlParser, "oldscore")));
				} else if (tagName != null && tagName.equals("isrankup")) {
					// Only the exact text "1" gives true; "0", an empty value or any other text
					// gives false.
					courseInfo.setRankUp(getXmlParserValue(xmlParser, "isrankup").equals("1") ? true : false);
				} else if (tagName != null && tagName.equals("ishasbattle")) {
					courseInfo.setHasBattle(getXmlParserValue(xmlParser, "ishasbattle").equals("1") ? true : false);
				} else if (tagName != null && tagName.equals("letter")) {
					ChallengeInfo challengeInfo = new ChallengeInfo();
					xmlParser.require(XmlPullParser.START_TAG, null, "letter");
					// Attributes are read while the parser is still on the letter start tag,
					// because safeNextText moves past it. An absent attribute yields null.
					challengeInfo.setOwner(xmlParser.getAttributeValue(null, "owner"));
					challengeInfo.setUploadScoreImgUrl(xmlParser.getAttributeValue(null, "imgurl"));
					challengeInfo.setUploadScoreNewRank(xmlParser.getAttributeValue(null, "newrank"));
					challengeInfo.setUploadScoreOldRank(xmlParser.getAttributeValue(null, "oldrank"));
					challengeInfo.setBattleId(xmlParser.getAttributeValue(null, "battleid"));
					letters.add(challengeInfo);
					safeNextText(xmlParser);
					xmlParser.require(XmlPullParser.END_TAG, null, "letter");
				} else {
					safeNextText(xmlParser);
				}
			}
			xmlParser.require(XmlPullParser.END_TAG, null, "xml");
			// Unlike the other parsers, this one does not require END_DOCUMENT, so anything after
			// the root end tag is not checked.
			xmlParser.next();

		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			// The stream is closed on every exit path, success or exception, so callers must not
			// reuse it.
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

				// The result object is fetched only after the root check passes, so a bad root
				// leaves it untouched.
				UploadReturnInfo courseInfo = (UploadReturnInfo) super.getBaseInfo(requestKey);
				courseInfo.setRequestKey(requestKey);

				xmlParser.require(XmlPullParser.START_TAG, null, "xml");
				while (xmlParser.nextTag() != XmlPullParser.END_TAG) {
					tagName = xmlParser.getName();
					if (tagName != null && tagName.equals("st")) {
						xmlParser.require(XmlPullParser.START_TAG, null, "st");
						// nextText requires text-only content, so a child element inside any of
						// these fields throws.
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
						// Each member is read from its start-tag attributes, and next() then steps
						// to its end tag. This expects member elements to be empty; text content
						// inside a member would make the following nextTag() throw.
						while (xmlParser.nextTag() != XmlPullParser.END_TAG) {
							// A fresh item is created on every pass, but only member elements are
							// added to the list.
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
								// getChallengerInfos() must already hold a list, because it is
								// appended to without a null check.
								courseInfo.getChallengerInfos().add(arena);
							}
							xmlParser.next();
						}
						xmlParser.require(XmlPullParser.END_TAG, null, "members");
					} else {
						safeNextText(xmlParser);
					}
				}
				xmlParser.require(XmlPullParser.END_TAG, null, "xml");
				xmlParser.next();
				// Requiring END_DOCUMENT rejects any element or text that follows the root end
				// tag.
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
	 * parse the user's info of updating user's icon
	 */
	private BaseInfo parseUpdateUserIconMsg(String requestKey, InputStream is) throws Exception {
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

				UserPrivatePicInfo courseInfo = (UserPrivatePicInfo) super.getBaseInfo(requestKey);
				courseInfo.setRequestKey(requestKey);

				xmlParser.require(XmlPullParser.START_TAG, null, "xml");
				while (xmlParser.nextTag() != XmlPullParser.END_TAG) {
					tagName = xmlParser.getName();
					if (tagName != null && tagName.equals("st")) {
						xmlParser.require(XmlPullParser.START_TAG, null, "st");
						// Only "st" goes through safeNextText here; the other known fields use
						// nextText and so must contain plain text.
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

}
