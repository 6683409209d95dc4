/*
 * Draws a small icon or text button from the shared guiparts.png sheet at a position supplied
 * again each frame, and reports whether the mouse is over it. The public drawButton(xPos, yPos,
 * mouseX, mouseY) stores the position and computes mouseWasOver through mouseOver. It then hands
 * off to the protected drawButton(xPos, yPos), which subclasses override. postRender later reads
 * the same mouseWasOver to show the tooltip, so callers must draw before postRender in each frame
 * or the tooltip follows the previous frame's hover state.
 */
package com.evterex.voxelget.gui;

import com.evterex.common.AbstractionLayer;
import com.evterex.voxelget.VoxelGetModCore;

import org.lwjgl.opengl.GL11;

import unnamed.awv;
import unnamed.awx;

/**
 * This button displays a small icon or text that toggles/activates one of the
 * inventory/widget options.
 * 
 * @see GuiButtonMiniDelete
 */

public class GuiButtonMini extends awx {
	/** xPosition (x coordinate on screen) */
	protected int	xPosition;

	/** yPosition (y coordinate on screen) */
	protected int	yPosition;

	/**
	 * Width and height default to 16 and 20 in the text constructor, which every other constructor
	 * runs first; the sized constructors overwrite them afterwards.
	 */
	protected int	width;

	protected int	height;

	/** Offset of the button when the mouse is over it */
	protected int	mouseOverOffsetX;
	/**
	 * Added to the draw position only while hovered; mouseOver keeps testing the unshifted
	 * xPosition and yPosition, so the hit area does not move with the drawn button.
	 */
	protected int	mouseOverOffsetY;

	/** Offset of the text on the button */
	protected int	textOffsetX;
	/**
	 * Added to the computed text position in drawButton; icon buttons ignore it.
	 */
	protected int	textOffsetY;

	/** Pointer to the font renderer object */
	protected awv	fontRenderer;

	/**
	 * Text to draw on the button.  This text isn't used if an icon is used
	 * instead of text, see the constructors
	 */
	protected String	buttonText;

	/** Texture location for the button */
	protected int			buttonIconU;
	/**
	 * Top-left of a 16 by 16 cell on the 256-wide sheet; the icon path samples from (buttonIconU,
	 * buttonIconV) to 16 beyond each.
	 */
	protected int			buttonIconV;

	/** Text to display on tooltip */
	protected String	toolTip;

	/** Pointer to parent window */
	protected GuiInventoryEx	parentGui;

	/**
	 * Hover result of the last drawButton call; the protected drawButton and postRender both read
	 * it instead of testing the mouse again.
	 */
	protected boolean	mouseWasOver;

	protected boolean	enabled		= true;
	/**
	 * When false, a disabled button is still drawn, but mouseOver returns false for it, so it
	 * never gets the hover look or tooltip.
	 */
	protected boolean	hideWhenDisabled		= true;
	/**
	 * With the default true, mouseOver reports hover only while VoxelGetModCore.enabled is set;
	 * with false, the button stays usable whether the mod is enabled or not.
	 */
	protected boolean	hideWhenModDisabled		= true;

	/**
	 * Creates an icon button at (0, 0) with default width & height
	 * 
	 * @param parentGui		The main inventory window
	 * @param fontRenderer	Initialised font renderer
	 * @param iconU			U coordinate of the button icon on guiparts.png
	 * @param iconV			V coordinate of the button icon on guiparts.png
	 * @param toolTip		Text to display on the window's tooltip
	 */
	public GuiButtonMini(GuiInventoryEx parentGui, awv fontRenderer, int iconU, int iconV, String toolTip) {
		// Passing a null text is what sends drawButton down the icon path.
		this(parentGui, fontRenderer, null, toolTip);
		
		this.buttonIconU = iconU;
		this.buttonIconV = iconV;
	}
	
	/**
	 * Creates an icon button at (0, 0) with the specified width & height
	 * 
	 * @param parentGui		The main inventory window
	 * @param fontRenderer	Initialised font renderer
	 * @param iconU			U coordinate of the button icon on guiparts.png
	 * @param iconV			V coordinate of the button icon on guiparts.png
	 * @param toolTip		Text to display on the window's tooltip
	 * @param width			Specified width of the button
	 * @param height		Specified height of the button
	 */
	public GuiButtonMini(GuiInventoryEx parentGui, awv fontRenderer, int iconU, int iconV, String toolTip, int width, int height) {
		this(parentGui, fontRenderer, iconU, iconV, toolTip);
		
		this.width = width;
		this.height = height;
	}
	
	/**
	 * Creates a text button at (0, 0) with default width & height
	 * 
	 * @param parentGui		The main inventory window
	 * @param fontRenderer	Initialised font renderer
	 * @param buttonText	Text to display on the button itself
	 * @param toolTip		Text to display on the window's tooltip
	 */
	public GuiButtonMini(GuiInventoryEx parentGui, awv fontRenderer, String buttonText, String toolTip) {
		width = 16;
		height = 20;
		
		this.parentGui = parentGui;
		this.fontRenderer = fontRenderer;
		this.buttonText = buttonText;
		this.toolTip = toolTip;
	}
	
	/**
	 * Creates a text button at (0, 0) with the specified width & height
	 * 
	 * @param parentGui		The main inventory window
	 * @param fontRenderer	Initialised font renderer
	 * @param buttonText	Text to display on the button itself
	 * @param toolTip		Text to display on the window's tooltip
	 * @param width			Specified width of the button
	 * @param height		Specified height of the button
	 */
	public GuiButtonMini(GuiInventoryEx parentGui, awv fontRenderer, String buttonText, String toolTip, int width, int height) {
		this(parentGui, fontRenderer, buttonText, toolTip);
		
		this.width = width;
		this.height = height;
	}

	/** Draws the button at an overridden position */
	public boolean drawButton(int xPos, int yPos, int mouseX, int mouseY) {
		// Remember position (for mouseOver function)
		xPosition = xPos;
		yPosition = yPos;
		
		mouseWasOver = mouseOver(mouseX, mouseY);
		
		// Drawing is skipped only for a disabled button set to hide; the hover result is still
		// returned either way.
		if(!hideWhenDisabled || enabled) {
			if(mouseWasOver) {
				// Draw button with image offset when mouse over
				xPos = xPos + mouseOverOffsetX;
				yPos = yPos + mouseOverOffsetY;
			}
			
			drawButton(xPos, yPos);
		}
		
		return mouseWasOver;
	}
	
	/** Draws the button (called by other drawButton function) */
	protected void drawButton(int xPos, int yPos) {
		AbstractionLayer.bindTexture("/gui/guiparts.png");
		GL11.glColor4f(1F, 1F, 1F, 1F);
		
		// The border is sampled from v 32 to 48 while hovered and from v 16 to 32 otherwise.
		parentGui.drawTessellatedModalBorderRect(xPos, yPos, xPos + width, yPos + height,
				0, (mouseWasOver ? 32 : 16), 16, (mouseWasOver ? 48 : 32), 256, 4, false);
		
		// A non-null buttonText selects the text path; the text is placed at xPos + width/2 +
		// textOffsetX and yPos + height/2 - 4 + textOffsetY, so the default height 20 puts it at
		// yPos + 6.
		if(buttonText != null) {
			// Draw text button
			a(fontRenderer, buttonText,
					xPos + (width  / 2) + textOffsetX,
					yPos + (height / 2) - 4 + textOffsetY, (mouseWasOver ? 0xFFFF : 0xFFFFFF));
		} else {
			// Draw icon button
			if(mouseWasOver) {
				// This colour stays set for the icon draw below, tinting only hovered icons.
				GL11.glColor4f(0F, 1F, 1F, 1F);
			}
			
			// The 16 by 16 icon cell is stretched across the button width and drawn 16 pixels tall
			// from 2 below the top, leaving 2 pixels above and below in the default 20-pixel
			// height.
			parentGui.drawTexturedModalRect(xPos, yPos + 2, xPos + width, yPos + 18,
					buttonIconU, buttonIconV, buttonIconU + 16, buttonIconV + 16, 256);
		}
	}
	
	/**
	 * Draws any tooltips / additional information over the top of everything else
	 */
	public void postRender(int mouseX, int mouseY, int toolTipXOffset, int toolTipYOffset) {
		// Relies on mouseWasOver from the last drawButton, so this must run after it in the same
		// frame.
		if(mouseWasOver) {
			// Mouse is over - display tooltip
			parentGui.drawTooltip(toolTip, mouseX + toolTipXOffset, mouseY + toolTipYOffset);
		}
	}
	
	/** Returns true if mouse was over button */
	public boolean mouseOver(int mouseX, int mouseY) {
		// Either check makes the button inert: a button hidden while the mod is disabled, or a
		// disabled button, reports no hover, which also suppresses its tooltip.
		if(hideWhenModDisabled && !VoxelGetModCore.enabled) {
			return false;
		}
		if(!enabled) {
			return false;
		}
		// Bounds are strict on every side, so edge pixels do not count: with xPosition 10 and
		// width 16, only x 11 to 25 hit.
		return mouseY < yPosition + height && mouseY > yPosition && mouseX > xPosition && mouseX < xPosition + width;
	}
	
	/** Retrieves whether the button is enabled */
	public boolean isEnabled() {
		return this.enabled;
	}
	
	/** Set whether the button is enabled */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	/** Set to true to hide the button while it is disabled */
	public void setHideWhenDisabled(boolean hideWhenDisabled) {
		this.hideWhenDisabled = hideWhenDisabled;
	}
	
	/** Set whether the button is hidden when the mod is disabled */
	public void setHideWhenModDisabled(boolean hideWhenModDisabled) {
		this.hideWhenModDisabled = hideWhenModDisabled;
	}
	
	/** Set the offset of the button when the mouse is over it */
	public void setMouseOverOffset(int mouseOverOffsetX, int mouseOverOffsetY) {
		this.mouseOverOffsetX = mouseOverOffsetX;
		this.mouseOverOffsetY = mouseOverOffsetY;
	}
	
	/** Set the offset of the text on the button */
	public void setTextOffset(int textOffsetX, int textOffsetY) {
		this.textOffsetX = textOffsetX;
		this.textOffsetY = textOffsetY;
	}
}
