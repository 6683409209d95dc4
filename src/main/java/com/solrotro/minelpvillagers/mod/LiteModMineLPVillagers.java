/*
 * A LiteLoader mod that registers a RenderPonyVillager for sm entities once initialisation
 * completes, but only when Pony.ponyVillagers is nonzero. init runs Pony.init() first, so the
 * later checks read Pony state after it has been set up. On each tick, a raised
 * Pony.villagersNeedDisabling flag swaps a bie renderer back in and clears the shared
 * pony-villager state.
 */
package com.solrotro.minelpvillagers.mod;

import com.solrotro.minelp.Pony;
import com.mumfrey.liteloader.InitCompleteListener;
import com.mumfrey.liteloader.core.LiteLoader;
import com.mumfrey.liteloader.util.ModUtilities;

import net.minecraft.client.Minecraft;

import unnamed.bie;
import unnamed.sm;

public class LiteModMineLPVillagers implements InitCompleteListener
{
    @Override
    public String getName()
        {
            return "MineLPVillagers";
        }

        @Override
        public String getVersion()
        {
            return "1.5.2.3";
        }

        @Override
        public void init()
        {
            Pony.init();

            if (Pony.ponyVillagers == 0) return;
        }

        @Override
        public void onTick(Minecraft minecraft, float partialTicks, boolean inGame, boolean clock)
        {
			if (Pony.villagersNeedDisabling)
			{
				ModUtilities.addRenderer(sm.class, new bie());
				System.out.println("[Mine Little Pony] Villagers are no longer ponies (did you install the pony villager textures correctly?).");
				// Clearing the flag makes the swap happen once per request instead of
				// re-registering a renderer on every tick.
				Pony.villagersNeedDisabling = false;
				// Zeroing the shared setting records in Pony that pony villagers are now off.
				Pony.ponyVillagers = 0;
			}
        }

        @Override
        public void onInitCompleted(Minecraft minecraft, LiteLoader loader)
        {
            if (Pony.ponyVillagers == 0) return;
            ModUtilities.addRenderer(sm.class, new RenderPonyVillager());
            System.out.println("[Mine Little Pony] Villagers are now ponies.");
        }
}
