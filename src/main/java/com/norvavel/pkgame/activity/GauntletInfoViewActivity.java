/*
 * Shows a swipeable page of opponent cards for a challenge letter and sends the letter to
 * whichever opponent is on screen. onCreate reads the "from" extra. Item and friend build pages at
 * once from the passed ChallengeInfo, while challenge and revenge start with no pages and call
 * MobileEduService; handlerDisplay, which sorts service replies by request key, later fills the
 * pages and stores 901172 data in SQLite on a background thread. The two send buttons check the
 * letter, the network and a 200-bean balance, then submit the XML built by xml, and the 902010
 * reply either saves the returned battle id or credits beans and shows a success dialog. getViews
 * and memberAt both skip the entry whose uid equals Apis.deviceId, so a page number maps to the
 * same member in both.
 */
package com.norvavel.pkgame.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norvavel.pkgame.Apis;
import com.norvavel.pkgame.adapter.ViewpagerAdapter;
import com.norvavel.pkgame.component.CustomToast;
import com.norvavel.pkgame.dialog.MyDialog;
import com.norvavel.pkgame.dialog.YingzhanDialogViewLayout;
import com.norvavel.pkgame.service.MobileEduService;
import com.norvavel.pkgame.service.vo.BaseInfo;
import com.norvavel.pkgame.service.vo.ChallengeInfo;
import com.norvavel.pkgame.service.vo.ContestantListItem;
import com.norvavel.pkgame.service.vo.GauntletResult;
import com.norvavel.pkgame.service.vo.PKquanMembersInfo;
import com.norvavel.pkgame.sqlite.DBHelper;
import com.norvavel.pkgame.util.WifiUtil;

import java.util.ArrayList;
import java.util.List;

public class GauntletInfoViewActivity extends BaseActivity {
	private ViewPager viewPager;
	private TextView tvRight, tvLeft;
	private EditText etTalk;
	private LayoutInflater inflater;
	private LinearLayout ll_maxscore, ll_playgame;
	private ImageView iv_back;

	private ArrayList<View> views;
	/**
	 * Index of the visible page, kept current by the page listener; memberAt turns it into the
	 * member used for the animation and Apis.infos.
	 */
	private int currentindex;
	/**
	 * Reassigned for every page getViews builds, so afterwards it holds the avatar view of the
	 * last page.
	 */
	ImageView iv_challenge;
	private String talk;
	private MyDialog dialog;

	private ViewpagerAdapter adapter;
	private List<ContestantListItem> members;
	private ChallengeInfo challengeInfo;
	/**
	 * The ChallengeInfo from the 901172 reply that was written to the database; after a successful
	 * send without a battle id its isclick is set to "0" there, unless isChanged is true.
	 */
	private ChallengeInfo sqlInfo;
	private String from;
	private TextView tv_maxscore;
	private boolean isSql = false;// 是否已开始将数据存入数据库
	/**
	 * Set only by a 902011 reply; when true, a successful send skips the database update of
	 * sqlInfo.
	 */
	private boolean isChanged = false;// 判断是否是挑战好友变来的还是首次请求的。
	/**
	 * Holds the intent's "img" extra, read again for every page getViews builds.
	 */
	private String url;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Apis.getResIdNew("layout", "aty_gauntletinfo"));

		initView();
		// getViews needs the inflater, so it must be set before the item and friend branches below
		// call it.
		inflater = LayoutInflater.from(this);

		from = getIntent().getStringExtra("from");
		currentindex = 0;
		// This check stands apart from the chain below and matches none of its branches, so for
		// revenge views stays an empty list until a reply arrives.
		if ("revenge".equals(from)) {
			challengeInfo = (ChallengeInfo) getIntent().getSerializableExtra("challengeInfo");
			views = new ArrayList<View>();
			MobileEduService.getInstance().queryExploitesData(this, challengeInfo.getBattleId(), "revenge");
		}

		// from item
		if ("item".equals(from)) {
			challengeInfo = (ChallengeInfo) getIntent().getSerializableExtra("challengeInfo");
			members = challengeInfo.getContestantList();
			views = getViews();
		}
		else if ("challenge".equals(from)) {
			views = new ArrayList<View>();
			MobileEduService.getInstance().changePkGauntlet(this);
		}

		else if ("friend".equals(from)) {
			challengeInfo = (ChallengeInfo) getIntent().getSerializableExtra("challengeInfo");
			members = challengeInfo.getContestantList();
			views = getViews();
		}
		// Later replies swap pages into this same adapter through changeViews instead of building
		// a new one.
		adapter = new ViewpagerAdapter(GauntletInfoViewActivity.this, views);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(currentindex);

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				currentindex = position;
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		addListener();
		// Shows the weekly score in parentheses, so 1280 is displayed as "(1280)".
		if (Apis.userInfo.getWeekScore() != null) {
			tv_maxscore.setText("(" + Apis.userInfo.getWeekScore() + ")");
		}
	}

	@Override
	protected void onDestroy() {
		this.finish();
		super.onDestroy();
	}

	private void addListener() {
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GauntletInfoViewActivity.this.finish();
			}
		});
		ll_maxscore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// talk must be read before xml runs, because xml writes it into the letter.
				talk = etTalk.getText().toString().trim();
				if (challengeInfo == null) {
					Toast.makeText(GauntletInfoViewActivity.this, "没有战书信息，请查看网络！", Toast.LENGTH_SHORT).show();
					return;
				}
				// A network state of 0 is treated as offline and stops the send.
				if (WifiUtil.getNetworkState(GauntletInfoViewActivity.this) == 0) {
					CustomToast.showToast(GauntletInfoViewActivity.this, "网络不给力，请检查一下网络吧", 3000);
					return;
				}
				// A send needs 200 beans; with 150 beans, need is 200 - 150 = 50, and the shortage
				// dialog shows that figure instead of sending.
				if (Integer.parseInt(Apis.userInfo.getBean()) < 200) {
					int need = 200 - Integer.parseInt(Apis.userInfo.getBean());
					YingzhanDialogViewLayout helpViewLayout = new YingzhanDialogViewLayout(GauntletInfoViewActivity.this, 2, "豆不足", new String[] { "去领豆" },
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {

								}
							}, new View.OnClickListener() {

								@Override
								public void onClick(View v) {
								}
							}, new String[] { "还需" + need + "豆，可以通过以下方式赚取" });
					showDialog(helpViewLayout);
				}
				else {
					loadingDialog.setMessage("正在发送战书...");
					// Passes "1" as usehighestscore; the other button passes "0".
					MobileEduService.getInstance().submitPkGauntlet(GauntletInfoViewActivity.this, xml("1"));
					DBHelper db = DBHelper.getInstance(GauntletInfoViewActivity.this);

					// Marks the battle as revenged in local history only when the lookup returned
					// a list.
					List<ChallengeInfo> list = db.queryBattleHistoryById(challengeInfo.getBattleId());
					if (list != null) {
						db.updateBattleHistoryForRevenged(challengeInfo.getBattleId(), "1");
					}
					// The animation starts right after the submit call, without waiting for the
					// 902010 reply.
					Intent intent = new Intent(GauntletInfoViewActivity.this, AnimationDialogActivity.class);
					intent.putExtra("owner", Apis.userInfo.getNickName());
					intent.putExtra("challenger", memberAt(currentindex).getNickname());
					startActivity(intent);

					// Records the chosen opponent's uid in the shared Apis.infos list.
					PKquanMembersInfo info = new PKquanMembersInfo();
					info.setUid(memberAt(currentindex).getUid());
					Apis.infos.add(info);
				}
			}
		});
		ll_playgame.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				talk = etTalk.getText().toString().trim();
				if (challengeInfo == null) {
					Toast.makeText(GauntletInfoViewActivity.this, "没有战书信息，请查看网络！", Toast.LENGTH_SHORT).show();
					return;
				}
				if (WifiUtil.getNetworkState(GauntletInfoViewActivity.this) == 0) {
					CustomToast.showToast(GauntletInfoViewActivity.this, "网络不给力，请检查一下网络吧", 3000);
					return;
				}
				if (Integer.parseInt(Apis.userInfo.getBean()) < 200) {
					int need = 200 - Integer.parseInt(Apis.userInfo.getBean());
					YingzhanDialogViewLayout helpViewLayout = new YingzhanDialogViewLayout(GauntletInfoViewActivity.this, 2, "豆不足", new String[] { "去领豆" },
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// 什么都不干
								}
							}, new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// 什么都不干
								}
							}, new String[] { "还需" + need + "豆，可以通过以下方式赚取" });
					showDialog(helpViewLayout);

				}
				else {
					loadingDialog.setMessage("正在发送战书...");
					// Unlike the other button, this path does not touch local history, start the
					// animation or add to Apis.infos.
					MobileEduService.getInstance().submitPkGauntlet(GauntletInfoViewActivity.this, xml("0"));
				}

			}
		});

	}

	private void initView() {
		etTalk = (EditText) findViewById(Apis.getResIdNew("id", "et_talk"));
		etTalk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				etTalk.setHint("");
			}
		});
		tvLeft = (TextView) findViewById(Apis.getResIdNew("id", "tv_left"));
		tvLeft.setVisibility(View.INVISIBLE);

		iv_back = (ImageView) findViewById(Apis.getResIdNew("id", "back"));
		iv_back.setVisibility(View.VISIBLE);

		tvRight = (TextView) findViewById(Apis.getResIdNew("id", "tv_right"));
		tvLeft.setText("<");
		// Stretches tvRight across the whole bar and centers it there.
		RelativeLayout.LayoutParams relLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		relLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		tvRight.setLayoutParams(relLayoutParams);

		viewPager = (ViewPager) findViewById(Apis.getResIdNew("id", "viewpager_challenge"));

		ll_maxscore = (LinearLayout) findViewById(Apis.getResIdNew("id", "zuigaofen_tiaozhan_ll"));
		ll_playgame = (LinearLayout) findViewById(Apis.getResIdNew("id", "wanyouxi_tiaozhan_ll"));
		tv_maxscore = (TextView) findViewById(Apis.getResIdNew("id", "tv_maxscore"));
	}

	/**
	 * Builds one page per member whose uid is not Apis.deviceId, so the viewer's own entry gets no
	 * page; members [A, self, B] give two pages, A then B. It reads members, so it can only run
	 * after members is set.
	 */
	public ArrayList<View> getViews() {
		ArrayList<View> views = new ArrayList<View>();
		for (int i = 0; i < members.size(); i++) {
			View view = inflater.inflate(Apis.getResIdNew("layout", "viewpager_challenge"), null);

			TextView tv_issame = (TextView) view.findViewById(Apis.getResIdNew("id", "tv_issame"));
			iv_challenge = (ImageView) view.findViewById(Apis.getResIdNew("id", "challenge_iv"));
			ImageView iv_sex = (ImageView) view.findViewById(Apis.getResIdNew("id", "challenge_iv_sex"));
			TextView tv_name = (TextView) view.findViewById(Apis.getResIdNew("id", "challenge_tv_name"));
			TextView tv_age = (TextView) view.findViewById(Apis.getResIdNew("id", "challenge_tv_age"));
			TextView tv_constellation = (TextView) view.findViewById(Apis.getResIdNew("id", "challenge_tv_constellation"));
			if (!Apis.deviceId.equals(members.get(i).getUid())) {

				ContestantListItem member = members.get(i);
				/**
				 * 从后台直接返回要显示的东西
				 */
				String issame = member.getIssame();
				// With no issame text from the server, the label comes from comparing against the
				// user's own age and constellation; if any of the four values is null or empty,
				// the card says nearby player.
				if (TextUtils.isEmpty(issame)) {
					String constellation = Apis.userInfo.getConstellation();
					String age = Apis.userInfo.getAge();
					//判断年龄和星座
					if (!"".equals(member.getAge()) && member.getAge() != null && age != null && !"".equals(age) &&
							!"".equals(constellation) && constellation != null && member.getConstellation() != null && !"".equals(member.getConstellation())) {

						// Age wins: the same age gives the same-age label whatever the
						// constellation; a different age with the same constellation gives the
						// constellation label; neither gives the nearby label.
						if (age.equals(member.getAge()) && member.getConstellation().equals(constellation)) {
							tv_issame.setText("年龄相同的玩家");
						}
						else if (age.equals(member.getAge()) && !member.getConstellation().equals(constellation)) {
							tv_issame.setText("年龄相同的玩家");
						}
						else if (!age.equals(member.getAge()) && member.getConstellation().equals(constellation)) {
							tv_issame.setText("星座相同的玩家");
						}
						else {
							tv_issame.setText("附近的玩家");
						}
					}
					else {
						tv_issame.setText("附近的玩家");
					}

				}
				else {
					// Server text is used as given, with "的玩家" appended.
					tv_issame.setText(issame + "的玩家");
				}
				String imgurl = member.getImgurl();

				/**
				 * 传入了img时直接显示该头像
				 */
				url = getIntent().getStringExtra("img");
				// When the intent carries an "img" extra, every page shows that one picture
				// instead of the member's own, and an empty value leaves the avatar unset.
				if (getIntent().hasExtra("img")) {
					Log.i("TOM", "IMG");
					if (!url.equals("")) {
						imageLoader.displayImage(url, iv_challenge);
					}
				}
				else {
					imageLoader.displayImage(imgurl, iv_challenge);
				}
				tv_constellation.setText(member.getConstellation());
				member.getSex();
				String name = member.getNickname();
				String age = member.getAge();
				tv_age.setText(age + "岁");
				tv_name.setText(name);
				// 0为男
				if (member.getSex().equals("0")) {
					iv_sex.setBackgroundResource(Apis.getResIdNew("drawable", "pkquan_nanren"));
				}
				else {
					iv_sex.setBackgroundDrawable(getResources().getDrawable(Apis.getResIdNew("drawable", "nvren")));
				}
				tv_constellation.setText(member.getConstellation());
				views.add(view);
			}

		}
		return views;
	}

	@Override
	public void handlerDisplay(BaseInfo baseInfo) {
		// The 902011 reply is accepted only when the screen was opened as challenge; the 901172
		// reply is accepted whatever the source.
		if (baseInfo != null && ((baseInfo.getRequestKey().equals("902011") && "challenge".equals(from)) || baseInfo.getRequestKey().equals(
				"901172"))) {
			challengeInfo = (ChallengeInfo) baseInfo;
			members = challengeInfo.getContestantList();
			// Only the 901172 data is saved to the database and kept as sqlInfo.
			if (baseInfo.getRequestKey().equals("901172")) {
				sqlInfo = challengeInfo;
				List<ChallengeInfo> infos = new ArrayList<ChallengeInfo>();
				infos.add(challengeInfo);
				storeBattleDb(infos);
			}
			else {
				//挑战好友的来源
				isChanged = true;
			}
			// Rebuilds every page from the new members; currentindex is not reset here.
			if (members != null) {
				adapter.changeViews(getViews());
			}
		}

		else if (baseInfo != null && baseInfo.getRequestKey().equals("902010")) { //发送战书
			// 902010 carries the result of a submitPkGauntlet call.
			GauntletResult result = (GauntletResult) baseInfo;
			if (result.isSuccess()) {
				// With a battle id, the id and a cost of "200" are saved to the
				// "pkgame6.1_yingzhan" preferences and finished is set, and no dialog is shown.
				if (result.getBattleid() != null) {
					SharedPreferences shared = getSharedPreferences("pkgame6.1_yingzhan", 0);
					SharedPreferences.Editor editor = shared.edit();
					editor.putString("battleid", result.getBattleid());
					editor.putString("yingzhancost", "200");
					editor.commit();
					finished = true;
				}
				else {
					// Without a battle id, the award minus the cost is credited locally: 350 beans
					// become 350 + 400 - 200 = 550.
					int bean = Integer.parseInt(Apis.userInfo.getBean());
					bean = bean + 400 - 200;
					Apis.userInfo.setBean(bean + "");
					String info = "";
					if (!isChanged) {//判断是否为首次请求更换，如果是更得到的则不需要进入数据库修改挑战标识
						if (sqlInfo != null) {
							sqlInfo.setIsclick("0");
							// The database write runs on its own thread, off the UI thread.
							ModifyThread thread = new ModifyThread(sqlInfo);
							thread.start();
						}
					}

					dialog = new MyDialog(this);
					dialog.setTitle("挑战成功啦！");
					dialog.setClickListener(new MyDialog.DialogClickListener() {
						@Override
						public void onclickRightBtn() {
							// Continuing reopens this screen as challenge, which asks
							// changePkGauntlet for new opponents, and closes this instance; Back
							// opens the main tab screen without finishing this one.
							Intent intent = new Intent(GauntletInfoViewActivity.this, GauntletInfoViewActivity.class);
							intent.putExtra("from", "challenge");
							startActivity(intent);
							GauntletInfoViewActivity.this.finish();
						}

						@Override
						public void onclickLeftBtn() {
							Intent intent = new Intent(GauntletInfoViewActivity.this, PKMainTabHostActivity.class);
							intent.putExtra("from", "c23");
							startActivity(intent);
						}
					});
					dialog.setContents(new CharSequence[] { "他还在打酱油，请耐心等待\n\n在\"我\"的PK历史中可查看本次PK结果", info });
					dialog.setIsHighest("0");
					dialog.setTitleCenter(true);
					dialog.setLeftBtnText("返回");
					dialog.setRightBtnText("继续挑战");
					dialog.setFl2gone(View.GONE);
					dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

						@Override
						public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
							// The first back press is consumed, so Back cannot close the success
							// dialog; only repeated key events go on to default handling.
							if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
								return true;
							}
							else {
								return false; // 默认返回 false
							}
						}
					});
					dialog.show();
				}
			}
			else {
				// Send-failure dialog; both of its buttons only cancel it.
				Dialog dialog = new Dialog(this, Apis.getResIdNew("style", "GauntletDialog")) {
					@Override
					protected void onCreate(Bundle savedInstanceState) {
						super.onCreate(savedInstanceState);
						setContentView(Apis.getResIdNew("layout", "gauntlet_sendfail_dialog_tom"));
						Button canel = (Button) findViewById(Apis.getResIdNew("id", "g_sendfail_canel"));
						Button close = (Button) findViewById(Apis.getResIdNew("id", "g_sendfail_close"));
						canel.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								cancel();
							}
						});
						close.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								cancel();
							}
						});
					}
				};
				dialog.show();
				DisplayMetrics dm = new DisplayMetrics();
				this.getWindowManager().getDefaultDisplay().getMetrics(dm);
				int width = dm.widthPixels;
				WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
				// The cast truncates density before the multiply: at density 3.0 on a 1080 px
				// screen the width is 1080 - 3 * 40 = 1000, while density 1.5 becomes 1 and leaves
				// a 40 px margin.
				params.width = width - (int) getResources().getDisplayMetrics().density * 40;
				params.height = WindowManager.LayoutParams.WRAP_CONTENT;
				dialog.getWindow().setAttributes(params);
			}
		}
	}

	/**
	 * Shows the layout in a dialog sized like the failure dialog. Back dismisses it and, for any
	 * type other than 0, also finishes the activity; both send buttons pass type 2, so backing out
	 * of the bean shortage dialog closes this screen.
	 */
	public void showDialog(final YingzhanDialogViewLayout helpViewLayout) {
		final Dialog dialog = new Dialog(this, Apis.getResIdNew("style", "PKGameDialog"));
		dialog.setContentView(helpViewLayout.CreateView());
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					dialog.dismiss();
					if (helpViewLayout.getType() != 0) {
						GauntletInfoViewActivity.this.finish();
					}
				}
				// Returning false lets the key event go on to default handling after the dismiss.
				return false;
			}
		});
		dialog.show();
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();

		params.width = width - (int) getResources().getDisplayMetrics().density * 40;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setAttributes(params);
	}

	private void storeBattleDb(final List<ChallengeInfo> challengeInfo) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs on a worker thread and stops early if the first id the query returns is
				// "error". For each letter, the battle id is copied onto every contestant, then
				// rows are updated when that battle id is already stored and inserted otherwise.
				isSql = true;
				DBHelper dbHelper = DBHelper.getInstance(GauntletInfoViewActivity.this);
				List<String> list = dbHelper.queryBattleHistoryDetailsBattleId();
				if (list != null && !list.isEmpty() && list.get(0).equals("error")) {
					return;
				}
				else {
					for (int i = 0; i < challengeInfo.size(); i++) {
						List<ContestantListItem> members = challengeInfo.get(i).getContestantList();
						for (ContestantListItem item : members) {
							// Each contestant gets the battle id before the write so its detail
							// rows point to that battle.
							item.setBattleid(challengeInfo.get(i).getBattleId());
						}
						if (list != null && (list.size() != 0) && list.contains(challengeInfo.get(i).getBattleId())) {
							dbHelper.updateBattleHistoryDetails(challengeInfo.get(i).getBattleId(), challengeInfo.get(i).getContestantList());
						}
						else {
							dbHelper.insertBattleHistoryDetails(challengeInfo.get(i).getContestantList());
						}
					}
				}
			}
		}).start();
	}

	/**
	 * 发送战书拼装参数
	 */
	private String xml(String usehighestscore) {
		// Built by string concatenation; only talk and the nickname are HTML-encoded, and every
		// other value goes in unchanged.
		StringBuffer requestStr = new StringBuffer();
		requestStr.append("<xml><a>sendbattleusecurrentscorev06</a><cmd>sendbattleusecurrentscorev06</cmd><uid>" + Apis.Uid + "</uid>");
		requestStr.append("<communityid>" + Apis.deviceId + "</communityid>");
		requestStr.append("<imei>" + Apis.getInstance().getIMEI() + "</imei><imsi>" + Apis.getInstance().getIMSI() + "</imsi><sdkvsn>" + Apis.PKGAME_VERSION
				+ "</sdkvsn><usehighestscore>" + usehighestscore + "</usehighestscore><from>" + from + "</from>");
		// 用户输入的内容需转义，避免破坏XML结构
		requestStr.append("<letter><name>" + TextUtils.htmlEncode(talk) + "</name>");
		requestStr.append("<owner>" + Apis.userInfo.getIsnickname() + "</owner>");
		// The fixed 400 award and 200 cost match the 400 - 200 credit in handlerDisplay and the
		// 200-bean check in the button listeners.
		requestStr.append("<award>400</award>");
		requestStr.append("<cost>200</cost>");
		requestStr.append("<mycost>200 </mycost>");
		requestStr.append("<contactnum>0</contactnum>");
		requestStr.append("<members>");
		// Uses the pager's current item, the same page currentindex tracks; if no member matches
		// that page, an empty string is returned instead of the partly built XML.
		ContestantListItem item = memberAt(viewPager.getCurrentItem());
		if (item == null) {
			return "";
		}
		requestStr.append("<member ");
		requestStr.append("communityid= \"" + item.getUid() + "\" ");
		requestStr.append("nickname= \"" + TextUtils.htmlEncode(String.valueOf(item.getNickname())) + "\" ");
		requestStr.append("sex= \"" + item.getSex() + "\" ");
		requestStr.append("imgurl= \"" + item.getImgurl() + "\" ");
		requestStr.append("cost= \"200\" ");
		requestStr.append("/>");
		requestStr.append("</members>");
		requestStr.append("</letter>");
		requestStr.append("</xml>");
		// Prints the whole request to standard output before returning it.
		System.out.println(requestStr.toString());
		return requestStr.toString();
	}

	/**
	 * 按页码取对应成员（跳过本机自身的条目，与getViews一致）
	 */
	private ContestantListItem memberAt(int page) {
		// Counts down only on non-self entries: for members [A, self, B] and page 1, A fails 1 ==
		// 0 and page drops to 0, self is skipped without a decrement because the first test
		// short-circuits, and B matches 0 == 0. A page past the last opponent returns null.
		for (ContestantListItem member : members) {
			if (!Apis.deviceId.equals(member.getUid()) && page-- == 0) {
				return member;
			}
		}
		return null;
	}

	/**
	 * 在数据库中修改该战书的挑战标识
	 */
	class ModifyThread extends Thread {
		ChallengeInfo info;

		ModifyThread(ChallengeInfo info) {
			this.info = info;
		}

		@Override
		public void run() {
			// Hands the record and its single battle id to dbHelper.modify on this thread, so the
			// caller does not wait for the write.
			DBHelper dbHelper = DBHelper.getInstance(GauntletInfoViewActivity.this);
			String[] battleids = { info.getBattleId() };
			dbHelper.modify(info, battleids);
		}
	}

}
