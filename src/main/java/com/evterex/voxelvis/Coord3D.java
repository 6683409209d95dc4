/*
 * A mutable point in world space, used for the corners a region box tweens between.
 */
package com.evterex.voxelvis;

public class Coord3D
{
    public double X;
    public double Y;
    public double Z;

    public Coord3D(double x, double y, double z)
    {
        this.X = x;
        this.Y = y;
        this.Z = z;
    }
}
