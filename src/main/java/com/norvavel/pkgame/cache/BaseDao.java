/*
 * Base for the cache DAOs: holds one DBOpenHelper-built helper, plus a database handle and cursor
 * that subclasses open for each operation and release through close().
 */
package com.norvavel.pkgame.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BaseDao {
	protected SQLiteDatabase db;
	protected Cursor resultSet;
	protected SQLiteOpenHelper openHelper;

	public BaseDao(Context context) {
		openHelper = new DBOpenHelper(context);

	}

	protected void openReadableDb() {
		db = openHelper.getReadableDatabase();
	}

	protected void openWritableDb() {
		try {
			db = openHelper.getWritableDatabase();
		} catch (Exception e) {
			// If a writable handle cannot be obtained, fall back to a readable one so that queries
			// can still run.
			db = openHelper.getReadableDatabase();
			e.printStackTrace();
		}
	}

	protected void close() {
		if (resultSet != null) {
			resultSet.close();
			resultSet = null;
		}
		if (db != null) {
			db.close();
		}
	}
}
