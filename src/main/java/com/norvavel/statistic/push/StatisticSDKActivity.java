package com.norvavel.statistic.push;

import android.app.Activity;
import android.os.Bundle;

import com.ant.liao.R;

public class StatisticSDKActivity extends Activity {
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.string.hello);
    }
}
