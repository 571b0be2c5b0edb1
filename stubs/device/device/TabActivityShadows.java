// Stand-in part of the phone (stubs/device) for a TabActivity such as the PK hub: Robolectric's own shadows of
// TabActivity, TabHost and TabHost.TabSpec keep the tabs in a list and start no tab activity. These shadows give the
// framework's own code back to those three and start each tab's activity in the LocalActivityManager as the system
// does: embedded (its parent is the TabActivity), its window's views shown in the tab content, paused, resumed,
// stopped and destroyed with its parent. Listed in src/test/resources/robolectric.properties.
package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

public class TabActivityShadows {

	@Implements(TabActivity.class)
	public static class FrameworkTabActivity extends ShadowActivityGroup {
	}

	@Implements(TabHost.class)
	public static class FrameworkTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class FrameworkTabSpec {
	}

	@Implements(LocalActivityManager.class)
	public static class EmbeddedActivities {
		@RealObject
		LocalActivityManager real;
		final Map<String, ActivityController<? extends Activity>> started = new HashMap<>();
		ActivityController<? extends Activity> current;
		boolean resumed;

		@Implementation
		protected Window startActivity(String id, Intent intent) {
			ActivityController<? extends Activity> tab = started.get(id);
			if (current != null && current != tab && resumed)
				current.pause().stop();
			if (tab == null) {
				try {
					tab = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
				} catch (ClassNotFoundException e) {
					throw new IllegalStateException(e);
				}
				Activity parent = ReflectionHelpers.getField(real, "mParent");
				shadowOf(tab.get()).setParent(parent);
				ReflectionHelpers.setField(Activity.class, tab.get(), "mEmbeddedID", id);
				tab.create();
				// as attach does for an embedded activity: its finish and the windows it opens go through the parent
				ReflectionHelpers.setField(Activity.class, tab.get(), "mParent", parent);
				tab.get().getWindow().setContainer(parent.getWindow());
				tab.start().postCreate(null);
				started.put(id, tab);
				if (resumed)
					tab.resume();
			} else if (current != tab && resumed) {
				tab.resume();
			}
			current = tab;
			return tab.get().getWindow();
		}

		@Implementation
		protected Activity getCurrentActivity() {
			return current == null ? null : current.get();
		}

		@Implementation
		protected Activity getActivity(String id) {
			ActivityController<? extends Activity> tab = started.get(id);
			return tab == null ? null : tab.get();
		}

		@Implementation
		protected void dispatchResume() {
			resumed = true;
			if (current != null)
				current.resume();
		}

		@Implementation
		protected void dispatchPause(boolean finishing) {
			resumed = false;
			if (current != null)
				current.pause();
		}

		@Implementation
		protected void dispatchStop() {
			if (current != null)
				current.stop();
		}

		@Implementation
		protected void dispatchDestroy(boolean finishing) {
			for (ActivityController<? extends Activity> tab : started.values())
				tab.destroy();
			started.clear();
			current = null;
		}
	}
}
