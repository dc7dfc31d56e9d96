/*
 * Callback contract handing the chosen MenuItemModel to its implementer.
 */
package nl.pelraria.interfaces;

import nl.pelraria.models.menu.MenuItemModel;

public interface OnMenuItemClickedListener {
    void onMenuItemClicked(MenuItemModel menuItem);
}
