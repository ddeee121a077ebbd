/*
 * Checks that both the right soft key and a tap on the back image end play and reset the game to a
 * new game's values.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BackTest {

    /**
     * A new game means state -2, level 1, three lives and score 0.
     */
    private static void backToMainMenuReset() {
        Phone.waitForMainMenu();
        assertEquals(-2, FishCanvas.state);
        assertEquals(1, FishCanvas.level1);
        assertEquals(3, Phone.get("lives"));
        assertEquals(0, Phone.get("score"));
    }

    @Test
    public void rightSoftKeyOrBackImageInPlayResetsToMainMenu() {
        Phone.start();
        Phone.playOn(3, null);
        Phone.set("score", 300);
        Phone.set("lives", 1);
        Phone.key(-7);
        backToMainMenuReset();
        Phone.playOn(2, null);
        Phone.set("score", 300);
        // This point is the back image on the emulator's screen.
        Phone.tap(170, 209);
        backToMainMenuReset();
    }
}
