/*
 * Stand-in for the game's tile entity renderer base: a(bjd) hands it the tile entity renderer, b()
 * is the font renderer, and a(aqp, ...) draws one tile entity.
 */
package net.minecraft.src;

import unnamed.aqp;
import unnamed.awv;
import unnamed.bjd;

public abstract class TileEntitySpecialRenderer
{
	protected bjd tileEntityRenderer;

	public void a(bjd tileEntityRenderer)
	{
		this.tileEntityRenderer = tileEntityRenderer;
	}

	public awv b()
	{
		return this.tileEntityRenderer.getFontRenderer();
	}

	public abstract void a(aqp tileEntity, double x, double y, double z, float partialTicks);
}
