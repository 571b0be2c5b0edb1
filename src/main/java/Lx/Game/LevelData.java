/*
 * Reads one row of stat values from the table that InitData loads, which must run first, and
 * passes them to Win in two groups of four.
 */
package Lx.Game;

public class LevelData {

	public int atk, def, exp, hp, atkB, defB, expB, hpB;
	public static FinalData data;

	public LevelData(int index) {
		// Columns 2 to 9 hold atk, def, exp, hp, then the four B values, in that order.
		int i = 2;
		this.atk = data.GetValue(index, i++);
		this.def = data.GetValue(index, i++);
		this.exp = data.GetValue(index, i++);
		this.hp = data.GetValue(index, i++);
		this.atkB = data.GetValue(index, i++);
		this.defB = data.GetValue(index, i++);
		this.expB = data.GetValue(index, i++);
		this.hpB = data.GetValue(index, i++);
	}

	public static void InitData(String fileName) {
		data = new FinalData(fileName);
	}

	public static void setLevelData(int index) {
		LevelData ld = new LevelData(index);
		Win.setLevelData(1, ld.atk, ld.def, ld.exp, ld.hp, 0x01);
		Win.setLevelData(1, ld.atkB, ld.defB, ld.expB, ld.hpB, 0x02);
	}

}
