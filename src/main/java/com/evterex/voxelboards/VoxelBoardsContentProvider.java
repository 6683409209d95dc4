/*
 * Base class for background threads that each load one named page of board content and expose it
 * as formatted sign text or, in subclasses, as an image. The constructor records the creation time
 * and URL-encodes the name. A subclass's run() fills pageContent and sets contentGood, and other
 * threads read these through the volatile fields and accessors. processWikiMarkup turns wiki
 * markup into section-sign formatting codes in a fixed order: it drops everything before the begin
 * marker, converts links, bold and headers, turns br tags into newlines, marks blank lines, then
 * caps the length. The colour codes are static, so every provider shares them.
 */
package com.evterex.voxelboards;

import com.evterex.voxelboards.entity.VoxelBoardsTileEntitySign;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class VoxelBoardsContentProvider extends Thread
{
    /**
     * Creation time of this object (in ms)
     */
    protected final long createdTime;

    /**
     * Name of the page this object will load
     */
    protected final String pageName;

    /**
     * URL encoded name of the page supplied via the constructor
     */
    protected final String encodedPageName;

    /**
     * Whether this content provider's data is a raw image
     */
    protected volatile boolean isImage = false;

    /**
     * Tracks whether this content provider has loaded successfully
     */
    protected volatile boolean contentGood = false;

    /**
     * Raw page content, may contain markup 
     */
    protected volatile String pageContent;

    /**
     * Begin pattern, used to trim down content retrieved from the wiki
     */
    protected static Pattern beginPattern = Pattern.compile("<div id=\"begincontent\"></div>\\n?", Pattern.CASE_INSENSITIVE);

    /**
     * Wiki link removal pattern, used to trim down content retrieved from the wiki 
     */
    protected static Pattern wikiLinkPattern = Pattern.compile("\\[\\[([^\\|]+?)\\]\\]", Pattern.CASE_INSENSITIVE);

    /**
     * Wiki link removal pattern, used to trim down content retrieved from the wiki 
     */
    protected static Pattern wikiLinkWithDescPattern = Pattern.compile("\\[\\[[^\\|]+?\\|([^\\|]+?)\\]\\]", Pattern.CASE_INSENSITIVE);

    /**
     * Wiki link removal pattern, used to trim down content retrieved from the wiki 
     */
    protected static Pattern wikiLinkPatternIgnore = Pattern.compile("\\[\\[(.+?)\\]\\]", Pattern.CASE_INSENSITIVE);

    /**
     * Wiki bold text pattern 
     */
    protected static Pattern wikiBoldPattern = Pattern.compile("'''(.+?)'''", Pattern.CASE_INSENSITIVE);

    /**
     * Wiki header pattern 
     */
    protected static Pattern wikiTitlePattern = Pattern.compile("(={1,6})(.+?)\\1", Pattern.CASE_INSENSITIVE);

    /**
     * Empty line clips minecraft's format code
     */
    protected static Pattern emptyLinePattern = Pattern.compile("^$", Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);

    /**
     * Colour code used for the main body text, should be "b" by default
     */
    protected static char textColour = 'b';

    /**
     * Colour code used for title text, should be "e" by default
     */
    protected static char titleColour = 'e';

    /**
     * Colour code used for link text, should be "a" by default
     */
    protected static char linkColour = 'a';

    /**
     * Base constructor
     */
    public VoxelBoardsContentProvider(String pageName)
    {
        this.createdTime = System.currentTimeMillis();
        
        // encodedName stays null if encoding throws; the wiki provider checks for null in run()
        // and skips the fetch in that case.
        String encodedName = null;
        try
        {
            encodedName = URLEncoder.encode(pageName, "UTF8");
        }
        catch (UnsupportedEncodingException ex) {}
        
        this.pageName = pageName;
        this.encodedPageName = encodedName;
    }
    
    /**
     * Get the age of this content provider
     */
    public final long getAge()
    {
        // Milliseconds since construction; e.g. created at 1000 and asked at 4500 gives 3500.
        return System.currentTimeMillis() - this.createdTime;
    }

    /**
     *  Accessor for pageContent
     */
    public String getContent()
    {
        return this.pageContent;
    }

    /**
     * Is the content of this provider the result of a file resource containing a raw image?
     */
    public boolean isImageType()
    {
        return this.isImage;
    }

    /**
     * What type of image is this content provider? 
     */
    public boolean isAnimatedImage()
    {
        // Base defaults are no animation and a texture id of 0, the same value the wiki image
        // provider returns while no image is ready.
        return false;
    }

    /**
     * Get the GL texture object for this content provider
     */
    public int getImage()
    {
        return 0;
    }
    
    /**
     * Called to pre-render the image
     */
    public void preRenderImage()
    {
    }

    /**
     * Called to post-render the image
     */
    public void postRenderImage()
    {
    }

    /**
     * Whether the underlying resource for this content provider can be refreshed from a remote resource 
     */
    public boolean isRefreshable()
    {
        // Base providers cannot be refreshed; the file and wiki providers override this to return
        // true.
        return false;
    }

    /**
     * Handled click to the sign
     */
    public void onClick(VoxelBoardsTileEntitySign sign)
    {
    }

    /**
     * Perform any cleanup necessary
     */
    public void dispose()
    {
    }

    /**
     * Set the colours used for this content provider
     */
    public static final void setColours(char textColour, char titleColour, char linkColour)
    {
        // These colours are static, so a change reaches every provider, but only for markup
        // processed after the call, because the codes are written into pageContent when it is
        // processed.
        VoxelBoardsContentProvider.textColour  = textColour;
        VoxelBoardsContentProvider.titleColour = titleColour;
        VoxelBoardsContentProvider.linkColour  = linkColour;
    }

    /**
     * Process the supplied wiki content and transform certain elements into a format compatible with the
     * minecraft renderer 
     */
    protected String processWikiMarkup(String wiki)
    {
        // Everything up to and including the begin marker and one following newline is discarded;
        // without a marker the whole text is kept.
        Matcher beginPatternMatcher = beginPattern.matcher(wiki);
        if (beginPatternMatcher.find())
        {
            wiki = wiki.substring(beginPatternMatcher.end());
        }

        // br tags become newlines only after links and formatting are done, and before
        // sanitiseEmptyLines, so blank lines created from br tags also receive the reset code.
        wiki = this.stripWikiLinks(wiki);
        wiki = this.applyWikiFormatting(wiki);
        wiki = this.stripHTML(wiki);
        wiki = this.sanitiseEmptyLines(wiki);

        // The 16384-character cap is applied after all replacements, so the inserted format codes
        // count towards it.
        if (wiki.length() > 16384)
        {
            wiki = wiki.substring(0, 16384);
        }

        return wiki;
    }

    /**
     * Put a reset formatting code on blank lines
     */
    protected String sanitiseEmptyLines(String wiki)
    {
        // With MULTILINE, ^$ matches every empty line, e.g. "a\n\nb" becomes "a\n§r\nb", and an
        // empty input becomes just "§r".
        Matcher emptyLinePatternMatcher = emptyLinePattern.matcher(wiki);
        wiki = emptyLinePatternMatcher.replaceAll("\u00a7r");

        return wiki;
    }
    
    /**
     * HTML cleanup stuff
     */
    protected String stripHTML(String wiki)
    {
        // Only the exact forms <br> and <br/> match, case-sensitively; a form such as "<br />"
        // with a space is left as it is.
        wiki = wiki.replaceAll("\\<br/?\\>", "\n");

        return wiki;
    }

    /**
     * Applies simple voxelboards formatting to different wiki markup
     */
    protected String applyWikiFormatting(String wiki)
    {
        Matcher wikiBoldPatternMatcher = wikiBoldPattern.matcher(wiki);
        // With the default colours, '''x''' becomes §lx§b§r; the non-greedy group keeps two bold
        // runs on one line separate.
        wiki = wikiBoldPatternMatcher.replaceAll("\u00a7l$1\u00a7" + VoxelBoardsContentProvider.textColour + "\u00a7r");

        Matcher wikiTitlePatternMatcher = wikiTitlePattern.matcher(wiki);
        // The backreference makes the closing run of = signs match the opening one, e.g.
        // "==Intro==" yields group 2 "Intro" and becomes §e§nIntro§b§r with the default colours.
        wiki = wikiTitlePatternMatcher.replaceAll("\u00a7" + VoxelBoardsContentProvider.titleColour + "\u00a7n$2\u00a7" + VoxelBoardsContentProvider.textColour + "\u00a7r");

        return wiki;
    }

    /**
     * Replaces wiki links with coloured link text and removes any remaining links
     */
    protected String stripWikiLinks(String wiki)
    {
        // Three passes in order: [[Target]] with no bar is shown in the link colour; then
        // [[Target|Label]] with exactly one bar shows only Label; any [[...]] left, such as one
        // with two bars, is deleted. E.g. "[[A]]" becomes "§aA§b§r" with the default colours.
        Matcher wikiLinkPatternMatcher = wikiLinkPattern.matcher(wiki);
        wiki = wikiLinkPatternMatcher.replaceAll("\u00a7" + VoxelBoardsContentProvider.linkColour + "$1\u00a7" + VoxelBoardsContentProvider.textColour + "\u00a7r");

        Matcher wikiLinkWithDescPatternMatcher = wikiLinkWithDescPattern.matcher(wiki);
        wiki = wikiLinkWithDescPatternMatcher.replaceAll("\u00a7" + VoxelBoardsContentProvider.linkColour + "$1\u00a7" + VoxelBoardsContentProvider.textColour + "\u00a7r");

        Matcher wikiLinkPatternIgnoreMatcher = wikiLinkPatternIgnore.matcher(wiki);
        wiki = wikiLinkPatternIgnoreMatcher.replaceAll("");

        return wiki;
    }
    
    /**
     * Called every tick
     */
    public void onTick()
    {
    }

    /**
     * No-op hook in the base class; the wiki image provider overrides it to turn a failed download
     * into an error message.
     */
    public synchronized void notifyFailure()
    {
    }
}
