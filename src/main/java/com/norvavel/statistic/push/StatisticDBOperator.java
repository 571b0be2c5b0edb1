/*
 * Wraps one shared SQLite database for push statistics and offers insert, update, delete and query
 * helpers over the app, page, event and config tables. getInstance builds a single instance
 * lazily, and that instance opens the writable handle kept in db. Every method uses that same
 * handle, so after closeDb a caller must call reOpenDb before further reads or writes. Write paths
 * turn a PO object into ContentValues, mostly through the private get*ContentValues builders. Read
 * paths walk a cursor back into POs ordered by each table's id column, and they print any
 * exception and close their cursor.
 */
package com.norvavel.statistic.push;

import static com.norvavel.statistic.push.StatisticInfo.*;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norvavel.statistic.push.po.AppPO;
import com.norvavel.statistic.push.po.ConfigPO;
import com.norvavel.statistic.push.po.EventPO;
import com.norvavel.statistic.push.po.PagePO;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库操作类
 *
 */
public class StatisticDBOperator {

	/**
	 * Opens the database and triggers onCreate or onUpgrade as needed; it is kept so reOpenDb can
	 * obtain a fresh handle later.
	 */
	private StatisticDBhelper dbHelper;
	/**
	 * Writable handle shared by all operations; a closed or missing handle is only replaced by
	 * reOpenDb.
	 */
	private SQLiteDatabase db;
	/**
	 * volatile so that the unlocked null test in getInstance sees a fully constructed object
	 * published by another thread.
	 */
	private static volatile StatisticDBOperator instance = null;

	/**
	 * Opens the writable database at once, so the first getInstance call may create or upgrade the
	 * schema.
	 */
	private StatisticDBOperator(Context context) {
		dbHelper = new StatisticDBhelper(context);
		if (null != dbHelper) {
			db = dbHelper.getWritableDatabase();
		}
	}
	
	/**
	 * Obtains a new writable handle only when none is held or the current one is closed; while the
	 * handle is open, this call does nothing.
	 */
	public void reOpenDb(){
		if(null == db || !db.isOpen())
			db = dbHelper.getWritableDatabase();
	}
	
	/**
	 * Closes the shared handle; no other method reopens it, so callers must run reOpenDb before
	 * the next operation.
	 */
	public void closeDb(){
		if(null != db && db.isOpen())
			db.close();
	}

	/**
	 * 返回实例
	 * 
	 * @param context
	 * @return
	 */
	public static StatisticDBOperator getInstance(Context context) {
		// Double-checked locking: the outer test skips the lock once the instance exists, and the
		// inner test stops two waiting threads from both constructing it. Only the context from
		// the first successful call is kept; later contexts are ignored.
		if (null == instance) {
			synchronized (Statistic.class) {
				if (null == instance) {
					instance = new StatisticDBOperator(context);
				}
			}
		}
		return instance;
	}

	/**
	 * 添加配置信息
	 * 
	 * @param context
	 * @param configPO
	 * @return
	 */
	public long addNewConf(Context context, ConfigPO configPO) {
		long nId = -1;

		ContentValues cv = getConfigContentValue(configPO);

		// SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
		nId = db.insert(T_CONF, null, cv);

		return nId;
	}

	/**
	 * 更新配置信息
	 * 
	 * @param context
	 * @param configPO
	 * @return
	 */
	public long updataConf(Context context, ConfigPO configPO) {
		int nId = -1;

		ContentValues cv = getConfigContentValue(configPO);

		// A null where clause updates every row of the config table with these three values; the
		// count of changed rows is returned, widened to long.
		nId = db.update(T_CONF, cv, null, null);

		return nId;
	}

	/**
	 * 添加应用数据包
	 * 
	 * @param context
	 * @param appPO
	 * @return
	 */
	public long addNewApp(Context context, AppPO appPO) {
		long nId = -1;

		ContentValues cv = getAppContentValues(appPO);

		nId = db.insert(T_APP, null, cv);

		return nId;
	}

	/**
	 * 更新App的结束时间,结束时间，pageCount,eventCount
	 * 
	 * @param context
	 * @param appPO
	 * @return
	 */
	public int updateApp(Context context, AppPO appPO) {
		int nId = -1;

		ContentValues cv = getAppContentValues(appPO);

		// Matches the single row whose app_id equals the PO's id; every other column is rewritten
		// from the PO, since the values come from the full app builder.
		String strWhere = APP_ID + "=(?)";
		String[] whereArgs = { String.valueOf(appPO.getId())};

		nId = db.update(T_APP, cv, strWhere, whereArgs);

		return nId;
	}

	/**
	 * 添加页面数据包
	 * 
	 * @param context
	 * @param pagePO
	 * @return
	 */
	public long addPage(Context context, PagePO pagePO) {
		long nId = -1;

		ContentValues cv = getPageContentValues(pagePO);

		nId = db.insert(T_PAGE, null, cv);

		return nId;
	}

	/**
	 * 更新页面的结束时间
	 * 
	 * @param context
	 * @param pagePO
	 * @return
	 */
	public int updatePage(Context context, PagePO pagePO) {
		int nId = -1;

		ContentValues cv = getPageContentValues(pagePO);

		// Matches the page by page_id; every page column in the builder is rewritten, including
		// start time and name, not only the end time.
		String strWhere = PAGE_ID + "=(?)";
		String[] whereArgs = { String.valueOf(pagePO.getId())};

		nId = db.update(T_PAGE, cv, strWhere, whereArgs);

		return nId;
	}

	/**
	 * 添加事件数据包
	 * 
	 * @param context
	 * @param eventPO
	 * @return
	 */
	public long addEvent(Context context, EventPO eventPO) {
		long nId = -1;

		// Values are built inline here; event_id is left out so SQLite assigns the autoincrement
		// key.
		ContentValues cv = new ContentValues();

		cv.put(EVENT_CD, eventPO.getCd());
		cv.put(EVENT_APP_ID, eventPO.getAppId());
		cv.put(EVENT_NAME, eventPO.getName());
		cv.put(EVENT_STARTTIME, eventPO.getStartTime());
		cv.put(EVENT_COMMENT, eventPO.getComment());
		cv.put(EVENT_TL, eventPO.getTl());
		cv.put(EVENT_UID, eventPO.getUid());

		nId = db.insert(T_EVENT, null, cv);

		return nId;
	}

	/**
	 * 删除事件
	 * 
	 * @param event_id
	 * @return
	 */
	public int deleteEvent(long event_id) {
		int nId = -1;

		// event_id is the primary key, so the result is 1 when the row exists and 0 when no row
		// matches.
		String strWhere = EVENT_ID + "=(?)";
		String[] whereArgs = { String.valueOf(event_id)};

		nId = db.delete(T_EVENT, strWhere, whereArgs);

		return nId;
	}

	/**
	 * 删除页面
	 * 
	 * @param page_id
	 * @return
	 */
	public int deletePage(long page_id) {
		int nId = -1;

		String strWhere = PAGE_ID + "=(?)";
		String[] whereArgs = { String.valueOf(page_id)};

		nId = db.delete(T_PAGE, strWhere, whereArgs);
		return nId;
	}

	/**
	 * 获取页面总数
	 * 
	 * @return
	 */
	private long getPagesRows(long currentAppId) {
		Cursor cs = null;
		long nCount = 0;
		try {
			StringBuilder strbWhere = new StringBuilder();
			// Produces "page_app_id not in (?)", so pages of every app except currentAppId are
			// counted; e.g. pages for apps 3, 3 and 5 with currentAppId 3 give 1.
			strbWhere.append(PAGE_APP_ID).append(" ").append("not in")
					.append(" ").append("(?)");

			String[] whereArgs = { String.valueOf(currentAppId)};

			cs = db.query(T_PAGE, null, strbWhere.toString(), whereArgs, null,
					null, PAGE_ID);

			if (null != cs) {
				// The count is the cursor's row count; if the query throws, nCount stays 0.
				nCount = cs.getCount();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cs) {
				cs.close();
			}
		}
		return nCount;
	}

	/**
	 * 获取事件总数
	 * 
	 * @return
	 */
	private long getEventsRows(long currentAppId) {
		Cursor cs = null;
		long nCount = 0;
		try {
			StringBuilder strbWhere = new StringBuilder();
			// Same filter as the page count: only events whose app id differs from currentAppId
			// are counted.
			strbWhere.append(EVENT_APP_ID).append(" ").append("not in")
					.append(" ").append("(?)");

			String[] whereArgs = { String.valueOf(currentAppId)};

			cs = db.query(T_EVENT, null, strbWhere.toString(), whereArgs, null,
					null, EVENT_ID);

			if (null != cs) {
				nCount = cs.getCount();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cs) {
				cs.close();
			}
		}
		return nCount;
	}

	/**
	 * 获取App的List
	 * 
	 * @param context
	 * @return
	 */
	public List<AppPO> getAppList(Context context, Long currentAppId,
			Boolean isCurrentData) {
		List<AppPO> appPOList = null;
		Cursor cs = null;
		try {
			// Every column read in the loop must be listed here, or getColumnIndexOrThrow throws
			// and the catch returns the list filled so far.
			String[] projection = { APP_ID, APP_MDID, APP_IMEI, APP_CHANNEL,
					APP_PRODUCTID, APP_ADID, APP_STARTTIME, APP_ENDTIME, 
					APP_NETSTATE, APP_LOCATION, APP_CP, APP_LCP,
					APP_NW, APP_LV, APP_RCY, APP_UC, APP_AP, APP_PDVR };

			// No selection is applied, so every app row is returned, ordered by app_id ascending.
			cs = db.query(T_APP, projection, null, null, null, null, APP_ID);
			if (cs != null) {
				// The list exists only once a cursor is returned, so a failing query yields null,
				// while an empty table yields an empty list.
				appPOList = new ArrayList<AppPO>();
				while (cs.moveToNext()) {
					AppPO appPO = new AppPO();
					appPO.setId(cs.getInt(cs.getColumnIndexOrThrow(APP_ID )));
					appPO.setMdid(cs.getString(cs.getColumnIndexOrThrow(APP_MDID )));
					appPO.setChannel(cs.getString(cs
							.getColumnIndexOrThrow(APP_CHANNEL )));
					appPO.setImei(cs.getString(cs.getColumnIndexOrThrow(APP_IMEI )));
					appPO.setProductId(cs.getString(cs
							.getColumnIndexOrThrow(APP_PRODUCTID )));
					appPO.setNetState(cs.getString(cs
							.getColumnIndexOrThrow(APP_NETSTATE )));
					appPO.setLocation(cs.getString(cs
							.getColumnIndexOrThrow(APP_LOCATION )));
					appPO.setAdid(cs.getString(cs
                            .getColumnIndexOrThrow(APP_ADID )));
					appPO.setStartTime(cs.getLong(cs
							.getColumnIndexOrThrow(APP_STARTTIME )));
					appPO.setEndTime(cs.getLong(cs
							.getColumnIndexOrThrow(APP_ENDTIME )));

					appPO.setAp(cs.getInt(cs.getColumnIndexOrThrow(APP_AP )));
					appPO.setNw(cs.getInt(cs.getColumnIndexOrThrow(APP_NW )));
					appPO.setLcp(cs.getString(cs.getColumnIndexOrThrow(APP_LCP )));
					appPO.setLv(cs.getLong(cs.getColumnIndexOrThrow(APP_LV )));
					appPO.setRcy(cs.getInt(cs.getColumnIndexOrThrow(APP_RCY )));
					appPO.setCp(cs.getInt(cs.getColumnIndexOrThrow(APP_CP )));
					appPO.setUc(cs.getInt(cs.getColumnIndexOrThrow(APP_UC )));
					appPO.setPdvr(cs.getString(cs.getColumnIndexOrThrow(APP_PDVR )));

					appPOList.add(appPO);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cs) {
				cs.close();
			}
		}
		return appPOList;
	}

	/**
	 * @param context
	 * @return
	 */
	public List<PagePO> getPageList(Context context, long id) {
		List<PagePO> pagePOList = null;
		Cursor cs = null;
		try {
			String strWhere = null;
			// An id of -1 removes the filter and returns pages of all apps; any other value
			// becomes an equality test, e.g. id 7 gives "page_app_id=7".
			if (id != -1) {
				StringBuilder strbWhere = new StringBuilder();
				strbWhere.append(PAGE_APP_ID).append("=").append(id);
				strWhere = strbWhere.toString();
			}
			String[] projection = { PAGE_ID, PAGE_CD, PAGE_APP_ID, PAGE_NAME,
					PAGE_STARTTIME, PAGE_ENDTIME, PAGE_COMMENT, PAGE_TYPE,
					PAGE_PREPAGE, PAGE_TL, PAGE_UID };

			cs = db.query(T_PAGE, projection, strWhere, null, null, null,
					PAGE_ID);
			if (cs != null) {
				pagePOList = new ArrayList<PagePO>();
				while (cs.moveToNext()) {
					PagePO pagePO = new PagePO();
					pagePO.setId(cs.getInt(cs.getColumnIndexOrThrow(PAGE_ID )));
					pagePO.setCd(cs.getString(cs.getColumnIndexOrThrow(PAGE_CD )));
					pagePO.setAppId(cs.getLong(cs
							.getColumnIndexOrThrow(PAGE_APP_ID )));
					pagePO.setName(cs.getString(cs.getColumnIndexOrThrow(PAGE_NAME )));
					pagePO.setStartTime(cs.getLong(cs
							.getColumnIndexOrThrow(PAGE_STARTTIME )));
					pagePO.setEndTime(cs.getLong(cs
							.getColumnIndexOrThrow(PAGE_ENDTIME )));
					pagePO.setComment(cs.getString(cs
							.getColumnIndexOrThrow(PAGE_COMMENT )));
					pagePO.setPrevPage(cs.getString(cs
							.getColumnIndexOrThrow(PAGE_PREPAGE )));
					pagePO.setType(cs.getString(cs.getColumnIndexOrThrow(PAGE_TYPE )));
					pagePO.setTl(cs.getString(cs.getColumnIndexOrThrow(PAGE_TL )));
					pagePO.setUid(cs.getString(cs.getColumnIndexOrThrow(PAGE_UID )));

					pagePOList.add(pagePO);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cs) {
				cs.close();
			}
		}
		return pagePOList;
	}

	/**
	 * 获取事件列表
	 * 
	 * @param context
	 * @return
	 */
	public List<EventPO> getEventList(Context context, long id) {
		List<EventPO> eventPOList = null;
		Cursor cs = null;
		try {
			String strWhere = null;
			// As in getPageList, -1 returns events of all apps, and any other id filters on
			// event_app_id.
			if (id != -1) {
				StringBuilder strbWhere = new StringBuilder();
				strbWhere.append(EVENT_APP_ID).append("=").append(id);
				strWhere = strbWhere.toString();
			}

			String[] projection = { EVENT_ID, EVENT_CD, EVENT_APP_ID,
					EVENT_NAME, EVENT_STARTTIME, EVENT_COMMENT, EVENT_TL,EVENT_UID };

			cs = db.query(T_EVENT, projection, strWhere, null, null, null,
					EVENT_ID);
			if (cs != null) {
				eventPOList = new ArrayList<EventPO>();
				while (cs.moveToNext()) {
					EventPO eventPO = new EventPO();

					eventPO.setId(cs.getInt(cs.getColumnIndexOrThrow(EVENT_ID )));
					eventPO.setCd(cs.getString(cs.getColumnIndexOrThrow(EVENT_CD )));
					eventPO.setAppId(cs.getLong(cs
							.getColumnIndexOrThrow(EVENT_APP_ID )));
					eventPO.setName(cs.getString(cs.getColumnIndexOrThrow(EVENT_NAME )));
					eventPO.setStartTime(cs.getLong(cs
							.getColumnIndexOrThrow(EVENT_STARTTIME )));
					eventPO.setComment(cs.getString(cs
							.getColumnIndexOrThrow(EVENT_COMMENT )));
					eventPO.setTl(cs.getString(cs.getColumnIndexOrThrow(EVENT_TL )));
					eventPO.setUid(cs.getString(cs.getColumnIndexOrThrow(EVENT_UID )));

					eventPOList.add(eventPO);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cs) {
				cs.close();
			}
		}
		return eventPOList;
	}

	/**
	 * 获取有效的配置文件
	 * 
	 * @param context
	 * @return
	 */
	public ConfigPO getConfig(Context context) {
		// Stays null when the config table is empty or the query fails.
		ConfigPO pConfigPO = null;
		// 现在获取配置信息
		String[] projection = { CONF_AP, CONF_LV, CONF_UC };

		String buffer = null;

		Cursor cs = null;
		try {
			cs = db.query(T_CONF, projection, buffer, null, null, null, null);
			// Each row replaces the previous object, so when several config rows exist, the last
			// row read is returned.
			while (cs.moveToNext()) {
				pConfigPO = new ConfigPO();
				pConfigPO.setAp(cs.getInt(cs.getColumnIndexOrThrow(CONF_AP )));
				pConfigPO.setLv(cs.getLong(cs.getColumnIndexOrThrow(CONF_LV )));
				pConfigPO.setUc(cs.getInt(cs.getColumnIndexOrThrow(CONF_UC )));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cs) {
				cs.close();
			}
		}
		return pConfigPO;
	}

	/**
	 * 根据appId删除应用下所有该页面，事件数据
	 * 
	 * @param appId
	 * @return
	 */
	public int deleteAppEventsAndPages(Long appId) {
		int nId = 0;
		// 先删除page
		String strWhere = PAGE_APP_ID + "=(?)";
		// A null appId throws NullPointerException here, before any row is deleted.
		String[] whereArgs = { appId.toString()};
		// The total adds deleted pages and events, while the app row itself is kept; e.g. 4 pages
		// and 6 events for the id return 10.
		nId += db.delete(T_PAGE, strWhere, whereArgs);

		// 再删除事件
		strWhere = EVENT_APP_ID + "=(?)";
		// The same single-element argument array serves the event filter.
		nId += db.delete(T_EVENT, strWhere, whereArgs);

		return nId;
	}

	/**
	 * 根据appid删除App信息，事件，页面信息
	 * 
	 * @param currentAppId
	 * @return
	 */
	public int deleteApp(Long currentAppId) {
		int nId = 0;
		String strWhere = PAGE_APP_ID + " = (?)";
		String[] whereArgs = { currentAppId.toString()};
		// Pages and events are removed before the app row, and the returned total counts rows
		// deleted from all three tables.
		nId += db.delete(T_PAGE, strWhere, whereArgs);

		strWhere = EVENT_APP_ID + " = (?)";
		nId += db.delete(T_EVENT, strWhere, whereArgs);

		strWhere = APP_ID + " = (?)";
		nId += db.delete(T_APP, strWhere, whereArgs);

		return nId;
	}

	/**
	 * 用id组成PagePO
	 * 
	 * @param pagePO
	 * @return
	 */
	private ContentValues getPageContentValues(PagePO pagePO) {
		// page_id is omitted, so inserts get an autoincremented key and updates never change the
		// key.
		ContentValues cv = new ContentValues();

		cv.put(PAGE_CD, pagePO.getCd());
		cv.put(PAGE_APP_ID, pagePO.getAppId());
		cv.put(PAGE_NAME, pagePO.getName());
		cv.put(PAGE_STARTTIME, pagePO.getStartTime());
		cv.put(PAGE_ENDTIME, pagePO.getEndTime());
		cv.put(PAGE_COMMENT, pagePO.getComment());
		cv.put(PAGE_TYPE, pagePO.getType());
		cv.put(PAGE_PREPAGE, pagePO.getPrevPage());
		cv.put(PAGE_TL, pagePO.getTl());
		cv.put(PAGE_UID, pagePO.getUid());
		return cv;
	}

	/**
	 * 拼装ContentValues
	 * 
	 * @param appPO
	 * @return
	 */
	private ContentValues getAppContentValues(AppPO appPO) {
		// app_id is omitted for the same reason, and updateApp takes the id only from its where
		// clause.
		ContentValues cv = new ContentValues();

		
		cv.put(APP_IMEI, appPO.getImei());
		cv.put(APP_MDID, appPO.getMdid());
		cv.put(APP_CHANNEL, appPO.getChannel());
		cv.put(APP_PRODUCTID, appPO.getProductId());
		cv.put(APP_NETSTATE, appPO.getNetState());

		cv.put(APP_ADID, appPO.getAdid());
		cv.put(APP_LOCATION, appPO.getLocation());
		cv.put(APP_STARTTIME, appPO.getStartTime());
		cv.put(APP_ENDTIME, appPO.getEndTime());

		cv.put(APP_AP, appPO.getAp());
		cv.put(APP_NW, appPO.getNw());
		cv.put(APP_RCY, appPO.getRcy());
		cv.put(APP_LCP, appPO.getLcp());

		cv.put(APP_LV, appPO.getLv());
		cv.put(APP_CP, appPO.getCp());
		cv.put(APP_UC, appPO.getUc());

		cv.put(APP_PDVR, appPO.getPdvr());

		return cv;
	}

	/**
	 * 构建ConfigPO ContentValues
	 * 
	 * @param configPO
	 * @return
	 */
	private ContentValues getConfigContentValue(ConfigPO configPO) {
		// Same three columns that getConfig reads back.
		ContentValues cv = new ContentValues();

		cv.put(CONF_AP, configPO.getAp());
		cv.put(CONF_LV, configPO.getLv());
		cv.put(CONF_UC, configPO.getUc());

		return cv;
	}

	/**
	 * 获取当前App数据条数
	 * 
	 * @param currentAppId
	 * @return
	 */
	public int getCurrentDataTableRows(long currentAppId) {

		long nCount = 0;

		// Sums events and pages whose app id differs from currentAppId, as computed by the two
		// helpers; each helper already returns 0 on failure.
		try {
			// 事件总数
			nCount += getEventsRows(currentAppId);

			// 页面总数
			nCount += getPagesRows(currentAppId);

		} catch (Exception e) {
			e.printStackTrace();
		}

		// The long sum is narrowed to int on return.
		return (int) nCount;
	}

}
