/*
 * Stand-in for the game's world provider: the table of brightness for each light level.
 */
package net.minecraft.src;

public class WorldProvider
{
	public float[] lightBrightnessTable = new float[16];

	public WorldProvider()
	{
		this.generateLightBrightnessTable();
	}

	public void generateLightBrightnessTable()
	{
		for (int level = 0; level <= 15; level++)
		{
			float dark = 1.0F - level / 15.0F;
			this.lightBrightnessTable[level] = (1.0F - dark) / (dark * 3.0F + 1.0F) * 0.95F + 0.05F;
		}
	}
}
