/*
 * Stand-in for the game's zombie.
 */
package unnamed;

public class sj extends ng
{
	public sj(aab world)
	{
		super(world);
		this.texture = "/mob/zombie.png";
	}
}
