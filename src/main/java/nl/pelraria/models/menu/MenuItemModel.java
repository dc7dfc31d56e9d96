/*
 * One menu row tied to a MenuPage, holding a title, an int drawable, a selection flag and three
 * transient callbacks, with view type 1. setSelected and updateText store the new value first and
 * then notify the matching listener if one is set, so a bound view can react at once. The other
 * setters store their value silently. The click listener is only held here for others to read.
 */
package nl.pelraria.models.menu;

import java.io.Serializable;

import nl.pelraria.interfaces.OnMenuItemClickedListener;
import nl.pelraria.interfaces.OnMenuItemSelectedListener;
import nl.pelraria.interfaces.OnMenuTextUpdatedListener;
import nl.taldatro.appframework.recyclerviewlogic.interfaces.ViewTypeModel;

public class MenuItemModel implements ViewTypeModel, Serializable {

    public static final int MENU_VIEW_TYPE = 1;

    private boolean isSelected;
    private String title;
    /**
     * Stays 0 when the item is built with the one-argument constructor.
     */
    private int drawable;
    private MenuPage menuPage;
    private transient OnMenuItemClickedListener onMenuItemClickedListener;
    private transient OnMenuItemSelectedListener onMenuItemSelectedListener;
    private transient OnMenuTextUpdatedListener onMenuTextUpdatedListener;

    /**
     * Sets only the page: the title is null, drawable is 0, the item is not selected and it has no
     * listeners.
     */
    public MenuItemModel(MenuPage menuPage) {
        this.menuPage = menuPage;
    }

    public MenuItemModel(MenuPage menuPage, int drawable, String title) {
        // Delegates with a null click listener, so getOnMenuItemClickedListener returns null until
        // it is set.
        this(menuPage, drawable, title, null);
    }

    public MenuItemModel(MenuPage menuPage, int drawable, String title, OnMenuItemClickedListener onMenuItemClickedListener) {
        this.menuPage = menuPage;
        this.drawable = drawable;
        this.title = title;
        this.onMenuItemClickedListener = onMenuItemClickedListener;
    }

    public MenuPage getMenuPage() {
        return menuPage;
    }

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The field is written before the callback, so a listener that reads isSelected sees the new
     * value; the callback fires even when the value does not change.
     */
    public void setSelected(boolean selected) {
        this.isSelected = selected;
        if (onMenuItemSelectedListener != null)
            onMenuItemSelectedListener.OnMenuItemSelected(selected);
    }

    public boolean isSelected() {
        return isSelected;
    }

    public OnMenuItemSelectedListener getOnMenuItemSelectedListener() {
        return onMenuItemSelectedListener;
    }

    public void setOnMenuItemSelectedListener(OnMenuItemSelectedListener onMenuItemSelectedListener) {
        this.onMenuItemSelectedListener = onMenuItemSelectedListener;
    }

    public OnMenuItemClickedListener getOnMenuItemClickedListener() {
        return onMenuItemClickedListener;
    }

    public void setOnMenuItemClickedListener(OnMenuItemClickedListener onMenuItemClickedListener) {
        this.onMenuItemClickedListener = onMenuItemClickedListener;
    }

    public OnMenuTextUpdatedListener getOnMenuTextUpdatedListener() {
        return onMenuTextUpdatedListener;
    }

    public void setOnMenuTextUpdatedListener(OnMenuTextUpdatedListener onMenuTextUpdatedListener) {
        this.onMenuTextUpdatedListener = onMenuTextUpdatedListener;
    }

    /**
     * Unlike setTitle, this also tells the text listener, if one is set, after storing the title,
     * e.g. updateText("Login") stores the title and then calls onTextUpdated("Login").
     */
    public void updateText(String title) {
        this.title = title;
        if (onMenuTextUpdatedListener != null)
            onMenuTextUpdatedListener.onTextUpdated(title);
    }

    @Override
    public int getViewType() {
        return MENU_VIEW_TYPE;
    }
}
