/*
 * Holds process-wide mutable static state shared across the app: read flags, a flag for whether
 * the "me" page bubble is open, a shared list of challenge info, a name-to-Bitmap image map, and
 * string keys and broadcast action names. SPCHALLENGE and CHALLENGEINFO hold the same string.
 * Static fields are not part of Java serialization, so none of this state travels with a
 * serialized instance.
 */
package com.norvavel.pkgame.service;

import android.graphics.Bitmap;

import com.norvavel.pkgame.service.vo.ChallengeInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Flag implements Serializable{
	
	public static boolean isRead = false;
	
	public static boolean readMe = false;
	
	public static boolean readMessage = false;
	
	public static String lOCALRESOLVEdBUDDLENUM = "localResolvedBuddleNum";
	
	public static List<ChallengeInfo> challengeInfos = new ArrayList<ChallengeInfo>();
	
	public static final String SPCHALLENGE = "challengeinfo";
	
	public static final String CHALLENGEINFO = "challengeinfo";
	
	public static final int  TZ_FLAG_1 = 1000;
	
	/**
	 * 查看消息气泡信息的action
	 */
	public static final String ACTIONMESSAGEBUBBLE = "xiaoxiqipao";
	
	/**
	 * 挑战气泡信息的action
	 */
	public static final String ACTIONCHANINFO = "challengeinfoaction";
	
	/**
	 * 我的页面气泡是否打开
	 */
	public static boolean  MEBUBBLEISOPEN =false;
	/**
	 * A plain HashMap that is not synchronized, so callers on different threads must coordinate
	 * their access.
	 */
	public static Map<String, Bitmap>  images =new HashMap<String,Bitmap>();
}
