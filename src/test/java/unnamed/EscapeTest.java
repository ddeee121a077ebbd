/*
 * Steps beside the hole but never presses Select, so the surfaced fish escapes. The dialog flags a
 * lost life, and dismissing it restarts the level with the player back on column 0 and one life
 * fewer.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class EscapeTest {

    @Test
    public void aFishLeftAtItsHoleCostsALifeAndRestartsTheLevel() {
        Phone.start();
        Phone.playOn(1, Phone.oneHole());
        Phone.key(-4);
        Phone.waitFor("a step right", () -> Phone.player().getX() == Phone.cellX(1));
        Phone.waitFor("the fish to escape", () -> FishCanvas.state == 3 && Phone.field(Phone.canvas, "lifeLost").equals(true));
        Phone.dismissDialog();
        Phone.waitFor("the level to restart", () -> FishCanvas.state == 0 && Phone.player().getX() == Phone.cellX(0));
        assertEquals(2, Phone.get("lives"));
    }
}
