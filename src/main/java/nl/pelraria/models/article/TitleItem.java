/*
 * Holds only a title, with no description since it does not extend ContentItem, and always reports
 * view type 9.
 */
package nl.pelraria.models.article;

import nl.taldatro.appframework.recyclerviewlogic.interfaces.ViewTypeModel;

/**
 * The article's title row.
 */
public class TitleItem implements ViewTypeModel {

    public static final int VIEW_TYPE = 9;

    private String title;

    public TitleItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }
}
