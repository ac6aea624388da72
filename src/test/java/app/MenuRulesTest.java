/*
 * Checks the focus rules of the main menu and the match list on one MIDlet started to the menu for
 * the whole class. Menu tests press keys through the emulator; list tests call setItems, handleKey
 * and drawList directly. The Session flags and UiConstants.currentSection are static, so tests
 * change them freely and the After method restores them.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.AdEngine;
import unnamed.Session;

/** The rules the menu and the lists rest on: key navigation, the index tables, pair mode, marquee. */
public class MenuRulesTest {
    static StartMidlet midlet;
    static MainCanvas main;

    @BeforeClass
    public static void startToMenu() throws Exception {
        midlet = Emulator.startToMenu();
        main = midlet.mainCanvas;
    }

    /**
     * Back to the default eleven-item layout, ads on with both offers; createMainMenu also puts
     * the selection on item 0.
     */
    @After
    public void backToTheDefaultMenu() {
        Session.adsDisabled = false;
        Session.freeAppsOffered = true;
        Session.removeAdsOffered = true;
        UiConstants.currentSection = 0;
        main.createMainMenu();
    }

    @Test
    public void withAdsTheMenuWrapsThroughBothBanners() {
        // Focus order with ads is item 10, the bottom banner, the top banner, then item 0; UP
        // walks the same cycle backwards.
        Emulator.selectMenuItem(10);
        Emulator.key(Emulator.RIGHT);
        assertTrue(AdEngine.isBottomReady());
        Emulator.key(Emulator.RIGHT);
        assertTrue(AdEngine.isTopReady());
        Emulator.key(Emulator.RIGHT);
        assertFalse(AdEngine.isTopReady() || AdEngine.isBottomReady());
        assertEquals(0, main.menu.selectedItem);
        Emulator.key(Emulator.UP);
        assertTrue(AdEngine.isTopReady());
        Emulator.key(Emulator.UP);
        assertTrue(AdEngine.isBottomReady());
        Emulator.key(Emulator.UP);
        assertFalse(AdEngine.isTopReady() || AdEngine.isBottomReady());
        assertEquals(10, main.menu.selectedItem);
    }

    @Test
    public void withoutAdsTheMenuWrapsAtItsEnds() {
        // Without ads the menu has ten items, 0 to 9, and no banners in the cycle: LEFT or UP from
        // 0 wraps to 9, RIGHT or DOWN from 9 wraps to 0, and DOWN from 0 steps three items to 3.
        Session.adsDisabled = true;
        main.createMainMenu();
        assertEquals(0, main.menu.selectedItem);
        Emulator.key(Emulator.LEFT);
        assertEquals(9, main.menu.selectedItem);
        Emulator.key(Emulator.RIGHT);
        assertEquals(0, main.menu.selectedItem);
        Emulator.key(Emulator.UP);
        assertEquals(9, main.menu.selectedItem);
        Emulator.key(Emulator.DOWN);
        assertEquals(0, main.menu.selectedItem);
        Emulator.key(Emulator.DOWN);
        assertEquals(3, main.menu.selectedItem);
    }

    @Test
    public void eachMenuLayoutOpensTheScreenItsEntryNames() throws Exception {
        // Each row is adsDisabled, freeAppsOffered, removeAdsOffered; the rows with ads disabled
        // all have the remove-ads entry off.
        boolean[][] cases = {{false, true, true}, {false, true, false}, {false, false, true}, {false, false, false},
            {true, true, false}, {true, false, false}};
        for (boolean[] c : cases) {
            Session.adsDisabled = c[0];
            Session.freeAppsOffered = c[1];
            Session.removeAdsOffered = c[2];
            main.createMainMenu();
            List<String> items = Arrays.asList((String[]) Emulator.field(main, "menuItems"));
            assertEquals(Arrays.asList("Match", "Teams", "Venue", "Refresh", "History", "Prediction"), items.subList(0, 6));
            assertEquals(Arrays.asList("About", "Help", "Exit"), items.subList(items.size() - 3, items.size()));
            assertEquals(c[1], items.contains("FreeApps"));
            assertEquals(c[2], items.contains(" RemoveAds"));
            // One icon per entry: 9 fixed plus one per offer, so 11 with both offers and 9 with
            // none.
            assertEquals(9 + (c[1] ? 1 : 0) + (c[2] ? 1 : 0), ImageLoader.icons.length);

            openAndReturn(items.indexOf("Help"), main.textView);
            openAndReturn(items.indexOf("Exit"), AdEngine.getExitScreen());
            if (c[1]) {
                // FreeApps follows the six fixed items, so it is index 6.
                openAndReturn(6, AdEngine.getHomeScreen());
            }
            if (c[2]) {
                // The purchase answers with an alert titled Remove Ads, which then gives way to
                // the main canvas.
                Emulator.openMenuItem(items.indexOf(" RemoveAds"));
                Emulator.waitFor("the purchase answer", new Callable<Boolean>() {
                    public Boolean call() {
                        return Emulator.current() instanceof Alert && ((Alert) Emulator.current()).getTitle().equals("Remove Ads");
                    }
                });
                Emulator.waitForScreen(main);
            }
        }
    }

    @Test
    public void theSelectedItemStaysInViewWhereverTheSelectionWraps() throws Exception {
        MenuList menu = main.menu;
        int top = startY(menu);
        Emulator.selectMenuItem(0);
        // From item 0, UP passes the top and the bottom banner before wrapping to item 10, and the
        // view scrolls so startY drops.
        Emulator.key(Emulator.UP);
        Emulator.key(Emulator.UP);
        Emulator.key(Emulator.UP);
        assertEquals(10, menu.selectedItem);
        int bottom = startY(menu);
        assertTrue(bottom < top);
        // Eight LEFT presses from 10 reach item 2, and the view is back at the top.
        for (int i = 0; i < 8; i++) {
            Emulator.key(Emulator.LEFT);
        }
        assertEquals(top, startY(menu));
        // DOWN twice and RIGHT land on 9, which must scroll to the same bottom position as 10 did.
        Emulator.key(Emulator.DOWN);
        Emulator.key(Emulator.DOWN);
        Emulator.key(Emulator.RIGHT);
        assertEquals(9, menu.selectedItem);
        assertEquals(bottom, startY(menu));
        Emulator.key(Emulator.UP);
        Emulator.key(Emulator.UP);
        Emulator.key(Emulator.UP);
        assertEquals(top, startY(menu));

        // after a drag has moved the view part way
        Session.adsDisabled = true;
        main.createMainMenu();
        // A press at y 200 dragged to 150 leaves the view part way scrolled; LEFT from item 0 then
        // wraps to 9 and the view must still end at the bottom position.
        Emulator.touch(120, 200, 150);
        Emulator.key(Emulator.LEFT);
        assertEquals(9, menu.selectedItem);
        assertEquals(bottom, startY(menu));
    }

    static int startY(MenuList menu) throws Exception {
        return ((Integer) Emulator.field(menu, "startY")).intValue();
    }

    /**
     * Opens an entry, expects exactly that screen, then BACK must lead back to the main canvas.
     */
    static void openAndReturn(int index, javax.microedition.lcdui.Displayable screen) throws Exception {
        Emulator.openMenuItem(index);
        Emulator.waitForScreen(screen);
        Emulator.key(Emulator.BACK);
        Emulator.waitForScreen(main);
    }

    @Test
    public void pairModeStepsByTwoParksOnTheBottomBannerThenWraps() {
        MatchListScreen list = midlet.matchList;
        // With currentSection 1 the list works on pairs of lines, a numbered heading and its
        // teams, so six strings make pairs starting at 0, 2 and 4.
        UiConstants.currentSection = 1;
        list.setItems(new String[] {"1) a", "A vs B", "2) b", "C vs D", "3) c", "E vs F"}, 40, 280, 240, 320);
        // -2 and -1 are the DOWN and UP codes, passed straight to handleKey. DOWN goes 0, 2, 4,
        // parks on the bottom banner, then wraps to 0; UP from 0 goes back through the banner to
        // 4.
        list.handleKey(-2);
        list.handleKey(-2);
        assertEquals(4, list.selectedItem);
        list.handleKey(-2);
        assertTrue(AdEngine.isBottomReady());
        list.handleKey(-2);
        assertEquals(0, list.selectedItem);
        assertFalse(AdEngine.isBottomReady());
        list.handleKey(-1);
        assertTrue(AdEngine.isBottomReady());
        list.handleKey(-1);
        assertEquals(4, list.selectedItem);
    }

    @Test
    public void aLongListsThumbStartsAtTheTopOfItsTrack() {
        MatchListScreen list = midlet.matchList;
        UiConstants.currentSection = 2;
        String[] items = new String[30];
        Arrays.fill(items, "Pune");
        list.setItems(items, 40, 280, 240, 320);
        Image image = Image.createImage(240, 320);
        list.drawList(image.getGraphics());
        int[] pixel = new int[1];
        // Pixel 238, 41 lies by the right edge just below row 40; with alpha masked off it must be
        // the thumb's colour, so the thumb starts at the top of its track.
        image.getRGB(pixel, 0, 1, 238, 41, 1, 1);
        assertEquals(0x7D7D7D, pixel[0] & 0xFFFFFF);
    }

    @Test
    public void aSelectedItemWiderThanTheScreenScrollsUntilANarrowOneIsSelected() throws Exception {
        final MatchListScreen list = midlet.matchList;
        UiConstants.currentSection = 2;
        list.setItems(new String[] {"Rajiv Gandhi International Cricket Stadium, Hyderabad, India", "Pune", "Jaipur"}, 40, 280, 240, 320);
        Graphics g = Image.createImage(240, 320).getGraphics();
        list.drawList(g);
        // Drawing a selected item wider than the screen starts the private marquee timer.
        assertNotNull(Emulator.field(list, "timer"));
        Emulator.waitFor("the marquee to move", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return ((Integer) Emulator.field(list, "marqueeOffset")).intValue() > 2;
            }
        });
        // Moving to the narrow Pune and redrawing must stop the timer and clear the field.
        list.handleKey(-2);
        list.drawList(g);
        assertNull(Emulator.field(list, "timer"));
    }
}
