/*
 * Stand-in for the game's HTTP downloader: a(file, url, listener, headers, maxSize, progress)
 * downloads over HTTP on its own thread with the headers given, refuses a download larger than
 * maxSize, reports progress, calls listener.a(file) when the file is complete, and tells the progress
 * listener when it is over.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class kn
{
	public static void a(final File file, final String url, final kp listener, final Map headers, final int maxSize, final lc progress)
	{
		Thread downloader = new Thread("File Downloader")
		{
			@Override
			public void run()
			{
				if (progress != null)
				{
					progress.b("Downloading Texture Pack");
					progress.c("Making Request...");
				}
				try
				{
					HttpURLConnection connection = (HttpURLConnection)new URL(url).openConnection();
					for (Object header : headers.entrySet())
					{
						Map.Entry entry = (Map.Entry)header;
						connection.setRequestProperty((String)entry.getKey(), (String)entry.getValue());
					}
					float size = connection.getContentLength();
					if (size > maxSize) throw new java.io.IOException("Filesize is bigger than maximum allowed (file is " + size + ", limit is " + maxSize + ")");
					if (progress != null) progress.c(String.format("Downloading file (%.2f MB)...", size / 1000.0F / 1000.0F));
					InputStream in = connection.getInputStream();
					OutputStream out = new FileOutputStream(file);
					try
					{
						byte[] buffer = new byte[4096];
						long done = 0;
						for (int read; (read = in.read(buffer)) >= 0; )
						{
							done += read;
							if (done > maxSize) throw new java.io.IOException("Filesize was bigger than maximum allowed");
							out.write(buffer, 0, read);
							if (progress != null && size > 0) progress.a((int)(done * 100 / size));
						}
					}
					finally
					{
						out.close();
						in.close();
					}
					listener.a(file);
				}
				catch (Throwable ex)
				{
					ex.printStackTrace();
				}
				if (progress != null) progress.a();
			}
		};
		downloader.setDaemon(true);
		downloader.start();
	}
}
