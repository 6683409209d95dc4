/*
 * Receives the messages of the short codes it subscribed to. A ClassCastException thrown by
 * receiveMessage (data of an unexpected type) is handed to receiveMessageClassCastFailure.
 */
package com.evterex.voxelpacket.common.interfaces;

import com.evterex.voxelpacket.common.VoxelMessage;

public interface IVoxelMessageSubscriber
{
    public void receiveMessage(IVoxelMessagePublisher publisher, VoxelMessage message);

    public void receiveMessageClassCastFailure(IVoxelMessagePublisher publisher, VoxelMessage message, ClassCastException ex);
}
