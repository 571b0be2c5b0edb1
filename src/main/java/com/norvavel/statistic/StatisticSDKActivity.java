package com.norvavel.statistic;

import android.app.Activity;
import android.os.Bundle;

import com.ant.liao.R;

public class StatisticSDKActivity extends Activity {
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hello);
    }
}
