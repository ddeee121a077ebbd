/*
 * Stand-in for the outside HUD library (package smapps) that the game was written against; no
 * registry serves it. A small working replacement with only the members FishCanvas calls: a status
 * bar with up/down arrows, and a dialog that a key or a tap dismisses.
 */
package smapps;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public class Hud {

    public static final int EVENT_DISMISS = 1;
    private int width, height, barHeight, barY;
    private Canvas canvas;
    private HudListener listener;
    private boolean arrowUp, arrowDown;
    private boolean active, dismissed;

    private Hud(int width, int height, Canvas canvas, HudListener listener) {
        this.width = width;
        this.height = height;
        this.canvas = canvas;
        this.listener = listener;
        // half the height of the game's 10 %-high buttons
        barHeight = height / 20;
    }

    public static Hud create(MIDlet midlet, int width, int height, Canvas canvas, HudListener listener, boolean flag) {
        return new Hud(width, height, canvas, listener);
    }

    public int getBarHeight() {
        return barHeight;
    }

    public int getTextRow() {
        return barY;
    }

    public void setArrows(boolean up, boolean down) {
        arrowUp = up;
        arrowDown = down;
    }

    public void drawAt(Graphics g, int x, int y) {
        barY = y;
        g.setColor(0x003366);
        g.fillRect(x, y, width, barHeight);
        g.setColor(0xffffff);
        int mid = x + width / 2;
        int size = barHeight / 2;
        if (arrowUp) {
            g.fillTriangle(mid, y, mid - size, y + size, mid + size, y + size);
        }
        if (arrowDown) {
            g.fillTriangle(mid, y + barHeight, mid - size, y + size, mid + size, y + size);
        }
    }

    /**
     * true while the dialog is shown; false readies the next one.
     */
    public void setActive(boolean active) {
        this.active = active;
        if (!active) {
            dismissed = false;
        }
    }

    /**
     * Draws the dialog and returns true while it waits, false once it has been dismissed.
     */
    public boolean drawDialog(Graphics g) {
        if (dismissed) {
            return false;
        }
        g.setColor(0xffffff);
        g.fillRect(width / 8, height / 3, width - width / 4, height / 3);
        g.setColor(0x003366);
        g.drawRect(width / 8, height / 3, width - width / 4, height / 3);
        g.drawString("Continue?", width / 2, height / 2, Graphics.BASELINE | Graphics.HCENTER);
        return true;
    }

    public void handleKey(int key) {
        dismiss();
    }

    public void pointerPressed(int x, int y) {
        dismiss();
    }

    private void dismiss() {
        if (active && !dismissed) {
            dismissed = true;
            listener.onHudEvent(EVENT_DISMISS);
            canvas.repaint();
        }
    }
}
