/*
 * Reads the resource one byte at a time and puts each digit into the next cell, row by row,
 * skipping every other byte, such as line breaks.
 */
package unnamed;

import java.io.InputStream;

/**
 * Reads a level file from the jar: rows lines of cols single-digit tiles.
 */
public class LevelLoader {

    public int[][] load(String resource, int cols, int rows) {
        int[][] level = new int[rows][cols];
        try {
            InputStream in = getClass().getResourceAsStream(resource);
            int row = 0;
            int col = 0;
            int c;
            // Stops at the end of the stream or once every row is full; a short file leaves the
            // remaining cells at 0.
            while ((c = in.read()) != -1 && row < rows) {
                if (c >= '0' && c <= '9') {
                    level[row][col] = c - '0';
                    col++;
                    if (col == cols) {
                        col = 0;
                        row++;
                    }
                }
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return level;
    }
}
