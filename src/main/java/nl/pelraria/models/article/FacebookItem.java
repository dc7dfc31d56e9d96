/*
 * Model for a Facebook post entry in a list, holding a post URL beside the title and description
 * passed up to ContentItem; getViewType reads that URL to choose between two layout codes.
 */
package nl.pelraria.models.article;

import java.io.Serializable;

import nl.taldatro.appframework.recyclerviewlogic.interfaces.ViewTypeModel;

public class FacebookItem extends ContentItem implements Serializable, ViewTypeModel {

    public static final int VIEW_TYPE = 15;
    public static final int VIDEO_VIEW_TYPE = 30;

    private String facebookPostUrl;

    public FacebookItem(String title, String description, String facebookPostUrl) {
        super(title, description);
        this.facebookPostUrl = facebookPostUrl;
    }

    public String getFacebookPostUrl() {
        return facebookPostUrl;
    }

    public void setFacebookPostUrl(String facebookPostUrl) {
        this.facebookPostUrl = facebookPostUrl;
    }

    @Override
    public int getViewType() {
        // A URL containing "videos/" gives 30 and any other gives 15, e.g. ".../videos/123" maps
        // to 30; the URL must be non-null before this is called.
        if(facebookPostUrl.contains("videos/"))
            return VIDEO_VIEW_TYPE;
        else
            return VIEW_TYPE;
    }
}
