/*
 * Stand-in for the game's downloaded image data: the image once it has arrived (a), and the GL texture it was uploaded to.
 */
package unnamed;

import java.awt.image.BufferedImage;

public class bfu
{
	public volatile BufferedImage a;
	public int textureName = -1;

	public bfu(String url, bfw buffer)
	{
	}
}
