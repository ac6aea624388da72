/*
 * Draws the venue screen on a full-screen canvas and routes touch and key input between two views:
 * a stadium list drawn by the shared matchList, and a scrolling HelpPage kept in
 * context.textView.helpView. The showingList flag chooses which view paint, drag and keys talk to.
 * Picking a list row loads that stadium's text through loadDescription and clears the flag. A tap
 * on the header strip, or back from the description, sets the flag again. touchX/touchY hold the
 * last pointer point so paint can highlight the back button. When AdEngine reports ads enabled,
 * paint places the banners and caps their height.
 */
package app;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import unnamed.AdEngine;

/**
 * Venue screen with two modes: a selectable list of stadium names while showingList is true, and the
 * scrolling description of the chosen stadium once it is false.
 */
public final class VenueCanvas extends Canvas {
    /**
     * Screen shown when leaving the list; also the route to the MIDlet's matchList and display, to
     * textView and to menu.
     */
    private MainCanvas context;
    public boolean showingList = true;
    /**
     * Y where the clipped content band starts: header image top (4) plus its height plus a 1-pixel
     * gap, e.g. a 30-pixel header gives 35.
     */
    public int contentTop = 0;
    /**
     * Y of the previous press or drag event, compared with the next drag's y to pick a scroll
     * direction.
     */
    private int lastDragY = 0;
    /**
     * -100 lies off-screen, so no hit box matches until a real touch is stored.
     */
    private int touchX = -100;
    private int touchY = -100;

    public VenueCanvas(MainCanvas context) {
        this.setFullScreenMode(true);
        this.context = context;
        // ImageLoader.unsBackButton must already be loaded here; a null image makes getHeight
        // throw NullPointerException.
        this.contentTop = 4 + 1 + ImageLoader.unsBackButton.getHeight();
    }

    public final void hideNotify() {
    }

    public final void showNotify() {
    }

    public final void paint(Graphics graphics) {
        graphics.setColor(0, 99, 0);
        graphics.fillRect(0, 0, UiConstants.screenWidth, UiConstants.screenHeight);
        // The header image is rescaled on every paint to the screen width less a 2-pixel margin
        // per side, keeping its height, and stored back into the shared static field.
        ImageLoader.unsBackButton = ImageLoader.scaleImage(ImageLoader.unsBackButton, UiConstants.screenWidth - 4, ImageLoader.unsBackButton.getHeight());
        graphics.drawImage(ImageLoader.unsBackButton, 2, 4, 20);
        graphics.setColor(0);
        graphics.setFont(UiConstants.bodyFont);
        // Anchor 20 is TOP|LEFT; the title is centred within the header image's width and height.
        graphics.drawString("Venue & Details", ImageLoader.unsBackButton.getWidth() / 2 - UiConstants.bodyFont.stringWidth("Venue & Details") / 2, 4 + ImageLoader.unsBackButton.getHeight() / 2 - UiConstants.bodyFont.getHeight() / 2, 20);
        // Clips list or description to the band between contentTop and 4 pixels above the back
        // button row, e.g. screen 320, contentTop 35, button 30 gives height 320-(35+30+4)=251.
        graphics.setClip(0, this.contentTop, UiConstants.screenWidth, UiConstants.screenHeight - (this.contentTop + ImageLoader.backButtonSelect.getHeight() + 4));
        if (this.showingList) {
            graphics.setColor(255, 255, 255);
            // White list panel starts 3 below contentTop and stops 2 pixels above the back button
            // row.
            graphics.fillRect(2, this.contentTop + 3, UiConstants.screenWidth - 4, UiConstants.screenHeight - (this.contentTop + 3 + ImageLoader.backButtonSelect.getHeight() + 1 + 1));
            graphics.setColor(0);
            graphics.setFont(UiConstants.smallFont);
            this.context.midlet.midlet.matchList.drawList(graphics);
        } else {
            graphics.setColor(0);
            // While a description is open and an ad is ready, only the bottom banner stays
            // visible.
            if (AdEngine.isAdsEnabled() && AdEngine.isAdReady()) {
                AdEngine.setTopVisible(false);
                AdEngine.setBottomVisible(true);
            }

            this.context.textView.helpView.draw(graphics);
        }

        // Clip is reset so the OK label, back button and ad overlay can draw outside the content
        // band.
        graphics.setClip(0, 0, UiConstants.screenWidth, UiConstants.screenHeight);
        if (this.showingList) {
            graphics.setColor(255, 255, 255);
            graphics.setFont(UiConstants.headerFont);
            // X is half the screen minus the full string width, so the label's right edge sits at
            // the screen centre.
            graphics.drawString("OK", UiConstants.screenWidth / 2 - UiConstants.headerFont.stringWidth("OK"), UiConstants.screenHeight - UiConstants.headerFont.getHeight(), 20);
        }

        // Back-button hit box: a square as wide as backButton is tall, in the bottom-right corner;
        // the selected image is drawn while the last pointer point falls inside it.
        if (this.touchX >= UiConstants.screenWidth - ImageLoader.backButton.getHeight() && this.touchX <= UiConstants.screenWidth && this.touchY >= UiConstants.screenHeight - ImageLoader.backButton.getHeight() && this.touchY <= UiConstants.screenHeight) {
            graphics.drawImage(ImageLoader.backButtonSelect, UiConstants.screenWidth - ImageLoader.backButtonSelect.getWidth(), UiConstants.screenHeight - ImageLoader.backButtonSelect.getHeight(), 20);
        } else {
            graphics.drawImage(ImageLoader.backButton, UiConstants.screenWidth - ImageLoader.backButtonSelect.getWidth(), UiConstants.screenHeight - ImageLoader.backButtonSelect.getHeight(), 20);
        }

        if (AdEngine.isAdsEnabled()) {
            // Banners are placed from y=2 down to just above the back button row.
            AdEngine.positionBanner(this.getWidth(), this.getHeight(), 2, this.getHeight() - 2 - ImageLoader.backButtonSelect.getHeight());
            // Banners taller than 30 pixels are rescaled to 30 keeping their width; resizeTop and
            // resizeBottom do nothing while no banner image is loaded.
            if (AdEngine.getTopHeight() > 30) {
                AdEngine.resizeTop(AdEngine.getTopWidth(), 30);
            }

            if (AdEngine.getBottomHeight() > 30) {
                AdEngine.resizeBottom(AdEngine.getBottomWidth(), 30);
            }

            AdEngine.drawOverlay(graphics);
        }

    }

    public final void pointerPressed(int x, int y) {
        this.touchX = x;
        this.touchY = y;
        if (this.showingList) {
            // In list mode the press goes to matchList to choose the row under the point; in
            // description mode it only sets the drag origin.
            this.context.midlet.midlet.matchList.setPointer(x, y);
        } else {
            this.lastDragY = y;
        }

        // Any press on the header strip (y from 4 to 4 plus header height) switches back to the
        // list.
        if (this.touchX >= 0 && this.touchX < UiConstants.screenWidth && this.touchY >= 4 && this.touchY <= 4 + ImageLoader.unsBackButton.getHeight()) {
            this.showingList = true;
        }

        this.repaint();
    }

    public final void pointerReleased(int x, int y) {
        this.touchX = x;
        this.touchY = y;
        // The steps below all act on the same flag in order: a release that opens a description
        // clears showingList first, so if that release also lies in the back area the flag is set
        // again.
        if (this.showingList) {
            this.context.midlet.midlet.matchList.stopTimer();
            // selectedItem is range-checked against stadiumNames before it indexes
            // stadiumDescriptions; a negative value means no row was chosen.
            if (this.context.midlet.midlet.matchList.selectedItem >= 0 && this.context.midlet.midlet.matchList.selectedItem < UiConstants.stadiumNames.length) {
                this.loadDescription(UiConstants.stadiumDescriptions[this.context.midlet.midlet.matchList.selectedItem]);
                this.showingList = false;
            }

            this.repaint();
        }

        if (this.touchX >= UiConstants.screenWidth - ImageLoader.backButton.getHeight() && this.touchX <= UiConstants.screenWidth && this.touchY >= UiConstants.screenHeight - ImageLoader.backButton.getHeight() && this.touchY <= UiConstants.screenHeight) {
            if (this.showingList) {
                // Back from the list hands the display to MainCanvas.
                this.context.midlet.midlet.display.setCurrent(this.context);
            } else {
                this.showingList = true;
            }
        }

        if (this.touchX >= 0 && this.touchX < UiConstants.screenWidth && this.touchY >= 4 && this.touchY <= 4 + ImageLoader.unsBackButton.getHeight()) {
            this.showingList = true;
        } else if (y >= UiConstants.headerFont.getHeight() + 4 + ImageLoader.unsBackButton.getHeight() && y <= UiConstants.screenHeight) {
            this.touchX = -100;
            this.touchY = -100;
            this.repaint();
        }
    }

    public final void pointerDragged(int x, int y) {
        // Drags in list mode go to matchList; in description mode each drag event scrolls one
        // step.
        if (this.showingList) {
            this.context.midlet.midlet.matchList.dragList(x, y);
        } else if (AdEngine.isAdsEnabled()) {
            // With ads on, drags count only between the top banner's height and the area above the
            // back button and bottom banner.
            if (y > AdEngine.getTopHeight() && y < this.getHeight() - ImageLoader.backButton.getHeight() - AdEngine.getBottomHeight()) {
                // Dragging down from the last pointer point scrolls with -1, otherwise -2; these are
                // the same codes the up and down keys pass.
                if (this.lastDragY < y) {
                    this.context.textView.helpView.scroll(-1);
                } else {
                    this.context.textView.helpView.scroll(-2);
                }
            }
        } else if (y < this.getHeight() - ImageLoader.backButton.getHeight()) {
            if (this.lastDragY < y) {
                this.context.textView.helpView.scroll(-1);
            } else {
                this.context.textView.helpView.scroll(-2);
            }
        }

        // Updated on every drag, so each event is compared with the one before it, not with the
        // press point.
        this.lastDragY = y;
        this.repaint();
    }

    private void loadDescription(String text) {
        // A null text throws NullPointerException here. Text of one character or less gets a
        // fallback page sized to the whole canvas minus the back button; longer text gets the area
        // below contentTop and above the back button.
        if (text.length() > 1) {
            if (AdEngine.isAdsEnabled()) {
                this.context.textView.helpView = new HelpPage(text, this.getWidth(), UiConstants.screenHeight - ImageLoader.backButton.getHeight() - this.contentTop, (byte) 0);
            } else {
                this.context.textView.helpView = new HelpPage(text, this.getWidth(), UiConstants.screenHeight - ImageLoader.backButton.getHeight() - this.contentTop, (byte) 0);
            }
        } else {
            this.context.textView.helpView = new HelpPage("No Help file found", this.getWidth(), this.getHeight() - ImageLoader.backButton.getHeight(), (byte) 0);
        }
    }

    public final void keyPressed(int keyCode) {
        // 53, 56 and 50 are the MIDP Canvas KEY_NUM5, KEY_NUM8 and KEY_NUM2 codes, each paired
        // with a negative device code.
        switch (keyCode) {
            case -5:
            case 53:
                if (this.showingList) {
                    // Select in list mode opens the bottom ad when it is ready, then loads the
                    // chosen stadium, as a pointer release does.
                    if (AdEngine.isAdsEnabled() && AdEngine.isBottomReady()) {
                        AdEngine.openBottomAd();
                        AdEngine.setTopVisible(false);
                        AdEngine.setBottomVisible(true);
                    }

                    if (this.context.midlet.midlet.matchList.selectedItem >= 0 && this.context.midlet.midlet.matchList.selectedItem < UiConstants.stadiumNames.length) {
                        this.loadDescription(UiConstants.stadiumDescriptions[this.context.midlet.midlet.matchList.selectedItem]);
                        this.showingList = false;
                    }
                } else if (AdEngine.isAdsEnabled() && AdEngine.isAdReady() && AdEngine.isBottomReady()) {
                    AdEngine.openBottomAd();
                    AdEngine.setTopVisible(false);
                    AdEngine.setBottomVisible(true);
                }
                break;
            case -2:
            case 56:
                if (!this.showingList) {
                    // The key code itself is passed on as the scroll or handleKey argument.
                    this.context.textView.helpView.scroll(-2);
                } else {
                    this.context.midlet.midlet.matchList.handleKey(-2);
                }
                break;
            case -1:
            case 50:
                if (!this.showingList) {
                    this.context.textView.helpView.scroll(-1);
                } else {
                    this.context.midlet.midlet.matchList.handleKey(-1);
                }
                break;
            case -7:
                // Back from the list returns to MainCanvas; the menu highlight is reset to -1 with
                // ads on, to 0 without.
                if (this.showingList) {
                    this.context.midlet.midlet.display.setCurrent(this.context);
                    if (AdEngine.isAdsEnabled()) {
                        AdEngine.setTopVisible(true);
                        AdEngine.setBottomVisible(false);
                        this.context.menu.selectedItem = -1;
                    } else {
                        this.context.menu.selectedItem = 0;
                    }
                    break;
                }

                // Back from a description rebuilds the list. Both branches start rows 5 pixels
                // below contentTop. The third argument differs: with a 320 screen and 30-pixel
                // button it is 320-(31+30+2)=257 with ads, 320-(30+6)=284 without.
                this.showingList = true;
                if (AdEngine.isAdsEnabled()) {
                    this.context.midlet.midlet.matchList.setItems(UiConstants.stadiumNames, this.contentTop + 3 + 2, UiConstants.screenHeight - (31 + ImageLoader.backButtonSelect.getHeight() + 1 + 1), UiConstants.screenWidth, UiConstants.screenHeight);
                } else {
                    this.context.midlet.midlet.matchList.setItems(UiConstants.stadiumNames, this.contentTop + 3 + 1 + 1, UiConstants.screenHeight - (ImageLoader.backButtonSelect.getHeight() + 5 + 1), UiConstants.screenWidth, UiConstants.screenHeight);
                }

                if (AdEngine.isAdsEnabled()) {
                    AdEngine.setTopVisible(false);
                    AdEngine.setBottomVisible(false);
                }

                // Selection returns to the first stadium each time the list is rebuilt.
                this.context.midlet.midlet.matchList.selectedItem = 0;
        }

        // Repaints after every key, including codes no case handles.
        this.repaint();
    }
}
