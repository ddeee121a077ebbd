package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Image and text helpers, and, as an instance, the surfacing event: which fish comes up and at
 * which hole of the board.
 */
public class SpriteHelper {

    private static Random random = new Random();
    // the fish that surfaces, an index into sprites
    public static int fishIndex;
    // top-left pixel of the hole it surfaces at
    public static int holeX, holeY;
    public Sprite[] sprites = new Sprite[6];
    private String[] imgString = {"/game/Red Fish.png","/game/fish-icon.png","/game/fish_256.png","/game/1.png","/game/2.png","/game/3.png"};

    public SpriteHelper(int screenWidth, int screenHeight) {
        GameBoard board = FishCanvas.maatrix;
        fishIndex = randomInt(0, 5);
        // the board is 8 × 8, as FishCanvas lays it out
        Vector holes = new Vector();
        for (int row = 0; row < 8; row++) {
            for (int col = 0; col < 8; col++) {
                if (board.getCell(col, row) == board.getEntrance()) {
                    holes.addElement(new int[]{col, row});
                }
            }
        }
        int[] hole = (int[]) holes.elementAt(randomInt(0, holes.size() - 1));
        holeX = board.originX() + hole[0] * board.cellWidth();
        holeY = board.originY() + hole[1] * board.cellHeight();
        try {
            for (int i = 0; i < 6; i++) {
                Image strip = scale(Image.createImage(imgString[i]), board.cellWidth() * 3, board.cellHeight());
                sprites[i] = new Sprite(strip, board.cellWidth(), board.cellHeight());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the hole the fish is heading for.
     */
    public void draw(Graphics g) {
        g.setColor(0xFFFF00);
        g.drawRect(holeX, holeY, FishCanvas.maatrix.cellWidth() - 1, FishCanvas.maatrix.cellHeight() - 1);
    }

    /**
     * Returns an image of exactly w × h, keeping transparency.
     */
    public static Image scale(Image source, int w, int h) {
        int sw = source.getWidth();
        int sh = source.getHeight();
        int[] in = new int[sw * sh];
        source.getRGB(in, 0, sw, 0, 0, sw, sh);
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                out[y * w + x] = in[(y * sh / h) * sw + x * sw / w];
            }
        }
        return Image.createRGBImage(out, w, h, true);
    }

    public static int percent(int total, int p) {
        return total * p / 100;
    }

    /**
     * Splits the text into lines of whole words, each no wider than width; a word wider than that
     * stands on a line of its own.
     */
    public static String[] wrap(String text, Font font, int width) {
        Vector lines = new Vector();
        String line = "";
        int start = 0;
        while (start < text.length()) {
            int end = text.indexOf(' ', start);
            if (end < 0) {
                end = text.length();
            }
            String word = text.substring(start, end);
            start = end + 1;
            if (word.length() == 0) {
                continue;
            }
            String joined = line.length() == 0 ? word : line + " " + word;
            if (line.length() > 0 && font.stringWidth(joined) > width) {
                lines.addElement(line);
                line = word;
            } else {
                line = joined;
            }
        }
        if (line.length() > 0) {
            lines.addElement(line);
        }
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }

    /**
     * The ice sheet drawn over the water and the fish: pale and half see-through.
     */
    public static Image background(int w, int h) {
        int[] ice = new int[w * h];
        for (int i = 0; i < ice.length; i++) {
            ice[i] = 0x80E8F4FF;
        }
        return Image.createRGBImage(ice, w, h, true);
    }

    public static int randomInt(int min, int max) {
        return min + random.nextInt(max - min + 1);
    }
}
