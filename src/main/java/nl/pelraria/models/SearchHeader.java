package nl.pelraria.models;

import nl.taldatro.appframework.recyclerviewlogic.interfaces.ViewTypeModel;

/**
 * Heading row above search results, showing the query.
 */
public class SearchHeader implements ViewTypeModel {

    public static final int VIEW_TYPE = 24;

    private String query;

    public SearchHeader(String query) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }
}
