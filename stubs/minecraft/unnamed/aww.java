/*
 * Stand-in for the game's in-game GUI: the record text (private g) shown while its time (private h)
 * runs down, and the boss bar while the boss status has a name.
 */
package unnamed;

import net.minecraft.client.Minecraft;

public class aww extends awx
{
	private final Minecraft minecraft;
	private String g = "";
	private int h = 0;

	public aww(Minecraft minecraft)
	{
		this.minecraft = minecraft;
	}

	public void setRecordPlaying(String recordName)
	{
		this.g = "Now playing: " + recordName;
		this.h = 60;
	}

	/** Each tick. */
	public void tick()
	{
		if (this.h > 0) this.h--;
	}

	/** Draws the overlay. */
	public void renderGameOverlay(float partialTicks)
	{
		axs resolution = new axs(this.minecraft.z, this.minecraft.c, this.minecraft.d);
		if (bfl.c != null)
		{
			this.a(this.minecraft.q, bfl.c, resolution.a() / 2, 2, 0xFFFFFF);
			a(resolution.a() / 2 - 91, 12, resolution.a() / 2 - 91 + (int)(182 * bfl.a), 17, 0xFFFF00FF);
		}
		if (this.h > 0)
		{
			this.a(this.minecraft.q, this.g, resolution.a() / 2, resolution.b() - 68, 0xFFFFFF);
		}
	}
}
