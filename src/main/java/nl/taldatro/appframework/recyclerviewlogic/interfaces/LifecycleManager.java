package nl.taldatro.appframework.recyclerviewlogic.interfaces;

/**
 * Hands the screen's pause and resume on to the listeners added to it.
 */
public interface LifecycleManager {
    void addLifecycleListener(LifecycleListener listener);

    /**
     * Until removed, a listener keeps receiving every pause and resume.
     */
    void removeLifecycleListener(LifecycleListener listener);
}
