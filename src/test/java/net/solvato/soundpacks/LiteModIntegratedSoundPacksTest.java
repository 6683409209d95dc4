/*
 * Tests Integrated Sound Packs as the loader joins it: texture packs made as zips, selected through
 * the game's texture pack list, and sounds, records and music asked of the game's sound manager as
 * the game asks them.
 */
package net.solvato.soundpacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mumfrey.liteloader.launch.GameStart;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

import testsupport.TestGame;
import unnamed.bjt;
import unnamed.bkc;

public class LiteModIntegratedSoundPacksTest
{
	/** Writes a pack into the game's texturepacks folder: pairs of entry name and content. */
	private static File writePack(GameStart game, String name, String... entries) throws Exception
	{
		File file = new File(game.minecraft.E, "texturepacks/" + name);
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file)))
		{
			for (int i = 0; i < entries.length; i += 2)
			{
				zip.putNextEntry(new ZipEntry(entries[i]));
				zip.write(entries[i + 1].getBytes("UTF-8"));
			}
		}
		return file;
	}

	private static File writeSoundPack(GameStart game) throws Exception
	{
		return writePack(game, "Sounds.zip", "sound/mob/cow1.ogg", "moo one", "sound/mob/cow2.ogg", "moo two",
			"streaming/13.ogg", "thirteen", "streaming/tracknames.txt", "13=Pack Band - Thirteen\n",
			"music/hal1.ogg", "hal", "music/hal2.ogg", "hal again");
	}

	/** Selects a pack by its file name ("Default" for the game's own) and lets a clock tick pass. */
	private static void select(GameStart game, String name)
	{
		game.minecraft.D.c();
		for (Object pack : game.minecraft.D.d())
		{
			if (((bjt)pack).c().equals(name)) game.minecraft.D.a((bjt)pack);
		}
		TestGame.ticks(game, 1);
	}

	/** The names of what the sound manager picks for a sound asked 40 times. */
	private static Set<String> picks(bkc sounds, String soundName)
	{
		Set<String> names = new HashSet<String>();
		for (int i = 0; i < 40; i++)
		{
			if (soundName == null) sounds.playMusic();
			else sounds.a(soundName, 1.0F, 1.0F);
			names.add(sounds.lastPlayed.a);
		}
		return names;
	}

	@Test
	public void packSoundsReplaceTheGamesUntilDefaultIsSelectedAgain() throws Exception
	{
		GameStart game = TestGame.start("soundPack", false, LiteModIntegratedSoundPacks.class);
		bkc sounds = game.minecraft.B;
		writeSoundPack(game);
		select(game, "Sounds.zip");

		assertEquals(Set.of("Sounds.zip/mob/cow1.ogg", "Sounds.zip/mob/cow2.ogg"), picks(sounds, "mob.cow"));
		try (InputStream in = sounds.lastPlayed.b.openStream())
		{
			assertTrue(new String(in.readAllBytes(), "UTF-8").startsWith("moo"));
		}
		assertEquals(Set.of("mob/pig1.ogg"), picks(sounds, "mob.pig"));
		assertEquals(Set.of("Sounds.zip/hal1.ogg", "Sounds.zip/hal2.ogg"), picks(sounds, null));
		sounds.playStreaming("13");
		assertEquals("Sounds.zip/13.ogg", sounds.lastPlayed.a);

		select(game, "Default");
		assertEquals(Set.of("mob/cow1.ogg", "mob/cow2.ogg"), picks(sounds, "mob.cow"));
		assertEquals(Set.of("calm1.ogg"), picks(sounds, null));
		sounds.playStreaming("13");
		assertEquals("13.ogg", sounds.lastPlayed.a);
	}

	@Test
	public void packRecordShowsItsTrackNameAfterABrokenPack() throws Exception
	{
		GameStart game = TestGame.start("soundRecord", false, LiteModIntegratedSoundPacks.class);
		byte[] noise = new byte[20000];
		new Random(1).nextBytes(noise);
		File broken = writePack(game, "Broken.zip", "sound/mob/cow1.ogg", new String(noise, "ISO-8859-1"));
		Files.write(broken.toPath(), Arrays.copyOf(Files.readAllBytes(broken.toPath()), 10000));
		select(game, "Broken.zip");
		writeSoundPack(game);
		select(game, "Sounds.zip");

		game.minecraft.B.playStreaming("13");
		TestGame.ticks(game, 2);
		assertTrue(game.minecraft.q.drawnStrings.contains("Pack Band - Thirteen"));
	}
}
