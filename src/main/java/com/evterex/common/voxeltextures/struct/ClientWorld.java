/*
 * A world named in a region file: the seed it is recognised by (already passed through the
 * manager's hashRawSeed) and the dimension within it. A world matches the player's seed and
 * dimension, or another world with the same seed and dimension.
 */
package com.evterex.common.voxeltextures.struct;

public class ClientWorld
{
    private String name;

    private String seed;

    private int dimension;

    public ClientWorld(String name, String seed, int dimension)
    {
        this.name = name;
        this.seed = seed;
        this.dimension = dimension;
    }

    /**
     * True if this is the world with the specified seed, in the specified dimension
     */
    public boolean matches(String seed, int dimension)
    {
        return this.seed.equals(seed) && this.dimension == dimension;
    }

    /**
     * True if the other world has the same seed and dimension
     */
    public boolean matches(ClientWorld other)
    {
        return other != null && other.matches(this.seed, this.dimension);
    }
}
