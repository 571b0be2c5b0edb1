/*
 * Shows a list of joined players in a ListView, using the adapter passed to getInstance when the
 * view is created.
 */
package com.norvavel.fragement;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.norvavel.pkgame.Apis;

@SuppressLint("NewApi")
public class AreanPlayFragment extends Fragment {

	private ListView list;

	private BaseAdapter baseAdapter;


	public static AreanPlayFragment getInstance(BaseAdapter baseAdapter) {
		AreanPlayFragment fp = new AreanPlayFragment();
		fp.baseAdapter = baseAdapter;
		return fp;
	}
	
	/**
	 * Stores the new adapter and notifies it, but the ListView keeps whichever adapter
	 * onCreateView attached; the stored one is used only when the view is created again.
	 */
	public void dateChanged(BaseAdapter increAdapter){
		baseAdapter =increAdapter;
		increAdapter.notifyDataSetChanged();
	}
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(Apis.getResIdNew("layout", "arean_player_fragment"), container,
				false);
		list = (ListView) v.findViewById(Apis.getResIdNew("id", "lv_player_join"));
		list.setAdapter(baseAdapter);
		return v;

	}

}
