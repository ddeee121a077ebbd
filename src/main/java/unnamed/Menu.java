package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The level menu: a list of the levels, one of them selected. Starting a level loads its file,
 * hands it to the game and shows the instructions.
 */
public class Menu {

    private GameListener listener;
    private int screenWidth, screenHeight, rows, cols, levels;
    private int selected = 0;
    private int scroll = 0;
    private int lastY;
    private int top, entryHeight;

    public Menu(GameListener listener, int screenWidth, int screenHeight, int rows, int cols, int levels) {
        this.listener = listener;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.rows = rows;
        this.cols = cols;
        this.levels = levels;
        top = screenHeight / 10;
        entryHeight = screenHeight / 14;
    }

    public void draw(Graphics g) {
        g.setColor(0x0099FF);
        g.fillRect(0, 0, screenWidth, screenHeight);
        for (int i = 0; i < levels; i++) {
            int y = top + i * entryHeight + scroll;
            if (i == selected) {
                g.setColor(0xCC0099);
                g.fillRect(screenWidth / 4, y, screenWidth / 2, entryHeight - 2);
            }
            g.setColor(0xffffff);
            g.drawString("Level " + (i + 1), screenWidth / 2, y, Graphics.TOP | Graphics.HCENTER);
        }
    }

    public void handleKey(int key) {
        if (key == -1 && selected > 0) {
            selected--;
        } else if (key == -2 && selected < levels - 1) {
            selected++;
        } else if (key == -5) {
            start(selected + 1);
        }
    }

    /**
     * A tap on an entry selects it; a tap on the selected entry starts its level.
     */
    public void press(int x, int y) {
        lastY = y;
        if (y < top + scroll) {
            return;
        }
        int i = (y - top - scroll) / entryHeight;
        if (i == selected) {
            start(i + 1);
        } else if (i < levels) {
            selected = i;
        }
    }

    public void drag(int y) {
        scroll += y - lastY;
        lastY = y;
    }

    /**
     * Selects level n; past the last level the last one stays selected.
     */
    public void setLevel(int n) {
        selected = Math.min(n, levels) - 1;
    }

    private void start(int n) {
        FishCanvas.level1 = n;
        listener.loadLevel(new LevelLoader().load("/res/level_" + n + ".txt", cols, rows));
        FishCanvas.state = -1;
    }
}
