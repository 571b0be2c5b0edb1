/*
 * Builds a pay code from APPID and a caller-supplied id, and keeps a pay code, an app id and a
 * product count in the private "data" SharedPreferences file, reading each back with a fixed
 * default when it is absent. Other helpers show a long toast, show a one-button alert dialog, or
 * dismiss the progress dialog if one is up. Every preference helper and dialog goes through the
 * context field, so it must hold a live Activity before any of them runs.
 */
package com.zenvalio.tom.pkxyxm2jztg;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class SMSmm {
    private final String TAG = "Demo";
	private boolean isNextTrue = false;

	public static final String APPKEY = "YOUR_APP_KEY";
	public static final String APPID = "YOUR_APP_ID";
	public static final String LEASE_PAYCODE = "00000000000";

	private int mProductNum = 1;
	public static String reLifeFeeName = "reLife";
	public static String productName = "";
	public static String sendTxt = "";
	public static String price = "";
	private EditText mPaycodeView;
	private String mPaycode;
	private Button queryButton;
	private Button billButton;
	private Button billNextButton;
	private Button unsubButton;
	private Button cleanButton;
	private Activity context;
	private ProgressDialog mProgressDialog;
	private static final int PRODUCT_NUM = 1;
	private static final String PRODUCTNUM = "ProductNUM";
	private static final String PAYCODE = "Paycode";
	private EditText mProductNumView;
	public void initSMS(Activity cont) {
	}
	public void sendSMS(String sid) {
		// Plain concatenation, so sid "01" gives "YOUR_APP_ID01".
		mPaycode = APPID+sid;
		// The field is static and each call appends to its current value, so it keeps growing
		// across calls: "reLife" becomes "reLife" plus a millisecond stamp, and the next call adds
		// another stamp.
		SMSmm.reLifeFeeName = SMSmm.reLifeFeeName + System.currentTimeMillis();
	}
	private void showProgressDialog(){
	}
	public void dismissProgressDialog(){
		// Both checks matter: the dialog may never have been created, or may already be hidden.
		if(mProgressDialog!=null&& mProgressDialog.isShowing()){
			mProgressDialog.dismiss();
		}
	}
	private void savePaycode(String paycode) {
		// Mode 0 is MODE_PRIVATE; commit writes synchronously before returning.
		SharedPreferences.Editor sharedata = context.getSharedPreferences("data", 0).edit();
		sharedata.putString(PAYCODE, paycode);
		sharedata.commit();
	}
	private String readPaycode(){
		SharedPreferences pref = context.getSharedPreferences("data",
				0);
		// Returns LEASE_PAYCODE when no pay code has been saved yet.
		String paycode = pref.getString(PAYCODE, LEASE_PAYCODE);
		return paycode;
	}
	private void saveAppid(String paycode) {
		SharedPreferences.Editor sharedata = context.getSharedPreferences("data", 0).edit();
		// Stored under "app_id", which readPayid reads back with the same LEASE_PAYCODE default.
		sharedata.putString("app_id", paycode);
		sharedata.commit();
	}
	private String readPayid(){
		SharedPreferences pref = context.getSharedPreferences("data",
				0);
		String paycode = pref.getString("app_id", LEASE_PAYCODE);
		return paycode;
	}
	private void saveProductNUM(int num) {
		SharedPreferences.Editor sharedata = context.getSharedPreferences("data", 0).edit();
		sharedata.putInt(PRODUCTNUM, num);
		sharedata.commit();
	}
	private int readProductNUM(){
		SharedPreferences pref = context.getSharedPreferences("data",
				0);
		// Returns 1 (PRODUCT_NUM) until saveProductNUM has stored a value.
		int num = pref.getInt(PRODUCTNUM, PRODUCT_NUM);
		return num;
	}

	private void initShow(String msg){
		Toast.makeText(context, "初始化："+msg, Toast.LENGTH_LONG).show();
	}

	public void showDialog(String title, String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		// A null message shows "Undefined error" instead of an empty dialog body.
		builder.setMessage(msg == null ? "Undefined error" : msg);
		builder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}
}
