/*
 * Two-tab screen. The Schedule tab hands drawing, taps, drags and up/down keys to the midlet's
 * matchList. The Round Policy tab shows a fixed text through a HelpPage stored in
 * parent.textView.helpView and scrolled by keys and drags. scheduleTabSelected picks the tab, and
 * each switch into Round Policy by tap or by key runs loadRoundPolicy to rebuild that HelpPage.
 * paint draws both tab headers, outlines the selected one in red, clips the content between
 * contentTop and the back button, and adjusts the AdEngine banners. The back key or the
 * bottom-right back button returns the display to the parent canvas.
 */
package app;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import unnamed.AdEngine;

public final class ScheduleTabsCanvas extends Canvas
{
    private MainCanvas parent;
    /**
     * true shows the Schedule tab and false shows Round Policy; the screen starts on Schedule.
     */
    public boolean scheduleTabSelected;
    /**
     * Top of the content area: 5 pixels plus the header image's height at construction time.
     */
    public int contentTop;
    /**
     * Previous y during a Round Policy press or drag, compared with the new y to pick the scroll
     * direction.
     */
    private int lastPointerY;
    /**
     * -100 marks no pointer, so no hit test matches it.
     */
    private int pointerX;
    private int pointerY;
    
    public ScheduleTabsCanvas(final MainCanvas parent) {
        this.scheduleTabSelected = true;
        this.contentTop = 0;
        this.lastPointerY = 0;
        this.pointerX = -100;
        this.pointerY = -100;
        this.setFullScreenMode(true);
        this.parent = parent;
        this.contentTop = 5 + ImageLoader.unsBackButton.getHeight();
    }
    
    public final void hideNotify() {
    }
    
    public final void showNotify() {
    }
    
    /**
     * On Schedule, the press goes to matchList before the tab hit test can switch tabs. The press
     * tab boxes span y 4 to 4 + header height. With a width of 240, the left box is x 0..119 and
     * the right is 121..240; x = 120 hits neither.
     */
    public final void pointerPressed(final int x, final int y) {
        this.pointerX = x;
        this.pointerY = y;
        if (this.scheduleTabSelected) {
            this.parent.midlet.midlet.matchList.setPointer(x, y);
        }
        if (!this.scheduleTabSelected) {
            this.lastPointerY = y;
        }
        if (this.pointerX >= 0 && this.pointerX < UiConstants.screenWidth / 2 && this.pointerY >= 4 && this.pointerY <= 4 + ImageLoader.unsBackButton.getHeight()) {
            this.scheduleTabSelected = true;
        }
        else if (this.pointerX > UiConstants.screenWidth / 2 && this.pointerX <= UiConstants.screenWidth && this.pointerY >= 4 && this.pointerY <= 4 + ImageLoader.unsBackButton.getHeight()) {
            this.scheduleTabSelected = false;
            // Entering Round Policy by tap rebuilds its text view.
            this.loadRoundPolicy();
        }
        this.repaint();
    }
    
    /**
     * On Schedule, stops the matchList timer first. The tab boxes for a release start at header
     * font height + 4, not at 4 as for a press; with font 16 and header 30 the press band is y
     * 4..34 and the release band is y 20..50.
     */
    public final void pointerReleased(final int pointerX, final int pointerY) {
        this.pointerX = pointerX;
        this.pointerY = pointerY;
        if (this.scheduleTabSelected) {
            this.parent.midlet.midlet.matchList.stopTimer();
        }
        // The back hit box is a bottom-right square whose side is the back image's height.
        if (this.pointerX >= UiConstants.screenWidth - ImageLoader.backButton.getHeight() && this.pointerX <= UiConstants.screenWidth && this.pointerY >= UiConstants.screenHeight - ImageLoader.backButton.getHeight() && this.pointerY <= UiConstants.screenHeight) {
            this.parent.midlet.midlet.display.setCurrent(this.parent);
        }
        // A left-half release in the band selects Schedule and returns without a repaint.
        if (this.pointerX >= 0 && this.pointerX < UiConstants.screenWidth / 2 && this.pointerY >= UiConstants.headerFont.getHeight() + 4 && this.pointerY <= UiConstants.headerFont.getHeight() + 4 + ImageLoader.unsBackButton.getHeight()) {
            this.scheduleTabSelected = true;
            return;
        }
        if (this.pointerX > UiConstants.screenWidth / 2 && this.pointerX <= UiConstants.screenWidth && this.pointerY >= UiConstants.headerFont.getHeight() + 4 && this.pointerY <= UiConstants.headerFont.getHeight() + 4 + ImageLoader.unsBackButton.getHeight()) {
            this.scheduleTabSelected = false;
            this.repaint();
            return;
        }
        // A release in the content area below the band moves the pointer off-screen and repaints,
        // which clears the back highlight.
        if (pointerY >= UiConstants.headerFont.getHeight() + 4 + ImageLoader.unsBackButton.getHeight() && pointerY <= UiConstants.screenHeight) {
            this.pointerX = -100;
            this.pointerY = -100;
            this.repaint();
        }
    }
    
    /**
     * 52, 54, 56, 50 and 53 are Canvas.KEY_NUM4, KEY_NUM6, KEY_NUM8, KEY_NUM2 and KEY_NUM5. The
     * -3/52 branch and the -4/54 branch are identical: each toggles the tab. Going to Round Policy
     * reloads its text; going back to Schedule hides both banners when ads are enabled.
     */
    public final void keyPressed(final int keyCode) {
        if (keyCode == -3 || keyCode == 52) {
            if (this.scheduleTabSelected) {
                this.scheduleTabSelected = false;
                this.loadRoundPolicy();
            }
            else {
                if (AdEngine.isAdsEnabled()) {
                    AdEngine.setTopVisible(false);
                    AdEngine.setBottomVisible(false);
                }
                this.scheduleTabSelected = true;
            }
        }
        else if (keyCode == -4 || keyCode == 54) {
            if (this.scheduleTabSelected) {
                this.scheduleTabSelected = false;
                this.loadRoundPolicy();
            }
            else {
                if (AdEngine.isAdsEnabled()) {
                    AdEngine.setTopVisible(false);
                    AdEngine.setBottomVisible(false);
                }
                this.scheduleTabSelected = true;
            }
        }
        else if (keyCode == -2 || keyCode == 56) {
            if (!this.scheduleTabSelected) {
                this.parent.textView.helpView.scroll(-2);
            }
            else {
                this.parent.midlet.midlet.matchList.handleKey(-2);
            }
        }
        else if (keyCode == -1 || keyCode == 50) {
            if (!this.scheduleTabSelected) {
                this.parent.textView.helpView.scroll(-1);
            }
            else {
                this.parent.midlet.midlet.matchList.handleKey(-1);
            }
        }
        else if (keyCode == -7) {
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
        else if (keyCode == -5 || keyCode == 53) {
            // Opens the bottom ad only when ads are enabled and both isAdReady and isBottomReady
            // hold, then makes the bottom banner visible.
            if (AdEngine.isAdsEnabled() && AdEngine.isAdReady() && AdEngine.isBottomReady()) {
                AdEngine.openBottomAd();
                AdEngine.setTopVisible(false);
                AdEngine.setBottomVisible(true);
            }
        }
        // Every key repaints, including keys that match no branch.
        this.repaint();
    }
    
    /**
     * On Schedule, the drag goes to matchList. On Round Policy, each drag event scrolls one step:
     * y above lastPointerY sends -1, otherwise -2 (also when y is equal); for example,
     * lastPointerY 100 and y 110 sends -1.
     */
    public final void pointerDragged(final int x, final int y) {
        if (this.scheduleTabSelected) {
            this.parent.midlet.midlet.matchList.dragList(x, y);
        }
        if (!this.scheduleTabSelected) {
            if (AdEngine.isAdsEnabled()) {
                // With ads enabled, only drags between the top banner's height and the area above
                // the back button and bottom banner scroll; without ads, any y above the back
                // button scrolls.
                if (y > AdEngine.getTopHeight() && y < this.getHeight() - ImageLoader.backButton.getHeight() - AdEngine.getBottomHeight()) {
                    if (this.lastPointerY < y) {
                        this.parent.textView.helpView.scroll(-1);
                    }
                    else {
                        this.parent.textView.helpView.scroll(-2);
                    }
                }
            }
            else if (y < this.getHeight() - ImageLoader.backButton.getHeight()) {
                if (this.lastPointerY < y) {
                    this.parent.textView.helpView.scroll(-1);
                }
                else {
                    this.parent.textView.helpView.scroll(-2);
                }
            }
            // Updated even when the drag was outside the scroll area, so the next comparison
            // starts from here.
            this.lastPointerY = y;
            this.repaint();
        }
    }
    
    public final void paint(final Graphics graphics) {
        graphics.setColor(0, 99, 0);
        graphics.fillRect(0, 0, UiConstants.screenWidth, UiConstants.screenHeight);
        // On every paint, rescales the shared header image to half the width minus 4 and twice the
        // body font height; a 240-wide screen with font 14 gives 116x28. Both tab headers reuse
        // it, at x = 2 and x = screenWidth/2 + 2.
        ImageLoader.unsBackButton = ImageLoader.scaleImage(ImageLoader.unsBackButton, UiConstants.screenWidth / 2 - 4, UiConstants.bodyFont.getHeight() << 1);
        graphics.drawImage(ImageLoader.unsBackButton, 2, 4, 20);
        graphics.drawImage(ImageLoader.unsBackButton, UiConstants.screenWidth / 2 + 2, 4, 20);
        graphics.setColor(0);
        graphics.setFont(UiConstants.bodyFont);
        graphics.drawString("Schedule", ImageLoader.unsBackButton.getWidth() / 2 - UiConstants.bodyFont.stringWidth("Schedule") / 2, 4 + ImageLoader.unsBackButton.getHeight() / 2 - UiConstants.bodyFont.getHeight() / 2, 20);
        graphics.drawString("Round Policy", UiConstants.screenWidth / 2 + 2 + ImageLoader.unsBackButton.getWidth() / 2 - UiConstants.bodyFont.stringWidth("Round Policy") / 2, 4 + ImageLoader.unsBackButton.getHeight() / 2 - UiConstants.bodyFont.getHeight() / 2, 20);
        // The selected tab gets a red outline half a screen wide and 2 pixels taller than the
        // header.
        if (this.scheduleTabSelected) {
            graphics.setColor(0);
            graphics.setColor(255, 0, 0);
            graphics.drawRect(0, 4, UiConstants.screenWidth / 2, ImageLoader.unsBackButton.getHeight() + 2);
        }
        else if (!this.scheduleTabSelected) {
            graphics.setColor(255, 0, 0);
            graphics.drawRect(this.getWidth() / 2, 4, UiConstants.screenWidth / 2, ImageLoader.unsBackButton.getHeight() + 2);
        }
        // Clips content from contentTop down to 4 pixels above the back button; with height 320,
        // contentTop 35 and button 30 the clip is 251 high. The clip is reset to the full screen
        // after the content is drawn.
        graphics.setClip(0, this.contentTop, UiConstants.screenWidth, UiConstants.screenHeight - (this.contentTop + ImageLoader.backButtonSelect.getHeight() + 4));
        if (this.scheduleTabSelected) {
            graphics.setColor(255, 255, 255);
            // White panel inset 2 pixels from each side, starting 3 pixels below contentTop;
            // matchList draws on it in black with the small font.
            graphics.fillRect(2, this.contentTop + 3, UiConstants.screenWidth - 4, UiConstants.screenHeight - (this.contentTop + 3 + ImageLoader.backButtonSelect.getHeight() + 2));
            graphics.setColor(0);
            graphics.setFont(UiConstants.smallFont);
            this.parent.midlet.midlet.matchList.drawList(graphics);
        }
        else {
            graphics.setColor(0);
            // Each Round Policy paint hides the top banner and shows the bottom one.
            if (AdEngine.isAdsEnabled()) {
                AdEngine.setTopVisible(false);
                AdEngine.setBottomVisible(true);
            }
            this.parent.textView.helpView.draw(graphics);
        }
        graphics.setClip(0, 0, UiConstants.screenWidth, UiConstants.screenHeight);
        // The highlighted back image is drawn while the last pointer position is in the back hit
        // box.
        if (this.pointerX >= UiConstants.screenWidth - ImageLoader.backButton.getHeight() && this.pointerX <= UiConstants.screenWidth && this.pointerY >= UiConstants.screenHeight - ImageLoader.backButton.getHeight() && this.pointerY <= UiConstants.screenHeight) {
            graphics.drawImage(ImageLoader.backButtonSelect, UiConstants.screenWidth - ImageLoader.backButtonSelect.getWidth(), UiConstants.screenHeight - ImageLoader.backButtonSelect.getHeight(), 20);
        }
        else {
            graphics.drawImage(ImageLoader.backButton, UiConstants.screenWidth - ImageLoader.backButtonSelect.getWidth(), UiConstants.screenHeight - ImageLoader.backButtonSelect.getHeight(), 20);
        }
        if (AdEngine.isAdsEnabled()) {
            // Banners are placed from y = 2 down to 2 pixels above the back button and capped at
            // 30 pixels high. Only drawOverlay is called here, not drawBanner.
            AdEngine.positionBanner(this.getWidth(), this.getHeight(), 2, this.getHeight() - 2 - ImageLoader.backButtonSelect.getHeight());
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
     * Replaces parent.textView.helpView with a new HelpPage as wide as the canvas and as tall as
     * the space from contentTop to the back button; for example 320 - 30 - 35 gives 255.
     */
    private void loadRoundPolicy() {
        final String roundPolicyText = "T-20 championship consists of 76 matches, played between 9 teams. It will commence on 4th april 2012 in Chennai, which is also the venue for completion on 27th may, 2012. Every participating team will play against all other teams participating in the T-20 championship. There will be 72 league matches. Championship will start with the match between Chnnai Supreme Kings and Mumbaia Indians.   > -  After league matches top four team will play for a place in final game. The 'Qualifier 1' round will be played between top two teams of the league matches. The 'Eliminator' round will be played between 3rd and 4th ranked team from the league matches. In the 'Qualifier 2' round, the winner team from the  'Eliminator' round will play against the losing team of the 'Qualifier 1' round. The Winners from the 'Qualifier 1' and the 'Qualifier 2' will play the final match in Chennai.   > -    > -  ";
        if (roundPolicyText.length() > 1) {
            if (AdEngine.isAdsEnabled()) {
                // Both branches build the same HelpPage, so ad state does not change the layout.
                this.parent.textView.helpView = new HelpPage(roundPolicyText, this.getWidth(), UiConstants.screenHeight - ImageLoader.backButton.getHeight() - this.contentTop, (byte)0);
            }
            else {
                this.parent.textView.helpView = new HelpPage(roundPolicyText, this.getWidth(), UiConstants.screenHeight - ImageLoader.backButton.getHeight() - this.contentTop, (byte)0);
            }
        }
        else {
            this.parent.textView.helpView = new HelpPage("No Help file found", this.getWidth(), this.getHeight() - ImageLoader.backButton.getHeight(), (byte)0);
        }
    }
}
