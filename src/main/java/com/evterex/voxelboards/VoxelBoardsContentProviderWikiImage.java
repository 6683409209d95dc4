/*
 * Variant of the wiki provider for wiki file pages, holding a downloaded image instead of text.
 * The inherited run() asks the API for the File: page's image info, and parsePageList stores the
 * image URL and marks the provider as an image. getImage is called while drawing; it queues a
 * ThreadDownloadImageData in the map held by the render engine, and a(BufferedImage) receives the
 * fetched image to shrink it or keep it as an animation. preRenderImage and postRenderImage must
 * bracket each draw because they push and pop the texture matrix. onTick advances the animation
 * and disposes the image after idleTime ticks with no getImage call.
 */
package com.evterex.voxelboards;

import com.evterex.common.PrivateFields;
import com.evterex.common.xml.XmlHelper;
import com.evterex.voxelboards.net.ThreadDownloadImageData;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Map;

import net.minecraft.client.Minecraft;

import org.lwjgl.opengl.GL11;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

import unnamed.bfw;
import unnamed.bge;

/**
 * Only handles files that are actually images
 * 
 */
public class VoxelBoardsContentProviderWikiImage extends VoxelBoardsContentProviderWiki implements bfw
{
    /**
     * The URL to hit to actually get the image from
     */
    private String imageUrl;

    /**
     * Render engine; for handling image refresh
     */
    private bge renderEngine;
    
    /**
     * Flag to control image fetch 
     */
    private boolean gotData;

    /**
     * Used for image disposal, counts down the ticks 
     */
    private int idleTicks = 0;

    /**
     * Used for image disposal, if the image is idle for this many ticks it will be disposed 
     */
    private int idleTime = 1200; // one minute, by default

    /**
     * Will be true if the incoming image is a multi-frame image
     */
    private volatile boolean isAnimatedImage = false;
    
    /**
     * The animated image, if any 
     */
    private BufferedImageMultiframe animatedTexture = null;
    
    /**
     * Constructor
     */
    public VoxelBoardsContentProviderWikiImage(String pageName)
    {
        super(pageName);
    }

    /**
     * Query string for image info
     */
    @Override
    protected String getQueryString()
    {
        // The "File:" prefix asks for the file page, e.g. titles=File:Logo.png.
        return "?action=query&prop=imageinfo&iiprop=url&format=xml&titles=File:" + encodedPageName;
    }

    /**
     * Parse the XML when processing the image info
     */
    @Override
    protected void parsePageList(Document xml) throws DOMException
    {
        ArrayList imageinfo = XmlHelper.queryAsArray(xml, "//api/query/pages/page/imageinfo/ii");
        if (imageinfo.size() > 0)
        {
            Node ii = (Node)imageinfo.get(0);
            // The url attribute of the first ii element is kept; contentGood and isImage are set
            // here, before any download, so isImageType is already true while the image is still
            // being fetched.
            this.imageUrl = ii.getAttributes().getNamedItem("url").getTextContent();
            
            this.contentGood = true;
            this.isImage = true;

            Minecraft mc = Minecraft.x();
            // imageUrl and renderEngine are assigned together here, and getImage relies on
            // renderEngine being set whenever imageUrl is.
            this.renderEngine = mc.p;
        }
        else
        {
            // Page is not a wiki image
            this.pageContent = "\u00a7cPage \"" + this.pageName + "\" is not a wiki image";
        }
    }

    /**
     * Get the dynamic image for this content provider, fetches the image if it's not currently available 
     */
    @Override
    public int getImage()
    {
        // Each call restarts the idle countdown, so an image still being drawn is disposed only
        // after idleTime ticks, 1200 by default, with no call.
        this.idleTicks = this.idleTime;

        if (this.imageUrl != null)
        {
            // gotData is set in a(...) when a download arrives and cleared by dispose; a texture
            // id is returned only when it is set and the render engine check also passes,
            // otherwise the result is 0.
            if (this.gotData && this.renderEngine.d(imageUrl))
            {
                return this.renderEngine.a(imageUrl, null);
            }
            else
            {
                // A download is queued only when the render engine check fails, by putting a
                // ThreadDownloadImageData for imageUrl straight into the map read through
                // PrivateFields; if the check passes while gotData is false, nothing is queued and
                // 0 is returned.
                if (!this.renderEngine.d(imageUrl))
                {
                    System.out.println("[Voxelboards] trying to obtain " + imageUrl);
                    Map imageDataMap = (Map)PrivateFields.urlToImageDataMap.get(this.renderEngine);
                    imageDataMap.put(this.imageUrl, new ThreadDownloadImageData(this.imageUrl, this, this));
                }
            }
        }

        return 0;
    }

    /**
     * called for pre-rendering
     */
    @Override
    public void preRenderImage()
    {
        if (this.isAnimatedImage && this.animatedTexture != null)
        {
            GL11.glMatrixMode(GL11.GL_TEXTURE);
            GL11.glPushMatrix();
            GL11.glMatrixMode(GL11.GL_MODELVIEW);

            // Going through getImage here also resets the idle countdown.
            int textureName = this.getImage();
            GL11.glBindTexture(GL11.GL_TEXTURE_2D, textureName);

            GL11.glMatrixMode(GL11.GL_TEXTURE);
            // The texture matrix is reset and then offset and scaled horizontally using values
            // from animatedTexture, so the current frame is chosen by the matrix instead of a new
            // texture upload.
            GL11.glLoadIdentity();
            
            // Apply pan and scaling to show the current frame of the animation's texture
            GL11.glTranslatef(this.animatedTexture.getPan(), 0, 0);
            GL11.glScalef(this.animatedTexture.getScale(), 1, 1);
            
            // Modelview is made current again for normal drawing; the texture matrix pushed above
            // stays in effect until postRenderImage pops it, so the two calls must be paired.
            GL11.glMatrixMode(GL11.GL_MODELVIEW);
        }
    }

    /**
     * called for post-rendering
     */
    @Override
    public void postRenderImage()
    {
        if (this.isAnimatedImage && this.animatedTexture != null)
        {
            // Pops the texture matrix pushed in preRenderImage under the same condition, keeping
            // the GL matrix stack balanced.
            GL11.glMatrixMode(GL11.GL_TEXTURE);
            GL11.glPopMatrix();
            GL11.glMatrixMode(GL11.GL_MODELVIEW);
        }
    }

    /**
     * Catch fetch failures
     */
    @Override
    public synchronized void notifyFailure()
    {
        super.notifyFailure();
        // The provider falls back to text: with isImage false, the sign shows this message instead
        // of an image.
        this.pageContent = "\u00a7cImage \"" + this.pageName + "\" could not be retrieved";
        this.isImage = false;
    }

    /**
     * Test post-fetch whether this content provider provides an animation 
     */
    @Override
    public boolean isAnimatedImage()
    {
        return this.isAnimatedImage;
    }

    /**
     * @reobfuscated function from bfw, fires after the image has been fetched
     */
    @Override
    public BufferedImage a(BufferedImage downloadedImage)
    {
        // gotData is set before the size check, so it stays true even when the image is rejected
        // as too large below.
        this.gotData = true;
        System.out.println("[Voxelboards] completed downloading " + this.imageUrl);

        // Multiframe images skip the size limits and are kept for onTick and the pre- and
        // post-render calls.
        if (downloadedImage instanceof BufferedImageMultiframe)
        {
            this.isAnimatedImage = true;
            this.animatedTexture = (BufferedImageMultiframe)downloadedImage;
            return downloadedImage;
        }

        int imageWidth      = downloadedImage.getWidth();
        int imageHeight     = downloadedImage.getHeight();
        float scale         = 1.0f;

        // Each pass multiplies the scale by 0.9 and recomputes both sides from the original size,
        // until both are at most 256 pixels. E.g. 1000×500 needs 13 passes, reaching a scale of
        // about 0.254 and a size of 254×127.
        while (((imageWidth * imageHeight * 4) > (1024 * 1024 * 16) || imageWidth > 256 || imageHeight > 256) && scale > 0.01f)
        {
            scale = scale * 0.9f;
            imageWidth   = (int)(downloadedImage.getWidth() * scale);
            imageHeight  = (int)(downloadedImage.getHeight() * scale);
        }

        // This is reached only when shrinking to about 1% still leaves the image over the limits;
        // the image is refused and the provider shows text instead.
        if (scale <= 0.01f)
        {
            this.pageContent = "\u00a7cImage \"" + this.pageName + "\" is too large to display.";
            this.isImage = false;
            return null;
        }

        if (scale < 1.0f)
        {
            BufferedImage scaledImage = new BufferedImage(imageWidth, imageHeight, BufferedImage.TYPE_INT_ARGB);
            Graphics scaledImageGraphics = scaledImage.getGraphics();
            
            // Area averaging resamples the original to the target size, and the result is drawn
            // into a new ARGB image that is returned in place of the download.
            Image downsampledImage = downloadedImage.getScaledInstance(imageWidth, imageHeight, Image.SCALE_AREA_AVERAGING);
            scaledImageGraphics.drawImage(downsampledImage, 0, 0, null);
            
            scaledImageGraphics.dispose();
            return scaledImage;
        }

        // Images already within the limits are returned unchanged.
        return downloadedImage;
    }

    /**
     * Dispose of the underlying image
     */
    @Override
    public void dispose()
    {
        // Runs only once an image URL and render engine are known; clearing gotData means the next
        // getImage that fails the render engine check queues a fresh download.
        if (this.imageUrl != null && this.renderEngine != null)
        {
            System.out.println("[Voxelboards] disposing " + this.imageUrl);
            this.renderEngine.e(this.imageUrl);
            this.gotData = false;
        }
    }

    /**
     * Overridden page URI, we modify to use the File prefix
     */
    @Override
    protected URI getPageURI()
    {
        if (!this.contentGood)
            return null;

        try
        {
            // Same as the text page but with the file prefix, e.g. wikiBaseUrl + "File:Logo.png".
            return new URI(wikiBaseUrl + "File:" + this.encodedPageName);
        }
        catch (URISyntaxException ex)
        {
            ex.printStackTrace();
        }
        
        return null;
    }
    
    /**
     * Called every tick
     */
    @Override
    public void onTick()
    {
        super.onTick();
        
        if (this.isAnimatedImage && this.animatedTexture != null)
        {
            // The animation advances every tick, whether or not the sign was drawn in that tick.
            this.animatedTexture.onTick();
        }
        
        // Zero means the countdown is not running; getImage restarts it from idleTime, and
        // reaching zero disposes once, then stays at zero until the next getImage.
        if (this.idleTicks > 0)
        {
            this.idleTicks--;
            
            if (this.idleTicks == 0)
            {
                this.dispose();
            }
        }
    }
}
