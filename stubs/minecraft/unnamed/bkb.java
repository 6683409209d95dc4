/*
 * Stand-in for one entry of a sound pool: its name (a) and where the sound is (b).
 */
package unnamed;

import java.net.URL;

public class bkb
{
	public String a;
	public URL b;

	public bkb(String name, URL url)
	{
		this.a = name;
		this.b = url;
	}
}
