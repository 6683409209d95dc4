/*
 * Stand-in for the game's spawner tile entity: its spawner logic (private a, read by a()) turns the
 * mob and shows its particles each tick.
 */
package unnamed;

import net.minecraft.src.TileEntityMobSpawner;

public class aqj extends TileEntityMobSpawner
{
	private zs a = new zs()
	{
		@Override
		public aab a() { return aqj.this.k; }

		@Override
		public int b() { return aqj.this.l; }

		@Override
		public int c() { return aqj.this.m; }

		@Override
		public int d() { return aqj.this.n; }
	};

	public zs a()
	{
		return this.a;
	}

	@Override
	public void updateEntity()
	{
		this.a().update();
	}
}
