/*
 * Runs the full-screen main menu. The constructor builds each sub-screen it holds, createMainMenu
 * picks one of four item lists from AdEngine checks, and paint draws the menu, an optional
 * scrolling status ticker and, with ads on, the banners. Pointer and key events pass the selected
 * index to handleMenuSelection, which maps it to a screen using flags that createMainMenu stores
 * along with menuItems, so createMainMenu must run before any selection. A one-second PollTask
 * timer runs only while the canvas is shown with ads on, and a 200 ms RefreshTask timer starts on
 * first show.
 */
package app;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import unnamed.AdEngine;

public final class MainCanvas extends Canvas {

    static {
        String[] landscapeNotice = {" The application does ", "not support Landscape mode.", "Please shift your device", " to portrait mode."};
    }

    /**
     * Turns the stored schedule record read in showSchedule into the text that is then split into
     * matches on "!".
     */
    private StatusParser statusParser;
    /**
     * Non-null only between showNotify and hideNotify with ads on; startClock creates it only
     * while it is null, so this field holds at most one PollTask at a time.
     */
    private Timer clockTimer;
    /**
     * Created on the first showNotify and never cleared in this class, so the 200 ms RefreshTask
     * is scheduled once per canvas.
     */
    private Timer animTimer;

    /**
     * Set by updateTicker; paint draws the ticker bar only while this is true.
     */
    private boolean showTicker = false;
    /**
     * Counts tick calls since the last background sync; tick sets it back to 0 after starting the
     * loader.
     */
    private int idleTicks = 0;
    /**
     * Counts onAnimationTick calls since the last ad refresh and is compared against
     * AdEngine.getIntervalSeconds.
     */
    private int repaintCount = 0;

    public static Font plainFont;
    public static Font boldFont;
    private int screenWidth;
    /**
     * Pixels the ticker text has moved left; tick adds one per call, and paint sets it back to 0
     * once wide text has scrolled fully off the left edge.
     */
    private int scrollOffset = 0;

    /**
     * The splash canvas passed to the constructor; its midlet field gives the display, storage,
     * fetcher, match list and countdown used throughout this class.
     */
    public SplashCanvas midlet;
    public HelpCanvas textView;
    public ScheduleTabsCanvas scheduleScreen;
    private TeamFlagScreen teamsScreen;
    public VenueCanvas venueScreen;
    private RefreshCanvas refreshScreen;
    private HistoryCanvas historyScreen;

    /**
     * Menu model drawn by paint; a selectedItem of -1 means nothing is chosen, and
     * handleMenuSelection maps that index to no action.
     */
    public MenuList menu;

    /**
     * True when the current menu has FreeApps at index 6, which moves every later item up by one
     * index.
     */
    private boolean freeAppsEnabled;
    /**
     * True when the current menu has RemoveAds just before About, which moves About, Help and Exit
     * up by one index.
     */
    private boolean removeAdsEnabled;

    /**
     * Labels last passed to menu.setItems; handleMenuSelection reads its length, so it must be set
     * before the first selection arrives.
     */
    private String[] menuItems;

    /**
     * The null guard stops repeated calls, such as one on every showNotify, from stacking timers;
     * the first PollTask run is immediate and later runs follow every 1000 ms.
     */
    public final void startClock() {
        if (clockTimer == null) {
            clockTimer = new Timer();
            clockTimer.schedule(new PollTask(this), 0L, 1000L);
        }
    }

    /**
     * Back from the help text: with ads nothing in the menu is selected, so the top banner keeps
     * the focus; without ads the first item is.
     */
    public final void resetState() {
        if (AdEngine.isAdsEnabled()) {
            menu.selectedItem = -1;
        } else {
            menu.selectedItem = 0;
        }
    }

    /**
     * The RefreshTask is scheduled at a 200 ms period the first time the canvas is shown. hideNotify
     * stops only the clock timer and leaves animTimer and its task running.
     */
    public final void showNotify() {
        // The clock is tied to ads being on, so without ads showNotify starts only the animation
        // timer.
        if (AdEngine.isAdsEnabled()) {
            startClock();
        }
        if (animTimer == null) {
            animTimer = new Timer();
            animTimer.schedule(new RefreshTask(this), 0L, 200L);
        }
    }

    /**
     * A cancelled java.util.Timer cannot accept new tasks, so the field is cleared to let the next
     * showNotify build a fresh one through startClock.
     */
    public final void hideNotify() {
        if (AdEngine.isAdsEnabled()) {
            if (clockTimer != null) {
                clockTimer.cancel();
                clockTimer = null;
            }
        }
    }

    /**
     * Leaves menu, midlet and the screens null, so paint or any input handler on an instance built
     * this way throws NullPointerException.
     */
    public MainCanvas() {
    }

    /**
     * Screens built before this point cannot read plainFont or boldFont from their constructors,
     * because those are still unset until after the sub-screens are created.
     */
    public MainCanvas(SplashCanvas splash) {
        // Full-screen mode removes the title and softkey area, so getWidth and getHeight in paint
        // cover the whole display.
        setFullScreenMode(true);
        screenWidth = UiConstants.screenWidth;
        statusParser = new StatusParser();
        menu = new MenuList();
        midlet = splash;
        // statusParser, menu and midlet are already assigned at this point, so a sub-screen
        // constructor that reads them through this canvas sees them set.
        scheduleScreen = new ScheduleTabsCanvas(this);
        teamsScreen = new TeamFlagScreen(this);
        venueScreen = new VenueCanvas(this);
        // constructed for its side effects; the instance is not kept
        new ScoreCanvas(this);
        refreshScreen = new RefreshCanvas(this);
        historyScreen = new HistoryCanvas(this);
        plainFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        boldFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        // HelpCanvas is built after the font assignments, so its constructor can see non-null
        // fonts.
        textView = new HelpCanvas(this);
    }

    /**
     * Each call moves the ticker one pixel, counts toward the next background sync and then
     * requests a repaint.
     */
    public final void tick() {
        scrollOffset = scrollOffset + 1;
        idleTicks = idleTicks + 1;
        // The test follows the increment, so the loader starts on the 1501st call after a reset,
        // and the count then restarts at 0.
        if (idleTicks > 1500) {
            System.out.println("HHHHHH DDDDDDDDDDDDD JJJJJJJJJJJJJJ");
            startLoader();
            idleTicks = 0;
        }
        repaint();
    }

    /**
     * SyncTask runs on its own thread so the caller does not wait for it; the catch covers only
     * creating and starting the thread, not errors thrown inside SyncTask.
     */
    public final void startLoader() {
        try {
            SyncTask task = new SyncTask(this);
            Thread t = new Thread(task);
            t.start();
        } catch (Exception ex) {
            System.out.println(new StringBuffer().append("Exception Found in cityList ").append(ex).toString());
        }
    }

    public final void paint(Graphics g) {
        // A dark green fill covers the whole canvas before the menu is drawn over it, so nothing
        // from the previous frame remains.
        g.setColor(0x21, 0x42, 0x00);
        g.fillRect(0, 0, getWidth(), getHeight());
        menu.drawList(g);
        // Whatever clip drawList leaves behind is replaced by the full canvas, so the ticker and
        // banners can draw anywhere.
        g.setClip(0, 0, getWidth(), getHeight());
        if (showTicker) {
            // The ticker text is read again from the countdown on each paint, so it can change
            // between updateTicker calls.
            UiConstants.tickerText = midlet.midlet.countdown.remainingText();
            g.setColor(0x99FF);
            if (AdEngine.isAdsEnabled()) {
                // With ads on, the bar sits 35 pixels above the bottom: with a screen height of
                // 320 and a font height of 16, it spans y 269 to 287, and the text top is 269 +
                // 16/4 = 273.
                g.fillRect(0, UiConstants.screenHeight - 35 - UiConstants.smallFont.getHeight(), UiConstants.screenWidth, UiConstants.smallFont.getHeight() + 2);
                g.setColor(255, 255, 255);
                // Text at least as wide as the screen scrolls in from the right edge at x =
                // screenWidth - scrollOffset. It wraps once it has fully left on the left side
                // plus a 5-pixel gap. For example, on a 240-pixel screen with text 300 pixels
                // wide, the offset resets after it passes 545, and the text reappears at x = 240.
                // Narrower text is drawn fixed at x = 0.
                if (UiConstants.smallFont.stringWidth(UiConstants.tickerText) >= UiConstants.screenWidth) {
                    // Anchor 20 is Graphics.TOP | Graphics.LEFT (16 + 4), so x and y give the
                    // top-left corner of the text.
                    g.drawString(UiConstants.tickerText, UiConstants.screenWidth - scrollOffset, UiConstants.screenHeight - 35 - UiConstants.smallFont.getHeight() + UiConstants.smallFont.getHeight() / 4, 20);
                    if (UiConstants.screenWidth - scrollOffset < -(5 + UiConstants.smallFont.stringWidth(UiConstants.tickerText))) {
                        scrollOffset = 0;
                    }
                } else {
                    g.drawString(UiConstants.tickerText, 0, UiConstants.screenHeight - 35 - UiConstants.smallFont.getHeight() + UiConstants.smallFont.getHeight() / 4, 20);
                }
            } else {
                // Without ads, the bar sits 2 pixels above the bottom: with a height of 320 and a
                // font height of 16, it starts at y 302 and ends at 320.
                g.fillRect(0, UiConstants.screenHeight - 2 - UiConstants.smallFont.getHeight(), UiConstants.screenWidth, UiConstants.smallFont.getHeight() + 2);
                g.setColor(255, 255, 255);
                // The same scrolling and wrap rule as in the ad layout, applied at the lower
                // position.
                if (UiConstants.smallFont.stringWidth(UiConstants.tickerText) >= UiConstants.screenWidth) {
                    g.drawString(UiConstants.tickerText, UiConstants.screenWidth - scrollOffset, UiConstants.screenHeight - 2 - UiConstants.smallFont.getHeight() + UiConstants.smallFont.getHeight() / 4, 20);
                    if (UiConstants.screenWidth - scrollOffset < -(5 + UiConstants.smallFont.stringWidth(UiConstants.tickerText))) {
                        scrollOffset = 0;
                    }
                } else {
                    g.drawString(UiConstants.tickerText, 0, UiConstants.screenHeight - 2 - UiConstants.smallFont.getHeight() + UiConstants.smallFont.getHeight() / 4, 20);
                }
            }
        }
        if (AdEngine.isAdsEnabled()) {
            // The banners are positioned for the current canvas size on every paint, so a size
            // change is picked up at the next repaint.
            AdEngine.positionBanner(getWidth(), getHeight(), 2, getHeight() - 2);
            // ads are limited to a height of 30 pixels
            if (AdEngine.getTopHeight() > 30) {
                AdEngine.resizeTop(AdEngine.getTopWidth(), 30);
            }
            // The top banner is clamped before it is drawn, while the bottom clamp comes after
            // drawBanner and before drawOverlay.
            AdEngine.drawBanner(g);
            if (AdEngine.getBottomHeight() > 30) {
                AdEngine.resizeBottom(AdEngine.getBottomWidth(), 30);
            }
            AdEngine.drawOverlay(g);
        }
    }

    /**
     * The pointer position is stored and the selection is cleared, so the release acts only if
     * selectedItem has become non-negative by then.
     */
    protected final void pointerPressed(int x, int y) {
        menu.setPointer(x, y);
        menu.selectedItem = -1;
        menu.pointerX = x;
        menu.pointerY = y;
        repaint();
    }

    /**
     * Only a release completes a tap; a release with no selected item just repaints.
     */
    protected final void pointerReleased(int x, int y) {
        menu.pointerX = x;
        menu.pointerY = y;
        if (menu.selectedItem >= 0) {
            handleMenuSelection(menu.selectedItem);
        }
        repaint();
    }

    /**
     * A drag passes the latest coordinates to dragList and selects nothing here.
     */
    protected final void pointerDragged(int x, int y) {
        menu.pointerX = x;
        menu.pointerY = y;
        menu.dragList(x, y);
        repaint();
    }

    /**
     * menu.handleKey runs first, so navigation keys move the selection before a select key is
     * evaluated against it.
     */
    public final void keyPressed(int key) {
        menu.handleKey(key);
        // 53 is Canvas.KEY_NUM5, and both codes act as the select key.
        if ((key == -5) || (key == 53)) {
            // With ads on, a ready top ad takes the select key ahead of a ready bottom ad, and the
            // menu item opens only when neither is ready; either ad case then shows the top banner
            // and hides the bottom one.
            if (AdEngine.isAdsEnabled()) {
                if (AdEngine.isTopReady()) {
                    AdEngine.openTopAd();
                    AdEngine.setTopVisible(true);
                    AdEngine.setBottomVisible(false);
                } else if (AdEngine.isBottomReady()) {
                    AdEngine.openBottomAd();
                    AdEngine.setTopVisible(true);
                    AdEngine.setBottomVisible(false);
                } else {
                    handleMenuSelection(menu.selectedItem);
                }
            } else {
                handleMenuSelection(menu.selectedItem);
            }
        }
        repaint();
    }

    /**
     * The list comes from hasFreeApps and isAvailable: 9 items with neither, 10 with FreeApps or
     * RemoveAds alone, and 11 with both. The ads-on and ads-off halves give the same items and
     * flags, except for the padding of one RemoveAds label, so handleMenuSelection's index mapping
     * stays in step with the labels in every case.
     */
    public final void createMainMenu() {
        System.out.println("....................Create Main Menu get Called.......................");
        try {
            // If loading the icons throws, the catch skips the whole list choice and leaves
            // menuItems and both flags as they were: null and false on a first call.
            ImageLoader.loadMenuIcons();
            if (AdEngine.isAdsEnabled()) {
                if (!AdEngine.hasFreeApps()) {
                    if (AdEngine.isAvailable()) {
                        freeAppsEnabled = false;
                        removeAdsEnabled = true;
                        System.out.println("111111111111111111111");
                        String[] items = {"Match", "Teams", "Venue", "Refresh", "History", "Prediction", " RemoveAds", "About", "Help", "Exit"};
                        System.out.println("OK---- 1--------------");
                        menuItems = items;
                        menu.setItems("", menuItems);
                    } else if (!AdEngine.isAvailable()) {
                        freeAppsEnabled = false;
                        removeAdsEnabled = false;
                        System.out.println("2222222222222222222222");
                        String[] items = {"Match", "Teams", "Venue", "Refresh", "History", "Prediction", "About", "Help", "Exit"};
                        System.out.println("OK--- 2--------------");
                        menuItems = items;
                        menu.setItems("", menuItems);
                    }
                } else if (AdEngine.hasFreeApps()) {
                    if (AdEngine.isAvailable()) {
                        freeAppsEnabled = true;
                        removeAdsEnabled = true;
                        System.out.println("3333333333333333333333333333333");
                        String[] items = {"Match", "Teams", "Venue", "Refresh", "History", "Prediction", "FreeApps", " RemoveAds", "About", "Help", "Exit"};
                        System.out.println("OK--- 3--------------");
                        menuItems = items;
                        menu.setItems("", menuItems);
                    } else if (!AdEngine.isAvailable()) {
                        freeAppsEnabled = true;
                        removeAdsEnabled = false;
                        System.out.println("444444444444444444444444");
                        String[] items = {"Match", "Teams", "Venue", "Refresh", "History", "Prediction", "FreeApps", "About", "Help", "Exit"};
                        System.out.println("OK--- 4--------------");
                        menuItems = items;
                        menu.setItems("", menuItems);
                    }
                }
            } else if (!AdEngine.isAdsEnabled()) {
                if (!AdEngine.hasFreeApps()) {
                    if (AdEngine.isAvailable()) {
                        freeAppsEnabled = false;
                        removeAdsEnabled = true;
                        System.out.println("555555555555555555555555");
                        String[] items = {"Match", "Teams", "Venue", "Refresh", "History", "Prediction", " RemoveAds", "About", "Help", "Exit"};
                        System.out.println("OK---- 1--------------");
                        menuItems = items;
                        menu.setItems("", menuItems);
                    } else if (!AdEngine.isAvailable()) {
                        freeAppsEnabled = false;
                        removeAdsEnabled = false;
                        System.out.println("666666666666666666666666");
                        String[] items = {"Match", "Teams", "Venue", "Refresh", "History", "Prediction", "About", "Help", "Exit"};
                        System.out.println("OK--- 2--------------");
                        menuItems = items;
                        menu.setItems("", menuItems);
                    }
                } else if (AdEngine.hasFreeApps()) {
                    if (AdEngine.isAvailable()) {
                        freeAppsEnabled = true;
                        removeAdsEnabled = true;
                        System.out.println("77777777777777777777");
                        String[] items = {"Match", "Teams", "Venue", "Refresh", "History", "Prediction", "FreeApps", "   RemoveAds", "About", "Help", "Exit"};
                        System.out.println("OK--- 3--------------");
                        menuItems = items;
                        menu.setItems("", menuItems);
                    } else if (!AdEngine.isAvailable()) {
                        freeAppsEnabled = true;
                        removeAdsEnabled = false;
                        System.out.println("888888888888888888888");
                        String[] items = {"Match", "Teams", "Venue", "Refresh", "History", "Prediction", "FreeApps", "About", "Help", "Exit"};
                        menuItems = items;
                        menu.setItems("", menuItems);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("..............Error in CreateMenu....................");
        }
        // This runs even after a failure in the try block and resets the selection the same way
        // resetState does.
        if (AdEngine.isAdsEnabled()) {
            // If an ad is already showing, the top banner is made visible and the bottom one
            // hidden before the menu takes input.
            if (AdEngine.isAdShowing()) {
                AdEngine.setTopVisible(true);
                AdEngine.setBottomVisible(false);
            }
            menu.selectedItem = -1;
        } else {
            menu.selectedItem = 0;
        }
    }

    public final void updateTicker() {
        // the ticker is only shown once the status differs from the initial text
        String news = midlet.midlet.countdown.remainingText();
        if (!news.equals("IPL Start")) {
            UiConstants.tickerText = midlet.midlet.countdown.remainingText();
            showTicker = true;
        } else {
            // Hiding the ticker only stops paint from drawing the bar; UiConstants.tickerText
            // keeps its last value.
            showTicker = false;
        }
    }

    /**
     * Indices 0 to 5 are fixed: Match, Teams, Venue, Refresh, History and Prediction. With neither
     * flag, 6 is About, 7 Help and 8 Exit. With one flag, 6 is FreeApps or RemoveAds and the rest
     * move to 7 to 9. With both flags, 6 is FreeApps, 7 RemoveAds, 8 About, 9 Help and 10 Exit.
     * Any other index, including -1, matches no branch.
     */
    private void handleMenuSelection(int selection) {
        // Moves the stored pointer x to a negative position, off the canvas, before leaving the
        // menu.
        menu.pointerX = -10;
        // Both banners are hidden before dispatch; showRefresh and showHelp then turn the top one
        // back on, and showHistory turns on the bottom one.
        if (selection >= 0 && selection <= menuItems.length) {
            if (AdEngine.isAdsEnabled()) {
                AdEngine.setTopVisible(false);
                AdEngine.setBottomVisible(false);
            }
        }
        // The ads-on and ads-off halves map indices identically and differ only in the message
        // they log.
        if (AdEngine.isAdsEnabled()) {
            if (!freeAppsEnabled) {
                if (removeAdsEnabled) {
                    System.out.println("...................Ok Keyy Pressed  1..........");
                    if (selection == 0) {
                        showSchedule();
                    } else if (selection == 1) {
                        showTeams();
                    } else if (selection == 2) {
                        showVenues();
                    } else if (selection == 3) {
                        showRefresh();
                    } else if (selection == 4) {
                        showHistory();
                    } else if (selection == 5) {
                        openVotingPage();
                    } else if (selection == 6) {
                        StartMidlet.removeAds();
                    } else if (selection == 7) {
                        midlet.midlet.showAbout();
                    } else if (selection == 8) {
                        showHelp();
                    } else if (selection == 9) {
                        // Exit opens AdEngine's exit screen, through AdEngine.showScreen when ads
                        // are on and otherwise directly through the display.
                        if (AdEngine.isAdsEnabled()) {
                            AdEngine.showScreen(AdEngine.getExitScreen());
                        } else {
                            midlet.midlet.display.setCurrent(AdEngine.getExitScreen());
                        }
                    }
                } else if (!removeAdsEnabled) {
                    System.out.println("...................Ok Keyy Pressed  2..........");
                    if (selection == 0) {
                        showSchedule();
                    } else if (selection == 1) {
                        showTeams();
                    } else if (selection == 2) {
                        showVenues();
                    } else if (selection == 3) {
                        showRefresh();
                    } else if (selection == 4) {
                        showHistory();
                    } else if (selection == 5) {
                        openVotingPage();
                    } else if (selection == 6) {
                        midlet.midlet.showAbout();
                    } else if (selection == 7) {
                        showHelp();
                    } else if (selection == 8) {
                        if (AdEngine.isAdsEnabled()) {
                            AdEngine.showScreen(AdEngine.getExitScreen());
                        } else {
                            midlet.midlet.display.setCurrent(AdEngine.getExitScreen());
                        }
                    }
                }
            } else if (freeAppsEnabled) {
                if (removeAdsEnabled) {
                    System.out.println("...................Ok Keyy Pressed  3..........");
                    if (selection == 0) {
                        showSchedule();
                    } else if (selection == 1) {
                        showTeams();
                    } else if (selection == 2) {
                        showVenues();
                    } else if (selection == 3) {
                        showRefresh();
                    } else if (selection == 4) {
                        showHistory();
                    } else if (selection == 5) {
                        openVotingPage();
                    } else if (selection == 6) {
                        AdEngine.openFreeApps();
                    } else if (selection == 7) {
                        StartMidlet.removeAds();
                    } else if (selection == 8) {
                        midlet.midlet.showAbout();
                    } else if (selection == 9) {
                        showHelp();
                    } else if (selection == 10) {
                        if (AdEngine.isAdsEnabled()) {
                            AdEngine.showScreen(AdEngine.getExitScreen());
                        } else {
                            midlet.midlet.display.setCurrent(AdEngine.getExitScreen());
                        }
                    }
                } else if (!removeAdsEnabled) {
                    System.out.println("...................Ok Keyy Pressed  4..........");
                    if (selection == 0) {
                        showSchedule();
                    } else if (selection == 1) {
                        showTeams();
                    } else if (selection == 2) {
                        showVenues();
                    } else if (selection == 3) {
                        showRefresh();
                    } else if (selection == 4) {
                        showHistory();
                    } else if (selection == 5) {
                        openVotingPage();
                    } else if (selection == 6) {
                        AdEngine.openFreeApps();
                    } else if (selection == 7) {
                        midlet.midlet.showAbout();
                    } else if (selection == 8) {
                        showHelp();
                    } else if (selection == 9) {
                        if (AdEngine.isAdsEnabled()) {
                            AdEngine.showScreen(AdEngine.getExitScreen());
                        } else {
                            midlet.midlet.display.setCurrent(AdEngine.getExitScreen());
                        }
                    }
                }
            }
        } else if (!AdEngine.isAdsEnabled()) {
            if (!freeAppsEnabled) {
                if (removeAdsEnabled) {
                    System.out.println("...................Ok Keyy Pressed  5..........");
                    if (selection == 0) {
                        showSchedule();
                    } else if (selection == 1) {
                        showTeams();
                    } else if (selection == 2) {
                        showVenues();
                    } else if (selection == 3) {
                        showRefresh();
                    } else if (selection == 4) {
                        showHistory();
                    } else if (selection == 5) {
                        openVotingPage();
                    } else if (selection == 6) {
                        StartMidlet.removeAds();
                    } else if (selection == 7) {
                        midlet.midlet.showAbout();
                    } else if (selection == 8) {
                        showHelp();
                    } else if (selection == 9) {
                        if (AdEngine.isAdsEnabled()) {
                            AdEngine.showScreen(AdEngine.getExitScreen());
                        } else {
                            midlet.midlet.display.setCurrent(AdEngine.getExitScreen());
                        }
                    }
                } else if (!removeAdsEnabled) {
                    System.out.println("...................Ok Keyy Pressed  6..........");
                    if (selection == 0) {
                        showSchedule();
                    } else if (selection == 1) {
                        showTeams();
                    } else if (selection == 2) {
                        showVenues();
                    } else if (selection == 3) {
                        showRefresh();
                    } else if (selection == 4) {
                        showHistory();
                    } else if (selection == 5) {
                        openVotingPage();
                    } else if (selection == 6) {
                        midlet.midlet.showAbout();
                    } else if (selection == 7) {
                        showHelp();
                    } else if (selection == 8) {
                        if (AdEngine.isAdsEnabled()) {
                            AdEngine.showScreen(AdEngine.getExitScreen());
                        } else {
                            midlet.midlet.display.setCurrent(AdEngine.getExitScreen());
                        }
                    }
                }
            } else if (freeAppsEnabled) {
                if (removeAdsEnabled) {
                    System.out.println("...................Ok Keyy Pressed  7..........");
                    if (selection == 0) {
                        showSchedule();
                    } else if (selection == 1) {
                        showTeams();
                    } else if (selection == 2) {
                        showVenues();
                    } else if (selection == 3) {
                        showRefresh();
                    } else if (selection == 4) {
                        showHistory();
                    } else if (selection == 5) {
                        openVotingPage();
                    } else if (selection == 6) {
                        AdEngine.openFreeApps();
                    } else if (selection == 7) {
                        StartMidlet.removeAds();
                    } else if (selection == 8) {
                        midlet.midlet.showAbout();
                    } else if (selection == 9) {
                        showHelp();
                    } else if (selection == 10) {
                        if (AdEngine.isAdsEnabled()) {
                            AdEngine.showScreen(AdEngine.getExitScreen());
                        } else {
                            midlet.midlet.display.setCurrent(AdEngine.getExitScreen());
                        }
                    }
                } else if (!removeAdsEnabled) {
                    System.out.println("...................Ok Keyy Pressed  8..........");
                    if (selection == 0) {
                        showSchedule();
                    } else if (selection == 1) {
                        showTeams();
                    } else if (selection == 2) {
                        showVenues();
                    } else if (selection == 3) {
                        showRefresh();
                    } else if (selection == 4) {
                        showHistory();
                    } else if (selection == 5) {
                        openVotingPage();
                    } else if (selection == 6) {
                        AdEngine.openFreeApps();
                    } else if (selection == 7) {
                        midlet.midlet.showAbout();
                    } else if (selection == 8) {
                        showHelp();
                    } else if (selection == 9) {
                        if (AdEngine.isAdsEnabled()) {
                            AdEngine.showScreen(AdEngine.getExitScreen());
                        } else {
                            midlet.midlet.display.setCurrent(AdEngine.getExitScreen());
                        }
                    }
                }
            }
        }
    }

    /**
     * The stored schedule is parsed and split into records on "!", and each record is split
     * into fields on "~". Every record must have at least seven fields (indices 0 to 6), or the
     * array access throws. The first field of the first record loses its leading character. Each
     * record produces two display lines, so 3 records give 6 lines.
     */
    private void showSchedule() {
        // The tab flag and section number are set before the list is filled; currentSection is 1
        // for the schedule and 2 for venues.
        scheduleScreen.scheduleTabSelected = true;
        UiConstants.currentSection = 1;
        String encoded = midlet.midlet.storage.readRecord();
        String raw = statusParser.parse(encoded);
        // The fetcher's split helper breaks the text into records here and breaks each record into
        // fields on "~" below.
        String[] matches = midlet.midlet.httpFetcher.split(raw, "!");
        // Two display lines per record; idx steps 0, 2, 4, so each pair of lines stays in record
        // order.
        String[] lines = new String[matches.length * 2];
        int idx = 0;
        for (int i = 0; i < matches.length; i++) {
            String[] fields = midlet.midlet.httpFetcher.split(matches[i], "~");
            if (i == 0) {
                // Worked example: a first record "x1~A~B~C~D~E~F" yields fields[0] "1", so its
                // lines are "1) D E F" and "A B C".
                fields[0] = fields[0].substring(1);
            }
            lines[idx] = new StringBuffer().append(fields[0]).append(") ").append(fields[4]).append(" ").append(fields[5]).append(" ").append(fields[6]).toString();
            lines[idx + 1] = new StringBuffer().append(fields[1]).append(" ").append(fields[2]).append(" ").append(fields[3]).toString();
            idx = idx + 2;
        }
        if (AdEngine.isAdsEnabled()) {
            // With ads, the list bottom leaves 28 + back-button height + 4 pixels: a screen height
            // of 320 with a 20-pixel button ends it at 268, and without ads it ends at 320 - 26 =
            // 294.
            midlet.midlet.matchList.setItems(lines, scheduleScreen.contentTop + 5, UiConstants.screenHeight - (28 + ImageLoader.backButtonSelect.getHeight() + 4), UiConstants.screenWidth, UiConstants.screenHeight);
        } else {
            midlet.midlet.matchList.setItems(lines, scheduleScreen.contentTop + 5, UiConstants.screenHeight - (ImageLoader.backButtonSelect.getHeight() + 6), UiConstants.screenWidth, UiConstants.screenHeight);
        }
        midlet.midlet.display.setCurrent(scheduleScreen);
    }

    /**
     * showingGrid is set before the teams screen becomes current, so it is already in place for
     * that screen's first paint.
     */
    private void showTeams() {
        teamsScreen.showingGrid = true;
        midlet.midlet.display.setCurrent(teamsScreen);
    }

    private void showVenues() {
        venueScreen.showingList = true;
        UiConstants.currentSection = 2;
        if (AdEngine.isAdsEnabled()) {
            // With ads, the list bottom subtracts the top banner's current height, so a taller
            // banner shortens the venue list; without ads, the 6-pixel margin matches the schedule
            // list.
            midlet.midlet.matchList.setItems(UiConstants.stadiumNames, venueScreen.contentTop + 5, UiConstants.screenHeight - (AdEngine.getTopHeight() + 3 + ImageLoader.backButtonSelect.getHeight() + 2), UiConstants.screenWidth, UiConstants.screenHeight);
        } else {
            midlet.midlet.matchList.setItems(UiConstants.stadiumNames, venueScreen.contentTop + 5, UiConstants.screenHeight - (ImageLoader.backButtonSelect.getHeight() + 6), UiConstants.screenWidth, UiConstants.screenHeight);
        }
        midlet.midlet.display.setCurrent(venueScreen);
    }

    /**
     * Opens a fixed web page through the midlet's openUrl; nothing on this canvas changes.
     */
    private void openVotingPage() {
        midlet.midlet.openUrl("http://voting.example/SuperSports/Ipl/Voting.aspx");
    }

    private void showRefresh() {
        // The loading flag and timer are set before the fetch thread starts, so they are in place
        // however quickly the fetch finishes.
        refreshScreen.loading = true;
        refreshScreen.startTimer();
        try {
            FetchRunnable fetcher = new FetchRunnable(refreshScreen);
            Thread t = new Thread(fetcher);
            // The display switches only after the thread has started, so the fetch may already be
            // running when the refresh screen appears.
            t.start();
        } catch (Exception ex) {
            System.out.println(new StringBuffer().append("Exception Found in cityList ").append(ex).toString());
        }
        midlet.midlet.display.setCurrent(refreshScreen);
        if (AdEngine.isAdsEnabled()) {
            AdEngine.setTopVisible(true);
            AdEngine.setBottomVisible(false);
        }
    }

    private void showHistory() {
        historyScreen.historyVisible = true;
        // The history is a fixed string, laid out by HelpPage at the canvas width within the
        // screen height minus the back button and historyScreen.listTop.
        String helpContent = "T-20 Championship 2008    > -   Apr-June 2008   > -   Venue – India   > -     > -   Semi finals –   > -   1.  Delhi Dare Evils v Rajasthani Royul: Rajasthani Royul won by 105 runs. Played in Mumbai.   > -   Man of the match – Shane Watson.   > -   2. Chnnai Supreme Kings v Kings X Panjabi: Chnnai Supreme Kings won by 9 wickets. Played in Mumbai.  > -   Man of the Match – Makhaya Ntini.   > -     > -   Final –  > -   Chnnai Supreme Kings v Rajasthani Royul: Rajasthani Royul won by 3 wickets. Played in Mumbai.  > -   Man of the Match – Yusuf Pathan.  > -   Man of the Series – Shane Watson, Rajasthani Royul.  > -   Top scorer -  SE Marsh: 616 Runs, Kings X Panjabi.   > -   Highest Wickets Taker – Sohail Tanvir – 22 Wickets, Rajasthani Royul.  > -     > -     > -   T-20 Championship 2009 -  > -   Apr-May 2009  > -   Venue – South Africa  > -     > -   Semi Finals -   > -   1. Delhi Dare Evils v Decan Changers: Decan Changers won by 6 wickets. Played in Centurion.  > -   Man of the Match – Adam Gilchrist  > -   2. Chnnai Supreme Kings v Royul Challenge Banglore: Royul Challenge Banglore won by 6 wickets. Played in Johannesberg.  > -   Man of the Match – Manish Pandey  > -     > -   Final -  > -   Decan Changers v Royul Challenge Banglore : Decan Changers won by 6 runs. Played in Johannesberg.  > -   Man of the Match – Anil Kumble  > -   Man of the Series – Adam Gilchrist, Decan Changers  > -   Top Scorer – Matthew Hayden: 572 Runs, Chnnai Supreme Kings.  > -   Highest Wickets taker – R.P. Singh: 23 Wickets, Decan Changers.  > -     > -     > -   T-20 Championship 2010 -   > -   Mar-Apr 2010  > -   Venue – India  > -     > -   Semi Finals -  > -   1. Mumbaia Indians v Royul Challenge Banglore: Mumbaia Indians won by 35 runs. Played in Navi Mumbai.  > -   Man of the Match – Kieron Pollard  > -   2. Chnnai Supreme Kings v Decan Changers: Chnnai Supreme Kings won by 38 runs. Played in Navi Mumbai.  > -   Man of the Match – Doug Bollinger  > -     > -   Third place Playoff -   > -   Decan Changers v Royul Challenge Banglore: Royul Challenge Banglore won by 9 wickets. Played in Navi Mumbai.  > -   Man of the Match – Anil Kumble  > -     > -   Final -  > -   Mumbaia Indians v Chnnai Supreme Kings: Chnnai Supreme Kings won by 22 runs. Played in Navi Mumbai.  > -   Man of the Match – Suresh Raina  > -   Man of the Series – Sachin Tendulkar, Mumbaia Indians  > -   Top scorer – Sachin Tendulkar: 618 Runs, Mumbaia Indians.  > -   Highest Wickets Taker – Pragyan Ojha: 21 Wickets, Decan Changers.  > -     > -     > -   T-20 Championship 2011 -   > -   Apr-May 2011  > -   Venue – India  > -     > -   Qualifier 1 -  > -   Royul Challenge Banglore v Chnnai Supreme Kings: Chnnai Supreme Kings won by 6 wickets. Played in Mumbai.  > -   Man of the Match – Suresh Raina  > -     > -   Eliminator -  > -   Kalkata Keight Roders v Mumbaia Indians: Mumbaia Indians won by 4 wickets. Played in Mumbai.  > -   Man of the Match – Munaf Patel  > -     > -   Qualifier 2 -   > -   Royul Challenge Banglore v Mumbaia Indians: Royul Challenge Banglore won by 43 runs. Played in Chennai.  > -   Man of the Match – Chris Gayle  > -     > -   Final -  > -   Chnnai Supreme Kings v Royul Challenge Banglore: Chnnai Supreme Kings won by 58 runs.  > -   Played in Chennai.  > -   Man of the Match – Murali Vijay.  > -   Man of the Series – Chris Gayle, Royul Challenge Banglore.  > -   Top Scorer – Chris Gayle: 608 Runs, Royul Challenge Banglore  > -   Highest Wickets Taker – Lasith Malinga: 28 Wickets, Mumbaia Indians.  > -     > -   ";
        if (helpContent.length() > 1) {
            if (AdEngine.isAdsEnabled()) {
                // The page is stored on textView, the help canvas, even though historyScreen is
                // the screen made current below.
                textView.helpView = new HelpPage(helpContent, getWidth(), UiConstants.screenHeight - ImageLoader.backButton.getHeight() - historyScreen.listTop, (byte) 0);
            } else {
                textView.helpView = new HelpPage(helpContent, getWidth(), UiConstants.screenHeight - ImageLoader.backButton.getHeight() - historyScreen.listTop, (byte) 0);
            }
        } else {
            textView.helpView = new HelpPage("No Help file found", getWidth(), getHeight() - ImageLoader.backButton.getHeight(), (byte) 0);
        }
        // History shows the bottom banner, whereas refresh and help show the top one.
        if (AdEngine.isAdsEnabled()) {
            AdEngine.setTopVisible(false);
            AdEngine.setBottomVisible(true);
        }
        midlet.midlet.display.setCurrent(historyScreen);
    }

    private void showHelp() {
        // HelpPage's static scroll offset and thumb and HelpCanvas's pointer x are reset before
        // the new text is set, so help opens at the top with the pointer off the canvas at x -100.
        HelpCanvas.pointerX = -100;
        HelpPage.scrollOffset = 0;
        HelpPage.thumbY = 0;
        textView.setHelpText("A complete application to keep you updated with Champions T20 League.   > -   Matches – You can see the complete schedule of T20. It includes Date, Time, and Venue of the matches.   > -   Teams – A brief detail of all the participating teams. You can read about a team by selecting the Team Flag icon.   > -   Venue – A brief description about the stadiums which will hold matches for T20 League.   > -   History – Read history of all previous seasons of T20.   > -  Round Policy – How the Cricket extravaganza will progress? How teams will be selected from league matches? Who will play semifinals and final? Read complete Round Policy of T20.     > -  Winner Prediction – Predict winner of the ongoing T20 matches.    > -  You can also update yourself by the continuous ticker at the bottom of the screen. It will show current status of the match.    > -  Note : - This application require GPRS connection to work properly      > -    > -  ");
        if (AdEngine.isAdsEnabled()) {
            AdEngine.setTopVisible(true);
            AdEngine.setBottomVisible(false);
        }
        // Help is shown through midlet.showScreen, while the other screens go straight through
        // display.setCurrent.
        midlet.midlet.showScreen(textView);
    }

    public final void onAnimationTick() {
        // Each call counts toward the ad refresh: with an interval of 5, ads refresh on the 5th
        // call and the count restarts at 0.
        repaintCount = repaintCount + 1;
        // ads are refreshed after a number of ticks given by the ad engine
        if (AdEngine.isAdsEnabled() && repaintCount >= AdEngine.getIntervalSeconds()) {
            AdEngine.refreshAds();
            repaintCount = 0;
        }
        repaint();
        // serviceRepaints blocks until the requested paint has finished, so this frame is drawn
        // before the method returns.
        serviceRepaints();
    }
}
