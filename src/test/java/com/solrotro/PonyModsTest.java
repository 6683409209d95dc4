/*
 * Tests the pony villager and zombie mods as the loader joins them: the pony mod's settings file
 * written before init, a texture pack with pony textures selected, and villagers and zombies drawn
 * through the game's render manager.
 */
package com.solrotro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.mumfrey.liteloader.launch.GameStart;
import com.solrotro.minelp.ModelPlayer;
import com.solrotro.minelp.PMAPI;
import com.solrotro.minelp.Pony;
import com.solrotro.minelpvillagers.mod.LiteModMineLPVillagers;
import com.solrotro.minelpvillagers.mod.RenderPonyVillager;
import com.solrotro.minelpzombies.mod.LiteModMineLPZombies;
import com.solrotro.minelpzombies.mod.RenderPonyZombie;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.junit.Test;

import testsupport.TestGame;
import unnamed.bgy;
import unnamed.bgz;
import unnamed.bie;
import unnamed.bjt;
import unnamed.mp;
import unnamed.sj;
import unnamed.sm;

/**
 * The renderers in bgy.a are static and outlive each game, and every trait check reads the one
 * shared model. Whatever a test leaves set can therefore show in the next test.
 */
public class PonyModsTest
{
	private static final ModelPlayer model = PMAPI.newPonyAdv.model;

	/** A game whose pony settings file holds the settings given, then the mod loaded as the loader does. */
	private static GameStart start(String name, String settings, Class mod) throws Exception
	{
		// The game starts with no mods so the settings file can be written into its mods folder
		// before loadMods runs the mod's init.
		GameStart game = TestGame.start(name, false);
		File mods = new File(game.minecraft.E, "mods");
		mods.mkdirs();
		Files.writeString(new File(mods, "minelp.properties").toPath(), settings);
		game.loadMods(Arrays.asList(mod));
		return game;
	}

	/** Selects a texture pack holding the textures named; each has a horn, no wings, a male, glow 123456 and no tail. */
	private static void selectPack(GameStart game, String... textures) throws Exception
	{
		// Every named texture gets the same 4 by 1 image. Pixel 1 carries the 0x123456 that
		// assertPonyTraits expects as glowColor, and pixels 2 and 3 stay zero.
		BufferedImage image = new BufferedImage(4, 1, BufferedImage.TYPE_INT_ARGB);
		image.setRGB(0, 0, 0xFFFF00FF);
		image.setRGB(1, 0, 0xFF123456);
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(game.minecraft.E, "texturepacks/Ponies.zip"))))
		{
			for (String texture : textures)
			{
				zip.putNextEntry(new ZipEntry(texture));
				ImageIO.write(image, "png", zip);
			}
		}
		// After D.c() the pack list is read again, and entry 1 of it is selected.
		game.minecraft.D.c();
		game.minecraft.D.a((bjt)game.minecraft.D.d().get(1));
	}

	private static mp spawn(GameStart game, mp entity)
	{
		entity.a(2.0D, 64.0D, 2.0D, 0.0F, 0.0F);
		game.minecraft.e.d(entity);
		return entity;
	}

	private static void assertPonyTraits(boolean villager, int profession)
	{
		assertTrue(model.isUnicorn);
		assertFalse(model.isPegasus);
		assertTrue(model.isMale);
		assertEquals(0x123456, model.glowColor);
		assertFalse(model.wantTail);
		assertEquals(villager, model.isVillager);
		assertEquals(profession, model.villagerProfession);
	}

	@Test
	public void villagersAreDrawnAsPoniesByProfession() throws Exception
	{
		GameStart game = start("ponyVillagers", "ponyVillagers=1\n", LiteModMineLPVillagers.class);
		selectPack(game, "mob/villager/farmer_pony.png", "mob/villager/librarian_pony.png", "mob/villager/priest_pony.png",
			"mob/villager/smith_pony.png", "mob/villager/butcher_pony.png", "mob/villager/villager_pony.png");
		// The pony renderer is already registered for sm after loading with the setting at 1.
		assertTrue(bgy.a.getEntityRenderer(sm.class) instanceof RenderPonyVillager);

		// This entity, made with 1 and then given c(-24000), binds the librarian texture and
		// leaves model.size at 0. The entities drawn directly below give size 1.
		sm child = (sm)spawn(game, new sm(game.minecraft.e, 1));
		child.c(-24000);
		TestGame.ticks(game, 1);
		assertEquals("/mob/villager/librarian_pony.png", game.minecraft.p.boundTexture);
		assertPonyTraits(true, 1);
		assertEquals(0, model.size);

		// The array is indexed by profession plus one, so -1 and 5 both fall back to the plain
		// villager texture; for example, profession 1 reads textures[2], librarian.
		String[] textures = { "villager", "farmer", "librarian", "priest", "smith", "butcher", "villager" };
		for (int profession = -1; profession <= 5; profession++)
		{
			bgy.a.renderEntity(new sm(game.minecraft.e, profession), 0.0F);
			assertEquals("/mob/villager/" + textures[profession + 1] + "_pony.png", game.minecraft.p.boundTexture);
			assertEquals(profession, model.villagerProfession);
			assertEquals(1, model.size);
		}
		// With all six textures present, one more tick leaves the disabling flag clear and the
		// pony renderer in place.
		TestGame.ticks(game, 1);
		assertFalse(Pony.villagersNeedDisabling);
		assertTrue(bgy.a.getEntityRenderer(sm.class) instanceof RenderPonyVillager);
	}

	@Test
	public void missingPonyVillagerTexturesBringTheStockRendererBackOnce() throws Exception
	{
		GameStart game = start("ponyVillagersMissing", "ponyVillagers=1\n", LiteModMineLPVillagers.class);
		// No pack is selected, so the pony textures are absent. One tick later the renderer is
		// exactly bie, Pony.ponyVillagers is 0 and the flag is clear again.
		spawn(game, new sm(game.minecraft.e, 0));
		TestGame.ticks(game, 1);
		bgz renderer = bgy.a.getEntityRenderer(sm.class);
		assertSame(bie.class, renderer.getClass());
		assertFalse(Pony.villagersNeedDisabling);
		assertEquals(0, Pony.ponyVillagers);

		// Three more ticks keep the same renderer object, so the swap back happens only once, and
		// the entity made with 0 binds the stock farmer texture.
		TestGame.ticks(game, 3);
		assertSame(renderer, bgy.a.getEntityRenderer(sm.class));
		assertEquals("/mob/villager/farmer.png", game.minecraft.p.boundTexture);
	}

	@Test
	public void zombiesAreDrawnAsPonies() throws Exception
	{
		GameStart game = start("ponyZombies", "ponyZombies=1\n", LiteModMineLPZombies.class);
		selectPack(game, "mob/zombie_pony.png");
		assertTrue(bgy.a.getEntityRenderer(sj.class) instanceof RenderPonyZombie);
		// This reset is needed because an earlier test may leave the shared model at size 1; the
		// zombie draw must set 1 itself.
		model.size = 0;

		spawn(game, new sj(game.minecraft.e));
		TestGame.ticks(game, 1);
		assertEquals("/mob/zombie_pony.png", game.minecraft.p.boundTexture);
		assertPonyTraits(false, -1);
		assertEquals(1, model.size);
	}

	@Test
	public void settingsOffRegisterNothing() throws Exception
	{
		// The renderers are read before the game starts. With both settings at 0, loading both
		// mods must leave the same objects registered.
		bgz villagerRenderer = bgy.a.getEntityRenderer(sm.class);
		bgz zombieRenderer = bgy.a.getEntityRenderer(sj.class);
		start("ponyOff", "ponyVillagers=0\nponyZombies=0\n", LiteModMineLPVillagers.class).loadMods(Arrays.asList(LiteModMineLPZombies.class));
		assertSame(villagerRenderer, bgy.a.getEntityRenderer(sm.class));
		assertSame(zombieRenderer, bgy.a.getEntityRenderer(sj.class));
	}
}
