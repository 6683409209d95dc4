/*
 * The part of the inventory screen that its widgets call: quads and stretched border rects from
 * the bound texture at a given texture size, through the settings panels' code, and a tooltip
 * beside the mouse. The inventory itself, with its slots and item tray, is not in this project;
 * VoxelGetExample shows a screen driving the widgets.
 */
package com.evterex.voxelget.gui;

import com.evterex.common.gui.GuiVoxelBoxSettingsPanel;

import unnamed.axr;

public class GuiInventoryEx extends axr {
	/** Draws the texture region (u, v) to (u2, v2) stretched over the rect */
	public void drawTexturedModalRect(int x, int y, int x2, int y2, int u, int v, int u2, int v2, int texMapSize) {
		GuiVoxelBoxSettingsPanel.drawTexturedRect(x, y, x2, y2, u, v, u2, v2, 1F / texMapSize, j);
	}
	
	/**
	 * Draws the texture region over the rect with its corners kept and its edges and middle
	 * stretched. overItems raises it in front of the item icons, to the tooltips' depth.
	 */
	public void drawTessellatedModalBorderRect(int x, int y, int x2, int y2, int u, int v, int u2, int v2, int texMapSize, int borderSize, boolean overItems) {
		GuiVoxelBoxSettingsPanel.drawTessellatedRect(x, y, x2, y2, u, v, u2, v2, borderSize, 1F / texMapSize, (overItems ? j + 300F : j));
	}
	
	/** Draws a one-line tooltip up and right of the mouse */
	public void drawTooltip(String toolTip, int mouseX, int mouseY) {
		int textWidth = m.a(toolTip);
		a(mouseX + 9, mouseY - 15, mouseX + textWidth + 15, mouseY - 3, 0xF0100010);
		m.a(toolTip, mouseX + 12, mouseY - 12, 0xFFFFFFFF);
	}
}
