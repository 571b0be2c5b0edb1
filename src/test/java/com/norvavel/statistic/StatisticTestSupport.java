package com.norvavel.statistic;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.norvavel.pushmsg.pull.utils.DIdUtil;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Test helper: fresh library singletons per test, and waiting for the library's AsyncTasks. */
class StatisticTestSupport {

	/** The singletons keep the first test's context and database; each test starts without them. */
	static void reset() throws Exception {
		for (Class<?> c : new Class<?>[] { Statistic.class, StatisticDBOperator.class, DIdUtil.class }) {
			Field f = c.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
	}

	/** Waits until the AsyncTasks queued so far (they run one after another) are done. */
	static void flush() throws Exception {
		final CountDownLatch done = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
			public void run() {
				done.countDown();
			}
		});
		if (!done.await(10, TimeUnit.SECONDS)) {
			throw new AssertionError("AsyncTasks still running");
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
