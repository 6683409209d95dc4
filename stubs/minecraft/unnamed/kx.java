/*
 * Stand-in for the game's math helper: c(value) rounds down to an int.
 */
package unnamed;

import net.minecraft.src.MathHelper;

public class kx extends MathHelper
{
	public static int c(double value)
	{
		return (int)Math.floor(value);
	}
}
