/*
 * Walks each main-menu entry from the shared MIDlet and back, checking the screen it shows and
 * what it leaves behind, such as the menu's selection or the ads' state. Default layout indexes
 * are used: 0 Match through 5 Prediction, 6 FreeApps, 7 RemoveAds, 8 About, 9 Help. Text pages are
 * read through the lines field of the text view's current HelpPage, and alerts are found by
 * polling the current screen.
 */
package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.Callable;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Displayable;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;

import unnamed.AdEngine;

/** Each job of the main menu, from the menu and back to it. */
public class ScreensTest {
    static StartMidlet midlet;
    static MainCanvas main;

    @BeforeClass
    public static void startToMenu() throws Exception {
        midlet = Emulator.startToMenu();
        main = midlet.mainCanvas;
    }

    /**
     * Lines of whatever page the shared text view holds; teams, venues, history and help all show
     * through it.
     */
    static String[] pageLines() throws Exception {
        return (String[]) Emulator.field(main.textView.helpView, "lines");
    }

    /**
     * BACK, then wait until the main canvas is current again, failing after the 20 s waitFor
     * limit.
     */
    static void back() throws Exception {
        Emulator.key(Emulator.BACK);
        Emulator.waitForScreen(main);
    }

    static Alert waitForAlert() throws Exception {
        Emulator.waitFor("an alert", new Callable<Boolean>() {
            public Boolean call() {
                return Emulator.current() instanceof Alert;
            }
        });
        return (Alert) Emulator.current();
    }

    @Test
    public void teamsGridOpensTheSelectedTeamsText() throws Exception {
        Emulator.openMenuItem(1);
        TeamFlagScreen teams = (TeamFlagScreen) Emulator.waitForScreen("app.TeamFlagScreen");
        assertTrue(teams.showingGrid);
        // From index 0, RIGHT then DOWN must land on index 4.
        Emulator.key(Emulator.RIGHT);
        Emulator.key(Emulator.DOWN);
        assertEquals(4, Emulator.field(teams, "selectedIndex"));
        Emulator.key(Emulator.FIRE);
        assertFalse(teams.showingGrid);
        assertTrue(pageLines()[0].startsWith("Rajasthani Royul is a"));
        HelpPage page = main.textView.helpView;
        // A single touch at y 150 on the text must neither close it nor swap its page.
        Emulator.touch(120, 150);
        assertSame("a touch on the text keeps its page", page, main.textView.helpView);
        Emulator.key(Emulator.BACK);
        assertTrue(teams.showingGrid);
        back();
        // Coming back from a screen leaves no menu item selected, shown as -1.
        assertEquals(-1, main.menu.selectedItem);
    }

    @Test
    public void venueListOpensTheStadiumsText() throws Exception {
        Emulator.openMenuItem(2);
        VenueCanvas venue = main.venueScreen;
        Emulator.waitForScreen(venue);
        // The venue list fills the match list with the stadium names; DOWN and FIRE open the
        // second name's text.
        assertArrayEquals(UiConstants.stadiumNames, (String[]) Emulator.field(midlet.matchList, "items"));
        Emulator.key(Emulator.DOWN);
        Emulator.key(Emulator.FIRE);
        assertFalse(venue.showingList);
        assertTrue(pageLines()[0].startsWith("Eden Garden, Kolkata"));
        Emulator.key(Emulator.BACK);
        assertTrue(venue.showingList);
        // a tap on the list's top row opens the selected stadium's text too
        Emulator.touch(120, UiConstants.headerFont.getHeight() + 4 + ImageLoader.unsBackButton.getHeight());
        assertFalse(venue.showingList);
        Emulator.key(Emulator.BACK);
        back();
    }

    @Test
    public void historyScrollsWithTheKeys() throws Exception {
        Emulator.openMenuItem(4);
        Emulator.waitForScreen((Displayable) Emulator.field(main, "historyScreen"));
        assertTrue(pageLines()[0].startsWith("T-20 Championship 2008"));
        // a drag that turns back scrolls back
        Emulator.touch(120, 200, 160, 180);
        // The drag goes up 40 then back down 20 and must end with the offset at 0.
        assertEquals(0, HelpPage.scrollOffset);
        assertScrolls();
        back();
        assertEquals(-1, main.menu.selectedItem);
    }

    @Test
    public void helpScrollsWithTheKeys() throws Exception {
        Emulator.openMenuItem(9);
        Emulator.waitForScreen(main.textView);
        assertTrue(pageLines()[0].startsWith("A complete application"));
        assertScrolls();
        back();
        assertEquals(-1, main.menu.selectedItem);
        // the page counts its ticks toward the ads' refresh
        int ticks = ((Integer) Emulator.field(main.textView, "tick")).intValue();
        // Called directly; one call adds one to the private tick.
        main.textView.updateTick();
        assertEquals(ticks + 1, Emulator.field(main.textView, "tick"));
    }

    @Test
    public void textPaneBreaksAtEachMarkerAndScrollsEvenWithNoText() throws Exception {
        // Text is broken at each > and trimmed, keeping nothing after the last marker; scroll(-2),
        // the DOWN code, on an empty page keeps the static offset at 0.
        assertArrayEquals(new String[] {"abc", "def"}, (String[]) Emulator.field(new HelpPage("abc > def >", 240, 300), "lines"));
        new HelpPage("", 240, 300).scroll(-2);
        assertEquals(0, HelpPage.scrollOffset);
    }

    @Test
    public void theMenuTicksEvery200MsHoweverOftenItIsShown() throws Exception {
        // Showing the menu twice more must not add timers: at 200 ms a tick ten ticks need about
        // 2000 ms, and the 1500 ms floor fails if a second timer halves that to about 1000 ms.
        for (int i = 0; i < 2; i++) {
            Emulator.openMenuItem(9);
            Emulator.waitForScreen(main.textView);
            back();
        }
        final int start = ((Integer) Emulator.field(main, "scrollOffset")).intValue();
        long began = System.currentTimeMillis();
        Emulator.waitFor("ten ticks", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return ((Integer) Emulator.field(main, "scrollOffset")).intValue() >= start + 10;
            }
        });
        assertTrue(System.currentTimeMillis() - began >= 1500);
    }

    /**
     * Each key moves the static HelpPage.scrollOffset by 25 from 0: two DOWN give 50, one UP gives
     * 25.
     */
    static void assertScrolls() {
        Emulator.key(Emulator.DOWN);
        Emulator.key(Emulator.DOWN);
        assertEquals(50, HelpPage.scrollOffset);
        Emulator.key(Emulator.UP);
        assertEquals(25, HelpPage.scrollOffset);
    }

    @Test
    public void aboutShowsTheNameAndVersion() throws Exception {
        Emulator.openMenuItem(8);
        assertEquals("T20 Schedule 1.0.0\nSchedule Developers", waitForAlert().getString());
        Emulator.waitForScreen(main);
    }

    @Test
    public void predictionHandsTheVotingPageToThePhoneOrReportsTheError() throws Exception {
        Emulator.openMenuItem(5);
        assertTrue(Emulator.printed("http://voting.example/SuperSports/Ipl/Voting.aspx"));
        assertEquals(main, Emulator.current());

        // A proxy over the emulator throws ConnectionNotFoundException from platformRequest and
        // passes every other call on; FIRE on the still selected entry then must raise the Error
        // Found alert.
        final MicroEmulator host = MIDletBridge.getMicroEmulator();
        MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {MicroEmulator.class}, new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if (method.getName().equals("platformRequest")) {
                            throw new ConnectionNotFoundException();
                        }
                        return method.invoke(host, args);
                    }
                }));
        try {
            Emulator.key(Emulator.FIRE);
            assertEquals("Error Found...", waitForAlert().getTitle());
        } finally {
            // Restored in finally, since MIDletBridge keeps it for every later test.
            MIDletBridge.setMicroEmulator(host);
        }
        Emulator.waitForScreen(main);
    }

    @Test
    public void freeAppsShowsTheSdkPageWithAWayBack() throws Exception {
        Emulator.openMenuItem(6);
        Emulator.waitForScreen("unnamed.EngineScreen");
        back();
    }

    @Test
    public void removeAdsIsNotPaidSoTheBannersStay() throws Exception {
        // RemoveAds is answered as unpaid, so afterwards the ads stay enabled.
        Emulator.openMenuItem(7);
        assertEquals("Payment not completed. Ads stay on.", waitForAlert().getString());
        Emulator.waitForScreen(main);
        assertTrue(AdEngine.isAdsEnabled());
    }

    @Test
    public void bannersTakeTheFocusAndOpenOnTheMenuAndOnAScreen() throws Exception {
        // Returning from Match leaves the focus on the top banner; FIRE opens it without leaving
        // the menu, LEFT moves to the bottom banner, and firing that puts the focus back on the
        // top.
        Emulator.openMenuItem(0);
        back();
        assertTrue(AdEngine.isTopReady());
        Emulator.key(Emulator.FIRE);
        assertTrue(Emulator.printed("top banner opened"));
        assertEquals(main, Emulator.current());
        Emulator.key(Emulator.LEFT);
        assertTrue(AdEngine.isBottomReady());
        assertFalse(AdEngine.isTopReady());
        Emulator.key(Emulator.FIRE);
        assertTrue(Emulator.printed("bottom banner opened"));
        assertTrue(AdEngine.isTopReady());

        Emulator.openMenuItem(1);
        TeamFlagScreen teams = (TeamFlagScreen) Emulator.waitForScreen("app.TeamFlagScreen");
        // On the teams grid, UP from index 0 reaches the bottom banner; the console is cleared so
        // the check sees only this press, and BACK returns to the grid at index 0.
        Emulator.key(Emulator.UP);
        assertTrue(AdEngine.isBottomReady());
        Emulator.forgetPrinted();
        Emulator.key(Emulator.FIRE);
        assertTrue(Emulator.printed("bottom banner opened"));
        Emulator.key(Emulator.BACK);
        assertTrue(teams.showingGrid);
        assertEquals(0, Emulator.field(teams, "selectedIndex"));
        back();
    }

    @Test
    public void tickerCountsDownUntilTheStartThenHides() throws Exception {
        java.lang.reflect.Field target = Countdown.class.getDeclaredField("targetMillis");
        target.setAccessible(true);
        long now = System.currentTimeMillis();
        // The target is 2 days, 3 hours, 30 minutes and 30 s ahead: ((2*24+3)*60+30)*60000 =
        // 185,400,000 ms plus 30,000; seconds go unchecked as time passes before updateTicker
        // reads the clock.
        target.setLong(midlet.countdown, now + ((2 * 24 + 3) * 60 + 30) * 60000L + 30000L);
        main.updateTicker();
        assertEquals(Boolean.TRUE, Emulator.field(main, "showTicker"));
        assertTrue(UiConstants.tickerText, UiConstants.tickerText.startsWith("Remaining:- Days-2 Hours-3 Minutes-30 Seconds-"));
        // A target one second past hides the ticker.
        target.setLong(midlet.countdown, now - 1000L);
        main.updateTicker();
        assertEquals(Boolean.FALSE, Emulator.field(main, "showTicker"));
    }
}
