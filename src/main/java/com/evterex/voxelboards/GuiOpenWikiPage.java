/*
 * Shows a countdown screen before opening a page in the system browser. c() increments a counter
 * on each call. When the counter reaches the timeout, the page's URI is opened and this.g.a(null)
 * is called. Pressing the button with id 0 calls this.g.a(null) and resets the counter. The draw
 * method shows the page name and a bar that fills as the counter rises.
 */
package com.evterex.voxelboards;

import java.net.URI;

import unnamed.awg;
import unnamed.axr;
import unnamed.bp;

public class GuiOpenWikiPage extends axr
{

    private String pageName;
    private URI pageURI;

    /**
     * Starts at -2, so the URI opens after timeoutTime + 2 calls of c(). With a timeout of 24,
     * that is 26 calls.
     */
    private int updateCounter = -2;
    private int timeoutTime = 24;

    public GuiOpenWikiPage(String pageName, URI pageURI, int timeoutTime)
    {
        this.pageName = pageName;
        this.pageURI = pageURI;
        this.timeoutTime = timeoutTime;
    }

    public void A_()
    {
        this.k.add(new awg(0, this.h / 2 - 100, this.i / 2 + 30, bp.a().a("gui.cancel")));
    }

    public void c()
    {
        this.updateCounter++;

        // The check uses equality, so the open happens only on the call that lands exactly on the
        // timeout.
        if (this.updateCounter == this.timeoutTime)
        {
            this.openURI(this.pageURI);
            this.g.a((axr)null);
        }
    }

    protected void a(awg button)
    {
        // Only the button with id 0 is handled here. It is the one added in A_().
        if (button.f == 0)
        {
            this.g.a((axr)null);
            // Resetting to -2 undoes any progress the countdown has made.
            this.updateCounter = -2;
        }
    }

    @Override
    public void a(int mouseX, int mouseY, float partialTick)
    {
        this.e();

        int centre = this.h / 2;
        int middle = this.i / 2;

        this.a(this.m, "Opening \247e" + this.pageName + "...", centre, middle - 20, 0xFFFFFFFF);

        this.a(centre - 80, middle, centre + 80, middle + 3, 0x80000000);
        // The fill is 160 * counter / timeout pixels wide. For example, counter 12 of 24 gives 80.
        // Counters below 0.01, including the starting -2, are raised to 0.01, so the fill starts
        // at 0 pixels instead of a negative width.
        this.a(centre - 80, middle, centre - 80  + (int)((Math.max(0.01f, this.updateCounter) / this.timeoutTime) * 160F), middle + 2, 0xFFFFFF55);

        super.a(mouseX, mouseY, partialTick);
    }

    private void openURI(URI uri)
    {
        try
        {
            // java.awt.Desktop is looked up by name through reflection. If it is missing or
            // browse() fails, the result is a printed stack trace and the screen keeps running.
            Class desktop = Class.forName("java.awt.Desktop");
            Object awtDesktop = desktop.getMethod("getDesktop").invoke(null);
            desktop.getMethod("browse", URI.class).invoke(awtDesktop, uri);
        }
        catch (Throwable th)
        {
            th.printStackTrace();
        }
    }

}
