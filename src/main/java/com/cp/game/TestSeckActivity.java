/*
 * Test screen of twelve buttons, each of which reports its own seckill code to Apis and shows it
 * in a toast when tapped.
 */
package com.cp.game;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.norvavel.pkgame.Apis;

public class TestSeckActivity extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState){
		setContentView(Apis.getResIdNew("layout","activity_test"));
		super.onCreate(savedInstanceState);
		LinearLayout ll=(LinearLayout) findViewById(Apis.getResIdNew("id","ll_test"));
		for(int i = 0;i<12;i++){
			Button btn = new Button(TestSeckActivity.this);
			// A weight of 1 on every button makes the twelve share the container's space evenly.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT,1f);
			btn.setLayoutParams(lp);
			ll.addView(btn);
			String ss;
			// Pads the number to five digits: i=8 gives "00009" and i=9 gives "000"+10 = "00010".
			// Gold runs from 100 to 1200, so i=10 gives code=00011&gold=1100.
			if(i<9){
				ss="0000"+(i+1);
			}else{
				ss="000"+(i+1);
			}
			final String seckCode="code="+ss+"&gold="+(i+1)*100;
			btn.setText(seckCode);
			btn.setOnClickListener(new View.OnClickListener()
			{	
				@Override
				public void onClick(View v)
				{
					Apis.getInstance().seckillSucceeded(seckCode);
					Toast.makeText(TestSeckActivity.this, seckCode, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
}
