/*
 * Checks the schedule pieces called directly rather than through the menu: HttpFetcher's split and
 * fetch, StatusParser's parse, and the two record-store classes. fetch runs against a local
 * HttpServer that records the raw query and answers 200 only on /ok.
 */
package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.net.InetSocketAddress;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/** The rules the download, Match and Refresh rest on. */
public class ScheduleRulesTest {
    /**
     * Only the running emulator is needed here, so the start stops at the sign-in prompt.
     */
    @BeforeClass
    public static void startMidlet() throws Exception {
        Emulator.start();
    }

    @Test
    public void splitDropsEmptyTokensAndTrimsAllButTheLastPiece() {
        HttpFetcher fetcher = new HttpFetcher();
        // "!a !!b! c " splits into "", "a ", "", "b", " c ": empties are dropped, "a " is trimmed,
        // and the last piece keeps its spaces.
        assertArrayEquals(new String[] {"a", "b", " c "}, fetcher.split("!a !!b! c ", "!"));
        assertArrayEquals(new String[] {"x", "y"}, fetcher.split("x~~y~", "~"));
        assertEquals(0, fetcher.split("", "!").length);
    }

    @Test
    public void fetchEscapesTheUrlAndAnswersNodataUnlessTheServerSaysOk() throws Exception {
        final String[] asked = new String[1];
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws java.io.IOException {
                asked[0] = exchange.getRequestURI().getRawQuery();
                byte[] body = "schedule".getBytes("UTF-8");
                exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/ok") ? 200 : 404, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            HttpFetcher fetcher = new HttpFetcher();
            // <, > and | arrive percent-escaped; below, a space and + both become %20 and % itself
            // becomes %25.
            assertEquals("schedule", fetcher.fetch(base + "/ok?q=a<c>d|e"));
            assertEquals("q=a%3Cc%3Ed%7Ce", asked[0]);
            assertEquals("schedule", fetcher.fetch(base + "/ok?q=a b%c+d"));
            assertEquals("q=a%20b%25c%20d", asked[0]);
            // Any status but 200, and below a refused connection on port 1, both give Nodata
            // instead of the body.
            assertEquals("Nodata", fetcher.fetch(base + "/missing"));
        } finally {
            server.stop(0);
        }
        assertEquals("Nodata", new HttpFetcher().fetch("http://127.0.0.1:1/"));
    }

    @Test
    public void parseTakesTheFirstFsTextOrNothing() {
        StatusParser parser = new StatusParser();
        // Only the first FS element counts; its text is cut at the next tag and trimmed, so " *1~A
        // <B>" gives *1~A.
        assertEquals("*1~A", parser.parse("<S><X>no</X><FS> *1~A <B>x</B>y</FS></S>"));
        assertEquals("", parser.parse("<S><X>no</X></S>"));
        assertEquals("", parser.parse("Nodata"));
    }

    @Test
    public void storageClearsTheRecordThenReadsBackTheSavedOne() throws Exception {
        ScheduleStorage storage = new ScheduleStorage();
        // clearHistory on an empty store, and again after a save, must leave zero records, checked
        // by opening the store itself.
        storage.clearHistory();
        storage.saveRecord("first");
        storage.clearHistory();
        RecordStore store = RecordStore.openRecordStore("IPLMatchSchedule", true);
        assertEquals(0, store.getNumRecords());
        store.closeRecordStore();
        storage.saveRecord("third");
        assertEquals("third", storage.readRecord());
    }

    @Test
    public void settingStartsTrueAndReadsBackTheLastSave() throws Exception {
        // Deleting the store first makes loadSetting meet no record, where the setting must come
        // out true although the field was set false.
        RecordStore.deleteRecordStore("migFS00123");
        SettingsStore settings = new SettingsStore();
        SettingsStore.settingEnabled = false;
        settings.loadSetting();
        assertTrue(SettingsStore.settingEnabled);
        settings.saveSetting(false);
        settings.loadSetting();
        assertFalse(SettingsStore.settingEnabled);
        settings.saveSetting(true);
        settings.loadSetting();
        assertTrue(SettingsStore.settingEnabled);
    }
}
