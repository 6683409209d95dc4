/*
 * A check box: a game button with a public checked flag that a press inside it flips. The box and
 * its tick come from guiparts.png as the settings panels draw theirs, with the label beside them;
 * the hit area covers box and label.
 */
package com.evterex.voxelget.libeq2.gui.controls;

import com.evterex.common.AbstractionLayer;
import com.evterex.common.gui.GuiVoxelBoxSettingsPanel;

import net.minecraft.client.Minecraft;

import org.lwjgl.opengl.GL11;

import unnamed.awg;

public class GuiCheckBox extends awg {
	public boolean	checked;
	
	public GuiCheckBox(int controlId, int xPos, int yPos, String displayText, boolean checked) {
		super(controlId, xPos, yPos, 14 + AbstractionLayer.getFontRenderer().a(displayText), 12, displayText);
		
		this.checked = checked;
	}
	
	/** Draws the box, the tick while checked, and the label */
	@Override
	public void a(Minecraft minecraft, int mouseX, int mouseY) {
		if(!h) {
			return;
		}
		boolean mouseOver = mouseX >= c && mouseY >= d && mouseX < c + a && mouseY < d + b;
		
		AbstractionLayer.bindTexture("/gui/guiparts.png");
		GL11.glColor4f(1F, 1F, 1F, 1F);
		GuiVoxelBoxSettingsPanel.drawTessellatedRect(c, d, c + 11, d + 11,
				0, (mouseOver ? 16 : 0), 16, (mouseOver ? 32 : 16), 4, 1F / 256F, j);
		GuiVoxelBoxSettingsPanel.drawTexturedRect(c, d, c + 10, d + 10,
				(checked ? 12 : 0), 52, (checked ? 23 : 11), 63, 1F / 256F, j);
		b(minecraft.q, e, c + 14, d + 2, (mouseOver ? 0xFFFFFFFF : 0xFFAAAAAA));
	}
	
	/** A press inside the box or its label flips checked */
	@Override
	public boolean c(Minecraft minecraft, int mouseX, int mouseY) {
		if(!super.c(minecraft, mouseX, mouseY)) {
			return false;
		}
		checked = !checked;
		return true;
	}
}
