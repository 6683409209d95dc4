/*
 * Tests the spawner and boss renderers that LiteModVoxelTexturePackUtils puts in the game: a
 * spawner placed in the world is the mod's, and it draws and shows particles as the region mapping
 * the player stands in says; a boss drawn leaves no boss name or health bar behind.
 */
package com.evterex.texturepackutils.extras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mumfrey.liteloader.launch.GameStart;
import com.mumfrey.liteloader.util.ModUtilities;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

import testsupport.TestGame;
import unnamed.LiteModVoxelTexturePackUtils;
import unnamed.aqj;
import unnamed.aqp;
import unnamed.bfl;
import unnamed.bgz;
import unnamed.mp;
import unnamed.qz;
import unnamed.rb;
import unnamed.sj;
import unnamed.sm;

public class SpawnerAndBossRenderTest
{
	/** Takes the place of a mob's renderer and keeps what it was asked to draw, and where. */
	static class DrawnMobs extends bgz
	{
		List<mp> drawn = new ArrayList<mp>();
		FloatBuffer matrix = BufferUtils.createFloatBuffer(16);

		@Override
		public void a(mp entity, double x, double y, double z, float yaw, float partialTicks)
		{
			this.drawn.add(entity);
			this.matrix.clear();
			GL11.glGetFloat(GL11.GL_MODELVIEW_MATRIX, this.matrix);
		}
	}

	@Test
	public void spawnersDrawAndShowWhatTheRegionSays() throws Exception
	{
		GameStart game = TestGame.start("vtSpawners", false, LiteModVoxelTexturePackUtils.class);
		WorldInfoProxyTest.writeRegions(game, "<region name=\"cage\" world=\"home\" x1=\"100\" y1=\"0\" z1=\"-10\" x2=\"120\" y2=\"255\" z2=\"10\"/>"
			+ "<region name=\"zoo\" world=\"home\" x1=\"200\" y1=\"0\" z1=\"-10\" x2=\"220\" y2=\"255\" z2=\"10\"/>"
			+ "<mapping region=\"cage\" spawner=\"none\" effect=\"none\"/>"
			+ "<mapping region=\"zoo\" spawner=\"Villager\" offset=\"250\" speed=\"50\" effect=\"heart\"/>");
		DrawnMobs zombies = new DrawnMobs();
		DrawnMobs villagers = new DrawnMobs();
		ModUtilities.addRenderer(sj.class, zombies);
		ModUtilities.addRenderer(sm.class, villagers);

		game.minecraft.e.setBlock(2, 64, 2, 52, 0);
		aqj spawner = (aqj)game.minecraft.e.r(2, 64, 2);
		assertTrue(spawner instanceof TileEntityMobSpawner);
		assertTrue(aqp.createTileEntity("MobSpawner") instanceof TileEntityMobSpawner);

		// Outside any region: the stock turning mob and particles.
		TestGame.ticks(game, 2);
		assertEquals(Arrays.asList("smoke", "flame"), game.minecraft.e.particles);
		assertTrue(zombies.drawn.size() > 0);

		game.minecraft.g.b(110.0D, 64.0D, 0.0D);
		TestGame.ticks(game, 1);
		zombies.drawn.clear();
		TestGame.ticks(game, 1);
		assertEquals(Arrays.asList(), game.minecraft.e.particles);
		assertEquals(0, zombies.drawn.size() + villagers.drawn.size());

		game.minecraft.g.b(210.0D, 64.0D, 0.0D);
		TestGame.ticks(game, 2);
		assertEquals(Arrays.asList("heart", "heart"), game.minecraft.e.particles);
		assertEquals(0, zombies.drawn.size());
		assertTrue(villagers.drawn.size() > 0);
		// The camera is at eye height (1.62) facing south (turned 180 degrees); the mob stands
		// 2.5 above the spawner's base and has turned by its spin times the speed, 5.
		float scale = 0.4375F;
		double angle = Math.toRadians(180.0D + spawner.a().d * 5.0D);
		assertEquals(-1.62F + 2.5F, villagers.matrix.get(13), 0.001F);
		assertEquals(scale * Math.cos(angle), villagers.matrix.get(0), 0.001D);
		assertEquals(scale * Math.sin(angle), villagers.matrix.get(8), 0.001D);
	}

	@Test
	public void bossesLeaveNoHealthBarWhileTheirFlagsAreOn() throws Exception
	{
		GameStart game = TestGame.start("vtBosses", false, LiteModVoxelTexturePackUtils.class);
		qz dragon = new qz(game.minecraft.e);
		dragon.a(0.0D, 64.0D, 5.0D, 0.0F, 0.0F);
		game.minecraft.e.d(dragon);
		TestGame.ticks(game, 1);
		assertNull(bfl.c);

		RenderDragon.disableDragonHealthBar = false;
		TestGame.ticks(game, 1);
		RenderDragon.disableDragonHealthBar = true;
		assertEquals("Ender Dragon", bfl.c);

		dragon.w();
		rb wither = new rb(game.minecraft.e);
		wither.a(0.0D, 64.0D, 5.0D, 0.0F, 0.0F);
		game.minecraft.e.d(wither);
		TestGame.ticks(game, 1);
		assertNull(bfl.c);
	}
}
