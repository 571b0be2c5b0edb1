// Part of the phone stand-in (stubs/device, see README): libGDX's AndroidGraphics on the phone. The phone answers the
// backend's GL check (its GPU is Mesa's OpenGL, see Gpu) and draws frames on its main thread, so the pause and end
// that the activity asks for run as that thread's next frame at once instead of waiting for a GL thread.
package device;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

@Implements(value = AndroidGraphics.class, isInAndroidSdk = false)
public class ShadowAndroidGraphics {
	@RealObject
	AndroidGraphics real;

	@Implementation
	protected boolean checkGL20() {
		return true;
	}

	@Implementation
	protected void pause() {
		if (ReflectionHelpers.getField(real, "running")) frame("pause");
	}

	@Implementation
	protected void destroy() {
		frame("destroy");
	}

	private void frame(String event) {
		ReflectionHelpers.setField(real, "running", false);
		ReflectionHelpers.setField(real, event, true);
		if (ReflectionHelpers.getField(real, "created")) real.onDrawFrame(null);
		ReflectionHelpers.setField(real, event, false);
	}
}
