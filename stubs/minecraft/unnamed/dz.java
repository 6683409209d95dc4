/*
 * Stand-in for the game's login packet.
 */
package unnamed;

import net.minecraft.src.Packet1Login;

public class dz extends Packet1Login
{
}
