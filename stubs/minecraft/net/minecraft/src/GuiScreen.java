/*
 * Stand-in for the game's GuiScreen under its readable name; every screen (axr) extends it.
 */
package net.minecraft.src;

import unnamed.awx;

public abstract class GuiScreen extends awx
{
}
