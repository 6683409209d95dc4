/*
 * Stand-in for the game's net handler.
 */
package unnamed;

import net.minecraft.src.NetHandler;

public abstract class ej extends NetHandler
{
}
