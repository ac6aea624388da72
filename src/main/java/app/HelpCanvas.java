/*
 * Shows a scrollable help page on a full-screen canvas, with optional ad banners above a back
 * button in the lower-right corner. setHelpText must build the HelpPage before the first paint, or
 * paint throws NullPointerException. Touch and key handlers scroll that page, show or open banners
 * through AdEngine, and return to the main canvas from the back button. Most of them end in
 * updateTick, which counts input toward an ad refresh and repaints. While shown with ads on, a
 * timer also runs DisplayTask once a second.
 */
package app;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import unnamed.AdEngine;

public final class HelpCanvas extends Canvas {

    private MainCanvas mainCanvas;
    private int width = 0;
    private int height = 0;

    private int canvasHeight;
    public HelpPage helpView;
    private Timer refreshTimer;
    private int tick;
    private int lastPointerY = 0;
    /**
     * Last touch point. -10 or -100 puts it off screen, so paint draws the back button
     * unhighlighted. pointerX is static and public, so every instance shares it.
     */
    public static int pointerX = -10;
    private static int pointerY = -10;

    public HelpCanvas(MainCanvas mainCanvas) {
        this.mainCanvas = mainCanvas;

        setFullScreenMode(true);
        width = getWidth();
        height = getHeight();
        canvasHeight = height;
    }

    /**
     * Dropping the cancelled timer lets showNotify start a new one, because a cancelled Timer
     * cannot be scheduled again.
     */
    public final void hideNotify() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    /**
     * The null check keeps repeated show events from stacking timers. The first run comes after
     * 100 ms, then one every 1000 ms.
     */
    public final void showNotify() {
        if (AdEngine.isAdsEnabled()) {
            if (refreshTimer == null) {
                refreshTimer = new Timer();
                refreshTimer.schedule(new DisplayTask(this), 100L, 1000L);
            }
        }
    }

    /**
     * Text of one character or less is treated as missing. The page height leaves room for the
     * back button, using the height read in the constructor.
     */
    public final void setHelpText(String s) {
        if (s.length() > 1) {
            if (AdEngine.isAdsEnabled()) {
                helpView = new HelpPage(s, getWidth(), canvasHeight - ImageLoader.backButton.getHeight());
            } else {
                helpView = new HelpPage(s, getWidth(), canvasHeight - ImageLoader.backButton.getHeight());
            }
        } else {
            helpView = new HelpPage("No Help file found", getWidth(), getHeight() - ImageLoader.backButton.getHeight());
        }
    }

    public final void paint(Graphics g) {
        String s = "Back";
        String s1 = "";

        g.setFont(MainCanvas.plainFont);
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, g.getClipWidth(), g.getClipHeight());
        g.setColor(0);

        helpView.draw(g);
        g.setClip(0, 0, getWidth(), getHeight());

        if (AdEngine.isAdsEnabled()) {
            // The offset 6 matches the top band that pointerPressed tests, from y = 6 to 6 plus
            // the top banner height.
            AdEngine.positionBanner(getWidth(), getHeight(), 6, getHeight() - 3 - ImageLoader.backButton.getHeight());

            // An over-tall banner is resized to 28 px.
            if (AdEngine.getTopHeight() > 28) {
                AdEngine.resizeTop(AdEngine.getTopWidth(), 28);
            }
            if (AdEngine.getBottomHeight() > 28) {
                AdEngine.resizeBottom(AdEngine.getBottomWidth(), 28);
            }
            if (AdEngine.isAdShowing()) {
                AdEngine.drawBanner(g);
            }
            if (AdEngine.isAdReady()) {
                AdEngine.drawOverlay(g);
            }
        }

        g.setClip(0, 0, width, height);
        if (!s1.equals("") || !s.equals("")) {
            // The selected image is drawn only while the last touch lies strictly inside the back
            // button's rectangle at the bottom right. Anchor 20 is TOP | LEFT.
            if (pointerX > getWidth() - ImageLoader.backButtonSelect.getWidth() && pointerX < getWidth() && pointerY > getHeight() - ImageLoader.backButton.getHeight() && pointerY < getHeight()) {
                g.drawImage(ImageLoader.backButtonSelect, getWidth() - ImageLoader.backButtonSelect.getWidth(), (getHeight() - ImageLoader.backButtonSelect.getHeight()), 20);
            } else {
                g.drawImage(ImageLoader.backButton, getWidth() - ImageLoader.backButtonSelect.getWidth(), (getHeight() - ImageLoader.backButtonSelect.getHeight()), 20);
            }
        }
    }

    /**
     * Sorts a touch into three bands: the top banner from y = 6, the bottom banner directly above
     * the back button, or anywhere else, which hides both banners. The y is also kept as the start
     * point for drag direction.
     */
    protected final void pointerPressed(int x, int y) {
        pointerX = x;
        pointerY = y;
        lastPointerY = pointerY;
        if (pointerX > 0 && pointerX < getWidth() && pointerY > 6 && pointerY < (6 + AdEngine.getTopHeight())) {
            if (AdEngine.isAdsEnabled()) {
                AdEngine.setTopVisible(true);
                AdEngine.openTopAd();
                AdEngine.setBottomVisible(false);
            }
        } else if (pointerX > 0 && pointerX < getWidth() && pointerY > (getHeight() - ImageLoader.backButton.getHeight()) - AdEngine.getBottomHeight() && pointerY < getHeight() - ImageLoader.backButton.getHeight()) {
            // The bottom band acts only when a bottom ad is ready. The top band needs only ads to
            // be enabled.
            if (AdEngine.isAdReady()) {
                AdEngine.setBottomVisible(true);
                AdEngine.openBottomAd();
                AdEngine.setTopVisible(false);
            }
        } else {
            AdEngine.setTopVisible(false);
            AdEngine.setBottomVisible(false);
        }
        updateTick();
    }

    /**
     * Drags scroll only inside the content area: between the banners when ads are on, otherwise
     * above the back button. A move down passes -1 to scroll and any other move passes -2.
     * HistoryCanvas uses the same pair for the 2 and 8 keys.
     */
    protected final void pointerDragged(int absoluteX, int absoluteY) {
        if (AdEngine.isAdsEnabled()) {
            if (absoluteY > AdEngine.getTopHeight() && absoluteY < getHeight() - ImageLoader.backButton.getHeight() - AdEngine.getBottomHeight()) {
                // Scroll direction comes from comparing with the last pointer position.
                if (lastPointerY < absoluteY) {
                    helpView.scroll(-1);
                } else {
                    helpView.scroll(-2);
                }
            }
        } else {
            if (absoluteY < getHeight() - ImageLoader.backButton.getHeight()) {
                if (lastPointerY < absoluteY) {
                    helpView.scroll(-1);
                } else {
                    helpView.scroll(-2);
                }
            }
        }
        // Updating on every event makes each drag step compare with the previous one, not with the
        // first press.
        lastPointerY = absoluteY;
        updateTick();
    }

    /**
     * A release on the back button goes through keyPressed(-7), so touch and key leave the screen
     * the same way. Elsewhere, any ready banner is opened.
     */
    protected final void pointerReleased(int x, int y) {
        if (x >= width - ImageLoader.backButton.getWidth() && x <= width && y > height - ImageLoader.backButton.getHeight() && y <= height) {
            keyPressed(-7);
        } else {
            if (AdEngine.isAdsEnabled()) {
                if (AdEngine.isAdShowing() && AdEngine.isTopReady()) {
                    AdEngine.openTopAd();
                    pointerX = -10;
                    AdEngine.setTopVisible(false);
                }
                if (AdEngine.isAdReady() && AdEngine.isBottomReady()) {
                    AdEngine.openBottomAd();
                    pointerX = -10;
                    AdEngine.setBottomVisible(false);
                }
            }
        }
        // Moving the point off screen clears the back-button highlight on the repaint below.
        pointerX = -100;
        pointerY = -100;

        repaint();
    }

    public final void keyPressed(int keyCode) {
        System.out.println(".....................key pressed for write string............");
        helpView.scroll(keyCode);

        // raw device key codes
        switch (keyCode) {
            // This case and the -5/5 case share one action: open the top ad when it is ready and
            // showing, otherwise the bottom one when ready.
            case -6:
                if (AdEngine.isAdsEnabled()) {
                    if (AdEngine.isTopReady()) {
                        if (AdEngine.isAdShowing()) {
                            System.out.println("----------TOP ADD HIT----------");
                            AdEngine.openTopAd();
                        }
                    } else {
                        if (AdEngine.isBottomReady()) {
                            if (AdEngine.isAdReady()) {
                                System.out.println("----------BOTTOM ADD HIT----------");
                                AdEngine.openBottomAd();
                            }
                        }
                    }
                }

                break;
            case Canvas.KEY_NUM2:
            case -1:
                if (AdEngine.isAdShowing()) {
                    if (!AdEngine.isTopReady()) {
                        AdEngine.setTopVisible(true);
                        AdEngine.setBottomVisible(false);
                    }
                }
                break;
            case Canvas.KEY_NUM8:
            case -2:
                if (AdEngine.isAdReady()) {
                    if (!AdEngine.isBottomReady()) {
                        AdEngine.setTopVisible(false);
                        AdEngine.setBottomVisible(true);
                    }
                }
                break;
            case -5:
            case Canvas.KEY_NUM5:
                if (AdEngine.isAdsEnabled()) {
                    if (AdEngine.isTopReady()) {
                        if (AdEngine.isAdShowing()) {
                            System.out.println("----------TOP ADD HIT----------");
                            AdEngine.openTopAd();
                        }
                    } else {
                        if (AdEngine.isBottomReady()) {
                            if (AdEngine.isAdReady()) {
                                System.out.println("----------BOTTOM ADD HIT----------");
                                AdEngine.openBottomAd();
                            }
                        }
                    }
                }
                break;
            // Hides both banners and resets the main canvas before switching back to it.
            case -7:
                AdEngine.setTopVisible(false);
                AdEngine.setBottomVisible(false);
                mainCanvas.resetState();
                mainCanvas.midlet.midlet.switchScreen(mainCanvas);
                if (AdEngine.isAdsEnabled()) {
                    AdEngine.setBottomVisible(false);
                }
                break;
        }

        updateTick();
    }

    public final void updateTick() {
        // Each call counts a tick; the ads refresh once the ticks reach ten times the interval.
        tick = tick + 1;
        if (tick >= AdEngine.getIntervalSeconds() * 10) {
            AdEngine.refreshAds();
            // With an interval of 3, the 30th counted event refreshes the ads and starts the count
            // again from 0.
            tick = 0;
        }
        repaint();
    }
}
