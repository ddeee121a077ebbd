package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class WalkTest {

    private static void hold(int key, long millis) throws InterruptedException {
        Phone.display.keyPressed(key);
        Thread.sleep(millis);
        Phone.display.keyReleased(key);
        Phone.waitFor("the key's release", () -> Phone.get("heldKey") == 0);
    }

    @Test
    public void heldArrowsWalkCellByCellUntilTheEdgeOrAHole() throws InterruptedException {
        Phone.start();
        Phone.playOn(1, Phone.oneHole());
        Player player = Phone.player();
        // the board's left edge
        hold(-3, 500);
        Phone.waitFor("the left edge", () -> player.getX() == Phone.cellX(0));
        // one cell right, then the hole in column 2 stops it
        hold(-4, 1500);
        Phone.waitFor("the cell before the hole", () -> player.getX() == Phone.cellX(1));
        // down for a while: it comes to rest on a cell of its column
        hold(-2, 700);
        Phone.waitFor("a cell below", () -> player.getX() == Phone.cellX(1) && player.getY() > Phone.cellY(4)
                && (player.getY() - Phone.cellY(0)) % FishCanvas.maatrix.cellHeight() == 0);
        // a tap on the on-screen right key: one cell
        int y = player.getY();
        Phone.tap(112, 198);
        Phone.waitFor("a step right", () -> player.getX() == Phone.cellX(2));
        assertEquals(y, player.getY());
    }
}
