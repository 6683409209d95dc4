/*
 * Tests VoxelVis as the loader joins it: server messages handed to the net handler as payloads,
 * clock ticks and draw passes, and the region boxes they make, move, hide and remove.
 */
package com.evterex.voxelvis;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.evterex.voxelpacket.client.VoxelPacketClient;
import com.evterex.voxelpacket.common.VoxelMessage;
import com.mumfrey.liteloader.launch.GameStart;

import java.lang.reflect.Field;
import java.nio.FloatBuffer;
import java.util.Map;

import org.junit.Test;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

import testsupport.TestGame;

/**
 * Each test starts its own game with only LiteModVoxelVis loaded, so game.mods.get(0) in regions
 * is that mod. Boxes are driven only through messages on the payload channel, and their state is
 * read back by reflection.
 */
public class LiteModVoxelVisTest
{
	/**
	 * Encodes the short code and data as one message and hands it straight to the net handler, so
	 * each send is handled before the next line runs, with no clock tick needed.
	 */
	private static void send(GameStart game, String shortCode, Object data)
	{
		game.minecraft.g.a.handleCustomPayload(VoxelPacketClient.CHANNEL, VoxelPacketClient.encode(new VoxelMessage(shortCode, data)));
	}

	private static Object field(Object owner, String name) throws Exception
	{
		// getDeclaredField looks only at the runtime class itself, so a field declared in a
		// superclass would throw NoSuchFieldException here.
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	private static Map regions(GameStart game) throws Exception
	{
		// The raw map is keyed by region id, and callers look up with an int that boxes to
		// Integer; for example, get(7) finds the region sent with id 7.
		return (Map)field(game.mods.get(0), "regions");
	}

	/** Draw passes with the given partial tick and no clock tick. */
	private static void frames(GameStart game, int count, float partialTicks)
	{
		for (int frame = 0; frame < count; frame++) game.render(partialTicks, false);
	}

	private static void assertCorner(double x, double y, double z, Object corner)
	{
		Coord3D coord = (Coord3D)corner;
		assertEquals(x, coord.X, 1e-6);
		assertEquals(y, coord.Y, 1e-6);
		assertEquals(z, coord.Z, 1e-6);
	}

	/** The colour the last face of a box was drawn in. */
	private static void assertDrawnColour(float red, float green, float blue, float alpha)
	{
		// LWJGL's glGetFloat wants room for 16 values, even though GL_CURRENT_COLOR fills only the
		// first four, read here as red, green, blue and alpha.
		FloatBuffer colour = BufferUtils.createFloatBuffer(16);
		GL11.glGetFloat(GL11.GL_CURRENT_COLOR, colour);
		assertEquals(red, colour.get(0), 0.01F);
		assertEquals(green, colour.get(1), 0.01F);
		assertEquals(blue, colour.get(2), 0.01F);
		assertEquals(alpha, colour.get(3), 0.01F);
	}

	@Test
	public void regionBoxIsShownInItsColourAndMoved() throws Exception
	{
		GameStart game = TestGame.start("vvRegion", false, LiteModVoxelVis.class);
		send(game, "VTHASH", "abc");
		// Corners may come in either order. The min of (5,64,3) and (3,66,4) is (3,64,3), drawn
		// 0.05 outside as (2.95,63.95,2.95). The max (5,66,4) is drawn one block further plus
		// 0.05, as (6.05,67.05,5.05). The colour "ff8000" is checked below as 1.0, 128/255, 0.0.
		send(game, "VVREGN", new RegionReplicationInfo(7, "abc", 5, 64, 3, 3, 66, 4, "ff8000"));
		Object region = regions(game).get(7);
		// Twelve ticks let the move finish, since the tween test shows it ends after 12. The 17
		// frames at partial tick 1.0 let the alpha reach the 0.25 checked below.
		TestGame.ticks(game, 12);
		frames(game, 17, 1.0F);
		assertCorner(2.95, 63.95, 2.95, field(region, "drawMin"));
		assertCorner(6.05, 67.05, 5.05, field(region, "drawMax"));
		assertDrawnColour(1.0F, 128 / 255.0F, 0.0F, 0.25F);

		// The same id moves the existing region object instead of adding another, so the region
		// fetched earlier holds the new corners. A colour string with non-hex digits is drawn as
		// 0, 0.75, 0, not as the red of its readable part.
		send(game, "VVREGN", new RegionReplicationInfo(7, "abc", 10, 64, 10, 10, 64, 10, "ff80zz"));
		TestGame.ticks(game, 12);
		assertCorner(9.95, 63.95, 9.95, field(region, "drawMin"));
		assertCorner(11.05, 65.05, 11.05, field(region, "drawMax"));
		assertDrawnColour(0.0F, 0.75F, 0.0F, 0.25F);
	}

	/** What a draw pass with the player between two positions gives to the screen, in window coordinates. */
	private static float[] drawnBetween(GameStart game, double fromX, double toX)
	{
		game.minecraft.g.a(fromX, 64.0D, 0.0D, 0.0F, 0.0F);
		game.minecraft.g.b(toX, 64.0D, 0.0D);
		FloatBuffer feedback = BufferUtils.createFloatBuffer(4096);
		// Feedback mode records what would be drawn instead of drawing it. Switching back to
		// GL_RENDER returns how many floats were written, which sizes the result, so a pass that
		// draws nothing gives length 0.
		GL11.glFeedbackBuffer(GL11.GL_3D, feedback);
		GL11.glRenderMode(GL11.GL_FEEDBACK);
		// A partial tick of 0.5 puts the player halfway between the two positions; for example,
		// from 0 to 2 gives x 1.
		game.render(0.5F, false);
		float[] drawn = new float[GL11.glRenderMode(GL11.GL_RENDER)];
		feedback.get(drawn);
		return drawn;
	}

	@Test
	public void boxIsDrawnRelativeToThePlayersInterpolatedPosition() throws Exception
	{
		GameStart game = TestGame.start("vvPlayer", false, LiteModVoxelVis.class);
		send(game, "VTHASH", "abc");
		send(game, "VVREGN", new RegionReplicationInfo(5, "abc", 0, 64, 4, 2, 66, 6, null));
		TestGame.ticks(game, 12);
		// The first box spans x 0 to 3 with the player at x 1, and the second spans 10 to 13 with
		// the player at 11. Both sit in the same place relative to the player, so their window
		// coordinates match.
		float[] atOne = drawnBetween(game, 0.0D, 2.0D);
		send(game, "VVREGN", new RegionReplicationInfo(5, "abc", 10, 64, 4, 12, 66, 6, null));
		TestGame.ticks(game, 12);
		float[] atEleven = drawnBetween(game, 11.0D, 11.0D);
		assertTrue(atOne.length > 0);
		assertArrayEquals(atOne, atEleven, 0.01F);

		// In a world of another seed the box is not drawn.
		send(game, "VTHASH", "def");
		assertEquals(0, drawnBetween(game, 11.0D, 11.0D).length);
	}

	@Test
	public void tweenOvershootsThenEndsOnItsTarget() throws Exception
	{
		GameStart game = TestGame.start("vvTween", false, LiteModVoxelVis.class);
		// No VTHASH is sent here. The box is a single block at the origin, so its target corners
		// are -0.05 and 1.05 on each axis.
		send(game, "VVREGN", new RegionReplicationInfo(1, "abc", 0, 0, 0, 0, 0, 0, null));
		Object region = regions(game).get(1);
		TestGame.ticks(game, 1);
		// One tick in, drawMin is already at -0.25, beyond its target of -0.05 on the far side.
		assertCorner(-0.25, -0.25, -0.25, field(region, "drawMin"));
		TestGame.ticks(game, 7);
		frames(game, 1, 0.3F);
		// After eight ticks and one frame at partial tick 0.3, the corner has passed -0.05 on the
		// other side.
		assertTrue(((Coord3D)field(region, "drawMin")).X > -0.05);

		TestGame.ticks(game, 4);
		// After twelve ticks in all (1 + 7 + 4), the tween ends on its target: drawMin is the very
		// endMin object, not a copy with equal values.
		assertSame(field(region, "endMin"), field(region, "drawMin"));
		assertCorner(-0.05, -0.05, -0.05, field(region, "drawMin"));
		assertFalse((Boolean)field(region, "tweening"));
	}

	@Test
	public void hiddenBoxFadesOutAndIsShownAgain() throws Exception
	{
		GameStart game = TestGame.start("vvHide", false, LiteModVoxelVis.class);
		send(game, "VVREGN", new RegionReplicationInfo(2, "abc", 0, 0, 0, 1, 1, 1, null));
		Object region = regions(game).get(2);
		TestGame.ticks(game, 12);
		frames(game, 17, 1.0F);

		// Hiding fades the region out over the following frames but keeps it in the map under its
		// id.
		send(game, "VVHIDE", 2);
		frames(game, 17, 1.0F);
		assertEquals(0.0F, (Float)field(region, "alpha"), 0.0F);
		assertSame(region, regions(game).get(2));

		// Sending the same region again makes it visible once more, and one frame starts its alpha
		// rising.
		send(game, "VVREGN", new RegionReplicationInfo(2, "abc", 0, 0, 0, 1, 1, 1, null));
		frames(game, 1, 1.0F);
		assertTrue((Boolean)field(region, "visible"));
		assertTrue((Float)field(region, "alpha") > 0.0F);

		// With a null second value the region is hidden and its target does not move. endMax stays
		// at 2.05, the earlier box's 1 plus one block and 0.05, instead of becoming 7.05.
		send(game, "VVREGN", new RegionReplicationInfo(2, null, 5, 5, 5, 6, 6, 6, null));
		assertFalse((Boolean)field(region, "visible"));
		assertCorner(2.05, 2.05, 2.05, field(region, "endMax"));
	}

	@Test
	public void deletedBoxGoesAtOnceAndLoginClearsSeedAndBoxes() throws Exception
	{
		GameStart game = TestGame.start("vvDelete", false, LiteModVoxelVis.class);
		LiteModVoxelVis mod = (LiteModVoxelVis)game.mods.get(0);
		send(game, "VTHASH", "seed-1");
		assertEquals("seed-1", mod.getSeed());
		send(game, "VVREGN", new RegionReplicationInfo(3, "abc", 0, 0, 0, 1, 1, 1, null));
		send(game, "VVREGN", new RegionReplicationInfo(4, "abc", 0, 0, 0, 1, 1, 1, null));
		// Deleting removes the entry from the map at once, with no fade, and leaves other regions
		// alone.
		send(game, "VVDELE", 3);
		assertNull(regions(game).get(3));
		assertNotNull(regions(game).get(4));

		// A fresh login clears the seed to the empty string and drops every region.
		game.login();
		assertEquals("", mod.getSeed());
		assertTrue(regions(game).isEmpty());
	}
}
