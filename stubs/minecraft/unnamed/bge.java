/*
 * Stand-in for the game's render engine. Textures from the game's art are blank placeholders made
 * the first time each path is bound (b); a() forgets the bound texture and c() drops them all, as
 * after a texture pack change. Downloaded images live in a private map (k) from URL to image data:
 * d(url) tells whether one is held (fetching or arrived), a(url, buffer) uploads it once it has
 * arrived and answers its texture (0 before), and e(url) lets it go.
 */
package unnamed;

import java.awt.image.BufferedImage;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

public class bge
{
	private final Map<String, Integer> textures = new HashMap<String, Integer>();
	private Map k = new HashMap();
	public String boundTexture;

	public void b(String path)
	{
		Integer texture = this.textures.get(path);
		if (texture == null)
		{
			texture = this.upload(new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB));
			this.textures.put(path, texture);
		}
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, texture);
		this.boundTexture = path;
	}

	public void a()
	{
		this.boundTexture = null;
	}

	public void c()
	{
		for (Integer texture : this.textures.values())
		{
			GL11.glDeleteTextures(texture);
		}
		this.textures.clear();
	}

	public boolean d(String url)
	{
		return this.k.containsKey(url);
	}

	public int a(String url, bfw buffer)
	{
		bfu imageData = (bfu)this.k.get(url);
		if (imageData == null || imageData.a == null) return 0;
		if (imageData.textureName < 0)
		{
			imageData.textureName = this.upload(imageData.a);
		}
		return imageData.textureName;
	}

	public void e(String url)
	{
		bfu imageData = (bfu)this.k.remove(url);
		if (imageData != null && imageData.textureName >= 0) GL11.glDeleteTextures(imageData.textureName);
	}

	private int upload(BufferedImage image)
	{
		int width = image.getWidth();
		int height = image.getHeight();
		int[] pixels = image.getRGB(0, 0, width, height, null, 0, width);
		ByteBuffer buffer = BufferUtils.createByteBuffer(width * height * 4);
		for (int pixel : pixels)
		{
			buffer.put((byte)(pixel >> 16)).put((byte)(pixel >> 8)).put((byte)pixel).put((byte)(pixel >>> 24));
		}
		buffer.flip();
		int texture = GL11.glGenTextures();
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, texture);
		GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_NEAREST);
		GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_NEAREST);
		GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, width, height, 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, buffer);
		return texture;
	}
}
