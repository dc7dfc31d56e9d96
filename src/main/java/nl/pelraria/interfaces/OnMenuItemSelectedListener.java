/*
 * Callback contract passing one boolean selection state to its implementer.
 */
package nl.pelraria.interfaces;

public interface OnMenuItemSelectedListener {
    void OnMenuItemSelected(boolean isSelected);
}
