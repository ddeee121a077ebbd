package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A text that rises from where it is made, such as "Caught" over the player.
 */
public class FloatingText {

    private int x;
    public int y;
    private String text;
    private int color;

    public FloatingText(int x, int y, String text, int color) {
        this.x = x;
        this.y = y;
        this.text = text;
        this.color = color;
    }

    public void draw(Graphics g) {
        g.setColor(color);
        g.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
        y -= 3;
    }
}
