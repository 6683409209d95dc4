/*
 * A check box on a settings panel showing a boolean config property, with its text to the right.
 * A click on the box or its text flips the property, which the config saves at once.
 */
package com.evterex.common.gui;

import com.evterex.common.AbstractionLayer;

public class VoxelPropertyCheckBox extends VoxelPropertyLabel
{
	protected final String binding;

	public VoxelPropertyCheckBox(GuiVoxelBoxSettingsPanel parent, String binding, String text, int x, int y)
	{
		super(parent, text, x, y);
		this.binding = binding;
	}

	@Override
	public void draw(int mouseX, int mouseY)
	{
		boolean over = isOver(mouseX, mouseY);
		boolean checked = parent.config.getBoolProperty(binding);
		parent.drawTessellatedModalBorderRect("/gui/guiparts.png", 256, x, y, x + 11, y + 11, 0, over ? 16 : 0, 16, over ? 32 : 16, 4);
		parent.drawTexturedModalRect("/gui/guiparts.png", x, y, x + 10, y + 10, checked ? 12 : 0, 52, checked ? 23 : 11, 63);
		parent.b(AbstractionLayer.getFontRenderer(), text, x + 20, y + 2, 0xFFFFFF);
	}

	private boolean isOver(int mouseX, int mouseY)
	{
		return parent.mouseIn(mouseX, mouseY, x, y, x + 20 + AbstractionLayer.getFontRenderer().a(text), y + 11);
	}

	@Override
	public void mouseClicked(int mouseX, int mouseY)
	{
		if (isOver(mouseX, mouseY))
		{
			parent.config.setProperty(binding, !parent.config.getBoolProperty(binding));
			parent.g.B.a("random.click", 1.0F, 1.0F);
		}
	}
}
