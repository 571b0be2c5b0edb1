/*
 * Demo screen that drives Statistic from the activity lifecycle: onCreate binds two buttons and
 * calls init(null), onResume records page starts, onPause records the page end, and onDestroy
 * calls quit. One button sends a fixed event and the other opens NextActivity.
 */
package com.norvavel.statistic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;

import com.ant.liao.R;

public class MyProjectActivity extends Activity {

	Button btnCreateEVENT;
	Button btnNextPage;
	CountDownTimer timer;
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hello);
		btnCreateEVENT = (Button) this.findViewById(com.zenvalio.tom.pkxyxm2jztg.R.id.opening_sound);
		btnNextPage = (Button) this.findViewById(R.id.btn_nextpage);
		btnCreateEVENT.setOnClickListener(onCreateEventListener);
		btnNextPage.setOnClickListener(onNextPageListener);
		// init is given null here and runs after both click listeners are attached.
		Statistic.getInstance(this).init(null);
	}

	View.OnClickListener onNextPageListener = new View.OnClickListener() {
		public void onClick(View v) {
			Intent intent = new Intent(MyProjectActivity.this,
					NextActivity.class);
			MyProjectActivity.this.startActivity(intent);

		}
	};

	View.OnClickListener onCreateEventListener = new View.OnClickListener() {
		public void onClick(View v) {
			// Passes the application context rather than the activity, with fixed strings and a
			// null last argument.
			Statistic.getInstance(MyProjectActivity.this.getApplicationContext())
					.event("cd0001", "helleoEvent1", "fdsfasf",
							"fdsfas", null);
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
		// endPage gets the activity itself, the same object passed to the startPage calls in
		// onResume.
		Statistic.getInstance(this.getApplicationContext()).endPage(this);
	}

	@Override
	protected void onResume() {
		// Three startPage calls are made on every resume, all before super.onResume: two with
		// different page names and parameter strings, and a third with every field null.
		Statistic.getInstance(this.getApplicationContext()).startPage(
				this, "cd0001", "helloPageName1", "uid=1&pid=2", "tl", "uids");
		Statistic.getInstance(this.getApplicationContext()).startPage(
				this, "cd0001", "helloPageName2", "fasfa=3",
				"tl", "uids");
		Statistic.getInstance(this.getApplicationContext())
				.startPage(this, null, null, null, null, null);
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// The demo ends its session: t_app's end time, the upload service stopped.
		Statistic.getInstance(this.getApplicationContext()).quit();
		super.onDestroy();
	}
}
