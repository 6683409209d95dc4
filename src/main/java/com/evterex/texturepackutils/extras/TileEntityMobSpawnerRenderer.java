/*
 * Chooses how to draw a spawner from TexturePackManager.getSpawnerType. "default" defers to the
 * superclass and "none" draws nothing. Any other string goes to mv.a to build an entity, which is
 * cached per string and drawn spinning and scaled down inside the block.
 */
package com.evterex.texturepackutils.extras;

import com.evterex.texturepackutils.core.TexturePackManager;

import java.util.HashMap;
import java.util.Map;

import org.lwjgl.opengl.GL11;

import unnamed.aqj;
import unnamed.bgy;
import unnamed.biy;
import unnamed.mp;
import unnamed.mv;
import unnamed.zs;

public class TileEntityMobSpawnerRenderer extends biy
{
	/**
	 * Keyed by the exact type string. A null result is stored too, and since get then returns null
	 * again, creation is retried on each draw.
	 */
	private Map entityHashMap = new HashMap();

	@Override
	public void a(aqj tileentitymobspawner, double xPos, double yPos, double zPos, float partialTicks)
	{
		if (TexturePackManager.getSpawnerType().equalsIgnoreCase("default"))
		{
			super.a(tileentitymobspawner, xPos, yPos, zPos, partialTicks);
			return;
		}

		if (!TexturePackManager.getSpawnerType().equalsIgnoreCase("none"))
		{
			GL11.glPushMatrix();
			// Centres the drawing on the block in x and z. The matrix is popped at the end whether
			// or not an entity was made.
			GL11.glTranslatef((float) xPos + 0.5F, (float) yPos, (float) zPos + 0.5F);

			mp entity = (mp) this.entityHashMap.get(TexturePackManager.getSpawnerType());

			if (entity == null)
			{
				entity = mv.a(TexturePackManager.getSpawnerType(), null);
				this.entityHashMap.put(TexturePackManager.getSpawnerType(), entity);
			}

			if (entity != null)
			{
				zs par0MobSpawnerBaseLogic = tileentitymobspawner.a();
				entity.a(par0MobSpawnerBaseLogic.a());
				float scale = 0.4375F;
				// Moving up 0.4, rotating and moving back down makes the spin pivot 0.4 above the
				// base, and getSpawnerOffset then sets the final height.
				GL11.glTranslatef(0.0F, 0.4F, 0.0F);
				// The angle interpolates from d toward c by partialTicks and is then multiplied by
				// getSpawnerSpeed. For example, d=10, c=20, partialTicks=0.5 and speed 2 give (10
				// + 10 * 0.5) * 2 = 30 degrees.
				GL11.glRotatef((float) (par0MobSpawnerBaseLogic.d + (par0MobSpawnerBaseLogic.c - par0MobSpawnerBaseLogic.d) * partialTicks) * TexturePackManager.getSpawnerSpeed(), 0.0F, 1.0F, 0.0F);
				GL11.glTranslatef(0.0F, -0.4F + TexturePackManager.getSpawnerOffset(), 0.0F);
				GL11.glScalef(scale, scale, scale);
				entity.b(xPos, yPos, zPos, 0.0F, 0.0F);
				bgy.a.a(entity, 0.0D, 0.0D, 0.0D, 0.0F, partialTicks);
			}

			GL11.glPopMatrix();
		}
	}
}
