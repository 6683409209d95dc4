/*
 * Subclass of ank that copies cQ from the replaced block's a(0, 0) and creates the mod's
 * TileEntityMobSpawner in b.
 */
package com.evterex.texturepackutils.extras;

import unnamed.aab;
import unnamed.ank;
import unnamed.apa;
import unnamed.aqp;

public class BlockMobSpawner extends ank
{

	public BlockMobSpawner(int blockId, apa oldBlock)
	{
		super(blockId);
		this.cQ = oldBlock.a(0, 0);
	}

	public aqp b(aab par1World)
	{
		return new TileEntityMobSpawner();
	}
	
}
