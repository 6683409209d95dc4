/*
 * Scans a zip pack for .ogg files under sound/, streaming/ and music/, builds a jar: URL for each
 * and registers it with the matching SoundPoolProxy under the pack name, then calls notifyLoaded
 * on SoundPackManager. Other entries and other file types are skipped.
 */
package net.solvato.soundpacks;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ThreadLoadSoundsFromTexturePack extends Thread
{
	private final SoundPackManager manager;
	private final String texturePackName;
	private final File texturePackFile;
	private final SoundPoolProxy soundPoolSounds;
	private final SoundPoolProxy soundPoolStreaming;
	private final SoundPoolProxy soundPoolMusic;

	public ThreadLoadSoundsFromTexturePack(SoundPackManager manager, String texturePackName, File texturePackFile, SoundPoolProxy soundPoolSounds, SoundPoolProxy soundPoolStreaming, SoundPoolProxy soundPoolMusic)
	{
		this.manager = manager;
		this.texturePackName = texturePackName;
		this.texturePackFile = texturePackFile;
		this.soundPoolSounds = soundPoolSounds;
		this.soundPoolStreaming = soundPoolStreaming;
		this.soundPoolMusic = soundPoolMusic;
	}
	
    @Override
	public void run()
    {
    	FileInputStream fileInputStream = null;
    	try
    	{
	    	// A null file or a name without the .zip suffix skips scanning but still reaches
	    	// notifyLoaded.
	    	if (this.texturePackFile != null && this.texturePackFile.getName().endsWith(".zip"))
			{
				System.out.println("[Integrated Sound Packs] searching for sounds in " + this.texturePackFile);
				
		        fileInputStream = new FileInputStream(this.texturePackFile);
		        ZipInputStream zip = new ZipInputStream(fileInputStream);
		        
		        // getNextEntry returns null after the last entry, which ends the loop.
		        for (ZipEntry zipEntry = zip.getNextEntry(); zipEntry != null; zipEntry = zip.getNextEntry() )
		        {
		        	if (zipEntry.getName().startsWith("sound/") && zipEntry.getName().endsWith(".ogg"))
		        	{
		        		// Dropping the six-character "sound/" prefix leaves the path addSound
		        		// turns into a key, e.g. "sound/mob/cow1.ogg" gives "mob/cow1.ogg".
		        		String soundName = zipEntry.getName().substring(6);
		        		// Backslashes become slashes and "./" is removed so the path fits a jar
		        		// URL; e.g. C:\packs\p.zip with entry sound/mob/cow1.ogg gives
		        		// jar:file:C:/packs/p.zip!/sound/mob/cow1.ogg.
		        		String soundPath = String.format("jar:file:%s!/%s", this.texturePackFile.getAbsolutePath().replace('\\','/').replaceAll("\\./", ""), zipEntry.getName());
		        		System.out.println("[Integrated Sound Packs] loading sound " + soundName + " from " + this.texturePackName);
		        		
		        		URL soundUrl = new URL(soundPath);
						this.soundPoolSounds.addSound(soundName, soundUrl, this.texturePackName);
		        	}
		        	else if (zipEntry.getName().startsWith("streaming/") && zipEntry.getName().endsWith(".ogg"))
		        	{
		        		// Ten characters strip "streaming/"; all three folders use the same URL
		        		// form.
		        		String soundName = zipEntry.getName().substring(10);
		        		String soundPath = String.format("jar:file:%s!/%s", this.texturePackFile.getAbsolutePath().replace('\\','/').replaceAll("\\./", ""), zipEntry.getName());
		        		System.out.println("[Integrated Sound Packs] loading streaming " + soundName + " from " + this.texturePackName);
		        		
		        		URL soundUrl = new URL(soundPath);
						this.soundPoolStreaming.addSound(soundName, soundUrl, this.texturePackName);
		        	}
		        	else if (zipEntry.getName().startsWith("music/") && zipEntry.getName().endsWith(".ogg"))
		        	{
		        		// Six characters strip "music/".
		        		String soundName = zipEntry.getName().substring(6);
		        		String soundPath = String.format("jar:file:%s!/%s", this.texturePackFile.getAbsolutePath().replace('\\','/').replaceAll("\\./", ""), zipEntry.getName());
		        		System.out.println("[Integrated Sound Packs] loading music " + soundName + " from " + this.texturePackName);
		        		
		        		URL soundUrl = new URL(soundPath);
						this.soundPoolMusic.addSound(soundName, soundUrl, this.texturePackName);
		        	}
		        }
			}
		}
		catch (Exception ex)
		{
			// Sounds added before the failure stay registered in the pools.
			System.out.println("[Integrated Sound Packs] error setting sound pack in " + this.texturePackName);
			ex.printStackTrace();
		}
		finally
		{
			// The archive is closed whether the scan ends or fails.
			try { if (fileInputStream != null) fileInputStream.close(); }
			catch (IOException ex) {}
		}

    	// Outside the try, so the manager's loading counter is lowered even when opening or
    	// reading the archive fails.
    	this.manager.notifyLoaded();
	}
}
