/*
 * Defines the SQLite schema for the statistics database and migrates it between versions, using
 * the name and version from StatisticInfo. onCreate builds the config, app, page and event tables,
 * the last three keyed by an autoincrement integer id. onUpgrade adds columns that older versions
 * lacked. Column names are written literally in the DDL, so they must stay equal to the
 * StatisticInfo constants the operator uses.
 */
package com.norvavel.statistic.push;

import static com.norvavel.statistic.push.StatisticInfo.*;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 统计数据库
 *
 */
public class StatisticDBhelper extends SQLiteOpenHelper {

	public StatisticDBhelper(Context context) {
		// When the stored version is lower than DB_VERSION, the first getWritableDatabase call
		// runs onUpgrade; a new install runs onCreate instead.
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "CREATE TABLE " + T_CONF
				+ "(conf_ap integer,conf_uc integer,conf_lv integer)";
		db.execSQL(sql);

		sql = "CREATE TABLE " + T_APP + "(" + APP_ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,app_mdid text,app_imei text,app_channel text,app_productid text,app_netstate text,app_location text,app_adid text,app_starttime integer,app_endtime integer,app_ap integer,app_uc integer,app_cp integer,app_nw integer,app_rcy integer,app_lcp text,app_lv integer,app_pdvr text)";
		db.execSQL(sql);

		sql = "CREATE TABLE " + T_PAGE + "(" + PAGE_ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,page_app_id integer,page_cd text,page_name text,page_starttime integer,page_endtime integer,page_comment text,page_type text,page_tl text,page_uid text,page_prepage text)";
		db.execSQL(sql);

		sql = "CREATE TABLE " + T_EVENT + "(" + EVENT_ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,event_app_id integer,event_cd text,event_name text,event_starttime integer,event_tl text,event_uid text,event_comment text)";
		db.execSQL(sql);
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		//version 1
		if(oldVersion == 1){
			
			// Each ALTER sits in its own try block, so a column that already exists only prints an
			// error and the remaining columns are still added.
			try {
				db.execSQL("alter table "+T_APP+" add column " + APP_MDID + " text");
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				db.execSQL("alter table "+T_APP+" add column " + APP_ADID + " text");
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				db.execSQL("alter table "+T_PAGE+" add column " + PAGE_UID + " text");
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				db.execSQL("alter table "+T_EVENT+" add column " + EVENT_UID + " text");
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		else if(oldVersion == 2){
			try {
				db.execSQL("alter table "+T_APP+" add column " + APP_ADID + " text");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// Runs after either branch, whatever the old version; e.g. upgrading from 1 adds app_mdid,
		// app_adid, page_uid and event_uid, then app_pdvr, while upgrading from 3 adds only
		// app_pdvr.
		try {
			db.execSQL("alter table "+T_APP+" add column " + APP_PDVR + " text");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

}
