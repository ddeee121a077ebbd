/*
 * Builds a canvas after setting the platform property to an Asha 501 string. It then checks that
 * the canvas's back command has the BACK type and that firing it during play returns to the main
 * menu with state -2.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import org.junit.Test;

public class AshaTest {

    @Test
    public void onTheAsha501TheBackCommandActsAsTheRightSoftKey() {
        Phone.start();
        // as the Asha 501 reports its platform
        System.setProperty("microedition.platform", "Nokia501/14.0.4/java_runtime_version=Nokia_Asha_1_0");
        FishCanvas asha = new FishCanvas(Phone.midlet);
        Display.getDisplay(Phone.midlet).setCurrent(asha);
        Phone.waitFor("the game screen", () -> Phone.display.getCurrent() == asha);
        // Phone's key and field helpers act on Phone.canvas, so it is pointed at this canvas.
        Phone.canvas = asha;
        // The first Select starts the selected level and shows its instructions; the second starts
        // play.
        Phone.key(-5);
        Phone.key(-5);
        Phone.waitFor("play", () -> FishCanvas.state == 0);
        Command back = (Command) Phone.field(asha, "backCommand");
        assertEquals(Command.BACK, back.getCommandType());
        Phone.display.commandAction(back, asha);
        Phone.waitForMainMenu();
        assertEquals(-2, FishCanvas.state);
    }
}
