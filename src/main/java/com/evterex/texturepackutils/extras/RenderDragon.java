/*
 * Draws through the superclass and then, while the static flag is true (its default), clears bfl.c
 * after every draw, so no value set there during the draw survives it.
 */
package com.evterex.texturepackutils.extras;

import unnamed.bfl;
import unnamed.bgw;
import unnamed.qz;

public class RenderDragon extends bgw
{
    public static boolean disableDragonHealthBar = true;

    @Override
    public void a(qz entitydragon, double x, double y, double z, float yaw, 
            float partialTicks)
    {
        super.a(entitydragon, x, y, z, yaw, partialTicks);
        if(RenderDragon.disableDragonHealthBar)
            bfl.c = null;
    }
}
