/*
 * Reads and writes rows of the t_cache table, keyed by URL hash; addCacheInfo keeps one row per
 * hash by updating when a row already exists. Each public method opens its own handle through
 * BaseDao, runs one query or one transaction, and closes everything in finally, so methods share
 * only the inherited db field. They must therefore not overlap on one instance. SQL errors are
 * printed and swallowed. Writers leave the table unchanged because their transaction is never
 * marked successful. Readers return an empty or default result.
 */
package com.norvavel.pkgame.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import java.util.ArrayList;
import java.util.List;

public class CacheDao extends BaseDao {

	public CacheDao(Context context) {
		super(context);
	}

	/**
	 * 添加缓存
	 * 
	 * @param context
	 * @param cachePO
	 */
	public void addCacheInfo(Context context, CachePO cachePO) {
		// The existence check and the write each open and close the database separately. An
		// existing row has only its content and update time replaced, so its stored read time and
		// TIME value are kept.
		if (isCacheInfoExist(context, cachePO.getUriMd5())) { // 若存在，则更新
			this.updateCacheInfo(context, cachePO);
		} else {
			try {
				openWritableDb();
				ContentValues values = new ContentValues();
				values.put(CacheColumn.URL_MD5, cachePO.getUriMd5());
				values.put(CacheColumn.CONTENT, cachePO.getContent());
				values.put(CacheColumn.READ_TIME, cachePO.getReadTime());
				values.put(CacheColumn.UPDATE_TIME, cachePO.getUpdateTime());
				values.put(CacheColumn.TIME, cachePO.getTime());
				// The insert is committed only if setTransactionSuccessful is reached;
				// endTransaction in finally commits it or rolls it back.
				db.beginTransaction();
				db.insertOrThrow(CacheColumn.CACHETABLE, "", values);
				db.setTransactionSuccessful();
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
				this.close();
			}
		}
	}

	/**
	 * 删除缓存
	 * 
	 * @param context
	 * @param uriMd5
	 */
	public void deleteCacheInfo(Context context, String uriMd5) {
		try {
			String selection = CacheColumn.URL_MD5 + " = ?";
			String[] selectionArgs = { uriMd5 };
			openWritableDb();
			db.beginTransaction();
			// Deletes every row with this hash; if no row matches, nothing is deleted and no error
			// is raised.
			db.delete(CacheColumn.CACHETABLE, selection, selectionArgs);
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			this.close();
		}
	}
	
	/**
	 * 更新缓存读取时间
	 * 
	 * @param context
	 * @param cachePO
	 */
	public void updateCacheReadTime(Context context, CachePO cachePO) {
		try {
			openWritableDb();
			ContentValues values = new ContentValues();
			String selection = CacheColumn.URL_MD5 + " = ?";
			String[] selectionArgs = { cachePO.getUriMd5() }; // 可以是多个
			values.put(CacheColumn.READ_TIME, cachePO.getReadTime());
			// The stored TIME is not re-read from the table. It becomes the caller's value plus
			// one, so a cachePO holding 3 writes 4 whatever the row held.
			values.put(CacheColumn.TIME, cachePO.getTime() + 1);
			db.beginTransaction();
			db.update(CacheColumn.CACHETABLE, values, selection, selectionArgs);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			this.close();
		}
	}

	/**
	 * 更新缓存
	 * 
	 * @param context
	 * @param cachePO
	 */
	public void updateCacheInfo(Context context, CachePO cachePO) {
		try {
			openWritableDb();
			ContentValues values = new ContentValues();
			String selection = CacheColumn.URL_MD5 + " = ?";
			String[] selectionArgs = { cachePO.getUriMd5() }; // 可以是多个
			values.put(CacheColumn.UPDATE_TIME, cachePO.getUpdateTime());
			values.put(CacheColumn.CONTENT, cachePO.getContent());
			db.beginTransaction();
			db.update(CacheColumn.CACHETABLE, values, selection, selectionArgs);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// endTransaction is guarded here so a failure while ending the transaction still lets
			// close() run.
			try {
				db.endTransaction();
			} catch (Exception e) {
			}
			this.close();
		}
	}

	/**
	 * 获得数据库存的cacheinfo
	 * 
	 * @param context
	 * @param uriMd5
	 * @return
	 */
	public CachePO getCacheInfo(Context context, String uriMd5) {
		// Never returns null: with no matching row, or on error, the caller gets a CachePO with
		// only its hash set.
		CachePO cachePO = new CachePO();
		cachePO.setUriMd5(uriMd5);
		try {
			String selection = CacheColumn.URL_MD5 + " = ?";
			String[] selectionArgs = { cachePO.getUriMd5() }; // 可以是多个
			String[] columns = new String[] { CacheColumn.CACHE_ID,
					CacheColumn.URL_MD5, CacheColumn.CONTENT,
					CacheColumn.READ_TIME, CacheColumn.UPDATE_TIME,
					CacheColumn.TIME };
			openReadableDb();
			Cursor cursor = db.query(CacheColumn.CACHETABLE, columns,
					selection, selectionArgs, null, null, null);
			// Only the first matching row is read.
			if (cursor.moveToNext()) {
				cachePO.setId(cursor.getInt(cursor
						.getColumnIndexOrThrow(CacheColumn.CACHE_ID)));
				cachePO.setContent(cursor.getString(cursor
						.getColumnIndexOrThrow(CacheColumn.CONTENT)));
				CacheManager mCacheManager = CacheManager
						.getInstance(context);
				// The read time is not taken from the row. It is set to the current yyyy/MM/dd
				// HH:mm:ss time from CacheManager, so the object carries this access's time.
				String currentTime = mCacheManager.getCurrentTime();
				cachePO.setReadTime(currentTime);
				cachePO.setUpdateTime(cursor.getString(cursor
						.getColumnIndexOrThrow(CacheColumn.UPDATE_TIME)));
				cachePO.setTime(cursor.getInt(cursor
						.getColumnIndexOrThrow(CacheColumn.TIME)));
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.close();
		}
		return cachePO;
	}

	/**
	 * 获取缓存time
	 * @param context
	 * @param uriMd5
	 * @return
	 */
	public int getCacheTime(Context context, String uriMd5) {

		// Returns 0 both when no row matches and when the query fails.
		int time = 0;
		String selection = CacheColumn.URL_MD5 + " = ?";
		String[] selectionArgs = { uriMd5 }; // 可以是多个
		String[] columns = new String[] { CacheColumn.TIME };
		// Opened before the try, so a failure to open reaches the caller instead of yielding 0;
		// the same holds in getDeleteCache and isCacheInfoExist.
		openReadableDb();

		try {
			Cursor cursor = db.query(CacheColumn.CACHETABLE, columns,
					selection, selectionArgs, null, null, null);
			if (cursor.moveToNext()) {
				time = cursor.getInt(cursor
						.getColumnIndexOrThrow(CacheColumn.TIME));
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.close();
		}

		return time;
	}
	
	
	/**
	 * 得到删除列表
	 * 
	 * @param context
	 * @param time
	 * @return
	 */
	public List<String> getDeleteCache(Context context, String time) {
		List<String> deleteList = new ArrayList<String>();
		Cursor rSet = null;
		// READ_TIME is compared as text. The shared yyyy/MM/dd HH:mm:ss form is fixed-width with
		// the largest unit first, so text order follows time order.
		String selection = CacheColumn.READ_TIME + " <= ?";
		String[] selectionArgs = { time };
		String[] columns = new String[] { CacheColumn.URL_MD5,
				CacheColumn.READ_TIME };
		openReadableDb();
		try {
			rSet = db.query(CacheColumn.CACHETABLE, columns, selection,
					selectionArgs, null, null, null);
			// If an error occurs partway through, the hashes collected so far are still returned.
			while (rSet.moveToNext()) {
				String md5 = rSet.getString(rSet
						.getColumnIndexOrThrow(CacheColumn.URL_MD5));
				deleteList.add(md5);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (rSet != null) {
				rSet.close();
			}
			this.close();
		}
		return deleteList;
	}
	

	/**
	 * 缓存是否存在
	 * 
	 * @param context
	 * @param uriMd5
	 * @return
	 */
	public boolean isCacheInfoExist(Context context, String uriMd5) {
		// Only the TIME column is fetched; any matching row counts as existing, whatever its
		// values.
		boolean isExist = false;
		Cursor cursor = null;
		String selection = CacheColumn.URL_MD5 + " = ?";
		String[] selectionArgs = { uriMd5 };
		String[] columns = new String[] { CacheColumn.TIME };
		openReadableDb();
		try {
			cursor = db.query(CacheColumn.CACHETABLE, columns, selection,
					selectionArgs, null, null, null);
			if (cursor.moveToNext()) {
				isExist = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			this.close();
		}
		return isExist;
	}

}
