/*
 * Tests the mini buttons as the inventory screen drives them: drawn at the position given each
 * frame, hovered only strictly inside their bounds, while enabled and while the mod is enabled,
 * the tooltip shown through the screen after the draw pass, and the example's delete button
 * turned on by a press and drawn red while deleting.
 */
package com.evterex.voxelget.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evterex.voxelget.VoxelGetModCore;
import com.mumfrey.liteloader.launch.GameStart;

import java.nio.FloatBuffer;

import org.junit.After;
import org.junit.Test;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

import testsupport.TestGame;

public class GuiButtonMiniTest
{
	@After
	public void enableMod()
	{
		VoxelGetModCore.enabled = true;
	}

	private static float[] currentColour()
	{
		FloatBuffer colour = BufferUtils.createFloatBuffer(16);
		GL11.glGetFloat(GL11.GL_CURRENT_COLOR, colour);
		return new float[] { colour.get(0), colour.get(1), colour.get(2) };
	}

	private static void press(VoxelGetExample screen, int mouseX, int mouseY)
	{
		screen.mouseEvent(mouseX, mouseY, 0, true);
		screen.mouseEvent(mouseX, mouseY, 0, false);
	}

	@Test
	public void deleteButtonShowsItsTooltipAndDrawsRedWhileDeleting() throws Exception
	{
		GameStart game = TestGame.start("voxelget-mini", true);
		VoxelGetExample screen = new VoxelGetExample();
		game.minecraft.a(screen);

		// The screen draws its 16 by 20 delete button at (h - 28, 8), that is (399, 8).
		screen.a(407, 18, 1.0F);
		assertTrue(game.minecraft.q.drawnStrings.contains("X"));
		assertTrue(game.minecraft.q.drawnStrings.contains("Delete mode"));
		game.minecraft.q.drawnStrings.clear();
		screen.a(300, 18, 1.0F);
		assertFalse(game.minecraft.q.drawnStrings.contains("Delete mode"));

		press(screen, 407, 18);
		assertTrue(screen.deleteButton.isDeleting());
		screen.deleteButton.drawButton(399, 8, 0, 0);
		float[] colour = currentColour();
		assertEquals(1.0F, colour[0], 0.01F);
		assertEquals(0.1F, colour[1], 0.01F);
		assertEquals(0.1F, colour[2], 0.01F);

		// A press just off its left edge misses it; one inside turns deleting off again.
		press(screen, 399, 18);
		assertTrue(screen.deleteButton.isDeleting());
		press(screen, 400, 18);
		assertFalse(screen.deleteButton.isDeleting());
		screen.deleteButton.drawButton(399, 8, 0, 0);
		assertEquals(1.0F, currentColour()[1], 0.01F);
	}

	@Test
	public void hoverIsStrictlyInsideAndOnlyWhileEnabled() throws Exception
	{
		GameStart game = TestGame.start("voxelget-mini-bounds", true);
		GuiInventoryEx parent = new GuiInventoryEx();
		game.minecraft.a(parent);
		GuiButtonMini button = new GuiButtonMini(parent, game.minecraft.q, 0, 52, "Icon");

		// 16 by 20 at (10, 10): only x 11 to 25 and y 11 to 29 are over it.
		assertFalse(button.drawButton(10, 10, 10, 20));
		assertTrue(button.drawButton(10, 10, 11, 20));
		assertTrue(button.drawButton(10, 10, 25, 20));
		assertFalse(button.drawButton(10, 10, 26, 20));
		assertFalse(button.drawButton(10, 10, 18, 10));
		assertTrue(button.drawButton(10, 10, 18, 11));
		assertTrue(button.drawButton(10, 10, 18, 29));
		assertFalse(button.drawButton(10, 10, 18, 30));
		// The bounds follow the position given in each frame.
		assertFalse(button.drawButton(40, 10, 18, 20));
		assertTrue(button.drawButton(40, 10, 48, 20));

		// The tooltip follows the hover of the last draw.
		button.postRender(48, 20, 0, 0);
		assertTrue(game.minecraft.q.drawnStrings.contains("Icon"));
		game.minecraft.q.drawnStrings.clear();
		button.drawButton(10, 10, 48, 20);
		button.postRender(48, 20, 0, 0);
		assertFalse(game.minecraft.q.drawnStrings.contains("Icon"));

		VoxelGetModCore.enabled = false;
		assertFalse(button.drawButton(10, 10, 18, 20));
		// One not hidden with the mod stays usable whether the mod is enabled or not.
		button.setHideWhenModDisabled(false);
		assertTrue(button.drawButton(10, 10, 18, 20));
		VoxelGetModCore.enabled = true;
		assertTrue(button.drawButton(10, 10, 18, 20));
		button.setEnabled(false);
		assertFalse(button.drawButton(10, 10, 18, 20));
	}
}
