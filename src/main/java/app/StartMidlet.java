/*
 * MIDlet entry point. The constructor builds the helper objects, loads the splash images and
 * creates the splash canvas, whose timer starts at once. startApp then builds the main canvas,
 * runs the optional schedule download, sets up AdEngine and shows the splash. The remaining
 * methods are screen, alert and exit helpers that other classes call.
 */
package app;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import unnamed.AdEngine;

public class StartMidlet extends MIDlet {

    public Display display;
    public Image logo;
    public Image uiImage;
    public MainCanvas mainCanvas;
    SettingsStore settings;
    MatchListScreen matchList;
    ScheduleStorage storage;
    HttpFetcher httpFetcher;
    Countdown countdown;
    private SplashCanvas host;

    public StartMidlet() {
        display = Display.getDisplay(this);
        httpFetcher = new HttpFetcher();
        storage = new ScheduleStorage();
        matchList = new MatchListScreen(this);
        countdown = new Countdown();
        settings = new SettingsStore();

        try {
            System.gc();
            // On a load failure the exception is printed, and the image that failed, plus any
            // after it, stays null.
            logo = Image.createImage("/logo.png");
            uiImage = Image.createImage("/Ui.png");
        } catch (Exception ex) {
            System.out.println("Exception in StartMid=" + ex);
        }
        host = new SplashCanvas(this);
    }

    public final void onExit() {
        AdEngine.onExit();
    }

    public static void onResume() {
        AdEngine.onResume();
    }

    public static void removeAds() {
        AdEngine.removeAds();
    }

    public final void showAbout() {
        Alert al = new Alert("About");
        // Reads the MIDlet-Name, MIDlet-Version and MIDlet-Vendor attributes from the descriptor
        // or manifest; a missing attribute prints as null.
        al.setString(getAppProperty("MIDlet-Name") + " " + getAppProperty("MIDlet-Version") + "\n" + getAppProperty("MIDlet-Vendor"));
        al.setTimeout(2000);
        showScreen(al);
    }

    public final void openUrl(String url) {
        try {
            System.out.println(url);
            // platformRequest returns true when the MIDlet must exit before the request can be
            // served, so only then is the app destroyed.
            if (!(this.platformRequest(url))) {
                return;
            }
            destroyApp(true);
        } catch (ConnectionNotFoundException ce) {
            // Every failure type shows the same two-second alert.
            Alert al = new Alert("Error Found...");
            al.setString("Please check your settings...");
            al.setTimeout(2000);
            showScreen(al);
            return;
        } catch (SecurityException se) {
            Alert al = new Alert("Error Found...");
            al.setString("Please check your settings...");
            al.setTimeout(2000);
            showScreen(al);
            return;
        } catch (Exception ex) {
            Alert al = new Alert("Error Found...");
            al.setString("Please check your settings...");
            al.setTimeout(2000);
            showScreen(al);
            return;
        }
    }

    public final void showScreen(Displayable dis) {
        display.setCurrent(dis);
    }

    public final void switchScreen(Displayable next) {
        display.setCurrent(next);
    }

    /**
     * Order matters here: mainCanvas must exist before the ad engine is given it, and before
     * SplashCanvas reaches its fifth frame and calls createMainMenu.
     */
    public void startApp() {
        mainCanvas = new MainCanvas(host);
        mainCanvas.startLoader();
        settings.loadSetting();
        if (SettingsStore.settingEnabled) {
            String content;
            // A successful fetch saves false and a failed one saves true. The content, null on
            // failure, is stored either way.
            if ((content = httpFetcher.fetch("http://scms.example/SuperSports/ipl/IplSchedule.aspx?yy=1111&mm=11&dd=11&hh=11&min=45&sec=59")) != null) {
                settings.saveSetting(false);
            } else {
                settings.saveSetting(true);
            }
            storage.saveRecord(content);
        }
        if (AdEngine.isAdsEnabled()) {
            // AdEngine is constructed with this MIDlet and mainCanvas before its static calls are
            // used, and the banner is placed for a 240 by 320 screen.
            new AdEngine(this, mainCanvas);
            AdEngine.positionBanner(240, 320, 0, 300);
            AdEngine.refreshAds();
        }
        switchScreen(host);
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
        try {
            System.gc();
            // notifyDestroyed is called directly, so the destroyApp(true) call in openUrl ends the
            // MIDlet at once.
            notifyDestroyed();
        } catch (Exception e) {
            System.out.println("In Destroy=" + e);
        }
    }
}
