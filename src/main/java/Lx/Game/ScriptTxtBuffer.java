/*
 * Ten static text slots that scripts fill by index: numbers or text are appended, a slot is read
 * back, and slots are cleared. Out-of-range indices are ignored on write and read back as "".
 * InitScriptTxtBuffer must run first, since the list starts empty and ClearString() sets slots 0
 * to 2 with no range check.
 */
package Lx.Game;

import java.util.ArrayList;

public class ScriptTxtBuffer {
	public static int txtNum = 10;
	public static ArrayList txtList = new ArrayList();
	public ScriptTxtBuffer(){
		
	}
	public static void InitScriptTxtBuffer(){
		txtList.clear();
		for (int i = 0; i < txtNum; i++) {
			String txt = "";
			txtList.add(txt);
		}
		
	}
	public static boolean IsScriptBuffer(String value){
		// Matches exactly two characters starting with 'S', such as "S3".
		return (value != null && value.length() == 2 && value.charAt(0) == 'S');
	}
	public static void ClearString(){
		for (int i = 0; i < 3; i++) {
			String txt = "";
			txtList.set(i, txt);
		}
	}
	public static void ClearString(int sID){
		if(MyUtil.IsVectorOut(sID, txtList)){
			return;
		}
		String txt = "";
		txtList.set(sID, txt);
	}
	public static void AddValue(int sID, int value){
		if(MyUtil.IsVectorOut(sID, txtList)){
			return;
		}
		String txt = (String) txtList.get(sID);
		// The int is appended as decimal text, so appending 5 and then 12 to an empty slot gives
		// "512".
		txt += value;
		txtList.set(sID, txt);
	}
	public static void AddValue(int sID, String value){
		if(MyUtil.IsVectorOut(sID, txtList)){
			return;
		}
		String txt = (String) txtList.get(sID);
		txt += value;
		txtList.set(sID, txt);
	}
	public static String GetString(int sID){
		return ((MyUtil.IsVectorOut(sID, txtList))?"":(String) txtList.get(sID));
	}
}
