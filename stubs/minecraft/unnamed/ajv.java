/*
 * Stand-in for the game's world info: the seed, the world time (g, set by c(long)), the total time,
 * spawn point, name, weather, game type and world type (private u, read by u()) and game rules.
 */
package unnamed;

public class ajv
{
	private long seed;
	private long worldTime;
	private long totalTime;
	private int spawnX, spawnY, spawnZ;
	private String levelName = "world";
	private int saveVersion = 19133;
	private long lastTimePlayed;
	private boolean thundering, raining, mapFeatures = true, hardcore, cheats, initialized = true;
	private int thunderTime, rainTime;
	private aaj gameType = aaj.b;
	private aal u = aal.b;
	private zy gameRules = new zy();

	public ajv()
	{
	}

	public ajv(long seed, String levelName)
	{
		this.seed = seed;
		this.levelName = levelName;
	}

	public bs a() { return new bs(); }
	public bs a(bs tag) { return tag; }
	public long b() { return this.seed; }
	public int c() { return this.spawnX; }
	public int d() { return this.spawnY; }
	public int e() { return this.spawnZ; }
	public long f() { return this.totalTime; }
	public long g() { return this.worldTime; }
	public long h() { return 0L; }
	public bs i() { return null; }
	public int j() { return 0; }
	public void a(int x) { this.spawnX = x; }
	public void b(int y) { this.spawnY = y; }
	public void c(int z) { this.spawnZ = z; }
	public void b(long time) { this.totalTime = time; }
	public void c(long time) { this.worldTime = time; }
	public void a(int x, int y, int z) { this.spawnX = x; this.spawnY = y; this.spawnZ = z; }
	public String k() { return this.levelName; }
	public void a(String name) { this.levelName = name; }
	public int l() { return this.saveVersion; }
	public void e(int version) { this.saveVersion = version; }
	public long m() { return this.lastTimePlayed; }
	public boolean n() { return this.thundering; }
	public void a(boolean thundering) { this.thundering = thundering; }
	public int o() { return this.thunderTime; }
	public void f(int time) { this.thunderTime = time; }
	public boolean p() { return this.raining; }
	public void b(boolean raining) { this.raining = raining; }
	public int q() { return this.rainTime; }
	public void g(int time) { this.rainTime = time; }
	public aaj r() { return this.gameType; }
	public boolean s() { return this.mapFeatures; }
	public void a(aaj gameType) { this.gameType = gameType; }
	public boolean t() { return this.hardcore; }
	public aal u() { return this.u; }
	public void a(aal worldType) { this.u = worldType; }
	public boolean v() { return this.cheats; }
	public boolean w() { return this.initialized; }
	public void d(boolean initialized) { this.initialized = initialized; }
	public zy x() { return this.gameRules; }
	public String y() { return this.levelName; }
	public void a(m category) { category.a("Level name", this.levelName); }
}
