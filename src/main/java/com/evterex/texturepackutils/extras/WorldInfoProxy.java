/*
 * Wraps another ajv and forwards nearly every call to it, but intercepts c(long) to rewrite time
 * values before passing them on. All state is static, so every instance and the static helpers
 * share one wrapped object, freeze flag, base time and offset, and the newest constructor's
 * argument wins. TimeManager drives the static helpers once per tick. While frozen, tick re-sends
 * base plus offset each call so the time holds still.
 */
package com.evterex.texturepackutils.extras;

import com.evterex.texturepackutils.core.TexturePackManager;

import net.minecraft.client.Minecraft;

import unnamed.aaj;
import unnamed.aal;
import unnamed.ajv;
import unnamed.bs;
import unnamed.m;
import unnamed.zy;

public class WorldInfoProxy extends ajv
{

	/**
	 * The static helpers use this field, so a constructor must have run before they are called.
	 */
	private static ajv proxy;

	private static boolean freezeTime = false;
	private static long frozenTime = 0L;
	private static long offsetTime = 0L;
	/**
	 * The last unmodified time seen on a matching thread. resetTime restores it, and
	 * toggleFrozenTime measures the offset against it, folded as c(long) folds it.
	 */
	private static long lastRealTime = 0L;

	public WorldInfoProxy(ajv proxy)
	{
		WorldInfoProxy.proxy = proxy;
	}

	@Override
	public void b(long par1)
	{
		proxy.b(par1);
	}

	// Only time updates coming from the network or server thread are adjusted
	@Override
	public void c(long time)
	{
		String thread = Thread.currentThread().getName();

		// Times arriving on any other thread pass through untouched.
		if (thread != null && (thread.contains("read thread") || thread.contains("Server")))
		{
			WorldInfoProxy.lastRealTime = time;

			// While frozen, the incoming time passes through unchanged, and the next tick call
			// overwrites it with frozenTime + offsetTime.
			if (!WorldInfoProxy.freezeTime)
			{
				// Calculate new times
				time = WorldInfoProxy.foldTime(time);

				// Update times and offsets
				WorldInfoProxy.frozenTime = time;
				time += WorldInfoProxy.offsetTime;
			}
		}

		proxy.c(time);
	}

	/**
	 * Folds a time into the night or the day while a region keeps it always night or always day.
	 */
	private static long foldTime(long time)
	{
		if (TexturePackManager.isAlwaysNightTime())
		{
			// For example, 30000 % 7250 = 1000, plus 14250 gives 15250. Non-negative input
			// lands in 14250..21499.
			time = (time % 7250) + 14250;
		}
		else
			if (TexturePackManager.isAlwaysDayTime())
		{
			time = time % 8000;
		}
		return time;
	}

	public static void tick(Minecraft minecraft)
	{
		if ((minecraft.g != null) && WorldInfoProxy.freezeTime)
		{
			proxy.c(WorldInfoProxy.frozenTime + WorldInfoProxy.offsetTime);
		}
	}

	public static void resetTime()
	{
		WorldInfoProxy.freezeTime = false;
		WorldInfoProxy.offsetTime = 0;

		Minecraft mc = Minecraft.x();
		if (mc.e != null) proxy.c(WorldInfoProxy.lastRealTime);
	}

	public static void toggleFrozenTime()
	{
		// On unfreeze, the offset absorbs the gap so the time carries on from where it stopped.
		// With neither always-mode on, frozenTime 6000, offset 100 and lastRealTime 7000 give
		// (6100 - 7000) % 24000 = -900, so a later real time of 7000 still shows 6100. In an
		// always-mode the real time is folded first, as c(long) folds the times it applies to.
		if (WorldInfoProxy.freezeTime) WorldInfoProxy.offsetTime = ((WorldInfoProxy.frozenTime + WorldInfoProxy.offsetTime) - WorldInfoProxy.foldTime(WorldInfoProxy.lastRealTime)) % 24000L;
		WorldInfoProxy.freezeTime = !WorldInfoProxy.freezeTime;
	}

	public static void setFrozenTime(boolean freeze)
	{
		WorldInfoProxy.freezeTime = freeze;
	}

	public static void addTimeOffset(long timeOffset)
	{
		WorldInfoProxy.offsetTime += timeOffset;
		// Java's % keeps the sign, so the offset stays between -23999 and 23999. For example,
		// 23950 + 100 gives 50.
		WorldInfoProxy.offsetTime = WorldInfoProxy.offsetTime % 24000L;

		Minecraft mc = Minecraft.x();
		if (mc.e != null)
		{
			long currentTime = mc.e.I();
			mc.e.b(currentTime + timeOffset);
		}
	}

	public static void setTimeOffset(long timeOffset)
	{
		WorldInfoProxy.offsetTime = timeOffset % 24000L;
	}

	public static boolean isTimeFrozen()
	{
		return WorldInfoProxy.freezeTime;
	}

	public static boolean isTimeOffset()
	{
		// A sum that reduces to zero counts as no offset. For example, 240 steps of 100 reach
		// 24000, which becomes 0.
		return WorldInfoProxy.offsetTime != 0;
	}

	public static String getTimeOffsetString()
	{
		// Integer division truncates toward zero, so 100 gives 5 and -30 gives -1.
		return "(offset " + String.valueOf(WorldInfoProxy.offsetTime / 20L) + ") " + ((WorldInfoProxy.freezeTime) ? "frozen" : "");
	}

	@Override
	public bs a()
	{
		return proxy.a();
	}

	@Override
	public bs a(bs par1nbtTagCompound)
	{
		return proxy.a(par1nbtTagCompound);
	}

	@Override
	public long b()
	{
		return proxy.b();
	}

	@Override
	public int c()
	{
		return proxy.c();
	}

	@Override
	public int d()
	{
		return proxy.d();
	}

	@Override
	public int e()
	{
		return proxy.e();
	}

	@Override
	public long f()
	{
		return proxy.f();
	}

	@Override
	public long g()
	{
		return proxy.g();
	}

	@Override
	public long h()
	{
		return proxy.h();
	}

	@Override
	public bs i()
	{
		return proxy.i();
	}

	@Override
	public int j()
	{
		return proxy.j();
	}

	@Override
	public void a(int par1)
	{
		proxy.a(par1);
	}

	@Override
	public void b(int par1)
	{
		proxy.b(par1);
	}

	@Override
	public void c(int par1)
	{
		proxy.c(par1);
	}

	@Override
	public void a(int par1, int par2, int par3)
	{
		proxy.a(par1, par2, par3);
	}

	@Override
	public String k()
	{
		return proxy.k();
	}

	@Override
	public void a(String par1Str)
	{
		proxy.a(par1Str);
	}

	@Override
	public int l()
	{
		return proxy.l();
	}

	@Override
	public void e(int par1)
	{
		proxy.e(par1);
	}

	@Override
	public long m()
	{
		return proxy.m();
	}

	@Override
	public boolean n()
	{
		return proxy.n();
	}

	@Override
	public void a(boolean par1)
	{
		proxy.a(par1);
	}

	@Override
	public int o()
	{
		return proxy.o();
	}

	@Override
	public void f(int par1)
	{
		proxy.f(par1);
	}

	@Override
	public boolean p()
	{
		return proxy.p();
	}

	@Override
	public void b(boolean par1)
	{
		proxy.b(par1);
	}

	@Override
	public int q()
	{
		return proxy.q();
	}

	@Override
	public void g(int par1)
	{
		proxy.g(par1);
	}

	@Override
	public aaj r()
	{
		return proxy.r();
	}

	@Override
	public boolean s()
	{
		return proxy.s();
	}

	@Override
	public void a(aaj par1EnumGameType)
	{
		proxy.a(par1EnumGameType);
	}

	@Override
	public boolean t()
	{
		return proxy.t();
	}

	@Override
	public aal u()
	{
		return proxy.u();
	}

	@Override
	public void a(aal par1WorldType)
	{
		proxy.a(par1WorldType);
	}

	@Override
	public boolean v()
	{
		return proxy.v();
	}

	@Override
	public boolean w()
	{
		return proxy.w();
	}

	@Override
	public void d(boolean par1)
	{
		proxy.d(par1);
	}

	@Override
	public zy x()
	{
		return proxy.x();
	}

	@Override
	public String y()
	{
		return super.y();
	}

	@Override
	public void a(m par1CrashReportCategory)
	{
		super.a(par1CrashReportCategory);
	}
}
