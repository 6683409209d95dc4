/*
 * Stand-in for the game's local server: the world's folder name (K), whether it runs (m), and the
 * world time it advances each tick on a thread named "Server thread", set through the world's info
 * the way server time updates reach the client.
 */
package net.minecraft.src;

import unnamed.aab;

public class IntegratedServer
{
	private final String worldName;
	private long worldTime;

	public IntegratedServer(String worldName, long worldTime)
	{
		this.worldName = worldName;
		this.worldTime = worldTime;
	}

	public boolean m()
	{
		return true;
	}

	public String K()
	{
		return this.worldName;
	}

	/** Advances the server's world time by one tick and sends it to the client's world. */
	public void tick(final aab clientWorld)
	{
		final long time = ++this.worldTime;
		Thread serverThread = new Thread("Server thread")
		{
			@Override
			public void run()
			{
				clientWorld.M().c(time);
			}
		};
		serverThread.start();
		try
		{
			serverThread.join();
		}
		catch (InterruptedException ex) {}
	}
}
