/*
 * Stand-in for the game's spawner block: it places the tile entity that the name map gives for
 * "MobSpawner".
 */
package unnamed;

import net.minecraft.src.Block;

public class ank extends Block
{
	public ank(int id)
	{
		super(id);
	}

	@Override
	public aqp b(aab world)
	{
		return aqp.createTileEntity("MobSpawner");
	}
}
