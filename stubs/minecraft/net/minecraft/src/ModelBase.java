/*
 * Stand-in for the game's model base: draws an entity as a box of its size with GL11.
 */
package net.minecraft.src;

import org.lwjgl.opengl.GL11;

import unnamed.mp;

public class ModelBase
{
	public void render(mp entity, float partialTicks)
	{
		float halfWidth = entity.O / 2.0F;
		GL11.glBegin(GL11.GL_LINE_LOOP);
		GL11.glVertex3f(-halfWidth, 0.0F, 0.0F);
		GL11.glVertex3f(-halfWidth, entity.P, 0.0F);
		GL11.glVertex3f(halfWidth, entity.P, 0.0F);
		GL11.glVertex3f(halfWidth, 0.0F, 0.0F);
		GL11.glEnd();
	}
}
