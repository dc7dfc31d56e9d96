/*
 * Binds an article title row, rendering the title as HTML so that entities or markup in it show as
 * formatted text rather than raw tags.
 */
package nl.pelraria.viewholders.article;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import nl.pelraria.R;
import nl.pelraria.models.article.TitleItem;
import nl.taldatro.appframework.recyclerviewlogic.interfaces.ViewTypeModel;
import nl.taldatro.appframework.recyclerviewlogic.viewholders.BasicViewHolder;
import nl.taldatro.appframework.util.Helper;

public class TitleViewHolder extends BasicViewHolder<ViewTypeModel> {

    private TextView articleTextView;

    public TitleViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent, R.layout.item_article_title);
        articleTextView = itemView.findViewById(R.id.article_title);
    }

    @Override
    public void bind(ViewTypeModel model) {
        // The cast assumes the adapter gives only TitleItem models to this holder; any other type
        // throws ClassCastException.
        TitleItem titleItem = (TitleItem) model;
        articleTextView.setText(Helper.fromHtml(titleItem.getTitle()));
    }
}
