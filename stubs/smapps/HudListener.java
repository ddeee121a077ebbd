/*
 * Stand-in for the listener of the outside HUD library (package smapps) that the game was written
 * against; no registry serves it. Only what FishCanvas uses.
 */
package smapps;

public interface HudListener {

    void onHudEvent(int eventId);
}
