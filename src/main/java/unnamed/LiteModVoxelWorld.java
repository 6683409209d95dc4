/*
 * While a world is loaded, each tick runs a brightness fade, copies config values into public
 * static fields that other code reads, draws a small status HUD and then hands the tick to
 * VoxelWorldControl. init must run before onTick, because it sets config, ctrl and minecraft. It
 * also publishes the instance used by the static getters.
 */
package unnamed;

import com.mumfrey.liteloader.Tickable;
import com.evterex.common.gui.SettingsPanelManager;
import com.evterex.voxelworld.VWBlockInfo;
import com.evterex.voxelworld.VoxelWorldConfig;
import com.evterex.voxelworld.VoxelWorldControl;
import com.evterex.voxelworld.VoxelWorldGUI;

import java.util.ArrayList;
import java.util.HashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.src.MathHelper;

public class LiteModVoxelWorld implements Tickable {

	/**
	 * The two flags work as a pair: brightToggled means a fade is in progress, and brightEnabled
	 * means full bright has settled on.
	 */
	public static boolean brightToggled = false;
	public static boolean brightEnabled = false;
    public static boolean transEnabled = false;
	public static boolean weatherEnabled = false;
	public static int weatherType = 0;
	public static boolean weatherSnow = false;
    public static float fogRed = 0.0f;
    public static float fogGreen = 0.0f;
    public static float fogBlue = 0.0f;
    public static float fogAlpha = 0.0f;
    public static boolean fogEnabled = false;
	
	private static LiteModVoxelWorld instance;
	
	//Modding config
	public static boolean clearWater = true;
	public static boolean clearLava = true;
	public static boolean renderVoidFog = false;
	public static boolean renderFPFire = false;

    /**
     * Maps Integer block ids to Float alpha values, where 0.0f marks a hidden block.
     */
    public static HashMap blocks = new HashMap();
    public static ArrayList enumeratedBlocks = new ArrayList();

	public VoxelWorldConfig config;
    private VoxelWorldControl ctrl;
    private Minecraft minecraft;
	/**
	 * Offset currently added to every brightness table entry during a fade.
	 */
	private float brightnessTick = 0.0f;

	@Override
	public String getName() {
		return "VoxelWorld";
	}
	
	@Override
	public String getVersion() {
		return "1.2.1 for mc1.5.2";
	}

	@Override
	public void init() {
        minecraft = Minecraft.getMinecraft();
        config = new VoxelWorldConfig(minecraft);
        ctrl = new VoxelWorldControl(minecraft, config, this);
		
		instance = this;

        SettingsPanelManager.addSettingsPanel("World", VoxelWorldGUI.class);
	}

	@Override
	public void onTick(Minecraft minecraft, float partialTicks, boolean inGame, boolean clock) {
		// With no world loaded, there is no config sync, HUD or ctrl tick.
		if (minecraft.theWorld == null) {
			return;
		}

		if(brightToggled) {
			float bright = config.getFloatProperty("lightValue");
			// With a lightValue of 0 a fade cannot progress, so the flags flip at once and the
			// table is rebuilt.
			if(bright == 0) {
				minecraft.theWorld.provider.generateLightBrightnessTable();

                brightToggled = !brightToggled;
                brightEnabled = !brightEnabled;
                brightnessTick = bright;
			} else {
				if(!brightEnabled) {
					//Fade the brightness in over 20 ticks
					brightnessTick += bright / 20.0f;
					minecraft.theWorld.provider.generateLightBrightnessTable();
                    for (int x = 0; x < minecraft.theWorld.provider.lightBrightnessTable.length; x++) {
                        minecraft.theWorld.provider.lightBrightnessTable[x] += brightnessTick;
                    }
					if(MathHelper.abs(brightnessTick) >= MathHelper.abs(bright)) {
						brightToggled = false;
						brightEnabled = true;
                        brightnessTick = bright;
					}
				} else if(brightEnabled) {
					//Fade the brightness out over 20 ticks
					brightnessTick -= bright / 20.0f;
                    for (int x = 0; x < minecraft.theWorld.provider.lightBrightnessTable.length; x++) {
                        // Fade-out subtracts one step from the current table without rebuilding
                        // it. It ends once the remaining offset is at most one step (about 19
                        // steps for bright 0.5), and the table is then rebuilt to clear any
                        // leftovers.
                        minecraft.theWorld.provider.lightBrightnessTable[x] -= bright / 20.0f;
                    }
					if(MathHelper.abs(brightnessTick) <= MathHelper.abs(bright / 20.0f)) {
						minecraft.theWorld.provider.generateLightBrightnessTable();
						brightToggled = false;
						brightEnabled = false;
                        brightnessTick = 0.0f;
					}
				}
			}
        } else if(brightEnabled) {
            // In the settled state the table is rebuilt and the full offset is added every tick,
            // so the boost persists even if something else rebuilds the table.
            float bright = config.getFloatProperty("lightValue");
            minecraft.theWorld.provider.generateLightBrightnessTable();
                for (int x = 0; x < minecraft.theWorld.provider.lightBrightnessTable.length; x++) {
                    minecraft.theWorld.provider.lightBrightnessTable[x] += bright;
                }
		}

		weatherType = config.getIntProperty("weatherType");
		// Type 1 selects rain and 2 selects snow; 0 or any other value leaves weatherSnow
		// unchanged.
		if(weatherType != 0) {
			if(weatherType == 1) {
				weatherSnow = false;
			} else if(weatherType == 2) {
				weatherSnow = true;
			}
		}

        // Channels stored as 0–255 are scaled to 0..1; for example, 128 becomes about 0.502.
        fogRed = config.getIntProperty("fogRed") / 255.0f;
        fogGreen = config.getIntProperty("fogGreen") / 255.0f;
        fogBlue = config.getIntProperty("fogBlue") / 255.0f;
        fogAlpha = config.getIntProperty("fogAlpha") / 255.0f;
        clearWater = config.getBoolProperty("clearWater");
        clearLava = config.getBoolProperty("clearLava");
        renderVoidFog = config.getBoolProperty("renderVoidFog");
		renderFPFire = config.getBoolProperty("renderFPBurn");

		drawHUD();
        ctrl.onTick(partialTicks);
	}

	/**
	 * Lets other code reset the fade offset directly.
	 */
	public void setBrightnessTick(float brightness) {
		this.brightnessTick = brightness;
	}

	private void drawHUD() {
		if (minecraft.gameSettings.hideGUI) {
			return;
		}
		
		// Counts the lines drawn; line n is drawn at y = 25 + 10n, so the third line sits at 45.
		int curr = 0;
		String mod, prop;
		int col;

		// This is equivalent to brightToggled != brightEnabled. It shows ON while fading in or
		// once settled on, but not during fade-out.
		if(brightToggled && !brightEnabled || brightEnabled && !brightToggled) {
			mod = "FullBright: ";
			prop = "ON";
			minecraft.fontRenderer.drawStringWithShadow(mod, 2, 25 + 10 * curr, 0xFFFFFF);
			// The value is drawn just right of the label, offset by the label's pixel width.
			minecraft.fontRenderer.drawStringWithShadow(prop, 2 + minecraft.fontRenderer.getStringWidth(mod), 25 + 10 * curr, 0x0FF00);
			curr++;
		}

		if(weatherEnabled) {
			mod = "Force Weather: ";
			prop = "";
			col = 0;
			// A weatherType outside 0–2 leaves the value text empty and its colour 0.
			if(weatherType == 0) {
				prop = "NONE";
				col = 0xFF0000;
			} else if(weatherType == 1) {
				prop = "RAIN";
				col = 0x0000FF;
			} else if(weatherType == 2) {	
				prop = "SNOW";
				col = 0xFFFFFF;
			}
			minecraft.fontRenderer.drawStringWithShadow(mod, 2, 25 + 10 * curr, 0xFFFFFF);
			minecraft.fontRenderer.drawStringWithShadow(prop, 2 + minecraft.fontRenderer.getStringWidth(mod), 25 + 10 * curr, col);
			curr++;
		}
		
		if(transEnabled) {
			mod = "Block Xray: ";
			prop = "ON";
			minecraft.fontRenderer.drawStringWithShadow(mod, 2, 25 + 10 * curr, 0xFFFFFF);
			minecraft.fontRenderer.drawStringWithShadow(prop, 2 + minecraft.fontRenderer.getStringWidth(mod), 25 + 10 * curr, 0x0FF00);
			curr++;
		}
		
		if(fogEnabled) {
			mod = "Force Fog: ";
			prop = "ON";
			minecraft.fontRenderer.drawStringWithShadow(mod, 2, 25 + 10 * curr, 0xFFFFFF);
			minecraft.fontRenderer.drawStringWithShadow(prop, 2 + minecraft.fontRenderer.getStringWidth(mod), 25 + 10 * curr, 0x0FF00);
			curr++;
		} 
	}

    private boolean compareItems(VWBlockInfo item1, VWBlockInfo item2) {
        // Names are compared case-insensitively, while icon indexes must match exactly.
        return item1.getBlockName().equalsIgnoreCase(item2.getBlockName()) && item1.getIconIndex() == item2.getIconIndex();
    }
    public void addTransEntry(int id, float alpha) {
        // The id and alpha are boxed to Integer and Float; a repeated id replaces the earlier
        // alpha.
        blocks.put(id,alpha);
    }

    public void addHideEntry(int id) {
        blocks.put(id,0.0f);
    }

    public void removeTransEntry(int id){
        // Boxing matches the Integer keys stored by addTransEntry and addHideEntry.
        blocks.remove(Integer.valueOf(id));
    }

	public static VoxelWorldConfig getConfig() {
		// Throws NullPointerException if called before init, because instance is still null.
		return instance.config;
	}
	
	public static LiteModVoxelWorld getInstance() {
		return instance;
	}
}
