/*
 * Static helpers that read and write the t_app, t_page and t_event tables through a
 * ContentResolver, mapping rows to and from AppPO, PagePO and EventPO. Inserts build ContentValues
 * and return the new row id parsed from the URI the provider hands back. Updates and single-row
 * deletes append the id to the table URI. Queries open a cursor, copy each row into a new PO and
 * close the cursor in finally; they return null rather than throw when the query fails.
 * getCurrentDataTableRows sums the page and event row counts.
 */
package com.norvavel.statistic.push;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.norvavel.statistic.push.po.AppPO;
import com.norvavel.statistic.push.po.EventPO;
import com.norvavel.statistic.push.po.PagePO;

import java.util.ArrayList;
import java.util.List;

public class DBUtils {
	/**
	 * 添加新的App
	 * 
	 * @param context
	 * @param appPO
	 * @return
	 */
	public static long addNewApp(Context context, AppPO appPO) {
		// getAppContentValues leaves out app_id, so the provider assigns the key; it is then read
		// back from the returned URI.
		ContentValues cv = getAppContentValues(appPO);
		Uri uri = context.getContentResolver().insert(
				Uri.parse("content://com.norvavel.statistic.push/t_app"), cv);
		// Takes the second path segment of the inserted row's URI: for a URI ending in t_app/7 the
		// segments are [t_app, 7], so 7 is returned. A null URI or an id beyond int range throws.
		return Integer.valueOf(uri.getPathSegments().get(1));
	}

	/**
	 * 更新app
	 * 
	 * @param context
	 * @param appPO
	 * @return
	 */
	public static int updateApp(Context context, AppPO appPO) {
		ContentValues cv = getAppContentValues(appPO);
		// The row is chosen only by the id appended to the path, with no selection, so
		// appPO.getId() must hold an existing row id.
		Uri uri = Uri.parse("content://com.norvavel.statistic.push/t_app/"
				+ appPO.getId());
		int updated = context.getContentResolver().update(uri, cv, null, null);
		return updated;
	}

	/**
	 * 添加页面
	 * 
	 * @param context
	 * @param pagePO
	 * @return 页面id
	 */
	public static long addPage(Context context, PagePO pagePO) {
		ContentValues cv = getPageContentValues(pagePO);
		Uri uri = context.getContentResolver().insert(
				Uri.parse("content://com.norvavel.statistic.push/t_page"), cv);
		// Same id extraction as addNewApp: the second path segment is parsed as an Integer.
		return Integer.valueOf(uri.getPathSegments().get(1));
	}

	/**
	 * 更新页面
	 * 
	 * @param context
	 * @param pagePO
	 * @return
	 */
	public static int updatePage(Context context, PagePO pagePO) {
		ContentValues cv = getPageContentValues(pagePO);
		Uri uri = Uri.parse("content://com.norvavel.statistic.push/t_page/"
				+ pagePO.getId());
		return context.getContentResolver().update(uri, cv, null, null);
	}

	/**
	 * 删除页面
	 * 
	 * @param context
	 * @param id
	 *            页面id
	 * @return
	 */
	public static int deletePage(Context context, int id) {
		// This int overload and the long overload further down build the same URI; a call with an
		// int argument picks this one.
		Uri uri = Uri.parse("content://com.norvavel.statistic.push/t_page/" + id);
		return context.getContentResolver().delete(uri, null, null);
	}

	/**
	 * 添加事件
	 * 
	 * @param context
	 * @param eventPO
	 * @return
	 */
	public static long addEvent(Context context, EventPO eventPO) {
		// event_id is not put, so the provider assigns it.
		ContentValues cv = new ContentValues();
		cv.put("event_app_id", eventPO.getAppId());
		cv.put("event_name", eventPO.getName());
		cv.put("event_starttime", eventPO.getStartTime());
		cv.put("event_comment", eventPO.getComment());
		// ContentUris.parseId reads the last path segment as a long, unlike addNewApp and addPage,
		// which parse segment 1 as an Integer.
		Uri uri = context.getContentResolver().insert(
				Uri.parse("content://com.norvavel.statistic.push/t_event"), cv);
		// 返回插入的行的Id
		return ContentUris.parseId(uri);
	}

	/**
	 * 删除事件
	 * 
	 * @param context
	 * @param id
	 * @return
	 */
	public static int deleteEvent(Context context, int id) {
		Uri uri = Uri.parse("content://com.norvavel.statistic.push/t_event/" + id);
		return context.getContentResolver().delete(uri, null, null);
	}

	/**
	 * Counts t_page rows by loading them all into a cursor. The sort order has no effect on the
	 * count, and any exception is printed and 0 returned.
	 */
	private static long getPagesRows(Context context) {
		long result = 0;
		Cursor cursor = null;
		try {
			Uri uri = Uri.parse("content://com.norvavel.statistic.push/t_page");
			String sortOrder = "page_id";
			cursor = context.getContentResolver().query(uri, null, null, null,
					sortOrder);
			if (cursor != null) {
				result = cursor.getCount();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * Same counting as getPagesRows, applied to t_event.
	 */
	private static long getEventsRows(Context context) {
		long result = 0;
		Cursor cursor = null;
		try {
			Uri uri = Uri.parse("content://com.norvavel.statistic.push/t_event");
			String sortOrder = "event_id";
			cursor = context.getContentResolver().query(uri, null, null, null,
					sortOrder);
			if (cursor != null) {
				result = cursor.getCount();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * 获取APP
	 * 
	 * @param context
	 * @param curAppId
	 *            当前app的id
	 * @return
	 */
	public static List<AppPO> getAppList(Context context, Long curAppId) {
		// Null is returned when the query yields no cursor or throws before the list is made. An
		// exception while reading rows returns the rows gathered so far.
		List<AppPO> apps = null;
		Cursor cursor = null;
		try {
			Uri uri = Uri.parse("content://com.norvavel.statistic.push/t_app");
			String columns[] = new String[] { "app_id", "app_imei",
					"app_channel", "app_productid",
					"app_starttime", "app_endtime",
					"app_netstate", "app_location" };
			String sortOrder = "app_id";
			// Returns every app except the current one: with curAppId 5, the value 5 is bound to
			// the placeholder and app 5 is left out.
			String selection = "app_id not in (?)";
			// A null curAppId throws here; the catch below absorbs it and the method returns null.
			String[] args = new String[] { curAppId.toString() };
			cursor = context.getContentResolver().query(uri, columns,
					selection, args, sortOrder);
			if (cursor != null) {
				apps = new ArrayList<AppPO>();
				while (cursor.moveToNext()) {
					AppPO app = new AppPO();
					// getColumnIndexOrThrow throws if a column is missing from the projection; the
					// catch then ends the loop early.
					app.setId(cursor.getInt(cursor
							.getColumnIndexOrThrow("app_id")));

					app.setChannel(cursor.getString(cursor
							.getColumnIndexOrThrow("app_channel")));

					app.setImei(cursor.getString(cursor
							.getColumnIndexOrThrow("app_imei")));

					app.setProductId(cursor.getString(cursor
							.getColumnIndexOrThrow("app_productid")));

					app.setNetState(cursor.getString(cursor
							.getColumnIndexOrThrow("app_netstate")));

					app.setLocation(cursor.getString(cursor
							.getColumnIndexOrThrow("app_location")));

					app.setStartTime(cursor.getLong(cursor
							.getColumnIndexOrThrow("app_starttime")));
					app.setEndTime(cursor.getLong(cursor
							.getColumnIndexOrThrow("app_endtime")));
					apps.add(app);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return apps;
	}

	/**
	 * 获取Page列表
	 * 
	 * @param context
	 * @param appId
	 *            当前appid，-1为全部
	 * @return
	 */
	public static List<PagePO> getPageList(Context context, long appId) {
		List<PagePO> pages = null;
		Cursor cursor = null;
		try {
			Uri uri = Uri.parse("content://com.norvavel.statistic.push/t_page");
			String selection = null;
			// -1 means no filter, so pages of every app are read. Otherwise appId is concatenated
			// into the selection: 3 gives page_app_id=3.
			if (appId != -1) {
				selection = "page_app_id=" + appId;
			}
			String columns[] = new String[] { "page_id",
					"page_app_id", "page_name",
					"page_starttime", "page_endtime",
					"page_comment", "page_type", "page_prepage" };
			String sortOrder = "page_id";
			cursor = context.getContentResolver().query(uri, columns,
					selection, null, sortOrder);
			if (cursor != null) {
				pages = new ArrayList<PagePO>();
				while (cursor.moveToNext()) {
					PagePO pagePO = new PagePO();
					pagePO.setId(cursor.getInt(cursor
							.getColumnIndexOrThrow("page_id")));
					pagePO.setAppId(cursor.getLong(cursor
							.getColumnIndexOrThrow("page_app_id")));

					pagePO.setName(cursor.getString(cursor
							.getColumnIndexOrThrow("page_name")));

					pagePO.setStartTime(cursor.getLong(cursor
							.getColumnIndexOrThrow("page_starttime")));
					pagePO.setEndTime(cursor.getLong(cursor
							.getColumnIndexOrThrow("page_endtime")));
					pagePO.setComment(cursor.getString(cursor
							.getColumnIndexOrThrow("page_comment")));
					// page_prepage maps to the PO's prevPage, matching the column written by
					// getPageContentValues.
					pagePO.setPrevPage(cursor.getString(cursor
							.getColumnIndexOrThrow("page_prepage")));
					pagePO.setType(cursor.getString(cursor
							.getColumnIndexOrThrow("page_type")));
					pages.add(pagePO);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return pages;
	}

	/**
	 * 获取事件列表
	 * 
	 * @param context
	 * @param appId
	 * @return
	 */
	public static List<EventPO> getEventList(Context context, long appId) {
		List<EventPO> pages = null;
		Cursor cursor = null;
		try {
			Uri uri = Uri.parse("content://com.norvavel.statistic.push/t_event");
			String selection = null;
			// Same -1 convention as getPageList: -1 reads the events of all apps.
			if (appId != -1) {
				selection = "event_app_id=" + appId;
			}
			String columns[] = new String[] { "event_id",
					"event_app_id", "event_name",
					"event_starttime", "event_comment" };
			String sortOrder = "event_id";
			cursor = context.getContentResolver().query(uri, columns,
					selection, null, sortOrder);
			// A null cursor leaves the result null; an empty cursor gives an empty list.
			if (cursor != null) {
				pages = new ArrayList<EventPO>();
				while (cursor.moveToNext()) {
					EventPO eventPO = new EventPO();
					eventPO.setId(cursor.getInt(cursor
							.getColumnIndexOrThrow("event_id")));
					eventPO.setAppId(cursor.getLong(cursor
							.getColumnIndexOrThrow("event_app_id")));

					eventPO.setName(cursor.getString(cursor
							.getColumnIndexOrThrow("event_name")));

					eventPO.setStartTime(cursor.getLong(cursor
							.getColumnIndexOrThrow("event_starttime")));

					eventPO.setComment(cursor.getString(cursor
							.getColumnIndexOrThrow("event_comment")));

					pages.add(eventPO);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return pages;
	}

	/**
	 * 删除App信息
	 * 
	 * @param context
	 * @param curAppId
	 * @return
	 */
	public static int deleteApp(Context context, Long curAppId) {
		int result = 0;
		ContentResolver resolver = context.getContentResolver();
		// 删除Page
		Uri uri = Uri.parse("content://com.norvavel.statistic.push/t_page/"
				+ curAppId);
		// Each delete targets a URI ending in curAppId but passes a selection matching rows whose
		// app id is not curAppId. How the provider combines the path id with this selection
		// decides which rows are removed.
		String selection = "page_app_id not in (?)";
		// The same one-element argument array is reused for all three deletes.
		String[] args = new String[] { curAppId.toString() };
		// result adds up the counts the provider reports for pages, then events, then apps, so
		// child rows are removed before app rows.
		result += resolver.delete(uri, selection, args);

		// 删除事件
		uri = Uri.parse("content://com.norvavel.statistic.push/t_event/" + curAppId);
		selection = "event_app_id not in (?)";
		result += resolver.delete(uri, selection, args);

		// 删除application
		uri = Uri.parse("content://com.norvavel.statistic.push/t_app/" + curAppId);
		selection = "app_id not in (?)";
		result += resolver.delete(uri, selection, args);
		return result;
	}

	
	/**
	 * 删除PAGE信息
	 * 
	 * @param context
	 * @param pagId
	 * @return
	 */
	public static int deletePage(Context context, long pagId) {
		ContentResolver resolver = context.getContentResolver();
		// 删除Page
		Uri uri = Uri.parse("content://com.norvavel.statistic.push/t_page/"
				+ pagId);
		// Long overload of deletePage: same URI form as the int version, with no selection.
		return resolver.delete(uri, null, null);
	}

	/**
	 * 获取PAGE内容
	 * 
	 * @param pagePO
	 * @return
	 */
	private static ContentValues getPageContentValues(PagePO pagePO) {
		// page_id is not included, so the same map serves an insert, where the provider assigns
		// the key, and an update, where the key comes from the URI.
		ContentValues cv = new ContentValues();
		cv.put("page_app_id", pagePO.getAppId());
		cv.put("page_name", pagePO.getName());
		cv.put("page_starttime", pagePO.getStartTime());
		cv.put("page_endtime", pagePO.getEndTime());
		cv.put("page_comment", pagePO.getComment());
		cv.put("page_type", pagePO.getType());
		cv.put("page_prepage", pagePO.getPrevPage());
		return cv;
	}

	/**
	 * 获取APP内容
	 * 
	 * @param appPO
	 * @return
	 */
	private static ContentValues getAppContentValues(AppPO appPO) {
		// app_id is left out: updateApp relies on the id in the URI, and addNewApp on the provider
		// to assign it.
		ContentValues cv = new ContentValues();
		cv.put("app_imei", appPO.getImei());
		cv.put("app_channel", appPO.getChannel());
		cv.put("app_productid", appPO.getProductId());
		cv.put("app_netstate", appPO.getNetState());
		cv.put("app_location", appPO.getLocation());
		cv.put("app_starttime", appPO.getStartTime());
		cv.put("app_endtime", appPO.getEndTime());
		return cv;
	}

	/**
	 * Sums t_event and t_page row counts; t_app rows are not counted. Each helper already returns
	 * 0 on failure, and the compound assignment narrows each long count to int.
	 */
	public static int getCurrentDataTableRows(Context context) {
		int result = 0;
		try {
			result += getEventsRows(context);
			result += getPagesRows(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
