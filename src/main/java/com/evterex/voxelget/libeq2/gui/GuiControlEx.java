/*
 * Base of the inventory's controls: a game button that keeps the Minecraft and an update counter,
 * draws itself through drawControl while visible, and draws quads and stretched border rects from
 * the bound texture at the scale that setTexMapSize gives, through the settings panels' code.
 */
package com.evterex.voxelget.libeq2.gui;

import com.evterex.common.gui.GuiVoxelBoxSettingsPanel;

import net.minecraft.client.Minecraft;

import unnamed.awg;

public abstract class GuiControlEx extends awg {
	/** The game this control belongs to */
	protected Minecraft	mc;
	
	/** Counts the control's updates, for the blinking cursor and animations */
	protected int		updateCounter;
	
	/** One texture pixel in texture coordinates: 1 / texture size */
	protected float		texMapScale	= 1F / 256F;
	
	public GuiControlEx(Minecraft minecraft, int controlId, int xPos, int yPos, int controlWidth, int controlHeight, String displayText) {
		super(controlId, xPos, yPos, controlWidth, controlHeight, displayText);
		
		this.mc = minecraft;
	}
	
	/** Draws the control while it is visible */
	@Override
	public void a(Minecraft minecraft, int mouseX, int mouseY) {
		if(h) {
			drawControl(minecraft, mouseX, mouseY);
		}
	}
	
	/** Draws the control */
	protected abstract void drawControl(Minecraft minecraft, int mouseX, int mouseY);
	
	/** Sets the size of the texture that the next draws sample from */
	public void setTexMapSize(int textureSize) {
		texMapScale = 1F / textureSize;
	}
	
	/** Draws the texture region (u, v) to (u2, v2) stretched over the rect */
	public void drawTexturedModalRect(int x, int y, int x2, int y2, int u, int v, int u2, int v2) {
		GuiVoxelBoxSettingsPanel.drawTexturedRect(x, y, x2, y2, u, v, u2, v2, texMapScale, j);
	}
	
	/** Draws the texture region over the rect with its corners kept and its edges and middle stretched */
	public void drawTessellatedModalBorderRect(int x, int y, int x2, int y2, int u, int v, int u2, int v2, int borderSize) {
		GuiVoxelBoxSettingsPanel.drawTessellatedRect(x, y, x2, y2, u, v, u2, v2, borderSize, texMapScale, j);
	}
}
