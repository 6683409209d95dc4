/*
 * Stand-in for the game's entity renderer base: the render manager (b), the shadow size (d), a
 * texture bound by a(String), and a(entity, ...) that draws an entity.
 */
package unnamed;

public abstract class bgz
{
	protected bgy b;
	protected float d;

	public abstract void a(mp entity, double x, double y, double z, float yaw, float partialTicks);

	public void a(bgy renderManager)
	{
		this.b = renderManager;
	}

	protected void a(String texture)
	{
		this.b.e.b(texture);
	}
}
