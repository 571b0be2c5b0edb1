/*
 * Holds one pending send identified by actionId. On non-Android platforms, SetScreen appends
 * actionId to Win.printScriptTxt and sets isSendOK at once. On Android it calls Win.ReleaseWay,
 * sets startSend with its timer at 0 and passes actionId to SMSSum.sendSMS without changing
 * isSendOK.
 */
package Lx.Game;

import com.zenvalio.tom.pkxyxm2jztg.SMSSum;
import com.mygdx.game.MyGdxGame;

public class SMS {


	public static int SMS_TYPE_TEST = -1;
	
	public static int SMS_TYPE_SEND = 0;

	public static String actionId;

	public static boolean isSendOK;

	public static int startSendTime;

	public static boolean startSend;

	public static void InitSMS() {

	}

	public static boolean GetSendOK() {
		return isSendOK;
	}

	public static void SetSendInfo(String id) {
		// Null or empty ids keep the previous actionId.
		if (id != null && id.length() > 0) {
			actionId = id;
		}	
	}

	public static void SetScreen(int smsType) {
		if (!MyGdxGame.isAndroid()) {
			Win.printScriptTxt += actionId;
			isSendOK = true;
			startSend = false;

		} else {
			Win.ReleaseWay();
			startSend = true;
			startSendTime = 0;
			SMSSum.sendSMS(actionId);
		}
	}

}
