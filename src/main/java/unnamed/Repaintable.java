package unnamed;

/**
 * Something that can be asked to repaint itself.
 */
public interface Repaintable {

    void requestRepaint();
}
