package com.norvavel.pkgame.service.parse.impl;

import com.norvavel.pkgame.service.kxml.KXmlParser;
import com.norvavel.pkgame.service.kxml.XmlPullParser;
import com.norvavel.pkgame.service.vo.BaseInfo;
import com.norvavel.pkgame.service.vo.ChallengeInfo;
import com.norvavel.pkgame.service.vo.ContestantListItem;
import com.norvavel.pkgame.service.vo.GuessInfo;
import com.norvavel.pkgame.service.vo.PKInfo;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Parsers for the challenge and guess replies. Each fills the BaseInfo subtype that getBaseInfo
 * returns for the same request key, and stamps that key on it.
 */
@SuppressWarnings("all")
public class EduParserImpl extends BaseParserImpl {

	/**
	 * Builds one ContestantListItem from every start tag that has at least one attribute, whatever
	 * the tag is called. This includes the root if it has attributes. Tags without attributes add
	 * nothing. getBaseInfo must return a ChallengeInfo for this key or the cast fails. A parse or
	 * read error is printed, and the items read so far are returned instead of thrown. The stream
	 * is read to its end but not closed here.
	 */
	private BaseInfo parseChangeGauntlet(String requestKey,InputStream instrean) throws Exception {
		byte bytes[] = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			int k = 0;
			// Reads one byte per call until end of stream, so the whole reply is held in memory
			// before parsing starts.
			while((k = instrean.read()) != -1) {
				baos.write(k);
			}
			bytes = baos.toByteArray();
			baos.close();
		} catch (Exception e) {}
		// Always decoded as UTF-8, whatever encoding an XML declaration names.
		String string = new String(bytes,"UTF-8");
		System.out.println(string);
		// '&' is masked so the pull parser accepts the text; attribute values restore it
		string = string.replace("\n","").replace("\r","").replace("&","(and)");
		StringReader reader = new StringReader(string);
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
		    			if(parser.getAttributeCount() > 0) {
			    			ContestantListItem contestantListItem = new ContestantListItem();
			    			// Unknown attribute names are ignored. If a name repeats on one tag,
			    			// the later value overwrites the earlier one.
			    			for (int i = 0; i < parser.getAttributeCount(); i++) {
								String string2 = null;
								if(parser.getAttributeName(i).equals("communityid")) {
									// Undoes the masking, e.g. "a(and)b" becomes "a&b". Text that
									// already held "(and)" before masking also comes back as "&".
									// Line breaks stay removed.
									string2 = parser.getAttributeValue(i).replace("(and)","&");
									contestantListItem.setUid(string2);
								} else if(parser.getAttributeName(i).equals("nickname")) {
									string2 = parser.getAttributeValue(i).replace("(and)","&");
									contestantListItem.setNickname(string2);
									
								} else if(parser.getAttributeName(i).equals("sex")) {
									// sex, issame, constellation and age are stored as read, so a
									// masked '&' in them stays as "(and)".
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
			    			info.addContestantListItem(contestantListItem);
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
	 * Reads a guess result reply. The document must be rooted at <xml> and end right after </xml>.
	 * Any exception is printed and rethrown. The stream is closed on every path, including
	 * failures. Only st and msg are stored; other children are skipped.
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
				// A null encoding lets the parser take the encoding from the document itself.
				parser.setInput(is, null);
				parser.nextTag();
				String pname = parser.getName();
				if (pname == null || !pname.equals("xml")) {
					throw new IllegalArgumentException("xml root node error.");
				}
				
				BaseInfo info = getBaseInfo(requestKey);
				info.setRequestKey(requestKey);
				
				parser.require(XmlPullParser.START_TAG, null, "xml");
				// nextTag skips whitespace, so this loop ends at the first end tag. That tag is
				// </xml> only if each branch leaves the parser on its own child's end tag.
				while (parser.nextTag() != XmlPullParser.END_TAG) {
					pname = parser.getName();
					if (pname != null && pname.equals("st")) {
						parser.require(XmlPullParser.START_TAG, null, "st");
						String st = safeNextText(parser);
						info.setSt(st);
						// Checks that reading the text left the parser on </st>, so the next
						// nextTag starts at the following sibling.
						parser.require(XmlPullParser.END_TAG, null, "st");
					} else if (pname != null && pname.equals("msg")) {
						parser.require(XmlPullParser.START_TAG, null, "msg");
						String msg = parser.nextText();
						info.setMsg(msg);
						parser.require(XmlPullParser.END_TAG, null, "msg");
					} else if (pname != null && pname.equals("lessgold")) {
						parser.require(XmlPullParser.START_TAG, null, "lessgold");
						parser.require(XmlPullParser.END_TAG, null, "lessgold");
					} else if (pname != null && pname.equals("isover")) {
						parser.require(XmlPullParser.START_TAG, null, "isover");
						parser.require(XmlPullParser.END_TAG, null, "isover");
					} else {
						// 不是已知的标签，我们忽略跳过 safeNextText() 是为了跳过标签的文本内容
						safeNextText(parser);
					}
				}
				parser.require(XmlPullParser.END_TAG, null, "xml");
				// Anything after </xml> other than end of document fails the parse.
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
	 * Reads a guess detail reply into a PKInfo; getBaseInfo must return one for this key or the
	 * cast fails. <guesses> holds <guess> entries. Each has scalar fields and a <guessitems> list
	 * of <guessitem> entries. The same root, trailing-content and stream-closing rules apply as in
	 * parseGuessResult.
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
						// Each nested loop stops at the end tag of its own parent, so every branch
						// inside must finish on its child's end tag.
						while (parser.nextTag() != XmlPullParser.END_TAG) {
							pname = parser.getName();
							if (pname != null && pname.equals("guess")) {
								GuessInfo guessInfo = new GuessInfo();
								parser.require(XmlPullParser.START_TAG, null, "guess");
								while (parser.nextTag() != XmlPullParser.END_TAG) {
									pname = parser.getName();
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
										guessInfo.setBattleName(safeNextText(parser));
										parser.require(XmlPullParser.END_TAG, null, "guessname");
									} else if (pname != null && pname.equals("remaintime")) {
										
										parser.require(XmlPullParser.START_TAG, null, "remaintime");
										guessInfo.setRemainTime(safeNextText(parser));
										parser.require(XmlPullParser.END_TAG, null, "remaintime");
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
									} else if (pname != null && pname.equals("guessitems")) {
										parser.require(XmlPullParser.START_TAG, null, "guessitems");
										while (parser.nextTag() != XmlPullParser.END_TAG) {
											pname = parser.getName();
											if (pname != null && pname.equals("guessitem")) {
												ContestantListItem item = new ContestantListItem();
												parser.require(XmlPullParser.START_TAG, null, "guessitem");
												// Unknown children of guessitem are skipped the same
												// way as unknown children of guess.
												while (parser.nextTag() != XmlPullParser.END_TAG) {
													pname = parser.getName();
													
													if (pname != null && pname.equals("guessitemid")) {
														parser.require(XmlPullParser.START_TAG, null, "guessitemid");
														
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
														item.setTotalGold(parser.nextText());
														parser.require(XmlPullParser.END_TAG, null, "gold");
													} else {
														safeNextText(parser);
													}
												}
												// The item is added before its closing tag is
												// checked. If that check fails, the item stays in
												// guessInfo, but the exception still propagates and
												// info is not returned.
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
								// Same order as for items: the guess is added before </guess> is
								// checked.
								info.adGuessInfoListItem(guessInfo);
								parser.require(XmlPullParser.END_TAG, null, "guess");
							} else {
								parser.next();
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
				// Reached only after the loop has consumed every child of the root.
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
	 * Reads one page of the guess list into a PKInfo. ac holds the current page number and aic the
	 * total page count. Guess entries carry only summary fields: id, name, remaining time, title,
	 * total, isover and type. The same root, trailing-content and stream-closing rules apply as in
	 * parseGuessResult.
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
						// Stored as the raw text; no number parsing happens here, so an empty or
						// non-numeric value passes through unchanged.
						info.setCurrentPageNumber(parser.nextText());
						parser.require(XmlPullParser.END_TAG, null, "ac");
					} else if (pname != null && pname.equals("aic")) {
						parser.require(XmlPullParser.START_TAG, null, "aic");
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
									// The list uses id where the detail reply uses guessid and
									// battleid; both end up in the same GuessInfo type.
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
								info.adGuessInfoListItem(guessInfo);
								parser.require(XmlPullParser.END_TAG, null, "guess");
							} else {
								// Non-guess children of guesses are skipped here, and the loop
								// goes on to the next sibling.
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
				// </xml> must close the document, followed only by end of document.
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
	
	
	
}
