/*
 * Stand-in for the game's button: id (f), position (c, d), size (a, b), text (e),
 * enabled (g) and drawn (h); c() is a press inside it, a(x, y) the release.
 */
package unnamed;

import net.minecraft.client.Minecraft;

public class awg extends awx
{
	public int a;
	public int b;
	public int c;
	public int d;
	public String e;
	public int f;
	public boolean g = true;
	public boolean h = true;

	public awg(int id, int x, int y, String text)
	{
		this(id, x, y, 200, 20, text);
	}

	public awg(int id, int x, int y, int width, int height, String text)
	{
		this.f = id;
		this.c = x;
		this.d = y;
		this.a = width;
		this.b = height;
		this.e = text;
	}

	/** Draws the button. */
	public void a(Minecraft minecraft, int mouseX, int mouseY)
	{
		if (!this.h) return;
		boolean over = mouseX >= this.c && mouseY >= this.d && mouseX < this.c + this.a && mouseY < this.d + this.b;
		a(this.c, this.d, this.c + this.a, this.d + this.b, over ? 0xFF7080A0 : 0xFF606060);
		this.a(minecraft.q, this.e, this.c + this.a / 2, this.d + (this.b - 8) / 2, this.g ? 0xE0E0E0 : 0xA0A0A0);
	}

	/** The mouse released. */
	public void a(int mouseX, int mouseY)
	{
	}

	/** True when a press lands on this enabled, drawn button. */
	public boolean c(Minecraft minecraft, int mouseX, int mouseY)
	{
		return this.g && this.h && mouseX >= this.c && mouseY >= this.d && mouseX < this.c + this.a && mouseY < this.d + this.b;
	}
}
