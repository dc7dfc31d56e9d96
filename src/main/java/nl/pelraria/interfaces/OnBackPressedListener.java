/*
 * Callback contract: implementers answer onBackButtonHandled with a boolean result.
 */
package nl.pelraria.interfaces;

public interface OnBackPressedListener {
    boolean onBackButtonHandled();
}
