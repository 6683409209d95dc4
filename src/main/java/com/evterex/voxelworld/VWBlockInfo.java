/*
 * One entry of the block grid: a block's name, its icon index and the item stack its icon is drawn
 * from.
 */
package com.evterex.voxelworld;

import net.minecraft.src.ItemStack;

public class VWBlockInfo
{
	private final String blockName;
	private final int iconIndex;
	private final ItemStack stack;

	public VWBlockInfo(String blockName, int iconIndex, ItemStack stack)
	{
		this.blockName = blockName;
		this.iconIndex = iconIndex;
		this.stack = stack;
	}

	public String getBlockName()
	{
		return this.blockName;
	}

	public int getIconIndex()
	{
		return this.iconIndex;
	}

	public ItemStack getStack()
	{
		return this.stack;
	}
}
