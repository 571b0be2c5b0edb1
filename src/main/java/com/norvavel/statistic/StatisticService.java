package com.norvavel.statistic;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.IBinder;
import android.text.TextUtils;

import com.norvavel.statistic.statistic.po.AppPO;
import com.norvavel.statistic.statistic.po.ConfigPO;
import com.norvavel.statistic.statistic.po.EventPO;
import com.norvavel.statistic.statistic.po.PagePO;
import com.norvavel.statistic.statisitc.upload.UrlSend;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatisticService extends Service {

	private UploadAsyncTask mUploadAsyncTask = null;
	private Timer firstUpLoadtimer;
	private Timer peroidUpLoadTimer;
	public static final String ACTION_UPLOAD = "action_upload";
	private ConfigPO config;
	// 单位：秒
	private static final int mFirstTime = 10;
	private static final int mPeroidTime = 180;
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(ACTION_UPLOAD)) {
				if (mUploadAsyncTask == null || !mUploadAsyncTask.isUploading) {
					mUploadAsyncTask = new UploadAsyncTask();
					mUploadAsyncTask.execute();
				}
			}
		}
	};
	private List<AppPO> apps;
	private List<PagePO> mHasUploadPages;
	private List<EventPO> mHasUploadEvents;
	private AppPO currentApp;

	@Override
	public void onCreate() {
		super.onCreate();
		// 在创建的时候执行第一次上传
		currentApp = Statistic.getInstance(StatisticService.this).getCurrentApp();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_UPLOAD);
		registerReceiver(mBroadcastReceiver, filter);
		if (mUploadAsyncTask == null || !mUploadAsyncTask.isUploading) {
			mUploadAsyncTask = new UploadAsyncTask();
			mUploadAsyncTask.execute();
		}

	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mBroadcastReceiver != null) {
			unregisterReceiver(mBroadcastReceiver);
		}
		if (firstUpLoadtimer != null) {
			firstUpLoadtimer.cancel();
		}
		if (peroidUpLoadTimer != null) {
			peroidUpLoadTimer.cancel();
		}
	}

	private void getUpLoadConfig() {
		config = StatisticDBOperator.getInstance(getApplicationContext()).getConfig(
				getApplicationContext());
		if (config != null) {
			// 第一次上传10秒后进行，之后
			if (firstUpLoadtimer != null) {
				firstUpLoadtimer.cancel();
			}
			if (peroidUpLoadTimer != null) {
				peroidUpLoadTimer.cancel();
			}
			firstUpLoadtimer = new Timer();
			firstUpLoadtimer.schedule(new TimerTask() {

				@Override
				public void run() {
					L.d("upLoadService", "firstUploadTimer Runable");
					upload();
					if (peroidUpLoadTimer != null) {
						peroidUpLoadTimer.cancel();
					}
					peroidUpLoadTimer = new Timer();
					peroidUpLoadTimer.schedule(new TimerTask() {

						@Override
						public void run() {
							L.d("upLoadService", "peroidUploadTimer Runable");
							try {
								String result = NetWorkTools.doGET("http://ctrack.example/log/servlet/strategy.do?t=json");
								JSONObject resultJSON = new JSONObject(result);
								if (resultJSON != null) {
									String type = resultJSON.getString("type");
									if (type.equalsIgnoreCase("interval")) {
										long time = resultJSON.getLong("time");
										time = time > 0 ? time : 1000 * 60 * 60 * 24;
										SharedPreferences sp = getApplicationContext()
												.getSharedPreferences("StatisticService",
														Context.MODE_PRIVATE);
										long prevUploadTime = sp.getLong("uploadTime", -1);
										if (prevUploadTime == -1) {
											try {
												SharedPreferences.Editor editor = sp.edit();
												editor.putLong("uploadTime",
														System.currentTimeMillis());
												editor.commit();
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
										L.d(getClass().getSimpleName(), "prevUploadTime:"
												+ prevUploadTime);
										L.d(getClass().getSimpleName(), "毫秒数:"
												+ System.currentTimeMillis());
										L.d(
												getClass().getSimpleName(),
												"current-preTime:"
														+ (System.currentTimeMillis() - prevUploadTime));
										if (prevUploadTime == -1
												|| (System.currentTimeMillis() - prevUploadTime) >= time) {
											upload();
										}
									} else if (type.equalsIgnoreCase("dataRows")) {
										int count = resultJSON.getInt("count");
										count = count > 0 ? count : 1000;
										long rows = StatisticDBOperator.getInstance(
												getApplicationContext()).getCurrentDataTableRows(-1);
										if (rows > count) {
											upload();
										}
									} else {
										upload();
									}
								} else {
									upload();
								}
							} catch (JSONException e) {
								upload();
								e.printStackTrace();
							}
						}
					}, mPeroidTime * 1000L, mPeroidTime * 1000L);
					firstUpLoadtimer.cancel();
				}
			}, mFirstTime * 1000L);
		}
	}

	class UploadAsyncTask extends AsyncTask<String, String, String> {

		protected Boolean isUploading = false;

		@Override
		protected String doInBackground(String... params) {
			getUpLoadConfig();
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			isUploading = false;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			isUploading = true;
		}

	}

	private String getUploadStrThird() {
		String str = "";
		try {
			if (currentApp != null) {
				L.d(getClass().getSimpleName(), "currentApp not null");
				if (Long.valueOf(currentApp.getId()) != null) {
					apps = StatisticDBOperator.getInstance(getApplicationContext()).getAppList(
							getApplicationContext(), null, null);
					if (apps != null) {
						JSONArray appsJsonArr = null;
						if (apps.size() > 0) {
							for (int i = 0; i < apps.size(); i++) {
								AppPO app = apps.get(i);
								if (app != null) {
									List<PagePO> pages = StatisticDBOperator.getInstance(
											getApplicationContext()).getPageList(
											getApplicationContext(), app.getId());
									List<EventPO> events = StatisticDBOperator.getInstance(
											getApplicationContext()).getEventList(
											getApplicationContext(), app.getId());
									if (currentApp.getId() == app.getId()) {
										mHasUploadPages = pages;
										mHasUploadEvents = events;
									}
									if (pages != null || events != null) {
										if (pages.size() > 0 || events.size() > 0) {
											JSONObject appJsonObject = new JSONObject();
											addAppJSONValue(appJsonObject, app);
											addPhoneJSONValue(appJsonObject);
											JSONArray pvsJsonArr = new JSONArray();
											if (pages != null && pages.size() > 0) {
												for (int a = 0; a < pages.size(); a++) {
													PagePO pagePO = pages.get(a);
													JSONObject pagePOJsonObj = new JSONObject();
													addPageJSONValue(pagePOJsonObj, pagePO);
													pvsJsonArr.put(pagePOJsonObj);
												}
											}
											if (events != null && events.size() > 0) {
												for (int e = 0; e < events.size(); e++) {
													EventPO eventPO = events.get(e);
													JSONObject eventPOJsonObj = new JSONObject();
													addEventJSONValue(eventPOJsonObj, eventPO);
													pvsJsonArr.put(eventPOJsonObj);
												}

											}
											appJsonObject.put("pv", pvsJsonArr);
											if (appsJsonArr == null) {
												appsJsonArr = new JSONArray();
											}
											appsJsonArr.put(appJsonObject);
										}
									}

								}
							}
							if (appsJsonArr != null) {
								str = appsJsonArr.toString();
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	private void addAppJSONValue(JSONObject appJSON, AppPO app) throws JSONException {
		if (appJSON != null) {
			appJSON.put("vr", "androidSDKPush1.8.5");
			appJSON.put("cpid", "ACME");
			appJSON.put("pd","-.-"+app.getProductId() + "-.-");
			appJSON.put("pdvr", app.getPdvr() + "");
			appJSON.put("chnl", app.getChannel());
			appJSON.put("adid", app.getAdid() + "");
			appJSON.put("ctp", app.getNetState());
			appJSON.put("lo", app.getLocation() + "");
			appJSON.put("tz", Statistic.getInstance(getApplicationContext()).getTz());
			appJSON.put("sid", app.getMdid() + "");
			appJSON.put("ck", Statistic.getInstance(getApplicationContext()).getCk());
			appJSON.put("ap",app.getAp());
			appJSON.put("cp",app.getCp());
			appJSON.put("nw",app.getNw());
			appJSON.put("rcy",app.getRcy());
			appJSON.put("uc",app.getUc());
			appJSON.put("lcp",app.getLcp());
			appJSON.put("lv",app.getLv());
		}
	}

	private void addPhoneJSONValue(JSONObject appJSON) throws JSONException {
		if (appJSON != null) {
			appJSON.put("sw", Statistic.getInstance(getApplicationContext()).getSw());
			appJSON.put("sh", Statistic.getInstance(getApplicationContext()).getSh());
			appJSON.put("mac", Statistic.getInstance(getApplicationContext()).getMacAddress() + "");
			appJSON.put("imei", Statistic.getInstance(getApplicationContext()).getDevice());
			appJSON.put("imsi", Statistic.getInstance(getApplicationContext()).getSubscriber());
			appJSON.put("phn", Statistic.getInstance(getApplicationContext()).getLineNumber());
			appJSON.put("cpu", Statistic.getInstance(getApplicationContext()).getCpu_abi());
			appJSON.put("mc", Statistic.getInstance(getApplicationContext()).getManufacture());
			appJSON.put("mm", Statistic.getInstance(getApplicationContext()).getModel());
			appJSON.put("op",Statistic.getInstance(getApplicationContext()).getNetworkOperatorName());
			appJSON.put("opc",Statistic.getInstance(getApplicationContext()).getNetworkOperator());
			appJSON.put("uapa","android");
			appJSON.put("uapi","android"+Statistic.getInstance(getApplicationContext()).getVersion_release()
					+"$"+Statistic.getInstance(getApplicationContext()).getAndroidId(getApplicationContext()));
		}
	}

	private void addPageJSONValue(JSONObject pageJSON, PagePO page) throws JSONException {
		if (pageJSON != null && page != null) {
			pageJSON.put("cd", page.getCd() + "");
			pageJSON.put("pid", page.getName() + "");
			if (page.getComment() != null && !TextUtils.isEmpty(page.getComment())) {
				pageJSON.put("url", page.getName() + "?" + page.getComment());
			} else {
				pageJSON.put("url", page.getName() + "");
			}
			pageJSON.put("tl", page.getTl() + "");
			pageJSON.put("eid", "");
			pageJSON.put("etgt", "");
			pageJSON.put("exx", "");
			pageJSON.put("eyy", "");
			pageJSON.put("ewh", "");
			pageJSON.put("eto", "");
			pageJSON.put("st", page.getStartTime());
			pageJSON.put("rf", page.getPrevPage() + "");
			pageJSON.put("uid", page.getUid() + "");
		}
	}

	private void addEventJSONValue(JSONObject eventJSON, EventPO event) throws JSONException {
		if (eventJSON != null && event != null) {
			eventJSON.put("cd", event.getCd() + "");
			eventJSON.put("pid", "");
			eventJSON.put("url", "");
			eventJSON.put("tl", event.getTl() + "");
			eventJSON.put("eid", event.getName() + "");
			eventJSON.put("etgt", "");
			eventJSON.put("exx", "");
			eventJSON.put("eyy", "");
			if (event.getComment() != null && !TextUtils.isEmpty(event.getComment())) {
				eventJSON.put("ewh", event.getName() + "?" + event.getComment());
			} else {
				eventJSON.put("ewh", event.getName() + "");
			}
			eventJSON.put("eto", "");
			eventJSON.put("st", event.getStartTime());
			eventJSON.put("rf", "");
			eventJSON.put("uid", event.getUid() + "");
		}
	}

	public void upload() {
		try {
			String upLoadStr = getUploadStrThird();
			L.d(getClass().getSimpleName(), "upLoadStr:" + upLoadStr);
			if (!TextUtils.isEmpty(upLoadStr) && upLoadStr != null) {
				Long start = System.currentTimeMillis();
				L.d("upLoadService", "start:" + start);
				boolean isSucced = false;
				try {
					UrlSend us = new UrlSend();
					isSucced = us.urlSendgzip(upLoadStr);
				} catch (Exception ex) {
					isSucced = false;
					ex.printStackTrace();
				}
				Long end = System.currentTimeMillis();
				L.d("upLoadService", "end:" + end);
				L.d("upLoadService", "duration:" + String.valueOf((end - start)));
				if (isSucced) {
					L.d(getClass().getSimpleName(), "upLoadSucced");
					// upload success then delete the temp data
					if (apps != null) {
						int index = 0;
						for (AppPO app : apps) {
							index++;
							L.d(getClass().getSimpleName(), "appId:" + app.getId());
							if (app.getId() == currentApp.getId()) {
								if (mHasUploadPages != null && mHasUploadPages.size() > 0) {
									for (PagePO page : mHasUploadPages) {
										StatisticDBOperator.getInstance(getApplicationContext())
												.deletePage(page.getId());
									}
								}
								if (mHasUploadEvents != null && mHasUploadEvents.size() > 0) {
									for (EventPO event : mHasUploadEvents) {
										StatisticDBOperator.getInstance(getApplicationContext())
												.deleteEvent(event.getId());
									}
								}
							} else {
								if (index < apps.size() - 2) {
									StatisticDBOperator.getInstance(getApplicationContext())
											.deleteApp(app.getId());
								} else {
									StatisticDBOperator.getInstance(getApplicationContext())
											.deleteAppEventsAndPages(app.getId());
								}

							}
						}
					}
				} else {
					L.d(getClass().getSimpleName(), "upLoadFailed");
				}
				try {
					SharedPreferences sp = getSharedPreferences("StatisticService",
							Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sp.edit();
					editor.putLong("uploadTime", System.currentTimeMillis());
					editor.commit();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
