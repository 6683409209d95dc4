/*
 * Stand-in for the game's damage source: its type (o); i is the void.
 */
package unnamed;

public class mg
{
	public static final mg i = new mg("outOfWorld");

	public final String o;

	public mg(String type)
	{
		this.o = type;
	}

	public static mg causePlayerDamage(sq player)
	{
		return new mg("player");
	}
}
