/*
 * Stand-in for the game's render manager (a): the render engine (e) and one renderer for each
 * entity class; a lookup walks up the superclasses. a(entity, ...) draws an entity.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.src.EntityDragon;
import net.minecraft.src.EntityWither;
import net.minecraft.src.ModelBase;

public class bgy
{
	public static bgy a = new bgy();

	public bge e;
	public Map entityRenderMap = new HashMap();
	/** Where the viewer stands this frame. */
	public double viewerX, viewerY, viewerZ;

	private bgy()
	{
		this.entityRenderMap.put(mp.class, new bgz()
		{
			@Override
			public void a(mp entity, double x, double y, double z, float yaw, float partialTicks) {}
		});
		this.entityRenderMap.put(ng.class, new bho(new ModelBase(), 0.5F));
		this.entityRenderMap.put(sm.class, new bie());
		this.entityRenderMap.put(sq.class, new bht());
		this.entityRenderMap.put(EntityDragon.class, new bgw());
		this.entityRenderMap.put(EntityWither.class, new big());
		for (Object renderer : this.entityRenderMap.values())
		{
			((bgz)renderer).a(this);
		}
	}

	public bgz getEntityRenderer(Class entityClass)
	{
		bgz renderer = (bgz)this.entityRenderMap.get(entityClass);
		if (renderer == null && entityClass != mp.class)
		{
			renderer = this.getEntityRenderer(entityClass.getSuperclass());
		}
		return renderer;
	}

	public void a(mp entity, double x, double y, double z, float yaw, float partialTicks)
	{
		bgz renderer = this.getEntityRenderer(entity.getClass());
		if (renderer != null) renderer.a(entity, x, y, z, yaw, partialTicks);
	}

	/** Draws an entity where it stands this frame, relative to the viewer. */
	public void renderEntity(mp entity, float partialTicks)
	{
		double x = entity.r + (entity.u - entity.r) * partialTicks;
		double y = entity.s + (entity.v - entity.s) * partialTicks;
		double z = entity.t + (entity.w - entity.t) * partialTicks;
		this.a(entity, x - this.viewerX, y - this.viewerY, z - this.viewerZ, entity.rotationYaw, partialTicks);
	}
}
