/*
 * Builds XML request bodies for each server command and queues each one on the connection manager
 * as a Resource, keyed by a request code. Every body begins with a shared header of command, uid,
 * community id and the common config string, followed by command-specific tags. Each method closes
 * the xml element itself, except the gauntlet submit, which sends the caller's XML as given.
 * Values are inserted as-is.
 */
package com.norvavel.pkgame.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.norvavel.pkgame.Apis;
import com.norvavel.pkgame.service.net.Resource;
import com.norvavel.pkgame.util.DIdUtilNew;
import com.norvavel.pkgame.util.Tools;

/**
 * 请求服务：拼装XML请求体，建立资源描述符（请求键值决定解析方法），放入连接队列；
 * 结果在队列的消费线程上交给监听者
 */
public class MobileEduService {

	private static MobileEduService instance;

	/** 公共参数 <imei/><imsi/><sdkvsn/> */
	public String config;

	/**
	 * Refreshes config from Apis on every call, so a later configStr change reaches the next
	 * request instead of being fixed when the instance was created.
	 */
	public static synchronized MobileEduService getInstance() {
		if (instance == null) {
			instance = new MobileEduService();
		}
		instance.config = Apis.getInstance().configStr;
		return instance;
	}

	private String head(String cmd) {
		// The command name is written into both the a and cmd tags. config is appended raw, and
		// the xml element is left open for the caller to close.
		return "<xml><a>" + cmd + "</a><cmd>" + cmd + "</cmd><uid>" + Apis.Uid
				+ "</uid><communityid>" + Apis.deviceId + "</communityid>" + config;
	}

	private void send(String key, String url, String body, ConsumerDataListener listener) {
		// Progress id 0 is shown before the task is queued. A null listener skips this step, but
		// the request is still sent.
		if (listener != null) {
			listener.showConnectionProgress(0);
		}
		ConnectionManager.getInstance().addTask(new Resource(key, url, body, listener));
	}

	/** 登录（欢迎接口），返回uid、欢迎语等 */
	public void doLogin(Context context, ConsumerDataListener listener) {
		// Fills in the device id on first need, so the header built just below includes it.
		if (TextUtils.isEmpty(Apis.deviceId)) {
			Apis.deviceId = DIdUtilNew.getInstance(context).getDId();
		}
		send("901010", Apis.getInstance().getRequestUrl(Apis.LOGIN_ACTION),
				head("getwelcomev07") + "<from></from><cpid>" + Apis.cpid + "</cpid><gid>"
						+ Apis.gid + "</gid><qid>" + Apis.qid
						+ "</qid><mobtype>01</mobtype><mobileSeries>"
						+ android.os.Build.MODEL + "</mobileSeries></xml>", listener);
	}

	/** 擂台详情 */
	public void queryZhanbaoDetails(ConsumerDataListener listener, String battleId,
			String from, int pn, int ps) {
		// Uses the base request URL with an empty action; pn and ps are the page number and page
		// size.
		send("901173", Apis.getInstance().getRequestUrl(""), head("getbattledetailv07")
				+ "<from>" + from + "</from><size>" + Apis.size + "</size><battleid>"
				+ battleId + "</battleid><pn>" + pn + "</pn><ps>" + ps + "</ps></xml>",
				listener);
	}

	/** 一场战斗的战绩（复仇用） */
	public void queryExploitesData(ConsumerDataListener listener, String battleId,
			String from) {
		send("901172", Apis.getInstance().getRequestUrl(""), head("getbattleinfov06")
				+ "<from>" + from + "</from><size>" + Apis.size + "</size><battleid>"
				+ battleId + "</battleid></xml>", listener);
	}

	/** 换一批可挑战的对手 */
	public void changePkGauntlet(ConsumerDataListener listener) {
		send("902011", Apis.getInstance().getRequestUrl(""), head("changebattleuserv06")
				+ "<from></from><size>" + Apis.size + "</size></xml>", listener);
	}

	/** 发送战书：请求体由调用者拼好 */
	public void submitPkGauntlet(ConsumerDataListener listener, String requestXml) {
		// Uses a different URL builder from the other commands and adds no shared header; the body
		// is exactly what the caller built.
		send("902010", Apis.getInstance().getpkquanRequestUrlV06(""), requestXml, listener);
	}

	/** 上传分数（带结果界面），gameLevel 为关卡号（可为空） */
	public void uploadGameScore(ConsumerDataListener listener, String score,
			String battleId, String from, String gameLevel) {
		// The body is built in steps because the level tag is optional. An empty gameLevel leaves
		// out the gamelevel tag; otherwise the value goes through getGuanKa first.
		StringBuffer body = new StringBuffer(head("submitscorev07"));
		body.append("<from>" + from + "</from><score>" + score + "</score><battleid>"
				+ battleId + "</battleid>");
		if (!TextUtils.isEmpty(gameLevel)) {
			body.append("<gamelevel>" + Apis.getInstance().getGuanKa(gameLevel)
					+ "</gamelevel>");
		}
		body.append("<size>" + Apis.size + "</size></xml>");
		send("903019", Apis.getInstance().getRequestUrl(Apis.UPLOAD_SCORE_ACTION),
				body.toString(), listener);
	}

	/** 上传头像：JPEG 的 Base64 文本 */
	public void updateUserIcon(ConsumerDataListener listener, Bitmap icon, String from) {
		// The bitmap is turned into text by Tools.bitmapToString and placed inline, so the body
		// grows with the image size.
		send("902040", Apis.getInstance().getRequestUrl(""), head("updateusericonv06")
				+ "<from>" + from + "</from><photo>" + Tools.bitmapToString(icon)
				+ "</photo></xml>", listener);
	}

	/** 记录一次点击（来源代码），不需要回复 */
	public void clientcmdrecord(ConsumerDataListener listener, String code) {
		// Unlike the other commands, the request key here is the command name itself rather than a
		// numeric code.
		send("clientcmdrecord", Apis.getInstance().getRequestUrl(""),
				head("clientcmdrecord") + "<code>" + code + "</code></xml>", listener);
	}
}
