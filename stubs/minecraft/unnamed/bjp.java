/*
 * Stand-in for a texture pack from a .zip file (private a), or the game's "Default" pack when the
 * file is null. a(path) reads a file from the zip, or answers null.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class bjp implements bjt
{
	private final File a;

	public bjp(File file)
	{
		this.a = file;
	}

	public File getFile()
	{
		return this.a;
	}

	@Override
	public String c()
	{
		return this.a == null ? "Default" : this.a.getName();
	}

	@Override
	public InputStream a(String path)
	{
		if (this.a == null) return null;
		try
		{
			ZipFile zip = new ZipFile(this.a);
			try
			{
				ZipEntry entry = zip.getEntry(path.startsWith("/") ? path.substring(1) : path);
				return entry == null ? null : new ByteArrayInputStream(zip.getInputStream(entry).readAllBytes());
			}
			finally
			{
				zip.close();
			}
		}
		catch (Exception ex)
		{
			return null;
		}
	}
}
