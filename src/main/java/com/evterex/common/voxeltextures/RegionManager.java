/*
 * Holds the worlds, texture packs and region mappings read from region files, and reads them.
 * A region file is a "regions" document in the REGIONS_NAMESPACE namespace holding, in any order,
 * world (name, seed, dimension), pack (name, regex, url), region (name, world, x1 y1 z1 x2 y2 z2)
 * and mapping elements (region, pack, priority, welcome, colour, cursor, sound, description, flat,
 * day, night, spawner, effect, offset, speed, render), all values in attributes. A region names a
 * world, and a mapping a region and a pack, by name: worlds and packs from this file or one read
 * before it, regions from this file. readXml adds a file's entries only once the whole file has
 * been read; a file that cannot be read adds nothing and is logged. Queries use the "vt" prefix
 * that setupXMLNamespacePrefixes registers with XmlHelper. Subclasses log, play sounds and turn a
 * world's seed as written in the file into the form the client receives it in.
 */
package com.evterex.common.voxeltextures;

import com.evterex.common.voxeltextures.struct.ClientWorld;
import com.evterex.common.voxeltextures.struct.Point3D;
import com.evterex.common.voxeltextures.struct.Region;
import com.evterex.common.voxeltextures.struct.TexturePackInfo;
import com.evterex.common.voxeltextures.struct.TexturePackRegionMapping;
import com.evterex.common.xml.XmlHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public abstract class RegionManager
{
    /**
     * The namespace of region files' elements
     */
    public static final String REGIONS_NAMESPACE = "urn:voxeltextures:regions";

    /**
     * Folder the region files are in
     */
    protected File regionsDir;

    /**
     * The main region file
     */
    protected File regionsFile;

    /**
     * Worlds by name
     */
    protected Map<String, ClientWorld> worlds = new LinkedHashMap<String, ClientWorld>();

    /**
     * Texture packs by name
     */
    protected Map<String, TexturePackInfo> texturePacks = new LinkedHashMap<String, TexturePackInfo>();

    /**
     * Region mappings in the order they were read
     */
    protected List<TexturePackRegionMapping> regionMappings = new ArrayList<TexturePackRegionMapping>();

    /**
     * Replaces everything loaded with the contents of the one file
     */
    public void loadFromFile(File xmlFile)
    {
        this.worlds.clear();
        this.texturePacks.clear();
        this.regionMappings.clear();

        this.setupXMLNamespacePrefixes();
        this.readXml(xmlFile);
        this.logMessage("Loaded " + this.worlds.size() + " world(s) " + this.texturePacks.size() + " pack(s) " + this.regionMappings.size() + " region(s) from " + xmlFile.getName());
        this.clearXMLNamespacePrefixes();
    }

    /**
     * Registers the "vt" prefix for the region files' namespace with XmlHelper
     */
    protected void setupXMLNamespacePrefixes()
    {
        XmlHelper.addNamespacePrefix("vt", RegionManager.REGIONS_NAMESPACE);
    }

    protected void clearXMLNamespacePrefixes()
    {
        XmlHelper.clearNamespacePrefixes();
    }

    /**
     * Adds the worlds, packs and mappings of one region file; a missing file is skipped
     */
    protected void readXml(File xmlFile)
    {
        if (!xmlFile.isFile())
        {
            return;
        }

        try
        {
            Document xml;
            InputStream inputStream = new FileInputStream(xmlFile);

            try
            {
                xml = XmlHelper.getDocument(inputStream);
            }
            finally
            {
                inputStream.close();
            }

            Map<String, ClientWorld> newWorlds = new LinkedHashMap<String, ClientWorld>(this.worlds);
            Map<String, TexturePackInfo> newTexturePacks = new LinkedHashMap<String, TexturePackInfo>(this.texturePacks);
            Map<String, Region> regions = new HashMap<String, Region>();
            List<TexturePackRegionMapping> newMappings = new ArrayList<TexturePackRegionMapping>();

            for (Node node : XmlHelper.queryAsArray(xml, "/vt:regions/vt:world"))
            {
                Element world = (Element)node;
                String name = world.getAttribute("name");
                newWorlds.put(name, new ClientWorld(name, this.hashRawSeed(world.getAttribute("seed")), Integer.parseInt(attribute(world, "dimension", "0"))));
            }

            for (Node node : XmlHelper.queryAsArray(xml, "/vt:regions/vt:pack"))
            {
                Element pack = (Element)node;
                String name = pack.getAttribute("name");
                newTexturePacks.put(name, new TexturePackInfo(name, pack.getAttribute("regex"), pack.getAttribute("url")));
            }

            for (Node node : XmlHelper.queryAsArray(xml, "/vt:regions/vt:region"))
            {
                Element region = (Element)node;
                String name = region.getAttribute("name");
                Point3D corner1 = new Point3D(intAttribute(region, "x1"), intAttribute(region, "y1"), intAttribute(region, "z1"));
                Point3D corner2 = new Point3D(intAttribute(region, "x2"), intAttribute(region, "y2"), intAttribute(region, "z2"));
                regions.put(name, new Region(name, find(newWorlds, region.getAttribute("world"), "world"), corner1, corner2));
            }

            for (Node node : XmlHelper.queryAsArray(xml, "/vt:regions/vt:mapping"))
            {
                Element mapping = (Element)node;
                String packName = attribute(mapping, "pack", null);

                newMappings.add(new TexturePackRegionMapping(this,
                    find(regions, mapping.getAttribute("region"), "region"),
                    packName != null ? find(newTexturePacks, packName, "pack") : null,
                    Integer.parseInt(attribute(mapping, "priority", "0")),
                    attribute(mapping, "welcome", null),
                    Integer.parseInt(attribute(mapping, "colour", "ffffff"), 16),
                    attribute(mapping, "cursor", "6").charAt(0),
                    attribute(mapping, "sound", null),
                    attribute(mapping, "description", null),
                    Boolean.parseBoolean(mapping.getAttribute("flat")),
                    Boolean.parseBoolean(mapping.getAttribute("day")),
                    Boolean.parseBoolean(mapping.getAttribute("night")),
                    attribute(mapping, "spawner", "default"),
                    attribute(mapping, "effect", "default"),
                    Integer.parseInt(attribute(mapping, "offset", "0")),
                    Integer.parseInt(attribute(mapping, "speed", "100")),
                    Boolean.parseBoolean(mapping.getAttribute("render"))));
            }

            this.worlds.putAll(newWorlds);
            this.texturePacks.putAll(newTexturePacks);
            this.regionMappings.addAll(newMappings);
        }
        catch (Exception ex)
        {
            this.logMessage("Could not read " + xmlFile.getName() + ": " + ex);
        }
    }

    /**
     * The attribute's value, or defaultValue when the element does not have it
     */
    private static String attribute(Element element, String name, String defaultValue)
    {
        return element.hasAttribute(name) ? element.getAttribute(name) : defaultValue;
    }

    private static int intAttribute(Element element, String name)
    {
        return Integer.parseInt(element.getAttribute(name));
    }

    /**
     * The entry with the specified name; an unknown name makes the file unreadable
     */
    private static <T> T find(Map<String, T> entries, String name, String kind)
    {
        T entry = entries.get(name);

        if (entry == null)
        {
            throw new IllegalArgumentException("unknown " + kind + " \"" + name + "\"");
        }

        return entry;
    }

    protected abstract void logMessage(String message);

    /**
     * Plays a sound, as a region's welcome sound
     */
    public abstract void playSoundFX(String soundName, float volume, float pitch);

    /**
     * Turns a world's seed as written in a region file into the form the client compares
     */
    public abstract String hashRawSeed(String worldSeed);
}
