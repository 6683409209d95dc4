/*
 * Stand-in for the game's texture pack list: "Default" first, then every .zip file in the
 * texturepacks folder, found again by c(); d() lists them, e() is the selected one and a() selects.
 */
package net.minecraft.src;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.bjp;
import unnamed.bjt;

public class TexturePackList
{
	private final File texturePackDir;
	private final bjt defaultPack = new bjp(null);
	private List<bjt> available = new ArrayList<bjt>();
	private bjt selected = this.defaultPack;

	public TexturePackList(File texturePackDir)
	{
		this.texturePackDir = texturePackDir;
		this.c();
	}

	public void c()
	{
		List<bjt> packs = new ArrayList<bjt>();
		packs.add(this.defaultPack);
		File[] files = this.texturePackDir.listFiles();
		if (files != null)
		{
			Arrays.sort(files);
			for (File file : files)
			{
				if (file.isFile() && file.getName().endsWith(".zip")) packs.add(this.find(file));
			}
		}
		this.available = packs;
		if (!packs.contains(this.selected)) this.selected = this.defaultPack;
	}

	private bjt find(File file)
	{
		for (bjt pack : this.available)
		{
			if (pack instanceof bjp && file.equals(((bjp)pack).getFile())) return pack;
		}
		return new bjp(file);
	}

	public List d()
	{
		return this.available;
	}

	public bjt e()
	{
		return this.selected;
	}

	public boolean a(bjt pack)
	{
		if (pack == this.selected) return false;
		this.selected = pack;
		return true;
	}
}
