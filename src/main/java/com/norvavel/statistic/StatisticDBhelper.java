/*
 * Creates and migrates the statistics database schema, taking the database name, version, table
 * names and column names from StatisticInfo. SQLiteOpenHelper calls onCreate for a new database
 * and onUpgrade when the stored version is lower than DB_VERSION.
 */
package com.norvavel.statistic;

import static com.norvavel.statistic.StatisticInfo.*;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class StatisticDBhelper extends SQLiteOpenHelper {

	public StatisticDBhelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The config table has no key column, so updataConf rewrites all of its rows at once.
		db.execSQL("CREATE TABLE " + T_CONF + "(" + CONF_AP + " integer,"
				+ CONF_UC + " integer," + CONF_LV + " integer)");
		// Page and event rows refer to an app only through their integer app id columns; no
		// foreign key is declared.
		db.execSQL("CREATE TABLE " + T_APP + "(" + APP_ID + " INTEGER"
				+ " PRIMARY KEY AUTOINCREMENT NOT NULL," + APP_MDID + " text,"
				+ APP_IMEI + " text," + APP_CHANNEL + " text," + APP_PRODUCTID
				+ " text," + APP_NETSTATE + " text," + APP_LOCATION + " text,"
				+ APP_ADID + " text," + APP_STARTTIME + " integer,"
				+ APP_ENDTIME + " integer," + APP_AP + " integer," + APP_UC
				+ " integer," + APP_CP + " integer," + APP_NW + " integer,"
				+ APP_RCY + " integer," + APP_LCP + " text," + APP_LV
				+ " integer," + APP_PDVR + " text)");


		db.execSQL("CREATE TABLE " + T_PAGE + "(" + PAGE_ID + " INTEGER"
				+ " PRIMARY KEY AUTOINCREMENT NOT NULL," + PAGE_APP_ID
				+ " integer," + PAGE_CD + " text," + PAGE_NAME + " text,"
				+ PAGE_STARTTIME + " integer," + PAGE_ENDTIME + " integer,"
				+ PAGE_COMMENT + " text," + PAGE_TYPE + " text," + PAGE_TL
				+ " text," + PAGE_UID + " text," + PAGE_PREPAGE + " text)");


		db.execSQL("CREATE TABLE " + T_EVENT + "(" + EVENT_ID + " INTEGER"
				+ " PRIMARY KEY AUTOINCREMENT NOT NULL," + EVENT_APP_ID
				+ " integer," + EVENT_CD + " text," + EVENT_NAME + " text,"
				+ EVENT_STARTTIME + " integer," + EVENT_TL + " text," +
						EVENT_UID + " text," + EVENT_COMMENT + " text)");
	}


	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// A version 1 database lacks four columns and a version 2 database lacks the ad id column.
		// Each ALTER runs in its own try, so one failing statement, for example on a column that
		// already exists, does not stop the rest.
		if(oldVersion == 1){
			try {
				db.execSQL("alter table " + T_APP + " add column " + APP_MDID + " text");
			}catch(Exception e){
				e.printStackTrace();
			}
			try {
				db.execSQL("alter table " + T_APP + " add column " + APP_ADID + " text");
			}catch(Exception e){
				e.printStackTrace();
			}
			try {
				db.execSQL("alter table " + T_PAGE + " add column " + PAGE_UID + " text");
			}catch(Exception e){
				e.printStackTrace();
			}
			try {
				db.execSQL("alter table " + T_EVENT + " add column " + EVENT_UID + " text");
			}catch(Exception e){
				e.printStackTrace();
			}
		}else if(oldVersion == 2){
			try {
				db.execSQL("alter table " + T_APP + " add column " + APP_ADID + " text");
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		// Runs for every old version, so a version 3 database gains only this column.
		try {
			db.execSQL("alter table " + T_APP + " add column " + APP_PDVR + " text");
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
