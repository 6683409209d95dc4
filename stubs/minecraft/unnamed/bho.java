/*
 * Stand-in for the game's living entity renderer: it binds the entity's texture (a(ng)), runs the
 * size callback (a(ng, float)), draws the model, the render passes (a(ng, int, float)) and the held
 * items (c(ng, float)).
 */
package unnamed;

import org.lwjgl.opengl.GL11;

import net.minecraft.src.ModelBase;

public class bho extends bgz
{
	protected ModelBase i;

	public bho(ModelBase model, float shadowSize)
	{
		this.i = model;
		this.d = shadowSize;
	}

	@Override
	public void a(mp entity, double x, double y, double z, float yaw, float partialTicks)
	{
		this.a((ng)entity, x, y, z, yaw, partialTicks);
	}

	public void a(ng entity, double x, double y, double z, float yaw, float partialTicks)
	{
		GL11.glPushMatrix();
		GL11.glTranslated(x, y, z);
		GL11.glRotatef(180.0F - yaw, 0.0F, 1.0F, 0.0F);
		this.a(entity);
		this.a(entity, partialTicks);
		this.i.render(entity, partialTicks);
		for (int pass = 0; pass < 4; pass++)
		{
			if (this.a(entity, pass, partialTicks) > 0) this.i.render(entity, partialTicks);
		}
		this.c(entity, partialTicks);
		GL11.glPopMatrix();
	}

	/** Binds the texture the entity is drawn with. */
	protected void a(ng entity)
	{
		this.a(entity.getTexture());
	}

	protected void a(ng entity, float partialTicks)
	{
	}

	protected int a(ng entity, int renderPass, float partialTicks)
	{
		return -1;
	}

	protected void c(ng entity, float partialTicks)
	{
	}
}
