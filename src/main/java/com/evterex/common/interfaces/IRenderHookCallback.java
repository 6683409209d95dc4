/*
 * Render code registered with an EntityRenderHook: its RenderRenderHook calls renderCallback each
 * frame in the entity pass, with the GL origin moved to the world's origin, so a callback draws in
 * world (block) coordinates.
 */
package com.evterex.common.interfaces;

import com.evterex.common.EntityRenderHook;

public interface IRenderHookCallback
{
    /**
     * @param render The EntityRenderHook being drawn
     */
    public void renderCallback(EntityRenderHook render);
}
