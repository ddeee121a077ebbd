/*
 * Runs the same catch on levels 1 and 10 on the one-hole board. The player steps beside the hole,
 * Select catches the surfaced fish, and the test expects a "Caught" text, a score of 100 and no
 * surfacing fish left.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class CatchTest {

    private static void catchOnLevel(int level) {
        Phone.start();
        Phone.playOn(level, Phone.oneHole());
        Phone.catchBesideHole();
        FloatingText[] texts = (FloatingText[]) Phone.field(Phone.canvas, "points1");
        // The text appears on a later frame, so it is polled for.
        Phone.waitFor("the floating text", () -> texts[0] != null);
        assertEquals("Caught", Phone.field(texts[0], "text"));
        assertEquals(100, Phone.get("score"));
        assertNull(Phone.field(Phone.canvas, "surfacingFish"));
    }

    @Test
    public void selectBesideTheSurfacedFishScores100() {
        catchOnLevel(1);
    }

    @Test
    public void aFishSurfacesAndIsCaughtOnLevel10() {
        catchOnLevel(10);
    }
}
