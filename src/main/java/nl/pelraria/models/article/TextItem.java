/*
 * A text block: ContentItem's title and description plus HTML text set once, with every instance
 * reporting view type 11, as ArticleTest expects for its text rows.
 */
package nl.pelraria.models.article;

import nl.taldatro.appframework.recyclerviewlogic.interfaces.ViewTypeModel;

/**
 * A text block, as HTML.
 */
public class TextItem extends ContentItem implements ViewTypeModel {

    public static final int VIEW_TYPE = 11;

    private String textContent;

    public TextItem(String title, String description, String textContent) {
        super(title, description);
        this.textContent = textContent;
    }

    public String getTextContent() {
        return textContent;
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }
}
