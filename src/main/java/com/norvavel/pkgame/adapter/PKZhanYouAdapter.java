/*
 * Feeds a list view of comrade avatars, one image per PKZhanYouItemInfo row in the list given to
 * setList. getView reuses a row's ViewHolder, loads the avatar through AsyncImageLoader with
 * shared display options, and attaches a click handler. The handler records a statistics event and
 * opens FriendInfosActivity for a result, using the request code and message flag fixed at
 * construction.
 */
package com.norvavel.pkgame.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norvavel.pkgame.Apis;
import com.norvavel.pkgame.activity.FriendInfosActivity;
import com.norvavel.pkgame.service.vo.PKZhanYouItemInfo;
import com.norvavel.pkgame.util.AsyncImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PKZhanYouAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private int requestCodeForFriendInfo;
	private String isHasMsg;
	/**
	 * Row source: it is replaced wholesale by setList and starts empty, so the adapter shows
	 * nothing until a list is supplied.
	 */
	private List<PKZhanYouItemInfo> mDataList = new ArrayList<PKZhanYouItemInfo>();//数据列表
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;

	public PKZhanYouAdapter(Context context, String isHasMsg, int requestCodeForFriendInfo) {
		this.mContext = context;
		this.isHasMsg = isHasMsg;
		this.requestCodeForFriendInfo = requestCodeForFriendInfo;
		this.mInflater = LayoutInflater.from(context);
		// Shared image options: the friend_moren drawable stands in while loading, for an empty
		// URL and on failure. Bitmaps are cached in memory and decoded as RGB_565, which uses half
		// the memory of ARGB_8888.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.showStubImage(Apis.getResIdNew("drawable", "friend_moren"))
				.showImageForEmptyUri(Apis.getResIdNew("drawable", "friend_moren"))
				.showImageOnFail(Apis.getResIdNew("drawable", "friend_moren")).cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}
	@Override
	public int getCount() {
		// A null or empty list both count as 0 rows, so getView is never asked for a position when
		// there is no data.
		return (mDataList == null || mDataList.size() <= 0) ? 0 : mDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A recycled view is reused only if its tag is a ViewHolder. Any other view is replaced by
		// a freshly inflated pk_group_tz_item row.
		if (convertView != null && convertView.getTag() != null && (convertView.getTag() instanceof ViewHolder)) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = mInflater.inflate(
					Apis.getResIdNew("layout", "pk_group_tz_item"), null);
			holder = new ViewHolder();
			holder.touxiang = (ImageView) convertView.findViewById(Apis
					.getResIdNew("id", "touxiang"));
		
			convertView.setTag(holder);
		}

		if (mDataList != null) {
			final PKZhanYouItemInfo info = mDataList.get(position);
			// Tags the avatar with its row position, so the current row can be read back from a
			// recycled ImageView.
			holder.touxiang.setTag(Integer.valueOf(position));
			if (info.getImgurl() != null) {
				AsyncImageLoader
						.addShadow(info.getImgurl(), holder.touxiang, options);
			} else {
				// Cancels any load still pending on this recycled ImageView, so a previous row's
				// picture cannot arrive after the default drawable is set.
				imageLoader.cancelDisplayTask(holder.touxiang);
				holder.touxiang.setImageResource(Apis.getResIdNew("drawable", "friend_moren"));
			}
			holder.touxiang.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Read on every click rather than once per row, so the current value of the
					// user's isphoto flag is used.
					String isPhoto=Apis.userInfo.getIsphoto();
					Apis.getInstance().statisticEvent(mContext, "smzj",
							"friendDeatilClick",
							"communityid="+info.getFriendcommunityid(), "战友点击好友头像", Apis.Uid);
					
					if(!TextUtils.isEmpty(isPhoto)&&isPhoto.equals("1")){
						// Packs the whole row object as the "yzInfo" parcelable, with "from"="c53"
						// and the adapter's isHasMsg flag. The result comes back under
						// requestCodeForFriendInfo, and mContext must be an Activity for the cast.
						Intent intent = new Intent();
						intent.setClass(mContext, FriendInfosActivity.class);
						Bundle bundle = new Bundle();
						bundle.putParcelable("yzInfo", info);
						intent.putExtra("from", "c53");
						intent.putExtra("isHasMsg", isHasMsg);
						intent.putExtras(bundle);
						((Activity) mContext).startActivityForResult(intent,
								requestCodeForFriendInfo);
					}else{
						Intent intent = new Intent();
						intent.setClass(mContext, FriendInfosActivity.class);
						Bundle bundle = new Bundle();
						bundle.putParcelable("yzInfo", info);
						intent.putExtra("from", "c53");
						intent.putExtra("isHasMsg", isHasMsg);
						intent.putExtras(bundle);
						((Activity) mContext).startActivityForResult(intent,
								requestCodeForFriendInfo);
						
						
					}
				}
			});
		}

		return convertView;
	}

	public final class ViewHolder {
		private ImageView touxiang;
	

	}

	/**
	 * Replaces the list reference without notifying the view. Callers must call
	 * notifyDataSetChanged afterwards to refresh the screen.
	 */
	public void setList(List<PKZhanYouItemInfo> list) {
		this.mDataList = list;

	}
}
