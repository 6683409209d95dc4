/*
 * Stand-in for the game's tile entity: its world (k) and position (l, m, n), the metadata (p) and
 * block (q) there, invalidation (w_), and the private name map (a) that addMapping (a) fills and
 * createTileEntity reads.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public abstract class aqp
{
	private static Map a = new HashMap();
	private static Map b = new HashMap();

	public aab k;
	public int l, m, n;
	public boolean invalid = false;

	static
	{
		a(aqm.class, "Sign");
		a(aqj.class, "MobSpawner");
	}

	public static void a(Class tileEntityClass, String name)
	{
		a.put(name, tileEntityClass);
		b.put(tileEntityClass, name);
	}

	public static aqp createTileEntity(String name)
	{
		try
		{
			Class tileEntityClass = (Class)a.get(name);
			return tileEntityClass == null ? null : (aqp)tileEntityClass.newInstance();
		}
		catch (Exception ex)
		{
			throw new RuntimeException(ex);
		}
	}

	public int p()
	{
		return this.k.h(this.l, this.m, this.n);
	}

	public apa q()
	{
		return apa.r[this.k.a(this.l, this.m, this.n)];
	}

	public void w_()
	{
		this.invalid = true;
	}

	public void updateEntity()
	{
	}
}
