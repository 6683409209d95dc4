/*
 * Tests the VoxelTextures region jobs as the loader drives the mod: local region files, regions and
 * seeds from a server, pack downloads and region boxes, then the rules they rest on (holds, seed
 * lifespan, unreadable files, file names).
 */
package com.evterex.texturepackutils.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evterex.common.EntityRenderHook;
import com.evterex.common.voxeltextures.struct.TexturePackInfo;
import com.evterex.voxelpacket.client.VoxelPacketClient;
import com.evterex.voxelpacket.common.VoxelMessage;
import com.mumfrey.liteloader.launch.GameStart;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.FloatBuffer;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

import testsupport.TestGame;
import unnamed.LiteModVoxelTexturePackUtils;
import unnamed.aab;
import unnamed.aal;
import unnamed.ajv;
import unnamed.bgy;
import unnamed.mp;

/**
 * Every test starts its own game through TestGame with the mod class loaded, writes region
 * documents and zip packs under that game's directory with the static helpers, then advances the
 * game a counted number of ticks and checks what it recorded: strings and colours drawn, the sound
 * last played, payloads sent and the selected pack. Server messages reach the mod through
 * serverSends, which encodes them for the client channel and hands them to the net handler. The
 * helpers build on one another: regions wraps its elements with document and places them with
 * file, and packs writes the same one-entry zip under each name. The assertions rest on exact tick
 * counts, so adding or removing a tick between steps changes what they see.
 */
public class TexturePackManagerTest
{
	/** The local world of the stand-in (seed 1234567890) and a region around the player at 0, 64, 0 */
	static final String HOME = "<world name=\"home\" seed=\"1234567890\"/><region name=\"spawn\" world=\"home\" x1=\"-20\" y1=\"0\" z1=\"-20\" x2=\"20\" y2=\"255\" z2=\"20\"/>";

	/** A server's world, recognised by the VTHASH "abc", and a region around the player */
	static final String SERVER = "<world name=\"srv\" seed=\"abc\"/><region name=\"r\" world=\"srv\" x1=\"-5\" y1=\"0\" z1=\"-5\" x2=\"5\" y2=\"255\" z2=\"5\"/>";

	/**
	 * Remote is true only in the tests that take regions or a seed from server messages; the rest
	 * run a local world.
	 */
	static GameStart start(String name, boolean remote) throws Exception
	{
		return TestGame.start(name, remote, LiteModVoxelTexturePackUtils.class);
	}

	/**
	 * Every region file and server reply in these tests is built here, so the saved-copy check can
	 * compare the file's bytes with the exact string sent.
	 */
	static String document(String elements)
	{
		return "<regions xmlns=\"urn:voxeltextures:regions\">" + elements + "</regions>";
	}

	static File file(GameStart game, String path)
	{
		// Every helper resolves its path against minecraft.E, so each test's files land under the
		// game it started.
		return new File(game.minecraft.E, path);
	}

	static void regions(GameStart game, String fileName, String elements) throws Exception
	{
		File file = file(game, "mods/VoxelMods/" + fileName);
		// mkdirs lets the first file of a test be written before mods/VoxelMods exists; later
		// calls find it there.
		file.getParentFile().mkdirs();
		// Files.write replaces an existing file of the same name, so calling this twice with one
		// name leaves only the second document.
		Files.write(file.toPath(), document(elements).getBytes("UTF-8"));
	}

	static byte[] zip() throws Exception
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The try block closes the zip stream before toByteArray, which writes the archive's
		// central directory; without it the bytes would be an incomplete zip.
		try (ZipOutputStream zip = new ZipOutputStream(bytes))
		{
			zip.putNextEntry(new ZipEntry("pack.txt"));
			zip.write("A texture pack".getBytes("UTF-8"));
		}
		return bytes.toByteArray();
	}

	static void packs(GameStart game, String... names) throws Exception
	{
		// Every pack gets identical content, so only the file name tells packs apart, and that
		// name is what each pack element's regex matches.
		for (String name : names) Files.write(file(game, "texturepacks/" + name).toPath(), zip());
	}

	/** Hands a message to the net handler as the server sends it */
	static void serverSends(GameStart game, String shortCode, Object data)
	{
		game.minecraft.g.a.handleCustomPayload(VoxelPacketClient.CHANNEL, VoxelPacketClient.encode(new VoxelMessage(shortCode, data)));
	}

	static boolean drawn(GameStart game, String text)
	{
		// Matches whole strings only, so text drawn with colour codes in it must be given with
		// those codes.
		return game.minecraft.q.drawnStrings.contains(text);
	}

	static String selectedPack(GameStart game)
	{
		// Before any region pack applies the tests expect this to read Default.
		return game.minecraft.D.e().c();
	}

	@Test
	public void localRegionsSelectTheirPackWelcomeAndDescriptionAndReload() throws Exception
	{
		GameStart game = start("vtRegionsLocal", false);
		// Summer.zip matches no pack element, so only Winter.zip can be chosen.
		packs(game, "Summer.zip", "Winter.zip");
		// Of the two highest priorities the first is chosen.
		regions(game, "regions.xml", HOME + "<pack name=\"winter\" regex=\"Winter\\.zip\"/>"
			+ "<mapping region=\"spawn\" priority=\"1\" description=\"Low\"/>"
			+ "<mapping region=\"spawn\" pack=\"winter\" priority=\"3\" welcome=\"Welcome home\" colour=\"ff5555\" cursor=\"e\" sound=\"random.click\" description=\"Spawn\"/>"
			+ "<mapping region=\"spawn\" priority=\"3\" description=\"Tie\"/>");

		// Loaded on the first tick, entered on the second.
		TestGame.ticks(game, 2);
		// Low at priority 1 loses; Spawn and Tie both have 3, and Spawn is listed first, so its
		// pack Winter.zip and its description apply.
		assertEquals("Winter.zip", selectedPack(game));
		assertTrue(drawn(game, "Spawn"));

		TestGame.ticks(game, 18);
		assertNull(game.minecraft.B.lastPlayed);
		TestGame.ticks(game, 1);
		// No sound through tick 20 of the test; the click comes on tick 21, given as random.click
		// and recorded as the path random/click.ogg.
		assertEquals("random/click.ogg", game.minecraft.B.lastPlayed.a);
		// Cleared so the null check at the end shows the sound is not played a second time while
		// the text shows and fades.
		game.minecraft.B.lastPlayed = null;

		// After 20 ticks the text types out three characters a tick, the cursor in its colour.
		TestGame.ticks(game, 2);
		// The expected string carries section-sign colour codes, with the mapping's cursor colour
		// e before the underscore.
		assertTrue(drawn(game, "Wel\u00A7ec\u00A77o\u00A7e_"));
		TestGame.ticks(game, 5);
		assertTrue(drawn(game, "Welcome home"));
		// The mapping's colour ff5555 is drawn with full alpha added, giving 0xFFFF5555.
		assertEquals(0xFFFF5555, (int)game.minecraft.q.drawnColours.get("Welcome home"));
		TestGame.ticks(game, 74);
		// The top byte of the drawn colour is its alpha; at tick 102 it must lie strictly between
		// 0 and 0xFF.
		int alpha = game.minecraft.q.drawnColours.get("Welcome home") >>> 24;
		assertTrue("fading, alpha " + alpha, alpha > 0 && alpha < 0xFF);
		TestGame.ticks(game, 16);
		// By tick 118 the welcome is no longer drawn and no second sound has played.
		assertFalse(drawn(game, "Welcome home"));
		assertNull(game.minecraft.B.lastPlayed);

		// A new regions_*.xml is read after regions.xml, whose world it may use.
		regions(game, "regions_centre 1.xml", "<region name=\"centre\" world=\"home\" x1=\"-2\" y1=\"0\" z1=\"-2\" x2=\"2\" y2=\"255\" z2=\"2\"/>"
			+ "<mapping region=\"centre\" priority=\"5\" description=\"Centre\"/>");
		// Two ticks let the new file load and the player enter centre, whose priority 5 beats
		// spawn's 3; centre names no pack, yet Winter.zip stays selected.
		TestGame.ticks(game, 2);
		assertTrue(drawn(game, "Centre"));
		assertEquals("Winter.zip", selectedPack(game));
	}

	@Test
	public void serverRegionsAreReadFromTheSavedCopyOrAskedForSavedAndLoaded() throws Exception
	{
		GameStart game = start("vtRegionsServer", true);
		TestGame.ticks(game, 2);

		// Fetching off: a login reads the copy saved for this host (md5 of localhost), which a
		// change to the local files does not replace.
		File saved = file(game, "mods/VoxelMods/VoxelTextures/server421aa90e079fa326b6494f812ad13e79.xml");
		saved.getParentFile().mkdirs();
		Files.write(saved.toPath(), document(SERVER + "<mapping region=\"r\" description=\"Saved\"/>").getBytes("UTF-8"));
		VoxelTexturePackUtilsModCore.getConfig().setProperty("enabledownload", false);
		game.login();
		serverSends(game, "VTHASH", "abc");
		regions(game, "regions.xml", SERVER + "<mapping region=\"r\" description=\"Local\"/>");
		TestGame.ticks(game, 2);
		assertTrue(drawn(game, "Saved"));

		// Fetching on: a login asks with VTGET, and the VTREGN reply is saved and loaded.
		VoxelTexturePackUtilsModCore.getConfig().setProperty("enabledownload", true);
		game.login();
		// The first login also sent one payload, so VTGET from the second login is the second
		// entry.
		assertEquals(2, game.minecraft.g.a.sentPayloads.size());
		Object[] sent = game.minecraft.g.a.sentPayloads.get(1);
		assertEquals(VoxelPacketClient.CHANNEL, sent[0]);
		assertEquals("VTGET", VoxelPacketClient.decode((byte[])sent[1]).shortCode);
		String xml = document(SERVER + "<mapping region=\"r\" flat=\"true\" description=\"Server\"/>");
		serverSends(game, "VTHASH", "abc");
		// VTADMI carries no data; its arrival alone sets isAdmin.
		serverSends(game, "VTADMI", null);
		serverSends(game, "VTREGN", xml);
		assertTrue(TexturePackManager.instance.isAdmin);
		// The reply overwrites the copy saved for this host with exactly the text sent.
		assertEquals(xml, new String(Files.readAllBytes(saved.toPath()), "UTF-8"));
		TestGame.ticks(game, 1);
		assertTrue(drawn(game, "Server"));
		// The mapping's flat attribute shows through the world info's u(), compared with aal.c.
		assertEquals(aal.c, game.minecraft.e.M().u());
	}

	@Test
	public void missingPackIsDownloadedIntoAPartFileThenSelected() throws Exception
	{
		// One zip is both served and compared at the end, so the finished file must equal these
		// bytes.
		final byte[] pack = zip();
		// The latch stops the handler after the first half, so the test can inspect the part file
		// and the screen mid-download.
		final CountDownLatch release = new CountDownLatch(1);
		// Port 0 lets the system pick a free port, read back through getAddress to build the pack
		// URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/packs/", exchange -> {
			exchange.sendResponseHeaders(200, pack.length);
			OutputStream out = exchange.getResponseBody();
			out.write(pack, 0, pack.length / 2);
			out.flush();
			// If the test fails before counting down, the handler still finishes after ten
			// seconds.
			try { release.await(10, TimeUnit.SECONDS); }
			catch (InterruptedException ex) {}
			out.write(pack, pack.length / 2, pack.length - pack.length / 2);
			exchange.close();
		});
		server.start();
		try
		{
			GameStart game = start("vtRegionsDownload", false);
			regions(game, "regions.xml", HOME + "<pack name=\"winter\" regex=\"Winter\\.zip\" url=\"http://127.0.0.1:" + server.getAddress().getPort() + "/packs/Winter.zip\"/>"
				+ "<mapping region=\"spawn\" pack=\"winter\"/>");
			TestGame.ticks(game, 2);
			assertTrue(drawn(game, "winter"));

			File part = file(game, "texturepacks/Winter.zip.part");
			// The download runs apart from the ticks, so this polls up to 500 times, 10 ms apart,
			// for the first half to reach disk.
			for (int wait = 0; wait < 500 && part.length() < pack.length / 2; wait++) Thread.sleep(10);
			assertEquals(pack.length / 2, part.length());
			TestGame.ticks(game, 1);
			assertTrue(drawn(game, "winter") && drawn(game, "Downloading Texture Pack"));
			// While the download is unfinished the selected pack stays Default.
			assertEquals("Default", selectedPack(game));

			release.countDown();
			// Ticks until the switch lands, at most 200 rounds, since the switch is scheduled some
			// ticks after the rename.
			for (int tick = 0; tick < 200 && !selectedPack(game).equals("Winter.zip"); tick++)
			{
				Thread.sleep(10);
				TestGame.ticks(game, 1);
			}
			assertEquals("Winter.zip", selectedPack(game));
			// The part file is renamed into place, not left beside the finished pack.
			assertFalse(part.exists());
			assertTrue(Arrays.equals(pack, Files.readAllBytes(file(game, "texturepacks/Winter.zip").toPath())));
		}
		finally
		{
			server.stop(0);
		}
	}

	@Test
	public void switchAfterADownloadLapsesWhenTheRegionEnteredHasNoPack() throws Exception
	{
		final byte[] pack = zip();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/packs/", exchange -> {
			exchange.sendResponseHeaders(200, pack.length);
			exchange.getResponseBody().write(pack);
			exchange.close();
		});
		server.start();
		try
		{
			GameStart game = start("vtRegionsLapse", false);
			regions(game, "regions.xml", HOME + "<pack name=\"winter\" regex=\"Winter\\.zip\" url=\"http://127.0.0.1:" + server.getAddress().getPort() + "/packs/Winter.zip\"/>"
				+ "<region name=\"bare\" world=\"home\" x1=\"50\" y1=\"0\" z1=\"-5\" x2=\"60\" y2=\"255\" z2=\"5\"/>"
				+ "<mapping region=\"spawn\" pack=\"winter\"/><mapping region=\"bare\"/>");
			File local = file(game, "texturepacks/Winter.zip");
			// Ticks until the download has been renamed into place, at most 200 rounds of 10 ms.
			for (int tick = 0; tick < 200 && !local.exists(); tick++)
			{
				Thread.sleep(10);
				TestGame.ticks(game, 1);
			}
			assertTrue(local.exists());

			// The renamed download schedules a switch ten ticks out; the player leaves before it.
			game.minecraft.g.b(55.0D, 64.0D, 0.0D);
			// Twelve ticks pass the scheduled switch, and bare names no pack, so the switch lapses
			// and Default stays.
			TestGame.ticks(game, 12);
			assertEquals("Default", selectedPack(game));
		}
		finally
		{
			server.stop(0);
		}
	}

	@Test
	public void regionBoxIsDrawnThroughTheRenderHookInThePlayersWorld() throws Exception
	{
		GameStart game = start("vtRegionsBoxes", false);
		regions(game, "regions.xml", "<world name=\"home\" seed=\"1234567890\"/><region name=\"box\" world=\"home\" x1=\"-5\" y1=\"60\" z1=\"-5\" x2=\"5\" y2=\"70\" z2=\"5\"/>"
			+ "<mapping region=\"box\" render=\"true\"/>");
		TestGame.ticks(game, 2);

		EntityRenderHook hook = null;
		// The region box is drawn through a hook entity in the player's world; if several are
		// loaded, the last one found is used.
		for (mp entity : game.minecraft.e.loadedEntityList) if (entity instanceof EntityRenderHook) hook = (EntityRenderHook)entity;
		assertNotNull(hook);

		// Draws the hook as the entity pass does, in feedback mode, in a view around the player.
		FloatBuffer feedback = BufferUtils.createFloatBuffer(4096);
		GL11.glFeedbackBuffer(GL11.GL_3D, feedback);
		// Feedback mode records vertices instead of drawing them, under an orthographic view
		// spanning 100 units each way from the origin.
		GL11.glRenderMode(GL11.GL_FEEDBACK);
		GL11.glMatrixMode(GL11.GL_PROJECTION);
		GL11.glLoadIdentity();
		GL11.glOrtho(-100, 100, -100, 100, -100, 100);
		GL11.glMatrixMode(GL11.GL_MODELVIEW);
		GL11.glLoadIdentity();
		bgy.a.renderEntity(hook, 0.0F);
		// Switching back to render mode returns the count of values recorded, so a positive count
		// shows the hook produced geometry in view.
		assertTrue(GL11.glRenderMode(GL11.GL_RENDER) > 0);
	}

	@Test
	public void jumpHolds40TicksAndASwitchHoldsTheNextForTheSwitchTimeLimit() throws Exception
	{
		GameStart game = start("vtRegionsHolds", false);
		packs(game, "A.zip", "B.zip");
		regions(game, "regions.xml", "<world name=\"home\" seed=\"1234567890\"/><pack name=\"a\" regex=\"A\\.zip\"/><pack name=\"b\" regex=\"B\\.zip\"/>"
			+ "<region name=\"a\" world=\"home\" x1=\"200\" y1=\"0\" z1=\"-10\" x2=\"220\" y2=\"255\" z2=\"10\"/>"
			+ "<region name=\"b\" world=\"home\" x1=\"221\" y1=\"0\" z1=\"-10\" x2=\"240\" y2=\"255\" z2=\"10\"/>"
			+ "<mapping region=\"a\" pack=\"a\"/><mapping region=\"b\" pack=\"b\"/>");
		// The player starts at the origin, outside both regions, so Default is selected.
		TestGame.ticks(game, 2);

		game.minecraft.g.b(210.0D, 64.0D, 0.0D);
		TestGame.ticks(game, 39);
		assertEquals("Default", selectedPack(game));
		TestGame.ticks(game, 1);
		// After jumping into a, Default holds through 39 ticks and A.zip applies on the 40th.
		assertEquals("A.zip", selectedPack(game));

		game.minecraft.g.b(230.0D, 64.0D, 0.0D);
		// Walking on into b keeps A.zip for SWITCH_TIME_LIMIT - 1 ticks; the next tick switches to
		// B.zip.
		TestGame.ticks(game, TexturePackManager.SWITCH_TIME_LIMIT - 1);
		assertEquals("A.zip", selectedPack(game));
		TestGame.ticks(game, 1);
		assertEquals("B.zip", selectedPack(game));
	}

	@Test
	public void serverSeedOutlivesAWorldSwitchFor100TicksOnly() throws Exception
	{
		GameStart game = start("vtRegionsSeed", true);
		// VTREGN arrives before VTHASH, and the regions still apply once the hash names their
		// world.
		serverSends(game, "VTREGN", document(SERVER + "<mapping region=\"r\" description=\"Server\"/>"));
		serverSends(game, "VTHASH", "abc");
		TestGame.ticks(game, 2);
		assertTrue(drawn(game, "Server"));

		game.minecraft.setWorld(new aab(new ajv(1L, "other"), true));
		TestGame.ticks(game, 2);
		// A world switch right away leaves the server's seed in force, so Server is still drawn.
		assertTrue(drawn(game, "Server"));

		TestGame.ticks(game, 100);
		game.minecraft.setWorld(new aab(new ajv(1L, "other"), true));
		TestGame.ticks(game, 2);
		// After 100 more ticks the seed has lapsed, so the next switch drops the server's regions.
		assertFalse(drawn(game, "Server"));
	}

	@Test
	public void unreadableRegionFileIsSkippedWhole() throws Exception
	{
		GameStart game = start("vtRegionsMalformed", false);
		regions(game, "regions.xml", HOME + "<mapping region=\"spawn\" description=\"Good\"/>");
		// This file is not well-formed XML and is skipped.
		regions(game, "regions_broken.xml", "<mapping region=\"spawn\"");
		// Its first mapping is fine, its second names a pack nobody defines.
		regions(game, "regions_partial.xml", "<region name=\"p\" world=\"home\" x1=\"-5\" y1=\"0\" z1=\"-5\" x2=\"5\" y2=\"255\" z2=\"5\"/>"
			+ "<mapping region=\"p\" priority=\"9\" description=\"Partial\"/><mapping region=\"p\" pack=\"missing\"/>");
		TestGame.ticks(game, 2);
		assertTrue(drawn(game, "Good"));
		// Partial has priority 9 and its region covers the player, so its absence shows all of
		// regions_partial.xml was dropped for its one bad mapping.
		assertFalse(drawn(game, "Partial"));
	}

	@Test
	public void regionFileAndDownloadNamesAreFiltered() throws Exception
	{
		GameStart game = start("vtRegionsNames", false);
		TexturePackManager manager = TexturePackManager.instance;
		// A name with spaces, dashes and dots between regions_ and .xml passes; the refused names
		// have no name part, a trailing extension, a bang or a capital R, and plain regions.xml is
		// loaded apart from this filter.
		assertTrue(manager.accept(null, "regions_spawn area-2.v1.xml"));
		for (String name : new String[] { "regions.xml", "regions_.xml", "regions_a.xml.bak", "regions_a!.xml", "Regions_a.xml" })
		{
			assertFalse(name, manager.accept(null, name));
		}

		for (String url : new String[] { "http://localhost/packs/..%2F..%2Fescape.zip", "http://localhost/packs/pack.jar" })
		{
			TexturePackInfo info = new TexturePackInfo("refused", "none", url);
			manager.downloadTexturePack(game.minecraft, info);
			// An encoded path escaping the packs folder and a .jar ending are both refused, so no
			// temp file is assigned.
			assertNull(url, info.getDownloadTempFile());
		}
		// A stray "%" leaves the name as it is, here refused for its ending.
		TexturePackInfo info = new TexturePackInfo("stray", "none", "http://localhost/packs/100%.jar");
		manager.downloadTexturePack(game.minecraft, info);
		assertNull(info.getDownloadTempFile());
		// None of the three refused downloads opened a progress bar.
		assertTrue(manager.progressBars.isEmpty());
	}
}
