/*
 * With lives at 0, the escaped fish leads past the message to game over, state 1. The left soft
 * key there restarts play with three lives.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GameOverTest {

    @Test
    public void aLifeLostWithNoneLeftEndsTheGame() {
        Phone.start();
        Phone.playOn(1, Phone.oneHole());
        Phone.set("lives", 0);
        Phone.waitFor("the fish to escape", () -> FishCanvas.state == 3);
        Phone.dismissDialog();
        Phone.waitFor("game over", () -> FishCanvas.state == 1);
        // Try Again
        Phone.key(-6);
        Phone.waitFor("play", () -> FishCanvas.state == 0);
        assertEquals(3, Phone.get("lives"));
        // Main Menu, from game over, starts the next game at score 0
        Phone.set("score", 500);
        // The state is forced back to game over, so the right soft key acts as its Main Menu and
        // must clear the 500 points.
        FishCanvas.state = 1;
        Phone.key(-7);
        Phone.waitForMainMenu();
        assertEquals(-2, FishCanvas.state);
        assertEquals(0, Phone.get("score"));
    }
}
