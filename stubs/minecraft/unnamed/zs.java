/*
 * Stand-in for the game's spawner logic: its world (a) and position (b, c, d), the mob's turn now
 * (c) and a tick ago (d), the name of the mob it shows, and each tick's smoke and flame particles.
 */
package unnamed;

public abstract class zs
{
	public double c;
	public double d;
	public String mobName = "Zombie";

	public abstract aab a();

	public abstract int b();

	public abstract int c();

	public abstract int d();

	public void update()
	{
		this.d = this.c;
		this.c = (this.c + 10.0D) % 360.0D;
		this.spawnParticle("smoke");
		this.spawnParticle("flame");
	}

	protected void spawnParticle(String particleName)
	{
		this.a().a(particleName, this.b() + 0.5D, this.c() + 0.5D, this.d() + 0.5D, 0.0D, 0.0D, 0.0D);
	}
}
