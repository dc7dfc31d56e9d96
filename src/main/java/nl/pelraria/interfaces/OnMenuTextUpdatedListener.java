/*
 * Callback contract delivering a replacement text string to its implementer.
 */
package nl.pelraria.interfaces;

public interface OnMenuTextUpdatedListener {
    void onTextUpdated(String newText);
}
