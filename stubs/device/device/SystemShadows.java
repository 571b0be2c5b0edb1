// Part of the phone stand-in (stubs/device, see README): the system's services as Android's behave, where Robolectric's
// differ. What the app hands the system is a copy, as on Android, where it is sent to another process (Robolectric keeps
// the caller's objects, so an app that reuses one Intent and one Notification for several notifications, such as
// DownloadNotificationManager, would see all of them show its latest one); an app's launch intent is for its first
// launcher activity in the manifest (Robolectric's is for the first by name); a looping sound plays on, lap after lap
// (Robolectric's MediaPlayer doubles its pending messages each lap); the phone has no media store to index a file in.
package device;

import android.app.ApplicationPackageManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaStore;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPendingIntent;

public class SystemShadows {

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

	/**
	 * A looping sound starts again at its end and plays on. Robolectric's lap (its completion event, run by its handler)
	 * starts the sound, which posts the next lap, and then its handler posts the next lap again: the laps would double
	 * each time. Here the handler's one stays.
	 */
	@Implements(MediaPlayer.class)
	public static class Speaker extends ShadowMediaPlayer {

		@Override
		public void doStart() {
			boolean lap = isReallyPlaying();
			super.doStart();
			if (lap) getHandler().removeMessages(MEDIA_EVENT);
		}

		@Resetter
		public static void reset() {
			ShadowMediaPlayer.resetStaticState();
		}
	}

	/**
	 * A file that the media store is asked to scan (Android's Intent does so with a camera request's EXTRA_OUTPUT before
	 * it is sent) is not indexed, and keeps its file Uri: the phone has no media store (no provider answers the call).
	 */
	@Implements(MediaStore.class)
	public static class NoMediaStore extends ShadowMediaStore {

		@Implementation
		protected static Uri scanFile(ContentResolver resolver, File file) {
			return null;
		}
	}

	/** The launch intent names the package's first launcher activity in the manifest. */
	@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
	public static class LaunchIntent extends ShadowApplicationPackageManager {
		@RealObject
		ApplicationPackageManager real;

		@Implementation
		protected Intent getLaunchIntentForPackage(String packageName) {
			Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName);
			List<ResolveInfo> launchers = real.queryIntentActivities(main, 0);
			try {
				for (ActivityInfo a : real.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES).activities)
					for (ResolveInfo r : launchers)
						if (r.activityInfo.name.equals(a.name))
							return new Intent(main).setClassName(packageName, a.name).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			} catch (PackageManager.NameNotFoundException e) {
			}
			return null;
		}
	}
}
