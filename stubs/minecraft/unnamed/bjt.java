/*
 * Stand-in for the game's texture pack: its name (c) and its files (a).
 */
package unnamed;

import java.io.InputStream;

public interface bjt
{
	public String c();

	public InputStream a(String path);
}
