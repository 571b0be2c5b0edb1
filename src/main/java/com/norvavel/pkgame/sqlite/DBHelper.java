/*
 * Stores the game's local records in one SQLite database behind a lazily created singleton:
 * messages, battle history and its per-player details, guess history, won battle ids, daily claim
 * dates and PK feed entries. Most public methods open a fresh writable connection through the
 * inner SQLiteOpenHelper subclass, do one piece of work and close it again. Rows are mapped to and
 * from value objects by reflection: each string array lists names that are both table columns and
 * field names, and getField looks them up so values can be read or written as Strings. The two
 * history insert methods first fetch the ids already stored, then insert new records and refresh
 * existing ones whose state is "0", calling helper methods that share the sqliteDatabase field.
 */
package com.norvavel.pkgame.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.norvavel.pkgame.service.vo.ChallengeInfo;
import com.norvavel.pkgame.service.vo.ContestantListItem;
import com.norvavel.pkgame.service.vo.GuessHistoryListInfo;
import com.norvavel.pkgame.service.vo.MessageInfo;
import com.norvavel.pkgame.service.vo.NewPKquanInfo;
import com.norvavel.pkgame.util.LogUtil;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One instance normally serves the whole app through getInstance. The connection is not kept open
 * between calls: each open() replaces sqliteDatabase, and each close() closes it again, so helper
 * methods that close the database force their caller to reopen before going on.
 */
public class DBHelper {
	private final String TAG = "DBHelper";
	public static final String DB_NAME = "PKGame.db";
	/**
	 * Handed to the open helper as the schema version. Because onUpgrade is empty, raising it
	 * changes no tables in an existing database file.
	 */
	public static int DB_VERSION = 1;
	/**
	 * Volatile so the double-checked locking in getInstance never sees a half-built instance.
	 */
	private static volatile DBHelper instance = null;
	private Context context = null;
	/**
	 * Shared by every method and reassigned on each open(). Methods that do not call open()
	 * themselves work on whatever connection this field holds at that moment.
	 */
	private SQLiteDatabase sqliteDatabase = null;
	/**
	 * Created anew on each open(); closing it also closes the database it handed out.
	 */
	private DatabaseHelper databaseHelper = null;

	/**
	 * Each name is both a column of t_news_info and a field declared on MessageInfo. Adding a
	 * column means adding it to the table, to this array and to that class, or getField throws
	 * during insert and query.
	 */
	private String[] tNewsField = { "msgid", "type", "name", "info",
			"createtime", "referuid", "referuname" };

	/**
	 * Read-side mapping from callengeinfo columns to ChallengeInfo fields, used by
	 * queryAllChallengeInfo; every name here is a column of that table, so getColumnIndex finds
	 * each one.
	 */
	private String[] ChallengeInfoFiled = { "challengeid", "readed",
			"battleid", "name", "owner", "winner", "remaintime", "award",
			"cost", "isover", "smsContent", "createtime", "iswin", "isclick",
			"age", "itemlist_id" };

	/**
	 * Full mapping between t_battle_history and ChallengeInfo, used for inserts and for building
	 * objects from query rows.
	 */
	private String[] tBattleField = { "battleid", "name", "owner",
			"remaintime", "createtime", "award", "isover", "isclick",
			"readed", "revenged" };

	/**
	 * Column set written by updateBattleHistory: battleid is left out because it is the row key in
	 * the where clause, and isclick is left out, so an update keeps its stored value. revenged
	 * must stay the last entry because updateBattleHistory forces the last position to "0".
	 */
	private String[] tBattleFieldWithOutBattleId = { "name", "owner",
			"remaintime", "createtime", "award", "isover", "readed", "revenged" };

	/**
	 * Mapping between t_battle_history_details and ContestantListItem fields.
	 */
	private String[] tBattleDetailsField = { "uid", "sex", "nickname",
			"imgurl", "score", "iswin", "isapplybattle", "battleid", "isapply" };

	/**
	 * Columns rewritten by updateBattleHistoryDetails; uid and battleid are excluded because
	 * together they select the row.
	 */
	private String[] tBattleDetailsFieldWithOutUid = { "score", "iswin",
			"isapplybattle", "isapply" };

	/**
	 * Mapping between t_guess_history and GuessHistoryListInfo; userguessid is the table's primary
	 * key.
	 */
	private String[] tGuessField = { "userguessid", "type", "status", "iswin",
			"battlename", "battleid", "playName1", "playName2", "readed",
			"playerNums" };

	/**
	 * Mapping between t_pk_zhanbao and NewPKquanInfo; _id is absent so SQLite assigns it on each
	 * insert.
	 */
	private String[] tPkZhanyou = { "battleid", "imgurl", "nickname", "isover",
			"remaintime", "number", "award", "isapply", "rank", "iself",
			"newsid", "player", "newstype", "newsnum", "newstotal" };

	/*
	 * 获取单例
	 */
	public static DBHelper getInstance(Context context) {
		// Double-checked locking: only the first caller's context is kept, and contexts passed on
		// later calls are ignored.
		if (instance == null) {
			synchronized (DBHelper.class) {
				if (instance == null) {
					instance = new DBHelper(context);
				}
			}
		}
		return instance;
	}

	/*
	 * 初始化DBHelper
	 */
	public DBHelper(Context context) {
		// Kept so open() can build a new DatabaseHelper each time.
		this.context = context;
	}

	/*
	 * 打开数据库
	 */
	private void open() throws SQLiteException {
		// Failures are only logged. If getWritableDatabase throws, sqliteDatabase keeps its
		// previous value (null before the first success) and the calling method carries on with
		// it.
		try {
			databaseHelper = new DatabaseHelper(context);
			sqliteDatabase = databaseHelper.getWritableDatabase();
		} catch (Exception e) {
			LogUtil.Error(TAG, "open the DatabaseHelper err ");
		}
	}

	/*
	 * 关闭数据库
	 */
	private void close() {
		// Closing the helper closes the database it opened; if databaseHelper is still null the
		// resulting exception is caught and logged.
		try {
			databaseHelper.close();
		} catch (Exception e) {
			LogUtil.Error(TAG, "close the DatabaseHelper err ");
		}
	}

	/*
	 * 数据库操作辅助类
	 */
	private class DatabaseHelper extends SQLiteOpenHelper {
		/**
		 * Holds the table and column names and creates the schema the first time the database file
		 * is opened.
		 */
		public static final String CONTESTANTLISTITEM_TABLE = "ContestantListItem";
		public static final String CALLENGEINFO_TABLE = "callengeinfo";
		/**
		 * Created with exactly the same columns as t_guess_history.
		 */
		public static final String GALLENGEINFO_TABLE = "gallengeinfo";
		public static final String PKMEMBER_TABLE = "pkmemberinfo";
		public static final String PKWIN_BATTLE = "winbattle";
		public static final String PK_TIMES_GETDOU = "pkquangetdoutimes";
		public static final String NEWS_INFO_TABLE = "t_news_info";
		public static final String BATTLE_HISTORY_TABLE = "t_battle_history";
		public static final String BATTLE_HISTORY_DETAILS_TABLE = "t_battle_history_details";
		public static final String GUESS_HISTORY_TABLE = "t_guess_history";
		public static final String GUESS_HISTORY_DETAILS_TABLE = "t_guess_history_details";
		public static final String PK_TABLE_NAME = "t_pk_zhanbao";
		/**
		 * Column names for t_pk_zhanbao, used by the PK feed methods in where clauses and update
		 * values.
		 */
		public static final String PK_ID = "_id";
		public static final String PK_BATTLE_ID = "battleid";

		public static final String PK_IMGURL = "imgurl";
		public static final String PK_NICKNAME = "nickname";
		public static final String PK_IS_OVER = "isover";
		public static final String PK_REMAINTIME = "remaintime";
		public static final String PK_NUMBER = "number";
		public static final String PK_AWARD = "award";
		public static final String PK_IS_APPLY = "isapply";
		public static final String PK_RANK = "rank";
		public static final String PK_IS_SELF = "iself";
		public static final String PK_NEWSID = "newsid";
		public static final String PK_PLAYER = "player";
		public static final String PK_NEWS_TYPE = "newstype";
		public static final String PK_NEWS_NUM = "newsnum";
		public static final String PK_NEWS_TOTAL = "newstotal";

		DatabaseHelper(Context context) {
			// The helper defers creating or opening the file until getWritableDatabase is called
			// in open().
			super(context, DBHelper.DB_NAME, null, DBHelper.DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			LogUtil.Verbose(TAG, "DatabaseHelper:onCreate");
			try {
				db.execSQL("create table if not exists " // 消息表
						+ NEWS_INFO_TABLE
						+ "(msgid varchar(10) PRIMARY KEY,type varchar(10),name varchar(30),info varchar(300),createtime varchar(10),referuid varchar(50),referuname varchar(50));");

				db.execSQL("create table if not exists " // 战斗历史表
						+ BATTLE_HISTORY_TABLE
						+ "(battleid varchar(10) PRIMARY KEY,name varchar(50),owner varchar(30),remaintime varchar(10),createtime varchar(50),award varchar(20),isover varchar(10),isclick varchar(20),readed varchar(10),revenged varchar(10));");

				db.execSQL("create table if not exists " // t_battle_history_details
						+ BATTLE_HISTORY_DETAILS_TABLE
						+ "(uid varchar(20),sex varchar(10),nickname varchar(30),imgurl varchar(100),score varchar(20),iswin varchar(10),isapplybattle varchar(10),battleid varchar(30),isapply varchar(10));");

				db.execSQL("create table if not exists " // 竞猜表
						+ GUESS_HISTORY_TABLE
						+ "(userguessid varchar(20) PRIMARY KEY,type varchar(10),status varchar(30),iswin varchar(10),battlename varchar(30),battleid varchar(10),playName1 varchar(30),playName2 varchar(30),readed varchar(30),playerNums varchar(10));");

				db.execSQL("create table if not exists " + GALLENGEINFO_TABLE
						+ "(userguessid varchar(20) PRIMARY KEY,type varchar(10),status varchar(30),iswin varchar(10)," +
								"battlename varchar(30),battleid varchar(10),playName1 varchar(30)," +
									"playName2 varchar(30),readed varchar(30),playerNums varchar(10));");

				// item_id is assigned by SQLite on insert.
				db.execSQL("create table if not exists "
						+ CONTESTANTLISTITEM_TABLE+ "(item_id integer PRIMARY KEY autoincrement,isInitiator integer,uid varchar(30),nickname varchar(10),sex varchar(30),imgurl varchar(10),score varchar(30),iswin varchar(30),isapplybattle varchar(30),isapply varchar(30),cost varchar(30),winNum varchar(30),loseNum varchar(30),guessItemId varchar(30),battleItemId varchar(30),totalPerson varchar(30),totalGold varchar(30),battleid varchar(10));"); // item_id表项id，PK

				db.execSQL("create table if not exists  "//挑战表
						+ CALLENGEINFO_TABLE
								+ "(challengeid integer PRIMARY KEY autoincrement,readed varchar(10),battleid varchar(30),name varchar(10),owner varchar(30),winner varchar(10),remaintime varchar(30),state varchar(30),award varchar(30),cost varchar(30),isover varchar(30),smsContent varchar(30),createtime varchar(30),iswin varchar(30),isclick varchar(30),revenged varchar(30),age varchar(10),itemlist_id varchar(30),FOREIGN KEY(itemlist_id)REFERENCES ContestantListItem(item_id));");

				db.execSQL("create table if not exists " // PK会员表
						+ PKMEMBER_TABLE
						+ "(memberid integer PRIMARY KEY autoincrement,uid varchar(10),nickname varchar(30),sex varchar(10),imgurl varchar(30),score varchar(10),createtime varchar(30),indexId varchar(30),remainTime varchar(10));");

				db.execSQL("create table if not exists " // PK胜利表
						+ PKWIN_BATTLE
						+ "(memberid integer PRIMARY KEY autoincrement,battleid varchar(10));");

				db.execSQL("create table if not exists " // PK领取豆时间表
						+ PK_TIMES_GETDOU
						+ "(memberid integer PRIMARY KEY autoincrement,daystime varchar(20));");

				db.execSQL("create table if not exists " + PK_TABLE_NAME
						+ "(_id integer PRIMARY KEY autoincrement,battleid varchar(10),imgurl varchar(100),nickname varchar(30),isover varchar(10),remaintime varchar(10),number varchar(10),award varchar(30),isapply varchar(10),rank varchar(30),iself varchar(10),newsid varchar(10),player varchar(30),newstype varchar(10),newsnum varchar(10),newstotal varchar(10));");
			} catch (Exception e) {
				LogUtil.Verbose(TAG, e.toString());
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	/**
	 * 消息插入
	 */
	public void insertMessages(List<MessageInfo> infoList) {
		// Reads each listed field from every message and stores null as "". No transaction is
		// used, so rows inserted before a failing item stay. A duplicate msgid makes insert return
		// -1 without throwing, so that row is skipped and the loop continues.
		open();
		try {
			for (int i = 0; i < infoList.size(); i++) {
				MessageInfo info = infoList.get(i);
				ContentValues cv = new ContentValues();
				for (int j = 0; j < tNewsField.length; j++) {
					Field field = getField(info.getClass(), tNewsField[j]);
					String value = (String) field.get(info);
					cv.put(tNewsField[j], value == null ? "" : value);
				}
				sqliteDatabase.insert(
						DatabaseHelper.NEWS_INFO_TABLE, null, cv);
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.Error(TAG, "insert Messages err ");
		} finally {
			close();
		}
	}

	/**
	 * 查询消息
	 * 
	 * @return 消息集合
	 */
	public List<MessageInfo> queryMessages() {
		// Returns null when the table is empty and a list otherwise. If the query throws, the list
		// built so far is returned. The early return still runs the finally block, closing the
		// cursor and the database.
		open();
		List<MessageInfo> infos = new ArrayList<MessageInfo>();
		String sql = "select * from " + DatabaseHelper.NEWS_INFO_TABLE;
		Cursor cur = null;
		try {
			cur = sqliteDatabase.rawQuery(sql, new String[] {});
			int count = cur.getCount();
			if (count == 0) {
				return null;
			}
			cur.moveToFirst();
			while (!cur.isAfterLast()) {
				MessageInfo info = new MessageInfo();
				for (int i = 0; i < tNewsField.length; i++) {
					int index = cur.getColumnIndex(tNewsField[i]);
					String value = cur.getString(index);
					// getField runs outside the inner try, so a missing field ends the whole read
					// through the outer catch rather than skipping one field.
					Field field = getField(info.getClass(), tNewsField[i]);// 反射赋值
					try {
						// A failing set is logged and the loop moves to the next field, leaving
						// that field at its default.
						field.set(info, value);
					} catch (Exception e) {
						LogUtil.Error(TAG, "select queryMessages err ,field.set err " + e);
					}
				}
				infos.add(info);
				cur.moveToNext();
			}
		} catch (Exception e) {
			LogUtil.Error(TAG, "select queryMessages err ,sql: " + sql);
		} finally {
			if (cur != null && !(cur.isClosed())) {
				cur.close();
			}
			close();
		}
		return infos;
	}

	/**
	 * 向数据库中插入胜利的battleid数据
	 */
	public void insertWinBattleID(String battleid) {
		// memberid is autoincrement and battleid carries no unique constraint, so saving the same
		// id twice stores two rows.
		open();
		try {
			ContentValues cv = new ContentValues();
			cv.put("battleid", battleid);
			sqliteDatabase
					.insert(DatabaseHelper.PKWIN_BATTLE, null, cv);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close();
		}
	}

	/**
	 * 查询battleid
	 * 
	 * @return battleid集合
	 */
	public List<String> queryWinBattleID() {
		// Returns null when the table is empty; on a query error the possibly empty list is
		// returned.
		open();
		List<String> battleids = new ArrayList<String>();
		Cursor cur = null;
		try {
			cur = sqliteDatabase.query(DatabaseHelper.PKWIN_BATTLE,
					null, null, null, null, null, null);
			int count = cur.getCount();
			if (count == 0) {
				return null;
			}
			cur.moveToFirst();
			while (!cur.isAfterLast()) {
				int battleidColumn = cur.getColumnIndex("battleid");
				String battleid = cur.getString(battleidColumn);
				battleids.add(battleid);
				cur.moveToNext();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null && !(cur.isClosed())) {
				cur.close();
			}
			close();
		}
		return battleids;
	}

	/**
	 * 获取当前日期(yyyy-MM-dd)
	 */
	private String getCurrentDate() {
		// Formats the current moment in the device's default time zone as year-month-day with
		// hyphens, the text stored in the daystime column.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String str = formatter.format(curDate);
		return str;
	}

	/**
	 * 插入获取豆的天数
	 */
	public void insertGetDouTime() {
		// Each call appends one row with today's date, even if today is already stored. There is
		// no try/finally here; insert reports SQL failures by returning -1.
		open();
		ContentValues cv = new ContentValues();
		cv.put("daystime", getCurrentDate());
		sqliteDatabase.insert(DatabaseHelper.PK_TIMES_GETDOU, null, cv);
		close();
	}

	/**
	 * 查询领取豆的天数
	 * 
	 * @return 领取豆的时间
	 */
	public List<String> queryGetTimes() {
		// Unlike most readers here, an empty table yields an empty list rather than null, because
		// the loop simply never runs.
		open();
		List<String> daytime = new ArrayList<String>();
		Cursor cur = sqliteDatabase.query(DatabaseHelper.PK_TIMES_GETDOU,
				null, null, null, null, null, null);
		cur.getCount();
		cur.moveToFirst();
		while (!cur.isAfterLast()) {
			int battleidColumn = cur.getColumnIndex("daystime");
			String timestr = cur.getString(battleidColumn);
			daytime.add(timestr);
			cur.moveToNext();
		}
		cur.close();
		close();
		return daytime;
	}

	/**
	 * 挑战记录查询
	 */
	public Set<ChallengeInfo> queryAllChallengeInfo() {
		// Results go into a HashSet, so iteration order is unspecified and duplicate handling
		// depends on ChallengeInfo's equals and hashCode. Returns null when the table is empty.
		open();
		Set<ChallengeInfo> infos = new HashSet<ChallengeInfo>();
		String sql = "select * from " + DatabaseHelper.CALLENGEINFO_TABLE;
		Cursor cur = null;
		try {
			cur = sqliteDatabase.rawQuery(sql, new String[] {});
			int count = cur.getCount();
			if (count == 0) {
				return null;
			}
			cur.moveToFirst();
			while (!cur.isAfterLast()) {
				ChallengeInfo info = new ChallengeInfo();
				for (int i = 0; i < ChallengeInfoFiled.length; i++) {
					int index = cur.getColumnIndex(ChallengeInfoFiled[i]);
					String value = cur.getString(index);
					Field field = getField(info.getClass(),ChallengeInfoFiled[i]);// 反射赋值
					try {
						field.set(info, value);
					} catch (Exception e) {
						LogUtil.Error(TAG, "select queryMessages err ,field.set err " + e);
					}
				}
				infos.add(info);
				cur.moveToNext();
			}
		} catch (Exception e) {
			LogUtil.Error(TAG, "select queryMessages err ,sql: " + sql);
		} finally {
			if (cur != null && !(cur.isClosed())) {
				cur.close();
			}
			close();
		}
		return infos;
	}

	/**
	 * 根据msgid删除消息
	 * 
	 * @param id
	 *            消息id
	 * @return 是否成功
	 * @throws Exception
	 */
	public boolean deleteMessages(String[] id) throws Exception {
		// The array is bound to the single "?" placeholder, so it must hold exactly one id; extra
		// elements make the statement fail, which is caught and returned as false. A successful
		// call returns true even when no row matched.
		open();
		try {
			sqliteDatabase
					.delete(DatabaseHelper.NEWS_INFO_TABLE, "msgid=?", id);
			LogUtil.Verbose(TAG, "deleteCourseInfo success");
		} catch (Exception e) {
			LogUtil.Error(TAG, "deleteCourseInfo err ,sql: ");
			return false;
		} finally {
			close();
		}
		return true;
	}

	/**
	 * 战斗历史消息插入(已存在的记录改为更新)
	 */
	public void insertBattleHistory(List<ChallengeInfo> infoList) {
		// Existing ids are fetched once before the loop, so two items with the same new battleId
		// in one list both take the insert branch; the second hits the primary key and insert
		// returns -1. Items with an empty battleId are skipped. Known battles are refreshed only
		// while their stored isover is "0", so finished battles stay as they were first saved.
		List<String> battleids = queryBattleHistoryBattleId();
		try {
			open();
			for (int i = 0; i < infoList.size(); i++) {
				ChallengeInfo info = infoList.get(i);
				if (TextUtils.isEmpty(info.getBattleId())) {
					continue;
				}
				ContentValues cv = new ContentValues();
				if (battleids == null || battleids.size() == 0
						|| !battleids.contains(info.getBattleId())) {
					for (int j = 0; j < tBattleField.length; j++) {
						Field field = getField(info.getClass(), tBattleField[j]);
						String value = (String) field.get(info); // 取出总对象中此字段的数据
						cv.put(tBattleField[j], value == null ? "" : value);
					}
					sqliteDatabase.insert(
							DatabaseHelper.BATTLE_HISTORY_TABLE, null, cv);
				} else {
					// queryBattleHistoryIsOver uses the connection opened here but closes it in
					// its finally, which is why open() follows.
					String isOver = queryBattleHistoryIsOver(info
							.getBattleId());
					open();
					if (isOver.equals("0")) {
						// updateBattleHistory also closes the connection when done, so the next
						// line reopens it for the remaining items.
						updateBattleHistory(info.getBattleId(), info);// 再次执行更新
						open();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.Error(TAG, "insert Messages err ");
		} finally {
			close();
		}
	}

	/**
	 * 更新 战斗历史消息
	 */
	public void updateBattleHistory(String battleId, ChallengeInfo info) {
		// Does not call open(); it needs sqliteDatabase already open and closes it in its finally.
		// With eight names in the array, i reaches 7 on the last one, so revenged is always
		// written as "0" and a refreshed battle counts as not revenged.
		try {
			ContentValues cv = new ContentValues();
			for (int i = 0; i < tBattleFieldWithOutBattleId.length; i++) {
				Field field = null;
				String value = null;
				if ((i == tBattleFieldWithOutBattleId.length - 1)) {
					value = "0";// 最后一项revenged固定置为0
				} else {
					field = getField(info.getClass(),tBattleFieldWithOutBattleId[i]);
					value = (String) field.get(info); // 取出总对象中此字段的数据
				}
				cv.put(tBattleFieldWithOutBattleId[i], value == null ? "" : value);
			}
			sqliteDatabase.update(DatabaseHelper.BATTLE_HISTORY_TABLE, cv, "battleid=?", new String[] { battleId }); // 重点参数battleId
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.Error(TAG, "insert Messages err ");
		} finally {
			close();
		}
	}

	/**
	 * 查询isover状态
	 */
	public String queryBattleHistoryIsOver(String battleId) {
		// Does not call open() and relies on the caller's connection, yet closes it in its
		// finally. Returns null when no row has this battleid.
		String isOver = null;
		String sql = "select isover from "+ DatabaseHelper.BATTLE_HISTORY_TABLE+ " where battleid =?";
		Cursor cur = null;
		try {
			cur = sqliteDatabase.rawQuery(sql, new String[] { battleId });
			int count = cur.getCount();
			if (count == 0) {
				return null;
			}
			cur.moveToFirst();
			int index = cur.getColumnIndex("isover");
			isOver = cur.getString(index);
		} catch (Exception e) {
			LogUtil.Error(TAG, "select queryMessages err ,sql: " + sql);
		} finally {
			if (cur != null && !(cur.isClosed())) {
				cur.close();
			}
			close();
		}
		return isOver;
	}

	/**
	 * 查询readed状态
	 */
	public String queryBattleHistoryIsReaded(String battleId) {
		// Returns null when the battle is not stored.
		open();
		String isReaded = null;
		String sql = "select readed from " + DatabaseHelper.BATTLE_HISTORY_TABLE + " where battleid =?";
		Cursor cur = null;
		try {
			cur = sqliteDatabase.rawQuery(sql, new String[] { battleId });
			int count = cur.getCount();
			if (count == 0) {
				return null;
			}
			cur.moveToFirst();
			int index = cur.getColumnIndex("readed");
			isReaded = cur.getString(index);
		} catch (Exception e) {
			LogUtil.Error(TAG, "select queryMessages err ,sql: " + sql);
		} finally {
			if (cur != null && !(cur.isClosed())) {
				cur.close();
			}
			close();
		}
		return isReaded;
	}

	/**
	 * 根据battleId更新 战斗历史消息
	 */
	public void updateBattleHistoryForReaded(String battleId,String readed) {
		open();
		System.out.println("update=====================");
		try {
			ContentValues cv = new ContentValues();
			cv.put("readed", readed);
			sqliteDatabase.update(DatabaseHelper.BATTLE_HISTORY_TABLE, cv,
					"battleid=?", new String[] { battleId });
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.Error(TAG, "insert Messages err ");
		} finally {
			close();
		}
	}

	/**
	 * 根据battleId更新 战斗历史消息
	 */
	public void updateBattleHistoryForRevenged(String battleId,
			String revenged) {
		// Only the revenged column changes; all other columns keep their stored values.
		open();
		try {
			ContentValues cv = new ContentValues();
			cv.put("revenged", revenged);
			sqliteDatabase.update(DatabaseHelper.BATTLE_HISTORY_TABLE, cv,
					"battleid=?", new String[] { battleId });
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.Error(TAG, "insert Messages err ");
		} finally {
			close();
		}
	}

	/**
	 * 根据battleId查询revenged，查看此次PK是否被复仇过
	 */
	public String queryRevengedBattleId(String battleId) {
		// The where clause spells battleId with a capital I; SQLite column names are
		// case-insensitive, so it matches battleid. battleid is the primary key, so at most one
		// row is read; null is returned when none matches.
		open();
		String revenged = null;
		String sql = "select revenged from " + DatabaseHelper.BATTLE_HISTORY_TABLE + " where battleId=?";
		try {
			Cursor cur = sqliteDatabase.rawQuery(sql, new String[] { battleId });
			int count = cur.getCount();
			if (count == 0) {
				return revenged;
			}
			cur.moveToFirst();
			while (!cur.isAfterLast()) {
				int index = cur.getColumnIndex("revenged");
				revenged = cur.getString(index);
				cur.moveToNext();
			}
		} catch (Exception e) {
			LogUtil.Error(TAG, "select queryMessages err ,sql: " + sql);
		} finally {
			close();
		}
		return revenged;
	}

	/**
	 * 查询战斗历史消息
	 * 
	 * @return 战斗历史集合(倒序)
	 */
	public List<ChallengeInfo> queryBattleHistory() {
		// Returns an empty list, not null, when there are no rows. If reading fails partway,
		// displayInfo is still empty because reversal happens only after the loop.
		open();
		List<ChallengeInfo> infos = new ArrayList<ChallengeInfo>();
		List<ChallengeInfo> displayInfo = new ArrayList<ChallengeInfo>();
		String sql = "select * from " + DatabaseHelper.BATTLE_HISTORY_TABLE;
		Cursor cur = null;
		try {
			cur = sqliteDatabase.rawQuery(sql, new String[] {});
			int count = cur.getCount();
			if (count == 0) {
				return infos;
			}
			cur.moveToFirst();
			while (!cur.isAfterLast()) {
				ChallengeInfo info = new ChallengeInfo();
				for (int i = 0; i < tBattleField.length; i++) {
					int index = cur.getColumnIndex(tBattleField[i]);
					String value = cur.getString(index);
					
					
					Field field = getField(info.getClass(),tBattleField[i]);// 反射赋值
					try {
						field.set(info, value);
					} catch (Exception e) {
						LogUtil.Error(TAG, "select queryMessages err ,field.set err " + e);
					}
				}
				infos.add(info);
				cur.moveToNext();
			}
			// 倒序处理
			 if(infos.size() > 0){
				 int size = infos.size();
				 for(int j=0;j < size;j++){
					 displayInfo.add(infos.get(size - j -1));
				 }
			 }
		} catch (Exception e) {
			LogUtil.Error(TAG, "select queryMessages err ,sql: " + sql);
		} finally {
			if (cur != null && !(cur.isClosed())) {
				cur.close();
			}
			close();
		}
		return displayInfo;
	}

	// 根据battleid更新isclick
	public void modify(ChallengeInfo challengeInfo, String[] battleids) {
		// Only isclick is written. The array binds to the single placeholder, so it must hold
		// exactly one battleid.
		open();
		try {
			ContentValues values = new ContentValues();
			values.put("isclick", challengeInfo.getIsclick());
			sqliteDatabase.update(DatabaseHelper.BATTLE_HISTORY_TABLE, values,
					"battleid=?", battleids);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.Error(TAG, "update battletable err ");
		} finally {
			close();
		}
	}

	// 根据battleid查询所有有关此battleid的数据
	public List<ChallengeInfo> queryBattleHistoryById(String battleId) {
		// battleid is the primary key, so the result has at most one element and the reversal
		// leaves it unchanged.
		open();
		List<ChallengeInfo> infos = new ArrayList<ChallengeInfo>();
		List<ChallengeInfo> displayInfo = new ArrayList<ChallengeInfo>();
		String sql = "select * from " + DatabaseHelper.BATTLE_HISTORY_TABLE
				+ " where battleid = ?";
		Cursor cur = null;
		try {
			cur = sqliteDatabase.rawQuery(sql, new String[] { battleId });
			int count = cur.getCount();
			if (count == 0) {
				return infos;
			}
			cur.moveToFirst();
			while (!cur.isAfterLast()) {
				ChallengeInfo info = new ChallengeInfo();
				for (int i = 0; i < tBattleField.length; i++) {
					int index = cur.getColumnIndex(tBattleField[i]);
					String value = cur.getString(index);
					Field field = getField(info.getClass(), tBattleField[i]);// 反射赋值
					try {
						field.set(info, value);
					} catch (Exception e) {
						LogUtil.Error(TAG, "select queryMessages err ,field.set err " + e);
					}
				}
				infos.add(info);
				cur.moveToNext();
			}
			// 倒序处理
			 if(infos.size() > 0){
				 int size = infos.size();
				 for(int j=0;j < size;j++){
					 displayInfo.add(infos.get(size - j -1));
				 }
			 }
		} catch (Exception e) {
			LogUtil.Error(TAG, "select queryMessages err ,sql: " + sql);
		} finally {
			if (cur != null && !(cur.isClosed())) {
				cur.close();
			}
			close();
		}
		return displayInfo;
	}

	/** 查询battleid */
	public List<String> queryBattleHistoryBattleId() {
		// Returns null when the table is empty, which insertBattleHistory treats the same as an
		// empty list.
		open();
		List<String> battleids = new ArrayList<String>();
		String sql = "select battleid from " + DatabaseHelper.BATTLE_HISTORY_TABLE;
		Cursor cur = null;
		try {
			cur = sqliteDatabase.rawQuery(sql, new String[] {});
			int count = cur.getCount();
			if (count == 0) {
				return null;
			}
			cur.moveToFirst();
			while (!cur.isAfterLast()) {
				int index = cur.getColumnIndex("battleid");
				String battleid = cur.getString(index);
				battleids.add(battleid);
				cur.moveToNext();
			}
		} catch (Exception e) {
			LogUtil.Error(TAG, "select queryMessages err ,sql: " + sql);
		} finally {
			if (cur != null && !(cur.isClosed())) {
				cur.close();
			}
			close();
		}
		return battleids;
	}

	/** 查询isover与readed均为1的战斗历史条数 */
	public int queryBattleHistoryReadedCount() {
		// Counts rows whose isover and readed are both the text "1"; flags are stored as strings,
		// so the comparison is on text.
		open();
		int unReadedCount = 0;
		String sql = "select * from " + DatabaseHelper.BATTLE_HISTORY_TABLE + " where isover =? and readed =?";
		try {
			Cursor cur = sqliteDatabase.rawQuery(sql, new String[] { "1", "1" });
			unReadedCount = cur.getCount();
			cur.close();
		} catch (Exception e) {
			LogUtil.Error(TAG, "select queryMessages err ,sql: " + sql);
		} finally {
			close();
		}
		return unReadedCount;
	}

	/** ========================战斗历史详情================================= **/
	/**
	 * 战斗历史详情插入
	 */
	public void insertBattleHistoryDetails(List<ContestantListItem> infoList) {
		// The details table has no primary key, so inserting the same battle and uid again adds a
		// second row, and queryBattleHistoryDetails then returns both.
		open();
		try {
			for (int i = 0; i < infoList.size(); i++) {
				ContestantListItem info = infoList.get(i);
				ContentValues cv = new ContentValues();
				for (int j = 0; j < tBattleDetailsField.length; j++) {
					Field field = getField(info.getClass(),tBattleDetailsField[j]);
					String value = (String) field.get(info); // 取出总对象中此字段的数据
					cv.put(tBattleDetailsField[j], value == null ? "" : value);
				}
				sqliteDatabase.insert(
						DatabaseHelper.BATTLE_HISTORY_DETAILS_TABLE,
						null, cv);
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.Error(TAG, "insert Messages err ");
		} finally {
			close();
		}
	}

	/**
	 * 更新 战斗历史详情
	 */
	public void updateBattleHistoryDetails(String battleId,
			List<ContestantListItem> info) {
		// Each item updates only rows matching both battleid and its uid, and only when neither
		// value is empty. update never inserts, so items with no stored row change nothing.
		try {
			open();
			for (int i = 0; i < info.size(); i++) {
				ContestantListItem cl = info.get(i);
				ContentValues cv = new ContentValues();
				for (int f = 0; f < tBattleDetailsFieldWithOutUid.length; f++) {
					Field field = getField(cl.getClass(),tBattleDetailsFieldWithOutUid[f]);
					String value = (String) field.get(cl);
					cv.put(tBattleDetailsFieldWithOutUid[f], value == null ? "" : value);
				}
				if (!TextUtils.isEmpty(battleId) && !TextUtils.isEmpty(info.get(i).getUid()))
					sqliteDatabase.update(DatabaseHelper.BATTLE_HISTORY_DETAILS_TABLE, cv, "battleid=? and uid =?",
							new String[] { battleId, info.get(i).getUid() }); // 重点参数battleId
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.Error(TAG, "insert Messages err ");
		} finally {
			close();
		}
	}

	/**
	 * 查询战斗历史详情
	 * 
	 * @return 参赛者集合
	 */
	public List<ContestantListItem> queryBattleHistoryDetails(String battleId) {
		// Returns null when the battle has no detail rows.
		open();
		List<ContestantListItem> infos = new ArrayList<ContestantListItem>();
		String sql = "select * from "+ DatabaseHelper.BATTLE_HISTORY_DETAILS_TABLE+ " where battleid = ?";
		Cursor cur = null;
		try {
			cur = sqliteDatabase.rawQuery(sql, new String[] { battleId });
			int count = cur.getCount();
			if (count == 0) {
				return null;
			}
			cur.moveToFirst();
			while (!cur.isAfterLast()) {
				ContestantListItem info = new ContestantListItem();
				for (int i = 0; i < tBattleDetailsField.length; i++) {
					int index = cur.getColumnIndex(tBattleDetailsField[i]);
					String value = cur.getString(index);
					Field field = getField(info.getClass(), tBattleDetailsField[i]);// 反射赋值
					try {
						field.set(info, value);
					} catch (Exception e) {
						LogUtil.Error(TAG, "select queryMessages err ,field.set err " + e);
					}
				}
				infos.add(info);
				cur.moveToNext();
			}
		} catch (Exception e) {
			LogUtil.Error(TAG, "select queryMessages err ,sql: " + sql);
		} finally {
			if (cur != null && !(cur.isClosed())) {
				cur.close();
			}
			close();
		}
		return infos;
	}

	/** 查询battleid，查询失败时返回只含"error"的集合 */
	public List<String> queryBattleHistoryDetailsBattleId() {
		// Three outcomes: a list holding just "error" when rawQuery throws, null when the table is
		// empty, and otherwise every battleid, one per detail row, so ids repeat.
		open();
		List<String> battleids = new ArrayList<String>();
		String sql = "select battleid from " + DatabaseHelper.BATTLE_HISTORY_DETAILS_TABLE;
		Cursor cur = null;
		try {
			try {
				cur = sqliteDatabase.rawQuery(sql, new String[] {});
			} catch (Exception e) {
				battleids.add("error");
				return battleids;
			}
			int count = cur.getCount();
			if (count == 0) {
				return null;
			}
			cur.moveToFirst();
			while (!cur.isAfterLast()) {
				int index = cur.getColumnIndex("battleid");
				String battleid = cur.getString(index);
				battleids.add(battleid);
				cur.moveToNext();
			}
		} catch (Exception e) {
			LogUtil.Error(TAG, "select queryMessages err ,sql: " + sql);
		} finally {
			if (cur != null && !(cur.isClosed())) {
				cur.close();
			}
			close();
		}
		return battleids;
	}

	/** ========================竞猜插入================================= **/
	/**
	 * 竞猜历史插入(已存在的记录改为更新)
	 */
	public void insertGuessHistory(List<GuessHistoryListInfo> infoList) {
		// Same insert-or-refresh pattern as insertBattleHistory, keyed on userguessid and
		// refreshing only while the stored status is "0". The two helpers used here neither open
		// nor close, so the connection opened below is closed just once, in the finally.
		List<String> guessids = queryGuessHistoryBattleId();
		try {
			open();
			for (int i = 0; i < infoList.size(); i++) {
				GuessHistoryListInfo info = infoList.get(i);
				if (TextUtils.isEmpty(info.getUserguessid())) {
					continue;
				}
				ContentValues cv = new ContentValues();
				if (guessids == null || guessids.size() == 0
						|| !guessids.contains(info.getUserguessid())) {
					for (int j = 0; j < tGuessField.length; j++) {
						Field field = getField(info.getClass(), tGuessField[j]);							
						String value = (String)field.get(info);
						cv.put(tGuessField[j], value == null ? "" : value);
					}
					sqliteDatabase.insert(
							DatabaseHelper.GUESS_HISTORY_TABLE, null, cv);
				} else {
					String isOver = queryGuessHistoryIsOver(info
							.getUserguessid());
					if (isOver.equals("0")) {
						updateGuessHistory(info.getUserguessid(), info);// 再次执行更新
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.Error(TAG, "insert Messages err ");
		} finally {
			close();
		}
	}

	/** 查询userguessid */
	public List<String> queryGuessHistoryBattleId() {
		open();
		List<String> guessids = new ArrayList<String>();
		String sql = "select userguessid from " + DatabaseHelper.GUESS_HISTORY_TABLE;
		Cursor cur = null;
		try {
			cur = sqliteDatabase.rawQuery(sql, new String[] {});
			int count = cur.getCount();
			if (count == 0) {
				return null;
			}
			cur.moveToFirst();
			while (!cur.isAfterLast()) {
				int index = cur.getColumnIndex("userguessid");
				String guessid = cur.getString(index);
				guessids.add(guessid);
				cur.moveToNext();
			}
		} catch (Exception e) {
			LogUtil.Error(TAG, "select queryMessages err ,sql: " + sql);
		} finally {
			if (cur != null && !(cur.isClosed())) {
				cur.close();
			}
			close();
		}
		return guessids;
	}

	/**
	 * 查询竞猜的status
	 */
	public String queryGuessHistoryIsOver(String userguessid) {
		// Does not open or close; it needs the caller's open connection. It returns the status
		// column, or null when the id is not stored.
		String isOver = null;
		String sql = "select status from " + DatabaseHelper.GUESS_HISTORY_TABLE
				+ " where userguessid =?";
		Cursor cur = null;
		try {
			cur = sqliteDatabase.rawQuery(sql, new String[] { userguessid });
			int count = cur.getCount();
			if (count == 0) {
				return null;
			}
			cur.moveToFirst();
			while (!cur.isAfterLast()) {
				int index = cur.getColumnIndex("status");
				isOver = cur.getString(index);
				cur.moveToNext();
			}
		} catch (Exception e) {
			LogUtil.Error(TAG, "select queryMessages err ,sql: " + sql);
		} finally {
			if (cur != null && !(cur.isClosed())) {
				cur.close();
			}
		}
		return isOver;
	}

	/** *竞猜历史表中数据更新** */
	public void updateGuessHistory(String userguessid, GuessHistoryListInfo info) {
		// Rewrites every mapped column, including userguessid itself, on the row selected by
		// userguessid. It neither opens nor closes, so the caller must hold an open connection.
		try {
			ContentValues cv = new ContentValues();
			for (int i = 0; i < tGuessField.length; i++) {
				Field field = getField(info.getClass(), tGuessField[i]);
				String value = (String) field.get(info); // 取出总对象中此字段的数据
				cv.put(tGuessField[i], value == null ? "" : value);
			}
			sqliteDatabase.update(DatabaseHelper.GUESS_HISTORY_TABLE, cv,
					"userguessid=?", new String[] { userguessid });
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.Error(TAG, "insert Messages err ");
		}
	}

	/**
	 * 查询竞猜历史
	 * 
	 * @return 竞猜历史集合
	 */
	public List<GuessHistoryListInfo> queryGuessHistory() {
		// Ordering is on varchar text, so ids compare character by character: "9" sorts before
		// "10" in this descending order because '9' is greater than '1'. Empty tables give an
		// empty list.
		open();
		List<GuessHistoryListInfo> infos = new ArrayList<GuessHistoryListInfo>();
		String sql = "select * from " + DatabaseHelper.GUESS_HISTORY_TABLE
				+ " order by userguessid desc";
		Cursor cur = null;
		try {
			cur = sqliteDatabase.rawQuery(sql, new String[] {});
			int count = cur.getCount();
			if (count == 0) {
				return infos;
			}
			cur.moveToFirst();
			while (!cur.isAfterLast()) {
				GuessHistoryListInfo info = new GuessHistoryListInfo();
				for (int i = 0; i < tGuessField.length; i++) {
					int index = cur.getColumnIndex(tGuessField[i]);
					String value = cur.getString(index);
					Field field = getField(info.getClass(), tGuessField[i]);
					try {
						field.set(info, value);
					} catch (Exception e) {
						LogUtil.Error(TAG, "select queryMessages err ,field.set err " + e);
					}
				}
				infos.add(info);
				cur.moveToNext();
			}
		} catch (Exception e) {
			LogUtil.Error(TAG, "select queryMessages err ,sql: " + sql);
		} finally {
			if (cur != null && !(cur.isClosed())) {
				cur.close();
			}
			close();
		}
		return infos;
	}

	/**
	 * 根据userguessId更新 竞猜 历史消息
	 */
	public void updateGuessHistoryForReaded(String userguessId, String readed) {
		open();
		try {
			ContentValues cv = new ContentValues();
			cv.put("readed", readed);
			// Only the readed column changes for the given guess.
			sqliteDatabase.update(DatabaseHelper.GUESS_HISTORY_TABLE, cv,
					"userguessid=?", new String[] { userguessId });
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.Error(TAG, "insert Messages err ");
		} finally {
			close();
		}
	}

	/** 查询status与readed均为1的竞猜历史条数 */
	public int queryGuessHistoryReadedCount() {
		// Counts guesses whose status and readed are both the text "1".
		open();
		int unReadedCount = 0;
		String sql = "select * from " + DatabaseHelper.GUESS_HISTORY_TABLE
				+ " where status =? and readed =?";
		try {
			Cursor cur = sqliteDatabase.rawQuery(sql, new String[] { "1", "1" });
			unReadedCount = cur.getCount();
			cur.close();
		} catch (Exception e) {
			LogUtil.Error(TAG, "select queryMessages err ,sql: " + sql);
		} finally {
			close();
		}
		return unReadedCount;
	}

	/** ========反射 ================================= **/
	private Field getField(Class<?> clz, String fieldName) {
		try {
			Field field = clz.getDeclaredField(fieldName);
			field.setAccessible(true);
			return field;
		} catch (NoSuchFieldException e) {
			LogUtil.Error("class", "没有在 " + clz.getName() + " 中找到指定字段 : " + fieldName);
			throw new RuntimeException(e);
		}
	}

	/**
	 * pk圈插入
	 */
	public void insertPkZhanYou(List<NewPKquanInfo> infoList) {
		// _id is autoincrement and battleid is not unique, so every call appends rows;
		// queryBattleid can be used beforehand to see whether a battle already has an entry.
		open();
		try {
			for (int i = 0; i < infoList.size(); i++) {
				NewPKquanInfo info = infoList.get(i);
				ContentValues cv = new ContentValues();
				for (int j = 0; j < tPkZhanyou.length; j++) {
					Field field = getField(info.getClass(), tPkZhanyou[j]);
					String value = (String) field.get(info); // 取出总对象中此字段的数据
					cv.put(tPkZhanyou[j], value == null ? "" : value);
				}
				sqliteDatabase.insert(DatabaseHelper.PK_TABLE_NAME, null, cv);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close();
		}
	}

	/**
	 * 查询pk圈数据
	 * 
	 * @return
	 */
	public List<NewPKquanInfo> queryPkZhanYouInfo() {
		// Returns null when the table is empty; a field that fails to set is logged and the row is
		// still added.
		open();
		List<NewPKquanInfo> infos = new ArrayList<NewPKquanInfo>();
		String sql = "select * from " + DatabaseHelper.PK_TABLE_NAME;
		Cursor cur = null;
		try {
			cur = sqliteDatabase.rawQuery(sql, new String[] {});
			int count = cur.getCount();
			if (count == 0) {
				return null;
			}
			cur.moveToFirst();
			while (!cur.isAfterLast()) {
				NewPKquanInfo info = new NewPKquanInfo();
				for (int i = 0; i < tPkZhanyou.length; i++) {
					int index = cur.getColumnIndex(tPkZhanyou[i]);
					String value = cur.getString(index);
					Field field = getField(info.getClass(), tPkZhanyou[i]);// 反射赋值
					try {
						field.set(info, value);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				infos.add(info);
				cur.moveToNext();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null && !(cur.isClosed())) {
				cur.close();
			}
			close();
		}
		return infos;
	}

	/**
	 * 删除pk表某条战报情况
	 * 
	 * @throws Exception
	 */
	public void deletePkZhanyou(String[] id) throws Exception {
		// Deletes every row with the given battleid, since that column is not unique; the array
		// must hold exactly one id for the single placeholder. Errors are printed, not rethrown.
		open();
		try {
			sqliteDatabase.delete(DatabaseHelper.PK_TABLE_NAME,
					DatabaseHelper.PK_BATTLE_ID + "=?", id);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close();
		}
	}

	/**
	 * 更新pk圈表中的newstotal
	 */
	public void updatePkZhanBaoNewstotal(String newstotal, String battleid) {
		// Changes newstotal on every row sharing this battleid.
		open();
		try {
			ContentValues cv = new ContentValues();
			cv.put(DatabaseHelper.PK_NEWS_TOTAL, newstotal);
			sqliteDatabase.update(DatabaseHelper.PK_TABLE_NAME, cv,
					DatabaseHelper.PK_BATTLE_ID + "=?", new String[] { battleid });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close();
		}
	}

	/**
	 * pk圈主页插入 单条数据
	 */
	public void insertNewsPkZhanyou(NewPKquanInfo info) {
		// Single-item form of insertPkZhanYou; null fields are stored as "".
		open();
		try {
			ContentValues cv = new ContentValues();
			for (int j = 0; j < tPkZhanyou.length; j++) {
				Field field = getField(info.getClass(), tPkZhanyou[j]);
				String value = (String) field.get(info); // 取出总对象中此字段的数据
				cv.put(tPkZhanyou[j], value == null ? "" : value);
			}
			sqliteDatabase.insert(DatabaseHelper.PK_TABLE_NAME, null, cv);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close();
		}
	}

	/**
	 * 根据battleId判断是否没有此条战报数据，查询出错时也返回true
	 */
	public boolean queryBattleid(String battleId) {
		// Returns true when no row has this battleid, and also when the query throws, since the
		// flag starts as true and only a non-zero count clears it.
		open();
		boolean isEmptyBattleid = true;
		String sql = "select * from " + DatabaseHelper.PK_TABLE_NAME + " where " + DatabaseHelper.PK_BATTLE_ID + " =?";
		Cursor cur = null;
		try {
			cur = sqliteDatabase.rawQuery(sql, new String[] { battleId });
			int count = cur.getCount();
			if (count != 0) {
				isEmptyBattleid = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null && !(cur.isClosed())) {
				cur.close();
			}
			close();
		}
		return isEmptyBattleid;
	}

	/**
	 * 根据Battleid 找到newstotal
	 */
	public String queryNewsTotal(String battleId) {
		// When several rows share the battleid, the loop keeps the last row's value. Returns null
		// when no row matches.
		open();
		String newestotal = null;
		String sql = "select newstotal from "+ DatabaseHelper.PK_TABLE_NAME+" where "+ DatabaseHelper.PK_BATTLE_ID+" =?";
		Cursor cur = null;
		try {
			cur = sqliteDatabase.rawQuery(sql, new String[] { battleId });
			int count = cur.getCount();
			if (count == 0) {
				return null;
			}
			cur.moveToFirst();
			while (!cur.isAfterLast()) {
				int index = cur.getColumnIndex(DatabaseHelper.PK_NEWS_TOTAL);
				newestotal = cur.getString(index);
				if (newestotal.equals("")) {
					newestotal = "";
				}
				cur.moveToNext();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null && !(cur.isClosed())) {
				cur.close();
			}
			close();
		}
		return newestotal;
	}
}
