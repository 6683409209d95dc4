/*
 * Stand-in for the game's boss status: the boss's name (c), shown with its health bar while set.
 */
package unnamed;

public class bfl
{
	public static float a;
	public static String c;

	public static void a(ng boss, String name)
	{
		a = 1.0F;
		c = name;
	}
}
