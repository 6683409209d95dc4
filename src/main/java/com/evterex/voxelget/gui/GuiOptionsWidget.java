/*
 * Runs a collapsible options panel. A 16 by 20 toggle button grows, with sine-eased timing, to the
 * full control size and then shows checkboxes for the mod's boolean options and sort order, plus
 * three editable command templates. The options live in VoxelGetModCore: the constructor reads
 * them into the controls, and actionPerformed and the default-template clicks write them back and
 * call saveSettings. Each frame the caller runs drawWidget, then postRender for the button
 * tooltip; it forwards presses to c, releases to a, keys to keyTyped and ticks to updateWidget.
 * Panel content sits 16 right of the button, and the draw translation and every mouse path apply
 * that same offset.
 */
package com.evterex.voxelget.gui;

import com.evterex.common.AbstractionLayer;
import com.evterex.voxelget.VoxelGetModCore;
import com.evterex.voxelget.libeq2.gui.GuiControlEx;
import com.evterex.voxelget.libeq2.gui.controls.GuiCheckBox;

import java.util.ArrayList;

import net.minecraft.client.Minecraft;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

import unnamed.avb;
import unnamed.awg;
import unnamed.aws;
import unnamed.awv;

/**
 * Options widget class for the VoxelGet system
 * This class handles a stretchy panel which opens from a small button and
 *     displays and stores the mod's options
 */

public class GuiOptionsWidget extends GuiControlEx {
	/** List of GUI controls (buttons, checkboxes, etc) on this GUI page */
	private ArrayList		controlList			= new ArrayList();
	/** Last mouse-down control */
	private awg				mouseDownControl;
	
	/**
	 * Ids 1 to 8 must stay distinct, because actionPerformed tells the sort checkboxes apart by
	 * comparing the clicked control's f with theirs.
	 */
	private GuiCheckBox		chkAlwaysOpen,
							chkItemIDs,
							chkSortOrderID,
							chkSortOrderName,
							chkSortOrderMagic,
							chkFilterKeep,
							chkFilterStart,
							chkTabSearch;
	
	/**
	 * Placed in panel-local coordinates at x 40 and y 152, 172 and 192, beside the labels drawn in
	 * drawWidget and the default buttons at x 149.
	 */
	public aws				txtGive,
							txtClear,
							txtKit;
	
	/**
	 * tweenAmount runs from -0.5 (closed) to 0.5 (open). At tweenRate 0.16 and partialTicks 1,
	 * fully opening takes 7 frames: 1 / 0.16 is 6.25 steps, and the last step is clamped.
	 */
	private float tweenAmount	= -0.5F;
	private float tweenRate		= 0.16F;
	private float tweenPos;
	
	/**
	 * Toggled by a click on the 16 by 20 button; cleared by Escape or by a press outside the
	 * control.
	 */
	public boolean open			= false;
	
	/** Parent GUI pointer */
	private GuiInventoryEx parent;
	
	/**
	 * True only while the panel is closed and the mouse is over the small button; set in
	 * drawWidget and read by postRender.
	 */
	private boolean showTooltip	= false;
	
	
	/** Control constructor. GuiScreen can be filled with these controls */
	public GuiOptionsWidget(Minecraft minecraft, int controlId, int xPos, int yPos, int controlWidth, int controlHeight, String displayText, GuiInventoryEx parent) {
		super(minecraft, controlId, xPos, yPos, controlWidth, controlHeight, displayText);
		
		this.parent = parent;
		
		// Checkbox positions are panel-local, with rows 16 apart from y 18, which leaves y 6 for
		// the title.
		chkAlwaysOpen = new GuiCheckBox(1, 4, 18, "Always open item tray", VoxelGetModCore.alwaysShow);
		
		chkItemIDs = new GuiCheckBox(2, 4, 34, "Show item ID's in tooltips", VoxelGetModCore.showItemIDs);
		
		chkFilterKeep = new GuiCheckBox(3, 4, 50, "Remember filter value", VoxelGetModCore.keepFilter);
		
		chkFilterStart = new GuiCheckBox(4, 4, 66, "Filter from start of word", VoxelGetModCore.filterFromStart);
		
		chkTabSearch =  new GuiCheckBox(8, 4, 82, "Use Tab to Search", VoxelGetModCore.tabSearch);
		
		// The three sort boxes act as one choice: exactly one starts checked when sortOrder is 0,
		// 1 or 2, and none for any other value.
		chkSortOrderID = new GuiCheckBox(5, 4, 110, "ID", VoxelGetModCore.sortOrder == 0);
		chkSortOrderName = new GuiCheckBox(6, 40, 110, "Name", VoxelGetModCore.sortOrder == 1);
		chkSortOrderMagic = new GuiCheckBox(7, 90, 110, "Magic", VoxelGetModCore.sortOrder == 2);
		
		// Only the checkboxes go in controlList; the text fields get mouse and key input through
		// separate paths in c and keyTyped.
		controlList.add(chkAlwaysOpen);
		controlList.add(chkItemIDs);
		controlList.add(chkSortOrderID);
		controlList.add(chkSortOrderName);
		controlList.add(chkSortOrderMagic);
		controlList.add(chkFilterKeep);
		controlList.add(chkFilterStart);
		controlList.add(chkTabSearch);
		
		txtGive = new aws(AbstractionLayer.getFontRenderer(), 40, 152, 105, 16);
		txtClear = new aws(AbstractionLayer.getFontRenderer(), 40, 172, 105, 16);
		txtKit = new aws(AbstractionLayer.getFontRenderer(), 40, 192, 105, 16);
		
		txtGive.a(VoxelGetModCore.cmdGive);
		txtClear.a(VoxelGetModCore.cmdClear);
		txtKit.a(VoxelGetModCore.cmdKit);
		
		// In assisted mode Give and Clear get a dimmer value through g, and keyTyped, c and
		// selectNextField skip them.
		if(VoxelGetModCore.assistedMode) {
			txtGive.g(0xFF505050);
			txtClear.g(0xFF505050);
		}
		// b is called with true on Give outside assisted mode and on Kit inside it;
		// selectNextField uses the same call to move between the three fields.
		txtGive.b(!VoxelGetModCore.assistedMode);
		txtKit.b(VoxelGetModCore.assistedMode);
	}
	
	/** Sets a new button position / activates or deactivates the button */
	public void updatePosition(int xPosition, int yPosition, boolean visible) {
		// drawWidget, isMouseOver and c use these inherited fields as the widget's left, top and
		// visibility.
		c = xPosition;
		d = yPosition;
		h = visible;
	}
	
	/**
	 * Draw the widget, opening or closing the panel as needed.
	 * Returns true if the mouse is over the closed widget's button
	 */
	public boolean drawWidget(Minecraft minecraft, int mouseX, int mouseY, float partialTicks) {
		// Reset environment (just in case it isn't correctly set)
		GL11.glDisable(GL12.GL_RESCALE_NORMAL);
		avb.a();
		// Lighting and depth testing are switched off, so the flat panel draws unlit and is not
		// depth-tested against earlier drawing.
		GL11.glDisable(GL11.GL_LIGHTING);
		GL11.glDisable(GL11.GL_DEPTH_TEST);
		
		// Update tween position
		if(open) {
			// The step scales with partialTicks, and the clamp keeps tweenAmount within -0.5 to
			// 0.5 so it cannot overshoot.
			if(tweenAmount < 0.5F) tweenAmount += (partialTicks * tweenRate);
			if(tweenAmount > 0.5F) tweenAmount = 0.5F;
		} else {
			if(tweenAmount > -0.5F) tweenAmount -= (partialTicks * tweenRate);
			if(tweenAmount < -0.5F) tweenAmount = -0.5F;
		}
		
		// Calculate tweened amount with sin wave
		tweenPos = ((float)Math.sin(Math.PI * tweenAmount) + 1F) * 0.5F;
		
		// Tween width + height
		int currentWidth  = 16 + (int)((a - 16) * tweenPos);
		int currentHeight = 20 + (int)((b - 20) * tweenPos);
		
		// Draw button background
		AbstractionLayer.bindTexture("/gui/guiparts.png");
		setTexMapSize(256);
		
		// The translucent backing fades in with alpha 0.9 times tweenPos and is skipped entirely
		// when fully closed.
		if(tweenPos > 0.0F) {
			GL11.glColor4f(1F, 1F, 1F, 0.9F * tweenPos);
			GL11.glEnable(GL11.GL_BLEND);
			GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
			
			drawTessellatedModalBorderRect(c, d,
					c + currentWidth, d + currentHeight,
					32, 32, 48, 48, 4);
			
			GL11.glDisable(GL11.GL_BLEND);
		}
		
		// Draw button icon
		boolean overButton = (mouseX > c && mouseY > d &&
				mouseX < c + 16 && mouseY < d + 20);
		
		// The button tooltip shows only while the panel is closed; hovering the button of an open
		// panel does not show it.
		showTooltip = !open && overButton;
		
		if(showTooltip) {
			GL11.glColor4f(0F, 1F, 1F, 1F);
		} else {
			GL11.glColor4f(1F, 1F, 1F, 1F);
		}
		
		drawTessellatedModalBorderRect(c, d,
				c + currentWidth, d + currentHeight,
				0, 16, 16, 32, 4);
		
		drawTexturedModalRect(c + 4, d + 6,
				c + 12, d + 15, 36, 52, 44, 60);
		
		// If fully open, draw the panel contents
		if(open && tweenPos >= 0.95F) {
			// Setup GL to draw buttons and position correctly
			GL11.glPushMatrix();
			// Contents are drawn only once open and tweenPos has reached 0.95, starting 16 right
			// of the button; the mouse coordinates passed below subtract the same c + 16 and d, so
			// hit tests match what is drawn.
			GL11.glTranslatef(c + 16, d, 0.0F);
			
			// Find the currently highlighted 'default' button
			int buttonId = overDefaultButtonID(mouseX - c - 16, mouseY - d);
			
			// The command section, default buttons included, is drawn only while mc.C() is false;
			// keyTyped, c and selectNextField check the same call.
			if(!mc.C()) {
				// Draw the 'default' buttons
				GL11.glColor4f(1F, 1F, 1F, 1F);
				
				// u is 48 when the row is hovered or in assisted mode and 56 otherwise; the Kit
				// row below ignores assisted mode, matching overDefaultButtonID.
				int u = (buttonId != 0 && !VoxelGetModCore.assistedMode ? 56 : 48);
				drawTexturedModalRect(149, 151, 157, 159, u, 32, u+8, 40);
				
				u = (buttonId != 1 && !VoxelGetModCore.assistedMode ? 56 : 48);
				drawTexturedModalRect(149, 161, 157, 169, u, 32, u+8, 40);
				
				u = (buttonId != 2 && !VoxelGetModCore.assistedMode ? 56 : 48);
				drawTexturedModalRect(149, 176, 157, 184, u, 32, u+8, 40);
				
				u = (buttonId == 3 ? 48 : 56);
				drawTexturedModalRect(149, 196, 157, 204, u, 32, u+8, 40);
			}
			
			awv fontRenderer = AbstractionLayer.getFontRenderer();
			b(fontRenderer, e, 6, 6, 0xFF00FFFF);
			
			b(fontRenderer, "Sort by:", 6, 102, 0xFFFFFFFF);
			
			for(Object guiObj : controlList) {
				awg guibutton = (awg)guiObj;
				guibutton.a(minecraft,
						mouseX - c - 16, mouseY - d);
			}
			
			if(!mc.C()) {
				b(fontRenderer, "Commands:", 6, 136, 0xFFFFFFFF);
				
				int labelColour = (VoxelGetModCore.assistedMode ? 0xFF505050 : 0xFFAAAAAA);
				b(fontRenderer, "Give", 6, 156, labelColour);
				b(fontRenderer, "Clear", 6, 176, labelColour);
				b(fontRenderer, "Kit", 6, 196, 0xFFAAAAAA);
				
				txtGive.f();
				txtClear.f();
				txtKit.f();
			}
			
			// The matrix is popped before the tooltip, so the tooltip is drawn in screen
			// coordinates at the raw mouse position.
			GL11.glPopMatrix();
			
			// Ids 0 and 1 both fill the Give field, so they get separate tooltips; 2 and 3 share
			// the generic text.
			if(!mc.C() && buttonId > -1) {
				String toolTipText = "Default";
				if(buttonId == 0) {
					toolTipText = "Bukkit default";
				}
				if(buttonId == 1) {
					toolTipText = "Vanilla default";
				}
				parent.drawTooltip(toolTipText, mouseX, mouseY);
			}
		}
		
		setTexMapSize(256);
		return showTooltip;
	}
	
	/**
	 * Draws any tooltips / additional information over the top of everything
	 *     else
	 */
	public void postRender(int mouseX, int mouseY, int toolTipXOffset, int toolTipYOffset) {
		if(showTooltip) {
			parent.drawTooltip("Configuration", mouseX + toolTipXOffset, mouseY + toolTipYOffset);
		}
	}

	/** Draws the control */
	@Override
	protected void drawControl(Minecraft minecraft, int mouseX, int mouseY) {
		// control is drawn by drawWidget function
	}
	
	/** Returns the currently highlighted default button id */
	protected int overDefaultButtonID(int mouseX, int mouseY) {
		// Hit boxes are panel-local and strictly inside each 8 by 8 icon. Rows 0 to 2 are ignored
		// in assisted mode, so there only Kit can return: a local point (152, 165) gives 1
		// normally and -1 in assisted mode.
		if(mouseX > 149 && mouseX < 157) {
			if(mouseY > 151 && mouseY < 159 && !VoxelGetModCore.assistedMode) {
				return 0;
			}
			if(mouseY > 161 && mouseY < 169 && !VoxelGetModCore.assistedMode) {
				return 1;
			}
			if(mouseY > 176 && mouseY < 184 && !VoxelGetModCore.assistedMode) {
				return 2;
			}
			if(mouseY > 196 && mouseY < 204) {
				return 3;
			}
		}
		return -1;
	}
	
	/** Called when a button is acted on, used to store the new option values
	 *     and save the settings */
	protected void actionPerformed(awg guibutton) {
		// Every click rewrites all boolean options from the checkboxes; only the sort order
		// depends on which control was hit.
		VoxelGetModCore.alwaysShow = chkAlwaysOpen.checked;
		VoxelGetModCore.showItemIDs = chkItemIDs.checked;
		VoxelGetModCore.keepFilter = chkFilterKeep.checked;
		VoxelGetModCore.filterFromStart = chkFilterStart.checked;
		VoxelGetModCore.tabSearch = chkTabSearch.checked;
		
		// Set the sort order
		if(guibutton.f == chkSortOrderID.f) {
			// Clicking an already checked sort box leaves it checked, so after any sort click
			// exactly one of the three is selected.
			chkSortOrderID.checked = true;
			chkSortOrderName.checked = false;
			chkSortOrderMagic.checked = false;
			VoxelGetModCore.sortOrder = 0;
		} else if(guibutton.f == chkSortOrderName.f) {
			chkSortOrderID.checked = false;
			chkSortOrderName.checked = true;
			chkSortOrderMagic.checked = false;
			VoxelGetModCore.sortOrder = 1;
		} else if(guibutton.f == chkSortOrderMagic.f) {
			chkSortOrderID.checked = false;
			chkSortOrderName.checked = false;
			chkSortOrderMagic.checked = true;
			VoxelGetModCore.sortOrder = 2;
		}
		
		// Settings are saved on every control click, not when the panel closes.
		VoxelGetModCore.saveSettings();
	}
	
	/** Key has been pressed */
	public boolean keyTyped(char keyChar, int keyCode) {
		// Returning false leaves the key for the caller.
		if(mc.C()) {
			return false;
		}
		
		// Tab cycles the fields but still falls through to return false.
		if(keyCode == Keyboard.KEY_TAB) {
			selectNextField();
		} else {
			// Editing keys and allowed chat characters go to the first field that reports l(),
			// skipping Give and Clear in assisted mode. If none reports l(), false is returned.
			if(keyCode == Keyboard.KEY_LEFT || keyCode == Keyboard.KEY_RIGHT
			   || keyCode == Keyboard.KEY_HOME || keyCode == Keyboard.KEY_END
			   || keyCode == Keyboard.KEY_DELETE || keyCode == Keyboard.KEY_BACK
			   || AbstractionLayer.getChatAllowedCharacters().indexOf(keyChar) >= 0) {
				// Type
				if(txtGive.l() && !VoxelGetModCore.assistedMode) {
					txtGive.a(keyChar, keyCode);
					return true;
				}
				if(txtClear.l() && !VoxelGetModCore.assistedMode) {
					txtClear.a(keyChar, keyCode);
					return true;
				}
				if(txtKit.l()) {
					txtKit.a(keyChar, keyCode);
					return true;
				}
			} else {
				// Escape is only reached as a non-editing key; it closes the panel and returns
				// true to mark the key as handled.
				if(keyCode == Keyboard.KEY_ESCAPE) {
					open = false;
					return true;
				}
			}
		}
		return false;
	}
	
	/** Mouse has been pressed */
	@Override
	public boolean c(Minecraft minecraft, int mouseX, int mouseY) {
		// A press outside the full control bounds closes the panel, even if it is already closed,
		// and reports the press as unhandled.
		if(!isMouseOver(mouseX, mouseY)) {
			open = false;
			return false;
		}
		
		mouseX -= c;
		mouseY -= d;
		
		// Local bounds are strict, so only x 1 to 15 and y 1 to 19 of the button toggle; the
		// toggle itself returns false.
		if(mouseX > 0 && mouseX < 16 && mouseY > 0 && mouseY < 20) {
			// Toggle open / closed
			open = !open;
		} else if(open) {
			// From here mouseX is content-local, matching the translation used while drawing.
			mouseX -= 16;
			// Mouse-clicked in the window
			// Give field
			if(!mc.C()) {
				// Each field gets the click independently; Give and Clear are left out in assisted
				// mode, as in keyTyped.
				if(!VoxelGetModCore.assistedMode) {
					txtGive.a(mouseX, mouseY, 0);
				}
				// Clear field
				if(!VoxelGetModCore.assistedMode) {
					txtClear.a(mouseX, mouseY, 0);
				}
				// Kit field
				txtKit.a(mouseX, mouseY, 0);
			}
			
			// Default buttons take priority: on a hit, the template is written into its field,
			// copied into VoxelGetModCore and saved, and the checkboxes never see the click.
			int buttonId = overDefaultButtonID(mouseX, mouseY);
			
			if(!mc.C() && buttonId > -1) {
				// Insert default
				if(buttonId == 0) {
					txtGive.a("/i {i}:{d} {q}");
					VoxelGetModCore.cmdGive = txtGive.b();
				} else if(buttonId == 1) {
					txtGive.a("/give {u} {i} {q} {d}");
					VoxelGetModCore.cmdGive = txtGive.b();
				} else if(buttonId == 2) {
					txtClear.a("/ci");
					VoxelGetModCore.cmdClear = txtClear.b();
				} else if(buttonId == 3) {
					txtKit.a("/kit {k}");
					VoxelGetModCore.cmdKit = txtKit.b();
				}
				// Save
				VoxelGetModCore.saveSettings();
			} else {
				// Pass it onto controls
				for(int controlNumber = 0; controlNumber < controlList.size(); controlNumber++) {
					awg guibutton = (awg)controlList.get(controlNumber);
					
					// The first checkbox whose c returns true handles the click: it is remembered
					// for the release, passed to actionPerformed, and the press returns true.
					if(!guibutton.c(mc, mouseX, mouseY)) {
						continue;
					}
					
					mouseDownControl = guibutton;
					mc.B.a("random.click", 1F, 1F);
					actionPerformed(guibutton);
					return true;
				}
			}
		}
		return false;
	}
	
	
	/** Mouse has been released */
	@Override
	public void a(int mouseX, int mouseY) {
		// The release goes only to the control that took the press, in the same content-local
		// coordinates; clearing it means a second release is ignored.
		if(mouseDownControl != null) {
			mouseDownControl.a(mouseX - c - 16, mouseY - d);
			mouseDownControl = null;
		}
	}

	/** Returns true if mouse was over control */
	public boolean isMouseOver(int mouseX, int mouseY) {
		// Uses the full size a and b, not the tweened size, so a press where the open panel would
		// be neither closes a closed panel nor toggles it.
		return mouseX > c && mouseX < c + a
				&& mouseY > d && mouseY < d + b;
	}
	
	/** Sets the focus to the next field */
	public void selectNextField() {
		if(mc.C()) {
			return;
		}
		
		// The order runs Give, Clear, Kit and back to Give: a current Clear moves to Kit, a
		// current Give moves to Clear, and anything else goes to Give. Assisted mode always lands
		// on Kit.
		if(VoxelGetModCore.assistedMode || txtClear.l()) {
			txtGive.b(false);
			txtClear.b(false);
			txtKit.b(true);
		} else if(txtGive.l()) {
			txtGive.b(false);
			txtClear.b(true);
			txtKit.b(false);
		} else {
			txtGive.b(true);
			txtClear.b(false);
			txtKit.b(false);
		}
	}

	/** Update the GUI / text fields (for the flashing cursor) */	
	public void updateWidget() {
		updateCounter++;
		txtGive.a();
		txtClear.a();
		txtKit.a();
	}
	
}
