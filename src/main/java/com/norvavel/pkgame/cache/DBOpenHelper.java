/*
 * Opens the cache SQLite database at schema version 1 and creates its single table from the
 * CacheColumn names.
 */
package com.norvavel.pkgame.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 缓存数据库，建表 t_cache
 */
public class DBOpenHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "PKGameCache.db";
	private static final int DB_VERSION = 1;

	public DBOpenHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// IF NOT EXISTS makes this safe to run again, which onUpgrade does right after dropping
		// the table.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + CacheColumn.CACHETABLE + " ("
				+ CacheColumn.CACHE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ CacheColumn.URL_MD5 + " TEXT, " + CacheColumn.CONTENT + " TEXT, "
				+ CacheColumn.READ_TIME + " TEXT, " + CacheColumn.UPDATE_TIME
				+ " TEXT, " + CacheColumn.TIME + " INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops the table, so all cached rows are thrown away rather than
		// migrated.
		db.execSQL("DROP TABLE IF EXISTS " + CacheColumn.CACHETABLE);
		onCreate(db);
	}
}
