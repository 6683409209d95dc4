/*
 * Stand-in for the game's player: its inventory (bK).
 */
package unnamed;

import net.minecraft.src.InventoryPlayer;

public abstract class sq extends ng
{
	public InventoryPlayer bK = new InventoryPlayer();

	public sq(aab world)
	{
		super(world);
	}
}
