/*
 * Stand-in for the game's client object: the one instance, the game directory and the parts the
 * mods reach through it. Readable and obfuscated fields that name one thing (theWorld and e,
 * currentScreen and s, fontRenderer and q, gameSettings and z) always hold the same object.
 */
package net.minecraft.client;

import java.io.File;

import net.minecraft.src.Block;
import net.minecraft.src.EntityRenderer;
import net.minecraft.src.GameSettings;
import net.minecraft.src.IntegratedServer;
import net.minecraft.src.MovingObjectPosition;
import net.minecraft.src.RenderGlobal;
import net.minecraft.src.Session;
import net.minecraft.src.TexturePackList;
import net.minecraft.src.TileEntityRenderer;

import unnamed.aab;
import unnamed.aki;
import unnamed.awv;
import unnamed.aww;
import unnamed.axr;
import unnamed.bfj;
import unnamed.bge;
import unnamed.bgy;
import unnamed.bkc;

public class Minecraft
{
	private static Minecraft instance;

	public aab e;
	public aab theWorld;
	public bfj g;
	public bge p;
	public awv q;
	public awv fontRenderer;
	public axr s;
	public axr currentScreen;
	public GameSettings z;
	public GameSettings gameSettings;
	/** Display width and height. */
	public int c = 854;
	public int d = 480;
	public TexturePackList D;
	public bkc B;
	public aww w;
	public EntityRenderer u = new EntityRenderer();
	public RenderGlobal f = new RenderGlobal();
	public Session k = new Session("Player");
	/** What the cursor points at, or null. */
	public MovingObjectPosition y;
	/** The game directory. */
	public File E;
	/** The local server while a local world is played, else null (a remote server). */
	public IntegratedServer server;
	public aki saveLoader;

	public Minecraft(File gameDir)
	{
		instance = this;
		this.E = gameDir;
		this.z = this.gameSettings = new GameSettings();
		this.q = this.fontRenderer = new awv();
		this.p = new bge();
		this.B = new bkc(new File(gameDir, "resources"));
		this.w = new aww(this);
		this.D = new TexturePackList(new File(gameDir, "texturepacks"));
		this.saveLoader = new aki(new File(gameDir, "saves"));
		bgy.a.e = this.p;
		// The game makes its stock blocks and its tile entity renderer (bjd.a) as it starts.
		if (TileEntityRenderer.instance == null || Block.mobSpawner == null) throw new IllegalStateException("the game's blocks and renderers are not made");
	}

	public static Minecraft x()
	{
		return instance;
	}

	public static Minecraft getMinecraft()
	{
		return instance;
	}

	/** The game directory. */
	public static File b()
	{
		return instance.E;
	}

	public void setWorld(aab world)
	{
		this.e = this.theWorld = world;
	}

	/** Opens a screen, or closes the open one when given null. */
	public void a(axr screen)
	{
		if (this.s != null) this.s.onGuiClosed();
		this.s = this.currentScreen = screen;
		if (screen != null) screen.a(this, this.c / 2, this.d / 2);
	}

	/** Reloads the textures after the selected texture pack has changed. */
	public void y()
	{
		this.p.c();
	}

	/** True while a local world is played. */
	public boolean C()
	{
		return this.server != null;
	}

	public IntegratedServer D()
	{
		return this.server;
	}

	public aki d()
	{
		return this.saveLoader;
	}
}
