/*
 * VoxelBoards' jobs, each run through the mod as the loader joins it: signs placed through the
 * swapped sign block in front of the player (who looks towards -z), the provider threads awaited
 * while the game ticks and draws, and the collision proxy attacked and used. Wiki fetches go to the
 * wiki stand-in on loopback. The game runs headless for AWT, so a link that would open a browser
 * only prints the failure.
 */
package com.evterex.voxelboards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.evterex.common.PrivateFields;
import com.evterex.voxelboards.entity.VoxelBoardsTileEntitySign;
import com.evterex.voxelboards.render.VoxelBoardsTileEntitySignRenderer;
import com.evterex.voxelpacket.client.VoxelPacketClient;
import com.evterex.voxelpacket.common.VoxelMessage;
import com.mumfrey.liteloader.launch.GameStart;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

import org.junit.Test;
import org.lwjgl.BufferUtils;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

import testsupport.TestGame;
import unnamed.bfu;
import wiki.WikiServer;

/**
 * Each test starts a game, places signs with sign() and waits with until() while content loads on
 * provider threads. Results are checked through the strings and pixels of the last frame drawn.
 */
public class LiteModVoxelBoardsTest
{
	static
	{
		// AWT reads java.awt.headless when it first decides whether it is headless, so the
		// property is set before any test in the class runs.
		System.setProperty("java.awt.headless", "true");
	}

	@Test
	public void txtFileSignsShowTheWorldFileElseTheModsFolderFile() throws Exception
	{
		GameStart game = start("vb-txtfile");
		// rules.txt is written to both folders, so the first sign must show the world's copy.
		// news.txt exists only in the mods folder, so the second sign falls back to that copy.
		write(game, "saves/world/VoxelBoards/rules.txt", "Be '''kind'''");
		write(game, "mods/VoxelMods/VoxelBoards/rules.txt", "Mods folder rules");
		write(game, "mods/VoxelMods/VoxelBoards/news.txt", "==News==");
		sign(game, -1, "#txtfile", "rules");
		// Wiki bold '''kind''' comes out as the bold code, the text, the font colour code and a
		// reset.
		until(game, "the world's file", () -> drawn(game, "Be \u00a7lkind\u00a7b\u00a7r"));
		// The tag is matched regardless of case, so #TxtFile works like #txtfile.
		sign(game, 3, "#TxtFile", "news");
		until(game, "the mods folder's file", () -> drawn(game, "\u00a7e\u00a7nNews\u00a7b\u00a7r"));
		// A name with no file in either folder gives the red error text.
		sign(game, 6, "#txtfile", "missing");
		until(game, "the error text", () -> drawn(game, "\u00a7cError loading content"));
	}

	@Test
	public void wikiSignsShowThePageAndAttackingOneOpensItsLinkScreen() throws Exception
	{
		GameStart game = start("vb-wiki");
		// wiki() writes the page, starts the server and sends VBURL. The sign name Main Page is
		// served from Main_Page.txt, so its space becomes an underscore.
		HttpServer wiki = wiki(game, "Main_Page.txt", "==Intro==");
		try
		{
			sign(game, -1, "#wiki", "Main Page");
			until(game, "the page", () -> drawn(game, "\u00a7e\u00a7nIntro\u00a7b\u00a7r"));
			sign(game, 3, "#wiki", "Nowhere");
			// A page missing from the server's folder shows its quoted name in red.
			until(game, "the missing page", () -> drawn(game, "\u00a7cPage \"Nowhere\" was not found"));

			// A left click with the first sign under the cursor opens a GuiOpenWikiPage screen,
			// which closes by itself once the confirm time has passed.
			game.click(0);
			GuiOpenWikiPage screen = (GuiOpenWikiPage)game.minecraft.s;
			int time = LiteModVoxelBoards.getLinkConfirmTime();
			// The counter starts at -2; the bar runs from x 266 to 586 at y 240-244 of the window.
			TestGame.ticks(game, 2 + time / 2);
			assertTrue(drawn(game, "Opening \u00a7eMain Page..."));
			assertEquals(0xFFFF55, pixel(300, 241));
			assertNotEquals(0xFFFF55, pixel(560, 241));
			// With 24, this is 11 more ticks, one short of the end. In all, the screen closes
			// after time + 2 ticks from the click, which is 26.
			TestGame.ticks(game, time - time / 2 - 1);
			assertSame(screen, game.minecraft.s);
			TestGame.ticks(game, 1);
			assertNull(game.minecraft.s);

			// A second attack on the same sign opens the screen again. Once cancelled, it stays
			// closed even after the full time + 2 ticks.
			game.click(0);
			// Cancel
			game.minecraft.s.mouseEvent(213, 160, 0, true);
			assertNull(game.minecraft.s);
			TestGame.ticks(game, time + 2);
			assertNull(game.minecraft.s);
		}
		finally
		{
			wiki.stop(0);
		}
	}

	@Test
	public void wikiImageSignsShowTheScaledImageOrTheFramesOrTheFailure() throws Exception
	{
		GameStart game = start("vb-wikiimage");
		File folder = new File(game.minecraft.E, "wiki");
		folder.mkdirs();
		// A 600 by 300 red PNG tests the scaling. Two 8 by 8 GIF frames, red then blue, test the
		// animation.
		BufferedImage big = new BufferedImage(600, 300, BufferedImage.TYPE_INT_RGB);
		fill(big, Color.RED);
		ImageIO.write(big, "png", new File(folder, "Big.png"));
		// ImageIO's GIF writer builds a multi-frame file as a sequence: prepareWriteSequence, then
		// one writeToSequence per frame, then endWriteSequence.
		ImageWriter writer = ImageIO.getImageWritersByFormatName("gif").next();
		try (ImageOutputStream out = ImageIO.createImageOutputStream(new File(folder, "Anim.gif")))
		{
			writer.setOutput(out);
			writer.prepareWriteSequence(null);
			for (Color colour : new Color[] { Color.RED, Color.BLUE })
			{
				BufferedImage frame = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
				fill(frame, colour);
				writer.writeToSequence(new IIOImage(frame, null, null), null);
			}
			writer.endWriteSequence();
		}
		// The other two images are written before wiki() starts the server, so it serves all three
		// files from the same folder. Broken.png holds text, not image data.
		HttpServer wiki = wiki(game, "Broken.png", "not an image");
		try
		{
			sign(game, -1, "#wikiimage", "Big.png");
			until(game, "the image", () -> image(game, "Big.png") != null);
			// The image keeps its shape when scaled: 600 by 300 becomes 232 by 116, both sides
			// divided by the same factor.
			assertEquals(232, image(game, "Big.png").getWidth());
			assertEquals(116, image(game, "Big.png").getHeight());
			until(game, "the image on the sign", () -> pixel(427, 300) == 0xFF0000);

			VoxelBoardsTileEntitySign animation = sign(game, 3, "#wikiimage", "Anim.gif");
			until(game, "the animation", () -> image(game, "Anim.gif") != null);
			BufferedImageMultiframe frames = (BufferedImageMultiframe)image(game, "Anim.gif");
			// Both GIF frames are kept, and one tick moves on to another frame.
			assertEquals(2, frames.getFrameCount());
			int frame = frames.getCurrentFrame();
			TestGame.ticks(game, 1);
			assertNotEquals(frame, frames.getCurrentFrame());
			// Its panel, rebuilt when scrolled, holds no text under the frames.
			renderer(game).scroll(animation, 120);
			TestGame.ticks(game, 1);
			assertFalse(drawn(game, "Loading Anim.gif..."));

			sign(game, 6, "#wikiimage", "Broken.png");
			// Data that is not an image gives the red failure message naming the file.
			until(game, "the failure", () -> drawn(game, "\u00a7cImage \"Broken.png\" could not be retrieved"));
		}
		finally
		{
			wiki.stop(0);
		}
	}

	@Test
	public void signsAreDrawnAsPanelsThatTheWheelScrolls() throws Exception
	{
		GameStart game = start("vb-drawing");
		StringBuilder text = new StringBuilder();
		for (int line = 0; line < 40; line++)
		{
			text.append("line ").append(line).append('\n');
		}
		write(game, "mods/VoxelMods/VoxelBoards/long.txt", text.toString());
		// A sign with no tag is drawn as its plain text. The board's tag line must not appear
		// among the drawn strings.
		sign(game, 6, "Just", "a sign");
		VoxelBoardsTileEntitySign board = sign(game, -1, "#txtfile", "long", "2x2", "hide");
		until(game, "the text", () -> drawn(game, "line 39"));
		assertTrue(drawn(game, "Just"));
		assertFalse(drawn(game, "#txtfile"));
		// A list is drawn from the frame after it is compiled; the scroll button is at x 510.
		TestGame.ticks(game, 1);
		assertEquals(0x55FFFF, pixel(510, 220));

		// Turned away from the sign, the wheel scrolls nothing.
		game.minecraft.g.a(0.0D, 64.0D, 0.0D, 0.0F, 0.0F);
		wheel(game, -6000);
		game.minecraft.g.a(0.0D, 64.0D, 0.0D, 180.0F, 0.0F);
		TestGame.ticks(game, 3);
		assertEquals(0x55FFFF, pixel(510, 220));
		// The list id is kept before scrolling, so the check below can show that the scroll
		// replaced it.
		int list = displayList(game, board);
		wheel(game, -6000);
		TestGame.ticks(game, 3);
		// After the wheel turn made facing the sign, the scroll button has moved down from y 220
		// to y 385.
		assertNotEquals(0x55FFFF, pixel(510, 220));
		assertEquals(0x55FFFF, pixel(510, 385));
		// The list compiled for the old scroll position is deleted.
		assertFalse(GL11.glIsList(list));
		assertTrue(GL11.glIsList(displayList(game, board)));

		// No wiki server is started in this test. The check comes one tick after placing the sign,
		// while it still shows its loading text.
		sign(game, 3, "#wiki", "Main Page");
		TestGame.ticks(game, 1);
		assertTrue(drawn(game, "Loading Main Page..."));
		assertEquals("/gui/throbber.png", game.minecraft.p.boundTexture);
	}

	@Test
	public void rightClickingRebuildsAProviderOnlyAfterTheCoolDown() throws Exception
	{
		GameStart game = start("vb-refresh");
		write(game, "mods/VoxelMods/VoxelBoards/news.txt", "Old news");
		VoxelBoardsTileEntitySign board = sign(game, -1, "#txtfile", "news");
		until(game, "the news", () -> drawn(game, "Old news"));
		write(game, "mods/VoxelMods/VoxelBoards/news.txt", "Fresh news");
		// The ten ticks let the spawn window between providers pass before the clicks.
		TestGame.ticks(game, 10);
		VoxelBoardsContentProvider provider = mod(game).getProvider(board);
		// Backdated by 3.5 seconds, the provider is refused a rebuild. 10 seconds less 3.5 leaves
		// 6.5, and the message shows it as 7.
		age(provider, 3500);
		game.click(1);
		List<String> chat = game.minecraft.g.chat;
		assertEquals("\u00a7cYou must wait another 7 seconds", chat.get(chat.size() - 1));
		assertSame(provider, mod(game).getProvider(board));
		// Just over 10 seconds old, the provider is replaced by a new one on the same right click.
		age(provider, 10001);
		game.click(1);
		VoxelBoardsContentProvider fresh = mod(game).getProvider(board);
		assertNotSame(provider, fresh);
		// Read before the next frame, so the board's text changes while it stays available.
		fresh.join();
		until(game, "the fresh news", () -> drawn(game, "Fresh news"));
	}

	@Test
	public void loggingInClearsTheProvidersAndTurnsWikiSignsOffUntilTheNextVburl() throws Exception
	{
		GameStart game = start("vb-login");
		write(game, "mods/VoxelMods/VoxelBoards/news.txt", "Old news");
		HttpServer wiki = wiki(game, "Main_Page.txt", "Welcome");
		try
		{
			VoxelBoardsTileEntitySign page = sign(game, -1, "#wiki", "Main Page");
			until(game, "the page", () -> drawn(game, "Welcome"));
			VoxelBoardsTileEntitySign news = sign(game, 3, "#txtfile", "news");
			until(game, "the news", () -> drawn(game, "Old news"));
			VoxelBoardsContentProvider newsProvider = mod(game).getProvider(news);

			// After login, the wiki sign gets no provider until a new VBURL arrives. The text-file
			// sign gets a new provider, not the old one.
			game.login();
			TestGame.ticks(game, 20);
			assertNull(mod(game).getProvider(page));
			vburl(game, wiki);
			until(game, "the page again", () -> drawn(game, "Welcome"));
			until(game, "the news again", () -> mod(game).getProvider(news) != null);
			assertNotSame(newsProvider, mod(game).getProvider(news));
		}
		finally
		{
			wiki.stop(0);
		}
	}

	/**
	 * Each test starts from this call with 0, 64, 0 and 180, 0, and the sign positions and pixel
	 * coordinates in these tests depend on it.
	 */
	static GameStart start(String name) throws Exception
	{
		GameStart game = TestGame.start(name, false, LiteModVoxelBoards.class);
		game.minecraft.g.a(0.0D, 64.0D, 0.0D, 180.0F, 0.0F);
		return game;
	}

	static LiteModVoxelBoards mod(GameStart game)
	{
		// Only this mod is loaded here, so it is the first entry in game.mods.
		return (LiteModVoxelBoards)game.mods.get(0);
	}

	/** A standing sign at x, 64, -3, facing the player; at x = -1 it is under the cursor. */
	static VoxelBoardsTileEntitySign sign(GameStart game, int x, String... lines)
	{
		// Block 63 is placed first, so the tile entity read back has the mod's sign class. Only
		// the given lines are copied, and more lines than the array holds would make arraycopy
		// throw.
		game.minecraft.e.setBlock(x, 64, -3, 63, 0);
		VoxelBoardsTileEntitySign sign = (VoxelBoardsTileEntitySign)game.minecraft.e.r(x, 64, -3);
		System.arraycopy(lines, 0, sign.a, 0, lines.length);
		return sign;
	}

	static void write(GameStart game, String path, String text) throws Exception
	{
		File file = new File(game.minecraft.E, path);
		// Parent folders are made first, so nested paths can be written into a fresh game folder.
		// Files.write replaces any earlier contents, which the refresh test relies on.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	static HttpServer wiki(GameStart game, String name, String text) throws Exception
	{
		write(game, "wiki/" + name, text);
		// Port 0 lets the system choose a free port, and vburl reads it back from the server's
		// address.
		HttpServer wiki = WikiServer.start(0, new File(game.minecraft.E, "wiki"));
		vburl(game, wiki);
		return wiki;
	}

	static void vburl(GameStart game, HttpServer wiki)
	{
		String base = "http://127.0.0.1:" + wiki.getAddress().getPort() + "/";
		// The message joins the base URL and its api.php URL with | and is sent on
		// VoxelPacketClient's channel under the name VBURL.
		game.minecraft.g.a.handleCustomPayload(VoxelPacketClient.CHANNEL, VoxelPacketClient.encode(new VoxelMessage("VBURL", base + "|" + base + "api.php")));
	}

	static void until(GameStart game, String what, BooleanSupplier done) throws Exception
	{
		// There are up to 300 ticks, each followed by a 10 ms sleep while the check fails, which
		// gives provider threads at least 3 seconds. Then the test fails, naming what never
		// appeared.
		for (int tick = 0; tick < 300; tick++)
		{
			TestGame.ticks(game, 1);
			if (done.getAsBoolean()) return;
			Thread.sleep(10);
		}
		fail("Never shown: " + what);
	}

	/** Whether the text was drawn in the frame just drawn, wrapped or not. */
	static boolean drawn(GameStart game, String text)
	{
		return (" " + String.join(" ", game.minecraft.q.drawnStrings) + " ").contains(" " + text + " ");
	}

	/** The colour of a pixel of the frame just drawn, counted from the window's top left. */
	static int pixel(int x, int y)
	{
		ByteBuffer rgb = BufferUtils.createByteBuffer(16);
		// GL rows count from the bottom, so y is flipped with 479 - y for a 480-pixel-high window.
		// Only red, green and blue are packed, as 0xRRGGBB.
		GL11.glReadPixels(x, 479 - y, 1, 1, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, rgb);
		return (rgb.get(0) & 255) << 16 | (rgb.get(1) & 255) << 8 | rgb.get(2) & 255;
	}

	/** The downloaded image the render engine holds for a wiki file, once it has arrived. */
	static BufferedImage image(GameStart game, String name)
	{
		// Keys are matched on their ending /name, so the server's port plays no part.
		for (Map.Entry entry : ((Map<?, ?>)PrivateFields.urlToImageDataMap.get(game.minecraft.p)).entrySet())
		{
			if (((String)entry.getKey()).endsWith("/" + name)) return ((bfu)entry.getValue()).a;
		}
		return null;
	}

	static void fill(BufferedImage image, Color colour)
	{
		Graphics graphics = image.getGraphics();
		graphics.setColor(colour);
		graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
		graphics.dispose();
	}

	/** Turns the mouse wheel as LWJGL reports it to the next getDWheel(). */
	static void wheel(GameStart game, int delta) throws Exception
	{
		// Mouse keeps the pending wheel delta in a private static field. Setting it has the effect
		// of a wheel turn, and the render that follows lets the mod read it.
		Field dwheel = Mouse.class.getDeclaredField("dwheel");
		dwheel.setAccessible(true);
		dwheel.setInt(null, delta);
		game.render(0.0F, true);
	}

	static VoxelBoardsTileEntitySignRenderer renderer(GameStart game) throws Exception
	{
		return (VoxelBoardsTileEntitySignRenderer)field(LiteModVoxelBoards.class, "signRenderer").get(mod(game));
	}

	/** The display list the renderer holds for a sign. */
	static int displayList(GameStart game, VoxelBoardsTileEntitySign sign) throws Exception
	{
		// If the sign has no entry in signInfo yet, info is null and the getClass call throws
		// NullPointerException.
		Object info = ((Map<?, ?>)field(VoxelBoardsTileEntitySignRenderer.class, "signInfo").get(renderer(game))).get(sign);
		return field(info.getClass(), "displayList").getInt(info);
	}

	static Field field(Class<?> owner, String name) throws Exception
	{
		Field field = owner.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	static void age(VoxelBoardsContentProvider provider, long age) throws Exception
	{
		// The provider then looks as if it was created age milliseconds ago, so the cool-down can
		// be tested without waiting.
		field(VoxelBoardsContentProvider.class, "createdTime").setLong(provider, System.currentTimeMillis() - age);
	}
}
