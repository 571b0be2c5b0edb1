/*
 * Exercises the statistics ContentProvider at authority com.norvavel.statistic.push through the
 * app's ContentResolver under Robolectric, addressing each table by the URI's last path segment.
 * One test reads back the app row that init writes, then inserts into and queries t_page and
 * t_event; the other checks that a delete through a row URI removes that row only.
 */
package com.norvavel.statistic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StatisticProviderTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		StatisticTestSupport.reset();
		app = RuntimeEnvironment.getApplication();
	}

	/** The provider inserts into and answers queries on the library's tables. */
	@Test
	public void answersQueriesAndInserts() throws Exception {
		// init writes the app row that the t_app query reads; without it moveToFirst would find
		// nothing.
		Statistic.getInstance(app).init();
		ContentResolver cr = app.getContentResolver();

		Cursor apps = cr.query(Uri.parse("content://com.norvavel.statistic.push/t_app"),
				new String[] { "app_productid" }, null, null, null);
		assertTrue(apps.moveToFirst());
		assertEquals("1000#2", apps.getString(0));
		apps.close();

		String[] tables = { "t_page", "t_event" };
		for (String table : tables) {
			// Dropping "t_" gives the column prefix: "t_page" becomes "page", so the columns are
			// page_app_id, page_name and page_id.
			String prefix = table.substring(2);
			ContentValues values = new ContentValues();
			values.put(prefix + "_app_id", 1);
			values.put(prefix + "_name", "n-" + table);
			Uri row = cr.insert(Uri.parse("content://com.norvavel.statistic.push/" + table), values);
			Cursor cs = cr.query(Uri.parse("content://com.norvavel.statistic.push/" + table),
					new String[] { prefix + "_id", prefix + "_name" }, prefix + "_app_id=?",
					new String[] { "1" }, null);
			assertTrue(cs.moveToFirst());
			// The matched row's id equals the last segment of the URI that insert returned, so
			// that URI points at the new row.
			assertEquals(row.getLastPathSegment(), cs.getString(0));
			assertEquals("n-" + table, cs.getString(1));
			cs.close();
		}
	}

	/** A page's row URI without a selection deletes that page alone. */
	@Test
	public void aRowUriDeletesItsRowAlone() throws Exception {
		ContentResolver cr = app.getContentResolver();
		Uri pages = Uri.parse("content://com.norvavel.statistic.push/t_page");
		ContentValues values = new ContentValues();
		values.put("page_name", "a");
		Uri first = cr.insert(pages, values);
		cr.insert(pages, values);

		// A count of 1 with a null selection shows the row URI alone picked the first row; the
		// second row stays.
		assertEquals(1, cr.delete(first, null, null));
		Cursor cs = cr.query(pages, new String[] { "page_id" }, null, null, null);
		assertEquals(1, cs.getCount());
		cs.close();
	}
}
