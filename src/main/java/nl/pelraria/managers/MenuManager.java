/*
 * Singleton that builds and holds the menu entries as ViewTypeModels and marks which entry is
 * active. init must supply a Context before initMenuItems, which reads string resources through it
 * and picks the login or logout label from AccountManager's stored token. The login entry is also
 * kept in its own field so its text can later be changed in place.
 */
package nl.pelraria.managers;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import nl.pelraria.R;
import nl.pelraria.interfaces.OnMenuItemClickedListener;
import nl.pelraria.models.menu.MenuItemModel;
import nl.pelraria.models.menu.MenuPage;
import nl.taldatro.appframework.recyclerviewlogic.interfaces.ViewTypeModel;

public class MenuManager {
    /**
     * These ints parallel the MenuPage values; nothing reads them.
     */
    public static final int MAIN = 1;
    public static final int TIPS = 2;
    public static final int CONTACT = 3;
    public static final int RULES = 4;
    public static final int PRIVACY = 5;
    public static final int DOSSIER = 6;
    public static final int MORE = 7;
    public static final int LOGIN = 8;
    private static MenuManager menuManager;
    /**
     * Starts empty, so getMenuItems returns an empty list until initMenuItems runs; each
     * initMenuItems call replaces the list object instead of clearing it, so a caller holding the
     * earlier list keeps the old entries.
     */
    private List<ViewTypeModel> menuItems = new ArrayList<>();
    /**
     * Points at the most recently built login entry; null before the first initMenuItems, in which
     * case updateTextLoginItem does nothing.
     */
    private MenuItemModel loginItem;
    /**
     * Null until init is called; initMenuItems calls getString on it and would throw a
     * NullPointerException before then.
     */
    private Context context;

    public static MenuManager getInstance() {
        if (menuManager == null) {
            menuManager = new MenuManager();
        }
        return menuManager;
    }

    private MenuManager() {

    }

    public void init(Context context) {
        this.context = context;
    }

    /**
     * Returns the live list, not a copy, so selection changes from notifyActiveMenuItem are
     * visible through it.
     */
    public List<ViewTypeModel> getMenuItems() {
        return menuItems;
    }

    /**
     * Selects the entries whose MenuPage equals the argument and clears the rest; for example MORE
     * selects only the third entry added, while a page with no matching entry, or null, leaves
     * every entry unselected.
     */
    public void notifyActiveMenuItem(MenuPage menuPage) {
        if (menuItems != null) {
            for (ViewTypeModel model : menuItems) {
                // Only MenuItemModel entries carry a page; any other ViewTypeModel is skipped.
                if (model instanceof MenuItemModel) {
                    MenuItemModel item = (MenuItemModel) model;
                    if (item.getMenuPage() == menuPage) {
                        item.setSelected(true);
                    } else {
                        item.setSelected(false);
                    }
                }
            }
        }
    }

    /**
     * Rebuilds eight entries that share one click listener; the order they appear in is set by the
     * add calls below, not by the order they are constructed.
     */
    public void initMenuItems(OnMenuItemClickedListener itemClickedListener) {
        menuItems = new ArrayList<>();
        MenuItemModel mainItem = new MenuItemModel(MenuPage.MAIN, R.drawable.icon_nieuwsfeed, context.getString(R.string.menu_newsfeed), itemClickedListener);
        MenuItemModel tipsItem = new MenuItemModel(MenuPage.TIPS, R.drawable.icon_redactie, context.getString(R.string.menu_tip_us), itemClickedListener);
        MenuItemModel contactItem = new MenuItemModel(MenuPage.CONTACT, R.drawable.icon_pelraria, context.getString(R.string.menu_contact), itemClickedListener);
        MenuItemModel rulesItem = new MenuItemModel(MenuPage.RULES, R.drawable.icon_pelraria, context.getString(R.string.menu_rules), itemClickedListener);
        MenuItemModel privacyItem = new MenuItemModel(MenuPage.PRIVACY, R.drawable.icon_pelraria, context.getString(R.string.menu_privacy), itemClickedListener);
        MenuItemModel dossierItem = new MenuItemModel(MenuPage.DOSSIER, R.drawable.icon_nieuwsfeed, context.getString(R.string.menu_dossier), itemClickedListener);
        MenuItemModel moreItem = new MenuItemModel(MenuPage.MORE, R.drawable.icon_nieuwsfeed, context.getString(R.string.main_related), itemClickedListener);

        AccountManager accountManager = AccountManager.getInstance();
        // An account alone is not enough: a non-null token is required for the entry to show the
        // logout label.
        if (accountManager.getAccount() != null && accountManager.getAccount().getToken() != null) {
            loginItem = new MenuItemModel(MenuPage.LOGIN, R.drawable.icon_key_pink, context.getString(R.string.menu_logout), itemClickedListener);
        } else {
            loginItem = new MenuItemModel(MenuPage.LOGIN, R.drawable.icon_key_pink, context.getString(R.string.menu_login), itemClickedListener);
        }


        // Resulting order: MAIN, DOSSIER, MORE, TIPS, CONTACT, RULES, PRIVACY, with LOGIN last.
        menuItems.add(mainItem);
        menuItems.add(dossierItem);
        menuItems.add(moreItem);
        menuItems.add(tipsItem);
        menuItems.add(contactItem);
        menuItems.add(rulesItem);
        menuItems.add(privacyItem);
        menuItems.add(loginItem);
    }

    /**
     * Edits the login entry in place; because that same object sits in menuItems, the list shows
     * the new text without a rebuild.
     */
    public void updateTextLoginItem(String text) {
        if (loginItem != null) {
            loginItem.updateText(text);
        }
    }
}
