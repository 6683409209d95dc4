/*
 * Stand-in for the game's dragon renderer: drawing a dragon sets the boss name (bfl.c) and health.
 */
package unnamed;

import net.minecraft.src.ModelBase;

public class bgw extends bho
{
	public bgw()
	{
		super(new ModelBase(), 0.5F);
	}

	@Override
	public void a(mp entity, double x, double y, double z, float yaw, float partialTicks)
	{
		this.a((qz)entity, x, y, z, yaw, partialTicks);
	}

	public void a(qz dragon, double x, double y, double z, float yaw, float partialTicks)
	{
		bfl.a(dragon, "Ender Dragon");
		super.a(dragon, x, y, z, yaw, partialTicks);
	}
}
