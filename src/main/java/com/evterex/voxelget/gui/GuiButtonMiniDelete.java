/*
 * Redraws the mini button with a whole-button tint, a fixed border row and its own text colour
 * while deleting is set; otherwise it draws like its parent. The hover state comes from
 * mouseWasOver, which the inherited public drawButton sets before calling this override.
 */
package com.evterex.voxelget.gui;

import com.evterex.common.AbstractionLayer;

import org.lwjgl.opengl.GL11;

import unnamed.awv;

/**
 * Mini button that is drawn in red while its deleting mode is active.
 * Inherits from GuiButtonMini class.
 */

public class GuiButtonMiniDelete extends GuiButtonMini {
	
	private boolean deleting;
	
	public GuiButtonMiniDelete(GuiInventoryEx parentGui, awv fontRenderer, String buttonText, String toolTip, int width, int height) {
		super(parentGui, fontRenderer, buttonText, toolTip, width, height);
	}

	public GuiButtonMiniDelete(GuiInventoryEx parentGui, awv fontRenderer, int iconU, int iconV, String toolTip) {
		super(parentGui, fontRenderer, iconU, iconV, toolTip);
	}
	
	@Override
	protected void drawButton(int xPos, int yPos) {
		int u = 0;
		// While deleting, the border stays at v 16 regardless of hover, so the tint rather than
		// the hover row marks the mode.
		int v = (deleting ? 16 : (mouseWasOver ? 32 : 16));
		float greenBlue = (deleting ? 0.1F : 1F);
		
		AbstractionLayer.bindTexture("/gui/guiparts.png");
		// A greenBlue of 0.1 keeps mostly the red channel of the sheet; 1 draws it unchanged.
		GL11.glColor4f(1F, greenBlue, greenBlue, 1F);
		
		parentGui.drawTessellatedModalBorderRect(xPos, yPos, xPos + width, yPos + height,
				u, v, u + 16, v + 16, 256, 4, false);
		
		if(buttonText != null) {
			// Draw text button
			a(fontRenderer, buttonText,
					xPos + (width  / 2) + textOffsetX,
					yPos + (height / 2) - 4 + textOffsetY,
					(deleting ? 0xFF1919 : (mouseWasOver ? 0xFFFF : 0xFFFFFF)));
		} else {
			// Draw icon button
			if(mouseWasOver) {
				// On hover this colour replaces the deleting tint, so a hovered icon button loses
				// the red look.
				GL11.glColor4f(0F, 1F, 1F, 1F);
			}
			
			parentGui.drawTexturedModalRect(xPos, yPos + 2, xPos + width, yPos + 18,
					buttonIconU, buttonIconV, buttonIconU + 16, buttonIconV + 16, 256);
		}
	}
	
	/** Retrieves true if the deleting mode is active - displays button in red */
	public boolean isDeleting() {
		return deleting;
	}
	
	
	/** Set whether deleting mode is active. Set true to display the button in
	 *     red */
	public void setDeleting(boolean deleting) {
		this.deleting = deleting;
	}
}
