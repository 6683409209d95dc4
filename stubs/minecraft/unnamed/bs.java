/*
 * Stand-in for the game's NBT compound tag.
 */
package unnamed;

public class bs
{
}
