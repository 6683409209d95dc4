/*
 * Stand-in for the game's save handler: the folder a world is saved in.
 */
package unnamed;

import java.io.File;

public class ajt
{
	private final File saveDirectory;

	public ajt(File saveDirectory)
	{
		this.saveDirectory = saveDirectory;
		saveDirectory.mkdirs();
	}

	protected File getSaveDirectory()
	{
		return this.saveDirectory;
	}
}
