/*
 * Builds a dialog entirely in code. An outer vertical layout, as wide as the screen, holds a
 * content slot and a button row, and both start hidden. setView places one caller-supplied view in
 * the slot and reveals it. The tree is built in the constructor and installed as content in
 * onCreate, so setView can be called before or after showing. When isCancel is true, a tap on the
 * outer layout dismisses the dialog.
 */
package com.norvavel.pkgame.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.norvavel.pkgame.Apis;

public class MyPageDialogAlert extends Dialog {

	private Context context;
	private LinearLayout customView;
	private LinearLayout buttonLayout;
	private LinearLayout view;
	/**
	 * When true, a click on the outer layout dismisses the dialog; otherwise the click does
	 * nothing.
	 */
	private boolean isCancel;

	public MyPageDialogAlert(Context context, boolean isCancel) {
		super(context, Apis.getResIdNew("style", "PKGameDialog"));
		this.context = context;
		this.isCancel = isCancel;
		init();
	}

	private void init() {
		ViewGroup.LayoutParams lay = getWindow().getAttributes();
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);

		Rect rect = new Rect();
		View viewWin = getWindow().getDecorView();
		viewWin.getWindowVisibleDisplayFrame(rect);

		// The screen width in pixels is stored on the window attributes object and reused as the
		// outer layout's width.
		lay.width = dm.widthPixels;

		customView = new LinearLayout(getContext());
		customView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isCancel) {
					dismiss();
				}

			}
		});
		customView.setOrientation(LinearLayout.VERTICAL);
		customView.setLayoutParams(new LinearLayout.LayoutParams(lay.width,
				ViewGroup.LayoutParams.WRAP_CONTENT, 0));

		view = new LinearLayout(getContext());
		view.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0));
		// Hidden until setView supplies something to show.
		view.setVisibility(View.GONE);
		view.setOrientation(LinearLayout.VERTICAL);
		view.setGravity(Gravity.BOTTOM);
		customView.addView(view);

		buttonLayout = new LinearLayout(getContext());
		buttonLayout.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0));
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		buttonLayout.setGravity(Gravity.CENTER);
		// Created hidden and centered horizontally.
		buttonLayout.setVisibility(View.GONE);
		customView.addView(buttonLayout);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(customView);
	}

	/**
	 * Returns the slot's first child, or null when setView has not been called.
	 */
	public View getView() {
		return view.getChildAt(0);
	}

	/**
	 * Replaces any previous view, so the slot holds at most one child, stretched to full width.
	 */
	public void setView(View view) {
		this.view.removeAllViews();
		this.view.addView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		this.view.setVisibility(View.VISIBLE);
	}

}
