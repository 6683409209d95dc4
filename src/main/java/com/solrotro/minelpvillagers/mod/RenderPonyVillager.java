/*
 * A renderer for sm entities built on bho and the pony model from PMAPI.newPonyAdv. The overloads
 * of a and c that take ng or mp cast to sm and forward to the villager-named methods, so bho's
 * rendering path runs through them. renderVillager copies each entity's pony traits into the
 * shared model before delegating to bho. preRenderVillager sets the model size and scales the
 * drawing.
 */
package com.solrotro.minelpvillagers.mod;

import com.solrotro.minelp.ModelPlayer;
import com.solrotro.minelp.PMAPI;
import com.solrotro.minelp.Pony;

import org.lwjgl.opengl.GL11;

import unnamed.bho;
import unnamed.mp;
import unnamed.ng;
import unnamed.sm;

public class RenderPonyVillager extends bho
{
	/**
	 * Reads the same PMAPI.newPonyAdv.model that the constructor hands to bho, so flags set on it
	 * reach the model the parent draws, provided that field still holds the same object.
	 */
	protected
    ModelPlayer villagerModel = PMAPI.newPonyAdv.model;
	public RenderPonyVillager()
	{
		super(PMAPI.newPonyAdv.model, PMAPI.newPonyAdv.shadowsize);
	}

    protected void a(ng entity)
    {
        // Values 0 to 4 each map to their own texture; any other value, including a negative one,
        // falls back to villager_pony.png.
        switch (((sm)entity).m()) {
            case 0: a("/mob/villager/farmer_pony.png"); break;
            case 1: a("/mob/villager/librarian_pony.png"); break;
            case 2: a("/mob/villager/priest_pony.png"); break;
            case 3: a("/mob/villager/smith_pony.png"); break;
            case 4: a("/mob/villager/butcher_pony.png"); break;
            default: a("/mob/villager/villager_pony.png"); break;
    	}
    }

    protected int shouldVillagerRenderPass(sm villager, int renderPass, float partialTicks)
    {
        return -1;
    }

    public void renderVillager(sm villager, double x, double y, double z, float yaw, float partialTicks)
    {
		// The model object is shared by every entity this renderer draws, so every trait is
		// rewritten on each call; otherwise values left by the previously drawn entity would carry
		// over.
		Pony thePony = Pony.getPonyFromRegistry(villager, b.e);
		// Sneak and flying are forced off regardless of the looked-up pony.
		villagerModel.issneak = false;
		villagerModel.isFlying = false;
        villagerModel.isPegasus = thePony.isPegasus();
        villagerModel.isUnicorn = thePony.isUnicorn();
        villagerModel.isMale = thePony.isMale();
        villagerModel.glowColor = thePony.glowColor();
        villagerModel.wantTail = thePony.wantTail();
        villagerModel.isVillager = true;
        villagerModel.villagerProfession = thePony.villagerProfession();
        super.a(villager, x, y, z, yaw, partialTicks);
    }

    protected void renderVillagerEquipedItems(sm villager, float partialTicks)
    {
        super.c(villager, partialTicks);
    }

    protected void preRenderVillager(sm villager, float partialTicks)
    {
        // 15/16 gives a uniform scale of 0.9375, applied after the size choice below.
        float scale = 15.0F / 16.0F;

        // When b() is negative, size becomes 0 and d becomes 0.25; when it is zero or more, size
        // becomes 1 and d becomes 0.5.
        if (villager.b() < 0)
        {
            this.villagerModel.size = 0;
            this.d = 0.25F;
        }
        else
        {
            this.villagerModel.size = 1;
            this.d = 0.5F;
        }

        GL11.glScalef(scale, scale, scale);
    }

	//
	///
	////    Force override methods and specify their type as sm for separate parent/child things.
	///
	//
	protected void a(ng entity, float partialTicks)
    {
        // The cast throws ClassCastException for any ng that is not an sm, so this renderer must
        // only be registered for sm.
        this.preRenderVillager((sm)entity, partialTicks);
    }

	protected int a(ng entity, int renderPass, float partialTicks)
    {
		return this.shouldVillagerRenderPass((sm)entity, renderPass, partialTicks);
    }

	@Override
    protected void c(ng entity, float partialTicks)
    {
		this.renderVillagerEquipedItems((sm)entity, partialTicks);
    }

	@Override
	public void a(ng entity, double x, double y, double z, float yaw, float partialTicks)
	{
		this.renderVillager((sm)entity, x, y, z, yaw, partialTicks);
	}

	/**
	 * The mp overload goes through the same sm cast and villager path as the ng one.
	 */
	public void a(mp entity, double x, double y, double z, float yaw, float partialTicks)
	{
		this.renderVillager((sm)entity, x, y, z, yaw, partialTicks);
	}
}
