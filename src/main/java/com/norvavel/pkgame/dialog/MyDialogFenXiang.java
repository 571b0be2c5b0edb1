/*
 * Builds a result dialog with a title, up to three content lines, left and right text buttons and
 * three image buttons. Each button closes the dialog when allowed and then reports to a
 * DialogClickListenerFenXiang. Constructors and setters only store values in fields. onCreate runs
 * on the first show: it inflates the layout, looks up every view again and applies those fields,
 * so texts, contents and visibility values must be set before showMyDialog. The share button
 * builds a web-page share carrying the score and ids, starts WXEntryActivity and logs a "c10"
 * command record. showMyDialog then sizes the window to the screen width minus a margin.
 */
package com.norvavel.pkgame.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvavel.pkgame.Apis;
import com.norvavel.pkgame.service.MobileEduService;
import com.norvavel.pkgame.share.ActionShare;
import com.norvavel.pkgame.share.ShareWebPage;
import com.norvavel.pkgame.wxapi.WXEntryActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 分享的Dialog
 * 
 */
public class MyDialogFenXiang extends Dialog {

    /**
     * fenxiang_jixu and fenxiang_pk are looked up on every creation; fenxiang_weixin is looked up
     * only when the share flag is not "0".
     */
    private ImageButton fenxiang_jixu;

    private ImageButton fenxiang_pk;

    private ImageButton fenxiang_weixin;

    // 是否有分享（"0"表示没有）
    private String share;

    /**
     * Read only when the share button is tapped, where it goes into the link's score parameter,
     * the description and the "score" extra. If it was never set, string concatenation writes
     * "null".
     */
    public String upScore;

    /**
     * Used to start the share activity. showMyDialog casts it to Activity, so it must be an
     * Activity there.
     */
    private Context context;

    private CharSequence title = "";

    /**
     * onCreate reads contents.length, so this must be non-null before the first show.
     */
    private CharSequence[] contents;

    /**
     * onCreate replaces each of these view references with a lookup in the inflated layout, so
     * views passed in earlier are overwritten.
     */
    private TextView titleTv;

    private TextView contentTv1;

    private TextView contentTv2;

    private TextView contentTv3;

    private RelativeLayout titleLayout;

    private ImageView titleIv;

    private LinearLayout contentLayout;

    private TextView leftBtn;

    private TextView rightBtn;

    
    //是否是最高分
    private String isHighest;

    // 左右按钮的字
    private String leftBtnText;

    private String rightBtnText;

    // title是否居中
    private boolean isTitleCenter;
    
    
    /**
     * Re-looked up in onCreate; its visibility comes from fl1gone.
     */
    private FrameLayout mydialog_title_framelayout1;
    
    
    private FrameLayout mydialog_title_framelayout2;
    
    //底部的添加和您超过x%的用户..昨天赢取点数的TextView
    private TextView myDialog_TV_WinDou,myDialog_TV_PaiMing;
    
    //添加的整个LinearLayout
    private LinearLayout myDialog_ll_cb;
    
    //分享按钮所在的LinearLayout
    private LinearLayout fenxiang_ll;

    //右边按钮是否显示(0显示/8and4都是隐藏)
    private int rightgone=0;
    
    //第一个frameLayout是否显示
    private int fl1gone=0;
    
  //第二个frameLayout是否显示
    private int fl2gone=0;
    
    //添加的整个LinearLayout是否显示
    private int cbgone=0;
    
    
    
    //点击按钮是是否关闭
    private boolean isDismiss=true;
    
    /**
     * Copied into myDialog_TV_WinDou only in onCreate, so changes after the first show are not
     * applied by this class.
     */
    private String winDouText;
    
    private String paimingText;
    
    /**
     * Called after closeDialog in every button handler, so it must be non-null before any button
     * is tapped.
     */
    private DialogClickListenerFenXiang clickListener;

    public MyDialogFenXiang(Context context) {
	// The theme is resolved by name at run time through Apis. Contents stay null, so setContents
	// is needed before showing.
	super(context, Apis.getResIdNew("style", "PKGameDialog"));
	this.context = context;
    }

    public MyDialogFenXiang(Context context, DialogClickListenerFenXiang clickListener,Context context2, CharSequence title, CharSequence[] contents, TextView titleTv, TextView contentTv1, TextView contentTv2, TextView contentTv3, RelativeLayout titleLayout, ImageView titleIv, LinearLayout contentLayout, LinearLayout myDialog_ll_cb, TextView leftBtn, TextView rightBtn, String isHighest, String leftBtnText, String rightBtnText, boolean isTitleCenter,FrameLayout mydialog_title_framelayout1,FrameLayout mydialog_title_framelayout2,TextView myDialog_TV_WinDou,TextView myDialog_TV_PaiMing,int rightgone,int fl1gone,int fl2gone,int cbgone,LinearLayout fenxiang_ll,boolean isDismiss) {

	// Unlike the other constructors, no style is passed here, so the dialog gets the context's
	// default dialog theme. winDouText and paimingText are not taken here and must come from their
	// setters.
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
	this.mydialog_title_framelayout1=mydialog_title_framelayout1;
	this.mydialog_title_framelayout2=mydialog_title_framelayout2;
	this.myDialog_TV_WinDou=myDialog_TV_WinDou;
	this.myDialog_TV_PaiMing=myDialog_TV_PaiMing;
	this.rightgone=rightgone;
	this.fl1gone=fl1gone;
	this.fl2gone=fl2gone;
	this.cbgone=cbgone;
	this.isDismiss=isDismiss;
	this.fenxiang_ll=fenxiang_ll;
    }

    /**
     * @param context
     * @param title
     * @param clickListener
     * @param contents
     * @param isHighest
     *            是不是最高分，1-是 0-否
     * @param isTitleCenter
     *            标题是否居中
     */
    public MyDialogFenXiang(Context context, CharSequence title, DialogClickListenerFenXiang clickListener, CharSequence[] contents, String isHighest, String leftBtnText, String rightBtnText, boolean isTitleCenter) {

	// Themed like the minimal constructor. The visibility ints keep their default of 0, which is
	// View.VISIBLE, and isDismiss stays true.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// Read when the dialog is created, not when it is built; equals() needs Apis.ishasshare to be
	// non-null.
	share = Apis.ishasshare;
	setContentView(Apis.getResIdNew("layout", "mydialog_layout_tom_fenxiang"));
	titleLayout = (RelativeLayout) findViewById(Apis.getResIdNew("id", "mydialog_title_ralativelayout"));
	fenxiang_ll = (LinearLayout) findViewById(Apis.getResIdNew("id", "fenxiang_ll"));
	// Any value other than "0" shows the share row and wires its button. For "0" the row's
	// visibility is left as the layout defines it.
	if (!share.equals("0")) {
	    fenxiang_ll.setVisibility(View.VISIBLE);
	    fenxiang_weixin = (ImageButton) findViewById(Apis.getResIdNew("id", "fenxiang_fenxiang"));
	    fenxiang_weixin.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
	    	String name=Apis.getInstance().getAppNameByPackageNameQuan();
	    	
	        String tempname=" ";
	        try {
	        	// If GB2312 is unsupported, the exception is printed and tempname stays a single
	        	// space, so the gamename parameter still exists.
	        	tempname=URLEncoder.encode(name,"GB2312");
	        } catch (UnsupportedEncodingException e) {
	        	e.printStackTrace();
	        }
	    	Apis.getInstance();
	    	String imgurl=Apis.sharePic;
	    	String linkurl1="http://games.example/cogame/share/share.jsp?";
	    	Apis.getInstance();
	    	String linkurl2="communityid="+Apis.deviceId;
	    	String linkurl3="&score="+upScore;
	    	String linkurl5="&uid="+Apis.Uid;
	    	Apis.getInstance();
	    	String linkurl6="&sdkvsn="+Apis.PKGAME_VERSION;
	    	String linkurl4="&gamename="+tempname;
	    	// The query parameters are joined in this order: communityid, score, gamename, uid,
	    	// sdkvsn.
	    	String linkurl=linkurl1+linkurl2+linkurl3+linkurl4+linkurl5+linkurl6;
	    	int zhenfu=10;
	        // Math.random()*10 cast to int gives 0 to 9. The five odd values pick the first
	        // description and the five even ones the second. For example, 0.73 gives 7, which is
	        // odd, so the first text is used.
	        int higher1=(int) (Math.random() * zhenfu);
	        String desc="";  String tip ="";
			if(higher1%2==1){
				//低分开始
			    	desc ="不得高分（"+upScore+"分），我浑身难受";
			}else{
			    	desc ="高分（"+upScore+"分）几时有，我来玩"+Apis.getInstance().getAppNameByPackageNameQuan();
			}
			// tip is always empty here, so the share title is just the app name.
			ActionShare actionshare = new ActionShare(new ShareWebPage(imgurl, linkurl, name + tip, desc));
	    	Intent shareActivityIntent=new Intent(context,WXEntryActivity.class);
			shareActivityIntent.putExtra("share", actionshare);
			shareActivityIntent.putExtra("score", upScore);
			// The share activity starts before the record is logged and the dialog closes. The
			// listener is told last, with 2 meaning share.
			context.startActivity(shareActivityIntent);
			
			
			MobileEduService.getInstance().clientcmdrecord(null, "c10");
			closeDialog();
			
			clickListener.onclickfenxiangBtn(2);
		}
	    });
	}

	titleTv = (TextView) findViewById(Apis.getResIdNew("id", "mydialog_title_textView"));
	contentTv1 = (TextView) findViewById(Apis.getResIdNew("id", "mydialog_title_content1_textview"));
	contentTv2 = (TextView) findViewById(Apis.getResIdNew("id", "mydialog_title_content2_textview"));
	contentTv3 = (TextView) findViewById(Apis.getResIdNew("id", "mydialog_title_content3_textview"));
	titleIv = (ImageView) findViewById(Apis.getResIdNew("id", "mydialog_title_historyhighest_imageview"));
	contentLayout = (LinearLayout) findViewById(Apis.getResIdNew("id", "mydialog_content_linearlayout"));
	leftBtn = (TextView) findViewById(Apis.getResIdNew("id", "mydialog_title_leftbtn_textview"));
	rightBtn = (TextView) findViewById(Apis.getResIdNew("id", "mydialog_title_rightbtn_textview"));
	// Content lines and both text buttons start hidden. Only rightBtn gets its visibility set
	// again, from rightgone.
	contentTv1.setVisibility(View.GONE);
	contentTv2.setVisibility(View.GONE);
	contentTv3.setVisibility(View.GONE);
	leftBtn.setVisibility(View.GONE);
	rightBtn.setVisibility(View.GONE);
	fenxiang_pk=(ImageButton) findViewById(Apis.getResIdNew("id", "fenxiang_pk"));
	fenxiang_jixu=(ImageButton) findViewById(Apis.getResIdNew("id", "fenxiang_jixuyouxi"));

    fenxiang_pk.setOnClickListener(new View.OnClickListener() {
	@Override
	public void onClick(View v) {
		closeDialog();
		// 1 is reported for fenxiang_pk.
		clickListener.onclickfenxiangBtn(1);
	}
    });
    
   
    fenxiang_jixu.setOnClickListener(new View.OnClickListener() {
    	@Override
    	public void onClick(View v) {
    		closeDialog();
    		// 3 is reported for fenxiang_jixu.
    		clickListener.onclickfenxiangBtn(3);	
    	}
        });
    // The int is passed straight to setVisibility: 0 shows the view, 4 hides it but keeps its
    // space, and 8 removes it from the layout. The same applies to fl1gone, fl2gone and cbgone
    // below.
    rightBtn.setVisibility(rightgone);    
 //设置frame
    mydialog_title_framelayout1=(FrameLayout) findViewById(Apis.getResIdNew("id", "mydialog_title_framelayout1"));
    mydialog_title_framelayout1.setVisibility(fl1gone);
    
    mydialog_title_framelayout2=(FrameLayout) findViewById(Apis.getResIdNew("id", "mydialog_title_framelayout2"));
    mydialog_title_framelayout2.setVisibility(fl2gone);
    
    myDialog_TV_WinDou=(TextView) findViewById(Apis.getResIdNew("id", "mydialog_textview_windou"));
    
    myDialog_TV_PaiMing=(TextView) findViewById(Apis.getResIdNew("id", "mydialog_textview_paiming"));
    
    myDialog_ll_cb=(LinearLayout) findViewById(Apis.getResIdNew("id", "myDialog_ll_cb"));
    myDialog_ll_cb.setVisibility(cbgone);
    
    // "".equals only matches a String, so an empty non-String CharSequence still takes the else
    // branch and shows the title.
    if ("".equals(title) || title == null) {
	// 无标题
	titleLayout.setVisibility(View.GONE);
    } else {
	titleLayout.setVisibility(View.VISIBLE);
	if ("1".equals(isHighest)) {
	    titleIv.setVisibility(View.VISIBLE);

	} else {

	    // INVISIBLE rather than GONE keeps the image's space, so the title text does not shift
	    // when the mark is absent.
	    titleIv.setVisibility(View.INVISIBLE);
	}
    }

    titleTv.setText(title);
    leftBtn.setText(leftBtnText);
    leftBtn.setOnClickListener(new View.OnClickListener() {

	@Override
	public void onClick(View v) {

		closeDialog();
		clickListener.onclickLeftBtn();
	}
    });
    rightBtn.setText(rightBtnText);
    rightBtn.setOnClickListener(new View.OnClickListener() {

	@Override
	public void onClick(View v) {
	    closeDialog();
	    clickListener.onclickRightBtn();

	}
    });

    // Texts are set only for lengths 1 to 3. An empty or longer array leaves all three text views
    // untouched.
    if (contents.length == 1) {

	contentTv1.setText(contents[0]);

	contentTv2.setVisibility(View.GONE);
	contentTv3.setVisibility(View.GONE);
    } else if (contents.length == 2) {

	contentTv1.setText(contents[0]);
	contentTv2.setText(contents[1]);
	contentTv3.setVisibility(View.GONE);
    } else if (contents.length == 3) {
	contentTv1.setText(contents[0]);
	contentTv2.setText(contents[1]);
	contentTv3.setText(contents[2]);
    }
    // A null text just clears the view.
    myDialog_TV_WinDou.setText(winDouText);
    myDialog_TV_PaiMing.setText(paimingText);
    
}

    public CharSequence getTitle() {
	return title;
    }

    @Override
    public void setTitle(CharSequence title) {
	this.title = title;
    }

    public void showMyDialog() {
	// show() comes first so onCreate has run and the window exists before its attributes are
	// changed.
	show();

	WindowManager.LayoutParams params = getWindow().getAttributes();

	// 根据分辨率算出dialog的宽
	DisplayMetrics dm = new DisplayMetrics();
	((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
	int width = dm.widthPixels;
	// The cast binds to density before the multiply, so the fraction is dropped. With density 2.75
	// the margin is 2*60 = 120 px, and a 1080 px screen gives a width of 960.
	params.width = width - (int) context.getResources().getDisplayMetrics().density * 60;

	params.height = WindowManager.LayoutParams.WRAP_CONTENT;

	getWindow().setAttributes(params);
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
    public void closeDialog() {
	// When isDismiss is false, buttons still notify the listener but the dialog stays open.
	if(isDismiss){
		dismiss();
	}
    }

    public DialogClickListenerFenXiang getClickListener() {
	return clickListener;
    }

    public void setClickListener(DialogClickListenerFenXiang clickListener) {
	this.clickListener = clickListener;
    }

    public CharSequence[] getContents() {
	return contents;
    }

    public void setContents(CharSequence[] contents) {
	this.contents = contents;
    }

    /**
     * Sets the same flag as setDismiss.
     */
    public void setisDialogDismiss(boolean dismiss){
    	this.isDismiss = dismiss;
    }
    public TextView getContentTv1() {
	return contentTv1;
    }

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
     * Applied only in onCreate, so it must be set before the first show.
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

    public void setMyDialog_ll_cb(LinearLayout mydialog_linearlayout_cb) {
	this.myDialog_ll_cb = mydialog_linearlayout_cb;
    }

    public void setMydialog_title_framelayout1(FrameLayout mydialog_title_framelayout1) {
    	this.mydialog_title_framelayout1 = mydialog_title_framelayout1;
        }
    
        public FrameLayout getMydialog_title_framelayout1() {
    	return mydialog_title_framelayout1;
        }
        
        
        public void setMydialog_title_framelayout2(FrameLayout mydialog_title_framelayout2) {
        	this.mydialog_title_framelayout2 = mydialog_title_framelayout2;
            }
        
            public FrameLayout getMydialog_title_framelayout2() {
        	return mydialog_title_framelayout2;
            }
        
        public void setMyDialog_TV_WinDou(TextView myDialog_TV_WinDou) {
        	this.myDialog_TV_WinDou = myDialog_TV_WinDou;
            }
        
            public TextView getMyDialog_TV_WinDou() {
        	return myDialog_TV_WinDou;
            }
            
	    public void setMyDialog_TV_PaiMing(TextView myDialog_TV_PaiMing) {
	    	this.myDialog_TV_PaiMing = myDialog_TV_PaiMing;
	        }
	    
	        public TextView getMyDialog_TV_PaiMing() {
    	return myDialog_TV_PaiMing;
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

		public void setDismiss(boolean isDismiss) {
			this.isDismiss = isDismiss;
		}

		public int getRightgone() {
			return rightgone;
		}



	    /**
	     * Receives button taps after closeDialog. onclickfenxiangBtn gets 1 for fenxiang_pk, 2 for
	     * the share button and 3 for fenxiang_jixu.
	     */
	    public interface DialogClickListenerFenXiang {

	    	public void onclickLeftBtn();

	    	public void onclickRightBtn();

	        public void onclickfenxiangBtn(int num);
	    }

}
