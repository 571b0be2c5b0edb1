/*
 * Holds one action as the ordered frame indices that ActData reads.
 */
package Lx.Game;

public class Action {
	public int[] frameID;
}
