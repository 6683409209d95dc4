/*
 * Draws VoxelBoards signs as framed panels that show either a provider image or wrapped text with
 * a scroll bar, and hands any other sign to the superclass renderer. Each sign's scroll state and
 * compiled GL display list live in a map keyed by the sign object. The list is replayed while the
 * scroll position, content and its availability stay the same, and is recompiled when one changes.
 * Animated images and the loading throbber change over time, so they are drawn outside the list on
 * every frame. onTick advances the throbber frame, scroll shifts a sign's text offset, and
 * setColours picks palette entries that take effect at the next rebuild.
 */
package com.evterex.voxelboards.render;

import com.evterex.common.AbstractionLayer;
import com.evterex.common.PrivateFields;
import com.evterex.voxelboards.LiteModVoxelBoards;
import com.evterex.voxelboards.VoxelBoardsContentProvider;
import com.evterex.voxelboards.entity.VoxelBoardsTileEntitySign;

import java.awt.Color;
import java.nio.DoubleBuffer;
import java.util.HashMap;
import java.util.Objects;

import net.minecraft.client.Minecraft;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

import unnamed.aqm;
import unnamed.azk;
import unnamed.bgd;
import unnamed.bja;
import unnamed.bkn;

public class VoxelBoardsTileEntitySignRenderer extends bja
{

    /**
     * Sixteen-entry RGB palette that setColours indexes; any index outside 0..15 throws
     * ArrayIndexOutOfBoundsException.
     */
    public final int[] colourCodes = new int[]
    {
            0,
            0x0000AA,
            0x00AA00,
            0x00AAAA,
            0xAA0000,
            0xAA00AA,
            0xFFAA00,
            0xAAAAAA, /* Regular colours 0-7 */
            0x555555,
            0x5555FF,
            0x55FF55,
            0x55FFFF,
            0xFF5555,
            0xFF55FF,
            0xFFFF55,
            0xFFFFFF /* Bright colours 8-15 */
    };
    /**
     * Colours
     */
    private int fontColour = 0x55FFFF;
    private int borderColour = 0x55FFFF;
    private int backgroundColour = 0x00AAAA;
    /**
     * Passed with backgroundColour as the second argument of tessellator.a for the frame fill in
     * drawFrame.
     */
    private int backgroundOpacity = 80;

    private LiteModVoxelBoards mod;

    private Minecraft mc;

    /**
     * scrollPosition is the text offset in unscaled font units; lastScrollPosition, hasContent and
     * content record what displayList was compiled for; displayList stays 0 until a list is generated.
     */
    class SignInfo
    {
        int scrollPosition;
        int lastScrollPosition;
        int displayList = 0;
        boolean hasContent = false;
        String content;
    }

    /**
     * Entries are added on first render or scroll and are never removed in this class.
     */
    private HashMap signInfo = new HashMap();

    public VoxelBoardsTileEntitySignRenderer(LiteModVoxelBoards mod)
    {
        super();
        this.mod = mod;
        this.mc = Minecraft.x();
    }

    public void setColours(int fontColour, int borderColour, int backgroundOpacity)
    {
        this.fontColour = colourCodes[fontColour];
        this.borderColour = colourCodes[borderColour];
        // The background is the border colour darkened four times by Color.darker, which scales
        // each component by about 0.7 per step.
        this.backgroundColour = new Color(colourCodes[borderColour]).darker().darker().darker().darker().getRGB();
        this.backgroundOpacity = backgroundOpacity;
    }

    /**
     * Texture offsets of the current throbber frame in a grid of quarter-size cells; onTick sets
     * them.
     */
    private float u, v;

    private int updateCounter = 0;

    /**
     * This is where the boards are drawn
     * 
     */
    @Override
    public void a(aqm signEntity, double xPosition, double yPosition, double zPosition, float partialTick)
    {
        // Ordinary drawing is used when the mod is inactive, the entity is not a VoxelBoards sign,
        // mc.s is an azk, field b is not -1, the sign has three or fewer entries in a, or
        // isVoxelBoardsSign is false.
        if (mod == null || !mod.isActive() || !(signEntity instanceof VoxelBoardsTileEntitySign) || mc.s instanceof azk
                || ((VoxelBoardsTileEntitySign) signEntity).b != -1 || ((VoxelBoardsTileEntitySign) signEntity).a.length <= 3
                || !((VoxelBoardsTileEntitySign) signEntity).isVoxelBoardsSign())
        {
            super.a(signEntity, xPosition, yPosition, zPosition, partialTick);
            // renderCallback also runs at the end of the custom path, so it is called once per
            // render call on either path.
            mod.renderCallback(mc, partialTick);
            return;
        }

        VoxelBoardsTileEntitySign sign = (VoxelBoardsTileEntitySign) signEntity;

        if (!sign.isHidden())
        {
            // The attribute push and pop confine the glow blending and the wireframe polygon mode
            // to the superclass drawing of the sign body.
            GL11.glPushAttrib(GL11.GL_ALL_ATTRIB_BITS);
            if (sign.isGlowing())
            {
                bkn.a(bkn.b, 240.0F, 240.0F);
                GL11.glEnable(GL11.GL_COLOR_LOGIC_OP);
                GL11.glLogicOp(GL11.GL_OR_INVERTED);
                GL11.glEnable(GL11.GL_BLEND);
                GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
            }
            if (sign.isWire())
            {
                GL11.glPolygonMode(GL11.GL_FRONT_AND_BACK, GL11.GL_LINE);
            }
            super.a(signEntity, xPosition, yPosition, zPosition, partialTick);
            GL11.glPolygonMode(GL11.GL_FRONT_AND_BACK, GL11.GL_FILL);
            GL11.glPopAttrib();
        }

        String content = mod.getContent(sign);
        int textureName = 0;
        boolean isAnimated = false;
        VoxelBoardsContentProvider provider = mod.getProvider(sign);
        if (provider != null)
        {
            textureName = provider.getImage();
            isAnimated = provider.isAnimatedImage();
        }
        // Content counts as present when the text is non-null or the provider reports a positive
        // image id; an id of 0 means no image.
        boolean hasContent = content != null || textureName > 0;

        /*
         * Sign drawing parameters
         */

        int width = sign.getWidth();
        int height = sign.getHeight();
        // Panel coordinates run from 0 to width horizontally and from 0 to height vertically, in
        // block units.
        double left = 0;
        double bottom = 0;
        double top = bottom + height;
        double right = left + width;
        float opacity = sign.getOpacity();

        VoxelBoardsTileEntitySignRenderer.SignInfo signInfo = getSignInfo(sign);

        float yaw = sign.getYaw();

        bkn.a(bkn.b, 0xF0, 0xF0);
        GL11.glPushMatrix();
        // Moves to the block centre, rotates by the sign yaw, then shifts back half a block and
        // 0.1 along the rotated z axis, so rotation happens about the block's middle.
        GL11.glTranslatef((float) xPosition + 0.5f, (float) yPosition, (float) zPosition + 0.5f);

        GL11.glRotatef(-yaw, 0, 1, 0);

        GL11.glTranslatef(-0.5F, 0.0F, 0.1f);
        GL11.glDisable(GL11.GL_CULL_FACE);
        GL11.glDisable(GL11.GL_LIGHTING);
        GL11.glDisable(GL11.GL_LIGHT0);
        GL11.glDisable(GL11.GL_LIGHT1);
        GL11.glDisable(GL11.GL_COLOR_MATERIAL);

        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glDepthFunc(GL11.GL_LEQUAL);
        GL11.glDisable(GL11.GL_ALPHA_TEST);
        GL11.glColorMaterial(GL11.GL_FRONT_AND_BACK, GL11.GL_AMBIENT_AND_DIFFUSE);

        bgd tessellator = bgd.a;

        // The cached list is reused only when it was compiled for this scroll position and this
        // content.
        if (signInfo.lastScrollPosition == signInfo.scrollPosition && signInfo.displayList > 0 && hasContent == signInfo.hasContent
                && Objects.equals(content, signInfo.content))
        {
            GL11.glCallList(signInfo.displayList);
        }
        else
        {
            // With GL_COMPILE, the calls up to glEndList are recorded for later glCallList replay.
            // The list compiled before is deleted first.
            if (signInfo.displayList > 0) GL11.glDeleteLists(signInfo.displayList, 1);
            signInfo.displayList = GL11.glGenLists(1);
            signInfo.lastScrollPosition = signInfo.scrollPosition;
            signInfo.hasContent = hasContent;
            signInfo.content = content;
            GL11.glNewList(signInfo.displayList, GL11.GL_COMPILE);

            // One font unit is 0.015 blocks, so a sign of height 2 gives a 1.75 slider track and
            // (2 - 0.2) / 0.015 = 120 visible font units.
            final float textScale = 0.015f;
            final double sliderHeight = height - 0.25;
            final double displayHeight = (height - 0.2) / textScale;

            /*
             * Draw the border of the sign
             */
            GL11.glDisable(GL11.GL_TEXTURE_2D);
            // The outer frame has a 0.03125 border; the smaller inner frame is the scroll-bar
            // track, inset 0.1 from the top, bottom and right, and is drawn only when there is no
            // image.
            drawFrame(tessellator, left, top, right, bottom, 0, 0.03125);
            if (textureName == 0)
            {
                drawFrame(tessellator, right - 0.25, top - 0.1, right - 0.1, bottom + 0.1, 0.0125f, 0.015625);
            }
            GL11.glEnable(GL11.GL_TEXTURE_2D);

            /*
             * Draw the content of the sign
             */
            if (provider != null && textureName > 0 && !isAnimated)
            {
                // Static images are baked into the display list between the provider hooks;
                // animated ones are drawn after the list on every frame.
                provider.preRenderImage();
                drawImage(textureName, left, top, right, bottom, 0.1, 0.001, opacity, tessellator);
                provider.postRenderImage();
            }
            else if (!isAnimated || textureName <= 0)
            {
                // 0.1 is the sign border margin
                enableClipping(top - 0.1, bottom - 0.1);

                // The text origin sits 0.1 inside the top-left corner and is raised by
                // scrollPosition * 0.015 blocks. The negative y scale makes font y grow downward,
                // so a larger offset moves the text up.
                GL11.glPushMatrix();

                GL11.glTranslatef(0.1f, (float) top + signInfo.scrollPosition * textScale - 0.1f, 0.002f);
                GL11.glScalef(textScale, -textScale, -textScale);
                GL11.glNormal3f(0.0F, 0.0F, -1.0F);
                // Depth writes stay off while text is drawn and are turned back on in the
                // state-restore block.
                GL11.glDepthMask(false);
                GL11.glDisable(GL11.GL_ALPHA_TEST);
                mc.p.b("/gui/gui.png");

                // The wrap width is the sign width minus 0.35 blocks, in font units; for example,
                // width 3 gives (int) (2.65 / 0.015) = 176.
                if (hasContent && content != null)
                {
                    // 0.35 is sign border (0.1) plus scroll bar margin (0.25)
                    this.b().a(content, 0, 0, (int) ((width - 0.35f) / textScale), fontColour);
                }
                else
                // If the content is null, show loading text on the front
                // so we can see that it is "still working"
                {
                    // While nothing is available, the loading text shows the sign's a[1] entry.
                    this.b().b("Loading " + sign.a[1] + "...", 0, 0, fontColour);
                }

                // The font renderer's y position after drawing, read through PrivateFields, plus
                // 10 is taken as the total text height in font units; the scroll bar is sized from
                // it.
                float fontRendererPosY = (Float) PrivateFields.fontRendererPosY.get(this.b()) + 10.0F;

                GL11.glPopMatrix();

                disableClipping();

                GL11.glDisable(GL11.GL_TEXTURE_2D);
                // Example with height 2: if the text ends at 150, overflow is 150 - 120 = 30,
                // buttonPct is 1 - 30/150 = 0.8, and the button spans 1.4 of the 1.75 track. When
                // the text fits, overflow is negative and buttonPct clamps to 1.
                final double overflow = fontRendererPosY - displayHeight;
                double buttonPct = Math.min(1.0, 1.0 - overflow / fontRendererPosY);

                // This caps the offset at the overflow, or at 0 when the text fits.
                // lastScrollPosition still holds the value from before the cap, so the next frame
                // recompiles with the capped offset.
                if (signInfo.scrollPosition > overflow)
                {
                    signInfo.scrollPosition = Math.max(0, (int) overflow);
                }

                double buttonSize = buttonPct * sliderHeight;
                // The button starts 0.125 below the top and moves down by scroll/overflow of the
                // free track. With scroll 15, overflow 30 and a free track of 1.75 - 1.4 = 0.35,
                // it moves 0.175, so its top is at top - 0.3.
                double buttonTop = top - 0.125 - (signInfo.scrollPosition / overflow * (sliderHeight - buttonSize));

                drawScrollButton(tessellator, right - 0.225, buttonTop, right - 0.125, buttonTop - buttonSize, 0.0175f);
                GL11.glEnable(GL11.GL_TEXTURE_2D);
            }
            GL11.glEndList();
        }

        // Animated images are drawn after the list on every frame so that their changing texture
        // is shown.
        if (provider != null && textureName > 0 && isAnimated)
        {
            provider.preRenderImage();
            drawImage(textureName, left, top, right, bottom, 0.1, 0.001, opacity, tessellator);
            mc.p.a();
            provider.postRenderImage();
        }
        else if (!hasContent)
        {
            // With no content, a 0.5-block throbber quad is centred on the area left of the scroll
            // bar, 0.2 forward, textured with the quarter-size cell at u, v.
            GL11.glTranslatef((width - 0.225f) * 0.5f, height * 0.5f, 0.2f);
            AbstractionLayer.bindTexture("/gui/throbber.png");
            tessellator.b();
            tessellator.a(-0.25, 0.25, 0.0D, u, v);
            tessellator.a(-0.25, -0.25, 0.0D, u, v + 0.25);
            tessellator.a(0.25, -0.25, 0.0D, u + 0.25, v + 0.25);
            tessellator.a(0.25, 0.25, 0.0D, u + 0.25, v);
            tessellator.a();
        }

        /* Restore OpenGL state */
        GL11.glDisable(GL11.GL_BLEND);
        // These calls set fixed defaults rather than restoring the earlier state: blending off;
        // lighting, alpha test, culling and depth writes on; colour white.
        GL11.glEnable(GL11.GL_LIGHTING);
        GL11.glEnable(GL11.GL_LIGHT0);
        GL11.glEnable(GL11.GL_LIGHT1);
        GL11.glEnable(GL11.GL_COLOR_MATERIAL);
        GL11.glEnable(GL11.GL_ALPHA_TEST);
        GL11.glEnable(GL11.GL_CULL_FACE);
        GL11.glDepthMask(true);
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        GL11.glPopMatrix();

        mod.renderCallback(mc, partialTick);
    }

    /**
     * The frame changes every second tick and cycles through 12 frames. For example, counter 9
     * gives update 4, so u = 0 and v = 0.25 (second row).
     */
    public void onTick()
    {
        this.updateCounter++;
        int update = this.updateCounter / 2 % 12;
        this.u = (update % 4) * 0.25F;
        this.v = (update / 4) * 0.25F;
    }

    /**
     * The wheel delta is converted to font units by integer division by 6, so 120 scrolls 20 units
     * and deltas from -5 to 5 do nothing. The offset is floored at 0 here and capped against the
     * overflow at the next rebuild.
     */
    public void scroll(VoxelBoardsTileEntitySign sign, int mouseWheelDelta)
    {
        SignInfo info = getSignInfo(sign);
        info.scrollPosition += mouseWheelDelta / 6;
        if (info.scrollPosition < 0) info.scrollPosition = 0;
    }

    /**
     * Get the sign info object for this sign
     */
    private VoxelBoardsTileEntitySignRenderer.SignInfo getSignInfo(VoxelBoardsTileEntitySign sign)
    {
        // A fresh SignInfo is created and stored on the first lookup, so scroll state lasts per
        // sign key for the life of the renderer.
        if (!signInfo.containsKey(sign))
        {
            signInfo.put(sign, new SignInfo());
        }

        return (VoxelBoardsTileEntitySignRenderer.SignInfo) signInfo.get(sign);
    }

    /**
     * The whole texture is mapped onto the rectangle inset by borderWidth on every side, at depth
     * offset. Texture v is flipped so that v = 0 is at the top, and opacity is applied through the
     * current colour's alpha.
     */
    protected void drawImage(int textureName, double left, double top, double right, double bottom, double borderWidth, double offset,
            float opacity, bgd tessellator)
    {
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, textureName);
        GL11.glColor4f(1.0F, 1.0F, 1.0F, opacity);
        tessellator.b();
        tessellator.a(left + borderWidth, bottom + borderWidth, offset, 0, 1);
        tessellator.a(left + borderWidth, top - borderWidth, offset, 0, 0);
        tessellator.a(right - borderWidth, top - borderWidth, offset, 1, 0);
        tessellator.a(right - borderWidth, bottom + borderWidth, offset, 1, 1);
        tessellator.a();
    }

    /**
     * The background fill is drawn 0.01 behind zPos first, then four border bars at zPos; the top
     * and bottom bars use the inset left and right edges so they do not overlap the side bars.
     */
    private void drawFrame(bgd tessellator, double left, double top, double right, double bottom, double zPos, double borderWidth)
    {
        /*
         * Draw semi-transparent background
         */
        tessellator.b();
        tessellator.a(backgroundColour, backgroundOpacity);
        tessellator.a(left, bottom, zPos - 0.01);
        tessellator.a(left, top, zPos - 0.01);
        tessellator.a(right, top, zPos - 0.01);
        tessellator.a(right, bottom, zPos - 0.01);
        tessellator.a();

        tessellator.b();
        tessellator.d(borderColour);

        /*
         * Draw one vertical bar of the frame
         */
        tessellator.a(left, bottom, zPos);
        tessellator.a(left, top, zPos);
        tessellator.a(left + borderWidth, top, zPos);
        tessellator.a(left + borderWidth, bottom, zPos);
        tessellator.a();

        tessellator.b();

        /*
         * Draw the other vertical bar of the frame
         */
        tessellator.a(right - borderWidth, bottom, zPos);
        tessellator.a(right - borderWidth, top, zPos);
        tessellator.a(right, top, zPos);
        tessellator.a(right, bottom, zPos);
        tessellator.a();

        left = left + borderWidth;
        right = right - borderWidth;

        tessellator.b();

        /*
         * Draw horizontal upper bar of the frame
         */
        tessellator.a(left, top - borderWidth, zPos);
        tessellator.a(left, top, zPos);
        tessellator.a(right, top, zPos);
        tessellator.a(right, top - borderWidth, zPos);
        tessellator.a();

        tessellator.b();

        /*
         * Draw horizontal lower bar of the frame
         */
        tessellator.a(left, bottom, zPos);
        tessellator.a(left, bottom + borderWidth, zPos);
        tessellator.a(right, bottom + borderWidth, zPos);
        tessellator.a(right, bottom, zPos);
        tessellator.a();

    }

    /**
     * Draws one filled quad in the border colour, 0.01 behind zPos; top is expected to be above
     * bottom.
     */
    private void drawScrollButton(bgd tessellator, double left, double top, double right, double bottom, double zPos)
    {
        tessellator.b();
        tessellator.d(borderColour);
        tessellator.a(left, bottom, zPos - 0.01);
        tessellator.a(left, top, zPos - 0.01);
        tessellator.a(right, top, zPos - 0.01);
        tessellator.a(right, bottom, zPos - 0.01);

        tessellator.a();
    }

    /**
     * Reused for the clip-plane equations; it is created lazily and its 32 bytes hold exactly four
     * doubles.
     */
    protected DoubleBuffer doubleBuffer;

    /**
     * Plane 0 (0, -1, 0, yTop) keeps y <= yTop and plane 1 (0, 1, 0, yBottom) keeps y >= -yBottom.
     * With bottom 0, render passes -0.1, so text shows only for y >= 0.1. GL transforms the planes
     * by the modelview matrix current at this call.
     */
    protected final void enableClipping(double yTop, double yBottom)
    {
        if (doubleBuffer == null)
        {
            doubleBuffer = BufferUtils.createByteBuffer(32).asDoubleBuffer();
        }

        doubleBuffer.clear();
        doubleBuffer.put(0.0).put(-1.0).put(0.0).put(yTop).flip();
        GL11.glClipPlane(GL11.GL_CLIP_PLANE0, doubleBuffer);

        doubleBuffer.clear();
        doubleBuffer.put(0.0).put(1.0).put(0.0).put(yBottom).flip();
        GL11.glClipPlane(GL11.GL_CLIP_PLANE1, doubleBuffer);

        GL11.glEnable(GL11.GL_CLIP_PLANE0);
        GL11.glEnable(GL11.GL_CLIP_PLANE1);
    }

    /**
     * render calls this right after the text, so the clip planes never affect the scroll bar or
     * later geometry.
     */
    protected final void disableClipping()
    {
        GL11.glDisable(GL11.GL_CLIP_PLANE1);
        GL11.glDisable(GL11.GL_CLIP_PLANE0);
    }
}
