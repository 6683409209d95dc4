/*
 * The logic of the mod's spawner tile entity: it stands where its tile entity stands and turns the
 * mob as the game's logic does, but shows the particles of the spawner effect that the region
 * mapping the player is in gives. "default" keeps the game's particles, "none" shows none, and any
 * other value is the name of the particle shown in their place.
 */
package unnamed;

import com.evterex.texturepackutils.core.TexturePackManager;
import com.evterex.texturepackutils.extras.TileEntityMobSpawner;

public class VoxelTexturesMobSpawnerLogic extends zs
{
	private final TileEntityMobSpawner tileEntity;

	public VoxelTexturesMobSpawnerLogic(TileEntityMobSpawner tileEntity)
	{
		this.tileEntity = tileEntity;
	}

	@Override
	public aab a()
	{
		return this.tileEntity.k;
	}

	@Override
	public int b()
	{
		return this.tileEntity.l;
	}

	@Override
	public int c()
	{
		return this.tileEntity.m;
	}

	@Override
	public int d()
	{
		return this.tileEntity.n;
	}

	@Override
	protected void spawnParticle(String particleName)
	{
		String effect = TexturePackManager.getSpawnerEffect();

		if (effect.equalsIgnoreCase("default"))
		{
			super.spawnParticle(particleName);
		}
		else if (!effect.equalsIgnoreCase("none"))
		{
			super.spawnParticle(effect);
		}
	}
}
