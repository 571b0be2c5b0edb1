/*
 * Static dispatcher for in-app payment by carrier type. initSMS classifies the SIM and creates the
 * matching billing helper, and later calls switch on smsType to reach it. Purchases go through a
 * Handler; results come back as sendOK or sendERR, which start a short countdown. Repeated sendRun
 * calls end the countdown by publishing the outcome to SMS and clearing the message list. initSMS
 * must run first, because the switches call the helper fields without null checks.
 */
package com.zenvalio.tom.pkxyxm2jztg;

import Lx.Game.SMS;
import Lx.Game.SoftMessage;
import Lx.Game.Win;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;

public class SMSSum {
	public static final int SMS_MM = 0;
	public static final int SMS_LT = 1;
	public static final int SMS_DX = 2;
	public static final int SMS_JD = 3;
	public static final int SMS_FREE = -1;
	public static final int SMS_ERR = -2;
	public static int smsType = SMS_DX;
	public static Activity ins;
	public static SMSmm smsmm;
	public static SMSlt smslt;
	public static SMSdx smsdx;
	public static SMSjd smsjd;
	public static SNSgame snsgame;
	public static void initSMS(Activity cont) {
		ins = cont;
		// Only the helper for the detected type is created; the other helper fields stay null.
		int serverid = getSimOperatorInfo(cont);
		smsType = serverid;
		switch (smsType) {
		case SMS_MM:
			smsmm = new SMSmm();
			smsmm.initSMS(cont);
			break;
		case SMS_LT:
			smslt = new SMSlt();
			smslt.initSMS(cont);
			break;
		case SMS_DX:
			smsdx = new SMSdx();
			smsdx.initSMS(cont);
			break;
		case SMS_JD:
			smsjd = new SMSjd();
			smsjd.initSMS(cont);
			break;
		}
		snsgame=new SNSgame(cont);
	}

	public static String getSimString(Context ins) {
		// 取得相关系统服务
		TelephonyManager telephonyManager = (TelephonyManager) ins
				.getSystemService(Context.TELEPHONY_SERVICE);
		// 取得SIM卡运营商信息
		return telephonyManager.getSimOperator();
	}

	public static String getSimString(Activity ins) {
		// 取得相关系统服务
		TelephonyManager telephonyManager = (TelephonyManager) ins
				.getSystemService(Context.TELEPHONY_SERVICE);
		// 取得SIM卡运营商信息
		return telephonyManager.getSimOperator();
	}

	/**
	 * 获得运营商信息
	 */
	public static int getSimOperatorInfo(Context ins) {
		String strSIMOpt = getSimString(ins);
		
		return getSimSType(strSIMOpt);
	}

	/**
	 * 获得运营商信息
	 */
	public static int getSimOperatorInfo(Activity ins) {
		String strSIMOpt = getSimString(ins);
		return getSimSType(strSIMOpt);
	}

	// 运营商代码被检查，但始终使用电信计费
	public static int getSimSType(String strSIMOpt) {
		if (strSIMOpt == null || strSIMOpt.equals("46000")
				|| strSIMOpt.equals("46002") || strSIMOpt.equals("46007")) {
		} else if (strSIMOpt.equals("46001") || strSIMOpt.equals("46006")) {
		} else if (strSIMOpt.equals("46003") || strSIMOpt.equals("46005")) {
		}

		return SMS_DX;
	}

	public static String getMODEL() {
		return Build.MODEL;
	}

	public static int getSmsType() {
		return smsType;
	}

	public static void addSMSmsg(String sid) {
		Message msg = new Message();
		msg.obj = sid;
		mHandler.sendMessage(msg);
	}

	/**
	 * Created when the class loads, this Handler binds to the looper of the thread that first uses
	 * SMSSum. When the Application's onCreate touches SMSSum first, that is the main thread.
	 */
	public static Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			sendSMS2((String) msg.obj);
		}
	};
	/**
	 * Posting through the handler runs the SDK call on the handler's thread rather than the
	 * caller's.
	 */
	public static void sendSMS(String sid) {
		addSMSmsg(sid);
	}
	public static void onPause(Context context){
		// JD and MM need no lifecycle calls; DX and LT forward to their SDK helper.
		switch (smsType) {
		case SMS_JD:
			break;
		case SMS_DX:
			smsdx.pause(context);
			break;
		case SMS_LT:
			smslt.pause(context);
			break;
		case SMS_MM:
			break;
		}
	}
	public static void onResume(Context context){
		switch (smsType) {
		case SMS_JD:
			break;
		case SMS_DX:
			smsdx.resume(context);
			break;
		case SMS_LT:
			smslt.resume(context);
			break;
		case SMS_MM:
			break;
		}
		if(snsgame!=null){
			snsgame.onResume();
		}
	}
	public static String sendID = "";

	public static void sendSMS2(String sid) {
		// sendOff is cleared before dispatch so a previous success cannot carry over. The LT
		// helper gets the id with a leading zero, so "3" becomes "03".
		sendID = ""+sid;
		sendOff = false;
		switch (smsType) {
		case SMS_JD:
			smsjd.sendSMS(sid);
			break;
		case SMS_DX:
			smsdx.sendSMS(sid);
			break;
		case SMS_LT:
			smslt.sendSMS("0"+sid);
			break;
		case SMS_MM:
			smsmm.sendSMS(sid);
			break;
		case SMS_ERR:
			sendERR();
			break;
		}
	}
	public static boolean sendOff = false;
	public static int sendTime = 0;
	/**
	 * After a success, the outcome is published after 10 sendRun ticks; after a failure, after 2.
	 */
	public static void sendOK(){
		sendOff = true;
		sendTime = 10;
	}
	public static void sendERR(){
		sendOff = false;
		sendTime = 2;	
	}
	/**
	 * Counts down only while sendTime is positive, so calls while idle do nothing. On the tick
	 * that reaches 0, a success appends sendID to the script text. It then records whether sending
	 * succeeded and clears the pending messages.
	 */
	public static void sendRun(){
		if(sendTime>0){
			sendTime--;
			
			if(sendTime<=0){
				if(sendOff){
					Win.printScriptTxt+=sendID;
				}
				System.out.println("发短信结束!!!!!!!!!!!!!!");
				SMS.startSend = false;
				SMS.isSendOK = sendOff;
				SoftMessage.msgList.clear();
			}
		}
	}
	/**
	 * Only the JD and DX helpers have an exit step.
	 */
	public static void exitGame() {
		switch (smsType) {
		case SMS_JD:
			smsjd.exitGame();
			break;
		case SMS_DX:
			smsdx.exitGame();
			break;
		case SMS_LT:
			break;
		case SMS_MM:
			break;
		}
	}

	public static void exUI() {
		switch (smsType) {
		case SMS_JD:
			smsjd.exUI(ins);
			break;
		case SMS_DX:
			smsdx.exUI(ins);
			break;
		case SMS_LT:
			break;
		case SMS_MM:
			break;
		}
	}
}
