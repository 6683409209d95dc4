/*
 * Stand-in for the game's item stack: an item id, a count and damage.
 */
package net.minecraft.src;

public class ItemStack
{
	public int itemID;
	public int stackSize;
	public int itemDamage;

	public ItemStack(int itemID, int stackSize, int itemDamage)
	{
		this.itemID = itemID;
		this.stackSize = stackSize;
		this.itemDamage = itemDamage;
	}
}
