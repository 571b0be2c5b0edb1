/*
 * Provides one shared access point to the local statistics SQLite database. It turns app, page,
 * event and config objects into ContentValues for inserts and updates, and reads rows back into
 * those objects. Every method uses a single writable handle that the helper opens when the
 * singleton is built; after closeDb, call reOpenDb before any further call. Pages and events point
 * to an app row through their app id columns, which the delete methods use to remove an app
 * together with its rows. Read methods close their cursor in finally and return whatever they
 * collected if the query throws.
 */
package com.norvavel.statistic;

import static com.norvavel.statistic.StatisticInfo.*;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norvavel.statistic.statistic.po.AppPO;
import com.norvavel.statistic.statistic.po.ConfigPO;
import com.norvavel.statistic.statistic.po.EventPO;
import com.norvavel.statistic.statistic.po.PagePO;

import java.util.ArrayList;
import java.util.List;

public class StatisticDBOperator {
	/**
	 * Volatile so that the double-checked locking in getInstance publishes a fully built instance
	 * to other threads.
	 */
	private volatile static StatisticDBOperator instance = null;

	private StatisticDBhelper dbHelper;
	/**
	 * Every query and write uses this one writable handle; reOpenDb replaces it after a close.
	 */
	private SQLiteDatabase db;

	/**
	 * Opening the writable database here runs the helper's onCreate or onUpgrade when needed, so
	 * the first getInstance call may do schema work.
	 */
	private StatisticDBOperator(Context context) {
		dbHelper = new StatisticDBhelper(context);
		if (dbHelper != null) {
			db = dbHelper.getWritableDatabase();
		}
	}

	/**
	 * Restores the shared handle after closeDb or any other close; does nothing while the handle
	 * is still open.
	 */
	public void reOpenDb() {
		if (db == null || !db.isOpen()) {
			db = dbHelper.getWritableDatabase();
		}
	}

	public void closeDb() {
		if (db != null && db.isOpen()) {
			db.close();
		}
	}

	/**
	 * Builds the instance lazily, and the helper keeps only the context from the first call; later
	 * contexts are ignored. The lock is taken only while the instance is still null, and the
	 * second check stops two racing threads from both constructing it.
	 */
	public static StatisticDBOperator getInstance(Context context) {
		if (instance == null) {
			synchronized (Statistic.class) {
				// double check
				if (instance == null) {
					instance = new StatisticDBOperator(context);
				}
			}
		}
		return instance;
	}


	public long addNewConf(Context context, ConfigPO configPO) {
		ContentValues values = getConfigContentValue(configPO);
		return db.insert(T_CONF, null, values);
	}

	/**
	 * The where clause is null, so every row of the config table is overwritten with the same
	 * three values. It returns the number of rows changed, which is 0 on an empty table, and in
	 * that case no row is inserted.
	 */
	public long updataConf(Context context, ConfigPO configPO) {
		ContentValues values = getConfigContentValue(configPO);
		return db.update(T_CONF, values, null, null);
	}

	public long addNewApp(Context context, AppPO appPO) {
		ContentValues values = getAppContentValues(appPO);
		return db.insert(T_APP, null, values);
	}

	/**
	 * Finds the row by the object's id. The id is not in the ContentValues, so it never changes.
	 * Returns the count of updated rows, which is 0 when no row has that id.
	 */
	public int updateApp(Context context, AppPO appPO) {
		ContentValues values = getAppContentValues(appPO);
		String whereClause = APP_ID + "=(?)";
		return db.update(T_APP, values, whereClause,
				new String[] { String.valueOf(appPO.getId()) });
	}

	/**
	 * Like addNewApp and addEvent, leaves the primary key out so AUTOINCREMENT assigns it, and
	 * returns the new row id, or -1 when SQLite rejects the insert.
	 */
	public long addPage(Context context, PagePO pagePO) {
		ContentValues values = getPageContentValues(pagePO);
		return db.insert(T_PAGE, null, values);
	}

	public int updatePage(Context context, PagePO pagePO) {
		ContentValues values = getPageContentValues(pagePO);
		String whereClause = PAGE_ID + "=(?)";
		return db.update(T_PAGE, values, whereClause,
				new String[] { String.valueOf(pagePO.getId()) });
	}

	/**
	 * Builds its values inline rather than through a helper, so a new event column must be added
	 * here and also in getEventList.
	 */
	public long addEvent(Context context, EventPO eventPO) {
		ContentValues values = new ContentValues();
		values.put(EVENT_CD, eventPO.getCd());
		values.put(EVENT_APP_ID, eventPO.getAppId());
		values.put(EVENT_NAME, eventPO.getName());
		values.put(EVENT_STARTTIME, eventPO.getStartTime());
		values.put(EVENT_COMMENT, eventPO.getComment());
		values.put(EVENT_TL, eventPO.getTl());
		values.put(EVENT_UID, eventPO.getUid());
		return db.insert(T_EVENT, null, values);
	}

	public int deleteEvent(long event_id) {
		String whereClause = EVENT_ID + "=(?)";
		return db.delete(T_EVENT, whereClause,
				new String[] { String.valueOf(event_id) });
	}

	public int deletePage(long page_id) {
		String whereClause = PAGE_ID + "=(?)";
		return db.delete(T_PAGE, whereClause,
				new String[] { String.valueOf(page_id) });
	}

	/**
	 * Counts page rows that belong to any app other than the given one: with id 5 the selection is
	 * page_app_id not in (?) with the argument "5". Rows whose app id is NULL are not counted,
	 * since NOT IN on NULL is never true. Returns 0 if the query throws.
	 */
	private long getPagesRows(long currentAppId){
		long pageRows = 0;
		Cursor cs = null;
		try {
			String selection = PAGE_APP_ID+" not in (?)";
			String[] selectionArgs = new String[]{String.valueOf(currentAppId)};
			cs = db.query(T_PAGE, null, selection,
					selectionArgs, null, null, PAGE_ID);
			if (null != cs) {
				pageRows = cs.getCount();
			}

			return pageRows;
		} catch (Exception e) {
			e.printStackTrace();
			return pageRows;
		} finally {
			if (cs != null) {
				cs.close();
			}
		}
	}
	/**
	 * Same count as getPagesRows, applied to the event table.
	 */
	private long getEventsRows(long currentAppId){
		long eventsRows = 0;
		Cursor cs = null;
		try {
			String selection = EVENT_APP_ID+" not in (?)";
			String[] selectionArgs = new String[]{String.valueOf(currentAppId)};

			cs = db.query(T_EVENT, null, selection,
					selectionArgs, null, null, EVENT_ID);
			if (null != cs) {
				eventsRows = cs.getCount();
			}

			return eventsRows;
		} catch (Exception e) {
			e.printStackTrace();
			return eventsRows;
		} finally {
			if (cs != null) {
				cs.close();
			}
		}
	}

	/**
	 * Reads every app row, ordered by id, with no filter. Returns null only when the cursor is
	 * null, an empty list when the table has no rows, and the rows read so far if a column lookup
	 * throws.
	 */
	public List<AppPO> getAppList(Context context, Long currentAppId, Boolean isCurrentData) {
		List<AppPO> lists = null;
		Cursor cs = null;
		try {
			String[] projection = new String[] { APP_ID, APP_MDID, APP_IMEI, APP_CHANNEL,
					APP_PRODUCTID, APP_ADID, APP_STARTTIME, APP_ENDTIME,
					APP_NETSTATE, APP_LOCATION, APP_CP, APP_LCP,
					APP_NW, APP_LV, APP_RCY, APP_UC,
					APP_AP, APP_PDVR};
			cs = db.query(T_APP, projection, null,
					null, null, null, APP_ID);
			if (null != cs) {
				lists = new ArrayList<AppPO>();
				while (cs.moveToNext()) {
					AppPO appPO = new AppPO();
					// getColumnIndexOrThrow throws when a projected column is missing; the catch
					// then returns the partial list.
					appPO.setId(cs.getInt(cs
							.getColumnIndexOrThrow(APP_ID)));

					appPO.setMdid(cs.getString(cs
							.getColumnIndexOrThrow(APP_MDID)));
					appPO.setChannel(cs.getString(cs
							.getColumnIndexOrThrow(APP_CHANNEL)));
					appPO.setImei(cs.getString(cs
							.getColumnIndexOrThrow(APP_IMEI)));
					appPO.setProductId(cs.getString(cs
							.getColumnIndexOrThrow(APP_PRODUCTID)));
					appPO.setNetState(cs.getString(cs
							.getColumnIndexOrThrow(APP_NETSTATE)));
					appPO.setLocation(cs.getString(cs
							.getColumnIndexOrThrow(APP_LOCATION)));
					appPO.setAdid(cs.getString(cs
							.getColumnIndexOrThrow(APP_ADID)));
					appPO.setStartTime(cs.getLong(cs
							.getColumnIndexOrThrow(APP_STARTTIME)));
					appPO.setEndTime(cs.getLong(cs
							.getColumnIndexOrThrow(APP_ENDTIME)));
					appPO.setAp(cs.getInt(cs
							.getColumnIndexOrThrow(APP_AP)));
					appPO.setNw(cs.getInt(cs
							.getColumnIndexOrThrow(APP_NW)));
					appPO.setLcp(cs.getString(cs
							.getColumnIndexOrThrow(APP_LCP)));
					appPO.setLv(cs.getLong(cs
							.getColumnIndexOrThrow(APP_LV)));
					appPO.setRcy(cs.getInt(cs
							.getColumnIndexOrThrow(APP_RCY)));
					appPO.setCp(cs.getInt(cs
							.getColumnIndexOrThrow(APP_CP)));
					appPO.setUc(cs.getInt(cs
							.getColumnIndexOrThrow(APP_UC)));
					appPO.setPdvr(cs.getString(cs
							.getColumnIndexOrThrow(APP_PDVR)));
					lists.add(appPO);
				}
			}

			return lists;
		} catch (Exception e) {
			e.printStackTrace();
			return lists;
		} finally {
			if (cs != null) {
				cs.close();
			}
		}
	}

	/**
	 * An id of -1 selects the pages of every app; any other id filters to that app, so 7 gives the
	 * selection page_app_id=7. Rows come back in page id order, with the same null, empty and
	 * partial-list outcomes as getAppList.
	 */
	public List<PagePO> getPageList(Context context, long id) {
		List<PagePO> lists = null;
		Cursor cs = null;
		try {
			String selection = null;
			if (id != -1) {
				selection = PAGE_APP_ID + "=" + id;
			}
			String[] projection = new String[] { PAGE_ID, PAGE_CD, PAGE_APP_ID,
					PAGE_NAME, PAGE_STARTTIME, PAGE_ENDTIME, PAGE_COMMENT,
					PAGE_TYPE, PAGE_PREPAGE, PAGE_TL, PAGE_UID };
			cs = db.query(T_PAGE, projection, selection,
					null, null, null, PAGE_ID);
			if (null != cs) {
				lists = new ArrayList<PagePO>();
				while (cs.moveToNext()) {
					PagePO pagePO = new PagePO();
					pagePO.setId(cs.getInt(cs
							.getColumnIndexOrThrow(PAGE_ID)));
					pagePO.setCd(cs.getString(cs
							.getColumnIndexOrThrow(PAGE_CD)));
					pagePO.setAppId(cs.getLong(cs
							.getColumnIndexOrThrow(PAGE_APP_ID)));
					pagePO.setName(cs.getString(cs
							.getColumnIndexOrThrow(PAGE_NAME)));
					pagePO.setStartTime(cs.getLong(cs
							.getColumnIndexOrThrow(PAGE_STARTTIME)));
					pagePO.setEndTime(cs.getLong(cs
							.getColumnIndexOrThrow(PAGE_ENDTIME)));
					pagePO.setComment(cs.getString(cs
							.getColumnIndexOrThrow(PAGE_COMMENT)));
					pagePO.setPrevPage(cs.getString(cs
							.getColumnIndexOrThrow(PAGE_PREPAGE)));
					pagePO.setType(cs.getString(cs
							.getColumnIndexOrThrow(PAGE_TYPE)));
					pagePO.setTl(cs.getString(cs
							.getColumnIndexOrThrow(PAGE_TL)));
					pagePO.setUid(cs.getString(cs
						.getColumnIndexOrThrow(PAGE_UID)));
					lists.add(pagePO);
				}
			}
			return lists;
		} catch (Exception e) {
			e.printStackTrace();
			return lists;
		} finally {
			if (cs != null) {
				cs.close();
			}
		}
	}

	/**
	 * Works like getPageList for events: -1 returns all events, and any other id returns only that
	 * app's events, ordered by event id.
	 */
	public List<EventPO> getEventList(Context context, long id) {
		List<EventPO> lists = null;
		Cursor cs = null;
		try {
			String selection = null;
			if (id != -1) {
				selection = EVENT_APP_ID + "=" + id;
			}
			String[] projection = new String[] { EVENT_ID, EVENT_CD,
					EVENT_APP_ID, EVENT_NAME, EVENT_STARTTIME, EVENT_COMMENT, EVENT_TL, EVENT_UID };
			cs = db.query(T_EVENT, projection, selection,
					null, null, null, EVENT_ID);
			if (null != cs) {
				lists = new ArrayList<EventPO>();
				while (cs.moveToNext()) {
					EventPO eventPO = new EventPO();
					eventPO.setId(cs.getInt(cs
							.getColumnIndexOrThrow(EVENT_ID)));
					eventPO.setCd(cs.getString(cs
							.getColumnIndexOrThrow(EVENT_CD)));
					eventPO.setAppId(cs.getLong(cs
							.getColumnIndexOrThrow(EVENT_APP_ID)));
					eventPO.setName(cs.getString(cs
							.getColumnIndexOrThrow(EVENT_NAME)));
					eventPO.setStartTime(cs.getLong(cs
							.getColumnIndexOrThrow(EVENT_STARTTIME)));
					eventPO.setComment(cs.getString(cs
							.getColumnIndexOrThrow(EVENT_COMMENT)));
					eventPO.setTl(cs.getString(cs
						.getColumnIndexOrThrow(EVENT_TL)));
					eventPO.setUid(cs.getString(cs
						.getColumnIndexOrThrow(EVENT_UID)));
					lists.add(eventPO);
				}
			}

			return lists;
		} catch (Exception e) {
			e.printStackTrace();
			return lists;
		} finally {
			if (cs != null) {
				cs.close();
			}
		}
	}

	/**
	 * Each row replaces configPO, so when there are several config rows the last one read wins.
	 * With no rows, or if the query fails, the result is null.
	 */
	public ConfigPO getConfig(Context context) {
		ConfigPO configPO = null;
		Cursor cs = null;
		try {
			String[] projection = new String[] { CONF_AP, CONF_LV, CONF_UC };
			cs = db.query(T_CONF, projection, null, null, null,
					null, null);
			while (cs.moveToNext()) {
				configPO = new ConfigPO();
				configPO.setAp(cs.getInt(cs
						.getColumnIndexOrThrow(CONF_AP)));
				configPO.setLv(cs.getLong(cs
						.getColumnIndexOrThrow(CONF_LV)));
				configPO.setUc(cs.getInt(cs
						.getColumnIndexOrThrow(CONF_UC)));
			}

			return configPO;
		} catch (Exception e) {
			e.printStackTrace();
			return configPO;
		} finally {
			if (cs != null) {
				cs.close();
			}
		}
	}

	/**
	 * Removes the app's pages and then its events but keeps the app row. Returns the sum of both
	 * delete counts, so 3 pages and 4 events give 7.
	 */
	public int deleteAppEventsAndPages(Long appId) {
		int rows = 0;
		String whereClause = PAGE_APP_ID + "=(?)";
		rows += db.delete(T_PAGE, whereClause,
				new String[] { appId.toString() });
		whereClause = EVENT_APP_ID + "=(?)";
		rows += db.delete(T_EVENT, whereClause,
				new String[] { appId.toString() });
		return rows;
	}

	/**
	 * Runs the same two deletes as deleteAppEventsAndPages and then removes the app row, so 3
	 * pages, 4 events and the app give 9. The three deletes run as separate statements, so a
	 * failure part-way leaves the earlier deletes applied.
	 */
	public int deleteApp(Long currentAppId) {
		int rows = 0;
		String whereClause = PAGE_APP_ID + " = (?)";
		rows += db.delete(T_PAGE, whereClause,
				new String[] { currentAppId.toString() });
		whereClause = EVENT_APP_ID + " = (?)";
		rows += db
				.delete(T_EVENT, whereClause, new String[] { currentAppId.toString() });
		whereClause = APP_ID + " = (?)";
		rows += db.delete(T_APP, whereClause,
				new String[] { currentAppId.toString() });
		return rows;
	}

	/**
	 * Shared by addPage and updatePage so that both write the same column set; the page id is
	 * excluded, so an update never rewrites the key.
	 */
	private ContentValues getPageContentValues(PagePO pagePO) {
		ContentValues values = new ContentValues();
		values.put(PAGE_CD, pagePO.getCd());
		values.put(PAGE_APP_ID, pagePO.getAppId());
		values.put(PAGE_NAME, pagePO.getName());
		values.put(PAGE_STARTTIME, pagePO.getStartTime());
		values.put(PAGE_ENDTIME, pagePO.getEndTime());
		values.put(PAGE_COMMENT, pagePO.getComment());
		values.put(PAGE_TYPE, pagePO.getType());
		values.put(PAGE_PREPAGE, pagePO.getPrevPage());
		values.put(PAGE_TL, pagePO.getTl());
		values.put(PAGE_UID, pagePO.getUid());
		return values;
	}

	/**
	 * Shared by addNewApp and updateApp; APP_ID is excluded, which leaves the key to
	 * AUTOINCREMENT.
	 */
	private ContentValues getAppContentValues(AppPO appPO) {
		ContentValues values = new ContentValues();
		values.put(APP_IMEI, appPO.getImei());
		values.put(APP_MDID, appPO.getMdid());
		values.put(APP_CHANNEL, appPO.getChannel());
		values.put(APP_PRODUCTID, appPO.getProductId());
		values.put(APP_NETSTATE, appPO.getNetState());
		values.put(APP_ADID, appPO.getAdid());
		values.put(APP_LOCATION, appPO.getLocation());
		values.put(APP_STARTTIME, appPO.getStartTime());
		values.put(APP_ENDTIME, appPO.getEndTime());
		values.put(APP_AP, appPO.getAp());
		values.put(APP_NW, appPO.getNw());
		values.put(APP_RCY, appPO.getRcy());
		values.put(APP_LCP, appPO.getLcp());
		values.put(APP_LV, appPO.getLv());
		values.put(APP_CP, appPO.getCp());
		values.put(APP_UC, appPO.getUc());
		values.put(APP_PDVR, appPO.getPdvr());
		return values;
	}

	/**
	 * Used for both the config insert and the whole-table config update.
	 */
	private ContentValues getConfigContentValue(ConfigPO configPO) {
		ContentValues values = new ContentValues();
		values.put(CONF_AP, configPO.getAp());
		values.put(CONF_LV, configPO.getLv());
		values.put(CONF_UC, configPO.getUc());
		return values;
	}

	/**
	 * Adds up the event and page rows whose app id differs from the given one, so 4 such events
	 * and 6 such pages give 10. Each helper catches its own errors and returns 0 on failure, so
	 * the sum covers whichever counts succeeded.
	 */
	public int getCurrentDataTableRows(long currentAppId) {
		int rows = 0;
		try {
			rows += getEventsRows(currentAppId);
			rows += getPagesRows(currentAppId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rows;
	}

}
