/*
 * Builds the edit-profile form by inflating a layout into this LinearLayout and widening its
 * background container to fit the screen. It then binds the nickname field, avatar image, detail
 * button and a two-entry sex spinner. The spinner listener keeps strSex in step with the
 * selection, so callers read strSex and mEditTextName rather than the spinner.
 */
package com.norvavel.pkgame.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.norvavel.pkgame.Apis;
import com.norvavel.pkgame.util.AsyncImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ModifyUserInfoView extends LinearLayout { // 修改用户信息页面的布局view
	public EditText mEditTextName;
	private Button mButtonDetail;
	private Spinner mSpinnerSex;
	public ImageView mUserImageView;
	private Context mContext;
	private List<String> sexlist = new ArrayList<String>();
	private ArrayAdapter<String> adapterSex;
	/**
	 * Sex code, "0" for the first spinner entry and "1" for the second; it stays "0" until the
	 * spinner reports a selection.
	 */
	public String strSex = "0";

	public ModifyUserInfoView(Context context) {
		super(context);
		this.mContext = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(Apis.getResId("layout_modify_user_view", "layout"),
				this);
		RelativeLayout rLayout = (RelativeLayout) this
				.findViewById(Apis.getResId("rl_bg", "id"));
		int imgHeight = Apis.getScreenWidth() * 9 / 20;
		int imgWidthDp=0;
		// The container is sized from the raw screen width on narrow screens and from
		// getPixels(context, 276) otherwise; for a 480-pixel-wide screen, rWidth is 480 + 32 =
		// 512.
		if(Apis.getScreenWidth()<512){
			imgWidthDp=Apis.getScreenWidth();
		}else{
			imgWidthDp=AsyncImageLoader.getPixels(context, 276);
		}
		
		
		int imgWidth = imgWidthDp - 80;
		int rWidth = imgWidthDp + 32;
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rLayout.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		lp.width =  rWidth;
		rLayout.setLayoutParams(lp);
		mButtonDetail = (Button) this.findViewById(Apis.getResId("btn_detail",
				"id"));

		mEditTextName = (EditText) this.findViewById(Apis.getResId(
				"myself_edit_nickname", "id"));
		mSpinnerSex = (Spinner) this.findViewById(Apis.getResId(
				"myself_edit_sex_sp", "id"));
		mUserImageView = (ImageView) this.findViewById(Apis.getResId(
				"myself_content_headpicture", "id"));
		initSex();
	}

	/**
	 * Attaches the caller's handler to the btn_detail button bound in the constructor.
	 */
	public void setDeatilBtnOnClickListener(
			android.view.View.OnClickListener onclick) {
		mButtonDetail.setOnClickListener(onclick);
	}

	private void initSex() {
		sexlist.add("男");
		sexlist.add("女");
		adapterSex = new ArrayAdapter<String>(mContext,
				android.R.layout.simple_spinner_item, sexlist);
		adapterSex
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpinnerSex.setAdapter(adapterSex);
		// The saved sex selects the second entry only when it is "1"; any other value, including
		// null, keeps the first.
		if (Apis.userInfo != null) {
			mSpinnerSex.setSelection("1".equals(Apis.userInfo.getSex()) ? 1 : 0);
		}
		mSpinnerSex
				.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView arg0, View arg1,
							int arg2, long arg3) {
						// The selected view is the TextView built from simple_spinner_item,
						// restyled black, left-aligned and 15 scaled pixels on each selection.
						TextView tv = (TextView) arg1;
						tv.setTextColor(Color.BLACK);
						tv.setGravity(Gravity.LEFT);
						tv.setTextSize(15.0f);
						// Mapping goes by label, not position: the first label gives "0", anything
						// else gives "1".
						String strSexTmp = adapterSex.getItem(arg2);
						if ("男".equals(strSexTmp)) {
							strSex = "0";
						} else {
							strSex = "1";
						}
					}

					@Override
					public void onNothingSelected(AdapterView arg0) {
					}
				});
		mSpinnerSex.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Returning false leaves the touch to the spinner's own handling.
				return false;
			}
		});
		mSpinnerSex.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Forces the spinner visible on every focus gain or loss.
				v.setVisibility(View.VISIBLE);
			}
		});

	}

}
