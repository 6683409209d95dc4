/*
 * Stand-in for the game's dragon.
 */
package unnamed;

import net.minecraft.src.EntityDragon;

public class qz extends EntityDragon
{
	public qz(aab world)
	{
		super(world);
		this.texture = "/mob/enderdragon/ender.png";
	}
}
