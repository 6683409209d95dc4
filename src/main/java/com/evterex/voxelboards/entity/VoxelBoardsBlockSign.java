/*
 * Sets up a sign block whose tile entity is VoxelBoardsTileEntitySign. Each time b creates one, it
 * spawns an EntityCollisionProxy for it in the same world and links the two, so the sign can later
 * remove the proxy.
 */
package com.evterex.voxelboards.entity;

import com.evterex.voxelboards.LiteModVoxelBoards;

import unnamed.aab;
import unnamed.aol;
import unnamed.apa;
import unnamed.aqp;

public class VoxelBoardsBlockSign extends aol {

    private LiteModVoxelBoards mod;

    public VoxelBoardsBlockSign(int id, boolean isStanding, LiteModVoxelBoards mod) {

        super(id, VoxelBoardsTileEntitySign.class, isStanding);

        this.mod = mod;

    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public VoxelBoardsBlockSign initProperties() {

        this.c(1.0F);
        this.a(apa.g);
        this.c("sign");
        this.D();

        return this;

    }

    @Override
    public aqp b(aab world) {

        aqp tileEntitySign = super.b(world);

        if(tileEntitySign instanceof VoxelBoardsTileEntitySign) {

            VoxelBoardsTileEntitySign sign = (VoxelBoardsTileEntitySign) tileEntitySign;

            // Create collision proxy.
            EntityCollisionProxy proxy = new EntityCollisionProxy(sign, world, this.mod);

            world.d(proxy);

            sign.setCollisionProxy(proxy);

        }

        return tileEntitySign;

    }

}
