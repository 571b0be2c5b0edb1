/*
 * Checks a user name against words read from the ill_words.txt asset. It returns false as soon as
 * any word occurs as a substring, and true otherwise, including for a null or empty name.
 */
package com.norvavel.filter;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

public class FilterUserName {
	public static boolean isUserNameEnable(Context context,String userName){
		boolean isFilte=true;
		if(!TextUtils.isEmpty(userName)){
			ReadAsset asset=new ReadAsset();
			List<String> illwordsList = asset.readAsset("ill_words.txt",context);
			for (String key : illwordsList) {
				if(userName.contains(key)){
					isFilte=false;
					System.out.println("false: key:"+key+"   userName:"+userName);
					return isFilte;
				}
			}
			System.out.println("true");
		}
		return isFilte;
	}
	
}
