/*
 * Callback pair for full-screen open and close, each carrying the YoutubeItem involved.
 */
package nl.pelraria.interfaces;

import nl.pelraria.models.article.YoutubeItem;

public interface OnVideoFullScreenListener {
    void onFullScreenOpened(YoutubeItem item);

    void onFullScreenClosed(YoutubeItem item);
}
