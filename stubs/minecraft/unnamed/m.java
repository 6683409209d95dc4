/*
 * Stand-in for the game's crash report category: a list of details.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class m
{
	public final List<String> details = new ArrayList<String>();

	public void a(String name, Object value)
	{
		this.details.add(name + ": " + value);
	}
}
