/*
 * Stand-in for the game's bounding box; b() sets its corners.
 */
package net.minecraft.src;

public class AxisAlignedBB
{
	public double minX, minY, minZ, maxX, maxY, maxZ;

	public AxisAlignedBB b(double minX, double minY, double minZ, double maxX, double maxY, double maxZ)
	{
		this.minX = minX;
		this.minY = minY;
		this.minZ = minZ;
		this.maxX = maxX;
		this.maxY = maxY;
		this.maxZ = maxZ;
		return this;
	}
}
