/*
 * Image entry, filled mostly by Gson from snake_case JSON keys, used alone in lists and as the
 * element type in ArticleBlock images and NewsItem main image; its view type is fixed at 8.
 */
package nl.pelraria.models.article;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import nl.taldatro.appframework.recyclerviewlogic.interfaces.ViewTypeModel;

public class ImageItem extends ContentItem implements ViewTypeModel, Serializable {


    public static final int VIEW_TYPE = 8;

    /**
     * Filled only by deserialization; it stays 0 otherwise.
     */
    private int id;

    /**
     * Read from the JSON key mobile_image_url; setMobileImageUrl can overwrite it afterwards.
     */
    @SerializedName("mobile_image_url")
    private String mobileImageUrl;

    /**
     * Has no setter, so it only ever gets a value through deserialization.
     */
    @SerializedName("alt_text")
    private String altText;

    public ImageItem(String title, String description) {
        super(title, description);
    }

    public int getId() {
        return id;
    }

    public String getAltText() {
        return altText;
    }

    public String getMobileImageUrl() {
        return mobileImageUrl;
    }

    public void setMobileImageUrl(String mobileImageUrl) {
        this.mobileImageUrl = mobileImageUrl;
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }
}
