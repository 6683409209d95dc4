/*
 * What a server sends about one region in a VVREGN message: its id, the seed it is shown for
 * (null hides it), two block corners in any order and a six-digit hex colour or null. It travels
 * Java-serialized inside a VoxelMessage.
 */
package com.evterex.voxelvis;

import java.io.Serializable;

public class RegionReplicationInfo implements Serializable
{
    private static final long serialVersionUID = 1L;

    public final int id;
    private final String seed;
    private final int minX, minY, minZ;
    private final int maxX, maxY, maxZ;
    private final String colour;

    public RegionReplicationInfo(int id, String seed, int minX, int minY, int minZ, int maxX, int maxY, int maxZ, String colour)
    {
        this.id = id;
        this.seed = seed;
        this.minX = minX;
        this.minY = minY;
        this.minZ = minZ;
        this.maxX = maxX;
        this.maxY = maxY;
        this.maxZ = maxZ;
        this.colour = colour;
    }

    public String getSeed()
    {
        return this.seed;
    }

    public int getMinX()
    {
        return this.minX;
    }

    public int getMinY()
    {
        return this.minY;
    }

    public int getMinZ()
    {
        return this.minZ;
    }

    public int getMaxX()
    {
        return this.maxX;
    }

    public int getMaxY()
    {
        return this.maxY;
    }

    public int getMaxZ()
    {
        return this.maxZ;
    }

    public String getColour()
    {
        return this.colour;
    }
}
