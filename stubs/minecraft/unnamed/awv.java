/*
 * Stand-in for the game's font renderer. Text is measured at a fixed 6 pixels a character (a
 * colour code, \u00a7 and the character after it, takes none) and drawn as nothing; every string
 * drawn is kept in drawnStrings until the host starts the next frame, and the colour each was last
 * drawn in, in drawnColours. drawSplitString (a with a width) wraps at word boundaries, and each
 * line advances the private y position (j).
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class awv
{
	public static final int FONT_HEIGHT = 9;
	private static final int CHAR_WIDTH = 6;

	public final List<String> drawnStrings = new ArrayList<String>();
	public final Map<String, Integer> drawnColours = new HashMap<String, Integer>();
	private float j;

	public int a(String text)
	{
		if (text == null) return 0;
		int width = 0;
		for (int index = 0; index < text.length(); index++)
		{
			if (text.charAt(index) == '\u00a7') index++;
			else width += CHAR_WIDTH;
		}
		return width;
	}

	public int getStringWidth(String text)
	{
		return this.a(text);
	}

	/** Draws a string with its shadow; answers the x position after it. */
	public int a(String text, int x, int y, int colour)
	{
		return this.b(text, x, y, colour);
	}

	public int drawStringWithShadow(String text, int x, int y, int colour)
	{
		return this.a(text, x, y, colour);
	}

	/** Draws a string; answers the x position after it. */
	public int b(String text, int x, int y, int colour)
	{
		if (text == null) return x;
		this.j = y;
		synchronized (this.drawnStrings)
		{
			this.drawnStrings.add(text);
			this.drawnColours.put(text, colour);
		}
		return x + this.a(text);
	}

	/** Draws text wrapped to a width, one line below the other. */
	public void a(String text, int x, int y, int wrapWidth, int colour)
	{
		this.j = y;
		for (String paragraph : text.split("\n", -1))
		{
			for (String line : this.c(paragraph, wrapWidth))
			{
				this.b(line, x, (int)this.j, colour);
				this.j += FONT_HEIGHT;
			}
		}
	}

	/** Splits text into lines no wider than the width, breaking at spaces where it can. */
	public List<String> c(String text, int wrapWidth)
	{
		List<String> lines = new ArrayList<String>();
		String line = "";
		for (String word : text.split(" ", -1))
		{
			String joined = line.length() == 0 ? word : line + " " + word;
			if (this.a(joined) <= wrapWidth || line.length() == 0)
			{
				line = joined;
			}
			else
			{
				lines.add(line);
				line = word;
			}
			while (this.a(line) > wrapWidth && line.length() > 1)
			{
				int cut = Math.max(1, wrapWidth / CHAR_WIDTH);
				lines.add(line.substring(0, cut));
				line = line.substring(cut);
			}
		}
		lines.add(line);
		return lines;
	}
}
