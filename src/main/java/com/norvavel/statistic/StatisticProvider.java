package com.norvavel.statistic;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 统计数据的 ContentProvider，提供 t_app、t_page、t_event 三张表的访问
 */
public class StatisticProvider extends ContentProvider {
	private static UriMatcher matcher;
	private StatisticDBhelper dbHelper;
	private SQLiteDatabase db;
	static {
		matcher = new UriMatcher(UriMatcher.NO_MATCH);
		matcher.addURI("com.norvavel.statistic.push", "t_app", 1);
		matcher.addURI("com.norvavel.statistic.push", "t_app"
				+ "/#", 2);
		matcher.addURI("com.norvavel.statistic.push", "t_page", 3);
		matcher.addURI("com.norvavel.statistic.push", "t_page"
				+ "/#", 4);
		matcher.addURI("com.norvavel.statistic.push", "t_event", 5);
		matcher.addURI("com.norvavel.statistic.push", "t_event"
				+ "/#", 6);
	}

	@Override
	public boolean onCreate() {
		dbHelper = new StatisticDBhelper(getContext());
		return dbHelper != null;
	}

	@Override
	public String getType(Uri uri) {
		String type = "";
		switch (matcher.match(uri)) {
		case 1:
		case 3:
		case 5:
			type = "vnd.android.cursor.dir/com.norvavel.music.push";
			break;
		case 2:
		case 4:
		case 6:
			type = "vnd.android.cursor.item/com.norvavel.music.push";
			break;
		default:
			throw new IllegalArgumentException("UnKnown URI :" + uri.toString());
		}
		return type;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		db = dbHelper.getWritableDatabase();
		Uri insertUri = null;
		long row_id = 0;
		switch (matcher.match(uri)) {
		case 1:
			row_id = db.insert("t_app", null, values);
			insertUri = ContentUris.withAppendedId(uri, row_id);
			break;
		case 3:
			row_id = db.insert("t_page", null, values);
			insertUri = ContentUris.withAppendedId(uri, row_id);
			break;
		case 5:
			row_id = db.insert("t_event", null, values);
			insertUri = ContentUris.withAppendedId(uri, row_id);
			break;
		default:
			throw new IllegalArgumentException("Unknown Uri:" + uri.toString());
		}
		return insertUri;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		db = dbHelper.getWritableDatabase();
		Cursor cs = null;
		switch (matcher.match(uri)) {
		case 1:
			cs = db.query("t_app", projection, selection, selectionArgs,
					null, null, sortOrder);
			break;
		case 3:
			cs = db.query("t_page", projection, selection, selectionArgs,
					null, null, sortOrder);
			break;
		case 5:
			cs = db.query("t_event", projection, selection, selectionArgs,
					null, null, sortOrder);
			break;

		default:
			throw new IllegalArgumentException("UnKnow Uri:" + uri.toString());
		}
		return cs;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		db = dbHelper.getWritableDatabase();
		int rows = 0;
		switch (matcher.match(uri)) {
		case 2:
			long appId = Integer.valueOf(uri.getPathSegments().get(1));

			break;
		case 4:
			long pageId = Integer.valueOf(uri.getPathSegments().get(1));
			String where = "page_id=" + pageId;
			if (!TextUtils.isEmpty(selection) && selection != null) {
				where = selection + " AND " + where;
			}
			rows = db.update("t_page", values, where, selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("UnKnown URI:" + uri.toString());
		}
		return rows;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		db = dbHelper.getWritableDatabase();
		int rows;
		// Without a selection a row URI deletes its own row: t_page/5 deletes page_id 5.
		if (TextUtils.isEmpty(selection) && uri.getPathSegments().size() == 2) {
			selection = uri.getPathSegments().get(0).substring(2) + "_id=?";
			selectionArgs = new String[] { uri.getLastPathSegment() };
		}
		switch (matcher.match(uri)) {
		case 2:
			rows = db.delete("t_app", selection, selectionArgs);
			break;
		case 4:
			rows = db.delete("t_page", selection, selectionArgs);
			break;
		case 6:
			rows = db.delete("t_event", selection, selectionArgs);
			break;

		default:
			throw new IllegalArgumentException("Unknow uri:" + uri.toString());
		}
		return rows;
	}

}
