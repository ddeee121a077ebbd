/*
 * Starts level 10 with the score at 54990 before one catch. The level moves on to 11, the
 * dismissed message leads to state 4, and the right soft key returns to the main menu with level 1
 * and score 0.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GameCompleteTest {

    @Test
    public void theLastCatchOfLevel10ShowsGameComplete() {
        Phone.start();
        Phone.playOn(10, Phone.oneHole());
        Phone.set("score", 54990);
        Phone.catchBesideHole();
        Phone.waitFor("the message", () -> FishCanvas.state == 3 && FishCanvas.level1 == 11);
        Phone.dismissDialog();
        Phone.waitFor("game complete", () -> FishCanvas.state == 4);
        Phone.key(-7);
        Phone.waitForMainMenu();
        assertEquals(1, FishCanvas.level1);
        assertEquals(0, Phone.get("score"));
    }
}
