package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LevelMenuTest {

    @Test
    public void keysAndTapsStartALevelAndBackReturnsToMainMenu() {
        Phone.start();
        Phone.play();
        Phone.key(-2);
        Phone.key(-2);
        Phone.key(-1);
        Phone.key(-5);
        Phone.waitFor("instructions", () -> FishCanvas.state == -1);
        assertEquals(2, FishCanvas.level1);
        // level 2's start hole (row 0, col 7) is ice now, its hole at (4, 1) is there
        assertEquals(0, FishCanvas.maatrix.getCell(7, 0));
        assertEquals(2, FishCanvas.maatrix.getCell(1, 4));
        Phone.key(-5);
        Phone.key(-7);
        Phone.waitForMainMenu();

        // entries are a fourteenth of the 220 px screen high, from y 22: a press selects level 6,
        // the drag scrolls two entries up, so y 57 is level 5: one tap selects it, the next starts it
        Phone.play();
        Phone.display.pointerPressed(88, 100);
        Phone.display.pointerDragged(88, 70);
        Phone.display.pointerReleased(88, 70);
        Phone.tap(88, 57);
        assertEquals(-2, FishCanvas.state);
        Phone.tap(88, 57);
        Phone.waitFor("instructions", () -> FishCanvas.state == -1);
        assertEquals(5, FishCanvas.level1);
        Phone.key(-5);
        Phone.key(-7);
        Phone.waitForMainMenu();

        Phone.play();
        Phone.key(-7);
        Phone.waitForMainMenu();
        Phone.play();
        Phone.tap(170, 205);
        Phone.waitForMainMenu();
    }
}
