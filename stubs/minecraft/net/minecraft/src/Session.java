/*
 * Stand-in for the game's session: the player's name.
 */
package net.minecraft.src;

public class Session
{
	public String a;

	public Session(String username)
	{
		this.a = username;
	}
}
