/*
 * Fills the arena activity feed with one row per UserNews: avatar, name, a text describing the
 * event and a relative time. getView maps the numeric news type and the news number to a Chinese
 * message. When isApply is "1" (the viewer has joined), the time is shown and rank-rise events
 * show their details; otherwise the time is hidden and those events show a prompt to join first.
 * Rows reuse their views through a ViewHolder, and avatars load with a default friend image.
 */
package com.norvavel.pkgame.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norvavel.pkgame.Apis;
import com.norvavel.pkgame.service.vo.UserNews;
import com.norvavel.pkgame.util.StringUtil;
import com.norvavel.pkgame.util.Tools;

import java.util.List;

/**
 * 
 * @des 战场动态列表
 */
public class ArenaStatusAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context mContext;
	private DisplayImageOptions options;
	private List<UserNews> allNews = null;
	/**
	 * Only "1" counts as joined; null, "" and every other value count as not joined.
	 */
	private String isApply;

	public void setIsApply(String isApply) {
		this.isApply = isApply;
	}

	public ArenaStatusAdapter(Context context, List<UserNews> allNews) {
		this.mInflater = LayoutInflater.from(context);
		this.mContext = context;
		this.allNews = allNews;
		// Uses the same default image while loading, for an empty URL and on failure. Bitmaps are
		// decoded as RGB_565 to save memory.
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
		// Assumes allNews is not null; getCount returns 0 for a null list, so the list view does
		// not call getView then.
		UserNews userNews = allNews.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(
					Apis.getResIdNew("layout", "list_item_arena_status_pk"),
					null);

			holder = new ViewHolder();
			holder.ivAvator = (ImageView) convertView.findViewById(Apis
					.getResIdNew("id", "iv_avators"));

			holder.tvTime = (TextView) convertView.findViewById(Apis
					.getResIdNew("id", "tv_my_arena_last_time"));
			holder.tvName = (TextView) convertView.findViewById(Apis
					.getResIdNew("id", "tv_my_arena_names"));
			holder.tvResult = (TextView) convertView.findViewById(Apis
					.getResIdNew("id", "tv_my_arena_challenge_ends"));

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String type = userNews.getNewsType();
		String str = userNews.getNewsNum();
		boolean isJoin = false;
		if (!TextUtils.isEmpty(isApply) && isApply.equals("1"))
			isJoin = true;
		// Visibility is set on every call, so a reused row never keeps the previous row's setting.
		if (isJoin)
			holder.tvTime.setVisibility(View.VISIBLE);
		else
			holder.tvTime.setVisibility(View.INVISIBLE);
		String text = "";
		if (!StringUtil.isEmpty(type)) {
			// A non-empty news type must be a numeric string, or parseInt throws. An empty or unknown
			// type leaves the text empty.
			switch (Integer.parseInt(userNews.getNewsType())) {
			case 1:
				text = "新建了擂台";
				break;
			case 2:
				// For type 2, the news number must also be numeric. For example, "0" gives the
				// plain acceptance text, and "5" gives "接受了挑战,奖励增加5豆".
				if (Integer.parseInt(str) == 0)
					text = "接受了挑战";
				else {
					text = "接受了挑战,奖励增加" + str + "豆";
				}
				break;
			case 3:
				// Rank-rise details are shown only to viewers who have joined; others see a prompt
				// to join first.
				if (isJoin) {
					text = "打出了高分，排名提升了" + str + "名";// 分数获取+排名提升
				} else {
					text = "应战后才能看到动态！";
				}
				break;
			case 4:
				// For example, "20" gives "获胜，奖励20豆".
				text = "获胜，奖励" + str + "豆";
				break;
			}
		}
		// Always set, even to "", so a reused row does not keep old text.
		holder.tvResult.setText(text);
		String time = userNews.getTime();
		if (!StringUtil.isEmpty(time)) {
			// The time is cleared when absent, and it stays hidden unless joined.
			holder.tvTime.setText(Tools.getDays(time));
		} else {
			holder.tvTime.setText("");
		}
		String photo = userNews.getImgUrl();
		// Passing null when the URL is empty makes the loader show the empty-URI default image.
		// This also replaces any image a reused row was still showing.
		if (!StringUtil.isEmpty(photo)) {
			ImageLoader.getInstance().displayImage(photo, holder.ivAvator,
					options);// 头像
		} else {
			ImageLoader.getInstance().displayImage(null, holder.ivAvator,
					options);
		}
		String name = userNews.getNickName();
		if (!StringUtil.isEmpty(name)) {
			// Two trailing spaces separate the name from the event text.
			holder.tvName.setText(name + "  ");
		} else {
			holder.tvName.setText("无名英雄");
		}
		return convertView;
	}

	static class ViewHolder {
		ImageView ivAvator;// 头像
		TextView tvName;// 姓名
		TextView tvTime;// 哪时
		TextView tvResult;// 动态内容
	}

	@Override
	public int getCount() {
		// Returns 0 for a null or empty list, so getView and getItem are never reached with a null
		// list.
		if (allNews != null && allNews.size() > 0) {
			return allNews.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return allNews.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
