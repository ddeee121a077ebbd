/*
 * Chooses Exit, the second main-menu entry, and waits until the emulator holds no context for the
 * MIDlet.
 */
package unnamed;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

    @Test
    public void exitEndsTheMidlet() {
        Phone.start();
        Phone.choose(1);
        Phone.waitFor("the MIDlet to end", () -> MIDletBridge.getMIDletContext(Phone.midlet) == null);
    }
}
