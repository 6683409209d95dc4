/*
 * VoxelWorld's in-game jobs from the start: the keys (pressed as the host hands keyboard events to
 * the key bindings) toggle full bright, forced weather, block xray and forced fog, the HUD shows
 * them, and onTick copies the config into the statics. Also the config file made when missing.
 */
package unnamed;

import static org.junit.Assert.*;

import com.evterex.voxelworld.VoxelWorldConfig;
import com.mumfrey.liteloader.launch.GameStart;

import java.io.File;

import net.minecraft.src.WorldProvider;

import org.junit.Before;
import org.junit.Test;
import org.lwjgl.input.Keyboard;

import testsupport.TestGame;

/**
 * The mod's toggles and block table are statics shared by every test in the JVM, so each test
 * starts from the state set in resetStatics.
 */
public class LiteModVoxelWorldTest
{
	private GameStart game;

	@Before
	public void resetStatics()
	{
		// This runs before each test because a game from an earlier test leaves these statics as
		// it set them.
		LiteModVoxelWorld.brightToggled = LiteModVoxelWorld.brightEnabled = false;
		LiteModVoxelWorld.weatherEnabled = LiteModVoxelWorld.transEnabled = LiteModVoxelWorld.fogEnabled = false;
		LiteModVoxelWorld.blocks.clear();
	}

	private void start(String name) throws Exception
	{
		game = TestGame.start(name, false, LiteModVoxelWorld.class);
	}

	/** A key pressed and released, then two ticks: the first takes the press, the second shows it. */
	private void press(int key)
	{
		game.keyEvent(key, true, '\0');
		game.keyEvent(key, false, '\0');
		TestGame.ticks(game, 2);
	}

	private boolean hudShows(String text)
	{
		return game.minecraft.q.drawnStrings.contains(text);
	}

	@Test
	public void fullBrightFadesInSettlesAndFadesOut() throws Exception
	{
		start("vw-bright");
		float[] base = new WorldProvider().lightBrightnessTable;
		float[] table = game.minecraft.theWorld.provider.lightBrightnessTable;

		// The second of the press's two ticks already makes one fade step of 0.04, so the extra
		// tick below makes the second step.
		press(Keyboard.KEY_B);
		assertTrue(LiteModVoxelWorld.brightToggled);
		TestGame.ticks(game, 1);
		// Two of the 20 steps of lightValue 0.8.
		assertEquals(base[15] + 0.08F, table[15], 1e-5F);
		assertTrue(hudShows("FullBright: "));

		// 25 ticks cover the remaining steps. At 0.8 the fade stops, brightToggled clears and
		// every entry, table[0] too, sits 0.8 above base.
		TestGame.ticks(game, 25);
		assertTrue(LiteModVoxelWorld.brightEnabled);
		assertFalse(LiteModVoxelWorld.brightToggled);
		assertEquals(base[0] + 0.8F, table[0], 1e-5F);
		assertTrue(hudShows("ON"));

		// Switching off, the press's second tick takes one step down to 0.8 - 0.04 above base, and
		// the label goes at once, not at the end of the fade.
		press(Keyboard.KEY_B);
		assertEquals(base[15] + 0.8F - 0.04F, table[15], 1e-5F);
		assertFalse(hudShows("FullBright: "));
		TestGame.ticks(game, 25);
		assertFalse(LiteModVoxelWorld.brightEnabled);
		assertFalse(LiteModVoxelWorld.brightToggled);
		// After the fade out the table must equal the stock one exactly, with no leftover float
		// error.
		assertArrayEquals(base, table, 0.0F);
	}

	@Test
	public void weatherKeyForcesTheConfiguredWeather() throws Exception
	{
		start("vw-weather");
		VoxelWorldConfig config = LiteModVoxelWorld.getConfig();

		press(Keyboard.KEY_R);
		assertTrue(LiteModVoxelWorld.weatherEnabled);
		assertTrue(hudShows("Force Weather: ") && hudShows("NONE"));

		// Config changes take effect on the next tick: weatherType 2 shows SNOW and sets
		// weatherSnow, while 1 shows RAIN and clears it.
		config.setProperty("weatherType", 2);
		TestGame.ticks(game, 1);
		assertTrue(hudShows("SNOW"));
		assertTrue(LiteModVoxelWorld.weatherSnow);

		config.setProperty("weatherType", 1);
		TestGame.ticks(game, 1);
		assertTrue(hudShows("RAIN"));
		assertFalse(LiteModVoxelWorld.weatherSnow);

		press(Keyboard.KEY_R);
		assertFalse(LiteModVoxelWorld.weatherEnabled);
		assertFalse(hudShows("Force Weather: "));
	}

	@Test
	public void xrayKeyAndTheBlockAlphaEntries() throws Exception
	{
		start("vw-xray");
		press(Keyboard.KEY_X);
		assertTrue(LiteModVoxelWorld.transEnabled);
		assertTrue(hudShows("Block Xray: "));

		LiteModVoxelWorld mod = LiteModVoxelWorld.getInstance();
		// A later entry for the same block id replaces the earlier one, and a hide entry stores
		// alpha 0. Removing 20 then leaves only the entry for 18.
		mod.addTransEntry(20, 0.5F);
		mod.addHideEntry(18);
		mod.addTransEntry(20, 0.25F);
		assertEquals(0.25F, LiteModVoxelWorld.blocks.get(20));
		assertEquals(0.0F, LiteModVoxelWorld.blocks.get(18));
		mod.removeTransEntry(20);
		assertFalse(LiteModVoxelWorld.blocks.containsKey(20));
		assertEquals(1, LiteModVoxelWorld.blocks.size());
	}

	@Test
	public void fogKeyAndColoursScaledFromTheConfig() throws Exception
	{
		start("vw-fog");
		// Colour values are divided by 255: 128 gives about 0.502, alpha 0 gives 0, and green,
		// which is not set here, comes out as 1.0.
		LiteModVoxelWorld.getConfig().setProperty("fogRed", 128);
		LiteModVoxelWorld.getConfig().setProperty("fogAlpha", 0);
		press(Keyboard.KEY_F);
		assertTrue(LiteModVoxelWorld.fogEnabled);
		assertTrue(hudShows("Force Fog: "));
		assertEquals(128 / 255.0F, LiteModVoxelWorld.fogRed, 1e-6F);
		assertEquals(1.0F, LiteModVoxelWorld.fogGreen, 1e-6F);
		assertEquals(0.0F, LiteModVoxelWorld.fogAlpha, 1e-6F);
	}

	@Test
	public void renderSettingsCopiedEachTickUnderTheirOwnNames() throws Exception
	{
		start("vw-render");
		VoxelWorldConfig config = LiteModVoxelWorld.getConfig();
		// The config key renderFPBurn lands in the static renderFPFire, and clearWater is true
		// without being set.
		config.setProperty("clearLava", false);
		config.setProperty("renderVoidFog", true);
		config.setProperty("renderFPBurn", true);
		TestGame.ticks(game, 1);
		assertTrue(LiteModVoxelWorld.clearWater);
		assertFalse(LiteModVoxelWorld.clearLava);
		assertTrue(LiteModVoxelWorld.renderVoidFog);
		assertTrue(LiteModVoxelWorld.renderFPFire);
	}

	@Test
	public void hudHiddenWhileHideGUI() throws Exception
	{
		start("vw-hide");
		// With hideGUI set, the key still toggles fog but the HUD line is not drawn; one tick
		// after clearing hideGUI, the line shows.
		game.minecraft.gameSettings.hideGUI = true;
		press(Keyboard.KEY_F);
		assertTrue(LiteModVoxelWorld.fogEnabled);
		assertFalse(hudShows("Force Fog: "));
		game.minecraft.gameSettings.hideGUI = false;
		TestGame.ticks(game, 1);
		assertTrue(hudShows("Force Fog: "));
	}

	@Test
	public void configFileWrittenWhenMissingAndReadBack() throws Exception
	{
		start("vw-config");
		// Starting the game writes the properties file under mods/VoxelMods when it is missing.
		File file = new File(game.minecraft.E, "mods/VoxelMods/voxelworld.properties");
		assertTrue(file.isFile());

		LiteModVoxelWorld.getConfig().setProperty("lightValue", 0.5F);
		// A second config built for the same game reads the 0.5 just set, along with the defaults
		// transKey X and clearLava true.
		VoxelWorldConfig reread = new VoxelWorldConfig(game.minecraft);
		assertEquals(0.5F, reread.getFloatProperty("lightValue"), 0.0F);
		assertEquals(Keyboard.KEY_X, reread.getIntProperty("transKey"));
		assertTrue(reread.getBoolProperty("clearLava"));
	}
}
