/*
 * Holds a pool of texts added by AddTxt; ResetTxt stores one chosen by Win.GetRandom in LoadInfo.
 */
package Lx.Game;

import java.util.ArrayList;

public class LoadTxt {	
	
	public static String LoadInfo;
	
	public static ArrayList LoadTxtList = new ArrayList();	
	
	public static void AddTxt(String txt){
		LoadTxtList.add(txt);
	}
	
	public static void ResetTxt(){
		int Loadindex = Win.GetRandom(0, LoadTxtList.size());
		LoadInfo = (String)LoadTxtList.get(Loadindex);
	}

}
