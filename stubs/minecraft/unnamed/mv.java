/*
 * Stand-in for the game's entity list: a(name, world) makes an entity by its name, or null.
 */
package unnamed;

public class mv
{
	public static mp a(String name, aab world)
	{
		if ("Zombie".equals(name)) return new sj(world);
		if ("Villager".equals(name)) return new sm(world);
		if ("EnderDragon".equals(name)) return new qz(world);
		if ("WitherBoss".equals(name)) return new rb(world);
		return null;
	}
}
