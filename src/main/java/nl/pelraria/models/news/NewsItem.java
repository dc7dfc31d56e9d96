/*
 * An article as Gson reads it from JSON and as it appears as a list row. It holds content blocks,
 * a main image with its display type, related articles of the same type (which can nest further),
 * a publish date and counters. getViewType looks only at the featured flag to choose between two
 * row layouts. The click listener is transient and is attached by the screen after loading.
 */
package nl.pelraria.models.news;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import nl.pelraria.interfaces.OnNewsItemClickedListener;
import nl.pelraria.models.article.ImageItem;
import nl.taldatro.appframework.recyclerviewlogic.interfaces.ViewTypeModel;

public class NewsItem implements ViewTypeModel, Serializable {
    public static final int SMALL_NEWS_ITEM_VIEWTYPE = 6;
    public static final int SMALL_NO_METADESCRIPTION_VIEWTYPE = 27;
    public static final int LARGE_NEWS_ITEM_VIEWTYPE = 7;

    /**
     * Comes from the JSON key "id"; no constructor sets it.
     */
    private int id;

    @SerializedName("article_blocks")
    private List<ArticleBlock> articleBlocks;

    /**
     * Read from is_breaking; the accessors are named isBreaking and setBreaking.
     */
    @SerializedName("is_breaking")
    private boolean isBreaking;

    @SerializedName("meta_description")
    private String metaDescription;

    @SerializedName("display_author_username")
    private String authorUserName;

    /**
     * Read from the key "introduction"; it has no setter, so only deserialization fills it.
     */
    private String introduction;

    private String title;

    /**
     * Each related article is a full NewsItem, so it can hold its own previous_articles list in
     * turn.
     */
    @SerializedName("previous_articles")
    private List<NewsItem> relatedItems;

    @SerializedName("main_image")
    private ImageItem mainImage;

    /**
     * Parsed by Gson into a Date using the date format of whatever Gson instance reads it.
     */
    @SerializedName("publish_start_datetime")
    private Date publishStartTime;

    /**
     * Read from the key "featured"; it alone decides getViewType.
     */
    private boolean featured;

    /**
     * Has no setter and defaults to 0 when the key is absent.
     */
    @SerializedName("comment_count")
    private int commentCount;

    /**
     * Transient, so it is skipped by Java serialization and by Gson and is null after a restore
     * until set again.
     */
    private transient OnNewsItemClickedListener onNewsItemClickedListener;

    @SerializedName("external_url")
    private String externalUrl;

    /**
     * Gson matches the JSON string to a constant name, e.g. "thumbnail" gives ImageType.thumbnail;
     * an unknown string gives null.
     */
    @SerializedName("main_image_type")
    private ImageType mainImageType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<ArticleBlock> getArticleBlocks() {
        return articleBlocks;
    }

    public void setArticleBlocks(List<ArticleBlock> articleBlocks) {
        this.articleBlocks = articleBlocks;
    }

    public boolean isBreaking() {
        return isBreaking;
    }

    public void setBreaking(boolean breaking) {
        isBreaking = breaking;
    }

    public String getMetaDescription() {
        return metaDescription;
    }

    public void setMetaDescription(String metaDescription) {
        this.metaDescription = metaDescription;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getAuthorUserName() {
        return authorUserName;
    }

    public void setAuthorUserName(String authorUserName) {
        this.authorUserName = authorUserName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<NewsItem> getRelatedItems() {
        return relatedItems;
    }

    public void setRelatedItems(List<NewsItem> relatedItems) {
        this.relatedItems = relatedItems;
    }

    /**
     * Has no setter, so the main image only comes from deserialization.
     */
    public ImageItem getMainImage() {
        return mainImage;
    }

    public Date getPublishStartTime() {
        return publishStartTime;
    }

    public void setPublishStartTime(Date publishStartTime) {
        this.publishStartTime = publishStartTime;
    }

    public boolean isFeatured() {
        return featured;
    }

    public void setFeatured(boolean featured) {
        this.featured = featured;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public OnNewsItemClickedListener getOnNewsItemClickedListener() {
        return onNewsItemClickedListener;
    }

    public void setOnNewsItemClickedListener(OnNewsItemClickedListener onNewsItemClickedListener) {
        this.onNewsItemClickedListener = onNewsItemClickedListener;
    }

    public String getExternalUrl() {
        return externalUrl;
    }

    public void setExternalUrl(String externalUrl) {
        this.externalUrl = externalUrl;
    }

    public ImageType getMainImageType() {
        return mainImageType;
    }

    public void setMainImageType(ImageType mainImageType) {
        this.mainImageType = mainImageType;
    }

    @Override
    public int getViewType() {
        // For example, featured true gives 7 and false gives 27; the metadescription field is not
        // consulted.
        return featured ? LARGE_NEWS_ITEM_VIEWTYPE : SMALL_NO_METADESCRIPTION_VIEWTYPE;
    }

    /**
     * The constants are lowercase so they match the JSON strings exactly under Gson's name
     * matching.
     */
    public enum ImageType {
        no_image, thumbnail, large_image
    }
}
