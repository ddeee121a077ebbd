package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class SurfacingTest {

    @Test
    public void aFewSecondsIntoPlayAFishSurfacesAtAHole() {
        Phone.start();
        Phone.playOn(1, null);
        assertNull(Phone.field(Phone.canvas, "snake"));
        Phone.waitFor("a fish to surface", () -> Phone.get("count3") > 0);
        GameBoard board = FishCanvas.maatrix;
        assertEquals(SpriteHelper.tilesizeX, ((int[]) Phone.field(Phone.canvas, "fishXX"))[SpriteHelper.score]);
        assertEquals(SpriteHelper.tilesizeY, ((int[]) Phone.field(Phone.canvas, "fishYY"))[SpriteHelper.score]);
        int col = (SpriteHelper.tilesizeX - board.originX()) / board.cellWidth();
        int row = (SpriteHelper.tilesizeY - board.originY()) / board.cellHeight();
        assertEquals(2, board.getCell(col, row));
    }
}
