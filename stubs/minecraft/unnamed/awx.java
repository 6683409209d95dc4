/*
 * Stand-in for the game's Gui base: z level (j), filled rectangles (a), horizontal (a) and
 * vertical (b) lines, and text drawn left-aligned (b) or centred (a).
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public class awx
{
	protected float j = 0.0F;

	protected void a(int x1, int x2, int y, int colour)
	{
		if (x2 < x1)
		{
			int swap = x1;
			x1 = x2;
			x2 = swap;
		}
		a(x1, y, x2 + 1, y + 1, colour);
	}

	protected void b(int x, int y1, int y2, int colour)
	{
		if (y2 < y1)
		{
			int swap = y1;
			y1 = y2;
			y2 = swap;
		}
		a(x, y1 + 1, x + 1, y2, colour);
	}

	public static void a(int x1, int y1, int x2, int y2, int colour)
	{
		GL11.glDisable(GL11.GL_TEXTURE_2D);
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glColor4f((colour >> 16 & 255) / 255.0F, (colour >> 8 & 255) / 255.0F, (colour & 255) / 255.0F, (colour >>> 24) / 255.0F);
		GL11.glBegin(GL11.GL_QUADS);
		GL11.glVertex2f(Math.min(x1, x2), Math.max(y1, y2));
		GL11.glVertex2f(Math.max(x1, x2), Math.max(y1, y2));
		GL11.glVertex2f(Math.max(x1, x2), Math.min(y1, y2));
		GL11.glVertex2f(Math.min(x1, x2), Math.min(y1, y2));
		GL11.glEnd();
		GL11.glEnable(GL11.GL_TEXTURE_2D);
		GL11.glDisable(GL11.GL_BLEND);
	}

	public void a(awv font, String text, int x, int y, int colour)
	{
		font.a(text, x - font.a(text) / 2, y, colour);
	}

	public void b(awv font, String text, int x, int y, int colour)
	{
		font.a(text, x, y, colour);
	}
}
