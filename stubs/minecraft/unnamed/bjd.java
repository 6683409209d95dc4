/*
 * Stand-in for the game's tile entity renderer (a): a private map (m) from tile entity class to
 * its renderer, looked up up the superclasses, and the font its renderers draw text with.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.src.TileEntitySpecialRenderer;

public class bjd
{
	/** Set when the game makes its one TileEntityRenderer.instance. */
	public static bjd a;

	private Map m = new HashMap();

	protected bjd()
	{
		a = this;
		this.m.put(aqm.class, new bja());
		this.m.put(net.minecraft.src.TileEntityMobSpawner.class, new biy());
		for (Object renderer : this.m.values())
		{
			((TileEntitySpecialRenderer)renderer).a(this);
		}
	}

	public awv getFontRenderer()
	{
		return Minecraft.x().q;
	}

	public TileEntitySpecialRenderer getSpecialRenderer(Class tileEntityClass)
	{
		TileEntitySpecialRenderer renderer = (TileEntitySpecialRenderer)this.m.get(tileEntityClass);
		if (renderer == null && tileEntityClass != aqp.class)
		{
			renderer = this.getSpecialRenderer(tileEntityClass.getSuperclass());
		}
		return renderer;
	}

	/** Draws a tile entity where it stands, relative to the viewer. */
	public void renderTileEntity(aqp tileEntity, float partialTicks)
	{
		TileEntitySpecialRenderer renderer = this.getSpecialRenderer(tileEntity.getClass());
		if (renderer != null)
		{
			bgy renderManager = bgy.a;
			renderer.a(tileEntity, tileEntity.l - renderManager.viewerX, tileEntity.m - renderManager.viewerY, tileEntity.n - renderManager.viewerZ, partialTicks);
		}
	}
}
