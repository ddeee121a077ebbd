package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The player on the board. It walks one cell a step while an arrow key is held, and at rest it
 * always stands exactly on a cell.
 */
public class Player {

    private int x, y, row, col;
    private Repaintable owner;
    private Sprite sprite;
    private int stepX = 1, stepY = 1;
    private int speed, cols, rows, cellSize, limit;
    private boolean moving;
    // the step under way: its direction in cells, its target cell and the frames it has taken
    private int dirX, dirY, targetRow, targetCol, frames;
    private boolean stepping;

    public Player(int x, int y, int row, int col, Repaintable owner) {
        this.x = x;
        this.y = y;
        this.row = row;
        this.col = col;
        this.owner = owner;
    }

    public int widthInCells() {
        return 3;
    }

    public int heightInCells() {
        return 1;
    }

    /**
     * Cuts the strip into frames of equal width and shows the given one.
     */
    public void setImage(Image strip, int frames, int frame) {
        sprite = new Sprite(strip, strip.getWidth() / frames, strip.getHeight());
        sprite.setFrame(frame);
        owner.requestRepaint();
    }

    public void setStepX(int stepX) {
        this.stepX = stepX;
    }

    public void setStepY(int stepY) {
        this.stepY = stepY;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setCols(int cols) {
        this.cols = cols;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public void setCellSize(int cellSize) {
        this.cellSize = cellSize;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setMoving(boolean moving) {
        this.moving = moving;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void keyDown(int key) {
        if (!stepping) {
            startStep(key);
        }
    }

    /**
     * Called every frame while the key is held: carries the step on, and starts the next one once
     * a cell is reached.
     */
    public void applyKey(int key) {
        if (!stepping) {
            startStep(key);
            return;
        }
        frames++;
        if (frames >= cellSize) {
            arrive();
            startStep(key);
        } else {
            x += dirX * speed;
            y += dirY * speed;
            sprite.nextFrame();
        }
    }

    public void keyUp() {
        if (stepping) {
            arrive();
        }
    }

    private void startStep(int key) {
        int dx = 0;
        int dy = 0;
        if (key == -1) {
            dy = -stepY;
        } else if (key == -2) {
            dy = stepY;
        } else if (key == -3) {
            dx = -stepX;
        } else if (key == -4) {
            dx = stepX;
        } else {
            return;
        }
        int newRow = row + dy;
        int newCol = col + dx;
        if (!moving || newRow < 0 || newRow >= rows || newCol < 0 || newCol >= cols
                || FishCanvas.maatrix.getCell(newCol, newRow) == limit) {
            return;
        }
        dirX = dx;
        dirY = dy;
        targetRow = newRow;
        targetCol = newCol;
        frames = 0;
        stepping = true;
    }

    private void arrive() {
        row = targetRow;
        col = targetCol;
        x = FishCanvas.maatrix.originX() + col * FishCanvas.maatrix.cellWidth();
        y = FishCanvas.maatrix.originY() + row * FishCanvas.maatrix.cellHeight();
        stepping = false;
    }

    public void draw(Graphics g) {
        sprite.setPosition(x, y);
        sprite.paint(g);
    }
}
