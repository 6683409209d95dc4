/*
 * Stand-in for the game's game types.
 */
package unnamed;

public enum aaj
{
	a, b, c, d
}
