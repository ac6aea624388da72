/*
 * Lays out labeled icons as a three-column grid inside a fixed vertical band, moves the selection
 * by keys and scrolls the grid by drags. setItems must run first: it fixes the band top, the row
 * count and the scroll step from the item count and the image sizes. drawList paints the grid
 * shifted by startY, plus a scroll bar at thumbY when there are more rows than the three that fit.
 * handleKey and dragList change the selection, startY, thumbY and tempPageNum that drawList reads.
 * With AdEngine.isAdsEnabled() true, key moves past the grid's ends pass through AdEngine banner
 * states before wrapping.
 */
package app;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdEngine;

public final class MenuList {

    private String items[];
    /**
     * Index into items. It becomes -1 after a drag, and after an ads-enabled key move it can sit
     * below 0 or past the end; in those cases drawList highlights no icon.
     */
    public int selectedItem = 0;
    private int itemHeight = 0;
    /**
     * Number of rows visible at once; setItems sets it to 3.
     */
    private int cap = 0;
    /**
     * Y of the first row. Values below temUppY shift the grid up to reveal later rows.
     */
    private int startY = 0;
    private int upperY;
    private Image sampleImage;
    private int minTop = 0;
    /**
     * Hidden row count. drawList sets it when it draws the scroll bar and handleKey reads it, so
     * it stays 0 until a draw with more than cap rows has run.
     */
    private int extraRows;
    private int thumbY;
    public int pointerX, pointerY;
    private int lowerY;
    private int itemWidth;
    private int height;
    /**
     * Copy of startY taken in setItems. It is the fixed top of the band that drawList clips to and
     * dragList clamps against.
     */
    private int temUppY;
    /**
     * startY plus one itemHeight per item, not per row; dragList uses it as the scroll limit.
     */
    private int pixelLength;
    private int pageTop;
    private int scrollStep;
    private int pointerCX;
    private int pointerCY;
    /**
     * Index of the top visible row, as the key handlers track it.
     */
    private int tempPageNum = 0;
    private int slotCount;
    private int action = 0;

    public MenuList() {
        // ImageLoader.backButton must already be loaded when a MenuList is built. The band's
        // bottom edge lies the back button's height plus 20 pixels above the screen bottom.
        lowerY = UiConstants.screenHeight - ImageLoader.backButton.getHeight() - 20;
    }

    public final void setItems(String title, String[] items) {
        this.items = items;
        // The area is fixed at 240 by 320 whatever the screen size. icons[0] supplies the cell
        // size, so the icon arrays must be loaded before this call.
        itemWidth = 240;
        height = 320;
        sampleImage = ImageLoader.icons[0];
        itemHeight = ImageLoader.icons[0].getHeight();
        minTop = height / 10;
        itemHeight += UiConstants.headerFont.getHeight();
        pageTop = 0;
        upperY = startY = ImageLoader.backButton.getHeight() + 10;
        // minTop is a tenth of the 320 height, which is 32. A band top closer to the screen top
        // than that is pushed down to 60.
        if (startY < minTop) {
            startY = minTop + 28;
            System.out.println("Gloabal " + startY);
        }
        upperY = temUppY = startY;
        cap = 3;
        // item count rounded so that slotCount / 3 is the number of rows
        if (this.items.length % 3 == 0) {
            // slotCount / 3 is the row count. Eight items give 10 / 3 = 3 rows, and seven give 9 / 3
            // = 3. When length % 3 is 1, the +2 is exactly right.
            slotCount = this.items.length;
        } else {
            slotCount = this.items.length + 2;
        }
        if (slotCount / 3 > cap) {
            pageTop = startY;
            // Spreads the band height over the hidden rows: with lowerY 260, startY 60 and 5 rows,
            // scrollStep is 200 / 2 = 100. With 3 rows or fewer it is not set here and keeps its
            // previous value.
            scrollStep = (lowerY - startY) / (slotCount / 3 - cap);
        }
        System.out.println("temptempUpperY" + temUppY);
        System.out.println("lowerY" + lowerY);
        System.out.println("upperY" + startY);
        System.out.println("no of item" + this.items.length);
        System.out.println("no displayItem" + cap);

        pixelLength = startY + (itemHeight * this.items.length);
        thumbY = upperY;
        action = 0;
    }

    /**
     * Any exception inside stops the frame where it occurs and is dropped, for instance when icons
     * or iconsSelect has fewer entries than items.
     */
    public final void drawList(Graphics g) {
        try {
            if (AdEngine.isAdsEnabled()) {
                // cap is 3, so this is the case of fewer than three items, where the banner area
                // is fitted around the rows. Otherwise the area spans the whole band, down to 17
                // pixels below lowerY.
                if (items.length < cap) {
                    AdEngine.positionBanner(itemWidth, height, 0 + upperY - AdEngine.getTopHeight(), 0 + upperY + itemHeight * (slotCount / 3) + AdEngine.getTopHeight());
                } else {
                    AdEngine.positionBanner(itemWidth, height, temUppY - AdEngine.getTopHeight(), lowerY + 17);
                }
            }

            g.drawImage(ImageLoader.background, g.getClipWidth() / 2, g.getClipHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);

            g.setColor(255, 255, 255);
            // The frame is centered on the 240-wide area. With 40-pixel icons it starts at 120 -
            // 90 - 10 = 20 and is 3 * 60 + 20 = 200 wide.
            g.drawRoundRect(itemWidth / 2 - (ImageLoader.icons[0].getWidth() * 3 + 60) / 2 - 10, temUppY - 8, 3 * (sampleImage.getWidth() + 20) + 20, lowerY - temUppY + 10, 10, 10);
            // Every item is drawn at its shifted position, so clipping to the band is what hides
            // rows scrolled above temUppY or below lowerY.
            g.setClip(0, temUppY - 4, UiConstants.screenWidth, 4 + lowerY - temUppY);
            // scroll bar, only when there are more rows than fit
            if (cap < slotCount / 3) {
                g.setColor(0, 0, 255);
                // The track is cap icon heights plus half an itemHeight tall. The thumb below is
                // cap itemHeights tall minus one itemHeight per hidden row.
                g.drawRoundRect(itemWidth - 20, upperY + 4, 4, cap * itemHeight - cap * UiConstants.headerFont.getHeight() + itemHeight / 2, 5, 5);
                g.setColor(255, 0, 0);
                extraRows = slotCount / 3 - cap;
                g.fillRoundRect(itemWidth - 18, thumbY + 4, 2, cap * itemHeight - ((slotCount / 3) - cap) * itemHeight, 5, 5);
            }

            int layoutTop = startY;
            // Left edge of the three-column grid: the same centering as the frame, without its
            // 10-pixel margin.
            int colX = itemWidth / 2 - (ImageLoader.icons[0].getWidth() * 3 + 60) / 2;

            for (int idx = 0; idx < items.length; idx++) {
                if (idx == selectedItem) {
                    g.drawImage(ImageLoader.iconsSelect[idx], colX, layoutTop, Graphics.TOP | Graphics.LEFT);
                    g.setColor(0, 255, 0);
                    g.drawRoundRect(colX - 2, layoutTop - 2, ImageLoader.icons[idx].getWidth() + 4, ImageLoader.icons[idx].getHeight() + 4, 10, 10);
                    g.setColor(255, 255, 255);
                    g.setFont(UiConstants.headerFont);
                    g.drawString(items[idx], colX + sampleImage.getWidth() / 2, layoutTop + sampleImage.getHeight(), Graphics.TOP | Graphics.HCENTER);
                } else if (items[idx].equals(AdEngine.getAdText())) {
                    g.setColor(255, 0, 0);
                } else {
                    g.setColor(255, 255, 255);
                }
                g.setFont(UiConstants.headerFont);
                // Also runs for the selected item, so its label is drawn a second time; its plain
                // icon is left out.
                g.drawString(items[idx], colX + sampleImage.getWidth() / 2, layoutTop + sampleImage.getHeight(), Graphics.TOP | Graphics.HCENTER);
                if (idx != selectedItem) {
                    g.drawImage(ImageLoader.icons[idx], colX, layoutTop, Graphics.TOP | Graphics.LEFT);
                }

                // three icons per row
                if ((idx + 1) % 3 == 0) {
                    colX = itemWidth / 2 - (sampleImage.getWidth() * 3 + 60) / 2;
                    layoutTop = layoutTop + ImageLoader.icons[idx].getHeight() + 2 + UiConstants.headerFont.getHeight();
                } else {
                    colX = colX + sampleImage.getWidth() + 20;
                }
            }
            // Restores the main canvas font and a clip that covers the whole 240 by 320 area.
            g.setFont(MainCanvas.plainFont);
            g.setClip(0, 0, itemWidth, height);
        } catch (Exception ex) {
        }
    }

    /**
     * Records the press point that dragList measures moves from. Presses outside the band, edges
     * excluded, leave the previous point in place.
     */
    public final void setPointer(int mouseX, int mouseTY) {
        if (mouseTY > temUppY && mouseTY < lowerY) {
            pointerCX = mouseX;
            pointerCY = mouseTY;
        }
    }

    public final void dragList(int mouseX, int mouseTY) {
        if (mouseTY > temUppY && mouseTY < lowerY) {
            System.out.println("GlobalY Cord " + startY);
            // a move outside the pressed icon counts as a drag
            if (mouseX <= pointerCX - (ImageLoader.icons[0].getWidth() / 2) || mouseX >= pointerCX + (ImageLoader.icons[0].getWidth() / 2) || mouseTY <= pointerCY - (ImageLoader.icons[0].getHeight() / 2) || mouseTY >= pointerCY + (ImageLoader.icons[0].getHeight() / 2)) {
                selectedItem = -1;
                if (slotCount / 3 > cap) {
                    // pointerCY is not updated while dragging, so each call moves startY by the
                    // whole distance from the press divided by 15. A finger held 150 pixels above
                    // the press moves the grid up 10 pixels on every drag event.
                    startY = startY - ((pointerCY - mouseTY) / 15);
                    pageTop += (temUppY - startY) / itemHeight;
                    if (startY > temUppY) {
                        startY = temUppY;
                        pageTop = temUppY;
                    }
                    // This lower limit stops the last item from rising above lowerY. With lowerY
                    // 260, temUppY 60 and pixelLength 600, the limit is -280.
                    if (startY < (lowerY + temUppY - pixelLength)) {
                        startY = (lowerY + temUppY - pixelLength);
                        pageTop = lowerY - scrollStep;
                    } else if (startY < lowerY + temUppY - pixelLength / 2) {
                        pageTop -= (temUppY - startY) / itemHeight;
                        startY = startY + ((pointerCY - mouseTY) / 15);
                        System.out.println("Dragged Up 333333333333");
                    }
                    // The thumb moves against the finger by the same step. An upward drag, which
                    // shows later rows, moves it down, capped at lowerY - cap * itemHeight, and
                    // the method returns here.
                    if ((pointerCY - mouseTY) > 0) {
                        thumbY = thumbY + (pointerCY - mouseTY) / 15;
                        if (thumbY > lowerY - cap * itemHeight) {
                            thumbY = lowerY - cap * itemHeight;
                        }
                        System.out.println("Dragged Up");
                        return;
                    }
                    if ((pointerCY - mouseTY) < 0) {
                        thumbY = thumbY - (mouseTY - pointerCY) / 15;
                        System.out.println("Dragged Down");
                        // A downward drag raises the thumb, which is floored at upperY.
                        if (thumbY < upperY) {
                            thumbY = upperY;
                        }
                    }
                }
            }
        }
    }

    // -1/50 up, -2/56 down, -3/52 left, -4/54 right
    public final void handleKey(int keyCode) {
        switch (keyCode) {
            case -1:
            case 50:
                if (AdEngine.isAdsEnabled()) {
                    selectedItem -= 3;
                    // With ads on, a move off the top of the grid, or any up press while
                    // AdEngine.isTopReady() or isBottomReady() is true, goes to the banner
                    // branches below instead of plain wrapping.
                    if (selectedItem < 0 || AdEngine.isBottomReady() || AdEngine.isTopReady()) {
                        // Neither banner is ready: AdEngine.isAdShowing() makes the top one
                        // visible, or else AdEngine.isAdReady() makes the bottom one visible. In
                        // both of those cases selectedItem stays negative, so no icon is
                        // highlighted. Only when neither holds does the selection wrap to the last
                        // item.
                        if (!AdEngine.isTopReady() && !AdEngine.isBottomReady()) {
                            System.out.println("111111111111");
                            if (AdEngine.isAdShowing()) {
                                AdEngine.setTopVisible(true);
                                AdEngine.setBottomVisible(false);
                            } else if (AdEngine.isAdReady()) {
                                AdEngine.setTopVisible(false);
                                AdEngine.setBottomVisible(true);
                            } else {
                                if (slotCount / 3 <= cap) {
                                    selectedItem = items.length - 1;
                                    tempPageNum = 0;
                                    startY = thumbY = upperY;
                                } else {
                                    selectedItem = items.length - 1;
                                    tempPageNum = slotCount / 3 - cap;
                                }
                                if (selectedItem < tempPageNum) {
                                    tempPageNum--;
                                }
                            }
                        } else if (AdEngine.isTopReady()) {
                            // Top banner ready: the bottom one is shown if AdEngine.isAdReady();
                            // otherwise the selection wraps to the last item, with banner
                            // visibility left as it is.
                            if (AdEngine.isAdReady()) {
                                AdEngine.setTopVisible(false);
                                AdEngine.setBottomVisible(true);
                            } else {
                                if (slotCount / 3 <= cap) {
                                    selectedItem = items.length - 1;
                                    tempPageNum = 0;
                                    startY = thumbY = upperY;
                                } else {
                                    selectedItem = items.length - 1;
                                    tempPageNum = slotCount / 3 - cap;
                                }
                                if (selectedItem < tempPageNum) {
                                    tempPageNum--;
                                }
                            }
                        } else {
                            // Only the bottom banner is ready: both banners are hidden and the
                            // selection wraps to the last item.
                            AdEngine.setTopVisible(false);
                            AdEngine.setBottomVisible(false);
                            if (slotCount / 3 <= cap) {
                                selectedItem = items.length - 1;
                                tempPageNum = 0;
                                startY = thumbY = upperY;
                            } else {
                                selectedItem = items.length - 1;
                                tempPageNum = slotCount / 3 - cap;
                            }
                            if (selectedItem < tempPageNum) {
                                tempPageNum--;
                            }
                        }
                        if (!AdEngine.isTopReady() && !AdEngine.isBottomReady()) {
                            if (selectedItem / 3 < tempPageNum) {
                                tempPageNum--;
                                if (selectedItem < 3) {
                                    startY = thumbY = upperY;
                                }
                            }
                        }
                        if (selectedItem == items.length - 1) {
                            thumbY = upperY - 4 + (cap * ImageLoader.icons[0].getHeight()) - ((cap * itemHeight) - (ImageLoader.icons[0].getHeight() / 2) - (extraRows * ImageLoader.icons[0].getHeight()));
                            // Scrolls the content by all hidden rows at itemHeight + 4 each.
                            startY = upperY - ((slotCount / 3) - cap) * (itemHeight + 4);
                        }
                    }
                    // For a plain row move with no banner ready, this is the same row check as in
                    // the ads-off branch.
                    if (!AdEngine.isTopReady() && !AdEngine.isBottomReady()) {
                        if (selectedItem / 3 < tempPageNum) {
                            tempPageNum--;
                            if (selectedItem < 3) {
                                startY = thumbY = upperY;
                            }
                        }
                    }
                } else {
                    // Moves up one row; going above the first row wraps to the last item. With
                    // more rows than cap, tempPageNum becomes the hidden-row count, so the last
                    // rows count as visible.
                    selectedItem -= 3;
                    if (selectedItem < 0) {
                        if (slotCount / 3 <= cap) {
                            selectedItem = items.length - 1;
                            tempPageNum = 0;
                            startY = thumbY = upperY;
                        } else {
                            selectedItem = items.length - 1;
                            tempPageNum = slotCount / 3 - cap;
                        }
                    }
                    // When the selected row is above the top visible row, the top row moves up by
                    // one. startY and thumbY are reset to the band top only once the selection
                    // reaches the first row.
                    if (selectedItem / 3 < tempPageNum) {
                        tempPageNum--;
                        if (selectedItem < 3) {
                            startY = thumbY = upperY;
                        }
                    }
                    // Landing on the last item scrolls to the bottom. Example with upperY 60, icon
                    // height 40, font height 12 (itemHeight 52), cap 3 and extraRows 2: thumbY =
                    // 60 - 4 + 120 - (156 - 20 - 80) = 120, and startY = 60 - 2 * 56 = -52.
                    if (selectedItem == items.length - 1) {
                        thumbY = upperY - 4 + (cap * ImageLoader.icons[0].getHeight()) - ((cap * itemHeight) - (ImageLoader.icons[0].getHeight() / 2) - (extraRows * ImageLoader.icons[0].getHeight()));
                        startY = upperY - ((slotCount / 3) - cap) * (itemHeight + 4);
                    }
                }
                break;
            case -2:
            case 56:
                if (AdEngine.isAdsEnabled()) {
                    selectedItem += 3;
                    // The view advances only while no banner is ready and the new index still
                    // names an item.
                    if (!AdEngine.isTopReady() && !AdEngine.isBottomReady() && selectedItem <= items.length - 1 && selectedItem / 3 + 1 > tempPageNum + cap) {
                        tempPageNum++;
                        thumbY = thumbY + ImageLoader.icons[0].getHeight();
                        startY = startY - (itemHeight + 4);
                    }
                    // Past the last item, or with a banner ready. If neither banner is ready, the
                    // bottom one is shown when AdEngine.isAdReady(), else the top one when
                    // AdEngine.isAdShowing(), else the selection wraps to item 0. selectedItem
                    // stays past the end while a banner is shown.
                    if (selectedItem > items.length - 1 || AdEngine.isTopReady() || AdEngine.isBottomReady()) {
                        if (!AdEngine.isTopReady() && !AdEngine.isBottomReady()) {
                            if (AdEngine.isAdReady()) {
                                AdEngine.setBottomVisible(true);
                                AdEngine.setTopVisible(false);
                            } else {
                                if (AdEngine.isAdShowing()) {
                                    AdEngine.setBottomVisible(false);
                                    AdEngine.setTopVisible(true);
                                } else {
                                    selectedItem = 0;
                                    tempPageNum = 0;
                                    startY = thumbY = upperY;
                                }
                            }
                        } else {
                            // With the bottom banner ready, AdEngine.isAdShowing() switches to the
                            // top banner. Otherwise, and when only the top banner is ready, both
                            // are hidden and the selection returns to item 0.
                            if (AdEngine.isBottomReady()) {
                                if (AdEngine.isAdShowing()) {
                                    AdEngine.setBottomVisible(false);
                                    AdEngine.setTopVisible(true);
                                } else {
                                    AdEngine.setTopVisible(false);
                                    AdEngine.setBottomVisible(false);
                                    selectedItem = 0;
                                    tempPageNum = 0;
                                    startY = thumbY = upperY;
                                }
                            } else if (AdEngine.isTopReady()) {
                                AdEngine.setTopVisible(false);
                                AdEngine.setBottomVisible(false);
                                selectedItem = 0;
                                tempPageNum = 0;
                                startY = thumbY = upperY;
                            }
                        }
                    }
                } else {
                    selectedItem += 3;
                    // A selection below the last visible row advances the view by one row: the
                    // thumb moves down one icon height and the grid moves up itemHeight + 4.
                    if (selectedItem / 3 + 1 > tempPageNum + cap) {
                        tempPageNum++;
                        thumbY = thumbY + ImageLoader.icons[0].getHeight();
                        startY = startY - (itemHeight + 4);
                    }
                    // Wraps to the top when no item lies below, including in a short last row.
                    // With 8 items, moving down from item 5 gives 8, which returns to item 0.
                    if (selectedItem > items.length - 1) {
                        selectedItem = 0;
                        tempPageNum = 0;
                        startY = thumbY = upperY;
                    }
                }
                break;
            case -3:
            case 52:
                if (AdEngine.isAdsEnabled()) {
                    // Left and right follow the up and down logic, with a step of one item instead
                    // of three.
                    selectedItem--;
                    if (selectedItem < 0 || AdEngine.isBottomReady() || AdEngine.isTopReady()) {
                        if (!AdEngine.isTopReady() && !AdEngine.isBottomReady()) {
                            System.out.println("111111111111");
                            if (AdEngine.isAdShowing()) {
                                AdEngine.setTopVisible(true);
                                AdEngine.setBottomVisible(false);
                            } else if (AdEngine.isAdReady()) {
                                AdEngine.setTopVisible(false);
                                AdEngine.setBottomVisible(true);
                            } else {
                                if (slotCount / 3 <= cap) {
                                    selectedItem = items.length - 1;
                                    tempPageNum = 0;
                                    startY = thumbY = upperY;
                                } else {
                                    selectedItem = items.length - 1;
                                    tempPageNum = slotCount / 3 - cap;
                                }
                                if (selectedItem < tempPageNum) {
                                    tempPageNum--;
                                }
                            }
                        } else if (AdEngine.isTopReady()) {
                            if (AdEngine.isAdReady()) {
                                AdEngine.setTopVisible(false);
                                AdEngine.setBottomVisible(true);
                            } else {
                                if (slotCount / 3 <= cap) {
                                    selectedItem = items.length - 1;
                                    tempPageNum = 0;
                                    startY = thumbY = upperY;
                                } else {
                                    selectedItem = items.length - 1;
                                    tempPageNum = slotCount / 3 - cap;
                                }
                                if (selectedItem < tempPageNum) {
                                    tempPageNum--;
                                }
                            }
                        } else {
                            AdEngine.setTopVisible(false);
                            AdEngine.setBottomVisible(false);
                            if (slotCount / 3 <= cap) {
                                selectedItem = items.length - 1;
                                tempPageNum = 0;
                                startY = thumbY = upperY;
                            } else {
                                selectedItem = items.length - 1;
                                tempPageNum = slotCount / 3 - cap;
                            }
                            if (selectedItem < tempPageNum) {
                                tempPageNum--;
                            }
                        }
                        if (!AdEngine.isTopReady() && !AdEngine.isBottomReady()) {
                            if (selectedItem / 3 < tempPageNum) {
                                tempPageNum--;
                                if (selectedItem < 3) {
                                    startY = thumbY = upperY;
                                }
                            }
                        }
                        if (selectedItem == items.length - 1) {
                            thumbY = upperY - 4 + (cap * ImageLoader.icons[0].getHeight()) - ((cap * itemHeight) - (ImageLoader.icons[0].getHeight() / 2) - (extraRows * ImageLoader.icons[0].getHeight()));
                            startY = upperY - ((slotCount / 3) - cap) * (itemHeight + 4);
                        }
                    }
                    if (!AdEngine.isTopReady() && !AdEngine.isBottomReady()) {
                        if (selectedItem / 3 < tempPageNum) {
                            tempPageNum--;
                            // Here the scroll resets only when the selection lands on item 2, the
                            // last item of the first row, which is reached by moving left from
                            // item 3.
                            if (selectedItem == 2) {
                                startY = thumbY = upperY;
                            }
                        }
                    }
                } else {
                    selectedItem--;
                    if (selectedItem < 0) {
                        if (slotCount / 3 <= cap) {
                            selectedItem = items.length - 1;
                            tempPageNum = 0;
                            startY = thumbY = upperY;
                        } else {
                            selectedItem = items.length - 1;
                            tempPageNum = slotCount / 3 - cap;
                        }
                    }
                    if (selectedItem / 3 < tempPageNum) {
                        tempPageNum--;
                        if (selectedItem == 2) {
                            startY = thumbY = upperY;
                        }
                    }
                    if (selectedItem == items.length - 1) {
                        thumbY = upperY - 4 + (cap * ImageLoader.icons[0].getHeight()) - ((cap * itemHeight) - (ImageLoader.icons[0].getHeight() / 2) - (extraRows * ImageLoader.icons[0].getHeight()));
                        startY = upperY - ((slotCount / 3) - cap) * (itemHeight + 4);
                    }
                }
                break;
            case -4:
            case 54:
                if (AdEngine.isAdsEnabled()) {
                    selectedItem++;
                    if (!AdEngine.isTopReady() && !AdEngine.isBottomReady() && selectedItem <= items.length - 1 && selectedItem / 3 + 1 > tempPageNum + cap) {
                        tempPageNum++;
                        thumbY = thumbY + ImageLoader.icons[0].getHeight();
                        startY = startY - (itemHeight + 4);
                    }
                    if (selectedItem > items.length - 1 || AdEngine.isTopReady() || AdEngine.isBottomReady()) {
                        if (!AdEngine.isTopReady() && !AdEngine.isBottomReady()) {
                            if (AdEngine.isAdReady()) {
                                AdEngine.setBottomVisible(true);
                                AdEngine.setTopVisible(false);
                            } else {
                                if (AdEngine.isAdShowing()) {
                                    AdEngine.setBottomVisible(false);
                                    AdEngine.setTopVisible(true);
                                } else {
                                    selectedItem = 0;
                                    tempPageNum = 0;
                                    startY = thumbY = upperY;
                                }
                            }
                        } else {
                            if (AdEngine.isBottomReady()) {
                                if (AdEngine.isAdShowing()) {
                                    AdEngine.setBottomVisible(false);
                                    AdEngine.setTopVisible(true);
                                } else {
                                    AdEngine.setTopVisible(false);
                                    AdEngine.setBottomVisible(false);
                                    selectedItem = 0;
                                    tempPageNum = 0;
                                    startY = thumbY = upperY;
                                }
                            } else if (AdEngine.isTopReady()) {
                                AdEngine.setTopVisible(false);
                                AdEngine.setBottomVisible(false);
                                selectedItem = 0;
                                tempPageNum = 0;
                                startY = thumbY = upperY;
                            }
                        }
                    }
                } else {
                    selectedItem++;
                    // Moving right past the third column enters the next row, so the same row
                    // check as for the down key applies.
                    if (selectedItem / 3 + 1 > tempPageNum + cap) {
                        tempPageNum++;
                        thumbY = thumbY + ImageLoader.icons[0].getHeight();
                        startY = startY - (itemHeight + 4);
                    }
                    if (selectedItem > items.length - 1) {
                        selectedItem = 0;
                        tempPageNum = 0;
                        startY = thumbY = upperY;
                    }
                }
                break;
        }
    }
}
