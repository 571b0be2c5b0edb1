/*
 * Builds a dialog body entirely in code: a white vertical panel holding an optional title, a list
 * of content lines and a button row, wrapped in a RelativeLayout. The constructor stores the texts
 * and listeners and scales sizes by the display density truncated to an int. CreateView then
 * assembles a fresh view tree from those values each time it is called. The type value picks the
 * button arrangement, and type 3 also changes the title style and overlays an extra image. The
 * view returned by CreateView is not added to this LinearLayout, so the caller must place it.
 */
package com.norvavel.pkgame.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvavel.pkgame.Apis;

public class YingzhanDialogViewLayout extends LinearLayout {

	/** 文本内容 */
	private String[] contentTexts;
	/** addview to layout context */
	private Context context;

	private String titleText;
	private String[] buttonTexts;
	/**
	 * clickListener1 is attached to leftButton and clickListener2 to rightButton; type 2 uses only
	 * the first.
	 */
	private View.OnClickListener clickListener1;
	private View.OnClickListener clickListener2;
	/** 屏幕密度（取整） */
	private int densty;
	//标题字体大小
	private int titleTextSize = 19;
	//内容文子大小
	private int contentTextSize = 14;
	//按钮文子大小
	private int buttonTextSize = 15;
	//布局四边缩进
	private int paddingLeft = 20;
	private int paddingRight = 20;
	private int paddingTop = 20;
	private int paddingBottom = 20;
	//默认显示底部为上下两个按钮
	private int type = 0;
	
	
	/**
	 * buttonTexts needs at least two entries for types 0, 1 and 3 and one for type 2, or
	 * CreateView throws ArrayIndexOutOfBoundsException. Passing no content strings gives an empty
	 * array, while passing null as the varargs makes CreateView throw at contentTexts.length.
	 */
	public YingzhanDialogViewLayout(Context context,int type, String titleText, String[] buttonTexts,
			OnClickListener clickListener1, OnClickListener clickListener2,
			String... contentTexts) {
		super(context);
		this.context = context;
		this.titleText = titleText;
		this.buttonTexts = buttonTexts;
		this.contentTexts = contentTexts;
		this.clickListener1 = clickListener1;
		this.clickListener2 = clickListener2;
		this.type = type;
		// Density is truncated, so 1.5 becomes 1 and 2.75 becomes 2. Text sizes add it while
		// paddings multiply by it: at density 3 the title size is 19+3=22 and each padding is
		// 20*3=60.
		densty = (int) context.getResources().getDisplayMetrics().density;
		titleTextSize += densty;
		contentTextSize += densty;
		buttonTextSize += densty;
		// With a density below 1, such as 0.75, densty is 0, so these paddings and every
		// densty-scaled margin and padding in CreateView become 0.
		paddingLeft *= densty;
		paddingRight *= densty;
		paddingTop *= densty;
		paddingBottom *= densty;
		DisplayMetrics dm = new DisplayMetrics();
		((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
	}
	private int width;
	/**
	 * create complete custom view
	 */
	public View  CreateView() {
		/** 自定义标题布局 */
		RelativeLayout frameLayout=new RelativeLayout(context);
		// totalLayout is the white panel, and its paddings come from the density-scaled values set
		// in the constructor.
		LinearLayout totalLayout = new LinearLayout(context);
		totalLayout.setOrientation(LinearLayout.VERTICAL);
		totalLayout.setBackgroundColor(Color.WHITE);
		/** 设置四边缩进 */
		totalLayout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
		// This single params object with weight 1 is shared by titleLayout, contentLayout and
		// bottomLayout, and by the type 2 button and its wrapper.
		LinearLayout.LayoutParams total_layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT,1.0f);
		LinearLayout.LayoutParams title_layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		
		LinearLayout.LayoutParams frame_layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// Only the bottom margin is non-zero, leaving 10*densty between the title and the divider
		// line.
		title_layoutParams.setMargins(densty * 0, densty * 0, densty * 0, densty * 10);
		frameLayout.setLayoutParams(frame_layoutParams);
		totalLayout.setLayoutParams(total_layoutParams);
		LinearLayout titleLayout = new LinearLayout(context);
		titleLayout.setOrientation(LinearLayout.VERTICAL);
		titleLayout.setLayoutParams(total_layoutParams);
		titleLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		/** 标题文字 */
		TextView titleTv = new TextView(context);
		titleTv.setText(titleText);
		// Type 3 titles are black with no gravity set on the text itself; every other type gets a
		// red title with horizontally centered text.
		if(type==3){
			titleTv.setTextSize(titleTextSize);
			titleTv.setTextColor(Color.BLACK);
		}else{
			titleTv.setTextSize(titleTextSize);
			titleTv.setTextColor(Color.RED);
			titleTv.setGravity(Gravity.CENTER_HORIZONTAL);
		}
		titleLayout.addView(titleTv, title_layoutParams);
		ImageView topLine = new ImageView(getContext());
		topLine.setBackgroundResource(Apis.getResIdNew("drawable", "division_line"));
		if(this.contentTexts.length!=0)//如果中间内容为空。不添加横线
		titleLayout.addView(topLine);
		LinearLayout contentLayout = new LinearLayout(context);
		contentLayout.setLayoutParams(total_layoutParams);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams content_layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT,1.0f);
		// Margins add up in a LinearLayout, so at densty 2 adjacent content lines sit 16+16=32 px
		// apart.
		content_layoutParams.setMargins(densty * 0, densty * 8, densty * 0,densty * 8);
		/** add custom content textview */
		/** 添加自定义的文本布局 */
		
		String[] strs2 = contentTexts;
		// Lines are added in array order, one TextView each; duplicate or empty strings still
		// produce their own row.
		for (String str : strs2) {
			TextView contentTv = new TextView(context);
			contentTv.setText(str);
			contentTv.setTextColor(Color.BLACK);
			contentTv.setGravity(Gravity.LEFT);
			contentTv.setTextSize(contentTextSize);
			contentLayout.addView(contentTv, content_layoutParams);
		}
		/** 下部按钮布局 */
		LinearLayout bottomLayout = new LinearLayout(context);
		bottomLayout.setLayoutParams(total_layoutParams);
		// Type 0 stacks two full-width buttons vertically; the first wrapper has 5*densty bottom
		// padding and the second 5*densty top padding, giving a 10*densty gap.
		if(type==0){
			LinearLayout.LayoutParams bottom_button_layoutParams = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT);
			
			bottom_button_layoutParams.setMargins(densty*0, densty*0, densty*0, densty*0);
			
			bottomLayout.setOrientation(LinearLayout.VERTICAL);
			
			LinearLayout bottomLayout1 = new LinearLayout(context);
			bottomLayout1.setLayoutParams(bottom_button_layoutParams);
			bottomLayout1.setGravity(Gravity.CENTER);
			bottomLayout1.setPadding(densty*0, densty*0, densty*0, densty*5);
			leftButton = new Button(context);
			leftButton.setBackgroundResource(Apis.getResIdNew("drawable", "yingzhan_dialog2_button_selector2"));
			leftButton.setText(buttonTexts[0]);
			leftButton.setTextColor(Color.WHITE);
			leftButton.setGravity(Gravity.CENTER);
			leftButton.setPadding(densty*0, densty*10, densty*0, densty*10);
			leftButton.setOnClickListener(clickListener1);
			bottomLayout1.addView(leftButton,bottom_button_layoutParams);
			
			LinearLayout bottomLayout2 = new LinearLayout(context);
			bottomLayout2.setLayoutParams(bottom_button_layoutParams);
			bottomLayout2.setGravity(Gravity.CENTER);
			bottomLayout2.setPadding(densty*0, densty*5, densty*0, densty*0);
			rightButton = new Button(context);
			rightButton.setBackgroundResource(Apis.getResIdNew("drawable", "yingzhan_dialog2_button_selector2"));
			rightButton.setText(buttonTexts[1]);
			rightButton.setGravity(Gravity.CENTER);
			rightButton.setTextColor(Color.WHITE);
			rightButton.setPadding(densty*0, densty*10, densty*0, densty*10);
			rightButton.setOnClickListener(clickListener2);
			bottomLayout2.addView(rightButton, bottom_button_layoutParams);
			bottomLayout.addView(bottomLayout1, bottom_button_layoutParams);
			bottomLayout.addView(bottomLayout2, bottom_button_layoutParams);
		}else if(type==1){
			// Type 1 puts the two buttons side by side, each wrapper weighted 1 so they split the
			// row evenly, with 10*densty of inner padding on each wrapper (20*densty in all)
			// between them. Button text here is a fixed 15, not buttonTextSize.
			LinearLayout.LayoutParams bottom_button_layoutParams = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT,1.0f);
			
			bottomLayout.setOrientation(HORIZONTAL);
			
			LinearLayout bottomLayout1 = new LinearLayout(context);
			bottomLayout1.setLayoutParams(bottom_button_layoutParams);
			bottomLayout1.setGravity(Gravity.CENTER);
			bottomLayout1.setPadding(densty*0, densty*0, densty*10, densty*0);
			
			
			
			leftButton = new Button(context);
			leftButton.setBackgroundResource(Apis.getResIdNew("drawable", "yingzhan_dialog2_button_selector"));
			leftButton.setText(buttonTexts[0]);
			leftButton.setTextColor(Color.WHITE);
			leftButton.setTextSize(15);
			leftButton.setPadding(densty*0, densty*10, densty*0, densty*10);
			leftButton.setOnClickListener(clickListener1);
			bottomLayout1.addView(leftButton,bottom_button_layoutParams);
			
			LinearLayout bottomLayout2 = new LinearLayout(context);
			bottomLayout2.setLayoutParams(bottom_button_layoutParams);
			bottomLayout2.setGravity(Gravity.CENTER);
			bottomLayout2.setPadding(densty*10, densty*0, densty*0, densty*0);
			rightButton = new Button(context);
			rightButton.setBackgroundResource(Apis.getResIdNew("drawable", "yingzhan_dialog2_button_selector2"));
			rightButton.setText(buttonTexts[1]);
			rightButton.setTextSize(15);
			rightButton.setTextColor(Color.WHITE);
			rightButton.setPadding(densty*0, densty*10, densty*0, densty*10);
			rightButton.setOnClickListener(clickListener2);
			bottomLayout2.addView(rightButton, bottom_button_layoutParams);
			
			bottomLayout.addView(bottomLayout1, bottom_button_layoutParams);
			bottomLayout.addView(bottomLayout2, bottom_button_layoutParams);
		}
		else if(type==2){
			// Type 2 builds only leftButton from buttonTexts[0] and clickListener1; rightButton is
			// not assigned in this branch, so it keeps whatever an earlier CreateView call left
			// there, or null.
			bottomLayout.setOrientation(LinearLayout.VERTICAL);
			
			LinearLayout bottomLayout1 = new LinearLayout(context);
			bottomLayout1.setLayoutParams(total_layoutParams);
			bottomLayout1.setGravity(Gravity.CENTER);
			bottomLayout1.setPadding(densty*0, densty*10, densty*0, densty*0);
			leftButton = new Button(context);
			leftButton.setBackgroundResource(Apis.getResIdNew("drawable", "yingzhan_dialog2_button_selector2"));
			leftButton.setText(buttonTexts[0]);
			// Only this branch applies buttonTextSize; type 0 keeps the Button default size and
			// types 1 and 3 use 15.
			leftButton.setTextSize(buttonTextSize);
			leftButton.setPadding(densty*0, densty*10, densty*0, densty*10);
			leftButton.setTextColor(Color.WHITE);
			leftButton.setGravity(Gravity.CENTER);
			leftButton.setOnClickListener(clickListener1);
			bottomLayout1.addView(leftButton,total_layoutParams);
			
			bottomLayout.addView(bottomLayout1, total_layoutParams);
		}//type==3
		else if(type==3){
			LinearLayout.LayoutParams bottom_button_layoutParams = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT,1.0f);
			
			bottomLayout.setOrientation(HORIZONTAL);
			
			LinearLayout bottomLayout1 = new LinearLayout(context);
			bottomLayout1.setLayoutParams(bottom_button_layoutParams);
			bottomLayout1.setGravity(Gravity.CENTER);
			bottomLayout1.setPadding(densty*0, densty*0, densty*10, densty*0);
			
			
			
			leftButton = new Button(context);
			leftButton.setBackgroundResource(Apis.getResIdNew("drawable", "yingzhan_dialog2_button_selector"));
			leftButton.setText(buttonTexts[0]);
			leftButton.setTextColor(Color.WHITE);
			leftButton.setTextSize(15);
			leftButton.setPadding(densty*0, densty*10, densty*0, densty*10);
			leftButton.setOnClickListener(clickListener1);
			bottomLayout1.addView(leftButton,bottom_button_layoutParams);
			
			LinearLayout bottomLayout2 = new LinearLayout(context);
			bottomLayout2.setLayoutParams(bottom_button_layoutParams);
			bottomLayout2.setGravity(Gravity.CENTER);
			bottomLayout2.setPadding(densty*10, densty*0, densty*0, densty*0);
			rightButton = new Button(context);
			rightButton.setBackgroundResource(Apis.getResIdNew("drawable", "yingzhan_dialog2_button_selector2"));
			rightButton.setText(buttonTexts[1]);
			rightButton.setTextSize(15);
			rightButton.setTextColor(Color.WHITE);
			rightButton.setPadding(densty*0, densty*10, densty*0, densty*10);
			rightButton.setOnClickListener(clickListener2);
			bottomLayout2.addView(rightButton, bottom_button_layoutParams);
			
			bottomLayout.addView(bottomLayout1, bottom_button_layoutParams);
			bottomLayout.addView(bottomLayout2, bottom_button_layoutParams);
		}
		//如果标题名称为空，不添加到容器中
		if(!"".equals(titleText)){
			totalLayout.addView(titleLayout);
		}
		// The add order (title, content, buttons) fixes their top-to-bottom order in the vertical
		// panel.
		totalLayout.addView(contentLayout);
		totalLayout.addView(bottomLayout);
		frameLayout.addView(totalLayout);
		// Added to the RelativeLayout after totalLayout and with no position rules, this image
		// layout is drawn over the panel's top-left area rather than below it.
		if(type==3){
			LinearLayout layout =new LinearLayout(context);
			LayoutParams imageViewParams =new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			layout.setLayoutParams(imageViewParams);
			ImageView imageView =new ImageView(context);
			imageView.setBackgroundResource(Apis.getResIdNew("drawable", "bzzg"));
			layout.addView(imageView, imageViewParams);
			layout.setGravity(Gravity.RIGHT);
			frameLayout.addView(layout, imageViewParams);
		}
		// Each call builds new views and replaces leftButton and rightButton, so references kept
		// from an earlier call point into the old tree.
		return frameLayout;
	}

	public int getType() {
		return type;
	}
	//0为两个按钮，1为并列两个按钮，2为一个按钮
	public void setType(int type) {
		this.type = type;
	}
	private Button leftButton;
	private Button rightButton;
	

}
