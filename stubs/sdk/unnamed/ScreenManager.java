package unnamed;

import javax.microedition.lcdui.Displayable;

/**
 * Stand-in for the SDK's screen manager: shows a screen on the MIDlet's display.
 */
final class ScreenManager {
    void showScreen(Displayable displayable) {
        AdEngine.midlet.display.setCurrent(displayable);
    }

    void start() {
    }
}
