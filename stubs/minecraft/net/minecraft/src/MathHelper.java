/*
 * Stand-in for the game's MathHelper under its readable name.
 */
package net.minecraft.src;

public class MathHelper
{
	public static float abs(float value)
	{
		return value >= 0.0F ? value : -value;
	}
}
