/*
 * Serializable list entry for a YouTube video, identified by a video id rather than a URL, with a
 * fixed view type of 14. Two transient callbacks, one for entering full screen and one for leaving
 * it, are attached by the screen and read back by the view.
 */
package nl.pelraria.models.article;

import java.io.Serializable;

import nl.pelraria.interfaces.OnFullScreenClosedListener;
import nl.pelraria.interfaces.OnVideoFullScreenListener;
import nl.taldatro.appframework.recyclerviewlogic.interfaces.ViewTypeModel;

public class YoutubeItem extends ContentItem implements ViewTypeModel, Serializable {

    public static final int VIEW_TYPE = 14;

    /**
     * Both listeners are transient, so after deserialization the getters return null until the
     * setters are called again.
     */
    private transient OnVideoFullScreenListener onVideoFullScreenListener;
    private transient OnFullScreenClosedListener onFullScreenClosedListener;
    /**
     * Apart from inherited state, the video id is the only field that survives serialization.
     */
    private String videoId;

    public YoutubeItem(String title, String description, String videoId) {
        super(title, description);
        this.videoId = videoId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public OnVideoFullScreenListener getOnVideoFullScreenListener() {
        return onVideoFullScreenListener;
    }

    public void setOnVideoFullScreenListener(OnVideoFullScreenListener onVideoFullScreenListener) {
        this.onVideoFullScreenListener = onVideoFullScreenListener;
    }

    public OnFullScreenClosedListener getOnFullScreenClosedListener() {
        return onFullScreenClosedListener;
    }

    public void setOnFullScreenClosedListener(OnFullScreenClosedListener onFullScreenClosedListener) {
        this.onFullScreenClosedListener = onFullScreenClosedListener;
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }
}
