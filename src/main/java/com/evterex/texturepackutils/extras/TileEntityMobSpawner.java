/*
 * Subclass of aqj that, on construction, replaces its spawnerLogic field through PrivateFields
 * with a VoxelTexturesMobSpawnerLogic bound to itself.
 */
package com.evterex.texturepackutils.extras;

import com.evterex.common.PrivateFields;

import unnamed.VoxelTexturesMobSpawnerLogic;
import unnamed.aqj;

public class TileEntityMobSpawner extends aqj
{
	public TileEntityMobSpawner()
	{
		PrivateFields.spawnerLogic.set(this, new VoxelTexturesMobSpawnerLogic(this));
	}
}
