/*
 * Fills a leaderboard list with one row per PKMember. Each row shows the rank, avatar, name and
 * score, plus a winner mark. getView reuses each row's views through a ViewHolder. What the row
 * shows depends on two shared string flags. isApply ("1" joined, "0" not) decides whether rank and
 * score are visible. isOver ("1" finished) allows the winner mark. Avatars load through the
 * Universal Image Loader singleton, with a default friend image.
 */
package com.norvavel.pkgame.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norvavel.pkgame.Apis;
import com.norvavel.pkgame.service.vo.PKMember;
import com.norvavel.pkgame.util.StringUtil;

import java.util.List;

/**
 * 
 * @des 排行榜列表
 */
public class ArenaBoardAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<PKMember> pkMembers = null;
	private Context context;
	private DisplayImageOptions options;
	/**
	 * Starts at -1 and is never changed in this class.
	 */
	private int myRank = -1;
	private String isOver;

	private String isApply;// 是否已参与应战1参与 0没参与

	public List<PKMember> getPkMembers() {
		return pkMembers;
	}

	public String isOver() {
		return isOver;
	}

	public void setOver(String over) {
		isOver = over;
	}

	public String getIsApply() {
		return isApply;
	}

	public void setIsApply(String isApply) {
		this.isApply = isApply;
	}

	public void setPkMembers(List<PKMember> pkMembers) {
		this.pkMembers = pkMembers;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	public ArenaBoardAdapter(Context context, List<PKMember> pkMembers,
			String isApply) {
		this.mInflater = LayoutInflater.from(context);
		this.context = context;
		this.pkMembers = pkMembers;
		this.isApply = isApply;
		// Shows the same default image while loading, for an empty URL and on failure. Bitmaps are
		// decoded as RGB_565 to halve memory compared with ARGB_8888.
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.showStubImage(Apis.getResIdNew("drawable", "friend_moren"))
				.showImageForEmptyUri(
						Apis.getResIdNew("drawable", "friend_moren"))
				.showImageOnFail(Apis.getResIdNew("drawable", "friend_moren"))
				.cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	@Override
	@SuppressLint("NewApi")
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflate and look up the child views only for a new row. A reused row gets its holder
		// back from the tag, so each property must be set again below or it keeps the previous
		// row's values.
		if (convertView == null) {
			convertView = mInflater.inflate(
					Apis.getResIdNew("layout", "list_item_arena_palyer_pk"),
					null);
			holder = new ViewHolder();
			holder.ivRank = (TextView) convertView.findViewById(Apis
					.getResIdNew("id", "iv_rank"));
			holder.rankll = (RelativeLayout) convertView.findViewById(Apis
					.getResIdNew("id", "rank_ll"));
			holder.ivAvator = (ImageView) convertView.findViewById(Apis
					.getResIdNew("id", "icon_imageView"));

			holder.tvName = (TextView) convertView.findViewById(Apis
					.getResIdNew("id", "tv_player_name"));

			holder.tvScore = (TextView) convertView.findViewById(Apis
					.getResIdNew("id", "tv_current_score"));

			holder.scoretv = (TextView) convertView.findViewById(Apis
					.getResIdNew("id", "tv_score"));
			holder.llScore = (LinearLayout) convertView.findViewById(Apis
					.getResIdNew("id", "ll_score"));

			holder.tv_winner = (ImageView) convertView.findViewById(Apis
					.getResIdNew("id", "iv_winner"));

			holder.rank123iv = (ImageView) convertView.findViewById(Apis
					.getResIdNew("id", "rank_123_iv"));

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		System.out.println("pkMembers:====:" + pkMembers.toString());
		if (pkMembers != null) {
			PKMember member = (PKMember) getItem(position);
			System.out.println("member:" + position + "====:" + member.toString());
			member.getTime();
			if (!StringUtil.isEmpty(member.getNickName())) {
				holder.tvName.setText(member.getNickName());
				// If isApply is neither "0" nor "1", visibility and colors keep whatever the
				// reused row had.
				if (!StringUtil.isEmpty(isApply)) {
					if ("0".equals(isApply)) {// 没有应战
						holder.ivRank.setVisibility(View.GONE);
						holder.llScore.setVisibility(View.GONE);
						holder.rank123iv.setVisibility(View.GONE);
						holder.tvScore.setVisibility(View.GONE);
						holder.scoretv.setVisibility(View.GONE);
					} else if ("1".equals(isApply)) {// 应战
						holder.ivRank.setVisibility(View.VISIBLE);
						holder.llScore.setVisibility(View.VISIBLE);
						holder.rank123iv.setVisibility(View.VISIBLE);
						holder.tvScore.setVisibility(View.VISIBLE);
						holder.scoretv.setVisibility(View.VISIBLE);

						// Highlights the first row in red only when its nickname equals the
						// signed-in user's nickname. For example, if the user leads the list, row
						// 0 turns red; the same user shown at row 2 stays black.
						if (position == 0
								&& member.getNickName().equals(
										Apis.userInfo.getNickName())) {
							holder.ivRank.setTextColor(Color.rgb(255, 0, 0));// 红色
							holder.tvName.setTextColor(Color.rgb(255, 0, 0));// 红色
							holder.scoretv.setTextColor(Color.rgb(255, 0, 0));// 红色
							holder.tvScore.setTextColor(Color.rgb(255, 0, 0));// 红色
						} else {
							holder.ivRank.setTextColor(Color.rgb(0, 0, 0));// 黑色
							holder.tvName.setTextColor(Color.rgb(0, 0, 0));// 黑色
							holder.scoretv.setTextColor(Color.rgb(0, 0, 0));// 黑色
							holder.tvScore.setTextColor(Color.rgb(0, 0, 0));// 黑色
						}
					}

				}
			} else {
				// An unnamed member gets a fixed placeholder name and black text, but visibility
				// is left unchanged.
				holder.tvName.setText("无名英雄");
				holder.ivRank.setTextColor(Color.rgb(0, 0, 0));// 黑色
				holder.tvName.setTextColor(Color.rgb(0, 0, 0));// 黑色
				holder.scoretv.setTextColor(Color.rgb(0, 0, 0));// 黑色
				holder.tvScore.setTextColor(Color.rgb(0, 0, 0));// 黑色
			}
			int rank = member.getRank();

			// The mark needs both a finished contest and rank 1; for example, rank 1 with isOver
			// "0" hides it. INVISIBLE keeps its space so row layouts stay aligned.
			if ("1".equals(isOver) && rank == 1) {
				holder.tv_winner.setVisibility(View.VISIBLE);
			} else {
				holder.tv_winner.setVisibility(View.INVISIBLE);
			}
			holder.ivRank.setText(String.valueOf(rank));
			// Runs after the isApply branch, so the top-three image ends up GONE in every row.
			holder.rank123iv.setVisibility(View.GONE);

			// An empty URL skips loading and shows the placeholder for an empty URI.
			if (!StringUtil.isEmpty(member.getImgUrl())) {
				ImageLoader.getInstance().displayImage(member.getImgUrl(),
						holder.ivAvator, options);// 头像
			} else {
				ImageLoader.getInstance().displayImage(null, holder.ivAvator,
						options);
			}

			// Clear the score when it is empty, so a reused row does not show the last member's
			// score.
			if (!StringUtil.isEmpty(member.getScore())) {
				holder.tvScore.setText(member.getScore());
			} else {
				holder.tvScore.setText("");
			}
		}
		return convertView;
	}

	static class ViewHolder {
		TextView ivRank;// 排名
		RelativeLayout rankll;// 排名
		ImageView ivAvator, tv_winner;// 头像、获胜标记
		ImageView rank123iv;// 前三名
		TextView tvName, tvScore, scoretv;// 姓名、分数
		LinearLayout llScore;// 分数
	}

	@Override
	public int getCount() {
		// Returns 0 for a null list. The list view asks getView only for positions below this
		// count, so getView and getItem are not reached while the list is null.
		if (pkMembers != null && pkMembers.size() > 0) {
			return pkMembers.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		// Expects a non-null list and a position below getCount.
		return pkMembers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
