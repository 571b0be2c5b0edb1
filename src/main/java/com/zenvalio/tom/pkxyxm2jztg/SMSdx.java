/*
 * Telecom billing helper. It turns a numeric purchase id into a tool alias and display name,
 * starts the SDK payment, and shows a result dialog after reporting success or failure to SMSSum.
 * It also forwards activity pause and resume to the SDK agent and runs CheckTool's exit and more
 * screens on the UI thread.
 */
package com.zenvalio.tom.pkxyxm2jztg;

import Lx.Game.Win;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;
import cn.egame.terminal.sdk.log.EgameAgent;
import cn.play.dserv.CheckTool;
import cn.play.dserv.ExitCallBack;

import java.util.HashMap;
import java.util.Map;

public class SMSdx {
	/**
	 * Purchase id n uses entry n-1, so valid ids run from 1 to 12.
	 */
	public static String[] smsname={"购买行者","购买刀客","战斗宝宝","新手礼包","角色礼包","VIP礼包","技能急速冷却","升级角色","金钱包微","金钱包小","金钱包大","金钱包超大"};
	Activity thisActivity;
	
	public void initSMS(Activity cont) {
		thisActivity = cont;
		EgamePay.init(cont);
	}

	public void sendSMS( String sid) {
		// An id of 3 gives alias TOOL8 and the third name in smsname. Ids outside 1 to 12 make the
		// array lookup throw.
		int aid = Win.ToInt(sid);
		sid = "TOOL"+(aid+5);
		String okid = sid;
		sid = smsname[aid-1];
		String okname = sid;
		HashMap<String, String> payParams = new HashMap<String, String>();// 付费相关信息，设置道具别名和道具名称
		payParams.put("toolsAlias", okid); // 第一个参数：道具别名参数
		payParams.put("toolsDesc", okname);// 第二个参数：道具名称参数
		Pay(payParams);
	}

	/**
	 * 话费支付接口 sdk初始化后，调用支付功能。
	 * 
	 * @param payParams
	 *            道具别名与道具名称
	 */
	private void Pay(HashMap<String, String> payParams) {
		// One builder is shared by the three callbacks; each sets its own message before showing
		// it.
		final AlertDialog.Builder dialog = new AlertDialog.Builder(
				thisActivity);
		dialog.setTitle("提示");
		EgamePayListener payResultListener = new EgamePayListener() {
			@Override
			public void paySuccess(Map<String, String> params) {
				// The result goes to SMSSum before the dialog opens, so the countdown starts
				// whatever the user does with the dialog.
				SMSSum.sendOK();
				
				dialog.setMessage( "道具"+ params.get("toolsDesc") +"支付成功" );
				dialog.show();
			}

			@Override
			public void payFailed(Map<String, String> params, int errorInt) {
				SMSSum.sendERR();
				dialog.setMessage( "道具"+ params.get("toolsDesc") +"支付失败：错误代码：" + errorInt );
				dialog.show();
			}

			@Override
			public void payCancel(Map<String, String> params) {
				SMSSum.sendERR();
				dialog.setMessage( "道具"+ params.get("toolsDesc") +"支付已取消" );
				dialog.show();
			}
		};
		// 调用爱游戏支付接口
		EgamePay.pay(thisActivity, payParams, payResultListener);

	}
	
	/**
	 * Activity暂停处于后台时调用方法
	 */
	public void pause(Context context){
		EgameAgent.onPause(context);
	}
	
	/**
	 * Activity处于前台时调用起程序时调用方法
	 */
	public void resume(Context context){
		EgameAgent.onResume(context);
	}
	
	/**
	 * 退出游戏接口
	 */
	public void exitGame(){
		// Confirming in the exit screen saves slot 0 when a window exists and ends the process
		// through the launcher. Cancelling leaves the game running.
		thisActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				CheckTool.exit(thisActivity, new ExitCallBack() {
					@Override
					public void exit() {
						if (Win.ins != null) {
							Win.ins.Save(0);
						}
					
						AndroidLauncher.ins.exit();
					}

					@Override
					public void cancel() {
					}
				});
			}
		});
		
	}
	
	
	public void exUI(Activity cont){
		cont.runOnUiThread(new Runnable() {
			public void run() {
				CheckTool.more(cont);
			}
		});
	}
	
}
