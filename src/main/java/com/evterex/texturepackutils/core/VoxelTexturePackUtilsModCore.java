/*
 * Builds the config and four managers on construction, then routes per-frame calls to them.
 * tickInGame resets the managers whenever minecraft.e changes, updates them, and draws overlays.
 * tickInGui keeps localisation updating and installs a CustomGuiTexturePackSlot on bjw screens.
 * The server hooks pass connection events to the texture pack manager. The config is static, so
 * the static getters need a constructor to have run first, and they read whatever the newest
 * construction assigned.
 */
package com.evterex.texturepackutils.core;

import com.evterex.common.PrivateFields;
import com.evterex.common.gui.ModConfig;
import com.evterex.common.gui.SettingsPanelManager;
import com.evterex.texturepackutils.gui.GuiVoxelTexturesConfig;

import java.io.File;

import net.minecraft.client.Minecraft;

import unnamed.CustomGuiTexturePackSlot;
import unnamed.aab;
import unnamed.axr;
import unnamed.axs;
import unnamed.axt;
import unnamed.bdk;
import unnamed.bjw;

public class VoxelTexturePackUtilsModCore
{

	public static final String version = "0.8.2";
	public TexturePackManager texturePackManager;
	public LocalisationManager localisationManager;
	public MobSkinsManager mobSkinsManager;
	public TimeManager timeManager;

	/**
	 * Compared by reference with minecraft.e on every game tick, so each manager's reset runs once
	 * each time that value changes.
	 */
	private aab lastWorld;

	private static VoxelTexturesConfig config;

	public VoxelTexturePackUtilsModCore()
	{
		// Every manager receives this same directory value.
		File parentDirectory = Minecraft.b();

		config = new VoxelTexturesConfig();
		this.texturePackManager = new TexturePackManager(parentDirectory);
		this.localisationManager = new LocalisationManager(parentDirectory);
		this.mobSkinsManager = new MobSkinsManager(parentDirectory);
		this.timeManager = new TimeManager(parentDirectory);

		SettingsPanelManager.addSettingsPanel("Textures", GuiVoxelTexturesConfig.class);

	}

	public static boolean getEnableTexturePackSwitching()
	{
		// This goes through VoxelTexturesConfig.getBoolProperty, so "1" or "true" in any letter
		// case counts as enabled.
		return config.getBoolProperty("enableswitch");
	}

	public static boolean getFetchRegionsFile()
	{
		return config.getBoolProperty("enabledownload");
	}

	public static ModConfig getConfig()
	{
		return config;
	}

	public void tickInGame(float partialTick, Minecraft minecraft, boolean clock)
	{
		// Handle updates while a world is loaded
		if (minecraft.e != null)
		{
			try
			{
				if (minecraft.e != this.lastWorld)
				{
					// Resets run before updates, so managers start fresh on the first tick with a
					// new value. lastWorld is assigned last: if a reset throws, it stays unchanged
					// and the resets run again on the next tick.
					this.texturePackManager.reset(minecraft);
					this.localisationManager.reset(minecraft);
					this.mobSkinsManager.reset(minecraft);
					this.lastWorld = minecraft.e;
				}

				// The three managers update only on ticks where clock is true. The time manager
				// and the overlays run on every call.
				if (clock)
				{
					this.texturePackManager.update(minecraft);
					this.localisationManager.update(minecraft);
					this.mobSkinsManager.update(minecraft);
				}

				this.timeManager.update(minecraft);

				// Render overlay text
				axs scaledresolution = new axs(minecraft.z, minecraft.c, minecraft.d);
				this.texturePackManager.renderOverlay(partialTick, minecraft, scaledresolution);
				this.timeManager.renderOverlay(partialTick, minecraft, scaledresolution);
			}
			catch (Exception ex)
			{
				// Any exception ends the rest of this tick's work here, and later ticks still run.
				ex.printStackTrace();
			}
		}
		// This runs whether or not minecraft.e is set and advances the slot counter on clock
		// ticks.
		if(minecraft.s != null)
			if(clock)
				CustomGuiTexturePackSlot.updateCounter();
	}

	public void tickInGui(float partialTick, Minecraft minecraft, axr guiScreen)
	{
		// Handle updates while a GUI screen is open
		try
		{
			if (this.localisationManager != null)
			{
				// Localisation keeps updating and the texture pack overlay keeps drawing while a
				// screen is open.
				this.localisationManager.update(minecraft);
				axs scaledresolution = new axs(minecraft.z, minecraft.c, minecraft.d);
				this.texturePackManager.renderOverlay(partialTick, minecraft, scaledresolution);
			}

			if (guiScreen instanceof bjw)
			{
				axt guiTexturePackSlot = (axt) PrivateFields.guiTexturePackSlot.get(guiScreen);

				// The slot is replaced only when it is not already the custom type, so each bjw
				// screen gets its slot swapped once rather than on every tick.
				if (!(guiTexturePackSlot instanceof CustomGuiTexturePackSlot))
				{
					CustomGuiTexturePackSlot slots = new CustomGuiTexturePackSlot((bjw) guiScreen);
					PrivateFields.guiTexturePackSlot.set(guiScreen, slots);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void serverConnect(bdk netclienthandler)
	{
		if (this.texturePackManager != null) this.texturePackManager.onServerConnect(netclienthandler);
	}

	public void serverDisconnect(bdk netclienthandler)
	{
		// The handler argument is not used; the switch is always reported with true.
		if (this.texturePackManager != null) this.texturePackManager.handleWorldSwitch(Minecraft.x(), true);
	}
}
