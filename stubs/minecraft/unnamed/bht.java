/*
 * Stand-in for the game's player renderer.
 */
package unnamed;

import net.minecraft.src.ModelBase;

public class bht extends bho
{
	public bht()
	{
		super(new ModelBase(), 0.5F);
	}
}
