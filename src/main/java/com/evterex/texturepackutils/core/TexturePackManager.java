/*
 * Tracks which configured region the client player is in and applies that region's texture pack,
 * welcome text, sound and world effects, downloading any pack it lacks. Region definitions come
 * from regions.xml and regions_*.xml under mods/VoxelMods, or from a server through VTREGN
 * messages, which are also cached per server host. A world is recognised by a seed that arrives as
 * VTHASH or, for a local world, is read from the world itself. update must run every tick: it
 * resolves the highest-priority mapping for the player's position, then uses countdown fields
 * (switchTimer, pendingSwitch, pendingRefresh, pendingWelcomeSound) to delay and order pack
 * switches, refreshes and sounds. Downloads start in selectTexturePack, are reported through
 * a(File) and are renamed by update before a switch is retried, while renderOverlay draws the
 * welcome text, description and download bars each frame.
 */
package com.evterex.texturepackutils.core;

import com.evterex.common.AbstractionLayer;
import com.evterex.common.EntityRenderHook;
import com.evterex.common.PrivateFields;
import com.evterex.common.interfaces.INotifyable;
import com.evterex.common.interfaces.IRenderHookCallback;
import com.evterex.common.updates.FileUpdateManager;
import com.evterex.common.voxeltextures.RegionManager;
import com.evterex.common.voxeltextures.struct.ClientWorld;
import com.evterex.common.voxeltextures.struct.Point3D;
import com.evterex.common.voxeltextures.struct.TexturePackInfo;
import com.evterex.common.voxeltextures.struct.TexturePackRegionMapping;
import com.evterex.texturepackutils.gui.GuiDownloadProgress;
import com.evterex.voxelpacket.client.VoxelPacketClient;
import com.evterex.voxelpacket.common.VoxelMessage;
import com.evterex.voxelpacket.common.interfaces.IVoxelMessagePublisher;
import com.evterex.voxelpacket.common.interfaces.IVoxelMessageSubscriber;

import java.io.File;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import net.minecraft.client.Minecraft;

import unnamed.aab;
import unnamed.aal;
import unnamed.axs;
import unnamed.bdk;
import unnamed.bfj;
import unnamed.bfm;
import unnamed.bjt;
import unnamed.kn;
import unnamed.kp;
import unnamed.kx;

/**
 * The class is its own filename filter for loadAll, its own message subscriber for the codes
 * registered in the constructor, and its own render callback for the hook entity. It is also
 * passed to kn.a when a download starts, and its a(File) method maps a finished temp file back to
 * a pack.
 */
public class TexturePackManager extends RegionManager implements IRenderHookCallback, FilenameFilter, INotifyable, IVoxelMessageSubscriber, kp
{
    /**
     * Time limit to changing texture packs (so there isn't a constant thrashing between the two)
     */
    protected static int SWITCH_TIME_LIMIT = 100;

    /**
     * The folder texture packs are stored in and downloaded to.
     */
    private File texturePackFolder;

    /**
     * The region mapping this player applies to
     */
    private TexturePackRegionMapping currentMapping;

    /**
     * The desired region mapping
     */
    private TexturePackRegionMapping desiredMapping;

    /** Whether to render the region boxes */
    protected boolean doRender = false;

    /**
     * Switch to another texture pack/load a new map if it is the first switch in a while
     */
    private int switchTimer = 0;

    /**
     * Switch packs after a succesful download
     */
    private int pendingSwitch = 0;

    /**
     * Flag a refresh after a new pack is downloaded
     */
    private int pendingRefresh = 0;

    /**
     * Schedule the welcome sound to play after moving to a new region
     */
    private int pendingWelcomeSound = 0;

    /**
     * Pending renaming queue
     */
    private LinkedList pendingRename = new LinkedList();

    /**
     * The last world we were in (we need this to detect world switches other than respawning)
     */
    private aab lastWorld;

    /**
     * The world seed reported from the server
     */
    private String worldSeed;

    /**
     * The amount of time for which the world seed is valid
     */
    private int worldSeedLifespan;

    /**
     * The number of ingame updates since the beginning of the world session
     */
    private long updateCounter = 0;

    /**
     * Render hook entity instance, mainly used for rendering the region boxes.
     */
    private EntityRenderHook renderHookEntity;

    /**
     * The next welcome text message to display
     */
    private String welcomeText;

    /**
     * The welcome text colour
     */
    private int welcomeTextColour = 0xffffff;

    /**
     * The welcome text cursor colour
     */
    private char welcomeTextCursorColour = '6';

    /**
     * The currently displayed welcome text size (in pixels)
     */
    private int welcomeTextSize;

    /**
     * The time the welcome text was started at
     */
    private long welcomeTextStartTime;

    /**
     * The time in ticks to delay the welcome text by
     */
    private int welcomeTextDelayTime = 20;

    /**
     * The time in ticks to display the welcome text for
     */
    private int welcomeTextDisplayTime = 150;

    /**
     * The time in ticks to fade out the welcome text
     */
    private float welcomeTextFadeTime = 100;

    /**
     * File update manager
     */
    private FileUpdateManager regionFileUpdateManager;
    
    /**
     * Did we get regions served by a server
     */
    private boolean gotServerRegions = false;

    /**
     * Set by every constructor call to the newest manager; the static getters near the end of the
     * class read desiredMapping through it and return their defaults while it is null.
     */
    protected static TexturePackManager instance;
    /**
     * Last sampled u, v and w of minecraft.g; update compares against them to detect jumps, and
     * handleWorldSwitch resets them, to zero when minecraft.g is null.
     */
    protected double lastPlayerX, lastPlayerY, lastPlayerZ;
    /**
     * GuiDownloadProgress bars, one added per started download; renderOverlay draws them stacked
     * and drops each one once its draw returns false.
     */
    protected LinkedList progressBars = new LinkedList();
    /**
     * Sent as the X-Minecraft-Version header on pack downloads.
     */
    protected String minecraftVersion = "1.4.7";
    /**
     * Set by a VTADMI message and cleared by reset; nothing else in this class reads it.
     */
    protected boolean isAdmin = false;

    /**
     * @param parentDirectory Root directory to load region files from
     */
    public TexturePackManager(File parentDirectory)
    {
        // loadAll reads regionsFile first and then every regions_*.xml beside it, while
        // server-supplied files go into a VoxelTextures subfolder of regionsDir.
        this.regionsDir   = new File(parentDirectory, "/mods/VoxelMods");
        this.regionsFile  = new File(regionsDir, "regions.xml");
        this.regionFileUpdateManager = new FileUpdateManager(this.regionsDir, this, this.regionsFile);
        
        // Downloads are written here, and downloadTexturePack rejects any file name that would
        // resolve outside this folder.
        this.texturePackFolder = new File(Minecraft.x().E, "texturepacks");
        
        // These are the three short codes handled by receiveMessage: VTHASH supplies the world
        // seed, VTREGN a regions XML document and VTADMI the admin flag.
        VoxelPacketClient.getInstance().subscribe(this, "VTHASH");
        VoxelPacketClient.getInstance().subscribe(this, "VTREGN");
        VoxelPacketClient.getInstance().subscribe(this, "VTADMI");
        
        TexturePackManager.instance = this;
    }

    /**
     * Loads all region files from all mod-specific directories
     */
    public void loadAll()
    {
        // Clear registered properties to avoid duplicates
        this.worlds.clear();
        this.texturePacks.clear();
        this.regionMappings.clear();
        
        // The prefixes set here stay in place through every readXml call below and are cleared
        // only after the log line.
        this.setupXMLNamespacePrefixes();
        
        // Load core regions file
        this.readXml(this.regionsFile);
        
        // Load other files from regions subfolders
        try
        {
            // Passing this as the filter picks up only names matching accept, which never matches
            // regions.xml itself, so the core file is not read twice. An exception while listing
            // or reading ends the loop and keeps whatever was already loaded.
            File[] otherRegionFiles = this.regionsDir.listFiles(this);
            
            if (otherRegionFiles != null)
            {
                for (File otherRegionFile : otherRegionFiles)
                {
                    this.readXml(otherRegionFile);
                }
            }
        }
        catch (Exception ex)
        {
        }
        
        this.logMessage("Loaded " + this.worlds.size() + " world(s) " + this.texturePacks.size() + " pack(s) " + this.regionMappings.size() + " region(s)");
        this.clearXMLNamespacePrefixes();
    }
    
    /**
     * Read the XML file
     */
    @Override
    protected void readXml(File xmlFile)
    {
        super.readXml(xmlFile);
        
        for (TexturePackRegionMapping mapping : this.regionMappings)
        {
            // After each file, doRender is OR-ed over every mapping loaded so far, so a single
            // mapping with shouldRender true turns rendering on; nothing in this class sets it
            // back to false, loadAll included.
            this.doRender |= mapping.shouldRender();
        }
    }
    
    /**
     * Notification callback
     */
    @Override
    public void notify(String message, Object... params)
    {
        // Load regions
        if (message.equals("Load") && !this.gotServerRegions)
        {
            // Once a server has sent its regions (gotServerRegions), a Load notification no longer
            // replaces them with the local files. A load that turns rendering on adds the render
            // hook entity at once, as a VTREGN load does.
            boolean oldDoRender = this.doRender;
            this.loadAll();
            if (!oldDoRender && this.doRender) this.createRenderHookEntity(Minecraft.x());
        }
    }

    /**
     * Called when the player connects to a network server
     * 
     * @param netClientHandler
     */
    public void onServerConnect(bdk netClientHandler)
    {
        // A forced switch drops any held world seed whatever its remaining lifespan, so a seed
        // from a previous server cannot carry over.
        this.handleWorldSwitch(Minecraft.x(), true);
        
        if (!VoxelTexturePackUtilsModCore.getFetchRegionsFile())
        {
            // When fetching is off, the copy that receiveMessage saved earlier for this host is
            // loaded; its name is "server" plus getCurrentServerHash plus ".xml", which becomes
            // "serverserver.xml" when no hash can be made.
            File xmlPath = new File(this.regionsDir, "VoxelTextures");
            File xmlFile = new File(xmlPath, "server" + this.getCurrentServerHash() + ".xml");
        
            // A saved copy, like a VTREGN reply, is not replaced by a later Load notification.
            this.gotServerRegions = xmlFile.isFile();
            this.loadFromFile(xmlFile);
        }
        else
        {
            try
            {
                // This is cleared before asking with VTGET, so Load notifications can still load
                // local files until the VTREGN reply arrives.
                this.gotServerRegions = false;
                VoxelPacketClient.getInstance().sendMessage("VTGET", null);
            }
            catch (Exception ex) { ex.printStackTrace(); }
        }
    }

    /**
     * A server sent us a message
     */
    public void receiveMessage(IVoxelMessagePublisher publisher, VoxelMessage message)
    {
        if (message.shortCode.equals("VTHASH"))
        {
            String hash = (String)message.data();
            // The seed is kept for 100 update ticks; a non-forced world switch within that time
            // keeps it, and after that handleWorldSwitch drops it.
            this.worldSeed = hash;
            this.worldSeedLifespan = 100;
        }
        else if (message.hasShortCode("VTADMI"))
        {
            this.isAdmin = true;
        }
        else if (message.shortCode.equals("VTREGN"))
        {
            try
            {
                // Captured so that the render hook entity is created only when this load turns
                // rendering on, not when it was already on.
                boolean oldDoRender = this.doRender;
                String xml = (String)message.data();
                
                File xmlPath = new File(this.regionsDir, "VoxelTextures");
                File xmlFile = new File(xmlPath, "server" + this.getCurrentServerHash() + ".xml");
                
                xmlPath.mkdirs();

                // If the folder cannot be created, the write is skipped, but loadFromFile still
                // runs on whatever file is already at that path.
                if (xmlPath.exists())
                {
                    PrintWriter printwriter = new PrintWriter(new FileWriter(xmlFile));
                    printwriter.print(xml);
                    printwriter.close();
                }

                // Set before loading so that a Load notification arriving later will not overwrite
                // these regions with local files.
                this.gotServerRegions = true;
                this.loadFromFile(xmlFile);
                
                if (!oldDoRender && this.doRender)
                {
                    this.createRenderHookEntity(Minecraft.x());
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }
    
    public void receiveMessageClassCastFailure(IVoxelMessagePublisher publisher, VoxelMessage message, ClassCastException ex)
    {
    }
    
    /**
     * FilenameFilter
     */
    @Override
    public boolean accept(File dir, String name)
    {
        // Accepts names such as "regions_spawn area.xml": after "regions_" come one or more
        // letters, digits, spaces, underscores, hyphens or dots, then ".xml". "regions.xml" fails
        // because the underscore and at least one following character are required.
        return name.matches("^regions_[A-Za-z0-9\\x20_\\-\\.]+\\.xml$");
    }

    /**
     * Resets the per-session state
     */
    public void reset(Minecraft minecraft)
    {
        // Clearing lastWorld makes the next update with a non-null minecraft.e run
        // handleWorldSwitch; the world seed, timers and pending counters are left as they are.
        this.lastWorld = null;
        this.currentMapping = null;
        this.desiredMapping = null;
        this.welcomeText = null;
        this.updateCounter = 0;
        this.isAdmin = false;
    }

    /**
     * Called on each client game tick
     */
    public void update(Minecraft minecraft)
    {
        // updateCounter is the clock for the welcome text, and setWelcomeText stores its current
        // value as the start time.
        this.updateCounter++;

        if (this.worldSeedLifespan > 0)
        {
            // Counts down the lifespan set by VTHASH; once it reaches 0, the next world switch
            // drops the seed.
            this.worldSeedLifespan--;
        }

        /* Check for world changes */
        if (minecraft.e != null && minecraft.e != this.lastWorld)
        {
            // This also runs on the first tick after reset, because lastWorld is then null.
            this.handleWorldSwitch(minecraft, false);
        }

        if (minecraft.g != null)
        {
            // Delay switching after a large jump in position (e.g. a teleport)
            int deltaPos = (int)(Math.abs(minecraft.g.u - this.lastPlayerX) + Math.abs(minecraft.g.v - this.lastPlayerY) + Math.abs(minecraft.g.w - this.lastPlayerZ));

            // deltaPos is the sum of the absolute differences on the three axes, so moving from
            // (0, 64, 0) to (80, 64, 30) gives 110 and holds region changes for 40 ticks.
            if (deltaPos > 100)
            {
                this.switchTimer = 10 * 4;
            }

            this.lastPlayerX = minecraft.g.u;
            this.lastPlayerY = minecraft.g.v;
            this.lastPlayerZ = minecraft.g.w;
        }

        /* Get the current world and texture pack */
        ClientWorld  currentWorld    = this.getCurrentWorld(minecraft.e, minecraft.g);
        Point3D      currentLocation = this.getCurrentLocation(minecraft.g);
        // Recomputed every tick even while timers hold back a switch; the static getters use it at
        // once, so effects such as always-night apply before the pack changes.
        this.desiredMapping = this.getDesiredMapping(currentWorld, currentLocation);

        // All four counters are decremented before they are tested, and actions fire when a
        // counter reads 1. A value N set during one tick therefore acts on the (N-1)th following
        // tick, and 0 means idle.
        if (this.switchTimer > 0)        this.switchTimer--;
        if (this.pendingSwitch > 0)      this.pendingSwitch--;
        if (this.pendingRefresh > 0)     this.pendingRefresh--;
        if (this.pendingWelcomeSound > 0) this.pendingWelcomeSound--;

        if (this.desiredMapping != null)
        {
            // Select the new texture pack if we have a pending switch scheduled
            // Schedule a refresh if we have a new texture pack so we do a full game refresh
            if (this.pendingSwitch == 1 && this.desiredMapping.getTexturePack() != null)
            {
                // A pending switch, set to 10 after a finished download is renamed, retries the
                // pack; it lapses when the mapping entered meanwhile has no pack. On success for a
                // mapping whose welcome sound has not been played, the sound follows 19 ticks
                // later and a refresh 3 ticks later.
                if (this.selectTexturePack(Minecraft.x(), this.desiredMapping.getTexturePack()))
                {
                    if (!this.desiredMapping.isWelcomeSoundPlayed())
                    {
                        this.pendingWelcomeSound = 20;
                        this.pendingRefresh = 4;
                    }
                }
            }

            // If we have a welcome sound pending, play it
            if (this.pendingWelcomeSound == 1)
            {
                this.desiredMapping.playWelcomeSound();
            }

            if (this.pendingRefresh == 1)
            {
                // On the refresh tick the region-entry branch below is skipped, so entering a new
                // region waits at least one more tick.
                try { minecraft.p.c(); }
                catch (Exception ex) {}
            }
            else if ((this.currentMapping == null || !this.desiredMapping.equals(this.currentMapping)) && this.switchTimer == 0)
            {
                // Region entry needs switchTimer at 0, so after a jump (40 ticks) or a pack switch
                // (SWITCH_TIME_LIMIT ticks) a new mapping only takes effect once the hold runs
                // out.
                System.out.print("VoxelTexturePackUtils: entering region [" + this.desiredMapping.getName() + "]");

                if (this.desiredMapping.getWelcomeText() != null)
                {
                    this.setWelcomeText(minecraft, this.desiredMapping.getWelcomeText(), this.desiredMapping.getWelcomeTextColour(), this.desiredMapping.getWelcomeTextCursorColour());
                }

                boolean switched = false;

                // The pack is selected only when it differs from the current mapping's pack, so
                // moving between two regions that share a pack changes the welcome text and
                // description but not the pack.
                if (this.desiredMapping.getTexturePack() != null && (this.currentMapping == null || !this.desiredMapping.getTexturePack().equals(this.currentMapping.getTexturePack())))
                {
                    System.out.println(", switching to [" + this.desiredMapping.getTexturePack().getName() + "]");
                    // Any pendingSwitch is cancelled here, because this branch is now doing the
                    // selection itself.
                    this.switchTimer = TexturePackManager.SWITCH_TIME_LIMIT;
                    this.pendingSwitch = 0;
                    switched = this.selectTexturePack(minecraft, this.desiredMapping.getTexturePack());
                }
                else
                {
                    System.out.println(", not switching pack");
                }

                if (switched)
                {
                    this.pendingWelcomeSound = 20;
                }

                if (this.desiredMapping.isFlatWorld() && minecraft.e.I)
                {
                    if (minecraft.e.M().u() != aal.c)
                    {
                        minecraft.e.M().a(aal.c);
                    }
                }

                // Recorded even when no pack was switched or the selection failed, so this branch
                // does not run again until the desired mapping changes; a failed pack is retried
                // only through pendingSwitch after a download.
                this.currentMapping = this.desiredMapping;
            }
        }
        // Looking for region file change; otherwise ignore
        if (this.regionFileUpdateManager != null)
        {
            this.regionFileUpdateManager.tick(this);
        }

        // Deal with files which have been downloaded
        if (this.pendingRename.size() > 0)
        {
            // Only the head of the queue is handled each tick. A failed rename leaves it at the
            // head and counts a try, so a pack is dropped after 101 failed ticks and the entries
            // behind it wait until then.
            TexturePackInfo texturePack = (TexturePackInfo)this.pendingRename.getFirst();

            if (texturePack != null)
            {
                this.logMessage("Renaming downloaded file " + texturePack.getDownloadTempFile().getName() + " --> " + texturePack.getLocalFile().getName());

                if (texturePack.getRenameTries() > 100)
                {
                    // Remove from queue if we have tried to rename the file VERY many times
                    this.pendingRename.remove();
                }
                else if (!texturePack.getDownloadTempFile().renameTo(texturePack.getLocalFile()))
                {
                    texturePack.setRenameTries(texturePack.getRenameTries() + 1);
                }
                else
                {
                    this.pendingRename.remove();
                    
                    try { Thread.sleep(500); }
                    catch (InterruptedException ex) { ex.printStackTrace(); }
                    
                    // A switch is scheduled only when the file really exists and the player is in
                    // a region with a pack; it retries desiredMapping's pack, which may differ
                    // from the pack just downloaded.
                    if (texturePack.getLocalFile().exists() && this.desiredMapping != null && this.desiredMapping.getTexturePack() != null)
                    {
                        this.pendingSwitch = 10;
                    }
                }
            }
        }
    }

    /**
     * Handle the local player changing worlds
     */
    public void handleWorldSwitch(Minecraft minecraft, boolean force)
    {
        /* Update the worldId */
        this.lastWorld = minecraft.e;

        if (minecraft.g != null)
        {
            // Resetting the last position here stops the jump check in update from treating the
            // move into the new world as a teleport.
            this.lastPlayerX = minecraft.g.u;
            this.lastPlayerY = minecraft.g.v;
            this.lastPlayerZ = minecraft.g.w;
        }
        else
        {
            this.lastPlayerX = this.lastPlayerY = this.lastPlayerZ = 0D;
        }

        /* Clear pending events */
        this.pendingSwitch = 0;
        // Pending switches and refreshes belong to the old world and are dropped, while
        // pendingWelcomeSound and switchTimer keep counting.
        this.pendingRefresh = 0;

        /* Invalidate the current world seed if it has expired or is being forced */
        if (this.worldSeedLifespan == 0 || force)
        {
            // With the lifespan still at, say, 40 after a recent VTHASH, a non-forced switch keeps
            // the seed; onServerConnect passes force, so the seed is always dropped there.
            this.worldSeed = null;
        }

        /* Create the render hook entity if we are supposed to */
        if (this.doRender)
        {
            // A fresh entity is created on each switch while doRender is set, replacing the
            // previous reference.
            this.createRenderHookEntity(minecraft);
        }

        // Use the local world's seed when the world is not a remote one
        if (this.lastWorld != null && !this.lastWorld.I)
        {
            this.worldSeed = String.valueOf(minecraft.e.G());
        }
    }

    /**
     * Renders the welcome text, the region description and the download progress bars
     */
    public void renderOverlay(float partialTicks, Minecraft minecraft, axs scaledResolution)
    {
        // xMid is half of scaledResolution.a(); the welcome text and the description are
        // positioned relative to it.
        int xMid = scaledResolution.a() / 2;

        if (minecraft.e != null && minecraft.s == null)
        {
            minecraft.p.a();

            /* Do the welcome text */
            if (this.welcomeText != null)
            {
                /*
                 * Null the welcome text after the time display limit + fade time are reached
                 */

                float overlayTextAge = (this.updateCounter - this.welcomeTextStartTime + partialTicks - this.welcomeTextDelayTime) * 3.0f;
                // overlayTextAge counts revealed characters at three per tick after the delay.
                // With welcomeTextDelayTime at 20, ten ticks past it gives 30, so charCount is 30,
                // or the text length if that is shorter. Before the delay the age is negative and
                // nothing is drawn.
                int charCount = Math.max(0, Math.min((int)overlayTextAge, this.welcomeText.length()));

                if (overlayTextAge > 0.0f)
                {
                    String partialWelcomeText = this.welcomeText.substring(0, charCount);

                    // While the text is still being revealed, the next character is appended in
                    // welcomeTextCursorColour, the one after it with a fixed colour code, and a
                    // trailing underscore in the cursor colour.
                    if (charCount < this.welcomeText.length())
                    {
                        partialWelcomeText = partialWelcomeText + String.format("\u00A7%s%s", this.welcomeTextCursorColour, this.welcomeText.charAt(charCount));

                        if (charCount + 1 < this.welcomeText.length())
                        {
                            partialWelcomeText += "\u00A77" + this.welcomeText.charAt(charCount + 1);
                        }

                        partialWelcomeText += String.format("\u00A7%s_", this.welcomeTextCursorColour);
                    }

                    int alpha = 0xFF000000;

                    // Fading starts once the age passes delay + charCount + display time, which is
                    // 20 + 40 + 150 = 210 for a 40-character text. At age 260, fadePct = (100 -
                    // 50) / 100 = 0.5, so alpha becomes 127 << 24.
                    if (overlayTextAge > this.welcomeTextDelayTime + charCount + this.welcomeTextDisplayTime)
                    {
                        float fadePct = Math.max(0.0f, (this.welcomeTextFadeTime - (overlayTextAge - this.welcomeTextDelayTime - charCount - this.welcomeTextDisplayTime)) / this.welcomeTextFadeTime);
                        alpha = (((int)(fadePct * 255)) & 255) << 24;
                    }

                    int x = xMid - this.welcomeTextSize;
                    int y = scaledResolution.b() / 2 - 40;

                    minecraft.q.a(partialWelcomeText, x, y, alpha | this.welcomeTextColour);

                    // The text is dropped once the age passes delay + charCount + display + fade,
                    // which is 310 for that 40-character text, when the fade ends; after that this
                    // block is skipped until setWelcomeText runs again.
                    if (overlayTextAge > this.welcomeTextDelayTime + charCount + this.welcomeTextDisplayTime + this.welcomeTextFadeTime)
                    {
                        this.welcomeText = null;
                    }
                }
            }

            /* Display the description */
            if (this.currentMapping != null && this.desiredMapping != null && this.currentMapping.getDescription() != null)
            {
                // Drawn only while both mappings are set, so it disappears when the player leaves
                // every region even though currentMapping keeps the old value. x subtracts half of
                // q.a's result for the string from xMid.
                minecraft.q.a(this.currentMapping.getDescription(), xMid - minecraft.q.a(this.currentMapping.getDescription()) / 2, 2, 0xB0C0C0C0);
            }
        }

        // The progress bars are skipped only when minecraft.e and minecraft.s are both non-null.
        if (minecraft.e == null || minecraft.s == null)
        {
            int offset = 0;
            Iterator iter = this.progressBars.iterator();

            while (iter.hasNext())
            {
                GuiDownloadProgress progress = (GuiDownloadProgress)iter.next();

                if (!progress.draw(scaledResolution.a(), scaledResolution.b(), offset))
                {
                    iter.remove();
                }

                // Each bar gets 44 more offset than the one before. The offset also advances past
                // a bar removed this frame, so the bars below it move up only on the next frame.
                offset += 44;
            }
        }
    }

    /**
     * Sets the welcome text to the specified string, with the specified colour and cursor colour
     * 
     * @param minecraft
     * @param text
     * @param colour
     * @param cursorColour
     */
    public void setWelcomeText(Minecraft minecraft, String text, int colour, char cursorColour)
    {
        this.welcomeText = text;
        this.welcomeTextColour = colour;
        this.welcomeTextCursorColour = cursorColour;
        // welcomeTextSize holds half of q.a(text) so that renderOverlay can start the text at xMid
        // minus this value. The start time comes from updateCounter, so the text's age is measured
        // in update ticks plus the frame's partialTicks.
        this.welcomeTextSize = minecraft.q.a(text) / 2;
        this.welcomeTextStartTime = this.updateCounter;
    }
    
    /**
     * Creates a new render hook entity into the current world
     * @param minecraft
     */
    private void createRenderHookEntity(Minecraft minecraft)
    {
        // Every call builds a new entity and overwrites renderHookEntity, with this manager
        // registered as its callback object. Its l_ is called once before and once after it is
        // passed to minecraft.e.d.
        this.renderHookEntity = new EntityRenderHook(minecraft);
        this.renderHookEntity.registerCallbackObject(this);
        this.renderHookEntity.l_();
        minecraft.e.d(this.renderHookEntity);
        this.renderHookEntity.l_();
    }
    
    /**
     * Callback method established with an IRenderHookCallback interface, allowing execution of render code
     * 
     * @param render A reference to the EntityRenderHook driving the rendering.
     */
    @Override
    public void renderCallback(EntityRenderHook render)
    {
        // One texture is bound once for all the region boxes drawn in this callback.
        AbstractionLayer.bindTexture("/region/grid.png");
        
        ClientWorld currentWorld = this.getCurrentWorld(render.minecraft.e, render.minecraft.g);
        
        if (currentWorld != null)
        {
            for (TexturePackRegionMapping regionMapping : this.regionMappings)
            {
                // Only mappings flagged by shouldRender whose region world matches the player's
                // matched world are drawn; with no matched world, for instance before a seed is
                // known, nothing is drawn.
                if (regionMapping.shouldRender() && regionMapping.getRegion().getWorld().matches(currentWorld))
                {
                    regionMapping.render(render);
                }
            }
        }
    }

    private ClientWorld getCurrentWorld(aab theWorld, bfj thePlayer)
    {
        // A world is found only once a seed is known; until VTHASH arrives or handleWorldSwitch
        // takes a local seed, this returns null and no region applies. The first world whose
        // matches accepts the seed and the player's ar wins.
        if (theWorld != null && this.worldSeed != null && thePlayer != null)
        {
            for (ClientWorld world : this.worlds.values())
            {
                if (world.matches(this.worldSeed, thePlayer.ar))
                {
                    return world;
                }
            }
        }

        return null;
    }

    private Point3D getCurrentLocation(bfj thePlayer)
    {
        if (thePlayer != null)
        {
            // Each coordinate goes through kx.c, with the vertical one taken one unit below v.
            return new Point3D(kx.c(thePlayer.u), kx.c(thePlayer.v - 1.0), kx.c(thePlayer.w));
        }

        return null;
    }

    private TexturePackRegionMapping getDesiredMapping(ClientWorld currentWorld, Point3D currentLocation)
    {
        TexturePackRegionMapping currentDesired = null;

        if (currentWorld != null)
        {
            for (TexturePackRegionMapping regionMapping : this.regionMappings)
            {
                if (regionMapping.contains(currentWorld, currentLocation))
                {
                    // The highest priority among the mappings that contain the location wins. On a
                    // tie the earlier mapping in regionMappings is kept, because only a strictly
                    // greater priority replaces it, so priorities 1, 3, 3 select the first mapping
                    // with 3.
                    if (currentDesired == null || regionMapping.getPriority() > currentDesired.getPriority())
                    {
                        currentDesired = regionMapping;
                    }
                }
            }
        }

        return currentDesired;
    }

    /**
     * Selects the specified TexturePack for display.
     * 
     * @param minecraft 
     * @param texturePack  Info on what texture pack to watch out for
     * @return true If the correct texture pack is now active
     */
    private boolean selectTexturePack(Minecraft minecraft, TexturePackInfo texturePack)
    {
        if (!VoxelTexturePackUtilsModCore.getEnableTexturePackSwitching())
        {
            // With switching disabled this reports failure, so update never schedules the welcome
            // sound or the refresh that depend on success.
            return false;
        }

        minecraft.D.c();
        List availableTexturePacks = minecraft.D.d();

        int texturePackIndex = 0;
        int selectedTexturePackIndex = -1;

        // An empty regex, or "default" in any case, picks index 0, the first available entry,
        // without searching.
        if (texturePack.getFileNameRegex().length() == 0 || texturePack.getFileNameRegex().equalsIgnoreCase("default"))
        {
            selectedTexturePackIndex = 0;
        }
        else
        {
            for (bjt availableTexturePack : (List<bjt>)availableTexturePacks)
            {
                // The first entry whose c() value matches is chosen, and later matches are
                // ignored.
                if (texturePack.matches(availableTexturePack.c()))
                {
                    selectedTexturePackIndex = texturePackIndex;
                    break;
                }

                texturePackIndex++;
            }
        }

        // Not found: try download (if possible)
        if (selectedTexturePackIndex == -1 && !texturePack.getDownloadUrl().equals(""))
        {
            // When nothing matched and a download URL exists, entry 0 is selected for now, a
            // refresh is queued 4 ticks out, the download is started and false is returned. With
            // no URL and no match, the method falls through and returns false without changing
            // anything.
            minecraft.D.a((bjt)availableTexturePacks.get(0));
            this.pendingRefresh = 5;
            minecraft.y();

            try { minecraft.p.c(); }
            catch (Exception ex) {}

            this.downloadTexturePack(minecraft, texturePack);

            return false;
        }
        else
        {
            try
            {
                // The pack is changed only when the chosen entry is a different object from D.e(),
                // so choosing the already active pack returns true without reloading.
                if (selectedTexturePackIndex > -1 && availableTexturePacks.get(selectedTexturePackIndex) != minecraft.D.e())
                {
                    minecraft.D.a((bjt)availableTexturePacks.get(selectedTexturePackIndex));
                    minecraft.p.c();
                    minecraft.y();
                    this.updateWorldRenderers(minecraft);
                }

                if (selectedTexturePackIndex > -1)
                {
                    return true;
                }

                return false;
            }
            catch (Exception ex)
            {
                ex.printStackTrace();

                // After any exception, the first list entry is selected again and false is
                // returned.
                minecraft.D.a((bjt)availableTexturePacks.get(0));
                minecraft.y();

                try { minecraft.p.c(); }
                catch (Exception ex2) {}

                return false;
            }
        }
    }
    
    /**
     * Downloads the specified texture pack into the texture pack folder
     * 
     * @param minecraft
     * @param texturePackInfo The texture pack to download
     */
    public void downloadTexturePack(Minecraft minecraft, TexturePackInfo texturePackInfo)
    {
        if (texturePackInfo.getDownloadTempFile() != null || !minecraft.z.s)
        {
            // Once a temp file has been recorded below, later calls for the same TexturePackInfo
            // return here; the method also returns when minecraft.z.s is false.
            return;
        }

        this.logMessage("Do not have texture pack " + texturePackInfo.getName() + " attempting download...");

        // The name is the part after the last "/", URL-decoded as UTF-8 and then cut at the first
        // "?", so ".../packs/My%20Pack.zip?v=2" becomes "My Pack.zip". Names that do not end in
        // ".zip" are not downloaded, and the temp file stays unset for them. A name with a stray
        // "%" is not decoded and is kept as it is.
        String localFileName = texturePackInfo.getDownloadUrl().substring(texturePackInfo.getDownloadUrl().lastIndexOf("/") + 1);
        
        try { localFileName = URLDecoder.decode(localFileName, "UTF-8"); }
        catch (UnsupportedEncodingException | IllegalArgumentException ex) { }
        
        if (localFileName.contains("?"))
        {
            localFileName = localFileName.substring(0, localFileName.indexOf("?"));
        }
        
        if (!localFileName.endsWith(".zip"))
        {
            return;
        }

        // Rejects names that resolve outside texturePackFolder, such as a decoded "../other.zip".
        if (!TexturePackManager.isInFolder(this.texturePackFolder, new File(this.texturePackFolder, localFileName)))
        {
            return;
        }

        texturePackInfo.setLocalFile(new File(this.texturePackFolder, localFileName));
        // The download goes to "<name>.part", which update renames to the local name after a(File)
        // has queued it. If the local file already exists, both paths are still recorded but no
        // download starts.
        texturePackInfo.setDownloadTempFile(new File(this.texturePackFolder, localFileName + ".part"));

        if (!texturePackInfo.getLocalFile().exists())
        {
            HashMap headers = new HashMap();
            GuiDownloadProgress progressBar = new GuiDownloadProgress(minecraft, texturePackInfo.getName());
            this.progressBars.add(progressBar);

            headers.put("X-Minecraft-Username", minecraft.k.a);
            headers.put("X-Minecraft-Version", this.minecraftVersion);
            headers.put("X-Minecraft-Supported-Resolutions", "16");
            headers.put("X-VoxelTextures-Version", "0.8.2");
            
            kn.a(texturePackInfo.getDownloadTempFile(), texturePackInfo.getDownloadUrl(), this, headers, 100000000, progressBar);
        }
    }
    
    /**
     * Checks that the specified file resolves to a location inside the specified folder
     */
    private static boolean isInFolder(File folder, File file)
    {
        try
        {
            // Appending the separator stops a sibling folder that shares the prefix, such as
            // "texturepacks2", from passing; any IOException counts as outside.
            String folderPath = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(folderPath);
        }
        catch (IOException ex)
        {
            return false;
        }
    }
    
    /**
     * Notify us the download is complete
     */
    public void a(File file)
    {
        // Finds the pack whose recorded temp file equals the given file and queues it, so the
        // rename and its retries happen in update; a file that matches no pack is ignored.
        TexturePackInfo texturePack = null;
        
        for (TexturePackInfo texturePackInfo : this.texturePacks.values())
        {
            if (texturePackInfo != null && texturePackInfo.getDownloadTempFile() != null && texturePackInfo.getDownloadTempFile().equals(file))
            {
                texturePack = texturePackInfo;
                break;
            }
        }

        if (texturePack != null)
        {
            this.pendingRename.add(texturePack);
        }
    }
    
    /**
     * Marks all world renderers for update
     */
    private void updateWorldRenderers(Minecraft minecraft)
    {
        try
        {
            // The array is read from minecraft.f through PrivateFields.worldRenderers and f() is
            // called on each element; a null array or any exception leaves them untouched.
            bfm[] worldRenderers = (bfm[])PrivateFields.worldRenderers.get(minecraft.f);

            if (worldRenderers != null)
            {
                for (bfm worldRenderer : worldRenderers)
                {
                    worldRenderer.f();
                }
            }
        }
        catch (Exception ex)
        {
        }
    }

    public static boolean isAlwaysNightTime()
    {
        // These static getters read desiredMapping rather than currentMapping, so they follow the
        // region the player is in each tick, even while a pack switch is held back; without an
        // instance or a region they return fixed defaults.
        if (TexturePackManager.instance != null && TexturePackManager.instance.desiredMapping != null)
        {
            return TexturePackManager.instance.desiredMapping.isAlwaysNightTime();
        }

        return false;
    }

    public static boolean isAlwaysDayTime()
    {
        if (TexturePackManager.instance != null && TexturePackManager.instance.desiredMapping != null)
        {
            return TexturePackManager.instance.desiredMapping.isAlwaysDayTime();
        }

        return false;
    }

    public static String getSpawnerType()
    {
        if (TexturePackManager.instance != null && TexturePackManager.instance.desiredMapping != null)
        {
            return TexturePackManager.instance.desiredMapping.getSpawnerType();
        }

        return "default";
    }

    public static String getSpawnerEffect()
    {
        if (TexturePackManager.instance != null && TexturePackManager.instance.desiredMapping != null)
        {
            return TexturePackManager.instance.desiredMapping.getSpawnerEffect();
        }

        return "default";
    }

    public static float getSpawnerOffset()
    {
        if (TexturePackManager.instance != null && TexturePackManager.instance.desiredMapping != null)
        {
            // The stored offset is divided by 100, so a mapping value of 250 yields 2.5.
            return TexturePackManager.instance.desiredMapping.getSpawnerOffset() / 100.0f;
        }

        return 0.0f;
    }

    public static float getSpawnerSpeed()
    {
        if (TexturePackManager.instance != null && TexturePackManager.instance.desiredMapping != null)
        {
            // The stored speed is divided by 10, so 25 yields 2.5; outside any region 10.0 is
            // returned.
            return TexturePackManager.instance.desiredMapping.getSpawnerSpeed() / 10.0f;
        }

        return 10.0f;
    }

    /**
     * Gets the current server's MD5 hash
     * 
     * @return Server hash
     */
    private static String getCurrentServerHash()
    {
        try
        {
            MessageDigest md5 = MessageDigest.getInstance("MD5");

            if (md5 == null)
            {
                return "server";
            }

            // Only the host name of the connection's address is hashed, so the cached regions file
            // is chosen per host name and the port plays no part.
            bdk sendQueue = AbstractionLayer.getPlayer().a;
            SocketAddress socketAddress = sendQueue.f().c();

            if (!(socketAddress instanceof InetSocketAddress))
            {
                return "server";
            }

            InetSocketAddress inetAddr = (InetSocketAddress)socketAddress;
            String serverName = inetAddr.getHostName();
            byte[] bServerName = serverName.getBytes("UTF-8");
            byte[] hashed = md5.digest(bServerName);
            // The digest is read as a positive number and printed in hex, where leading zeros are
            // lost, so the loop pads it back to 32 digits; a digest starting with byte 0x0A prints
            // 31 digits and gains one "0".
            BigInteger bigInt = new BigInteger(1, hashed);
            String md5Hash = bigInt.toString(16);

            while (md5Hash.length() < 32)
            {
                md5Hash = "0" + md5Hash;
            }

            return md5Hash;
        }
        catch (Exception ex) { return "server"; }
    }

    /**
     * Passes the name, volume and pitch unchanged to Minecraft.x().B.a.
     */
    @Override
    public void playSoundFX(String soundName, float volume, float pitch)
    {
        Minecraft.x().B.a(soundName, volume, pitch);
    }

    @Override
    protected void logMessage(String message)
    {
        System.out.println("VoxelTexturePackUtils: " + message);
    }

    /**
     * No transformation is applied here; the seed comes back exactly as given.
     */
    @Override
    public String hashRawSeed(String worldSeed)
    {
    	return worldSeed;
    }
}
