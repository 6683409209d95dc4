/*
 * Stand-in for the game's spawner tile entity under its readable name; aqj extends it.
 */
package net.minecraft.src;

public abstract class TileEntityMobSpawner extends TileEntity
{
}
