/*
 * Tests the player renderer decorator as the loader joins it: with no class added the stock player
 * renderer is registered; classes added before init completes wrap it in priority order, the highest
 * outermost, and the chain draws a player through the game's render manager.
 */
package com.solrotro.renderplayerdecorator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.mumfrey.liteloader.launch.GameStart;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import testsupport.TestGame;
import unnamed.bfj;
import unnamed.bgy;
import unnamed.bht;
import unnamed.ng;
import unnamed.sq;

/**
 * The static drawn list collects each decorator's class as the chain is walked, so its order is
 * the nesting order, outermost first.
 */
public class LiteModRenderPlayerDecoratorTest
{
	private static final List<Object> drawn = new ArrayList<Object>();

	/**
	 * Records its class and then hands the same arguments to the renderer it wraps.
	 */
	public static class Decorator extends bht
	{
		private final bht inner;

		public Decorator(bht inner)
		{
			this.inner = inner;
		}

		@Override
		public void a(ng entity, double x, double y, double z, float yaw, float partialTicks)
		{
			drawn.add(this.getClass());
			this.inner.a(entity, x, y, z, yaw, partialTicks);
		}
	}

	public static class Low extends Decorator
	{
		public Low(bht inner)
		{
			super(inner);
		}
	}

	public static class Replaced extends Decorator
	{
		public Replaced(bht inner)
		{
			super(inner);
		}
	}

	public static class High extends Decorator
	{
		public High(bht inner)
		{
			super(inner);
		}
	}

	/**
	 * It has no constructor taking a bht, so it cannot wrap the renderer, and the chain below
	 * leaves it out.
	 */
	public static class NoPlayerRendererConstructor extends Decorator
	{
		public NoPlayerRendererConstructor()
		{
			super(new bht());
		}
	}

	@Test
	public void addedClassesWrapThePlayerRendererInPriorityOrder() throws Exception
	{
		// Before any class is added, the stock bht itself is registered.
		TestGame.start("decoratorNone", false, LiteModRenderPlayerDecorator.class);
		assertSame(bht.class, bgy.a.getEntityRenderer(sq.class).getClass());

		// Replaced and High share priority 5. High, added later, is the one drawn, so Replaced
		// does not appear.
		LiteModRenderPlayerDecorator.addClass(Replaced.class, 5);
		LiteModRenderPlayerDecorator.addClass(Low.class, 1);
		LiteModRenderPlayerDecorator.addClass(High.class, 5);
		LiteModRenderPlayerDecorator.addClass(NoPlayerRendererConstructor.class, 3);
		GameStart game = TestGame.start("decoratorChain", false, LiteModRenderPlayerDecorator.class);
		bfj otherPlayer = new bfj(game.minecraft.e, null);
		otherPlayer.a(2.0D, 64.0D, 2.0D, 0.0F, 0.0F);
		game.minecraft.e.d(otherPlayer);
		TestGame.ticks(game, 1);
		// High (5) is outermost with Low (1) inside it, and the innermost stock renderer still
		// binds /mob/char.png.
		assertEquals(List.of(High.class, Low.class), drawn);
		assertEquals("/mob/char.png", game.minecraft.p.boundTexture);
	}
}
