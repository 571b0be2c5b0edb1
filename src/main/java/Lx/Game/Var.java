/*
 * Holds a named integer with its previous value and a state.
 */
package Lx.Game;

public class Var {
	public String name;
	public int oldValue;
	public int state;
	public int value;
}
