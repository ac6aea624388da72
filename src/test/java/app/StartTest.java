/*
 * Checks that the main canvas follows the prompt and lists its menu items in order.
 */
package app;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class StartTest {
    @Test
    public void splashThenSignInPromptThenMenu() throws Exception {
        StartMidlet midlet = Emulator.start();
        // UP from the first row wraps to the last, which FIRE then picks.
        Emulator.key(Emulator.UP);
        Emulator.key(Emulator.FIRE);
        Emulator.waitForScreen(midlet.mainCanvas);
        // The leading space of " RemoveAds" is part of the expected item.
        assertArrayEquals(new String[] {"Match", "Teams", "Venue", "Refresh", "History", "Prediction", "FreeApps",
                " RemoveAds", "About", "Help", "Exit"}, (String[]) Emulator.field(midlet.mainCanvas, "menuItems"));
    }
}
