package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import org.junit.BeforeClass;
import org.junit.Test;

public class HelpersTest {

    @BeforeClass
    public static void emulator() {
        Phone.start();
    }

    @Test
    public void levelLoaderReadsRowsOfTiles() {
        int[][] level = new LevelLoader().load("/res/level_1.txt", 8, 8);
        assertEquals(8, level.length);
        assertEquals(2, level[0][0]);
        assertEquals(0, level[0][1]);
        assertEquals(2, level[2][6]);
        assertEquals(2, level[6][6]);
        assertEquals(0, level[7][7]);
    }

    @Test
    public void wrapKeepsWholeWordsWithinTheWidth() {
        Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        String text = "Player catch Fish which come out of hols to take breath";
        int width = font.stringWidth("Fish which");
        String[] lines = SpriteHelper.wrap(text, font, width);
        assertEquals(text, String.join(" ", lines));
        for (String line : lines) {
            assertTrue(line, font.stringWidth(line) <= width);
        }
        // a word wider than the width stands on a line of its own
        assertEquals(2, SpriteHelper.wrap("breath now", font, 1).length);
    }

    @Test
    public void scaleGivesTheExactSizeAndKeepsTransparency() {
        Image source = Image.createRGBImage(new int[]{0x00000000, 0xFFFF0000}, 2, 1, true);
        Image scaled = SpriteHelper.scale(source, 5, 3);
        assertEquals(5, scaled.getWidth());
        assertEquals(3, scaled.getHeight());
        int[] rgb = new int[15];
        scaled.getRGB(rgb, 0, 5, 0, 0, 5, 3);
        assertEquals(0, rgb[10] >>> 24);
        assertEquals(0xFFFF0000, rgb[14]);
    }
}
