/*
 * Stand-in for the game's sound manager: its three private pools of sounds (b), records (c) and
 * music (d). loadSounds() fills them, through whatever the fields hold, with the game's own sounds
 * from the resources folder, once, after the mods' init as in the game: records are not numbered
 * variants, so the record pool's b is cleared first. Playing a sound picks an entry from its pool;
 * the entry last picked is kept in lastPlayed. A record played (playStreaming), as by a jukebox, is
 * picked from the record pool and its name shown by the in-game GUI.
 */
package unnamed;

import java.io.File;

import net.minecraft.client.Minecraft;

public class bkc
{
	private bke b = new bke();
	private bke c = new bke();
	private bke d = new bke();
	private final File resources;
	private boolean loaded = false;
	public bkb lastPlayed;

	public bkc(File resources)
	{
		this.resources = resources;
	}

	public void loadSounds()
	{
		if (this.loaded) return;
		this.loaded = true;
		for (String sound : new String[] { "random/click.ogg", "mob/cow1.ogg", "mob/cow2.ogg", "mob/pig1.ogg" })
		{
			this.b.a(sound, new File(this.resources, "sound/" + sound));
		}
		this.c.b = false;
		this.c.a("13.ogg", new File(this.resources, "streaming/13.ogg"));
		this.c.a("cat.ogg", new File(this.resources, "streaming/cat.ogg"));
		this.d.a("calm1.ogg", new File(this.resources, "music/calm1.ogg"));
	}

	public void a(String soundName, float volume, float pitch)
	{
		this.lastPlayed = this.b.a(soundName);
	}

	public void playStreaming(String recordName)
	{
		this.lastPlayed = this.c.a(recordName);
		Minecraft.x().w.setRecordPlaying(recordName);
	}

	public void playMusic()
	{
		this.lastPlayed = this.d.a();
	}
}
