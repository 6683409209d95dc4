/*
 * Builds the settings panel for the texture pack utilities. It binds the panel to the mod core's
 * config first, then adds a heading and two check boxes. Each check box is tied to a property key.
 */
package com.evterex.texturepackutils.gui;

import com.evterex.common.gui.GuiVoxelBoxSettingsPanel;
import com.evterex.common.gui.VoxelPropertyCheckBox;
import com.evterex.common.gui.VoxelPropertyLabel;
import com.evterex.texturepackutils.core.VoxelTexturePackUtilsModCore;

/**
 * Settings panel for the texture pack utilities
 */
public class GuiVoxelTexturesConfig extends GuiVoxelBoxSettingsPanel
{

    /**
     * Construct and initialise the panel
     */
    public GuiVoxelTexturesConfig()
    {
        // The config is set before any controls are added, so the check boxes are created against
        // the right config object.
        this.config = VoxelTexturePackUtilsModCore.getConfig();

        this.properties.add(new VoxelPropertyLabel(this, "General Settings", GuiVoxelTexturesConfig.PANEL_LEFT + 15, GuiVoxelTexturesConfig.PANEL_TOP + 10));
        // The check boxes are indented 15 pixels more than the heading and sit 18 pixels apart
        // vertically (24 and 42 below PANEL_TOP).
        this.properties.add(new VoxelPropertyCheckBox(this, "enableswitch", "Enable texture pack switching", GuiVoxelTexturesConfig.PANEL_LEFT + 30, GuiVoxelTexturesConfig.PANEL_TOP + 24));
        this.properties.add(new VoxelPropertyCheckBox(this, "enabledownload", "Enable regions file download", GuiVoxelTexturesConfig.PANEL_LEFT + 30, GuiVoxelTexturesConfig.PANEL_TOP + 42));
    }

}
