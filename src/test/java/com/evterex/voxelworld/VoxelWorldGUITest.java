/*
 * VoxelWorld's settings screen from the start: F6 opens it on release and closes it (the screen
 * reads the real keyboard, so the closing F6 is pressed with java.awt.Robot in the game window),
 * the General tab's controls write the config, a key binding takes the next key, the close button
 * closes, and the registered panels can be opened from one another.
 */
package com.evterex.voxelworld;

import static org.junit.Assert.*;

import com.evterex.common.gui.GuiVoxelBoxSettingsPanel;
import com.evterex.texturepackutils.core.VoxelTexturePackUtilsModCore;
import com.evterex.texturepackutils.gui.GuiVoxelTexturesConfig;
import com.mumfrey.liteloader.launch.GameStart;

import java.awt.Robot;
import java.awt.event.KeyEvent;

import net.minecraft.src.WorldProvider;

import org.junit.Test;
import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.Display;

import testsupport.TestGame;
import unnamed.LiteModVoxelTexturePackUtils;
import unnamed.LiteModVoxelWorld;
import unnamed.axr;

public class VoxelWorldGUITest
{
	private GameStart game;

	private VoxelWorldGUI open(String name, Class... mods) throws Exception
	{
		game = TestGame.start(name, false, mods);
		return openWithF6();
	}

	private VoxelWorldGUI openWithF6()
	{
		game.keyEvent(Keyboard.KEY_F6, true, '\0');
		TestGame.ticks(game, 1);
		assertNull(game.minecraft.s);
		game.keyEvent(Keyboard.KEY_F6, false, '\0');
		TestGame.ticks(game, 2);
		return (VoxelWorldGUI)game.minecraft.s;
	}

	/** A left click at a screen point, with the drawing passes that find what is under it. */
	private void click(int x, int y)
	{
		axr screen = game.minecraft.s;
		screen.a(x, y, 0.0F);
		screen.mouseEvent(x, y, 0, true);
		screen.mouseEvent(x, y, 0, false);
		if (game.minecraft.s != null) game.minecraft.s.a(x, y, 0.0F);
	}

	private void type(char typedChar, int key)
	{
		game.keyEvent(key, true, typedChar);
		game.keyEvent(key, false, typedChar);
	}

	private void robotF6(Robot robot, boolean down) throws Exception
	{
		if (down) robot.keyPress(KeyEvent.VK_F6);
		else robot.keyRelease(KeyEvent.VK_F6);
		robot.waitForIdle();
		Thread.sleep(50);
		Display.processMessages();
		TestGame.ticks(game, 1);
	}

	@Test
	public void f6OpensTheWorldPanelOnReleaseAndClosesIt() throws Exception
	{
		VoxelWorldGUI screen = open("vw-f6", LiteModVoxelWorld.class);
		assertNotNull(screen);
		assertTrue(game.minecraft.q.drawnStrings.contains("General Options"));

		Robot robot = new Robot();
		robot.mouseMove(Display.getX() + 4, Display.getY() + 4);
		robotF6(robot, true);
		assertSame(screen, game.minecraft.s);
		robotF6(robot, false);
		assertNull(game.minecraft.s);
		TestGame.ticks(game, 2);
		assertNull(game.minecraft.s);
	}

	@Test
	public void generalTabWritesTheConfig() throws Exception
	{
		game = TestGame.start("vw-general-bright", false, LiteModVoxelWorld.class);
		game.keyEvent(Keyboard.KEY_B, true, 'b');
		game.keyEvent(Keyboard.KEY_B, false, 'b');
		TestGame.ticks(game, 25);
		assertTrue(LiteModVoxelWorld.brightEnabled);
		VoxelWorldConfig config = LiteModVoxelWorld.getConfig();
		config.setProperty("fogRed", 30);
		assertNotNull(openWithF6());
		float[] base = new WorldProvider().lightBrightnessTable;
		float[] table = game.minecraft.theWorld.provider.lightBrightnessTable;

		// A click on the slider's bar left of the thumb: 19 of its 26 pixels below the middle.
		click(160, 72);
		assertEquals(-19 / 26.0F * 0.8F, config.getFloatProperty("lightValue"), 1e-5F);
		TestGame.ticks(game, 1);
		assertEquals(base[15] - 19 / 26.0F * 0.8F, table[15], 1e-5F);
		click(260, 70); // Default
		assertEquals(0.0F, config.getFloatProperty("lightValue"), 0.0F);
		TestGame.ticks(game, 1);
		assertEquals(base[15], table[15], 1e-6F);

		click(135, 133); // Rain
		assertEquals(1, config.getIntProperty("weatherType"));

		// Red: "30" then "0" is capped at 255, a letter is refused, Tab commits and moves to green.
		click(200, 190);
		type('0', Keyboard.KEY_0);
		type('a', Keyboard.KEY_A);
		type('\t', Keyboard.KEY_TAB);
		assertEquals(255, config.getIntProperty("fogRed"));
		// Green emptied is saved as 0; blue takes 7 and Enter commits it.
		for (int i = 0; i < 3; i++) type('\b', Keyboard.KEY_BACK);
		type('\t', Keyboard.KEY_TAB);
		assertEquals(0, config.getIntProperty("fogGreen"));
		for (int i = 0; i < 3; i++) type('\b', Keyboard.KEY_BACK);
		type('7', Keyboard.KEY_7);
		type('\r', Keyboard.KEY_RETURN);
		assertEquals(7, config.getIntProperty("fogBlue"));
		assertEquals(255, config.getIntProperty("fogAlpha"));

		// First Person lies below the panel's bottom until the content is scrolled down.
		for (int i = 0; i < 150; i++) click(330, 210);
		click(135, 205);
		assertTrue(config.getBoolProperty("renderFPBurn"));
	}

	@Test
	public void keyBindingTakesTheNextKeyAndCloseButtonCloses() throws Exception
	{
		open("vw-keys", LiteModVoxelWorld.class);
		VoxelWorldConfig config = LiteModVoxelWorld.getConfig();
		click(360, 50); // Key Binds tab
		click(260, 50); // Light Brightness binding
		type('g', Keyboard.KEY_G);
		assertEquals(Keyboard.KEY_G, config.getIntProperty("brightnessKey"));

		click(370, 210); // Close
		assertNull(game.minecraft.s);
		TestGame.ticks(game, 1);
		game.keyEvent(Keyboard.KEY_G, true, 'g');
		game.keyEvent(Keyboard.KEY_G, false, 'g');
		TestGame.ticks(game, 1);
		assertTrue(LiteModVoxelWorld.brightToggled);
	}

	@Test
	public void everyRegisteredPanelOpensFromTheScreen() throws Exception
	{
		open("vw-panels", LiteModVoxelTexturePackUtils.class, LiteModVoxelWorld.class);
		assertTrue(game.minecraft.q.drawnStrings.contains("Textures"));
		assertTrue(game.minecraft.q.drawnStrings.contains("World"));

		click(40, 30); // Textures, the first panel registered
		assertTrue(game.minecraft.s instanceof GuiVoxelTexturesConfig);
		int boxX = GuiVoxelBoxSettingsPanel.PANEL_LEFT + 35, boxY = GuiVoxelBoxSettingsPanel.PANEL_TOP + 28;
		click(boxX, boxY); // "Enable texture pack switching"
		assertFalse(VoxelTexturePackUtilsModCore.getEnableTexturePackSwitching());
		click(boxX, boxY);
		assertTrue(VoxelTexturePackUtilsModCore.getEnableTexturePackSwitching());

		click(40, 50); // World
		assertTrue(game.minecraft.s instanceof VoxelWorldGUI);
		click(370, 210);
		assertNull(game.minecraft.s);
	}
}
