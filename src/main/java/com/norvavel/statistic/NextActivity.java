/*
 * Second demo screen that reports itself to Statistic: startPage with fixed values on each resume
 * and endPage on each pause, both issued before the super calls.
 */
package com.norvavel.statistic;

import android.app.Activity;
import android.os.Bundle;

import com.ant.liao.R;

public class NextActivity extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.app_name);
	}
	
	@Override
	protected void onResume() {
	
		Statistic.getInstance(this.getApplicationContext()).startPage(this, "cd0001", "helleoPage2", "uid=2&iss=3", "tl", "uids");
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		Statistic.getInstance(this.getApplicationContext()).endPage(this);
		super.onPause();
	}
}
