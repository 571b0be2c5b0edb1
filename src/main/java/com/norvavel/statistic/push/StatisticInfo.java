/*
 * Holds the constants shared by the statistics storage code: the database file name and schema
 * version, the four table names, column names for each table, and content URI strings built from
 * an authority. StatisticDBhelper and StatisticDBOperator import them statically. Each column
 * constant must therefore keep the exact name written in the helper's CREATE TABLE text, or the
 * operator's queries will name a column that does not exist.
 */
package com.norvavel.statistic.push;

/**
 * 
 * 常量数据
 *
 */
public class StatisticInfo {
	/**
	 * 数据库名称
	 */
	public final static String DB_NAME = "statistic_push.db";
	/**
	 * 数据库版本
	 */
	public final static int DB_VERSION = 4;
	/**
	 * 事件表
	 */
	public final static String T_EVENT = "t_event";

	/**
	 * Table names appear both in the helper's CREATE TABLE statements and in the URI strings
	 * below, so renaming one changes both.
	 */
	public final static String T_PAGE = "t_page";

	public final static String T_APP = "t_app";

	/**
	 * 配置表
	 */
	public final static String T_CONF = "t_conf";

	/**
	 * Integer codes 1 to 6, paired as collection and single-item values for apps, pages and
	 * events.
	 */
	public final static int APP = 1;

	public final static int APP_ITEM = 2;

	public final static int PAGE = 3;

	public final static int PAGE_ITEM = 4;

	public final static int EVNET = 5;

	public final static int EVNET_ITEM = 6;

	public final static String AUTHORITY = "com.norvavel.statistic.push";

	public final static String CONTENT_TYPE = "vnd.android.cursor.dir/com.norvavel.music.push";

	public final static String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/com.norvavel.music.push";

	public final static String URI_APP = "content://" + AUTHORITY + "/" + T_APP;

	public final static String URI_PAGE = "content://" + AUTHORITY + "/"
			+ T_PAGE;

	public final static String URI_EVENT = "content://" + AUTHORITY + "/"
			+ T_EVENT;

	/**
	 * Primary key of t_app; page_app_id and event_app_id store this value to tie pages and events
	 * to their app.
	 */
	public final static String APP_ID = "app_id";

	public final static String APP_MDID = "app_mdid";

	public final static String APP_IMEI = "app_imei";

	public final static String APP_CHANNEL = "app_channel";

	public final static String APP_PRODUCTID = "app_productid";

	public final static String APP_ADID = "app_adid";

	public final static String APP_NETSTATE = "app_netstate";

	public final static String APP_LOCATION = "app_location";

	public final static String APP_STARTTIME = "app_starttime";

	public final static String APP_ENDTIME = "app_endtime";

	public final static String APP_AP = "app_ap";

	public final static String APP_NW = "app_nw";

	public final static String APP_LCP = "app_lcp";

	public final static String APP_PDVR = "app_pdvr";

	public final static String APP_LV = "app_lv";

	public final static String APP_UC = "app_uc";

	public final static String APP_CP = "app_cp";

	public final static String APP_RCY = "app_rcy";

	/**
	 * Autoincrement key of t_page, used by updatePage and deletePage to address one row.
	 */
	public final static String PAGE_ID = "page_id";

	public final static String PAGE_CD = "page_cd";

	public final static String PAGE_APP_ID = "page_app_id";

	public final static String PAGE_NAME = "page_name";

	public final static String PAGE_STARTTIME = "page_starttime";

	public final static String PAGE_ENDTIME = "page_endtime";

	public final static String PAGE_COMMENT = "page_comment";

	public final static String PAGE_TYPE = "page_type";

	public final static String PAGE_TL = "page_tl";

	public final static String PAGE_PREPAGE = "page_prepage";
	
	public final static String PAGE_UID = "page_uid";

	public final static String EVENT_ID = "event_id";

	public final static String EVENT_CD = "event_cd";

	public final static String EVENT_APP_ID = "event_app_id";

	public final static String EVENT_NAME = "event_name";

	public final static String EVENT_STARTTIME = "event_starttime";

	public final static String EVENT_COMMENT = "event_comment";

	public final static String EVENT_TL = "event_tl";

	public final static String EVENT_UID = "event_uid";

	/**
	 * The config table has no id column, so the operator's config update applies to every row it
	 * holds.
	 */
	public final static String CONF_AP = "conf_ap";

	public final static String CONF_UC = "conf_uc";

	public final static String CONF_LV = "conf_lv";

}
