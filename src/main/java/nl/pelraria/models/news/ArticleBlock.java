/*
 * One content block of an article as Gson reads it: a type string plus many optional fields, with
 * snake_case JSON keys mapped through @SerializedName. Only accessors are present and no field is
 * checked, so which fields hold values depends entirely on the incoming block. Nested ImageItem
 * entries are Serializable too, so a block can travel with its NewsItem through Java
 * serialization.
 */
package nl.pelraria.models.news;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import nl.pelraria.models.article.ImageItem;

public class ArticleBlock implements Serializable {

    private long id;
    @SerializedName("social_post_description")
    private String socialPostDescription;

    /**
     * Read from the JSON key "type"; nothing shown here branches on it.
     */
    private String type;
    /**
     * A JSON array becomes this array of ImageItem; it is null when the key is absent.
     */
    private ImageItem[] images;
    @SerializedName("html_markup")
    private String htmlMarkup;
    @SerializedName("twitter_widget_id")
    private String twitterWidgetId;
    @SerializedName("images_source")
    private String imageSource;
    @SerializedName("text_content")
    private String textContent;
    private String title;
    @SerializedName("images_source_type")
    private String imageSourceType;
    @SerializedName("video_description")
    private String videoDescription;
    /**
     * Defaults to 0 when absent, so 0 cannot be told apart from a missing poll id.
     */
    @SerializedName("poll_id")
    private int pollId;
    @SerializedName("video_url")
    private String videoUrl;
    @SerializedName("social_post_url")
    private String socialPostUrl;

    /**
     * Creates an empty block in which every field keeps its default until set or deserialized.
     */
    public ArticleBlock() {
    }

    /**
     * Sets only the type, for blocks built in code rather than parsed.
     */
    public ArticleBlock(String type) {
        this.type = type;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSocialPostDescription() {
        return socialPostDescription;
    }

    public void setSocialPostDescription(String socialPostDescription) {
        this.socialPostDescription = socialPostDescription;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns the stored array itself, so changes a caller makes to its elements show up in this
     * block.
     */
    public ImageItem[] getImages() {
        return images;
    }

    public void setImages(ImageItem[] images) {
        this.images = images;
    }

    public String getHtmlMarkup() {
        return htmlMarkup;
    }

    public void setHtmlMarkup(String htmlMarkup) {
        this.htmlMarkup = htmlMarkup;
    }

    public String getTwitterWidgetId() {
        return twitterWidgetId;
    }

    public void setTwitterWidgetId(String twitterWidgetId) {
        this.twitterWidgetId = twitterWidgetId;
    }

    public String getImageSource() {
        return imageSource;
    }

    public void setImageSource(String imageSource) {
        this.imageSource = imageSource;
    }

    public String getTextContent() {
        return textContent;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageSourceType() {
        return imageSourceType;
    }

    public void setImageSourceType(String imageSourceType) {
        this.imageSourceType = imageSourceType;
    }

    public String getVideoDescription() {
        return videoDescription;
    }

    public void setVideoDescription(String videoDescription) {
        this.videoDescription = videoDescription;
    }

    public int getPollId() {
        return pollId;
    }

    public void setPollId(int pollId) {
        this.pollId = pollId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getSocialPostUrl() {
        return socialPostUrl;
    }

    public void setSocialPostUrl(String socialPostUrl) {
        this.socialPostUrl = socialPostUrl;
    }
}
