/*
 * Reads and writes app, page and event statistics rows through content URIs, mapping AppPO, PagePO
 * and EventPO to and from column values. Insert helpers return the row id taken from the URI the
 * provider returns; update and delete helpers return the provider's affected-row count. List
 * readers map each cursor row into an object and return null when no cursor was obtained.
 * deleteApp purges rows of every app but the current one, and getCurrentDataTableRows sums the
 * page and event row counts.
 */
package com.norvavel.statistic;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.norvavel.statistic.statistic.po.AppPO;
import com.norvavel.statistic.statistic.po.EventPO;
import com.norvavel.statistic.statistic.po.PagePO;

import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers over the com.norvavel.statistic content provider tables t_app, t_page and t_event. All
 * access goes through ContentResolver.
 */
public class DBUtils
{
	public static long addNewApp(Context context, AppPO appPO)
	{
		ContentValues values = getAppContentValues(appPO);
		Uri uri = context.getContentResolver().insert(
				Uri.parse("content://com.norvavel.statistic/t_app"), values);
		// The id is the second path segment, e.g. ".../t_app/7" has segments "t_app" and "7",
		// giving 7; a null URI or an id past int range throws here to the caller.
		int newId = Integer.valueOf(uri.getPathSegments().get(1));
		return newId;
	}

	public static int updateApp(Context context, AppPO appPO)
	{
		ContentValues values = getAppContentValues(appPO);
		Uri uri = Uri.parse("content://com.norvavel.statistic/t_app/" + appPO.getId());
		// The id is carried in the URI path with no selection, so only that one row is targeted;
		// the return is a row count, not an id.
		int updateId = context.getContentResolver().update(uri, values, null,
				null);

		return updateId;
	}

	public static long addPage(Context context, PagePO pagePO)
	{
		ContentValues values = getPageContentValues(pagePO);
		Uri uri = context.getContentResolver().insert(
				Uri.parse("content://com.norvavel.statistic/t_page"), values);
		int newId = Integer.valueOf(uri.getPathSegments().get(1));
		return newId;
	}

	public static int updatePage(Context context, PagePO pagePO)
	{
		ContentValues values = getPageContentValues(pagePO);
		ContentResolver mContentProvider = context.getContentResolver();
		Uri uri2 = Uri.parse("content://com.norvavel.statistic/t_page/" + pagePO.getId());
		int updateId = mContentProvider.update(uri2, values, null, null);

		return updateId;
	}

	/**
	 * Called with an int, this overload is chosen over the long one below, which builds the same
	 * URI.
	 */
	public static int deletePage(Context context, int page_id)
	{
		Uri page_uri = Uri.parse("content://com.norvavel.statistic/t_page/" + page_id);
		int count = context.getContentResolver()
				.delete(page_uri, null, null);

		return count;
	}

	public static long addEvent(Context context, EventPO eventPO)
	{
		ContentValues values = new ContentValues();
		values.put("event_app_id", eventPO.getAppId());
		values.put("event_name", eventPO.getName());
		values.put("event_starttime", eventPO.getStartTime());
		values.put("event_comment", eventPO.getComment());

		Uri eventuri = context.getContentResolver().insert(
				Uri.parse("content://com.norvavel.statistic/t_event"),
				values);
		// Unlike addNewApp and addPage, this reads the last path segment as a long.
		long newId = ContentUris.parseId(eventuri);
		return newId;
	}

	public static int deleteEvent(Context context, int event_id)
	{
		Uri event_uri = Uri.parse("content://com.norvavel.statistic/t_event/" + event_id);
		int count = context.getContentResolver()
				.delete(event_uri, null, null);

		return count;
	}

	/**
	 * Fetches every column of every page row just to count them; returns 0 if the cursor is null
	 * or the query throws.
	 */
	private static long getPagesRows(Context context)
	{
		Uri uri;
		long rows = 0;
		Cursor cs = null;
		try {
			uri = Uri.parse("content://com.norvavel.statistic/t_page");
			cs = context.getContentResolver().query(
					uri,
					null,
					null, null, "page_id");
			if (cs != null) {
				rows = cs.getCount();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cs != null) {
				cs.close();
			}
		}
		return rows;

	}

	private static long getEventsRows(Context context)
	{
		Uri uri;
		long rows = 0;
		Cursor cs = null;
		try {
			uri = Uri.parse("content://com.norvavel.statistic/t_event");
			cs = context.getContentResolver().query(
					uri,
					null,
					null, null, "event_id");
			if (cs != null) {
				rows = cs.getCount();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cs != null) {
				cs.close();
			}
		}
		return rows;
	}

	/**
	 * Returns every app row except currentAppId, ordered by app_id. A null currentAppId or a
	 * failed query is caught and yields null, while a failure partway through the cursor returns
	 * the rows read so far.
	 */
	public static List<AppPO> getAppList(Context context, Long currentAppId)
	{
		Uri uri;
		List<AppPO> appList = null;
		Cursor cs = null;
		try {
			uri = Uri.parse("content://com.norvavel.statistic/t_app");
			String[] projection = {
					"app_id",
					"app_imei",
					"app_channel",
					"app_productid",
					"app_starttime",
					"app_endtime",
					"app_netstate",
					"app_location" };
			String selection =
					"app_id" + " not in (?)";
			String[] selectionArgs = new String[] { currentAppId.toString() };

			cs = context.getContentResolver().query(
					uri,
					projection,
					selection, selectionArgs, "app_id");
			if (cs != null) {
				appList = new ArrayList<AppPO>();
			}
			while (cs != null && cs.moveToNext()) {
				AppPO app = new AppPO();
				app.setId(cs.getInt(
						cs.getColumnIndexOrThrow(
								"app_id")));
				app.setChannel(
						cs.getString(
								cs.getColumnIndexOrThrow(
										"app_channel")));
				app.setImei(
						cs.getString(
								cs.getColumnIndexOrThrow(
										"app_imei")));
				app.setProductId(
						cs.getString(
								cs.getColumnIndexOrThrow(
										"app_productid")));
				app.setNetState(
						cs.getString(
								cs.getColumnIndexOrThrow(
										"app_netstate")));
				app.setLocation(
						cs.getString(
								cs.getColumnIndexOrThrow(
										"app_location")));
				app.setStartTime(
						cs.getLong(
								cs.getColumnIndexOrThrow(
										"app_starttime")));
				app.setEndTime(
						cs.getLong(
								cs.getColumnIndexOrThrow(
										"app_endtime")));
				appList.add(app);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cs != null) {
				cs.close();
			}
		}
		return appList;
	}

	public static List<PagePO> getPageList(Context context, long id)
	{
		Uri page_uri;
		Cursor cs = null;
		List<PagePO> pageList = null;
		try {
			page_uri = Uri.parse("content://com.norvavel.statistic/t_page");
			String selection = null;
			// -1 means all pages; any other id is put straight into the selection, e.g. 5 gives
			// "page_app_id=5".
			if (id != -1) {
				selection = "page_app_id" + "=" + id;
			}
			String[] columns = new String[] { "page_id",
					"page_app_id",
					"page_name",
					"page_starttime",
					"page_endtime",
					"page_comment",
					"page_type",
					"page_prepage" };
			cs = context.getContentResolver().query(
					page_uri,
					columns, selection, null, "page_id");
			if (cs != null) {
				pageList = new ArrayList<PagePO>();
			}
			while (cs != null && cs.moveToNext()) {
				PagePO page = new PagePO();
				page.setId(cs.getInt(
						cs.getColumnIndexOrThrow("page_id")));
				page.setAppId(
						cs.getLong(
								cs.getColumnIndexOrThrow(
										"page_app_id")));
				page.setName(
						cs.getString(
								cs.getColumnIndexOrThrow(
										"page_name")));
				page.setStartTime(
						cs.getLong(
								cs.getColumnIndexOrThrow(
										"page_starttime")));
				page.setEndTime(
						cs.getLong(
								cs.getColumnIndexOrThrow(
										"page_endtime")));
				page.setComment(
						cs.getString(
								cs.getColumnIndexOrThrow(
										"page_comment")));
				page.setPrevPage(
						cs.getString(
								cs.getColumnIndexOrThrow(
										"page_prepage")));
				page.setType(
						cs.getString(
								cs.getColumnIndexOrThrow(
										"page_type")));
				pageList.add(page);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cs != null) {
				cs.close();
			}
		}
		return pageList;
	}

	public static List<EventPO> getEventList(Context context, long id)
	{
		Uri event_uri;
		Cursor cs = null;
		List<EventPO> eventList = null;
		try {
			event_uri = Uri.parse("content://com.norvavel.statistic/t_event");
			String selection = null;
			// Same rule as getPageList: -1 lists every event, any other id filters by
			// event_app_id.
			if (id != -1) {
				selection = "event_app_id" + "=" + id;
			}
			String[] columns = new String[] { "event_id",
					"event_app_id",
					"event_name",
					"event_starttime",
					"event_comment" };
			cs = context.getContentResolver().query(
					event_uri,
					columns,
					selection, null, "event_id");
			if (cs != null) {
				eventList = new ArrayList<EventPO>();
			}
			while (cs != null && cs.moveToNext()) {
				EventPO event = new EventPO();
				event.setId(cs.getInt(
						cs.getColumnIndexOrThrow("event_id")));
				event.setAppId(
						cs.getLong(
								cs.getColumnIndexOrThrow(
										"event_app_id")));
				event.setName(
						cs.getString(
								cs.getColumnIndexOrThrow(
										"event_name")));
				event.setStartTime(
						cs.getLong(
								cs.getColumnIndexOrThrow(
										"event_starttime")));
				event.setComment(
						cs.getString(
								cs.getColumnIndexOrThrow(
										"event_comment")));
				eventList.add(event);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cs != null) {
				cs.close();
			}
		}
		return eventList;
	}

	/**
	 * Deletes in the order pages, events, apps, reusing the single argument currentAppId for each
	 * "not in" selection, and returns the three counts summed. Nothing is caught here, so a
	 * failing delete throws to the caller and leaves the earlier deletes applied.
	 */
	public static int deleteApp(Context context, Long currentAppId)
	{
		// 删除除当前APP之外其他APP相关的Pages，Events和App记录
		String selections;
		String[] selectionArgs;
		Uri uri;

		int page_rows = 0;
		ContentResolver mContentProvider = context.getContentResolver();
		uri = Uri.parse("content://com.norvavel.statistic/t_page/" + currentAppId);
		selections =
				"page_app_id" + " not in (?)";
		selectionArgs = new String[] { currentAppId.toString() };

		page_rows = mContentProvider.delete(uri, selections, selectionArgs);

		uri = Uri.parse("content://com.norvavel.statistic/t_event/" + currentAppId);
		selections =
				"event_app_id" + " not in (?)";
		int event_rows = mContentProvider.delete(uri, selections, selectionArgs);

		uri = Uri.parse("content://com.norvavel.statistic/t_app/" + currentAppId);
		selections =
				"app_id" + " not in (?)";
		int appRows = mContentProvider.delete(uri, selections, selectionArgs);

		return page_rows + event_rows + appRows;
	}

	public static int deletePage(Context context, long pagId)
	{
		Uri uri;

		ContentResolver mContentProvider = context.getContentResolver();
		uri = Uri.parse("content://com.norvavel.statistic/t_page/" + pagId);
		int rows = mContentProvider.delete(uri, null, null);
		return rows;
	}

	/**
	 * No id column is put, so inserts take the id the provider assigns and updates leave the row
	 * id unchanged.
	 */
	private static ContentValues getPageContentValues(PagePO pagePO)
	{
		ContentValues values = new ContentValues();
		values.put("page_app_id", pagePO.getAppId());
		values.put("page_name", pagePO.getName());
		values.put("page_starttime", pagePO.getStartTime());
		values.put("page_endtime", pagePO.getEndTime());
		values.put("page_comment", pagePO.getComment());
		values.put("page_type", pagePO.getType());
		values.put("page_prepage", pagePO.getPrevPage());

		return values;
	}

	private static ContentValues getAppContentValues(AppPO appPO)
	{
		ContentValues values = new ContentValues();
		values.put("app_imei",
				appPO.getImei());
		values.put("app_channel",
				appPO.getChannel());
		values.put("app_productid",
				appPO.getProductId());

		values.put("app_netstate",
				appPO.getNetState());
		values.put("app_location",
				appPO.getLocation());

		values.put("app_starttime",
				appPO.getStartTime());
		values.put("app_endtime",
				appPO.getEndTime());
		return values;
	}

	/**
	 * Counts only page and event rows, not app rows; each helper already returns 0 on failure, and
	 * the long results are narrowed into the int total by +=.
	 */
	public static int getCurrentDataTableRows(Context context)
	{
		int dataTotalRows = 0;
		try {
			dataTotalRows += getEventsRows(context);
			dataTotalRows += getPagesRows(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dataTotalRows;
	}
}
