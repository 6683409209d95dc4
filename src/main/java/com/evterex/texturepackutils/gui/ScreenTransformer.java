/*
 * Abstract base for objects that change an existing screen. Subclasses must implement transform().
 * Every lifecycle hook receives the screen it acts on and does nothing by default.
 * setWorldAndResolution() returns false unless overridden.
 */
package com.evterex.texturepackutils.gui;

import java.util.ArrayList;

import net.minecraft.client.Minecraft;

import unnamed.GuiScreenTransformer;
import unnamed.awg;
import unnamed.axr;

public abstract class ScreenTransformer
{
    /**
     * These fields are public and have no initialiser, so they start null until a subclass or
     * caller assigns them.
     */
    public ArrayList controlList;
    
    public awg selectedButton;
    
    public GuiScreenTransformer parentScreen;
    
    public abstract void transform(GuiScreenTransformer parentScreen, axr guiScreen);

    public void preInitGui(axr guiScreen)
    {
    }

    public void postInitGui(axr guiScreen)
    {
    }

    public void onGuiClosed(axr guiScreen)
    {
    }

    /**
     * The default returns false. Subclasses return their own boolean from here.
     */
    public boolean setWorldAndResolution(axr guiScreen, Minecraft minecraft, int width, int height)
    {
        return false;
    }

    public void updateScreen(axr guiScreen)
    {
    }

    public void actionPerformed(axr guiScreen, awg button)
    {
    }

    public void preDrawScreen(axr guiScreen, int mouseX, int mouseY, float partialTick)
    {
    }

    public void postDrawScreen(axr guiScreen, int mouseX, int mouseY, float partialTick)
    {
    }

}
