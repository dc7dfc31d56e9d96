/*
 * Callback contract handing the chosen NewsItem to its implementer.
 */
package nl.pelraria.interfaces;

import nl.pelraria.models.news.NewsItem;

public interface OnNewsItemClickedListener {
    void onNewsItemClicked(NewsItem item);
}
