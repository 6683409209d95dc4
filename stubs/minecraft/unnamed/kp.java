/*
 * Stand-in for the game's download listener: a(file) is called when a download has finished.
 */
package unnamed;

import java.io.File;

public interface kp
{
	public void a(File file);
}
