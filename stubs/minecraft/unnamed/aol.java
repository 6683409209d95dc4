/*
 * Stand-in for the game's sign block, standing or on a wall: it places a tile entity of the class
 * it is given.
 */
package unnamed;

public class aol extends apa
{
	private final Class signEntityClass;

	public aol(int id, Class signEntityClass, boolean isFreestanding)
	{
		super(id);
		this.signEntityClass = signEntityClass;
	}

	@Override
	public aqp b(aab world)
	{
		try
		{
			return (aqp)this.signEntityClass.newInstance();
		}
		catch (Exception ex)
		{
			throw new RuntimeException(ex);
		}
	}
}
