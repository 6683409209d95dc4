/*
 * Stand-in for the game's item renderer: a(font, renderEngine, stack, x, y) draws an item's icon in
 * a GUI.
 */
package unnamed;

import net.minecraft.src.ItemStack;

public class bhi
{
	public void a(awv font, bge renderEngine, ItemStack stack, int x, int y)
	{
		if (stack == null) return;
		renderEngine.b("/gui/items.png");
		awx.a(x, y, x + 16, y + 16, 0xFF808080);
	}
}
