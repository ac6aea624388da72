package app;

import java.util.TimerTask;

/**
 * Repaint tick that drives the loading animation.
 */
final class RepaintTask extends TimerTask
{
    private RefreshCanvas screen;
    
    RepaintTask(final RefreshCanvas screen) {
        this.screen = screen;
    }
    
    public final void run() {
        this.screen.repaint();
    }
}
