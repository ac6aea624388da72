/*
 * Full-screen canvas with two modes switched by showingGrid: a grid of team flag images, three per
 * row, with a red frame on the selected flag, and a scrolling text page about the chosen team.
 * Keys move selectedIndex around the grid and wrap at its ends; with ads enabled, a move just past
 * an end shows the bottom banner instead. The fire key or a pointer release builds a HelpPage into
 * mainCanvas.textView.helpView, which paint draws and which the scroll keys and drags scroll. A
 * bottom-right back button, tapped or reached with code -7, returns from the page to the grid or
 * from the grid to mainCanvas.
 */
package app;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import unnamed.AdEngine;

public final class TeamFlagScreen extends Canvas {
    private MainCanvas mainCanvas;
    /**
     * True while the flag grid is shown; false while a team's text page is shown.
     */
    public boolean showingGrid;
    /**
     * Index into teamFlags and teamNames; values outside the flags stand for no selection or for
     * the bottom banner, and the title then falls back to its default text.
     */
    private int selectedIndex;
    /**
     * Display names matched to the flags by index, used for the header title.
     */
    private String[] teamNames;
    /**
     * Height of the header strip (back-button image plus 5 px); the grid, the clip and the page
     * height all start below it.
     */
    private int topOffset;
    /**
     * Y of the last press or drag event, compared with each new drag to pick the scroll direction.
     */
    private int lastPointerY;
    /**
     * Current pointer position; -100 means no pointer, which keeps the back button drawn
     * unpressed.
     */
    private int pointerX;
    private int pointerY;

    /**
     * Empty: nothing is done when the canvas is shown or hidden.
     */
    public final void hideNotify() {
    }

    public final void showNotify() {
    }

    /**
     * ImageLoader.unsBackButton must already be loaded, since its height sets topOffset.
     */
    public TeamFlagScreen(MainCanvas mainCanvas) {
        this.showingGrid = true;
        this.selectedIndex = 0;
        this.teamNames = new String[]{"Chnnai Supreme Kings", "Decan Changers", "Delhi Dare Evils", "Mumbaia Indians", "Rajasthani Royul", "Royul Challenger Banglore", "Kings X Panjabi", "Kalkata Keight Roders", "Puna Warriors Indian"};
        this.topOffset = 0;
        this.lastPointerY = 0;
        this.pointerX = -100;
        this.pointerY = -100;
        setFullScreenMode(true);
        this.mainCanvas = mainCanvas;
        this.topOffset = 5 + ImageLoader.unsBackButton.getHeight();
    }

    /**
     * Paints the background, the header title and the body (grid or page) in a clip between the
     * header and the back button, then the back button and any ad overlay.
     */
    public final void paint(Graphics graphics) {
        graphics.setColor(0, 99, 0);
        graphics.fillRect(0, 0, UiConstants.screenWidth, UiConstants.screenHeight);
        // Rescales the header image to the screen width minus 4 on each paint, keeping its height.
        ImageLoader.unsBackButton = ImageLoader.scaleImage(ImageLoader.unsBackButton, UiConstants.screenWidth - 4, ImageLoader.unsBackButton.getHeight());
        graphics.drawImage(ImageLoader.unsBackButton, 2, 4, 20);
        graphics.setColor(0);
        graphics.setFont(UiConstants.bodyFont);
        // An out-of-range selection shows the default title; otherwise the team's name is shown,
        // centred in the header.
        if (this.selectedIndex < 0 || this.selectedIndex >= ImageLoader.teamFlags.length) {
            graphics.drawString("Team Flag & Details", (UiConstants.screenWidth / 2) - (UiConstants.bodyFont.stringWidth("Team Flag & Details") / 2), 4 + (ImageLoader.unsBackButton.getHeight() / 2) - (UiConstants.bodyFont.getHeight() / 2), 20);
        } else {
            graphics.drawString(this.teamNames[this.selectedIndex], (UiConstants.screenWidth / 2) - (UiConstants.bodyFont.stringWidth(this.teamNames[this.selectedIndex]) / 2), 4 + (ImageLoader.unsBackButton.getHeight() / 2) - (UiConstants.bodyFont.getHeight() / 2), 20);
        }
        // Body clip: from topOffset down to 4 px above the back button.
        graphics.setClip(0, this.topOffset, UiConstants.screenWidth, UiConstants.screenHeight - ((this.topOffset + ImageLoader.backButtonSelect.getHeight()) + 4));
        int y = this.topOffset + 4;
        // Left edge that centres three flags plus 24 px of gaps, using the first flag's width.
        // Example: a 240 px screen with 60 px flags gives 120 - 204 / 2 = 18, then columns at 86
        // and 154 with the 68 px step.
        int x = (UiConstants.screenWidth / 2) - (((ImageLoader.teamFlags[0].getWidth() * 3) + 24) / 2);
        if (this.showingGrid) {
            // flags are laid out three per row
            for (int i = 0; i < ImageLoader.teamFlags.length; i++) {
                if (this.selectedIndex == i) {
                    graphics.drawImage(ImageLoader.teamFlags[i], x, y, 20);
                    graphics.setColor(255, 0, 0);
                    graphics.drawRect(x - 2, y - 2, ImageLoader.teamFlags[i].getWidth() + 4, ImageLoader.teamFlags[i].getHeight() + 4);
                } else {
                    graphics.drawImage(ImageLoader.teamFlags[i], x, y, 20);
                }
                // After every third flag, return to the left edge and drop one flag height plus 6
                // px.
                if ((i + 1) % 3 == 0) {
                    x = (UiConstants.screenWidth / 2) - (((ImageLoader.teamFlags[i].getWidth() * 3) + 24) / 2);
                    y += ImageLoader.teamFlags[i].getHeight() + 6;
                } else {
                    x += ImageLoader.teamFlags[i].getWidth() + 8;
                }
            }
        } else {
            // Page mode shows the bottom banner.
            if (AdEngine.isAdsEnabled()) {
                AdEngine.setTopVisible(false);
                AdEngine.setBottomVisible(true);
            }
            graphics.setColor(0);
            this.mainCanvas.textView.helpView.draw(graphics);
        }
        graphics.setClip(0, 0, UiConstants.screenWidth, UiConstants.screenHeight);
        // The pressed image appears only while the pointer lies in the bottom-right square whose
        // side is the back button's height; both images are placed using backButtonSelect's size.
        if (this.pointerX < UiConstants.screenWidth - ImageLoader.backButton.getHeight() || this.pointerX > UiConstants.screenWidth || this.pointerY < UiConstants.screenHeight - ImageLoader.backButton.getHeight() || this.pointerY > UiConstants.screenHeight) {
            graphics.drawImage(ImageLoader.backButton, UiConstants.screenWidth - ImageLoader.backButtonSelect.getWidth(), UiConstants.screenHeight - ImageLoader.backButtonSelect.getHeight(), 20);
        } else {
            graphics.drawImage(ImageLoader.backButtonSelect, UiConstants.screenWidth - ImageLoader.backButtonSelect.getWidth(), UiConstants.screenHeight - ImageLoader.backButtonSelect.getHeight(), 20);
        }
        if (AdEngine.isAdsEnabled()) {
            // The banner is placed above the back button, each banner is capped at 30 px high, and
            // the overlay is drawn last so it sits on top.
            AdEngine.positionBanner(getWidth(), getHeight(), 2, (getHeight() - 2) - ImageLoader.backButtonSelect.getHeight());
            if (AdEngine.getTopHeight() > 30) {
                AdEngine.resizeTop(AdEngine.getTopWidth(), 30);
            }
            if (AdEngine.getBottomHeight() > 30) {
                AdEngine.resizeBottom(AdEngine.getBottomWidth(), 30);
            }
            AdEngine.drawOverlay(graphics);
        }
    }

    /**
     * Records the press and repaints so the back button can show its pressed image.
     */
    public final void pointerPressed(int x, int y) {
        this.pointerX = x;
        this.pointerY = y;
        // Drag direction is judged against the press point, then against the previous drag event.
        this.lastPointerY = y;
        repaint();
    }

    /**
     * Handles a tap in three steps, in this order: the back-button corner, the pointer reset, then
     * opening the selected team.
     */
    public final void pointerReleased(int x, int y) {
        this.pointerX = x;
        this.pointerY = y;
        // Back corner: from the grid, show mainCanvas; from a page, return to the grid with no
        // selection.
        if (this.pointerX >= UiConstants.screenWidth - ImageLoader.backButton.getHeight() && this.pointerX <= UiConstants.screenWidth && this.pointerY >= UiConstants.screenHeight - ImageLoader.backButton.getHeight() && this.pointerY <= UiConstants.screenHeight) {
            if (this.showingGrid) {
                this.mainCanvas.midlet.midlet.display.setCurrent(this.mainCanvas);
            } else {
                this.selectedIndex = -1;
                this.showingGrid = true;
            }
        }
        // A release below the header resets the pointer to -100, so the next paint draws the back
        // button unpressed.
        if (y >= UiConstants.headerFont.getHeight() + 4 + ImageLoader.unsBackButton.getHeight() && y <= UiConstants.screenHeight) {
            this.pointerX = -100;
            this.pointerY = -100;
            repaint();
        }
        // A release on the grid with a valid selection opens that team's info. After the back
        // corner sets -1, this step is skipped, so the grid stays shown.
        if (this.showingGrid && this.selectedIndex >= 0) {
            this.showingGrid = false;
            showTeamInfo();
            repaint();
        }
    }

    /**
     * Scrolls the team page by drag: a finger moving down sends -1, the code the up key uses, and
     * any other move sends -2, as the down key does. With ads enabled, only drags between the top
     * banner and the bottom banner above the back button count; without ads, any drag above the
     * back button counts.
     */
    public final void pointerDragged(int x, int y) {
        if (AdEngine.isAdsEnabled()) {
            if (y > AdEngine.getTopHeight() && y < (getHeight() - ImageLoader.backButton.getHeight()) - AdEngine.getBottomHeight()) {
                if (this.lastPointerY < y) {
                    this.mainCanvas.textView.helpView.scroll(-1);
                } else {
                    this.mainCanvas.textView.helpView.scroll(-2);
                }
            }
        } else if (y < getHeight() - ImageLoader.backButton.getHeight()) {
            if (this.lastPointerY < y) {
                this.mainCanvas.textView.helpView.scroll(-1);
            } else {
                this.mainCanvas.textView.helpView.scroll(-2);
            }
        }
        // Each drag is compared with the previous event, so the direction can change mid-gesture.
        this.lastPointerY = y;
        repaint();
    }

    /**
     * Builds the page for indices 0 to 8; any other index builds nothing, so helpView keeps its
     * previous page.
     */
    private void showTeamInfo() {
        if (this.selectedIndex == 0) {
            showInfoText("Chnnai Supreme Kings Team, often abbreviated as 'CSK', is a franchise cricket team based in Chennai. The team is captained by Mahendra Singh Dhoni and coached by Stephen Fleming.    > -    > -  ");
        } else if (this.selectedIndex == 1) {
            showInfoText("Decan Changers known in short as DC or 'Changers' is a franchise that represents the city of Hyderabad.They won the second season held in South Africa in 2009. The team is captained by Kumar Sangakkara and coached by Darren Lehmann.   > -    > -  ");
        } else if (this.selectedIndex == 2) {
            showInfoText("Delhi Dare Evils is the team representing the national capital of India. The team is led by Virender Sehwag while coached by Eric Simmons. The home ground of Delhi Dare Evils is Feroz Shah Kotla stadium located in New Delhi.   > -    > -  ");
        } else if (this.selectedIndex == 3) {
            showInfoText("Mumbaia Indians is a franchise cricket team representing Mumbai. The team is one of the ten founding members of this league in 2008. Mumbaia Indians are currently led by Sachin Tendulkar, who is the Icon Player for the team and is coached by Robin Singh.   > -    > -  ");
        } else if (this.selectedIndex == 4) {
            showInfoText("Rajasthani Royul is a franchise cricket team based in Jaipur, India. The team is led by Rahul Dravid and coached by Monty Desai. The team was the champion of the first tournament in 2008.    > -    > -  ");
        } else if (this.selectedIndex == 5) {
            showInfoText("Royul Challenger Banglore is a cricket team based in Bangalore. The team is captained by Daniel Vettori and coached by Ray Jennings.    > -    > -  ");
        } else if (this.selectedIndex == 6) {
            showInfoText("Kings X Panjabi is a cricket franchise based in Mohali, Punjab. The team is captained by Adam Gilchrist and coached by Vikram Rathore.    > -    > -  ");
        } else if (this.selectedIndex == 7) {
            showInfoText("Kalkata Keight Roders often abbreviated as KKR, is the franchise representing the city of Kolkata. The team is led by Gautam Gambhir and coached by Dave Whatmore.   > -    > -  ");
        } else if (this.selectedIndex == 8) {
            showInfoText("This team is captained by Sourav Ganguly and coached by Geoff Marsh. This team represents the city of Pune, Maharasthra.   > -    > -  ");
        }
    }

    /**
     * Replaces mainCanvas.textView.helpView with a page of the given text, sized to the canvas
     * width and the height between the header and the back button. Text of length 0 or 1 gets a
     * fallback page sized from the canvas height minus the back button.
     */
    private void showInfoText(String text) {
        if (text.length() > 1) {
            if (AdEngine.isAdsEnabled()) {
                this.mainCanvas.textView.helpView = new HelpPage(text, getWidth(), UiConstants.screenHeight - ImageLoader.backButton.getHeight() - this.topOffset, (byte) 0);
                return;
            }
            this.mainCanvas.textView.helpView = new HelpPage(text, getWidth(), UiConstants.screenHeight - ImageLoader.backButton.getHeight() - this.topOffset, (byte) 0);
            return;
        }
        this.mainCanvas.textView.helpView = new HelpPage("No Help file found", getWidth(), getHeight() - ImageLoader.backButton.getHeight(), (byte) 0);
    }

    /**
     * Fire (-5, '5') opens a page, down and up (-2, '8' / -1, '2') move one row of three on the
     * grid or scroll the page, left and right (-3, '4' / -4, '6') move one flag on the grid, and
     * -7 goes back; every key ends with a repaint.
     */
    public final void keyPressed(int keyCode) {
        switch (keyCode) {
            case -5:
            case '5':
                // Leaving the grid opens and shows the bottom banner when it is ready; a page is
                // built only for an in-range selection.
                if (this.showingGrid) {
                    this.showingGrid = false;
                    if (AdEngine.isAdsEnabled() && AdEngine.isAdReady() && AdEngine.isBottomReady()) {
                        AdEngine.openBottomAd();
                        AdEngine.setTopVisible(false);
                        AdEngine.setBottomVisible(true);
                    }
                    if (this.selectedIndex >= 0 && this.selectedIndex < ImageLoader.teamFlags.length) {
                        showTeamInfo();
                        break;
                    }
                } else if (AdEngine.isAdsEnabled()) {
                    AdEngine.openBottomAd();
                    AdEngine.setTopVisible(false);
                    AdEngine.setBottomVisible(true);
                    break;
                }
                break;
            case -2:
            case '8':
                if (this.showingGrid) {
                    // Down one row. Past the last flag with ads enabled, any index below length +
                    // 3 parks on the bottom banner and a further press wraps to 0; without ads it
                    // wraps at once. Example with 9 flags: 7 -> 10 shows the banner, then 13 wraps
                    // to 0.
                    this.selectedIndex += 3;
                    if (this.selectedIndex >= ImageLoader.teamFlags.length) {
                        if (!AdEngine.isAdsEnabled() || this.selectedIndex >= ImageLoader.teamFlags.length + 3) {
                            if (AdEngine.isAdsEnabled()) {
                                AdEngine.setTopVisible(false);
                                AdEngine.setBottomVisible(false);
                            }
                            this.selectedIndex = 0;
                        } else {
                            AdEngine.setTopVisible(false);
                            AdEngine.setBottomVisible(true);
                        }
                    } else if (AdEngine.isAdsEnabled()) {
                        AdEngine.setTopVisible(false);
                        AdEngine.setBottomVisible(false);
                    }
                } else {
                    this.mainCanvas.textView.helpView.scroll(-2);
                }
                break;
            case -1:
            case '2':
                if (this.showingGrid) {
                    // Up one row. Before the first flag with ads enabled, -1 to -3 park on the
                    // banner and anything lower wraps to the last flag. Example: 1 -> -2 shows the
                    // banner, then -5 wraps to 8.
                    this.selectedIndex -= 3;
                    if (this.selectedIndex < 0) {
                        if (!AdEngine.isAdsEnabled() || this.selectedIndex < -3) {
                            if (AdEngine.isAdsEnabled()) {
                                AdEngine.setTopVisible(false);
                                AdEngine.setBottomVisible(false);
                            }
                            this.selectedIndex = ImageLoader.teamFlags.length - 1;
                        } else {
                            AdEngine.setTopVisible(false);
                            AdEngine.setBottomVisible(true);
                        }
                    } else if (AdEngine.isAdsEnabled()) {
                        AdEngine.setTopVisible(false);
                        AdEngine.setBottomVisible(false);
                    }
                } else {
                    this.mainCanvas.textView.helpView.scroll(-1);
                }
                break;
            case -3:
            case '4':
                if (this.showingGrid) {
                    // Left one flag: -1 with ads enabled parks on the banner; any lower value, or
                    // -1 without ads, wraps to the last flag.
                    this.selectedIndex--;
                    if (this.selectedIndex < 0) {
                        if (!AdEngine.isAdsEnabled() || this.selectedIndex != -1) {
                            if (AdEngine.isAdsEnabled()) {
                                AdEngine.setTopVisible(false);
                                AdEngine.setBottomVisible(false);
                            }
                            this.selectedIndex = ImageLoader.teamFlags.length - 1;
                        } else {
                            AdEngine.setTopVisible(false);
                            AdEngine.setBottomVisible(true);
                        }
                    } else if (AdEngine.isAdsEnabled()) {
                        AdEngine.setTopVisible(false);
                        AdEngine.setBottomVisible(false);
                    }
                }
                break;
            case -4:
            case '6':
                if (this.showingGrid) {
                    // Right one flag: exactly length with ads enabled parks on the banner; beyond
                    // that, or length without ads, wraps to 0.
                    this.selectedIndex++;
                    if (this.selectedIndex >= ImageLoader.teamFlags.length) {
                        if (!AdEngine.isAdsEnabled() || this.selectedIndex != ImageLoader.teamFlags.length) {
                            if (AdEngine.isAdsEnabled()) {
                                AdEngine.setTopVisible(false);
                                AdEngine.setBottomVisible(false);
                            }
                            this.selectedIndex = 0;
                        } else {
                            AdEngine.setTopVisible(false);
                            AdEngine.setBottomVisible(true);
                        }
                    } else if (AdEngine.isAdsEnabled()) {
                        AdEngine.setTopVisible(false);
                        AdEngine.setBottomVisible(false);
                    }
                    break;
                }
                break;
            case -7:
                // On a page, -7 returns to the grid at flag 0 and hides both banners.
                if (!this.showingGrid) {
                    this.selectedIndex = 0;
                    if (AdEngine.isAdsEnabled()) {
                        AdEngine.setTopVisible(false);
                        AdEngine.setBottomVisible(false);
                    }
                    this.showingGrid = true;
                    break;
                }
                // On the grid, -7 shows mainCanvas; with ads enabled its menu selection starts at
                // -1 and the top banner is shown, otherwise the selection starts at 0.
                this.mainCanvas.midlet.midlet.display.setCurrent(this.mainCanvas);
                if (AdEngine.isAdsEnabled()) {
                    AdEngine.setTopVisible(true);
                    AdEngine.setBottomVisible(false);
                    this.mainCanvas.menu.selectedItem = -1;
                    break;
                }
                this.mainCanvas.menu.selectedItem = 0;
                break;
            default:
                break;
        }
        repaint();
    }
}
