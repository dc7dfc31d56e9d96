/*
 * Fixed set of pages that a MenuItemModel can point to.
 */
package nl.pelraria.models.menu;

public enum MenuPage {
    MAIN, DOSSIER, MORE, TIPS, CONTACT, RULES, PRIVACY, LOGIN
}
