/*
 * Sends game-server requests as XML bodies over HTTP and turns each XML reply into a value object.
 * Each public method either gets a prepared RequestInfo from RequestManage or builds the XML body
 * itself from player fields on Apis. It then opens a response stream through HttpGetPush, using
 * either the plain call or the caching call, and passes the stream to the matching
 * NetWorkToolsXmlParsers method. Callers reach the class through the single instance that
 * getInstance creates on first use. Every request method closes its stream in a finally block, and
 * all of them except doLogin catch any Exception, print it and return null or the object they
 * started with.
 */
package com.norvavel.pkgame.network;

import android.os.Build;

import com.norvavel.pkgame.Apis;
import com.norvavel.pkgame.seckill.SeckillDetailInfo;
import com.norvavel.pkgame.service.info.HttpGetPush;
import com.norvavel.pkgame.service.net.UrlUtil;
import com.norvavel.pkgame.service.vo.BaseInfo;
import com.norvavel.pkgame.service.vo.CreateAreanBaseInfo;
import com.norvavel.pkgame.service.vo.FirstLoginBaseInfo;
import com.norvavel.pkgame.service.vo.GameResult;
import com.norvavel.pkgame.service.vo.HallInfo;
import com.norvavel.pkgame.service.vo.NewBaseInfo;
import com.norvavel.pkgame.service.vo.NewLoginInfo;
import com.norvavel.pkgame.service.vo.PKZhanYouInfo;
import com.norvavel.pkgame.service.vo.PkgroupUserInfo;
import com.norvavel.pkgame.service.vo.TopBoardListInfo;
import com.norvavel.pkgame.service.vo.ZhanBaoDetailInfo;
import com.norvavel.pkgame.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class NetWorkTools {
	/**
	 * Holds the single instance; it stays null until the first getInstance call.
	 */
	private static NetWorkTools mNetWorkTools = null;
	private String TAG_GUANKA;// 关卡排名
	private String TAG_LOGIN;// 获取欢迎界面（登陆接口）
	/**
	 * Shared XML fragment with the device identifiers and SDK version, built once in the
	 * constructor and appended by acceptChallenge; values read later from Apis do not change it.
	 */
	public String config;

	private NetWorkTools() {
		// 公共参数
		String IMEI = Apis.getInstance().getIMEI();
		String IMSI = Apis.getInstance().getIMSI();
		// For example, with IMEI "123", IMSI "456" and version "7.0", the field becomes
		// "<imei>123</imei><imsi>456</imsi><sdkvsn>7.0</sdkvsn>".
		config = "<imei>" + IMEI + "</imei><imsi>" + IMSI + "</imsi><sdkvsn>"
				+ Apis.getInstance().PKGAME_VERSION + "</sdkvsn>";
		TAG_GUANKA = "topboardlevelv07";
		TAG_LOGIN = "getwelcomev07";
	}

	/**
	 * Synchronized so that two threads making the first call at the same time cannot each build
	 * their own instance.
	 */
	public static synchronized NetWorkTools getInstance() {
		if (mNetWorkTools == null) {
			mNetWorkTools = new NetWorkTools();
		}
		return mNetWorkTools;
	}

	/**
	 * Sends the given body to the URL through a new HttpGetPush without caching; doLogin treats a
	 * null stream from this call as failure.
	 */
	private InputStream getHttpInputStream(String url, String params) {
		HttpGetPush httpgt = new HttpGetPush();
		InputStream inStream = httpgt.GetRequest(url, params);
		return inStream;
	}

	/**
	 * Goes through HttpGetPush's caching path with a RequestInfo that carries the URL and body;
	 * the leaderboards, battle details, friend list, PK circle and queryMe use it.
	 */
	private InputStream getRequestAndCache(RequestInfo requestInfo) {
		HttpGetPush httpgt = new HttpGetPush();
		InputStream inStream = httpgt.getRequestAndCache(requestInfo);
		return inStream;
	}

	/**
	 * Returns Apis.configStr, which is a different fragment from the config field;
	 * createAreanPKQuan and getGameResult append it.
	 */
	private String getConfig() {
		return Apis.getInstance().configStr;
	}

	// 处理公共参数
	private StringBuffer handleCommonParams() {
		StringBuffer sb = new StringBuffer("");
		return sb;
	}

	// 获取请求的url
	private String getRequestHttp(String action) {
		String url = Apis.getInstance().getRequestUrl(action);
		return url;
	}

	/**
	 * 
	 * @Title: getGuanKaTopBoard
	 * @Description: 关卡排名
	 * @return
	 * @return: TopBoardListInfo
	 */
	public TopBoardListInfo getGuanKaTopBoard() {
		TopBoardListInfo result = null;
		InputStream inStream = null;
		try {
			// RequestManage prepares the URL and body; if building, fetching or parsing throws,
			// result stays null.
			RequestInfo requestInfo = RequestManage.getGuanKaTopBoard();
			inStream = getRequestAndCache(requestInfo);
			result = NetWorkToolsXmlParsers.getGuanKaInfo(inStream);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {

			// Closing in finally releases the response stream even when the parser throws partway
			// through.
			if (inStream != null) {
				try {
					inStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * 
	 * @Title: queryTopBoard
	 * @Description: 排行榜
	 * @return
	 * @return: TopBoardListInfo
	 */
	public TopBoardListInfo queryTopBoard() {
		TopBoardListInfo result = null;
		InputStream inStream = null;
		try {
			// Same flow as getGuanKaTopBoard, but uses the general leaderboard request and the
			// getTopBoard parser.
			RequestInfo requestInfo = RequestManage.getTopBoard();
			inStream = getRequestAndCache(requestInfo);
			result = NetWorkToolsXmlParsers.getTopBoard(inStream);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {

			if (inStream != null) {
				try {
					inStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	// 获取欢迎界面第一次登陆
	public NewLoginInfo doLogin() {
		// The logging-in flag is set before any network work starts.
		Apis.getInstance().setLogining(true);
		StringBuffer sb = handleCommonParams();
		InputStream inStream = null;
		// Starts as an empty NewLoginInfo, so a caught IO or parser exception gives the caller
		// this empty object, while a null stream gives null.
		NewLoginInfo result = new NewLoginInfo();
		try {
			// The body opens with the login tag as both the a and cmd elements, then adds uid,
			// version, cpid, gid, qid, IMEI, IMSI, the fixed mobtype 01, the device model from
			// Build.MODEL and the community id.
			sb.append("<xml><a>" + TAG_LOGIN + "</a>" + "<cmd>" + TAG_LOGIN
					+ "</cmd>");
			sb.append("<uid>" + Apis.Uid + "</uid>");
			sb.append("<sdkvsn>" + Apis.PKGAME_VERSION + "</sdkvsn><from>");
			sb.append("</from><cpid>" + Apis.cpid + "</cpid><gid>"
					+ Apis.gid + "</gid><qid>" + Apis.qid + "</qid><imei>"
					+ Apis.getInstance().getIMEI() + "</imei><from>");
			sb.append("</from><imsi>" + Apis.getInstance().getIMSI()
					+ "</imsi><mobtype>01</mobtype>"
					+ "<mobileSeries>" + android.os.Build.MODEL
					+ "</mobileSeries>");
			sb.append("<communityid>" + Apis.deviceId
					+ "</communityid></xml>");
			String params = sb.toString();
			LogUtil.Verbose("-----requestBody is",params);

			// The URL goes through UrlUtil.encodeUrl before it is sent; the body is sent as built.
			String url = UrlUtil.encodeUrl(getRequestHttp(Apis.LOGIN_ACTION));
			inStream = getHttpInputStream(url, params);
			// A null stream returns null at once; the finally block still runs but has nothing to
			// close.
			if (inStream != null) {
				result = NetWorkToolsXmlParsers.getLoginInfo(inStream);
			} else {
				return null;
			}

		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} finally {
			if (inStream != null) {
				try {
					inStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	public ZhanBaoDetailInfo acceptChallenge(String battleID) {
		StringBuffer params = new StringBuffer();
		ZhanBaoDetailInfo zhanBaoDetailInfo = null;
		InputStream inStream = null;
		try {
			// Builds the body by hand with the battle id, a fixed cost of 200 and page 1 of size
			// 99, and appends the config fragment from construction time.
			params.append("<xml><a>acceptbattlev07</a><cmd>acceptbattlev07</cmd>");
			params.append("<uid>").append(Apis.Uid).append("</uid>");
			params.append("<communityid>").append(Apis.deviceId)
					.append("</communityid>");
			params.append(config).append("<from>").append("</from>");
			params.append("<battleid>").append(battleID).append("</battleid>");
			params.append("<cost>").append("200").append("</cost>");
			params.append("<pn>1</pn><ps>99</ps></xml>");
			
			String param=params.toString();
			LogUtil.Verbose("acceptChallenge",param);
			LogUtil.Error("ACCEPT",param);
			
			String requestBody = params.toString();
			String url = UrlUtil.encodeUrl(getRequestHttp(""));
			inStream = getHttpInputStream(url, requestBody);

			// On any exception the message is printed to standard output and null is returned.
			zhanBaoDetailInfo = NetWorkToolsXmlParsers
					.getZhanBaoDetailInfo(inStream);

		} catch (Exception e) {
			System.out.println("parse eoror:" + e);
		} finally {
			if (inStream != null) {
				try {
					inStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return zhanBaoDetailInfo;
	}

	public ZhanBaoDetailInfo queryZhanbaoDetails(String battleID,int pn,int ps) {
		ZhanBaoDetailInfo zhanBaoDetailInfo = null;
		InputStream inStream = null;
		try {
			// The page number and page size go unchanged to RequestManage.getLeiTaiDetail, and the
			// reply is parsed the same way as in acceptChallenge.
			RequestInfo requestInfo = RequestManage.getLeiTaiDetail(battleID, pn, ps);			
			inStream = getRequestAndCache(requestInfo);
			zhanBaoDetailInfo = NetWorkToolsXmlParsers
					.getZhanBaoDetailInfo(inStream);

		} catch (Exception e) {
			System.out.println("parse eoror:" + e);
		} finally {
			if (inStream != null) {
				try {
					inStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return zhanBaoDetailInfo;
	}

	/*********************** 单个人信息 ********************************/
	public PkgroupUserInfo getPlayerInfo(String fuid) {

		StringBuffer sb = handleCommonParams();
		InputStream inStream = null;
		PkgroupUserInfo pkgroupUserInfo = null;
		try {
			// Builds the body by hand; fuid goes in the friendcommunityid element, and the IMEI,
			// IMSI and version are read from Apis on each call instead of from the config field.
			sb.append("<xml><a>getbattlefriendinfov07</a>"
					+ "<cmd>getbattlefriendinfov07</cmd><uid>" + Apis.Uid
					+ "</uid><communityid>" + Apis.deviceId
					+ "</communityid>");
			sb.append("<friendcommunityid>" + fuid + "</friendcommunityid>");
			sb.append("<imei>" + Apis.getInstance().getIMEI() + "</imei>");
			sb.append("<imsi>" + Apis.getInstance().getIMSI() + "</imsi>");
			sb.append("<sdkvsn>" + Apis.PKGAME_VERSION + "</sdkvsn><from>");
			// Apis.size is sent with the request alongside the other fields.
			sb.append("</from><size>" + Apis.size + "</size>");
			sb.append("</xml>");
			String params = sb.toString();
			String url = UrlUtil.encodeUrl(getRequestHttp(""));
			inStream = getHttpInputStream(url, params);
			pkgroupUserInfo = NetWorkToolsXmlParsers
					.getPkgroupUserInfo(inStream);

		} catch (Exception e) {
			System.out.println("parse eoror:" + e);
		} finally {
			if (inStream != null) {
				try {
					inStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return pkgroupUserInfo;
	}

	/**
	 * 获取战友信息
	 * 
	 * @param pn
	 * @param ps
	 * @return
	 */
	public PKZhanYouInfo getFriendsListInfo(int pn,int ps) {
		// Starts with an empty PKZhanYouInfo, so an exception before the parser returns gives back
		// that empty object; if the parser itself returns null, null is returned.
		PKZhanYouInfo pkZhanYouInfo = new PKZhanYouInfo();
		InputStream inStream = null;
		try {
			RequestInfo requestInfo = RequestManage.getFriendsListInfo(pn, ps);
			inStream = getRequestAndCache(requestInfo);
			pkZhanYouInfo = NetWorkToolsXmlParsers
					.getPKZhanYouInfo(inStream);

		} catch (Exception e) {
			System.out.println("parse eoror:" + e);
		} finally {
			if (inStream != null) {
				try {
					inStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return pkZhanYouInfo;
	}
	
	
	/**
	 * 获取PK圈信息
	 * @param pn
	 * @param ps
	 * @return
	 */
	public NewBaseInfo getPkQuanInfo(int pn,int ps){
		NewBaseInfo newBaseInfo = null;
		InputStream inStream = null;
		try {
			// Paged like the friend list, but the result starts as null, so any failure returns
			// null.
			RequestInfo requestInfo = RequestManage.getPkQuanInfo(pn, ps);	
			inStream = getRequestAndCache(requestInfo);
			newBaseInfo = NetWorkToolsXmlParsers.getPkQuanInfo(inStream);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (inStream != null) {
				try {
					inStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return newBaseInfo;
	}
	public HallInfo queryMe(int pn,int ps){
		HallInfo hallInfo = null;
		InputStream inStream = null;
		try {
			// The paged request comes from RequestManage.getQueryMe, and the getMe parser turns
			// the reply into a HallInfo.
			RequestInfo requestInfo = RequestManage.getQueryMe(pn, ps);	
			inStream = getRequestAndCache(requestInfo);
			hallInfo = NetWorkToolsXmlParsers.getMe(inStream);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (inStream != null) {
				try {
					inStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return hallInfo;
	}
	
	public CreateAreanBaseInfo createAreanPKQuan(){
		CreateAreanBaseInfo createAreanBaseInfo = null;
		InputStream inStream = null;
		try {
			StringBuffer params = handleCommonParams();
			// Builds the body by hand with the configStr fragment and fixed values: size h, num 20
			// and cost 200.
			params.append("<xml><a>submitbattlev07</a><cmd>submitbattlev07</cmd>");
			params.append("<uid>" + Apis.Uid + "</uid>");
			params.append("<communityid>" + Apis.deviceId
					+ "</communityid>");
			params.append(getConfig());
			params.append("<size>h</size><num>20</num><cost>200</cost></xml>");
			String param = params.toString();
			String url = UrlUtil.encodeUrl(getRequestHttp(""));
			// Prints the body and URL to standard output before sending.
			System.out.println("params==" + param);
			System.out.println("requestUrl==" + url);
			inStream = getHttpInputStream(url, param);
			createAreanBaseInfo = NetWorkToolsXmlParsers.getCreateAreanBaseInfo(inStream);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (inStream != null) {
				try {
					inStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return createAreanBaseInfo;
	}
	
	public GameResult getGameResult(){
		GameResult gameResult = null;
		InputStream inStream = null;
		try {
			StringBuffer params = handleCommonParams();
			// The score, game level, level description and battle id elements are sent empty, with
			// the category fixed to adventure.
			params.append("<xml><a>submitscorev0701</a><cmd>submitscorev0701</cmd>");
			params.append("<uid>" + Apis.Uid + "</uid>");
			params.append("<communityid>" + Apis.deviceId
					+ "</communityid>");
			params.append("<score></score><gamecategory>adventure</gamecategory>");
			params.append("<gamelevel></gamelevel><gameleveldesc></gameleveldesc>");
			params.append("<battleid></battleid >");
			params.append(getConfig());
			params.append("<size>h</size></xml>");
			String param = params.toString();
			String url = UrlUtil.encodeUrl(getRequestHttp(""));
			System.out.println("params==" + param);
			System.out.println("requestUrl==" + url);
			inStream = getHttpInputStream(url, param);
			gameResult = NetWorkToolsXmlParsers.getGameResult(inStream);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (inStream != null) {
				try {
					inStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return gameResult;
	}
	
	public FirstLoginBaseInfo getDou(){
		FirstLoginBaseInfo firstLoginBaseInfo = null;
		InputStream inStream = null;
		try {
			StringBuffer params = handleCommonParams();
			// Calls addusergoldv07 with empty imei and imsi elements and a fixed sdkvsn of 7.0,
			// not the config fragment.
			params.append("<xml><a>addusergoldv07</a><cmd>addusergoldv07</cmd>");
			params.append("<uid>" + Apis.Uid + "</uid>");
			params.append("<communityid>" + Apis.deviceId
					+ "</communityid>");
			params.append("<imei></imei><imsi></imsi><sdkvsn>7.0</sdkvsn><from></from></xml>");
			
			String param = params.toString();
			String url = UrlUtil.encodeUrl(getRequestHttp(""));
			System.out.println("params==" + param);
			System.out.println("requestUrl==" + url);
			inStream = getHttpInputStream(url, param);
			firstLoginBaseInfo = NetWorkToolsXmlParsers.getDou(inStream);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (inStream != null) {
				try {
					inStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return firstLoginBaseInfo;
	}
	public SeckillDetailInfo getSeckillDeatil(){
		SeckillDetailInfo seckillDetailInfo = null;
		InputStream inStream = null;
		try {	
			// Unlike the cached requests, the seckill calls take the URL and body from the
			// RequestInfo and send them through the plain uncached request.
			RequestInfo requestInfo = RequestManage.getSeckill();
			inStream = getHttpInputStream(requestInfo.getRequestUrl(),requestInfo.getRequestBody());
			seckillDetailInfo = NetWorkToolsXmlParsers.getSeckill(inStream);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (inStream != null) {
				try {
					inStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return seckillDetailInfo;
	}
	public BaseInfo getSeckillReg(String qiangId){
		BaseInfo seckillReg = null;
		InputStream inStream = null;
		try {					
			// qiangId goes to RequestManage.getSeckillReg, and the reply is parsed into a
			// BaseInfo.
			RequestInfo requestInfo = RequestManage.getSeckillReg(qiangId);
			inStream = getHttpInputStream(requestInfo.getRequestUrl(),requestInfo.getRequestBody());
			seckillReg = NetWorkToolsXmlParsers.getSeckillReg(inStream);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (inStream != null) {
				try {
					inStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return seckillReg;
	}
	
	public BaseInfo getSeckillResult(String qiangId){
		BaseInfo seckillResult = null;
		InputStream inStream = null;
		try {					
			// Same uncached flow as getSeckillReg, with the request built by
			// RequestManage.getSeckillResult from qiangId.
			RequestInfo requestInfo = RequestManage.getSeckillResult(qiangId);
			inStream = getHttpInputStream(requestInfo.getRequestUrl(),requestInfo.getRequestBody());
			seckillResult = NetWorkToolsXmlParsers.getSeckillReg(inStream);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (inStream != null) {
				try {
					inStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return seckillResult;
	}
		public BaseInfo getSeckillMoreResult(String qiangId,String qiangMoreId){
			BaseInfo seckillMoreResult = null;
			InputStream inStream = null;
			
			try {	
				// Both ids go to RequestManage.getSeckillMoreResult; the result stays null if
				// building, fetching or parsing fails.
				RequestInfo requestInfo = RequestManage.getSeckillMoreResult(qiangId, qiangMoreId);
				inStream = getHttpInputStream(requestInfo.getRequestUrl(),requestInfo.getRequestBody());
				seckillMoreResult = NetWorkToolsXmlParsers.getSeckillReg(inStream);

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (inStream != null) {
					try {
						inStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			return seckillMoreResult;
		}
	public BaseInfo getCheckModify(){
		BaseInfo checkModify = null;
		InputStream inStream = null;
		try {
			// Takes no arguments; RequestManage supplies the whole request, and the
			// getCheckModifyUser parser reads the reply.
			RequestInfo requestInfo = RequestManage.getCheckModifyUser();
			inStream = getHttpInputStream(requestInfo.getRequestUrl(),requestInfo.getRequestBody());
			checkModify = NetWorkToolsXmlParsers.getCheckModifyUser(inStream);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (inStream != null) {
				try {
					inStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return checkModify;
	}
	
	public BaseInfo getModifyUserName(String modifyName,String sex){
		BaseInfo modifyUserName = null;
		InputStream inStream = null;
		try {
			// The new name and sex go unchanged to RequestManage.getModifyUserName; this method
			// adds no checks of its own.
			RequestInfo requestInfo = RequestManage.getModifyUserName(modifyName,sex);
			inStream = getHttpInputStream(requestInfo.getRequestUrl(),requestInfo.getRequestBody());
			modifyUserName = NetWorkToolsXmlParsers.getModifyUserName(inStream);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (inStream != null) {
				try {
					inStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return modifyUserName;
	}
	
	public BaseInfo getAdd1000Gold(){
		BaseInfo add1000Gold = null;
		InputStream inStream = null;
		try {
			// Same uncached flow, with RequestManage.getAdd1000Gold supplying the request and
			// getAdd1000Gold parsing the reply into a BaseInfo.
			RequestInfo requestInfo = RequestManage.getAdd1000Gold();
			inStream = getHttpInputStream(requestInfo.getRequestUrl(),requestInfo.getRequestBody());
			add1000Gold = NetWorkToolsXmlParsers.getAdd1000Gold(inStream);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (inStream != null) {
				try {
					inStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return add1000Gold;
	}
}
