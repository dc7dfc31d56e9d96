/*
 * An embedded post: ContentItem's title and description plus the post URL, stored as given, with
 * getViewType always returning the constant VIEW_TYPE.
 */
package nl.pelraria.models.article;

import nl.taldatro.appframework.recyclerviewlogic.interfaces.ViewTypeModel;

/**
 * An Instagram post, embedded by its URL.
 */
public class InstagramItem extends ContentItem implements ViewTypeModel {

    public static final int VIEW_TYPE = 13;

    private String instagramUrl;

    public InstagramItem(String title, String description, String instagramUrl) {
        super(title, description);
        this.instagramUrl = instagramUrl;
    }

    public String getInstagramUrl() {
        return instagramUrl;
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }
}
