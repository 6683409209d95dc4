/*
 * Animated, coloured box around a block region, drawn as an outline plus translucent faces.
 * setDetails or setExtents sets new target corners and starts a tween. While tweening, onTick
 * counts whole ticks, and render calls tween with the frame's partialTicks to compute drawMin and
 * drawMax, then draws them. Alpha moves toward 1 while visible and toward 0 once hidden, so a
 * hidden region fades rather than vanishes. Nothing is drawn until extents have been set and
 * render has run at least once, and only while the region's seed is the one render is given.
 */
package com.evterex.voxelvis;

import net.minecraft.client.Minecraft;

import org.lwjgl.opengl.GL11;

import unnamed.bgd;
import unnamed.bkn;

public class VisualiserRegion3D
{
    private boolean visible = false;
    private String seed = "all";

    // Current/end position
    private int minX;
    private int minY;
    private int minZ;

    private int maxX;
    private int maxY;
    private int maxZ;
    
    /**
     * Target corners, outset by outline from the block bounds; each setExtents replaces them with
     * new objects.
     */
    private Coord3D endMin;
    private Coord3D endMax;
    
    // Tween data
    private Coord3D startMin;
    private Coord3D startMax;
    /**
     * Corners actually drawn; null until the first tween, and once a tween ends they may be the
     * very same objects as endMin and endMax.
     */
    private Coord3D drawMin;
    private Coord3D drawMax;
    
    private boolean tweening = false;
    /**
     * Whole ticks counted by onTick while tweening; tweenStart and elapsed time use this scale, so
     * a tweenDuration of 10 means ten ticks.
     */
    private int updateCounter = 0;
    private float tweenStart = 0.0f;
    private float tweenDuration = 10.0f;
    private float lastPartialTick = 0.0f;
    private float lastDeltaTime;
    
    // Amount to outset the corners by
    private double outline = 0.05;
    
    // 0 = No overshoot
    private double overshoot = 0.1;
    /**
     * Scales the eased curve so it reaches exactly 1 at the end: with overshoot 0.1, sin(0.6π) ≈
     * 0.951, so this is about 1.051.
     */
    private double overshootAdjust = 1 / Math.sin((0.5 + overshoot) * Math.PI);

    // Colour
    private float alpha = 0.0f;
    private float red = 0.0f;
    private float green = 0.75f;
    private float blue = 0.0f;
    
    public void setVisible(boolean visible)
    {
        this.visible = visible;
        if (!visible)
        {
            this.tweening = false;
        }
    }
    
    public boolean getVisible()
    {
        return this.visible;
    }
    
    public void setDetails(RegionReplicationInfo info)
    {
        // A null seed only hides the region and keeps its old extents and colour.
        if (info.getSeed() == null)
        {
            this.setVisible(false);
            return;
        }
        
        this.setExtents(info.getSeed(), info.getMinX(), info.getMinY(), info.getMinZ(), info.getMaxX(), info.getMaxY(), info.getMaxZ());
        String colour = info.getColour();
        // Anything but six hex digits, including null, falls back to the default green; for
        // example ff8000 gives red 1.0, green 128/255 ≈ 0.50 and blue 0.
        if (colour == null || !colour.matches("^[0-9a-fA-F]{6}$"))
        {
            this.red = 0.0f;
            this.green = 0.75f;
            this.blue = 0.0f;
        }
        else
        {
            this.red = (Integer.parseInt(colour.substring(0, 2), 16) & 255) / 255.0f;
            this.green = (Integer.parseInt(colour.substring(2, 4), 16) & 255) / 255.0f;
            this.blue = (Integer.parseInt(colour.substring(4, 6), 16) & 255) / 255.0f;
        }
        
    }
    
    public void setExtents(String seed, int x1, int y1, int z1, int x2, int y2, int z2)
    {
        // Order arguments
        this.minX = Math.min(x1, x2);
        this.minY = Math.min(y1, y2);
        this.minZ = Math.min(z1, z2);
        this.maxX = Math.max(x1, x2);
        this.maxY = Math.max(y1, y2);
        this.maxZ = Math.max(z1, z2);
        
        // Continue from the previous target only when the box is already visible with the same
        // seed. This check reads the old seed and visibility, so it must come before they are
        // overwritten below.
        if (this.visible && seed.equals(this.seed))
        {
            // Copies rather than shares the old end corners: after a finished tween, drawMin is
            // the same object as endMin, and the next tween writes into drawMin in place.
            this.startMin = new Coord3D(endMin.X, endMin.Y, endMin.Z);
            this.startMax = new Coord3D(endMax.X, endMax.Y, endMax.Z);
        }
        else
        {
            // A new or reshown box starts a quarter block wider on each side and shrinks in;
            // blocks x 3 to 5 start at 2.75 to 6.25 and end at 2.95 to 6.05.
            this.startMin = new Coord3D(this.minX - 0.25f, this.minY - 0.25f, this.minZ - 0.25f);
            this.startMax = new Coord3D(this.maxX + 1.25f, this.maxY + 1.25f, this.maxZ + 1.25f);
        }

        
        this.tweening = true;
        // The start time uses the last render's partialTicks, so elapsed time begins near zero at
        // the next frame.
        this.tweenStart = this.updateCounter + lastPartialTick;
        this.lastDeltaTime = 0.0f;
        
        this.endMin = new Coord3D(this.minX - this.outline, this.minY - this.outline, this.minZ - this.outline);
        // The +1 reaches the far side of the max block, so the box encloses whole blocks.
        this.endMax = new Coord3D(this.maxX + 1 + this.outline, this.maxY + 1 + this.outline, this.maxZ + 1 + this.outline);
        
        this.seed = seed;
        this.visible = true;
    }
    
    public void onTick()
    {
        if (this.tweening)
        {
            this.updateCounter++;
        }
    }
    
    private void tween(float partialTicks)
    {
        if (this.visible && this.alpha < 1.0f)
        {
            // The fade step scales with partialTicks and is clamped to the range 0 to 1.
            this.alpha = Math.min(1.0f, this.alpha + (0.06f * partialTicks));
        }
        else if (!this.visible && this.alpha > 0.0f)
        {
            this.alpha = Math.max(0.0f, this.alpha - (0.06f * partialTicks));
        }
        
        if (this.tweening)
        {
            float deltaTime = (this.updateCounter + partialTicks) - this.tweenStart;
            
            // Never let the elapsed time run backwards
            while (this.lastDeltaTime > deltaTime)
            {
                deltaTime += 1.0f;
            }
            
            this.lastDeltaTime = deltaTime;
            
            // Work out what % through the tween we are
            float pct = deltaTime / this.tweenDuration;
            
            if (pct > 1.0f)
            {
                // This is the last tick so assign directly
                this.drawMin = this.endMin;
                this.drawMax = this.endMax;
                
                // And we're done
                this.tweening = false;
                return;
            }
            
            // Ease out with overshoot
            pct = (float)(Math.sin(pct * Math.PI * (0.5 + this.overshoot)) * this.overshootAdjust);
            
            // The eased pct peaks above 1 at a raw pct of about 0.83, where the sine reaches 1 and
            // the value is about 1.05, then falls back to 1, so the box briefly passes its target.
            // drawMin and drawMax are allocated once and then written in place.
            if (this.drawMin == null)
            {
                this.drawMin = new Coord3D(0, 0, 0);
            }
            this.drawMin.X = this.startMin.X + (this.endMin.X - this.startMin.X) * pct;
            this.drawMin.Y = this.startMin.Y + (this.endMin.Y - this.startMin.Y) * pct;
            this.drawMin.Z = this.startMin.Z + (this.endMin.Z - this.startMin.Z) * pct;
            
            if (this.drawMax == null)
            {
                this.drawMax = new Coord3D(0, 0, 0);
            }
            this.drawMax.X = this.startMax.X + (this.endMax.X - this.startMax.X) * pct;
            this.drawMax.Y = this.startMax.Y + (this.endMax.Y - this.startMax.Y) * pct;
            this.drawMax.Z = this.startMax.Z + (this.endMax.Z - this.startMax.Z) * pct;
        }
        else
        {
            // Outside a tween, including right after setVisible(false) cancels one, the box snaps
            // to its target corners.
            this.drawMin = this.endMin;
            this.drawMax = this.endMax;
        }
    }
    
    public void render(String seed, float partialTicks)
    {
        // Stored before tween so that the next setExtents can start timing from this frame.
        this.lastPartialTick = partialTicks;
        
        this.tween(partialTicks);
        
        // Nothing to draw until extents have been set, nor for a region of another seed
        if (this.drawMin == null || this.drawMax == null || !this.seed.equals(seed))
        {
            return;
        }
        
        Minecraft mc = Minecraft.x();
        // Each value interpolates between two fields by partialTicks. The translate below negates
        // them, so the box corners given in block coordinates are drawn relative to that point.
        double playerPosX = mc.g.r + (mc.g.u - mc.g.r) * partialTicks;
        double playerPosY = mc.g.s + (mc.g.v - mc.g.s) * partialTicks;
        double playerPosZ = mc.g.t + (mc.g.w - mc.g.t) * partialTicks;

        GL11.glPushMatrix();

        GL11.glTranslated(-playerPosX, -playerPosY, -playerPosZ);
        bkn.a(bkn.b, 240.0F, 240.0F);

        bgd tessellator = bgd.a;
        GL11.glLineWidth(1.0f);
        
        // Depth testing is off for the outline so it shows through blocks. Depth writes stay off
        // so the translucent faces never hide what is drawn after them.
        GL11.glDisable(GL11.GL_DEPTH_TEST);
        GL11.glDepthMask(false);
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glDisable(GL11.GL_LIGHTING);
        GL11.glDisable(GL11.GL_CULL_FACE);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        // Accepts every fragment, so faint, low-alpha edges during a fade are not discarded.
        GL11.glAlphaFunc(GL11.GL_ALWAYS, 0.0F);
        
        mc.u.a(0.0);

        // Draw outline
        GL11.glColor4f(this.red, this.green, this.blue, 1.0f * this.alpha);
        this.renderCubeEdges(this.drawMin.X, this.drawMin.Y, this.drawMin.Z, this.drawMax.X, this.drawMax.Y, this.drawMax.Z, tessellator);

        // Draw inner
        GL11.glEnable(GL11.GL_DEPTH_TEST);
        GL11.glColor4f(this.red, this.green, this.blue, 0.25f * this.alpha);
        this.renderCubeFaces(this.drawMin.X, this.drawMin.Y, this.drawMin.Z, this.drawMax.X, this.drawMax.Y, this.drawMax.Z, tessellator);
        
        mc.u.b(0.0);
        
        // Restores the states changed above; the matrix pop undoes the translation.
        GL11.glAlphaFunc(GL11.GL_GREATER, 0.1F);
        GL11.glDisable(GL11.GL_BLEND);
        GL11.glEnable(GL11.GL_CULL_FACE);
        GL11.glEnable(GL11.GL_LIGHTING);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glEnable(GL11.GL_DEPTH_TEST);
        GL11.glDepthMask(true);
        GL11.glPopMatrix();    
    }
    
    /**
     * Passes the four corners of the front, back, left and right faces in turn; between them these
     * cover all twelve edges of the box.
     */
    protected void renderCubeEdges(double xStart, double yStart, double zStart, double xEnd, double yEnd, double zEnd, bgd tessellator)
    {
        // Front
        tessellator.b(GL11.GL_LINE_LOOP);
        tessellator.a(xStart, yStart, zStart);
        tessellator.a(xStart, yEnd, zStart);
        tessellator.a(xEnd, yEnd, zStart);
        tessellator.a(xEnd, yStart, zStart);
        tessellator.a();

        // Back
        tessellator.b(GL11.GL_LINE_LOOP);
        tessellator.a(xStart, yStart, zEnd);
        tessellator.a(xStart, yEnd, zEnd);
        tessellator.a(xEnd, yEnd, zEnd);
        tessellator.a(xEnd, yStart, zEnd);
        tessellator.a();

        // Left
        tessellator.b(GL11.GL_LINE_LOOP);
        tessellator.a(xStart, yStart, zStart);
        tessellator.a(xStart, yStart, zEnd);
        tessellator.a(xStart, yEnd, zEnd);
        tessellator.a(xStart, yEnd, zStart);
        tessellator.a();

        // Right
        tessellator.b(GL11.GL_LINE_LOOP);
        tessellator.a(xEnd, yStart, zStart);
        tessellator.a(xEnd, yStart, zEnd);
        tessellator.a(xEnd, yEnd, zEnd);
        tessellator.a(xEnd, yEnd, zStart);
        tessellator.a();
    }
    
    /**
     * Passes the four corners of each of the six faces, all in the one colour set by render.
     */
    protected void renderCubeFaces(double xStart, double yStart, double zStart, double xEnd, double yEnd, double zEnd, bgd tessellator)
    {
        // Front
        tessellator.b();
        tessellator.a(xStart, yStart, zStart);
        tessellator.a(xStart, yEnd, zStart);
        tessellator.a(xEnd, yEnd, zStart);
        tessellator.a(xEnd, yStart, zStart);
        tessellator.a();

        // Back
        tessellator.b();
        tessellator.a(xStart, yStart, zEnd);
        tessellator.a(xStart, yEnd, zEnd);
        tessellator.a(xEnd, yEnd, zEnd);
        tessellator.a(xEnd, yStart, zEnd);
        tessellator.a();

        // Left
        tessellator.b();
        tessellator.a(xStart, yStart, zStart);
        tessellator.a(xStart, yStart, zEnd);
        tessellator.a(xStart, yEnd, zEnd);
        tessellator.a(xStart, yEnd, zStart);
        tessellator.a();

        // Right
        tessellator.b();
        tessellator.a(xEnd, yStart, zStart);
        tessellator.a(xEnd, yStart, zEnd);
        tessellator.a(xEnd, yEnd, zEnd);
        tessellator.a(xEnd, yEnd, zStart);
        tessellator.a();

        // Bottom
        tessellator.b();
        tessellator.a(xStart, yStart, zStart);
        tessellator.a(xStart, yStart, zEnd);
        tessellator.a(xEnd, yStart, zEnd);
        tessellator.a(xEnd, yStart, zStart);
        tessellator.a();

        // Top
        tessellator.b();
        tessellator.a(xStart, yEnd, zStart);
        tessellator.a(xStart, yEnd, zEnd);
        tessellator.a(xEnd, yEnd, zEnd);
        tessellator.a(xEnd, yEnd, zStart);
        tessellator.a();
    }
}
