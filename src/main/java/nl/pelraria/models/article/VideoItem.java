/*
 * List entry for a video played from a URL, with a fixed view type of 16. Beside the URL it
 * carries two callbacks, one for custom-view events and one for full-screen close, which the
 * owning screen sets and the view reads back through the getters.
 */
package nl.pelraria.models.article;

import nl.pelraria.interfaces.OnCustomViewListener;
import nl.pelraria.interfaces.OnFullScreenClosedListener;
import nl.taldatro.appframework.recyclerviewlogic.interfaces.ViewTypeModel;

public class VideoItem extends ContentItem implements ViewTypeModel {

    public static final int VIEW_TYPE = 16;

    /**
     * Transient, so if the item is serialized this listener is skipped and comes back null; it
     * must be set again afterwards.
     */
    private transient OnCustomViewListener onCustomViewListener;
    /**
     * Not marked transient, so it takes part in any serialization of the item.
     */
    private OnFullScreenClosedListener onFullScreenClosedListener;
    private String videoUrl;

    /**
     * Only the URL is set here; both listeners stay null until their setters are called.
     */
    public VideoItem(String title, String description, String videoUrl) {
        super(title, description);
        this.videoUrl = videoUrl;
    }

    public OnCustomViewListener getOnCustomViewListener() {
        return onCustomViewListener;
    }

    public void setOnCustomViewListener(OnCustomViewListener onCustomViewListener) {
        this.onCustomViewListener = onCustomViewListener;
    }

    public OnFullScreenClosedListener getOnFullScreenClosedListener() {
        return onFullScreenClosedListener;
    }

    public void setOnFullScreenClosedListener(OnFullScreenClosedListener onFullScreenClosedListener) {
        this.onFullScreenClosedListener = onFullScreenClosedListener;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }
}
