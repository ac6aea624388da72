package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import app.ImageLoader;

/**
 * Stand-in for the SDK's engine: no ad server, no account service, no billing. The banners are
 * blank images, opening one is only reported on the console, and a purchase is never paid.
 */
final class EngineCore {
    static Image defaultTopBanner = blankBanner();
    static Image defaultBottomBanner = blankBanner();
    static boolean pendingExit;

    Image topBanner;
    Image bottomBanner;
    String intervalText = "30";
    ScreenManager screenManager = new ScreenManager();
    InvokeTarget invokeTarget = new InvokeTarget();
    RegistrationCanvas startScreen;
    EngineScreen homeScreen = new EngineScreen("Free Apps", "No apps are offered here.", false);
    EngineScreen exitScreen = new EngineScreen("Exit", "Press OK to exit.", true);
    private AdEngine owner;
    private int width;
    private int top;
    private int bottom;
    private boolean topFocused;
    private boolean bottomFocused;

    EngineCore(AdEngine owner) {
        this.owner = owner;
        startScreen = new RegistrationCanvas(this);
    }

    private static Image blankBanner() {
        Image banner = Image.createImage(220, 28);
        Graphics g = banner.getGraphics();
        g.setColor(0xC0C0C0);
        g.fillRect(0, 0, 220, 28);
        return banner;
    }

    static boolean isSdkReady() {
        return defaultTopBanner != null && defaultBottomBanner != null;
    }

    static boolean isAdShowing() {
        return defaultTopBanner != null;
    }

    static boolean isAdReady() {
        return defaultBottomBanner != null;
    }

    static Image scaleImage(Image image, int width, int height) {
        return ImageLoader.scaleImage(image, width, height);
    }

    static void resetState(ScreenManager screenManager) {
    }

    static void finishStartup() {
    }

    static void shutdown() {
    }

    void positionBanner(int width, int height, int top, int bottom) {
        this.width = width;
        this.top = top;
        this.bottom = bottom;
    }

    void drawBanner(Graphics g) {
        draw(g, topBanner != null ? topBanner : defaultTopBanner, top, Graphics.TOP, topFocused);
    }

    void drawOverlay(Graphics g) {
        draw(g, bottomBanner != null ? bottomBanner : defaultBottomBanner, bottom, Graphics.BOTTOM, bottomFocused);
    }

    private void draw(Graphics g, Image banner, int y, int anchor, boolean focused) {
        g.drawImage(banner, width / 2, y, Graphics.HCENTER | anchor);
        if (focused) {
            g.setColor(255, 0, 0);
            int bannerTop = anchor == Graphics.TOP ? y : y - banner.getHeight();
            g.drawRect(width / 2 - banner.getWidth() / 2 - 1, bannerTop - 1, banner.getWidth() + 1, banner.getHeight() + 1);
        }
    }

    void openTopAd() {
        System.out.println("Stand-in SDK: top banner opened");
    }

    void openBottomAd() {
        System.out.println("Stand-in SDK: bottom banner opened");
    }

    void setTopVisible(boolean visible) {
        topFocused = visible;
    }

    void setBottomVisible(boolean visible) {
        bottomFocused = visible;
    }

    boolean isTopReady() {
        return topFocused;
    }

    boolean isBottomReady() {
        return bottomFocused;
    }

    void refreshAds() {
    }

    void onPause() {
    }

    void onResume() {
    }

    void onExit() {
        AdEngine.midlet.destroyApp(true);
    }

    boolean hasFreeApps() {
        return Session.freeAppsOffered;
    }

    boolean isAvailable() {
        return Session.removeAdsOffered;
    }

    String getAdText() {
        return "";
    }

    /** The billing stand-in: the purchase is never paid, so the ads stay on. */
    void removeAds() {
        Alert alert = new Alert("Remove Ads");
        alert.setString("Payment not completed. Ads stay on.");
        alert.setTimeout(2000);
        AdEngine.midlet.display.setCurrent(alert, owner.display);
    }

    boolean isReadyForLaunch() {
        return false;
    }

    void showStartupScreen() {
        AdEngine.midlet.display.setCurrent(owner.display);
    }

    void showLaunchScreen() {
        AdEngine.midlet.display.setCurrent(owner.display);
    }

    boolean hasSessionFlag() {
        return Session.sessionReady;
    }
}
