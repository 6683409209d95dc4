/*
 * Stand-in for the mod loader's RenderListener: the calls made while a frame is drawn.
 */
package com.mumfrey.liteloader;

import net.minecraft.src.GuiScreen;

public interface RenderListener
{
	public void onRender();

	public void onRenderGui(GuiScreen currentScreen);

	public void onRenderWorld();

	public void onSetupCameraTransform();
}
