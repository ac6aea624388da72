/*
 * Full-screen sign-in prompt with three choices shown as stacked rows, one per option, with the
 * row at selectedIndex drawn with the selected image. Screens taller than 240 pixels get three
 * rows of height/3. Shorter screens get two rows and draw the third option as a corner label.
 * paint sets buttonHeight, which pointerPressed uses for hit tests, so touches select nothing
 * before the first paint. Rows 0 and 1 call RegistrationActions.register(true/false), and row 2
 * calls AdEngine.navigateAway. Labels and hints come from MenuTexts, replacing the constructor's
 * literals.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class RegistrationCanvas extends Canvas {
    private Font smallFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private Font boldFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
    protected EngineCore engine;
    protected RegistrationActions actions;
    private Image selectedImage;
    private Image normalImage;
    /**
     * Kept within 0..2 on tall screens and 0..1 on short ones by keyPressed; pointerPressed can
     * set any of 0..2.
     */
    private int selectedIndex = 0;
    private String[] buttonLabels;
    private String[] hintLines;
    private int buttonY = 0;
    /**
     * Row height from the last paint; 0 before it, so no pointer hit test can match.
     */
    private int buttonHeight = 0;

    RegistrationCanvas(EngineCore engine) {
        this.buttonLabels = new String[]{"Create An Account for free", "Login with Facebook", "Remind later"};
        this.hintLines = new String[]{"New to Brightleaf? Sign up!", "or Sign-in using Facebook account", " "};
        this.engine = engine;
        this.setFullScreenMode(true);

        try {
            // If loading fails the error is printed and the images stay null.
            this.selectedImage = Image.createImage("/newMigitalEngine/registration/menu1.png");
            this.normalImage = Image.createImage("/newMigitalEngine/registration/menu2.png");
            // On canvases wider than 330 both images become 300 wide and 5 pixels taller.
            if (this.getWidth() > 330) {
                this.selectedImage = EngineCore.scaleImage(this.selectedImage, 300, this.selectedImage.getHeight() + 5);
                this.normalImage = EngineCore.scaleImage(this.normalImage, 300, this.normalImage.getHeight() + 5);
            }
        } catch (IOException e) {
            System.out.println(" In Reg page image loading : " + e);
        } catch (Exception e) {
            System.out.println(" In Reg page image loading : " + e);
        }

        this.actions = new RegistrationActions(this);
        this.buttonY = 0;
        // Replaces the literal arrays set above with the shared MenuTexts ones.
        this.buttonLabels = MenuTexts.buttonLabels;
        this.hintLines = MenuTexts.hintLines;
    }

    protected final void paint(Graphics graphics) {
        // 16777215 is 0xFFFFFF (white) and 3355443 is 0x333333 (dark grey), drawn as a rounded
        // panel on a white border.
        graphics.setColor(16777215);
        graphics.setFont(this.smallFont);
        graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
        graphics.setColor(3355443);
        graphics.fillRoundRect(2, 2, this.getWidth() - 4, this.getHeight() - 4, 20, 20);
        graphics.setColor(16777215);
        if (this.getHeight() > 240) {
            // Tall layout: e.g. height 320 gives rows of 106 pixels, spanning 0-105, 106-211 and
            // 212-317; buttonY tracks each row's bottom edge.
            this.buttonHeight = this.getHeight() / 3;
            this.buttonY = this.buttonHeight;

            for (int row = 0; row < 3; ++row) {
                graphics.setColor(16777215);
                graphics.setFont(this.boldFont);
                // Hints are wrapped to the canvas width less 4 and stacked from half a font height
                // below the row's top.
                String[] lines = wrapText(this.hintLines[row], this.boldFont, this.getWidth() - 4);

                for (int line = 0; line < lines.length; ++line) {
                    graphics.drawString(lines[line], this.getWidth() / 2, row * this.buttonHeight + line * this.boldFont.getHeight() + this.boldFont.getHeight() / 2, 17);
                }

                if (this.selectedIndex == row) {
                    // Anchor 17 is HCENTER|TOP; the image's top sits at the row's middle, e.g.
                    // 106-53=53 for row 0.
                    graphics.drawImage(this.selectedImage, this.getWidth() / 2, this.buttonY - this.buttonHeight / 2, 17);
                } else {
                    graphics.drawImage(this.normalImage, this.getWidth() / 2, this.buttonY - this.buttonHeight / 2, 17);
                }

                graphics.setFont(this.smallFont);
                graphics.setColor(16777215);
                // The label is centred on the selected image's height, even on rows drawn with the
                // normal image.
                graphics.drawString(this.buttonLabels[row], this.getWidth() / 2, this.buttonY - this.buttonHeight / 2 + (this.selectedImage.getHeight() / 2 - this.smallFont.getHeight() / 2), 17);
                graphics.drawLine(0, this.buttonY, this.getWidth(), this.buttonY);
                this.buttonY += this.buttonHeight;
            }
        } else {
            // Short layout: e.g. height 240 gives 120-26=94, so rows span 0-93 and 94-187, leaving
            // the bottom strip for the corner label.
            this.buttonHeight = this.getHeight() / 2 - this.getHeight() / 9;
            this.buttonY = this.buttonHeight;

            for (int row = 0; row < 2; ++row) {
                graphics.setColor(16777215);
                graphics.setFont(this.boldFont);
                String[] lines = wrapText(this.hintLines[row], this.boldFont, this.getWidth() - 4);

                for (int line = 0; line < lines.length; ++line) {
                    graphics.drawString(lines[line], this.getWidth() / 2, row * this.buttonHeight + line * this.boldFont.getHeight() + this.boldFont.getHeight() / 2, 17);
                }

                if (this.selectedIndex == row) {
                    graphics.drawImage(this.selectedImage, this.getWidth() / 2, this.buttonY - this.buttonHeight / 2, 17);
                } else {
                    graphics.drawImage(this.normalImage, this.getWidth() / 2, this.buttonY - this.buttonHeight / 2, 17);
                }

                graphics.setFont(this.smallFont);
                graphics.setColor(16777215);
                graphics.drawString(this.buttonLabels[row], this.getWidth() / 2, this.buttonY - this.buttonHeight / 2 + (this.selectedImage.getHeight() / 2 - this.smallFont.getHeight() / 2), 17);
                graphics.drawLine(0, this.buttonY, this.getWidth(), this.buttonY);
                this.buttonY += this.buttonHeight;
            }

            // Small screens show the third option as a corner label instead of a button
            graphics.setColor(16777215);
            // Anchor 40 is BOTTOM|RIGHT, placing the third label 4 pixels in from the bottom-right
            // corner.
            graphics.drawString(this.buttonLabels[2], this.getWidth() - 4, this.getHeight() - 4, 40);
        }
    }

    protected final void loginWith(boolean flag, String user, String password) {
        // The flag argument is not passed on; Session.loginWith always receives true.
        Session.loginWith(true, user, password);
    }

    protected final boolean isSessionReady() {
        // Refreshes the session before reading the flag, so each call does a fresh check.
        Session.refreshSession();
        return Session.sessionReady;
    }

    protected final void pointerPressed(int x, int y) {
        // All three rows are tested even in the short layout; with height 240 row 2 spans y
        // 189-281, which covers the corner label.
        for (int row = 0; row < 3; ++row) {
            if (x > 2 && x < this.getWidth() - 2 && y > row * this.buttonHeight && y < row * this.buttonHeight + this.buttonHeight) {
                this.selectedIndex = row;
            }
        }

        this.repaint();
    }

    protected final void pointerReleased(int x, int y) {
        // Activates whatever selectedIndex holds, so a press outside every row leaves and
        // activates the previous choice.
        this.activateButton(this.selectedIndex);
        this.repaint();
    }

    protected final void pointerDragged(int x, int y) {
    }

    private void activateButton(int index) {
        // Maps 0 and 1 to register(true) and register(false), and 2 to AdEngine.navigateAway;
        // other values do nothing.
        if (index == 0) {
            this.actions.register(true);
        } else if (index == 1) {
            this.actions.register(false);
        } else if (index == 2) {
            AdEngine.navigateAway();
        }

    }

    protected final void keyPressed(int keyCode) {
        switch (keyCode) {
            case -7:
                // This key reaches the third option only on canvases wider than 240.
                if (this.getWidth() > 240) {
                    this.activateButton(2);
                }
                break;
            case -6:
            case -5:
            case 53:
                this.activateButton(this.selectedIndex);
                break;
            case -2:
            case 56:
                // Moving past either end wraps around within the rows the current layout shows.
                if (this.getHeight() > 240) {
                    ++this.selectedIndex;
                    if (this.selectedIndex > 2) {
                        this.selectedIndex = 0;
                    }
                } else {
                    ++this.selectedIndex;
                    if (this.selectedIndex > 1) {
                        this.selectedIndex = 0;
                    }
                }
                break;
            case -1:
            case 50:
                if (this.getHeight() > 240) {
                    --this.selectedIndex;
                    if (this.selectedIndex < 0) {
                        this.selectedIndex = 2;
                    }
                } else {
                    --this.selectedIndex;
                    if (this.selectedIndex < 0) {
                        this.selectedIndex = 1;
                    }
                }
        }

        this.repaint();
    }

    /**
     * Greedy word wrap on single spaces; text of 5 characters or fewer is returned as one line
     * unchanged.
     */
    private static String[] wrapText(String text, Font font, int maxWidth) {
        if (text.length() > 5) {
            Vector lines = new Vector();
            StringBuffer buffer = new StringBuffer();
            int start = 0;
            int end;
            if ((end = text.indexOf(' ')) == -1) {
                end = text.length();
            }

            int lineWidth = 0;
            // A line's width is the sum of its word widths plus one space width between words.
            int spaceWidth = font.stringWidth(" ");

            // end is reset to the text length when no space remains, so the loop only stops
            // through the break below.
            while (end != -1) {
                String word = text.substring(start, end);
                int wordWidth = font.stringWidth(word);
                // A ">" token forces a line break
                if (word.equals(">")) {
                    // The marker's word becomes empty, so the current line is flushed and nothing
                    // is added for the marker itself.
                    word = text.substring(start + 1, end);
                    // After a ">" the scan skips the " -" that follows it, where it does, before
                    // the next word is read.
                    if (text.startsWith(" -", end)) {
                        end += 2;
                    }
                    lines.addElement(buffer.toString());
                    buffer.delete(0, buffer.length());
                    buffer.setLength(0);
                    lineWidth = 0;
                }

                lineWidth += wordWidth;
                if (buffer.length() > 0) {
                    lineWidth += spaceWidth;
                }

                // Overflow flushes the line and starts a new one with this word, e.g. maxWidth 60,
                // space 5, words 30, 20, 25: 30, then 55 fits, then 85 flushes and restarts at 25.
                // A single word wider than maxWidth still stands alone on its line.
                if (buffer.length() > 0 && lineWidth > maxWidth) {
                    lines.addElement(buffer.toString());
                    buffer.setLength(0);
                    buffer.append(word);
                    lineWidth = wordWidth;
                } else {
                    if (buffer.length() > 0) {
                        buffer.append(' ');
                    }

                    buffer.append(word);
                }

                // Stops after the word that ends at the end of the text.
                if (end == text.length()) {
                    break;
                }

                start = end + 1;
                if ((end = text.indexOf(' ', start)) == -1) {
                    end = text.length();
                }
            }

            // Flushes the last, partly filled line.
            if (buffer.length() > 0) {
                lines.addElement(buffer.toString());
            }

            String[] result = new String[lines.size()];
            lines.copyInto(result);
            return result;
        } else {
            return new String[]{text};
        }
    }
}
