package com.norvavel.pkgame.service.parse.impl;
import com.norvavel.pkgame.service.kxml.KXmlParser;
import com.norvavel.pkgame.service.kxml.XmlPullParser;
import com.norvavel.pkgame.service.net.Resource;
import com.norvavel.pkgame.service.vo.BaseInfo;
import com.norvavel.pkgame.service.vo.CreateAreanBaseInfo;
import com.norvavel.pkgame.service.vo.FirstLoginBaseInfo;
import com.norvavel.pkgame.service.vo.PKZhanYouInfo;
import com.norvavel.pkgame.service.vo.PKZhanYouItemInfo;
import java.io.InputStream;
import java.util.List;

/**
 * Parses server XML responses whose root element is "xml" into value objects. Known child elements
 * are copied by name, and other elements are passed to safeNextText. Each method closes the input
 * stream it is given.
 */
public class EduParserImpl extends BaseParserImpl {


    /**
     * 解析创建战斗组结果
     */
    private CreateAreanBaseInfo parePKQuanCreateAreanResult(Resource resource, InputStream is) throws Exception{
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
                // A null encoding lets the parser detect the encoding from the stream and its XML
                // declaration.
                dom.setInput(is, null);
                dom.nextTag();

                String nodeName = dom.getName();
                // The root element must be named exactly "xml" (case-sensitive). Any other root
                // ends in IllegalArgumentException, which is reported through the catch below.
                if (null != nodeName && nodeName.equals("xml")) {
                    baseinfo.setRequestKey(resource.getRequestKey());
                    baseinfo.setRequestKey(resource.getRequestKey());
                    // A null namespace means only the event type and the element name are checked.
                    dom.require(KXmlParser.START_TAG, null, "xml");
                    // nextTag skips whitespace but throws on other text between children, so the
                    // response must not mix text with elements. The loop stops at the first end
                    // tag at this level, and the require after the loop checks that it closes
                    // "xml".
                    while (dom.nextTag() != KXmlParser.END_TAG) {
                        nodeName = dom.getName();

                        if(nodeName != null && nodeName.equals("st")){
                            dom.require(KXmlParser.START_TAG, null, "st");
                            // safeNextText must leave the parser on the element's end tag, since
                            // the next line requires END_TAG named "st". Every known-element
                            // branch depends on that position.
                            String st = safeNextText(dom);
                            baseinfo.setSt(st);
                            dom.require(KXmlParser.END_TAG, null, "st");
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
                            // All first-login fields are stored as raw strings, so malformed
                            // numbers or flags do not fail here. Validation is left to whoever
                            // reads the object.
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

                        // The tag name is matched case-sensitively, so "mNewUserAward" must be
                        // sent in exactly this case. It is the only mixed-case tag this class
                        // reads.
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
                    // The object comes from getBaseInfo by request key rather than being created
                    // here. The cast throws ClassCastException if that key maps to another
                    // BaseInfo type.
                    info = (PKZhanYouInfo) getBaseInfo(resource.getRequestKey());
                    info.setRequestKey(resource.getRequestKey());
                    dom.require(KXmlParser.START_TAG, null, "xml");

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

                        if(nodeName != null && nodeName.equals("battlefriendlist")){
                            dom.require(KXmlParser.START_TAG, null, "battlefriendlist");

                            while (dom.nextTag() != KXmlParser.END_TAG) {

                                nodeName = dom.getName();

                                // Repeated elements call the setter again, so the last occurrence
                                // is what the object is left with. This applies to all the
                                // single-value elements in this class.
                                if(nodeName != null && nodeName.equals("friendcount")){
                                    dom.require(KXmlParser.START_TAG, null, "friendcount");
                                    String friendcount = safeNextText(dom);
                                    // friendcount is kept as a string and is not checked against
                                    // the number of friend elements actually read.
                                    info.setBattlefriendcount(friendcount);
                                    dom.require(KXmlParser.END_TAG, null, "friendcount");
                                    continue;
                                }

                                if(nodeName != null && nodeName.equals("friend")){

                                    dom.require(KXmlParser.START_TAG, null, "friend");

                                    // A new item is created per friend element. Fields absent from
                                    // the response keep the item's defaults.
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
                                            // Integer.parseInt throws NumberFormatException for
                                            // empty, null or non-numeric text. That aborts the
                                            // whole list parse, not just this friend, because the
                                            // outer catch prints and rethrows it. The same holds
                                            // for battlecount and battlewincount below.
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

                                    // A friend is appended only after its end tag checks out, and
                                    // the list belongs to the info object from getBaseInfo. If a
                                    // later element fails, the friends already added stay in that
                                    // list. This method never clears the list, so entries from an
                                    // earlier parse on the same object are kept too.
                                    groupZyItemInfos.add(itemInfo);

                                    continue;
                                }

                                // Children of battlefriendlist other than friendcount and friend
                                // are handed to safeNextText.
                                safeNextText(dom);
                            }

                            // The inner loop ended on an end tag, and this require checks that it
                            // closes battlefriendlist and not some other element.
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

            // info is always set when this line is reached, because the only other branch throws.
            return info;

        } finally {
            if (is != null)
                is.close();
        }
    }

}
