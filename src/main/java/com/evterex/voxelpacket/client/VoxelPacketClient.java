/*
 * The client end of VoxelPacket: one instance, its own publisher. Mods subscribe to message short
 * codes; a custom payload on the VoxelPacket channel decodes to a VoxelMessage that goes to each
 * subscriber of its short code, and sendMessage encodes one and sends it through the player's net
 * handler. Messages travel with Java serialization.
 */
package com.evterex.voxelpacket.client;

import com.evterex.common.AbstractionLayer;
import com.evterex.voxelpacket.common.VoxelMessage;
import com.evterex.voxelpacket.common.interfaces.IVoxelMessagePublisher;
import com.evterex.voxelpacket.common.interfaces.IVoxelMessageSubscriber;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.bdk;
import unnamed.bfj;

public class VoxelPacketClient implements IVoxelMessagePublisher
{
	public static final String CHANNEL = "VoxelPacket";

	private static VoxelPacketClient instance;

	private final Map<String, List<IVoxelMessageSubscriber>> subscribers = new HashMap<String, List<IVoxelMessageSubscriber>>();

	private VoxelPacketClient()
	{
		// The listener hands every payload on the channel to receivePayload of this one instance,
		// so the private constructor runs at most once through getInstance.
		bdk.registerChannelListener(CHANNEL, (channel, data) -> this.receivePayload(data));
	}

	/**
	 * Synchronized so that two threads asking at the same time cannot each build an instance and
	 * register the channel twice.
	 */
	public static synchronized VoxelPacketClient getInstance()
	{
		if (instance == null) instance = new VoxelPacketClient();
		return instance;
	}

	@Override
	public synchronized void subscribe(IVoxelMessageSubscriber subscriber, String shortCode)
	{
		List<IVoxelMessageSubscriber> codeSubscribers = this.subscribers.get(shortCode);
		if (codeSubscribers == null)
		{
			codeSubscribers = new ArrayList<IVoxelMessageSubscriber>();
			this.subscribers.put(shortCode, codeSubscribers);
		}
		// A subscriber added twice for the same code stays in the list once, so it gets each
		// message once.
		if (!codeSubscribers.contains(subscriber)) codeSubscribers.add(subscriber);
	}

	@Override
	public void sendMessage(String shortCode, Object data)
	{
		bfj player = AbstractionLayer.getPlayer();
		// With no player or no net handler, the message is dropped without any error.
		if (player != null && player.a != null)
		{
			player.a.sendCustomPayload(CHANNEL, encode(new VoxelMessage(shortCode, data)));
		}
	}

	private void receivePayload(byte[] payload)
	{
		VoxelMessage message = decode(payload);
		if (message == null) return;

		List<IVoxelMessageSubscriber> codeSubscribers;
		synchronized (this)
		{
			// The copy is taken under the lock and delivered outside it, so a subscriber may
			// subscribe during delivery without disturbing this loop; an unknown code gives an
			// empty list.
			codeSubscribers = new ArrayList<IVoxelMessageSubscriber>(this.subscribers.getOrDefault(message.shortCode, new ArrayList<IVoxelMessageSubscriber>()));
		}

		for (IVoxelMessageSubscriber subscriber : codeSubscribers)
		{
			try
			{
				// Only ClassCastException is caught here; any other exception stops delivery to
				// the remaining subscribers.
				subscriber.receiveMessage(this, message);
			}
			catch (ClassCastException ex)
			{
				subscriber.receiveMessageClassCastFailure(this, message, ex);
			}
		}
	}

	public static byte[] encode(VoxelMessage message)
	{
		try
		{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(message);
			// Closing flushes the object stream's buffered bytes into the array before toByteArray
			// reads it.
			out.close();
			return bytes.toByteArray();
		}
		catch (IOException ex)
		{
			// Writing to a byte array does not fail, so this comes from serialization itself, such
			// as a data object that is not Serializable.
			throw new IllegalArgumentException(ex);
		}
	}

	public static VoxelMessage decode(byte[] payload)
	{
		try
		{
			// Bad bytes, an unknown class or an object other than a VoxelMessage all end in the
			// catch, giving null, which receivePayload skips.
			return (VoxelMessage)new ObjectInputStream(new ByteArrayInputStream(payload)).readObject();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			return null;
		}
	}
}
