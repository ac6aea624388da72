/*
 * Static front over one EngineCore kept in a static field. The constructor creates that engine,
 * and every static method reaches it, so the constructor must run before any other call, or they
 * throw NullPointerException. Most queries first check Session.adsDisabled or
 * EngineCore.isSdkReady. When ads are off they return false or skip the call. Banner size getters
 * fall back to EngineCore's default images until a banner is loaded. It also drives the
 * leave-or-sign-in flow through openHelpOrExit, navigateAway and getHomeScreen.
 */
package unnamed;

import app.StartMidlet;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public final class AdEngine {
    protected Displayable display;
    /**
     * Shared by all static methods; each new AdEngine replaces it with a fresh EngineCore.
     */
    protected static EngineCore engine;
    protected static StartMidlet midlet;
    /**
     * Makes screenManager.start run only on the first showScreen call.
     */
    private static boolean firstShow = true;

    public AdEngine(StartMidlet midlet, Displayable display) {
        AdEngine.midlet = midlet;
        this.display = display;
        engine = new EngineCore(this);
    }

    protected static void resetMidlet() {
        midlet.mainCanvas.startLoader();
    }

    public static final void showScreen(Displayable displayable) {
        // Order: show the screen, zero Hub.screenState, reset the manager's state, then start the
        // manager once.
        engine.screenManager.showScreen(displayable);
        Hub.screenState = 0;
        EngineCore.resetState(engine.screenManager);
        if (firstShow) {
            firstShow = false;
            engine.screenManager.start();
        }

    }

    public static final void positionBanner(int width, int height, int top, int bottom) {
        engine.positionBanner(width, height, top, bottom);
    }

    public static final void drawBanner(Graphics graphics) {
        if (!Session.adsDisabled) {
            engine.drawBanner(graphics);
        }

    }

    public static final void drawOverlay(Graphics graphics) {
        if (!Session.adsDisabled) {
            engine.drawOverlay(graphics);
        }

    }

    public static final void openTopAd() {
        engine.openTopAd();
    }

    public static final int getTopHeight() {
        // Falls back to the default top image's size while no top banner is loaded; the other size
        // getters work the same way.
        return engine.topBanner != null ? engine.topBanner.getHeight() : EngineCore.defaultTopBanner.getHeight();
    }

    public static final int getTopWidth() {
        return engine.topBanner != null ? engine.topBanner.getWidth() : EngineCore.defaultTopBanner.getWidth();
    }

    public static final int getBottomHeight() {
        return engine.bottomBanner != null ? engine.bottomBanner.getHeight() : EngineCore.defaultBottomBanner.getHeight();
    }

    public static final int getBottomWidth() {
        return engine.bottomBanner != null ? engine.bottomBanner.getWidth() : EngineCore.defaultBottomBanner.getWidth();
    }

    public static final void resizeTop(int width, int height) {
        // Only a loaded banner is replaced by a rescaled copy; the default images are never
        // resized.
        if (engine.topBanner != null) {
            engine.topBanner = EngineCore.scaleImage(engine.topBanner, width, height);
        }

    }

    public static final void resizeBottom(int width, int height) {
        if (engine.bottomBanner != null) {
            engine.bottomBanner = EngineCore.scaleImage(engine.bottomBanner, width, height);
        }

    }

    public static final void openBottomAd() {
        engine.openBottomAd();
    }

    public static final boolean isAdShowing() {
        if (!Session.adsDisabled) {
            // False when ads are disabled or the SDK is not ready; otherwise EngineCore's own
            // answer.
            return EngineCore.isSdkReady() ? EngineCore.isAdShowing() : false;
        } else {
            return false;
        }
    }

    public static final boolean isAdReady() {
        if (!Session.adsDisabled) {
            return EngineCore.isSdkReady() ? EngineCore.isAdReady() : false;
        } else {
            return false;
        }
    }

    public static final boolean isAdsEnabled() {
        if (Session.adsDisabled) {
            return false;
        } else {
            return EngineCore.isSdkReady();
        }
    }

    public static final void setTopVisible(boolean visible) {
        // When the SDK is not ready the banner is forced hidden whatever value is passed.
        if (EngineCore.isSdkReady()) {
            engine.setTopVisible(visible);
        } else {
            engine.setTopVisible(false);
        }

    }

    public static final void setBottomVisible(boolean visible) {
        if (EngineCore.isSdkReady()) {
            engine.setBottomVisible(visible);
        } else {
            engine.setBottomVisible(false);
        }
    }

    public static final boolean isTopReady() {
        return EngineCore.isSdkReady() ? engine.isTopReady() : false;
    }

    public static final boolean isBottomReady() {
        return EngineCore.isSdkReady() ? engine.isBottomReady() : false;
    }

    public static final int getIntervalSeconds() {
        try {
            int seconds;
            // Parses intervalText: "45" gives 45, "0" gives 30, and text that fails to parse (null
            // included) gives 30 after printing the stack trace.
            if ((seconds = Integer.parseInt(engine.intervalText)) == 0) {
                seconds = 30;
            }

            return seconds;
        } catch (Exception e) {
            e.printStackTrace();
            return 30;
        }
    }

    public static final void refreshAds() {
        if (!Session.adsDisabled) {
            engine.refreshAds();
        }

    }

    public static final void removeAds() {
        engine.removeAds();
    }

    public static final void onPause() {
        engine.onPause();
    }

    public static final void onResume() {
        engine.onResume();
    }

    public static void onExit() {
        engine.onExit();
    }

    public static final boolean hasFreeApps() {
        return engine.hasFreeApps();
    }

    public static final boolean isAvailable() {
        if (!Session.adsDisabled) {
            return engine.isAvailable();
        } else {
            return false;
        }
    }

    public static final String getAdText() {
        return engine.getAdText();
    }

    public static final void openHelpOrExit() {
        // Three cases: no invoke target and no session shows startScreen; a target and no session
        // starts InvokeTask on a new thread, then navigates away; a ready session only navigates
        // away.
        EngineCore.pendingExit = true;
        // startScreen.isSessionReady may be called twice here, and each call is a fresh check.
        if (engine.invokeTarget.getTarget() == null && !engine.startScreen.isSessionReady()) {
            midlet.display.setCurrent(engine.startScreen);
        } else if (engine.invokeTarget.getTarget() != null && !engine.startScreen.isSessionReady()) {
            String target = engine.invokeTarget.getTarget();

            try {
                (new Thread(new InvokeTask(target))).start();
            } catch (Exception e) {
                System.out.println("Tinvokeapp: Exception Found = " + e);
                e.printStackTrace();
            }

            navigateAway();
        } else {
            navigateAway();
        }
    }

    /**
     * Net result: if the engine is ready for launch, only finishStartup runs. Otherwise, ads off
     * shows the startup screen, and ads on shows the launch screen when loginState is 0 or the
     * session flag is unset.
     */
    static final void navigateAway() {
        EngineCore.pendingExit = true;
        boolean ready;
        if (!(ready = engine.isReadyForLaunch())) {
            if (!ready) {
                if (!isAdsEnabled()) {
                    if (!isAdsEnabled()) {
                        engine.showStartupScreen();
                    } else {
                        engine.showLaunchScreen();
                    }
                } else if (Session.loginState == 0) {
                    engine.showLaunchScreen();
                } else if (!engine.hasSessionFlag()) {
                    engine.showLaunchScreen();
                }
            } else {
                engine.showLaunchScreen();
            }
        }

        // Runs on every path, whichever screen was shown.
        EngineCore.finishStartup();
    }

    public static final Displayable getHomeScreen() {
        try {
            // Clears the pending exit and sets State.mode to 1 before activating the home screen.
            EngineCore.pendingExit = false;
            State.mode = 1;
            engine.homeScreen.activate();
            return engine.homeScreen;
        } catch (Exception e) {
            // If activation throws, the engine is shut down but the same home screen is still
            // returned.
            EngineCore.shutdown();
            return engine.homeScreen;
        }
    }

    public static final Displayable getExitScreen() {
        return engine.exitScreen;
    }

    public static final void openFreeApps() {
        showScreen(getHomeScreen());
    }

    protected static final boolean hasEngine() {
        return engine.hasSessionFlag();
    }
}
