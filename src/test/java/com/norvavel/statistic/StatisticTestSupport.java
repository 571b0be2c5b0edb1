package com.norvavel.statistic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.AsyncTask;
import android.os.Looper;

import com.norvavel.pushmsg.pull.utils.DIdUtil;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

/** Test helper: fresh library singletons per test, waiting for the library's AsyncTasks, the service's timers. */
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

	/** Starts the service that init asked for, as the system would, and lets it schedule its uploads. */
	static ServiceController<StatisticService> startService(Application app) throws Exception {
		ServiceController<StatisticService> controller = Robolectric.buildService(
				StatisticService.class, shadowOf(app).getNextStartedService()).create();
		flush();
		return controller;
	}

	/** Runs now the task that the service put on its timer (it waits 10 s, or 180 s, for it). */
	static void runTimer(StatisticService service, String name) throws Exception {
		Field field = StatisticService.class.getDeclaredField(name);
		field.setAccessible(true);
		Timer timer = (Timer) field.get(service);
		Field queueField = Timer.class.getDeclaredField("queue");
		queueField.setAccessible(true);
		Object queue = queueField.get(timer);
		Field tasks = queue.getClass().getDeclaredField("queue");
		tasks.setAccessible(true);
		((TimerTask[]) tasks.get(queue))[1].run();
	}
}
