/*
 * Stand-in for one of the game's sound pools. a(name, file) adds a sound under a dotted key made
 * from its file name (numbered variants share a key while b is set); a(key) picks one of a key's
 * sounds and a() picks any.
 */
package unnamed;

import java.io.File;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class bke
{
	public boolean b = true;
	private final Random rand = new Random();
	private final Map<String, List<bkb>> nameToSoundPoolEntriesMapping = new HashMap<String, List<bkb>>();
	private final List<bkb> allSoundPoolEntries = new ArrayList<bkb>();

	public bkb a(String soundName, File soundFile)
	{
		String key = soundName.substring(0, soundName.indexOf("."));
		if (this.b)
		{
			while (Character.isDigit(key.charAt(key.length() - 1)))
			{
				key = key.substring(0, key.length() - 1);
			}
		}
		key = key.replaceAll("/", ".");
		try
		{
			bkb entry = new bkb(soundName, soundFile.toURI().toURL());
			if (!this.nameToSoundPoolEntriesMapping.containsKey(key))
			{
				this.nameToSoundPoolEntriesMapping.put(key, new ArrayList<bkb>());
			}
			this.nameToSoundPoolEntriesMapping.get(key).add(entry);
			this.allSoundPoolEntries.add(entry);
			return entry;
		}
		catch (MalformedURLException ex)
		{
			throw new RuntimeException(ex);
		}
	}

	public bkb a(String key)
	{
		List<bkb> entries = this.nameToSoundPoolEntriesMapping.get(key);
		return entries == null ? null : entries.get(this.rand.nextInt(entries.size()));
	}

	public bkb a()
	{
		return this.allSoundPoolEntries.isEmpty() ? null : this.allSoundPoolEntries.get(this.rand.nextInt(this.allSoundPoolEntries.size()));
	}
}
