/*
 * A themed modal dialog with an optional title bar, up to three lines of content, two clickable
 * text buttons and extra sections for a score and a rank. Callers set texts, contents, listener
 * and the four visibility ints through a constructor or setters, then call showMyDialog. The first
 * show runs onCreate, which finds every view in mydialog_layout_tom_new by name and copies the
 * stored values into them. Values changed after that first show do not reach the views. Each
 * button first closes the dialog, subject to isDismiss, and then calls the matching
 * DialogClickListener method.
 */
package com.norvavel.pkgame.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvavel.pkgame.Apis;

public class MyDialog extends Dialog {
	private CharSequence title = "";
	private String isHighest;
	private String paimingText;
	private String winDouText;
	private String leftBtnText;
	private String rightBtnText;
	private Context context;
	private TextView titleTv;
	private RelativeLayout titleLayout;
	private ImageView titleIv;
	private LinearLayout contentLayout;
	private LinearLayout myDialog_ll_cb;
	private TextView leftBtn;
	private TextView rightBtn;
	private TextView contentTv1;
	private TextView contentTv2;
	private TextView contentTv3;
	private LinearLayout mydialog_title_framelayout1;
	private FrameLayout mydialog_title_framelayout2;
	private TextView myDialog_TV_WinDou;
	private TextView myDialog_TV_PaiMing;
	private DialogClickListener clickListener;
	private CharSequence[] contents;

	private boolean isTitleCenter; // 是否标题居中
	/**
	 * These four ints go straight to setVisibility in onCreate; the default 0 is View.VISIBLE, so
	 * each optional section shows unless set to View.INVISIBLE or View.GONE.
	 */
	private int rightgone = 0;
	private int fl1gone = 0;
	private int fl2gone = 0;
	private int cbgone = 0;
	/**
	 * When false, the buttons still call the listener but leave the dialog open.
	 */
	private boolean isDismiss = true;

	private ImageButton fenxiang_weixin; // 微信分享

	/**
	 * With this constructor the title stays empty, so onCreate hides the title bar, and
	 * clickListener stays null until setClickListener is called.
	 */
	public MyDialog(Context context) {
		super(context, Apis.getResIdNew("style", "PKGameDialog"));
		this.context = context;
	}

	public MyDialog(Context context, DialogClickListener clickListener,
			Context context2, CharSequence title, CharSequence[] contents,
			TextView titleTv, TextView contentTv1, TextView contentTv2,
			TextView contentTv3, RelativeLayout titleLayout, ImageView titleIv,
			LinearLayout contentLayout, LinearLayout myDialog_ll_cb,
			TextView leftBtn, TextView rightBtn, String isHighest,
			String leftBtnText, String rightBtnText, boolean isTitleCenter,
			LinearLayout mydialog_title_framelayout1,
			FrameLayout mydialog_title_framelayout2,
			TextView myDialog_TV_WinDou, TextView myDialog_TV_PaiMing,
			int rightgone, int fl1gone, int fl2gone, int cbgone,
			boolean isDismiss) {
		// Unlike the other constructors this one uses the default dialog theme. The view arguments
		// are replaced in onCreate by the ones found in the layout.
		super(context);
		this.context = context;
		this.clickListener = clickListener;
		this.title = title;
		this.contents = contents;
		this.titleTv = titleTv;
		this.contentTv1 = contentTv1;
		this.contentTv2 = contentTv2;
		this.contentTv3 = contentTv3;
		this.titleLayout = titleLayout;
		this.titleIv = titleIv;
		this.contentLayout = contentLayout;
		this.myDialog_ll_cb = myDialog_ll_cb;
		this.leftBtn = leftBtn;
		this.rightBtn = rightBtn;
		this.isHighest = isHighest;
		this.leftBtnText = leftBtnText;
		this.rightBtnText = rightBtnText;
		this.isTitleCenter = isTitleCenter;

		this.mydialog_title_framelayout1 = mydialog_title_framelayout1;
		this.mydialog_title_framelayout2 = mydialog_title_framelayout2;
		this.myDialog_TV_WinDou = myDialog_TV_WinDou;
		this.myDialog_TV_PaiMing = myDialog_TV_PaiMing;
		this.rightgone = rightgone;
		this.fl1gone = fl1gone;
		this.fl2gone = fl2gone;
		this.cbgone = cbgone;
		this.isDismiss = isDismiss;
	}

	/**
	 * Leaves the visibility ints at View.VISIBLE and isDismiss at true.
	 */
	public MyDialog(Context context, CharSequence title,
			DialogClickListener clickListener, CharSequence[] contents,
			String isHighest, String leftBtnText, String rightBtnText,
			boolean isTitleCenter) {
		super(context, Apis.getResIdNew("style", "PKGameDialog"));
		this.title = title;
		this.context = context;
		this.isTitleCenter = isTitleCenter;
		this.clickListener = clickListener;
		this.contents = contents;
		this.isHighest = isHighest;
		this.leftBtnText = leftBtnText;
		this.rightBtnText = rightBtnText;

	}

	public boolean isTitleCenter() {
		return isTitleCenter;
	}

	public void setTitleCenter(boolean isTitleCenter) {
		this.isTitleCenter = isTitleCenter;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must contain every id looked up below; a missing one leaves its field null,
		// and the following setVisibility or setText then throws.
		setContentView(Apis.getResIdNew("layout", "mydialog_layout_tom_new"));
		titleLayout = (RelativeLayout) findViewById(Apis.getResIdNew("id",
				"mydialog_title_ralativelayout"));
		titleTv = (TextView) findViewById(Apis.getResIdNew("id",
				"mydialog_title_textView"));
		contentTv1 = (TextView) findViewById(Apis.getResIdNew("id",
				"mydialog_title_content1_textview"));
		contentTv2 = (TextView) findViewById(Apis.getResIdNew("id",
				"mydialog_title_content2_textview"));
		contentTv3 = (TextView) findViewById(Apis.getResIdNew("id",
				"mydialog_title_content3_textview"));
		titleIv = (ImageView) findViewById(Apis.getResIdNew("id",
				"mydialog_title_historyhighest_imageview"));
		contentLayout = (LinearLayout) findViewById(Apis.getResIdNew("id",
				"mydialog_content_linearlayout"));
		leftBtn = (TextView) findViewById(Apis.getResIdNew("id",
				"mydialog_title_leftbtn_textview"));
		rightBtn = (TextView) findViewById(Apis.getResIdNew("id",
				"mydialog_title_rightbtn_textview"));
		// rightgone applies only to the right button; the left button's visibility is not changed
		// here.
		rightBtn.setVisibility(rightgone);

		mydialog_title_framelayout1 = (LinearLayout) findViewById(Apis
				.getResIdNew("id", "mydialog_title_framelayout1"));
		mydialog_title_framelayout1.setVisibility(fl1gone);

		mydialog_title_framelayout2 = (FrameLayout) findViewById(Apis
				.getResIdNew("id", "mydialog_title_framelayout2"));
		mydialog_title_framelayout2.setVisibility(fl2gone);

		myDialog_TV_WinDou = (TextView) findViewById(Apis.getResIdNew("id",
				"mydialog_textview_windou"));
		myDialog_TV_PaiMing = (TextView) findViewById(Apis.getResIdNew("id",
				"mydialog_textview_paiming"));

		myDialog_ll_cb = (LinearLayout) findViewById(Apis.getResIdNew("id",
				"myDialog_ll_cb"));
		myDialog_ll_cb.setVisibility(cbgone);

		// A null or empty title hides the whole title bar. Otherwise the record image shows only
		// when isHighest is "1", and is INVISIBLE, keeping its space, in any other case.
		if ("".equals(title) || null == title) {
			titleLayout.setVisibility(View.GONE);
		} else {
			titleLayout.setVisibility(View.VISIBLE);
			if ("1".equals(isHighest)) {
				titleIv.setVisibility(View.VISIBLE);
			} else {
				titleIv.setVisibility(View.INVISIBLE);
			}
		}
		titleTv.setText(title);
		// Both branches make the title white; only the centring depends on isTitleCenter.
		if (isTitleCenter) {
			titleTv.setGravity(Gravity.CENTER);
			titleTv.setTextColor(Color.WHITE);
		} else {
			titleTv.setTextColor(Color.WHITE);
		}
		leftBtn.setText(leftBtnText);
		leftBtn.setOnClickListener(new android.view.View.OnClickListener() {

			public void onClick(View v) {
				// The dialog closes before the callback runs. clickListener must be non-null by
				// the time either button is clicked.
				closeDialog();
				clickListener.onclickLeftBtn();
			}
		});

		rightBtn.setText(rightBtnText);
		rightBtn.setOnClickListener(new android.view.View.OnClickListener() {

			public void onClick(View v) {
				closeDialog();
				clickListener.onclickRightBtn();
			}
		});

		// Content is placed by count: one item fills only the first line; two fill the first and
		// third, with the middle hidden; three fill all. Any other length, including zero, leaves
		// the three lines with the layout's text. A null array also skips the score and rank texts
		// below.
		if (contents != null) {
			if (contents.length == 1) {
				contentTv1.setText(contents[0]);
				contentTv2.setVisibility(View.GONE);
				contentTv3.setVisibility(View.GONE);
			} else if (contents.length == 2) {
				contentTv1.setText(contents[0]);
				contentTv2.setVisibility(View.GONE);
				contentTv3.setText(contents[1]);
			}

			else if (contents.length == 3) {
				contentTv1.setText(contents[0]);
				contentTv2.setText(contents[1]);
				contentTv3.setText(contents[2]);
			}
			// winDouText and paimingText must be set before the first show; a null value leaves
			// the TextView empty.
			myDialog_TV_WinDou.setText(winDouText);
			myDialog_TV_PaiMing.setText(paimingText);
		}
	}

	public CharSequence getTitle() {
		return title;
	}

	public void setTitle(CharSequence title) {
		this.title = title;
	}

	/**
	 * show() comes first so that onCreate has run and the window exists before resizing. The
	 * context must be an Activity because of the cast below.
	 */
	public void showMyDialog() {
		show();
		WindowManager.LayoutParams params = getWindow().getAttributes();
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		int width = dm.widthPixels;
		// The density is truncated to an int before multiplying: at 1080 pixels and density 2.75,
		// (int) 2.75 = 2, so the width is 1080 − 120 = 960.
		params.width = width
				- (int) context.getResources().getDisplayMetrics().density * 60;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(params);
		getWindow().setGravity(Gravity.CENTER);
	}

	public String getWinDouText() {
		return winDouText;
	}

	public void setWinDouText(String winDouText) {
		this.winDouText = winDouText;
	}

	public String getPaimingText() {
		return paimingText;
	}

	public void setPaimingText(String paimingText) {
		this.paimingText = paimingText;
	}

	/**
	 * Both buttons dismiss only through here; with isDismiss false, the dialog stays until
	 * dismissed elsewhere.
	 */
	public void closeDialog() {
		if(isDismiss){
			dismiss();
		}
	}

	public DialogClickListener getClickListener() {
		return clickListener;
	}

	public void setClickListener(DialogClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public CharSequence[] getContents() {
		return contents;
	}

	public void setContents(CharSequence[] contents) {
		this.contents = contents;
	}

	/**
	 * Callers implement this; one method runs per button click, after closeDialog.
	 */
	public interface DialogClickListener {
		void onclickLeftBtn();

		void onclickRightBtn();
	}
	/**
	 * Writes the same field as setDismiss.
	 */
	public void setisDialogDismiss(boolean flag){
		this.isDismiss=flag;
	}

	public TextView getContentTv1() {
		return contentTv1;
	}

	/**
	 * onCreate overwrites this and the other view fields from the layout on first show. View
	 * setters called before then have no effect, and view getters return null until then unless
	 * the long constructor supplied a view.
	 */
	public void setContentTv1(TextView contentTv1) {
		this.contentTv1 = contentTv1;
	}

	public TextView getContentTv2() {
		return contentTv2;
	}

	public void setContentTv2(TextView contentTv2) {
		this.contentTv2 = contentTv2;
	}

	public TextView getContentTv3() {
		return contentTv3;
	}

	public void setContentTv3(TextView contentTv3) {
		this.contentTv3 = contentTv3;
	}

	public String getIsHighest() {
		return isHighest;
	}

	public void setIsHighest(String isHighest) {
		this.isHighest = isHighest;
	}

	public String getLeftBtnText() {
		return leftBtnText;
	}

	public void setLeftBtnText(String leftBtnText) {
		this.leftBtnText = leftBtnText;
	}

	/**
	 * Read only in onCreate, so it must be set before the first show; the same holds for
	 * setFl1gone, setFl2gone and setCbgone.
	 */
	public void setRightgone(int rightgone) {
		this.rightgone = rightgone;
	}

	public String getRightBtnText() {
		return rightBtnText;
	}

	public void setRightBtnText(String rightBtnText) {
		this.rightBtnText = rightBtnText;
	}

	public LinearLayout getMyDialog_ll_cb() {
		return myDialog_ll_cb;
	}

	public void setMyDialog_ll_cb(LinearLayout myDialog_ll_cb) {
		this.myDialog_ll_cb = myDialog_ll_cb;
	}

	public LinearLayout getMydialog_title_framelayout1() {
		return mydialog_title_framelayout1;
	}

	public void setMydialog_title_framelayout1(
			LinearLayout mydialog_title_framelayout1) {
		this.mydialog_title_framelayout1 = mydialog_title_framelayout1;
	}

	public FrameLayout getMydialog_title_framelayout2() {
		return mydialog_title_framelayout2;
	}

	public void setMydialog_title_framelayout2(
			FrameLayout mydialog_title_framelayout2) {
		this.mydialog_title_framelayout2 = mydialog_title_framelayout2;
	}

	public TextView getMyDialog_TV_WinDou() {
		return myDialog_TV_WinDou;
	}

	public void setMyDialog_TV_WinDou(TextView myDialog_TV_WinDou) {
		this.myDialog_TV_WinDou = myDialog_TV_WinDou;
	}

	public TextView getMyDialog_TV_PaiMing() {
		return myDialog_TV_PaiMing;
	}

	public void setMyDialog_TV_PaiMing(TextView myDialog_TV_PaiMing) {
		this.myDialog_TV_PaiMing = myDialog_TV_PaiMing;
	}

	public TextView getTitleTv() {
		return titleTv;
	}

	public void setTitleTv(TextView titleTv) {
		this.titleTv = titleTv;
	}

	public RelativeLayout getTitleLayout() {
		return titleLayout;
	}

	public void setTitleLayout(RelativeLayout titleLayout) {
		this.titleLayout = titleLayout;
	}

	public ImageView getTitleIv() {
		return titleIv;
	}

	public void setTitleIv(ImageView titleIv) {
		this.titleIv = titleIv;
	}

	public LinearLayout getContentLayout() {
		return contentLayout;
	}

	public void setContentLayout(LinearLayout contentLayout) {
		this.contentLayout = contentLayout;
	}

	public TextView getLeftBtn() {
		return leftBtn;
	}

	public void setLeftBtn(TextView leftBtn) {
		this.leftBtn = leftBtn;
	}

	public TextView getRightBtn() {
		return rightBtn;
	}

	public void setRightBtn(TextView rightBtn) {
		this.rightBtn = rightBtn;
	}

	public int getFl1gone() {
		return fl1gone;
	}

	/**
	 * Pass View.VISIBLE, View.INVISIBLE or View.GONE, since onCreate hands the value directly to
	 * setVisibility.
	 */
	public void setFl1gone(int fl1gone) {
		this.fl1gone = fl1gone;
	}

	public int getFl2gone() {
		return fl2gone;
	}

	public void setFl2gone(int fl2gone) {
		this.fl2gone = fl2gone;
	}

	public int getCbgone() {
		return cbgone;
	}

	public void setCbgone(int cbgone) {
		this.cbgone = cbgone;
	}

	public boolean isDismiss() {
		return isDismiss;
	}

	/**
	 * closeDialog reads this at click time, so changing it while the dialog is showing affects the
	 * next button click.
	 */
	public void setDismiss(boolean isDismiss) {
		this.isDismiss = isDismiss;
	}

	/**
	 * Returns the stored value, not the right button's current visibility.
	 */
	public int getRightgone() {
		return rightgone;
	}

}
