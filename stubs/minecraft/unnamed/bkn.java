/*
 * Stand-in for the game's GL helper: the light map's texture unit (b) and its coordinates (a).
 */
package unnamed;

import org.lwjgl.opengl.GL13;

public class bkn
{
	public static int b = GL13.GL_TEXTURE1;

	public static void a(int textureUnit, float u, float v)
	{
		GL13.glMultiTexCoord2f(textureUnit, u, v);
	}
}
