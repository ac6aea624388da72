package app;

import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;

/**
 * Repaint tick that drives the loading animation; the owner argument is ignored.
 */
final class RepaintTask extends TimerTask
{
    private RefreshCanvas screen;
    
    RepaintTask(final RefreshCanvas owner, final RefreshCanvas screen) {
        this.screen = screen;
    }
    
    public final void run() {
        ((Canvas)this.screen).repaint();
    }
}
