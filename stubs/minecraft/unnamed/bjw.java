/*
 * Stand-in for the game's texture pack screen: its slot list (private c) draws the packs and takes
 * the clicks; Done goes back to the screen it came from.
 */
package unnamed;

public class bjw extends axr
{
	private final axr a;
	private axt c;

	public bjw(axr parentScreen)
	{
		this.a = parentScreen;
	}

	@Override
	public void A_()
	{
		this.k.add(new awg(6, this.h / 2 - 75, this.i - 38, 150, 20, "Done"));
		this.g.D.c();
		this.c = new axt(this);
	}

	@Override
	protected void a(awg button)
	{
		if (button.f == 6) this.g.a(this.a);
	}

	@Override
	protected void a(int mouseX, int mouseY, int mouseButton)
	{
		super.a(mouseX, mouseY, mouseButton);
		this.c.mouseClicked(mouseX, mouseY);
	}

	@Override
	public void a(int mouseX, int mouseY, float partialTicks)
	{
		this.c.a(mouseX, mouseY, partialTicks);
		super.a(mouseX, mouseY, partialTicks);
	}
}
