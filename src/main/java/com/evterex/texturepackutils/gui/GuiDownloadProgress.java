/*
 * Shows a fixed-size panel reporting one download's status and percentage. The overridden callback
 * methods store the message text and the progress value, and a() marks the download done. draw()
 * uses whatever state is current at call time. draw() returns true until a() is called, so the
 * caller can keep drawing while it gets true and stop once it gets false.
 */
package com.evterex.texturepackutils.gui;

import com.evterex.common.AbstractionLayer;

import net.minecraft.client.Minecraft;

import org.lwjgl.opengl.GL11;

import unnamed.awv;
import unnamed.awx;
import unnamed.bgd;
import unnamed.lc;

public class GuiDownloadProgress extends awx implements lc
{

    /**
     * Static, so setTexMapSize() on any instance changes the scale for all of them. The starting
     * value 0.00390625 is 1/256, the same value that setTexMapSize(256) produces.
     */
    protected static float texMapScale = 0.00390625F;

    /**
     * Panel size in pixels. draw() uses these to place the panel and lay out its text. Inside
     * drawHorizontalProgressBar() they are shadowed by that method's own width and height
     * parameters.
     */
    public static final int width = 246;
    public static final int height = 44;

    protected awv fontRenderer;
    protected String downloadName;
    protected String message;
    protected String workingMessage;

    protected int nameWidth = 0;
    protected int progress = 0;

    protected boolean done;

    public GuiDownloadProgress(Minecraft minecraft, String downloadName)
    {
        this.fontRenderer = minecraft.q;
        this.downloadName = downloadName;
        // The name never changes after construction, so the font's measurement of it is taken once
        // and reused by every draw() call.
        this.nameWidth = this.fontRenderer.a(downloadName);
    }

    @Override
    public void a(String text)
    {
        // Only prints the text to standard output. Nothing is stored for draw().
        System.out.println("displayProgressMessage " + text);
    }

    @Override
    public void b(String text)
    {
        this.message = text;
    }

    @Override
    public void c(String text)
    {
        // Starting a new working message also resets the percentage to 0, so the bar restarts with
        // each step.
        this.progress = 0;
        this.workingMessage = text;
    }

    @Override
    public void a(int value)
    {
        this.progress = value;
    }

    public void a()
    {
        // Forces the bar to full and sets done, which makes the next draw() return false.
        this.progress = 100;
        this.done = true;
    }

    public boolean draw(int screenWidth, int screenHeight, int offset)
    {
        GL11.glPushAttrib(GL11.GL_ALL_ATTRIB_BITS);
        GL11.glDepthFunc(GL11.GL_LEQUAL);
        GL11.glDisable(GL11.GL_DEPTH_TEST);
        GL11.glPushMatrix();
        // Anchors the panel's bottom-right corner at the screen's right edge, raised by offset.
        // For example, on an 854x480 screen with offset 0 the panel origin is (608, 436).
        GL11.glTranslatef(screenWidth - width, screenHeight - offset - height, 0);

        this.a(2, 2, width - 4, height - 4, 0xB0000000);

        // Formats the percentage. For example, a progress of 42 gives "42%".
        String progressString = String.format("%s%%", this.progress);
        int progressWidth = this.fontRenderer.a(progressString);

        this.b(this.fontRenderer, this.message, 8, 8, 0xFF00FFFF);
        // The x position width - 8 - nameWidth leaves 8 pixels between the end of the name and the
        // panel's right side.
        this.b(this.fontRenderer, this.downloadName, width - 8 - this.nameWidth, 8, 0xFF00FFFF);
        this.b(this.fontRenderer, this.workingMessage, 8, 20, 0xFFFFFFFF);
        this.b(this.fontRenderer, progressString, width - 8 - progressWidth, 20, 0xFFFFFFFF);
        // The bar is 14 pixels narrower than the panel, so 232 pixels wide, and is always drawn
        // against a maximum of 100.
        this.drawHorizontalProgressBar(this.progress, 100, 6, 30, width - 14, 8);

        GL11.glPopMatrix();
        GL11.glPopAttrib();

        // This stays true until a() sets done.
        return !this.done;
    }

    protected void drawHorizontalProgressBar(float value, float maxValue, int x, int y, int width, int height)
    {
        // Clamps value into 0..maxValue so the fill never goes past the track or has negative
        // width.
        value = Math.min(Math.max(value, 0), maxValue);

        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        // The track quads below use texture u coordinates on a 128-wide scale.
        this.setTexMapSize(128);

        AbstractionLayer.bindTexture("/gui/progressbar.png");

        // Draws the empty track from the texture's lower half (v 0.5 to 1). There are two 4-pixel
        // end caps, taken from u 0-4 and u 124-128, and the middle strip u 4-124 is stretched
        // between them.
        this.drawTexturedModalRect(x, y, x + 4, y + height, 0, 0.5F, 4, 1.0F);
        this.drawTexturedModalRect(x + width - 4, y, x + width, y + height, 124, 0.5F, 128, 1.0F);
        this.drawTexturedModalRect(x + 4, y, x + width - 4, y + height, 4, 0.5F, 124, 1.0F);

        if (value > 0 && maxValue != 0)
        {
            int endWidth = 4;
            // Example: value 50 of 100 on a 232-pixel track gives a fill 116 pixels wide.
            int barWidth = (int)(value / maxValue * width);
            // Very short fills would otherwise draw end caps that overlap. So each cap takes half
            // the width: a 5-pixel fill gets 2-pixel caps.
            if (barWidth < 8)
                endWidth = barWidth / 2;

            this.drawTexturedModalRect(x, y, x + endWidth, y + height, 0, 0.0F, 4, 0.5F);
            this.drawTexturedModalRect(x + barWidth - endWidth, y, x + barWidth, y + height, 124, 0.0F, 128, 0.5F);
            // Only the fill's middle strip is mapped on the 256 scale. Its right u is capped at
            // 248, so a wide bar stretches the texture instead of reading past its edge.
            this.setTexMapSize(256);
            this.drawTexturedModalRect(x + endWidth, y, x + barWidth - endWidth, y + height, 8, 0.0F, Math.min(barWidth - (endWidth * 2), 248), 0.5F);
        }

        // Always ends on the 256 scale, so later textured drawing on any instance uses the
        // default.
        this.setTexMapSize(256);
    }

    /**
     * Draws one quad. x and u are in pixels, with u turned into a texture coordinate through
     * texMapScale. v and v2 are passed as they are, so they must already be fractions of the
     * texture height.
     */
    public void drawTexturedModalRect(int x, int y, int x2, int y2, int u, float v, int u2, float v2)
    {
        float z = 0;
        bgd tessellator = AbstractionLayer.getTessellator();
        tessellator.b();
        // Vertices go in the order (x, y2), (x2, y2), (x2, y), (x, y), all at depth 0.
        tessellator.a(x, y2, z, u * texMapScale, v2);
        tessellator.a(x2, y2, z, u2 * texMapScale, v2);
        tessellator.a(x2, y, z, u2 * texMapScale, v);
        tessellator.a(x, y, z, u * texMapScale, v);
        tessellator.a();
    }

    public void setTexMapSize(int textureSize)
    {
        // Example: a size of 128 makes u 124 map to 124/128, about 0.97.
        texMapScale = 1 / (float)textureSize;
    }

}
