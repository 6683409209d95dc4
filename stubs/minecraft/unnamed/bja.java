/*
 * Stand-in for the game's sign renderer: draws a sign's board and its four lines.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

import net.minecraft.src.TileEntitySpecialRenderer;

public class bja extends TileEntitySpecialRenderer
{
	@Override
	public void a(aqp tileEntity, double x, double y, double z, float partialTicks)
	{
		this.a((aqm)tileEntity, x, y, z, partialTicks);
	}

	public void a(aqm sign, double x, double y, double z, float partialTicks)
	{
		// Draws no board, unlike the game, which renders the sign model too.
		GL11.glPushMatrix();
		GL11.glTranslated(x + 0.5D, y + 0.75D, z + 0.5D);
		GL11.glScalef(0.016F, -0.016F, 0.016F);
		for (int line = 0; line < sign.a.length; line++)
		{
			String text = sign.a[line];
			this.b().b(text, -this.b().a(text) / 2, line * 10 - sign.a.length * 5, 0);
		}
		GL11.glPopMatrix();
	}
}
