/*
 * Tests the screens of the texture pack utilities as the game shows them with
 * LiteModVoxelTexturePackUtils loaded: the Textures settings panel reached from the settings
 * screen, and the texture pack screen with the mod's slot list.
 */
package com.evterex.texturepackutils.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.evterex.common.PrivateFields;
import com.evterex.common.gui.GuiVoxelBoxSettingsPanel;
import com.evterex.common.gui.SettingsPanelManager;
import com.evterex.texturepackutils.core.VoxelTexturePackUtilsModCore;
import com.mumfrey.liteloader.launch.GameStart;

import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Properties;

import org.junit.Test;
import org.lwjgl.input.Keyboard;

import testsupport.TestGame;
import unnamed.CustomGuiTexturePackSlot;
import unnamed.LiteModVoxelTexturePackUtils;
import unnamed.LiteModVoxelWorld;
import unnamed.axr;
import unnamed.bjt;
import unnamed.bjw;

/**
 * Both tests drive the game only through key and mouse events and ticks. They then check the
 * results through the mod core's getters, the saved properties file and a private field of the
 * pack screen.
 */
public class TexturesScreensTest
{
	/** Moves the mouse to a point as a frame draws the screen, then clicks there. */
	private static void click(axr screen, int x, int y)
	{
		// The screen is drawn at the point before the press and release are sent. Both halves of
		// the click are sent, so a control that acts on either edge sees a whole click.
		screen.a(x, y, 0.0F);
		screen.mouseEvent(x, y, 0, true);
		screen.mouseEvent(x, y, 0, false);
	}

	@Test
	public void texturesPanelSwitchesAndSavesItsSettings() throws Exception
	{
		GameStart game = TestGame.start("vtPanel", false, LiteModVoxelWorld.class, LiteModVoxelTexturePackUtils.class);
		// F6 goes down in one tick and up in the next. After that, the settings panel must be the
		// screen shown.
		game.keyEvent(Keyboard.KEY_F6, true, '\0');
		TestGame.ticks(game, 1);
		game.keyEvent(Keyboard.KEY_F6, false, '\0');
		TestGame.ticks(game, 1);
		assertTrue(game.minecraft.s instanceof GuiVoxelBoxSettingsPanel);

		// The click y is PANEL_TOP + 21 * index + 10. For Textures at index 2 that is PANEL_TOP +
		// 52, ten pixels into its row, 37 pixels left of the panel.
		int index = new ArrayList<String>(SettingsPanelManager.getPanelNames()).indexOf("Textures");
		click(game.minecraft.s, GuiVoxelBoxSettingsPanel.PANEL_LEFT - 37, GuiVoxelBoxSettingsPanel.PANEL_TOP + 21 * index + 10);
		// The screen is read again after the click, because the tab switch puts a new screen
		// object in its place.
		axr panel = game.minecraft.s;
		assertTrue(panel instanceof GuiVoxelTexturesConfig);

		// Each click toggles one setting. One click on each leaves both false, and a second click
		// on the first turns switching back on.
		click(panel, GuiVoxelBoxSettingsPanel.PANEL_LEFT + 35, GuiVoxelBoxSettingsPanel.PANEL_TOP + 29);
		click(panel, GuiVoxelBoxSettingsPanel.PANEL_LEFT + 35, GuiVoxelBoxSettingsPanel.PANEL_TOP + 47);
		assertFalse(VoxelTexturePackUtilsModCore.getEnableTexturePackSwitching());
		assertFalse(VoxelTexturePackUtilsModCore.getFetchRegionsFile());
		click(panel, GuiVoxelBoxSettingsPanel.PANEL_LEFT + 35, GuiVoxelBoxSettingsPanel.PANEL_TOP + 29);
		assertTrue(VoxelTexturePackUtilsModCore.getEnableTexturePackSwitching());

		// The file is read straight after the last click, so each toggle must already have been
		// written. Switching was left on and download off.
		Properties saved = new Properties();
		try (FileReader reader = new FileReader(new File(game.minecraft.E, "mods/VoxelMods/voxeltextures.properties")))
		{
			saved.load(reader);
		}
		assertEquals("true", saved.getProperty("enableswitch"));
		assertEquals("false", saved.getProperty("enabledownload"));
	}

	@Test
	public void texturePackScreenGetsTheModsSlotListOnce() throws Exception
	{
		GameStart game = TestGame.start("vtPackScreen", false, LiteModVoxelTexturePackUtils.class);
		// The file is made before the screen is built, and an empty file is enough for it to be
		// listed as a pack.
		new File(game.minecraft.E, "texturepacks/Winter.zip").createNewFile();
		bjw screen = new bjw(null);
		game.minecraft.a(screen);
		TestGame.ticks(game, 1);
		// The slot list is read by reflection, and one tick after the screen opens it must be the
		// mod's class.
		Object slots = PrivateFields.guiTexturePackSlot.get(screen);
		assertTrue(slots instanceof CustomGuiTexturePackSlot);

		// updateCounter is static, so it is compared with its value before the ticks. Three ticks
		// add exactly three while the same slot object stays in the field, so the list is put in
		// once, not on each tick.
		int counter = CustomGuiTexturePackSlot.updateCounter;
		TestGame.ticks(game, 3);
		assertSame(slots, PrivateFields.guiTexturePackSlot.get(screen));
		assertEquals(counter + 3, CustomGuiTexturePackSlot.updateCounter);
		assertTrue(game.minecraft.q.drawnStrings.contains("Winter.zip"));

		// The second slot, below the first, holds Winter.zip.
		screen.mouseEvent(screen.h / 2, 80, 0, true);
		assertEquals("Winter.zip", ((bjt)game.minecraft.D.e()).c());
	}
}
