package nl.taldatro.appframework.recyclerviewlogic.interfaces;

/**
 * A resource that must be released when its list goes away.
 */
public interface DestroyableResource {
    /**
     * Called when the list is cleaned up; release whatever the row holds.
     */
    void destroy();
}
