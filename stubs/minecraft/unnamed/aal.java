/*
 * Stand-in for the game's world types: b is the default, c is flat.
 */
package unnamed;

public class aal
{
	public static final aal b = new aal("default");
	public static final aal c = new aal("flat");

	public final String name;

	private aal(String name)
	{
		this.name = name;
	}
}
