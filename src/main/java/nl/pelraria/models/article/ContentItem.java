package nl.pelraria.models.article;

import java.io.Serializable;

/**
 * The title and description that every article block row can have.
 */
public class ContentItem implements Serializable {

    private String title;

    private String description;

    /**
     * Both values are kept as given; nothing here checks them, so either may be null.
     */
    public ContentItem(String title, String description) {
        this.title = title;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
