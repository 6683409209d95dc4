/*
 * Overrides the superclass render method a with an empty body, so anything routed to this renderer
 * draws nothing at all.
 */
package com.evterex.voxelboards.render;

import unnamed.bgz;
import unnamed.mp;

public class RenderCollisionProxy extends bgz
{

    @Override
    public void a(mp entity, double x, double y, double z, float yaw,
            float partialTick) {
        // Intentionally renders nothing

    }

}
