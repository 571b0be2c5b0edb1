/*
 * Looks up the experience needed for the next level in a loaded table.
 */
package Lx.Game;

public class Exp {
  public static FinalData data;
  public static void InitData(String dataFile){
    data = new FinalData(dataFile);
  }
  public static int GetNextExp(int level){
    // Levels at or past the last row return 900000000.
    return (level>=data.row?900000000:data.GetValue(level,1));
  }
}
