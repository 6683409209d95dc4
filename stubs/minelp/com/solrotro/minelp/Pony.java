/*
 * Stand-in for the pony mod's pony: its settings and the traits of one pony. init() reads the
 * settings from minelp.properties in the mods folder (ponyVillagers and ponyZombies: 1 on, 0 off;
 * on when the file or a key is missing). getPonyFromRegistry finds an entity's pony texture, its own
 * texture with "_pony" before ".png" (/mob/zombie.png gives /mob/zombie_pony.png), in the selected
 * texture pack, and reads the traits from the texture's top row: pixel (0, 0) gives a horn (unicorn)
 * when its red is 128 or more, wings (pegasus) when its green is, a male when its blue is; pixel
 * (1, 0) is the glow colour; an opaque pixel (2, 0) gives a tail. A villager's profession comes from
 * the entity. A pony villager texture the pack lacks raises villagersNeedDisabling, and the pony gets
 * plain traits. The registry keeps each texture until another pack is selected.
 */
package com.solrotro.minelp;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;

import unnamed.bge;
import unnamed.bjt;
import unnamed.ng;
import unnamed.sm;

public class Pony
{
	public static int ponyVillagers = 1;
	public static int ponyZombies = 1;
	public static boolean villagersNeedDisabling = false;

	private static final Map<String, BufferedImage> registry = new HashMap<String, BufferedImage>();
	private static bjt registryPack;

	private final int traits;
	private final int glowColor;
	private final boolean tail;
	private final int profession;

	private Pony(BufferedImage texture, int profession)
	{
		this.traits = texture == null ? 0 : texture.getRGB(0, 0);
		this.glowColor = texture == null ? 0 : texture.getRGB(1, 0) & 0xFFFFFF;
		this.tail = texture == null || texture.getRGB(2, 0) >>> 24 == 255;
		this.profession = profession;
	}

	public static void init()
	{
		Properties settings = new Properties();
		File file = new File(new File(Minecraft.b(), "mods"), "minelp.properties");
		if (file.isFile())
		{
			try (InputStream in = new FileInputStream(file))
			{
				settings.load(in);
			}
			catch (Exception ex)
			{
				System.out.println("[Mine Little Pony] cannot read " + file + ": " + ex);
			}
		}
		ponyVillagers = Integer.parseInt(settings.getProperty("ponyVillagers", "1").trim());
		ponyZombies = Integer.parseInt(settings.getProperty("ponyZombies", "1").trim());
		villagersNeedDisabling = false;
		registry.clear();
	}

	/** The pony an entity is drawn as; the render engine is not needed, the texture is read from the selected pack. */
	public static Pony getPonyFromRegistry(ng entity, bge renderEngine)
	{
		bjt pack = Minecraft.x().D.e();
		if (pack != registryPack)
		{
			registry.clear();
			registryPack = pack;
		}
		String texture = entity.getTexture().replace(".png", "_pony.png");
		if (!registry.containsKey(texture)) registry.put(texture, read(pack, texture));
		if (registry.get(texture) == null && entity instanceof sm) villagersNeedDisabling = true;
		return new Pony(registry.get(texture), entity instanceof sm ? ((sm)entity).m() : -1);
	}

	private static BufferedImage read(bjt pack, String path)
	{
		try (InputStream in = pack.a(path))
		{
			return in == null ? null : ImageIO.read(in);
		}
		catch (Exception ex)
		{
			return null;
		}
	}

	public boolean isUnicorn()
	{
		return (this.traits >> 16 & 255) >= 128;
	}

	public boolean isPegasus()
	{
		return (this.traits >> 8 & 255) >= 128;
	}

	public boolean isMale()
	{
		return (this.traits & 255) >= 128;
	}

	public int glowColor()
	{
		return this.glowColor;
	}

	public boolean wantTail()
	{
		return this.tail;
	}

	public int villagerProfession()
	{
		return this.profession;
	}
}
