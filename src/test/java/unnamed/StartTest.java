/*
 * Checks that starting the app shows a main menu with exactly Play and Exit, and that calling play
 * puts the canvas into state -2.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.List;
import org.junit.Test;

public class StartTest {

    @Test
    public void startShowsMainMenuWhosePlayShowsLevelMenu() {
        Phone.start();
        List menu = (List) Phone.display.getCurrent();
        assertEquals(2, menu.size());
        assertEquals("Play", menu.getString(0));
        assertEquals("Exit", menu.getString(1));
        Phone.play();
        assertEquals(-2, FishCanvas.state);
    }
}
