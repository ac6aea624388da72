package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Stand-in for the SDK's own pages (free apps, exit prompt): a title and a line of text. OK
 * confirms the exit prompt; the right soft key goes back to the app's main canvas.
 */
final class EngineScreen extends Canvas {
    private String title;
    private String text;
    private boolean exitPrompt;

    EngineScreen(String title, String text, boolean exitPrompt) {
        setFullScreenMode(true);
        this.title = title;
        this.text = text;
        this.exitPrompt = exitPrompt;
    }

    void activate() {
    }

    protected void paint(Graphics g) {
        g.setColor(0x333333);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(0xFFFFFF);
        g.drawString(title, getWidth() / 2, 10, Graphics.HCENTER | Graphics.TOP);
        g.drawString(text, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.TOP);
        g.drawString("Back", getWidth() - 4, getHeight() - 4, Graphics.RIGHT | Graphics.BOTTOM);
        if (exitPrompt) {
            g.drawString("OK", 4, getHeight() - 4, Graphics.LEFT | Graphics.BOTTOM);
        }
    }

    protected void keyPressed(int keyCode) {
        if (exitPrompt && (keyCode == -5 || keyCode == KEY_NUM5 || keyCode == -6)) {
            AdEngine.midlet.onExit();
        } else if (keyCode == -7) {
            AdEngine.midlet.display.setCurrent(AdEngine.midlet.mainCanvas);
        }
    }
}
