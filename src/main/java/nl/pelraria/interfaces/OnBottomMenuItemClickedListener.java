/*
 * Callback contract with three no-argument methods, one per bottom-menu entry.
 */
package nl.pelraria.interfaces;

public interface OnBottomMenuItemClickedListener {
    void onDasKapitalClicked();

    void onAutobahnClicked();

    void onDumpertClicked();
}
