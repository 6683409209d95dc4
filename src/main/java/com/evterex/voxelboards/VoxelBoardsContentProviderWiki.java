/*
 * Fetches a wiki page's revision text over HTTP on the provider thread and turns it into sign
 * text. run() requests apiBaseUrl plus getQueryString() and parses the XML reply. parseXml then
 * checks that a page came back and hands off to parsePageList, which subclasses override to read
 * other parts of the same reply. Each path that reaches parseXml sets pageContent, either to
 * processed markup with contentGood true or to a red error message. Once the content is good, a
 * click passes the page URL built from wikiBaseUrl to GuiOpenWikiPage.
 */
package com.evterex.voxelboards;

import com.evterex.common.xml.XmlHelper;
import com.evterex.voxelboards.entity.VoxelBoardsTileEntitySign;

import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;

import net.minecraft.client.Minecraft;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class VoxelBoardsContentProviderWiki extends VoxelBoardsContentProvider
{
    /**
     * Synchronisation locking object 
     */
    private static volatile Object parserLock = new Object();

    /**
     * Wiki base URL, only used to link people to the wiki 
     */
    protected static String wikiBaseUrl = "http://boards-wiki.example/minecraft/";

    /**
     * API base url, used to resolve wiki pages and content 
     */
    protected static String apiBaseUrl = "http://boards-wiki.example/w/api.php";

    /**
     * Configure the wiki base URLs
     */
    public static void setWikiURLs(String baseURL, String apiURL)
    {
        // Both URLs are used as plain prefixes: apiURL must be the full endpoint the query string
        // is appended to, and baseURL must end where the page name begins, e.g. ".../minecraft/" +
        // "Main_Page".
        VoxelBoardsContentProviderWiki.wikiBaseUrl = baseURL;
        VoxelBoardsContentProviderWiki.apiBaseUrl = apiURL;
    }

    /**
     * Constructor
     */
    public VoxelBoardsContentProviderWiki(String pageName)
    {
        super(pageName);
    }

    /**
     * Wiki pages can be refreshed
     */
    @Override
    public boolean isRefreshable()
    {
        return true;
    }
    
    @Override
    public void onClick(VoxelBoardsTileEntitySign sign)
    {
        // getPageURI returns null until content has loaded, so a click before then or after a
        // failure does nothing.
        URI pageURI = this.getPageURI();
        if (pageURI != null)
        {
            Minecraft.x().a(new GuiOpenWikiPage(this.pageName, pageURI, LiteModVoxelBoards.getLinkConfirmTime()));
        }
    }

    /**
     * Fetch the requested page in a thread
     */
    @Override
    public void run()
    {
        try
        {
            // This is null only if encoding failed in the constructor; then nothing is fetched and
            // pageContent stays null.
            if (this.encodedPageName != null)
            {
                String queryString = this.getQueryString();
                
                // The query string starts with "?", so this gives e.g. apiBaseUrl +
                // "?action=query&...&titles=Main_Page".
                URL wikiUrl = new URL(apiBaseUrl + queryString);
    
                HttpURLConnection http = (HttpURLConnection)wikiUrl.openConnection();
                http.addRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.0)");
    
                Document xml = null;
    
                // XML parsing is serialised across all provider threads
                synchronized (parserLock)
                {
                    // The response stream is opened and read while the lock is held, so one slow
                    // download also delays other providers waiting to parse.
                    xml = XmlHelper.getDocument(http.getInputStream());
                }
    
                this.parseXml(xml);
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            // Any network, XML or DOM failure ends here with contentGood still false.
            this.pageContent = "\u00a7cError loading page";
        }
    }

    /**
     * Build the query string to send to the wiki 
     */
    protected String getQueryString()
    {
        // The title is already URL-encoded, so a space in the page name is sent as "+".
        return "?action=query&prop=revisions&rvprop=content&format=xml&titles=" + this.encodedPageName;
    }

    /**
     * Parse the XML returned by the wiki into page content 
     */
    protected void parseXml(Document xml) throws DOMException
    {
        // Do we have a query
        ArrayList pages = XmlHelper.queryAsArray(xml, "//api/query/pages/page");
        
        if (pages.size() > 0)
        {
            // Check if the page exists 
            Node page = (Node)pages.get(0);
            // A page element with no child nodes is treated as a missing page; any children at all
            // count as found.
            if (page.getChildNodes().getLength() > 0)
            {
                this.parsePageList(xml);
            }
            else
            {
                // Page was not found
                this.pageContent = "\u00a7cPage \"" + this.pageName + "\" was not found";
            }
        }
        else
        {
            // Empty page collection
            this.pageContent = "\u00a7cPage \"" + this.pageName + "\" returned 0 results";
        }
    }

    /**
     * After we determine that we have a valid page list, parse the list and get the wiki markup we want 
     */
    protected void parsePageList(Document xml) throws DOMException
    {
        // Only the first rev element is used, and its text content is taken as raw wiki markup.
        ArrayList revisions = XmlHelper.queryAsArray(xml, "//api/query/pages/page/revisions/rev");
        if (revisions.size() > 0)
        {
            Node rev = (Node)revisions.get(0);
            this.pageContent = this.processWikiMarkup(rev.getTextContent());
            this.contentGood = true;
        }
        else
        {
            // Page has no revisions
            this.pageContent = "\u00a7cPage \"" + this.pageName + "\" has no revisions";
        }
    }

    /**
     * Get the wiki page URI for this board object, safely returns null for any error 
     */
    protected URI getPageURI()
    {
        if (!this.contentGood)
            return null;

        try
        {
            // The same encoded name forms the path, e.g. "Main Page" gives wikiBaseUrl +
            // "Main+Page".
            return new URI(wikiBaseUrl + this.encodedPageName);
        }
        catch (URISyntaxException ex)
        {
            ex.printStackTrace();
        }
        
        return null;
    }
}
