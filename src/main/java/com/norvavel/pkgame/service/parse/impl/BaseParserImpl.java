/*
 * Shared base for the XML parsers: doParser delegates to the subclass's parseConfirmImpl and then
 * stamps the resource's HTTP response code on the result. getBaseInfo picks the empty result
 * object for a request key. The helper methods walk pull-parser or SimpXml trees to fill login
 * data, menus, system messages, update info, links and buttons. parseLogin also writes some values
 * into static fields of Apis, so its effects outlive the returned object.
 */
package com.norvavel.pkgame.service.parse.impl;

import com.norvavel.pkgame.Apis;
import com.norvavel.pkgame.service.kxml.KXmlParser;
import com.norvavel.pkgame.service.kxml.XmlPullParser;
import com.norvavel.pkgame.service.net.Resource;
import com.norvavel.pkgame.service.parse.Parser;
import com.norvavel.pkgame.service.vo.BaseInfo;
import com.norvavel.pkgame.service.vo.BaseInfo.Message;
import com.norvavel.pkgame.service.vo.ChallengeInfo;
import com.norvavel.pkgame.service.vo.CourseInfo;
import com.norvavel.pkgame.service.vo.CourseListItem;
import com.norvavel.pkgame.service.vo.CreateAreanBaseInfo;
import com.norvavel.pkgame.service.vo.DownInfo;
import com.norvavel.pkgame.service.vo.GauntletResult;
import com.norvavel.pkgame.service.vo.GuessHistoryXqInfo;
import com.norvavel.pkgame.service.vo.HallInfo;
import com.norvavel.pkgame.service.vo.LoginInfo;
import com.norvavel.pkgame.service.vo.MenuInfo;
import com.norvavel.pkgame.service.vo.MessageInfo;
import com.norvavel.pkgame.service.vo.MessagesListInfos;
import com.norvavel.pkgame.service.vo.PKGroupInfo;
import com.norvavel.pkgame.service.vo.PKInfo;
import com.norvavel.pkgame.service.vo.PKZhanYouInfo;
import com.norvavel.pkgame.service.vo.PKquanInfo;
import com.norvavel.pkgame.service.vo.PkGroupTzInfo;
import com.norvavel.pkgame.service.vo.PkRankInfo;
import com.norvavel.pkgame.service.vo.PkgameListInfo;
import com.norvavel.pkgame.service.vo.PkgroupUserInfo;
import com.norvavel.pkgame.service.vo.TopBoardListInfo;
import com.norvavel.pkgame.service.vo.UploadNewReturnInfo;
import com.norvavel.pkgame.service.vo.UploadReturnInfo;
import com.norvavel.pkgame.service.vo.UserPrivatePicInfo;
import com.norvavel.pkgame.service.vo.WapInfo;
import com.norvavel.pkgame.service.vo.XmlConfig;
import com.norvavel.pkgame.service.vo.ZhanBaoDetailInfo;
import com.norvavel.pkgame.util.SimpXml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseParserImpl implements Parser {

	/**
	 * The response code is set only when both the parsed result and the resource are non-null; a
	 * null result passes through unchanged.
	 */
	@Override
	public BaseInfo doParser(Resource resource, InputStream is)
			throws Exception {

    
        BaseInfo apiInfo = parseConfirmImpl(resource, is);
        if(apiInfo != null && resource != null){
            apiInfo.setResponseCode(resource.getHttpResponseCode());
        }
        return apiInfo;
    }


	/**
	 * 子类重写此方法去实现解析操作
	 * 
	 * @param resource
	 * @param is
	 * @return
	 */
	protected abstract BaseInfo parseConfirmImpl(Resource resource,
			InputStream is) throws Exception;

	/**
	 * 根据请求码判断需要解析的对象
	 * 
	 * @param key
	 * @return
	 */
	protected BaseInfo getBaseInfo(String key) throws RuntimeException {

		// Returns a new, empty result object for a key, or null for a null or unknown key. Several
		// keys share one type; for example, "901030" and "901060" both give a CourseInfo. Callers
		// that cast the result, as parseLogin does with LoginInfo, depend on the key mapping to
		// that type.
		BaseInfo baseInfo = null;
		if(key !=null && key.equals("801000")){//更新程序--新 
			baseInfo = new BaseInfo();
		}else if (key != null && key.equals("901020")) {
			baseInfo = new HallInfo();
		} else if(key != null && key.equals("903018")){//历史比赛
			baseInfo = new HallInfo();
		} else if (key != null && key.equals("901110")) {
			baseInfo = new PKInfo();
		} else if (key != null && key.equals("901010")) {
			baseInfo = new LoginInfo();
		} else if(key != null && key.equals("701000")){//配置信息
			baseInfo = new XmlConfig();
		}  else if (key != null && (key.equals("901030") || key.equals("901060"))) {
			baseInfo = new CourseInfo();
		} else if(key != null && key.equals("901070")){//下载接口
			baseInfo = new DownInfo();
		} else if(key != null && key.equals("901100")){//上传成绩接口
			baseInfo = new UploadReturnInfo();
		} else if(key != null && key.equals("903019")){//上传成绩接口新
			baseInfo = new UploadNewReturnInfo();
		} else if(key != null && key.equals("902040")){
			baseInfo = new UserPrivatePicInfo();
		} else if(key != null && key.equals("902000")){//挑战接口
			baseInfo = new ChallengeInfo();
		}else if (key != null && key.equals("901120")) {//PK战
			baseInfo = new PKInfo();
		}else if(key != null && (key.equals("902010")||key.equals("902020"))){//擂主信息 围观信息
			baseInfo = new GauntletResult();
		}else if(key != null && key.equals("902030")){//围观 花钱 围观 送花请求
			baseInfo = new PkgameListInfo();
		}else if(key != null && key.equals("903000")){//排行榜接口
			baseInfo = new TopBoardListInfo();
		}else if(key != null && key.equals("903001")){//呼叫挑战
			baseInfo = new BaseInfo();
		}else if(key != null && key.equals("902011")){
			baseInfo = new ChallengeInfo();
		}else if(key != null && key.equals("901130")){
			baseInfo = new PKInfo();
		}else if(key != null && key.equals("901140")){
			baseInfo = new BaseInfo();
		}else if(key != null && key.equals("901150")){
			baseInfo = new PKInfo();
		}else if(key != null && key.equals("901160")){
			baseInfo = new GuessHistoryXqInfo();
		}else if(key != null && key.equals("901170")){
			baseInfo = new PKInfo();
		}else if(key != null && key.equals("903002")){//站内信息
			baseInfo = new MessagesListInfos();
		}else if(key != null && key.equals("903003")){//站内信息详情
			baseInfo = new MessageInfo();
		}else if(key != null && key.equals("903004")){//ＰＫ榜接口
			baseInfo = new PkRankInfo();
		}else if(key != null && key.equals("903010")){
			baseInfo = new PKGroupInfo();
		}else if(key != null && key.equals("903011")){//PKＴＺ列表接口
			baseInfo = new PkGroupTzInfo();
		}else if(key != null && key.equals("903012")){//暗投列表
			baseInfo = new PkGroupTzInfo();
		}else if(key != null && key.equals("901172")){//第一次挑战PKTZ
			baseInfo = new ChallengeInfo();
		}else if(key != null && key.equals("901171")){//多次挑战PKTZ
			baseInfo = new PKInfo();
		}else if(key != null && key.equals("903013")){//分组用户信息接口
			baseInfo = new PkgroupUserInfo();
		}else if(key != null && key.equals("903014")){//分组升降接口
			baseInfo = new BaseInfo();
		}else if(key != null && key.equals("903015")){//pk圈接口
			baseInfo = new PKquanInfo();
		}else if(key != null && key.equals("903016")){//pk战友信息
			baseInfo = new PKZhanYouInfo();
		}  else if(key != null && key.equals("903017")){//pk——战友升降操作
			baseInfo = new PkgroupUserInfo();
		} else if (key != null && key.equals("903020")){//pk战队信息
			baseInfo = new CreateAreanBaseInfo();
		} else if(key != null && key.equals("901173")){//PKTZ一轮战斗详情 
			baseInfo = new ZhanBaoDetailInfo();
		}
		else if(key != null && key.equals("901174")){//PKTZ一轮战斗详情 
			baseInfo = new ZhanBaoDetailInfo();
		}
		return baseInfo;
	}


	/**
	 * 一般性的,判断服务器返回是否有错误情况发生
	 * 
	 * @return boolean
	 */
	protected boolean isOccurError(String tagName, XmlPullParser parser,
			BaseInfo apiInfo) throws Exception {
		// Reads the ret attribute of the current start tag into apiInfo. When ret is "message",
		// the parser moves to the next tag and that tag's text replaces ret in apiInfo, so
		// afterwards getRet holds the message text rather than "message". Example: <x
		// ret="message"><m>Busy</m></x> sets ret to "Busy" and returns true.
		boolean isError = false;
		String ret = parser.getAttributeValue(null, "ret");
		apiInfo.setRet(ret);
		if (ret != null && ret.equals("message")) {
			parser.nextTag();
			isError = true;
			String msg = parser.nextText();
			apiInfo.setRet(msg);
		}
		return isError;
	}


	public BaseInfo parseLogin(String requestKey, InputStream is)
			throws Exception {
			// Parses a login reply whose root must be <xml>. Each known child's text goes to a
			// LoginInfo field or a static Apis field, and any other child's text is read and
			// dropped; nextText accepts only text-only elements, so an unknown child with nested
			// elements makes parsing fail.
			BaseInfo apiData = null;
			XmlPullParser xmlParser = null;
			String rootTagName = null;
	
			try {
	
				try {
	
					// Errors are printed and then rethrown, so the caller still sees them.
					xmlParser = new KXmlParser();
				} catch (Exception e) {
					e.printStackTrace();
					throw e;
				}
	
				try {
					// A null encoding lets the parser detect the encoding from the stream.
					xmlParser.setInput(is, null);
					xmlParser.nextTag();
					rootTagName = xmlParser.getName();
					// Any other root name aborts with IllegalArgumentException before a result
					// object is made.
					if (rootTagName == null || !rootTagName.equals("xml")) {
	
						throw new IllegalArgumentException("xml root node error.");
					}
	
					// The cast needs requestKey to map to LoginInfo in getBaseInfo, which only
					// "901010" does. Any other mapped key throws ClassCastException, and an
					// unmapped key gives null and a NullPointerException on the next line.
					LoginInfo resultInfo = (LoginInfo) getBaseInfo(requestKey);
					resultInfo.setRequestKey(requestKey);
					xmlParser.require(XmlPullParser.START_TAG, null, "xml");
					// nextTag skips whitespace and stops at the next start tag, or at </xml>,
					// which ends the loop; each branch leaves the parser on the child's end tag.
					while (xmlParser.nextTag() != XmlPullParser.END_TAG) {
						String name = xmlParser.getName();
						if (name != null && name.equals("st")) {

							xmlParser.require(XmlPullParser.START_TAG, null,
									"st");
							String st = xmlParser.nextText();

							resultInfo.setSt(st);

							xmlParser.require(XmlPullParser.END_TAG, null, "st");

						} else if (name != null && name.equals("greet")) {
							xmlParser.require(XmlPullParser.START_TAG, null,
									"greet");
							String greet = xmlParser.nextText();

							resultInfo.setGreet(greet);

							xmlParser.require(XmlPullParser.END_TAG, null,
									"greet");

						} else if (name != null && name.equals("uid")) {
							xmlParser.require(XmlPullParser.START_TAG, null,
									"uid");
							String uid = xmlParser.nextText();

							resultInfo.setUid(uid);

							xmlParser.require(XmlPullParser.END_TAG, null, "uid");
						} else if (name != null && name.equals("ishaspush")) {
							xmlParser.require(XmlPullParser.START_TAG, null,
									"ishaspush");
							String flag = xmlParser.nextText();

							resultInfo.setpushFlag(flag);

							xmlParser.require(XmlPullParser.END_TAG, null,
									"ishaspush");
						}else if (name != null && name.equals("msg")) {
							xmlParser.require(XmlPullParser.START_TAG, null,
									"msg");
							String msg = xmlParser.nextText();

							resultInfo.setMsg(msg);

							xmlParser.require(XmlPullParser.END_TAG, null, "msg");
						}  else if (name != null && name.equals("msginfo")) {
							xmlParser.require(XmlPullParser.START_TAG, null,
									"msginfo");
							String msginfo = xmlParser.nextText();

							resultInfo.setMsgInfo(msginfo);

							xmlParser.require(XmlPullParser.END_TAG, null,
									"msginfo");
						}else if (name != null && name.equals("ishasgamedownlist")) {
							xmlParser.require(XmlPullParser.START_TAG, null,
									"ishasgamedownlist");
							String ishasgamedownlist = xmlParser.nextText();

							resultInfo.setIshasgamedownlist(ishasgamedownlist);

							xmlParser.require(XmlPullParser.END_TAG, null,
									"ishasgamedownlist");
						} else if (name != null && name.equals("sharepic")) {
							xmlParser.require(XmlPullParser.START_TAG, null,
									"sharepic");
							String poster = xmlParser.nextText();

							// This value, together with ishasshare and area below, goes into a
							// static field of Apis rather than into resultInfo, so it persists
							// across requests and is visible throughout the app.
							Apis.sharePic = poster;

							xmlParser.require(XmlPullParser.END_TAG, null,
									"sharepic");
						}  else if (name != null && name.equals("ishasshare")) {
							xmlParser.require(XmlPullParser.START_TAG, null,
									"ishasshare");
							String ishasshare = xmlParser.nextText();

							Apis.ishasshare =ishasshare;

							xmlParser.require(XmlPullParser.END_TAG, null,
									"ishasshare");
						}else if (name != null && name.equals("area")) {
							xmlParser.require(XmlPullParser.START_TAG, null,
									"area");
							String arenaid = xmlParser.nextText();

							Apis.area =arenaid;

							xmlParser.require(XmlPullParser.END_TAG, null,
									"area");
						}  else {
							String unusedText = xmlParser.nextText();
	
						}
					}
					// After </xml> only the end of the document may follow; any trailing element
					// makes require throw.
					xmlParser.require(XmlPullParser.END_TAG, null, "xml");
					xmlParser.next();
					xmlParser.require(XmlPullParser.END_DOCUMENT, null, null);
					apiData = resultInfo;
				} catch (Exception e) {
					e.printStackTrace();
					throw e;
				}
			} finally {
				// The stream is closed on both success and failure, so callers must not reuse it.
				if (is != null) {
					is.close();
				}
			}

		return apiData;
}
	protected void handleMenuRefresh(XmlPullParser parser,
			LoginInfo resultInfo) throws Exception {
		// Builds a three-level menu: top-level item elements become courses, their nested item
		// elements become tabs, and item elements inside each tab's courselist become entries.
		// Tabs are stored per course id through setCourseTabMapping, and entries per tab id
		// through setTabItemsMapping.
		MenuInfo courseMapping = new MenuInfo();
		while (parser.nextTag() != XmlPullParser.END_TAG) {
			String name = parser.getName();
			if (name != null && name.equals("item")) {
				parser.require(XmlPullParser.START_TAG, null, "item");
				String courseid = parser.getAttributeValue(null, "id");
				String coursename = parser.getAttributeValue(null, "name");
				String coursetype = parser.getAttributeValue(null, "type");
				
				courseMapping.addCourseListItem(courseid, coursename, coursetype);
				// A fresh tab list per course keeps the tabs of different courses apart.
				List<CourseListItem> tabList = new ArrayList<CourseListItem>();

				while (parser.nextTag() != XmlPullParser.END_TAG) {
					name = parser.getName();

					if (name != null && name.equals("item")) {

						String tabid = parser.getAttributeValue(null, "id");
						String tabname = parser.getAttributeValue(null, "name");

						String tabtype = parser.getAttributeValue(null, "type");

						CourseListItem tab = new CourseListItem(tabid, tabname,
								tabtype);

						tabList.add(tab);

						// The entry list is created once per tab, so if a tab holds more than one
						// courselist, all their entries collect in one list under that tab id.
						List<CourseListItem> itemList = new ArrayList<CourseListItem>();
						while (parser.nextTag() != XmlPullParser.END_TAG) {
							name = parser.getName();

							if (name != null && name.equals("courselist")) {

								String tabtotalpage = parser
										.getAttributeValue(null, "totalpage");
								String tabpageidx = parser.getAttributeValue(
										null, "pageidx");

								String tabtotalitem = parser
										.getAttributeValue(null, "totalitem");

								// The paging attributes come from the courselist element but are
								// stored on the tab, so a later courselist in the same tab
								// overwrites them.
								tab.setTotalpage(tabtotalpage);
								tab.setPageidx(tabpageidx);
								tab.setTotalitem(tabtotalitem);

								parser.require(XmlPullParser.START_TAG, null,
										"courselist");

								while (parser.nextTag() != XmlPullParser.END_TAG) {
									name = parser.getName();

									if (name != null && name.equals("item")) {

										String itemid = parser
												.getAttributeValue(null, "id");
										String itemname = parser
												.getAttributeValue(null, "name");

										String itemtype = parser
												.getAttributeValue(null, "type");

										CourseListItem item = new CourseListItem(
												itemid, itemname, itemtype);
										itemList.add(item);
									}
									// Moves from an entry's start tag to its end tag, which
									// requires entries to be empty elements; the loop's nextTag
									// then reaches the next entry or </courselist>.
									parser.nextTag();
								}
								name = parser.getName();

								parser.require(XmlPullParser.END_TAG, null,
										"courselist");
								courseMapping.setTabItemsMapping(tabid, itemList);
							}
						}
						name = parser.getName();

					}
				}
				name = parser.getName();

				// At this point the parser must be on the course's </item>, otherwise require
				// throws.
				parser.require(XmlPullParser.END_TAG, null, "item");

				courseMapping.setCourseTabMapping(courseid, tabList);
			}

			name = parser.getName();

		}
		resultInfo.setMenuInfo(courseMapping);
	}

	/**
	 * 处理系统消息
	 * 
	 * @param parser
	 * @param ret
	 * @param message
	 * @throws Exception
	 */
	protected void handleSimMessage(XmlPullParser parser, String ret,
			Message message) throws Exception {
		// Copies ret into the message, then reads the msg, title and pic texts until the enclosing
		// end tag. The btn and option elements are only stepped through, except that option items
		// are printed.
		message.setRet(ret);

		while (parser.nextTag() != XmlPullParser.END_TAG) {
			String name = parser.getName();

			if (name != null && name.equals("msg")) {
				parser.require(XmlPullParser.START_TAG, null, "msg");
				String msg = parser.nextText();

				message.setMsg(msg);
				parser.require(XmlPullParser.END_TAG, null, "msg");
			} else if (name != null && name.equals("title")) {
				parser.require(XmlPullParser.START_TAG, null, "title");
				String title = parser.nextText();

				message.setTitle(title);
				parser.require(XmlPullParser.END_TAG, null, "title");

			} else if (name != null && name.equals("pic")) {
				parser.require(XmlPullParser.START_TAG, null, "pic");
				String pic = parser.nextText();

				message.setPic(pic);
				parser.require(XmlPullParser.END_TAG, null, "pic");
			} else if (name != null && name.equals("btn")) {
				parser.require(XmlPullParser.START_TAG, null, "btn");

				while (parser.nextTag() != XmlPullParser.END_TAG) {
					name = parser.getName();
					// ok or cancel
					if (name != null && name.equals("ok")) {

					} else if (name != null && name.equals("cancel")) {

					}

					// Steps from an ok or cancel start tag to its end tag, so those children must
					// be empty elements.
					parser.nextTag();
				}
				parser.require(XmlPullParser.END_TAG, null, "btn");
			} else if (name != null && name.equals("option")) {

				parser.require(XmlPullParser.START_TAG, null, name);
				while (parser.nextTag() != XmlPullParser.END_TAG) {
					name = parser.getName();
					if (name != null && name.equals("item")) {
						// Only item children are accepted: for any other child the parser still
						// sits on its start tag, and the require below throws.
						String item = parser.nextText();
						System.out.println(item);

					}
					parser.require(XmlPullParser.END_TAG, null, name);
				}
				name = parser.getName();
				parser.require(XmlPullParser.END_TAG, null, name);
			}

		}
	}

	/**
	 * <p>
	 * 解析有关软件升级的信息
	 * </p>
	 * 
	 * @param parser
	 * @param apiinfo
	 * @throws Exception
	 */
	protected void handleSimUpdated(XmlPullParser parser, BaseInfo apiinfo)
			throws Exception {

		// Reads children until the enclosing end tag. An update element supplies the version and
		// url attributes, and any other child's text is skipped. Example: <update version="2"
		// url="u"/> sets version "2" and url "u", and nextTag then moves onto </update>, which
		// requires update to have no children.
		while (parser.nextTag() != XmlPullParser.END_TAG) {
			String name = parser.getName();

			if (name != null && name.equals("update")) {
				String version = parser.getAttributeValue(null, "version");
				String url = parser.getAttributeValue(null, "url");

				apiinfo.setVersion(version);
				apiinfo.setUrl(url);
				parser.nextTag();
			} else {
				String unusedTxt = parser.nextText();
			}

		}
	}

	/**
	 * 登录结果XML处理
	 */
	protected void handleLoginMessage(SimpXml xml, Message message) {
		// Fills message from the children of the node at the sim, ret and message path. If the
		// lookup gives null or a node without children, message is left unchanged.
		SimpXml lmXml = xml.getChildren("sim", "ret", "message");
		handleSimpleMessage(lmXml, message);
	}

	protected void handleSimpleMessage(SimpXml xml, Message message) {
		// There is nothing to do for a null node or for one without children.
		if (xml == null || xml.childCount == 0) {
			return;
		}
		for (int i = 0; i < xml.childCount; i++) {
			SimpXml tmp = xml.getChildren(i);
			if (tmp == null) {
				continue;
			}
			String tag = tmp.getName();
			if ("title".equals(tag)) {
				String title = tmp.getText();
				message.setTitle(title);
			} else if ("pic".equals(tag)) {
				String picUrl = tmp.getText();
				message.setPic(picUrl);
			} else if ("msg".equals(tag)) {
				String msg = tmp.getText();
				// Link parsing only adds a href list; the full message text, markup included, is
				// still stored as msg below.
				if (isHypertext(msg)) {
					handleMsgHref(message, msg);
				}
				message.setMsg(msg);
			} else if ("option".equals(tag)) {
				if (tmp.childCount > 0) {
					for (int j = 0; j < tmp.childCount; j++) {
						SimpXml btnXml = tmp.getChildren(j);
						handleSimpleButton(btnXml, message);
					}
				}
			} else if ("btn".equals(tag)) {
				if (tmp.childCount > 0) {
					// Every child of option becomes a button, while btn yields at most its ok and
					// cancel children; if a lookup returns null, handleSimpleButton does nothing.
					handleSimpleButton(tmp.getChildren("ok"), message);
					handleSimpleButton(tmp.getChildren("cancel"), message);
				}
			}
		}
	}

	private boolean isHypertext(String msg) {
		// The opening marker may start at index 0. For example, both "x<a>y</a>" and "<a>y</a>"
		// qualify.
		return (msg != null && msg.indexOf("<a") >= 0 && msg.indexOf("</a>") > 0);
	}

	private void handleMsgHref(Message message, String msg) {
		if (msg != null && msg.indexOf("<a") >= 0) {
			List<WapInfo> hrefList = new ArrayList<WapInfo>();
			// Everything up to and including the first "*]" marker is cut off before the links are
			// parsed.
			String im = msg;
			int p = im.indexOf("*]");
			if (p != -1) {
				im = im.substring(p + 2);
			}
			SimpXml xml = new SimpXml(im);
			xml.xmlParser();
			// Each pass records one link, then drops the text through its </a> and reparses the
			// rest, so the loop ends when no closing tag remains. Example: "a<a>x</a>b<a>y</a>"
			// gives two WapInfo entries, with preceding text "a" and then "b".
			while (true) {
				int a = im.indexOf("</a>");
				if (a == -1) {
					break;
				}
				// The link's type attribute is its action and its href attribute its url.
				String url = xml.getAttribute("href");
				String action = xml.getAttribute("type");
				String text = xml.getText();
				int i = im.indexOf("<a");
				String prevTxt = "";
				if (i != -1) {
					prevTxt = im.substring(0, i);
				}

				WapInfo hrefInfo = new WapInfo(action, url, text, prevTxt);
				hrefList.add(hrefInfo);

				im = im.substring(a + 4);
				xml = new SimpXml(im);
			}
			message.setHrefList(hrefList);
		}
	}

	private void handleSimpleButton(SimpXml xml, Message message) {
		if (xml != null && message != null) {

			// All five attributes are read from the same element and passed in one setButton call;
			// a null xml or message leaves the message untouched.
			final String text = xml.getAttribute("text");
			final String action = xml.getAttribute("action");
			final String url = xml.getAttribute("url");
			final String smscallback = xml.getAttribute("smscallback");
			final String smsrept = xml.getAttribute("smsrept");

			message.setButton(text, action, url, smscallback, smsrept);
		}
	}
}
