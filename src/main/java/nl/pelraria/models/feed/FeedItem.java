/*
 * One outside-feed entry: the title, link, publish date and thumbnail come from JSON, while the
 * feed type and click listener are set afterwards in code. Its view type is not fixed but taken
 * from the feed type, so setFeedType must run before the item is shown, or it reports 0.
 */
package nl.pelraria.models.feed;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import nl.pelraria.interfaces.OnFeedItemClickedListener;
import nl.taldatro.appframework.recyclerviewlogic.interfaces.ViewTypeModel;

/**
 * One item of an outside feed; its feed type picks the row it is shown in.
 */
public class FeedItem implements ViewTypeModel {

    private String title;

    private String link;

    private Date published;

    /**
     * Gson maps the JSON key thumbnail_url onto this field.
     */
    @SerializedName("thumbnail_url")
    private String thumbnailUrl;

    /**
     * Transient, so Gson never fills it from JSON; it stays null until setFeedType is called.
     */
    private transient FeedType feedType;

    private transient OnFeedItemClickedListener onFeedItemClickedListener;

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public Date getPublished() {
        return published;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setFeedType(FeedType feedType) {
        this.feedType = feedType;
    }

    public OnFeedItemClickedListener getOnFeedItemClickedListener() {
        return onFeedItemClickedListener;
    }

    public void setOnFeedItemClickedListener(OnFeedItemClickedListener onFeedItemClickedListener) {
        this.onFeedItemClickedListener = onFeedItemClickedListener;
    }

    @Override
    public int getViewType() {
        // A null feed type gives 0; otherwise the constant's own number is returned, for example
        // DasKapital gives 3.
        return feedType == null ? 0 : feedType.viewType;
    }

    public enum FeedType {
        /**
         * Each constant carries the view type its items report, and the order of declaration plays
         * no part.
         */
        Dumpert(2), AutoBahn(4), DasKapital(3);

        private final int viewType;

        FeedType(int viewType) {
            this.viewType = viewType;
        }
    }
}
