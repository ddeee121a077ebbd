/*
 * Holds a copy of a level's tile grid and draws the hole image on each hole cell. The calls go in
 * order: construct, load a level, build to work out the cell geometry and scale the hole image,
 * then setActive(true), since draw paints nothing while inactive. Cells are square, as the cell
 * width also serves as the height, and setCell asks the owner to repaint. Player and SpriteHelper
 * read the origin and cell width to put sprites on cells.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The ice sheet: cols × rows square cells across the screen width, centred on the screen. Tiles
 * are 0 for ice and holeTile for a hole.
 */
public class GameBoard {

    private int screenWidth, screenHeight, cols, rows, cellSize;
    private Repaintable owner;
    private Image holeImage;
    private int holeTile;
    private int[][] tiles;
    private int cellWidth, originX, originY;
    private boolean active;

    public GameBoard(int screenWidth, int screenHeight, int cols, int rows, int cellSize, Repaintable owner, Image holeImage, int holeTile) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.cols = cols;
        this.rows = rows;
        this.cellSize = cellSize;
        this.owner = owner;
        this.holeImage = holeImage;
        this.holeTile = holeTile;
    }

    /**
     * Takes a copy of the tiles, so that the level stays as it was read.
     */
    public void load(int[][] level) {
        // A fresh array each load, so writes through setCell never reach the caller's level array.
        tiles = new int[rows][cols];
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                tiles[i][j] = level[i][j];
            }
        }
    }

    public void build() {
        // Integer division can leave pixels over: 180 px over 8 columns gives 22 px cells, 176 px
        // in all, and the next line puts 2 of the 4 spare pixels on each side.
        cellWidth = screenWidth / cols;
        originX = (screenWidth - cellWidth * cols) / 2;
        // Rows are measured with the cell width as well, so the board is centred vertically in
        // square cells.
        originY = (screenHeight - cellWidth * rows) / 2;
        holeImage = SpriteHelper.scale(holeImage, cellWidth, cellWidth);
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public int cellWidth() {
        return cellWidth;
    }

    public int cellHeight() {
        return cellWidth;
    }

    public int originX() {
        return originX;
    }

    public int originY() {
        return originY;
    }

    public int cellSize() {
        return cellSize;
    }

    /**
     * Column comes first here but the array is indexed row first; before load the tiles are null
     * and any call throws NullPointerException.
     */
    public int getCell(int col, int row) {
        return tiles[row][col];
    }

    public void setCell(int col, int row, int value) {
        tiles[row][col] = value;
        owner.requestRepaint();
    }

    /**
     * The tile the player may not walk onto.
     */
    public int getEntrance() {
        return holeTile;
    }

    public void draw(Graphics g) {
        if (!active) {
            return;
        }
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                // Only holes are drawn; ice cells draw nothing, so what lies beneath them shows.
                if (tiles[i][j] == holeTile) {
                    g.drawImage(holeImage, originX + j * cellWidth, originY + i * cellWidth, Graphics.TOP | Graphics.LEFT);
                }
            }
        }
    }
}
