/*
 * Stand-in for the game's NetClientHandler under its readable name; bdk extends it.
 */
package net.minecraft.src;

import unnamed.ej;

public abstract class NetClientHandler extends ej
{
}
