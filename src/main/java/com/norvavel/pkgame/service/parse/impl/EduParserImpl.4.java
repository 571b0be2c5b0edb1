package com.norvavel.pkgame.service.parse.impl;
import android.util.Log;

import com.norvavel.pkgame.Apis;
import com.norvavel.pkgame.service.kxml.KXmlParser;
import com.norvavel.pkgame.service.kxml.XmlPullParser;
import com.norvavel.pkgame.service.vo.BaseInfo;
import com.norvavel.pkgame.service.vo.ChallengeInfo;
import com.norvavel.pkgame.service.vo.ContestantListItem;
import com.norvavel.pkgame.service.vo.PKInfo;
import com.norvavel.pkgame.util.BinaryUtil;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class EduParserImpl extends BaseParserImpl {

    /**
     * Parses the hall apply-battle reply. The root must be "xml", with optional st, page, letters,
     * msg and msginfo children. Each letter becomes a ChallengeInfo added as an apply-info item,
     * and unknown tags are skipped. The stream is closed in every case, and any exception is
     * logged and rethrown.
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

            // getBaseInfo must return a PKInfo for userData, otherwise this cast throws
            // ClassCastException.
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
                } else if ((tagName != null) && tagName.equals("page")) {
                    parser.require(XmlPullParser.START_TAG, null, "page");
                    // The page value is read and discarded so that the parser ends on the page end
                    // tag.
                    safeNextText(parser);
                    parser.require(XmlPullParser.END_TAG, null, "page");
                } else if ((tagName != null) && tagName.equals("letters")) {
                    parser.require(XmlPullParser.START_TAG, null, "letters");

                    while (parser.nextTag() != XmlPullParser.END_TAG) {
                        tagName = parser.getName();

                        if ((tagName != null) && tagName.equals("letter")) {
                            ChallengeInfo tempLetterInfo = new ChallengeInfo();

                            parser.require(XmlPullParser.START_TAG, null,
                                           "letter");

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

                                    // Each child of members is read from its attributes only.
                                    // parser.next() then steps onto that child's end tag, so
                                    // nextTag reaches the next sibling. This works only for
                                    // children with no content besides whitespace, such as <member
                                    // .../>. An attribute missing from a member leaves the
                                    // matching field null.
                                    while (parser.nextTag() != XmlPullParser.END_TAG) {
                                        tagName = parser.getName();

                                        if ((tagName != null) && tagName.equals("member")) {
                                            ContestantListItem tempListItem = new ContestantListItem();

                                            tempListItem.setUid(parser.getAttributeValue(null, "communityid"));
                                            tempListItem.setNickname(parser.getAttributeValue(null, "nickname"));
                                            tempListItem.setImgurl(parser.getAttributeValue(null, "imgurl"));
                                            tempListItem.setAge(parser.getAttributeValue(null, "age"));
                                            tempListItem.setIsapplybattle(parser.getAttributeValue(null, "isapplybattle"));
                                            tempListItem.setIsapply(parser.getAttributeValue(null, "isapply"));

                                            tempLetterInfo.addContestantListItem(tempListItem);
                                        }

                                        parser.next();
                                    }

                                    parser.require(XmlPullParser.END_TAG, null, "members");
                                } else {
                                    safeNextText(parser);
                                }
                            }

                            ((PKInfo) info).addApplyInfoListItem(tempLetterInfo);
                            parser.require(XmlPullParser.END_TAG, null,
                                           "letter");
                        } else {
                            safeNextText(parser);
                        }
                    }

                    parser.require(XmlPullParser.END_TAG, null, "letters");
                } else if ((tagName != null) && tagName.equals("msg")) {
                    parser.require(XmlPullParser.START_TAG, null, "msg");
                    // msg and msginfo are read with nextText directly, unlike the other fields,
                    // which go through safeNextText.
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

            // After the root closes, only END_DOCUMENT may follow, so any trailing content throws.
            parser.require(XmlPullParser.END_TAG, null, "xml");
            parser.next();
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
     * Reads a run of frames until a read fails or a frame named "TEXT" arrives. Each frame is a
     * 28-character name, an int length and that many bytes. Frames with a relative name are saved
     * to files. The "TEXT" frame is saved, then parsed with parseLogin, and that ends the loop.
     * Returns null if the stream ends before any "TEXT" frame.
     */
    private BaseInfo parseBinaryPackage(String userData,
                                               DataInputStream inputStream) throws Exception {
        BaseInfo info = null;

        while (true) {
            String fromUrl;
            byte[] data;

            try {
                fromUrl = BinaryUtil.readDisString(inputStream, 28);

                int length = BinaryUtil.readDisInt(inputStream);

                data = readBlock(inputStream, length);
            } catch (Exception ex) {
                ex.printStackTrace();
                break;
            }

            if ("TEXT".equals(fromUrl)) {
                Apis.getInstance().getFileAccessor().saveStreamFile(fromUrl, data);

                ByteArrayInputStream bis = new ByteArrayInputStream(data);

                info = parseLogin(userData, bis);

                break;
            } else if (isRelativeName(fromUrl)) {
                Apis.getInstance().getFileAccessor().saveStreamFile(fromUrl, data);
            }
        }

        return info;
    }

    /**
     * True only for a non-empty name that does not start with '/' or '\' and has no ".." segment
     * when split on either slash. For example "img/a.png" passes, while "img/../a.png", "..\\a"
     * and "/a" fail. "a..b" passes, because ".." must be a whole segment to be rejected.
     */
    private static boolean isRelativeName(String name) {
        if ((name == null) || (name.length() == 0) || name.startsWith("/")
                || name.startsWith("\\")) {
            return false;
        }

        for (String part : name.split("[/\\\\]")) {
            if (part.equals("..")) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns exactly length bytes or throws. A negative length throws IOException, and an end of
     * stream before length bytes throws EOFException. A length of zero returns an empty array.
     */
    private static byte[] readBlock(DataInputStream in, int length) throws IOException {
        if (length < 0) {
            throw new IOException("invalid block length: " + length);
        }

        // The starting capacity is capped at 8192, so a large declared length does not allocate
        // that much before any bytes have arrived.
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(length, 8192));
        byte[] buffer = new byte[8192];
        int remaining = length;

        // read may return fewer bytes than asked, so this loops until the count is met. For
        // example, length 20000 is read in chunks of at most 8192, 8192 and 3616.
        while (remaining > 0) {
            int n = in.read(buffer, 0, Math.min(buffer.length, remaining));

            if (n == -1) {
                throw new EOFException();
            }

            out.write(buffer, 0, n);
            remaining -= n;
        }

        return out.toByteArray();
    }

    /**
     * Parses the service reply whose root is "sim" and stores service_prefix as the url. All other
     * child tags are skipped. The stream is closed in every case.
     */
    private BaseInfo parseService(String userData, InputStream inputStream) throws Exception {
        XmlPullParser parser;
        BaseInfo info = null;

        try {
            parser = new KXmlParser();
            parser.setInput(inputStream, null);
            parser.nextTag();
            String rootNode = parser.getName();

            if ((rootNode == null) || !rootNode.equals("sim")) {
                throw new IllegalArgumentException("xml root node error.");
            }

            info = getBaseInfo(userData);
            info.setRequestKey(userData);

            // When isOccurError reports an error, info is returned as it stands, with only the
            // request key set. The finally block still closes the stream.
            if (isOccurError(rootNode, parser, info)) {
                return info;
            }

            parser.require(XmlPullParser.START_TAG, null, "sim");

            while (parser.nextTag() != XmlPullParser.END_TAG) {
                String tagName = parser.getName();

                if ((tagName != null) && tagName.equals("service_prefix")) {
                    parser.require(XmlPullParser.START_TAG, null, "service_prefix");

                    String tempString = safeNextText(parser);

                    info.setUrl(tempString);
                    parser.require(XmlPullParser.END_TAG, null, "service_prefix");
                } else {
                    safeNextText(parser);
                }
            }

            parser.require(XmlPullParser.END_TAG, null, "sim");
            parser.next();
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
        // The whole stream is buffered in memory, one byte at a time, before parsing starts. This
        // method does not close the stream.
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte data[] = null;

        try {
            int c = 0;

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
        // Line breaks are removed everywhere, including inside text and attribute values, so a
        // value spanning several lines comes back joined.
        xmlString = xmlString.replace("\n", "");
        xmlString = xmlString.replace("\r", "");
        // Every '&' is masked, entity references included. So "&amp;" reaches a value as
        // "(and)amp;" and is restored to the literal text "&amp;", not decoded. A literal "(and)"
        // in the input also comes back as '&' in the fields that restore it.
        xmlString = xmlString.replace("&", "(and)");

        StringReader reader = new StringReader(xmlString);
        // The cast requires getBaseInfo to return a ChallengeInfo for prefixUrl. Otherwise a
        // ClassCastException leaves the method.
        ChallengeInfo challengeInfo = (ChallengeInfo) this.getBaseInfo(prefixUrl);

        challengeInfo.setRequestKey(prefixUrl);

        org.xmlpull.v1.XmlPullParser xmlPullParser;

        try {
            xmlPullParser = XmlPullParserFactory.newInstance()
                                                .newPullParser();
            xmlPullParser.setInput(reader);

            int eventCode = xmlPullParser.getEventType();
            String elementName = "";

            while (eventCode != XmlPullParser.END_DOCUMENT) {
                switch (eventCode) {
                case XmlPullParser.START_DOCUMENT:

                    break;
                case XmlPullParser.START_TAG:
                    elementName = xmlPullParser.getName();

                    // Any start tag that carries attributes adds one contestant, whatever the tag
                    // is named. Tags with no attributes add nothing. Only communityid, nickname,
                    // sex, age and imgurl are copied, and only communityid, nickname and imgurl
                    // have '&' restored.
                    if (xmlPullParser.getAttributeCount() > 0) {
                        ContestantListItem tempChallengePlayer = new ContestantListItem();

                        for (int i = 0; i < xmlPullParser.getAttributeCount();
                                i++) {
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

                        challengeInfo.addContestantListItem(tempChallengePlayer);
                    }

                    break;
                case XmlPullParser.TEXT:
                    // elementName holds the most recent start tag and is cleared at each end tag,
                    // so text after a closing tag is not assigned to any field. cost is stored
                    // without restoring '&'.
                    if (elementName.equals("name")) {
                        String tempNickname = xmlPullParser.getText()
                                                           .replace("(and)", "&");

                        challengeInfo.setName(tempNickname);
                    } else if (elementName.equals("owner")) {
                        String tempNickname = xmlPullParser.getText()
                                                           .replace("(and)", "&");

                        challengeInfo.setOwner(tempNickname);
                    } else if (elementName.equals("cost")) {
                        String tempNickname = xmlPullParser.getText();

                        challengeInfo.setCost(tempNickname);
                    } else if (elementName.equals("smscontent")) {
                        String tempNickname = xmlPullParser.getText()
                                                           .replace("(and)", "&");

                        challengeInfo.setSmsContent(tempNickname);
                    }

                    break;
                case XmlPullParser.END_TAG:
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
        // Parses the hall PK result. The layout matches parseHallApplyBattle without the page tag.
        // Letters carry extra fields (gamename, createtime, isover, iswin), and members carry more
        // attributes. Each letter is added as a battle-info item rather than an apply-info item.
        XmlPullParser parser;
        BaseInfo info = null;

        try {
            parser = new KXmlParser();
            parser.setInput(inputStream, null);
            parser.nextTag();

            String rootNode = parser.getName();

            Log.d("-------parseHallBattleResult----------",
                  "rootName----->" + rootNode);

            if ((rootNode == null) || !rootNode.equals("xml")) {
                throw new IllegalArgumentException("xml root node error.");
            }

            // The cast requires getBaseInfo to return a PKInfo for userData. A root other than
            // "xml" throws before this point.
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

                                    // Same rule as in parseHallApplyBattle: each child of members
                                    // must be an empty element. parser.next() moves onto its end
                                    // tag before nextTag looks for the next sibling.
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

            // As in parseHallApplyBattle, nothing but the end of the document may follow the
            // closing root tag.
            parser.require(XmlPullParser.END_TAG, null, "xml");
            parser.next();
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

}
