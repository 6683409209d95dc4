/*
 * Renderer of EntityRenderHook: moves the GL origin from the hook entity back to the world's
 * origin and calls each of the entity's callbacks there.
 */
package com.evterex.common;

import com.evterex.common.interfaces.IRenderHookCallback;

import org.lwjgl.opengl.GL11;

import unnamed.bgz;
import unnamed.mp;

public class RenderRenderHook extends bgz
{
	@Override
	public void a(mp entity, double x, double y, double z, float yaw, float partialTicks)
	{
		EntityRenderHook hook = (EntityRenderHook)entity;

		GL11.glPushMatrix();
		GL11.glTranslated(x - hook.u, y - hook.v, z - hook.w);

		for (IRenderHookCallback callback : hook.getCallbacks())
		{
			callback.renderCallback(hook);
		}

		GL11.glPopMatrix();
	}
}
