/*
 * Stand-in for the game's key binding: its description, key code (d), whether the key is down (e)
 * and presses not yet taken (c()). The host sets the state of every binding from keyboard events
 * (a(keyCode, down)), matching each binding's key code at the time of the event.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ava
{
	private static final List<ava> bindings = new ArrayList<ava>();

	public String description;
	public int d;
	public boolean e;
	private int presses = 0;

	public ava(String description, int keyCode)
	{
		this.description = description;
		this.d = keyCode;
		bindings.add(this);
	}

	public static void a(int keyCode, boolean down)
	{
		for (ava binding : bindings)
		{
			if (binding.d == keyCode)
			{
				binding.e = down;
				if (down) binding.presses++;
			}
		}
	}

	/** Takes one press, if any. */
	public boolean c()
	{
		if (this.presses == 0) return false;
		this.presses--;
		return true;
	}
}
