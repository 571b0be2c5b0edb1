/*
 * Holds a device identifier taken from a fixed comma-separated string and compares names against
 * it; GetAppProperty always returns an empty string.
 */
package Lx.Game;

public class Device {

    public static String device="";
    public static void Init(){
    	String ss = ",N7610";
        if(ss != null){
            try{
                // Keeps the trimmed text after the last comma; the end index works out to the
                // string's length.
                device = ss.substring(ss.lastIndexOf(',') + 1 ,ss.lastIndexOf(',') + 1 + (ss.length() - (ss.lastIndexOf(',') + 1))).trim();
            }catch(RuntimeException e){
            }
        }
    }

    public static boolean TestDevice(String divStr){
        return (device != null && divStr != null)? device.equals(divStr):false;
    }

    public static String GetAppProperty(String str) {
        return "";
    }
}
