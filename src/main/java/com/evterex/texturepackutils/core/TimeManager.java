/*
 * Polls four bindings on each update call and turns them into WorldInfoProxy calls: reset, freeze
 * toggle, and moving the time offset up or down by timeOffset. Every binding except reset has a
 * countdown that must reach zero before it fires again, so holding one down repeats it at a fixed
 * number of calls. WorldInfoProxy.tick runs at the end of every update, and renderOverlay reads
 * the proxy's state to draw a status line.
 */
package com.evterex.texturepackutils.core;

import com.mumfrey.liteloader.util.ModUtilities;
import com.evterex.texturepackutils.extras.WorldInfoProxy;

import java.io.File;

import net.minecraft.client.Minecraft;

import org.lwjgl.input.Keyboard;

import unnamed.ava;
import unnamed.awv;
import unnamed.axs;

public class TimeManager
{
	private ava keyTimeToggleFreeze = new ava("Freeze Time", Keyboard.KEY_END);
	private ava keyTimeNormal = new ava("Normal Time", Keyboard.KEY_BACK);
	private ava keyTimeAdd = new ava("Time Offset +", Keyboard.KEY_ADD);
	private ava keyTimeSubtract = new ava("Time Offset -", Keyboard.KEY_SUBTRACT);

	/**
	 * Each countdown drops by one at the start of update and blocks its binding while it is
	 * nonzero. A value of 5 lets freeze fire once every 5 calls, and 3 lets add or subtract fire
	 * once every 3 calls.
	 */
	private int keyTimeToggleFreezeDelay = 0;
	private int keyTimeNormalDelay = 0;
	private int keyTimeAddDelay = 0;
	private int keyTimeSubtractDelay = 0;

	/**
	 * This is the step passed to addTimeOffset, negated for the subtract binding.
	 */
	private long timeOffset = 100L;
	
	private awv fontRenderer;

	public TimeManager(File parentDirectory)
	{
		ModUtilities.registerKey(this.keyTimeToggleFreeze);
		ModUtilities.registerKey(this.keyTimeNormal);
		ModUtilities.registerKey(this.keyTimeAdd);
		ModUtilities.registerKey(this.keyTimeSubtract);

		this.fontRenderer = Minecraft.x().q;
	}

	public void update(Minecraft minecraft)
	{
		// Update KeyBinding delay counters
		if (this.keyTimeToggleFreezeDelay > 0) this.keyTimeToggleFreezeDelay--;
		if (this.keyTimeNormalDelay > 0) this.keyTimeNormalDelay--;
		if (this.keyTimeAddDelay > 0) this.keyTimeAddDelay--;
		if (this.keyTimeSubtractDelay > 0) this.keyTimeSubtractDelay--;

		// Handle associated KeyBindings
		if (this.keyTimeNormal.c())
		{
			// Reset has no countdown, so it runs on every call while its check holds.
			WorldInfoProxy.resetTime();
		}

		if (this.keyTimeToggleFreeze.c() && this.keyTimeToggleFreezeDelay == 0)
		{
			WorldInfoProxy.toggleFrozenTime();
			this.keyTimeToggleFreezeDelay = 5;
		}

		if (this.keyTimeAdd.e && this.keyTimeAddDelay == 0)
		{
			WorldInfoProxy.addTimeOffset(this.timeOffset);
			this.keyTimeAddDelay = 3;
		}

		if (this.keyTimeSubtract.e && this.keyTimeSubtractDelay == 0)
		{
			WorldInfoProxy.addTimeOffset(-this.timeOffset);
			this.keyTimeSubtractDelay = 3;
		}
		
		// This runs after the bindings, so a freeze turned on during this call takes effect in the
		// same call.
		WorldInfoProxy.tick(minecraft);
	}

	public void renderOverlay(float partialTicks, Minecraft minecraft, axs scaledresolution)
	{
		int offset = 2;

		if (WorldInfoProxy.isTimeFrozen() || WorldInfoProxy.isTimeOffset())
		{
			// The returned value becomes the x position for the offset text, which is drawn 3
			// further along.
			offset = this.fontRenderer.a("VoxelTime: \u00A7aON", offset, 12, 16777215);
		}

		if (WorldInfoProxy.isTimeOffset()) this.fontRenderer.a(WorldInfoProxy.getTimeOffsetString(), offset + 3, 12, 16777215);
	}
}
