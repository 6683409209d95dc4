/*
 * Replaces the three sound pools inside the sound manager with SoundPoolProxy wrappers and then
 * drives them. updateSoundPack points every proxy at the named pack and, when a pool has nothing
 * for it yet, reads the pack's track-name table and loads its archive sounds. update runs each
 * clock tick and, once no load is pending, rewrites the record-playing field with the proxy's last
 * track name. The loading counter links the two: it rises before a load and falls in notifyLoaded.
 */
package net.solvato.soundpacks;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import net.minecraft.client.Minecraft;

import unnamed.bjp;
import unnamed.bjt;
import unnamed.bkc;
import unnamed.bke;

public class SoundPackManager
{
	private SoundPoolProxy soundPoolSounds;
	private SoundPoolProxy soundPoolStreaming;
	private SoundPoolProxy soundPoolMusic;
	private int loading = 0;
	private int recordSetTicks = 0;

	public SoundPackManager()
	{
		bkc sndManager = Minecraft.x().B;
		this.soundPoolSounds = new SoundPoolProxy((bke)PrivateFields.soundManagerSoundPoolSounds.get(sndManager));
		this.soundPoolStreaming = new SoundPoolProxy((bke)PrivateFields.soundManagerSoundPoolStreaming.get(sndManager));
		this.soundPoolMusic = new SoundPoolProxy((bke)PrivateFields.soundManagerSoundPoolMusic.get(sndManager));

		// Writing the proxies back makes calls through these fields reach the proxies, which keep
		// the originals as their fallback.
		PrivateFields.soundManagerSoundPoolSounds.set(sndManager, this.soundPoolSounds);
		PrivateFields.soundManagerSoundPoolStreaming.set(sndManager, this.soundPoolStreaming);
		PrivateFields.soundManagerSoundPoolMusic.set(sndManager, this.soundPoolMusic);
	}

	public void updateSoundPack(bjt currentTexturePack)
	{
		String texturePackName = currentTexturePack.c();
		
		// Non-short-circuit OR so that every pool gets the new texture pack
		if (this.soundPoolSounds.setCurrentTexturePack(texturePackName)
			| this.soundPoolStreaming.setCurrentTexturePack(texturePackName)
			| this.soundPoolMusic.setCurrentTexturePack(texturePackName)
		)
		{
			try (InputStream trackNamesIS = currentTexturePack.a("/streaming/tracknames.txt"))
			{
				if (trackNamesIS != null)
				{
					Properties pTrackNames = new Properties();
					pTrackNames.load(trackNamesIS);
					
					HashMap trackNames = new HashMap();
					
					for (Map.Entry<?, ?> trackName : pTrackNames.entrySet())
					{
						trackNames.put(trackName.getKey().toString(), trackName.getValue().toString());
					}
					
					// Names go only to the streaming pool and only when the file had entries; keys
					// must match the dotted keys built by addSound, since a(String) looks them up
					// by those.
					if (trackNames.size() > 0) this.soundPoolStreaming.setTrackNames(trackNames, texturePackName);
				}
			}
			catch (Exception ex) {}
			
			try
			{
				// If the pack is not a bjp the cast throws and the catch skips loading before
				// loading is incremented, keeping the counter balanced.
				File texturePackFile = (File)PrivateFields.texturePackFile.get((bjp)currentTexturePack);
				ThreadLoadSoundsFromTexturePack loadSoundsThread = new ThreadLoadSoundsFromTexturePack(this, texturePackName, texturePackFile, this.soundPoolSounds, this.soundPoolStreaming, this.soundPoolMusic);
				
				this.loading++;
				// run() executes on this thread, so the archive is scanned and notifyLoaded has
				// lowered loading again before this method returns.
				loadSoundsThread.run();
			}
			catch (Exception ex) {}
		}
	}
	
	public void update(Minecraft minecraft)
	{
		// The countdown runs on every call, even when a check below returns early.
		if (this.recordSetTicks > 0) this.recordSetTicks--;
		
		if (minecraft.e == null) return;
		
		if (this.loading > 0) return;
		
		if (minecraft.w != null && this.recordSetTicks == 0)
		{
			try
			{
				int recordPlayingUpFor = (Integer)PrivateFields.recordPlayingUpFor.get(minecraft.w);
				
				if (recordPlayingUpFor > 0)
				{
					// Blocks further rewrites for the next 100 calls of update.
					this.recordSetTicks = 100;
					
					if (this.soundPoolStreaming.getLastPlayedRecordName() != null)
					{
						PrivateFields.recordPlaying.set(minecraft.w, this.soundPoolStreaming.getLastPlayedRecordName());
					}
				}
			}
			catch (Exception ex)
			{
			}
		}
	}

	public void notifyLoaded()
	{
		this.loading--;
	}
	
}
