/*
 * Stand-in for the game's text field: its text (a sets, b reads), focus (b(boolean), l), the text
 * colour (g), drawing (f) with a cursor that blinks as a() counts the updates, typed keys
 * (a(char, int)) and clicks (a(x, y, button)).
 */
package unnamed;

import org.lwjgl.input.Keyboard;

public class aws extends awx
{
	private final awv font;
	private final int x, y, width, height;
	private String text = "";
	private boolean focused = false;
	private int textColour = 0xE0E0E0;
	private int maxLength = 32;
	private int cursorCounter = 0;

	public aws(awv font, int x, int y, int width, int height)
	{
		this.font = font;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public void a(String text)
	{
		this.text = text.length() > this.maxLength ? text.substring(0, this.maxLength) : text;
	}

	public String b()
	{
		return this.text;
	}

	public void b(boolean focused)
	{
		this.focused = focused;
	}

	public boolean l()
	{
		return this.focused;
	}

	public void g(int colour)
	{
		this.textColour = colour;
	}

	/** Types a key into the focused field: Backspace deletes, allowed characters are added. */
	public boolean a(char typedChar, int keyCode)
	{
		if (!this.focused) return false;
		if (keyCode == Keyboard.KEY_BACK)
		{
			if (this.text.length() > 0) this.text = this.text.substring(0, this.text.length() - 1);
			return true;
		}
		if (typedChar >= ' ' && typedChar != 127)
		{
			this.a(this.text + typedChar);
			return true;
		}
		return false;
	}

	/** A click focuses the field when it lands inside it. */
	public void a(int mouseX, int mouseY, int mouseButton)
	{
		this.focused = mouseX >= this.x && mouseX < this.x + this.width && mouseY >= this.y && mouseY < this.y + this.height;
	}

	/** Each update: the cursor blinks every 6. */
	public void a()
	{
		this.cursorCounter++;
	}

	public void f()
	{
		a(this.x - 1, this.y - 1, this.x + this.width + 1, this.y + this.height + 1, this.focused ? 0xFFFFFFFF : 0xFFA0A0A0);
		a(this.x, this.y, this.x + this.width, this.y + this.height, 0xFF000000);
		this.font.a(this.text + (this.focused && this.cursorCounter / 6 % 2 == 0 ? "_" : ""), this.x + 4, this.y + (this.height - 8) / 2, this.textColour);
	}
}
