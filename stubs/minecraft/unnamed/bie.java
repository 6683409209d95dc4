/*
 * Stand-in for the game's villager renderer.
 */
package unnamed;

import net.minecraft.src.ModelBase;

public class bie extends bho
{
	public bie()
	{
		super(new ModelBase(), 0.5F);
	}
}
