/*
 * A LiteLoader mod that registers a RenderPonyZombie for sj entities once initialisation
 * completes, but only when Pony.ponyZombies is nonzero. init runs Pony.init() first, so that check
 * reads Pony state after setup. The tick handler does nothing.
 */
package com.solrotro.minelpzombies.mod;

import com.solrotro.minelp.Pony;
import com.mumfrey.liteloader.InitCompleteListener;
import com.mumfrey.liteloader.core.LiteLoader;
import com.mumfrey.liteloader.util.ModUtilities;

import net.minecraft.client.Minecraft;

import unnamed.sj;

public class LiteModMineLPZombies implements InitCompleteListener
{
    @Override
    public String getName()
        {
            return "MineLPZombies";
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

            if (Pony.ponyZombies == 0) return;
        }

        @Override
        public void onTick(Minecraft minecraft, float partialTicks, boolean inGame, boolean clock)
        {

        }

        @Override
        public void onInitCompleted(Minecraft minecraft, LiteLoader loader)
        {
            // When the setting is 0, no renderer is registered and no message is printed.
            if (Pony.ponyZombies == 0) return;
            ModUtilities.addRenderer(sj.class, new RenderPonyZombie());
            System.out.println("[Mine Little Pony] Zombies are now ponies.");
        }
}
