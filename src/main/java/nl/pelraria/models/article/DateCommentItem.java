/*
 * An immutable row model: the publish date, author and comment count are fixed by the constructor.
 * getViewType always returns VIEW_TYPE, which ArticleTest expects right after the poll row.
 */
package nl.pelraria.models.article;

import java.util.Date;

import nl.taldatro.appframework.recyclerviewlogic.interfaces.ViewTypeModel;

/**
 * The row under an article with its date, its author and its number of comments.
 */
public class DateCommentItem implements ViewTypeModel {

    public static final int VIEW_TYPE = 18;

    private Date publishDate;
    private String author;
    private int commentCount;

    public DateCommentItem(Date publishDate, String author, int commentCount) {
        this.publishDate = publishDate;
        this.author = author;
        this.commentCount = commentCount;
    }

    public Date getPublishDate() {
        return publishDate;
    }

    public String getAuthor() {
        return author;
    }

    public int getCommentCount() {
        return commentCount;
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }
}
