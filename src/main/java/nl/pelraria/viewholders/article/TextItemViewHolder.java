/*
 * Shows one text block of an article: an optional subheader and an HTML body whose links report
 * back to this holder, which opens them within the app.
 */
package nl.pelraria.viewholders.article;

import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import nl.pelraria.R;
import nl.pelraria.interfaces.OnUrlSpanClickedListener;
import nl.pelraria.models.article.TextItem;
import nl.pelraria.util.AppUtil;
import nl.taldatro.appframework.recyclerviewlogic.interfaces.ViewTypeModel;
import nl.taldatro.appframework.recyclerviewlogic.viewholders.BasicViewHolder;

public class TextItemViewHolder extends BasicViewHolder<ViewTypeModel> implements OnUrlSpanClickedListener {


    private TextView subHeader;
    private TextView textView;

    public TextItemViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent, R.layout.item_article_text);
        subHeader = itemView.findViewById(R.id.article_subheader);
        textView = itemView.findViewById(R.id.article_text);
    }

    @Override
    public void bind(ViewTypeModel model) {
        TextItem textItem = (TextItem) model;
        AppUtil.displayTextIfAvailable(subHeader, textItem.getTitle());

        // Passing this as the listener routes each link tap in the rendered HTML through
        // onUrlSpanClicked.
        AppUtil.setTextViewHTML(textView, textItem.getTextContent(), this);
    }

    /**
     * Overriding onUrlSpanClicked, to handle the linked URL in-app
     *
     * @param urlSpan the clicked link
     */
    @Override
    public void onUrlSpanClicked(URLSpan urlSpan) {
        // getURL gives the span's href as written, and it is handed unchanged to the in-app
        // handler.
        AppUtil.handleUrlInApp(context, urlSpan.getURL());
    }
}
