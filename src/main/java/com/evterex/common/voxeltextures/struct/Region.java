/*
 * A named box of blocks in one world, given by two opposite corners in any order; both corner
 * blocks lie inside it. render draws the box's faces, textured with whatever texture is bound,
 * one texture repeat per block, in world coordinates.
 */
package com.evterex.common.voxeltextures.struct;

import org.lwjgl.opengl.GL11;

public class Region
{
    private String name;

    private ClientWorld world;

    private Point3D min;

    private Point3D max;

    public Region(String name, ClientWorld world, Point3D corner1, Point3D corner2)
    {
        this.name = name;
        this.world = world;
        this.min = new Point3D(Math.min(corner1.x, corner2.x), Math.min(corner1.y, corner2.y), Math.min(corner1.z, corner2.z));
        this.max = new Point3D(Math.max(corner1.x, corner2.x), Math.max(corner1.y, corner2.y), Math.max(corner1.z, corner2.z));
    }

    public String getName()
    {
        return this.name;
    }

    public ClientWorld getWorld()
    {
        return this.world;
    }

    /**
     * True if the block at point lies within the box
     */
    public boolean contains(Point3D point)
    {
        return point.x >= this.min.x && point.x <= this.max.x
            && point.y >= this.min.y && point.y <= this.max.y
            && point.z >= this.min.z && point.z <= this.max.z;
    }

    /**
     * Draws the six faces, translucent and seen from both sides; the far sides of
     * the max corner block are one past its coordinates
     */
    public void render()
    {
        double x1 = this.min.x, y1 = this.min.y, z1 = this.min.z;
        double x2 = this.max.x + 1, y2 = this.max.y + 1, z2 = this.max.z + 1;

        GL11.glPushAttrib(GL11.GL_ENABLE_BIT | GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
        GL11.glDisable(GL11.GL_LIGHTING);
        GL11.glDisable(GL11.GL_CULL_FACE);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glDepthMask(false);
        GL11.glColor4f(1.0f, 1.0f, 1.0f, 0.5f);

        GL11.glBegin(GL11.GL_QUADS);
        // Bottom and top, textured by x and z
        this.vertex(x1, y1, z1, x1, z1); this.vertex(x2, y1, z1, x2, z1); this.vertex(x2, y1, z2, x2, z2); this.vertex(x1, y1, z2, x1, z2);
        this.vertex(x1, y2, z1, x1, z1); this.vertex(x2, y2, z1, x2, z1); this.vertex(x2, y2, z2, x2, z2); this.vertex(x1, y2, z2, x1, z2);
        // North and south, textured by x and y
        this.vertex(x1, y1, z1, x1, y1); this.vertex(x2, y1, z1, x2, y1); this.vertex(x2, y2, z1, x2, y2); this.vertex(x1, y2, z1, x1, y2);
        this.vertex(x1, y1, z2, x1, y1); this.vertex(x2, y1, z2, x2, y1); this.vertex(x2, y2, z2, x2, y2); this.vertex(x1, y2, z2, x1, y2);
        // West and east, textured by z and y
        this.vertex(x1, y1, z1, z1, y1); this.vertex(x1, y1, z2, z2, y1); this.vertex(x1, y2, z2, z2, y2); this.vertex(x1, y2, z1, z1, y2);
        this.vertex(x2, y1, z1, z1, y1); this.vertex(x2, y1, z2, z2, y1); this.vertex(x2, y2, z2, z2, y2); this.vertex(x2, y2, z1, z1, y2);
        GL11.glEnd();

        GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
        GL11.glPopAttrib();
    }

    private void vertex(double x, double y, double z, double u, double v)
    {
        GL11.glTexCoord2d(u, v);
        GL11.glVertex3d(x, y, z);
    }
}
