/*
 * Stand-in for the game's block: the block list (r), the sign post (aH) and the wood step sound
 * (g); a block registers itself in r under its id, and b(world) makes the tile entity it places.
 */
package unnamed;

import net.minecraft.src.Icon;
import net.minecraft.src.StepSound;

public class apa
{
	public static final apa[] r = new apa[4096];
	public static final StepSound g = new StepSound("wood");
	public static apa aH = new aol(63, aqm.class, true).c(1.0F).a(g).c("sign").D();
	public static apa aI = new aol(68, aqm.class, false).c(1.0F).a(g).c("sign").D();

	public final int cz;
	protected Icon cQ;
	public float hardness;
	public StepSound stepSound;
	public String unlocalizedName;
	public boolean enableStats = true;

	public apa(int id)
	{
		if (r[id] != null) throw new IllegalArgumentException("Slot " + id + " is already occupied by " + r[id]);
		this.cz = id;
		r[id] = this;
		this.cQ = new Icon("block" + id);
	}

	/** The icon of a side for a metadata value. */
	public Icon a(int side, int metadata)
	{
		return this.cQ;
	}

	public apa c(float hardness)
	{
		this.hardness = hardness;
		return this;
	}

	public apa a(StepSound sound)
	{
		this.stepSound = sound;
		return this;
	}

	public apa c(String name)
	{
		this.unlocalizedName = name;
		return this;
	}

	public apa D()
	{
		this.enableStats = false;
		return this;
	}

	/** The tile entity this block places, or null. */
	public aqp b(aab world)
	{
		return null;
	}
}
