/*
 * Renders and drives a scrollable settings panel with a General tab (brightness slider, weather
 * radio buttons, four fog colour fields, a first-person toggle), a block grid tab and a
 * key-binding tab. The drawing method `a(int, int, float)` recomputes the layout from the panel
 * bounds on every call, draws the scrollbar and the active tab's content, and records which
 * control sits under the mouse in the `over*` flags. The click handler `a(int, int, int)` reads
 * only those flags, so it acts on what the last drawing pass found under the cursor. The typed-key
 * handler edits whichever fog field or key binding is waiting for input. `c()` advances the
 * counters used for scroll repeat and cursor blinking. Every accepted change is written straight
 * to the shared `VoxelWorldConfig`.
 */
package com.evterex.voxelworld;

import com.evterex.common.gui.GuiVoxelBoxSettingsPanel;

import net.minecraft.client.Minecraft;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

import unnamed.LiteModVoxelWorld;
import unnamed.bhi;

public class VoxelWorldGUI extends GuiVoxelBoxSettingsPanel
{
    /**
     * Shared configuration store. Every control reads its current value from here while drawing
     * and writes back here as soon as an edit is committed.
     */
    private VoxelWorldConfig config;
    private LiteModVoxelWorld mod;

    /**
     * Created once with the screen and reused for every block icon in the block grid tab.
     */
    private bhi renderItem    = new bhi();

    /**
     * Incremented once per `c()` call. It is the clock for the hold-to-scroll delay, measured
     * against `mouseDownTicks`.
     */
    protected int             numTicks;
    /**
     * Tick at which the current hold on a scroll arrow started. While the cursor is off the arrows
     * it keeps being pushed to `numTicks + 1`, so the delay counts only from when a hold begins.
     */
    protected int             mouseDownTicks = 0;

    /**
     * Whether the key checked in `c()` was down on the previous tick, used to act on the release
     * rather than the press.
     */
    protected boolean         pressed        = false;

    /**
     * Panel edges cached on every drawing pass, so that `mouseOffScreen` and the click handler use
     * the same bounds that were just drawn.
     */
    private int x, x2, y, y2;

    /**
     * Tab hover flags from the last drawing pass. `overT` is never assigned in this class, so it
     * stays false.
     */
    private boolean         overG     = false;
    private boolean         overT     = false;
    private boolean         overK     = false;
    /**
     * Exactly one of these tab flags is true at a time. The click handler sets one and clears the
     * other two.
     */
    private boolean         gActive   = true;
    private boolean         tActive   = false;
    private boolean         kActive   = false;

    /**
     * 0 means no scroll control is hovered, 1 the up arrow, 2 the down arrow and 3 the thumb. The
     * click handler branches on this value.
     */
    private int             scrollState   = 0;
    private boolean         scrollActive  = false;
    private boolean         upActive      = false;
    private boolean         downActive    = false;
    /**
     * Thumb position in pixels below its topmost spot, clamped each frame to 0..SCROLL_MAX_Y.
     */
    private int             scrollOffset  = 0;

    /**
     * Brightness slider thumb bounds. The thumb is 13 pixels wide and sits over the middle of the
     * track when `bSlideOffset` is 0.
     */
    private int bSlideX         = 0;
    private int bSlideY         = 0;
    private int bSlideX2        = 0;
    private int bSlideY2        = 0;
    /**
     * Offset limits that keep the thumb centre 5 pixels inside each end of the track. With x=100
     * and x2=500 the thumb centre is 234 and the track runs 168..300, so the limits are -61..61.
     */
    private int SLIDE_MAX_X     = 0;
    private int SLIDE_MIN_X     = 0;
    private boolean     overBReset    = false;
    private boolean     overBSlide    = false;
    private boolean     overBBar      = false;
    /**
     * Set by a click on the bar away from the thumb. The next drawing pass jumps the thumb to the
     * cursor and starts a drag.
     */
    private boolean     setBBar       = false;
    private int     setBBarX      = 0;
    private boolean bSlideActive  = false;
    /**
     * Horizontal offset of the thumb from its centred position. Dividing it by `SLIDE_MAX_X` and
     * multiplying by 0.8 gives the stored `lightValue`, so the range is about -0.8..0.8.
     */
    private int bSlideOffset;

    private boolean         overNone      = false;
    private boolean         overRain      = false;
    private boolean         overSnow      = false;
    /**
     * Radio state for the weather options. It is rebuilt from `weatherType` on every General-tab
     * pass, so the config value is the real source.
     */
    private boolean         noneActive    = true;
    private boolean         rainActive    = false;
    private boolean         snowActive    = false;

    /**
     * Counts ticks only while a fog field is being edited. It is reset to 0 when a field gains
     * focus, so the cursor starts out visible.
     */
    private int cursorCounter   = 0;

    private boolean         overRed = false;
    private boolean         overGreen = false;
    private boolean         overBlue = false;
    private boolean         overAlpha = false;
    /**
     * At most one fog field is active at a time. A click can only activate a field when none is
     * already active.
     */
    private boolean         redActive = false;
    private boolean         greenActive = false;
    private boolean         blueActive = false;
    private boolean         alphaActive = false;
    /**
     * Text being edited for each fog channel: at most 3 digits, capped at 255. While a field is
     * inactive it is overwritten from the config on every pass.
     */
    private String          redValue = "0";
    private String          greenValue = "0";
    private String          blueValue = "0";
    private String          alphaValue = "0";

    private boolean overFp          = false;
    private boolean fpActive        = false;

    /**
     * Block grid size. Columns follow from half the panel width at 20 pixels per cell; rows are
     * the block count divided by columns, rounded up in the block tab.
     */
    private int blockCols       = 0;
    private int blockRows       = 0;
    /**
     * `hoveredBlock` is cleared and recomputed on every block-tab pass. A click copies it into
     * `selectedBlock`.
     */
    private VWBlockInfo hoveredBlock;
    private VWBlockInfo selectedBlock;
    private boolean     blockInfoActive = false;

    private boolean overBBind       = false;
    private boolean overTBind       = false;
    private boolean overWBind       = false;
    private boolean overFBind       = false;
    /**
     * Set when a binding button is clicked. The next key event is stored as that binding and the
     * flag is cleared.
     */
    private boolean bBindActive     = false;
    private boolean tBindActive     = false;
    private boolean wBindActive     = false;
    private boolean fBindActive     = false;

    public VoxelWorldGUI()
    {
        // Initialises `g`, then fetches the mod's shared config and instance so later handlers can
        // read and write settings.
        this.g = Minecraft.x();

        config = LiteModVoxelWorld.getConfig();
        mod = LiteModVoxelWorld.getInstance();

        numTicks = 0;
        // The 256 passed here matches the 256 passed with every texture draw in this class.
        setTexMapSize(256);

        hoveredBlock = null;
        selectedBlock = null;
    }

    /**
     * Lays out and draws the panel, then updates the hover flags the click handler relies on.
     * Scrolling is applied as a vertical translation of the tab content, so each hit test on that
     * content subtracts the same scrolled distance from its rectangle.
     */
    @Override
    public void a(int mouseX, int mouseY, float partialTicks)
    {
        super.a(mouseX, mouseY, partialTicks);
        this.j = 10F;

        x     = PANEL_LEFT;
        x2    = PANEL_LEFT + PANEL_WIDTH;
        y     = PANEL_TOP;
        y2    = PANEL_TOP + PANEL_HEIGHT;
        // Slider geometry is also computed here, before the tab branch, so the fields hold current
        // values even when the General tab is not shown.
        bSlideX     = (3 * x + x2) / 4 + 28;
        bSlideX2    = (3 * x + x2) / 4 + 41;
        bSlideY     = y + 47;
        bSlideY2    = y + 60;
        SLIDE_MAX_X = (x + x2) / 2 - (bSlideX + bSlideX2) / 2 - 5;
        SLIDE_MIN_X = x + 68 - (bSlideX + bSlideX2) / 2 + 5;
        // Example: with a 400-pixel panel, (200 - 20) / 20 gives 9 columns. With 47 blocks this
        // gives 5 rows here; the block tab adds a sixth row for the remainder.
        blockCols   = ((x2 - x) / 2 - 20) / 20;
        blockRows   = LiteModVoxelWorld.enumeratedBlocks.size() / blockCols;

        GL11.glEnable(GL11.GL_DEPTH_TEST);
        
        int scrollX     = x2 - 17;
        int scrollX2    = x2 - 4;
        int scrollY     = y + 19;
        int scrollY2    = y + 32;
        int SCROLL_MIN_Y= 0;

        // Length the thumb can travel, from the bottom of its topmost spot to 15 pixels above the
        // panel bottom. With y=50 and y2=250 this is 235 - 82 = 153.
        float TRACK_DISTANCE = (y2 - 15) - scrollY2;
        float OUT_OF_RANGE_DISTANCE = 0;
        float SCROLL_RATIO = 0;
        int SCROLL_MAX_Y = 0;

        if (gActive)
        {
            // How far General content, which ends 288 pixels below the top, overflows the visible
            // area. With y=50 and y2=250 this is 338 - 248 = 90, and 0 when everything fits.
            OUT_OF_RANGE_DISTANCE = (y2 - 2) > (y + 288) ? 0 : (y + 288) - (y2 - 2);
        }
        else if (tActive)
        {
            OUT_OF_RANGE_DISTANCE = (y2 - 2) > (2 * y + blockRows * 20 + 10) ? 0 : (2 * y + blockRows * 20 + 10) - (y2 - 2);
        }
        else if (kActive)
        {
            SCROLL_RATIO = 0;
        }

        // Content pixels scrolled per thumb pixel. In the example above, 90 / 153 is about 0.59.
        // The Key Binds tab leaves the overflow at 0, so its ratio is 0 and it never scrolls.
        SCROLL_RATIO = OUT_OF_RANGE_DISTANCE / TRACK_DISTANCE;

        if (SCROLL_RATIO == 0)
        {
            SCROLL_MAX_Y = 0;
        }
        else
        {
            // Largest thumb offset: panel height minus the thumb's 19-pixel top margin and
            // 32-pixel bottom edge. For a height of 200 this is 149, leaving the thumb bottom 19
            // pixels above the panel bottom.
            SCROLL_MAX_Y = (y2 - y) - (19 + 32);
        }

        // Determine scroll state
        if (mouseIn(mouseX, mouseY, x2 - 20, y + 1, x2 - 1, y + 20))
        {
            scrollState = 1; // Up
        }
        else if (mouseIn(mouseX, mouseY, x2 - 20, y2 - 20, x2 - 1, y2 - 1))
        {
            scrollState = 2; // Down
        }
        else if (mouseIn(mouseX, mouseY, scrollX, scrollY + scrollOffset, scrollX2, scrollY2 + scrollOffset))
        {
            scrollState = 3; // Scroll
        }
        else
        {
            scrollState = 0; // None
        }

        // When no scroll control is hovered or held, the hold start keeps moving forward, so
        // `pressedTicks` counts only time spent on an arrow.
        if (scrollState <= 0 && !upActive && !downActive)
        {
            mouseDownTicks = numTicks + 1;
        }
        else
        {
            int pressedTicks = numTicks - mouseDownTicks;
            // An arrow repeats only after more than 10 ticks. It then moves the thumb one pixel
            // per drawing pass while button 0 is down, and releasing the button ends the held
            // state.
            if ((scrollState == 1 || upActive) && pressedTicks > 10)
                if (Mouse.isButtonDown(0))
                    scrollOffset--;
                else
                    upActive = false;

            if ((scrollState == 2 || downActive) && pressedTicks > 10)
                if (Mouse.isButtonDown(0))
                    scrollOffset++;
                else
                    downActive = false;
        }

        // While the thumb is being dragged, its top follows the cursor's vertical position.
        // Releasing button 0 ends the drag.
        if (scrollActive)
            if (Mouse.isButtonDown(0))
                scrollOffset = mouseY - scrollY;
            else
                scrollActive = false;

        // Clamping happens after every arrow, repeat and drag update, so no path can leave the
        // offset outside 0..SCROLL_MAX_Y.
        if (scrollOffset < SCROLL_MIN_Y) scrollOffset = SCROLL_MIN_Y;
        if (scrollOffset > SCROLL_MAX_Y) scrollOffset = SCROLL_MAX_Y;

        // The thumb's texture rows switch from 0..16 to 16..32 while it is hovered or dragged. The
        // arrows and other buttons below use the same swap.
        drawTessellatedModalBorderRect("/gui/guiparts.png", 256, scrollX, scrollY + scrollOffset, scrollX2, scrollY2 + scrollOffset, 0, (scrollState == 3 || scrollActive) ? 16 : 0, 16, (scrollState == 3 || scrollActive) ? 32 : 16, 4);
        a(x2 - 2, y + 19, x2 - 19, y + 1, 0x80000000);
        drawTexturedModalRect("/gui/guiparts.png", x2 - 20, y + 2, x2 - 2, y + 20, 3 * 12, 0, 3 * 18, 18);
        drawTessellatedModalBorderRect("/gui/guiparts.png", 256, x2 - 20, y + 1, x2 - 1, y + 20, 0, (scrollState == 1 || upActive) ? 16 : 0, 16, (scrollState == 1 || upActive) ? 32 : 16, 4);
        a(x2 - 2, y2 - 2, x2 - 19, y2 - 19, 0x80000000);
        drawTexturedModalRect("/gui/guiparts.png", x2 - 20, y2 - 19, x2 - 2, y2 - 1, 18, 0, 2 * 18, 18);
        drawTessellatedModalBorderRect("/gui/guiparts.png", 256, x2 - 20, y2 - 20, x2 - 1, y2 - 1, 0, (scrollState == 2 || downActive) ? 16 : 0, 16, (scrollState == 2 || downActive) ? 32 : 16, 4);

        this.j = -10F;
        drawDepthRect(x2 - 4, y2 - 16, x2 - 17, y + 14, 0x80000000);
        drawTessellatedModalBorderRect("/gui/guiparts.png", 256, x2 - 18, y + 15, x2 - 3, y2 - 15, 0, 0, 16, 16, 4);
        this.j = 10F;

        GL11.glDisable(GL11.GL_DEPTH_TEST);

        // Tab buttons sit just right of the panel and are not scrolled. Their return values are
        // the hover flags read on the next click.
        overG   = drawButton(mouseX, mouseY, "General", PANEL_LEFT + PANEL_WIDTH + 2, PANEL_TOP, 70, 20, gActive);
        overK   = drawButton(mouseX, mouseY, "Key Binds", PANEL_LEFT + PANEL_WIDTH + 2, PANEL_TOP + 21, 70, 20, kActive);

        // Content is clipped to the panel interior, and everything drawn until the matrix pop is
        // shifted up by the scrolled distance.
        enableClipping(y + 2, y2 - 2);

        GL11.glPushMatrix();
        GL11.glTranslatef(0, -scrollOffset * SCROLL_RATIO, 0);

        if (gActive)
        {
            b(g.q, "General Options", x + 15, y + 10, 0x99CCFF);

            b(g.q, "Light Brightness", x + 30, y + 30, 0x99CCFF);
            b(g.q, "Min", x + 50, y + 50, 0xFFFFFF);
            b(g.q, "Max", ((x + x2) / 2) + 6, y + 50, 0xFFFFFF);

            // Every General-tab hit box is shifted by the same `scrollOffset * SCROLL_RATIO` used
            // in the translation. It also requires the cursor to be inside the panel, so content
            // scrolled out of view cannot be clicked.
            overBReset  = mouseIn(mouseX, mouseY, ((x + x2) / 2) + 30, (y + 45) - (int)(scrollOffset * SCROLL_RATIO), ((x + x2) / 2) + 85, (y + 63) - (int)(scrollOffset * SCROLL_RATIO)) && !mouseOffScreen(mouseX, mouseY);
            a(((x + x2) / 2) + 84, y + 62, ((x + x2) / 2) + 31, y + 46, 0xFF000000);
            drawTessellatedModalBorderRect("/gui/guiparts.png", 256, overBReset ? ((x + x2) / 2) + 29 : ((x + x2) / 2) + 30, overBReset ? y + 44 : y + 45, overBReset ? ((x + x2) / 2) + 86 : ((x + x2) / 2) + 85, overBReset ? y + 64 : y + 63, 0, overBReset ? 16 : 0, 16, overBReset ? 32 : 16, 4);

            b(g.q, "Default", ((x + x2) / 2) + 40, y + 50, overBReset ? 0xFFFFFF : 0x999999);

            a(x + 68, (x + x2) / 2, y + 53, 0xFF999999);
            b((3 * x + x2) / 4 + 34, y + 49, y + 57, 0xFF999999);
            b(x + 68, y + 49, y + 57, 0xFF999999);
            b((x + x2) / 2, y + 49, y + 57, 0xFF999999);

            bSlideX     = (3 * x + x2) / 4 + 28;
            bSlideX2    = (3 * x + x2) / 4 + 41;
            bSlideY     = y + 47;
            bSlideY2    = y + 60;
            SLIDE_MAX_X = (x + x2) / 2 - (bSlideX + bSlideX2) / 2 - 5;
            SLIDE_MIN_X = x + 68 - (bSlideX + bSlideX2) / 2 + 5;

            overBSlide  = mouseIn(mouseX, mouseY, bSlideX + bSlideOffset, bSlideY - (int)(scrollOffset * SCROLL_RATIO), bSlideX2 + bSlideOffset, bSlideY2 - (int)(scrollOffset * SCROLL_RATIO)) && !mouseOffScreen(mouseX, mouseY);
            // The bar counts as hovered only when the thumb is not, so a click on the thumb starts
            // a drag instead of a jump.
            overBBar    = mouseIn(mouseX, mouseY, x + 68, bSlideY - (int)(scrollOffset * SCROLL_RATIO), (x + x2) / 2, bSlideY2 - (int)(scrollOffset * SCROLL_RATIO)) && !overBSlide && !mouseOffScreen(mouseX, mouseY);

            // While dragging, the offset follows the cursor with no config write. The value is
            // saved only on release, and brightness is applied there only when `brightEnabled` is
            // set.
            if (bSlideActive)
            {
                if (Mouse.isButtonDown(0))
                {
                    bSlideOffset = mouseX - (bSlideX + bSlideX2) / 2;
                }
                else
                {
                    float lightMod = ((float)bSlideOffset / (float)SLIDE_MAX_X) * 0.8F;

                    config.setProperty("lightValue", lightMod);
                    if (LiteModVoxelWorld.brightEnabled)
                    {
                        mod.setBrightnessTick(lightMod);
                    }

                    bSlideActive = false;
                }
            }
            else
            {
                // When not dragging, the thumb position comes from the config. Example: a
                // `lightValue` of 0.4 with `SLIDE_MAX_X` 61 gives (0.4 / 0.8) * 61, truncated to
                // 30.
                bSlideOffset = (int)((config.getFloatProperty("lightValue") / 0.8) * SLIDE_MAX_X);
            }

            // A bar click writes the value at the clicked position straight away, then hands over
            // to the drag branch so the thumb keeps following the mouse until release.
            if (setBBar)
            {
                bSlideOffset = mouseX - (bSlideX + bSlideX2) / 2;

                float lightMod = ((float)bSlideOffset / (float)SLIDE_MAX_X) * 0.8F;

                config.setProperty("lightValue", lightMod);
                if (LiteModVoxelWorld.brightEnabled)
                {
                    mod.setBrightnessTick(lightMod);
                }

                setBBar = false;
                bSlideActive = true;
            }

            // Clamping happens after the value may already have been saved. A click beyond a track
            // end stores the unclamped ratio, while the thumb is drawn at the limit.
            if (bSlideOffset > SLIDE_MAX_X) bSlideOffset = SLIDE_MAX_X;
            if (bSlideOffset < SLIDE_MIN_X) bSlideOffset = SLIDE_MIN_X;

            a(bSlideX2 - 1 + bSlideOffset, bSlideY2 - 1, bSlideX + 1 + bSlideOffset, bSlideY + 1, 0xFF000000);
            drawTessellatedModalBorderRect("/gui/guiparts.png", 256, bSlideX + bSlideOffset, bSlideY, bSlideX2 + bSlideOffset, bSlideY2, 0, (overBSlide || bSlideActive) ? 16 : 0, 16, (overBSlide || bSlideActive) ? 32 : 16, 4);

            b(g.q, "Weather Rendering", x + 30, y + 70, 0x99CCFF);

            b(g.q, "None", x + 70, y + 90, 0xFFFFFF);
            b(g.q, "Rain", x + 70, y + 110, 0xFFFFFF);
            b(g.q, "Snow", x + 70, y + 130, 0xFFFFFF);

            overNone    = mouseIn(mouseX, mouseY, x + 50, y + 88 - (int)(scrollOffset * SCROLL_RATIO), x + 61, y + 99 - (int)(scrollOffset * SCROLL_RATIO)) && !mouseOffScreen(mouseX, mouseY);
            overRain    = mouseIn(mouseX, mouseY, x + 50, y + 108 - (int)(scrollOffset * SCROLL_RATIO), x + 61, y + 119 - (int)(scrollOffset * SCROLL_RATIO)) && !mouseOffScreen(mouseX, mouseY);
            overSnow    = mouseIn(mouseX, mouseY, x + 50, y + 128 - (int)(scrollOffset * SCROLL_RATIO), x + 61, y + 139 - (int)(scrollOffset * SCROLL_RATIO)) && !mouseOffScreen(mouseX, mouseY);

            // The weather radios are rebuilt from the stored type on every pass. Any value other
            // than 1 or 2 falls through to `default` and shows None.
            int weatherType = config.getIntProperty("weatherType");

            switch (weatherType)
            {
                default:
                case 0:
                noneActive = true;
                rainActive = false;
                snowActive = false;
                break;
                case 1:
                noneActive = false;
                rainActive = true;
                snowActive = false;
                break;
                case 2:
                noneActive = false;
                rainActive = false;
                snowActive = true;
                break;
            }

            drawTessellatedModalBorderRect("/gui/guiparts.png", 256, x + 50, y + 88, x + 61, y + 99, 0, overNone ? 16 : 0, 16, overNone ? 32 : 16, 4);
            drawTexturedModalRect("/gui/guiparts.png", x + 50, y + 88, x + 60, y + 98, noneActive ? 12 : 0, 52, noneActive ? 23 : 11, 63);
            drawTessellatedModalBorderRect("/gui/guiparts.png", 256, x + 50, y + 108, x + 61, y + 119, 0, overRain ? 16 : 0, 16, overRain ? 32 : 16, 4);
            drawTexturedModalRect("/gui/guiparts.png", x + 50, y + 108, x + 60, y + 118, rainActive ? 12 : 0, 52, rainActive ? 23 : 11, 63);
            drawTessellatedModalBorderRect("/gui/guiparts.png", 256, x + 50, y + 128, x + 61, y + 139, 0, overSnow ? 16 : 0, 16, overSnow ? 32 : 16, 4);
            drawTexturedModalRect("/gui/guiparts.png", x + 50, y + 128, x + 60, y + 138, snowActive ? 12 : 0, 52, snowActive ? 23 : 11, 63);

            b(g.q, "Fog Settings", x + 30, y + 150, 0x99CCFF);

            overRed     = mouseIn(mouseX, mouseY, x + 100, y + 166 - (int)(scrollOffset * SCROLL_RATIO), x + 150, y + 181 - (int)(scrollOffset * SCROLL_RATIO)) && !mouseOffScreen(mouseX, mouseY);
            // Blink: the cursor shows for 6 ticks, then hides for 6, starting from when the field
            // gained focus.
            boolean rCursor = redActive && (cursorCounter / 6) % 2 == 0;
            // The config value is shown only while the field is not being edited, so typed text is
            // not overwritten mid-edit. The other three channels follow the same pattern.
            if (!redActive) redValue = config.getStringProperty("fogRed");
            b(g.q, "Red", x + 50, y + 170, 0xFF0000);
            a(x + 150, y + 181, x + 100, y + 166, 0xFF000000);
            b(x + 100, y + 165, y + 180, redActive ? 0xFFFFFFFF : 0xFF999999);
            b(x + 150, y + 165, y + 180, redActive ? 0xFFFFFFFF : 0xFF999999);
            a(x + 100, x + 150, y + 166, redActive ? 0xFFFFFFFF : 0xFF999999);
            a(x + 100, x + 150, y + 180, redActive ? 0xFFFFFFFF : 0xFF999999);
            // The box spans x+100..x+150, so its centre is x+125 and the text is centred by
            // subtracting half its width. An empty value shows the lone cursor at x+122.
            b(g.q, redValue + (rCursor ? "_" : ""), redValue.length() > 0 ? x + 125 - (m.a(redValue) / 2) : x + 122, y + 170, 0xFFFFFF);

            overGreen   = mouseIn(mouseX, mouseY, x + 100, y + 186 - (int)(scrollOffset * SCROLL_RATIO), x + 150, y + 201 - (int)(scrollOffset * SCROLL_RATIO)) && !mouseOffScreen(mouseX, mouseY);
            boolean gCursor = greenActive && (cursorCounter / 6) % 2 == 0;
            if (!greenActive) greenValue = config.getStringProperty("fogGreen");
            b(g.q, "Green", x + 50, y + 190, 0x00FF00);
            a(x + 150, y + 201, x + 100, y + 186, 0xFF000000);
            b(x + 100, y + 185, y + 200, greenActive ? 0xFFFFFFFF : 0xFF999999);
            b(x + 150, y + 185, y + 200, greenActive ? 0xFFFFFFFF : 0xFF999999);
            a(x + 100, x + 150, y + 186, greenActive ? 0xFFFFFFFF : 0xFF999999);
            a(x + 100, x + 150, y + 200, greenActive ? 0xFFFFFFFF : 0xFF999999);
            b(g.q, greenValue + (gCursor ? "_" : ""), greenValue.length() > 0 ? x + 125 - (m.a(greenValue) / 2) : x + 122, y + 190, 0xFFFFFF);

            overBlue    = mouseIn(mouseX, mouseY, x + 100, y + 206 - (int)(scrollOffset * SCROLL_RATIO), x + 150, y + 221 - (int)(scrollOffset * SCROLL_RATIO)) && !mouseOffScreen(mouseX, mouseY);
            boolean bCursor = blueActive && (cursorCounter / 6) % 2 == 0;
            if (!blueActive) blueValue  = config.getStringProperty("fogBlue");
            b(g.q, "Blue", x + 50, y + 210, 0x0000FF);
            a(x + 150, y + 221, x + 100, y + 206, 0xFF000000);
            b(x + 100, y + 205, y + 220, blueActive ? 0xFFFFFFFF : 0xFF999999);
            b(x + 150, y + 205, y + 220, blueActive ? 0xFFFFFFFF : 0xFF999999);
            a(x + 100, x + 150, y + 206, blueActive ? 0xFFFFFFFF : 0xFF999999);
            a(x + 100, x + 150, y + 220, blueActive ? 0xFFFFFFFF : 0xFF999999);
            b(g.q, blueValue + (bCursor ? "_" : ""), blueValue.length() > 0 ? x + 125 - (m.a(blueValue) / 2) : x + 122, y + 210, 0xFFFFFF);

            overAlpha   = mouseIn(mouseX, mouseY, x + 100, y + 226 - (int)(scrollOffset * SCROLL_RATIO), x + 150, y + 241 - (int)(scrollOffset * SCROLL_RATIO)) && !mouseOffScreen(mouseX, mouseY);
            boolean aCursor = alphaActive && (cursorCounter / 6) % 2 == 0;
            if (!alphaActive) alphaValue = config.getStringProperty("fogAlpha");
            b(g.q, "Alpha", x + 50, y + 230, 0xFFFFFF);
            a(x + 150, y + 241, x + 100, y + 226, 0xFF000000);
            b(x + 100, y + 225, y + 240, alphaActive ? 0xFFFFFFFF : 0xFF999999);
            b(x + 150, y + 225, y + 240, alphaActive ? 0xFFFFFFFF : 0xFF999999);
            a(x + 100, x + 150, y + 226, alphaActive ? 0xFFFFFFFF : 0xFF999999);
            a(x + 100, x + 150, y + 240, alphaActive ? 0xFFFFFFFF : 0xFF999999);
            b(g.q, alphaValue + (aCursor ? "_" : ""), alphaValue.length() > 0 ? x + 125 - (m.a(alphaValue) / 2) : x + 122, y + 230, 0xFFFFFF);

            b(g.q, "Fire Rendering", x + 30, y + 250, 0x99CCFF);

            b(g.q, "First Person", x + 70, y + 270, 0xFFFFFF);

            overFp      = mouseIn(mouseX, mouseY, x + 50, y + 268 - (int)(scrollOffset * SCROLL_RATIO), x + 61, y + 279 - (int)(scrollOffset * SCROLL_RATIO)) && !mouseOffScreen(mouseX, mouseY);
            // The toggle state is reloaded from the config every pass, so a click's toggle shows
            // only because it is also saved.
            fpActive    = config.getBoolProperty("renderFPBurn");

            drawTessellatedModalBorderRect("/gui/guiparts.png", 256, x + 50, y + 268, x + 61, y + 279, 0, overFp ? 16 : 0, 16, overFp ? 32 : 16, 4);
            drawTexturedModalRect("/gui/guiparts.png", x + 50, y + 268, x + 60, y + 278, fpActive ? 12 : 0, 52, fpActive ? 23 : 11, 63);
        }

        if (tActive)
        {
            // Rounds the row count up when the blocks don't fill the last row. `blockRows` is
            // recomputed from scratch earlier in every pass, so this increment doesn't accumulate.
            if (LiteModVoxelWorld.enumeratedBlocks.size() % blockCols != 0) blockRows++;

            // Cleared each pass so that only a block under the cursor in this pass can be selected
            // by a click.
            hoveredBlock = null;
            int index = 0;
            // Row-major walk over the block list with 20-pixel cells. The inner condition and the
            // break both stop at the last block, so a partial final row is handled.
            for (int r = 0; r < blockRows; r++)
            {
                for (int c = 0; c < blockCols && index < LiteModVoxelWorld.enumeratedBlocks.size(); c++)
                {
                    VWBlockInfo info = (VWBlockInfo)LiteModVoxelWorld.enumeratedBlocks.get(index);
                    int itemX = x + c * 20;
                    int itemY = y + r * 20;

                    GL11.glDisable(GL11.GL_LIGHTING);
                    GL11.glDisable(GL11.GL_DEPTH_TEST);

                    renderItem.a(g.q, g.p, info.getStack(), itemX + 10, itemY + 10);

                    // The hover box is the 20x20 square starting 8 pixels into the cell, covering
                    // the icon drawn at +10.
                    if (mouseIn(mouseX, mouseY, itemX + 8, itemY + 8, itemX + 28, itemY + 28))
                    {
                        GL11.glDisable(GL11.GL_LIGHTING);
                        GL11.glDisable(GL11.GL_DEPTH_TEST);
                        drawTessellatedModalBorderRect("/gui/guiparts.png", 256, itemX + 7, itemY + 7, itemX + 29, itemY + 29, 0, 16, 16, 32, 4);
                        hoveredBlock = (VWBlockInfo)LiteModVoxelWorld.enumeratedBlocks.get(index);
                    }

                    index++;

                    if (index >= LiteModVoxelWorld.enumeratedBlocks.size()) break;
                }
            }

            GL11.glEnable(GL11.GL_DEPTH_TEST);

            if (blockInfoActive && selectedBlock != null)
            {
            }
        }

        if (kActive)
        {
            b(g.q, "Key Bindings", x + 15, y + 10, 0x99CCFF);

            // Binding buttons are drawn 25, 45 and 65 pixels down. Their key names come from the
            // stored key codes, or "Press a key" while waiting for input.
            overBBind  = mouseIn(mouseX, mouseY, x + 150, y + 25, x + 220, y + 43);
            b(g.q, "Light Brightness", x + 30, y + 30, 0x99CCFF);

            String bKey = bBindActive ? "Press a key" : Keyboard.getKeyName(config.getIntProperty("brightnessKey"));
            a(x + 219, y + 42, x + 151, y + 26, 0xFF000000);
            drawTessellatedModalBorderRect("/gui/guiparts.png", 256, (!overBBind && !bBindActive) ? x + 150 : x + 149, (!overBBind && !bBindActive) ? y + 25 : y + 24, (!overBBind && !bBindActive) ? x + 220 : x + 221, (!overBBind && !bBindActive) ? y + 43 : y + 44, 0, (!overBBind && !bBindActive) ? 0 : 16, 16, (!overBBind && !bBindActive) ? 16 : 32, 4);
            // The label is centred on x+185, the midpoint of the button's x+150..x+220 span.
            b(m, bKey, x + 185 - (m.a(bKey) / 2), y + 30, (!overBBind && !bBindActive) ? 0x999999 : 0xFFFFFF);

            overWBind  = mouseIn(mouseX, mouseY, x + 150, y + 45, x + 220, y + 63);
            b(g.q, "Weather Rendering", x + 30, y + 50, 0x99CCFF);

            String wKey = wBindActive ? "Press a key" : Keyboard.getKeyName(config.getIntProperty("weatherKey"));
            a(x + 219, y + 62, x + 151, y + 46, 0xFF000000);
            drawTessellatedModalBorderRect("/gui/guiparts.png", 256, (!overWBind && !wBindActive) ? x + 150 : x + 149, (!overWBind && !wBindActive) ? y + 45 : y + 44, (!overWBind && !wBindActive) ? x + 220 : x + 221, (!overWBind && !wBindActive) ? y + 63 : y + 64, 0, (!overWBind && !wBindActive) ? 0 : 16, 16, (!overWBind && !wBindActive) ? 16 : 32, 4);
            b(m, wKey, x + 185 - (m.a(wKey) / 2), y + 50, (!overWBind && !wBindActive) ? 0x999999 : 0xFFFFFF);

            overFBind  = mouseIn(mouseX, mouseY, x + 150, y + 65, x + 220, y + 83);
            b(g.q, "Fog Modifier", x + 30, y + 70, 0x99CCFF);

            String fKey = fBindActive ? "Press a key" : Keyboard.getKeyName(config.getIntProperty("fogKey"));
            a(x + 219, y + 82, x + 151, y + 66, 0xFF000000);
            drawTessellatedModalBorderRect("/gui/guiparts.png", 256, (!overFBind && !fBindActive) ? x + 150 : x + 149, (!overFBind && !fBindActive) ? y + 65 : y + 64, (!overFBind && !fBindActive) ? x + 220 : x + 221, (!overFBind && !fBindActive) ? y + 83 : y + 84, 0, (!overFBind && !fBindActive) ? 0 : 16, 16, (!overFBind && !fBindActive) ? 16 : 32, 4);
            b(m, fKey, x + 185 - (m.a(fKey) / 2), y + 70, (!overFBind && !fBindActive) ? 0x999999 : 0xFFFFFF);
        }

        // Ends the scroll translation pushed before the tab content. Clipping is then switched off
        // so later drawing is not limited to the panel.
        GL11.glPopMatrix();

        disableClipping();
    }

    /**
     * Draws a tab button and reports whether the cursor is over it. An active tab is 6 pixels
     * wider with its label shifted right by 6. The label is cyan when hovered, yellow when active
     * and grey otherwise.
     */
    protected boolean drawButton(int mouseX, int mouseY, String buttonText, int left, int top, int buttonWidth, int buttonHeight, boolean active)
    {
        int bottom = top + buttonHeight;
        int right = left + buttonWidth + (active ? 6 : 0);

        boolean overButton = mouseIn(mouseX, mouseY, left, top, right, bottom);

        a(right - 1, bottom - 1, left + 1, top + 1, 0x80000000);
        drawTessellatedModalBorderRect("/gui/guiparts.png", 256, overButton ? left - 1 : left, overButton ? top - 1 : top, overButton ? right + 1 : right, overButton ? bottom + 1 : bottom, 0, overButton ? 16 : 0, 16, overButton ? 32 : 16, 4);

        int buttonCol = overButton ? 0x55FFFF : (active ? 0xFFFF55 : 0x999999);

        b(g.q, buttonText, left + 12 + (active ? 6 : 0), top + 6, buttonCol);

        return overButton;
    }

    /**
     * Handles a click by checking the hover flags from the last drawing pass in a fixed priority.
     * Each handled control returns at once, so one click affects at most one control, except that
     * a block selection falls through to the binding checks.
     */
    @Override
    protected void a(int mouseX, int mouseY, int mouseButton)
    {
        super.a(mouseX, mouseY, mouseButton);

        // Restarts the arrow-repeat delay, so a press on an arrow steps once and repeats only
        // after more than 10 ticks of holding.
        mouseDownTicks = numTicks;

        // Before the final calls, any fog field still being edited is committed, with an empty
        // field saved as 0, and the block selection is cleared.
        if (overCloseButton)
        {
            if (redActive)
            {
                if (redValue.length() == 0) redValue = "0";
                config.setProperty("fogRed", Integer.parseInt(redValue));
                redActive = false;
            }

            if (greenActive)
            {
                if (greenValue.length() == 0) greenValue = "0";
                config.setProperty("fogGreen", Integer.parseInt(greenValue));
                greenActive = false;
            }

            if (blueActive)
            {
                if (blueValue.length() == 0) blueValue = "0";
                config.setProperty("fogBlue", Integer.parseInt(blueValue));
                blueActive = false;
            }

            if (alphaActive)
            {
                if (alphaValue.length() == 0) alphaValue = "0";
                config.setProperty("fogAlpha", Integer.parseInt(alphaValue));
                alphaActive = false;
            }

            hoveredBlock = null;
            selectedBlock = null;
            blockInfoActive = false;

            g.B.a("random.click", 1.0F, 1.0F);
            g.a(null);

            return;
        }

        // Switching to General keeps an open fog field active. The Block and Key Binds tabs commit
        // it first.
        if (overG)
        {
            gActive = true;
            tActive = false;
            kActive = false;

            hoveredBlock = null;
            selectedBlock = null;
            blockInfoActive = false;

            g.B.a("random.click", 1.0F, 1.0F);
            return;
        }

        if (overT)
        {
            if (redActive)
            {
                if (redValue.length() == 0) redValue = "0";
                config.setProperty("fogRed", Integer.parseInt(redValue));
                redActive = false;
            }

            if (greenActive)
            {
                if (greenValue.length() == 0) greenValue = "0";
                config.setProperty("fogGreen", Integer.parseInt(greenValue));
                greenActive = false;
            }

            if (blueActive)
            {
                if (blueValue.length() == 0) blueValue = "0";
                config.setProperty("fogBlue", Integer.parseInt(blueValue));
                blueActive = false;
            }

            if (alphaActive)
            {
                if (alphaValue.length() == 0) alphaValue = "0";
                config.setProperty("fogAlpha", Integer.parseInt(alphaValue));
                alphaActive = false;
            }

            tActive = true;
            gActive = false;
            kActive = false;

            hoveredBlock = null;
            selectedBlock = null;
            blockInfoActive = false;

            g.B.a("random.click", 1.0F, 1.0F);
            return;
        }

        if (overK)
        {
            if (redActive)
            {
                if (redValue.length() == 0) redValue = "0";
                config.setProperty("fogRed", Integer.parseInt(redValue));
                redActive = false;
            }

            if (greenActive)
            {
                if (greenValue.length() == 0) greenValue = "0";
                config.setProperty("fogGreen", Integer.parseInt(greenValue));
                greenActive = false;
            }

            if (blueActive)
            {
                if (blueValue.length() == 0) blueValue = "0";
                config.setProperty("fogBlue", Integer.parseInt(blueValue));
                blueActive = false;
            }

            if (alphaActive)
            {
                if (alphaValue.length() == 0) alphaValue = "0";
                config.setProperty("fogAlpha", Integer.parseInt(alphaValue));
                alphaActive = false;
            }

            kActive = true;
            gActive = false;
            tActive = false;

            hoveredBlock = null;
            selectedBlock = null;
            blockInfoActive = false;

            g.B.a("random.click", 1.0F, 1.0F);
            return;
        }

        if (scrollState == 1)
        {
            g.B.a("random.click", 1.0F, 1.0F);
            upActive = true;
            // The first step happens on the click itself. Later steps come from the drawing pass
            // while the button stays down and `upActive` holds.
            scrollOffset--;

            return;
        }

        if (scrollState == 2)
        {
            g.B.a("random.click", 1.0F, 1.0F);
            downActive = true;
            scrollOffset++;

            return;
        }

        if (scrollState == 3)
        {
            g.B.a("random.click", 1.0F, 1.0F);
            scrollActive = true;

            return;
        }

        if (overBSlide)
        {
            bSlideActive = true;
            g.B.a("random.click", 1.0F, 1.0F);
            return;
        }

        if (overBBar)
        {
            setBBar = true;
            setBBarX = mouseX;
            g.B.a("random.click", 1.0F, 1.0F);
            return;
        }

        if (overBReset)
        {
            bSlideOffset = 0;

            // The offset was just set to 0, so `lightMod` is 0 and the centre brightness is both
            // saved and applied.
            float lightMod = (bSlideOffset / SLIDE_MAX_X) * 0.8F;

            config.setProperty("lightValue", lightMod);
            if (LiteModVoxelWorld.brightEnabled)
            {
                mod.setBrightnessTick(lightMod);
            }

            g.B.a("random.click", 1.0F, 1.0F);
            return;
        }

        if (overNone)
        {
            config.setProperty("weatherType", 0);
            noneActive = true;
            rainActive = false;
            snowActive = false;
            g.B.a("random.click", 1.0F, 1.0F);
            return;
        }

        if (overRain)
        {
            config.setProperty("weatherType", 1);
            noneActive = false;
            rainActive = true;
            snowActive = false;
            g.B.a("random.click", 1.0F, 1.0F);
            return;
        }

        if (overSnow)
        {
            config.setProperty("weatherType", 2);
            noneActive = false;
            rainActive = false;
            snowActive = true;
            g.B.a("random.click", 1.0F, 1.0F);
            return;
        }

        // Fog fields behave like a modal editor. With a field open, a click that reaches this
        // point commits that field instead of focusing another one, so switching fields takes two
        // clicks.
        boolean fieldActive = redActive || greenActive || blueActive || alphaActive;

        if (overRed && !fieldActive)
        {
            redActive = true;
            cursorCounter = 0;
            g.B.a("random.click", 1.0F, 1.0F);
            return;
        }
        else if (redActive)
        {
            if (redValue.length() == 0) redValue = "0";
            config.setProperty("fogRed", Integer.parseInt(redValue));
            redActive = false;
            return;
        }

        if (overGreen && !fieldActive)
        {
            greenActive = true;
            cursorCounter = 0;
            g.B.a("random.click", 1.0F, 1.0F);
            return;
        }
        else if (greenActive)
        {
            if (greenValue.length() == 0) greenValue = "0";
            config.setProperty("fogGreen", Integer.parseInt(greenValue));
            greenActive = false;
            return;
        }

        if (overBlue && !fieldActive)
        {
            blueActive = true;
            cursorCounter = 0;
            g.B.a("random.click", 1.0F, 1.0F);
            return;
        }
        else if (blueActive)
        {
            if (blueValue.length() == 0) blueValue = "0";
            config.setProperty("fogBlue", Integer.parseInt(blueValue));
            blueActive = false;
            return;
        }

        if (overAlpha && !fieldActive)
        {
            alphaActive = true;
            cursorCounter = 0;
            g.B.a("random.click", 1.0F, 1.0F);
            return;
        }
        else if (alphaActive)
        {
            if (alphaValue.length() == 0) alphaValue = "0";
            config.setProperty("fogAlpha", Integer.parseInt(alphaValue));
            alphaActive = false;
            return;
        }

        if (overFp)
        {
            fpActive = !fpActive;
            config.setProperty("renderFPBurn", fpActive);
            g.B.a("random.click", 1.0F, 1.0F);
            return;
        }

        // Selecting a block doesn't return, so the same click still goes on to the binding checks
        // below.
        if (hoveredBlock != null)
        {
            selectedBlock = hoveredBlock;
            blockInfoActive = true;
        }

        // Only one binding can wait for a key at a time. While one is pending, clicks on the other
        // binding buttons are ignored.
        boolean keyActive = bBindActive || tBindActive || wBindActive || fBindActive;

        if (overBBind && !keyActive)
        {
            bBindActive = true;
            g.B.a("random.click", 1.0F, 1.0F);
            return;
        }

        if (overTBind && !keyActive)
        {
            tBindActive = true;
            g.B.a("random.click", 1.0F, 1.0F);
            return;
        }

        if (overWBind && !keyActive)
        {
            wBindActive = true;
            g.B.a("random.click", 1.0F, 1.0F);
            return;
        }

        if (overFBind && !keyActive)
        {
            fBindActive = true;
            g.B.a("random.click", 1.0F, 1.0F);
            return;
        }
    }

    /**
     * Advances the tick counters and watches F6. The key acts on release: only
     * when it was down on the previous tick and is up now does it call `g.a(null)` and stop.
     */
    @Override
    public void c()
    {
        super.c();

        ++numTicks;
        if (redActive || greenActive || blueActive || alphaActive)
            cursorCounter++;

        boolean keyPress = Keyboard.isKeyDown(Keyboard.KEY_F6);

        // `pressed` starts false, so a key already held when the panel opens acts once it is
        // released.
        if (!keyPress && pressed)
        {
            g.a(null);
            return;
        }

        pressed = keyPress;
    }

    /**
     * Routes a key event to whichever fog field is active, then to any binding waiting for a key.
     * Fields take digits only, up to three characters, and values above 255 are capped. Example:
     * "25" followed by "9" becomes "259", which is capped to "255".
     */
    @Override
    protected void a(char typedChar, int keyCode)
    {
        super.a(typedChar, keyCode);

        String allowedCharacters = "0123456789";

        if (redActive)
        {
            // Tab commits this field and moves focus to the next channel, red to green to
            // blue to alpha and back to red. The return stops the next block from seeing the same
            // key and advancing again.
            if (keyCode == Keyboard.KEY_TAB)
            {
                if (redValue.length() == 0) redValue = "0";
                config.setProperty("fogRed", Integer.parseInt(redValue));
                redActive = false;
                greenActive = true;
                return;
            }

            // Return and Escape commit and close the field but don't return. The backspace and digit
            // checks below still run on the local text, which is no longer saved.
            if (keyCode == Keyboard.KEY_RETURN || keyCode == Keyboard.KEY_ESCAPE)
            {
                if (redValue.length() == 0) redValue = "0";
                config.setProperty("fogRed", Integer.parseInt(redValue));
                redActive = false;
            }

            // Backspace removes the last character. An emptied field is later saved as 0.
            if (keyCode == Keyboard.KEY_BACK && redValue.length() > 0)
                redValue = redValue.substring(0, redValue.length() - 1);

            if (allowedCharacters.indexOf(typedChar) >= 0 && redValue.length() < 3)
                redValue += typedChar;

            if (redValue.length() > 0)
            {
                // Only digits can be appended, so the value is never negative; the upper check
                // caps three-digit entries at 255.
                if (Integer.valueOf(redValue) < 0) redValue = "0";
                if (Integer.valueOf(redValue) > 255) redValue = "255";
            }
        }

        if (greenActive)
        {
            if (keyCode == Keyboard.KEY_TAB)
            {
                if (greenValue.length() == 0) greenValue = "0";
                config.setProperty("fogGreen", Integer.parseInt(greenValue));
                greenActive = false;
                blueActive = true;
                return;
            }

            if (keyCode == Keyboard.KEY_RETURN || keyCode == Keyboard.KEY_ESCAPE)
            {
                if (greenValue.length() == 0) greenValue = "0";
                config.setProperty("fogGreen", Integer.parseInt(greenValue));
                greenActive = false;
            }

            if (keyCode == Keyboard.KEY_BACK && greenValue.length() > 0)
                greenValue = greenValue.substring(0, greenValue.length() - 1);

            if (allowedCharacters.indexOf(typedChar) >= 0 && greenValue.length() < 3)
                greenValue += typedChar;

            if (greenValue.length() > 0)
            {
                if (Integer.valueOf(greenValue) < 0) greenValue = "0";
                if (Integer.valueOf(greenValue) > 255) greenValue = "255";
            }
        }

        if (blueActive)
        {
            if (keyCode == Keyboard.KEY_TAB)
            {
                if (blueValue.length() == 0) blueValue = "0";
                config.setProperty("fogBlue", Integer.parseInt(blueValue));
                blueActive = false;
                alphaActive = true;
                return;
            }

            if (keyCode == Keyboard.KEY_RETURN || keyCode == Keyboard.KEY_ESCAPE)
            {
                if (blueValue.length() == 0) blueValue = "0";
                config.setProperty("fogBlue", Integer.parseInt(blueValue));
                blueActive = false;
            }

            if (keyCode == Keyboard.KEY_BACK && blueValue.length() > 0)
                blueValue = blueValue.substring(0, blueValue.length() - 1);

            if (allowedCharacters.indexOf(typedChar) >= 0 && blueValue.length() < 3)
                blueValue += typedChar;

            if (blueValue.length() > 0)
            {
                if (Integer.valueOf(blueValue) < 0) blueValue = "0";
                if (Integer.valueOf(blueValue) > 255) blueValue = "255";
            }
        }

        if (alphaActive)
        {
            if (keyCode == Keyboard.KEY_TAB)
            {
                if (alphaValue.length() == 0) alphaValue = "0";
                config.setProperty("fogAlpha", Integer.parseInt(alphaValue));
                alphaActive = false;
                redActive = true;
                return;
            }

            if (keyCode == Keyboard.KEY_RETURN || keyCode == Keyboard.KEY_ESCAPE)
            {
                if (alphaValue.length() == 0) alphaValue = "0";
                config.setProperty("fogAlpha", Integer.parseInt(alphaValue));
                alphaActive = false;
            }

            if (keyCode == Keyboard.KEY_BACK && alphaValue.length() > 0)
                alphaValue = alphaValue.substring(0, alphaValue.length() - 1);

            if (allowedCharacters.indexOf(typedChar) >= 0 && alphaValue.length() < 3)
                alphaValue += typedChar;

            if (alphaValue.length() > 0)
            {
                if (Integer.valueOf(alphaValue) < 0) alphaValue = "0";
                if (Integer.valueOf(alphaValue) > 255) alphaValue = "255";
            }
        }

        // Any key code, including the ones the fog fields use to commit, is stored as the new
        // binding, and waiting ends after a single key.
        if (bBindActive)
        {
            config.setProperty("brightnessKey", keyCode);
            bBindActive = false;
        }

        if (tBindActive)
        {
            config.setProperty("transKey", keyCode);
            tBindActive = false;
        }

        if (wBindActive)
        {
            config.setProperty("weatherKey", keyCode);
            wBindActive = false;
        }

        if (fBindActive)
        {
            config.setProperty("fogKey", keyCode);
            fBindActive = false;
        }
    }

    /**
     * True when the cursor is outside the panel's cached bounds, with the edges counting as
     * inside. Hit tests use it to ignore content that was scrolled under the clipping.
     */
    private boolean mouseOffScreen(int mouseX, int mouseY)
    {
        return mouseX < x || mouseX > x2 || mouseY < y || mouseY > y2;
    }
}
