/*
 * Tests the VoxelTextures time keys and the rules WorldInfoProxy keeps for the world time: freeze
 * and offset arithmetic, day and night folding in a region mapping, and which threads' times it
 * adjusts. The mod runs as the loader drives it, with the local server setting the time each tick.
 */
package com.evterex.texturepackutils.extras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mumfrey.liteloader.launch.GameStart;

import java.io.File;
import java.io.FileWriter;

import org.junit.Before;
import org.junit.Test;
import org.lwjgl.input.Keyboard;

import testsupport.TestGame;
import unnamed.LiteModVoxelTexturePackUtils;

public class WorldInfoProxyTest
{
	@Before
	public void clearTime()
	{
		// The proxy's state is static and outlives each test's game.
		WorldInfoProxy.setFrozenTime(false);
		WorldInfoProxy.setTimeOffset(0L);
	}

	/** Holds a key down for some clock ticks, as the game sets key state from keyboard events. */
	static void hold(GameStart game, int keyCode, int ticks)
	{
		game.keyEvent(keyCode, true, '\0');
		TestGame.ticks(game, ticks);
		game.keyEvent(keyCode, false, '\0');
	}

	static long time(GameStart game)
	{
		return game.minecraft.e.I();
	}

	/** Sets the world time through the world's info on a thread of the given name. */
	static void setTimeFrom(final GameStart game, String threadName, final long time) throws Exception
	{
		Thread thread = new Thread(() -> game.minecraft.e.M().c(time), threadName);
		thread.start();
		thread.join();
	}

	/** Writes mods/VoxelMods/regions.xml for the local world (seed 1234567890) and lets it load. */
	static void writeRegions(GameStart game, String elements) throws Exception
	{
		File file = new File(game.minecraft.E, "mods/VoxelMods/regions.xml");
		file.getParentFile().mkdirs();
		try (FileWriter writer = new FileWriter(file))
		{
			writer.write("<regions xmlns=\"urn:voxeltextures:regions\"><world name=\"home\" seed=\"1234567890\"/>" + elements + "</regions>");
		}
		TestGame.ticks(game, 2);
	}

	@Test
	public void timeKeysFreezeMoveAndResetTheTime() throws Exception
	{
		GameStart game = TestGame.start("vtTimeKeys", false, LiteModVoxelTexturePackUtils.class);
		TestGame.ticks(game, 5);
		assertEquals(game.ticks, time(game));

		hold(game, Keyboard.KEY_END, 1);
		long frozen = time(game);
		TestGame.ticks(game, 10);
		assertEquals(frozen, time(game));
		assertTrue(game.minecraft.q.drawnStrings.contains("VoxelTime: \u00A7aON"));

		// Held for five ticks, keypad + steps twice: the key repeats every third tick.
		hold(game, Keyboard.KEY_ADD, 5);
		assertEquals(frozen + 200, time(game));
		assertTrue(game.minecraft.q.drawnStrings.contains("(offset 10) frozen"));

		// A second press lets the time run on from where it stood.
		hold(game, Keyboard.KEY_END, 1);
		TestGame.ticks(game, 1);
		assertEquals(frozen + 201, time(game));
		TestGame.ticks(game, 1);
		assertEquals(frozen + 202, time(game));

		hold(game, Keyboard.KEY_BACK, 1);
		assertEquals(game.ticks, time(game));
		assertFalse(game.minecraft.q.drawnStrings.contains("VoxelTime: \u00A7aON"));

		hold(game, Keyboard.KEY_SUBTRACT, 1);
		assertEquals(game.ticks - 100, time(game));
	}

	@Test
	public void offsetStaysWithinADayAndUnfreezingKeepsTheTimeOfDay() throws Exception
	{
		GameStart game = TestGame.start("vtTimeArithmetic", false, LiteModVoxelTexturePackUtils.class);
		TestGame.ticks(game, 1);

		WorldInfoProxy.addTimeOffset(23950L);
		WorldInfoProxy.addTimeOffset(100L);
		assertEquals("(offset 2) ", WorldInfoProxy.getTimeOffsetString());
		WorldInfoProxy.addTimeOffset(-50L);
		assertFalse(WorldInfoProxy.isTimeOffset());

		setTimeFrom(game, "Server thread", 6000L);
		WorldInfoProxy.toggleFrozenTime();
		setTimeFrom(game, "Server thread", 30700L);
		WorldInfoProxy.toggleFrozenTime();
		assertEquals("(offset -35) ", WorldInfoProxy.getTimeOffsetString());
		setTimeFrom(game, "Server thread", 30701L);
		assertEquals(6001L, time(game) % 24000L);
	}

	@Test
	public void regionsFoldServerTimesIntoNightOrDay() throws Exception
	{
		GameStart game = TestGame.start("vtDayNight", false, LiteModVoxelTexturePackUtils.class);
		writeRegions(game, "<region name=\"dusk\" world=\"home\" x1=\"-10\" y1=\"0\" z1=\"-10\" x2=\"10\" y2=\"255\" z2=\"10\"/>"
			+ "<region name=\"noon\" world=\"home\" x1=\"100\" y1=\"0\" z1=\"-10\" x2=\"120\" y2=\"255\" z2=\"10\"/>"
			+ "<mapping region=\"dusk\" night=\"true\"/><mapping region=\"noon\" day=\"true\"/>");
		TestGame.ticks(game, 1);
		assertEquals(game.ticks + 14250L, time(game));

		setTimeFrom(game, "Server thread", 30000L);
		assertEquals(15250L, time(game));
		setTimeFrom(game, "Client read thread", 30000L);
		assertEquals(15250L, time(game));
		// Only the server's and the network's times are adjusted.
		game.minecraft.e.M().c(30000L);
		assertEquals(30000L, time(game));

		game.minecraft.g.b(110.0D, 64.0D, 0.0D);
		TestGame.ticks(game, 1);
		setTimeFrom(game, "Server thread", 30000L);
		assertEquals(6000L, time(game));

		// Unfrozen, the folded time carries on from where it stood.
		WorldInfoProxy.toggleFrozenTime();
		setTimeFrom(game, "Server thread", 33000L);
		WorldInfoProxy.toggleFrozenTime();
		setTimeFrom(game, "Server thread", 33001L);
		assertEquals(6001L, time(game));
	}
}
