/*
 * Wrapper for one page's article list; getArticles returns the stored list, or null if none was
 * set.
 */
package nl.pelraria.models.news;

import java.util.List;

/**
 * One page of articles.
 */
public class NewsItemsResponse {

    private List<NewsItem> articles;

    public List<NewsItem> getArticles() {
        return articles;
    }
}
