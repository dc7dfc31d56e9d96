/*
 * Callback pair for showing and hiding a custom view; showing passes the VideoItem, the view and
 * the WebChromeClient callback used to dismiss it.
 */
package nl.pelraria.interfaces;

import android.view.View;
import android.webkit.WebChromeClient;

import nl.pelraria.models.article.VideoItem;

public interface OnCustomViewListener {
    void onHideCustomView();

    void onShowCustomView(VideoItem videoItem, View view,
                          WebChromeClient.CustomViewCallback callback);
}
