/*
 * Stand-in for the game's wither renderer: drawing a wither sets the boss name (bfl.c) and health.
 */
package unnamed;

import net.minecraft.src.ModelBase;

public class big extends bho
{
	public big()
	{
		super(new ModelBase(), 1.0F);
	}

	@Override
	public void a(mp entity, double x, double y, double z, float yaw, float partialTicks)
	{
		this.a((rb)entity, x, y, z, yaw, partialTicks);
	}

	public void a(rb wither, double x, double y, double z, float yaw, float partialTicks)
	{
		bfl.a(wither, "Wither");
		super.a(wither, x, y, z, yaw, partialTicks);
	}
}
