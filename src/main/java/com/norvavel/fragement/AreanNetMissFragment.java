/*
 * Shows a network-error panel with a refresh text. Tapping that text calls the refresh method of
 * the callback set through setCallBack, and SetText changes the text and its visibility.
 */
package com.norvavel.fragement;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvavel.pkgame.Apis;

@SuppressLint("NewApi")
public class AreanNetMissFragment extends Fragment {

	private TextView tv;

	
	CallBack callBack;
	
	public static interface CallBack{
		public void refresh();
	}
	
	
	public void setCallBack(CallBack callBack) {
		this.callBack = callBack;
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(Apis.getResIdNew("layout", "arean_error_fragment"), container,
				false);
		tv = (TextView) v.findViewById(Apis.getResIdNew("id", "refresh_tv"));
		// The callback is read at click time, so setCallBack must have run before the user taps
		// refresh.
		tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				callBack.refresh();
			}
		});
		return v;

	}
	
	/**
	 * Uses the TextView found in onCreateView, so call this only after the fragment's view has
	 * been created.
	 */
	public void SetText(String str, int visibility){
	    tv.setText(str);
	    tv.setVisibility(visibility);
	    
	}


}
