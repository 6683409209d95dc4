/*
 * Builds a chain of player renderers and registers the result for sq. It starts from a plain bht,
 * then constructs each class passed to addClass with the previous renderer, in ascending priority
 * order. Classes added after onInitCompleted has run are never used.
 */
package com.solrotro.renderplayerdecorator;

import com.mumfrey.liteloader.InitCompleteListener;
import com.mumfrey.liteloader.core.LiteLoader;
import com.mumfrey.liteloader.util.ModUtilities;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import net.minecraft.client.Minecraft;

import unnamed.bgy;
import unnamed.bht;
import unnamed.sq;

public class LiteModRenderPlayerDecorator implements InitCompleteListener
{
	/**
	 * The TreeMap sorts its Integer keys, so the lowest priority is wrapped first and the highest
	 * ends up outermost. A second class added at an existing priority replaces the first.
	 */
	private static Map classPriorityMap = new TreeMap();

	@Override
	public String getName()
	{
		return "RenderPlayerDecorator";
	}

	@Override
	public String getVersion()
	{
		return "0.2";
	}

	@Override
	public void onTick(Minecraft minecraft, float partialTicks, boolean inGame, boolean clock)
	{

	}

	@Override
	public void init()
	{
	}

	@Override
	public void onInitCompleted(Minecraft minecraft, LiteLoader loader)
	{
		bht lastRenderer = new bht();
		// Every renderer in the chain, the base and each wrapper, receives a(bgy.a) before use.
		lastRenderer.a(bgy.a);

		for (Integer priority : (Set<Integer>) classPriorityMap.keySet()) {
			try {
				// getConstructor finds only a public constructor taking a bht. A class without one
				// is logged and skipped, and the chain continues from the previous renderer.
				Constructor ctor = ((Class) classPriorityMap.get(priority)).getConstructor(bht.class);
				try {
					// If construction fails, lastRenderer keeps its old value. For example, with A
					// at priority 1 and B at priority 5, the result is B(A(bht)); if B throws, it
					// is A(bht).
					lastRenderer = (bht) ctor.newInstance(lastRenderer);
					lastRenderer.a(bgy.a);
					System.out.println("[RenderPlayerDecorator] Decorated player renderer with " + lastRenderer.getClass().getName());
				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			}
		}

		// With no classes added, the plain bht is registered.
		ModUtilities.addRenderer(sq.class, lastRenderer);
	}

	public static void addClass(Class aRenderPlayerDecorator, int aPriority)
	{
		classPriorityMap.put(aPriority, aRenderPlayerDecorator);
	}
}
