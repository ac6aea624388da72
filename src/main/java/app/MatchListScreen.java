/*
 * Draws and navigates a vertically scrolling list of text rows inside a horizontal band of a
 * screen, with a highlighted row, a scroll bar and a sideways-scrolling marquee for a selected row
 * too wide to fit. setItems must run first: it stores the band and rows and derives the row pitch,
 * visible count and starting offset that drawList, dragList and handleKey all read, and it sets
 * the shared listY and selectedItem that they change. Keys move the selection and scroll listY,
 * while pointer presses and drags scroll listY directly. A Timer started from drawList calls
 * advanceMarquee, which shifts the selected text and repaints. In section 1 each selection spans
 * two rows, and UiConstants.currentSection also picks which owning screen is repainted.
 */
package app;

import java.util.Timer;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import unnamed.AdEngine;

public final class MatchListScreen {
    private Font normalFont;
    private Font boldFont;
    /**
     * Press point of the current gesture, kept by setPointer only when the press falls inside the
     * list band; dragList measures its scroll step against it.
     */
    private int pointerEX;
    private int pointerEY;
    /**
     * Index of the highlighted row, reset to 0 by setItems and by any drag; with ads enabled,
     * handleKey can leave it just outside the rows (such as -1, -2 or items.length) while the
     * bottom banner is shown.
     */
    public int selectedItem;
    private StartMidlet midlet;
    // size of the area around the press point within which a move is not treated as a drag
    private int tapAreaWidth;
    private int tapAreaHeight;
    private String[] items;
    /**
     * Y of the top of the first row: starts at topY (or a centred value for short lists) and
     * decreases as the list scrolls up, kept between topY and bottomY + topY - fullHeight.
     */
    private int listY;
    private int bottomY;
    private int listWidth;
    /**
     * Row pitch in pixels: the plain font height plus diffY.
     */
    private int normalFontHeight;
    private int screenHeight;
    private int topY;
    /**
     * Extra pixels between rows, added to the font height to form the row pitch.
     */
    private int diffY;
    /**
     * Pixels the selected marquee row has moved left; advanceMarquee adds one per tick and
     * drawList sets it back to 1 once the text has fully passed.
     */
    private int marqueeOffset;
    /**
     * Non-null only while a marquee is running; stopTimer cancels and clears it.
     */
    private Timer timer;
    private int visibleItems;
    /**
     * Scroll-bar values set by setItems and adjusted by dragList; drawList computes its thumb from
     * listY instead.
     */
    private int thumbItems;
    private int thumbY;
    /**
     * topY plus the height of all rows; fixes the lowest allowed listY.
     */
    private int fullHeight;

    public MatchListScreen(StartMidlet midlet) {
        this.normalFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        this.boldFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
        this.diffY = 2;
        this.selectedItem = 0;
        this.tapAreaWidth = 240;
        this.tapAreaHeight = 40;
        this.listY = 0;
        this.marqueeOffset = 0;
        this.timer = null;
        this.visibleItems = 0;
        this.thumbY = 0;
        this.thumbItems = 0;
        this.fullHeight = 0;
        this.midlet = midlet;
    }

    /**
     * Installs the rows and band for a new list and resets selection and scroll; it must precede
     * any draw, key or drag call, since those dereference items. Example: top 40, bottom 240 and
     * font height 12 give pitch 14, so 20 rows make fullHeight 320 and visibleItems 200 / 14 = 14.
     */
    public final void setItems(String[] itemList, int top, int bottom, int width, int height) {
        this.items = itemList;
        this.listY = top;
        this.topY = top;
        this.bottomY = bottom;
        this.listWidth = width;
        this.screenHeight = height;
        this.normalFontHeight = this.normalFont.getHeight() + this.diffY;
        this.fullHeight = top + (this.normalFontHeight * this.items.length);
        // In section 1 a selection covers two rows, so one fewer item counts as visible.
        this.visibleItems = (this.bottomY - this.listY) / this.normalFontHeight;
        if (UiConstants.currentSection == 1) {
            this.visibleItems--;
        }
        this.thumbItems = 0;
        // Longer than the band: listY stays at topY; continuing the example, thumbY = (320 - 200)
        // / (20 - 14) = 20.
        if (this.items.length > this.visibleItems) {
            this.thumbItems = top;
            this.thumbY = (this.fullHeight - (bottom - top)) / (this.items.length - this.visibleItems);
        } else {
            // A short list is centred on the full height instead; for example, height 320 and 5
            // rows of 14 give 160 - 35 = 125.
            this.listY = (height / 2) - ((itemList.length * this.normalFontHeight) / 2);
        }
        this.selectedItem = 0;
    }

    /**
     * Paints every row clipped to the band, then the scroll bar when rows overflow, or a centred
     * placeholder when the list is empty. Each row's text is centred in its pitch-high slot at
     * listY + pitch * i, and anchor 20 is TOP | LEFT.
     */
    public final void drawList(Graphics graphics) {
        try {
            graphics.setFont(this.normalFont);
            graphics.setClip(0, this.topY, this.listWidth, this.bottomY - this.topY);
            if (this.items.length > 0) {
                for (int i = 0; i < this.items.length; i++) {
                    if (this.selectedItem == i) {
                        graphics.setFont(this.boldFont);
                        // Selected row: bold red.
                        graphics.setColor(255, 0, 0);
                        if (this.boldFont.stringWidth(this.items[i]) >= UiConstants.screenWidth) {
                            // too wide for the screen: scroll it as a marquee
                            if (this.timer == null) {
                                this.timer = new Timer();
                                this.marqueeOffset = 0;
                                // First tick after 100 ms, then every 100 ms, so the text moves
                                // one pixel per tick.
                                this.timer.schedule(new UpdateTask(this), 100L, 100L);
                            }
                            graphics.drawString(this.items[i], 2 - this.marqueeOffset, this.listY + (this.normalFontHeight / 2) - (this.boldFont.getHeight() / 2) + (this.normalFontHeight * i), 20);
                            // Once the right end of the text is more than 5 px left of the screen
                            // edge, the scroll restarts. Example: text 300 px wide on a 240 px
                            // screen restarts when 2 - offset < -65, that is at offset 68.
                            if (2 - this.marqueeOffset < -(5 + this.boldFont.stringWidth(this.items[i]) - UiConstants.screenWidth)) {
                                this.marqueeOffset = 1;
                            }
                        } else {
                            // A selected row that fits ends any marquee left over from an earlier,
                            // wider selection.
                            stopTimer();
                            graphics.drawString(this.items[i], 2, this.listY + (this.normalFontHeight / 2) - (this.boldFont.getHeight() / 2) + (this.normalFontHeight * i), 20);
                        }
                        if (UiConstants.currentSection == 1) {
                            // in this mode the selection covers two rows
                            i++;
                            // Drawing the second row here and advancing i makes the loop skip it,
                            // so both rows stay bold red.
                            graphics.drawString(this.items[i], 2, this.listY + (this.normalFontHeight / 2) - (this.boldFont.getHeight() / 2) + (this.normalFontHeight * i), 20);
                        }
                    } else {
                        graphics.setFont(this.normalFont);
                        graphics.setColor(0);
                        graphics.drawString(this.items[i], 2, this.listY + (this.normalFontHeight / 2) - (this.boldFont.getHeight() / 2) + (this.normalFontHeight * i), 20);
                        graphics.setClip(0, this.topY, this.listWidth, this.bottomY - this.topY);
                    }
                    // Reset so the next row starts from the plain font.
                    graphics.setFont(this.normalFont);
                }
                if (this.items.length > this.visibleItems) {
                    graphics.setColor(0);
                    // Counts rows scrolled out of view: listY moves up from topY as the list
                    // scrolls.
                    int top = (this.topY - this.listY) / this.normalFontHeight;
                    // Track height: the pixel height of the visible rows.
                    int visibleDiff = this.visibleItems * this.normalFontHeight;
                    // The thumb moves one thumbSize per hidden row, and the remainder is added to
                    // its length. Example: 14 visible rows of 14 px give 196, and 6 hidden rows
                    // give size 32 plus 4; with 3 rows scrolled, the thumb sits at topY + 96 and
                    // is 36 px long.
                    int thumbSize = visibleDiff / (this.items.length - this.visibleItems);
                    int thumbExtra = visibleDiff % (this.items.length - this.visibleItems);
                    // When the track is shorter than the number of hidden rows, the division gives
                    // 0 and the thumb has no height.
                    if (visibleDiff < this.items.length - this.visibleItems) {
                        thumbSize = visibleDiff / (this.items.length - this.visibleItems);
                        thumbExtra = 0;
                    }
                    int bottom = this.bottomY;
                    int topEdge = this.topY;
                    graphics.setColor(255, 0, 0);
                    // Red track along the right edge, with the grey thumb drawn inside it.
                    graphics.drawRoundRect(this.listWidth - 2, this.topY, 7, visibleDiff, 2, 2);
                    graphics.setColor(125, 125, 125);
                    graphics.fillRect(this.listWidth - 4, (thumbSize * top) + this.topY, 4, thumbSize + thumbExtra);
                }
            } else {
                graphics.setFont(this.normalFont);
                graphics.setColor(0);
                // Empty list: the placeholder is centred across listWidth and between listY and
                // bottomY.
                graphics.drawString("No Match", (this.listWidth / 2) - (this.normalFont.stringWidth("No Match") / 2), this.listY + ((this.bottomY - this.listY) / 2) - (this.normalFont.getHeight() / 2), 20);
            }
        } catch (Exception e) {
            // Any exception while drawing is printed, and the clip reset below still runs.
            e.printStackTrace();
        }
        // Restores a clip covering listWidth by screenHeight, so the caller's later drawing is not
        // confined to the band.
        graphics.setClip(0, 0, this.listWidth, this.screenHeight);
    }

    /**
     * Records the press point for dragList; presses outside the band (exclusive bounds) leave the
     * last point in place.
     */
    public final void setPointer(int x, int y) {
        if (y > this.topY && y < this.bottomY) {
            this.pointerEX = x;
            this.pointerEY = y;
        }
    }

    /**
     * Cancels the marquee timer; clearing the field lets drawList start a new one with the offset
     * back at 0.
     */
    public final void stopTimer() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
    }

    /**
     * Scrolls the list for a pointer move. A move counts only inside the band and outside a 240 x
     * 40 box centred on the press, that is, more than 120 px across or 20 px up or down from it.
     * Any such move resets the selection to 0.
     */
    public final void dragList(int x, int y) {
        if (y > this.topY && y < this.bottomY && (x <= this.pointerEX - (this.tapAreaWidth / 2) || x >= this.pointerEX + (this.tapAreaWidth / 2) || y <= this.pointerEY - (this.tapAreaHeight / 2) || y >= this.pointerEY + (this.tapAreaHeight / 2))) {
            this.selectedItem = 0;
            if (this.items.length > this.visibleItems) {
                // The step is the distance from the press point divided by 15. Since pointerEY is
                // not updated here, a finger held 45 px below the press adds 3 to listY on every
                // event, and the step grows as the finger moves further.
                this.listY -= (this.pointerEY - y) / 15;
                this.thumbItems += (this.topY - this.listY) / this.normalFontHeight;
                // Clamp so the first row never starts below topY.
                if (this.listY > this.topY) {
                    this.listY = this.topY;
                    this.thumbItems = this.topY;
                }
                // Clamp so the last row ends at bottomY: fullHeight includes topY, so the limit is
                // bottomY - rows * pitch, e.g. 240 - 280 = -40.
                if (this.listY < (this.bottomY + this.topY) - this.fullHeight) {
                    this.listY = (this.bottomY + this.topY) - this.fullHeight;
                    this.thumbItems = this.bottomY - this.thumbY;
                } else if (this.listY < (this.bottomY + this.topY) - (this.fullHeight / 2)) {
                    this.thumbItems = (this.bottomY + this.topY) / 2;
                }
            }
        }
    }

    /**
     * Called by the timer task. It repaints whichever screen owns this list, chosen by
     * currentSection.
     */
    public final void advanceMarquee() {
        // One pixel per timer tick; drawList reads the offset on the next paint.
        this.marqueeOffset++;
        if (UiConstants.currentSection == 1) {
            this.midlet.mainCanvas.scheduleScreen.repaint();
        } else if (UiConstants.currentSection == 2) {
            this.midlet.mainCanvas.venueScreen.repaint();
        }
    }

    /**
     * Moves the selection on down (-2 or '8') and up (-1 or '2') keys, scrolling listY to follow
     * it, then repaints the owning screen; other codes only repaint. In section 1 each move is two
     * rows.
     */
    public final void handleKey(int keyCode) {
        switch (keyCode) {
            case -2:
            case '8':
                if (UiConstants.currentSection == 1) {
                    this.selectedItem += 2;
                    // Moving within the list hides both banners once the bottom one is ready.
                    if (AdEngine.isAdsEnabled() && AdEngine.isBottomReady()) {
                        AdEngine.setTopVisible(false);
                        AdEngine.setBottomVisible(false);
                    }
                    // Past the visible rows, scroll one pair down to follow the selection.
                    if (this.selectedItem > this.visibleItems - 1) {
                        this.listY -= 2 * this.normalFontHeight;
                    }
                    // Beyond the last pair: with ads enabled, landing exactly on items.length
                    // parks the selection on the bottom banner; any other overshoot wraps to the
                    // first row and the top of the list. Example with 10 rows and ads: 8 -> 10
                    // shows the banner, and the next press gives 12 and wraps to 0.
                    if (this.selectedItem > this.items.length - 2) {
                        if (!AdEngine.isAdsEnabled() || this.selectedItem != this.items.length) {
                            if (AdEngine.isAdsEnabled()) {
                                AdEngine.setTopVisible(false);
                                AdEngine.setBottomVisible(false);
                            }
                            this.selectedItem = 0;
                            this.listY = this.topY;
                            break;
                        } else {
                            AdEngine.setTopVisible(false);
                            AdEngine.setBottomVisible(true);
                            break;
                        }
                    }
                } else {
                    this.selectedItem++;
                    if (AdEngine.isAdsEnabled() && AdEngine.isBottomReady()) {
                        AdEngine.setTopVisible(false);
                        AdEngine.setBottomVisible(false);
                    }
                    if (this.selectedItem > this.visibleItems - 1) {
                        this.listY -= this.normalFontHeight;
                    }
                    // Any index above items.length - 2 ends the move: with ads enabled, exactly
                    // items.length - 1 stays selected and shows the bottom banner; otherwise
                    // selection and scroll return to the top.
                    if (this.selectedItem > this.items.length - 2) {
                        if (!AdEngine.isAdsEnabled() || this.selectedItem != this.items.length - 1) {
                            if (AdEngine.isAdsEnabled()) {
                                AdEngine.setTopVisible(false);
                                AdEngine.setBottomVisible(false);
                            }
                            this.selectedItem = 0;
                            this.listY = this.topY;
                            break;
                        } else {
                            AdEngine.setTopVisible(false);
                            AdEngine.setBottomVisible(true);
                            break;
                        }
                    }
                }
                break;
            case -1:
            case '2':
                if (UiConstants.currentSection == 1) {
                    this.selectedItem -= 2;
                    // Before the first pair: with ads enabled, exactly -2 parks on the bottom
                    // banner; otherwise the selection wraps to the last pair and listY shifts up
                    // by the hidden rows' height.
                    if (this.selectedItem < 0) {
                        if (!AdEngine.isAdsEnabled() || this.selectedItem != -2) {
                            if (AdEngine.isAdsEnabled()) {
                                AdEngine.setTopVisible(false);
                                AdEngine.setBottomVisible(false);
                            }
                            this.selectedItem = this.items.length - 2;
                            if (this.items.length > this.visibleItems) {
                                this.listY -= (this.items.length - this.visibleItems) * this.normalFontHeight;
                                break;
                            }
                        } else {
                            AdEngine.setTopVisible(false);
                            AdEngine.setBottomVisible(true);
                            break;
                        }
                    } else if (this.items.length > this.visibleItems && (this.items.length - 1) - this.selectedItem > this.visibleItems) {
                        this.listY += 2 * this.normalFontHeight;
                        if (this.listY > this.topY) {
                            this.listY = this.topY;
                            break;
                        }
                    }
                } else {
                    this.selectedItem--;
                    // Before the first row: with ads enabled, exactly -1 parks on the bottom
                    // banner; otherwise the selection wraps to items.length - 2 and listY shifts
                    // up by the hidden rows' height.
                    if (this.selectedItem < 0) {
                        if (!AdEngine.isAdsEnabled() || this.selectedItem != -1) {
                            if (AdEngine.isAdsEnabled()) {
                                AdEngine.setTopVisible(false);
                                AdEngine.setBottomVisible(false);
                            }
                            this.selectedItem = this.items.length - 2;
                            if (this.items.length > this.visibleItems) {
                                this.listY -= (this.items.length - this.visibleItems) * this.normalFontHeight;
                                break;
                            }
                        } else {
                            AdEngine.setTopVisible(false);
                            AdEngine.setBottomVisible(true);
                            break;
                        }
                    } else {
                        // Selection is inside the rows: hide both banners.
                        if (AdEngine.isAdsEnabled()) {
                            AdEngine.setTopVisible(false);
                            AdEngine.setBottomVisible(false);
                        }
                        if (this.items.length > this.visibleItems) {
                            // Debug output of the number of rows from the selection to the end.
                            System.out.println(new StringBuffer("SSSSSSSSSS ").append((this.items.length - 1) - this.selectedItem).toString());
                            // Scroll one row back up while at least visibleItems rows lie from the
                            // selection to the end, stopping at topY.
                            if ((this.items.length - 1) - this.selectedItem >= this.visibleItems) {
                                this.listY += this.normalFontHeight;
                                if (this.listY >= this.topY) {
                                    this.listY = this.topY;
                                    break;
                                }
                            }
                        }
                    }
                }
                break;
        }
        // Repaint whichever screen shows this list; sections other than 1 and 2 repaint nothing.
        if (UiConstants.currentSection == 1) {
            this.midlet.mainCanvas.scheduleScreen.repaint();
        } else if (UiConstants.currentSection == 2) {
            this.midlet.mainCanvas.venueScreen.repaint();
        }
    }
}
