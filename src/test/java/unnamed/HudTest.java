/*
 * In the level menu, state -2, checks that the HUD shows the up or down arrow only on the second
 * press of that key in a row, and that a change of direction clears both.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HudTest {

    private static void assertArrows(boolean up, boolean down) {
        Object hud = Phone.field(Phone.canvas, "hud");
        // The HUD's arrow flags are read by reflection and polled, as they change on a later
        // frame.
        Phone.waitFor("the arrows", () -> Phone.field(hud, "arrowUp").equals(up) && Phone.field(hud, "arrowDown").equals(down));
    }

    @Test
    public void aSecondUpOrDownInARowShowsAnArrow() {
        Phone.start();
        Phone.play();
        Phone.key(-1);
        assertArrows(false, false);
        Phone.key(-1);
        assertArrows(true, false);
        Phone.key(-2);
        assertArrows(false, false);
        Phone.key(-2);
        assertArrows(false, true);
        assertEquals(-2, FishCanvas.state);
    }
}
