package unnamed;

import java.util.TimerTask;

/**
 * The game's frame timer. Each run repaints the game screen, whose paint is the game step. During
 * play it counts ticks, and once a fish is due it asks for one on every run.
 */
public class FrameTask extends TimerTask {

    // about three seconds at 60 ms a run
    private static final int SURFACE_TICKS = 50;
    public static int ticks = 0;
    private GameListener listener;

    public FrameTask(GameListener listener) {
        this.listener = listener;
    }

    public void run() {
        listener.requestRepaint();
        if (FishCanvas.state == 0 && FishCanvas.running) {
            ticks++;
            if (ticks > SURFACE_TICKS) {
                listener.surfaceFish();
            }
        }
    }
}
