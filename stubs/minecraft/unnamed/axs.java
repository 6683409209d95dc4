/*
 * Stand-in for the game's scaled resolution: the screen size in GUI units (a() wide, b() high) at
 * a GUI scale of 2.
 */
package unnamed;

import net.minecraft.src.GameSettings;

public class axs
{
	private final int width;
	private final int height;

	public axs(GameSettings settings, int displayWidth, int displayHeight)
	{
		this.width = displayWidth / 2;
		this.height = displayHeight / 2;
	}

	public int a()
	{
		return this.width;
	}

	public int b()
	{
		return this.height;
	}
}
