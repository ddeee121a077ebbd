package unnamed;

import static org.junit.Assert.fail;

import com.sensiblemobiles.template.TemplateMidlet;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import javax.microedition.lcdui.List;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts the game in headless MicroEmulator, as the emulator starts it, and drives it. */
final class Phone {

    static TemplateMidlet midlet;
    static DisplayAccess display;
    static FishCanvas canvas;

    static void start() {
        if (midlet != null) {
            return;
        }
        Headless.main(new String[]{"--appclassloader", "system", TemplateMidlet.class.getName()});
        midlet = (TemplateMidlet) MIDletBridge.getCurrentMIDlet();
        display = MIDletBridge.getMIDletAccess().getDisplayAccess();
        waitForMainMenu();
    }

    /** Chooses an entry of the main menu. */
    static void choose(int index) {
        List menu = (List) display.getCurrent();
        menu.setSelectedIndex(index, true);
        display.commandAction(List.SELECT_COMMAND, menu);
    }

    /** Play in the main menu: the level menu. */
    static FishCanvas play() {
        choose(0);
        waitFor("game screen", () -> display.getCurrent() instanceof FishCanvas);
        canvas = (FishCanvas) display.getCurrent();
        return canvas;
    }

    /** From the main menu: starts the level, on the given board if one is given, and plays it. */
    static void playOn(int level, int[][] board) {
        if (display.getCurrent() instanceof FishCanvas) {
            key(-7);
            waitForMainMenu();
        }
        play();
        for (int i = 1; i < 10; i++) {
            key(-1);
        }
        for (int i = 1; i < level; i++) {
            key(-2);
        }
        key(-5);
        waitFor("instructions", () -> FishCanvas.state == -1);
        if (board != null) {
            canvas.loadLevel(board);
        }
        key(-5);
        waitFor("play", () -> FishCanvas.state == 0);
    }

    /** A board with the player's hole at (row 4, col 0) and one fish hole at (row 4, col 2). */
    static int[][] oneHole() {
        int[][] board = new int[8][8];
        board[4][0] = 2;
        board[4][2] = 2;
        return board;
    }

    static void waitForMainMenu() {
        waitFor("main menu", () -> display.getCurrent() instanceof List);
    }

    static void waitForDialog() {
        waitFor("the dialog", () -> FishCanvas.state == 2 && (Boolean) field(field(canvas, "hud"), "active"));
    }

    /** Waits for the HUD dialog and dismisses it with a key. */
    static void dismissDialog() {
        waitForDialog();
        key(-5);
    }

    static void key(int key) {
        display.keyPressed(key);
        display.keyReleased(key);
    }

    static void tap(int x, int y) {
        display.pointerPressed(x, y);
        display.pointerReleased(x, y);
    }

    /** Right of the start cell of oneHole(), waits for the fish to surface beside it, and catches it. */
    static void catchBesideHole() {
        key(-4);
        waitFor("a step right", () -> player().getX() == cellX(1));
        waitFor("the fish to surface", () -> get("count3") > 0);
        key(-5);
    }

    static Player player() {
        return (Player) field(canvas, "player");
    }

    static int cellX(int col) {
        return FishCanvas.maatrix.originX() + col * FishCanvas.maatrix.cellWidth();
    }

    static int cellY(int row) {
        return FishCanvas.maatrix.originY() + row * FishCanvas.maatrix.cellHeight();
    }

    static Object field(Object owner, String name) {
        try {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static int get(String name) {
        return (Integer) field(canvas, name);
    }

    static void set(String name, int value) {
        try {
            Field f = FishCanvas.class.getDeclaredField(name);
            f.setAccessible(true);
            f.setInt(canvas, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void waitFor(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 40000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
