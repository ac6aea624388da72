/*
 * Drives the emulated app with key presses, reads the prompt's selectedIndex field, and detects
 * each refusal from the printed console line.
 */
package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;

import org.junit.Test;

import unnamed.AdEngine;

public class SignInTest {
    @Test
    public void promptRowsWrapAndEverySignInIsRefusedThenTheAppGoesOn() throws Exception {
        StartMidlet midlet = Emulator.start();
        Displayable prompt = Emulator.current();
        Emulator.key(Emulator.DOWN);
        Emulator.key(Emulator.DOWN);
        Emulator.key(Emulator.DOWN);
        // Three rows, so three DOWN presses wrap back to the starting row, 0.
        assertEquals(0, Emulator.field(prompt, "selectedIndex"));
        Emulator.key(Emulator.UP);
        Emulator.key(Emulator.UP);
        // UP wraps from 0 to 2, then goes to 1.
        assertEquals(1, Emulator.field(prompt, "selectedIndex"));
        Emulator.key(Emulator.FIRE);
        assertTrue(Emulator.printed("sign-in refused"));
        Emulator.waitForScreen(midlet.mainCanvas);

        // shown again as the splash shows it while no session is ready
        AdEngine.openHelpOrExit();
        Emulator.waitForScreen(prompt);
        // Clears earlier output, so the next check sees a second refusal and not the first.
        Emulator.forgetPrinted();
        Emulator.key(Emulator.UP);
        Emulator.key(Emulator.FIRE);
        assertTrue(Emulator.printed("sign-in refused"));
        Emulator.waitForScreen(midlet.mainCanvas);

        // the prompt's texts break at a line-break marker, also at their end
        Method wrap = prompt.getClass().getDeclaredMethod("wrapText", String.class, Font.class, int.class);
        // wrapText is invoked with a null receiver, so it is static; setAccessible lets the test
        // call it even if it is not public.
        wrap.setAccessible(true);
        // The trailing marker yields no empty third row, and the spaces around each marker are
        // dropped.
        assertArrayEquals(new String[] {"Sign up", "for free"},
                (String[]) wrap.invoke(null, "Sign up > for free >", Font.getDefaultFont(), 236));
    }
}
