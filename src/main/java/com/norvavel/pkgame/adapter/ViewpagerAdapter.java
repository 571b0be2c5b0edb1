/*
 * Serves a fixed list of prepared Views as ViewPager pages. instantiateItem adds the page at a
 * position to the pager and returns the View itself, which is why isViewFromObject can compare by
 * identity. Tapping any page sends a broadcast with action "delete". changeViews swaps the list
 * and tells the pager to refresh.
 */
package com.norvavel.pkgame.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ViewpagerAdapter extends PagerAdapter {

	private Context context;
	public ArrayList<View> views;

	public ViewpagerAdapter(Context context, ArrayList<View> views) {
		setViews(views);
		this.context = context;
	}

	/**
	 * A null list becomes an empty one, so getCount and the index lookups never see null.
	 */
	private void setViews(ArrayList<View> views) {
		if (views != null) {
			this.views = views;
		} else {
			this.views = new ArrayList<View>();
		}
	}

	public void changeViews(ArrayList<View> views) {
		setViews(views);
		notifyDataSetChanged();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

		Log.i("info", "destroyItem,position=" + position);
		View v = views.get(position);
		container.removeView(v);

	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		Log.i("info", "instantiateItem,position=" + position);
		View view = views.get(position);

		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the action "delete" is sent, with no extras, so receivers cannot tell which
				// page was tapped.
				Intent intent = new Intent("delete");
				context.sendBroadcast(intent);

			}
		});
		((ViewPager) container).addView(view);
		return views.get(position);
	}

	@Override
	public int getCount() {
		Log.i("info", "getCount");
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {

		Log.i("info", "isViewFromObject");
		// Identity is correct here because the key object returned for each page is the page View
		// itself.
		return view == object;

	}

}
