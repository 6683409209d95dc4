/*
 * Stand-in for the game's villager: its profession (m), the texture it has by profession, and
 * growing age (b, negative for a child).
 */
package unnamed;

public class sm extends ng
{
	private static final String[] professionTextures = { "farmer", "librarian", "priest", "smith", "butcher" };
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
		this.texture = "/mob/villager/" + (profession >= 0 && profession < 5 ? professionTextures[profession] : "villager") + ".png";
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
