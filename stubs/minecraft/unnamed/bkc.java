/*
 * Stand-in for the game's sound manager: its three private pools of sounds (b), records (c) and
 * music (d), filled with the game's own sounds from the resources folder. Playing a sound picks an
 * entry from its pool; the entry last picked is kept in lastPlayed.
 */
package unnamed;

import java.io.File;

public class bkc
{
	private bke b = new bke();
	private bke c = new bke();
	private bke d = new bke();
	public bkb lastPlayed;

	public bkc(File resources)
	{
		for (String sound : new String[] { "random/click.ogg", "mob/cow1.ogg", "mob/cow2.ogg", "mob/pig1.ogg" })
		{
			this.b.a(sound, new File(resources, "sound/" + sound));
		}
		this.c.b = false;
		this.c.a("13.ogg", new File(resources, "streaming/13.ogg"));
		this.c.a("cat.ogg", new File(resources, "streaming/cat.ogg"));
		this.d.a("calm1.ogg", new File(resources, "music/calm1.ogg"));
	}

	public void a(String soundName, float volume, float pitch)
	{
		this.lastPlayed = this.b.a(soundName);
	}

	public void playStreaming(String recordName)
	{
		this.lastPlayed = this.c.a(recordName);
	}

	public void playMusic()
	{
		this.lastPlayed = this.d.a();
	}
}
