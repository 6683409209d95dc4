/*
 * Hands each received message to the subscribers of its short code, and sends messages to the
 * server.
 */
package com.evterex.voxelpacket.common.interfaces;

public interface IVoxelMessagePublisher
{
    public void subscribe(IVoxelMessageSubscriber subscriber, String shortCode);

    public void sendMessage(String shortCode, Object data);
}
