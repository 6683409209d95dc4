/*
 * Stands in for one of the game's sound pools, serving sounds from the selected pack when it has
 * them and otherwise delegating to the wrapped original. Per pack name, one map groups entries
 * under a dotted key and another lists every entry for random picks. A null selection means every
 * lookup delegates.
 */
package net.solvato.soundpacks;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import unnamed.bkb;
import unnamed.bke;

public class SoundPoolProxy extends bke
{
	private Random rand = new Random();
	private bke minecraftSoundPool;
	private HashMap mappings = new HashMap();
	private HashMap trackNames = new HashMap();
	private HashMap allSoundPoolEntries = new HashMap();
	private String selectedTexturePack = null;
	private String lastPlayedRecordName = null;

	public SoundPoolProxy(bke minecraftSoundPool)
	{
		this.minecraftSoundPool = minecraftSoundPool;
	}

	public boolean setCurrentTexturePack(String texturePackName)
	{
		// Default never triggers a load: the selection is cleared so every lookup delegates, and
		// false is returned.
		if(texturePackName.equals("Default"))
		{
			this.selectedTexturePack = null;
			return false;
		}
		
		this.selectedTexturePack = texturePackName;
		// True only while this pool holds no entries for the pack, so a pack that gave this pool
		// no sounds keeps returning true.
		return !this.mappings.containsKey(this.selectedTexturePack);
	}
	
	public void setTrackNames(HashMap trackNames, String texturePack)
	{
		this.trackNames.put(texturePack, trackNames);
	}
	
	public String getLastPlayedRecordName()
    {
        return this.lastPlayedRecordName;
    }

	public bkb addSound(String soundKey, URL soundUrl, String texturePack)
	{
		String originalKey = soundKey;
		// Worked example: "mob/cow1.ogg" is cut at its first dot to "mob/cow1", becomes "mob/cow"
		// when b is set, and ends as the key "mob.cow"; the entry itself is named texturePack +
		// "/mob/cow1.ogg".
		soundKey = soundKey.substring(0, soundKey.indexOf("."));

        // Strip trailing digits so numbered variants share one key
        if (b)
        {
            while (Character.isDigit(soundKey.charAt(soundKey.length() - 1)))
            {
                soundKey = soundKey.substring(0, soundKey.length() - 1);
            }
        }
		
        soundKey = soundKey.replaceAll("/", ".");

        if (!this.mappings.containsKey(texturePack))
        {
        	this.mappings.put(texturePack, new HashMap());
        }
        
        HashMap<String, ArrayList> texturePackMappings = (HashMap)this.mappings.get(texturePack);
        
        if (!this.allSoundPoolEntries.containsKey(texturePack))
        {
        	this.allSoundPoolEntries.put(texturePack, new ArrayList());
        }
        
        ArrayList allSoundPoolEntriesForTexturePack = (ArrayList)this.allSoundPoolEntries.get(texturePack);

        if (!texturePackMappings.containsKey(soundKey))
        {
        	texturePackMappings.put(soundKey, new ArrayList());
        }
        
        ArrayList keyMappings = texturePackMappings.get(soundKey);

        bkb newSoundPoolEntry = new bkb(texturePack + "/" + originalKey, soundUrl);
        // Each entry goes into both the key's list and the pack-wide list, and a list is only
        // created right before its first add, so no stored list is empty.
        keyMappings.add(newSoundPoolEntry);
        allSoundPoolEntriesForTexturePack.add(newSoundPoolEntry);
		return newSoundPoolEntry;
	}
	
	// Built-in sounds are registered with the wrapped pool
	@Override
	public bkb a(String soundName, File soundFile)
	{
		// Copies this pool's b into the wrapped pool so its registration runs with the same
		// setting.
		this.minecraftSoundPool.b = this.b;
		return this.minecraftSoundPool.a(soundName, soundFile);
	}

	// Picks a sound from the selected texture pack, falling back to the wrapped pool
	@Override
	public bkb a(String soundName)
	{
		if (this.selectedTexturePack != null && this.mappings.containsKey(this.selectedTexturePack))
		{
			ArrayList sounds = (ArrayList)((HashMap)this.mappings.get(this.selectedTexturePack)).get(soundName);
			HashMap tracks = (HashMap)this.trackNames.get(this.selectedTexturePack);
			
			if (sounds != null)
			{
				String trackName = tracks != null ? (String)tracks.get(soundName) : null;
				bkb entry = (bkb)sounds.get(this.rand.nextInt(sounds.size()));
				// Remembered only when this key has a name in the pack's track table;
				// SoundPackManager.update reads it later.
				this.lastPlayedRecordName = (entry != null && trackName != null) ? trackName : null;
				return entry;
			}
		}
		
        // Also reached when the selected pack has mappings but none under this name.
        this.lastPlayedRecordName = null;
		return this.minecraftSoundPool.a(soundName);
	}

	// Picks any sound from the selected texture pack, falling back to the wrapped pool
	@Override
	public bkb a()
	{
		// The isEmpty check keeps nextInt from being given zero, which would throw.
		if (this.selectedTexturePack != null && this.allSoundPoolEntries.containsKey(this.selectedTexturePack) && !((ArrayList)this.allSoundPoolEntries.get(this.selectedTexturePack)).isEmpty())
		{
			ArrayList pool = (ArrayList)this.allSoundPoolEntries.get(this.selectedTexturePack);
			return (bkb)pool.get(this.rand.nextInt(pool.size()));
		}

		return this.minecraftSoundPool.a();
	}
}
