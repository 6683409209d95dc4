/*
 * Stand-in for the game's villager: its profession (m) and growing age (b, negative for a child).
 */
package unnamed;

public class sm extends ng
{
	private int profession;
	private int growingAge;

	public sm(aab world)
	{
		this(world, 0);
	}

	public sm(aab world, int profession)
	{
		super(world);
		this.profession = profession;
		this.texture = "/mob/villager/villager.png";
	}

	public int m()
	{
		return this.profession;
	}

	public int b()
	{
		return this.growingAge;
	}

	public void c(int age)
	{
		this.growingAge = age;
	}
}
