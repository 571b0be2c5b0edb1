// The phone stand-in (stubs/device, see README). Under Robolectric it starts an activity as a launcher does (the
// manifest's Application and permissions come with it), gives a libGDX activity the GPU a phone has (Gpu: Mesa's
// OpenGL) and draws its frames, idles the main looper each frame, follows the activities the app starts and finishes,
// and takes input steps: keys, taps, drags, clicks, typing, dialog buttons, screenshots, the notification shade, starting
// an activity, sending a broadcast, and the picture that its gallery and camera give (see run). Alarms go off as its
// clock passes them. Its storage is mounted, and its picture apps (gallery, camera, crop) answer the app's requests.
package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.pm.ResolveInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.service.notification.StatusBarNotification;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.InputEvent;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.GLVersion;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowUiAutomation;
import org.robolectric.util.ReflectionHelpers;

public class Phone {
	/** One frame on the phone's clock (SystemClock, and so libGDX's delta time): 60 frames a second. */
	public static final int FRAME_MS = 16;
	static Gpu gpu;
	final Application app = RuntimeEnvironment.getApplication();
	final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	final Map<Activity, Integer> requestCodes = new HashMap<>();
	final Map<Toast, Long> toasts = new LinkedHashMap<>(); // when each was shown
	final File shots = new File(System.getProperty("device.shots", "target/shots"));
	int frame;
	final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
	LinearLayout shade;
	String shadeShows;
	boolean fingerDown; // a tap or drag is going on, or its lift's click is due this frame: the shade keeps its rows
	File picture; // what the gallery and the camera give ("picture FILE")
	final List<Intent> answered = new ArrayList<>(); // the requests that the picture apps answered
	/** Set by the start command: each frame takes its 1/60 s of the wall clock too, as on a phone (timers run). */
	public static boolean realTime;

	/** Starts the activity as a launcher does, with the screen in the orientation that the manifest gives it. */
	public static Phone start(Class<? extends Activity> activity) {
		// the GPU stays while the JVM lives, as a phone's does: textures that an app keeps in statics stay good
		Phone p = new Phone();
		// the speaker: a sound file that MediaPlayer is given plays (for a second)
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// the storage (an SD card) is mounted; the picture apps answer a request for a picture once the phone has one,
		// and Android's code sends their answer to the activity that asked (a tab's through its TabActivity)
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		((ActivityThread)RuntimeEnvironment.getActivityThread()).getInstrumentation().addMonitor(new Instrumentation.ActivityMonitor() {
			@Override
			public Instrumentation.ActivityResult onStartActivity(Intent intent) {
				return p.pictureApp(intent);
			}
		});
		try { // targetSdk 22: the permissions that the manifest asks for are granted at install
			String[] asked = p.app.getPackageManager().getPackageInfo(p.app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
			if (asked != null) shadowOf(p.app).grantPermissions(asked);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
		p.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(p.app, activity)
			.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), -1);
		p.follow();
		return p;
	}

	public static Phone start(String activity) throws ClassNotFoundException {
		return start(Class.forName(activity).asSubclass(Activity.class));
	}

	/** The activity on top, or null once the app has finished them all. */
	public Activity activity() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	/** The running service of this class that the app started on the phone, or null. */
	public <T extends Service> T service(Class<T> type) {
		ServiceController<? extends Service> c = services.get(type.getName());
		return c == null ? null : type.cast(c.get());
	}

	public int frameCount() {
		return frame;
	}

	/**
	 * One input step, printed as one line: "wait N" (frames); "key NAME|CODE" (KeyEvent name without KEYCODE_, or its
	 * number); "back"; "home N" (the app in the background for N frames); "tap X Y"; "drag X1 Y1 X2 Y2 [FRAMES]" (screen pixels); "click ID" (a view's id name);
	 * "type [@ID] TEXT" (into that view, else the focused or first text field); "press positive|negative|neutral|TEXT"
	 * (a dialog's button, or a view showing TEXT); "shot NAME" (a PNG of the screen); "shade" (pulls the notification
	 * shade down, or up: "press TEXT" taps a notification in it); "start CLASS" (starts that activity, as adb's am start
	 * does); "broadcast ACTION [URI] [NAME=VALUE]..." (sends that broadcast, as the system or another app does); "picture
	 * FILE" (the picture that the gallery and the camera give from now on). Blank lines and "#" comments are skipped (null).
	 */
	public String run(String line) {
		String[] w = line.trim().split("\\s+");
		String rest = line.trim().substring(w[0].length()).trim(), r;
		switch (w[0]) {
		case "":
			return null;
		case "wait":
			frames(Integer.parseInt(w[1]));
			r = "frame " + frame;
			break;
		case "key":
			r = key(code(w[1]));
			break;
		case "back":
			r = key(KeyEvent.KEYCODE_BACK);
			break;
		case "home":
			r = home(w.length > 1 ? Integer.parseInt(w[1]) : 0);
			break;
		case "tap":
			r = drag(num(w[1]), num(w[2]), num(w[1]), num(w[2]), 0);
			break;
		case "drag":
			r = drag(num(w[1]), num(w[2]), num(w[3]), num(w[4]), w.length > 5 ? Integer.parseInt(w[5]) : 10);
			break;
		case "click":
			r = click(find(w[1]), w[1]);
			break;
		case "type":
			r = type(rest.startsWith("@") ? find(w[1].substring(1)) : field(), rest.startsWith("@") ? rest.substring(w[1].length()).trim() : rest);
			break;
		case "press":
			r = press(rest);
			break;
		case "shot":
			r = shot(w[1]).getPath();
			break;
		case "shade":
			r = shade();
			break;
		case "start":
			launch(new Intent().setClassName(app, w[1]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), -1);
			follow();
			r = "started " + w[1];
			break;
		case "broadcast":
			r = broadcast(w);
			break;
		case "picture":
			r = picture(rest);
			break;
		default:
			if (w[0].startsWith("#")) return null;
			throw new IllegalArgumentException("unknown input: " + line);
		}
		String out = "device: " + line.trim() + " -> " + r + "; screen: " + screen();
		System.out.println(out);
		return out;
	}

	/** Draws n frames: the top libGDX activity renders one, the main looper runs what is due in FRAME_MS. */
	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			long due = System.currentTimeMillis() + FRAME_MS;
			AndroidGraphics g = graphics(activity());
			if (g != null && (boolean)ReflectionHelpers.getField(g, "created")) g.onDrawFrame(null);
			if (shade != null && !fingerDown && !shadeShows.equals(notificationList())) fillShade();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));
			frame++;
			for (Toast t : shadowOf(app).getShownToasts())
				toasts.putIfAbsent(t, SystemClock.uptimeMillis());
			alarms();
			follow();
			while (realTime && System.currentTimeMillis() < due)
				try {
					Thread.sleep(due - System.currentTimeMillis());
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					return;
				}
		}
	}

	/** Saves what the screen shows as shots/NAME.png. */
	public File shot(String name) {
		shots.mkdirs();
		File f = new File(shots, name + ".png");
		try (OutputStream o = new FileOutputStream(f)) {
			capture().compress(Bitmap.CompressFormat.PNG, 100, o);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return f;
	}

	/** The screen: each window shown, bottom first, with the GL frame in its libGDX view and dialogs' dimming. */
	public Bitmap capture() {
		Point size = new Point();
		app.getSystemService(WindowManager.class).getDefaultDisplay().getRealSize(size);
		Bitmap b = Bitmap.createBitmap(size.x, size.y, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		c.drawColor(Color.BLACK);
		int[] at = new int[2];
		for (View root : windows()) {
			WindowManager.LayoutParams lp = (WindowManager.LayoutParams)root.getLayoutParams();
			if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) c.drawColor((int)(lp.dimAmount * 255) << 24);
			root.getLocationOnScreen(at);
			c.save();
			c.translate(at[0], at[1]);
			root.draw(c);
			c.restore();
			for (ActivityController<? extends Activity> a : stack) {
				AndroidGraphics g = graphics(a.get());
				if (gpu != null && g != null && g.getView().getRootView() == root && (boolean)ReflectionHelpers.getField(g, "created")) {
					g.getView().getLocationOnScreen(at);
					c.drawBitmap(gpu.read(), at[0], at[1], null);
				}
			}
		}
		for (Toast t : toasts()) { // as the system draws them: low in the middle of the screen
			View v = t.getView();
			if (v == null) {
				TextView text = new TextView(app);
				text.setText(toastText(t));
				text.setTextColor(Color.WHITE);
				text.setPadding(32, 16, 32, 16);
				GradientDrawable box = new GradientDrawable();
				box.setColor(0xe0303030);
				box.setCornerRadius(40);
				text.setBackground(box);
				v = text;
			}
			v.measure(View.MeasureSpec.makeMeasureSpec(size.x, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(size.y, View.MeasureSpec.AT_MOST));
			v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
			c.save();
			c.translate((size.x - v.getWidth()) / 2f + t.getXOffset(), size.y - v.getHeight() - Math.max(t.getYOffset(), 64));
			v.draw(c);
			c.restore();
		}
		return b;
	}

	/** The toasts showing now (2 s, or 3.5 s for a long one). */
	List<Toast> toasts() {
		List<Toast> shown = new ArrayList<>();
		toasts.forEach((t, at) -> {
			if (!shadowOf(t).isCancelled() && SystemClock.uptimeMillis() - at < (t.getDuration() == Toast.LENGTH_LONG ? 3500 : 2000)) shown.add(t);
		});
		return shown;
	}

	static String toastText(Toast t) {
		return t.getView() != null ? text(t.getView()) : ReflectionHelpers.getField(shadowOf(t), "text");
	}

	/** What shows: the top activity and the windows over it. */
	public String screen() {
		if (activity() == null) return "home (no activity)";
		StringBuilder s = new StringBuilder(activity().getClass().getSimpleName());
		for (View root : windows())
			if (!isActivityWindow(root)) s.append(" + window \"").append(text(root)).append('"');
		for (Toast t : toasts())
			s.append(" + toast \"").append(toastText(t)).append('"');
		int n = notifications().getActiveNotifications().length;
		if (shade == null && n > 0) s.append(" + ").append(n).append(n == 1 ? " notification" : " notifications");
		return s.toString();
	}

	/** The alarms that are due go off: RTC ones by the wall clock, the others by the time since the phone started. */
	void alarms() {
		ShadowAlarmManager am = shadowOf(app.getSystemService(AlarmManager.class));
		for (ShadowAlarmManager.ScheduledAlarm a : am.getScheduledAlarms()) {
			boolean rtc = a.getType() == AlarmManager.RTC || a.getType() == AlarmManager.RTC_WAKEUP;
			if (a.getTriggerAtMs() <= (rtc ? System.currentTimeMillis() : SystemClock.elapsedRealtime())) am.fireAlarm(a);
		}
	}

	NotificationManager notifications() {
		return app.getSystemService(NotificationManager.class);
	}

	/** Each notification the app shows, as "title: text" lines. */
	String notificationList() {
		StringBuilder s = new StringBuilder();
		for (StatusBarNotification sbn : notifications().getActiveNotifications()) {
			Bundle e = sbn.getNotification().extras;
			s.append(e.getCharSequence(Notification.EXTRA_TITLE)).append(": ").append(e.getCharSequence(Notification.EXTRA_TEXT)).append('\n');
		}
		return s.toString();
	}

	/** The notification shade, pulled down over the screen (a window of the system), or pushed up again. */
	String shade() {
		if (shade != null) {
			closeShade();
			frames(1);
			return "shade up";
		}
		shade = new LinearLayout(app);
		shade.setOrientation(LinearLayout.VERTICAL);
		shade.setBackgroundColor(0xf0202428);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
			WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, 0, PixelFormat.TRANSLUCENT);
		lp.gravity = Gravity.TOP;
		fillShade();
		app.getSystemService(WindowManager.class).addView(shade, lp);
		frames(1);
		return "shade down: " + (shadeShows.isEmpty() ? "no notifications" : shadeShows.trim().replace("\n", "; "));
	}

	void closeShade() {
		app.getSystemService(WindowManager.class).removeView(shade);
		shade = null;
	}

	/** A row a notification: its icon, title and text; a tap sends its intent and, if it asks, takes it away. */
	void fillShade() {
		shadeShows = notificationList();
		shade.removeAllViews();
		for (final StatusBarNotification sbn : notifications().getActiveNotifications()) {
			final Notification n = sbn.getNotification();
			LinearLayout row = new LinearLayout(app);
			row.setPadding(16, 12, 16, 12);
			row.setGravity(Gravity.CENTER_VERTICAL);
			ImageView icon = new ImageView(app);
			if (n.getSmallIcon() != null) icon.setImageDrawable(n.getSmallIcon().loadDrawable(app));
			row.addView(icon, new LinearLayout.LayoutParams(48, 48));
			LinearLayout texts = new LinearLayout(app);
			texts.setOrientation(LinearLayout.VERTICAL);
			texts.setPadding(16, 0, 0, 0);
			for (String key : new String[] {Notification.EXTRA_TITLE, Notification.EXTRA_TEXT}) {
				TextView t = new TextView(app);
				t.setText(n.extras.getCharSequence(key));
				t.setTextColor(key.equals(Notification.EXTRA_TITLE) ? Color.WHITE : 0xffc0c0c0);
				texts.addView(t);
			}
			row.addView(texts);
			row.setOnClickListener(v -> {
				try {
					if (n.contentIntent != null) n.contentIntent.send();
				} catch (PendingIntent.CanceledException e) {
					System.out.println("device: the notification's intent was cancelled");
				}
				if ((n.flags & Notification.FLAG_AUTO_CANCEL) != 0) notifications().cancel(sbn.getTag(), sbn.getId());
				closeShade();
			});
			shade.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}

	/** "broadcast ACTION [URI] [NAME=VALUE]...": string extras. */
	String broadcast(String[] w) {
		Intent i = new Intent(w[1]);
		for (int k = 2; k < w.length; k++) {
			int eq = w[k].indexOf('=');
			if (eq < 0) i.setData(Uri.parse(w[k]));
			else i.putExtra(w[k].substring(0, eq), w[k].substring(eq + 1));
		}
		app.sendBroadcast(i);
		frames(1);
		return "sent " + i;
	}

	/** "picture FILE": the file goes into the phone's storage (DCIM), the picture that the gallery and the camera give. */
	String picture(String file) {
		picture = new File(Environment.getExternalStorageDirectory(), "DCIM/" + new File(file).getName());
		picture.getParentFile().mkdirs();
		try {
			Files.copy(Paths.get(file), picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return "the gallery and the camera give " + picture;
	}

	/**
	 * The picture apps answer a request for a picture at once, once the phone has one (else none does: null): the gallery
	 * (a pick of an image, or a chooser for one) gives its Uri, the camera the photo and the crop a square of the picture
	 * it is given, outputX by outputY.
	 */
	Instrumentation.ActivityResult pictureApp(Intent i) {
		Intent asked = Intent.ACTION_CHOOSER.equals(i.getAction()) ? i.getParcelableExtra(Intent.EXTRA_INTENT) : i;
		String action = asked == null || picture == null ? "" : String.valueOf(asked.getAction()), app;
		Intent data;
		if ((action.equals(Intent.ACTION_PICK) || action.equals(Intent.ACTION_GET_CONTENT))
			&& (asked.getType() != null ? asked.getType().startsWith("image/") : MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(asked.getData()))) {
			app = "gallery";
			data = new Intent().setData(Uri.fromFile(picture));
		} else if (action.equals(MediaStore.ACTION_IMAGE_CAPTURE)) {
			app = "camera";
			data = photo(BitmapFactory.decodeFile(picture.getPath()), asked);
		} else if (action.equals("com.android.camera.action.CROP")) {
			app = "crop";
			Uri in = asked.getData();
			Bitmap b = BitmapFactory.decodeFile(in != null && "file".equals(in.getScheme()) ? in.getPath() : picture.getPath());
			int side = Math.min(b.getWidth(), b.getHeight());
			b = Bitmap.createBitmap(b, (b.getWidth() - side) / 2, (b.getHeight() - side) / 2, side, side);
			data = photo(Bitmap.createScaledBitmap(b, asked.getIntExtra("outputX", side), asked.getIntExtra("outputY", side), true), asked);
		} else {
			return null;
		}
		answered.add(i);
		System.out.println("device: the phone's " + app + " answers " + i);
		return new Instrumentation.ActivityResult(Activity.RESULT_OK, data);
	}

	/** The camera's or the crop's picture: written to the request's EXTRA_OUTPUT as a JPEG, else handed back as "data". */
	static Intent photo(Bitmap b, Intent asked) {
		Uri out = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		if (out == null) return new Intent().putExtra("data", b);
		try (OutputStream o = new FileOutputStream(out.getPath())) {
			b.compress(Bitmap.CompressFormat.JPEG, 90, o);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return new Intent().setData(out);
	}

	void launch(Intent intent, int requestCode) {
		if (answered.remove(intent)) return; // a picture app has answered it
		ComponentName c = intent.getComponent() != null ? intent.getComponent() : intent.resolveActivity(app.getPackageManager());
		Class<? extends Activity> type;
		try {
			type = Class.forName(c.getClassName()).asSubclass(Activity.class);
		} catch (ClassNotFoundException | NullPointerException e) {
			System.out.println("device: no activity on the phone for " + intent);
			return;
		}
		orientation(c);
		Activity below = activity();
		if (below != null) controller(below).pause();
		ActivityController<? extends Activity> a = Robolectric.buildActivity(type, intent).setup();
		stack.add(a);
		if (requestCode >= 0) requestCodes.put(a.get(), requestCode);
		if (below != null) controller(below).stop();
		shadowOf(Looper.getMainLooper()).idle();
		AndroidGraphics g = graphics(a.get());
		if (g != null) surface(g);
	}

	/** The GL surface appears: as GLSurfaceView's renderer sees it, with Mesa's GL in place of the phone's. */
	void surface(AndroidGraphics g) {
		int w = g.getView().getWidth(), h = g.getView().getHeight();
		if (gpu == null) {
			gpu = new Gpu(w, h);
			System.out.println("device: GPU " + w + "x" + h + ", " + gpu.route);
		}
		g.setGL20(gpu.gl);
		ReflectionHelpers.setField(g, "glVersion", new GLVersion(ApplicationType.Desktop, gpu.gl.glGetString(GL20.GL_VERSION),
			gpu.gl.glGetString(GL20.GL_VENDOR), gpu.gl.glGetString(GL20.GL_RENDERER)));
		GL10 gl10 = (GL10)Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class}, (p, m, args) -> {
			if (m.getName().equals("glViewport")) gpu.gl.glViewport((int)args[0], (int)args[1], (int)args[2], (int)args[3]);
			return null;
		});
		g.onSurfaceChanged(gl10, w, h);
	}

	/** The screen a phone has: 800x480 at 160 dpi, turned as the activity asks. */
	void orientation(ComponentName c) {
		int o = -1;
		try {
			o = app.getPackageManager().getActivityInfo(c, 0).screenOrientation;
		} catch (PackageManager.NameNotFoundException e) {
		}
		boolean land = o == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || o == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
			|| o == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE || o == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE;
		boolean port = o == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT || o == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
			|| o == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT || o == ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT;
		if (land || port || stack.isEmpty()) RuntimeEnvironment.setQualifiers(land ? "w800dp-h480dp-land-mdpi" : "w480dp-h800dp-port-mdpi");
	}

	/** Starts the activities that were asked for and ends the finished ones, as the system does between frames. */
	void follow() {
		for (boolean again = true; again;) {
			again = false;
			for (int i = stack.size() - 1; i >= 0 && !again; i--)
				if (stack.get(i).get().isFinishing()) {
					end(i);
					again = true;
				}
			for (Intent si; (si = shadowOf(app).getNextStartedService()) != null;)
				startService(si);
			for (Intent si; (si = shadowOf(app).getNextStoppedService()) != null;) {
				ServiceController<? extends Service> c = services.remove(serviceName(si));
				if (c != null) c.destroy();
			}
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null) {
				ShadowActivity caller = activity() == null ? null : shadowOf(activity());
				ShadowActivity.IntentForResult r = caller == null ? null : caller.peekNextStartedActivityForResult();
				if (r != null && r.intent.filterEquals(next)) caller.getNextStartedActivityForResult();
				launch(next, r != null && r.intent.filterEquals(next) ? r.requestCode : -1);
				again = true;
			}
		}
	}

	/** Creates the service the app started (once) and hands it the start command, as the system does. */
	void startService(Intent si) {
		String name = serviceName(si);
		try {
			ServiceController<? extends Service> c = services.get(name);
			if (c == null) {
				c = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), si).create();
				services.put(name, c);
			}
			c.withIntent(si).startCommand(0, services.size());
		} catch (ClassNotFoundException | NullPointerException e) {
			System.out.println("device: no service on the phone for " + si);
		}
	}

	String serviceName(Intent si) {
		if (si.getComponent() != null) return si.getComponent().getClassName();
		ResolveInfo r = app.getPackageManager().resolveService(si, 0);
		return r == null ? null : r.serviceInfo.name;
	}

	void end(int i) {
		ActivityController<? extends Activity> a = stack.remove(i);
		if (i < stack.size()) {
			a.destroy();
			return;
		}
		a.pause();
		Activity under = activity();
		Integer code = requestCodes.remove(a.get());
		if (under != null && code != null) shadowOf(under).callOnActivityResult(code, shadowOf(a.get()).getResultCode(), shadowOf(a.get()).getResultIntent());
		if (under != null) controller(under).restart().resume();
		a.stop().destroy();
		shadowOf(Looper.getMainLooper()).idle();
	}

	String key(int code) {
		if (shade != null && code == KeyEvent.KEYCODE_BACK) return shade();
		long t = SystemClock.uptimeMillis();
		String to = describe(focusedWindow());
		boolean down = inject(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, code, 0, 0, KeyCharacterMap.VIRTUAL_KEYBOARD, 0, 0, InputDevice.SOURCE_KEYBOARD));
		frames(1);
		boolean up = inject(new KeyEvent(t, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, code, 0, 0, KeyCharacterMap.VIRTUAL_KEYBOARD, 0, 0,
			InputDevice.SOURCE_KEYBOARD));
		frames(1);
		return "key " + name(code) + " (" + code + ") to " + to + (down || up ? "" : ", not handled");
	}

	/** The home key: the app goes to the background (paused and stopped) and, after n frames, comes back from its icon. */
	String home(int n) {
		ActivityController<? extends Activity> top = controller(activity());
		top.pause().stop();
		frames(n);
		top.restart().resume();
		frames(1);
		return "home, and back to " + describe(focusedWindow()) + " after " + n + " frames";
	}

	/** A finger down at (x1,y1), moving to (x2,y2) over n frames, then up; a tap when n is 0. */
	String drag(float x1, float y1, float x2, float y2, int n) {
		long t = SystemClock.uptimeMillis();
		String to = describe(touchedWindow(x1, y1));
		boolean handled = touch(t, MotionEvent.ACTION_DOWN, x1, y1);
		fingerDown = true;
		frames(1);
		for (int i = 1; i <= n; i++) {
			handled |= touch(t, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / n, y1 + (y2 - y1) * i / n);
			frames(1);
		}
		handled |= touch(t, MotionEvent.ACTION_UP, x2, y2);
		frames(1);
		fingerDown = false;
		return (n == 0 ? "tap" : "drag") + " to " + to + (handled ? "" : ", not handled");
	}

	boolean touch(long downTime, int action, float x, float y) {
		MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
		e.setSource(InputDevice.SOURCE_TOUCHSCREEN);
		return inject(e);
	}

	static boolean inject(InputEvent e) {
		return ShadowUiAutomation.injectInputEvent(e);
	}

	/** Taps the middle of the view as a finger does; a view not on the screen gets a click. */
	String click(View v, String name) {
		if (v == null) throw new IllegalStateException("no view " + name + " on the screen");
		String what = v.getClass().getSimpleName() + (v instanceof TextView ? " \"" + ((TextView)v).getText() + "\"" : "");
		int[] at = new int[2];
		v.getLocationOnScreen(at);
		if (!v.isShown() || v.getWidth() == 0 || v.getHeight() == 0) {
			v.performClick();
			frames(1);
			return "performClick on " + what;
		}
		float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
		return "clicked " + what + ": " + drag(x, y, x, y, 0);
	}

	String type(View v, String text) {
		if (!(v instanceof TextView)) throw new IllegalStateException("no text field on the screen");
		v.requestFocus();
		((TextView)v).append(text);
		frames(1);
		return "typed into " + v.getClass().getSimpleName() + ", now \"" + ((TextView)v).getText() + "\"";
	}

	String press(String button) {
		String id = button.equals("positive") ? "button1" : button.equals("negative") ? "button2" : button.equals("neutral") ? "button3" : null;
		View v = null;
		List<View> roots = windows();
		for (int i = roots.size() - 1; i >= 0 && v == null; i--)
			v = id != null ? shown(roots.get(i).findViewById(app.getResources().getIdentifier(id, "id", "android"))) : withText(roots.get(i), button);
		return click(v, button);
	}

	/** The view with this id name (the app's, else Android's) in the top window that has it. */
	View find(String name) {
		int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
		if (id == 0) id = app.getResources().getIdentifier(name, "id", "android");
		List<View> roots = windows();
		for (int i = roots.size() - 1; i >= 0 && id != 0; i--) {
			View v = roots.get(i).findViewById(id);
			if (v != null) return v;
		}
		return null;
	}

	View field() {
		View w = focusedWindow();
		View f = w == null ? null : w.findFocus();
		return f instanceof EditText ? f : first(w, EditText.class);
	}

	static View shown(View v) {
		return v != null && v.isShown() ? v : null;
	}

	/** The first shown view, depth first, that passes the test. */
	static View search(View v, Predicate<View> test) {
		if (v == null || v.isShown() && test.test(v)) return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup)v).getChildCount(); i++) {
			View f = search(((ViewGroup)v).getChildAt(i), test);
			if (f != null) return f;
		}
		return null;
	}

	static View withText(View v, String text) {
		return search(v, t -> t instanceof TextView && ((TextView)t).getText().toString().trim().equalsIgnoreCase(text));
	}

	static View first(View v, Class<?> type) {
		return search(v, type::isInstance);
	}

	/** The first text that the window shows, to name it. */
	static String text(View v) {
		View t = nonEmpty(v);
		String s = t == null ? "" : ((TextView)t).getText().toString();
		return s.length() > 40 ? s.substring(0, 40) + "..." : s;
	}

	static View nonEmpty(View v) {
		return search(v, t -> t instanceof TextView && ((TextView)t).getText().length() > 0);
	}

	String describe(View root) {
		if (root == null) return "no window";
		return isActivityWindow(root) ? owner(root).getClass().getSimpleName() : "window \"" + text(root) + "\"";
	}

	View focusedWindow() {
		List<View> w = windows();
		for (int i = w.size() - 1; i >= 0; i--)
			if ((((WindowManager.LayoutParams)w.get(i).getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) return w.get(i);
		return null;
	}

	View touchedWindow(float x, float y) {
		List<View> w = windows();
		int[] at = new int[2];
		for (int i = w.size() - 1; i >= 0; i--) {
			View r = w.get(i);
			int flags = ((WindowManager.LayoutParams)r.getLayoutParams()).flags;
			if ((flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0) continue;
			r.getLocationOnScreen(at);
			if ((flags & WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL) == 0 || x >= at[0] && y >= at[1] && x < at[0] + r.getWidth() && y < at[1] + r.getHeight()) return r;
		}
		return null;
	}

	/** The windows shown, bottom first: the top activity's (and those under a floating one) with their dialogs and popups. */
	List<View> windows() {
		WindowManagerGlobal g = WindowManagerGlobal.getInstance();
		List<View> views = ReflectionHelpers.getField(g, "mViews");
		List<View> shown = new ArrayList<>();
		List<IBinder> tokens = new ArrayList<>();
		for (int i = stack.size() - 1; i >= 0; i--) {
			Activity a = stack.get(i).get();
			tokens.add(a.getWindow().getAttributes().token);
			if (!a.getWindow().isFloating()) break;
		}
		for (View v : views) {
			WindowManager.LayoutParams lp = (WindowManager.LayoutParams)v.getLayoutParams();
			IBinder token = lp.token;
			for (View p : views) // a popup's token is its parent window's
				if (p.getWindowToken() == token && p != v) token = ((WindowManager.LayoutParams)p.getLayoutParams()).token;
			if (v.getVisibility() == View.VISIBLE && v.isAttachedToWindow() && (lp.type >= WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW || tokens.contains(token)))
				shown.add(v);
		}
		return shown;
	}

	boolean isActivityWindow(View root) {
		return owner(root) != null;
	}

	Activity owner(View root) {
		for (ActivityController<? extends Activity> a : stack)
			if (a.get().getWindow().peekDecorView() == root) return a.get();
		return null;
	}

	ActivityController<? extends Activity> controller(Activity a) {
		for (ActivityController<? extends Activity> c : stack)
			if (c.get() == a) return c;
		throw new IllegalStateException();
	}

	static AndroidGraphics graphics(Activity a) {
		return a instanceof AndroidApplication ? (AndroidGraphics)((AndroidApplication)a).getGraphics() : null;
	}

	static float num(String s) {
		return Float.parseFloat(s);
	}

	static int code(String key) {
		if (key.matches("\\d+")) return Integer.parseInt(key);
		try {
			return KeyEvent.class.getField("KEYCODE_" + key.toUpperCase().replaceFirst("^KEYCODE_", "")).getInt(null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("unknown key " + key);
		}
	}

	static String name(int code) {
		for (Field f : KeyEvent.class.getFields())
			try {
				if (f.getName().startsWith("KEYCODE_") && f.getType() == int.class && f.getInt(null) == code) return f.getName().substring(8);
			} catch (IllegalAccessException e) {
			}
		return String.valueOf(code);
	}
}
