/*
 * Stand-in for the game's spawner renderer: draws the spawner's mob turning inside it.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

import net.minecraft.src.TileEntitySpecialRenderer;

public class biy extends TileEntitySpecialRenderer
{
	@Override
	public void a(aqp tileEntity, double x, double y, double z, float partialTicks)
	{
		this.a((aqj)tileEntity, x, y, z, partialTicks);
	}

	public void a(aqj spawner, double x, double y, double z, float partialTicks)
	{
		zs logic = spawner.a();
		mp entity = mv.a(logic.mobName, logic.a());
		// This stub's entity list knows four names; any other draws nothing, unlike the game.
		if (entity == null) return;
		GL11.glPushMatrix();
		GL11.glTranslatef((float)x + 0.5F, (float)y, (float)z + 0.5F);
		GL11.glRotatef((float)(logic.d + (logic.c - logic.d) * partialTicks) * 10.0F, 0.0F, 1.0F, 0.0F);
		GL11.glScalef(0.4375F, 0.4375F, 0.4375F);
		bgy.a.a(entity, 0.0D, 0.0D, 0.0D, 0.0F, partialTicks);
		GL11.glPopMatrix();
	}
}
