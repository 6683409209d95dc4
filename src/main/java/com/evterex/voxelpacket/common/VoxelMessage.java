/*
 * One message between server and client: a short code naming what it is (VTHASH, VVREGN, VBURL,
 * ...) and one data object (null, a String, an Integer or a RegionReplicationInfo). It is
 * Serializable so the packet client can carry it with Java serialization.
 */
package com.evterex.voxelpacket.common;

import java.io.Serializable;

public class VoxelMessage implements Serializable
{
    private static final long serialVersionUID = 1L;

    public final String shortCode;
    private final Object data;

    public VoxelMessage(String shortCode, Object data)
    {
        this.shortCode = shortCode;
        this.data = data;
    }

    public boolean hasShortCode(String shortCode)
    {
        return this.shortCode.equals(shortCode);
    }

    public Object data()
    {
        return this.data;
    }
}
