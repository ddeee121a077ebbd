/*
 * Plays level 1, waits for the first fish to surface, then checks that it stands at SpriteHelper's
 * hole position on a board cell holding 2.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class SurfacingTest {

    @Test
    public void aFewSecondsIntoPlayAFishSurfacesAtAHole() {
        Phone.start();
        Phone.playOn(1, null);
        assertNull(Phone.field(Phone.canvas, "surfacingFish"));
        Phone.waitFor("a fish to surface", () -> Phone.get("count3") > 0);
        GameBoard board = FishCanvas.maatrix;
        assertEquals(SpriteHelper.holeX, ((int[]) Phone.field(Phone.canvas, "fishXX"))[SpriteHelper.fishIndex]);
        assertEquals(SpriteHelper.holeY, ((int[]) Phone.field(Phone.canvas, "fishYY"))[SpriteHelper.fishIndex]);
        // Dividing the offset from the board origin by the cell size gives the cell index, so x
        // 70, origin 10 and width 20 give column 3.
        int col = (SpriteHelper.holeX - board.originX()) / board.cellWidth();
        int row = (SpriteHelper.holeY - board.originY()) / board.cellHeight();
        assertEquals(2, board.getCell(col, row));
    }
}
