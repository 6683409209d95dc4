/*
 * Stand-in for the game's lighting helper: a() turns the item lighting off.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public class avb
{
	public static void a()
	{
		GL11.glDisable(GL11.GL_LIGHTING);
		GL11.glDisable(GL11.GL_LIGHT0);
		GL11.glDisable(GL11.GL_LIGHT1);
		GL11.glDisable(GL11.GL_COLOR_MATERIAL);
	}
}
