/*
 * The slot list the texture pack screen gets in place of its own: it lists the packs and selects
 * the one clicked as the game's list does, and keeps a counter that advances on each clock tick
 * while a screen is open.
 */
package unnamed;

public class CustomGuiTexturePackSlot extends axt
{
	/**
	 * Clock ticks counted while a screen was open
	 */
	public static int updateCounter = 0;

	public CustomGuiTexturePackSlot(bjw parentScreen)
	{
		super(parentScreen);
	}

	public static void updateCounter()
	{
		CustomGuiTexturePackSlot.updateCounter++;
	}
}
