/*
 * Stand-in for the host: the game and the mod loader's part in one short start. It opens the game
 * window, makes the game with a local world (or a server's world) and a player, finds every class
 * whose simple name starts with LiteMod, calls init, onInitCompleted and onLogin, then loops: 20
 * clock ticks a second, onTick every frame (clock true on a tick), the render listeners each frame,
 * keyboard events to the key bindings and the open screen, the open screen drawn and given the
 * mouse. Each clock tick the world updates its entities and the local server advances the world's
 * time on its own thread. It stops when the window closes or after the tick count given.
 * Arguments: [ticks (0 runs until the window closes)] [game directory] [remote].
 */
package com.mumfrey.liteloader.launch;

import com.mumfrey.liteloader.InitCompleteListener;
import com.mumfrey.liteloader.LoginListener;
import com.mumfrey.liteloader.PostRenderListener;
import com.mumfrey.liteloader.RenderListener;
import com.mumfrey.liteloader.Tickable;
import com.mumfrey.liteloader.core.LiteLoader;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import net.minecraft.client.Minecraft;
import net.minecraft.src.IntegratedServer;
import net.minecraft.src.MovingObjectPosition;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.lwjgl.opengl.GL11;

import unnamed.aab;
import unnamed.ajv;
import unnamed.ava;
import unnamed.bdk;
import unnamed.bfj;
import unnamed.bgy;
import unnamed.bjd;
import unnamed.dz;
import unnamed.mg;
import unnamed.mp;
import unnamed.aqp;

public class GameStart
{
	public final Minecraft minecraft;
	public final List<Tickable> mods = new ArrayList<Tickable>();
	public int ticks = 0;
	private long nextTickTime = System.nanoTime();

	public static void main(String[] args) throws Exception
	{
		int tickLimit = args.length > 0 ? Integer.parseInt(args[0]) : 0;
		File gameDir = new File(args.length > 1 ? args[1] : "target/game");
		createDisplay();
		GameStart game = new GameStart(gameDir, args.length > 2 && args[2].equals("remote"));
		game.loadMods(findModClasses());
		game.login();
		while (!Display.isCloseRequested() && (tickLimit <= 0 || game.ticks < tickLimit))
		{
			game.runFrame();
			Display.update();
			Display.sync(60);
		}
		Display.destroy();
		System.out.println("Stopped after " + game.ticks + " ticks");
		System.exit(0);
	}

	/** Opens the game window once. */
	public static void createDisplay() throws Exception
	{
		if (Display.isCreated()) return;
		Display.setDisplayMode(new DisplayMode(854, 480));
		Display.setTitle("Game");
		Display.create();
	}

	/** Makes the game with a world and a player standing at 0, 64, 0. */
	public GameStart(File gameDir, boolean remote)
	{
		new File(gameDir, "texturepacks").mkdirs();
		this.minecraft = new Minecraft(gameDir);
		ajv worldInfo = new ajv(1234567890L, "world");
		this.minecraft.setWorld(new aab(worldInfo, remote));
		if (!remote) this.minecraft.server = new IntegratedServer("world", 0L);
		this.minecraft.g = new bfj(this.minecraft.e, new bdk(InetSocketAddress.createUnresolved("localhost", 25565)));
		this.minecraft.g.a(0.0D, 64.0D, 0.0D, 0.0F, 0.0F);
		this.minecraft.e.d(this.minecraft.g);
	}

	/** Every class on the class path whose simple name starts with LiteMod. */
	public static List<Class> findModClasses() throws Exception
	{
		TreeSet<String> names = new TreeSet<String>();
		for (String entry : System.getProperty("java.class.path").split(File.pathSeparator))
		{
			File file = new File(entry);
			if (file.isDirectory()) collect(file, "", names);
			else if (file.getName().endsWith(".jar"))
			{
				JarFile jar = new JarFile(file);
				for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements(); )
				{
					addIfMod(entries.nextElement().getName(), names);
				}
				jar.close();
			}
		}
		List<Class> classes = new ArrayList<Class>();
		for (String name : names)
		{
			classes.add(Class.forName(name));
		}
		return classes;
	}

	private static void collect(File dir, String prefix, TreeSet<String> names)
	{
		for (File file : dir.listFiles())
		{
			if (file.isDirectory()) collect(file, prefix + file.getName() + "/", names);
			else addIfMod(prefix + file.getName(), names);
		}
	}

	private static void addIfMod(String path, TreeSet<String> names)
	{
		String simpleName = path.substring(path.lastIndexOf('/') + 1);
		if (simpleName.startsWith("LiteMod") && simpleName.endsWith(".class") && !simpleName.contains("$"))
		{
			names.add(path.substring(0, path.length() - 6).replace('/', '.'));
		}
	}

	/** Loads the mods as the loader does: init for each, then the game loads its sounds (once), then onInitCompleted. */
	public void loadMods(List<Class> modClasses) throws Exception
	{
		for (Class modClass : modClasses)
		{
			if (!Tickable.class.isAssignableFrom(modClass)) continue;
			Tickable mod = (Tickable)modClass.newInstance();
			System.out.println("Loading mod " + mod.getName() + " " + mod.getVersion());
			mod.init();
			this.mods.add(mod);
		}
		this.minecraft.B.loadSounds();
		for (Tickable mod : this.mods)
		{
			if (mod instanceof InitCompleteListener) ((InitCompleteListener)mod).onInitCompleted(this.minecraft, LiteLoader.getInstance());
		}
	}

	/** Tells the mods the player has logged in. */
	public void login()
	{
		for (Tickable mod : this.mods)
		{
			if (mod instanceof LoginListener) ((LoginListener)mod).onLogin(this.minecraft.g.a, new dz());
		}
	}

	/** One frame: input, the clock ticks that are due, drawing and the mods' calls. */
	public void runFrame()
	{
		while (Keyboard.next())
		{
			this.keyEvent(Keyboard.getEventKey(), Keyboard.getEventKeyState(), Keyboard.getEventCharacter());
		}
		while (Mouse.next())
		{
			if (this.minecraft.s != null) this.minecraft.s.handleMouseInput();
			else if (Mouse.getEventButtonState()) this.click(Mouse.getEventButton());
		}
		boolean clock = false;
		while (System.nanoTime() >= this.nextTickTime)
		{
			this.runTick();
			this.nextTickTime += 50000000L;
			clock = true;
		}
		float partialTicks = 1.0F - (this.nextTickTime - System.nanoTime()) / 50000000.0F;
		this.render(Math.max(0.0F, Math.min(1.0F, partialTicks)), clock);
	}

	/** A key pressed or released: the key bindings, and the open screen on a press. */
	public void keyEvent(int keyCode, boolean down, char typedChar)
	{
		ava.a(keyCode, down);
		if (down && this.minecraft.s != null) this.minecraft.s.keyEvent(typedChar, keyCode);
	}

	/** A click in the world: the left button attacks what the cursor points at, the right uses it. */
	public void click(int button)
	{
		MovingObjectPosition target = this.minecraft.y;
		if (target == null || target.g == null) return;
		if (button == 0) target.g.a(mg.causePlayerDamage(this.minecraft.g), 1);
		if (button == 1) target.g.a_(this.minecraft.g);
	}

	/** One clock tick of the game. */
	public void runTick()
	{
		this.ticks++;
		if (this.minecraft.e != null)
		{
			this.minecraft.e.tick();
			if (this.minecraft.server != null) this.minecraft.server.tick(this.minecraft.e);
		}
		this.minecraft.w.tick();
		if (this.minecraft.s != null) this.minecraft.s.c();
	}

	/** Draws the world and the screen, and makes the mods' per-frame calls. */
	public void render(float partialTicks, boolean clock)
	{
		this.minecraft.q.drawnStrings.clear();
		boolean inGame = this.minecraft.e != null;
		GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
		if (inGame)
		{
			this.pickTarget();
			this.setupCamera(partialTicks);
			for (Tickable mod : this.mods)
			{
				if (mod instanceof RenderListener) ((RenderListener)mod).onSetupCameraTransform();
			}
			for (mp entity : new ArrayList<mp>(this.minecraft.e.loadedEntityList))
			{
				if (entity != this.minecraft.g) bgy.a.renderEntity(entity, partialTicks);
			}
			for (aqp tileEntity : new ArrayList<aqp>(this.minecraft.e.loadedTileEntities.values()))
			{
				bjd.a.renderTileEntity(tileEntity, partialTicks);
			}
			for (Tickable mod : this.mods)
			{
				if (mod instanceof PostRenderListener) ((PostRenderListener)mod).onPostRenderEntities(partialTicks);
			}
			for (Tickable mod : this.mods)
			{
				if (mod instanceof RenderListener) ((RenderListener)mod).onRenderWorld();
			}
			for (Tickable mod : this.mods)
			{
				if (mod instanceof PostRenderListener) ((PostRenderListener)mod).onPostRender(partialTicks);
			}
		}
		this.setupOverlay();
		if (inGame) this.minecraft.w.renderGameOverlay(partialTicks);
		if (this.minecraft.s != null)
		{
			int mouseX = Mouse.getX() * this.minecraft.s.h / this.minecraft.c;
			int mouseY = this.minecraft.s.i - Mouse.getY() * this.minecraft.s.i / this.minecraft.d - 1;
			this.minecraft.s.a(mouseX, mouseY, partialTicks);
		}
		for (Tickable mod : this.mods)
		{
			if (mod instanceof RenderListener)
			{
				((RenderListener)mod).onRender();
				if (this.minecraft.s != null) ((RenderListener)mod).onRenderGui(this.minecraft.s);
			}
		}
		for (Tickable mod : this.mods)
		{
			mod.onTick(this.minecraft, partialTicks, inGame, clock);
		}
	}

	/** Finds the entity or block the player looks at, up to 5 blocks away. */
	private void pickTarget()
	{
		bfj player = this.minecraft.g;
		double yaw = Math.toRadians(player.rotationYaw);
		double pitch = Math.toRadians(player.rotationPitch);
		double dx = -Math.sin(yaw) * Math.cos(pitch), dy = -Math.sin(pitch), dz = Math.cos(yaw) * Math.cos(pitch);
		double eyeY = player.v + 1.62D;
		this.minecraft.y = null;
		for (double distance = 0.0D; distance <= 5.0D; distance += 0.05D)
		{
			double x = player.u + dx * distance, y = eyeY + dy * distance, z = player.w + dz * distance;
			for (mp entity : this.minecraft.e.loadedEntityList)
			{
				if (entity != player && entity.K() && x >= entity.E.minX && x <= entity.E.maxX && y >= entity.E.minY && y <= entity.E.maxY && z >= entity.E.minZ && z <= entity.E.maxZ)
				{
					this.minecraft.y = new MovingObjectPosition(entity);
					return;
				}
			}
			int blockX = (int)Math.floor(x), blockY = (int)Math.floor(y), blockZ = (int)Math.floor(z);
			if (this.minecraft.e.a(blockX, blockY, blockZ) != 0)
			{
				this.minecraft.y = new MovingObjectPosition(blockX, blockY, blockZ);
				return;
			}
		}
	}

	private void setupCamera(float partialTicks)
	{
		bfj player = this.minecraft.g;
		bgy.a.viewerX = player.r + (player.u - player.r) * partialTicks;
		bgy.a.viewerY = player.s + (player.v - player.s) * partialTicks;
		bgy.a.viewerZ = player.t + (player.w - player.t) * partialTicks;
		GL11.glMatrixMode(GL11.GL_PROJECTION);
		GL11.glLoadIdentity();
		GL11.glFrustum(-0.1D * this.minecraft.c / this.minecraft.d, 0.1D * this.minecraft.c / this.minecraft.d, -0.1D, 0.1D, 0.1D, 256.0D);
		GL11.glMatrixMode(GL11.GL_MODELVIEW);
		GL11.glLoadIdentity();
		GL11.glRotatef(player.rotationPitch, 1.0F, 0.0F, 0.0F);
		GL11.glRotatef(player.rotationYaw + 180.0F, 0.0F, 1.0F, 0.0F);
		GL11.glTranslatef(0.0F, -1.62F, 0.0F);
		GL11.glEnable(GL11.GL_DEPTH_TEST);
	}

	private void setupOverlay()
	{
		GL11.glClear(GL11.GL_DEPTH_BUFFER_BIT);
		GL11.glMatrixMode(GL11.GL_PROJECTION);
		GL11.glLoadIdentity();
		GL11.glOrtho(0.0D, this.minecraft.c / 2, this.minecraft.d / 2, 0.0D, 1000.0D, 3000.0D);
		GL11.glMatrixMode(GL11.GL_MODELVIEW);
		GL11.glLoadIdentity();
		GL11.glTranslatef(0.0F, 0.0F, -2000.0F);
		GL11.glDisable(GL11.GL_DEPTH_TEST);
		GL11.glDisable(GL11.GL_LIGHTING);
	}
}
