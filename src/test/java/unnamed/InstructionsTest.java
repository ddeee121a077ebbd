/*
 * Two downs and Select start level 3. The test expects instructions, state -1, wrapped into more
 * than one line, and a tap then begins play on level 3's board.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class InstructionsTest {

    @Test
    public void startingALevelShowsTheTextAndATapPlaysItsBoard() {
        Phone.start();
        Phone.play();
        Phone.key(-2);
        Phone.key(-2);
        Phone.key(-5);
        Phone.waitFor("instructions", () -> FishCanvas.state == -1);
        assertEquals(3, FishCanvas.level1);
        assertTrue(((String[]) Phone.field(Phone.canvas, "lines")).length > 1);
        Phone.tap(10, 10);
        Phone.waitFor("play", () -> FishCanvas.state == 0);
        // level 3's first hole, row 0 col 3, is where the player stands, and ice now
        assertEquals(Phone.cellX(3), Phone.player().getX());
        assertEquals(Phone.cellY(0), Phone.player().getY());
        // The start hole turns to ice, 0, once the player is placed on it, while the other holes
        // keep tile 2.
        assertEquals(0, FishCanvas.maatrix.getCell(3, 0));
        assertEquals(2, FishCanvas.maatrix.getCell(2, 2));
    }
}
