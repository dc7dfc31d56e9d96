/*
 * Footer row of the menu list that carries only a click callback for bottom menu items, with a
 * fixed view type of 26.
 */
package nl.pelraria.models.menu;

import java.io.Serializable;

import nl.pelraria.interfaces.OnBottomMenuItemClickedListener;
import nl.taldatro.appframework.recyclerviewlogic.interfaces.ViewTypeModel;

public class MenuBottomModel implements ViewTypeModel, Serializable {

    public static final int VIEW_TYPE = 26;

    /**
     * Transient, so after deserialization it is null and has to be set again through the setter.
     */
    private transient OnBottomMenuItemClickedListener onBottomMenuItemClickedListener;

    public MenuBottomModel(OnBottomMenuItemClickedListener onBottomMenuItemClickedListener) {
        this.onBottomMenuItemClickedListener = onBottomMenuItemClickedListener;
    }

    public OnBottomMenuItemClickedListener getOnBottomMenuItemClickedListener() {
        return onBottomMenuItemClickedListener;
    }

    public void setOnBottomMenuItemClickedListener(OnBottomMenuItemClickedListener onBottomMenuItemClickedListener) {
        this.onBottomMenuItemClickedListener = onBottomMenuItemClickedListener;
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }
}
