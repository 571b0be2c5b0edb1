/*
 * Receives XG push callbacks. On a successful registration it keeps the device token in a static
 * field and copies it to Apis.taken. On a notification click it keeps the click's custom content
 * in the static data field. For text messages, shown notifications and tag results it only logs.
 */
package com.norvavel.pkgame;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class PushReceiver extends XGPushBaseReceiver {
	public static final String TAG = "MobileEduApplication";
	/**
	 * Null until onRegisterResult receives error code 0 with a message; each later success
	 * overwrites it.
	 */
	public static String taken = null;// 注册返回的token
	public static String data = null;// 点击通知的自定义内容

	@Override
	public void onDeleteTagResult(Context arg0, int arg1, String arg2) {
		System.out.println("onDeleteTagResult:" + arg1 + arg2);

	}

	@Override
	public void onNotifactionClickedResult(Context context,
			XGPushClickedResult message) {
		if (context == null || message == null) {
			return;
		}
		Log.d(TAG, "点击通知：title：" + message.getTitle() + "自带content"
				+ message.getContent() + "自定义消息内容" + message.getCustomContent()
				+ "指定actvity" + message.getActivityName() + "指定类型"
				+ message.getNotificationActionType());
		// A click without custom content leaves data unchanged, so it may still hold content from
		// an earlier click.
		if (message.getCustomContent() != null) {
			data = message.getCustomContent();
		}

	}

	@Override
	public void onNotifactionShowedResult(Context context,
			XGPushShowedResult message) {
		if (context == null || message == null) {
			return;
		}
		Log.d(TAG, "通知：title：" + message.getTitle() + "自带content"
				+ message.getContent() + "自定义content" + message.getCustomContent());
	}

	@Override
	public void onRegisterResult(Context context, int errorCode,
			XGPushRegisterResult message) {
		// The token is stored only when registration succeeds (error code 0).
		if (errorCode == 0 && message != null) {
			taken = message.getToken();
			System.out.println("token:"+taken);

			Apis.getInstance();
			Apis.taken = taken;
		}

	}

	@Override
	public void onSetTagResult(Context arg0, int arg1, String arg2) {
		System.out.println("onSetTagResult:" + arg1 + arg2);

	}

	@Override
	public void onTextMessage(Context context, XGPushTextMessage tm) {
		if (context == null || tm == null) {
			return;
		}
		Log.d(TAG, tm.toString());
		Log.d(TAG, "标题" + tm.getTitle());
		String customContent = tm.getCustomContent();
		// The content is parsed only to log it as JSON; invalid JSON prints a stack trace and the
		// message is otherwise ignored.
		if (customContent != null && !TextUtils.isEmpty(customContent)) {
			try {
				JSONObject obj = new JSONObject(customContent);
				Log.d(TAG, "获取的自定义推送内容" + obj.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

	}

	@Override
	public void onUnregisterResult(Context arg0, int arg1) {

	}
}
