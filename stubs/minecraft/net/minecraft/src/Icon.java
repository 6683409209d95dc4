/*
 * Stand-in for the game's block icon: the name of the texture a block face shows.
 */
package net.minecraft.src;

public class Icon
{
	public final String name;

	public Icon(String name)
	{
		this.name = name;
	}
}
