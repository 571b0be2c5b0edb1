/*
 * Fills a ranking list of UserInfo rows from an ArrayAdapter. The type string selects what the
 * score line shows: total score for "type_rank", or level and difficulty for "type_level". Each
 * row also shows a sex icon, age, a rank badge sized by magnitude, and the nickname. A row whose
 * communityid equals Apis.deviceId is shown as "我" with the signed-in user's avatar and a
 * tap-through to the user's page.
 */
package com.norvavel.pkgame.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norvavel.pkgame.Apis;
import com.norvavel.pkgame.activity.PKMainTabHostActivity;
import com.norvavel.pkgame.service.vo.UserInfo;

import java.util.List;

public class TopPlayerAdapter extends ArrayAdapter<UserInfo> {
	private LayoutInflater mInflater;
	private Context context;
	private String type;

	public TopPlayerAdapter(Context context, List<UserInfo> objects,
			String type) {
		// A layout id of 0 is passed because getView inflates its own layout and never uses
		// ArrayAdapter's default view.
		super(context, 0, objects);
		mInflater = LayoutInflater.from(context);
		this.context = context;
		this.type = type;
		System.out.println("list:" + objects.toString());
	}

	@SuppressLint("NewApi")
	@Override
	public View getView( int position,  View convertView,  ViewGroup parent) {
		final ViewHolder holder;
		// Standard holder pattern: views are looked up once when a row is first inflated, then
		// taken from the tag on reuse.
		if (convertView == null) {
			convertView = mInflater.inflate(
					Apis.getResId("top_palyer_pk_item_tom", "layout"),
					null);
			holder = new ViewHolder();

			holder.listIcon = (ImageView) convertView.findViewById(Apis
					.getResIdNew("id", "icon_imageView"));
			holder.number = (TextView) convertView.findViewById(Apis
					.getResIdNew("id", "rank_textView"));
			
			holder.rlRank = (RelativeLayout) convertView
					.findViewById(Apis.getResIdNew("id", "rl_tv_rank"));
			holder.ivNum = (ImageView) convertView
					.findViewById(Apis.getResIdNew("id", "iv_rank"));
			holder.name = (TextView) convertView.findViewById(Apis
					.getResIdNew("id", "name_textView"));
			holder.score = (TextView) convertView.findViewById(Apis
					.getResIdNew("id", "score_textView"));
			//性别
			holder.sex = (ImageView) convertView.findViewById(Apis
					.getResIdNew("id", "iv_sex"));
			//年龄
			holder.age = (TextView) convertView.findViewById(Apis
					.getResIdNew("id", "tv_age"));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}	
		holder.ivNum.setVisibility(View.INVISIBLE);
		// 排序排名
		UserInfo courseItem = getItem(position);
		// An empty rank stays 0, which hides the number further down. A non-empty rank must be a
		// decimal integer, or parseInt throws.
		int rank=0;
		if (!TextUtils.isEmpty(courseItem.getRank())){
			rank = Integer.parseInt(courseItem.getRank());
		}
		String _sex = courseItem.getSex();
		// Defaults to the male icon, so a null sex or any value other than "0" or "1" also shows
		// male.
		int sexImg = Apis.getResIdNew("drawable", "iv_sex_male");
		if (_sex != null) {
			if ("0".equals(_sex)) {
				sexImg = Apis.getResIdNew("drawable", "iv_sex_male");
			}else if("1".equals(_sex)){
				sexImg = Apis.getResIdNew("drawable", "iv_sex_female");
			}
		}
		holder.sex.setBackgroundResource(sexImg);
		
		// Matched with endsWith, so any type string ending in "type_rank" or "type_level" selects
		// the branch. Any other type leaves the score text as it was on the recycled view.
		if (type.endsWith("type_rank")) {
			Spanned scoreText = Html.fromHtml("综合分数 "+" <font color=\"#bb0200\">"
					+ courseItem.getHistoryScore() + "</font>");
			holder.score.setText(scoreText);
		}else if(type.endsWith("type_level")){
			// Needs at least two characters, one for the level and one for the difficulty. Shorter
			// or empty descriptions blank the score.
			if(TextUtils.isEmpty(courseItem.getGameleveldesc())||courseItem.getGameleveldesc().length()<=1){
				holder.score.setText("");
			}else{
				// 最后一位为难度，前面为关卡
				String guanka = courseItem.getGameleveldesc().substring(0,courseItem.getGameleveldesc().length() - 1);
				// Local variable holding the final difficulty digit. For example, "第5关2" gives
				// level "第5关" and digit "2", displayed as "第5关 困难". Any digit other than 0, 1 or 2
				// leaves just the level.
				String type=courseItem.getGameleveldesc().substring(
						courseItem.getGameleveldesc().length() - 1);
			    if(type.equals("0")){
			    	guanka=guanka+" "+"简单";
			    }else if(type.equals("1")){
			    	guanka=guanka+" "+"一般";
			    }else if(type.equals("2")){
			    	guanka=guanka+" "+"困难";
			    }
		    Spanned scoreText = Html.fromHtml("关卡 "+" <font color=\"#bb0200\">"
				+guanka + "</font>");
		    holder.score.setText(scoreText);
		    }
			
		}
		
		//年龄
		String _age = courseItem.getAge();
			if (_age != null) {
				holder.age.setText(courseItem.getAge());
			} else {
				holder.age.setText("");
			}
		
		// Every row resets these visibilities because recycled views may carry another row's
		// state.
		holder.ivNum.setVisibility(View.INVISIBLE);
		holder.rlRank.setVisibility(View.INVISIBLE);
		holder.number.setVisibility(View.VISIBLE);
		
		// Rank 0 hides the number. Above 1000 it shows "1000+" at size 12, below 100 at size 18,
		// and otherwise at size 16, so 1000 itself shows as "1000".
		if(rank==0){
			holder.number.setVisibility(View.INVISIBLE);
		}else if(rank>1000){
			holder.number.setVisibility(View.VISIBLE);
			holder.number.setText("1000+");
			holder.number.setTextSize(12);
		}else if(rank<100){
			holder.number.setVisibility(View.VISIBLE);
			holder.number.setText(rank + "");
			holder.number.setTextSize(18);
		}else{
			holder.number.setVisibility(View.VISIBLE);
			holder.number.setText(rank + "");
			holder.number.setTextSize(16);
		}

		String newname = courseItem.getNickName();
		if (newname != null && !newname.equals("")) {
			holder.name.setText(newname);
		} else {
			holder.name.setText("无名英雄");
		}
		// 显示我
		if (courseItem.getCommunityid() != null
				&& courseItem.getCommunityid().equals(Apis.deviceId)) {
			holder.name.setText("我");
			ImageLoader.getInstance().displayImage(Apis.userInfo.getImgUrl(),  holder.listIcon);
			holder.listIcon.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					PKMainTabHostActivity.getInstance().intentToMe();
					
				}
			});
		} else {// 显示他人具体信息

			String imgUrl = courseItem.getImgUrl();
			final String communityid=courseItem.getCommunityid();
			// Other players' rows load their own image URL. A listener is always set, so a
			// recycled row no longer opens the user's page.
			ImageLoader.getInstance().displayImage(imgUrl,  holder.listIcon);
			holder.listIcon.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				}
			});

		}
		return convertView;
	}

	class ViewHolder {
		RelativeLayout rlRank;
		ImageView ivNum;
		ImageView listIcon;
		TextView name;
		TextView score;// 总分
		TextView number;
		ImageView sex;
		TextView age;

	}

	/**
	 * Resolves a drawable name in the context's package to its resource id.
	 * Resources.getIdentifier returns 0 when no such name exists.
	 */
	private int getRidFromDrawable(String id) {

		int rid = context.getResources().getIdentifier(id, "drawable",
				context.getPackageName());
		return rid;
	}

	/**
	 * Same name-to-id lookup as above, but for view ids.
	 */
	private int getRidFromId(String id) {

		int rid = context.getResources().getIdentifier(id, "id",
				context.getPackageName());
		return rid;
	}
}
