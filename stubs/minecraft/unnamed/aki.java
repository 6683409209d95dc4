/*
 * Stand-in for the game's save format: a(worldName, ...) gives the save handler of a world.
 */
package unnamed;

import java.io.File;

public class aki
{
	private final File savesDir;

	public aki(File savesDir)
	{
		this.savesDir = savesDir;
	}

	public ajt a(String worldName, boolean createPlayersDir)
	{
		return new ajt(new File(this.savesDir, worldName));
	}
}
