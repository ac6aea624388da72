package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The download at start, Match with its Round Policy tab, and Refresh, against the server stand-in. */
public class ScheduleTest {
    static File data;
    static Process server;
    static StartMidlet midlet;

    @BeforeClass
    public static void startServerAndMidlet() throws Exception {
        data = File.createTempFile("schedule", ".txt");
        // One match per line, seven fields joined by ~: number, two teams around vs, date, time,
        // venue.
        write("1~Chennai~vs~Mumbai~04-Apr-2012~20:00~Chennai\n2~Kolkata~vs~Delhi~05-Apr-2012~16:00~Kolkata\n");
        server = Emulator.startScheduleServer(data);
        midlet = Emulator.startToMenu();
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
        data.delete();
    }

    static void write(String text) throws Exception {
        FileWriter out = new FileWriter(data);
        out.write(text);
        out.close();
    }

    @Test
    public void downloadAtStartIsStoredAndListedUnderMatch() throws Exception {
        // The stored record wraps the matches in FS, starting with * and joining lines with !.
        assertTrue(midlet.storage.readRecord().contains("<FS>*1~Chennai~vs~Mumbai~04-Apr-2012~20:00~Chennai!2~Kolkata"));
        // Forcing the field true and reloading shows the saved setting is false after a download.
        SettingsStore.settingEnabled = true;
        midlet.settings.loadSetting();
        assertFalse("the next start skips the download", SettingsStore.settingEnabled);

        Emulator.openMenuItem(0);
        ScheduleTabsCanvas match = midlet.mainCanvas.scheduleScreen;
        Emulator.waitForScreen(match);
        // Each match becomes two list rows: "n) date time venue" and "team vs team".
        assertArrayEquals(new String[] {"1) 04-Apr-2012 20:00 Chennai", "Chennai vs Mumbai",
                "2) 05-Apr-2012 16:00 Kolkata", "Kolkata vs Delhi"}, (String[]) Emulator.field(midlet.matchList, "items"));

        // RIGHT moves to the Round Policy tab, whose text is read from the shared text view's
        // page.
        Emulator.key(Emulator.RIGHT);
        assertFalse(match.scheduleTabSelected);
        String[] policy = (String[]) Emulator.field(midlet.mainCanvas.textView.helpView, "lines");
        assertTrue(policy[0].startsWith("T-20 championship consists of"));

        Emulator.key(Emulator.BACK);
        Emulator.waitForScreen(midlet.mainCanvas);
    }

    @Test
    public void refreshShowsTheSpinnerThenStoresTheNewScheduleOrReportsTheError() throws Exception {
        write("7~Pune~vs~Jaipur~10-Apr-2012~20:00~Pune\n");
        final RefreshCanvas refresh = (RefreshCanvas) Emulator.field(midlet.mainCanvas, "refreshScreen");
        // Holding the fetcher keeps the download waiting, so the spinner can be seen turning.
        synchronized (midlet.httpFetcher) {
            Emulator.openMenuItem(3);
            Emulator.waitForScreen(refresh);
            assertTrue(refresh.loading);
            final int frame = ((Integer) Emulator.field(refresh, "frameIndex")).intValue();
            Emulator.waitFor("the spinner to turn", new Callable<Boolean>() {
                public Boolean call() throws Exception {
                    return ((Integer) Emulator.field(refresh, "frameIndex")).intValue() != frame;
                }
            });
        }
        // Once the lock is released the download completes, the spinner stops and the first
        // message line reports the update.
        waitForMessage(refresh, "Database Updated,");
        assertTrue(midlet.storage.readRecord().contains("<FS>*7~Pune~vs~Jaipur~10-Apr-2012~20:00~Pune</FS>"));
        Emulator.key(Emulator.BACK);
        Emulator.waitForScreen(midlet.mainCanvas);

        // Waiting for the process to exit makes sure the next Refresh finds no server.
        server.destroy();
        server.waitFor();
        Emulator.openMenuItem(3);
        waitForMessage(refresh, "Connection Error!");
        assertTrue("the stored schedule stays", midlet.storage.readRecord().contains("<FS>*7~Pune~vs~Jaipur"));
        Emulator.key(Emulator.BACK);
        Emulator.waitForScreen(midlet.mainCanvas);
    }

    /**
     * Polls until loading is off and the private first message line equals the text; a message
     * seen while still loading does not count.
     */
    static void waitForMessage(final RefreshCanvas refresh, final String message) throws Exception {
        Emulator.waitFor("\"" + message + "\"", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return !refresh.loading && message.equals(Emulator.field(refresh, "messageLine1"));
            }
        });
    }
}
