package app;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import unnamed.AdEngine;

/**
 * Full-screen history list under a header button, with a back button in the bottom-right corner.
 */
public final class HistoryCanvas extends Canvas {

    public boolean historyVisible = true;
    private GameContext midlet;
    public int listTop = 0;
    private int lastPointerY = 0;
    private int pointerX = -100;
    private int pointerY = -100;

    public HistoryCanvas(GameContext midlet) {
        setFullScreenMode(true);
        this.midlet = midlet;
        // The list begins below the header image drawn at y = 4, plus 1 px of spacing.
        listTop = 4 + 1 + Images.historyButton.getHeight();
    }

    public final void hideNotify() {
    }

    public final void showNotify() {
    }

    public final void paint(Graphics g) {

        g.setColor(0, 99, 0);
        g.fillRect(0, 0, Screen.screenWidth, Screen.screenHeight);
        // Scaled on every paint to the screen width less a 2 px margin on each side.
        Images.historyButton = Images.scaleImage(Images.historyButton, Screen.screenWidth - 4, Images.historyButton.getHeight());
        g.drawImage(Images.historyButton, 2, 2 + 2, Graphics.TOP | Graphics.LEFT);
        if (historyVisible) {
            g.setColor(0);
            g.setFont(Screen.bodyFont);
            g.drawString("History", Images.historyButton.getWidth() / 2 - Screen.bodyFont.stringWidth("History") / 2, (2 + 2) + Images.historyButton.getHeight() / 2 - Screen.bodyFont.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
        }
        // Clips list drawing to the band between the header and the back button, so scrolled text
        // cannot overlap either.
        g.setClip(0, listTop, Screen.screenWidth, Screen.screenHeight - (listTop + Images.backButtonSelect.getHeight() + 4));

        if (historyVisible) {
            g.setColor(0);
            midlet.textView.scrollText.draw(g);
        }
        g.setClip(0, 0, Screen.screenWidth, Screen.screenHeight);

        // The hit area uses the back button height as its width, so it matches the image only when
        // the image is square.
        if (pointerX >= Screen.screenWidth - Images.backButton.getHeight() && pointerX <= Screen.screenWidth && pointerY >= Screen.screenHeight - Images.backButton.getHeight() && pointerY <= Screen.screenHeight) {
            g.drawImage(Images.backButtonSelect, Screen.screenWidth - Images.backButtonSelect.getWidth(), Screen.screenHeight - Images.backButtonSelect.getHeight(), Graphics.TOP | Graphics.LEFT);
        } else {
            g.drawImage(Images.backButton, Screen.screenWidth - Images.backButtonSelect.getWidth(), Screen.screenHeight - Images.backButtonSelect.getHeight(), Graphics.TOP | Graphics.LEFT);
        }

        if (AdEngine.isAdsEnabled()) {
            AdEngine.positionBanner(getWidth(), getHeight(), 2, getHeight() - 2 - Images.backButtonSelect.getHeight());

            if (AdEngine.getTopHeight() > 30) {
                AdEngine.resizeTop(AdEngine.getTopWidth(), 30);
            }
            if (AdEngine.getBottomHeight() > 30) {
                AdEngine.resizeBottom(AdEngine.getBottomWidth(), 30);
            }
            AdEngine.drawOverlay(g);
        }
    }

    public final void pointerPressed(int absoluteX, int absoluteY) {
        pointerX = absoluteX;
        pointerY = absoluteY;
        lastPointerY = pointerY;
        // The header hit area starts below the header font height plus 4 px, not where the header
        // image is drawn.
        if (pointerX >= 0 && pointerX < Screen.screenWidth && pointerY >= Screen.headerFont.getHeight() + 4 && pointerY <= Screen.headerFont.getHeight() + 4 + Images.historyButton.getHeight()) {
            historyVisible = true;
        }

        repaint();
    }

    public final void pointerReleased(int absoluteX, int absoluteY) {
        pointerX = absoluteX;
        pointerY = absoluteY;
        // Returning to the previous display happens on release, not on press.
        if (pointerX >= Screen.screenWidth - Images.backButton.getHeight() && pointerX <= Screen.screenWidth && pointerY >= Screen.screenHeight - Images.backButton.getHeight() && pointerY <= Screen.screenHeight) {
            midlet.hub.host.display.setCurrent(midlet);
        }

        // released outside the header, inside the list area
        if ((pointerX < 0 || pointerX >= Screen.screenWidth || pointerY < Screen.headerFont.getHeight() + 4 || pointerY > Screen.headerFont.getHeight() + 4 + Images.historyButton.getHeight())
                && absoluteY >= Screen.headerFont.getHeight() + 4 + Images.historyButton.getHeight() && absoluteY <= Screen.screenHeight) {
            pointerX = -100;
            pointerY = -100;
            repaint();
        }
    }

    public final void pointerDragged(int absoluteX, int absoluteY) {
        if (AdEngine.isAdsEnabled()) {
            if (absoluteY > AdEngine.getTopHeight() && absoluteY < getHeight() - Images.backButton.getHeight() - AdEngine.getBottomHeight()) {
                if (lastPointerY < absoluteY) {
                    midlet.textView.scrollText.scroll(-1);
                } else {
                    midlet.textView.scrollText.scroll(-2);
                }
            }
        } else {
            if (absoluteY < getHeight() - Images.backButton.getHeight()) {
                if (lastPointerY < absoluteY) {
                    midlet.textView.scrollText.scroll(-1);
                } else {
                    midlet.textView.scrollText.scroll(-2);
                }
            }
        }
        repaint();
    }

    public final void keyPressed(int keyCode) {

        // raw device key codes
        switch (keyCode) {
            case Canvas.KEY_NUM2:
            case -1:
                midlet.textView.scrollText.scroll(-1);
                break;
            case Canvas.KEY_NUM8:
            case -2:
                midlet.textView.scrollText.scroll(-2);
                break;
            case -5:
            case Canvas.KEY_NUM5:
                if (AdEngine.isAdsEnabled()) {
                    if (AdEngine.isAdReady() && AdEngine.isBottomReady()) {
                        AdEngine.pausePlayback();

                        AdEngine.setTopVisible(false);
                        AdEngine.setBottomVisible(true);
                    }
                }
                break;
            case -7:
                midlet.hub.host.display.setCurrent(midlet);
                if (AdEngine.isAdsEnabled()) {
                    AdEngine.setTopVisible(true);
                    AdEngine.setBottomVisible(false);
                    // returnScreen is -1 when ads are enabled and 0 otherwise.
                    midlet.scoreCanvas.returnScreen = -1;
                } else {
                    midlet.scoreCanvas.returnScreen = 0;
                }
                break;
        }
        repaint();
    }
}
