/*
 * Stand-in for the game's entity: world, previous (r, s, t) and current (u, v, w) position,
 * bounding box E, y offset N, width O, height P, step height X, dimension ar; l_() updates it
 * each tick.
 */
package unnamed;

import net.minecraft.src.AxisAlignedBB;

public abstract class mp
{
	public aab worldObj;
	public double r, s, t;
	public double u, v, w;
	public float rotationYaw, rotationPitch;
	public AxisAlignedBB E = new AxisAlignedBB();
	public float N = 0.0F;
	public float O = 0.6F;
	public float P = 1.8F;
	public float X = 0.0F;
	public boolean isDead = false;
	public int ar = 0;

	public mp(aab world)
	{
		this.worldObj = world;
		this.a();
	}

	protected abstract void a();

	protected abstract void a(bs nbt);

	protected abstract void b(bs nbt);

	public void a(aab world)
	{
		this.worldObj = world;
	}

	/** Update each tick: the current position becomes the previous one. */
	public void l_()
	{
		this.r = this.u;
		this.s = this.v;
		this.t = this.w;
	}

	public void b(double x, double y, double z)
	{
		this.u = x;
		this.v = y;
		this.w = z;
		float halfWidth = this.O / 2.0F;
		this.E.b(x - halfWidth, y - this.N + this.X, z - halfWidth, x + halfWidth, y - this.N + this.X + this.P, z + halfWidth);
	}

	/** Places the entity, its previous position too. */
	public void a(double x, double y, double z, float yaw, float pitch)
	{
		this.r = x;
		this.s = y;
		this.t = z;
		this.rotationYaw = yaw;
		this.rotationPitch = pitch;
		this.b(x, y, z);
	}

	/** Moves the entity and turns it. */
	public void b(double x, double y, double z, float yaw, float pitch)
	{
		this.rotationYaw = yaw;
		this.rotationPitch = pitch;
		this.b(x, y, z);
	}

	public void w()
	{
		this.isDead = true;
	}

	public boolean K()
	{
		return false;
	}

	public float X()
	{
		return 0.1F;
	}

	public boolean a(mg damageSource, int amount)
	{
		return false;
	}

	public boolean a_(sq player)
	{
		return false;
	}
}
