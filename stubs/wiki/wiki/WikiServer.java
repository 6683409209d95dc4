/*
 * Stand-in for the wiki's api.php server that VoxelBoards queries, answering from a folder of files
 * on 127.0.0.1. A title's spaces become underscores, and a "File:" prefix is dropped:
 *   page "Main Page"        -> <folder>/Main_Page.txt (its text is the page's wiki markup)
 *   file "File:Logo.png"    -> <folder>/Logo.png
 * URLs answered (VBURL message: "http://127.0.0.1:<port>/|http://127.0.0.1:<port>/api.php"):
 *   /api.php?action=query&prop=revisions&titles=T  page T's text in api/query/pages/page/revisions/rev
 *   /api.php?action=query&prop=imageinfo&titles=T  the url of file T in .../page/imageinfo/ii/@url
 *   /<name>                                        <folder>/<name>, else <folder>/<name>.txt
 * A missing page or file gives an empty page element marked missing, as the wiki does.
 * Run: java wiki.WikiServer <port> <folder>   (port 0 picks a free one)
 */
package wiki;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class WikiServer
{
	public static void main(String[] args) throws IOException
	{
		HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
		String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		System.out.println("Wiki stand-in serving " + args[1] + " at " + base + "|" + base + "api.php");
	}

	/**
	 * Starts the server on 127.0.0.1 and the given port (0: any free one); stop it with stop(0)
	 */
	public static HttpServer start(int port, File folder) throws IOException
	{
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			try
			{
				if (exchange.getRequestURI().getPath().equals("/api.php"))
				{
					answerQuery(exchange, folder, server.getAddress().getPort());
				}
				else
				{
					serveFile(exchange, folder);
				}
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
				send(exchange, 500, "text/plain", ex.toString().getBytes(StandardCharsets.UTF_8));
			}
		});
		server.start();
		return server;
	}

	private static void answerQuery(HttpExchange exchange, File folder, int port) throws Exception
	{
		Map<String, String> query = new HashMap<String, String>();
		String rawQuery = exchange.getRequestURI().getRawQuery();
		for (String pair : (rawQuery == null ? "" : rawQuery).split("&"))
		{
			String[] parts = pair.split("=", 2);
			query.put(URLDecoder.decode(parts[0], "UTF-8"), parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
		}

		String title = query.getOrDefault("titles", "");
		String prop = query.get("prop");
		String page;
		if ("revisions".equals(prop))
		{
			File file = fileFor(folder, title + ".txt");
			page = file == null ? null : "<revisions><rev xml:space=\"preserve\">"
					+ escape(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)) + "</rev></revisions>";
		}
		else if ("imageinfo".equals(prop))
		{
			File file = fileFor(folder, title);
			page = file == null ? null : "<imageinfo><ii url=\""
					+ escape(new URI("http", null, "127.0.0.1", port, "/" + file.getName(), null, null).toASCIIString()) + "\" /></imageinfo>";
		}
		else
		{
			send(exchange, 400, "text/plain", ("Unknown prop: " + prop).getBytes(StandardCharsets.UTF_8));
			return;
		}

		String xml = "<?xml version=\"1.0\"?><api><query><pages><page title=\"" + escape(title) + "\""
				+ (page == null ? " missing=\"\" />" : ">" + page + "</page>") + "</pages></query></api>";
		send(exchange, 200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
	}

	private static void serveFile(HttpExchange exchange, File folder) throws IOException
	{
		// The page link is the base URL and the form-encoded title, so "+" stands for a space
		String name = exchange.getRequestURI().getPath().substring(1).replace('+', ' ');
		File file = fileFor(folder, name);
		if (file == null)
		{
			file = fileFor(folder, name + ".txt");
		}
		if (file == null)
		{
			send(exchange, 404, "text/plain", ("Not found: " + name).getBytes(StandardCharsets.UTF_8));
			return;
		}
		String type = URLConnection.guessContentTypeFromName(file.getName());
		send(exchange, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file.toPath()));
	}

	/**
	 * The file a title names directly inside the folder, or null when there is none
	 */
	private static File fileFor(File folder, String title)
	{
		String name = title.replace(' ', '_');
		if (name.startsWith("File:"))
		{
			name = name.substring(5);
		}
		File file = new File(folder, name);
		return file.isFile() && folder.equals(file.getParentFile()) ? file : null;
	}

	private static String escape(String text)
	{
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException
	{
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody())
		{
			out.write(body);
		}
	}
}
