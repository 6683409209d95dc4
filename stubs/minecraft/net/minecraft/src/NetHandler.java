/*
 * Stand-in for the game's NetHandler under its readable name; ej extends it.
 */
package net.minecraft.src;

public abstract class NetHandler
{
}
