/*
 * Shows the dialog that follows a score upload. It inflates its layout by resource name and binds
 * any click listeners set beforehand. When shown, it fills in the score, the best-record line, and
 * either the rank change for one battle letter or a summary message. Callers set the listeners,
 * score, return info, battle id and image loader before calling showMyDialog. onCreate runs only
 * on the first show, so listeners set after that are never bound. initData needs mNewReturnInfo to
 * be non-null.
 */
package com.norvavel.pkgame.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norvavel.pkgame.Apis;
import com.norvavel.pkgame.service.vo.ChallengeInfo;
import com.norvavel.pkgame.service.vo.UploadNewReturnInfo;
import com.norvavel.pkgame.view.NumberToPhotoView;

@SuppressLint("NewApi")
public class MyDialogUploadCompleted extends Dialog {

    /**
     * Called both when the close icon is tapped and on a back press; the close icon does not
     * dismiss the dialog by itself.
     */
    public interface OnBackListener {
        public void onBackClickListener();
    }

    /**
     * Must be an Activity, because showMyDialog casts it to read the display metrics.
     */
    private Context mContext;
    private ImageView mImageViewClose;
    private OnBackListener mOnBackListener;
    private LinearLayout mLayoutJiFen;
    /**
     * Bound to the go-PK icon only if it is non-null when initListener runs.
     */
    private View.OnClickListener mOnGoPkClick;
    private View.OnClickListener mOnXiaZhanShu;
    private TextView mTextViewDynamic;
    private TextView mTextViewItemDynamic;
    private TextView mTextViewBottomDynamic;
    private RelativeLayout mRelativeLayoutItem;

    private ImageView mImageViewGoPK;
    private ImageView mImageViewZhanShu;
    private ImageView mImageViewUser;
    /**
     * The number drawn as digit images; it is set separately and is not taken from
     * mNewReturnInfo.getNewScore().
     */
    private int mScore;
    /**
     * When non-empty, selects the letter in getLetters() whose battle id equals it and shows that
     * letter's rank change.
     */
    private String mBattleId;
    /**
     * Optional; when it is null the user icon is left unloaded.
     */
    private ImageLoader imageLoader;
    private UploadNewReturnInfo mNewReturnInfo;


    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setmBattleId(String mBattleId) {
        this.mBattleId = mBattleId;
    }

    public MyDialogUploadCompleted(Context context) {
        super(context, Apis.getResIdNew("style", "PKGameDialog"));
        mContext = context;
    }

    /**
     * Runs on the first show(), so views are looked up and listeners bound only at that point.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Apis.getResIdNew("layout", "mydialog_layout_tom_upload_completed"));
        initView();
        initListener();
    }

    private void initView() {
        mLayoutJiFen = (LinearLayout) findViewById(Apis.getResIdNew("id", "ll_jifen_num"));
        mTextViewDynamic = (TextView) findViewById(Apis.getResIdNew("id", "tv_info"));
        mTextViewItemDynamic = (TextView) findViewById(Apis.getResIdNew("id", "tv_item_info"));
        mTextViewBottomDynamic = (TextView) findViewById(Apis.getResIdNew("id", "tv_bottom_info"));
        mRelativeLayoutItem = (RelativeLayout) findViewById(Apis.getResIdNew("id", "rl_item"));

        mImageViewGoPK = (ImageView) findViewById(Apis.getResIdNew("id", "iv_go_pk_quan"));
        mImageViewZhanShu = (ImageView) findViewById(Apis.getResIdNew("id", "iv_zhanshu"));
        mImageViewUser = (ImageView) findViewById(Apis.getResIdNew("id", "iv_user_icon"));
        mImageViewClose = (ImageView) findViewById(Apis.getResIdNew("id", "iv_arena_close"));
    }

    /**
     * Only listeners already set are attached here; a later setter call has no effect on a dialog
     * that is already created.
     */
    private void initListener() {
        if (mOnGoPkClick != null) {
            mImageViewGoPK.setOnClickListener(mOnGoPkClick);
        }

        if (mOnXiaZhanShu != null) {
            mImageViewZhanShu.setOnClickListener(mOnXiaZhanShu);
        }
        mImageViewClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mOnBackListener != null) {
                    mOnBackListener.onBackClickListener();
                }
            }
        });
    }

    /**
     * Called from showMyDialog after show(), so the views from onCreate exist; the result is a
     * pure function of the setters' values.
     */
    public void initData() {

        int score = mNewReturnInfo.getNewScore();
        int oldScore = mNewReturnInfo.getOldScore();

        // A tie is not a new best: new 120 and old 120 shows "最佳纪录：120".
        if (score > oldScore) {
            mTextViewDynamic.setText("超越了本月的最佳纪录！");
        } else {
            mTextViewDynamic.setText("最佳纪录：" + oldScore);
        }

        // The war-letter button is hidden when a battle already exists this month and shown
        // otherwise.
        if (mNewReturnInfo.isHasBattle()) {
            //本月有战书
            mImageViewZhanShu.setVisibility(View.GONE);
        } else {
            mImageViewZhanShu.setVisibility(View.VISIBLE);
        }

        // Renders mScore as digit images in the score row, at size 30 in the white number style.
        NumberToPhotoView.AddPhotoToView(mContext, mLayoutJiFen, String.valueOf(mScore), "number_style_white", 30,
                                         "num_height_type_dp");

        // With a battle id, the item row shows that letter's result; without one, only the bottom
        // summary is shown.
        if (!TextUtils.isEmpty(mBattleId)) {
            mRelativeLayoutItem.setVisibility(View.VISIBLE);
            if (mNewReturnInfo.getLetters().size() > 0) {
                ChallengeInfo info = null;
                // Linear scan; the first letter whose battle id equals mBattleId is used.
                for (int i = 0; i < mNewReturnInfo.getLetters().size(); i++) {
                    if (((ChallengeInfo) mNewReturnInfo.getLetters().get(i)).getBattleId().equals(mBattleId)) {
                        info = (ChallengeInfo) mNewReturnInfo.getLetters().get(i);
                        break;
                    }
                }
                if (info != null) {
                    // Ranks arrive as strings and are parsed here, and a non-numeric rank throws.
                    // A smaller number is a better place, so old 5 and new 2 reads "from 5th to
                    // 2nd", while an equal or worse rank reads "no improvement".
                    int oldRank = Integer.valueOf(info.getUploadScoreOldRank());
                    int newRank = Integer.valueOf(info.getUploadScoreNewRank());
                    if (oldRank > newRank) {
                        mTextViewItemDynamic.setText(Html.fromHtml("<B>" + info.getOwner()
                                                                           + "</B>擂台： <font color=\"#ffffff\" ><big>排名从第"
                                                                           + oldRank
                                                                           + "名提升到第"
                                                                           + newRank
                                                                           + "名</big></font>"));
                    } else {
                        mTextViewItemDynamic.setText(Html.fromHtml("<B>" + info.getOwner()
                                                                           + "</B>擂台： <font color=\"#ffffff\" ><big>排名没有获得提升</big></font>"));
                    }
                    if (imageLoader != null) {
                        imageLoader.displayImage(info.getUploadScoreImgUrl(), mImageViewUser);
                    }
                } else {
                    // No letter matched, so the item row stays visible with a plain success text
                    // and no icon.
                    mTextViewItemDynamic.setText("挑战成功！");
                }
            } else {
                //如果无本月战书响应的排名变化,找其他人的排名变化
                mRelativeLayoutItem.setVisibility(View.GONE);
            }

            // The bottom line is shown only when some other arena's rank went up.
            if (!mNewReturnInfo.isRankUp()) {
                mTextViewBottomDynamic.setVisibility(View.GONE);
            } else {
                mTextViewBottomDynamic.setVisibility(View.VISIBLE);
                mTextViewBottomDynamic.setText("你参与的其他擂台有获得排名提升");
            }
        } else {
            //无战书
            mRelativeLayoutItem.setVisibility(View.GONE);
            mTextViewBottomDynamic.setVisibility(View.VISIBLE);
            // Three possible messages: a battle with a rank rise, a battle without one, or no
            // battle at all.
            if (mNewReturnInfo.isHasBattle()) {
                if (mNewReturnInfo.isRankUp()) {
                    mTextViewBottomDynamic.setText("你参与的其他擂台有获得排名提升");
                } else {
                    mTextViewBottomDynamic.setText("本次成绩在擂台中没有获得名次提升，请再接再励！");
                }
            } else {
                mTextViewBottomDynamic.setText("你现在可以去参与擂台PK或下战书挑战了");
            }
        }
    }

    /**
     * show() must come first, so that onCreate has built the views before initData writes to them;
     * the window is then made full width and content height.
     */
    public void showMyDialog() {
        show();
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);

        initData();
    }

    /**
     * Notifies the listener first, then falls through to the default back handling of Dialog.
     */
    public void onBackPressed() {
        if (mOnBackListener != null) {
            mOnBackListener.onBackClickListener();
        }
        super.onBackPressed();
    }

    public void setOnBackListener(OnBackListener onBackListener) {
        mOnBackListener = onBackListener;
    }

    public void setOnGoPkQuanListener(View.OnClickListener onClickListener) {
        mOnGoPkClick = onClickListener;
    }

    public void setOnXiaZhanShu(View.OnClickListener onClickListener) {
        mOnXiaZhanShu = onClickListener;
    }

    public void setScore(int score) {
        mScore = score;
    }

    public void setmNewReturnInfo(UploadNewReturnInfo mNewReturnInfo) {
        this.mNewReturnInfo = mNewReturnInfo;
    }

}
