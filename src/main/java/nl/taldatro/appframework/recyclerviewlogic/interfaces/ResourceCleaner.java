package nl.taldatro.appframework.recyclerviewlogic.interfaces;

/**
 * Destroys the resources added to it when it is cleaned up.
 */
public interface ResourceCleaner {
    void addResourceCleaner(DestroyableResource destroyable);

    /**
     * A removed resource is no longer destroyed at cleanup.
     */
    void removeResourceCleaner(DestroyableResource destroyable);
}
