/*
 * Places an invisible entity over each sign so the sign can be hit and clicked. Each tick, l_
 * reads the board size from the linked VoxelBoardsTileEntitySign and passes the centre of the
 * sign's block to a, and b builds a thin box that faces the sign's yaw. Left hits from a player
 * and right clicks on a VoxelBoards sign are passed to the mod, and both handlers return false.
 * VoxelBoardsBlockSign creates the proxy and the sign removes it.
 */
package com.evterex.voxelboards.entity;

import com.evterex.voxelboards.LiteModVoxelBoards;

import unnamed.aab;
import unnamed.bs;
import unnamed.mg;
import unnamed.mp;
import unnamed.sq;

public class EntityCollisionProxy extends mp {

    private LiteModVoxelBoards mod;

    private VoxelBoardsTileEntitySign signEntity;
    /**
     * Depth of the box, in blocks, along the axis the sign faces.
     */
    private float thickness = 0.2F;

    public EntityCollisionProxy(VoxelBoardsTileEntitySign signEntity, aab world, LiteModVoxelBoards mod)
    {
        super(world);
        this.signEntity = signEntity;

        // Starting values before the first tick: O and P give a 0.2 by 1 box, and with N and X at
        // zero, b puts the bottom of the box at the given y.
        this.O = 0.2F;
        this.P = 1.0F;
        this.N = 0.0F;
        this.X = 0.0F;

        this.mod = mod;

    }

    /**
     * These three overrides are empty and do not call super, so nothing happens through them.
     */
    protected void a() {

    }
    
    protected void a(bs nbt) {
        
    }
    
    protected void b(bs nbt) {
        
    }
    
    public VoxelBoardsTileEntitySign getSign() {

        return this.signEntity;

    }

    @Override
    public void l_() {

        super.l_();


        // Nothing is resized or placed here while the mod is inactive or no sign is linked.
        if(this.signEntity != null && mod.isActive()) {


            if(this.signEntity.isVoxelBoardsSign()) {


                // Board sizes arrive clamped to 2..16, so a 4x3 board sets P to 3 and O to 4,
                // which b uses as the height and width of the box.
                this.P = this.signEntity.getHeight();
                this.O = this.signEntity.getWidth();


            } else {


                // Only have a VERY small clickable area
                this.P = 1.0F;
                // Ordinary signs only get a narrow 0.25-wide strip.
                this.O= 0.25F;


            }


            // Get into place.
            this.a(this.signEntity.l + 0.5D, this.signEntity.m, this.signEntity.n + 0.5D, 0.0F, 0.0F);


        }

    }
    
    @Override
    public void b(double xPosition, double yPosition, double zPosition) {
        super.b(xPosition, yPosition, zPosition);

        if(this.signEntity != null) {

            float yaw = this.signEntity.getYaw();

            // With N and X at zero, the box runs from y up to y + P.
            double height = yPosition - this.N + this.X;
            double maxHeight = height + this.P;

            // An offset of zero starts the box right on the position.
            double depthOffset = 0.0D;

            // Yaw picks the side: below 90 is south, 90 to 179 west, 180 to 269 north, and the
            // rest east. For example, yaw 0 with x = 10.5 and O = 4 gives a box from x 10 to 14
            // and from z to z + 0.2.
            if(yaw < 90.0F) {

                // South

                this.E.b(xPosition - 0.5D    , height, zPosition + depthOffset,
                        xPosition - 0.5D + this.O, maxHeight, zPosition + depthOffset + this.thickness);

            } else if(yaw < 180.0F) {

                // West
                this.E.b(xPosition - depthOffset - this.thickness, height, zPosition - 0.5D,
                        xPosition - depthOffset                 , maxHeight, zPosition - 0.5D + this.O);

            } else if(yaw < 270.0F) {

                // North

                this.E.b(xPosition + 0.5D - this.O, height, zPosition - depthOffset - this.thickness,
                    xPosition + 0.5D    , maxHeight, zPosition - depthOffset);

            } else {

                // East

                this.E.b(xPosition + depthOffset              , height, zPosition + 0.5D - this.O,
                        xPosition + depthOffset + this.thickness, maxHeight, zPosition + 0.5D);

            }

        }

    }
    
    /**
     * True only for an active mod with a linked VoxelBoards sign.
     */
    public boolean K() {

        return this.mod.isActive() && this.signEntity != null && this.signEntity.isVoxelBoardsSign();

    }

    public float X() {

        return 0.0F;

    }

    @Override
    public boolean a(mg damagesource, int amount) {

        // On a VoxelBoards sign, a hit from any source other than mg.i is consumed. A player hit
        // is reported as a click, and false is returned without calling super.
        if(damagesource != mg.i && this.signEntity != null && this.signEntity.isVoxelBoardsSign()) {
            
            if(damagesource.o.equals("player") && mod != null) {
                
                mod.signClicked(this.signEntity);
                
            }
            
            return false;
            
        } else

            return super.a(damagesource, amount);

    }

    /**
     * Forwards a right click on a VoxelBoards sign to the mod and returns false in every case.
     */
    public boolean a_(sq player) {

        if(this.signEntity != null && this.signEntity.isVoxelBoardsSign()) {

            this.mod.signRightClicked(this.signEntity);

        }

        return false;

    }

}
