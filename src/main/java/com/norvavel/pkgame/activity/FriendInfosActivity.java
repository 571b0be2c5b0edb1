/*
 * Shows a friend's profile and lets the player challenge them. The friend comes in as the "yzInfo"
 * parcelable extra, and its community id drives both the background profile load and the
 * challenge: a ChallengeInfo with that friend as its only contestant is passed to
 * GauntletInfoViewActivity with from set to "friend". The screen registers in the shared list so
 * finishActivity can close it.
 */
package com.norvavel.pkgame.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norvavel.pkgame.Apis;
import com.norvavel.pkgame.network.NetWorkTools;
import com.norvavel.pkgame.service.vo.ChallengeInfo;
import com.norvavel.pkgame.service.vo.ContestantListItem;
import com.norvavel.pkgame.service.vo.PKZhanYouItemInfo;
import com.norvavel.pkgame.service.vo.PkgroupUserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * 战友资料：头像、昵称、年龄、PK排名、最高分、战斗数和胜率；可以向他下战书
 */
public class FriendInfosActivity extends BaseActivity {

	private PKZhanYouItemInfo friend;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Apis.getResIdNew("layout", "activity_friend_infos"));
		// The challenge button and LoadTask both read this entry, so the screen expects the extra
		// to be present.
		friend = getIntent().getParcelableExtra("yzInfo");
		findViewById(Apis.getResIdNew("id", "rb_back")).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		findViewById(Apis.getResIdNew("id", "btn_challenge")).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Copies only the fields the challenge screen reads from the friend entry;
						// the age is passed on as text.
						ContestantListItem item = new ContestantListItem();
						item.setUid(friend.getFriendcommunityid());
						item.setNickname(friend.getNickname());
						item.setSex(friend.getSex());
						item.setImgurl(friend.getImgurl());
						item.setAge(String.valueOf(friend.getAge()));
						List<ContestantListItem> members = new ArrayList<ContestantListItem>();
						members.add(item);
						ChallengeInfo challengeInfo = new ChallengeInfo();
						challengeInfo.setContestantList(members);
						Intent intent = new Intent(FriendInfosActivity.this,
								GauntletInfoViewActivity.class);
						intent.putExtra("from", "friend");
						intent.putExtra("challengeInfo", challengeInfo);
						startActivity(intent);
					}
				});
		addActivityFromList(this);
		new LoadTask().executeOnExecutor(Executors.newCachedThreadPool());
	}

	/**
	 * Finds the text view by its resource id name, so each call depends on the layout having that
	 * id.
	 */
	private void setText(String id, String text) {
		((TextView) findViewById(Apis.getResIdNew("id", id))).setText(text);
	}

	class LoadTask extends AsyncTask<Void, Void, PkgroupUserInfo> {
		@Override
		protected void onPreExecute() {
			loadingDialog.show();
		}

		@Override
		protected PkgroupUserInfo doInBackground(Void... params) {
			// Runs off the UI thread with the friend's community id; onPostExecute treats a null
			// answer and any status other than "0" the same way.
			return NetWorkTools.getInstance().getPlayerInfo(friend.getFriendcommunityid());
		}

		@Override
		protected void onPostExecute(PkgroupUserInfo info) {
			loadingDialog.hide();
			// On failure only a toast shows, and the fields keep whatever the layout started with.
			if (info == null || !"0".equals(info.getSt())) {
				Toast.makeText(FriendInfosActivity.this, Apis.LOCAL_NET_ERROR, Toast.LENGTH_SHORT).show();
				return;
			}
			imageLoader.displayImage(info.getImgurl(),
					(ImageView) findViewById(Apis.getResIdNew("id", "iv_head")));
			setText("tv_nickname", info.getNickname());
			setText("tv_age", info.getAge() + "岁");
			setText("tv_rank", "PK排名：" + info.getRank());
			setText("tv_score", "最高分：" + info.getHistoryhightscore());
			// Example: 12 battles and a winning value of "50%" show as "PK 12 次，胜率 50%"; the rate
			// text is shown just as the server sent it.
			setText("tv_battle", "PK " + info.getBattlecount() + " 次，胜率 " + info.getWinning());
		}
	}
}
