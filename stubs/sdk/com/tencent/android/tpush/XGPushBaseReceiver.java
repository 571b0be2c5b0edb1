// Stand-in for Tencent XG push (com.tencent.android.tpush), which no registry serves: only the members
// the PK platform calls, written from its callers. Registration and tags are kept on the device and
// reported back through the app's XGPushBaseReceiver as the push service would; no push server is contacted.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The app's push receiver. It is declared in the manifest for ACTION_FEEDBACK (results of
 * XGPushManager's calls) and ACTION_PUSH_MESSAGE (messages, shown and clicked notifications), and
 * hands each broadcast to the matching method.
 */
public abstract class XGPushBaseReceiver extends BroadcastReceiver {

	public static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";
	public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";

	/** ACTION_FEEDBACK: "register", "unregister", "settag" or "deletetag". */
	public static final String EXTRA_FEEDBACK = "feedback";
	/** ACTION_PUSH_MESSAGE: "text", "showed" or "clicked". */
	public static final String EXTRA_MESSAGE_TYPE = "msgType";
	public static final String EXTRA_ERROR_CODE = "errCode";
	public static final String EXTRA_TOKEN = "token";
	public static final String EXTRA_TAG = "tag";
	public static final String EXTRA_TITLE = "title";
	public static final String EXTRA_CONTENT = "content";
	public static final String EXTRA_CUSTOM_CONTENT = "custom_content";
	public static final String EXTRA_ACTIVITY = "activity";
	public static final String EXTRA_ACTION_TYPE = "action_type";

	@Override
	public void onReceive(Context context, Intent intent) {
		int code = intent.getIntExtra(EXTRA_ERROR_CODE, 0);
		if (ACTION_FEEDBACK.equals(intent.getAction())) {
			String type = intent.getStringExtra(EXTRA_FEEDBACK);
			if ("register".equals(type)) {
				onRegisterResult(context, code,
						new XGPushRegisterResult(intent.getStringExtra(EXTRA_TOKEN)));
			} else if ("unregister".equals(type)) {
				onUnregisterResult(context, code);
			} else if ("settag".equals(type)) {
				onSetTagResult(context, code, intent.getStringExtra(EXTRA_TAG));
			} else if ("deletetag".equals(type)) {
				onDeleteTagResult(context, code, intent.getStringExtra(EXTRA_TAG));
			}
		} else if (ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
			String type = intent.getStringExtra(EXTRA_MESSAGE_TYPE);
			String title = intent.getStringExtra(EXTRA_TITLE);
			String content = intent.getStringExtra(EXTRA_CONTENT);
			String custom = intent.getStringExtra(EXTRA_CUSTOM_CONTENT);
			if ("text".equals(type)) {
				onTextMessage(context, new XGPushTextMessage(title, content, custom));
			} else if ("showed".equals(type)) {
				onNotifactionShowedResult(context, new XGPushShowedResult(title, content, custom));
			} else if ("clicked".equals(type)) {
				onNotifactionClickedResult(context, new XGPushClickedResult(title, content,
						custom, intent.getStringExtra(EXTRA_ACTIVITY),
						intent.getIntExtra(EXTRA_ACTION_TYPE, 0)));
			}
		}
	}

	public abstract void onRegisterResult(Context context, int errorCode,
			XGPushRegisterResult message);

	public abstract void onUnregisterResult(Context context, int errorCode);

	public abstract void onSetTagResult(Context context, int errorCode, String tagName);

	public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

	public abstract void onTextMessage(Context context, XGPushTextMessage message);

	public abstract void onNotifactionClickedResult(Context context,
			XGPushClickedResult message);

	public abstract void onNotifactionShowedResult(Context context,
			XGPushShowedResult message);
}
