/*
 * Paints a timed splash sequence on a full-screen canvas, creates the main menu partway through,
 * and on the eighth paint hands control to AdEngine.
 */
package app;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import unnamed.AdEngine;

public final class SplashCanvas extends Canvas {

    public StartMidlet midlet;
    private int i = 0;
    private Timer timer;

    public SplashCanvas(StartMidlet midlet) {
        setFullScreenMode(true);
        this.midlet = midlet;
        timer = new Timer();
        // The timer starts when the canvas is constructed, first firing 700 ms later and then
        // every 500 ms.
        timer.schedule(new SplashTask(this), 700, 500);
        new ImageLoader();
    }

    // logo for the first frames, then the UI splash; after the eighth frame the timer stops
    public final void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, g.getClipWidth(), g.getClipHeight());
        if (i <= 3) {
            g.drawImage(midlet.logo, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
        } else if (i > 3) {
            if (i == 4) {
                midlet.mainCanvas.createMainMenu();
            }
            g.drawImage(midlet.uiImage, g.getClipWidth() / 2, g.getClipHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
        }
        i++;
        // i keeps counting on later paints, so any paint after the eighth repeats these calls.
        if (midlet.mainCanvas != null && i > 7) {
            if (timer != null) {
                timer.cancel();
            }
            AdEngine.openHelpOrExit();
            if (AdEngine.isAdsEnabled()) {
                midlet.mainCanvas.startClock();
            }
        }

    }

    public final void requestRepaint() {
        repaint();
    }
}
