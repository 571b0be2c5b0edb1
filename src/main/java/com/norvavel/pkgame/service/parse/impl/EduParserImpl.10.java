package com.norvavel.pkgame.service.parse.impl;
import android.util.Log;

import com.norvavel.pkgame.Apis;
import com.norvavel.pkgame.service.kxml.KXmlParser;
import com.norvavel.pkgame.service.kxml.XmlPullParser;
import com.norvavel.pkgame.service.net.Resource;
import com.norvavel.pkgame.service.vo.BaseInfo;
import com.norvavel.pkgame.service.vo.ChallengeInfo;
import com.norvavel.pkgame.service.vo.ContestantListItem;
import com.norvavel.pkgame.service.vo.NewBaseInfo;
import com.norvavel.pkgame.service.vo.NewPKquanInfo;
import com.norvavel.pkgame.service.vo.UserInfo;
import com.norvavel.pkgame.util.LogUtil;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Pull parsers for XML responses whose root element is xml. Each method consumes and closes the
 * stream it is given.
 */
public class EduParserImpl extends BaseParserImpl {


	/**
	 * Parses a challenge result into the ChallengeInfo that getBaseInfo returns for requestKey.
	 * Children of letter fill the same info as the top-level st, msg and msginfo, and each member
	 * becomes a ContestantListItem. Throws IllegalArgumentException when the root is not xml.
	 */
	private BaseInfo parseExploitsResult(String requestKey, InputStream is)throws Exception{
		XmlPullParser xmlParser=null;
		// The parser is built in its own try because the finally below only covers parsing. If
		// construction fails, the stream is closed here before rethrowing.
		try{
			xmlParser=new KXmlParser();
		}catch(Exception e){
			e.printStackTrace();
			if(is!=null)
				is.close();
			throw e;
		}
		// Every exit from here, normal or by exception, closes is in the finally block, so the
		// caller must not read from it afterwards.
		try{
			
			xmlParser.setInput(is, null);
			xmlParser.nextTag();
			
			if(xmlParser.getName()!=null && xmlParser.getName().equals("xml")){
		    	String st=null;
		    	ChallengeInfo info=null;
		    	
		    	Log.d("///////////////-------parseExploitsResult----------/////////","*******");
		    	
		    		// The cast requires getBaseInfo to return a ChallengeInfo for this key. Any
		    		// other type throws ClassCastException, and a null result fails on the next
		    		// line.
		    		info=(ChallengeInfo) getBaseInfo(requestKey);
					info.setRequestKey(requestKey);
		        
		        	xmlParser.require(XmlPullParser.START_TAG, null, "xml");
		        
					// Each branch must leave the parser on the end tag of the child it handled, so
					// nextTag() lands on the next sibling's start tag or on </xml>. The require
					// calls after each read enforce this and throw XmlPullParserException if the
					// cursor is anywhere else.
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
		                        	while (xmlParser.nextTag() != XmlPullParser.END_TAG) {
		                        		
		                        		name = xmlParser.getName();
		                        		if(name!=null && name.equals("member")){
		                        			ContestantListItem member=new ContestantListItem();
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
		                        			// The member whose communityid matches Apis deviceId
		                        			// overrides the letter's iswin: "1" stays "1", and any
		                        			// other value or a missing iswin attribute gives "0".
		                        			// An <iswin> element placed after <members> overwrites
		                        			// this again, since the last write wins. Every member
		                        			// must carry communityid; without it uid is null and
		                        			// this call throws NullPointerException.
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
		                        		// Each member is read only from its attributes, so the
		                        		// cursor is still on its start tag. next() moves it to the
		                        		// end tag, letting the loop's nextTag() reach the next
		                        		// sibling. This works only for empty elements such as
		                        		// <member .../>; text or children inside any child of
		                        		// members makes the next nextTag() throw. Non-member
		                        		// children get the same single step.
		                        		xmlParser.next();
		                            }
		                        	xmlParser.require(XmlPullParser.END_TAG, null, "members");
		                		}else{
			                		// Unknown children of letter are passed to safeNextText, which
			                		// must leave the cursor on their end tag for the loop to
			                		// continue.
			                		safeNextText(xmlParser);
		                		}
		                	}
		                	xmlParser.require(XmlPullParser.END_TAG, null, "letter");
		                	
		            	}else if(name!=null && name.equals("msg")){
		            		xmlParser.require(XmlPullParser.START_TAG, null, "msg");
		    	    		// msg and msginfo use nextText() rather than safeNextText, so these
		    	    		// elements must contain only text. A nested element makes nextText()
		    	    		// throw.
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
		    	// The document must end right after </xml>. next() has to report END_DOCUMENT,
		    	// otherwise require throws and no info is returned.
		    	xmlParser.require(XmlPullParser.END_TAG, null, "xml");
		    	xmlParser.next();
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
	 * Parses a PK quan response into a fresh NewBaseInfo. Top-level children fill info, and letter
	 * elements become list entries in document order. A userinfo element replaces the shared
	 * Apis.userInfo. Throws IllegalArgumentException when the root is not xml. The stream is
	 * closed on every path.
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
			// The list is created before parsing, so callers always get a non-null list. It is
			// empty when the response has no letters element.
			NewBaseInfo info = new NewBaseInfo();
		    info.setList(new ArrayList<NewPKquanInfo>());
			try{
				xmlParser.setInput(is, null);
				xmlParser.nextTag();

				if(xmlParser.getName()!=null && xmlParser.getName().equals("xml")){
			    	String st=null;
			    	
			    	// A null resource falls back to the fixed request key below.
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
			    	    		// Only the exact text "1" counts as true; "true", " 1" and "0" all
			    	    		// give false.
			    	    		if(isTodayFirst.equals("1")) {
			    	    			info.setTodayFirst(true);
			    	    		} else {
			    	    			info.setTodayFirst(false);
			    	    		}
			    	    		xmlParser.require(XmlPullParser.END_TAG, null, "istodayfirst");
			    	    		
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
			                	// Only letter children are consumed here, so letters is expected
			                	// to hold nothing else. Any other child is not skipped before the
			                	// next nextTag().
			                	while (xmlParser.nextTag() != XmlPullParser.END_TAG) {
			                		name = xmlParser.getName();
			                        if(name!=null && name.equals("letter")){
			                        	NewPKquanInfo listInfo=new NewPKquanInfo();
			                        	xmlParser.require(XmlPullParser.START_TAG, null, "letter");
			                        	
			                        	// Attributes are matched by name, so their order does not
			                        	// matter. Unknown names are ignored and missing ones leave
			                        	// the field unset. For example, <letter battleid="7"
			                        	// rank="2"/> sets only battleid and rank.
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
			                        	
			                        	info.getList().add(listInfo);
			                        	// Called with the cursor on the letter start tag, this
			                        	// must leave it on the letter end tag. The next nextTag()
			                        	// then reaches the following letter or </letters>.
			                        	safeNextText(xmlParser);
			                        }
			                	}
			                	xmlParser.require(XmlPullParser.END_TAG, null, "letters");
			                }else if(name!=null && name.equals("userinfo")){
			                	//用户资料信息
			                	UserInfo userInfo=new UserInfo();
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
			                // The shared Apis.userInfo is replaced only when a userinfo element is
			                // present. It always gets a fresh object, so fields missing from this
			                // response are not carried over from an earlier one. With several
			                // userinfo elements the last one wins. It is set before the require
			                // below, so it stays replaced even if that check throws.
			                Apis.userInfo = userInfo;
			            	xmlParser.require(XmlPullParser.END_TAG, null, "userinfo");
			                }else{
			            		safeNextText(xmlParser);
			                }
			                
			            }	
				// Unlike parseExploitsResult, nothing after </xml> is read, so trailing content is
				// not checked.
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

}
