package nl.pelraria.models.feed;

import java.util.List;

/**
 * The items of one outside feed.
 */
public class FeedResult {

    /**
     * Filled by Gson from the articles key; null when the response lacks it.
     */
    private List<FeedItem> articles;

    public List<FeedItem> getArticles() {
        return articles;
    }
}
