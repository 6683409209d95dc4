/*
 * Ties a region to what applies while the player stands in it: a texture pack (or none), the
 * priority that decides between overlapping mappings, the welcome text with its colour and cursor
 * colour, the welcome sound, the description, the flat world flag, always day or night, how mob
 * spawners look (type, effect, offset in hundredths and speed in tenths of a block) and whether
 * the region's box is drawn. The welcome sound plays through the RegionManager that loaded it.
 */
package com.evterex.common.voxeltextures.struct;

import com.evterex.common.EntityRenderHook;
import com.evterex.common.voxeltextures.RegionManager;

public class TexturePackRegionMapping
{
    private RegionManager regionManager;

    private Region region;

    private TexturePackInfo texturePack;

    private int priority;

    private String welcomeText;

    private int welcomeTextColour;

    private char welcomeTextCursorColour;

    private String welcomeSound;

    private boolean welcomeSoundPlayed = false;

    private String description;

    private boolean flatWorld;

    private boolean alwaysDayTime;

    private boolean alwaysNightTime;

    private String spawnerType;

    private String spawnerEffect;

    private int spawnerOffset;

    private int spawnerSpeed;

    private boolean render;

    /**
     * @param texturePack  The pack to select, null for none
     * @param welcomeText  Text typed out on entering, null for none
     * @param welcomeSound Sound played after a switch, null for none
     * @param description  Text shown at the top while inside, null for none
     */
    public TexturePackRegionMapping(RegionManager regionManager, Region region, TexturePackInfo texturePack, int priority,
        String welcomeText, int welcomeTextColour, char welcomeTextCursorColour, String welcomeSound, String description,
        boolean flatWorld, boolean alwaysDayTime, boolean alwaysNightTime,
        String spawnerType, String spawnerEffect, int spawnerOffset, int spawnerSpeed, boolean render)
    {
        this.regionManager = regionManager;
        this.region = region;
        this.texturePack = texturePack;
        this.priority = priority;
        this.welcomeText = welcomeText;
        this.welcomeTextColour = welcomeTextColour;
        this.welcomeTextCursorColour = welcomeTextCursorColour;
        this.welcomeSound = welcomeSound;
        this.description = description;
        this.flatWorld = flatWorld;
        this.alwaysDayTime = alwaysDayTime;
        this.alwaysNightTime = alwaysNightTime;
        this.spawnerType = spawnerType;
        this.spawnerEffect = spawnerEffect;
        this.spawnerOffset = spawnerOffset;
        this.spawnerSpeed = spawnerSpeed;
        this.render = render;
    }

    /**
     * The region's name
     */
    public String getName()
    {
        return this.region.getName();
    }

    public Region getRegion()
    {
        return this.region;
    }

    /**
     * True if location lies in the region and world matches the region's world
     */
    public boolean contains(ClientWorld world, Point3D location)
    {
        return this.region.getWorld().matches(world) && this.region.contains(location);
    }

    public TexturePackInfo getTexturePack()
    {
        return this.texturePack;
    }

    public int getPriority()
    {
        return this.priority;
    }

    public String getWelcomeText()
    {
        return this.welcomeText;
    }

    public int getWelcomeTextColour()
    {
        return this.welcomeTextColour;
    }

    public char getWelcomeTextCursorColour()
    {
        return this.welcomeTextCursorColour;
    }

    public boolean isWelcomeSoundPlayed()
    {
        return this.welcomeSoundPlayed;
    }

    /**
     * Plays the welcome sound, if any, at full volume and normal pitch, and records that it played
     */
    public void playWelcomeSound()
    {
        if (this.welcomeSound != null)
        {
            this.regionManager.playSoundFX(this.welcomeSound, 1.0f, 1.0f);
        }

        this.welcomeSoundPlayed = true;
    }

    public String getDescription()
    {
        return this.description;
    }

    public boolean isFlatWorld()
    {
        return this.flatWorld;
    }

    public boolean isAlwaysDayTime()
    {
        return this.alwaysDayTime;
    }

    public boolean isAlwaysNightTime()
    {
        return this.alwaysNightTime;
    }

    public String getSpawnerType()
    {
        return this.spawnerType;
    }

    public String getSpawnerEffect()
    {
        return this.spawnerEffect;
    }

    public int getSpawnerOffset()
    {
        return this.spawnerOffset;
    }

    public int getSpawnerSpeed()
    {
        return this.spawnerSpeed;
    }

    public boolean shouldRender()
    {
        return this.render;
    }

    /**
     * Draws the region's box; the hook's renderer has put the GL origin at the world's origin
     */
    public void render(EntityRenderHook render)
    {
        this.region.render();
    }
}
