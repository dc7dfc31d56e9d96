/*
 * Callback contract handing the chosen FeedItem to its implementer.
 */
package nl.pelraria.interfaces;

import nl.pelraria.models.feed.FeedItem;

public interface OnFeedItemClickedListener {
    void onFeedItemClicked(FeedItem feedItem);
}
