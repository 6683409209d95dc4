/*
 * An entity that carries render code into the game's entity pass: it keeps itself at the player
 * on every update, so it is always in view, and its renderer (RenderRenderHook) calls each
 * registered callback object while the entities are drawn.
 */
package com.evterex.common;

import com.evterex.common.interfaces.IRenderHookCallback;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

import unnamed.bs;
import unnamed.mp;

public class EntityRenderHook extends mp
{
	public final Minecraft minecraft;

	private final List<IRenderHookCallback> callbacks = new ArrayList<IRenderHookCallback>();

	public EntityRenderHook(Minecraft minecraft)
	{
		super(minecraft.e);
		this.minecraft = minecraft;
	}

	public void registerCallbackObject(IRenderHookCallback callback)
	{
		if (!this.callbacks.contains(callback)) this.callbacks.add(callback);
	}

	public List<IRenderHookCallback> getCallbacks()
	{
		return this.callbacks;
	}

	@Override
	public void l_()
	{
		super.l_();

		if (this.minecraft.g != null)
		{
			this.a(this.minecraft.g.u, this.minecraft.g.v, this.minecraft.g.w, 0.0F, 0.0F);
		}
	}

	@Override
	protected void a() {}

	@Override
	protected void a(bs nbt) {}

	@Override
	protected void b(bs nbt) {}
}
