/*
 * The example: a GuiInventoryEx opened in the game stand-in, as on a remote server so that the
 * command fields show, holding the options widget and a mini delete button. It drives them as the
 * inventory screen does: drawn each frame with the mouse position and their tooltips after, the
 * game's presses and releases and, while the panel is open, its keys; a press on the mini button
 * turns its deleting mode on and off. Closing the screen (Escape) or the window ends it.
 * Arguments: [ticks (0 runs until closed)] [game directory].
 */
package com.evterex.voxelget.gui;

import com.mumfrey.liteloader.launch.GameStart;

import java.io.File;

import org.lwjgl.opengl.Display;

public class VoxelGetExample extends GuiInventoryEx {
	public GuiOptionsWidget		optionsWidget;
	public GuiButtonMiniDelete	deleteButton;
	
	public static void main(String[] args) throws Exception {
		int tickLimit = (args.length > 0 ? Integer.parseInt(args[0]) : 0);
		GameStart.createDisplay();
		GameStart game = new GameStart(new File(args.length > 1 ? args[1] : "target/voxelget-example"), true);
		game.minecraft.a(new VoxelGetExample());
		while(game.minecraft.s != null && !Display.isCloseRequested() && (tickLimit <= 0 || game.ticks < tickLimit)) {
			game.runFrame();
			Display.update();
			Display.sync(60);
		}
		Display.destroy();
		System.exit(0);
	}
	
	/** Makes the controls when the screen opens */
	@Override
	public void A_() {
		optionsWidget = new GuiOptionsWidget(g, 0, 0, 0, 180, 216, "VoxelGet options", this);
		optionsWidget.updatePosition(8, 8, true);
		deleteButton = new GuiButtonMiniDelete(this, m, "X", "Delete mode", 16, 20);
	}
	
	@Override
	public void c() {
		optionsWidget.updateWidget();
	}
	
	@Override
	public void a(int mouseX, int mouseY, float partialTicks) {
		e();
		deleteButton.drawButton(h - 28, 8, mouseX, mouseY);
		optionsWidget.drawWidget(g, mouseX, mouseY, partialTicks);
		deleteButton.postRender(mouseX, mouseY, 0, 0);
		optionsWidget.postRender(mouseX, mouseY, 0, 0);
	}
	
	@Override
	protected void a(int mouseX, int mouseY, int mouseButton) {
		if(deleteButton.mouseOver(mouseX, mouseY)) {
			deleteButton.setDeleting(!deleteButton.isDeleting());
		}
		optionsWidget.c(g, mouseX, mouseY);
	}
	
	@Override
	protected void b(int mouseX, int mouseY, int mouseButton) {
		optionsWidget.a(mouseX, mouseY);
	}
	
	@Override
	protected void a(char keyChar, int keyCode) {
		if(!optionsWidget.open || !optionsWidget.keyTyped(keyChar, keyCode)) {
			super.a(keyChar, keyCode);
		}
	}
}
