package com.norvavel.pkgame.service.parse.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import com.norvavel.pkgame.service.kxml.KXmlParser;
import com.norvavel.pkgame.service.kxml.XmlPullParser;
import com.norvavel.pkgame.service.net.Resource;
import com.norvavel.pkgame.service.vo.BaseInfo;
import com.norvavel.pkgame.service.vo.GuessHistoryListInfo;
import com.norvavel.pkgame.service.vo.GuessHistoryXqInfo;
import com.norvavel.pkgame.service.vo.GuessHistoryXqItemInfo;
import com.norvavel.pkgame.service.vo.MessageInfo;
import com.norvavel.pkgame.service.vo.MessagesInfo;
import com.norvavel.pkgame.service.vo.MessagesListInfos;
import com.norvavel.pkgame.service.vo.PKInfo;
import com.norvavel.pkgame.sqlite.DBHelper;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// Parsers for guess history lists, guess history details and message lists.
public class EduParserImpl extends BaseParserImpl {

	
	/**
	 * Parses a guess history list into the PKInfo for requestKey. Each guesshistory element
	 * becomes one GuessHistoryListInfo. The stream is closed whether parsing succeeds or fails.
	 */
	private BaseInfo pareGuessHistoryList(String requestKey, InputStream is)throws Exception {
		PKInfo info = null;
		List<GuessHistoryListInfo> guessHistoryListInfos = new ArrayList<GuessHistoryListInfo>();
		
		try {
			XmlPullParser parser = new KXmlParser();
			parser.setInput(is, null);
			parser.nextTag();
			String tagName = parser.getName();
			if (tagName != null && tagName.equals("xml")) {
				// The info for requestKey is cast, so this key must map to a PKInfo.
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
						parser.require(XmlPullParser.START_TAG, null, "guesshistroys");
						while (parser.nextTag() != XmlPullParser.END_TAG) {
							tagName = parser.getName();
							if (tagName != null && tagName.equals("guesshistory")) {
								GuessHistoryListInfo guessHistoryListInfo = new GuessHistoryListInfo();
								parser.require(XmlPullParser.START_TAG, null, "guesshistory");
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
								parser.require(XmlPullParser.END_TAG, null, "guesshistory");
								// Added only after the closing guesshistory tag is confirmed; a
								// mismatched tag makes require throw and fails the whole parse
								// instead of adding a partial item.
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
				// Set even when no guesshistroys element was present, leaving an empty list.
				info.setGuessHistoryListInfos(guessHistoryListInfos);
				parser.require(XmlPullParser.END_TAG, null, "xml");
			} else {
				// Only the first tag is checked, and any root other than xml is rejected.
				throw new IllegalArgumentException("xml root node error.");
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Rethrown after logging so the caller sees the failure; the finally block still
			// closes the stream.
			throw e;

		} finally {
			if (is != null) {
				is.close();
			}
		}
		return info;
	}
	
	/**
	 * Parses a guess history detail. Top-level fields go into the GuessHistoryXqInfo for
	 * requestKey, and guess and member attributes go into its item list. The stream is closed
	 * whether parsing succeeds or fails.
	 */
	private BaseInfo pareGuessHistoryXiangqing(String requestKey, InputStream is)throws Exception {
		GuessHistoryXqInfo xqInfo = null;
		List<GuessHistoryXqItemInfo> infoItems = new ArrayList<GuessHistoryXqItemInfo>();
		
		try {
			XmlPullParser parser = new KXmlParser();
			parser.setInput(is, null);
			parser.nextTag();
			String tagName = parser.getName();
			if (tagName != null && tagName.equals("xml")) {
				// The info for requestKey is cast, so this key must map to a GuessHistoryXqInfo.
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
						// Guess and member entries go into the same infoItems list and are told
						// apart only by which fields are set.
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
								infoItems.add(infoItem);
							}
							// Moves from the guess start tag to its end tag. Guess elements are
							// read from attributes only and are expected to be empty, since text
							// inside would make the following nextTag throw.
							parser.next();
						}
						parser.require(XmlPullParser.END_TAG, null, "guesssingle");
					} else if(tagName != null && tagName.equals("battlemembers")){
						parser.require(XmlPullParser.START_TAG, null, "battlemembers");
						while(parser.nextTag() != XmlPullParser.END_TAG){
							String guessTagName = parser.getName();
							if(guessTagName != null && guessTagName.equals("member")){
								GuessHistoryXqItemInfo infoItem = new GuessHistoryXqItemInfo();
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
							// As with guess, member elements carry only attributes and are
							// expected to be empty.
							parser.next();
						}
						parser.require(XmlPullParser.END_TAG, null, "battlemembers");
					}else {
						safeNextText(parser);
						continue;
					}
				}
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
		MessagesListInfos listInfos = null;
		List<MessagesInfo> msgInfos = null;
		
		try {
			XmlPullParser parser = new KXmlParser();
			
			parser.setInput(is, null);
			parser.nextTag();
			String tagName = parser.getName();
			// Message markers and the database are touched only when the root is xml and the whole
			// document parsed.
			if (tagName != null && tagName.equals("xml")) 
			{
				// The info for the resource's request key is cast, so that key must map to a
				// MessagesListInfos.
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
						// Messages are appended to the list already held by listInfos rather than
						// to a new one.
						msgInfos = listInfos.getList();
						parser.require(XmlPullParser.START_TAG, null, "msglist");
						while (parser.nextTag() != XmlPullParser.END_TAG) {
							tagName = parser.getName();
							if (tagName != null && tagName.equals("typecount")) {
								parser.require(XmlPullParser.START_TAG, null, "typecount");
								String sts = safeNextText(parser);
								listInfos.setTypecount(sts);
								parser.require(XmlPullParser.END_TAG, null, "typecount");
							} else if (tagName != null && tagName.equals("msg")) {
								parser.require(XmlPullParser.START_TAG, null, "msg");
								MessagesInfo info = new MessagesInfo();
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
										MessageInfo msgInfo = new MessageInfo();
										// Count, name and type are copied as read so far. They
										// reach each MessageInfo only if those elements come
										// before the i elements inside a msg.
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
										msgMessageInfos.add(msgInfo);
										parser.require(XmlPullParser.END_TAG, null, "i");
									} else if (tagName != null && tagName.equals("lastmsgvsn")) {
										parser.require(XmlPullParser.START_TAG, null, "lastmsgvsn");
										String sts = safeNextText(parser);
										info.setLastmsgvsn(sts);
										parser.require(XmlPullParser.END_TAG, null, "lastmsgvsn");
									}else {
										safeNextText(parser);
										continue;
									}
								}
								// A msg is added only after all its children are read, including a
								// lastmsgvsn that may follow its i elements.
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
				parser.require(XmlPullParser.END_TAG, null, "xml");
				
				
				/**
				 * 保存标识数据
				 */
				SharedPreferences sp = resource.getContext().getSharedPreferences("pkgame_shared", Context.MODE_PRIVATE);
				// Stored markers are one entry per msg element, joined by "|" and matched to the
				// received msg elements by position.
				String tmpMsgVsnStr = sp.getString("message_messagelist_msgvsn", 
						"2,0#0|3,0#0|4,0#0|5,0#0|6,0#0");
				// String.split takes a regular expression, and a bare "|" would match the empty
				// string between every character, so the separators are turned into "!" before
				// splitting. The default string yields five entries, "2,0#0" through "6,0#0".
				tmpMsgVsnStr = tmpMsgVsnStr.replace("|", "!");
				String[] tmpMsgVsnStrs = tmpMsgVsnStr.split("!");
				
				// Flattens the i entries of every msg into one list for the database.
				List<MessageInfo> messageInfos = new ArrayList<MessageInfo>();
				StringBuffer sb = new StringBuffer();
				// This step expects a msglist element, because msgInfos is assigned only in that
				// branch.
				int size = msgInfos.size();
				int count = (size > 0 ? msgInfos.size() : 0);
				for (int i = 0; i < count; i++) {
					List<MessageInfo> _messageInfos = msgInfos.get(i).getList();
					if(_messageInfos != null && _messageInfos.size() > 0)
					{
						for(MessageInfo _messageInfo : _messageInfos)
						{
							messageInfos.add(_messageInfo);
						}
					}
					// A msg with a positive count contributes its own lastmsgvsn; otherwise the
					// stored entry at the same index is kept. With counts "3" and "0" and the
					// default string, the result is the first msg's lastmsgvsn followed by
					// "|3,0#0". A non-numeric count makes parseInt throw, and nothing is saved.
					if(!TextUtils.isEmpty(msgInfos.get(i).getCount()) && Integer.parseInt(msgInfos.get(i).getCount()) > 0)
					{
						sb.append(msgInfos.get(i).getLastmsgvsn());
					}else {
						// Expects the stored list to have at least as many entries as there are
						// msg elements; the default has five.
						sb.append(tmpMsgVsnStrs[i]);
					}
					// The separator goes only between entries, so n msg elements give n entries
					// and n-1 "|" characters.
					if(i!=size-1)
					{
						sb.append("|");
					}
				}
				// The markers are committed before sorting and inserting, so a failure in either
				// step still leaves the new markers stored.
				sp.edit().putString("message_messagelist_msgvsn", sb.toString()).commit();
				
				Object[] values = messageInfos.toArray();
				// Arrays.sort on an Object[] needs MessageInfo to be Comparable. The database
				// receives the messages of all msg groups together, in the order its compareTo
				// defines.
				Arrays.sort(values);
				messageInfos.clear();
				for(int i = 0; i < values.length; i++)
					messageInfos.add((MessageInfo)values[i]);
				DBHelper dbHelper = DBHelper.getInstance(resource.getContext());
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
}
