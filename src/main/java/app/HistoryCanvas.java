/*
 * Shows a History screen: a header bar with a centred title, a clipped list area that draws the
 * HelpPage held by mainCanvas.textView, and a back button at the lower right. Drags and the 2/8
 * keys scroll that shared page. A tap or key on the back button makes mainCanvas current again,
 * and the select keys can open the bottom ad. Every input handler ends with a repaint.
 */
package app;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import unnamed.AdEngine;

public final class HistoryCanvas extends Canvas {

    public boolean historyVisible = true;
    private MainCanvas mainCanvas;
    /**
     * Top of the list area. The header is drawn at y = 4, so this is one pixel below its bottom
     * edge.
     */
    public int listTop = 0;
    private int lastPointerY = 0;
    private int pointerX = -100;
    private int pointerY = -100;

    public HistoryCanvas(MainCanvas mainCanvas) {
        setFullScreenMode(true);
        this.mainCanvas = mainCanvas;
        listTop = 4 + 1 + ImageLoader.unsBackButton.getHeight();
    }

    public final void hideNotify() {
    }

    public final void showNotify() {
    }

    public final void paint(Graphics g) {

        g.setColor(0, 99, 0);
        g.fillRect(0, 0, UiConstants.screenWidth, UiConstants.screenHeight);
        // The header image is rescaled on every paint to the screen width minus 4, and the result
        // is stored back into the static ImageLoader field.
        ImageLoader.unsBackButton = ImageLoader.scaleImage(ImageLoader.unsBackButton, UiConstants.screenWidth - 4, ImageLoader.unsBackButton.getHeight());
        g.drawImage(ImageLoader.unsBackButton, 2, 2 + 2, Graphics.TOP | Graphics.LEFT);
        if (historyVisible) {
            g.setColor(0);
            g.setFont(UiConstants.bodyFont);
            // Centres the title: half the header width minus half the text width, and the header's
            // vertical middle minus half the font height.
            g.drawString("History", ImageLoader.unsBackButton.getWidth() / 2 - UiConstants.bodyFont.stringWidth("History") / 2, (2 + 2) + ImageLoader.unsBackButton.getHeight() / 2 - UiConstants.bodyFont.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
        }
        // Clips the list between listTop and 4 px above the back button, so scrolled text stays
        // off the header and the button. The full clip is restored afterwards.
        g.setClip(0, listTop, UiConstants.screenWidth, UiConstants.screenHeight - (listTop + ImageLoader.backButtonSelect.getHeight() + 4));

        if (historyVisible) {
            g.setColor(0);
            mainCanvas.textView.helpView.draw(g);
        }
        g.setClip(0, 0, UiConstants.screenWidth, UiConstants.screenHeight);

        if (pointerX >= UiConstants.screenWidth - ImageLoader.backButton.getHeight() && pointerX <= UiConstants.screenWidth && pointerY >= UiConstants.screenHeight - ImageLoader.backButton.getHeight() && pointerY <= UiConstants.screenHeight) {
            g.drawImage(ImageLoader.backButtonSelect, UiConstants.screenWidth - ImageLoader.backButtonSelect.getWidth(), UiConstants.screenHeight - ImageLoader.backButtonSelect.getHeight(), Graphics.TOP | Graphics.LEFT);
        } else {
            g.drawImage(ImageLoader.backButton, UiConstants.screenWidth - ImageLoader.backButtonSelect.getWidth(), UiConstants.screenHeight - ImageLoader.backButtonSelect.getHeight(), Graphics.TOP | Graphics.LEFT);
        }

        if (AdEngine.isAdsEnabled()) {
            // Banner heights are capped at 30 px, and only the overlay is drawn on this screen.
            AdEngine.positionBanner(getWidth(), getHeight(), 2, getHeight() - 2 - ImageLoader.backButtonSelect.getHeight());

            if (AdEngine.getTopHeight() > 30) {
                AdEngine.resizeTop(AdEngine.getTopWidth(), 30);
            }
            if (AdEngine.getBottomHeight() > 30) {
                AdEngine.resizeBottom(AdEngine.getBottomWidth(), 30);
            }
            AdEngine.drawOverlay(g);
        }
    }

    /**
     * A press in the band that starts at headerFont height + 4 and spans the header image height
     * sets historyVisible.
     */
    public final void pointerPressed(int absoluteX, int absoluteY) {
        pointerX = absoluteX;
        pointerY = absoluteY;
        lastPointerY = pointerY;
        if (pointerX >= 0 && pointerX < UiConstants.screenWidth && pointerY >= UiConstants.headerFont.getHeight() + 4 && pointerY <= UiConstants.headerFont.getHeight() + 4 + ImageLoader.unsBackButton.getHeight()) {
            historyVisible = true;
        }

        repaint();
    }

    /**
     * A release on the back button makes mainCanvas current. A release on screen below the header
     * band clears the stored point, so nothing stays highlighted.
     */
    public final void pointerReleased(int absoluteX, int absoluteY) {
        pointerX = absoluteX;
        pointerY = absoluteY;
        if (pointerX >= UiConstants.screenWidth - ImageLoader.backButton.getHeight() && pointerX <= UiConstants.screenWidth && pointerY >= UiConstants.screenHeight - ImageLoader.backButton.getHeight() && pointerY <= UiConstants.screenHeight) {
            mainCanvas.midlet.midlet.display.setCurrent(mainCanvas);
        }

        // released outside the header, inside the list area
        if ((pointerX < 0 || pointerX >= UiConstants.screenWidth || pointerY < UiConstants.headerFont.getHeight() + 4 || pointerY > UiConstants.headerFont.getHeight() + 4 + ImageLoader.unsBackButton.getHeight())
                && absoluteY >= UiConstants.headerFont.getHeight() + 4 + ImageLoader.unsBackButton.getHeight() && absoluteY <= UiConstants.screenHeight) {
            pointerX = -100;
            pointerY = -100;
            repaint();
        }
    }

    /**
     * Drag scrolling works as in HelpCanvas but moves the page held by mainCanvas.textView.
     */
    public final void pointerDragged(int absoluteX, int absoluteY) {
        if (AdEngine.isAdsEnabled()) {
            if (absoluteY > AdEngine.getTopHeight() && absoluteY < getHeight() - ImageLoader.backButton.getHeight() - AdEngine.getBottomHeight()) {
                if (lastPointerY < absoluteY) {
                    mainCanvas.textView.helpView.scroll(-1);
                } else {
                    mainCanvas.textView.helpView.scroll(-2);
                }
            }
        } else {
            if (absoluteY < getHeight() - ImageLoader.backButton.getHeight()) {
                if (lastPointerY < absoluteY) {
                    mainCanvas.textView.helpView.scroll(-1);
                } else {
                    mainCanvas.textView.helpView.scroll(-2);
                }
            }
        }
        lastPointerY = absoluteY;
        repaint();
    }

    /**
     * Key 2 and code -1 scroll by -1, the same as a downward drag. Key 8 and code -2 scroll by -2.
     */
    public final void keyPressed(int keyCode) {

        // raw device key codes
        switch (keyCode) {
            case Canvas.KEY_NUM2:
            case -1:
                mainCanvas.textView.helpView.scroll(-1);
                break;
            case Canvas.KEY_NUM8:
            case -2:
                mainCanvas.textView.helpView.scroll(-2);
                break;
            case -5:
            case Canvas.KEY_NUM5:
                if (AdEngine.isAdsEnabled()) {
                    if (AdEngine.isAdReady() && AdEngine.isBottomReady()) {
                        AdEngine.openBottomAd();

                        AdEngine.setTopVisible(false);
                        AdEngine.setBottomVisible(true);
                    }
                }
                break;
            case -7:
                mainCanvas.midlet.midlet.display.setCurrent(mainCanvas);
                if (AdEngine.isAdsEnabled()) {
                    AdEngine.setTopVisible(true);
                    AdEngine.setBottomVisible(false);
                    // Before the main canvas is shown again, the menu selection is set to -1 when
                    // ads are on and to 0 otherwise.
                    mainCanvas.menu.selectedItem = -1;
                } else {
                    mainCanvas.menu.selectedItem = 0;
                }
                break;
        }
        repaint();
    }
}
