package app;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper: starts the MIDlet headless in MicroEmulator, as the README's start command does in
 * a window, and drives it with key presses through the emulator's display.
 */
final class Emulator {
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, BACK = -7;
    /** What the program printed since start, for the stand-ins that report on the console. */
    static final ByteArrayOutputStream console = new ByteArrayOutputStream();

    static StartMidlet midlet;

    /** Starts the MIDlet and waits for the sign-in prompt that follows the splash. */
    static StartMidlet start() throws Exception {
        final PrintStream out = System.out;
        // Every byte goes both to the real output and to console, with auto-flush on.
        System.setOut(new PrintStream(new java.io.OutputStream() {
            public void write(int b) {
                out.write(b);
                // Program threads write while tests read, so both sides lock console.
                synchronized (console) {
                    console.write(b);
                }
            }
        }, true));
        Thread host = new Thread(new Runnable() {
            public void run() {
                // The 240 by 320 screen matches the coordinates and image sizes the tests use.
                Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "240", "320",
                        "--propertiesjad", "app.jad", "app.StartMidlet"});
            }
        });
        // A daemon thread keeps the emulator from holding the JVM open after the tests end.
        host.setDaemon(true);
        host.start();
        waitFor("the MIDlet to start", new Callable<Boolean>() {
            public Boolean call() {
                return MIDletBridge.getCurrentMIDlet() instanceof StartMidlet;
            }
        });
        midlet = (StartMidlet) MIDletBridge.getCurrentMIDlet();
        waitForScreen("unnamed.RegistrationCanvas");
        return midlet;
    }

    /** Starts the MIDlet and goes on past the sign-in prompt with "Remind later". */
    static StartMidlet startToMenu() throws Exception {
        start();
        key(UP);
        key(FIRE);
        waitForScreen(midlet.mainCanvas);
        return midlet;
    }

    /** On the menu, moves right (through the banners, wrapping) to item index and fires it. */
    static void openMenuItem(int index) {
        selectMenuItem(index);
        key(FIRE);
    }

    static void selectMenuItem(int index) {
        MenuList menu = midlet.mainCanvas.menu;
        // A banner keeps selectedItem unchanged, so the loop goes on while either banner holds
        // focus; it stops after 20 presses or if the menu is no longer shown.
        for (int i = 0; menu.selectedItem != index || unnamed.AdEngine.isTopReady() || unnamed.AdEngine.isBottomReady(); i++) {
            assertTrue("menu item " + index + " not reached", current() == midlet.mainCanvas && i < 20);
            key(RIGHT);
        }
    }

    /**
     * Starts the schedule server stand-in as the README does, on a free local port, and points the
     * program at it through the proxy setting; returns the process.
     */
    static Process startScheduleServer(java.io.File dataFile) throws Exception {
        // Asks the OS for a free port, then closes it so the server process can bind it.
        java.net.ServerSocket probe = new java.net.ServerSocket(0);
        final int port = probe.getLocalPort();
        probe.close();
        // Launching a .java file directly needs a JDK that runs single-file source programs;
        // output goes to target/schedule-server.log.
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/server/ScheduleServer.java",
                dataFile.getPath(), String.valueOf(port)).redirectErrorStream(true).redirectOutput(new java.io.File("target/schedule-server.log")).start();
        // The server counts as ready once a TCP connect succeeds.
        waitFor("the schedule server", new Callable<Boolean>() {
            public Boolean call() {
                try {
                    new java.net.Socket("127.0.0.1", port).close();
                    return true;
                } catch (java.io.IOException e) {
                    return false;
                }
            }
        });
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        return server;
    }

    static Displayable current() {
        return midlet.display.getCurrent();
    }

    static void key(int keyCode) {
        DisplayAccess access = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
        access.keyPressed(keyCode);
        access.keyReleased(keyCode);
        handled("key " + keyCode);
    }

    /** A touch at x: pressed at the first y, dragged through the others, released at the last. */
    static void touch(int x, int... ys) {
        DisplayAccess access = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
        access.pointerPressed(x, ys[0]);
        for (int i = 1; i < ys.length; i++) {
            // the emulator merges drags that wait in its queue
            handled("touch");
            access.pointerDragged(x, ys[i]);
        }
        access.pointerReleased(x, ys[ys.length - 1]);
        handled("touch");
    }

    static void handled(String what) {
        // Events are queued for the emulator's event thread; wait until it has handled them.
        final java.util.concurrent.CountDownLatch handled = new java.util.concurrent.CountDownLatch(1);
        // callSerially runs after the events queued before it, so the latch reaching zero means
        // they have been handled.
        midlet.display.callSerially(new Runnable() {
            public void run() {
                handled.countDown();
            }
        });
        try {
            // an ended MIDlet's display runs nothing more
            waitFor(what + " to be handled", new Callable<Boolean>() {
                public Boolean call() {
                    return handled.getCount() == 0 || MIDletBridge.getCurrentMIDlet() != midlet;
                }
            });
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static void waitForScreen(final Displayable screen) throws Exception {
        waitFor(screen.getClass().getName() + " to be shown", new Callable<Boolean>() {
            // The timeout message appends the condition, so this names the screen actually shown.
            public String toString() { return "current " + current(); }
            public Boolean call() {
                return current() == screen;
            }
        });
    }

    static Displayable waitForScreen(final String className) throws Exception {
        waitFor(className + " to be shown", new Callable<Boolean>() {
            public Boolean call() {
                return current() != null && current().getClass().getName().equals(className);
            }
        });
        return current();
    }

    static void forgetPrinted() {
        synchronized (console) {
            console.reset();
        }
    }

    static boolean printed(String text) {
        synchronized (console) {
            return console.toString().contains(text);
        }
    }

    /** Reads a private field of the program, where it holds what a test checks. */
    static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself, not its superclasses.
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // Gives up after 20 seconds and polls every 20 ms.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out waiting for " + what + " " + condition, System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
