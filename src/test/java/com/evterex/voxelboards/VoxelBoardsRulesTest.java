/*
 * The rules VoxelBoards' jobs rest on: the wiki markup rules, the sizes and flags a sign's third
 * and fourth lines give, the sanitised text-file names, the anti-hammer window between provider
 * spawns, and the settings file's fallbacks.
 */
package com.evterex.voxelboards;

import static com.evterex.voxelboards.LiteModVoxelBoardsTest.drawn;
import static com.evterex.voxelboards.LiteModVoxelBoardsTest.mod;
import static com.evterex.voxelboards.LiteModVoxelBoardsTest.pixel;
import static com.evterex.voxelboards.LiteModVoxelBoardsTest.sign;
import static com.evterex.voxelboards.LiteModVoxelBoardsTest.start;
import static com.evterex.voxelboards.LiteModVoxelBoardsTest.until;
import static com.evterex.voxelboards.LiteModVoxelBoardsTest.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.evterex.voxelboards.entity.VoxelBoardsTileEntitySign;
import com.mumfrey.liteloader.launch.GameStart;

import java.io.File;
import java.lang.reflect.Method;

import org.junit.Test;

import testsupport.TestGame;

/**
 * Most checks call the rules directly on objects the test builds. The file-name, spawn-window and
 * settings tests need a started game and use LiteModVoxelBoardsTest's helpers.
 */
public class VoxelBoardsRulesTest
{
	@Test
	public void wikiMarkupBecomesFormattingCodes()
	{
		// The colours are static and stay set for later tests in the same JVM. The expected
		// strings show b as the font colour, e for titles and a for links.
		VoxelBoardsContentProvider.setColours('b', 'e', 'a');
		VoxelBoardsContentProvider provider = new VoxelBoardsContentProviderServer("page");
		// Text up to the begincontent marker is dropped. [[A]] and [[A|Label]] show A and Label as
		// links, [[A|B|C]] shows nothing, and <br> and <br/> start new lines, while <br /> is left
		// as written.
		assertEquals("\u00a7aA\u00a7b\u00a7r, \u00a7aLabel\u00a7b\u00a7r, .\n\u00a7e\u00a7nTitle\u00a7b\u00a7r \u00a7lbold\u00a7b\u00a7r\n\u00a7r\nnext<br />",
				provider.processWikiMarkup("hidden\n<div id=\"begincontent\"></div>\n[[A]], [[A|Label]], [[A|B|C]].<br>==Title== '''bold'''<br/>\nnext<br />"));
		// The output is cut to 16384 characters, so 20000 x's give exactly 16384.
		assertEquals(16384, provider.processWikiMarkup(new String(new char[20000]).replace('\0', 'x')).length());
	}

	@Test
	public void theThirdLineSizesASignAndTheFourthFlagsIt()
	{
		VoxelBoardsTileEntitySign sign = new VoxelBoardsTileEntitySign();
		// 3x4@50 gives width 3, height 4 and opacity 0.5, and the fourth line's words set glow and
		// wire.
		sign.a = new String[] { "#WikiImage", "page", "3x4@50", "glow wire" };
		assertTrue(sign.isVoxelBoardsSign());
		assertEquals(3, sign.getWidth());
		assertEquals(4, sign.getHeight());
		assertEquals(0.5F, sign.getOpacity(), 0.0F);
		assertTrue(sign.isGlowing() && sign.isWire() && !sign.isHidden());

		// #wikiimages is not a VoxelBoards tag. Width 1 is raised to 2, height 40 is capped at 16,
		// and @5 gives 0.1, not 0.05.
		sign.a = new String[] { "#wikiimages", "page", "1x40@5", "hide" };
		assertFalse(sign.isVoxelBoardsSign());
		assertEquals(2, sign.getWidth());
		assertEquals(16, sign.getHeight());
		assertEquals(0.1F, sign.getOpacity(), 0.0F);
		assertTrue(sign.isHidden() && !sign.isGlowing() && !sign.isWire());

		// A third line that is not a size gives 2 by 2 at full opacity.
		sign.a[2] = "big";
		assertEquals(2, sign.getWidth());
		assertEquals(2, sign.getHeight());
		assertEquals(1.0F, sign.getOpacity(), 0.0F);
	}

	@Test
	public void aTextFileNameKeepsToTheBoardsFolder() throws Exception
	{
		GameStart game = start("vb-filenames");
		write(game, "mods/VoxelMods/notes.txt", "outside");
		write(game, "mods/VoxelMods/VoxelBoards/___notes.txt", "inside");
		// The name ../notes is read as ___notes, with both dots and the slash each replaced, so
		// the sign shows the file inside VoxelBoards.
		sign(game, -1, "#txtfile", "../notes");
		until(game, "the sanitised file", () -> drawn(game, "inside"));
	}

	@Test
	public void providersSpawnAtMostOnceInTenClockTicks() throws Exception
	{
		GameStart game = start("vb-antihammer");
		LiteModVoxelBoards mod = mod(game);
		// A request with an unknown tag gives no provider. The #txtfile request is refused at
		// first and after 9 ticks, and granted after 10.
		assertNull(mod.getProvider("#unknown", "first"));
		assertNull(mod.getProvider("#txtfile", "second"));
		TestGame.ticks(game, 9);
		assertNull(mod.getProvider("#txtfile", "second"));
		TestGame.ticks(game, 1);
		VoxelBoardsContentProvider second = mod.getProvider("#txtfile", "second");
		assertNotNull(second);
		// Within the new window a different name is refused, while asking again for the same name
		// returns the provider already made.
		assertNull(mod.getProvider("#txtfile", "third"));
		assertSame(second, mod.getProvider("#txtfile", "second"));
	}

	@Test
	public void settingsOutOfRangeAreClampedAndInvalidOnesFallBack() throws Exception
	{
		GameStart game = start("vb-settings");
		// 5000 is above the range and is clamped to 1200. lots falls back to the default opacity,
		// and E and the empty linkColour give e and a, while c and f are taken.
		write(game, "mods/VoxelMods/voxelboards.properties", "linkConfirmTime=5000\nbackgroundOpacity=lots\nborderColour=c\nfontColour=f\ntitleColour=E\nlinkColour=\n");
		Method loadSettings = LiteModVoxelBoards.class.getDeclaredMethod("loadSettings");
		loadSettings.setAccessible(true);
		loadSettings.invoke(mod(game));
		assertEquals(1200, LiteModVoxelBoards.getLinkConfirmTime());
		assertEquals("\u00a7aA\u00a7f\u00a7r \u00a7e\u00a7nT\u00a7f\u00a7r", new VoxelBoardsContentProviderServer("page").processWikiMarkup("[[A]] ==T=="));
		sign(game, -1, "#txtfile", "missing");
		until(game, "the error text", () -> drawn(game, "\u00a7cError loading content"));
		// The content is drawn in white, the f set as fontColour.
		assertEquals(0xFFFFFF, (int)game.minecraft.q.drawnColours.get("content"));
		TestGame.ticks(game, 1);
		// The scroll button in the border colour; the background is it darkened, at opacity 80 of 255.
		assertEquals(0xFF5555, pixel(510, 300));
		assertEquals(19, pixel(400, 300) >> 16, 2);

		File settings = new File(game.minecraft.E, "mods/VoxelMods/voxelboards.properties");
		// With the file gone, loading writes a new one, and the confirm time is back to its
		// default of 24.
		settings.delete();
		loadSettings.invoke(mod(game));
		assertTrue(settings.exists());
		assertEquals(24, LiteModVoxelBoards.getLinkConfirmTime());
	}
}
