/*
 * Full-screen refresh screen that shows a "Refresh" header bar, an animated "Please wait..."
 * spinner while loading is true, and two centered result lines once a fetch has answered.
 * FetchRunnable calls fetchSchedule, which asks the midlet's httpFetcher for the schedule, stores
 * any real schedule through storage, saves a settings flag, clears loading and stops the repaint
 * timer. startTimer drives the spinner: each RepaintTask tick repaints, and each loading paint
 * advances frameIndex. Every input handler does nothing while loading. After loading ends, the
 * back key or the bottom-right back button returns the display to the parent, and keys move focus
 * between the AdEngine banners.
 */
package app;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdEngine;

public final class RefreshCanvas extends Canvas
{
    private MainCanvas parent;
    /**
     * Starts true, so paint shows the spinner and all input is ignored until fetchSchedule gets a
     * non-null response; a tap on the header band sets it again.
     */
    public boolean loading;
    /**
     * Ten frames loaded from /animation/1.png to /animation/10.png; paint cycles through them
     * using frameIndex.
     */
    private Image[] animationFrames;
    /**
     * Created by startTimer and cancelled and nulled by fetchSchedule after a response; null means
     * no repaint timer is running.
     */
    private Timer refreshTimer;
    /**
     * Index of the frame to draw next, advanced on each loading paint and wrapped to 0 at the
     * array length.
     */
    private int frameIndex;
    /**
     * Top edge passed to AdEngine.positionBanner: 5 pixels plus the header image's height at
     * construction.
     */
    private int bannerTop;
    /**
     * First of the two result lines drawn when not loading; both stay empty until fetchSchedule
     * sets them.
     */
    private String messageLine1;
    private String messageLine2;
    /**
     * Last pointer position; -100,-100 lies off-screen, so no hit test matches it and the back
     * button draws unhighlighted.
     */
    private int pointerX;
    private int pointerY;
    
    public RefreshCanvas(final MainCanvas parent) {
        this.loading = true;
        this.frameIndex = 0;
        this.bannerTop = 0;
        this.messageLine1 = "";
        this.messageLine2 = "";
        this.pointerX = -100;
        this.pointerY = -100;
        this.setFullScreenMode(true);
        this.parent = parent;
        // A failure to load any frame is swallowed and leaves that slot and all later slots null.
        try {
            this.animationFrames = new Image[10];
            for (int i = 0; i < 10; ++i) {
                this.animationFrames[i] = Image.createImage(new StringBuffer().append("/animation/").append(i + 1).append(".png").toString());
            }
        }
        catch (Exception ex) {}
        // paint only rescales the header image's width and keeps its height, so this offset still
        // matches the drawn header.
        this.bannerTop = 5 + ImageLoader.unsBackButton.getHeight();
    }
    
    public final void hideNotify() {
    }
    
    public final void showNotify() {
    }
    
    /**
     * Records the press for back-button highlighting. A press in the band from y = header font
     * height + 4 down to that plus the header image height sets loading; with font 16 and image 30
     * that band is y 20..50.
     */
    public final void pointerPressed(final int pointerX, final int pointerY) {
        if (!this.loading) {
            this.pointerX = pointerX;
            this.pointerY = pointerY;
            // The band spans the full width: x from 0 up to, but not including, screenWidth.
            if (this.pointerX >= 0 && this.pointerX < UiConstants.screenWidth && this.pointerY >= UiConstants.headerFont.getHeight() + 4 && this.pointerY <= UiConstants.headerFont.getHeight() + 4 + ImageLoader.unsBackButton.getHeight()) {
                this.loading = true;
            }
            this.repaint();
        }
    }
    
    public final void pointerReleased(final int pointerX, final int pointerY) {
        if (!this.loading) {
            this.pointerX = pointerX;
            this.pointerY = pointerY;
            // The back hit box is a square whose side is the back image's height, in the
            // bottom-right corner; with a 240x320 screen and side 30 it covers x 210..240 and y
            // 290..320.
            if (this.pointerX >= UiConstants.screenWidth - ImageLoader.backButton.getHeight() && this.pointerX <= UiConstants.screenWidth && this.pointerY >= UiConstants.screenHeight - ImageLoader.backButton.getHeight() && this.pointerY <= UiConstants.screenHeight && !this.loading) {
                this.parent.midlet.midlet.display.setCurrent(this.parent);
            }
            // A release in the header band sets loading and returns before any repaint.
            if (this.pointerX >= 0 && this.pointerX < UiConstants.screenWidth && this.pointerY >= UiConstants.headerFont.getHeight() + 4 && this.pointerY <= UiConstants.headerFont.getHeight() + 4 + ImageLoader.unsBackButton.getHeight()) {
                this.loading = true;
                return;
            }
            // A release below the header band moves the pointer off-screen, so the back highlight
            // clears on the repaint.
            if (pointerY >= UiConstants.headerFont.getHeight() + 4 + ImageLoader.unsBackButton.getHeight() && pointerY <= UiConstants.screenHeight) {
                this.pointerX = -100;
                this.pointerY = -100;
                this.repaint();
            }
        }
    }
    
    /**
     * Key codes 50, 56 and 53 are Canvas.KEY_NUM2, KEY_NUM8 and KEY_NUM5. Each key ends with a
     * repaint, including keys that match no branch.
     */
    public final void keyPressed(final int keyCode) {
        if (!this.loading) {
            // -7 shows the parent. With ads enabled, focus moves to the top banner and the menu
            // selection becomes -1; otherwise the first menu item is selected.
            if (keyCode == -7) {
                this.parent.midlet.midlet.display.setCurrent(this.parent);
                if (AdEngine.isAdsEnabled()) {
                    AdEngine.setTopVisible(true);
                    AdEngine.setBottomVisible(false);
                    this.parent.menu.selectedItem = -1;
                }
                else {
                    this.parent.menu.selectedItem = 0;
                }
            }
            else if (keyCode == -1 || keyCode == 50) {
                System.out.println(new StringBuffer().append("........UP KEY 1 PRESSED..........").append(keyCode).toString());
                if (AdEngine.isAdsEnabled()) {
                    System.out.println(new StringBuffer().append("........UP KEY 2 PRESSED..........").append(keyCode).toString());
                    if (AdEngine.isAdShowing()) {
                        System.out.println(new StringBuffer().append("........UP KEY 3 PRESSED..........").append(keyCode).toString());
                        if (!AdEngine.isTopReady()) {
                            System.out.println(new StringBuffer().append("........UP KEY 4 PRESSED..........").append(keyCode).toString());
                            AdEngine.setTopVisible(true);
                            AdEngine.setBottomVisible(false);
                        }
                        else {
                            AdEngine.setTopVisible(false);
                            AdEngine.setBottomVisible(true);
                        }
                    }
                }
            }
            else if (keyCode == -2 || keyCode == 56) {
                System.out.println(new StringBuffer().append("........DOWN KEY PRESSED..........").append(keyCode).toString());
                if (AdEngine.isAdsEnabled() && AdEngine.isAdReady()) {
                    if (!AdEngine.isBottomReady()) {
                        AdEngine.setTopVisible(false);
                        AdEngine.setBottomVisible(true);
                    }
                    else {
                        AdEngine.setTopVisible(true);
                        AdEngine.setBottomVisible(false);
                    }
                }
            }
            else if (keyCode == -5 || keyCode == 53) {
                System.out.println(".......................OK KEY PRESSED......................");
                if (AdEngine.isAdsEnabled()) {
                    if (AdEngine.isTopReady()) {
                        if (AdEngine.isAdShowing()) {
                            System.out.println("----------TOP ADD HIT----------");
                            AdEngine.openTopAd();
                        }
                    }
                    else if (AdEngine.isBottomReady() && AdEngine.isAdReady()) {
                        System.out.println("----------BOTTOM ADD HIT----------");
                        AdEngine.openBottomAd();
                    }
                }
            }
            this.repaint();
        }
    }
    
    public final void pointerDragged(final int x, final int y) {
    }
    
    public final void paint(final Graphics graphics) {
        // Dark green background over the whole screen.
        graphics.setColor(0, 99, 0);
        graphics.fillRect(0, 0, UiConstants.screenWidth, UiConstants.screenHeight);
        // Rescales on every paint to the screen width minus 4, leaving a 2-pixel margin each side;
        // the result replaces the shared ImageLoader.unsBackButton.
        ImageLoader.unsBackButton = ImageLoader.scaleImage(ImageLoader.unsBackButton, UiConstants.screenWidth - 4, ImageLoader.unsBackButton.getHeight());
        // Anchor 20 is Graphics.TOP|Graphics.LEFT. The label is centered on half the image width
        // and vertically within the image, which is drawn 4 pixels from the top.
        graphics.drawImage(ImageLoader.unsBackButton, 2, 4, 20);
        graphics.setColor(0);
        graphics.setFont(UiConstants.bodyFont);
        graphics.drawString("Refresh", ImageLoader.unsBackButton.getWidth() / 2 - UiConstants.bodyFont.stringWidth("Refresh") / 2, 4 + ImageLoader.unsBackButton.getHeight() / 2 - UiConstants.bodyFont.getHeight() / 2, 20);
        // Draws the current frame centered (anchor 3 is HCENTER|VCENTER) and then advances the
        // index, so each timer repaint shows the next frame; after frame 9 the index wraps to 0.
        if (this.loading) {
            graphics.drawImage(this.animationFrames[this.frameIndex], this.getWidth() / 2, this.getHeight() / 2, 3);
            ++this.frameIndex;
            if (this.frameIndex == this.animationFrames.length) {
                this.frameIndex = 0;
            }
            graphics.setColor(255, 255, 255);
            graphics.setFont(UiConstants.bodyFont);
            // Placed just below the centered frame, using frame 0's height.
            graphics.drawString("Please wait...", this.getWidth() / 2 - UiConstants.bodyFont.stringWidth("Please wait...") / 2, this.getHeight() / 2 + this.animationFrames[0].getHeight() / 2, 20);
        }
        else {
            graphics.setColor(255, 255, 255);
            graphics.setFont(UiConstants.bodyFont);
            // The two result lines sit one above and one below the vertical center, one font
            // height apart.
            graphics.drawString(this.messageLine1, this.getWidth() / 2 - UiConstants.bodyFont.stringWidth(this.messageLine1) / 2, this.getHeight() / 2 - UiConstants.bodyFont.getHeight() / 2, 20);
            graphics.drawString(this.messageLine2, this.getWidth() / 2 - UiConstants.bodyFont.stringWidth(this.messageLine2) / 2, this.getHeight() / 2 + UiConstants.bodyFont.getHeight() / 2, 20);
        }
        // The highlighted back image is drawn while the last pointer position is in the back hit
        // box. Both images are positioned by backButtonSelect's size.
        if (this.pointerX >= UiConstants.screenWidth - ImageLoader.backButton.getHeight() && this.pointerX <= UiConstants.screenWidth && this.pointerY >= UiConstants.screenHeight - ImageLoader.backButton.getHeight() && this.pointerY <= UiConstants.screenHeight) {
            graphics.drawImage(ImageLoader.backButtonSelect, UiConstants.screenWidth - ImageLoader.backButtonSelect.getWidth(), UiConstants.screenHeight - ImageLoader.backButtonSelect.getHeight(), 20);
        }
        else {
            graphics.drawImage(ImageLoader.backButton, UiConstants.screenWidth - ImageLoader.backButtonSelect.getWidth(), UiConstants.screenHeight - ImageLoader.backButtonSelect.getHeight(), 20);
        }
        if (AdEngine.isAdsEnabled()) {
            // The banner area runs from bannerTop down to 2 pixels above the back button. Each
            // banner is capped at 30 pixels high: the top banner before drawBanner, the bottom
            // banner before drawOverlay.
            AdEngine.positionBanner(this.getWidth(), this.getHeight(), this.bannerTop, this.getHeight() - 2 - ImageLoader.backButtonSelect.getHeight());
            if (AdEngine.getTopHeight() > 30) {
                AdEngine.resizeTop(AdEngine.getTopWidth(), 30);
            }
            AdEngine.drawBanner(graphics);
            if (AdEngine.getBottomHeight() > 30) {
                AdEngine.resizeBottom(AdEngine.getBottomWidth(), 30);
            }
            AdEngine.drawOverlay(graphics);
        }
    }
    
    /**
     * Any non-null response ends loading and saves setting false. Only a non-"Nodata" response
     * replaces the stored schedule.
     */
    public final void fetchSchedule() {
        final String fetch;
        // A null result means no response; the text "Nodata" is reported as a connection error but
        // still counts as a completed fetch. Only a schedule replaces the stored one.
        if ((fetch = this.parent.midlet.midlet.httpFetcher.fetch("http://sports.example/SuperSports/ipl/IplSchedule.aspx?yy=1111&mm=11&dd=11&hh=11&min=45&sec=59")) != null) {
            if (fetch.equals("Nodata")) {
                this.messageLine1 = "Connection Error!";
                this.messageLine2 = "Please try later.";
            }
            else {
                this.messageLine1 = "Database Updated,";
                this.messageLine2 = "Press back button.";
                // Deletes every stored record before saving, so the store holds only this schedule
                // and readRecord returns it.
                this.parent.midlet.midlet.storage.clearHistory();
                this.parent.midlet.midlet.storage.saveRecord(fetch);
            }
            this.parent.midlet.midlet.settings.saveSetting(false);
            this.loading = false;
            // A repaint is requested only if a timer was running; otherwise the result lines show
            // on the next repaint from another cause.
            if (this.refreshTimer != null) {
                this.refreshTimer.cancel();
                this.refreshTimer = null;
                this.repaint();
            }
        }
        else {
            // With no response, loading stays true and any timer keeps running, so the spinner
            // continues and input stays ignored.
            this.parent.midlet.midlet.settings.saveSetting(true);
        }
    }
    
    /**
     * Starts nothing if a timer already exists. Otherwise repaints every 100 ms after a 100 ms
     * delay, about ten animation frames per second, until fetchSchedule cancels it.
     */
    public final void startTimer() {
        if (this.refreshTimer == null) {
            this.refreshTimer = new Timer();
            this.refreshTimer.schedule(new RepaintTask(this), 100L, 100L);
        }
    }
}
