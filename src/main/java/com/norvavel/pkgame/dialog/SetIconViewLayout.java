/*
 * Builds in code a centered photo-change panel. It holds a title image, a row of three empty text
 * views, and two button rows, one for camera and one for local album, each made of an icon and a
 * label. Margins and widths are density-independent values scaled by display density. Callers
 * attach behavior with the two setters, which put the listeners on the whole button rows.
 */
package com.norvavel.pkgame.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvavel.pkgame.Apis;

public class SetIconViewLayout extends LinearLayout{

	private ImageView title;
	private LinearLayout llphoto;
	private LinearLayout llcamera;
	private Button cameraBtn;
	private Button photoBtn;
	private ImageView topLine;
	private Context context;
	/**
	 * 10 dp in pixels, used as the base unit for the horizontal margins.
	 */
	private int content_left_margin;
	private LinearLayout llaward;
	/**
	 * 300 dp in pixels, used as the minimum width of the text row.
	 */
	private int editText_width;
	private int text_size;
	public SetIconViewLayout(Context context) {
		super(context);
		this.context = context;
		
		// Display density; at density 2.0 the base margin is 20 px, the minimum row width is 600
		// px and the title margins are 34 px.
		float v = context.getResources().getDisplayMetrics().density;
		int maxWidth = context.getResources().getDisplayMetrics().widthPixels;
			
		int rlHeight = Apis.getScreenHeight();
		int rlWidth  = Apis.getScreenWidth();
				
		int RegisterDlgHeight = rlHeight * 300 / 480;
		int RegisterDlgWidth  = rlWidth * 360 / 850;	
		
		 content_left_margin = (int) ( v * 10);
		 editText_width = (int) (v * 300);
		 text_size = 15;
		 int ivLoginIconWidth = (int)(100*v);
		
		// Fills its parent and centers the panel within it.
		this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		this.setGravity(Gravity.CENTER);
		
		// A wrap-content wrapper, so the panel takes only its natural size in the centered parent.
		LinearLayout cLL=new LinearLayout(getContext());
		LayoutParams cp = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		cLL.setLayoutParams(cp);
		cLL.setPadding(0, 0, 0, 0);		
		cLL.setGravity(Gravity.CENTER);
		
		LinearLayout llDialog = new LinearLayout(getContext());
		LayoutParams lp_llDialog = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		llDialog.setLayoutParams(lp_llDialog);
		llDialog.setOrientation(LinearLayout.VERTICAL);
		// The background drawable is looked up by name.
		llDialog.setBackgroundResource(Apis.getResIdNew("drawable", "pk_my_update_bg"));
		llDialog.setPadding(0, 0, 0, 0);
		
		LayoutParams mTextParam = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		mTextParam.gravity = Gravity.CENTER;
		// Leaves 17 dp above and below the title image, centered horizontally.
		mTextParam.setMargins(0, (int)(17*v), 0, (int)(17*v));
		title = new ImageView(getContext());
		title.setBackgroundResource(Apis.getResIdNew("drawable", "pk_photo_modify"));
		llDialog.addView(title,mTextParam);
		
		llaward = new LinearLayout(getContext());
		llaward.setMinimumWidth(editText_width);
		llaward.setOrientation(LinearLayout.HORIZONTAL);
		llaward.setGravity(Gravity.CENTER);
		
		ImageView ivaward = new ImageView(getContext());
		ivaward.setBackgroundResource(Apis.getResIdNew("drawable", "dou"));
		// A fixed 30 by 30 raw pixels with 5 px vertical margins, not scaled by density.
		LayoutParams pdou = new LayoutParams(30,30);
		pdou.setMargins(0, 5, 0,5);
		ivaward.setLayoutParams(pdou);
		TextView tvaward = new TextView(getContext());
		tvaward.setText("");
		tvaward.setTextColor(Color.BLACK);
		tvaward.setTextSize(16f);
		// This one params object is shared by all three text views in the row.
		LayoutParams paward = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		tvaward.setLayoutParams(paward);
		
		// All three texts start empty, so the row shows only its minimum width until they are
		// filled; the middle one is red.
		TextView tvnumber = new TextView(getContext());
		tvnumber.setText("");
		tvnumber.setTextColor(Color.RED);
		tvnumber.setTextSize(16f);
		tvnumber.setLayoutParams(paward);
		
		TextView tvnumber1 = new TextView(getContext());
		tvnumber1.setText("");
		tvnumber1.setTextColor(Color.BLACK);
		tvnumber1.setTextSize(16f);
		tvnumber1.setLayoutParams(paward);
		
		// The order sets the left-to-right layout: black, red, black.
		llaward.addView(tvaward);
		llaward.addView(tvnumber);
		llaward.addView(tvnumber1);
		
		// The whole row is the click target; setCameraBtnOnClickListener attaches to this layout,
		// not to the icon or the label.
		llcamera = new LinearLayout(getContext());
		llcamera.setBackgroundResource(Apis.getResIdNew("drawable", "btn_me_take_photo"));
		llcamera.setOrientation(LinearLayout.HORIZONTAL);
		llcamera.setGravity(Gravity.CENTER);
		
		ImageView ivcamera = new ImageView(getContext());
		ivcamera.setMaxHeight(10);
		ivcamera.setBackgroundResource(Apis.getResIdNew("drawable", "paizhao"));
		// This params object is shared by the icon and the label in both button rows: base margin
		// on each side and 5 px above and below.
		LayoutParams pcamera = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		pcamera.setMargins(content_left_margin, 5, content_left_margin,5 );
		ivcamera.setLayoutParams(pcamera);
		TextView tvcamera = new TextView(getContext());
		// Spaces pad the two-character label so it sits closer in width to the four-character
		// album label.
		tvcamera.setText("  拍  照  ");
		tvcamera.setTextColor(Color.WHITE);
		tvcamera.setTextSize(18f);
		tvcamera.setGravity(Gravity.CENTER);
		tvcamera.setLayoutParams(pcamera);
		llcamera.addView(ivcamera);
		llcamera.addView(tvcamera);
		
		llphoto = new LinearLayout(getContext());
		llphoto.setBackgroundResource(Apis.getResIdNew("drawable", "btn_me_local"));
		llphoto.setOrientation(LinearLayout.HORIZONTAL);
		llphoto.setGravity(Gravity.CENTER);
		
		ImageView ivphoto = new ImageView(getContext());
		ivphoto.setMaxHeight(10);
		ivphoto.setBackgroundResource(Apis.getResIdNew("drawable", "zhaopian"));
		ivphoto.setLayoutParams(pcamera);
		TextView tvphoto = new TextView(getContext());
		tvphoto.setText("本地相册");
		tvphoto.setTextColor(Color.WHITE);
		tvphoto.setTextSize(18f);
		tvphoto.setGravity(Gravity.CENTER);
		tvphoto.setLayoutParams(pcamera);
		llphoto.addView(ivphoto);
		llphoto.addView(tvphoto);
		
		LinearLayout.LayoutParams params0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// At density 2.0 the award row gets 40 px horizontally and 40 px above and below.
		params0.setMargins(content_left_margin *2, (int)(20 * v), content_left_margin *2, (int)(20 * v));
        params0.gravity = Gravity.CENTER;
        
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The camera row has no top gap and 15 dp below it.
        params.setMargins(content_left_margin *2, 0, content_left_margin *2, (int)(15 * v));
        params.gravity = Gravity.CENTER;
        
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The album row has 20 dp below it, the bottom edge of the panel.
        params2.setMargins(content_left_margin *2, 0, content_left_margin *2, (int)(20 * v));
        params2.gravity = Gravity.CENTER;
		
        // The order of addition sets the vertical order: title, text row, camera, album.
        llDialog.addView(llaward,params0);
        llDialog.addView(llcamera,params);
        llDialog.addView(llphoto,params2);
        
        cLL.addView(llDialog);
		addView(cLL);
		
	}
	

	public void setCameraBtnOnClickListener(OnClickListener listener) {
		llcamera.setOnClickListener(listener);
	}

	

	/**
	 * Like the camera setter, this targets the whole row layout.
	 */
	public void setPhotoBtnOnClickListener(OnClickListener listener) {
		llphoto.setOnClickListener(listener);
	}

	
}
