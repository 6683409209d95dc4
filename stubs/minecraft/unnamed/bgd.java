/*
 * Stand-in for the game's tessellator (a): b() starts quads, b(mode) another GL mode, a(x, y, z)
 * and a(x, y, z, u, v) add vertices, a(colour, alpha) and d(colour) set the colour, and a() draws
 * with GL11.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public class bgd
{
	public static final bgd a = new bgd();

	private int drawMode;
	private boolean hasColour;
	private float red, green, blue, alpha;
	private double[] vertices = new double[64];
	private int vertexCount;
	private boolean hasTexture;

	public void b()
	{
		this.b(GL11.GL_QUADS);
	}

	public void b(int mode)
	{
		this.drawMode = mode;
		this.vertexCount = 0;
		this.hasColour = false;
		this.hasTexture = false;
	}

	public void a(int colour, int alpha)
	{
		this.hasColour = true;
		this.red = (colour >> 16 & 255) / 255.0F;
		this.green = (colour >> 8 & 255) / 255.0F;
		this.blue = (colour & 255) / 255.0F;
		this.alpha = alpha / 255.0F;
	}

	public void d(int colour)
	{
		this.a(colour, 255);
	}

	public void a(double x, double y, double z, double u, double v)
	{
		this.hasTexture = true;
		this.add(x, y, z, u, v);
	}

	public void a(double x, double y, double z)
	{
		this.add(x, y, z, 0.0D, 0.0D);
	}

	private void add(double x, double y, double z, double u, double v)
	{
		if ((this.vertexCount + 1) * 5 > this.vertices.length)
		{
			this.vertices = java.util.Arrays.copyOf(this.vertices, this.vertices.length * 2);
		}
		int index = this.vertexCount++ * 5;
		this.vertices[index] = x;
		this.vertices[index + 1] = y;
		this.vertices[index + 2] = z;
		this.vertices[index + 3] = u;
		this.vertices[index + 4] = v;
	}

	/** Draws the vertices added since b(); answers how many there were. */
	public int a()
	{
		if (this.hasColour) GL11.glColor4f(this.red, this.green, this.blue, this.alpha);
		GL11.glBegin(this.drawMode);
		for (int vertex = 0; vertex < this.vertexCount; vertex++)
		{
			int index = vertex * 5;
			if (this.hasTexture) GL11.glTexCoord2d(this.vertices[index + 3], this.vertices[index + 4]);
			GL11.glVertex3d(this.vertices[index], this.vertices[index + 1], this.vertices[index + 2]);
		}
		GL11.glEnd();
		int drawn = this.vertexCount;
		this.vertexCount = 0;
		return drawn;
	}
}
