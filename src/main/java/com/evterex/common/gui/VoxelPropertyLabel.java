/*
 * A line of heading text on a settings panel, drawn by the panel at a fixed place. Its subclass
 * VoxelPropertyCheckBox adds a check box bound to a config property.
 */
package com.evterex.common.gui;

import com.evterex.common.AbstractionLayer;

public class VoxelPropertyLabel
{
	protected final GuiVoxelBoxSettingsPanel parent;
	protected final String text;
	protected final int x;
	protected final int y;

	public VoxelPropertyLabel(GuiVoxelBoxSettingsPanel parent, String text, int x, int y)
	{
		this.parent = parent;
		this.text = text;
		this.x = x;
		this.y = y;
	}

	public void draw(int mouseX, int mouseY)
	{
		parent.b(AbstractionLayer.getFontRenderer(), text, x, y, 0x99CCFF);
	}

	/** A label takes no clicks. */
	public void mouseClicked(int mouseX, int mouseY)
	{
	}
}
