/*
 * No-argument callback contract signalling that web content has loaded.
 */
package nl.pelraria.interfaces;

public interface WebcontentLoadedListener {
    void webcontentLoaded();
}
