// Stand-in for the China Telecom Egame pay SDK (not available here). No money is ever taken: every
// pay request answers payCancel, unless a test has set payAnswer to make it answer otherwise.
package cn.egame.terminal.paysdk;

import android.app.Activity;

import java.util.HashMap;

public class EgamePay {
	public static final int CANCEL = 0;
	public static final int SUCCESS = 1;
	public static final int FAILED = 2;
	/** Error code given to payFailed. */
	public static final int ERROR_CODE = -1;
	/** The answer to the next pay requests; only a test sets it to SUCCESS. */
	public static int payAnswer = CANCEL;

	public static void init(Activity activity) {
	}

	public static void pay(Activity activity, HashMap<String, String> payParams,
			EgamePayListener listener) {
		switch (payAnswer) {
		case SUCCESS:
			listener.paySuccess(payParams);
			break;
		case FAILED:
			listener.payFailed(payParams, ERROR_CODE);
			break;
		default:
			listener.payCancel(payParams);
			break;
		}
	}
}
