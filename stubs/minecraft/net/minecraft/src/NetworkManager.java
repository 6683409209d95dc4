/*
 * Stand-in for the game's network connection: c() is the server's address.
 */
package net.minecraft.src;

import java.net.SocketAddress;

public class NetworkManager
{
	private final SocketAddress address;

	public NetworkManager(SocketAddress address)
	{
		this.address = address;
	}

	public SocketAddress c()
	{
		return this.address;
	}
}
