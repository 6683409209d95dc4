/*
 * Stand-in for the game's translations (a()): a(key) gives the text for a key, or the key.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class bp
{
	private static final bp instance = new bp();
	private final Map<String, String> translations = new HashMap<String, String>();

	private bp()
	{
		this.translations.put("gui.cancel", "Cancel");
		this.translations.put("gui.done", "Done");
	}

	public static bp a()
	{
		return instance;
	}

	public String a(String key)
	{
		String text = this.translations.get(key);
		return text == null ? key : text;
	}
}
