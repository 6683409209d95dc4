/*
 * A renderer for sj entities built on bho and the pony model from PMAPI.newPonyAdv, as
 * RenderPonyVillager is for villagers. It binds the pony zombie texture, and renderZombie copies each
 * zombie's pony traits from the pony registry into the shared model before delegating to bho.
 */
package com.solrotro.minelpzombies.mod;

import com.solrotro.minelp.ModelPlayer;
import com.solrotro.minelp.PMAPI;
import com.solrotro.minelp.Pony;

import unnamed.bho;
import unnamed.ng;
import unnamed.sj;

public class RenderPonyZombie extends bho
{
	protected ModelPlayer zombieModel = PMAPI.newPonyAdv.model;

	public RenderPonyZombie()
	{
		super(PMAPI.newPonyAdv.model, PMAPI.newPonyAdv.shadowsize);
	}

	protected void a(ng entity)
	{
		a("/mob/zombie_pony.png");
	}

	public void renderZombie(sj zombie, double x, double y, double z, float yaw, float partialTicks)
	{
		// The model is shared with the villager renderer, so every trait is rewritten on each call.
		Pony thePony = Pony.getPonyFromRegistry(zombie, b.e);
		zombieModel.issneak = false;
		zombieModel.isFlying = false;
		zombieModel.isPegasus = thePony.isPegasus();
		zombieModel.isUnicorn = thePony.isUnicorn();
		zombieModel.isMale = thePony.isMale();
		zombieModel.glowColor = thePony.glowColor();
		zombieModel.wantTail = thePony.wantTail();
		zombieModel.isVillager = false;
		zombieModel.villagerProfession = thePony.villagerProfession();
		super.a(zombie, x, y, z, yaw, partialTicks);
	}

	protected void a(ng entity, float partialTicks)
	{
		// Grown size, whatever size a villager drawn before left in the shared model.
		this.zombieModel.size = 1;
	}

	@Override
	public void a(ng entity, double x, double y, double z, float yaw, float partialTicks)
	{
		this.renderZombie((sj)entity, x, y, z, yaw, partialTicks);
	}
}
