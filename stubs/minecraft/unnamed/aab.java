/*
 * Stand-in for the game's world: its provider and info (the info holds the world time), blocks and
 * tile entities by position, entities updated each tick (l_ on each), and particles spawned.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.minecraft.src.WorldProvider;

public class aab
{
	public WorldProvider provider = new WorldProvider();
	public ajv worldInfo;
	/** True for a world on a remote server. */
	public boolean I;
	public List<mp> loadedEntityList = new ArrayList<mp>();
	public Map<String, aqp> loadedTileEntities = new HashMap<String, aqp>();
	public List<String> particles = new ArrayList<String>();
	private Map<String, int[]> blocks = new HashMap<String, int[]>();

	public aab(ajv worldInfo, boolean remote)
	{
		this.worldInfo = worldInfo;
		this.I = remote;
	}

	private static String key(int x, int y, int z)
	{
		return x + "," + y + "," + z;
	}

	public ajv M()
	{
		return this.worldInfo;
	}

	/** The world time. */
	public long I()
	{
		return this.worldInfo.g();
	}

	public void b(long time)
	{
		this.worldInfo.c(time);
	}

	/** The seed. */
	public long G()
	{
		return this.worldInfo.b();
	}

	public aqp r(int x, int y, int z)
	{
		return this.loadedTileEntities.get(key(x, y, z));
	}

	public int a(int x, int y, int z)
	{
		int[] block = this.blocks.get(key(x, y, z));
		return block == null ? 0 : block[0];
	}

	public int h(int x, int y, int z)
	{
		int[] block = this.blocks.get(key(x, y, z));
		return block == null ? 0 : block[1];
	}

	/** Places a block; a block with a tile entity places it too. */
	public boolean setBlock(int x, int y, int z, int id, int metadata)
	{
		aqp old = this.loadedTileEntities.remove(key(x, y, z));
		if (old != null) old.w_();
		this.blocks.put(key(x, y, z), new int[] { id, metadata });
		apa block = apa.r[id];
		aqp tileEntity = block == null ? null : block.b(this);
		if (tileEntity != null)
		{
			tileEntity.k = this;
			tileEntity.l = x;
			tileEntity.m = y;
			tileEntity.n = z;
			this.loadedTileEntities.put(key(x, y, z), tileEntity);
		}
		return true;
	}

	public boolean d(mp entity)
	{
		entity.a(this);
		this.loadedEntityList.add(entity);
		return true;
	}

	public void a(String particleName, double x, double y, double z, double motionX, double motionY, double motionZ)
	{
		this.particles.add(particleName);
	}

	/** Updates every entity and tile entity, and drops dead entities. */
	public void tick()
	{
		this.particles.clear();
		for (mp entity : new ArrayList<mp>(this.loadedEntityList))
		{
			entity.l_();
		}
		for (Iterator<mp> iter = this.loadedEntityList.iterator(); iter.hasNext(); )
		{
			if (iter.next().isDead) iter.remove();
		}
		for (aqp tileEntity : new ArrayList<aqp>(this.loadedTileEntities.values()))
		{
			tileEntity.updateEntity();
		}
	}
}
