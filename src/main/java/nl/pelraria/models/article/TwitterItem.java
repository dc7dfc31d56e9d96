/*
 * A tweet block: ContentItem's title and description plus the numeric tweet id as a long, with
 * every instance reporting view type 12.
 */
package nl.pelraria.models.article;

import nl.taldatro.appframework.recyclerviewlogic.interfaces.ViewTypeModel;

/**
 * A tweet, shown by its id.
 */
public class TwitterItem extends ContentItem implements ViewTypeModel {

    public static final int VIEW_TYPE = 12;

    private long tweetId;

    public TwitterItem(String title, String description, long tweetId) {
        super(title, description);
        this.tweetId = tweetId;
    }

    public long getTweetId() {
        return tweetId;
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }
}
