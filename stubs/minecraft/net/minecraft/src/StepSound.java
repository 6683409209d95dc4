/*
 * Stand-in for the game's block step sound: the name of the sound a block makes.
 */
package net.minecraft.src;

public class StepSound
{
	public final String name;

	public StepSound(String name)
	{
		this.name = name;
	}
}
