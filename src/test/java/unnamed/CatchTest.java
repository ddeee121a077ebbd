package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class CatchTest {

    private static void catchOnLevel(int level) {
        Phone.start();
        Phone.playOn(level, Phone.oneHole());
        Phone.waitBesideSurfacedFish();
        Phone.key(-5);
        Phone.waitFor("the catch", () -> Phone.get("score") == 100);
        FloatingText text = ((FloatingText[]) Phone.field(Phone.canvas, "points1"))[0];
        assertEquals("Caught", Phone.field(text, "text"));
        assertNull(Phone.field(Phone.canvas, "snake"));
    }

    @Test
    public void selectBesideTheSurfacedFishScores100() {
        catchOnLevel(1);
    }
}
