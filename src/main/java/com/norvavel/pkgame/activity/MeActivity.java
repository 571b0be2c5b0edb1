/*
 * Shows the signed-in player's own profile screen. The header holds the avatar, name, sex and age,
 * battle counts, scores and bean total. Below it is a pull-to-refresh list of MePkListItem
 * entries, paged by pn and ps. GetData loads the data: on a plain load it first paints any cached
 * response, then queries the server, and initHallInfo copies the user fields into the shared
 * Apis.userInfo and merges the list into mItemList. handlerDisplay applies the service callbacks
 * for icon upload, profile query and login. Changing the avatar runs gallery pick or camera, then
 * crop, then upload, and isChangeIcon makes the next onResume reload the profile.
 */
package com.norvavel.pkgame.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.norvavel.pkgame.Apis;
import com.norvavel.pkgame.cache.CacheManager;
import com.norvavel.pkgame.cache.CachePO;
import com.norvavel.pkgame.dialog.MyPageDialogAlert;
import com.norvavel.pkgame.dialog.SetIconViewNew;
import com.norvavel.pkgame.network.NetWorkTools;
import com.norvavel.pkgame.network.NetWorkToolsXmlParsers;
import com.norvavel.pkgame.network.RequestInfo;
import com.norvavel.pkgame.network.RequestManage;
import com.norvavel.pkgame.pullToFresh.PullToRefreshBase;
import com.norvavel.pkgame.pullToFresh.PullToRefreshListView;
import com.norvavel.pkgame.service.Flag;
import com.norvavel.pkgame.service.MobileEduService;
import com.norvavel.pkgame.service.info.HttpGetPush;
import com.norvavel.pkgame.service.vo.BaseInfo;
import com.norvavel.pkgame.service.vo.HallInfo;
import com.norvavel.pkgame.service.vo.LoginInfo;
import com.norvavel.pkgame.service.vo.MePkListItem;
import com.norvavel.pkgame.service.vo.UserPrivatePicInfo;
import com.norvavel.pkgame.sqlite.DBHelper;
import com.norvavel.pkgame.util.AsyncImageLoader;
import com.norvavel.pkgame.util.FileUtils;
import com.norvavel.pkgame.util.ImageUtil;
import com.norvavel.pkgame.util.LogUtil;
import com.norvavel.pkgame.util.StringUtil;
import com.norvavel.pkgame.util.WifiUtil;
import com.norvavel.pkgame.view.NumberToPhotoView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;

public class MeActivity extends BaseActivity  {
	
	/**
	 * Filled from the "from" intent extra in onCreate and passed along with the icon upload in
	 * uploadNewPhoto.
	 */
	private String from = "";
	/**
	 * Last profile response applied to the screen; null means nothing has loaded yet, which makes
	 * onResume start a load.
	 */
	private HallInfo mHallInfo = null;
	/**
	 * Opened in onCreate under PREFS_NAME with mode 0.
	 */
	private SharedPreferences sp = null;
	private String PREFS_NAME = "消息气泡";
	private String uCidKey = "pkquan_listitem_ucid";
	private String BbidKey = "pkquan_listitem_bbid";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout, like every view id here, is resolved by name through Apis.getResIdNew at
		// runtime.
		setContentView(Apis.getResIdNew("layout", "layout_myself"));
		sp = getSharedPreferences(PREFS_NAME, 0);
		// Stays true while this page exists; onDestroy sets it back to false.
		Flag.readMe = true;

        // Options shared by the header avatar and both list avatars: the same friend_moren
        // drawable covers loading, an empty URI and a failed load, and RGB_565 decoding uses two
        // bytes per pixel.
        options = new DisplayImageOptions.Builder()  
         .cacheInMemory(true)
         .showStubImage(Apis.getResIdNew("drawable", "friend_moren"))          //设置图片下载期间显示的图片  
         .showImageForEmptyUri(Apis.getResIdNew("drawable", "friend_moren"))  //设置图片Uri为空或是错误的时候显示的图片  
         .showImageOnFail(Apis.getResIdNew("drawable", "friend_moren"))       //设置图片加载/解码过程中错误时候显示的图片             
         .cacheInMemory(true)                        //设置下载的图片是否缓存在内存中  
         .bitmapConfig(Bitmap.Config.RGB_565)        //设置图片的解码类型  
         .build();                                   //创建配置过得DisplayImageOption对象  

         
		// initView must run before addListener, because addListener uses ivHead, imageMessage and
		// imageInformation, which initView looks up.
		initView();
		addListener();
		
		from = getIntent().getStringExtra("from");
		Flag.readMe = true;
		super.onResume();
		// Sends the xiaoxiqipao broadcast with the readMe extra set to false.
		Intent i = new Intent("xiaoxiqipao");
		i.putExtra("readMe", false);
		i.setFlags(23);
		MeActivity.this.sendBroadcast(i);
		addActivityFromList(this);
		startAutoRefresh();
	}

	/**
	 * The avatar is made clickable only when WifiUtil reports a network state other than 0. The
	 * check runs once, from onCreate, so a connection that appears later does not enable the
	 * avatar on this instance.
	 */
	private void addListener() {
		if (WifiUtil.getNetworkState(MeActivity.this) == 0) {
			ivHead.setClickable(false);
		} else {
			ivHead.setClickable(true);
			ivHead.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showSetIconDialog();
				}
			});
		}
		imageMessage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {				
			}
		});
		
		// Logs the statistics event, then opens MeEditActivity.
		imageInformation.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				statisticEvent("smzj", "geRenZiLiaoClick", "","我的点击-个人资料");
				Intent intent = new Intent(MeActivity.this,MeEditActivity.class);
				startActivity(intent);
			}
		});
	}

	private ImageView imageMessage;
	private ImageView imageInformation;

	/**
	 * Nulls the field after dismissing, so later isShowing checks see no popup. Called from
	 * onPause, onStop and onDestroy, and on a touch inside the popup.
	 */
	public void closePopUpWindow() {
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
			mPopupWindow = null;
		}
	}

	private PopupWindow mPopupWindow;

	/**
	 * Builds a wrap-content popup from the "pop" layout. A touch on its content closes it and
	 * returns false, so the touch is not consumed.
	 */
	public void initmPopupWindowView() {
		View customView = getLayoutInflater().inflate(
				Apis.getResIdNew("layout", "pop"), null, false);
		mPopupWindow = new PopupWindow(customView, LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		customView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				closePopUpWindow();
				return false;
			}
		});
	}

	/**
	 * Any touch that reaches the activity closes an open popup before the normal handling.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
			mPopupWindow = null;
		}
		return super.onTouchEvent(event);
	}

	private ImageView ivHead;
	private TextView age;
	private TextView mTextViewEmpty;
	private TextView username;
	private TextView totalscore;
	private TextView totalscore1;
	private TextView totalscore2;
	private TextView maxscore;
	private TextView monthscore;
	
	private ListView mlistview;
	private ImageView wode_lipin;
	private ImageView wode_pk_bean;
	
	/**
	 * 初始化view
	 */
	private void initView() {
		
		
		// screenW holds the screen height. The header height is 146/720 of it, raised to at least
		// getPixels for 105. For example, a height of 1280 gives 1280*146/720 = 259 after integer
		// division; that is then replaced by the floor value if the floor is larger.
		int screenW = Apis.getScreenHeight();
		int screenW1 = screenW*146/720;
		RelativeLayout relative = (RelativeLayout)findViewById(Apis.getResIdNew("id", "myself_content"));
		LinearLayout.LayoutParams r = (LinearLayout.LayoutParams) relative.getLayoutParams();
		r.width=LinearLayout.LayoutParams.MATCH_PARENT;
		if(screenW1 <= AsyncImageLoader.getPixels(MeActivity.this,105)){
			screenW1=AsyncImageLoader.getPixels(MeActivity.this,105);
		}
		r.height = screenW1;
		relative.setLayoutParams(r);
		
		ivHead = (ImageView) findViewById(Apis.getResIdNew("id", "myself_content_headpicture"));
		
		totalscore = (TextView) findViewById(Apis.getResIdNew("id", "myself_totalscore"));
		
		totalscore1 = (TextView) findViewById(Apis.getResIdNew("id", "myself_totalscore1"));
		
		totalscore2 = (TextView) findViewById(Apis.getResIdNew("id", "myself_totalscore2"));
		
		username = (TextView) findViewById(Apis.getResIdNew("id", "myselsf_tv_name"));
		age = (TextView) findViewById(Apis.getResIdNew("id", "myselsf_tv_age"));
		
		//最大分值
		maxscore = (TextView) findViewById(Apis.getResIdNew("id", "myselsf_tv_weekmaxscore1"));
		mTextViewEmpty = (TextView) findViewById(Apis.getResIdNew("id", "tv_empty"));
		//月分值
		monthscore = (TextView) findViewById(Apis.getResIdNew("id", "myselsf_tv_weekmaxscore2"));
		
		imageMessage = (ImageView) findViewById(Apis.getResIdNew("id","image_message"));
		imageInformation = (ImageView) findViewById(Apis.getResIdNew("id","image_information"));
		llShowDouNum = (LinearLayout) findViewById(Apis.getResIdNew("id","ll_show_dou_num"));
		// Both header buttons get the height getPixels gives for 30, and widths that keep their
		// ratios: 216:60 for information and 164:58 for message. With mScreenH = 90, the widths
		// are (90/60)*216 = 324 and (90/58)*164 = 254 after truncation.
		int mScreenH = AsyncImageLoader.getPixels(MeActivity.this,30);
		LinearLayout.LayoutParams mParam1 = (LinearLayout.LayoutParams)imageInformation.getLayoutParams();
		LinearLayout.LayoutParams mParam2 = (LinearLayout.LayoutParams)imageMessage.getLayoutParams();
		mParam1.width = (int)((mScreenH/60.0f)*216);
		mParam1.height = mScreenH;
		imageInformation.setLayoutParams(mParam1);
		mParam2.width = (int)((mScreenH/58.0f)*164);
		mParam2.height = mScreenH;
		imageMessage.setLayoutParams(mParam2);
		
		listViewToRefresh = (PullToRefreshListView) findViewById(Apis.getResIdNew("id", "leitai"));
		listViewToRefresh.init(3);
		mlistview = listViewToRefresh.getRefreshableView();
		// isDown true refreshes from the top and keeps pn. isDown false loads the next page, so pn
		// goes up by one before GetData starts.
		listViewToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			
			@Override
			public void onRefresh(boolean isDown) {
				// Set before GetData starts, so onPreExecute skips the cache and doInBackground
				// picks the matching query. onPostExecute clears both flags.
				isPullToFresh = true;
				isPullToMore =!isDown;
				if(mTextViewEmpty != null){
					mTextViewEmpty.setVisibility(View.GONE);
				}
				if(!isDown){
					pn = pn +1;
				}
				new GetData().executeOnExecutor(Executors.newCachedThreadPool());
			}
		});
		// The listener records the scroll position, which is restored after each list update.
		mlistview.setOnScrollListener(scrollListener);
	}
	
	/**
	 * Reads the battle history row count and the read guess count from DBHelper into
	 * sqlExploitsNum and sqlGuessNum, off the main thread.
	 */
	class GetExNumThread extends Thread {
		@Override
		public void run() {
			DBHelper dbHelper = DBHelper.getInstance(MeActivity.this);
			sqlExploitsNum = dbHelper.queryBattleHistory().size();
			sqlGuessNum = dbHelper.queryGuessHistoryReadedCount();
		}
	}
	
	/**
	 * Clears the readMe flag that onCreate set, and closes any popup.
	 */
	@Override
	protected void onDestroy() {
		Flag.readMe = false;
		closePopUpWindow();
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		closePopUpWindow();
		super.onStop();
	}

	@Override
	protected void onPause() {
		closePopUpWindow();
		super.onPause();
	}
	

	@Override
	protected void onStart() {		
		super.onStart();
	}

	@Override
	protected void getAutoRefreshData() {
		
		super.getAutoRefreshData();
	}	
	
	/**
	 * Name and bean digits are painted first from the cached Apis.userInfo, so they show before
	 * any network reply.
	 */
	@Override
	protected void onResume() {
		if(!TextUtils.isEmpty(Apis.userInfo.getNickName())){
			username.setText(Apis.userInfo.getNickName());
		}
		if(!TextUtils.isEmpty(Apis.userInfo.getBean())){
			NumberToPhotoView.AddPhotoToView(MeActivity .this, llShowDouNum, Apis.userInfo.getBean(), "number_style_white", 25,"num_height_type_dp");
		}
		
		if(mAdapter != null){
			mAdapter.notifyDataSetChanged();
		}
		
		// A load runs only when nothing has loaded yet or the icon was just changed. A failed
		// login shows a network-problem toast instead of querying. isChangeIcon is reset right
		// after scheduling, so one icon change gives one reload.
		if(mHallInfo == null || isChangeIcon){
			loadData(new OnLoginCallBack() {
				@Override
				public void loginFinish(boolean isLogin) {
					if(isLogin){
						new GetData().executeOnExecutor(Executors.newCachedThreadPool());
					}else{
						Toast.makeText(MeActivity.this, "你的网络好像有点问题，过一会再试试！", Toast.LENGTH_SHORT).show();
					}
				}
			});
			isChangeIcon = false;
		
		}
		super.onResume();
		statisticStartPage("smzj","MeActivity","","我的页面");
	}


	/**
	 * 设置数据
	 */
	private void initHallInfo(  HallInfo result) {
		if (result == null) {
			if(isPullToMore){
				pn--;
				Toast.makeText(getApplicationContext(), "亲，没有更多了", Toast.LENGTH_LONG).show();
			}
		} else {
			// Only status "0" is applied; any other status leaves the screen as it was.
			if(result != null&&!TextUtils.isEmpty(result.getSt()) && result.getSt().equals("0")){
				mHallInfo = result;
				if (mHallInfo.getUserInfo() != null) {
					// Replaces the shared Apis.userInfo object with the response's user, so any
					// other reader of Apis.userInfo sees the new values.
					Apis.userInfo = mHallInfo.getUserInfo();
				}
				String imgurl = Apis.userInfo.getImgUrl();
				if(!TextUtils.isEmpty(imgurl)){
					Apis.userInfo.setImgUrl(imgurl);
				}
				ivHead.setScaleType(ImageView.ScaleType.FIT_XY);
				AsyncImageLoader.addShadow(imgurl, ivHead,options );
				
				// The first non-null list creates the adapter around mItemList itself, so later
				// clear and addAll calls show on notifyDataSetChanged. A pull refresh replaces the
				// list, a load-more appends, and a plain load replaces. The saved scroll offset is
				// then restored so the view does not jump.
				if (mHallInfo.getMePkList() != null) {
					if (mAdapter == null) {
						mItemList.addAll( mHallInfo.getMePkList());
						mAdapter = new MeActivityAdapter(MeActivity.this,mItemList);
						mlistview.setAdapter(mAdapter);
					} else{
						if(isPullToFresh && !isPullToMore ){
							mItemList.clear();
							mItemList.addAll( mHallInfo.getMePkList() );
							LogUtil.Verbose("tag", " 上拉 刷新");
						}else if(isPullToFresh &&isPullToMore ){
							mItemList.addAll( mHallInfo.getMePkList() );
							LogUtil.Verbose("tag", " 下拉加载");
						}else{
							mItemList.clear();
							mItemList.addAll( mHallInfo.getMePkList() );
						}
					}
					mAdapter.notifyDataSetChanged();
					mlistview.setSelectionFromTop(scrollPos,scrollTop);

				}else{
					// A response with no list after a load-more is treated like a null one: pn
					// goes back one page.
					if(isPullToMore){
						pn--;
						Toast.makeText(getApplicationContext(), "亲，没有更多了", Toast.LENGTH_LONG).show();
					}
				}
				// Without user info the header keeps its old values.
				if (mHallInfo.getUserInfo() == null) {
					return;
				}
				if ( mHallInfo.getUserInfo().getNickName() != null){
					username.setText(mHallInfo.getUserInfo().getNickName());
					Apis.userInfo.setNickName(mHallInfo.getUserInfo().getNickName());
				}
				if ( mHallInfo.getUserInfo().getSex() != null){
					// Sex "0" selects the male badge; any other non-null value selects the female
					// badge.
					if(mHallInfo.getUserInfo().getSex().equals("0")){
						age.setBackgroundResource(Apis.getResIdNew("drawable", "sex_male"));
					}else{
						age.setBackgroundResource(Apis.getResIdNew("drawable", "sex_female"));
					}
					Apis.userInfo.setSex(mHallInfo.getUserInfo().getSex());
				}
				if ( mHallInfo.getUserInfo().getAge() != null){
					age.setText(mHallInfo.getUserInfo().getAge());
					Apis.userInfo.setAge(mHallInfo.getUserInfo().getAge());
				}
				// The three battle figures are written only when the battle count is non-empty.
				// The win count and winning value are then copied together with it, even if they
				// are null.
				if(!TextUtils.isEmpty(mHallInfo.getUserInfo().getBattlecount())){
					String s = mHallInfo.getUserInfo().getBattlecount();
					String s1 = mHallInfo.getUserInfo().getBattlewincount();
					String s2 = mHallInfo.getUserInfo().getWinning();
					if(Apis.userInfo != null){
						Apis.userInfo.setBattlecount(s);
						Apis.userInfo.setBattlewincount(s1);
						Apis.userInfo.setWinning(s2);
					}
					totalscore.setText(s);
					totalscore1.setText(s1);
					totalscore2.setText(s2);
				}
				if ( !TextUtils.isEmpty(mHallInfo.getUserInfo().getHistoryScore())){
					maxscore.setText(mHallInfo.getUserInfo().getHistoryScore());
					Apis.userInfo.setHistoryScore(mHallInfo.getUserInfo().getHistoryScore());
				}
				if ( mHallInfo.getUserInfo().getMonthScore() != null){
					monthscore.setText(mHallInfo.getUserInfo().getMonthScore());
					if(Apis.userInfo != null){
						Apis.userInfo.setMonthScore(mHallInfo.getUserInfo().getMonthScore());
					}
				}
				
				if ( mHallInfo.getUserInfo().getWeekScore() != null) {
					if (Apis.userInfo != null) {
						Apis.userInfo.setWeekScore(mHallInfo.getUserInfo().getWeekScore());
					}
				}
				

				// The bean total is drawn as digit images in llShowDouNum, not as text.
				if ( mHallInfo.getUserInfo().getBean() != null){
					NumberToPhotoView.AddPhotoToView(MeActivity .this, llShowDouNum, mHallInfo.getUserInfo().getBean(), "number_style_white", 25,"num_height_type_dp");
					Apis.userInfo.setBean(mHallInfo.getUserInfo().getBean());
				}
				
			}
		}
	
	}
	
	
	
	/**
	 * True while a load started by the pull gesture is running.
	 */
	private boolean isPullToFresh = false;
	/**
	 * True when that pull is a load-more. If both flags are false, the load is a plain one from
	 * onResume or after login.
	 */
	private boolean isPullToMore = false;
	int eitdpagefrom = 0;
	
	@Override
	public void handlerDisplay(BaseInfo baseInfo) {
		if(isPullToFresh){
			listViewToRefresh.onRefreshComplete();
			LogUtil.Verbose("tag", "tag com");

		}
		if (baseInfo == null) {
			if(isPullToMore){
				pn--;
				Toast.makeText(getApplicationContext(), "亲，没有更多了", Toast.LENGTH_LONG).show();
			}
		} else {
			
			// Key 902040 with status "0" is the icon upload. It marks isphoto as "1" and removes
			// the cached icon for the current image URL, so the next display fetches the new
			// picture.
			if(baseInfo.getSt().equals("0") && baseInfo.getRequestKey().equals("902040")){
				UserPrivatePicInfo uinfo = (UserPrivatePicInfo) baseInfo;
				Toast.makeText(MeActivity.this, "头像上传成功", Toast.LENGTH_SHORT).show();

				if (Apis.userInfo != null) {
					Apis.userInfo.setIsphoto("1");
				}
				Apis.getInstance().asyncImage.removeUserIconCatch(Apis.userInfo.getImgUrl());
			}
			// Handled like initHallInfo, except that the status is not checked. Also, once the
			// adapter exists, a plain (non-pull) response leaves the list unchanged.
			if(baseInfo != null && baseInfo.getRequestKey().equals("903018")){
				mHallInfo = (HallInfo)baseInfo;
				if (mHallInfo.getUserInfo() != null) {
					Apis.userInfo = mHallInfo.getUserInfo();
				}
				String imgurl = mHallInfo.getUserInfo().getImgUrl();
				if(!TextUtils.isEmpty(imgurl)){
					Apis.userInfo.setImgUrl(imgurl);
				}
				ivHead.setScaleType(ImageView.ScaleType.FIT_XY);
				AsyncImageLoader.addShadow(imgurl, ivHead,options );
				
				if (mHallInfo.getMePkList() != null) {
					if (mAdapter == null) {
						mItemList.addAll( mHallInfo.getMePkList());
						mAdapter = new MeActivityAdapter(MeActivity.this,mItemList);
						mlistview.setAdapter(mAdapter);
					} else{
						if(isPullToFresh && !isPullToMore ){
							mItemList.clear();
							mItemList.addAll( mHallInfo.getMePkList() );
							LogUtil.Verbose("MeActivity", "上拉 刷新");
						}else if(isPullToMore ){
							mItemList.addAll( mHallInfo.getMePkList() );
							LogUtil.Verbose("MeActivity", "下拉 刷新");
						}
					}
					mAdapter.notifyDataSetChanged();
					mlistview.setSelectionFromTop(scrollPos,scrollTop);

				}else{
					if(isPullToMore){
						pn--;
						Toast.makeText(getApplicationContext(), "亲，没有更多了", Toast.LENGTH_LONG).show();
					}
				}
				if ( mHallInfo.getUserInfo().getNickName() != null){
					username.setText(mHallInfo.getUserInfo().getNickName());
					Apis.userInfo.setNickName(mHallInfo.getUserInfo().getNickName());
				}
				if ( mHallInfo.getUserInfo().getSex() != null){
					if(mHallInfo.getUserInfo().getSex().equals("0")){
						age.setBackgroundResource(Apis.getResIdNew("drawable", "sex_male"));
					}else{
						age.setBackgroundResource(Apis.getResIdNew("drawable", "sex_female"));
					}
					Apis.userInfo.setSex(mHallInfo.getUserInfo().getSex());
				}
				if ( mHallInfo.getUserInfo().getAge() != null){
					age.setText(mHallInfo.getUserInfo().getAge());
					Apis.userInfo.setAge(mHallInfo.getUserInfo().getAge());
				}
				if(!TextUtils.isEmpty(mHallInfo.getUserInfo().getBattlecount())){
					String s = mHallInfo.getUserInfo().getBattlecount();
					String s1 = mHallInfo.getUserInfo().getBattlewincount();
					String s2 = mHallInfo.getUserInfo().getWinning();
					if(Apis.userInfo != null){
						Apis.userInfo.setBattlecount(s);
						Apis.userInfo.setBattlewincount(s1);
						Apis.userInfo.setWinning(s2);
					}
					totalscore.setText(s);
					totalscore1.setText(s1);
					totalscore2.setText(s2);
				}
				if ( !TextUtils.isEmpty(mHallInfo.getUserInfo().getHistoryScore())){
					maxscore.setText(mHallInfo.getUserInfo().getHistoryScore());
					Apis.userInfo.setHistoryScore(mHallInfo.getUserInfo().getHistoryScore());
				}
				if ( mHallInfo.getUserInfo().getMonthScore() != null){
					monthscore.setText(mHallInfo.getUserInfo().getMonthScore());
					if(Apis.userInfo != null){
						Apis.userInfo.setMonthScore(mHallInfo.getUserInfo().getMonthScore());
					}
				}
				
				if ( mHallInfo.getUserInfo().getWeekScore() != null) {
					if (Apis.userInfo != null) {
						Apis.userInfo.setWeekScore(mHallInfo.getUserInfo().getWeekScore());
					}
				}
				

				if ( mHallInfo.getUserInfo().getBean() != null){
					NumberToPhotoView.AddPhotoToView(MeActivity .this, llShowDouNum, mHallInfo.getUserInfo().getBean(), "number_style_white", 25,"num_height_type_dp");
					Apis.userInfo.setBean(mHallInfo.getUserInfo().getBean());
				}
				
			}
			// Key 901010 with status "0" is a login reply; init stores it and reloads.
			if(baseInfo.getRequestKey().equals("901010") && baseInfo.getSt().equals("0")){
				LoginInfo loinfo = (LoginInfo)baseInfo;
				
				init(loinfo);
			}
			isPullToMore = false;
			isPullToFresh = false;
		}
	}




	/**
	 * Stores the Uid and any non-empty greeting on Apis, and persists the uid with a synchronous
	 * commit. It then calls onResume directly so the load-if-needed logic runs again, and closes
	 * isHasUIDDialog if it is showing.
	 */
	private void init(LoginInfo loinfo) {
		Apis.Uid = loinfo.getUid();
		if( loinfo.getGreet() != null &&!loinfo.getGreet().equals("")){
			Apis.Greet = loinfo.getGreet();
		}
		SharedPreferences uidSp = getSharedPreferences("uid",
				Context.MODE_PRIVATE);
		uidSp.edit().putString("uid", Apis.Uid).commit();
		onResume();
		if (isHasUIDDialog != null && isHasUIDDialog.isShowing()) {
			isHasUIDDialog.dismiss();
		}
	}
	
	/**
	 * Owned by the activity and shared by reference with the adapter; initHallInfo and
	 * handlerDisplay change it in place.
	 */
	private List<MePkListItem> mItemList = new ArrayList<MePkListItem>();
	private MeActivityAdapter mAdapter;
	
	class MeActivityAdapter extends BaseAdapter{


		private LayoutInflater mInflater;
		private List<MePkListItem> mItem;
		public MeActivityAdapter(Context context,List<MePkListItem> mItem){
			this.mItem = mItem;
			mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		
		
		@Override
		public int getCount() {
			
			// Returns 0 for both a null list and an empty one.
			return mItem != null && mItem.size()>0?mItem.size():0;
		}

		@Override
		public Object getItem(int position) {
			
			// Returns the position index, not the MePkListItem at that position.
			return position;
		}

		@Override
		public long getItemId(int position) {
			
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
		
			// my_touxiang always shows the current user's image; leitai_touxiang shows the row's
			// own image.
			final String imgurl = Apis.userInfo.getImgUrl();
			final String imgurl_leitai = mItem.get(position).getImgurl();
			
			ViewHolder holder;
			// Views are looked up only when a row is first inflated; reused rows get their holder
			// back from the tag.
			if(convertView == null){
				holder = new ViewHolder();
				convertView = mInflater.inflate(Apis.getResIdNew("layout", "layout_myself_leitai_listview"), null);
				holder.leitai_touxiang = (ImageView)convertView.findViewById(Apis.getResIdNew("id", "leitai_touxiang"));
				holder.my_touxiang = (ImageView)convertView.findViewById(Apis.getResIdNew("id", "my_touxiang"));
				holder.iv_win = (ImageView)convertView.findViewById(Apis.getResIdNew("id", "iv_win"));
				holder.win_name = (TextView)convertView.findViewById(Apis.getResIdNew("id", "win_name"));
				holder.rank = (TextView)convertView.findViewById(Apis.getResIdNew("id", "rank"));
				holder.leitai_name = (TextView)convertView.findViewById(Apis.getResIdNew("id", "leitai_name"));
				holder.number = (TextView)convertView.findViewById(Apis.getResIdNew("id", "number"));
				holder.bonus = (TextView)convertView.findViewById(Apis.getResIdNew("id", "myself_bonus"));
				holder.endtime = (TextView)convertView.findViewById(Apis.getResIdNew("id", "endtime"));
				holder.news = (TextView)convertView.findViewById(Apis.getResIdNew("id", "news"));
				holder.llShowNum  = (LinearLayout)convertView.findViewById(Apis.getResIdNew("id", "ll_show_dou_num"));
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder)convertView.getTag();
			}
			
			NumberToPhotoView.AddPhotoToView(MeActivity.this, holder.llShowNum, mItem.get(position).getAward(), "number_style_white", 18,"num_height_type_dp");
			
			holder.leitai_touxiang.setTag(Integer.valueOf(position));
			holder.my_touxiang.setTag(Integer.valueOf(position));
			
			AsyncImageLoader.addShadow(imgurl_leitai, holder.leitai_touxiang,options );
			imageLoader.displayImage(imgurl, holder.my_touxiang,options);
			
			// The player name is wrapped in brackets and the rank is padded with a space on each
			// side.
			holder.win_name.setText("["+mItem.get(position).getPlayer()+"]");
			holder.leitai_name.setText(mItem.get(position).getNickname());
			holder.number.setText(mItem.get(position).getNumber());
			holder.rank.setText(" "+mItem.get(position).getRank()+" ");
			// A time such as yyyy-MM-dd HH:mm:ss becomes yyyy/MM/dd HH:mm, because the cut ends
			// three characters after the first ':'. Without a ':', indexOf gives -1, so only the
			// first two characters stay. If the replace or the cut throws, endTime keeps the value
			// it had reached.
			String endTime = mItem.get(position).getEndtime();
			try{
				endTime = endTime.replace("-", "/");
				 endTime = endTime.substring(0,endTime.indexOf(":") + 3);
				 LogUtil.Verbose("endTime", "endTime:"+endTime);
			}catch(Exception e){
				
			}
			
			holder.endtime.setText("(结束时间 "+endTime+")");
			
			
			holder.news.setText("荣获冠军，奖励游戏豆" + mItem.get(position).getAward());
			// The winner icon shows only for rank "1", and is hidden otherwise because rows are
			// reused.
			if(mItem.get(position).getRank().equals("1")){
				
				holder.iv_win.setVisibility(View.VISIBLE);
			}else{
				holder.iv_win.setVisibility(View.GONE);
			}
			return convertView;
		}
		
		public final class ViewHolder{
			ImageView leitai_touxiang;
			ImageView my_touxiang;
			ImageView iv_win;
			TextView win_name;
			TextView rank;
			TextView leitai_name;
			TextView number;
			TextView bonus;
			TextView endtime;
			TextView news;
			LinearLayout llShowNum;
			
		}
		
	}
	
	private SetIconViewNew mSetIconViewNew;
	private Dialog touxiangDialog;

	private void showSetIconDialog() {
		
		statisticEvent("smzj","gengGaiTouXiangClick","","我的点击修改-头像");
		mSetIconViewNew = new SetIconViewNew(MeActivity.this);
		mSetIconViewNew.setCameraBtnOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				statisticEvent("smzj","paizhaoClick","","我的-修改头像--选择拍照");
				if (checkSDCard()) {
					takePhoto();
				} else {
					Toast.makeText(MeActivity.this, "没有sd卡，无法启动相机",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		mSetIconViewNew.setPhotoBtnOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				statisticEvent("smzj","tuPianClick","","我的-修改头像--选择图片");
				Intent localIntent = new Intent();
				localIntent.setType("image/*");
				localIntent.setAction("android.intent.action.GET_CONTENT");
				Intent localIntent2 = Intent.createChooser(localIntent,
						"选择图片");
				startActivityForResult(localIntent2, IMAGE_LOCAL);
			}

		});

		touxiangDialog  = showViewDialog(mSetIconViewNew, true, false);
		touxiangDialog.show();
	}

	private Dialog isHasUIDDialog;
	private PKMainTabHostActivity.MessageReceiver receiver;
	

	/**
	 * Ensures FILE_SAVEPATH exists and takes the extension from the source image's path, or jpg if
	 * it has none. It names the file osc_crop_ plus a timestamp to the second. It stores the path,
	 * the file and cropUri for uploadNewPhoto to read later. It returns null when storage is not
	 * mounted.
	 */
	private Uri getUploadTempFile(Uri uri) {

		Uri cropUri;
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			File savedir = new File(FILE_SAVEPATH);
			if (!savedir.exists()) {
				savedir.mkdirs();
			}
		} else {
			Toast.makeText(this, "无法保存上传的头像，请检查SD卡是否挂载",
					Toast.LENGTH_SHORT).show();
			return null;
		}
		String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss")
				.format(new Date());

		// The path is resolved first through the non-standard-URI helper, then through
		// ImageUtil.getAbsoluteImagePath if that gives nothing.
		String thePath = ImageUtil.getAbsolutePathFromNoStandardUri(uri);

		if (StringUtil.isEmpty(thePath)) {
			thePath = ImageUtil.getAbsoluteImagePath(this, uri);
		}
		String ext = FileUtils.getFileFormat(thePath);
		ext = StringUtil.isEmpty(ext) ? "jpg" : ext;

		String cropFileName = "osc_crop_" + timeStamp + "." + ext;

		protraitPath = FILE_SAVEPATH + cropFileName;
		protraitFile = new File(protraitPath);

		cropUri = Uri.fromFile(protraitFile);
		this.cropUri = cropUri;

		return this.cropUri;
	}

	/**
	 * Like getUploadTempFile, but always uses a .jpg name. It also sets origUri, which
	 * onActivityResult crops when the camera returns.
	 */
	private Uri getCameraTempFile() {

		Uri cropUri;
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			File savedir = new File(FILE_SAVEPATH);
			if (!savedir.exists()) {
				savedir.mkdirs();
			}
		} else {
			Toast.makeText(this, "无法保存上传的头像，请检查SD卡是否挂载",
					Toast.LENGTH_SHORT).show();
			return null;
		}

		String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss")
				.format(new Date());

		String cropFileName = "osc_camera_" + timeStamp + ".jpg";

		protraitPath = FILE_SAVEPATH + cropFileName;
		protraitFile = new File(protraitPath);

		cropUri = Uri.fromFile(protraitFile);
		this.cropUri = cropUri;
		origUri = this.cropUri;

		return this.cropUri;
	}

	/**
	 * The camera writes straight into the temp file; its IMAGE_CAPTURE result then starts the
	 * crop.
	 */
	private void takePhoto() {
		Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, getCameraTempFile());
		startActivityForResult(intentFromCapture, IMAGE_CAPTURE);
	}

	/**
	 * Asks the system crop activity for a 1:1 crop scaled to CROP by CROP pixels, written into a
	 * fresh temp file. The result comes back as IMAGE_BYSDCARD.
	 */
	private void startActionCrop(Uri data) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(data, "image/*");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, getUploadTempFile(data));
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", CROP);
		intent.putExtra("outputY", CROP);
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);
		intent.putExtra("noFaceDetection", true);
		startActivityForResult(intent, IMAGE_BYSDCARD);
	}

	/**
	 * 检查SD卡
	 */
	public static boolean checkSDCard() {
		String flag = Environment.getExternalStorageState();
		if (android.os.Environment.MEDIA_MOUNTED.equals(flag)) {
			return true;
		}
		return false;
	}

	/**
	 * Computed once, when the class loads.
	 */
	private static final String FILE_SAVEPATH = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ "/PKgame/Portrait/";// 保存路径
	/**
	 * These three request codes tell apart the results of the camera, the gallery pick and the
	 * crop.
	 */
	public static final int IMAGE_CAPTURE = 181; // 摄像头获取
	public static final int IMAGE_LOCAL = 182;
	public static final int IMAGE_BYSDCARD = 183;

	private static final int CROP = 720; // 剪切大小
	private Uri cropUri;
	private Uri origUri;
	private Bitmap protraitBitmap;
	private String protraitPath;
	private File protraitFile;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case IMAGE_LOCAL:
			startActionCrop(data.getData());
			break;
		case IMAGE_CAPTURE:
			startActionCrop(origUri);
			break;
		case IMAGE_BYSDCARD:
			uploadNewPhoto();
			if(touxiangDialog != null && touxiangDialog.isShowing()){
				touxiangDialog.dismiss();
			}
			break;
		}
	}
	
	private Dialog showViewDialog(View view, boolean dialogCancelable,
					boolean flag) {

				// Detaches the view from any earlier parent, cast to LinearLayout, so it can be
				// placed in a new dialog.
				if (view.getParent() != null) {
					LinearLayout parent = (LinearLayout) view.getParent();
					parent.removeAllViews();
				}
				MyPageDialogAlert mdAlert = new MyPageDialogAlert(
						MeActivity.this, dialogCancelable);
				mdAlert.setView(view);
				// Back-button cancel is always on; cancel on outside touch follows
				// dialogCancelable. The view's tag keeps the dialog.
				mdAlert.setCancelable(true);
				mdAlert.setCanceledOnTouchOutside(dialogCancelable);
				view.setTag(mdAlert);
				return mdAlert;
	}
	/**
	 * Loads a thumbnail of the cropped file and shows it in the header at once, then hands it to
	 * MobileEduService.updateUserIcon. The success reply arrives in handlerDisplay. isChangeIcon
	 * makes the next onResume reload the profile.
	 */
	private void uploadNewPhoto() {
		// The path check comes first, so protraitFile is touched only when a path was set.
		if (!StringUtil.isEmpty(protraitPath) && protraitFile.exists()) {
			protraitBitmap = ImageUtil.loadImgThumbnail(protraitPath);
		} else {
			Toast.makeText(this, "图像不存在，上传失败·", Toast.LENGTH_SHORT).show();
			return;
		}
		if (protraitBitmap != null) {
			Message msg = new Message();
			try {
				ivHead.setImageBitmap(protraitBitmap);
				MobileEduService.getInstance().updateUserIcon(MeActivity.this, protraitBitmap, from);
				isChangeIcon = true;	
			} catch (Exception e) {
				Toast.makeText(this, "上传出错", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this, "图像不存在，上传失败·", Toast.LENGTH_SHORT).show();
		}
	}
	private int sqlExploitsNum = 0;
	private int sqlGuessNum = 0;
	private int totalnumber = 0;
	private LinearLayout llShowDouNum;
	
	
	private PullToRefreshListView listViewToRefresh  ;
	
	/**
	 * pn is the 1-based current page and ps the page size. A refresh asks for page 1 with pn*ps
	 * items, so all loaded pages come back at once; for example, pn = 3 gives queryMe(1, 15).
	 */
	private int pn =1  ;//页码
	private int ps = 5;//每页个数
	
	/**
	 * Saved when scrolling stops, and restored with setSelectionFromTop after each list update.
	 */
	private int scrollPos =0;
	private int scrollTop =0;
	
	private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				scrollPos = mlistview.getFirstVisiblePosition();
				View v = mlistview.getChildAt(0);
				// The top offset of the first visible row, or 0 when the list has no children.
				scrollTop = (v == null) ? 0 : v.getTop();
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
		}
	};
	
	private boolean isChangeIcon = false;
	
	private class GetData extends AsyncTask<Void, Void, HallInfo> {

		@Override
		protected void onPreExecute() {
			// A plain load paints the cached response, parsed on the UI thread, before the network
			// call. If parsing fails, mHallInfo keeps any earlier value, which is then repainted.
			// The loading dialog shows only when neither source gives data.
			if(!isPullToFresh){
				RequestInfo info = RequestManage.getQueryMe(pn, ps);
				CacheManager instance = CacheManager
						.getInstance(Apis.cpContext);
				CachePO poInDB = instance
						.getCacheInDB(info.getCacheKey());
				if (!TextUtils.isEmpty(poInDB.getContent())) {
					try {
						LogUtil.Verbose("tag", "newinfo cache not null");
						mHallInfo= NetWorkToolsXmlParsers
								.getMe(new HttpGetPush()
										.getInputStream(poInDB.getContent()));
					} catch (Exception e) {
						
						e.printStackTrace();
					}
				}
				if(mHallInfo != null){
					initHallInfo(mHallInfo);
				}else{
					if(loadingDialog != null){
						loadingDialog.show();
					}
				}
			
				

			} else {
				
				if(!isPullToFresh && loadingDialog != null){
					loadingDialog.show();
				}
				
			}
			
			super.onPreExecute();
		}

		@Override
		protected HallInfo doInBackground(Void... params) {
			
			HallInfo hallInfo = null;
			// Load-more asks for page pn with ps items, refresh asks for page 1 with pn*ps items,
			// and a plain load asks for page pn with ps items.
			if(isPullToFresh && isPullToMore ){
				hallInfo = NetWorkTools.getInstance().queryMe(pn, ps);
				LogUtil.Verbose("tag", "更多");
			}else if( isPullToFresh && !isPullToMore){
				hallInfo = NetWorkTools.getInstance().queryMe(1, pn*ps);
				LogUtil.Verbose("tag", " 刷新");
			}else {
				hallInfo = NetWorkTools.getInstance().queryMe(pn, ps);
				LogUtil.Verbose("tag", " else");
			}
			return hallInfo;
		}

		@Override
		protected void onPostExecute(HallInfo result) {
			
			// After applying the result, this hides the dialog, clears both pull flags, ends the
			// pull animation and shows the empty text when mItemList has no items.
			initHallInfo(result);
			if (loadingDialog != null && loadingDialog.isShow()) {
				loadingDialog.hide();
			}
			
			isPullToMore = false;
			isPullToFresh = false;
			listViewToRefresh.onRefreshComplete();
			
			if(mItemList.size() == 0){
				mTextViewEmpty.setVisibility(View.VISIBLE);
			}else{
				mTextViewEmpty.setVisibility(View.GONE);
			}
			
			super.onPostExecute(result);
		}
	}
}
