// Stand-in for Tencent XG push (com.tencent.android.tpush), which no registry serves: only the members
// the PK platform calls, written from its callers. Registration and tags are kept on the device and
// reported back through the app's XGPushBaseReceiver as the push service would; no push server is contacted.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Registration under an account and the device's tags. The device token is made once and kept;
 * tags are kept in the preferences "tpush". Each call reports to the app's receiver.
 */
public class XGPushManager {

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("tpush", Context.MODE_PRIVATE);
	}

	public static void registerPush(Context context, String account,
			XGIOperateCallback callback) {
		SharedPreferences sp = prefs(context);
		String token = sp.getString("token", null);
		if (token == null) {
			token = UUID.randomUUID().toString().replace("-", "");
		}
		sp.edit().putString("token", token).putString("account", account).commit();
		callback.onSuccess(token, 0);
		send(context, feedback(context, "register").putExtra(XGPushBaseReceiver.EXTRA_TOKEN, token));
	}

	public static void setTag(Context context, String tagName) {
		editTags(context, tagName, true);
	}

	public static void deleteTag(Context context, String tagName) {
		editTags(context, tagName, false);
	}

	private static void editTags(Context context, String tagName, boolean add) {
		Set<String> tags = new HashSet<String>(prefs(context).getStringSet("tags",
				new HashSet<String>()));
		if (add) {
			tags.add(tagName);
		} else {
			tags.remove(tagName);
		}
		prefs(context).edit().putStringSet("tags", tags).commit();
		send(context, feedback(context, add ? "settag" : "deletetag").putExtra(XGPushBaseReceiver.EXTRA_TAG, tagName));
	}

	private static Intent feedback(Context context, String type) {
		return new Intent(XGPushBaseReceiver.ACTION_FEEDBACK).putExtra(
				XGPushBaseReceiver.EXTRA_FEEDBACK, type);
	}

	private static void send(Context context, Intent intent) {
		intent.setPackage(context.getPackageName());
		context.sendBroadcast(intent);
	}
}
