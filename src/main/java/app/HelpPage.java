/*
 * Renders text as a word-wrapped, vertically scrolling pane with a scroll-bar thumb. A constructor
 * sizes the pane from the screen size and font, then calls layoutText, which splits the text into
 * lines that fit textWidth and derives the content and thumb heights. draw paints the visible
 * slice, and scroll maps keys to scrollBy, which clamps the offset and moves the thumb. The offset
 * and the thumb position are static, so all instances share them, and each layout resets them to
 * zero.
 */
package app;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import unnamed.AdEngine;

final class HelpPage {

    private int thumbWidth = 4;
    private int thumbHeight = 0;
    public static int thumbY = 0;
    private int thumbColor = 0xFF;
    private int paddingX = 1;
    private int paddingY = 1;
    private int backgroundColor = 0xFFFFFF;
    private Font font;
    private int offsetX = 0;
    private int inset = 1;
    private int lineGap = 2;
    private int width = 0;
    private int height = 0;
    private int textWidth = 0;
    private int viewHeight = 0;
    private int contentHeight = 0;
    private String lines[] = null;
    public static int scrollOffset = 0;


    public HelpPage(String text, int width, int height) {
        this.width = width;
        this.height = height;
        font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        if (AdEngine.isAdsEnabled()) {
            // viewHeight below also comes from paddingX. With ads on, a font height of 12 and a
            // width of 240, paddingX is 32 and textWidth is 240 - 64 - 2 - 4 - 10 = 160.
            paddingX = paddingY = font.getHeight() + 20;
        } else {
            paddingX = paddingY = font.getHeight();
        }
        textWidth = width - (2 * paddingX) - (2 * inset) - thumbWidth - 10;
        viewHeight = height - (2 * paddingX) - (2 * inset);
        try {
            layoutText(text);
        } catch (Exception e) {
            System.out.println("Exception in SetText = " + e);
        }

    }

    /**
     * The marker byte only selects this overload. The top gets 30 extra pixels of padding, but
     * viewHeight still comes from paddingX, so the pane moves down without getting shorter.
     */
    public HelpPage(String text, int width, int height, byte marker) {
        this.width = width;
        this.height = height;
        font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        paddingX = font.getHeight();
        paddingY = font.getHeight() + 30;

        textWidth = width - (2 * paddingX) - (2 * inset) - thumbWidth - 10;
        viewHeight = height - (2 * paddingX) - (2 * inset);
        try {
            layoutText(text);
        } catch (Exception e) {
            System.out.println("Exception in SetText = " + e);
        }
    }

    /*
     * Layout the text within the scrolling pane
     */
    private void layoutText(final String text) {
        final Font font = this.font;
        final int maxWidth = textWidth;
        final String str = text;
        final Vector lines = new Vector();
        final StringBuffer line = new StringBuffer();
        int lineWidth = 0,  nextWidth = 0;
        int startIdx = 0,  spaceIdx = str.indexOf(' ');
        if (spaceIdx == -1) {
            spaceIdx = str.length();
        }
        int wordWidth = 0;
        int spaceWidth = font.stringWidth(" ");

        // Greedy wrap: a word joins the current line if the line, a space and the word still fit
        // maxWidth; otherwise the line is stored and the word starts the next one. spaceIdx is set
        // to the string length instead of -1, so the loop ends only by the break below. A word
        // wider than maxWidth on an empty line is kept whole.
        while (spaceIdx != -1) {
            String word = str.substring(startIdx, spaceIdx);
            wordWidth = font.stringWidth(word);
            // a ">" word forces a line break
            if (word.equals(">")) {
                word = str.substring(startIdx + 1, spaceIdx);
                // Skips the " -" that follows the marker, where it does; the marker itself is left
                // out, as word is empty.
                if (str.startsWith(" -", spaceIdx)) {
                    spaceIdx += 2;
                }
                lines.addElement(line.toString()); // Split before word

                line.delete(0, line.length());
                line.setLength(0);
                lineWidth = 0;
            }
            nextWidth = lineWidth + wordWidth;
            if (line.length() > 0) {
                nextWidth += spaceWidth;
            }
            // Example: maxWidth 100, a line width of 80, a word of 15 and a space of 6 give 101,
            // so the line is stored and the word moves to a new line.
            if ((line.length() > 0) && (nextWidth > maxWidth)) {
                lines.addElement(line.toString()); // Split before word

                line.setLength(0);
                line.append(word);
                lineWidth = wordWidth;
            } else {
                if (line.length() > 0) {
                    line.append(' ');
                }
                line.append(word);
                lineWidth = nextWidth;
            } if (spaceIdx == str.length()) {
                break;
            }
            startIdx = spaceIdx + 1;
            spaceIdx = str.indexOf(' ', startIdx);
            if (spaceIdx == -1) {
                spaceIdx = str.length();
            }
        } if (line.length() > 0) {
            lines.addElement(line.toString());
        }

        final String screen[] = new String[lines.size()];
        lines.copyInto(screen);
        this.lines = screen;
        contentHeight = lines.size() * (font.getHeight() + lineGap);
        // Thumb size is view squared over content. An empty text gives no lines and contentHeight
        // 0, which counts as 1 here and in scrollBy.
        thumbHeight = Math.min(viewHeight, viewHeight * viewHeight / Math.max(1, contentHeight));
        thumbY = 0;
        scrollOffset = 0;
    }

    /*
     * Scroll the text up and down
     */
    private void scrollBy(final int offset) {
        if ((scrollOffset += offset) < 0) {
            scrollOffset = 0;
        } else if (scrollOffset > (contentHeight - viewHeight)) {
            scrollOffset = Math.max(0, contentHeight - viewHeight);
        }

        // thumbY is the offset scaled by view over content. With viewHeight 200 and contentHeight
        // 400, the largest offset is 200, which gives thumbY 100; with thumbHeight 100 that puts
        // the thumb's bottom at the view's bottom.
        thumbY = viewHeight * scrollOffset / Math.max(1, contentHeight);
    }

    public final void draw(final Graphics g) {
        g.setColor(255, 0, 255);
        g.setColor(backgroundColor);
        g.fillRect(paddingX, paddingY, (width - (2 * paddingX)), (height - (2 * paddingX)));
        g.setColor(0x000000);
        g.setFont(font);
        // From here on, coordinates are relative to the pane's text origin. The clip hides lines
        // scrolled outside viewHeight, and the text column is textWidth + 10 wide, with the thumb
        // drawn just to its right.
        g.translate(paddingX + inset, paddingY + inset);
        g.setClip(0, 0, textWidth + 10, viewHeight);
        if (lines != null) {
            for (int i = 0; i < lines.length; i++) {
                g.drawString(lines[i], 0, (i * (font.getHeight() + lineGap)) - scrollOffset, Graphics.TOP | Graphics.LEFT);
            }
        } g.setClip(0, 0, width, height);
        g.setColor(thumbColor);
        g.fillRect(textWidth + 10, thumbY, thumbWidth, thumbHeight);
        // Only the translation is undone; the clip set above stays in place, starting at the
        // pane's text origin.
        g.translate(-(paddingX + inset), -(paddingY + inset));
    }

    // -2/56 scroll forward, -1/50 scroll back
    protected final void scroll(final int keyCode) {
        switch (keyCode) {
            case -2:
            case 56:
                // Each press moves 25 pixels; 56 and 50 equal Canvas.KEY_NUM8 and KEY_NUM2.
                scrollBy(25);
                break;
            case -1:
            case 50:
                scrollBy(-25);
                break;
        }
    }
}
