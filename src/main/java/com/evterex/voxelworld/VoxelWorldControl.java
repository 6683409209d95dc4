/*
 * Polls VoxelWorld's key bindings each tick, as TimeManager does: the brightness, xray, weather and
 * fog keys toggle their switches in LiteModVoxelWorld on a press, and F6 opens the settings screen
 * with the World panel on its release. The key codes are read from the config each tick, so a
 * binding changed in the settings screen applies at once. While a screen is open the keys only
 * drop their presses.
 */
package com.evterex.voxelworld;

import com.evterex.common.gui.SettingsPanelManager;
import com.mumfrey.liteloader.util.ModUtilities;

import net.minecraft.client.Minecraft;

import org.lwjgl.input.Keyboard;

import unnamed.LiteModVoxelWorld;
import unnamed.ava;

public class VoxelWorldControl
{
	private final Minecraft minecraft;
	private final VoxelWorldConfig config;

	private final ava keyBrightness;
	private final ava keyTrans;
	private final ava keyWeather;
	private final ava keyFog;
	private final ava keySettings = new ava("VoxelWorld Settings", Keyboard.KEY_F6);

	/** Whether F6 was down on the last tick with no screen open. */
	private boolean settingsPressed = false;

	public VoxelWorldControl(Minecraft minecraft, VoxelWorldConfig config, LiteModVoxelWorld mod)
	{
		this.minecraft = minecraft;
		this.config = config;
		this.keyBrightness = new ava("Full Bright", config.getIntProperty("brightnessKey"));
		this.keyTrans = new ava("Block Xray", config.getIntProperty("transKey"));
		this.keyWeather = new ava("Force Weather", config.getIntProperty("weatherKey"));
		this.keyFog = new ava("Force Fog", config.getIntProperty("fogKey"));

		ModUtilities.registerKey(this.keyBrightness);
		ModUtilities.registerKey(this.keyTrans);
		ModUtilities.registerKey(this.keyWeather);
		ModUtilities.registerKey(this.keyFog);
		ModUtilities.registerKey(this.keySettings);
	}

	public void onTick(float partialTicks)
	{
		this.keyBrightness.d = this.config.getIntProperty("brightnessKey");
		this.keyTrans.d = this.config.getIntProperty("transKey");
		this.keyWeather.d = this.config.getIntProperty("weatherKey");
		this.keyFog.d = this.config.getIntProperty("fogKey");

		boolean brightness = this.keyBrightness.c(), trans = this.keyTrans.c(), weather = this.keyWeather.c(), fog = this.keyFog.c();

		if (this.minecraft.s != null)
		{
			this.settingsPressed = false;
			return;
		}

		if (brightness) LiteModVoxelWorld.brightToggled = !LiteModVoxelWorld.brightToggled;
		if (trans) LiteModVoxelWorld.transEnabled = !LiteModVoxelWorld.transEnabled;
		if (weather) LiteModVoxelWorld.weatherEnabled = !LiteModVoxelWorld.weatherEnabled;
		if (fog) LiteModVoxelWorld.fogEnabled = !LiteModVoxelWorld.fogEnabled;

		if (this.settingsPressed && !this.keySettings.e)
		{
			this.minecraft.a(SettingsPanelManager.createPanel("World"));
		}
		this.settingsPressed = this.keySettings.e;
	}
}
