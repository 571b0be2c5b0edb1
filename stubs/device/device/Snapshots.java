// Part of the phone stand-in (stubs/device, see README): what the app hands the system is a copy, as on Android, where
// it is sent to another process. Robolectric keeps the caller's objects themselves, so an app that reuses one Intent and
// one Notification for several notifications (DownloadNotificationManager) would see all of them show its latest one.
package device;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPendingIntent;

public class Snapshots {

	/** A PendingIntent keeps a copy of its intent. */
	@Implements(PendingIntent.class)
	public static class PendingIntentCopy extends ShadowPendingIntent {

		@Implementation
		protected static PendingIntent getActivity(Context context, int requestCode, Intent intent, int flags) {
			return ShadowPendingIntent.getActivity(context, requestCode, new Intent(intent), flags);
		}

		@Implementation
		protected static PendingIntent getActivity(Context context, int requestCode, Intent intent, int flags, Bundle options) {
			return ShadowPendingIntent.getActivity(context, requestCode, new Intent(intent), flags, options);
		}

		@Implementation
		protected static PendingIntent getBroadcast(Context context, int requestCode, Intent intent, int flags) {
			return ShadowPendingIntent.getBroadcast(context, requestCode, new Intent(intent), flags);
		}

		@Implementation
		protected static PendingIntent getService(Context context, int requestCode, Intent intent, int flags) {
			return ShadowPendingIntent.getService(context, requestCode, new Intent(intent), flags);
		}

		@Resetter
		public static void reset() {
			ShadowPendingIntent.reset();
		}
	}

	/** The notification shown is a copy of the one posted. */
	@Implements(NotificationManager.class)
	public static class NotificationCopy extends ShadowNotificationManager {

		@Implementation
		protected void notify(int id, Notification notification) {
			super.notify(id, notification.clone());
		}

		@Implementation
		protected void notify(String tag, int id, Notification notification) {
			super.notify(tag, id, notification.clone());
		}

		@Resetter
		public static void reset() {
			ShadowNotificationManager.reset();
		}
	}
}
