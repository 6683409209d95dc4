/*
 * Adds signs that show fetched content. After the client finishes starting, this class swaps in
 * its own sign blocks, tile entity class and renderer. It reads colour and timing settings from a
 * properties file and subscribes to VBURL messages, which switch wiki providers on. A sign's first
 * line picks the provider type and its second line names the page. Providers are created on
 * demand, cached by page name, ticked on every clock tick, and rebuilt on right-click once they
 * are older than the cool-down. The per-tick code finds the sign under the cursor, sends
 * mouse-wheel movement to the renderer, and holds minecraft.g.bK.c fixed while the cursor stays on
 * a sign.
 */
package com.evterex.voxelboards;

import com.mumfrey.liteloader.InitCompleteListener;
import com.mumfrey.liteloader.LoginListener;
import com.mumfrey.liteloader.core.LiteLoader;
import com.mumfrey.liteloader.util.ModUtilities;
import com.evterex.common.AbstractionLayer;
import com.evterex.common.PrivateFields;
import com.evterex.voxelboards.entity.EntityCollisionProxy;
import com.evterex.voxelboards.entity.VoxelBoardsBlockSign;
import com.evterex.voxelboards.entity.VoxelBoardsTileEntitySign;
import com.evterex.voxelboards.render.RenderCollisionProxy;
import com.evterex.voxelboards.render.VoxelBoardsTileEntitySignRenderer;
import com.evterex.voxelpacket.client.VoxelPacketClient;
import com.evterex.voxelpacket.common.VoxelMessage;
import com.evterex.voxelpacket.common.interfaces.IVoxelMessagePublisher;
import com.evterex.voxelpacket.common.interfaces.IVoxelMessageSubscriber;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;

import org.lwjgl.input.Mouse;

import unnamed.apa;
import unnamed.aqm;
import unnamed.aqp;
import unnamed.arb;
import unnamed.bjd;
import unnamed.dz;
import unnamed.ej;

public class LiteModVoxelBoards implements InitCompleteListener, LoginListener, IVoxelMessageSubscriber
{

    /**
     * Minimum provider age, in milliseconds, before a right-click may rebuild it.
     * signRightClicked() divides the remainder by 1000 to report whole seconds.
     */
    private static final long coolDownTime = 10000L;

    /**
     * A colour setting's first character is looked up here, so each of these 16 characters maps to
     * its index 0-15.
     */
    private static final String colourCodeMap = "0123456789abcdef";
    private static final Properties defaultProperties;
    /**
     * Any key missing from the loaded file falls back to defaultProperties through the Properties
     * default chain.
     */
    private static Properties properties = new Properties();

    private boolean isActive = true; 

    /**
     * Keyed by page name alone. Two signs with the same second line share one provider even if
     * their first lines name different types.
     */
    private HashMap contentProviders = new HashMap();
    /**
     * Counts down once per clock tick. A new provider may be spawned only while it is 0.
     */
    private int antiHammer = 0;

    private VoxelBoardsTileEntitySignRenderer signRenderer;
    private int inventoryItem = 0;
    private boolean mouseOverSign = false;

    private static int linkConfirmTime = 20;
    private static boolean wikiEnabled = false;
    private static Map contentProviderClasses = new HashMap();
    private static Pattern contentProviderMappingPattern;

    static
    {
        defaultProperties = new Properties();
        defaultProperties.put("linkConfirmTime", "24");
        defaultProperties.put("backgroundOpacity", "80");
        defaultProperties.put("borderColour", "b");
        defaultProperties.put("fontColour", "b");
        defaultProperties.put("titleColour", "e");
        defaultProperties.put("linkColour", "a");
        properties = new Properties(defaultProperties);

        // The keys of this map are joined into the sign-type pattern below. Adding a key here
        // makes that type count as a valid sign type.
        contentProviderClasses.put("wiki", VoxelBoardsContentProviderWiki.class);
        contentProviderClasses.put("wikiimage", VoxelBoardsContentProviderWikiImage.class);
        contentProviderClasses.put("txtfile", VoxelBoardsContentProviderFile.class);

        StringBuilder contentProviderList = new StringBuilder();

        boolean first = true;
        for (String providerKey : (Set<String>)contentProviderClasses.keySet())
        {
            if (!first)
                contentProviderList.append("|");

            contentProviderList.append(providerKey);

            first = false;
        }

        // Produces ^#(a|b|c) using the three keys in HashMap order. The order does not matter:
        // matches() must consume the whole line, so "#wikiimage" still matches even if "wiki" is
        // listed first.
        contentProviderMappingPattern = Pattern.compile("^#(" + contentProviderList.toString() + ")$", Pattern.CASE_INSENSITIVE);
    }

    @Override
    public String getName()
    {
        return "VoxelBoards";
    }

    @Override
    public String getVersion()
    {
        return "0.5.1";
    }

    @Override
    public void init() {}

    @Override
    public void onInitCompleted(Minecraft minecraft, LiteLoader loader)
    {
        ModUtilities.addRenderer(EntityCollisionProxy.class, new RenderCollisionProxy());

        // Entries 63 and 68 are set to null before the two VoxelBoardsBlockSign instances are
        // built with those same numbers.
        apa.r[63] = null;
        apa.r[68] = null;

        VoxelBoardsBlockSign signPost = new VoxelBoardsBlockSign(63, true, this).initProperties();
        VoxelBoardsBlockSign signWall = new VoxelBoardsBlockSign(68, false, this).initProperties();

        bjd tileEntityRenderer = bjd.a;

        try
        {
            // All of the reflective setup shares one try block. The first exception skips every
            // later step, including loadSettings().
            Map specialRendererMap = (Map)PrivateFields.specialRendererMap.get(tileEntityRenderer);
            this.signRenderer = new VoxelBoardsTileEntitySignRenderer(this);
            specialRendererMap.put(aqm.class, this.signRenderer);
            // The renderer is put into bjd.a's private map under aqm.class, and then bjd.a is
            // handed back to the renderer.
            this.signRenderer.a(tileEntityRenderer);

            PrivateFields.StaticFields.signPost.set(signPost);
            PrivateFields.StaticFields.signWall.set(signWall);

            Map nameToClassMap = (Map)PrivateFields.StaticFields.tileEntityNameToClassMap.get();
            // The existing "Sign" mapping is removed before addMapping is invoked reflectively to
            // map that name to VoxelBoardsTileEntitySign.
            nameToClassMap.remove("Sign");

            Method addMapping = aqp.class.getDeclaredMethod(ModUtilities.getObfuscatedFieldName("addMapping", "a", "func_70306_a"), Class.class, String.class);
            addMapping.setAccessible(true);
            addMapping.invoke(null, VoxelBoardsTileEntitySign.class, "Sign");

            this.loadSettings();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        // This is outside the try block, so VBURL messages are received even if the setup above
        // failed.
        VoxelPacketClient.getInstance().subscribe(this, "VBURL");
    }

    @Override
    public void onLogin(ej netHandler, dz loginPacket)
    {
        // On every login the cached providers are disposed and dropped and wiki types are switched
        // off until a VBURL message arrives again.
        for (VoxelBoardsContentProvider contentProvider : (Collection<VoxelBoardsContentProvider>)this.contentProviders.values()) contentProvider.dispose();
        this.contentProviders.clear();
        wikiEnabled = false;
    }

    public boolean isActive()
    {
        return this.isActive;
    }

    private void loadSettings()
    {
        File propertiesFile = new File(LiteLoader.getInstance().getModsFolder(), "VoxelMods/voxelboards.properties");

        // Each load starts again from the defaults, so keys removed from the file go back to their
        // default values.
        properties = new Properties(defaultProperties);

        if (!propertiesFile.exists())
        {
            try
            {
                // A missing file is created with the defaults. If writing fails, the IOException
                // is ignored, and the load below then fails and returns.
                propertiesFile.getParentFile().mkdirs();
                try (FileWriter writer = new FileWriter(propertiesFile)) { defaultProperties.store(writer, "Config file for VoxelBoards"); }
            }
            catch (IOException ex) {}
        }

        try
        {
            LiteLoader.getLogger().info("VoxelBoards: Loading configuration");
            try (FileReader reader = new FileReader(propertiesFile)) { properties.load(reader); }
        }
        catch (Exception ex)
        {
            LiteLoader.getLogger().warning("VoxelBoards: Configuration could not be loaded");
            // On a load failure, the method returns before the clamped values and colours are
            // applied. linkConfirmTime and the colour setters are left untouched.
            return;
        }

        // The time is clamped to 0..1200. It is the value getLinkConfirmTime() returns.
        linkConfirmTime = Math.min(Math.max(this.getSettingAsInt("linkConfirmTime", 24), 0), 1200);
        
        int backgroundOpacity = Math.min(Math.max(this.getSettingAsInt("backgroundOpacity", 80), 0), 255);
        // The default 11 matches the default property "b", which is the character at index 11.
        int borderColour = this.getColourAsInt("borderColour", 11);
        int fontColourI = this.getColourAsInt("fontColour", 11);
        
        char fontColourC = this.getColourAsChar("fontColour", 11);
        char titleColour = this.getColourAsChar("titleColour", 14);
        char linkColour = this.getColourAsChar("linkColour", 10);

        this.signRenderer.setColours(fontColourI, borderColour, backgroundOpacity);
        VoxelBoardsContentProvider.setColours(fontColourC, titleColour, linkColour);
    }

    private int getSettingAsInt(String settingName, int defaultValue)
    {
        try
        {
            // Parse failures, such as a non-numeric value, fall through to defaultValue.
            return Integer.parseInt(properties.getProperty(settingName, String.valueOf(defaultValue)));
        }
        catch (Exception ex) {}

        return defaultValue;
    }

    private int getColourAsInt(String settingName, int defaultValue)
    {
        try
        {
            // Uses only the first character, and the lookup is case-sensitive. "e" gives 14, while
            // "E" or "z" gives -1 and so the default. An empty value makes charAt(0) throw, which
            // is caught and also gives the default.
            int index = colourCodeMap.indexOf(properties.getProperty(settingName, String.valueOf(colourCodeMap.charAt(defaultValue))).charAt(0));

            return index > -1 ? index : defaultValue;
        }
        catch (Exception ex) {}

        return defaultValue;
    }

    private char getColourAsChar(String settingName, int defaultValue)
    {
        // Converts the validated index back to its character, so an invalid setting yields the
        // default's character, for example 14 gives 'e'.
        return colourCodeMap.charAt(this.getColourAsInt(settingName, defaultValue));
    }

    @Override
    public void receiveMessage(IVoxelMessagePublisher publisher, VoxelMessage message)
    {
        if (message.hasShortCode("VBURL"))
        {
            try
            {
                String wikiURLs = (String)message.data();
                // The payload must hold at least two "|"-separated parts. With fewer, urls[1]
                // throws, the exception is printed, and wikiEnabled is not set to true.
                String[] urls = wikiURLs.split("\\|");
                VoxelBoardsContentProviderWiki.setWikiURLs(urls[0], urls[1]);
                wikiEnabled = true;
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void receiveMessageClassCastFailure(IVoxelMessagePublisher publisher, VoxelMessage message, ClassCastException ex) {}

    public VoxelBoardsContentProvider getProvider(VoxelBoardsTileEntitySign sign)
    {
        if (!this.isActive) return null;

        String pageType = this.getPageType(sign);
        String pageName = this.getPageName(sign);

        // A blank or missing second line means no page, so no provider is looked up or spawned.
        if (pageName.length() < 1)
            return null;

        return this.getProvider(pageType, pageName);
    }

    public VoxelBoardsContentProvider getProvider(String pageType, String pageName)
    {
        // Spawning can be skipped by the antiHammer counter or because the type is unknown. The
        // second containsKey check therefore decides the result, and it is null whenever nothing
        // was added.
        if (!this.contentProviders.containsKey(pageName))
            this.spawnContentProvider(pageType, pageName);

        return this.contentProviders.containsKey(pageName) ? (VoxelBoardsContentProvider)this.contentProviders.get(pageName) : null;
    }

    public String getContent(VoxelBoardsTileEntitySign sign)
    {
        if (!this.isActive) return null;

        String pageType = this.getPageType(sign);
        String pageName = this.getPageName(sign);

        if (pageName.length() < 1)
        {
            // Only getContent() reports a missing page name as text. getProvider() returns null
            // for the same case.
            return "\247cHerp derp. You need to include an article name";
        }

        VoxelBoardsContentProvider provider = this.getProvider(pageType, pageName);

        return (provider != null) ? provider.getContent() : null;
    }

    public void signClicked(VoxelBoardsTileEntitySign sign)
    {
        if (!this.isActive) return;

        String pageName = this.getPageName(sign);

        // Clicks reach only providers that already exist. A click never spawns one.
        if (this.contentProviders.containsKey(pageName))
        {
            ((VoxelBoardsContentProvider)this.contentProviders.get(pageName)).onClick(sign);
        }
    }

    public void signRightClicked(VoxelBoardsTileEntitySign sign)
    {
        if (!this.isActive) return;

        String pageType = this.getPageType(sign);
        String pageName = this.getPageName(sign);

        // Only an existing provider that reports itself refreshable can be rebuilt. Any other
        // right-click does nothing.
        if (this.contentProviders.containsKey(pageName) && ((VoxelBoardsContentProvider)this.contentProviders.get(pageName)).isRefreshable())
        {
            long providerAge = ((VoxelBoardsContentProvider)this.contentProviders.get(pageName)).getAge();

            if (providerAge > coolDownTime)
            {
                ((VoxelBoardsContentProvider)this.contentProviders.get(pageName)).dispose();
                this.contentProviders.remove(pageName);

                // The old provider is disposed and removed before the respawn. If antiHammer
                // blocks the spawn, the page has no provider until a later getProvider() call
                // succeeds.
                this.spawnContentProvider(pageType, pageName);
            }
            else
            {
                // Rounds the remaining wait up to whole seconds. For example, an age of 3500 ms
                // leaves 6500 ms, and 6 + 1 gives 7 seconds.
                int coolDownWait = 1 + (int)((coolDownTime - providerAge) / 1000);

                AbstractionLayer.addChatMessage(String.format("\247cYou must wait another %s seconds", coolDownWait));
            }
        }
    }

    private void spawnContentProvider(String pageType, String pageName)
    {
        // Allows at most one provider creation every 10 clock ticks. Calls during the wait create
        // nothing and leave the cache unchanged.
        if (this.antiHammer == 0)
        {
            // The counter is set before the type check, so an unknown type also uses up the
            // 10-tick window.
            this.antiHammer = 10;

            VoxelBoardsContentProvider newProvider = null;

            // The type on the first line is compared case-insensitively. The two wiki types need
            // wikiEnabled, and #txtfile does not.
            if ("#wiki".equalsIgnoreCase(pageType)          && wikiEnabled) newProvider = new VoxelBoardsContentProviderWiki(pageName);
            if ("#wikiimage".equalsIgnoreCase(pageType)     && wikiEnabled) newProvider = new VoxelBoardsContentProviderWikiImage(pageName);
            if ("#txtfile".equalsIgnoreCase(pageType))                      newProvider = new VoxelBoardsContentProviderFile(pageName);

            if (newProvider != null)
            {
                System.out.println("[VoxelBoards] Creating content provider for " + pageName);

                this.contentProviders.put(pageName, newProvider);
                // The provider is cached before start() is called, so later lookups find it even
                // while it is still starting.
                newProvider.start();
            }
        }
    }

    private String getPageName(VoxelBoardsTileEntitySign sign)
    {
        // Returns "" for a null sign, a null second line or an empty second line. Callers test
        // length only and never test for null.
        return (sign != null && sign.a[1] != null && sign.a[1].length() >= 1) ? sign.a[1] : "";
    }

    private String getPageType(VoxelBoardsTileEntitySign sign)
    {
        return (sign != null && sign.a[0] != null && sign.a[0].length() >= 1) ? sign.a[0] : "";
    }

    public void onTick(Minecraft minecraft, float partialTicks, boolean inGame, boolean clock)
    {
        // The wheel is read only when minecraft.s is null. LWJGL's getDWheel() returns the
        // movement since its previous call.
        int mouseWheelDelta = minecraft.s == null ? Mouse.getDWheel() : 0;
        Object target = null;

        if (clock)
        {
            // Only clock ticks count down antiHammer and tick the renderer and providers, so all
            // of their timings are in clock ticks.
            if (this.antiHammer > 0)
                this.antiHammer--;

            this.signRenderer.onTick();

            for (VoxelBoardsContentProvider contentProvider : (Collection<VoxelBoardsContentProvider>)this.contentProviders.values())
            {
                contentProvider.onTick();
            }
        }

        // The target is resolved from minecraft.y either way. When y.a is arb.a, minecraft.e.r()
        // is called with y's coordinates. When y.a is arb.b and y.g is an EntityCollisionProxy,
        // that proxy's sign is used.
        if (minecraft != null && minecraft.e != null && minecraft.y != null)
        {
            if (minecraft.y.a == arb.a)
            {
                target = minecraft.e.r(minecraft.y.b, minecraft.y.c, minecraft.y.d);
            }
            else if (minecraft.y.a == arb.b)
            {
                if (minecraft.y.g instanceof EntityCollisionProxy)
                {
                    target = ((EntityCollisionProxy)minecraft.y.g).getSign();
                }
            }
        }

        if (target != null && target instanceof VoxelBoardsTileEntitySign && ((VoxelBoardsTileEntitySign)target).isVoxelBoardsSign())
        {
            // minecraft.g.bK.c is captured only on the first tick the cursor lands on a sign. That
            // value is then written back on every tick and render while the cursor stays there.
            if (!this.mouseOverSign && minecraft.g != null && minecraft.g.bK != null)
                this.inventoryItem = minecraft.g.bK.c;

            // The delta is negated before it is passed to scroll().
            if (mouseWheelDelta != 0)
                this.signRenderer.scroll((VoxelBoardsTileEntitySign)target, -mouseWheelDelta);

            this.mouseOverSign = true;
        }
        else
        {
            this.mouseOverSign = false;
        }

        if (this.mouseOverSign && minecraft.g != null && minecraft.g.bK != null)
            minecraft.g.bK.c = this.inventoryItem;
    }

    public void renderCallback(Minecraft minecraft, float partialTicks)
    {
        // Writing the value back again during rendering keeps it fixed between ticks as well as on
        // them.
        if (this.mouseOverSign && minecraft.g != null && minecraft.g.bK != null)
            minecraft.g.bK.c = this.inventoryItem;
    }

    public static int getLinkConfirmTime()
    {
        return linkConfirmTime;
    }

    public static boolean isValidSignType(String signLine)
    {
        // The line must be the whole of "#" plus a known type, in any letter case. For example,
        // "#TxtFile" matches and "#txtfile2" does not.
        return contentProviderMappingPattern.matcher(signLine).matches();
    }

}
