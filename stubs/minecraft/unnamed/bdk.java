/*
 * Stand-in for the client's net handler: its connection (f), the custom payloads sent to the
 * server (kept in sentPayloads), and custom payloads received, each handed to the listener
 * registered for its channel.
 */
package unnamed;

import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.src.NetClientHandler;
import net.minecraft.src.NetworkManager;

public class bdk extends NetClientHandler
{
	private static final Map<String, BiConsumer<String, byte[]>> channelListeners = new HashMap<String, BiConsumer<String, byte[]>>();

	private final NetworkManager netManager;
	public final List<Object[]> sentPayloads = new ArrayList<Object[]>();

	public bdk(SocketAddress serverAddress)
	{
		this.netManager = new NetworkManager(serverAddress);
	}

	public static void registerChannelListener(String channel, BiConsumer<String, byte[]> listener)
	{
		channelListeners.put(channel, listener);
	}

	public NetworkManager f()
	{
		return this.netManager;
	}

	public void sendCustomPayload(String channel, byte[] data)
	{
		this.sentPayloads.add(new Object[] { channel, data });
	}

	public void handleCustomPayload(String channel, byte[] data)
	{
		BiConsumer<String, byte[]> listener = channelListeners.get(channel);
		if (listener != null) listener.accept(channel, data);
	}
}
