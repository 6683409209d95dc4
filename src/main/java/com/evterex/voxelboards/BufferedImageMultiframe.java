/*
 * Holds an image strip whose frames are laid side by side horizontally, and advances through them
 * on a tick-based schedule. onTick() counts ticks against the current frame's time and wraps to
 * frame 0 after the last frame. getPan() and getScale() turn the current frame's position and the
 * frame width into fractions of the whole image width.
 */
package com.evterex.voxelboards;

import java.awt.image.BufferedImage;

/**
 * Variant of BufferedImage that supports animation
 */
public class BufferedImageMultiframe extends BufferedImage
{

    private int frameCount;
    private int frameWidth;
    private int currentFrame = 0;
    
    /**
     * Replaced in the constructor by an array with one slot per frame. Every slot starts at 0.
     */
    private int[] frameTimes = new int[1];
    private int elapsedTicks = 0;

    public BufferedImageMultiframe(int width, int height, int imageType, int frameCount, int frameWidth)
    {
        super(width, height, imageType);

        this.frameCount = frameCount;
        this.frameWidth = frameWidth;
        this.frameTimes = new int[this.frameCount];
    }
    
    /**
     * Set the timing for the specified frame
     * 
     * @param frame frame index
     * @param ticks number of ticks to show the frame for
     */
    public void setFrameTime(int frame, int ticks)
    {
        // frame must be between 0 and frameCount - 1, or the array access throws
        // ArrayIndexOutOfBoundsException.
        this.frameTimes[frame] = ticks;
    }
    
    public void onTick()
    {
        this.elapsedTicks++;
        // A frame with time 0 or 1 advances on every tick. With times {3, 1}, frame 0 lasts three
        // ticks and frame 1 lasts one.
        if (this.elapsedTicks >= this.getNextFrameTime())
        {
            this.nextFrame();
            // The tick count resets only when the frame changes, so each frame's time is measured
            // from when it started.
            this.elapsedTicks = 0;
        }
    }
    
    public int getNextFrameTime()
    {
        // Returns 0 when currentFrame is out of range, so the next onTick() advances right away.
        return this.currentFrame < this.frameCount ? this.frameTimes[this.currentFrame] : 0;
    }
    
    /**
     * Advance to the next frame, wrapping around after the last one
     * 
     * @return the new current frame
     */
    public int nextFrame()
    {
        this.currentFrame++;
        
        // Reset frame counter after we hit the stop frame
        if (this.currentFrame >= this.frameCount)
            this.currentFrame = 0;
        
        return this.currentFrame;
    }
    
    public int getFramePos()
    {
        return this.frameWidth * this.currentFrame;
    }
    
    public int getCurrentFrame()
    {
        return this.currentFrame;
    }
    
    public void setCurrentFrame(int currentFrame)
    {
        // Clamps the index into 0..frameCount - 1 instead of rejecting out-of-range input. The
        // elapsed tick count is left unchanged.
        this.currentFrame = Math.min(Math.max(currentFrame, 0), this.frameCount - 1);
    }
    
    public int getFrameCount()
    {
        return this.frameCount;
    }
    
    public int getFrameWidth()
    {
        return this.frameWidth;
    }
    
    public float getPan()
    {
        float width = this.getWidth();
        // Example: a 64-wide image with 16-wide frames on frame 2 gives 32 / 64 = 0.5.
        return this.getFramePos() / width;
    }
    
    public float getScale()
    {
        float width = this.getWidth();
        // In the same example, 16 / 64 gives 0.25.
        return this.getFrameWidth() / width;
    }
    
}
