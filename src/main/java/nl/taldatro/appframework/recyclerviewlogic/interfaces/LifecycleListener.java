package nl.taldatro.appframework.recyclerviewlogic.interfaces;

/**
 * Receives the pause and resume of the screen that shows it.
 */
public interface LifecycleListener {
    /**
     * Called on the screen's pause; stop work here that onResume starts again.
     */
    void onPause();

    void onResume();
}
