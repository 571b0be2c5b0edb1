package com.norvavel.pkgame.service.parse.impl;
import com.norvavel.pkgame.service.kxml.KXmlParser;
import com.norvavel.pkgame.service.kxml.XmlPullParser;
import com.norvavel.pkgame.service.net.Resource;
import com.norvavel.pkgame.service.vo.BaseInfo;
import com.norvavel.pkgame.service.vo.MessageInfo;
import com.norvavel.pkgame.service.vo.PKGroupFriendInfo;
import com.norvavel.pkgame.service.vo.PKGroupGameInfo;
import com.norvavel.pkgame.service.vo.PKGroupInfo;
import com.norvavel.pkgame.service.vo.PkRankInfo;
import com.norvavel.pkgame.service.vo.PkSequenceItemInfo;
import java.io.InputStream;
import java.util.List;

/**
 * Parsers for XML responses whose root element must be named xml. Each one fills the object that
 * getBaseInfo returns for its request key and closes the input stream when done.
 */
public class EduParserImpl extends BaseParserImpl {

    /**
     * Parses a group response with st, friendlist and gamelist sections into the PKGroupInfo for
     * the resource's request key. It adds one entry per friend and per game element.
     */
    private BaseInfo parePKGroupGzList(Resource resource, InputStream is) throws Exception {

        PKGroupInfo baseInfo = null;
        try {
            XmlPullParser xml = new KXmlParser();

            // With a null encoding, the parser works out the encoding from the stream itself.
            xml.setInput(is, null);
            xml.nextTag();

            String root = xml.getName();
            // An unexpected root throws before getBaseInfo is called, so no data object is
            // touched.
            if (root == null || !root.equals("xml")) {
                throw new IllegalArgumentException("xml root node error.");
            }

            // The request key must map to a PKGroupInfo. Any other type throws ClassCastException,
            // which is printed and rethrown like every other failure below.
            baseInfo = (PKGroupInfo) getBaseInfo(resource.getRequestKey());
            baseInfo.setRequestKey(resource.getRequestKey());

            xml.require(XmlPullParser.START_TAG, null, "xml");

            String name = null;
           
            // Friends and games are appended to the lists already held by baseInfo. Nothing here
            // clears them, so anything they contain beforehand stays ahead of the new entries.
            List<PKGroupFriendInfo> friendinfos = baseInfo.getFriendInfos();
            List<PKGroupGameInfo> gminfos = baseInfo.getGameInfos();
            
            // nextTag skips whitespace and stops on the next start or end tag, and throws on other
            // text between elements. The end tag that stops this loop must be the root's, which
            // the require after the loop checks.
            while (xml.nextTag() != XmlPullParser.END_TAG) {
                // name is shared by every nesting level. Inner loops overwrite it, which does no
                // harm because each loop reads it again right after nextTag.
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
							// The count is stored as text and is not compared with the number of
							// friend elements actually read.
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
									// The communityid element is stored through setUid.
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
							// This throws if the inner loop stopped on any end tag other than the
							// friend's own.
							xml.require(XmlPullParser.END_TAG, null,
									"friend");

							// A friend element with no recognised children is still added, with
							// every field unset.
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
							// The count is stored as text and is not compared with the number of
							// game elements actually read.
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
									// This is named gname because name already holds the current
									// tag name for the loops.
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

							// A game element with no recognised children is still added, with
							// every field unset.
							gminfos.add(gminfo);
							
						} else {
							safeNextText(xml);
						}
					}
					xml.require(XmlPullParser.END_TAG, null,
							"gamelist");

				} else {
                    // Elements with other names are handed to safeNextText, and nothing from them
                    // is stored.
                    safeNextText(xml);
                }
            }

            xml.require(XmlPullParser.END_TAG, null, "xml");
        } catch (Exception e) {
            // The exception is printed and then rethrown unchanged, so a partly filled object is
            // never returned.
            e.printStackTrace();
            throw e;
        } finally {
            // The stream is closed here on success and on failure, so the caller gives up the
            // stream to this method and must not read it afterwards.
            if (is != null) {
                is.close();
            }
        }

        // baseInfo is non-null here, because every path that leaves it null throws before this
        // line.
        return baseInfo;
    }

    /**
     * Parses a flat message response into the MessageInfo for the resource's request key. Only the
     * listed child elements are stored.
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

            // The request key must map to a MessageInfo, or the cast throws ClassCastException.
            baseInfo = (MessageInfo) getBaseInfo(resource.getRequestKey());
            baseInfo.setRequestKey(resource.getRequestKey());

            xml.require(XmlPullParser.START_TAG, null, "xml");

            String name = null;
            while (xml.nextTag() != XmlPullParser.END_TAG) {
                name = xml.getName();
                // Each setter runs once per occurrence, so a repeated element keeps its last
                // value.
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
                    // This is named apart from name, which holds the current tag name for the
                    // loop.
                    String perantName = safeNextText(xml);
                    baseInfo.setName(perantName);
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
     * Parses a rank response. The self section fills the player's own fields on PkRankInfo, and
     * each pker under top adds one PkSequenceItemInfo. This method takes the request key directly
     * rather than a Resource.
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

            // The request key must map to a PkRankInfo, or the cast throws ClassCastException.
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
                    xml.require(XmlPullParser.START_TAG, null, "self");
                    while (xml.nextTag() != XmlPullParser.END_TAG) {
                        name = xml.getName();
                        if (name != null && name.equals("nickname")) {
                            xml.require(XmlPullParser.START_TAG, null, "nickname");
                            String nickname = safeNextText(xml);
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
                            // The top name is read only to move past it and is not stored.
                            safeNextText(xml);
                            xml.require(XmlPullParser.END_TAG, null, "topname");
                        } else if (name != null && name.equals("pker")) {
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
                                    // The match below needs nickname to come before wintimes
                                    // within this pker, and self to come before top. If self
                                    // follows top, its own wintimes overwrites whatever was copied
                                    // here.
                                    xml.require(XmlPullParser.START_TAG, null, "wintimes");
                                    String wintimes = safeNextText(xml);
                                    item.setWinTimes(wintimes);
                                    // the player's own entry in the top list updates the "self" win count
                                    if (item.getName() != null && item.getName().equals(baseInfo.getNickname())) {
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
                                    xml.next();
                                }
                            }
                            // The item is added before its closing tag is checked, so if that
                            // check throws, the list already holds this entry when the exception
                            // propagates.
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
}
