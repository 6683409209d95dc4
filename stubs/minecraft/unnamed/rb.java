/*
 * Stand-in for the game's wither.
 */
package unnamed;

import net.minecraft.src.EntityWither;

public class rb extends EntityWither
{
	public rb(aab world)
	{
		super(world);
		this.texture = "/mob/wither.png";
	}
}
