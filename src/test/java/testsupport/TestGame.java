/*
 * Starts the game stand-in for a test: a fresh game directory under target/test-games, the one
 * shared window, and the mods given, loaded and logged in as the loader does. A test is skipped
 * only where LWJGL's natives cannot load (there is no Arm build of LWJGL 2).
 */
package testsupport;

import com.mumfrey.liteloader.launch.GameStart;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Comparator;
import java.util.stream.Stream;

import org.junit.Assume;
import org.lwjgl.Sys;

public class TestGame
{
	public static GameStart start(String name, boolean remote, Class... mods) throws Exception
	{
		try
		{
			Sys.getVersion();
			Sys.getTime();
		}
		catch (LinkageError ex)
		{
			Assume.assumeNoException("LWJGL's natives cannot load here", ex);
		}
		GameStart.createDisplay();
		File gameDir = new File("target/test-games/" + name);
		deleteTree(gameDir);
		GameStart game = new GameStart(gameDir, remote);
		game.loadMods(Arrays.asList(mods));
		game.login();
		return game;
	}

	/** Runs clock ticks, each with its frame. */
	public static void ticks(GameStart game, int count)
	{
		for (int tick = 0; tick < count; tick++)
		{
			game.runTick();
			game.render(0.0F, true);
		}
	}

	public static void deleteTree(File dir) throws Exception
	{
		if (!dir.exists()) return;
		try (Stream<Path> paths = Files.walk(dir.toPath()))
		{
			paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
		}
	}
}
