/*
 * Stand-in for the game's game rules.
 */
package unnamed;

public class zy
{
}
