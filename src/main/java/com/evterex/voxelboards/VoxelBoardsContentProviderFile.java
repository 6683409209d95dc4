/*
 * Loads a sign's text from a .txt file on disk and runs it through the shared wiki markup
 * processing. If the Minecraft state checks at the top of run() pass, it first looks in a
 * VoxelBoards folder inside the current world's save directory, reached through reflection. If
 * that did not set contentGood, it falls back to a VoxelBoards folder under VoxelMods in the mods
 * directory. locateAndReadTextFile creates the folder when needed and picks the file from the
 * sanitised page name, and readTextFile sets pageContent and reports whether it succeeded.
 */
package com.evterex.voxelboards;

import com.mumfrey.liteloader.core.LiteLoader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;

import net.minecraft.client.Minecraft;

import unnamed.ajt;
import unnamed.aki;

/**
 * Streams a local text file into a sign
 * 
 */
public class VoxelBoardsContentProviderFile extends VoxelBoardsContentProvider
{
    /**
     * mods directory 
     */
    private final File modsFolder;

    /**
     * constructor
     */
    public VoxelBoardsContentProviderFile(String pageName)
    {
        // The name is sanitised before reaching the base constructor, so pageName and
        // encodedPageName both hold the filtered form that is later used as the file name.
        super(SanitiseFileName(pageName));
        this.modsFolder = LiteLoader.getInstance().getModsFolder();
    }
    
    /**
     * Filter out troublesome characters
     */
    private static String SanitiseFileName(String fileName)
    {
        // Names of 1 to 16 letters, digits, hyphens or underscores pass unchanged; otherwise every
        // other character becomes an underscore, e.g. "my board!" becomes "my_board_", and "../x"
        // becomes "___x", so the result stays a single name inside the boards folder.
        if (!fileName.matches("(?i)^[a-z0-9\\-_]{1,16}$"))
        {
            fileName = fileName.replaceAll("(?i)[^a-z0-9\\-_]", "_");
        }
        
        return fileName;
    }

    /**
     * Entry point when constructed as a thread
     */
    @Override
    public void run()
    {
        try
        {
            Minecraft minecraft = Minecraft.x();

            if (minecraft.e != null && minecraft.D() != null && minecraft.D().m())
            {
                String worldName = minecraft.D().K();
                
                aki saveLoader = minecraft.d();
                
                if (saveLoader != null)
                {
                    ajt saveHandler = saveLoader.a(worldName, false);
                
                    if (saveHandler != null)
                    {
                        // Get the world's save directory via reflection
                        try
                        {
                            // setAccessible lets invoke reach the method whatever its access; any
                            // failure here is caught just below, sets an error message, and still
                            // lets the mods-folder fallback run.
                            Method mGetSaveDirectory = ajt.class.getDeclaredMethod("getSaveDirectory");
                            mGetSaveDirectory.setAccessible(true);
                            File saveDirectory = (File)mGetSaveDirectory.invoke(saveHandler);
                            // A missing save directory sets nothing, leaving contentGood false so
                            // the fallback runs.
                            if (saveDirectory.exists())
                            {
                                this.locateAndReadTextFile(saveDirectory);
                            }
                        }
                        catch (Exception ex)
                        {
                            ex.printStackTrace();
                            this.pageContent = "\u00a7cError loading content";
                        }
                    }
                }
            }
            
            // contentGood is true only after a successful read, so no world, a missing world file
            // or a read error all fall through to the mods folder, and that pass overwrites any
            // earlier error message.
            if (!this.contentGood)
            {
                File voxelMods = new File(this.modsFolder, "VoxelMods");
                if (!voxelMods.exists()) voxelMods.mkdirs();
                
                this.locateAndReadTextFile(voxelMods);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            this.pageContent = "\u00a7cError loading content";
        }
    }

    /**
     * Locate and open the target text file
     */
    protected void locateAndReadTextFile(File parentDirectory)
    {
        File boardsDirectory = new File(parentDirectory, "VoxelBoards");
        if (!boardsDirectory.exists()) boardsDirectory.mkdirs();
        
        // Checked again because mkdirs can fail; in that case pageContent is left untouched.
        if (boardsDirectory.exists())
        {
            // Uses the sanitised pageName, e.g. "rules" resolves to VoxelBoards/rules.txt.
            File textFile = new File(boardsDirectory, this.pageName + ".txt");
            if (textFile.exists())
            {
                if (this.readTextFile(textFile))
                {
                    this.contentGood = true;
                }
                else
                {
                    this.pageContent = "\u00a7cError reading text file";
                }
            }
            else
            {
                this.pageContent = "\u00a7cError loading content";
            }
        }
    }
    
    private boolean readTextFile(File textFile)
    {
        try
        {
            StringBuilder contentBuffer = new StringBuilder();
            
            BufferedReader reader = new BufferedReader(new FileReader(textFile));
            
            String line;
            
            while ((line = reader.readLine()) != null)
            {
                // readLine strips the original line terminators, so "\r\n" files become "\n" text,
                // and every line, including the last, ends with a newline.
                contentBuffer.append(line).append("\n");
            }
                    
            reader.close();
            this.pageContent = this.processWikiMarkup(contentBuffer.toString());

            return true;
        }
        catch(IOException ex)
        {
            ex.printStackTrace();
        }
        
        return false;
    }
    
    /**
     * Files can be refreshed
     */
    @Override
    public boolean isRefreshable()
    {
        // Files can be read again, so the provider reports itself as refreshable.
        return true;
    }
}
