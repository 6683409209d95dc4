/*
 * Describes one private field by owner class and three candidate names, and reads or writes it
 * through Reflection; the static instances name the fields SoundPackManager uses to swap sound
 * pools and adjust record state.
 */
package net.solvato.soundpacks;

import com.mumfrey.liteloader.util.ModUtilities;

import unnamed.aww;
import unnamed.bjp;
import unnamed.bkc;

public class PrivateFields
{
	public final Class parentClass;
	public final String mcpName;
	public final String name;
	public final String seargeName;
	private final String fieldName;

	PrivateFields(Class owner, String mcpName, String name, String seargeName)
	{
		this.parentClass = owner;
		this.mcpName = mcpName;
		this.name = name;
		this.seargeName = seargeName;
		// The name is resolved once here, so get and set reuse it without another lookup.
		this.fieldName = ModUtilities.getObfuscatedFieldName(mcpName, name, seargeName);
	}

	public Object get(Object instance)
	{
		// Any reflection failure is swallowed and yields null, so callers cannot tell a failed
		// read from a field that holds null.
		try
		{
			return Reflection.getPrivateValue(this.parentClass, instance, this.fieldName);
		}
		catch (Exception ex) { }
		
		return null;
	}

	public Object set(Object instance, Object value)
	{
		try
		{
			Reflection.setPrivateValue(this.parentClass, instance, this.fieldName, value);
		}
		catch (Exception ex) { }
		
		// Returns the passed value whether or not the write succeeded.
		return value;
	}
	
	public static final PrivateFields soundManagerSoundPoolSounds = new PrivateFields(bkc.class, "soundPoolSounds", "b", "field_77379_b");
	public static final PrivateFields soundManagerSoundPoolStreaming = new PrivateFields(bkc.class, "soundPoolStreaming", "c", "field_77380_c");
	public static final PrivateFields soundManagerSoundPoolMusic = new PrivateFields(bkc.class, "soundPoolMusic", "d", "field_77377_d");
	public static final PrivateFields texturePackFile = new PrivateFields(bjp.class, "texturePackFile", "a", "field_77548_a");
	public static final PrivateFields recordPlaying = new PrivateFields(aww.class, "recordPlaying", "g", "field_73838_g");
	public static final PrivateFields recordPlayingUpFor = new PrivateFields(aww.class, "recordPlayingUpFor", "h", "field_73845_h");
}
