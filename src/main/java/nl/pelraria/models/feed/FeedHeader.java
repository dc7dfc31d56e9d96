/*
 * An immutable heading row: an icon value, a title and a text colour fixed at construction, with
 * getViewType always returning VIEW_TYPE.
 */
package nl.pelraria.models.feed;

import nl.taldatro.appframework.recyclerviewlogic.interfaces.ViewTypeModel;

/**
 * Heading row of one feed: its icon, its title and the title's colour.
 */
public class FeedHeader implements ViewTypeModel {

    public static final int VIEW_TYPE = 5;

    /**
     * icon and textColor are plain ints passed straight to their getters; nothing here checks
     * them.
     */
    private int icon;
    private String title;
    private int textColor;

    public FeedHeader(int icon, String title, int textColor) {
        this.icon = icon;
        this.title = title;
        this.textColor = textColor;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public int getTextColor() {
        return textColor;
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }
}
