/*
 * Stand-in for the game's client player: the net handler it sends through (a) and the chat it
 * has been shown.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class bfj extends sq
{
	public bdk a;
	public List<String> chat = new ArrayList<String>();

	public bfj(aab world, bdk sendQueue)
	{
		super(world);
		this.a = sendQueue;
	}

	public void addChatMessage(String message)
	{
		this.chat.add(message);
	}
}
