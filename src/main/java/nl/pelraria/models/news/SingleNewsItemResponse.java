/*
 * Gson wrapper for a response whose JSON key "article" holds one NewsItem.
 */
package nl.pelraria.models.news;

import java.io.Serializable;

public class SingleNewsItemResponse implements Serializable {
    private NewsItem article;

    public NewsItem getArticle() {
        return article;
    }
}
