/*
 * Stand-in for the player's inventory: the selected hotbar slot (c).
 */
package net.minecraft.src;

public class InventoryPlayer
{
	public int c = 0;
}
