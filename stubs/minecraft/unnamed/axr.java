/*
 * Stand-in for the game's screen: the game (g), its size (h, i), its buttons (k) and font (m).
 * The host calls a(Minecraft, w, h) when it opens, then c() each tick, a(x, y, partialTicks) each
 * frame, and hands it keys and mouse clicks (handleKeyboardInput, handleMouseInput).
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.src.GuiScreen;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

public class axr extends GuiScreen
{
	public Minecraft g;
	public int h;
	public int i;
	protected List k = new ArrayList();
	protected awv m;
	private awg selectedButton;

	/** Opens the screen at a size. */
	public void a(Minecraft minecraft, int width, int height)
	{
		this.g = minecraft;
		this.m = minecraft.q;
		this.h = width;
		this.i = height;
		this.k.clear();
		this.A_();
	}

	/** Adds the buttons. */
	public void A_()
	{
	}

	/** Each tick. */
	public void c()
	{
	}

	/** Draws the screen and its buttons. */
	public void a(int mouseX, int mouseY, float partialTicks)
	{
		for (Object button : this.k)
		{
			((awg)button).a(this.g, mouseX, mouseY);
		}
	}

	/** A key typed: Escape closes the screen. */
	protected void a(char typedChar, int keyCode)
	{
		if (keyCode == Keyboard.KEY_ESCAPE)
		{
			this.g.a(null);
		}
	}

	/** A mouse click: a left click on a button presses it. */
	protected void a(int mouseX, int mouseY, int mouseButton)
	{
		if (mouseButton == 0)
		{
			for (Object object : new ArrayList(this.k))
			{
				awg button = (awg)object;
				if (button.c(this.g, mouseX, mouseY))
				{
					this.selectedButton = button;
					this.g.B.a("random.click", 1.0F, 1.0F);
					this.a(button);
				}
			}
		}
	}

	/** A mouse button released. */
	protected void b(int mouseX, int mouseY, int mouseButton)
	{
		if (this.selectedButton != null && mouseButton == 0)
		{
			this.selectedButton.a(mouseX, mouseY);
			this.selectedButton = null;
		}
	}

	/** A button pressed. */
	protected void a(awg button)
	{
	}

	public void onGuiClosed()
	{
	}

	/** Darkens the world behind the screen. */
	public void e()
	{
		a(0, 0, this.h, this.i, 0xC0101010);
	}

	/** Hands the screen the mouse event just read from LWJGL, in screen coordinates. */
	public void handleMouseInput()
	{
		int mouseX = Mouse.getEventX() * this.h / this.g.c;
		int mouseY = this.i - Mouse.getEventY() * this.i / this.g.d - 1;
		this.mouseEvent(mouseX, mouseY, Mouse.getEventButton(), Mouse.getEventButtonState());
	}

	/** A mouse button pressed or released at a point on the screen. */
	public void mouseEvent(int mouseX, int mouseY, int button, boolean down)
	{
		if (button < 0) return;
		if (down) this.a(mouseX, mouseY, button);
		else this.b(mouseX, mouseY, button);
	}

	/** Hands the screen the key event just read from LWJGL. */
	public void handleKeyboardInput()
	{
		if (Keyboard.getEventKeyState()) this.keyEvent(Keyboard.getEventCharacter(), Keyboard.getEventKey());
	}

	/** A key typed. */
	public void keyEvent(char typedChar, int keyCode)
	{
		this.a(typedChar, keyCode);
	}
}
