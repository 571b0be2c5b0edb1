/*
 * Copies player statistics and device details into string fields and joins them as an & separated
 * key=value string. init builds a user id from the current time plus a random three-digit number
 * and stores it in Win.testScriptTxt. InitGameData copies that into idx, so init must run first
 * for idx to hold the id.
 */
package Lx.Game;

import com.zenvalio.tom.pkxyxm2jztg.AndroidLauncher;
import com.zenvalio.tom.pkxyxm2jztg.SMSSum;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class UserData {

	public String idx = "";
	public String level = "";
	public String score = "";
	public String kill1 = "";
	public String kill2 = "";
	public String attack = "";
	public String ex1 = ""; 
	public String ex2 = "";
	public String name = "";

	public void InitGameData() {
		int rlevel = 0, rAttack = 0;
		// Without a role, level and attack stay at 0.
		if (Win.role != null){
			rlevel = Win.role.level;
			rAttack = Win.role.attackP;
		}
		idx = Win.testScriptTxt;
		level = rlevel + "";
		score = Win.money + "";
		kill1 = Achieve.KillNpc + "";
		kill2 = Achieve.killBoss + "";
		attack = rAttack + "";
		ex1 = "a";
		ex2 = Win.GetGamePlayTime(2) + "";
		String model = SMSSum.getMODEL();
		String smsType = SMSSum.getSmsType() + ""; 
		String channel = AndroidLauncher.channelID;
		
		String printScript = Win.printScriptTxt;
		String tst = "";
		// Win.printScriptTxt is read two characters at a time, so its length must be even; each
		// chunk becomes an int through Win.ToInt and is followed by a comma.
		for(int i = 0; i < printScript.length(); i+=2){
			String sb = printScript.substring(i, i + 2);
			int id = Win.ToInt(sb);
			tst += id + "";
			tst += ",";
		}
		name = model + ":" + smsType + ":" + channel+ ":" + tst;
	}

	public String getValues() {
		/**
		 * idx=01&level=1&score=1000&kill1=100&kill2=10&attack=10&ex1=中文&ex2
		 * =&name=test
		 */
		String c = "&";
		StringBuffer sb = new StringBuffer();
		sb.append("idx=").append(idx).append(c);
		sb.append("level=").append(level).append(c);
		sb.append("score=").append(score).append(c);
		sb.append("kill1=").append(kill1).append(c);
		sb.append("kill2=").append(kill2).append(c);
		sb.append("attack=").append(attack).append(c);
		sb.append("ex1=").append(ex1).append(c);
		sb.append("ex2=").append(ex2).append(c);
		sb.append("name=").append(name);
		return sb.toString();
	}

	public static String userID;

	public static void init() {
        // The pattern gives year, month, day, hour, minute, second and millisecond digits, parsed
        // as one long.
        long ltime = Long.valueOf(new SimpleDateFormat("yMMddhhmmssSSS").format(new Date()).toString());
        Random rnd = new Random();
        int min  = 100; 
        // nextInt() % 899 lies in -898..898, so ta is 100..998, always three digits.
        int ta = Math.abs(rnd.nextInt() % 899) + min;
        userID = ltime + "" +  ta;
        Win.testScriptTxt = userID;
	}

	public static void get(String name) {
	}

	public static void upData(UserData data) {
	}
}
