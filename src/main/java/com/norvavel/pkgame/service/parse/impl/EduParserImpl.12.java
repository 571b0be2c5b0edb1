package com.norvavel.pkgame.service.parse.impl;

import com.norvavel.pkgame.service.kxml.KXmlParser;
import com.norvavel.pkgame.service.kxml.XmlPullParser;
import com.norvavel.pkgame.service.net.Resource;
import com.norvavel.pkgame.service.vo.BaseInfo;
import com.norvavel.pkgame.service.vo.PKGroupGameInfo;
import com.norvavel.pkgame.service.vo.PKMember;
import com.norvavel.pkgame.service.vo.PkgroupUserInfo;
import com.norvavel.pkgame.service.vo.UserNews;
import com.norvavel.pkgame.service.vo.ZhanBaoDetailInfo;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns XML responses into BaseInfo objects. Each response must have an "xml" root, and unknown
 * child elements are skipped rather than rejected.
 */
public class EduParserImpl extends BaseParserImpl {
	/**
	 * 解析群信息
	 */

	private BaseInfo parePKGroupFriendInfo(Resource resource, InputStream is)
			throws Exception {
		// 判断如果XML格式不是我们支持的XML格式，则不进行处理
		String nodeName = null;
		PKGroupGameInfo subple = null;

		List<PKGroupGameInfo> gameInfos = null;

		PkgroupUserInfo userinfo = null;

		try {
			XmlPullParser xmlParser = new KXmlParser();
			// A null encoding leaves the parser to work out the encoding from the stream itself.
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

			// Every element step below follows one pattern: require the start tag, read the text,
			// then require the end tag. If the parser is not where expected, require throws and
			// the whole parse fails.
			xmlParser.require(XmlPullParser.START_TAG, null, "xml");

			gameInfos = userinfo.getGameInfos();

			// The loop stops at the first end tag it meets, which should be </xml>. Each branch
			// must therefore leave the parser on its own element's end tag, or a sibling would end
			// the loop early.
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
					userinfo.setPhoto(temp);
					xmlParser.require(XmlPullParser.END_TAG, null, "imgurl");
				} else if (nodeName != null && nodeName.equals("bean")) {
					xmlParser
							.require(XmlPullParser.START_TAG, null, "bean");
					String temp = (safeNextText(xmlParser));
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
						while (xmlParser.nextTag() != XmlPullParser.END_TAG) {
							nodeName = xmlParser.getName();
							if (nodeName != null && nodeName.equals("gamecount")) { 
								xmlParser.require(XmlPullParser.START_TAG, null, "gamecount");
								String temp = (safeNextText(xmlParser));
								userinfo.setGamecount(temp);
								xmlParser.require(XmlPullParser.END_TAG, null, "gamecount");
							}else if (nodeName != null && nodeName.equals("game")) {
								xmlParser.require(XmlPullParser.START_TAG, null, "game");
								// Each game element gets a fresh object. It is added only after
								// its </game> has been checked, so a broken game element aborts
								// the parse instead of adding a partial entry.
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
										// Unknown elements are skipped by reading them as text.
										// This assumes they hold only text, not child elements.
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

			xmlParser.require(XmlPullParser.END_TAG, null, "xml");

		} catch (Exception e) {
			// The stack trace is printed, but the exception is still rethrown, so callers see
			// every failure.
			e.printStackTrace();
			throw e;
		} finally {
			// The stream is closed here on success and on failure alike. Callers must not read
			// from it after this method returns.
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
			
			nodeName = xmlParser.getName();
			// 判断当前是否为我们需要的XML节点
			if ((nodeName == null || !nodeName.equals("xml"))) {
				throw new IllegalArgumentException("xml root node error.");
			}

			// 解析
			info = (ZhanBaoDetailInfo) getBaseInfo(resource.getRequestKey());

			// 写入命令字：parseFlag为0时为901174，为1时为901173
			if(parseFlag==0){
				info.setRequestKey("901174");
			}
			else if(1==parseFlag){
				info.setRequestKey("901173");
			}
			
			xmlParser.require(XmlPullParser.START_TAG, null, "xml");

			while (xmlParser.nextTag() != XmlPullParser.END_TAG) {
				nodeName = xmlParser.getName();
				if (nodeName != null && nodeName.equals("st")) {
					info.setSt(getXmlParserValue(xmlParser, "st"));
					
				} else if (nodeName != null && nodeName.equals("msginfo")) {
					info.setResult(getXmlParserValue(xmlParser, "msginfo"));
					info.setMsgInfo(getXmlParserValue(xmlParser, "msginfo"));
				}  else if (nodeName != null && nodeName.equals("letter")) {
					xmlParser.require(XmlPullParser.START_TAG, null, "letter");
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
									// Attributes can only be read while the parser sits on the
									// start tag, so all of them are taken before safeNextText
									// moves past it. A missing attribute gives null.
									member.setCommunityID(xmlParser.getAttributeValue(null, "communityid"));
									member.setImgUrl(xmlParser.getAttributeValue(null, "imgurl"));
									member.setNickName(xmlParser.getAttributeValue(null, "nickname"));
									member.setSex(xmlParser.getAttributeValue(null, "sex"));
									member.setAge(xmlParser.getAttributeValue(null, "age"));
									member.setScore(xmlParser.getAttributeValue(null, "score"));
									member.setNewsType(xmlParser.getAttributeValue(null, "newstype"));
									member.setNewsNum(xmlParser.getAttributeValue(null, "newsnum"));
									member.setTime(xmlParser.getAttributeValue(null, "time"));
									// Duplicate members, as judged by PKMember.equals, are added
									// only once. The first occurrence keeps its place in the list.
									if(!members.contains(member)){
				    					members.add(member);
				    				}
									// The member's content is skipped, and the parser ends on
									// </member>. The next nextTag then reaches the following
									// sibling or </members>.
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
									// Duplicate news entries, as judged by UserNews.equals, are
									// added only once.
									if(!allNews.contains(userNews)){
										allNews.add(userNews);
				    				}
									// Moves to </news>, so the loop can go on to the next entry.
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

			xmlParser.require(XmlPullParser.END_TAG, null, "xml");

		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (is != null) {
				is.close();
			}
		}
		// The collected lists are attached only after the whole document has parsed. If the parse
		// fails, an exception is thrown and nothing is returned.
		info.setAllNews(allNews);
		info.setMembers(members);
		return info;
	}
	
	// 读取文本，若未停在结束标签则再前进一个标签
		private String safeNextText(XmlPullParser parser) throws Exception {
			String result = parser.nextText();
			// Callers rely on the parser sitting on the element's end tag when this returns. Their
			// require(END_TAG) checks and the loops' next nextTag call depend on that position.
			if (parser.getEventType() != XmlPullParser.END_TAG) {
				parser.nextTag();
			}
			return result;
		}
}
