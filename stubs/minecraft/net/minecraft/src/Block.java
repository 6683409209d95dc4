/*
 * Stand-in for the game's Block under its readable name: a subclass of the obfuscated block (apa)
 * whose statics are the same objects as apa's (blocksList is apa.r).
 */
package net.minecraft.src;

import unnamed.ank;
import unnamed.apa;

public class Block extends apa
{
	public static final apa[] blocksList = apa.r;
	public static final StepSound soundMetalFootstep = new StepSound("metal");
	public static final Block mobSpawner = new ank(52).setHardness(5.0F).setStepSound(soundMetalFootstep).setUnlocalizedName("mobSpawner");

	public Block(int id)
	{
		super(id);
	}

	public Block setHardness(float hardness)
	{
		this.c(hardness);
		return this;
	}

	public Block setStepSound(StepSound sound)
	{
		this.a(sound);
		return this;
	}

	public Block setUnlocalizedName(String name)
	{
		this.c(name);
		return this;
	}

	public Block disableStats()
	{
		this.D();
		return this;
	}
}
