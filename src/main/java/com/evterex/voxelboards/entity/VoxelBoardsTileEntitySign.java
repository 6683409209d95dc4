/*
 * Reads a sign's entries to decide whether it is a VoxelBoards sign and how to draw it. Index 0 of
 * a picks the type, index 2 holds the size as WxH with an optional @opacity, and index 3 may
 * contain hide, glow or wire. getYaw turns block metadata into a facing for EntityCollisionProxy,
 * and w_ removes the proxy that the block created.
 */
package com.evterex.voxelboards.entity;

import com.evterex.voxelboards.LiteModVoxelBoards;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;

import unnamed.apa;
import unnamed.aqm;

public class VoxelBoardsTileEntitySign extends aqm {

    private EntityCollisionProxy collisionProxy;

    /**
     * Matches text such as 4x3@50, meaning width 4, height 3 and 50 percent opacity. Any other
     * text gives the default values.
     */
    private Pattern sizePattern = Pattern.compile("^([0-9]{1,2})x([0-9]{1,2})(@[0-9]{1,3})?$");

    public void setCollisionProxy(EntityCollisionProxy collisionProxy) {

        this.collisionProxy = collisionProxy;

    }

    public boolean isVoxelBoardsSign() {

        return LiteModVoxelBoards.isValidSignType(this.a[0]);

    }

    public boolean isHidden() {

        // The length and null checks make signs with fewer than four entries, or a null fourth
        // entry, count as not hidden.
        return this.a.length > 3 && this.a[3] != null && this.a[3].contains("hide");

    }

    public boolean isGlowing() {

        return this.a.length > 3 && this.a[3] != null && this.a[3].contains("glow");

    }

    public boolean isWire() {

        return this.a.length > 3 && this.a[3] != null && this.a[3].contains("wire");

    }

    public boolean getMouseOver(Minecraft minecraft) {

        // Compares by identity, so only this sign's own proxy counts.
        return minecraft.y != null && minecraft.y.g != null && minecraft.y.g == this.collisionProxy;

    }

    public int getWidth() {

        Matcher matcher = this.sizePattern.matcher(this.a[2]);

        // Text that does not match gives the minimum of 2.
        if(!matcher.matches())
            return 2;

        // Clamped to 2..16, so 20x1 gives width 16 and height 2.
        return Math.min(Math.max(tryParseInt(matcher.group(1), 4), 2), 16);

    }

    public int getHeight() {

    	
        Matcher matcher = this.sizePattern.matcher(this.a[2]);

        if(!matcher.matches())
            return 2;

        return Math.min(Math.max(tryParseInt(matcher.group(2), 4), 2), 16);

    }

    public float getOpacity() {


        Matcher matcher = this.sizePattern.matcher(this.a[2]);

        if(!matcher.matches() || matcher.group(3) == null)
            return 1.0F;

        // Drops the @ and clamps to 10..100 percent, so @5 gives 0.1 and @50 gives 0.5.
        float opacity = Math.min(Math.max(tryParseInt(matcher.group(3).substring(1), 100), 10), 100);

        return opacity / 100.0F;

    }

    public float getYaw() {


        float yaw = 0.0F;

        // Uses the overridden p, so floor boards are already rounded to four directions.
        int blockMetaData = this.p();

        // Floor signs use 16 steps of 22.5 degrees, so metadata 4 gives 90. Wall metadata 5, 2 and
        // 4 map to fixed yaws, and any other value stays 0.
        if (this.q() == apa.aH) {
            // Floor
            yaw = blockMetaData * 360 / 16.0F;
        } else {
            // Wall
            if (blockMetaData == 5) {
                // East
                yaw = 270.0F;
            }

            if (blockMetaData == 2) {
                // North
                yaw = 180.0F;
            }

            if (blockMetaData == 4) {
                // West
                yaw = 90.0F;
            }
        }

        return yaw;

    }

    @Override
    public int p() {

        int metaData = super.p();

        // Rounds floor VoxelBoards metadata down to a multiple of 4, so 7 becomes 4 and boards
        // face only four ways.
        if(this.isVoxelBoardsSign() && this.q() == apa.aH)
            return (metaData / 4) * 4;

        return metaData;

    }

    private static int tryParseInt(String value, int defaultValue) {

        try {

            // Trims and removes commas before parsing, and any failure returns the default.
            return Integer.parseInt(value.trim().replaceAll(",", ""));

        } catch (Exception ex) {

            return defaultValue;

        }

    }

    @Override
    public void w_() {

        super.w_();

        // Clean up if the sign gets removed.
        if(this.collisionProxy != null) {

            this.collisionProxy.w();
            // Cleared so that a second call does not reach the same proxy again.
            this.collisionProxy = null;

        }

    }

}
