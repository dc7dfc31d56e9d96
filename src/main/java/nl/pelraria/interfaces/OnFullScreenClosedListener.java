/*
 * No-argument callback contract for reacting when full screen closes.
 */
package nl.pelraria.interfaces;

public interface OnFullScreenClosedListener {
    void onFullScreenClosed();
}
