/*
 * Renders a leaderboard from a single PkRankInfo, showing each entry's rank, avatar, name and win
 * count. When the user's own rank is beyond 14, one extra row is inserted at position 10 as an
 * ellipsis, and later positions are mapped back onto the item list. The entry whose rank equals
 * the user's rank is shown as "我" with the user's own avatar, and tapping it goes to the user's
 * page.
 */
package com.norvavel.pkgame.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norvavel.pkgame.Apis;
import com.norvavel.pkgame.activity.PKMainTabHostActivity;
import com.norvavel.pkgame.service.vo.PkRankInfo;
import com.norvavel.pkgame.service.vo.PkSequenceItemInfo;

public class TopBoardAdapter extends BaseAdapter {

	/**
	 * 排行榜信息实体类
	 */
	private PkRankInfo info;

	/**
	 * 上下文对象
	 */
	private Context context;

	/**
	 * 构造函数
	 * 
	 * @param info
	 *            排行榜信息
	 * @param context
	 */
	public TopBoardAdapter(PkRankInfo info, Context context) {
		this.info = info;
		this.context = context;
	}

	@Override
	public int getCount() {
		// The user's rank and each item's rank must be decimal strings, or parseInt throws. For
		// example, rank "20" with 15 items gives 16 rows, the extra one being the ellipsis.
		return Integer.parseInt(info.getRank()) > 14 ? info.getItems().size() + 1 : info
				.getItems().size();
	}

	@Override
	public PkSequenceItemInfo getItem(int position) {
		// Indexes the items directly, without the ellipsis offset that getView applies.
		return info.getItems().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A fresh row is inflated on every call and the recycled view is ignored, so settings such
		// as INVISIBLE or a text size never carry over between rows.
		ViewHolder holder = new ViewHolder();
		view = View.inflate(parent.getContext(),
				Apis.getResIdNew("layout", "list_item_top_board"), null);
		// The "ll" id is looked up by name in the context's package, unlike the other views, which
		// resolve through Apis.getResIdNew.
		holder.ll = (RelativeLayout) view.findViewById(context.getResources()
				.getIdentifier("ll", "id", context.getPackageName()));
		holder.iconIv = (ImageView) view.findViewById(Apis.getResIdNew("id", "icon_imageView"));
		holder.rankTv = (TextView) view.findViewById(Apis.getResIdNew("id", "rank_textView"));
		holder.winTimesTv = (TextView) view.findViewById(Apis.getResIdNew("id", "score_textView"));
		holder.nameTv = (TextView) view.findViewById(Apis.getResIdNew("id", "name_textView"));
		holder.ageTV = (TextView) view.findViewById(Apis.getResIdNew("id", "tv_age"));
		// 排名较靠后时，第10行显示省略号
		if (Integer.parseInt(info.getRank()) > 14 && position == 10) {
			holder.iconIv.setVisibility(View.INVISIBLE);
			holder.rankTv.setBackgroundResource(context.getResources()
					.getIdentifier("ellipsis", "drawable", context.getPackageName()));
			holder.rankTv.setText("");
			holder.winTimesTv.setVisibility(View.INVISIBLE);
			holder.nameTv.setText("");
		} else {
			if (Integer.parseInt(info.getRank()) > 14 && position > 10) {
				// Skips past the ellipsis row. With rank 20, position 11 shows item 10 and
				// position 15 shows item 14.
				position = position - 1;
			}
			holder.iconIv.setVisibility(View.VISIBLE);
			// 网络加载头像
			ImageLoader.getInstance().displayImage(info.getItems().get(position)
					.getIconUrl(),  holder.iconIv);
			info.getItems().get(position).getCommunityid();
			// 头像点击事件
			holder.iconIv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});

			int rank = Integer.parseInt(info.getItems().get(position).getRank());
			holder.rankTv.setBackgroundColor(Color.WHITE);
			holder.rankTv.setText(info.getItems().get(position).getRank());
			// 显示当前得分是不是自己
			if (info.getRank().equals(info.getItems().get(position).getRank())) {
				holder.winTimesTv.setTextColor(Color.parseColor("#EE1E1E"));
				holder.nameTv.setText("我");
				//网络加载头像
				ImageLoader.getInstance().displayImage(Apis.userInfo.getImgUrl(),  holder.iconIv);
				holder.iconIv.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						PKMainTabHostActivity.getInstance().intentToMe();
					}
				});
				
			} else {
				holder.winTimesTv.setTextColor(Color.parseColor("#333333"));
				String name=info.getItems().get(position).getName();
				if (name == null || name.equals("")) {
					holder.nameTv.setText("无名英雄");
				}else{
					// Names longer than five characters are cut to four plus "···". For example,
					// "ABCDEFG" becomes "ABCD···", while "ABCDE" is shown whole.
					if(name.length()>5){
						name=name.substring(0, 4);
						 holder.nameTv.setText(name+"···"); 
					}else{
					holder.nameTv.setText(name);
					}
				}

			}
			holder.winTimesTv.setText(info.getItems().get(position).getWinTimes() + "场");


			// Shrinks the rank text as the number grows: 1000 and above uses size 11, 100 to 999
			// uses size 13, and smaller ranks keep the layout's size.
			if (rank > 999) {
				holder.rankTv.setTextSize(11);
			} else if (rank > 99) {
				holder.rankTv.setTextSize(13);
			}
		}

		
		
		

		return view;
	}

	class ViewHolder {
		private RelativeLayout ll;
		// 头像，名次，得分,年龄
		private TextView rankTv, nameTv, winTimesTv,ageTV;
		private ImageView iconIv;
	}
}
