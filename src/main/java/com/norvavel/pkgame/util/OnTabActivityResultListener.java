/*
 * Callback contract that forwards an activity's request code, result code and result Intent.
 */
package com.norvavel.pkgame.util;

import android.content.Intent;

public interface OnTabActivityResultListener {
	
	public void onTabActivityResult(int requestCode, int resultCode, Intent data);
	
}
