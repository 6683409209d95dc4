/*
 * Stand-in for the texture pack screen's slot list: one slot for each pack in the game's list,
 * the selected one marked; a click on a slot selects its pack.
 */
package unnamed;

import java.util.List;

import net.minecraft.client.Minecraft;

public class axt
{
	public static final int SLOT_HEIGHT = 36;

	protected final bjw parentScreen;
	protected final Minecraft mc;
	protected final int top = 32;

	public axt(bjw parentScreen)
	{
		this.parentScreen = parentScreen;
		this.mc = parentScreen.g;
	}

	protected int a()
	{
		return this.mc.D.d().size();
	}

	/** A slot clicked: its pack is selected. */
	protected void a(int slot, boolean doubleClick)
	{
		List packs = this.mc.D.d();
		if (this.mc.D.a((bjt)packs.get(slot))) this.mc.y();
	}

	protected boolean a(int slot)
	{
		return this.mc.D.d().get(slot) == this.mc.D.e();
	}

	protected void a(int slot, int x, int y, int height)
	{
		bjt pack = (bjt)this.mc.D.d().get(slot);
		this.mc.q.b(pack.c(), x + 2, y + 1, this.a(slot) ? 0xFFFF55 : 0xFFFFFF);
	}

	/** Draws every slot. */
	public void a(int mouseX, int mouseY, float partialTicks)
	{
		for (int slot = 0; slot < this.a(); slot++)
		{
			this.a(slot, this.parentScreen.h / 2 - 110, this.top + slot * SLOT_HEIGHT, SLOT_HEIGHT - 4);
		}
	}

	/** A click: the slot under it, if any, is clicked. */
	public void mouseClicked(int mouseX, int mouseY)
	{
		int slot = (mouseY - this.top) / SLOT_HEIGHT;
		if (mouseY >= this.top && slot < this.a()) this.a(slot, false);
	}
}
