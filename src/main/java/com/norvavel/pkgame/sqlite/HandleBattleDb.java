/*
 * Singleton that runs battle-history work on AsyncTask background threads. storeBattleDb starts a
 * StoreBattleTask, which gets the DBHelper for the given context, passes the list to
 * insertBattleHistory and then calls queryBattleHistoryDetailsBattleId. queryBattleDb starts a
 * QueryBattleTask that holds the list view, adapter and context. Neither task returns a result.
 */
package com.norvavel.pkgame.sqlite;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.norvavel.pkgame.service.vo.ChallengeInfo;

import java.util.List;

public class HandleBattleDb {
	private static HandleBattleDb battleDb = null;
	boolean storeLocked = false;
	boolean queryLocked = false;
	
	/**
	 * Created on the first call and returned on every later one.
	 */
	public static HandleBattleDb getInstance(){
		if(battleDb==null)
			battleDb = new HandleBattleDb();
		return battleDb;
	}
	
	private HandleBattleDb() {
	}
	
	/**
	 * A new task is built for each call because an AsyncTask instance can be executed only once.
	 */
	public void storeBattleDb(Context context,List<ChallengeInfo> challList) {
		StoreBattleTask exploitsTask = new StoreBattleTask(context);
		exploitsTask.execute(challList);
	}
	
	public void queryBattleDb(ListView listView,BaseAdapter adapter,Context context) {
		QueryBattleTask task = new QueryBattleTask(listView,adapter,context);
		task.execute("do");
	}
	
	class QueryBattleTask extends AsyncTask<String, Integer, List<ChallengeInfo>> {
		ListView listView;
		BaseAdapter adapter;
		Context context;
		
		public QueryBattleTask(ListView listView,BaseAdapter adapter,Context context) {
			this.listView = listView;
			this.adapter = adapter;
			this.context = context;
		}
		
		@Override
		protected List<ChallengeInfo> doInBackground(String... params) {
			return null;
		}
		
		@Override
		protected void onPostExecute(List<ChallengeInfo> result) {
			super.onPostExecute(result);
		}
	}
	
	class StoreBattleTask extends AsyncTask<List<ChallengeInfo>, Integer, List<ChallengeInfo>>{
		Context context;
		public StoreBattleTask(Context context) {
			this.context = context;
		}
		
		@Override
		protected List<ChallengeInfo> doInBackground(List<ChallengeInfo>... params) {
			DBHelper dbHelper = DBHelper.getInstance(context);
			// Only params[0] is stored, so the list must be the single execute argument; the
			// follow-up query runs after the insert on the same background thread.
			dbHelper.insertBattleHistory(params[0]);
			dbHelper.queryBattleHistoryDetailsBattleId();
			return null;
		}
		
		@Override
		protected void onPostExecute(List<ChallengeInfo> result) {
			super.onPostExecute(result);
		}
	}
}
