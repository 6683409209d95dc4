/*
 * Client mod that keeps a set of 3D regions received from the server and draws them each frame.
 * After init completes it subscribes to four message short codes: VTHASH sets the current seed
 * string, VVREGN creates or updates a region keyed by its integer id, VVHIDE fades one out and
 * VVDELE drops it. The regions table is shared by three paths: message handling, the tick hook
 * that advances each region's tween clock, and the post-entity render hook that draws every region
 * with the current seed. Logging in clears both the seed and all regions.
 */
package com.evterex.voxelvis;

import com.mumfrey.liteloader.InitCompleteListener;
import com.mumfrey.liteloader.LoginListener;
import com.mumfrey.liteloader.PostRenderListener;
import com.mumfrey.liteloader.core.LiteLoader;
import com.evterex.voxelpacket.client.VoxelPacketClient;
import com.evterex.voxelpacket.common.VoxelMessage;
import com.evterex.voxelpacket.common.interfaces.IVoxelMessagePublisher;
import com.evterex.voxelpacket.common.interfaces.IVoxelMessageSubscriber;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Map;

import net.minecraft.client.Minecraft;

import unnamed.dz;
import unnamed.ej;

public class LiteModVoxelVis implements InitCompleteListener, LoginListener, PostRenderListener, IVoxelMessageSubscriber
{
	private String seed = "";
	
	/**
	 * Maps an Integer region id to a VisualiserRegion3D; being a Hashtable, each single put, get
	 * and remove is synchronized.
	 */
	private Map regions = new Hashtable();
        
        @Override
	public String getName()
	{
		return "VoxelVisualiser";
	}
	
        @Override
	public String getVersion()
	{
		return "0.2.1";
	}
	
        @Override
	public void init()
	{
	}
	
        @Override
	public void onInitCompleted(Minecraft minecraft, LiteLoader loader)
	{
            VoxelPacketClient.getInstance().subscribe(this, "VTHASH");
            VoxelPacketClient.getInstance().subscribe(this, "VVREGN");
            VoxelPacketClient.getInstance().subscribe(this, "VVHIDE");
            VoxelPacketClient.getInstance().subscribe(this, "VVDELE");
	}

        @Override
	public void onTick(Minecraft minecraft, float partialTicks, boolean inGame, boolean clock)
	{
            // Regions count only whole ticks, on calls where clock is set; the fraction of a tick
            // comes from partialTicks at render time.
            if (clock)
            {
                for (VisualiserRegion3D region : (Collection<VisualiserRegion3D>)regions.values())
                {
                    region.onTick();
                }
            }
	}

        @Override
        public void onLogin(ej netHandler, dz loginPacket)
        {
            // A new connection starts empty, so regions from a previous server are not drawn.
            this.seed = "";
            this.regions.clear();
        }
        
        @Override
	public void onPostRenderEntities(float partialTicks)
	{			
            for (VisualiserRegion3D region : (Collection<VisualiserRegion3D>)regions.values())
            {
                region.render(this.seed, partialTicks);
            }
	}

        @Override
        public void onPostRender(float partialTicks)
        {
        }
        
        @Override
        public void receiveMessage(IVoxelMessagePublisher publisher, VoxelMessage message)
        {
            if (message.hasShortCode("VTHASH"))
            {
                this.seed = (String)message.data();
            }
            else if (message.hasShortCode("VVREGN"))
            {
                RegionReplicationInfo info = (RegionReplicationInfo)message.data();
                
                // A null payload is ignored. The first message for an id creates the region and
                // later ones update it in place, so its box tweens from the old extents to the new
                // ones.
                if (info != null)
                {
                    Integer regionId = info.id;
                    VisualiserRegion3D region = (VisualiserRegion3D)this.regions.get(regionId);
                    if (region == null)
                    {
                        region = new VisualiserRegion3D();
                        this.regions.put(regionId, region);
                    }
                    
                    region.setDetails(info);
                }
            }
            else if (message.hasShortCode("VVHIDE"))
            {
                // Hiding keeps the region in the table, so it fades out and a later VVREGN can
                // show it again; VVDELE below removes it at once with no fade.
                Integer regionId = (Integer)message.data();
                VisualiserRegion3D region = (VisualiserRegion3D)this.regions.get(regionId);
                
                if (region != null)
                {
                    region.setVisible(false);
                }
            }
            else if (message.hasShortCode("VVDELE"))
            {
                Integer regionId = (Integer)message.data();
                this.regions.remove(regionId);
            }
        }
        
        @Override
        public void receiveMessageClassCastFailure(IVoxelMessagePublisher publisher, VoxelMessage message, ClassCastException ex)
        {
        }
        
        public String getSeed()
        {
            return this.seed;
        }

}
