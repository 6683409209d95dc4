/*
 * Registers a LiteLoader mod that creates a core object in init and forwards in-game ticks, GUI
 * render frames and server logins to it. After startup it swaps in custom renderers and a custom
 * spawner block and tile entity. onTick stores the partial tick so that onRender, which gets no
 * tick argument, can pass the latest value on. Every core call is guarded by a null check, so
 * calls that arrive before init do nothing.
 */
package unnamed;

import com.mumfrey.liteloader.InitCompleteListener;
import com.mumfrey.liteloader.LoginListener;
import com.mumfrey.liteloader.RenderListener;
import com.mumfrey.liteloader.core.LiteLoader;
import com.mumfrey.liteloader.util.ModUtilities;
import com.evterex.common.EntityRenderHook;
import com.evterex.common.PrivateFields;
import com.evterex.common.RenderRenderHook;
import com.evterex.texturepackutils.core.VoxelTexturePackUtilsModCore;
import com.evterex.texturepackutils.extras.BlockMobSpawner;
import com.evterex.texturepackutils.extras.RenderDragon;
import com.evterex.texturepackutils.extras.RenderWither;
import com.evterex.texturepackutils.extras.TileEntityMobSpawner;
import com.evterex.texturepackutils.extras.TileEntityMobSpawnerRenderer;
import com.evterex.texturepackutils.extras.WorldInfoProxy;

import java.lang.reflect.Method;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.src.Block;
import net.minecraft.src.EntityDragon;
import net.minecraft.src.EntityWither;
import net.minecraft.src.GuiScreen;
import net.minecraft.src.TileEntity;
import net.minecraft.src.TileEntityRenderer;

/**
 * LiteLoader entry point for the texture pack utilities.
 */
public class LiteModVoxelTexturePackUtils implements LoginListener, InitCompleteListener, RenderListener {

	/**
	 * Created in init and null until then.
	 */
	protected VoxelTexturePackUtilsModCore core;
	
	/**
	 * Last partial tick seen by onTick, reused by onRender; it is 0 until the first tick.
	 */
	protected float partialTicks;

	@Override
	public String getName() {
		return "VoxelTextures";
	}

	@Override
	public String getVersion() {
		return "0.8.2";
	}


	@Override
	public void init() {
		core = new VoxelTexturePackUtilsModCore();
	}

	@Override
	public void onTick(Minecraft minecraft, float partialTicks, boolean inGame, boolean clock) {
		
		
		this.partialTicks = partialTicks;
		
		if(core != null) {
			if(inGame) {
				core.tickInGame(partialTicks, minecraft, clock);
			}
		}
		
		// The instanceof test wraps each info object only once. New or replaced info arrives
		// unwrapped and is wrapped on the next tick, while info that is already a proxy is left
		// alone, so proxies never nest.
		if(minecraft.theWorld != null && minecraft.theWorld.worldInfo != null && !(minecraft.theWorld.worldInfo instanceof WorldInfoProxy)) {
			//Wrap the world's info in a proxy, once per world.
			minecraft.theWorld.worldInfo = new WorldInfoProxy(minecraft.theWorld.worldInfo);
		}
	}

	@Override
	public void onRender() {
		if(core != null) {
			Minecraft minecraft = Minecraft.getMinecraft();
			// The core gets GUI ticks only while a screen is open; with no screen, nothing is
			// forwarded.
			if(minecraft.currentScreen != null) {
				core.tickInGui(partialTicks, minecraft, minecraft.currentScreen);
			}
		}
	}

	@Override
	public void onRenderGui(GuiScreen currentScreen) {}

	@Override
	public void onRenderWorld() {}

	@Override
	public void onLogin(ej netHandler, dz loginPacket) {
		if(core != null) {
			// The cast through Object always compiles, but it throws ClassCastException at runtime
			// if the handler is not a bdk.
			core.serverConnect((bdk) (Object) netHandler);
		}
	}
    
    @Override
    public void onInitCompleted(Minecraft minecraft, LiteLoader loader) {
        ModUtilities.addRenderer(EntityRenderHook.class, new RenderRenderHook());

        ModUtilities.addRenderer(EntityDragon.class, new RenderDragon());
        ModUtilities.addRenderer(EntityWither.class, new RenderWither());


        // The old block is captured before its slot is cleared so that the new block can be built
        // from it.
        Block oldSpawnerBlock = Block.mobSpawner;
        Block.blocksList[52]=null;//Replace the vanilla spawner block with the custom one.
        new BlockMobSpawner(52, oldSpawnerBlock)
                .setHardness(5.0F)
                .setStepSound(Block.soundMetalFootstep)
                .setUnlocalizedName("mobSpawner")
                .disableStats();

        //Replace the renderer for the vanilla spawner tile entity and remap "MobSpawner" to the custom tile entity
        TileEntityRenderer tileEntityRenderer = TileEntityRenderer.instance; //Gets the existing one
        Map specialRendererMap;
        try {
            // The private renderer map is read reflectively. Keying it by the vanilla spawner
            // class makes vanilla spawner tile entities draw with the custom renderer.
            specialRendererMap = (Map) PrivateFields.specialRendererMap.get(tileEntityRenderer);
            specialRendererMap.put(net.minecraft.src.TileEntityMobSpawner.class, new TileEntityMobSpawnerRenderer());

            Map nameToClassMap = (Map) PrivateFields.StaticFields.tileEntityNameToClassMap.get();
            // The name is removed so that it can be mapped again to the custom tile entity class
            // below.
            nameToClassMap.remove("MobSpawner");


            Method addMapping;

            // The method name comes from ModUtilities given three candidate names. The (Class,
            // String) signature must match exactly, or NoSuchMethodException is thrown.
            addMapping = TileEntity.class.getDeclaredMethod(ModUtilities.getObfuscatedFieldName("addMapping","a","func_70306_a"),Class.class,String.class);
            addMapping.setAccessible(true);

            // The null receiver means the mapping method is called as a static method.
            addMapping.invoke(null,TileEntityMobSpawner.class,"MobSpawner");

        } catch (Exception ex) {
            // Failures are printed and swallowed, and steps done before the failure stay applied.
            // For example, if the method lookup fails, "MobSpawner" has already been removed with
            // nothing to replace it.
            ex.printStackTrace();
        }

    }

    @Override
    public void onSetupCameraTransform() {

    }
}
