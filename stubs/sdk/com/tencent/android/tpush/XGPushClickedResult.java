// Stand-in for Tencent XG push (com.tencent.android.tpush), which no registry serves: only the members
// the PK platform calls, written from its callers. Registration and tags are kept on the device and
// reported back through the app's XGPushBaseReceiver as the push service would; no push server is contacted.
package com.tencent.android.tpush;

/** A notification that the user tapped. */
public class XGPushClickedResult {

	private final String title;
	private final String content;
	private final String customContent;
	private final String activityName;
	private final int notificationActionType;

	public XGPushClickedResult(String title, String content, String customContent,
			String activityName, int notificationActionType) {
		this.title = title;
		this.content = content;
		this.customContent = customContent;
		this.activityName = activityName;
		this.notificationActionType = notificationActionType;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getCustomContent() {
		return customContent;
	}

	public String getActivityName() {
		return activityName;
	}

	public int getNotificationActionType() {
		return notificationActionType;
	}
}
