/*
 * Stand-in for the game's sign editing screen.
 */
package unnamed;

public class azk extends axr
{
}
