/*
 * Bridges the loader's tick callback to SoundPackManager: on each clock tick it compares
 * minecraft.D.e() by reference with the last value seen, passes a changed value to
 * updateSoundPack, then runs the manager's per-tick update.
 */
package net.solvato.soundpacks;

import com.mumfrey.liteloader.Tickable;

import net.minecraft.client.Minecraft;

import unnamed.bjt;

public class LiteModIntegratedSoundPacks implements Tickable
{
	/**
	 * Starts null, so the first clock tick always calls updateSoundPack.
	 */
	private bjt currentTexturePack;
	private SoundPackManager soundPackManager;

	@Override
	public String getName()
	{
		return "Integrated Sound Packs";
	}

	@Override
	public String getVersion()
	{
		return "1.1.3";
	}

	@Override
	public void init()
	{
		this.soundPackManager = new SoundPackManager();
	}

	@Override
	public void onTick(Minecraft minecraft, float partialTicks, boolean inGame, boolean clock)
	{
		if (clock)
		{
			// Reload sounds whenever the selected texture pack changes
			if (minecraft.D.e() != this.currentTexturePack)
			{
				this.currentTexturePack = minecraft.D.e();
				this.soundPackManager.updateSoundPack(this.currentTexturePack);
			}
			
			this.soundPackManager.update(minecraft);
		}
	}
}
