/*
 * Keeps one process-wide countdown for the current seckill and pushes its ticks to registered
 * listeners. start or reloadStart loads the detail and modify flags on an AsyncTask; an accepted
 * result goes through reSet, which notifies onDataChange, cancels the running Timer and derives
 * start and end second counts from the current SeckillInfo. A Timer then decrements both counts
 * each second under the instance lock and posts a message, which the Handler turns into onStart,
 * onStop or onTimerOut calls.
 */
package com.norvavel.pkgame.seckill;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.norvavel.pkgame.network.NetWorkTools;
import com.norvavel.pkgame.service.vo.BaseInfo;
import com.norvavel.pkgame.util.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SeckillManage {

	private List<SeckillManageListener> mSeckillManageListenerList;

	private SeckillDetailInfo mSeckillDetailInfo;

	/** 秒杀开始倒数时间 */
	private final int START_SECKILL_COUNT_DOWN = 60 * 60 * 24;

	private Timer mTimer;

	private TimerTask mTimerTask;

	/** 时间相差秒 */
	private long mSeckillTime;

	/** 结束时间差 */
	private long mSeckillEndTime;

	private final int WHAT_MSG_SHOW_TIMER = 1;

	private int startInterval = 0;

	private int endInterval = 0;

	// 延迟时间
	private int delayedInterval = 0;
	
	// 秒杀开始时间
	private String seckillDataString;

	// 是否开始倒计时
	private boolean isTimerRunning;

	// 是否去秒杀
	private boolean isSeckill;

	// 是否需要完成任务
	private boolean isModifyName;

	private boolean isModifyPhoto;

	public SeckillDetailInfo getSeckillDetailInfo() {
		return mSeckillDetailInfo;
	}

	/**
	 * Replaces the detail without a network call and restarts the countdown through reSet, so
	 * listeners get onDataChange and the old timer is cancelled.
	 */
	public void setSeckillDetailInfo(SeckillDetailInfo seickillDetailInfo) {
		this.mSeckillDetailInfo = seickillDetailInfo;
		reSet();
	}

	/**
	 * Returns null once the timer has ticked at least once; before that, including the whole delay
	 * before a far-off sale's first tick, it returns seckillDataString, which holds a formatted
	 * date only if one was parsed.
	 */
	public String getDateString() {
		if (isTimerRunning) {
			return null;
		}
		return seckillDataString;
	}

	public boolean isSeckill() {
		return isSeckill;
	}

	public boolean isModifyName() {
		return isModifyName;
	}

	public boolean isModifyPhoto() {
		return isModifyPhoto;
	}

	public void setSeckill(boolean isSeckill) {
		this.isSeckill = isSeckill;
	}

	public void setModifyName(boolean isModifyName) {
		this.isModifyName = isModifyName;
	}

	public void setModifyPhoto(boolean isModifyPhoto) {
		this.isModifyPhoto = isModifyPhoto;
	}
	
	
	private static SeckillManage mSeckillManage;

	private SeckillManage() {
		mSeckillManageListenerList = new ArrayList<SeckillManageListener>();
	}

	/**
	 * Lazily creates the single shared instance; synchronized so concurrent first calls cannot
	 * build two.
	 */
	public synchronized static SeckillManage getInstence() {
		if (mSeckillManage == null) {
			mSeckillManage = new SeckillManage();
		}
		return mSeckillManage;
	}

	public void addSeckillManageListener(
			SeckillManageListener seckillManageListener) {
		if (seckillManageListener != null) {
			mSeckillManageListenerList.add(seckillManageListener);
		}
	}

	/**
	 * Also true before any countdown is set, since the field starts at zero.
	 */
	public boolean isSeckillTimeOut() {
		return mSeckillTime <= 0 ? true : false;
	}

	public boolean isSeckillEnd() {
		return mSeckillEndTime <= 0 ? true : false;
	}

	/**
	 * Cancels the timer before loading, so no ticks arrive while the request runs; reloadStart
	 * keeps ticking and replaces the countdown only if the new result is accepted.
	 */
	public void start() {
		stop();
		new LoadDataTask().execute();
	}

	public void reloadStart() {
		new LoadDataTask().execute();
	}

	/**
	 * mTimer is kept after cancel; startTimer replaces it because a cancelled Timer cannot
	 * schedule again.
	 */
	public void stop() {
		isTimerRunning = false;
		try {
			if (null != mTimer) {
				mTimer.cancel();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Listeners see the new data first, then the old timer is cancelled before startCountDown
	 * schedules a fresh one.
	 */
	private void reSet() {
		seckillManageListenerDataChange();
		stop();
		startCountDown();
	}

	/**
	 * Exceptions, such as a null detail or a non-numeric interval, are caught and printed and
	 * leave no timer scheduled.
	 */
	private synchronized void startCountDown() {
		try {
			if (mSeckillDetailInfo.getCurrentSeckillInfo() != null) {
				startInterval = Integer.valueOf(mSeckillDetailInfo
						.getCurrentSeckillInfo().getFlashStartInterval());
				endInterval = Integer.valueOf(mSeckillDetailInfo
						.getCurrentSeckillInfo().getFlashEndInterval());
				LogUtil.Verbose("startInterval:", startInterval + "");
				// 当前时间差
				delayedInterval = startInterval - START_SECKILL_COUNT_DOWN;
				// 结束时间差
				int endDelayedInterval = endInterval - START_SECKILL_COUNT_DOWN;

				// Start more than a day away: wait out the excess, then count the last day.
				// Example: startInterval 90000 and endInterval 93600 give a delay of 3600,
				// mSeckillTime 86400 and mSeckillEndTime 90000, so both reach zero at 90000 and
				// 93600 seconds from now.
				if (delayedInterval > 0) {// 非当前天 下一天
					try {
						if (!TextUtils.isEmpty(mSeckillDetailInfo
								.getCurrentSeckillInfo().getTime())) {
							SimpleDateFormat df1 = new SimpleDateFormat(
									"yyyy-MM-dd HH:mm:ss");
							Date date = df1.parse(mSeckillDetailInfo
									.getCurrentSeckillInfo().getTime());
							SimpleDateFormat df = new SimpleDateFormat(
									"MM月dd日 HH:mm");
							seckillDataString = df.format(date);
						}

						LogUtil.Verbose("tag", seckillDataString);

					} catch (Exception e) {
					}

					mSeckillTime = START_SECKILL_COUNT_DOWN;
					mSeckillEndTime = endInterval - startInterval
							+ START_SECKILL_COUNT_DOWN;
					LogUtil.Verbose("delayedInterval:", delayedInterval + "");
					// delayedInterval is in seconds; Timer delays are milliseconds.
					startTimer(delayedInterval * 1000);
				} else {// 开始时间为当前天
					// Start within a day or already passed: count straight from the server's
					// intervals, ticking from now.
					mSeckillTime = startInterval;
					mSeckillEndTime = endInterval;
					startTimer(0);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private String getDate(long mills) {
		long timeLong = System.currentTimeMillis() + mills;
		Date date = new Date(timeLong);
		SimpleDateFormat df = new SimpleDateFormat("MM月dd日 HH:mm");
		return df.format(date);
	}

	/**
	 * Fixed-delay task every second; the first tick runs after delay milliseconds.
	 */
	private void startTimer(long delay) {
		if (mTimer != null) {
			mTimer.cancel();
		}

		mTimer = new Timer();
		mTimerTask = new TimerTask() {

			@Override
			public void run() {
				synchronized (SeckillManage.this) {
					// Counts stop at zero, so the -1 set by the handler stays negative and its
					// zero branch fires once.
					if (mSeckillTime > 0) {
						mSeckillTime--;
					}

					if (mSeckillEndTime > 0) {
						mSeckillEndTime--;
					}

					// From here on getDateString returns null.
					isTimerRunning = true;

					LogUtil.Verbose("mSeckillTime", mSeckillTime + "");
					LogUtil.Verbose("mSeckillEndTime", mSeckillEndTime + "");
				}
				// Sent outside the lock; the handler takes the same lock to read the counts on its
				// own thread.
				mHandler.sendEmptyMessage(WHAT_MSG_SHOW_TIMER);
			}
		};
		mTimer.schedule(mTimerTask, delay, 1000);

		LogUtil.Verbose("startTimer:", mSeckillTime + "");

	}

	private Handler mHandler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case WHAT_MSG_SHOW_TIMER: synchronized (SeckillManage.this) {
				// Each tick below one day reports the remaining seconds through onStart.
				if (mSeckillTime > 0 && mSeckillTime < START_SECKILL_COUNT_DOWN) {
					seckillManageListenerStart();
				} else if (mSeckillTime == 0) {
					// Set to -1 so onStop fires once and later ticks fall through to the end
					// check.
					mSeckillTime = -1;
					LogUtil.Verbose("tag", "stop");
					seckillManageListenerStop();
				} else if (mSeckillEndTime == 0) {
					// End count reached zero: clear the date text and cancel the timer so this
					// branch runs once, then report onTimerOut.
					seckillDataString = "";
					stop();
					seckillManageListenerTimerOut();
					LogUtil.Verbose("tag", "未到 倒计时");
				}
			}
				break;

			default:
				break;
			}
		}

	};

	private void seckillManageListenerStart() {
		for (SeckillManageListener sl : mSeckillManageListenerList) {
			sl.onStart(mSeckillDetailInfo, mSeckillTime);
		}
	}

	private void seckillManageListenerStop() {
		for (SeckillManageListener sl : mSeckillManageListenerList) {
			sl.onStop(mSeckillDetailInfo);
			LogUtil.Verbose("tag", "onStop");
		}
	}

	private void seckillManageListenerDataChange() {
		for (SeckillManageListener sl : mSeckillManageListenerList) {
			sl.onDataChange(mSeckillDetailInfo);
		}
	}

	private void seckillManageListenerTimerOut() {
		for (SeckillManageListener sl : mSeckillManageListenerList) {
			sl.onTimerOut(mSeckillDetailInfo);
		}
	}

	/**
	 * Handler-driven callbacks run on the handler's thread; onDataChange runs on whichever thread
	 * called reSet.
	 */
	public interface SeckillManageListener {

		public void onStart(SeckillDetailInfo sd, long time);

		public void onStop(SeckillDetailInfo sd);

		public void onDataChange(SeckillDetailInfo sd);

		public void onTimerOut(SeckillDetailInfo sd);

	}

	private class LoadDataTask extends
			AsyncTask<Void, Void, SeckillDetailInfo> {

		@Override
		protected SeckillDetailInfo doInBackground(Void... params) {
			SeckillDetailInfo seckillDetailInfo = NetWorkTools.getInstance()
					.getSeckillDeatil();
			// The check-modify request is skipped once isModifyName is true; both flags are
			// written on the background thread.
			if (!isModifyName) {
				BaseInfo baseInfo = NetWorkTools.getInstance()
						.getCheckModify();
				isModifyName = baseInfo.isModifyName();
				isModifyPhoto = baseInfo.isModifyPhoto();
				LogUtil.Verbose("tag", "isModifyName:" + isModifyName);
				LogUtil.Verbose("tag", "isModifyPhoto:" + isModifyPhoto);
			}
			return seckillDetailInfo;
		}

		@Override
		protected void onPostExecute(SeckillDetailInfo result) {
			// Only a non-null result whose st equals "0" replaces the detail; otherwise the
			// countdown is left as it was, already stopped if start was used.
			if (result != null && result.getSt() != null
					&& result.getSt().equals("0")) {
				mSeckillDetailInfo = result;
				reSet();
			}

			super.onPostExecute(result);
		}

	}

}
