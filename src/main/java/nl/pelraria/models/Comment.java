/*
 * Gson-mapped comment model that also serves as a list row via ViewTypeModel, identified by
 * VIEW_TYPE 21. Replies nest as a LinkedList of child comments, so comments form a tree. The
 * constructor fills only article, author, parent and content; everything else arrives from JSON or
 * setters. The react listener is transient, so both Gson and Java serialization leave it out.
 */
package nl.pelraria.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.LinkedList;

import nl.pelraria.interfaces.OnReactClickedListener;
import nl.taldatro.appframework.recyclerviewlogic.interfaces.ViewTypeModel;

public class Comment implements ViewTypeModel, Serializable {
    /**
     * Returned by getViewType so an adapter can tell comment rows apart from other row types.
     */
    public static final int VIEW_TYPE = 21;
    @SerializedName("article_id")
    private int articleId;

    @SerializedName("author_username")
    private String author;

    @SerializedName("article_link")
    private String articleLink;

    @SerializedName("article_title")
    private String articleTitle;

    /**
     * Has no SerializedName, so Gson reads it from a JSON key spelled like the field under default
     * naming; there is a getter but no setter.
     */
    private boolean banned;

    @SerializedName("is_author_premium_visible")
    private boolean premiumVisible;

    /**
     * Parsed by Gson's Date handling, so the accepted text format depends on how the Gson instance
     * is configured.
     */
    @SerializedName("creation_datetime")
    private Date creationDatetime;

    /**
     * Left at 0 by the constructor; filled from JSON or setId.
     */
    private int id;

    private boolean approved;

    @SerializedName("parent_id")
    private int parentId;

    @SerializedName("kudos_count")
    private int kudoCount;

    /**
     * Null when the JSON omits the key, so code walking the reply tree must check before
     * iterating.
     */
    @SerializedName("child_comments")
    private LinkedList<Comment> childComments;

    @SerializedName("display_content")
    private String displayContent;

    @SerializedName("author_is_newbie")
    private boolean newbie;

    /**
     * Because it is transient, a deserialized comment has no listener until
     * setOnReactClickedListener is called again.
     */
    private transient OnReactClickedListener onReactClickedListener;

    /**
     * Leaves id, date, counts and flags at Java defaults (0, null, false).
     */
    public Comment(int articleId, String author, int parentId, String displayContent) {
        this.articleId = articleId;
        this.author = author;
        this.parentId = parentId;
        this.displayContent = displayContent;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Widens the stored int to long, while setArticleId still takes an int.
     */
    public long getArticleId() {
        return articleId;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public Date getCreationDatetime() {
        return creationDatetime;
    }

    public void setCreationDatetime(Date creationDatetime) {
        this.creationDatetime = creationDatetime;
    }

    public boolean isApproved() {
        return approved;
    }

    public void setApproved(boolean approved) {
        this.approved = approved;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getKudoCount() {
        return kudoCount;
    }

    public void setKudoCount(int kudoCount) {
        this.kudoCount = kudoCount;
    }

    public boolean isNewbie() {
        return newbie;
    }

    public void setNewbie(boolean newbie) {
        this.newbie = newbie;
    }

    public LinkedList<Comment> getChildComments() {
        return childComments;
    }

    public void setChildComments(LinkedList<Comment> childComments) {
        this.childComments = childComments;
    }

    public String getDisplayContent() {
        return displayContent;
    }

    public void setDisplayContent(String displayContent) {
        this.displayContent = displayContent;
    }

    public String getArticleLink() {
        return articleLink;
    }

    public void setArticleLink(String articleLink) {
        this.articleLink = articleLink;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    public boolean isBanned() {
        return banned;
    }

    public boolean isPremiumVisible() {
        return premiumVisible;
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }

    public OnReactClickedListener getOnReactClickedListener() {
        return onReactClickedListener;
    }

    public void setOnReactClickedListener(OnReactClickedListener onReactClickedListener) {
        this.onReactClickedListener = onReactClickedListener;
    }
}
