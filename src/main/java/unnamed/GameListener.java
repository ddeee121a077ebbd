package unnamed;

/**
 * The game screen as the frame timer and the level menu see it.
 */
public interface GameListener extends Repaintable {

    void surfaceFish();

    void loadLevel(int[][] level);
}
