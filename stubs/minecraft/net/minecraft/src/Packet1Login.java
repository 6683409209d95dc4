/*
 * Stand-in for the game's login packet under its readable name; dz extends it.
 */
package net.minecraft.src;

public abstract class Packet1Login
{
}
