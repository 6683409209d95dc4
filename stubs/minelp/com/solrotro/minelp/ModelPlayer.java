/*
 * Stand-in for the pony mod's pony model: the traits a renderer copies into it before each draw and
 * its size (0 a child, 1 grown). It draws the entity's box, at half size for a child.
 */
package com.solrotro.minelp;

import net.minecraft.src.ModelBase;

import org.lwjgl.opengl.GL11;

import unnamed.mp;

public class ModelPlayer extends ModelBase
{
	public boolean issneak;
	public boolean isFlying;
	public boolean isPegasus;
	public boolean isUnicorn;
	public boolean isMale;
	public int glowColor;
	public boolean wantTail;
	public boolean isVillager;
	public int villagerProfession;
	public int size = 1;

	@Override
	public void render(mp entity, float partialTicks)
	{
		GL11.glPushMatrix();
		if (this.size == 0) GL11.glScalef(0.5F, 0.5F, 0.5F);
		super.render(entity, partialTicks);
		GL11.glPopMatrix();
	}
}
