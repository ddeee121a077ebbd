package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LevelCompleteTest {

    @Test
    public void theTenthCatchOfLevel1LoadsLevel2() {
        Phone.start();
        Phone.playOn(1, Phone.oneHole());
        Phone.set("score", 900);
        Phone.catchBesideHole();
        Phone.waitFor("the message", () -> FishCanvas.state == 3 && FishCanvas.level1 == 2);
        Phone.dismissDialog();
        Phone.waitFor("play", () -> FishCanvas.state == 0);
        // level 2's board: the player on its first hole, row 0 col 7; a hole at row 4 col 1
        assertEquals(Phone.cellX(7), Phone.player().getX());
        assertEquals(Phone.cellY(0), Phone.player().getY());
        assertEquals(2, FishCanvas.maatrix.getCell(1, 4));
        // the level menu now has level 2 selected
        Phone.key(-7);
        Phone.waitForMainMenu();
        Phone.play();
        Phone.key(-5);
        Phone.waitFor("instructions", () -> FishCanvas.state == -1);
        assertEquals(2, FishCanvas.level1);
    }
}
