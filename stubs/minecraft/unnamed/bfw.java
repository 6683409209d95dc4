/*
 * Stand-in for the game's image buffer: a(image) treats a downloaded image before it is used.
 */
package unnamed;

import java.awt.image.BufferedImage;

public interface bfw
{
	public BufferedImage a(BufferedImage image);
}
