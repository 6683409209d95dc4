/*
 * Stand-in for the game's living entity: the texture it is drawn with.
 */
package unnamed;

public abstract class ng extends mp
{
	protected String texture = "/mob/char.png";

	public ng(aab world)
	{
		super(world);
	}

	public String getTexture()
	{
		return this.texture;
	}

	@Override
	protected void a() {}

	@Override
	protected void a(bs nbt) {}

	@Override
	protected void b(bs nbt) {}
}
