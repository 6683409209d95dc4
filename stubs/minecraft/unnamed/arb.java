/*
 * Stand-in for the kinds of thing the cursor can point at: a block (a) or an entity (b).
 */
package unnamed;

public enum arb
{
	a, b
}
