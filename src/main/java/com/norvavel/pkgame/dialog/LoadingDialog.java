/*
 * Shows a non-cancelable modal progress dialog. It is either a spinner with a message read from
 * resources or a 0–100 horizontal bar. At most one instance is held at a time: each show call
 * dismisses the previous dialog before building a new one, and hide dismisses it and drops the
 * reference.
 */
package com.norvavel.pkgame.dialog;

import android.app.ProgressDialog;
import android.content.Context;

import com.norvavel.pkgame.util.LogUtil;

public class LoadingDialog {
	public static final int STYLE_SPINNER = 0;
	public static final int STYLE_HORIZONTAL = 1;
	private Context context;
	private ProgressDialog mProgressDialog;
	private String message;

	public LoadingDialog(Context context) {
		this.context = context;
		// getIdentifier returns 0 when no string named progress_text_message exists, and getString
		// then throws, so that resource must be present.
		message = context.getResources().getString(
				getResIdNew("string", "progress_text_message"));
	}

	/**
	 * Same lookup as getResId, with the arguments in type-then-name order.
	 */
	public int getResIdNew(String type, String name) {
		return getResId(name, type);

	}

	public int getResId(String name, String type) {
		return context.getResources().getIdentifier(name, type,
				context.getPackageName());

	}

	public void show() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
		mProgressDialog = new ProgressDialog(context);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setMessage(message);
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();
	}

	public void hide() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			LogUtil.Verbose("1201", "hide");
			mProgressDialog = null;
		}
	}

	public boolean isShow() {
		return mProgressDialog != null ? mProgressDialog.isShowing() : false;
	}

	/**
	 * No message is set here, so the bar ignores the stored message; the maximum of 100 makes
	 * progress values percentages.
	 */
	public void showHorizontal() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
		mProgressDialog = new ProgressDialog(context);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mProgressDialog.setMax(100);
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();
	}

	/**
	 * Only the next show() picks this up; a dialog already on screen keeps its text.
	 */
	public void setMessage(String msg) {
		this.message = msg;
	}

}
