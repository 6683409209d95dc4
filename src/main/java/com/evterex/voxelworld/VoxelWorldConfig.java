/*
 * VoxelWorld's settings in mods/VoxelMods/voxelworld.properties: the brightness offset, forced
 * weather type, fog colour (0-255 each), the render switches and the four key bindings (LWJGL
 * key codes). A missing file is written with the defaults; each setProperty saves at once.
 */
package com.evterex.voxelworld;

import com.evterex.common.gui.ModConfig;

import java.util.Properties;

import net.minecraft.client.Minecraft;

import org.lwjgl.input.Keyboard;

public class VoxelWorldConfig extends ModConfig
{
	private static final Properties worldDefaults = new Properties();

	static
	{
		worldDefaults.setProperty("lightValue", "0.8");
		worldDefaults.setProperty("weatherType", "0");
		worldDefaults.setProperty("fogRed", "255");
		worldDefaults.setProperty("fogGreen", "255");
		worldDefaults.setProperty("fogBlue", "255");
		worldDefaults.setProperty("fogAlpha", "255");
		worldDefaults.setProperty("clearWater", "true");
		worldDefaults.setProperty("clearLava", "true");
		worldDefaults.setProperty("renderVoidFog", "false");
		worldDefaults.setProperty("renderFPBurn", "false");
		// Letters the game binds to nothing: B(rightness), X(ray), R(ain) and F(og).
		worldDefaults.setProperty("brightnessKey", String.valueOf(Keyboard.KEY_B));
		worldDefaults.setProperty("transKey", String.valueOf(Keyboard.KEY_X));
		worldDefaults.setProperty("weatherKey", String.valueOf(Keyboard.KEY_R));
		worldDefaults.setProperty("fogKey", String.valueOf(Keyboard.KEY_F));
		defaults.putAll(worldDefaults);
	}

	public VoxelWorldConfig(Minecraft minecraft)
	{
		super("VoxelWorld", "voxelworld.properties");
	}

	public String getOptionDisplayString(String binding)
	{
		return Keyboard.getKeyName(this.getIntProperty(binding));
	}

	public float getFloatProperty(String prop)
	{
		return Float.parseFloat(this.config.getProperty(prop));
	}

	public int getIntProperty(String prop)
	{
		return Integer.parseInt(this.config.getProperty(prop));
	}

	public void setProperty(String prop, float value)
	{
		this.setProperty(prop, String.valueOf(value));
	}

	public void setProperty(String prop, int value)
	{
		this.setProperty(prop, String.valueOf(value));
	}

	protected void createConfig()
	{
		this.propertiesFile.getParentFile().mkdirs();
		this.config.putAll(worldDefaults);
		this.saveConfig();
	}
}
