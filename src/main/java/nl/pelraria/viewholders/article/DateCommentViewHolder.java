/*
 * Fills one article row with the publish date, author and comment count of a DateCommentItem. The
 * three text views are looked up once when the holder is built, and each bind only sets their
 * text.
 */
package nl.pelraria.viewholders.article;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import nl.pelraria.R;
import nl.pelraria.models.article.DateCommentItem;
import nl.pelraria.util.AppUtil;
import nl.taldatro.appframework.recyclerviewlogic.interfaces.ViewTypeModel;
import nl.taldatro.appframework.recyclerviewlogic.viewholders.BasicViewHolder;

public class DateCommentViewHolder extends BasicViewHolder<ViewTypeModel> {
    private TextView authorTv, newsDateTV, newsReactionsTV;

    public DateCommentViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent, R.layout.item_article_date_comments);

        authorTv = (TextView) this.itemView.findViewById(R.id.news_author);
        newsDateTV = (TextView) this.itemView.findViewById(R.id.news_date_text);
        newsReactionsTV = (TextView) this.itemView.findViewById(R.id.news_reactions_text);
    }


    @Override
    public void bind(ViewTypeModel item) {
        // The cast assumes the adapter only routes DateCommentItem models to this holder; any
        // other ViewTypeModel throws ClassCastException here.
        DateCommentItem dateCommentItem = (DateCommentItem)item;

        newsDateTV.setText(AppUtil.formatDate(context, dateCommentItem.getPublishDate()));
        // Author and count are passed as format arguments to string resources, so the wording
        // around them comes from the resources.
        authorTv.setText(context.getString(R.string.at, dateCommentItem.getAuthor()));
        newsReactionsTV.setText(context.getString(R.string.amount_of_comments, dateCommentItem.getCommentCount()));
    }
}
