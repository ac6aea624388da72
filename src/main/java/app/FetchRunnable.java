/*
 * Runs the given RefreshCanvas's fetchSchedule, holding this runnable's own monitor for the whole
 * call.
 */
package app;

final class FetchRunnable implements Runnable
{
    private RefreshCanvas screen;
    
    FetchRunnable(final RefreshCanvas screen) {
        this.screen = screen;
    }
    
    public final void run() {
        synchronized (this) {
            this.screen.fetchSchedule();
        }
    }
}
