/*
 * Opens the menu's last entry, index 10 in the default layout, twice: BACK on its screen returns
 * to the main canvas, while FIRE ends the MIDlet, seen as the emulator's current MIDlet no longer
 * being this one.
 */
package app;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {
    @Test
    public void exitScreenGoesBackOrEndsTheMidlet() throws Exception {
        final StartMidlet midlet = Emulator.startToMenu();
        Emulator.openMenuItem(10);
        Emulator.waitForScreen("unnamed.EngineScreen");
        Emulator.key(Emulator.BACK);
        Emulator.waitForScreen(midlet.mainCanvas);
        Emulator.openMenuItem(10);
        Emulator.waitForScreen("unnamed.EngineScreen");
        Emulator.key(Emulator.FIRE);
        Emulator.waitFor("the MIDlet to end", new Callable<Boolean>() {
            public Boolean call() {
                return MIDletBridge.getCurrentMIDlet() != midlet;
            }
        });
    }
}
