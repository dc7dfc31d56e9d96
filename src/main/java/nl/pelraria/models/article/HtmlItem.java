/*
 * A markup block: the title and description kept by ContentItem plus the HTML string, with every
 * instance reporting view type 10.
 */
package nl.pelraria.models.article;

import nl.taldatro.appframework.recyclerviewlogic.interfaces.ViewTypeModel;

/**
 * A block of the site's own markup.
 */
public class HtmlItem extends ContentItem implements ViewTypeModel {

    public static final int VIEW_TYPE = 10;

    private String html;

    public HtmlItem(String title, String description, String html) {
        super(title, description);
        this.html = html;
    }

    public String getHtml() {
        return html;
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }
}
